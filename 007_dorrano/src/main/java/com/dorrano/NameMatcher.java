/*
 * Checks whether a candidate type's symbol full name equals the outer MatcherContext's fullName,
 * and offers that check as a boxed-Boolean Function1 over types.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class NameMatcher extends AbstractFunction1<Types.Type, Object> implements Serializable {
   private final MatcherContext outer;

   public final boolean matchesName(Types.Type potentialOwnerType) {
      String typeFullName = potentialOwnerType.typeSymbol().fullNameString();
      // fullName is fetched from outer on every call rather than stored here; two null names count
      // as a match, and one null alone does not.
      String expectedFullName = this.outer.fullName();
      return typeFullName == null?expectedFullName == null:typeFullName.equals(expectedFullName);
   }

   @Override
   public final Object apply(Types.Type potentialOwnerType) {
      return BoxesRunTime.boxToBoolean(this.matchesName(potentialOwnerType));
   }

   public NameMatcher(MatcherContext outer) {
      super();
      if(outer == null) {
         throw null;
      } else {
         this.outer = outer;
      }
   }
}
