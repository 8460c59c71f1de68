/*
 * Wraps a deferred call to ScalaTypeNamer.lazyName as a Scala Function0. The cell and flag are
 * passed through unchanged, so thunks built on the same pair share whatever lazyName keeps in
 * them.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class LazyNameThunk2 extends AbstractFunction0 implements Serializable {
  private final ScalaTypeNamer outer;
  
  private final ObjectRef cache;
  
  private final VolatileByteRef flag;
  
  public final String evaluate () {
    return outer.lazyName(cache,flag);
  }
  
  @Override
  public final Object apply () {
    return evaluate();
  }
  
  public LazyNameThunk2 (ScalaTypeNamer outer, ObjectRef cache, VolatileByteRef flag) {
    super();
    // A null outer fails here, at construction, rather than when the thunk is evaluated.
    if (outer == null) throw new NullPointerException();
    else this.outer = outer;
    this.cache = cache;
    this.flag = flag;
  }
}
