/*
 * Predicate over a cooperative rule's name strings, used by SeqTypeContainsBothFilter. It is true
 * when a name equals the full name of the outer filter's second type symbol, for example
 * "scala.Long" when second is Long.
 */
package com.dorrano;

import java.util.Objects;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class SecondTypeNameEquals extends AbstractFunction1 implements Serializable
{

  public final boolean matchesSecondName(String arg)
  {
    // outer.second is read on each call, and Objects.equals gives false rather than throwing when
    // one side is null.
    return Objects.equals(outer.second.typeSymbol().fullNameString(),(String) arg);
  }

  @Override
  public final Object apply(Object arg)
  {
    return BoxesRunTime.boxToBoolean(matchesSecondName((String) arg));
  }

  public SecondTypeNameEquals(SeqTypeContainsBothFilter outer)
  {
    if (outer == null)
    {
      throw new NullPointerException();
    }

    this.outer = outer;
  }

  private final SeqTypeContainsBothFilter outer;
}
