/*
 * Scala predicate over compiler types that is true when a type's symbol equals the Option class
 * symbol from the owner's global definitions. apply casts its argument, delegates to isOption and
 * boxes the boolean.
 */
package com.dorrano;

import java.util.Objects;

import scala.Serializable;
import scala.reflect.internal.Definitions;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class OptionTypeMatcher extends AbstractFunction1 implements Serializable
{
  public final boolean isOption(Types$Type util)
  {
    return Objects.equals(util.typeSymbol(), ((Definitions)owner.global()).definitions().OptionClass());
  }

  @Override
  public final Object apply(Object util)
  {
    return BoxesRunTime.boxToBoolean(isOption((Types$Type) util));
  }

  /**
   * A null owner is rejected here because isOption reads the definitions through owner on every
   * call.
   */
  public OptionTypeMatcher(CheckerOps owner)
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
