/*
 * Checks whether the type held by the owning TypeHolder has a given full name, so one instance can
 * test many candidate names; a null owner fails at construction with NullPointerException.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class FullNameMatcher extends AbstractFunction1 implements Serializable {
   private final TypeHolder owner;

   public FullNameMatcher (final TypeHolder outer) {
      if (outer == null) {
         throw new NullPointerException();
      } else {
         owner = outer;
      }
   }

   public final boolean matchesFullName (final String fullName) {
      String typeName = this.owner.tpe.typeSymbol().fullNameString();
      String expected = fullName;
      // A null candidate matches only when the type's full name is also null; otherwise the
      // comparison is exact and case-sensitive.
      if (typeName == null) {
         if (expected == null) {
            return true;
         }
      } else if (typeName.equals(expected)) {
         return true;
      }

      return false;
   }

   @Override
   public final Object apply (final Object v1) {
      return BoxesRunTime.boxToBoolean(this.matchesFullName((String)v1));
   }
}
