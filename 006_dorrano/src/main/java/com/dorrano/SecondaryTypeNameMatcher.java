/*
 * Compares a type's symbol full name with the name returned by the owner's secondaryTypeName, as a
 * one-argument Scala function returning a boxed Boolean.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class SecondaryTypeNameMatcher extends AbstractFunction1 implements Serializable {
   private final SymbolTable owner;

   public SecondaryTypeNameMatcher (final SymbolTable outer) {
      if (outer == null) {
         throw new NullPointerException();
      } else {
         owner = outer;
      }
   }

   public final boolean matchesSecondaryTypeName (final Types.Type tpe) {
      String typeName = tpe.typeSymbol().fullNameString();
      // The expected name is read again on each call, so a change in the owner shows up in the
      // next match.
      String expected = this.owner.secondaryTypeName();
      // A null on both sides counts as a match; a null on one side only, or differing text, gives
      // false.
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
   public final Object apply(final Object v1) {
      return BoxesRunTime.boxToBoolean(this.matchesSecondaryTypeName((Types.Type)v1));
   }
}
