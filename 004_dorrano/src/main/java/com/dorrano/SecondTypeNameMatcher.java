/*
 * Scala predicate over a type name: it answers, as a boxed Boolean, whether the full name of the
 * pair's second type symbol equals the given String.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class SecondTypeNameMatcher extends AbstractFunction1 implements Serializable
{
  private final TypePair pair;

  @Override
  public final Object apply(Object arg11)
  {
    SecondTypeNameMatcher localSecondTypeNameMatcher = this;

    String str1 = this.pair.second.typeSymbol().fullNameString();
    // A null full name matches only a null argument, and a non-String argument fails the cast.
    String str2 = (String)arg11;return BoxesRunTime.boxToBoolean(str1 == null ? str2 == null : str1.equals(str2));
  }

  public SecondTypeNameMatcher(TypePair pair)
  {
    if (pair == null) {
      throw new NullPointerException();
    }
    this.pair = pair;
  }
}
