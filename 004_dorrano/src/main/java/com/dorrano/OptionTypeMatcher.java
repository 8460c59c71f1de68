/*
 * Scala predicate reporting, as a boxed Boolean, whether a compiler type's symbol is the Option
 * class symbol taken from the context's global definitions.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Symbols$ClassSymbol;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class OptionTypeMatcher extends AbstractFunction1 implements Serializable
{
  private final AnalyzerContext context;

  @Override
  public final Object apply(Object arg2)
  {
    Types$Type localType = (Types$Type)arg2;

    OptionTypeMatcher localOptionTypeMatcher = this;

    // Symbols are compared by equals, not by name, and the Option class is fetched again on each
    // call; a null symbol matches only when that lookup is also null.
    Symbols$Symbol localSymbol = localType.typeSymbol();Symbols$ClassSymbol localClassSymbol = this.context.global().definitions().OptionClass();return BoxesRunTime.boxToBoolean(localSymbol == null ? localClassSymbol == null : ((Object)localSymbol).equals(localClassSymbol));
  }

  public OptionTypeMatcher(AnalyzerContext context)
  {
    if (context == null) {
      throw new NullPointerException();
    }
    this.context = context;
  }
}
