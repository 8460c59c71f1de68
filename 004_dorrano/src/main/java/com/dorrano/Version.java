/*
 * Exposes a fixed version string through a singleton built when the class initializes.
 */
package com.dorrano;

public final class Version {

    public final String getVersion() {
        return version;
    }

    private Version() {
        this.version = "1.0.3";
    }

    static {
        instance = new Version();
    }

    public static Version instance;

    private final String version;

}
