package com.dorrano;

/** Stores VersionInfo */
public final class VersionInfo {
  /** Singleton instance. */
  public static VersionInfo instance = new VersionInfo();
  public static final VersionInfo INSTANCE = instance;

  /** Plugin version. */
  private final String pluginVersion = "1.1.12";

  /** Retrieve plugin version. */
  public String getPluginVersion() { return pluginVersion; }
  
  /** Scala version. */
  private final String scalaVersion = "2.12.21";

  /** Retrieve Scala version. */
  public String getScalaVersion() { return scalaVersion; }

  /**
   * Private, so instance is the only object.
   */
  private VersionInfo() {
    super();
  }

}
