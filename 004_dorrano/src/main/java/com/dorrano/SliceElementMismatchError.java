/*
 * A zero-argument function that builds the element mismatch message for the indexOfSlice checker,
 * formatting it only when apply is called.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;

public final class SliceElementMismatchError extends scala.runtime.AbstractFunction0 implements Serializable {
     private final IndexOfSliceTypeChecker owner;
     private final SliceTypePair pair;

    @Override
    public final Object apply() {
        SliceElementMismatchError self = this;
        // Unlike the indexOf variants, it uses its own message key and fills two placeholders: the
        // right-hand type, then the left side's element type rather than its full type; no checker
        // name is passed.
        return Messages.instance.formatMessage("genSeqElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{this.owner.longTypeName(this.pair.getRhsType()), this.owner.longTypeName(this.pair.getLhsElemType())}));
    }

    public SliceElementMismatchError(IndexOfSliceTypeChecker checker, SliceTypePair pair) {
        // Only the checker is null-checked; the pair is stored as given.
        if (checker == null) {
            throw new NullPointerException();
        }
        this.owner = checker;
        this.pair = pair;
    }
}
