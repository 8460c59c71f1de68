/*
 * Reports a comparison for each pair of types it is applied to, as a Function1 over Scala pairs.
 * The constructor captures the call, the config and its reference, the reporter, a base type, two
 * trees, two names and two lazy messages. checkTypes unwraps both sides to their underlying types
 * and calls AssertionRewriter.reportComparison once per pair.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

@SuppressWarnings("BoundedWildcard")
public final class TypePairReportFunction extends AbstractFunction1<Tuple2<Types$Type, Types$Type>, BoxedUnit> implements Serializable {

  private final AssertionRewriter typeHelper;
  private final Trees$Apply apply;
  private final CheckerConfig config;
  private final ErrorReporter context;
  private final AtomicReference<CheckerConfig> reference;
  private final Types$Type type;
  private final Trees$Tree tree;
  private final Trees$Tree otherTree;
  private final String leftName;
  private final String rightName;
  private final Function0<String> leftMessage;
  private final Function0<String> rightMessage;

  public TypePairReportFunction(final AssertionRewriter typeHelper, final Trees$Apply apply, final CheckerConfig config, final ErrorReporter context, final AtomicReference<CheckerConfig> reference, final Types$Type type, final Trees$Tree tree, final Trees$Tree otherTree, final String leftName, final String rightName, final Function0<String> leftMessage, final Function0<String> rightMessage) {
    super();
    if (typeHelper == null) {
      throw new NullPointerException();
    }

    this.typeHelper = typeHelper;
    this.apply = apply;
    this.config = config;
    this.context = context;
    this.reference = reference;
    this.type = type;
    this.tree = tree;
    this.otherTree = otherTree;
    this.leftName = leftName;
    this.rightName = rightName;
    this.leftMessage = leftMessage;
    this.rightMessage = rightMessage;
  }

  @Override
  public final BoxedUnit apply(final Tuple2<Types$Type, Types$Type> v1) {
    checkTypes(v1);
    return BoxedUnit.UNIT;
  }

  public final void checkTypes(final Tuple2<Types$Type, Types$Type> types) {
    final Tuple2 pair = types;
    // A null pair raises MatchError rather than being skipped.
    if(pair == null) throw new MatchError(pair); else {
      final Types$Type innerLeftType = (Types$Type)types._1();
      final Types$Type innerRightType = (Types$Type)types._2();
      // The left side counts as in the checked type only when hasCustomEquals, given the config's
      // type groups, is false for the underlying base type and left type. The groups come from the
      // captured config, not from the reference.
      final boolean leftIsInCheckedType = (!this.typeHelper.hasCustomEquals(this.config.getTypeGroups(), this.typeHelper.underlyingType(this.type), this.typeHelper.underlyingType(innerLeftType)));
      // Only the two types and the left-membership flag change from pair to pair. The true flag,
      // the trees, the names and the lazy messages are the same for every pair.
      this.typeHelper.reportComparison(this.typeHelper.underlyingType(innerLeftType), this.typeHelper.underlyingType(innerRightType), true, leftIsInCheckedType, this.tree, this.otherTree, this.leftName, this.rightName, this.leftMessage, this.rightMessage, this.apply, this.config, this.context, this.reference);
      BoxedUnit unit = BoxedUnit.UNIT;
    }
  }
}
