/*
 * Defers ShouldOptionNamer.actualName for the outer normalized node type until the function is
 * applied. That method computes the name at most once per node, storing it in the shared holder
 * and setting bit 2 of the shared flag.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class ShouldOptionRightThunk
        extends AbstractFunction0 implements Serializable {
    private final ShouldOptionNamer owner;
    private final Types$Type type;
    /**
     * The holder is separate from the left thunk's holder, but the flag is shared with it. Bit 2
     * records that this side's name is already computed.
     */
    private final ObjectRef ref;
    private final VolatileByteRef flag;

    public final String evaluate() {
        return owner.actualName(type, ref, flag);
    }

    @Override
    public final Object apply() {
        return evaluate();
    }

    public ShouldOptionRightThunk(ShouldOptionNamer owner, Types$Type type, ObjectRef ref, VolatileByteRef flag) {
        super();
        // Only the owner is checked, because evaluate calls into it.
        if (owner == null) {
            throw new NullPointerException();
        } else {
            this.owner = owner;
            this.type = type;
            this.ref = ref;
            this.flag = flag;
        }
    }
}
