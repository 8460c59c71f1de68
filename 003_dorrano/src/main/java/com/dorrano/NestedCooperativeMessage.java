/*
 * Formats the preventNestedCooperativeError message from two strings supplied by the caller plus
 * type names drawn from the checker's caches. The ObjectRefs and cacheFlags are the ones created
 * in the originating checkComparison call, so repeated invocations reuse names that have already
 * been computed.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction2;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

/** Builds the nested cooperative equality message from the two given type names. */
public final class NestedCooperativeMessage extends AbstractFunction2 implements Serializable
{
  private final ArrayComparisonChecker checker;
  private final ComparisonOperands operands;
  private final ObjectRef leftName;
  private final ObjectRef rightName;
  private final VolatileByteRef cacheFlags;

  public final String nestedErrorMessage(String s1, String s2)
  {
    // The container name fills both the first and the fourth slot; the second lookup hits the
    // cache because bit 1 is already set by then.
    return Messages.instance.format(
      "preventNestedCooperativeError",
      Predef$.MODULE$.wrapRefArray(new Object[]{
        checker.getLeftName(operands, leftName, cacheFlags),
        checker.getRightName(operands, rightName, cacheFlags),
        checker.getMethodName(),
        checker.getLeftName(operands, leftName, cacheFlags),
        s1,
        s2
      })
    );
  }

  @Override
  public final Object apply(Object s1, Object s2)
  {
    return nestedErrorMessage((String) s1, (String) s2);
  }

  public NestedCooperativeMessage(
      ArrayComparisonChecker checker,
      ComparisonOperands operands,
      ObjectRef leftName,
      ObjectRef rightName,
      VolatileByteRef cacheFlags)
  {
    this.checker    = checker;
    this.operands   = operands;
    this.leftName   = leftName;
    this.rightName  = rightName;
    this.cacheFlags = cacheFlags;
  }
}
