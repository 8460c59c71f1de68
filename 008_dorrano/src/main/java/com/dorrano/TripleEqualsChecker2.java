/*
 * Flags `!==` comparisons made through a scalactic Equalizer whose two sides cannot sensibly
 * differ, and reports them as compile-time errors. checkNotEqualsCall recognizes two tree shapes,
 * one with extra parentheses around the sides and one without. It takes the equalizer qualifier
 * and the right operand and passes them to checkComparison, which resolves both types and starts
 * checkTypeComparison. That method reports array, prevented-name, AnyVal-versus-null and
 * unrelated-type cases, then recurses through matching type arguments via checkTypePair with the
 * nested flag set. Each recursion shares one set of visited type pairs, held in an
 * AtomicReference, and two lazily computed display names of the outermost types used in messages.
 * Most other members forward to the ComparisonCheck defaults or hold type-name strings supplied
 * through setters.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function1;
import scala.Function2;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple4;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.runtime.LazyRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

/**
 * Implements ComparisonCheck for the `!==` operator only; the compiler handle and operator text
 * are fixed at construction and exposed through getGlobal and methodName.
 */
public class TripleEqualsChecker2 implements ComparisonCheck {
  /**
   * The compiler instance whose trees and types are inspected; returned by getGlobal.
   */
  private final Global compiler;
  /**
   * Holds "!==", returned by methodName and inserted into the prevented-comparison messages.
   */
  private final String operator;
  
  private String lineSeparator;
  /**
   * These name strings stay null until the matching setter runs; the getters below return whatever
   * was stored last.
   */
  private String seqTypeName;
  private String setTypeName;
  private String mapTypeName;
  private String arrayOpsName;
  private String stringOpsName;

  /**
   * This override and every one below it up to isTypeNamed pass their arguments unchanged to the
   * ComparisonCheck default, so their behavior is defined in the interface.
   */
  @Override
  public Option extractLeftOperand(Trees$Apply apply) {
    return ComparisonCheck.super.extractLeftOperand(apply);
  }

  @Override
  public Option extractRightOperand(Trees$Apply apply) {
    return ComparisonCheck.super.extractRightOperand(apply);
  }

  @Override
  public Option extractOperands(Trees$Apply apply) {
    return ComparisonCheck.super.extractOperands(apply);
  }

  @Override
  public void checkTypes(ErrorReporter reporter, Types$Type leftType, Types$Type rightType, Position leftPos,
      Position rightPos, CheckContext context, boolean nested, Function0 leftName, Function2 report,
      boolean topLevel, AtomicReference seenPairs) {
    ComparisonCheck.super.checkTypes(reporter, leftType, rightType, leftPos, rightPos, context, nested, leftName,
        report, topLevel, seenPairs);
  }

  @Override
  public boolean isIterableType(Types$Type type, Seq baseClasses) {
    return ComparisonCheck.super.isIterableType(type, baseClasses);
  }

  @Override
  public boolean isSeqType(Types$Type type, Seq baseClasses) {
    return ComparisonCheck.super.isSeqType(type, baseClasses);
  }

  @Override
  public boolean isSetType(Types$Type type, Seq baseClasses) {
    return ComparisonCheck.super.isSetType(type, baseClasses);
  }

  @Override
  public boolean isMapType(Types$Type type, Seq baseClasses) {
    return ComparisonCheck.super.isMapType(type, baseClasses);
  }

  @Override
  public boolean isAnyValType(Types$Type type, Seq baseClasses) {
    return ComparisonCheck.super.isAnyValType(type, baseClasses);
  }

  @Override
  public boolean isOptionType(Types$Type type, Seq baseClasses) {
    return ComparisonCheck.super.isOptionType(type, baseClasses);
  }

  @Override
  public boolean isPrimitiveType(Types$Type type) {
    return ComparisonCheck.super.isPrimitiveType(type);
  }

  @Override
  public boolean isRelatedType(Types$Type leftType, Types$Type rightType, List names) {
    return ComparisonCheck.super.isRelatedType(leftType, rightType, names);
  }

  @Override
  public boolean isRelatedSymbol(Types$Type leftType, Types$Type rightType, List strictNames, List looseNames) {
    return ComparisonCheck.super.isRelatedSymbol(leftType, rightType, strictNames, looseNames);
  }

  @Override
  public boolean isArrayType(Types$Type type) {
    return ComparisonCheck.super.isArrayType(type);
  }

  @Override
  public boolean isNothingOrNull(Types$Type type) {
    return ComparisonCheck.super.isNothingOrNull(type);
  }

  @Override
  public boolean isNullType(Types$Type type) {
    return ComparisonCheck.super.isNullType(type);
  }

  @Override
  public boolean isNumericType(Types$Type type) {
    return ComparisonCheck.super.isNumericType(type);
  }

  @Override
  public boolean isCharType(Types$Type type) {
    return ComparisonCheck.super.isCharType(type);
  }

  @Override
  public boolean isBooleanType(Types$Type type) {
    return ComparisonCheck.super.isBooleanType(type);
  }

  @Override
  public boolean isStringType(Types$Type type) {
    return ComparisonCheck.super.isStringType(type);
  }

  @Override
  public boolean isUnitType(Types$Type type) {
    return ComparisonCheck.super.isUnitType(type);
  }

  @Override
  public boolean isSeqLikeType(Types$Type type, Seq baseClasses) {
    return ComparisonCheck.super.isSeqLikeType(type, baseClasses);
  }

  @Override
  public String describeType(Types$Type type) {
    return ComparisonCheck.super.describeType(type);
  }

  @Override
  public Types$Type normalizeType(Types$Type type) {
    return ComparisonCheck.super.normalizeType(type);
  }

  @Override
  public List typeArgsOf(Types$Type type) {
    return ComparisonCheck.super.typeArgsOf(type);
  }

  @Override
  public Option getUpperBound(Types$Type type) {
    return ComparisonCheck.super.getUpperBound(type);
  }

  @Override
  public Tuple2 matchTypeArgs(Types$Type leftType, List leftBaseClasses, Types$Type rightType, List rightBaseClasses) {
    return ComparisonCheck.super.matchTypeArgs(leftType, leftBaseClasses, rightType, rightBaseClasses);
  }

  @Override
  public Tuple2 matchTypeParams(Types$Type leftType, List leftBaseClasses, Types$Type rightType, List rightBaseClasses) {
    return ComparisonCheck.super.matchTypeParams(leftType, leftBaseClasses, rightType, rightBaseClasses);
  }

  @Override
  public boolean containsTypePair(List typePairs, Types$Type leftType, Types$Type rightType) {
    return ComparisonCheck.super.containsTypePair(typePairs, leftType, rightType);
  }

  @Override
  public boolean matchesTypeNames(Types$Type type, String firstName, String secondName) {
    return ComparisonCheck.super.matchesTypeNames(type, firstName, secondName);
  }

  @Override
  public boolean isComparisonApply(Trees$Apply apply) {
    return ComparisonCheck.super.isComparisonApply(apply);
  }

  @Override
  public boolean isCompatibleType(Types$Type leftType, Seq leftBaseClasses, Types$Type rightType, Seq rightBaseClasses) {
    return ComparisonCheck.super.isCompatibleType(leftType, leftBaseClasses, rightType, rightBaseClasses);
  }

  @Override
  public Types$Type widenBounds(Types$Type type) {
    return ComparisonCheck.super.widenBounds(type);
  }

  @Override
  public Option treeType(Trees$Tree tree) {
    return ComparisonCheck.super.treeType(tree);
  }

  @Override
  public boolean isAnyType(Types$Type type) {
    return ComparisonCheck.super.isAnyType(type);
  }

  @Override
  public boolean isAnyRefType(Types$Type type) {
    return ComparisonCheck.super.isAnyRefType(type);
  }

  @Override
  public boolean isObjectType(Types$Type type) {
    return ComparisonCheck.super.isObjectType(type);
  }

  @Override
  public boolean isLiteralTree(Trees$Tree tree) {
    return ComparisonCheck.super.isLiteralTree(tree);
  }

  @Override
  public boolean isTypeNamed(Types$Type type, String name) {
    return ComparisonCheck.super.isTypeNamed(type, name);
  }

  /**
   * The getters return the values stored by the setters further down, with no defaulting.
   */
  @Override
  public String getSeqTypeName() {
    return seqTypeName;
  }
  @Override
  public String getSetTypeName() {
    return setTypeName;
  }
  @Override
  public String getMapTypeName() {
    return mapTypeName;
  }
  @Override
  public String getArrayOpsName() {
    return arrayOpsName;
  }
  @Override
  public String getStringOpsName() {
    return stringOpsName;
  }

  /**
   * Each setter simply overwrites its field, so a later call replaces an earlier value.
   */
  @Override
  public void setLineSeparator(String v) {
    lineSeparator = v;
  }
  @Override
  public void setSeqTypeName(String v) {
    seqTypeName = v;
  }
  @Override
  public void setSetTypeName(String v) {
    setTypeName = v;
  }
  @Override
  public void setMapTypeName(String v) {
    mapTypeName = v;
  }
  @Override
  public void setArrayOpsName(String v) {
    arrayOpsName = v;
  }
  @Override
  public void setStringOpsName(String v) {
    stringOpsName = v;
  }
  
  @Override
  public Global getGlobal() { return compiler; }
  @Override
  public String methodName() { return operator; }
  
  /**
   * Handles one `!==` call tree: the parenthesized shape is tried first and returns after
   * handling, and only then the plain shape; a null tree or any other shape does nothing.
   */
  @Override
  public void checkNotEqualsCall(CompilationUnits$CompilationUnit localCompliationUnit, Trees$Apply selectApply, CheckContext localCheckContext, ErrorReporter localErrorReporter) {
    // the case where the two sides are wrapped in an extra set of parentheses
    if (selectApply != null) {
      // For the parenthesized shape the outer Apply wraps an inner Apply, and the inner one holds
      // the Select of `!==` together with the compared operand.
      Trees$Tree infixApply = selectApply.fun();
      List operandList = selectApply.args();
    
      if (infixApply instanceof Trees$Apply) {
        Trees$Apply innerApply = (Trees$Apply) infixApply;
        Trees$Tree selectTree = innerApply.fun();
        List operandList2 = innerApply.args();
        
        if (selectTree instanceof Trees$Select) {
          Trees$Select select = (Trees$Select) selectTree;
          Trees$Tree qualifierTree = select.qualifier();
          Names$Name opName = select.name();
          
          // The inner argument list must hold exactly one tree, the operand; the outer list must
          // also hold exactly one, but that tree is not used further.
          if (operandList2.lengthCompare(1) == 0) {
            Trees$Tree leftInnerOpTree = (Trees$Tree) operandList2.apply(0);
            if (operandList.lengthCompare(1) == 0) {
              // The call matches only when the qualifier's type symbol is the scalactic Equalizer
              // and the decoded method name is `!==`; decoded turns the encoded operator name back
              // into symbols.
              if ("org.scalactic.TripleEqualsSupport.Equalizer".equals(qualifierTree.tpe().typeSymbol().fullNameString()) && "!==".equals(opName.decoded())) {
                // If the equalizer's upper-bound type is one of the four Matchers or MustMatchers
                // "be word" result types, an extra error is reported at the function position
                // before the ordinary type check.
                Option widenLeftType = getUpperBound(qualifierTree.tpe());
                if (widenLeftType instanceof Some) {
                  Types$Type widenedLeftType = (Types$Type) ((Some) widenLeftType).value();
                  if ("org.scalatest.Matchers.ResultOfBeWordForCollectedAny".equals(widenedLeftType.typeSymbol().fullNameString())) {
                    localErrorReporter.report(selectApply.fun().pos(), Messages.instance.message("scalatestBeNotTripleEqualError"), true);
                  }
                  else {
                    if ("org.scalatest.Matchers.ResultOfBeWordForAny".equals(widenedLeftType.typeSymbol().fullNameString())) {
                      localErrorReporter.report(selectApply.fun().pos(), Messages.instance.message("scalatestBeNotTripleEqualError"), true);
                    }
                    else {
                      if ("org.scalatest.MustMatchers.ResultOfBeWordForCollectedAny".equals(widenedLeftType.typeSymbol().fullNameString())) {
                        localErrorReporter.report(selectApply.fun().pos(), Messages.instance.message("scalatestBeNotTripleEqualError"), true);
                      }
                      else {
                        if ("org.scalatest.MustMatchers.ResultOfBeWordForAny".equals(widenedLeftType.typeSymbol().fullNameString())) {
                          localErrorReporter.report(selectApply.fun().pos(), Messages.instance.message("scalatestBeNotTripleEqualError"), true);
                        }
                      }
                    }
                  }
                }
                // Runs whether or not a be-word error was reported, and the return keeps the
                // plain-shape branch from checking the same call again.
                checkComparison(qualifierTree, opName, leftInnerOpTree, selectApply, localCheckContext, localErrorReporter);
                return;
              }
            }
          }
        }
      }
    }

    // Plain shape: Apply(Select(qualifier, `!==`), [right]), with exactly one argument, which is
    // passed as the right operand.
    if (selectApply != null) { // this is the case where there is no extra set of parentheses around two sides
      Trees$Tree selectTree = selectApply.fun();
      List operandList3 = selectApply.args();
      
      if (selectTree instanceof Trees$Select) {
        Trees$Select select = (Trees$Select) selectTree;
        Trees$Tree qualifierTree = select.qualifier();
        Names$Name opName = select.name();
        
        if (operandList3.lengthCompare(1) == 0) {
          Trees$Tree rightOpTree = (Trees$Tree) operandList3.apply(0);

          if ("org.scalactic.TripleEqualsSupport.Equalizer".equals(qualifierTree.tpe().typeSymbol().fullNameString()) && "!==".equals(opName.decoded())) {
            checkComparison(qualifierTree, opName, rightOpTree, selectApply, localCheckContext, localErrorReporter);
            return;
          }
        }
      }
    }
  }

  /**
   * Locks on the LazyRef and checks initialized again inside the lock, so describeType runs at
   * most once per LazyRef even if two callers race.
   */
  private final String computeLeftTypeName(Types$Type outerLeftType, LazyRef leftTypeName) {
    synchronized (leftTypeName) {
      return leftTypeName.initialized() ? (String) leftTypeName.value() : (String) leftTypeName.initialize(describeType(outerLeftType));
    }
  }

  /**
   * Lock-free fast path; the outer left type name is computed only when some message actually
   * needs it, and later messages reuse it.
   */
  private final String lazyTypeName(Types$Type outerLeftType, LazyRef leftTypeName) {
    return leftTypeName.initialized() ? (String) leftTypeName.value() : computeLeftTypeName(outerLeftType, leftTypeName);
  }

  /**
   * Same double-checked initialization as computeLeftTypeName, applied to the outer right type.
   */
  private final String computeRightTypeName(Types$Type outerRightType, LazyRef rightTypeName) {
    synchronized (rightTypeName) {
      return rightTypeName.initialized() ? (String) rightTypeName.value() : (String) rightTypeName.initialize(describeType(outerRightType));
    }
  }

  /**
   * Returns the cached outer right type name, falling back to the locked computation only on first
   * use.
   */
  private final String lazyTypeNameSecond(Types$Type outerRightType, LazyRef rightTypeName) {
    return rightTypeName.initialized() ? (String) rightTypeName.value() : computeRightTypeName(outerRightType, rightTypeName);
  }

  /**
   * Handles one zipped pair of type arguments: both sides are widened and compared with nested set
   * to true. topLevel is true unless the context's type pairs contain the widened enclosing left
   * type paired with the widened left argument. For example, comparing List[Int] with List[String]
   * produces the pair (Int, String), and its check is made against the outer trees and names. A
   * null pair throws MatchError.
   */
  public static final void checkTypePair(TripleEqualsChecker2 checker, Trees$Apply tryToApply, CheckContext localCheckContext,
      ErrorReporter localErrorReporter, Trees$Tree leftTree, Trees$Tree rightTree, Types$Type outerLeftType, Types$Type outerRightType,
      AtomicReference<Set<Tuple4<Types$Type, Types$Type, Boolean, Boolean>>> seenPairs, Types$Type leftType,
      LazyRef leftTypeName, LazyRef rightTypeName, Tuple2 pair) {
    if (pair != null) {
      Types$Type leftArgType = (Types$Type) pair._1();
      Types$Type rightArgType = (Types$Type) pair._2();
      checker.checkTypeComparison(checker.widenBounds(leftArgType), checker.widenBounds(rightArgType), true,
          !checker.containsTypePair(localCheckContext.getTypePairs(), checker.widenBounds(leftType), checker.widenBounds(leftArgType)),
          tryToApply, localCheckContext, localErrorReporter, leftTree, rightTree, outerLeftType, outerRightType, seenPairs,
          leftTypeName, rightTypeName);
      return;
    }
    throw new MatchError(pair);
  }

  /**
   * Core check, called once per type pair. At the top it runs with nested false and topLevel true,
   * and recursively on type arguments with nested true. Every report uses the outer trees and the
   * outer type names, so an inner mismatch is still located at the original call.
   */
  private final void checkTypeComparison(Types$Type leftType, Types$Type rightType, boolean nested, boolean topLevel, Trees$Apply tryToApply, 
      CheckContext localCheckContext, ErrorReporter localErrorReporter, Trees$Tree leftTree, Trees$Tree rightTree, Types$Type outerLeftType, Types$Type outerRightType,
      AtomicReference<Set<Tuple4<Types$Type, Types$Type, Boolean, Boolean>>> seenPairs, LazyRef leftTypeName, LazyRef rightTypeName) {

    // The nested and topLevel flags are part of the key, so the same two types seen under
    // different flags are checked again.
    final Tuple4<Types$Type, Types$Type, Boolean, Boolean> thisPair = new Tuple4<>(leftType, rightType, BoxesRunTime.boxToBoolean(nested), BoxesRunTime.boxToBoolean(topLevel));
    // Skip a combination that has already been checked, which also ends recursion on recursive types.
    Set<Tuple4<Types$Type, Types$Type, Boolean, Boolean>> oldPairs = seenPairs.get();
    if (oldPairs.contains(thisPair))
      return;
    // The set is replaced by a new one that includes this pair; the AtomicReference gives every
    // recursive call of one comparison the same view.
    seenPairs.compareAndSet(oldPairs, oldPairs.$plus(thisPair));

    // Maps each base class to this type viewed as that class, dealiased and widened; List[Int]
    // seen through Seq gives Seq[Int]. These lists feed the is*Type predicates and matchTypeArgs.
    List leftBaseClasses = (List) leftType.baseClasses().map((Function1 & Serializable) symbol -> leftType.baseType((Symbols$Symbol) symbol).dealiasWiden(), List$.MODULE$.canBuildFrom());
    List rightBaseClasses = (List) rightType.baseClasses().map((Function1 & Serializable) symbol -> rightType.baseType((Symbols$Symbol) symbol).dealiasWiden(), List$.MODULE$.canBuildFrom());

    // Array checks apply only to nested comparisons and only when the context enables them. Two
    // arrays give one error; an array against a Seq, in either order, picks the message by which
    // side is the array.
    if (nested && localCheckContext.isArrayCheckEnabled()) {

      if (isArrayType(leftType) && isArrayType(rightType)) {
        localErrorReporter.report(rightTree.pos(), Messages.instance.message("arrayNotTripleEqualsArrayError"), true);
      }
      else if ((isArrayType(leftType) && isSeqType(rightType, rightBaseClasses)) || (isArrayType(rightType) && isSeqType(leftType, leftBaseClasses))) {
        String leftTypeString = describeType(leftType);
        String rightTypeString = describeType(rightType);

        if (isArrayType(leftType)) {
          localErrorReporter.report(rightTree.pos(), Messages.instance.message("arrayNotTripleEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{leftTypeString, rightTypeString})), true);
        }
        else {
          localErrorReporter.report(rightTree.pos(), Messages.instance.message("seqNotTripleEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{leftTypeString, rightTypeString})), true);
        }
      }
    }

    // If preventNameComparison is included in nested type, we should report that
    if (nested) {
      // Nested comparisons consult the prevented-nested names and top-level ones the prevented
      // names. The left type is tested first, so at most one such error is reported per call,
      // always at the left tree.
      if (localCheckContext.getPreventedNestedNames().contains(leftType.typeSymbol().fullNameString())) {
        localErrorReporter.report(leftTree.pos(), Messages.instance.message("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(leftType), methodName()})), true);
      }
      else if (localCheckContext.getPreventedNestedNames().contains(rightType.typeSymbol().fullNameString())) {
        localErrorReporter.report(leftTree.pos(), Messages.instance.message("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(rightType), methodName()})), true);
      }
    }
    else {
      if (localCheckContext.getPreventedNames().contains(leftType.typeSymbol().fullNameString())) {
        localErrorReporter.report(leftTree.pos(), Messages.instance.message("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(leftType), methodName()})), true);
      }
      else if (localCheckContext.getPreventedNames().contains(rightType.typeSymbol().fullNameString())) {
        localErrorReporter.report(leftTree.pos(), Messages.instance.message("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(rightType), methodName()})), true);
      }
    }

    // An AnyVal against the Null type, in either order, gets its own message, and the else-if
    // chain then skips the unrelated-type check for that pair.
    if (isAnyValType(leftType, leftBaseClasses) && isNullType(rightType)) {
      localErrorReporter.report(rightTree.pos(), Messages.instance.message("anyValNotTripleEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(leftType)})), true);
    }
    else if (isNullType(leftType) && isAnyValType(rightType, rightBaseClasses)) {
      localErrorReporter.report(rightTree.pos(), Messages.instance.message("nullEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(rightType)})), true);
    }
    else if (!isCompatibleType(leftType, (Seq) leftBaseClasses, rightType, (Seq) rightBaseClasses) && !isNothingOrNull(leftType) && !isNothingOrNull(rightType) && 
             (!topLevel || !isRelatedSymbol(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), localCheckContext.isStrictSymbolMatch(), localCheckContext.isLooseSymbolMatch())) &&
             (!isSeqLikeType(leftType, leftBaseClasses) || !isSeqLikeType(rightType, rightBaseClasses)) && 
             (!isSetType(leftType, leftBaseClasses) || !isSetType(rightType, rightBaseClasses)) &&
             (!isMapType(leftType, leftBaseClasses) || !isMapType(rightType, rightBaseClasses))) {

      // Not at top level but with related symbols: the message names both outer types, the
      // operator and the clashing inner pair, for example Int and String found inside the outer
      // types.
      if (!topLevel && isRelatedSymbol(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), localCheckContext.isStrictSymbolMatch(), localCheckContext.isLooseSymbolMatch())) {
        localErrorReporter.report(tryToApply.pos(), Messages.instance.message("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{lazyTypeName(outerLeftType, leftTypeName), lazyTypeNameSecond(outerRightType, rightTypeName), methodName(), lazyTypeName(outerLeftType, leftTypeName), describeType(leftType), describeType(rightType)})), true);
      }
      else if (nested) { 
        String leftTypeString = describeType(leftType);
        String rightTypeString = describeType(rightType);
  
        localErrorReporter.report(tryToApply.pos(), Messages.instance.message("nestedTypeNotTripleEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{lazyTypeName(outerLeftType, leftTypeName), lazyTypeNameSecond(outerRightType, rightTypeName), leftTypeString, rightTypeString})), true);
      }
      else {
        // A top-level mismatch, such as Int against String, reports only the two outer type names
        // at the call position.
        localErrorReporter.report(tryToApply.pos(), Messages.instance.message("typeNotTripleEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{lazyTypeName(outerLeftType, leftTypeName), lazyTypeNameSecond(outerRightType, rightTypeName)})), true);
      }
    }
    else if (!leftType.isHigherKinded() && !rightType.isHigherKinded()) {
      // matchTypeArgs gives the left and right argument lists; a null result throws MatchError.
      Tuple2 leftTupledArgs = matchTypeArgs(leftType.dealiasWiden(), leftBaseClasses, rightType.dealiasWiden(), rightBaseClasses);
      if (leftTupledArgs == null) {
        throw new MatchError(leftTupledArgs);
      }
      
      List leftParams = (List) leftTupledArgs._1();
      List rightParams = (List) leftTupledArgs._2();
      
      Tuple2 tupledParams = new Tuple2(leftParams, rightParams);
      List leftArgs = (List) tupledParams._1();
      List rightArgs = (List) tupledParams._2();

      // Argument lists of different length count as unrelated types, reported at the right tree,
      // unless a side is Nothing or Null or both sides are seq-like.
      if ((leftArgs.length() != rightArgs.length()) && !isNothingOrNull(leftType) && !isNothingOrNull(rightType) && (!isSeqLikeType(leftType, leftBaseClasses) || !isSeqLikeType(rightType, rightBaseClasses))) {
        localErrorReporter.report(rightTree.pos(), Messages.instance.message("typeNotTripleEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{lazyTypeName(outerLeftType, leftTypeName), lazyTypeNameSecond(outerRightType, rightTypeName)})), true);
      }
      else {
        // check each pair of matching type arguments as a nested comparison
        ((List) leftArgs.zip(rightArgs, List$.MODULE$.canBuildFrom())).foreach((Function1 & Serializable) pair -> {
          checkTypePair(this, tryToApply, localCheckContext, localErrorReporter, leftTree, rightTree, outerLeftType, outerRightType, seenPairs, leftType, leftTypeName, rightTypeName, (Tuple2) pair);
          return BoxedUnit.UNIT;
        });
      }
    } 
  }
  
  /**
   * Starts a top-level comparison. A left type without an upper bound (None) is skipped silently,
   * and any other Option value throws MatchError.
   */
  private final void checkComparison(Trees$Tree leftTree, Names$Name opName, Trees$Tree rightTree, Trees$Apply applyTree, CheckContext localCheckContext, ErrorReporter localErrorReporter) {
    Option optionLeftType = getUpperBound(leftTree.tpe());
    
    if (optionLeftType instanceof Some) {
      Types$Type leftType = (Types$Type) ((Some) optionLeftType).value();
      
      LazyRef leftTypeName = new LazyRef();
      LazyRef rightTypeName = new LazyRef();
      // The right side only has its bounds widened, while the left side uses getUpperBound, and
      // its absence ends the check.
      Types$Type rightType = widenBounds(rightTree.tpe());
      
      // Each comparison gets a fresh empty visited set and fresh name caches, so nothing carries
      // over between two `!==` calls.
      checkTypeComparison(leftType, rightType, false, true, applyTree, localCheckContext, localErrorReporter, 
          leftTree, rightTree, leftType, rightType, new AtomicReference(Predef$.MODULE$.Set().empty()), leftTypeName, rightTypeName);
    }
    else if (!None$.MODULE$.equals(optionLeftType)) {
      throw new MatchError(optionLeftType);
    }
  }
  
  /**
   * The two helper calls receive this before operator is assigned, so any methodName() they call
   * returns null at that point.
   */
  public TripleEqualsChecker2(Global global) {
    this.compiler = global;
    OperatorRules.configureTypeNames(this);
    ComparisonRules.noop(this);
    this.operator = "!==";
  }
}
