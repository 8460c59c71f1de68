/*
 * Checks the argument of a matcher call against an expected right-hand type using the Scala
 * compiler's tree and type model, handing each comparison to checkTypesCompatible with the word
 * "should" and the decoded method name. checkApplyArgs compares the normalized argument type
 * directly, while checkApplyOptional first asks optionElementType for an element type and compares
 * that. Type descriptions for messages are passed as suppliers backed by LazyRef caches created
 * per call, so describeType runs at most once per cache and only when a supplier is invoked. The
 * invoke methods forward to static helpers and return BoxedUnit.UNIT so they can serve as function
 * bodies yielding Unit.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Option;
import scala.Some;
import scala.Tuple2;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.BoxedUnit;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

// Cached type-string helpers and the static matcher-call checks, plus the lambda bodies that invoke them.
public class ApplyConversionChecker implements ApplyCheckHandler {
  /**
   * Compiler instance supplied at construction and fixed for the checker's lifetime.
   */
  private final Global global;
  private String label;
  private String actual;

  /**
   * Slow path that takes the LazyRef's monitor and re-checks initialized(), so concurrent callers
   * run describeType once and all get the same stored string.
   */
  private String forceLeftTypeString$1(final Types$Type leftType$1, final LazyRef leftType_lzy$1) {
    synchronized(leftType_lzy$1) {
      return leftType_lzy$1.initialized() ? (String)leftType_lzy$1.value() : (String)leftType_lzy$1.initialize(this.describeType(leftType$1));
    }
  }

  /**
   * Fast path that reads the cached value without locking and enters the synchronized force method
   * only before the first initialization.
   */
  private String leftTypeString$1(final Types$Type leftType$1, final LazyRef leftType_lzy$1) {
    return leftType_lzy$1.initialized() ? (String)leftType_lzy$1.value() : this.forceLeftTypeString$1(leftType$1, leftType_lzy$1);
  }

  /**
   * Same locked, re-checked initialization as the left-type pair, applied to the right-type cache.
   */
  private String forceRightTypeString$1(final Types$Type rightType$1, final LazyRef rightType_lzy$1) {
    synchronized(rightType_lzy$1) {
      return rightType_lzy$1.initialized() ? (String)rightType_lzy$1.value() : (String)rightType_lzy$1.initialize(this.describeType(rightType$1));
    }
  }

  private String rightTypeString$1(final Types$Type rightType$1, final LazyRef rightType_lzy$1) {
    return rightType_lzy$1.initialized() ? (String)rightType_lzy$1.value() : this.forceRightTypeString$1(rightType$1, rightType_lzy$1);
  }

  /**
   * Fresh LazyRefs are made on every call, so no cached description carries over between
   * arguments. rightType is the expected side and the normalized argument type the actual side.
   * leftType feeds only the left description, and the right description is built from
   * argAdjustedType, not rightType.
   */
  public static final void checkApplyArgs(final ApplyConversionChecker checker, final Trees$Apply originalApply, final CheckerSettings checkerSettings, final ErrorReporter errorReporter, final AtomicReference context$1, final Trees$Tree matcher, final Names$Name methodName, final Types$Type leftType, final Types$Type rightType, final Trees$Tree arg) {
    LazyRef leftType_lzy$1 = new LazyRef();
    LazyRef rightType_lzy$1 = new LazyRef();
    // Normalizing once means the comparison and the right-hand description both use the same
    // adjusted type.
    Types$Type argAdjustedType = checker.normalizeType(arg.tpe());
    // Passing suppliers rather than strings defers describeType until checkTypesCompatible asks
    // for a description.
    checker.checkTypesCompatible(rightType, argAdjustedType, false, true, matcher, arg, "should", methodName.decoded(), () -> checker.leftTypeString$1(leftType, leftType_lzy$1), () -> checker.rightTypeString$1(argAdjustedType, rightType_lzy$1), originalApply, checkerSettings, errorReporter, context$1);
  }

  /**
   * Locked, re-checked initialization for the argument-description cache used by
   * checkApplyOptional.
   */
  private String forceArgTypeString$1(final Types$Type argType$1, final LazyRef argType_lzy$1) {
    synchronized(argType_lzy$1) {
      return argType_lzy$1.initialized() ? (String)argType_lzy$1.value() : (String)argType_lzy$1.initialize(this.describeType(argType$1));
    }
  }

  private String argTypeString$1(final Types$Type argType$1, final LazyRef argType_lzy$1) {
    return argType_lzy$1.initialized() ? (String)argType_lzy$1.value() : this.forceArgTypeString$1(argType$1, argType_lzy$1);
  }

  /**
   * Locked, re-checked initialization for the result-description cache used by checkApplyOptional.
   */
  private String forceResultTypeString$1(final Types$Type resultType$1, final LazyRef resultType_lzy$1) {
    synchronized(resultType_lzy$1) {
      return resultType_lzy$1.initialized() ? (String)resultType_lzy$1.value() : (String)resultType_lzy$1.initialize(this.describeType(resultType$1));
    }
  }

  private String resultTypeString$1(final Types$Type resultType$1, final LazyRef resultType_lzy$1) {
    return resultType_lzy$1.initialized() ? (String)resultType_lzy$1.value() : this.forceResultTypeString$1(resultType$1, resultType_lzy$1);
  }

  /**
   * When optionElementType yields Some(T), rightType is compared with T. When it yields None, the
   * method returns without calling checkTypesCompatible, so nothing is reported.
   */
  public static final void checkApplyOptional(final ApplyConversionChecker checker, final Trees$Apply originalApply, final CheckerSettings checkerSettings, final ErrorReporter errorReporter, final AtomicReference context$1, final Trees$Tree matcher, final Names$Name methodName, final Types$Type optionalType, final Types$Type rightType, final Trees$Tree arg) {
    Types$Type argType = checker.normalizeType(arg.tpe());
    Option option = checker.optionElementType(argType);
    // Only arguments whose type has an element type are checked
    if ((Object) option instanceof Some) {
      Some some = (Some) (Object) option;
      Types$Type optionalArgType = (Types$Type)some.value();
      // These caches are created only after an element type is found, so arguments that get no
      // check allocate nothing.
      LazyRef argType_lzy$1 = new LazyRef();
      LazyRef resultType_lzy$1 = new LazyRef();
      // The left description comes from optionalType and the right from the whole normalized
      // argType, while the comparison itself uses the extracted element type.
      checker.checkTypesCompatible(rightType, optionalArgType, false, true, matcher, arg, "should", methodName.decoded(), () -> checker.argTypeString$1(optionalType, argType_lzy$1), () -> checker.resultTypeString$1(argType, resultType_lzy$1), originalApply, checkerSettings, errorReporter, context$1);
    }
  }

  /**
   * Wraps checkApplyArgs and returns the boxed Unit value so the call fits a signature that
   * returns Object.
   */
  public static final Object invokeCheckApplyArgs(final ApplyConversionChecker checker, final Trees$Apply originalApply, final CheckerSettings checkerSettings, final ErrorReporter errorReporter, final AtomicReference context$1, final Trees$Tree matcher, final Names$Name methodName, final Types$Type leftType, final Types$Type rightType, final Trees$Tree arg) {
    checkApplyArgs(checker, originalApply, checkerSettings, errorReporter, context$1, matcher, methodName, leftType, rightType, arg);
    return BoxedUnit.UNIT;
  }

  public static final Object invokeCheckApplyOptional(final ApplyConversionChecker checker, final Trees$Apply originalApply, final CheckerSettings checkerSettings, final ErrorReporter errorReporter, final AtomicReference context$1, final Trees$Tree matcher, final Names$Name methodName, final Types$Type optionalType, final Types$Type rightType, final Trees$Tree arg) {
    checkApplyOptional(checker, originalApply, checkerSettings, errorReporter, context$1, matcher, methodName, optionalType, rightType, arg);
    return BoxedUnit.UNIT;
  }

  /**
   * Forwards every argument, including the Tuple2 x, unchanged to compareTypeArgumentPair and
   * discards its result in favour of BoxedUnit.UNIT.
   */
  public static final Object invokeApplyWithArgs(final ApplyConversionChecker checker, final Trees$Apply originalApply, final CheckerSettings checkerSettings, final ErrorReporter errorReporter, final AtomicReference context$1, final Types$Type leftType, final Trees$Tree matcher, final Trees$Tree arg, final String op, final String leftDisplayName, final Function0 leftTypeDescription, final Function0 rightTypeDescription, final Tuple2 x) {
    compareTypeArgumentPair(checker, originalApply, checkerSettings, errorReporter, context$1, leftType, matcher, arg, op, leftDisplayName, leftTypeDescription, rightTypeDescription, x);
    return BoxedUnit.UNIT;
  }

  /**
   * Forwards to reportMatcherCall with the same arguments and returns BoxedUnit.UNIT.
   */
  public static final Object invokeReportMatcherCall(final ApplyConversionChecker checker, final Trees$Apply originalApply, final CheckerSettings checkerSettings, final ErrorReporter errorReporter, final AtomicReference context$1, final Trees$Tree tree, final Names$Name op, final Types$Type leftType, final Tuple2 x) {
    reportMatcherCall(checker, originalApply, checkerSettings, errorReporter, context$1, tree, op, leftType, x);
    return BoxedUnit.UNIT;
  }

  /**
   * Forwards to translateMatcherCall, passing matcherCall and x through unchanged, and returns
   * BoxedUnit.UNIT.
   */
  public static final Object invokeTranslateMatcherCall(final ApplyConversionChecker checker, final Trees$Apply originalApply, final CheckerSettings checkerSettings, final ErrorReporter errorReporter, final AtomicReference context$1, final Trees$Tree tree, final Names$Name op, final Types$Type leftType, final Trees$Apply matcherCall, final Tuple2 x) {
    translateMatcherCall(checker, originalApply, checkerSettings, errorReporter, context$1, tree, op, leftType, matcherCall, x);
    return BoxedUnit.UNIT;
  }

  /**
   * global is assigned before OperatorRules.configureTypeNames$ runs, so the instance handed to
   * that call already holds its compiler.
   */
  public ApplyConversionChecker(final Global global) {
    this.global = global;
    OperatorRules.configureTypeNames$(this);
  }
}
