/*
 * Visits one aligned pair of type arguments during a === check. Each pair is widened through
 * upperBoundWiden and checked again by TripleEqualsChecker.checkTypePair as a nested pair, so
 * checkTypePair and this function recurse into each other one type-argument level at a time. It
 * carries everything that recursion shares: the seen-set, both name caches, the flag byte and the
 * outermost types, so repeats are skipped and the outer names are described once.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class TypeArgPairChecker extends AbstractFunction1 implements Serializable {
  private final TripleEqualsChecker checker;
  private final Trees$Apply tree;
  private final ComparisonSettings settings;
  private final ErrorReporter reporterImpl;
  private final Trees$Tree lhs;
  private final Trees$Tree rhs;
  private final Types$Type lhsTypeAlt;
  private final Types$Type rhsTypeAlt;
  private final ObjectRef cachedTypeNameRef;
  private final ObjectRef cachedTypeNameAltRef;
  private final AtomicReference seen;
  /**
   * The enclosing level's left type, not the outermost one; it decides strictness for this pair.
   */
  private final Types$Type lhsType;
  private final VolatileByteRef bitmap;

  public final void checkPair(final Tuple2 pair) {
    if (pair != null) {
      Types$Type t1 = (Types$Type) pair._1();
      Types$Type t2 = (Types$Type) pair._2();
      // strict is the negation of existsArgMatching over nestedCooperativeTypes, given the widened
      // enclosing left type and the widened left argument. When that matches, a cooperative pair
      // at this level is reported with preventNestedCooperativeError instead of being accepted.
      this.checker.checkTypePair(this.checker.upperBoundWiden(t1), this.checker.upperBoundWiden(t2), true, !this.checker.existsArgMatching(this.settings.nestedCooperativeTypes(), this.checker.upperBoundWiden(this.lhsType), this.checker.upperBoundWiden(t1)), this.tree, this.settings, this.reporterImpl, this.lhs, this.rhs, this.lhsTypeAlt, this.rhsTypeAlt, this.cachedTypeNameRef, this.cachedTypeNameAltRef, this.seen, this.bitmap);
    } else {
      // A null pair ends in MatchError.
      throw new MatchError(pair);
    }
  }

  @Override
  public final Object apply(final Object pair) {
    // The result is the boxed unit, since the calling foreach discards it.
    this.checkPair((Tuple2) pair);
    return BoxedUnit.UNIT;
  }

  public TypeArgPairChecker(final TripleEqualsChecker checker, final Trees$Apply tree, final ComparisonSettings settings, final ErrorReporter reporterImpl, final Trees$Tree lhs, final Trees$Tree rhs, final Types$Type lhsTypeAlt, final Types$Type rhsTypeAlt, final ObjectRef cachedTypeNameRef, final ObjectRef cachedTypeNameAltRef, final AtomicReference seen, final Types$Type lhsType, final VolatileByteRef bitmap) {
    // Only the checker is required to be non-null; every other capture is stored as given.
    if (checker == null) {
      throw new NullPointerException();
    } else {
      this.checker = checker;
      this.tree = tree;
      this.settings = settings;
      this.reporterImpl = reporterImpl;
      this.lhs = lhs;
      this.rhs = rhs;
      this.lhsTypeAlt = lhsTypeAlt;
      this.rhsTypeAlt = rhsTypeAlt;
      this.cachedTypeNameRef = cachedTypeNameRef;
      this.cachedTypeNameAltRef = cachedTypeNameAltRef;
      this.seen = seen;
      this.lhsType = lhsType;
      this.bitmap = bitmap;
    }
  }
}
