/*
 * Lazy zero-argument function that builds the element-type mismatch message from the argument
 * type, the literal "contains" and the receiver type, matching the message checkComparison reports
 * in its final branch.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class ContainsErrorThunk extends AbstractFunction0 implements Serializable {
  private final ComparisonChecker3 comparer;
  private final LHSGenSeqTypeInfo comparison;
  /**
   * The text is rebuilt on every apply; nothing is cached.
   */
  public final String computeError () { return MessageBundle.messages.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[] { this.comparer.describeType(this.comparison.getRhsType()), "contains", this.comparer.describeType(this.comparison.getLhsType()) })); }
  
  @Override
  public final Object apply () { return this.computeError(); }
  
  public ContainsErrorThunk (ComparisonChecker3 comparer, LHSGenSeqTypeInfo comparison) {
    // Only comparer is null-checked; a null comparison is stored and fails only when the message
    // is built.
    if (comparer == null) {
      throw new NullPointerException();
    }
    this.comparer = comparer;
    this.comparison = comparison;
    
  }
}
