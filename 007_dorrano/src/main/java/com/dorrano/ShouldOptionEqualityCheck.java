/*
 * Function applied to each right-hand operand tree: it asks the owner for the type contained in
 * the tree's resolved type and, only when there is one, checks the stored rightType field against
 * that inner type through checkShouldOperands. Display names are filled lazily through getLeftName
 * and getRightName, using bits 1 and 2 of a flag byte under a lock on this instance, so each is
 * computed at most once per tree.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class ShouldOptionEqualityCheck extends AbstractFunction1 implements Serializable {
  private final ApplyChecker2 owner;
  private final Trees$Apply apply;
  private final ConfigState settings;
  private final ErrorReporter reporter;
  private final AtomicReference visited;
  private final Trees$Tree tree;
  private final Names$Name operatorName;
  private final Types$Type leftType;
  private final Types$Type rightType;
  
  public final void checkOptionTree(Trees$Tree tree) {
    VolatileByteRef lazyFlags = VolatileByteRef.create((byte) 0);
    Types$Type rightType = this.owner.resolvedType(tree.tpe());
    // containedType returns None for types without an inner type; such trees are skipped with no
    // check and no report.
    Option innerTypeOpt = this.owner.containedType(rightType);
    if ((innerTypeOpt instanceof Some)) {
      Types$Type innerType = (Types$Type)((Some)innerTypeOpt).x();
      // Holders exist only for trees that are actually checked; the flag byte above starts at zero
      // for each tree.
      ObjectRef leftName = ObjectRef.zero();
      ObjectRef rightName = ObjectRef.zero();
      // The comparison uses the inner type, but the right name thunk gets the outer resolved type,
      // so messages name the whole operand type.
      this.owner.checkShouldOperands(this.rightType, innerType, false, true, this.tree, tree, "should", this.operatorName.decoded(), new OptionLeftNameThunk(this, leftName, lazyFlags), new OptionRightNameThunk(this, rightType, rightName, lazyFlags), this.apply, this.settings, this.reporter, this.visited);
      BoxedUnit localBoxedUnit = BoxedUnit.UNIT;
    }
    else
    {
      BoxedUnit localBoxedUnit = BoxedUnit.UNIT;
    }
  }
  
  @Override
  public final Object apply(Object v1) { this.checkOptionTree((Trees$Tree)v1); return BoxedUnit.UNIT; }
  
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
  
  public final String getLeftName(ObjectRef leftName, VolatileByteRef lazyFlags) {
    // The fast path returns the held name once bit 1 is set; otherwise computeLeftName tests it
    // again under the lock.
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
  
  public ShouldOptionEqualityCheck(ApplyChecker2 owner, Trees$Apply apply, ConfigState settings, ErrorReporter reporter, AtomicReference visited, Trees$Tree tree, Names$Name operatorName, Types$Type left, Types$Type right)
  {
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
