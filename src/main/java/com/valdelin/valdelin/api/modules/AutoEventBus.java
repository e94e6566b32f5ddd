package com.valdelin.valdelin.api.modules;

/** Modules implementing this are registered to the eventbus while enabled */
public interface AutoEventBus {
}
