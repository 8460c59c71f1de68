/*
 * Tests whether a type's symbol has the full name org.scalactic.Equality, packaged as a
 * one-argument Scala function that returns a boxed Boolean.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class EqualityMatcher extends AbstractFunction1 implements Serializable {
   public EqualityMatcher (final SymbolTable outer) {
   }

   public final boolean isEqualityType (final Types.Type tpe) {
      String typeName = tpe.typeSymbol().fullNameString();
      String expected = "org.scalactic.Equality";
      // The expected name is a non-null constant, so a null full name falls through to false; only
      // an exact, case-sensitive match returns true.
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
      return BoxesRunTime.boxToBoolean(this.isEqualityType((Types.Type)v1));
   }
}
