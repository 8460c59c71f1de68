/*
 * Predicate over a TypeBaseSeqWrapper that is true when one base type name matches the full name
 * of fromType and the second check, done by FullNameMatcher, also succeeds. Both helpers receive
 * this object and can read its public fields.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

@SuppressWarnings("all")
public final class BaseTypePairMatcher3 extends AbstractFunction1 implements Serializable {
   public final Types.Type fromType;
   public final Types.Type toType;

   /**
    * The FullNameMatcher scan runs only after a name has matched fromType, because &&
    * short-circuits.
    */
   public final boolean hasBothBaseTypes(final TypeBaseSeqWrapper x) {
      return x.baseTypeNames().exists(new TypeNameEquals5(this)) && x.baseTypeNames().exists(new FullNameMatcher(this));
   }

   @Override
   public final Object apply(final Object v1) {
      return BoxesRunTime.boxToBoolean(this.hasBothBaseTypes((TypeBaseSeqWrapper)v1));
   }

   public BaseTypePairMatcher3(final SymbolTable outer, final Types.Type from, final Types.Type to) {
      this.fromType = from;
      this.toType = to;
   }
}
