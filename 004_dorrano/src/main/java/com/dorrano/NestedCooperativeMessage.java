/*
 * Two-argument message function that formats preventNestedCooperativeError for a ContainsChecker
 * pair. It shares the caller's name cells and bitmap byte, so left and right names are computed at
 * most once across every invocation.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction2;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final
    class NestedCooperativeMessage extends AbstractFunction2 implements Serializable
{
    private final ContainsChecker $outer;
    private final LHSGenSeqTypeInfo pair;
    private final ObjectRef leftName$lzy;
    private final ObjectRef rightName$lzy;
    private final VolatileByteRef bitmap$0;

    @Override
    public final Object apply(Object s2, Object p2) {
        String s = (String) s2;
        String p = (String) p2;
        Object[] objectArr = new Object[6];
        // The left name fills slots 0 and 3; the second read hits the cache set by the first.
        objectArr[0] = $outer.leftName(pair, leftName$lzy, bitmap$0);
        objectArr[1] = $outer.rightName(pair, rightName$lzy, bitmap$0);
        objectArr[2] = $outer.operatorName();
        objectArr[3] = $outer.leftName(pair, leftName$lzy, bitmap$0);
        objectArr[4] = s;
        objectArr[5] = p;
        return Messages.instance.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(objectArr));
    }
    public NestedCooperativeMessage(ContainsChecker $outer, LHSGenSeqTypeInfo pair, ObjectRef leftName$lzy, ObjectRef rightName$lzy, VolatileByteRef bitmap$0) {
        // A null checker is rejected at construction, since apply calls through it.
        if ($outer == null) {
            throw new NullPointerException();
        } else {
            this.$outer = $outer;
        }
        this.pair = pair;
        this.leftName$lzy = leftName$lzy;
        this.rightName$lzy = rightName$lzy;
        this.bitmap$0 = bitmap$0;
    }
}
