/*
 * Function1 mapping a symbol to the base type of the captured tpe with respect to that symbol,
 * through Types.Type.baseType; apply casts the incoming Object to a Symbol and returns the
 * resulting type.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Symbols;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;

@SuppressWarnings("all")
public final class BaseTypeMapper2 extends AbstractFunction1 implements Serializable {
   private final Types.Type tpe;

   public final Types.Type baseTypeOf(final Symbols.Symbol sym) {
      return this.tpe.baseType(sym);
   }

   @Override
   public final Object apply(final Object v1) {
      return this.baseTypeOf((Symbols.Symbol)v1);
   }

   public BaseTypeMapper2(final Inferencer outer, final Types.Type tpe) {
      this.tpe = tpe;
   }
}
