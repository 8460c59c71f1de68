/*
 * Two-argument function that checkBounds can apply with nested left and right type names to build
 * the nested cooperative error message. It shares leftTypeHolder, rightTypeHolder and lazyBits
 * with the reportComparison call that created it, so the outer type descriptions are computed at
 * most once and reused across applications.
 */
package com.dorrano;

import scala.LowPriorityImplicits;
import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction2;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class NestedCooperativeMessage2 extends AbstractFunction2 implements Serializable {
    private final ComparisonChecker checker;
    private final LHSGenSeqTypeInfo typeInfo;
    private final ObjectRef leftTypeHolder;
    private final ObjectRef rightTypeHolder;
    private final VolatileByteRef lazyBits;

    /**
     * The left description fills two slots, but the second leftType call reads the cached string
     * because bit 1 is already set by the first.
     */
    public final String buildNestedMessage(final String nestedLhs, final String nestedRhs) {
        return MessageCatalog.messages.format("preventNestedCooperativeError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.checker.leftType(this.typeInfo, this.leftTypeHolder, this.lazyBits), this.checker.rightType(this.typeInfo, this.rightTypeHolder, this.lazyBits), this.checker.sourceName(), this.checker.leftType(this.typeInfo, this.leftTypeHolder, this.lazyBits), nestedLhs, nestedRhs}));
    }

    @Override
    public final Object apply(final Object v1, final Object v2) {
        return this.buildNestedMessage((String)v1, (String)v2);
    }

    /**
     * A null checker fails with NullPointerException; the holders and lazyBits are stored as the
     * same references the caller passed.
     */
    public NestedCooperativeMessage2(final ComparisonChecker checker, final LHSGenSeqTypeInfo typeInfo, final ObjectRef leftTypeHolder, final ObjectRef rightTypeHolder, final VolatileByteRef lazyBits) {
        if (checker == null) {
            throw new NullPointerException();
        } else {
            this.checker = checker;
            this.typeInfo = typeInfo;
            this.leftTypeHolder = leftTypeHolder;
            this.rightTypeHolder = rightTypeHolder;
            this.lazyBits = lazyBits;
        }
    }
}
