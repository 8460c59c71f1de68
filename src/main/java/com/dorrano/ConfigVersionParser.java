/*
 * Picks a rule parser for a config-file version string: "1" gives a DefaultRuleParser and "2" a
 * RuleParser2, each built with the message callback and wrapped in Some; any other string, null
 * included, gives None.
 */
package com.dorrano;

import scala.Function1;
import scala.None$;
import scala.Option;
import scala.Some;

public final class ConfigVersionParser {
	public Option parseVersion(String versionStr, Function1 parseMessage) {
		Object rc;
		String str = versionStr;
		if ("1".equals(str))
			rc = new Some(new DefaultRuleParser(parseMessage));
		else if ("2".equals(str))
			rc = new Some(new RuleParser2(parseMessage));
		else
			rc = None$.MODULE$;
		return (Option) rc;
	}

	public static ConfigVersionParser instance;

	static {
		new ConfigVersionParser();
	}

	private ConfigVersionParser() {
		instance = this;
	}
}
