/*
 * Two-argument function that builds the preventNestedCooperativeError message once the declared
 * left and right type strings are known. The operand names come from the owner's leftName and
 * rightName with the shared holders and flag byte, so each is computed at most once.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction2;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class NestedCooperativeMessage2 extends AbstractFunction2 implements Serializable {
  private final CheckerContext owner;
  private final TypePair types;
  private final ObjectRef leftTypeName;
  private final ObjectRef rightTypeName;
  private final VolatileByteRef lazyFlags;
  
  /**
   * Argument order is left name, right name, operator, left name again, then the two declared
   * types, the same order EqualityChecker2 uses for this key.
   */
  public final String buildNestedCooperativeMessage(String lhsDeclaredType, String rhsDeclaredType) {
    return Messages.INSTANCE.format("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.owner.leftName(this.types, this.leftTypeName, this.lazyFlags), this.owner.rightName(this.types, this.rightTypeName, this.lazyFlags), this.owner.operator(), this.owner.leftName(this.types, this.leftTypeName, this.lazyFlags), lhsDeclaredType, rhsDeclaredType}));
  }
  
  @Override
  public final Object apply(Object v1, Object v2) { return this.buildNestedCooperativeMessage((String)v1, (String)v2); }
  
  public NestedCooperativeMessage2(CheckerContext owner, TypePair types, ObjectRef leftTypeName, ObjectRef rightTypeName, VolatileByteRef lazyFlags) {
    if (owner == null)
      throw new NullPointerException();
    this.owner = owner;
    this.types = types;
    this.leftTypeName = leftTypeName;
    this.rightTypeName = rightTypeName;
    this.lazyFlags = lazyFlags;
  }
}
