/*
 * Exposes fixed library and Scala version strings through one shared instance whose getters return
 * static constants.
 */
package com.dorrano;

public final class VersionInfo {
    
    public static final VersionInfo instance = new VersionInfo();

    /**
     * The private constructor leaves instance as the only object of this class.
     */
    private VersionInfo(){}

    private static final String libraryVersion = "1.1.12";
    public String getLibraryVersion() {
        return VersionInfo.libraryVersion;
    }
    
    private static final String scalaVersion = "2.13.2";
    public String getScalaVersion() {
        return VersionInfo.scalaVersion;
    }
}
