/*
 * A zero-argument function that builds the element-type mismatch message for the lastIndexOf
 * checker, formatting it only when apply is called.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;

public final class LastIndexOfElementMismatchError extends scala.runtime.AbstractFunction0 implements Serializable {
     private final LastIndexOfTypeChecker owner;
     private final TypePair pair;

    @Override
    public final Object apply() {
        LastIndexOfElementMismatchError self = this;
        // Placeholder order is right-hand type, checker name, then left-hand type, each rendered
        // through longTypeName after dealiasing and widening.
        return Messages.instance.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{this.owner.longTypeName(this.pair.getRhsType()), this.owner.getName(), this.owner.longTypeName(this.pair.getLhsType())}));
    }

    public LastIndexOfElementMismatchError(LastIndexOfTypeChecker checker, TypePair pair) {
        // Only the checker is null-checked; the pair is stored as given.
        if (checker == null) {
            throw new NullPointerException();
        }
        this.owner = checker;
        this.pair = pair;
    }
}
