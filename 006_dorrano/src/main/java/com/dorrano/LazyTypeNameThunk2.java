/*
 * Defers TreeNameEmitter.typeNameOf for the argument's normalized type, so its string is built
 * only when checkTypePair evaluates the thunk. The emitter stores the string in the shared cell
 * and sets bit 2 of the shared flag, so later evaluations reuse the string.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class LazyTypeNameThunk2 extends AbstractFunction0 implements Serializable {
  private final TreeNameEmitter outer;
  
  private final Types$Type type;
  
  private final ObjectRef cache;
  
  private final VolatileByteRef flag;
  
  public final String evaluate () {
    return outer.typeNameOf(type,cache,flag);
  }
  
  @Override
  public final Object apply () {
    return evaluate();
  }
  
  public LazyTypeNameThunk2 (TreeNameEmitter outer, Types$Type type, ObjectRef cache, VolatileByteRef flag) {
    super();
    // The outer emitter is checked for null, but the type, cell and flag may be null.
    if (outer == null) throw new NullPointerException();
    else this.outer = outer;
    this.type = type;
    this.cache = cache;
    this.flag = flag;
  }
}
