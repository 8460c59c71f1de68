/*
 * Exposes two constant strings through one shared instance that is created when the class loads.
 */
package com.dorrano;

public final class VersionInfo {

    public static final VersionInfo instance = new VersionInfo();

    private static final String firstVersion = "1.1.12";
    private static final String secondVersion = "2.13.18";

    public String getFirstVersion() {
        return firstVersion;
    }

    public String getSecondVersion() {
        return secondVersion;
    }

    /**
     * Private, so instance stays the only object of this class.
     */
    private VersionInfo() {
    }
}
