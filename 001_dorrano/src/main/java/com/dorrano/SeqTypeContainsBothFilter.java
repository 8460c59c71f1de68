/*
 * Predicate over cooperative rules that is true when the rule's names include the full name of
 * first and also that of second. For example, names a.X and b.Y match first a.X and second b.Y.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class SeqTypeContainsBothFilter extends AbstractFunction1 implements Serializable
{
  
  public final boolean matches(CooperativeRule rule)
  {
    // The && skips the second scan when the first finds no name, and a single name satisfies both
    // checks when the two types share a full name.
    return rule.elements().exists(new FirstTypeNameEquals(this)) && rule.elements().exists(new SecondTypeNameEquals(this));
  }

  @Override
  public final Object apply(Object rule)
  {
    return BoxesRunTime.boxToBoolean(matches((CooperativeRule) rule));
  }

  public SeqTypeContainsBothFilter(CheckerOps checker, Types$Type first, Types$Type second)
  {
    this.first = first;
    this.second = second;
  }

  public final Types$Type first;
  public final Types$Type second;
}
