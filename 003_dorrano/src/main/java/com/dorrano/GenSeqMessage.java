/*
 * Zero-argument function that, only when apply is called, formats genSeqElementTypeMismatchError
 * from the right operand's type name and the left element type name; EqualsChecker passes it to
 * reportComparison as the message factory.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class GenSeqMessage extends AbstractFunction0 implements Serializable {
  private final EqualsChecker owner;
  private final EqualsArguments arguments;
  public final String genSeqMessage() {
    return Messages.INSTANCE.format("genSeqElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{owner.typeName(arguments.rightType()), owner.typeName(arguments.leftElementType())}));
  }
  @Override
  public final Object apply() {
    return genSeqMessage();
  }
  public GenSeqMessage(EqualsChecker checker, EqualsArguments arguments) {
    super();
    // A null checker fails at construction, not later inside apply.
    if (checker == null) {
      throw new NullPointerException();
    }
    owner = checker;
    this.arguments = arguments;
  }
}
