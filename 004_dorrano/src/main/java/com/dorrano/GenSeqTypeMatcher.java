/*
 * Scala predicate that reports, as a boxed Boolean, whether a compiler type's symbol has the full
 * name scala.collection.GenSeq.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GenSeqTypeMatcher extends AbstractFunction1 implements Serializable
{
  @Override
  public final Object apply(Object type)
  {
    Types$Type localType = (Types$Type)type;

    // A null full name gives false instead of throwing.
    String str1 = localType.typeSymbol().fullNameString();String str2 = "scala.collection.GenSeq";return BoxesRunTime.boxToBoolean((str1 != null) && (str1.equals(str2)));
  }
}
