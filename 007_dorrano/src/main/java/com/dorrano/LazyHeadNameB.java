/*
 * Defers MatcherWordHandler.headNameE behind a zero-argument Scala function, so the expected
 * type's name is built only if apply runs.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class LazyHeadNameB extends AbstractFunction0 implements Serializable {
    private final MatcherWordHandler evaluate;
    private final ObjectRef cache;
    private final VolatileByteRef bitmap;

    /**
     * Uses bit 2 of the shared bitmap, so the first call fills cache and later calls only read it.
     */
    public final String compute() {
        return this.evaluate.headNameE(this.cache, this.bitmap);
    }

    @Override
    public final Object apply() {
        return this.compute();
    }

    public LazyHeadNameB(final MatcherWordHandler evaluate, final ObjectRef cache, final VolatileByteRef bitmap) {
        this.evaluate = evaluate;
        this.cache = cache;
        this.bitmap = bitmap;
    }
}
