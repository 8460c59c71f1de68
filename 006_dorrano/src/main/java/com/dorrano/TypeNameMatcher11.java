/*
 * Predicate that checks whether a type's symbol has the full name given by the outer table's
 * tertiaryTypeName. The name is requested anew on every call, and apply boxes the boolean so the
 * object fits the Function1 interface.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

@SuppressWarnings("all")
public final class TypeNameMatcher11 extends AbstractFunction1 implements Serializable {
   private final SymbolTable outer;

   public final boolean hasFullName(final Types.Type t) {
      String fullName = t.typeSymbol().fullNameString();
      String typeName = this.outer.tertiaryTypeName();
      // Null-safe comparison: a null full name matches only a null expected name; otherwise equals
      // decides.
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

   public TypeNameMatcher11(final SymbolTable outer) {
      if (outer == null) {
         throw new NullPointerException();
      }
      this.outer = outer;
   }
}
