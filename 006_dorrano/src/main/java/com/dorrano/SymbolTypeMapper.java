/*
 * Function1 mapping each symbol to its type by calling tpe() on it; apply casts the incoming
 * Object to a Symbol and returns the type as an Object.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Symbols;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;

@SuppressWarnings("all")
public final class SymbolTypeMapper extends AbstractFunction1 implements Serializable {
   public final Types.Type typeOf(final Symbols.Symbol sym) {
      return sym.tpe();
   }

   @Override
   public final Object apply(final Object v1) {
      return this.typeOf((Symbols.Symbol)v1);
   }

   public SymbolTypeMapper(final Inferencer outer) {
   }
}
