/*
 * Defers ShouldOptionNamer.expectedName until the function is applied. That method computes the
 * stored expected type's name at most once per node, storing it in the shared holder and setting
 * bit 1 of the shared flag.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class ShouldOptionLeftThunk
        extends AbstractFunction0 implements Serializable {
    private final ShouldOptionNamer owner;
    /**
     * This holder and flag come from one ShouldOptionNamer.process call. The flag is shared with
     * the matching right thunk.
     */
    private final ObjectRef ref;
    private final VolatileByteRef flag;

    public final String evaluate() {
        return owner.expectedName(ref, flag);
    }

    @Override
    public final Object apply() {
        return evaluate();
    }

    public ShouldOptionLeftThunk(ShouldOptionNamer owner, ObjectRef ref, VolatileByteRef flag) {
        super();
        // Only the owner is checked, because evaluate calls into it.
        if (owner == null) {
            throw new NullPointerException();
        } else {
            this.owner = owner;
            this.ref = ref;
            this.flag = flag;
        }
    }
}
