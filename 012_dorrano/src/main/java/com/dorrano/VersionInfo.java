package com.dorrano;

public final class VersionInfo {
  /**
   * Set by the static initializer, which runs before any outside code can read this field.
   */
  public static VersionInfo instance;
  private final String primaryVersion;
  private final String secondaryVersion;

  // The constructor registers the single instance in the static field.
  static {
    new VersionInfo();
  }

  public String getPrimaryVersion() {
    return primaryVersion;
  }

  public String getSecondaryVersion() {
    return secondaryVersion;
  }

  /**
   * Private, so the static block is the only caller.
   */
  private VersionInfo() {
    instance = this;
    primaryVersion = "1.1.10";
    secondaryVersion = "2.10.7";
  }
}
