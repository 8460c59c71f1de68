/*
 * Predicate over a TypeBaseSeq that is true when its base type names include both the full name of
 * fromType and that of toType. Each test is a separate exists scan whose helper reads this
 * object's public fields.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

@SuppressWarnings("all")
public final class BaseTypePairMatcher2 extends AbstractFunction1 implements Serializable {
   public final Types.Type fromType;
   public final Types.Type toType;

   /**
    * Because of the short-circuiting &&, the second scan is skipped when no name matches fromType.
    */
   public final boolean hasBothBaseTypes(final TypeBaseSeq x) {
      return x.baseTypeNames().exists(new TypeNameEquals3(this)) && x.baseTypeNames().exists(new TypeNameEquals4(this));
   }

   @Override
   public final Object apply(final Object v1) {
      return BoxesRunTime.boxToBoolean(this.hasBothBaseTypes((TypeBaseSeq)v1));
   }

   public BaseTypePairMatcher2(final SymbolTable outer, final Types.Type from, final Types.Type to) {
      this.fromType = from;
      this.toType = to;
   }
}
