/*
 * Two-argument function that formats preventNestedCooperativeError from the two type names it is
 * given plus the operand type names cached in the creating EqualsChecker. The names come from the
 * owner's leftName and rightName using the holders and bitmap shared with one checkEquals call, so
 * repeated applies compute each name only once.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction2;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class NestedCooperativeMessage2 extends AbstractFunction2 implements Serializable {
  private final EqualsChecker owner;
  private final EqualsArguments arguments;
  private final ObjectRef leftNameHolder;
  private final ObjectRef rightNameHolder;
  private final VolatileByteRef bitmap;
  public final String nestedMessage(String lhsType, String rhsType) {
    // Argument order is left name, right name, method name, left name again, then the two strings
    // passed in.
    return Messages.INSTANCE.format("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{owner.leftName(arguments, leftNameHolder, bitmap), owner.rightName(arguments, rightNameHolder, bitmap), owner.getMethodName(), owner.leftName(arguments, leftNameHolder, bitmap), lhsType, rhsType}));
  }
  @Override
  public final Object apply(Object v1, Object v2) {
    // Both arguments are cast to String, so a non-String argument throws ClassCastException.
    return nestedMessage((String) v1, (String) v2);
  }
  public NestedCooperativeMessage2(EqualsChecker checker, EqualsArguments arguments, ObjectRef leftNameHolder, ObjectRef rightNameHolder, VolatileByteRef bitmap) {
    super();
    if (checker == null) {
      throw new NullPointerException();
    }
    owner = checker;
    this.arguments = arguments;
    this.leftNameHolder = leftNameHolder;
    this.rightNameHolder = rightNameHolder;
    this.bitmap = bitmap;
  }
}
