/*
 * Function value that builds the element-type mismatch message on demand, filling it with the
 * right type, the checker's sourceName and the left type in that order.
 */
package com.dorrano;

import scala.LowPriorityImplicits;
import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class ElementTypeMessage extends AbstractFunction0 implements Serializable {
    private final ComparisonChecker checker;
    private final LHSGenSeqTypeInfo typeInfo;

    public final String message() {
        return MessageCatalog.messages.format("elementTypeMismatchError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.checker.describeType(this.typeInfo.getRhsType()), this.checker.sourceName(), this.checker.describeType(this.typeInfo.getLhsType())}));
    }

    @Override
    public final Object apply() {
        return this.message();
    }

    /**
     * A null checker fails at once with NullPointerException, since message() dereferences it;
     * typeInfo is not checked.
     */
    public ElementTypeMessage(final ComparisonChecker checker, final LHSGenSeqTypeInfo typeInfo) {
        if (checker == null) {
            throw new NullPointerException();
        } else {
            this.checker = checker;
            this.typeInfo = typeInfo;
        }
    }
}
