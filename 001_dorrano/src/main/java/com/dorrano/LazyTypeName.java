/*
 * A serializable zero-argument function that defers producing a type's name until it is applied.
 * Each call hands the captured type, cache cell and flag byte to resolver.cachedTypeName.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class LazyTypeName extends AbstractFunction0 implements Serializable {
  private final NameResolver resolver;
  private final Types$Type type;
  private final ObjectRef cache;
  private final VolatileByteRef flags;

  public final String compute() {
    return this.resolver.cachedTypeName(this.type, this.cache, this.flags);
  }

  @Override
  public final Object apply() {
    return this.compute();
  }

  /**
   * A null resolver is refused at once with NullPointerException; the other three captures are not
   * checked here and are passed on as given.
   */
  public LazyTypeName(final NameResolver resolver, final Types$Type type, final ObjectRef cache, final VolatileByteRef flags) {
    if (resolver == null) {
      throw new NullPointerException();
    } else {
      this.resolver = resolver;
      this.type = type;
      this.cache = cache;
      this.flags = flags;
    }
  }
}
