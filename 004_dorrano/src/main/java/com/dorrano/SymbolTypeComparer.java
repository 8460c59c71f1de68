/*
 * Scala predicate that tests whether a given compiler type has the same symbol type as the type
 * held at construction, and answers with a boxed Boolean.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class SymbolTypeComparer extends AbstractFunction1 implements Serializable
{
  private final Types$Type type;

  @Override
  public final Object apply(Object arg11)
  {
    Types$Type localType = (Types$Type)arg11;

    SymbolTypeComparer localSymbolTypeComparer = this;

    // Both sides go through typeSymbol().tpe(), so any two types sharing a symbol give equal
    // results.
    Types$Type localType1 = localType.typeSymbol().tpe();Types$Type localType2 = this.type.typeSymbol().tpe();return BoxesRunTime.boxToBoolean(localType1 == null ? localType2 == null : ((Object)localType1).equals(localType2));
  }

  public SymbolTypeComparer(Types$Type type)
  {
    this.type = type;
  }
}
