/*
 * Deferred builder for the "genSeqElementTypeMismatchError" message: apply() formats it from the
 * display names the owning CheckerContext gives for the first and second types of the pair, so the
 * text is built only when the function is called.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class ElementTypeMismatchMessage extends AbstractFunction0 implements Serializable {
  private final CheckerContext owner;
  private final TypePair types;
  
  public final String buildMismatchMessage() {
    return Messages.INSTANCE.format("genSeqElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{this.owner.typeDisplayName(this.types.first()), this.owner.typeDisplayName(this.types.second())}));
  }
  
  @Override
  public final Object apply() { return this.buildMismatchMessage(); }
  
  public ElementTypeMismatchMessage(CheckerContext owner, TypePair types) {
    // A null owner fails here at construction rather than later inside apply().
    if (owner == null)
      throw new NullPointerException();
    this.owner = owner;
    this.types = types;
  }
}
