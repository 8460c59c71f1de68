/*
 * Scala predicate used with forall in reportInferredType: it casts each element to a compiler type
 * and answers whether the checker counts it as a universal type.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;

public final class SafeTypePredicate extends AbstractFunction1 implements Serializable {

    @Override
    public final java.lang.Object apply(java.lang.Object tpe) {
        return checker.isUniversalType((Types$Type) tpe);
    }

    public SafeTypePredicate(SafeTypeChecker target) {
        this.checker = target;
    }

    private final SafeTypeChecker checker;

}
