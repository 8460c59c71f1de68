package com.dorrano;

/**
 * Holds two version strings.
 */
public final class Versions {
    /**
     * Sole shared instance; both getters return fixed constants.
     */
    public static final Versions INSTANCE = new Versions();

    private static final String firstVersion = "1.1.12";
    private static final String secondVersion = "2.13.16";

    /**
     * Returns the first version string.
     */
    public String getFirstVersion() {
        return firstVersion;
    }

    /**
     * Returns the second version string.
     */
    public String getSecondVersion() {
        return secondVersion;
    }

    /**
     * Private so that INSTANCE stays the only object of this class.
     */
    private Versions() {
    }
}
