/*
 * Checks one pair of matching type arguments during the recursive `===` type check, for use with
 * `List.foreach` over the zipped argument lists. Each pair goes back into
 * `TripleEqualsChecker.reportComparison` as a nested comparison. The fields carry the enclosing
 * call's trees, outer types, cached name references, seen-set and flag byte, so every level of the
 * recursion shares one de-duplication set and one lazily computed pair of outer type names.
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

public final class NestedTypePairChecker2 extends AbstractFunction1 implements Serializable {
  /**
   * The pair holds the lhs type argument first and the rhs type argument second; a null pair
   * raises `MatchError`, as a failed pattern match does.
   */
  public final void checkPair(Tuple2 lhsRhsPair) {
    if (lhsRhsPair != null) {
      Types$Type lhsTypeBeingChecked = (Types$Type)lhsRhsPair._1();
      Types$Type rhsTypeBeingChecked = (Types$Type)lhsRhsPair._2();
      // The pair is always checked as nested; cooperation is allowed unless `isNestingExcluded`
      // finds the enclosing type `topType` among the configured excluded containers, so
      // `cooperationAllowed` is the negation of that test.
      checker.reportComparison(checker.normalizeType(lhsTypeBeingChecked), checker.normalizeType(rhsTypeBeingChecked), true,
           !checker.isNestingExcluded(settings.excludedContainers(), checker.normalizeType(topType), checker.normalizeType(lhsTypeBeingChecked)), application,
           settings, reporter, lhsTree, rhsTree, lhsType, rhsType, lhsTypeRef, rhsTypeRef, seenPairs,
           typeCache);
      BoxedUnit boxedUnit = BoxedUnit.UNIT;
    }
    else {
      throw new MatchError(lhsRhsPair);
    }
  }

  @Override
  public final Object apply(Object lhsRhsPair) {
    // Entry point called by `foreach` once per zipped pair; the result is always `BoxedUnit.UNIT`,
    // since only the reports matter.
    checkPair((Tuple2)lhsRhsPair);
    return BoxedUnit.UNIT;
  }

  public NestedTypePairChecker2(TripleEqualsChecker checker,
                         Trees$Apply application,
                         CheckerConfig settings,
                         ErrorReporter reporter,
                         Trees$Tree lhsTree,
                         Trees$Tree rhsTree,
                         Types$Type lhsType,
                         Types$Type rhsType,
                         ObjectRef lhsTypeRef,
                         ObjectRef rhsTypeRef,
                         AtomicReference seenPairs,
                         Types$Type topType,
                         VolatileByteRef typeCache)
  {
    super();
    // Only `checker` is null-checked, because every later call goes through it.
    if (checker == null)
      throw new NullPointerException();
    this.checker = checker;
    this.application = application;
    this.settings = settings;
    this.reporter = reporter;
    this.lhsTree = lhsTree;
    this.rhsTree = rhsTree;
    this.lhsType = lhsType;
    this.rhsType = rhsType;
    this.lhsTypeRef = lhsTypeRef;
    this.rhsTypeRef = rhsTypeRef;
    this.seenPairs = seenPairs;
    this.topType = topType;
    this.typeCache = typeCache;
  }

  private final TripleEqualsChecker checker;
  private final Trees$Apply application;
  private final CheckerConfig settings;
  private final ErrorReporter reporter;
  private final Trees$Tree lhsTree;
  private final Trees$Tree rhsTree;
  private final Types$Type lhsType;
  private final Types$Type rhsType;
  private final ObjectRef lhsTypeRef;
  private final ObjectRef rhsTypeRef;
  /**
   * Shared with the caller and with sibling checkers, so pairs already checked at any depth are
   * skipped.
   */
  private final AtomicReference seenPairs;
  /**
   * The lhs type of the level that created this checker, i.e. the container whose type arguments
   * are being paired.
   */
  private final Types$Type topType;
  /**
   * Bit 1 and bit 2 mark whether the outer lhs and rhs names in `lhsTypeRef`/`rhsTypeRef` are
   * already computed.
   */
  private final VolatileByteRef typeCache;
}
