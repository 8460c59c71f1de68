/*
 * Predicate that keeps a token only when its length is above zero. It drops the empty tokens that
 * split(" ") leaves between repeated spaces in a cooperative rule, and it keeps no state.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.collection.immutable.StringOps;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class CooperativeTokenFilter extends AbstractFunction1 implements Serializable
{
  
  public final boolean isNonEmpty(String elem)
  {
    return new StringOps(Predef$.MODULE$.augmentString(elem)).nonEmpty();
  }

  @Override
  public final Object apply(Object elem)
  {
    return BoxesRunTime.boxToBoolean(isNonEmpty((String) elem));
  }
  
  public CooperativeTokenFilter(RuleParser parser)
  {

  }
}
