/*
 * Reports whether the full name of the left-hand type symbol held by a TypePairWithBounds equals a
 * given string, and boxes the result so the object can be used as a Scala predicate. The name is
 * looked up on every call.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class BoundNameMatcherC extends AbstractFunction1 implements Serializable {
   private final TypePairWithBounds owner;

   public final boolean matchesFullName(final String name) {
      String fullName = this.owner.lhsType.typeSymbol().fullNameString();
      // Both null count as a match; a null full name against a non-null string gives false.
      if (fullName == null) {
         if (name == null) {
            return true;
         }
      } else if (fullName.equals(name)) {
         return true;
      }

      return false;
   }

   @Override
   public final Object apply(final Object v1) {
      return BoxesRunTime.boxToBoolean(this.matchesFullName((String)v1));
   }

   public BoundNameMatcherC(final TypePairWithBounds owner) {
      super();
      // A null owner raises NullPointerException.
      if (owner == null) {
         throw null;
      } else {
         this.owner = owner;
      }
   }
}
