/*
 * Defers MatcherWordHandler.typeNameE for one captured type behind a zero-argument Scala function,
 * so the name is produced only when apply is invoked.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class LazyTypeNameB extends AbstractFunction0 implements Serializable {
    private final MatcherWordHandler evaluate;
    private final Types.Type type;
    private final ObjectRef cache;
    private final VolatileByteRef bitmap;

    /**
     * Flag bit 1 of bitmap guards cache: the first call stores the helper's name for type, and
     * later calls return the stored string.
     */
    public final String compute() {
        return this.evaluate.typeNameE(this.type, this.cache, this.bitmap);
    }

    @Override
    public final Object apply() {
        return this.compute();
    }

    public LazyTypeNameB(final MatcherWordHandler evaluate, final Types.Type type, final ObjectRef cache, final VolatileByteRef bitmap) {
        this.evaluate = evaluate;
        this.type = type;
        this.cache = cache;
        this.bitmap = bitmap;
    }
}
