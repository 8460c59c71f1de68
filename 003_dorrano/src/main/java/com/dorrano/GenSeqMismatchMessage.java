/*
 * Defers the genSeqElementTypeMismatchError text for IndexOfSliceValidator; the validator passes
 * it to applyChecks as a Function0, and the text is formatted only when apply is called.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class GenSeqMismatchMessage extends AbstractFunction0 implements Serializable {
    private final IndexOfSliceValidator checker;
    private final EqualsArguments info;

    public final String buildMessage() {
        // Arguments are the right operand's type name, then the left element type name, matching
        // the direct report in checkIndexOfSliceCall.
        return ErrorMessages.INSTANCE.format("genSeqElementTypeMismatchError",
                Predef$.MODULE$.wrapRefArray(
                        new Object[]{this.checker.typeName(this.info.rightType()), this.checker.typeName(this.info.leftElementType())}));
    }

    @Override
    public final Object apply() {
        return this.buildMessage();
    }

    public GenSeqMismatchMessage(IndexOfSliceValidator checker, EqualsArguments info) {
        if (checker == null) {
            throw new NullPointerException();
        }
        this.checker = checker;
        this.info = info;
    }
}
