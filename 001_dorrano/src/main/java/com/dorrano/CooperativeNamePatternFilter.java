/*
 * Predicate run with forall over the names after the "cooperative" keyword. A name passes only
 * when the whole string fits the parser's dotted-identifier regex, so "scala.Int" passes while
 * "1x" and "a." fail.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class CooperativeNamePatternFilter extends AbstractFunction1 implements Serializable
{
  public final boolean matchesPattern(String name)
  {  
    return name.matches(parser.getPattern());
  }

  @Override
  public final Object apply(Object name)
  {    
    return BoxesRunTime.boxToBoolean(matchesPattern((String) name));
  }

  public CooperativeNamePatternFilter(RuleParser parser)
  {
    if (parser == null)
    {
      throw new NullPointerException();
    }
    else
    {
      this.parser = parser;
    }    
  }
  
  private final RuleParser parser;
}
