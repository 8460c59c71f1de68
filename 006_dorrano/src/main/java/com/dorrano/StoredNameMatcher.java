/*
 * Checks whether a type's symbol full name equals a name fixed at construction, as a one-argument
 * Scala function returning a boxed Boolean.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class StoredNameMatcher extends AbstractFunction1 implements Serializable {
   private final String name;

   public final boolean matchesStoredName (final Types.Type tpe) {
      String typeName = tpe.typeSymbol().fullNameString();
      String expected = this.name;
      // A null stored name matches only types whose full name is also null; otherwise the match is
      // exact and case-sensitive.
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
      return BoxesRunTime.boxToBoolean(this.matchesStoredName((Types.Type)v1));
   }

   public  StoredNameMatcher(final SymbolTable outer, final String name) {
      this.name = name;
   }
}
