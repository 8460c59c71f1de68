/*
 * Supplies, on demand, the element-type mismatch message for a contains call. It is built from the
 * comparison's argument type name, the literal "contains" and its element type name, both rendered
 * through the checker's typeName.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class ContainsMessageSupplier extends AbstractFunction0 implements Serializable {
    private final EqualityChecker checker;
    private final EqualityCall comparison;

    public final String buildMessage() {
        return Messages.INSTANCE.format("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{this.checker.typeName(this.comparison.argumentType()), "contains", this.checker.typeName(this.comparison.elementType())}));
    }

    @Override
    public final Object apply() {
        return buildMessage();
    }

    public ContainsMessageSupplier(EqualityChecker checker, EqualityCall comparison) {
        // A null checker fails construction with the NullPointerException that throw null raises.
        if (checker == null) {
            throw null;
        } else {
            this.checker = checker;
            this.comparison = comparison;
        }
    }
}
