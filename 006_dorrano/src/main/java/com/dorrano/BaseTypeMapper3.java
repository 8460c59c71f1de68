/*
 * Function1 mapping a symbol to the base type of the captured target type to with respect to that
 * symbol, via Types.Type.baseType; apply casts its argument to a Symbol before delegating.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Symbols;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;

@SuppressWarnings("all")
public final class BaseTypeMapper3 extends AbstractFunction1 implements Serializable {
   private final Types.Type to;

   public final Types.Type baseTypeOf(final Symbols.Symbol sym) {
      return this.to.baseType(sym);
   }

   @Override
   public final Object apply(final Object v1) {
      return this.baseTypeOf((Symbols.Symbol)v1);
   }

   public BaseTypeMapper3(final Inferencer outer, final Types.Type to) {
      this.to = to;
   }
}
