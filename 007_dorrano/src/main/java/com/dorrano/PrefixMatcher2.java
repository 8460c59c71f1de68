/*
 * Checks whether a prefix type's symbol full name equals the outer MatcherContext's
 * prefixFullName, returned boxed as a Function1 predicate over types.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class PrefixMatcher2 extends AbstractFunction1<Types.Type, Object> implements Serializable {
   private final MatcherContext outer;

   public final boolean matchesPrefix(Types.Type prefix) {
      String typeFullName = prefix.typeSymbol().fullNameString();
      // Read fresh from outer on each call; a null prefixFullName matches only a null symbol name.
      String prefixFullName = this.outer.prefixFullName();
      return typeFullName == null?prefixFullName == null:typeFullName.equals(prefixFullName);
   }

   @Override
   public final Object apply(Types.Type prefix) {
      return BoxesRunTime.boxToBoolean(this.matchesPrefix(prefix));
   }

   public PrefixMatcher2(MatcherContext outer) {
      super();
      if(outer == null) {
         throw null;
      } else {
         this.outer = outer;
      }
   }
}
