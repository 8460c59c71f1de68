/*
 * Tests whether a given type and the fixed tpe2 reach symbols with equal types. Both go through
 * typeSymbol, so List[Int] and List[String] compare via the same List symbol.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Symbols;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class SameTpeMatcherC extends AbstractFunction1 implements Serializable {
   private final Types.Type tpe2;

   public final boolean hasSameTpe (final Types.Type tpe1) {
      Symbols.Symbol symbol = tpe1.typeSymbol();
      Types.Type ownTpe = symbol.tpe();
      Types.Type otherTpe = this.tpe2.typeSymbol().tpe();
      // A null on both sides matches; otherwise Type.equals decides. tpe2's symbol type is
      // resolved again on every call.
      if (ownTpe == null) {
         if (otherTpe == null) {
            return true;
         }
      } else if (ownTpe.equals(otherTpe)) {
         return true;
      }

      return false;
   }

   @Override
   public final Object apply(final Object v1) {
      return BoxesRunTime.boxToBoolean(this.hasSameTpe((Types.Type)v1));
   }

   public  SameTpeMatcherC(final SymbolTable outer, final Types.Type tpe2) {
      this.tpe2 = tpe2;
   }
}
