/*
 * Two-argument message builder passed to checkBounds as its inner message, producing
 * preventNestedCooperativeError from two caller-supplied strings. The left and right type names
 * come from the checker's lazy accessors. These share the ObjectRef holders and bitmap with the
 * checkComparison call that built this object, so describeType runs at most once per side even
 * though the left name is used twice.
 */
package com.dorrano;

import scala.LowPriorityImplicits;
import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction2;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class NestedCooperativeMessageFunction extends AbstractFunction2 implements Serializable {
    private final ComparisonChecker2 checker;
    private final BothGenSeqTypeInfo info;
    private final ObjectRef leftName;
    private final ObjectRef rightName;
    private final VolatileByteRef lazyBitmap;

    public final String message(String toStringMessage, String iteratedWithMessage) {
        LowPriorityImplicits implicits = Predef$.MODULE$;
        // Argument order is left name, right name, sourceName, left name again, then the two
        // strings passed to apply.
        Object[] args = new Object[]{this.checker.leftTypeName(this.info, this.leftName, this.lazyBitmap), this.checker.rightTypeName(this.info, this.rightName, this.lazyBitmap), this.checker.sourceName(), this.checker.leftTypeName(this.info, this.leftName, this.lazyBitmap), toStringMessage, iteratedWithMessage};
        return MessageCatalog.messages.format("preventNestedCooperativeError", implicits.wrapRefArray(args));
    }

    @Override
    public final Object apply(Object v1, Object v2) {
        // Both arguments are cast to String, so a non-String argument throws ClassCastException.
        return this.message((String)v1, (String)v2);
    }

    public NestedCooperativeMessageFunction(ComparisonChecker2 checker, BothGenSeqTypeInfo info, ObjectRef leftName, ObjectRef rightName, VolatileByteRef lazyBitmap) {
        // A null checker throws NullPointerException at once; the holders and bitmap are stored
        // without checks.
        if (checker == null) {
            throw new NullPointerException();
        } else {
            this.checker = checker;
            this.info = info;
            this.leftName = leftName;
            this.rightName = rightName;
            this.lazyBitmap = lazyBitmap;
        }
    }
}
