/*
 * Defers building the element type mismatch message until the reporting code invokes apply; the
 * message names the right operand type, the fixed method name contains and the container type.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction0;

/** Lazily builds the element type mismatch message for checkComparison. */
public final class ElementMismatchMessage extends AbstractFunction0 implements Serializable
{
  private final ArrayComparisonChecker checker;
  private final ComparisonOperands operands;

  public final String errorMessage()
  {
    // Formats anew on every call; unlike NestedCooperativeMessage, nothing here is cached.
    return Messages.instance.format(
      "elementTypeMismatchError",
      Predef$.MODULE$.wrapRefArray(new Object[]{
        checker.typeToString(operands.rightType()),
        "contains",
        checker.typeToString(operands.containerType())
      })
    );
  }

  @Override
  public final Object apply() { return errorMessage(); }

  public ElementMismatchMessage(ArrayComparisonChecker checker, ComparisonOperands operands)
  {
    this.checker  = checker;
    this.operands = operands;
  }
}
