/*
 * Predicate over MemberInfo values for use in Scala collection calls: apply casts its argument and
 * boxes the boolean from matchesMember. A member matches when the owning CheckerOps accepts the
 * left type against the member's name and the right type against the member's owner name, both
 * checked for the method equals.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Definitions;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ExistsArgMatcher extends AbstractFunction1 implements Serializable {
  private final CheckerOps owner;
  private final Types.Type leftType;
  private final Types.Type rightType;
  public final boolean matchesMember(final MemberInfo member) {
    boolean result;
    if (this.owner.isExpectedMethod(this.leftType, member.getName(), "equals"))
      if (this.owner.isExpectedMethod(this.rightType, member.getOwnerName(), "equals"))
        result = true;
      else if (this.rightType.baseTypeIndex(((Definitions.DefinitionsClass) ((Definitions) this.owner.global()).definitions()).AnyValClass()) >= 0 && this.owner.isExpectedMethod(this.rightType, "scala.Any", "equals"))
        result = true;
      else
        result = false;
    else
      result = false;
    return result;
  }
  @Override
  public final Object apply(final Object member) {
    return BoxesRunTime.boxToBoolean(this.matchesMember((MemberInfo)member));
  }

  public ExistsArgMatcher(final CheckerOps owner, final Types.Type leftType, final Types.Type rightType) {
    super();
    if (owner == null)
      throw new NullPointerException();
    this.owner = owner;
    this.leftType = leftType;
    this.rightType = rightType;
  }
}
