/*
 * A serializable zero-argument function that produces a type name only when applied. Each call
 * forwards its captured type, cache cell and shared flag byte to resolver.cachedTypeNameAltTwo and
 * returns that result unchanged.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class LazyTypeNameAltTwo extends AbstractFunction0 implements Serializable {
  private final NameResolver resolver;
  private final Types$Type typeAltTwo;
  private final ObjectRef cacheAltTwo;
  private final VolatileByteRef flags;

  public final String compute() {
    return this.resolver.cachedTypeNameAltTwo(this.typeAltTwo, this.cacheAltTwo, this.flags);
  }

  @Override
  public final Object apply() {
    return this.compute();
  }

  /**
   * Construction fails with NullPointerException when resolver is null; the remaining three values
   * are kept exactly as passed, with no checks.
   */
  public LazyTypeNameAltTwo(final NameResolver resolver, final Types$Type typeAltTwo, final ObjectRef cacheAltTwo, final VolatileByteRef flags) {
    if (resolver == null) {
      throw new NullPointerException();
    } else {
      this.resolver = resolver;
      this.typeAltTwo = typeAltTwo;
      this.cacheAltTwo = cacheAltTwo;
      this.flags = flags;
    }
  }
}
