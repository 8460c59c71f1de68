/*
 * Zero-argument function that yields the right display name from ShouldEqualityCheck.getRightName.
 * It carries the type to name along with the holder and flag byte, because that type is resolved
 * per checked tree rather than stored in the owner.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class RightNameThunk extends AbstractFunction0 implements Serializable {
  private final ShouldEqualityCheck owner;
  private final Types$Type type;
  private final ObjectRef lazyName;
  private final VolatileByteRef lazyFlags;
  
  public final String evalRightName() {
    return this.owner.getRightName(this.type, this.lazyName, this.lazyFlags);
  }
  
  @Override
  public final Object apply() { return this.evalRightName(); }
  
  public RightNameThunk(ShouldEqualityCheck owner, Types$Type type, ObjectRef lazyName, VolatileByteRef lazyFlags) {
    if (owner == null)
      throw new NullPointerException();
    this.owner = owner;
    this.type = type;
    this.lazyName = lazyName;
    this.lazyFlags = lazyFlags;
  }
}
