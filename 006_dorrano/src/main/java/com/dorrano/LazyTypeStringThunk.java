/*
 * Defers ScalaTypeNamer.lazyTypeString for one captured type behind a Scala Function0, so the work
 * runs only when apply or evaluate is called. The type, cell and flag are passed through
 * unchanged, so thunks sharing one cell and flag share lazyTypeString's stored state.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class LazyTypeStringThunk extends AbstractFunction0 implements Serializable {
  private final ScalaTypeNamer outer;
  
  private final Types$Type type;
  
  private final ObjectRef cache;
  
  private final VolatileByteRef flag;
  
  public final String evaluate () {
    return outer.lazyTypeString(type,cache,flag);
  }
  
  @Override
  public final Object apply () {
    return evaluate();
  }
  
  public LazyTypeStringThunk (ScalaTypeNamer outer, Types$Type type, ObjectRef cache, VolatileByteRef flag) {
    super();
    // The outer namer is checked for null, but the type, cell and flag may be null.
    if (outer == null) throw new NullPointerException();
    else this.outer = outer;
    this.type = type;
    this.cache = cache;
    this.flag = flag;
  }
}
