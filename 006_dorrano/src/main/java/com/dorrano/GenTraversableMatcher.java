/*
 * Tests whether a type's symbol has the full name scala.collection.GenTraversable, packaged as a
 * one-argument Scala function that returns a boxed Boolean.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GenTraversableMatcher extends AbstractFunction1 implements Serializable {
   public GenTraversableMatcher (final SymbolTable outer) {
   }

   public final boolean isGenTraversable (final Types.Type tpe) {
      String typeName = tpe.typeSymbol().fullNameString();
      String expected = "scala.collection.GenTraversable";
      // The expected name is a non-null constant, so a null full name gives false; only an exact
      // match returns true.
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
      return BoxesRunTime.boxToBoolean(this.isGenTraversable((Types.Type)v1));
   }
}
