/*
 * Defers the name of one normalized slot type as a Scala Function0. On apply it calls the owner's
 * cachedNameOf with the stored type, holder and flag byte, so nameOf runs at most once per entry
 * and later calls return the string held in nameRef.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class TypeNameThunk extends AbstractFunction0 implements Serializable {
    private final LazyTypeNameFunction owner;
    private final Types.Type type;
    private final ObjectRef nameRef;
    /**
     * Bit 2 of this byte, which is shared with the bound-name thunk, marks the slot name as done.
     */
    private final VolatileByteRef flagRef;

    public final String resolveNameOf() {
        return this.owner.cachedNameOf(this.type, this.nameRef, this.flagRef);
    }

    @Override
    public final Object apply() {
        return resolveNameOf();
    }

    public TypeNameThunk(final LazyTypeNameFunction owner, final Types.Type type, final ObjectRef nameRef, final VolatileByteRef flagRef) {
        super();
        this.owner = owner;
        this.type = type;
        this.nameRef = nameRef;
        this.flagRef = flagRef;
    }
}
