/*
 * Lazily formats the "preventNestedCooperativeError" text from the two values passed to apply and
 * from the left and right collection type names. It gets those names from the checker's
 * leftTypeName and rightTypeName, which cache them in the shared ObjectRef holders and flag byte.
 * Each name is therefore rendered at most once for a given checkApply call.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction2;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class NestedCooperativeMessage2 extends AbstractFunction2 implements Serializable {
   private final TypeComparisonChecker checker;
   private final BothGenSeqTypeInfo info;
   private final ObjectRef leftName;
   private final ObjectRef rightName;
   private final VolatileByteRef flags;

   @Override
   public final Object apply(final Object left, final Object right) {
      // The left name is requested twice; the first call sets bit 1 in flags, so the second
      // returns the string stored in leftName instead of describing the type again.
      return Messages.instance.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.checker.leftTypeName(this.info, this.leftName, this.flags), this.checker.rightTypeName(this.info, this.rightName, this.flags), this.checker.getName(), this.checker.leftTypeName(this.info, this.leftName, this.flags), left, right}));
   }

   public NestedCooperativeMessage2(final TypeComparisonChecker checker, final BothGenSeqTypeInfo info, final ObjectRef leftName, final ObjectRef rightName, final VolatileByteRef flags) {
      if (checker == null) {
         throw new NullPointerException();
      } else {
         this.checker = checker;
         this.info = info;
         this.leftName = leftName;
         this.rightName = rightName;
         this.flags = flags;
      }
   }
}
