/*
 * Supplies the preventNestedCooperativeError text as a two-argument Scala function that
 * checkBounds calls with two extra names. The left and right type names come from the owner's
 * cached accessors. These share the ObjectRef holders and nameCache flags created in the same
 * checkEquality call, so each name is computed at most once.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction2;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class NestedCooperativeMessage extends AbstractFunction2 implements Serializable {
    /**
     * The left type name fills both the first and the fourth slot; the second lookup reuses the
     * cached value.
     */
    public final String buildNestedMessage(String lhsName, String rhsName) {
        return MessageCatalog.messages.get("preventNestedCooperativeError",
                Predef$.MODULE$.wrapRefArray(new Object[]{
                        this.owner.firstTypeName(this.info, this.firstName, this.nameCache),
                        this.owner.secondTypeName(this.info, this.secondName, this.nameCache),
                        this.owner.sourceName(),
                        this.owner.firstTypeName(this.info, this.firstName, this.nameCache),
                        lhsName,
                        rhsName
                }));
    }

    @Override
    public final Object apply(Object v1, Object v2) {
        // Both arguments are cast to String, so non-String values throw ClassCastException.
        return this.buildNestedMessage((String) v1, (String) v2);
    }

    private final ArrayEqualityChecker owner;
    private final BothGenSeqTypeInfo info;
    private final ObjectRef firstName;
    private final ObjectRef secondName;
    private final VolatileByteRef nameCache;

    public NestedCooperativeMessage(ArrayEqualityChecker owner, BothGenSeqTypeInfo info, ObjectRef firstName, ObjectRef secondName, VolatileByteRef nameCache) {
        if (owner == null) {
            throw new NullPointerException();
        }

        this.owner = owner;
        this.info = info;
        this.firstName = firstName;
        this.secondName = secondName;
        this.nameCache = nameCache;
    }
}
