/*
 * Exposes two constant version strings, assigned once in a static initializer, through one shared
 * instance.
 */
package com.dorrano;

public final class VersionInfo {

  public static final VersionInfo INSTANCE = new VersionInfo();

  private static final String firstVersion;
  private static final String secondVersion;

  static {
    firstVersion = "1.1.12";
    secondVersion = "2.13.14";
  }

  public String getFirstVersion() {
    return firstVersion;
  }

  public String getSecondVersion() {
    return secondVersion;
  }

  /**
   * Private, so INSTANCE is the only object; it holds no per-instance state.
   */
  private VersionInfo() {
  }
}
