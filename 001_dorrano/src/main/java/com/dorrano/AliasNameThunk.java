/*
 * Defers the owning NameResolver's stringClassType as a zero-argument Scala function. Nothing runs
 * at construction, and each apply or computeName call reruns it with the same shared reference
 * boxes.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class AliasNameThunk extends AbstractFunction0 implements Serializable {
  private final NameResolver owner;
  private final ObjectRef nameRef;
  private final VolatileByteRef flagsRef;
  public final String computeName() {
    return this.owner.stringClassType(this.nameRef, this.flagsRef);
  }
  @Override
  public final Object apply() {
    return this.computeName();
  }

  public AliasNameThunk(final NameResolver owner, final ObjectRef nameRef, final VolatileByteRef flagsRef) {
    super();
    // Only the owner is null-checked; the reference boxes are stored as given.
    if (owner == null)
      throw new NullPointerException();
    this.owner = owner;
    this.nameRef = nameRef;
    this.flagsRef = flagsRef;
  }
}
