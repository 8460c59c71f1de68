/*
 * Stores two fixed version strings in one instance, created when the class loads and reached
 * through the public instance field.
 */
package com.dorrano;

public final class VersionInfo {
    public static VersionInfo instance;
    private final String primaryVersion;
    private final String secondaryVersion;

    static {
        new VersionInfo();
    }

    public String getPrimaryVersion() {
        return primaryVersion;
    }

    public String getSecondaryVersion() {
        return secondaryVersion;
    }

    private VersionInfo() {
        // The static block discards the new object, so this assignment is its only reference.
        VersionInfo.instance = this;
        this.primaryVersion = "1.1.12";
        this.secondaryVersion = "2.12.20";
    }
}
