/*
 * Wraps a deferred NameResolver.detail call for one type. The shared ObjectRef and VolatileByteRef
 * go to the resolver unchanged, so state in them is visible to every holder of the same
 * references.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class DetailThunk extends AbstractFunction0 implements Serializable {
  private final NameResolver checker;
  private final Types$Type tpe;
  private final ObjectRef nameRef;
  private final VolatileByteRef nameFlag;
  /**
   * Each apply repeats the call; any reuse of earlier results depends on the resolver.
   */
  public final String computeDetail () { return this.checker.detail(this.tpe, this.nameRef, this.nameFlag); }
  
  @Override
  public final Object apply () { return this.computeDetail(); }
  
  public DetailThunk (NameResolver checker, Types$Type tpe, ObjectRef nameRef, VolatileByteRef nameFlag) {
    // Null checker is refused; the other arguments are kept as passed.
    if (checker == null) {
      throw new NullPointerException();
    }
    this.checker = checker;
    this.tpe = tpe;
    this.nameRef = nameRef;
    this.nameFlag = nameFlag;
    
  }
}
