/*
 * Wraps a later call to the owning ListForeachFn's symbolName as a zero-argument Scala function.
 * It keeps the ObjectRef and VolatileByteRef boxes themselves, so values written into them are
 * seen by every holder.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class ObjectNameThunk extends AbstractFunction0 implements Serializable {
  private final ListForeachFn owner;
  private final ObjectRef nameRef;
  private final VolatileByteRef flagsRef;
  public final String computeName() {
    return this.owner.symbolName(this.nameRef, this.flagsRef);
  }
  @Override
  public final Object apply() {
    return this.computeName();
  }

  public ObjectNameThunk(final ListForeachFn owner, final ObjectRef nameRef, final VolatileByteRef flagsRef) {
    super();
    // A null owner fails here, before the thunk can be passed on.
    if (owner == null)
      throw new NullPointerException();
    this.owner = owner;
    this.nameRef = nameRef;
    this.flagsRef = flagsRef;
  }
}
