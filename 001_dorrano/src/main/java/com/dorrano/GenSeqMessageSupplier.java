/*
 * Deferred builder for the genSeqElementTypeMismatchError text, passed to checkBounds as its outer
 * message, so the message is formatted only when apply is called. It describes the right sequence
 * type and the left element type through the checker's describeType.
 */
package com.dorrano;

import scala.LowPriorityImplicits;
import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class GenSeqMessageSupplier extends AbstractFunction0 implements Serializable {
    private final ComparisonChecker2 checker;
    private final BothGenSeqTypeInfo info;

    public final String message() {
        return MessageCatalog.messages.format("genSeqElementTypeMismatchError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.checker.describeType(this.info.getRhsType()), this.checker.describeType(this.info.getLhsElemType())}));
    }

    @Override
    public final Object apply() {
        return this.message();
    }

    public GenSeqMessageSupplier(ComparisonChecker2 checker, BothGenSeqTypeInfo info) {
        // Only the checker is null-checked; a null info would fail only when message runs.
        if (checker == null) {
            throw new NullPointerException();
        } else {
            this.checker = checker;
            this.info = info;
        }
    }
}
