/*
 * Scala predicate over a TypeRule: it holds a left and a right compiler type and answers whether
 * the rule's left name fits the left type and its right name fits the right type, each checked
 * through the context's matchesName with "equals".
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class MemberTypeCompatibilityCheck extends AbstractFunction1 implements Serializable
{
  private final AnalyzerContext context;
  private final Types$Type left;
  private final Types$Type right;

  @Override
  public final Object apply(Object arg11)
  {
    TypeRule localTypeRule = (TypeRule)arg11;

    MemberTypeCompatibilityCheck localMemberTypeCompatibilityCheck = this;

    // The right side also matches "scala.Any" when it is a value type (derives from AnyVal).
    return BoxesRunTime.boxToBoolean((this.context.matchesName(this.left, localTypeRule.getLeftName(), "equals")) && (((this.context.matchesName(this.right, localTypeRule.getRightName(), "equals")) || ((this.right.baseTypeIndex(this.context.global().definitions().AnyValClass()) >= 0) && (this.context.matchesName(this.right, "scala.Any", "equals"))))));
  }

  public MemberTypeCompatibilityCheck(AnalyzerContext context, Types$Type left, Types$Type right)
  {
    if (context == null) {
      throw new NullPointerException();
    }
    this.context = context;
    this.left = left;
    this.right = right;
  }
}
