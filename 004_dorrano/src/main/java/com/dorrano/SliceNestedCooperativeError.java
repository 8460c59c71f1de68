/*
 * A two-argument function that formats the nested-cooperative message for the indexOfSlice checker
 * from two operator names. The type names come from the checker's leftName and rightName, which
 * store them in the captured refs and mark them in the shared flag byte. Closures built over the
 * same refs therefore compute each name at most once.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class SliceNestedCooperativeError extends scala.runtime.AbstractFunction2 implements Serializable {
     private final IndexOfSliceTypeChecker owner;
     private final SliceTypePair pair;
     private final ObjectRef leftNameRef;
     private final ObjectRef rightNameRef;
     private final VolatileByteRef cacheFlags;

    @Override
    public final Object apply(Object first, Object second) {
        // Both arguments must be Strings; otherwise ClassCastException is thrown before any name
        // is computed.
        String op1 = (String) first;
        String op2 = (String) second;
        String firstOp = op1;
        SliceNestedCooperativeError self = this;
        // Same key and placeholder order as the indexOf variant: left name, right name, checker
        // name, left name again, then both operators; the second leftName call returns the cached
        // value.
        return Messages.instance.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.owner.leftName(this.pair, this.leftNameRef, this.cacheFlags), this.owner.rightName(this.pair, this.rightNameRef, this.cacheFlags), this.owner.getName(), this.owner.leftName(this.pair, this.leftNameRef, this.cacheFlags), firstOp, op2}));
    }

    public SliceNestedCooperativeError(IndexOfSliceTypeChecker checker, SliceTypePair pair, ObjectRef leftNameRef, ObjectRef rightNameRef, VolatileByteRef cacheFlags) {
        if (checker == null) {
            throw new NullPointerException();
        }
        this.owner = checker;
        this.pair = pair;
        this.leftNameRef = leftNameRef;
        this.rightNameRef = rightNameRef;
        this.cacheFlags = cacheFlags;
    }
}
