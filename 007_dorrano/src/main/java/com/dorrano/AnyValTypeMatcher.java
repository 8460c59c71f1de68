/*
 * Checks whether a compiler type's symbol is the AnyVal class from the context's global
 * definitions, and boxes the answer so the object can be used as a one-argument Scala predicate.
 * The definitions are looked up again on every call, not cached.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Symbols;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class AnyValTypeMatcher extends AbstractFunction1 implements Serializable {
   private final MatcherContext context;

   public final boolean isAnyVal(final Types.Type tpe) {
      Symbols.Symbol symbol = tpe.typeSymbol();
      Symbols.ClassSymbol anyValClass = this.context.global().definitions().AnyValClass();
      // Null-safe comparison: a null symbol matches only a null AnyVal class; otherwise
      // ClassSymbol equality decides.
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

   public AnyValTypeMatcher(final MatcherContext context) {
      super();
      if (context == null) {
         throw null;
      } else {
         this.context = context;
      }
   }
}
