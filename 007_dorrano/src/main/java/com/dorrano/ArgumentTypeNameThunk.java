/*
 * Wraps one call to the differ's cachedArgumentTypeName as a Scala Function0, so no name is
 * produced when the thunk is built, only when apply is invoked.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class ArgumentTypeNameThunk extends AbstractFunction0 implements Serializable {
  private final ApplyChecker2 differ;
  private final Types.Type type;
  private final ObjectRef nameRef;
  /**
   * The holder and flag byte are kept by reference, not copied, so anything the differ writes into
   * them is also seen by whoever created them.
   */
  private final VolatileByteRef flagRef;

  public final String resolveArgumentTypeName() {
    return this.differ.cachedArgumentTypeName(this.type, this.nameRef, this.flagRef);
  }

  @Override
  public final Object apply() {
    // Returns the String as Object to satisfy Function0; every call goes through the differ again.
    return this.resolveArgumentTypeName();
  }

  public ArgumentTypeNameThunk(final ApplyChecker2 differ, final Types.Type type, final ObjectRef nameRef, final VolatileByteRef flagRef) {
    super();
    this.differ = differ;
    this.type = type;
    this.nameRef = nameRef;
    this.flagRef = flagRef;
  }
}
