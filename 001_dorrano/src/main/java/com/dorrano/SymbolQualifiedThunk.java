/*
 * Defers the owning ListForeachFn's symbolSignature behind a zero-argument Scala function, handing
 * it the same ObjectRef and VolatileByteRef on every apply. Those boxes are stored by reference
 * and shared with the creator.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class SymbolQualifiedThunk extends AbstractFunction0 implements Serializable {
  private final ListForeachFn owner;
  private final ObjectRef nameRef;
  private final VolatileByteRef flagsRef;
  public final String computeSignature() {
    return this.owner.symbolSignature(this.nameRef, this.flagsRef);
  }
  @Override
  public final Object apply() {
    return this.computeSignature();
  }

  public SymbolQualifiedThunk(final ListForeachFn owner, final ObjectRef nameRef, final VolatileByteRef flagsRef) {
    super();
    // Fails fast with NullPointerException on a null owner.
    if (owner == null)
      throw new NullPointerException();
    this.owner = owner;
    this.nameRef = nameRef;
    this.flagsRef = flagsRef;
  }
}
