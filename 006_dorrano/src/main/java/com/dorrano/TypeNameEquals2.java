/*
 * Predicate comparing a base type name string with the full name of toType in the enclosing
 * BaseTypePairMatcher1, read through the outer reference on each call; apply boxes the boolean.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

@SuppressWarnings("all")
public final class TypeNameEquals2 extends AbstractFunction1 implements Serializable {
   private final BaseTypePairMatcher1 outer;

   public final boolean matchesToName(final String baseTypeName) {
      String fullName = this.outer.toType.typeSymbol().fullNameString();
      // Null-safe equality: a null full name matches only a null base type name, and a non-null
      // one uses equals.
      if (fullName == null) {
         if (baseTypeName == null) {
            return true;
         }
      } else if (fullName.equals(baseTypeName)) {
         return true;
      }

      return false;
   }

   @Override
   public final Object apply(final Object v1) {
      return BoxesRunTime.boxToBoolean(this.matchesToName((String)v1));
   }

   public TypeNameEquals2(final BaseTypePairMatcher1 outer) {
      // throw null raises a NullPointerException, so the enclosing matcher must not be null.
      if (outer == null) {
         throw null;
      } else {
         this.outer = outer;
      }
   }
}
