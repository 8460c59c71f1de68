/*
 * A Scala function object that tests whether a JavaTypeGroup fits a pair of compiler types, with
 * apply boxing the result as a Boolean.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class TypeMatchFilter extends AbstractFunction1 implements Serializable {
  public final boolean matches(JavaTypeGroup typeGroup) {
    // The left type must match the group's left name. The right type must match the right name or,
    // when AnyVal is among its base types (baseTypeIndex is not negative), match "scala.Any";
    // every check uses the "equals" mode.
    return (this.rules.matchesType(this.lhsType, typeGroup.left(), "equals") && 
      (this.rules.matchesType(this.rhsType, typeGroup.right(), "equals") || (
      this.rhsType.baseTypeIndex(this.rules.global().definitions().AnyValClass()) >= 0 && this.rules
      .matchesType(this.rhsType, "scala.Any", "equals"))));
  }

  @Override
  public final Object apply(Object v1) {
    return BoxesRunTime.boxToBoolean(matches((JavaTypeGroup) v1));
  }

  private final ComparisonRules rules;

  private final Types$Type lhsType;

  private final Types$Type rhsType;

  public TypeMatchFilter(ComparisonRules rules, Types$Type lhsType, Types$Type rhsType) {
    if (rules == null)
      throw new NullPointerException(); 
    this.rules = rules;
    this.lhsType = lhsType;
    this.rhsType = rhsType;
  }
}
