/*
 * Wraps a deferred call to TreeNameEmitter.nameOf as a Scala Function0, so the expected type's
 * string is built only when the thunk is evaluated. The cell and flag are shared with the emitter,
 * which fills the cell once under bit 1 and returns the cached string afterwards.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class LazyDecodedNameThunk extends AbstractFunction0 implements Serializable {
  private final TreeNameEmitter outer;
  
  private final ObjectRef cache;
  
  private final VolatileByteRef flag;
  
  public final String evaluate () {
    return outer.nameOf(cache,flag);
  }
  
  @Override
  public final Object apply () {
    return evaluate();
  }
  
  public LazyDecodedNameThunk (TreeNameEmitter outer, ObjectRef cache, VolatileByteRef flag) {
    super();
    // Only the outer reference is required; a null cell or flag fails later, inside nameOf.
    if (outer == null) throw new NullPointerException();
    else this.outer = outer;
    this.cache = cache;
    this.flag = flag;
  }
}
