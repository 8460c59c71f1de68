package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Option;
import scala.Some;
import scala.Tuple2;
import scala.reflect.internal.Names;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.runtime.BoxedUnit;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

public class NullChecker implements ApplyChecker {
  private final Global global;
  private String context;
  private String cachedName;

  public NullChecker(Global global) {
    this.global = global;

    // Runs after global is assigned; context and cachedName are still null when this receives the
    // checker.
    ComparisonInit.configureNames(this);
  }

  // Each init/accessor pair below lazily computes and caches the display name of a type.
  private final String initDescription1(LazyRef describeRef, Types.Type type) {
    // Recheck under the lock so that typeName runs at most once per LazyRef, even if two threads
    // miss the unlocked check in description1 together.
    synchronized (describeRef) {
      return describeRef.initialized() ? (String) describeRef.value() : (String) describeRef.initialize(this.typeName(type));
    }
  }

  /**
   * The unlocked initialized() check keeps the lock off the path once the name is cached.
   */
  private final String description1(LazyRef describeRef, Types.Type type) {
    return describeRef.initialized() ? (String) describeRef.value() : this.initDescription1(describeRef, type);
  }

  private final String initDescription2(LazyRef describeRef, Types.Type type) {
    synchronized (describeRef) {
      return describeRef.initialized() ? (String) describeRef.value() : (String) describeRef.initialize(this.typeName(type));
    }
  }

  private final String description2(LazyRef describeRef, Types.Type type) {
    return describeRef.initialized() ? (String) describeRef.value() : this.initDescription2(describeRef, type);
  }

  public static final void checkShouldConform(NullChecker checker, Types.Type testedType, Types.Type expectedType, Trees.Tree nullOk, Names.Name prober, AtomicReference contextRef, RuleSet testRules, ErrorReporter errorOut, Trees.Apply origTree, Trees.Tree testTree) {
    // Fresh refs on each call, so a type name is computed only if checkTypePair invokes the
    // matching function, and then only once.
    LazyRef describeRef1 = new LazyRef();
    LazyRef describeRef2 = new LazyRef();
    Types.Type testedType1 = testTree.tpe();
    Types.Type testedType2 = checker.widenType(testedType1);
    // The first label describes the testedType argument as given, while the compared type and
    // second label use the widened type of testTree.
    checker.checkTypePair(
            expectedType,
            testedType2,
            false,
            true,
            nullOk,
            testTree,
            "should",
            prober.decoded(),
            (Function0<String> & Serializable) ( () -> checker.description1(describeRef1, testedType) ),
            (Function0<String> & Serializable) ( () -> checker.description2(describeRef2, testedType2) ),
            contextRef,
            testRules,
            errorOut,
            origTree
    );
  }

  private final String initExpected1(LazyRef expectedRef, Types.Type type) {
    synchronized (expectedRef) {
      return expectedRef.initialized() ? (String) expectedRef.value() : (String) expectedRef.initialize(this.typeName(type));
    }
  }

  private final String expected1(LazyRef expectedRef, Types.Type type) {
    return expectedRef.initialized() ? (String) expectedRef.value() : this.initExpected1(expectedRef, type);
  }

  private final String initExpected2(LazyRef expectedRef, Types.Type type) {
    synchronized (expectedRef) {
      return expectedRef.initialized() ? (String) expectedRef.value() : (String) expectedRef.initialize(this.typeName(type));
    }
  }

  private final String expected2(LazyRef expectedRef, Types.Type type) {
    return expectedRef.initialized() ? (String) expectedRef.value() : this.initExpected2(expectedRef, type);
  }

  public static final void checkShouldConformOption(NullChecker checker, Types.Type testedType, Types.Type expectedType, Trees.Tree nullOk, Names.Name prober, AtomicReference contextRef, RuleSet testRules, ErrorReporter errorOut, Trees.Apply origTree, Trees.Tree testTree) {
    Types.Type tt = testTree.tpe();
    Types.Type realType = checker.widenType(tt);
    Option optionalType = checker.optionalBaseType(realType);
    // When optionalBaseType gives no Some, nothing is checked or reported.
    if (optionalType instanceof Some) {
      Types.Type baseType = (Types.Type) ((Some) optionalType).value();
      LazyRef expectedRef1 = new LazyRef();
      LazyRef expectedRef2 = new LazyRef();
      // The compared type is the base type, but the second label describes the full widened type,
      // realType.
      checker.checkTypePair(expectedType, baseType, false, true, nullOk, testTree, "should", prober.decoded(), (Function0<String> & Serializable) (() -> {return checker.expected1(expectedRef1, testedType);}), (Function0<String> & Serializable) (() -> {return checker.expected2(expectedRef2, realType);}), contextRef, testRules, errorOut, origTree);
    }
  }


  /**
   * Returns the boxed Unit so the check can serve where an Object-returning call is expected; the
   * other forward methods do the same.
   */
  public static final Object forwardCheckShouldConform(NullChecker checker, Types.Type testedType, Types.Type expectedType, Trees.Tree nullOk, Names.Name prober, AtomicReference contextRef, RuleSet testRules, ErrorReporter errorOut, Trees.Apply origTree, Trees.Tree testTree) {
    checkShouldConform(checker, testedType, expectedType, nullOk, prober, contextRef, testRules, errorOut, origTree, testTree);
    return BoxedUnit.UNIT;
  }

  public static final Object forwardCheckShouldConformOption(NullChecker checker, Types.Type testedType, Types.Type expectedType, Trees.Tree nullOk, Names.Name prober, AtomicReference contextRef, RuleSet testRules, ErrorReporter errorOut, Trees.Apply origTree, Trees.Tree testTree) {
    checkShouldConformOption(checker, testedType, expectedType, nullOk, prober, contextRef, testRules, errorOut, origTree, testTree);
    return BoxedUnit.UNIT;
  }

  public static final Object forwardCheckNestedTuple(NullChecker checker, RuleSet testRules, Types.Type type, Trees.Tree tree, Trees.Tree testTree, String word, String methodName, Function0 describeLeft, Function0 describeRight, AtomicReference contextRef, ErrorReporter errorOut, Trees.Apply origTree, Tuple2 pair) {
    checkNestedTuple(checker, testRules, type, tree, testTree, word, methodName, describeLeft, describeRight, contextRef, errorOut, origTree, pair);
    return BoxedUnit.UNIT;
  }

  public static final Object forwardCheckTupleMatch(NullChecker checker, Types.Type type, Trees.Tree tree, Names.Name prober, AtomicReference contextRef, RuleSet testRules, ErrorReporter errorOut, Trees.Apply origTree, Tuple2 pair) {
    checkTupleMatch(checker, type, tree, prober, contextRef, testRules, errorOut, origTree, pair);
    return BoxedUnit.UNIT;
  }

  public static final Object forwardCheckTupleAlt(NullChecker checker, Types.Type type, Trees.Tree tree, Names.Name prober, ErrorReporter errorOut, Trees.Apply origTree, AtomicReference contextRef, RuleSet testRules, Trees.Apply innerApply, Tuple2 pair) {
    checkTupleAlt(checker, type, tree, prober, errorOut, origTree, contextRef, testRules, innerApply, pair);
    return BoxedUnit.UNIT;
  }
}
