/*
 * Tests a given full name against the full name of the type symbol behind the outer TypeWrapper's
 * tpe. The result is boxed so the matcher works as a Scala String predicate.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class FullNameMatcher extends AbstractFunction1<String, Object> implements Serializable {
   private final TypeWrapper outer;

   public final boolean matchesFullName(String fullName) {
      // tpe is read from outer on each call, so the compared name follows whatever outer holds at
      // that moment.
      String typeFullName = this.outer.tpe.typeSymbol().fullNameString();
      boolean matches;
      // Null-safe equality: two nulls match, a null on one side only falls through to false, and
      // otherwise String.equals decides.
      if(typeFullName == null) {
         if(fullName == null) {
            matches = true;
            return matches;
         }
      } else if(typeFullName.equals(fullName)) {
         matches = true;
         return matches;
      }

      matches = false;
      return matches;
   }

   @Override
   public final Object apply(String fullName) {
      return BoxesRunTime.boxToBoolean(this.matchesFullName(fullName));
   }

   public FullNameMatcher(TypeWrapper outer) {
      super();
      if(outer == null) {
         throw null;
      } else {
         this.outer = outer;
      }
   }
}
