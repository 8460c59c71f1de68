/*
 * Lazily builds the "genSeqElementTypeMismatchError" text from the right-hand collection type and
 * the left element type, both rendered by the checker's describeType, so formatting happens only
 * when apply is called.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class GenSeqElementMismatchMessage extends AbstractFunction0 implements Serializable {
   private final TypeComparisonChecker checker;
   private final BothGenSeqTypeInfo info;

   @Override
   public final Object apply() {
      return Messages.instance.formatMessage("genSeqElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{this.checker.describeType(this.info.getRhsType()), this.checker.describeType(this.info.getLhsElemType())}));
   }

   public GenSeqElementMismatchMessage(final TypeComparisonChecker checker, final BothGenSeqTypeInfo info) {
      // Only the checker is null-checked; a null info is stored and fails only once apply calls
      // its getters.
      if (checker == null) {
         throw new NullPointerException();
      } else {
         this.checker = checker;
         this.info = info;
      }
   }
}
