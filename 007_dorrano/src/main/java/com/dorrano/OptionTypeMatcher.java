/*
 * Tells whether a type's symbol is the Option class from the outer MatcherContext's global
 * definitions, wrapped as a boxed-Boolean Function1 over types.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Symbols;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class OptionTypeMatcher extends AbstractFunction1<Types.Type, Object> implements Serializable {
   private final MatcherContext outer;

   public final boolean isOptionType(Types.Type potentialOptionType) {
      Symbols.Symbol typeSymbol = potentialOptionType.typeSymbol();
      Symbols.ClassSymbol optionClass = this.outer.global().definitions().OptionClass();
      // The Option class is looked up through outer.global() on each call; a null type symbol
      // matches only when that lookup is null too, otherwise Symbol.equals decides.
      return typeSymbol == null?optionClass == null:typeSymbol.equals(optionClass);
   }

   @Override
   public final Object apply(Types.Type potentialOptionType) {
      return BoxesRunTime.boxToBoolean(this.isOptionType(potentialOptionType));
   }

   public OptionTypeMatcher(MatcherContext outer) {
      super();
      if(outer == null) {
         throw null;
      } else {
         this.outer = outer;
      }
   }
}
