/*
 * Predicate that checks whether a type's symbol has the full name returned by the outer table's
 * primaryTypeName. The expected name is read on each call, not captured, and apply boxes the
 * boolean result for the Function1 interface.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

@SuppressWarnings("all")
public final class TypeNameMatcher2 extends AbstractFunction1 implements Serializable {
   private final SymbolTable outer;

   public final boolean hasFullName(final Types.Type t) {
      String fullName = t.typeSymbol().fullNameString();
      String typeName = this.outer.primaryTypeName();
      // Two nulls count as equal and a single null never matches; otherwise equals decides.
      if (fullName == null) {
         if (typeName == null) {
            return true;
         }
      } else if (fullName.equals(typeName)) {
         return true;
      }

      return false;
   }

   @Override
   public final Object apply(final Object v1) {
      return BoxesRunTime.boxToBoolean(this.hasFullName((Types.Type)v1));
   }

   public TypeNameMatcher2(final SymbolTable outer) {
      if (outer == null) {
         throw new NullPointerException();
      }
      this.outer = outer;
   }
}
