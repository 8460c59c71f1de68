/*
 * Builds the preventNestedCooperativeError text for LastIndexOfValidator as a two-argument Scala
 * function handed to applyChecks. The outer type names come from the checker's lazy helpers, which
 * share the holders and flag byte that checkLastIndexOfCall created, so each name is computed at
 * most once per call.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction2;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class NestedErrorApBuilder extends AbstractFunction2 implements Serializable {
    private final LastIndexOfValidator checker;
    private final ComparisonOperands info;
    private final ObjectRef leftTypeName;
    private final ObjectRef rightTypeName;
    private final VolatileByteRef lazyFlags;

    public final String buildNestedError(String nestedLeft, String nestedRight) {
        // The left name fills two of the six slots; the second lookup finds bit 1 set and reads
        // the holder, and the two nested names fill the last two slots.
        return ErrorMessages.INSTANCE.format("preventNestedCooperativeError",
                Predef$.MODULE$
                        .wrapRefArray(new Object[]{
                                this.checker.leftTypeName(this.info, this.leftTypeName, this.lazyFlags),
                                this.checker.rightTypeName(this.info, this.rightTypeName, this.lazyFlags),
                                this.checker.getMethodName(),
                                this.checker.leftTypeName(this.info, this.leftTypeName, this.lazyFlags),
                                nestedLeft,
                                nestedRight}));
    }

    @Override
    public final Object apply(Object v1, Object v2) {
        // Both arguments are cast to String, so any other type throws ClassCastException.
        return this.buildNestedError((String) v1, (String) v2);
    }

    public NestedErrorApBuilder(LastIndexOfValidator checker, ComparisonOperands info, ObjectRef leftTypeName, ObjectRef rightTypeName, VolatileByteRef lazyFlags) {
        if (checker == null) {
            throw new NullPointerException();
        }
        this.checker = checker;
        this.info = info;
        this.leftTypeName = leftTypeName;
        this.rightTypeName = rightTypeName;
        this.lazyFlags = lazyFlags;
    }
}
