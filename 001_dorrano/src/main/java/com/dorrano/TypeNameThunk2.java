/*
 * Defers the owning ListForeachFn's typeName for a captured Type behind the Function0 interface,
 * so callers receive the string only when they call apply or computeName. Each call reruns
 * typeName with the same reference boxes.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class TypeNameThunk2 extends AbstractFunction0 implements Serializable {
  private final ListForeachFn owner;
  private final Types.Type type;
  private final ObjectRef nameRef;
  private final VolatileByteRef flagsRef;
  public final String computeName() {
    return this.owner.typeName(this.type, this.nameRef, this.flagsRef);
  }
  @Override
  public final Object apply() {
    return this.computeName();
  }

  public TypeNameThunk2(final ListForeachFn owner, final Types.Type type, final ObjectRef nameRef, final VolatileByteRef flagsRef) {
    super();
    // Rejects a null owner up front.
    if (owner == null)
      throw new NullPointerException();
    this.owner = owner;
    this.type = type;
    this.nameRef = nameRef;
    this.flagsRef = flagsRef;
  }
}
