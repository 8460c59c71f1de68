/*
 * Predicate that passes a string only when it fits, as a whole, the regex returned by the parser's
 * pattern(). String.matches anchors both ends, so a partial match fails.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class PatternMatchFilter extends AbstractFunction1 implements Serializable
{
  public final boolean matchesPattern(String elem)
  {
    return elem.matches(parser.pattern());
  }

  @Override
  public final Object apply(Object elem)
  {    
    return BoxesRunTime.boxToBoolean(matchesPattern((String) elem));
  }

  public PatternMatchFilter(ExtractorOne parser)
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
  
  private final ExtractorOne parser;
}
