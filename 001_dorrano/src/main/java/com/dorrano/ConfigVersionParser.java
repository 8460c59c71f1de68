/*
 * Reads a configuration version line and returns "1" or "2". The trimmed line is split on single
 * spaces and empty tokens are dropped, so runs of spaces collapse. The line must then be exactly
 * the two tokens "version" and a digit. Any other input throws UnsupportedOperationException. One
 * shared instance is built by the static initializer and published through INSTANCE.
 */
package com.dorrano;

import scala.Option;
import scala.Predef$;
import scala.collection.LinearSeqOptimized;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;

public final class ConfigVersionParser
{
	/**
	 * Private, so the only instance is the one the static block creates; the constructor stores
	 * itself in INSTANCE.
	 */
	private ConfigVersionParser()
	{
		INSTANCE = this;
	}

	public String parseVersion(String versionLine) {
		// Splitting on one space leaves empty strings between repeated spaces. For example, "
		// version   2 " trims to "version   2", splits to ["version", "", "", "2"] and filters to
		// ["version", "2"]. Tabs are not separators.
		String[] parts = (String[]) Predef$.MODULE$.refArrayOps(versionLine.trim().split(" ")).filter(new NonEmptyFilter());
		List parts_v2 = Predef$.MODULE$.refArrayOps(parts).toList();
		Option versionOne = List$.MODULE$.unapplySeq(parts_v2);
		// lengthCompare(2) == 0 demands exactly two tokens, so "version 1 extra" falls through to
		// the exception.
		if(versionOne.isEmpty() == false
				&& versionOne.get() != null
				&& ((LinearSeqOptimized) versionOne.get()).lengthCompare(2) == 0
				&& "version".equals(((LinearSeqOptimized) versionOne.get()).apply(0))
				&& "1".equals(((LinearSeqOptimized) versionOne.get()).apply(1)))
		{
			return "1";
		}

		Option versionTwo = List$.MODULE$.unapplySeq(parts_v2);
		if(versionTwo.isEmpty() == false
				&& versionTwo.get() != null
				&& ((LinearSeqOptimized) versionTwo.get()).lengthCompare(2) == 0
				&& "version".equals(((LinearSeqOptimized) versionTwo.get()).apply(0))
				&& "2".equals(((LinearSeqOptimized) versionTwo.get()).apply(1)))
		{
			return "2";
		}
		
		// Reached for anything else, including an empty or blank line, which filters down to zero
		// tokens.
		throw new UnsupportedOperationException(MessageCatalog.INSTANCE.format("invalidConfigFileVersionLine",
				Predef$.MODULE$.wrapRefArray(new Object[]{versionLine})));
	}
	
	public static ConfigVersionParser INSTANCE;
	
	static
	{
		new ConfigVersionParser();
	}
}
