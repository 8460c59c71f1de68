/*
 * Zero-argument function that yields the right display name from
 * ShouldOptionEqualityCheck.getRightName. It carries the type to name as well as the holder and
 * flag byte, since the right type belongs to each checked tree rather than to the owner.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class OptionRightNameThunk extends AbstractFunction0 implements Serializable {
  private final ShouldOptionEqualityCheck owner;
  private final Types$Type type;
  private final ObjectRef lazyName;
  private final VolatileByteRef lazyFlags;
  
  public final String evalRightName() {
    return this.owner.getRightName(this.type, this.lazyName, this.lazyFlags);
  }
  
  @Override
  public final Object apply() { return this.evalRightName(); }
  
  public OptionRightNameThunk(ShouldOptionEqualityCheck owner, Types$Type type, ObjectRef lazyName, VolatileByteRef lazyFlags) {
    if (owner == null)
      throw new NullPointerException();
    this.owner = owner;
    this.type = type;
    this.lazyName = lazyName;
    this.lazyFlags = lazyFlags;
  }
}
