/*
 * A serializable zero-argument function that defers fetching a type name until it is applied. Each
 * apply passes its captured type, cache cell and flag byte to resolver.cachedTypeNameAlt and
 * returns that string.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class LazyTypeNameAlt extends AbstractFunction0 implements Serializable {
  private final NameResolver resolver;
  private final Types$Type typeAlt;
  private final ObjectRef cacheAlt;
  private final VolatileByteRef flags;

  public final String compute() {
    return this.resolver.cachedTypeNameAlt(this.typeAlt, this.cacheAlt, this.flags);
  }

  @Override
  public final Object apply() {
    return this.compute();
  }

  /**
   * Only the resolver is guarded against null, with an immediate NullPointerException; the type,
   * cache cell and flag byte are stored without checks.
   */
  public LazyTypeNameAlt(final NameResolver resolver, final Types$Type typeAlt, final ObjectRef cacheAlt, final VolatileByteRef flags) {
    if (resolver == null) {
      throw new NullPointerException();
    } else {
      this.resolver = resolver;
      this.typeAlt = typeAlt;
      this.cacheAlt = cacheAlt;
      this.flags = flags;
    }
  }
}
