package com.dorrano;

import java.io.Serializable;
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

/**
 * Checks the operand types of {@code should} matcher applications.
 */
public class CastChecker implements ApplyChecker {
  private final Global global;
  private String currentWord;
  private String detail;

  /**
   * Slow path of the lazy value: the initialized check is repeated under the lock on ref, so
   * concurrent callers run describeType at most once per ref and all get the same string.
   */
  private final String computeExpectedDescription(LazyRef ref, Types$Type type) {
    String description;
    synchronized (ref) {
      description = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return description;
  }

  /**
   * Fast path: once ref is initialized, the cached string is returned without taking the lock.
   */
  private final String expectedDescription(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeExpectedDescription(ref, type);
  }

  private final String computeActualDescription(LazyRef ref, Types$Type type) {
    String description;
    synchronized (ref) {
      description = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return description;
  }

  private final String actualDescription(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeActualDescription(ref, type);
  }

  /**
   * Compares the left type against the normalized type of the right operand of a {@code should} call.
   */
  public static final void checkShouldOperand(CastChecker checker, Types$Type describedType, Types$Type leftType,
      Trees$Tree leftTree, Names$Name operator, AtomicReference fixes, RuleSet ruleSet, ErrorReporter reporter,
      Trees$Apply apply, Trees$Tree rightTree) {
    // A fresh LazyRef per call caches each description for this check only. describeType runs only
    // if checkComparison actually invokes the message function.
    LazyRef expectedRef = new LazyRef();
    LazyRef actualRef = new LazyRef();
    Types$Type rightType = checker.normalizeType(rightTree.tpe());
    checker.checkComparison(leftType, rightType, false, true, leftTree, rightTree, "should", operator.decoded(),
        (Function0 & Serializable & scala.Serializable) () -> checker.expectedDescription(expectedRef, describedType),
        (Function0 & Serializable & scala.Serializable) () -> checker.actualDescription(actualRef, rightType),
        fixes, ruleSet, reporter, apply);
  }

  /**
   * Same double-checked caching as computeExpectedDescription, used by the option variant.
   */
  private final String computeOptionExpectedDescription(LazyRef ref, Types$Type type) {
    String description;
    synchronized (ref) {
      description = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return description;
  }

  private final String optionExpectedDescription(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeOptionExpectedDescription(ref, type);
  }

  private final String computeOptionActualDescription(LazyRef ref, Types$Type type) {
    String description;
    synchronized (ref) {
      description = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return description;
  }

  private final String optionActualDescription(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeOptionActualDescription(ref, type);
  }

  /**
   * Like {@link #checkShouldOperand}, but compares against the type wrapped by the right operand, if any.
   */
  public static final void checkShouldOptionOperand(CastChecker checker, Types$Type describedType,
      Types$Type leftType, Trees$Tree leftTree, Names$Name operator, AtomicReference fixes, RuleSet ruleSet,
      ErrorReporter reporter, Trees$Apply apply, Trees$Tree rightTree) {
    Types$Type rightType = checker.normalizeType(rightTree.tpe());
    // Only a right operand whose type unwraps to Some is checked. Any other result skips the
    // comparison, so nothing is reported.
    Option unwrapped = checker.unwrapOption(rightType);
    if (unwrapped instanceof Some) {
      Types$Type innerType = (Types$Type) ((Some) unwrapped).value();
      LazyRef expectedRef = new LazyRef();
      LazyRef actualRef = new LazyRef();
      // The comparison uses the inner type, while the actual description still describes the full
      // right type, rightType.
      checker.checkComparison(leftType, innerType, false, true, leftTree, rightTree, "should", operator.decoded(),
          (Function0 & Serializable & scala.Serializable) () -> checker.optionExpectedDescription(expectedRef, describedType),
          (Function0 & Serializable & scala.Serializable) () -> checker.optionActualDescription(actualRef, rightType),
          fixes, ruleSet, reporter, apply);
    }
  }

  public CastChecker(Global global) {
    this.global = global;
    // global is assigned first, so it is already set when this is passed to
    // CheckerSetup.initialize.
    CheckerSetup.initialize(this);
  }

  /**
   * Returns BoxedUnit.UNIT so the void check can be used where an Object result is required, such
   * as the body of a Scala function.
   */
  public static final Object checkShouldOperandAdapted(CastChecker checker, Types$Type describedType,
      Types$Type leftType, Trees$Tree leftTree, Names$Name operator, AtomicReference fixes, RuleSet ruleSet,
      ErrorReporter reporter, Trees$Apply apply, Trees$Tree rightTree) {
    checkShouldOperand(checker, describedType, leftType, leftTree, operator, fixes, ruleSet, reporter, apply, rightTree);
    return BoxedUnit.UNIT;
  }

  public static final Object checkShouldOptionOperandAdapted(CastChecker checker, Types$Type describedType,
      Types$Type leftType, Trees$Tree leftTree, Names$Name operator, AtomicReference fixes, RuleSet ruleSet,
      ErrorReporter reporter, Trees$Apply apply, Trees$Tree rightTree) {
    checkShouldOptionOperand(checker, describedType, leftType, leftTree, operator, fixes, ruleSet, reporter, apply,
        rightTree);
    return BoxedUnit.UNIT;
  }

  /**
   * Same adaptation for checkComparisonPair, which receives the tuple element as its last
   * argument.
   */
  public static final Object checkComparisonPairAdapted(CastChecker checker, RuleSet ruleSet, Types$Type type,
      Trees$Tree leftTree, Trees$Tree rightTree, String word, String details, Function0 leftMessage,
      Function0 rightMessage, AtomicReference fixes, ErrorReporter reporter, Trees$Apply apply, Tuple2 pair) {
    checkComparisonPair(checker, ruleSet, type, leftTree, rightTree, word, details, leftMessage, rightMessage, fixes,
        reporter, apply, pair);
    return BoxedUnit.UNIT;
  }

  public static final Object checkShouldPairAdapted(CastChecker checker, Types$Type type, Trees$Tree tree,
      Names$Name operator, AtomicReference fixes, RuleSet ruleSet, ErrorReporter reporter, Trees$Apply apply,
      Tuple2 pair) {
    checkShouldPair(checker, type, tree, operator, fixes, ruleSet, reporter, apply, pair);
    return BoxedUnit.UNIT;
  }

  public static final Object checkShouldNestedPairAdapted(CastChecker checker, Types$Type type, Trees$Tree tree,
      Names$Name operator, ErrorReporter reporter, Trees$Apply apply, AtomicReference fixes, RuleSet ruleSet,
      Trees$Apply innerApply, Tuple2 pair) {
    checkShouldNestedPair(checker, type, tree, operator, reporter, apply, fixes, ruleSet, innerApply, pair);
    return BoxedUnit.UNIT;
  }
}
