/*
 * Compares one pair of type arguments per call, as a Scala Function1 over (left type, right type)
 * tuples. Everything except the two types is fixed at construction. Every pair is therefore
 * reported to compareTypes with the same trees, names, name thunks, Apply tree, context, reporter
 * and visited reference.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class TypeArgComparer extends AbstractFunction1 implements Serializable {
  private final ApplyChecker2 differ;
  private final Trees.Apply applyTree;
  private final ConfigState context;
  private final ErrorReporter options;
  private final AtomicReference visited;
  private final Types.Type expectedType;
  private final Trees.Tree leftTree;
  private final Trees.Tree rightTree;
  private final String leftName;
  private final String rightName;
  private final Function0 leftNameThunk;
  private final Function0 rightNameThunk;

  public final void compareTypePair(final Tuple2 pair) {
    if (pair != null) {
      final Types.Type leftTy2 = (Types.Type)pair._1();
      final Types.Type rightTy2 = (Types.Type)pair._2();
      // Both types are normalized before they are compared. The fourth argument is true only when
      // matchesGroup finds no match for the context's type group, the normalized expected type and
      // the normalized left type. The left type thus decides that flag, and the right type plays
      // no part in it.
      this.differ.compareTypes(this.differ.normalizeType(leftTy2), this.differ.normalizeType(rightTy2), true, !this.differ.matchesGroup(this.context.typeGroup(), this.differ.normalizeType(this.expectedType), this.differ.normalizeType(leftTy2)), this.leftTree, this.rightTree, this.leftName, this.rightName, this.leftNameThunk, this.rightNameThunk, this.applyTree, this.context, this.options, this.visited);
      return;
    }
    // A null pair ends in MatchError rather than being skipped.
    throw new MatchError(pair);
  }

  @Override
  public final Object apply(final Object v1) {
    // Any argument that is not a Tuple2 fails here with ClassCastException, before the null check
    // is reached.
    this.compareTypePair((Tuple2)v1);
    return BoxedUnit.UNIT;
  }

  public TypeArgComparer(final ApplyChecker2 differ, final Trees.Apply applyTree, final ConfigState context, final ErrorReporter options, final AtomicReference visited, final Types.Type expectedType, final Trees.Tree leftTree, final Trees.Tree rightTree, final String leftName, final String rightName, final Function0 leftNameThunk, final Function0 rightNameThunk) {
    super();
    this.differ = differ;
    this.applyTree = applyTree;
    this.context = context;
    this.options = options;
    this.visited = visited;
    this.expectedType = expectedType;
    this.leftTree = leftTree;
    this.rightTree = rightTree;
    this.leftName = leftName;
    this.rightName = rightName;
    this.leftNameThunk = leftNameThunk;
    this.rightNameThunk = rightNameThunk;
  }
}
