/*
 * Checks whether a candidate type's symbol full name equals the outer MatcherContext's
 * ownerFullName, exposed as a Function1 returning a boxed Boolean.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class OwnerNameMatcher extends AbstractFunction1<Types.Type, Object> implements Serializable {
   private final MatcherContext outer;

   public final boolean matchesOwnerName(Types.Type potentialOwnerType) {
      String typeFullName = potentialOwnerType.typeSymbol().fullNameString();
      // ownerFullName is read from outer each time; both null counts as a match, and a null on
      // only one side gives false.
      String ownerFullName = this.outer.ownerFullName();
      return typeFullName == null?ownerFullName == null:typeFullName.equals(ownerFullName);
   }

   @Override
   public final Object apply(Types.Type potentialOwnerType) {
      return BoxesRunTime.boxToBoolean(this.matchesOwnerName(potentialOwnerType));
   }

   public OwnerNameMatcher(MatcherContext outer) {
      super();
      if(outer == null) {
         throw null;
      } else {
         this.outer = outer;
      }
   }
}
