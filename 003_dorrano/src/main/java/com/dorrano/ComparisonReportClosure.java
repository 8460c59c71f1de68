/*
 * Each invocation takes one pair, normalizes the argument's type and hands the receiver and
 * argument types, their trees, the decoded operator name and the argument name to the rewriter's
 * reportComparison. The shared settings, reporter and pending-error reference go along with them.
 * Two name helpers give the receiving closures lazily built type strings for the receiver and the
 * normalized argument, cached per pair.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

/** Reports a comparison between the receiver and each (name, argument tree) pair it is applied to. */
public final class ComparisonReportClosure extends AbstractFunction1 implements Serializable {
  private final AssertionRewriter typer;
  private final Trees$Apply application;
  private final CheckerConfig settings;
  private final ErrorReporter reporter;
  /**
   * One reference is shared by every pair this closure is applied to, so all pairs report into the
   * same pending-error holder.
   */
  private final AtomicReference pendingErrors;
  private final Trees$Tree tree;
  private final Names$Name operatorName;
  private final Types$Type receiverType;

  public final void apply(Tuple2 argPair) {
    // Lazy caches: each byte flag bit prevents recomputation.
    VolatileByteRef cacheFlags = new VolatileByteRef((byte) 0);
    // A null pair is the only input that reaches the MatchError below.
    if (argPair != null) {
      String argName = (String) argPair._1();
      Trees$Tree argTree = (Trees$Tree) argPair._2();
      ObjectRef leftName = new ObjectRef(null);
      ObjectRef rightName = new ObjectRef(null);
      // The argument type is normalized once, and that same value is both compared and captured by
      // the right-name closure, so the reported name matches the compared type.
      Types$Type dealiasedSecondType = typer.normalizeType(argTree.tpe());
      typer.reportComparison(
          receiverType, dealiasedSecondType,
          false, true,
          tree, argTree, operatorName.decoded(), argName,
          new ComparisonReportClosureLeft(this, leftName, cacheFlags),
          new ComparisonReportClosureRight(this, dealiasedSecondType, rightName, cacheFlags),
          application,
          settings,
          reporter,
          pendingErrors);
      return;
    }
    throw new MatchError(argPair);
  }

  @Override
  public final Object apply(Object o) {
    // Generic entry point used when the closure is called as a Scala Function1; it casts to Tuple2
    // and returns BoxedUnit.UNIT because the pair overload yields no value.
    apply((Tuple2) o);
    return BoxedUnit.UNIT;
  }

  private final String computeTypeName(ObjectRef leftName, VolatileByteRef cacheFlags) {
    // Locks on this closure and tests bit 1 again; because cacheFlags is created anew in each
    // apply, the receiver name is computed at most once per pair, not once per closure.
    synchronized (this) {
      if ((byte) (cacheFlags.elem & 1) == 0) {
        leftName.elem = typer.typeToString(receiverType);
        cacheFlags.elem |= 1;
      }
    }
    return (String) leftName.elem;
  }

  public final String receiverTypeName(ObjectRef leftName, VolatileByteRef cacheFlags) {
    return (byte) (cacheFlags.elem & 1) == 0 ? computeTypeName(leftName, cacheFlags) : (String) leftName.elem;
  }

  private final String computeTypeString(Types$Type dealiasedSecondType, ObjectRef rightName,
      VolatileByteRef cacheFlags) {
    synchronized (this) {
      // Bit 2 caches the string for the normalized argument type independently of the receiver
      // name.
      if ((byte) (cacheFlags.elem & 2) == 0) {
        rightName.elem = typer.typeToString(dealiasedSecondType);
        cacheFlags.elem |= 2;
      }
    }
    return (String) rightName.elem;
  }

  public final String argumentTypeName(Types$Type dealiasedSecondType, ObjectRef rightName,
      VolatileByteRef cacheFlags) {
    return (byte) (cacheFlags.elem & 2) == 0
        ? computeTypeString(dealiasedSecondType, rightName, cacheFlags)
        : (String) rightName.elem;
  }

  public ComparisonReportClosure(
      AssertionRewriter typer,
      Trees$Apply application,
      CheckerConfig settings,
      ErrorReporter reporter,
      AtomicReference pendingErrors,
      Trees$Tree tree,
      Names$Name operatorName,
      Types$Type receiverType) {
    this.typer = typer;
    this.application = application;
    this.settings = settings;
    this.reporter = reporter;
    this.pendingErrors = pendingErrors;
    this.tree = tree;
    this.operatorName = operatorName;
    this.receiverType = receiverType;
  }
}
