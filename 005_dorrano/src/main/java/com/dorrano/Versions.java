package com.dorrano;

/**
 * Provides the runtime versions for the plugin.
 */
public final class Versions
{
	/**
	 * Single shared instance; the constructor is private, so this is the only way to get the
	 * version strings.
	 */
	public static Versions instance = new Versions();
	private final String pluginVersion;
	private final String scalaVersion;

	/**
	 * Gets the runtime version of the plugin.
	 * @return Runtime version of the plugin
	 */
	public String getPluginVersion() {
		return this.pluginVersion;
	}
	/**
	 * Gets the runtime version of Scala supported by the plugin.
	 * @return Runtime version of Scala
	 */
	public String getScalaVersion() {
		return this.scalaVersion;
	}
	/**
	 * Both versions are fixed at construction and never change afterwards.
	 */
	private Versions() {
		this.pluginVersion = "1.1.12";
		this.scalaVersion = "2.12.15";
	}
}
