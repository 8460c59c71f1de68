/*
 * Predicate comparing a base type name string with the full name of fromType in the enclosing
 * BaseTypePairMatcher2, read through the stored outer reference on each call; apply boxes the
 * boolean result.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

@SuppressWarnings("all")
public final class TypeNameEquals3 extends AbstractFunction1 implements Serializable {
   private final BaseTypePairMatcher2 outer;

   public final boolean matchesFromName(final String baseTypeName) {
      String fullName = this.outer.fromType.typeSymbol().fullNameString();
      // Two nulls count as equal and a single null never matches, which is Scala's == on
      // references.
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
      return BoxesRunTime.boxToBoolean(this.matchesFromName((String)v1));
   }

   public TypeNameEquals3(final BaseTypePairMatcher2 outer) {
      // throw null raises a NullPointerException, so a missing enclosing matcher fails here.
      if (outer == null) {
         throw null;
      } else {
         this.outer = outer;
      }
   }
}
