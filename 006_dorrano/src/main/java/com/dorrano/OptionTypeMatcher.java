/*
 * Tests whether a type's symbol is the compiler's Option class symbol, comparing symbols rather
 * than name strings, as a one-argument Scala function returning a boxed Boolean.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Symbols;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class OptionTypeMatcher extends AbstractFunction1 implements Serializable {
   private final SymbolTable owner;

   public OptionTypeMatcher (final SymbolTable outer) {
      if (outer == null) {
         throw new NullPointerException();
      } else {
         owner = outer;
      }
   }

   public final boolean isOptionType (final Types.Type tpe) {
      Symbols.Symbol symbol = tpe.typeSymbol();
      // The Option class is fetched through the owner on every call, not stored in the matcher.
      Symbols.ClassSymbol optionClass = this.owner.global().definitions().OptionClass();
      // When the symbol is null, the result is true only if OptionClass is null too; otherwise
      // Symbol.equals decides.
      if (symbol == null) {
         if (optionClass == null) {
            return true;
         }
      } else if (symbol.equals(optionClass)) {
         return true;
      }

      return false;
   }

   @Override
   public final Object apply(final Object v1) {
      return BoxesRunTime.boxToBoolean(this.isOptionType((Types.Type)v1));
   }
}
