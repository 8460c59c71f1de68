/*
 * Defers the elementTypeMismatchError text for LastIndexOfValidator; the validator passes it to
 * applyChecks as a Function0, and the text is formatted only when apply is called.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class ElementTypeMismatchMessage extends AbstractFunction0 implements Serializable {
    private final LastIndexOfValidator checker;
    private final ComparisonOperands info;

    public final String buildMessage() {
        // Argument order is right operand type name, method name, then left type name, the same as
        // the direct report in checkLastIndexOfCall.
        return ErrorMessages.INSTANCE.format("elementTypeMismatchError",
                Predef$.MODULE$.wrapRefArray(new Object[]{this.checker.typeName(this.info.rightType()), this.checker.getMethodName(), this.checker.typeName(this.info.leftType())}));
    }

    @Override
    public final Object apply() {
        return this.buildMessage();
    }

    public ElementTypeMismatchMessage(LastIndexOfValidator checker, ComparisonOperands info) {
        if (checker == null) {
            throw new NullPointerException();
        }
        this.checker = checker;
        this.info = info;
    }
}
