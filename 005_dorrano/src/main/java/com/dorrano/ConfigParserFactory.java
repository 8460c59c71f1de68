/*
 * Maps a version string to a rule parser: "1" gives a DefaultRuleParser and "2" a RuleParser2,
 * both using the given reporter; any other value, null included, gives None.
 */
package com.dorrano;

import scala.Function1;
import scala.None$;
import scala.Option;
import scala.Some;
import scala.runtime.BoxedUnit;

public final class ConfigParserFactory {

  public static final ConfigParserFactory instance = new ConfigParserFactory();

  public Option<RuleParser> parserFor(String ver, Function1<String, BoxedUnit> reporter) {
    Option parser;
    if ("1".equals(ver)) {
      parser = new Some<>(new DefaultRuleParser(reporter));
    } else if ("2".equals(ver)) {
      parser = new Some<>(new RuleParser2(reporter));
    } else {
      parser = None$.MODULE$;
    }
    return parser;
  }

  private ConfigParserFactory() {}
}
