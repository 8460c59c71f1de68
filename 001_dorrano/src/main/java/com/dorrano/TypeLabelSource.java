/*
 * Produces the owning NameResolver's erasedTypeString for a captured Type on demand, packaged as a
 * zero-argument Scala function. The name and flag boxes are kept by reference, so writes through
 * them are shared.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class TypeLabelSource extends AbstractFunction0 implements Serializable {
  private final NameResolver owner;
  private final Types.Type type;
  private final ObjectRef nameRef;
  private final VolatileByteRef flagsRef;
  public final String computeLabel() {
    return this.owner.erasedTypeString(this.type, this.nameRef, this.flagsRef);
  }
  @Override
  public final Object apply() {
    return this.computeLabel();
  }

  public TypeLabelSource(final NameResolver owner, final Types.Type type, final ObjectRef nameRef, final VolatileByteRef flagsRef) {
    super();
    // A null owner throws NullPointerException immediately, not on a later apply.
    if (owner == null)
      throw new NullPointerException();
    this.owner = owner;
    this.type = type;
    this.nameRef = nameRef;
    this.flagsRef = flagsRef;
  }
}
