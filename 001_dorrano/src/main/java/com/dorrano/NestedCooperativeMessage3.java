/*
 * Builds the nested cooperative-type error message as a two-argument function that checkBounds may
 * apply with the child type names. The outer type names come from the checker's leftTypeName and
 * rightTypeName, using the holders and flag byte created for the same checkComparison call, so
 * each name is computed at most once across repeated applications.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction2;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class NestedCooperativeMessage3 extends AbstractFunction2 implements Serializable {
    private final EqualityChecker2 outer;
    private final LHSGenSeqTypeInfo comparison;
    private final ObjectRef lTypeName;
    private final ObjectRef rTypeName;
    private final VolatileByteRef refCacheFlags;

    /**
     * Six arguments: left name, right name, source name, the left name again, then the two child
     * names; both left-name lookups hit the cache after the first.
     */
    public final String nestedCooperativeMessage(String leftChildTypeName, String rightChildTypeName) {
        return MessageBundle.messages.formatMessage("preventNestedCooperativeError", (Seq) Predef$.MODULE$.wrapRefArray(new Object[]{this.outer.leftTypeName(this.comparison, this.lTypeName, this.refCacheFlags), this.outer.rightTypeName(this.comparison, this.rTypeName, this.refCacheFlags), this.outer.sourceName(), this.outer.leftTypeName(this.comparison, this.lTypeName, this.refCacheFlags), leftChildTypeName, rightChildTypeName}));
    }


    /**
     * A null checker throws NullPointerException; the other references are stored without checks.
     */
    public NestedCooperativeMessage3(EqualityChecker2 checker, LHSGenSeqTypeInfo comparison, ObjectRef lTypeName, ObjectRef rTypeName, VolatileByteRef cacheFlags) {
        super();
        if (checker == null) {
            throw new NullPointerException();
        } else {
            this.outer = checker;
            this.comparison = comparison;
            this.lTypeName = lTypeName;
            this.rTypeName = rTypeName;
            this.refCacheFlags = cacheFlags;
        }
    }

    /**
     * Both arguments are cast to String, so a non-String argument throws ClassCastException.
     */
    @Override
    public Object apply(Object v1, Object v2) {
        return nestedCooperativeMessage((String) v1, (String) v2);
    }
}
