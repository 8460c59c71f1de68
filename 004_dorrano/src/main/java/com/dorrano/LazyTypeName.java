/*
 * Wraps a type name as a zero-argument Scala function that defers the work to
 * SafeTypeChecker.cachedTypeName, so the name is built only when a message needs it. The cache and
 * flag refs are shared by every copy made for one definition, so repeated apply calls return the
 * same string.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class LazyTypeName extends AbstractFunction0 implements Serializable {

    @Override
    public final java.lang.Object apply() {
        return checker.cachedTypeName(type, cache, flag);
    }

    public LazyTypeName(SafeTypeChecker checker, Types$Type type, ObjectRef<String> cache, VolatileByteRef flag) {
        this.checker = checker;
        this.type = type;
        this.cache = cache;
        this.flag = flag;
    }

    private final SafeTypeChecker checker;
    private final Types$Type type;
    private final ObjectRef<String> cache;
    private final VolatileByteRef flag;

}
