/*
 * Zero-argument function that yields the left display name from
 * ShouldOptionEqualityCheck.getLeftName, passing the holder and flag byte it was built with, so
 * the name is computed on the first apply and reused afterwards.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class OptionLeftNameThunk extends AbstractFunction0 implements Serializable {
  private final ShouldOptionEqualityCheck owner;
  private final ObjectRef lazyName;
  private final VolatileByteRef lazyFlags;
  
  public final String evalLeftName() {
    return this.owner.getLeftName(this.lazyName, this.lazyFlags);
  }
  
  @Override
  public final Object apply() { return this.evalLeftName(); }
  
  public OptionLeftNameThunk(ShouldOptionEqualityCheck owner, ObjectRef lazyName, VolatileByteRef lazyFlags) {
    if (owner == null)
      throw new NullPointerException();
    this.owner = owner;
    this.lazyName = lazyName;
    this.lazyFlags = lazyFlags;
  }
}
