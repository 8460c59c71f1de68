/*
 * Holds fixed release and build version strings in one instance, which the static initializer
 * creates and the public field exposes.
 */
package com.dorrano;

public final class VersionInfo {

	/** Singleton instance, assigned by the constructor */
	public static VersionInfo instance;

	private final String releaseVersion;
	private final String buildVersion;

	public String getReleaseVersion() {
		return releaseVersion;
	}

	public String getBuildVersion() {
		return buildVersion;
	}

	static {
		new VersionInfo();
	}

	private VersionInfo() {
		// Assigned before the fields are set, but other threads see instance only after class
		// initialization completes.
		instance = this;
		this.releaseVersion = "1.1.10";
		this.buildVersion = "2.10.2";
	}
}
