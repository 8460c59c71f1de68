/*
 * Supplies the element-type mismatch message for one sequence comparison as a zero-argument
 * function, so the text is formatted only if the function is applied.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction0;

public final class ElementMismatchMessage extends AbstractFunction0 implements Serializable {
    private final EqualityChecker2 outer;
    private final LHSGenSeqTypeInfo comparison;

    /**
     * Arguments go in this order: right-hand type name, the checker's source name, then left-hand
     * type name.
     */
    public final String elementMismatchMessage() {
        return MessageBundle.messages.formatMessage("elementTypeMismatchError", (Seq) Predef$.MODULE$.wrapRefArray(new Object[]{this.outer.typeName(this.comparison.getRhsType()), this.outer.sourceName(), this.outer.typeName(this.comparison.getLhsType())}));
    }


    /**
     * A null checker throws NullPointerException; comparison is stored without a check.
     */
    public ElementMismatchMessage(EqualityChecker2 checker, LHSGenSeqTypeInfo comparison) {
        super();
        if (checker == null) {
            throw new NullPointerException();
        } else {
            this.outer = checker;
            this.comparison = comparison;
        }
    }

    @Override
    public Object apply() {
        return elementMismatchMessage();
    }
}
