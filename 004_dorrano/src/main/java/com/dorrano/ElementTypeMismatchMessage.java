/*
 * Builds the element-type mismatch text for contains only when invoked. It formats
 * elementTypeMismatchError with the right type's name, the literal "contains", then the left
 * type's name, in that order.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final
    class ElementTypeMismatchMessage extends AbstractFunction0 implements Serializable
{
    private final ContainsChecker $outer;
    private final LHSGenSeqTypeInfo pair;

    @Override
    public final Object apply() {
        return   Messages.instance.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{
    $outer.typeName(pair.rightType()),
    "contains",
    $outer.typeName(pair.leftType())
    }));
    }
    public ElementTypeMismatchMessage(ContainsChecker $outer, LHSGenSeqTypeInfo pair) {
        if ($outer == null) {
            throw new NullPointerException();
        } else {
            this.$outer = $outer;
        }
        this.pair = pair;
    }
}
