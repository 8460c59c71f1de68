/*
 * Predicate that passes any string whose length is above zero. A string of only spaces passes,
 * because only the length is tested; the filter keeps no state.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.collection.immutable.StringOps;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class NonBlankStringFilter extends AbstractFunction1 implements Serializable
{
  
  public final boolean isNonBlank(String elem)
  {
    return new StringOps(Predef$.MODULE$.augmentString(elem)).nonEmpty();
  }

  @Override
  public final Object apply(Object elem)
  {
    return BoxesRunTime.boxToBoolean(isNonBlank((String) elem));
  }
  
  public NonBlankStringFilter(ExtractorOne parser)
  {

  }
}
