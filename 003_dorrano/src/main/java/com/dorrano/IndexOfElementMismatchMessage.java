/*
 * Deferred builder for ComparisonChecker's elementTypeMismatchError text: a Function0 whose apply
 * formats the right type, the operator and the receiver type, describing the types at each call
 * rather than at construction.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class IndexOfElementMismatchMessage extends AbstractFunction0 implements Serializable {
    private final ComparisonChecker checker;
    private final ComparisonOperands operands;

    public final String message() {
        return ErrorMessages.messages.getMessage("elementTypeMismatchError",
                Predef$.MODULE$.wrapRefArray(new Object[]{checker.describeType(operands.rightType()), checker.getOperator(),
                        checker.describeType(operands.receiverType())}));
    }

    @Override
    public final Object apply() {
        return message();
    }

    public IndexOfElementMismatchMessage(ComparisonChecker checker, ComparisonOperands operands) {
        this.checker = checker;
        this.operands = operands;
    }
}
