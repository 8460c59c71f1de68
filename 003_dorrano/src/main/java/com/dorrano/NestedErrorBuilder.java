/*
 * Builds the preventNestedCooperativeError text for a ComparisonChecker as a two-argument Scala
 * function. The outer type names come from the validator's leftTypeName and rightTypeName, called
 * with the holders and flag byte passed in, so those are shared with the code that created them.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction2;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class NestedErrorBuilder extends AbstractFunction2 implements Serializable {
    private final ComparisonChecker validator;
    private final ComparisonOperands info;
    private final ObjectRef leftTypeName;
    private final ObjectRef rightTypeName;
    private final VolatileByteRef lazyFlags;

    public final String buildNestedError(String nestedLeft, String nestedRight) {
        // Argument order is left name, right name, method name, left name again, then the two
        // nested names; the left name is fetched twice through the validator.
        return ErrorMessages.INSTANCE.format("preventNestedCooperativeError",
                Predef$.MODULE$
                        .wrapRefArray(new Object[]{
                                this.validator.leftTypeName(this.info, this.leftTypeName, this.lazyFlags),
                                this.validator.rightTypeName(this.info, this.rightTypeName, this.lazyFlags),
                                this.validator.getMethodName(),
                                this.validator.leftTypeName(this.info, this.leftTypeName, this.lazyFlags),
                                nestedLeft,
                                nestedRight}));
    }

    @Override
    public final Object apply(Object v1, Object v2) {
        // Both arguments are cast to String, so any other type throws ClassCastException.
        return this.buildNestedError((String) v1, (String) v2);
    }

    public NestedErrorBuilder(ComparisonChecker validator, ComparisonOperands info, ObjectRef leftTypeName, ObjectRef rightTypeName, VolatileByteRef lazyFlags) {
        // Only the validator is checked for null; info and the holders are stored as given.
        if (validator == null) {
            throw new NullPointerException();
        }
        this.validator = validator;
        this.info = info;
        this.leftTypeName = leftTypeName;
        this.rightTypeName = rightTypeName;
        this.lazyFlags = lazyFlags;
    }
}
