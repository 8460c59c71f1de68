/*
 * Two-argument message builder that checkComparison hands to checkBounds. Given two strings, it
 * formats preventNestedCooperativeError from the left type name, the right type name, the
 * operator, the left name again and the two strings. Both names come from the checker's once-only
 * getters, sharing refs and flags with the call that created it.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction2;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class NestedCooperativeErrorFn extends AbstractFunction2 implements Serializable {
  private final ComparisonChecker3 comparer;
  private final LHSGenSeqTypeInfo comparison;
  private final ObjectRef leftNameRef;
  private final ObjectRef rightNameRef;
  private final VolatileByteRef nameFlag;
  /**
   * The left name is requested twice, but the second request only reads the value cached by the
   * first.
   */
  public final String buildNestedError (String text1, String text2) { return MessageBundle.messages.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[] { this.comparer.leftTypeName(this.comparison, this.leftNameRef, this.nameFlag), this.comparer.rightTypeName(this.comparison, this.rightNameRef, this.nameFlag), this.comparer.sourceName(), this.comparer.leftTypeName(this.comparison, this.leftNameRef, this.nameFlag), text1, text2 })); }
  
  /**
   * Both arguments are cast to String, so a non-String argument fails with ClassCastException.
   */
  @Override
  public final Object apply (Object v1, Object v2) { return this.buildNestedError((String)v1, (String)v2); }
  
  public NestedCooperativeErrorFn (ComparisonChecker3 comparer, LHSGenSeqTypeInfo comparison, ObjectRef leftNameRef, ObjectRef rightNameRef, VolatileByteRef nameFlag) {
    // Only comparer is null-checked; the refs and flag byte must be the ones created by the same
    // checkComparison call.
    if (comparer == null) {
      throw new NullPointerException();
    }
    this.comparer = comparer;
    this.comparison = comparison;
    this.leftNameRef = leftNameRef;
    this.rightNameRef = rightNameRef;
    this.nameFlag = nameFlag;
    
  }
}
