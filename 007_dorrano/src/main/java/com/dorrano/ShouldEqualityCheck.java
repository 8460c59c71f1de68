/*
 * Function applied to each right-hand operand tree: it resolves the tree's type and passes it to
 * the owner's checkShouldOperands, together with "should", the decoded operator name, the stored
 * context and lazily evaluated name thunks. The names come through getLeftName and getRightName,
 * which use bit 1 and bit 2 of a per-tree flag byte and lock this instance, so each name is built
 * at most once per tree. The visited set is shared across all trees.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Serializable;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class ShouldEqualityCheck extends AbstractFunction1 implements Serializable {
  private final ApplyChecker2 owner;
  private final Trees$Apply apply;
  private final ConfigState settings;
  private final ErrorReporter reporter;
  private final AtomicReference visited;
  private final Trees$Tree tree;
  private final Names$Name operatorName;
  private final Types$Type leftType;
  private final Types$Type rightType;
  
  public final void checkTree(Trees$Tree tree) {
    // Fresh holders and flags for each tree, so names computed for one tree never leak into the
    // next.
    ObjectRef leftName = ObjectRef.zero();
    ObjectRef rightName = ObjectRef.zero();
    VolatileByteRef lazyFlags = VolatileByteRef.create((byte) 0);
    // The stored rightType field goes in as the first compared type and this tree's resolved type
    // as the second; the message names come from the leftType field and this resolved type.
    Types$Type rightType = this.owner.resolvedType(tree.tpe());
    this.owner.checkShouldOperands(this.rightType, rightType, false, true, this.tree, tree, "should", this.operatorName.decoded(), new LeftNameThunk(this, leftName, lazyFlags), new RightNameThunk(this, rightType, rightName, lazyFlags), this.apply, this.settings, this.reporter, this.visited);
  }
  
  @Override
  public final Object apply(Object v1) { this.checkTree((Trees$Tree)v1); return BoxedUnit.UNIT; }
  
  private final String computeLeftName(ObjectRef leftName, VolatileByteRef lazyFlags) {
    synchronized (this) {
      if ((byte) (lazyFlags.elem & 1) == 0) {
        leftName.elem = this.owner.displayName(this.leftType);
        lazyFlags.elem |= 1;
      }
      BoxedUnit localBoxedUnit = BoxedUnit.UNIT;
    }
    return (String) leftName.elem;
  }
  
  /**
   * Unlocked fast path; when bit 1 is clear, computeLeftName tests it again under the lock before
   * filling the holder.
   */
  public final String getLeftName(ObjectRef leftName, VolatileByteRef lazyFlags) {
    return (byte) (lazyFlags.elem & 1) == 0 ? computeLeftName(leftName, lazyFlags) : (String) leftName.elem;
  }
  
  private final String computeRightName(Types$Type rightType, ObjectRef rightName, VolatileByteRef lazyFlags) {
    synchronized (this) {
      if ((byte) (lazyFlags.elem & 2) == 0) {
        rightName.elem = this.owner.displayName(rightType);
        lazyFlags.elem |= 2;
      }
      BoxedUnit localBoxedUnit = BoxedUnit.UNIT;
    }
    return (String) rightName.elem;
  }
  
  public final String getRightName(Types$Type rightType, ObjectRef rightName, VolatileByteRef lazyFlags) {
    return (byte) (lazyFlags.elem & 2) == 0 ? computeRightName(rightType, rightName, lazyFlags) : (String) rightName.elem;
  }
  
  public ShouldEqualityCheck(ApplyChecker2 owner, Trees$Apply apply, ConfigState settings, ErrorReporter reporter, AtomicReference visited, Trees$Tree tree, Names$Name operatorName, Types$Type left, Types$Type right) {
    if (owner == null)
      throw new NullPointerException();
    this.owner = owner;
    this.apply = apply;
    this.settings = settings;
    this.reporter = reporter;
    this.visited = visited;
    this.tree = tree;
    this.operatorName = operatorName;
    this.leftType = left;
    this.rightType = right;
  }
}
