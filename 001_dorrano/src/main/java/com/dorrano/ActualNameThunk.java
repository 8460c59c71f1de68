/*
 * Defers a call to resolver.actualName for one type until the function is applied, so the cost of
 * producing the name is paid only if a caller asks for it. Each apply or evaluate call forwards
 * the same type, holder and flag objects.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class ActualNameThunk
        extends AbstractFunction0 implements Serializable {
    private final NameResolver resolver;
    private final Types$Type type;
    /**
     * The holder and flag are shared references, so anything resolver stores in them stays visible
     * to later evaluations of this thunk.
     */
    private final ObjectRef ref;
    private final VolatileByteRef flag;

    public final String evaluate() {
        return resolver.actualName(type, ref, flag);
    }

    @Override
    public final Object apply() {
        return evaluate();
    }

    public ActualNameThunk(NameResolver resolver, Types$Type type, ObjectRef ref, VolatileByteRef flag) {
        super();
        // Only resolver is checked: evaluate would otherwise fail only when the thunk is applied.
        // The type, holder and flag may be null here.
        if (resolver == null) {
            throw new NullPointerException();
        } else {
            this.resolver = resolver;
            this.type = type;
            this.ref = ref;
            this.flag = flag;
        }
    }
}
