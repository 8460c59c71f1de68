/*
 * Predicate that passes a string exactly when its length is above zero, so "" fails and " "
 * passes. The filter keeps no state.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.collection.immutable.StringOps;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class NonEmptyStringFilter extends AbstractFunction1 implements Serializable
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
  
  public NonEmptyStringFilter(ExtractorOne parser)
  {

  }
}
