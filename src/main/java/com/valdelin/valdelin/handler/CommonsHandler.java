package com.valdelin.valdelin.handler;

/**
 * Has no members of its own; constructing it runs the base constructor, which registers it in the
 * handler table and on the Forge event bus.
 */
public final class CommonsHandler extends Handler {
}
