/*
 * Singleton that maps a config version string to a parser: "1" gives RuleParserV1 and "2" gives
 * RuleParserV2. Anything else, null included, gives None. The static block's constructor call is
 * what sets instance.
 */
package com.dorrano;

import scala.Function1;
import scala.None$;
import scala.Option;
import scala.Some;

public final class RuleParserFactory
{
    public static RuleParserFactory instance;

    public Option createParser(String id, Function1 reporter) {
        String _id = id;
        if ("1".equals(_id)) {
            return new Some(new RuleParserV1(reporter));
        } else if ("2".equals(_id)) {
            return new Some(new RuleParserV2(reporter));
        } else {
            return None$.MODULE$;
        }
    }

    static {
        new RuleParserFactory();
    }

    private RuleParserFactory() {
        instance = this;
    }
}
