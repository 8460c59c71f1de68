/*
 * Holds the plugin and Scala version strings in one instance, which the static initializer creates
 * and the constructor publishes through the public static field.
 */
package com.dorrano;

public final class BuildInfo {
    public static BuildInfo instance;

    private final String pluginVersion;
    private final String scalaVersion;

    public String getPluginVersion() {
        return pluginVersion;
    }

    public String getScalaVersion() {
        return scalaVersion;
    }

    private BuildInfo() {
        instance = this;
        pluginVersion = "1.1.11";
        scalaVersion = "2.12.0";
    }
    static {
        new BuildInfo();
    }
}
