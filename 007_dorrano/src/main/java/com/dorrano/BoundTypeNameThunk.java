/*
 * Defers the bound type's name as a Scala Function0: apply calls back into the owning
 * LazyTypeNameFunction, which runs nameOf on its own fixed type at most once per entry.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class BoundTypeNameThunk extends AbstractFunction0 implements Serializable {
    private final LazyTypeNameFunction owner;
    private final ObjectRef nameRef;
    /**
     * This byte is shared with the slot-name thunk of the same entry, and only bit 1 is read or
     * set on this path.
     */
    private final VolatileByteRef flagRef;

    public final String resolveTypeName() {
        return this.owner.cachedTypeName(this.nameRef, this.flagRef);
    }

    @Override
    public final Object apply() {
        return resolveTypeName();
    }

    public BoundTypeNameThunk(final LazyTypeNameFunction owner, final ObjectRef nameRef, final VolatileByteRef flagRef) {
        super();
        this.owner = owner;
        this.nameRef = nameRef;
        this.flagRef = flagRef;
    }
}
