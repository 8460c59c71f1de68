/*
 * Reports whether a type's symbol has the full name given by the context's firstName, and boxes
 * the answer for use as a one-argument Scala predicate. The expected name is read again on every
 * call, so a context whose name changes affects later calls.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class FirstNameMatcher extends AbstractFunction1 implements Serializable {
   private final MatcherContext names;

   public final boolean matchesFullName(final Types.Type tpe) {
      String fullName = tpe.typeSymbol().fullNameString();
      String expected = this.names.firstName();
      // Both null count as a match; a null symbol name against a non-null expected name gives
      // false.
      if (fullName == null) {
         if (expected == null) {
            return true;
         }
      } else if (fullName.equals(expected)) {
         return true;
      }

      return false;
   }

   @Override
   public final Object apply(final Object v1) {
      return BoxesRunTime.boxToBoolean(this.matchesFullName((Types.Type)v1));
   }

   public FirstNameMatcher(final MatcherContext names) {
      super();
      // A null context raises NullPointerException.
      if (names == null) {
         throw null;
      } else {
         this.names = names;
      }
   }
}
