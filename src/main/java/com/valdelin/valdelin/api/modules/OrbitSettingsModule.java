/*
 * Marker interface with no members, detectable through instanceof.
 */
package com.valdelin.valdelin.api.modules;

public interface OrbitSettingsModule {
}
