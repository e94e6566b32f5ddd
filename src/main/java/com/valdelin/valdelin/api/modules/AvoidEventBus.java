package com.valdelin.valdelin.api.modules;

/** Modules implementing this are never registered to the eventbus */
public interface AvoidEventBus {
}
