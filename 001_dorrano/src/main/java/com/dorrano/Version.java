/*
 * Holds the version string shown in the license banner, as one instance created when the class
 * loads.
 */
package com.dorrano;

public final class Version {
  
  private final String version;
  
  public String getVersion() {
    return version;
  }
  
  public static Version instance;
  static {
  	new Version();
  }

  private Version() {
    super();
    instance = this;
    version = "1.1.7";
  }
  
}
