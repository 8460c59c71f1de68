/*
 * Scala predicate over compiler types that is true when a type's symbol equals the AnyVal class
 * symbol from the owner's global definitions. apply casts its argument, delegates to isAnyVal and
 * boxes the boolean.
 */
package com.dorrano;

import java.util.Objects;

import scala.Serializable;
import scala.reflect.internal.Definitions;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class AnyValTypeMatcher extends AbstractFunction1 implements Serializable
{
  public final boolean isAnyVal(Types$Type util)
  {
    return Objects.equals(util.typeSymbol(), ((Definitions)owner.global()).definitions().AnyValClass());
  }

  @Override
  public final Object apply(Object util)
  {
    return BoxesRunTime.boxToBoolean(isAnyVal((Types$Type) util));
  }

  /**
   * A null owner is rejected here because isAnyVal reads the definitions through owner on every
   * call.
   */
  public AnyValTypeMatcher(CheckerOps owner)
  {
    if (owner == null)
    {
      throw new NullPointerException();
    }
    else
    {
      this.owner = owner;
    }   
  }

  private final CheckerOps owner;
}
