/*
 * Function1 predicate that reports whether a compiler type's type symbol is the AnyVal class taken
 * from the outer table's definitions; apply casts its argument to a Type and boxes the boolean so
 * the object fits the generic Function1 interface.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Symbols;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

@SuppressWarnings("all")
public final class AnyValTypeMatcher extends AbstractFunction1 implements Serializable {
   private final SymbolTable outer;

   public final boolean isAnyVal(final Types.Type t) {
      Symbols.Symbol symbol = t.typeSymbol();
      Symbols.ClassSymbol anyValClass = this.outer.global().definitions().AnyValClass();
      // Null-safe comparison: a null symbol matches only when the AnyVal class is also null;
      // otherwise equals decides.
      if (symbol == null) {
         if (anyValClass == null) {
            return true;
         }
      } else if (symbol.equals(anyValClass)) {
         return true;
      }

      return false;
   }

   @Override
   public final Object apply(final Object v1) {
      return BoxesRunTime.boxToBoolean(this.isAnyVal((Types.Type)v1));
   }

   public AnyValTypeMatcher(final SymbolTable outer) {
      // A null outer table is rejected here because isAnyVal dereferences it on every call.
      if (outer == null) {
         throw new NullPointerException();
      }
      this.outer = outer;
   }
}
