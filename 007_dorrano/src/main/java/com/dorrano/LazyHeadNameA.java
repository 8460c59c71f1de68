/*
 * Defers MatcherWordHandler.headNameD behind a zero-argument Scala function, so the expected
 * type's name is built only if apply runs.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class LazyHeadNameA extends AbstractFunction0 implements Serializable {
    private final MatcherWordHandler owner;
    private final ObjectRef cache;
    private final VolatileByteRef bitmap;

    /**
     * Uses bit 128 of the shared bitmap; the first call fills cache, and later calls only read it.
     */
    public final String compute() {
        return this.owner.headNameD(this.cache, this.bitmap);
    }

    @Override
    public final Object apply() {
        return this.compute();
    }

    public LazyHeadNameA(final MatcherWordHandler owner, final ObjectRef cache, final VolatileByteRef bitmap) {
        this.owner = owner;
        this.cache = cache;
        this.bitmap = bitmap;
    }
}
