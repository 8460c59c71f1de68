/*
 * Inspects compiler Apply trees for a Scalactic `!==` call made on an Equalizer, and reports
 * operand types that are unrelated or that the rule set restricts. check recognises two tree
 * shapes: the plain `(left !== right)` select and the curried `(left !== right)(arg)` form. Both
 * hand the Equalizer's single type-argument upper bound and the argument tree to
 * checkNotEqualsOperands. That method seeds a fresh visited set and two lazy type-name holders,
 * then calls checkComparableTypes. checkComparableTypes walks the operand pair and recurses
 * through checkTypePair over matched type arguments, sharing that visited set and those holders
 * for the whole call. Most type predicates come from the interface's default methods, reached
 * through one-line overrides.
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
 * Implements ApplyTypeChecker for the `!==` operator; the constructor hands the new instance to
 * ComparisonInit and CallChecks, and checkComparableTypes relies on the inherited predicates such
 * as sharesBaseType, matchesGroupOrMember and pairTypeArguments.
 */
public class OverrideChecker implements ApplyTypeChecker {
  /**
   * The accessors below each read or write one of the label fields; which field is decided by the
   * body, not by the accessor name, e.g. getSeqName returns rightTypeLabel and setSeqName writes
   * that same field.
   */
  @Override
  public  String getSeqName ()
   {return rightTypeLabel;}
  @Override
  public  String getSetName ()
   { return leftValueLabel;}
  @Override
  public  String getMapName ()
   { return rightValueLabel;}
  @Override
  public  String getArrayOpsName ()
   { return arrayLabel;}
  @Override
  public  String getStringOpsName ()
   { return seqLabel;}
  @Override
  public  void setLineSeparator (final  String x)
   {leftTypeLabel  = x;}
  @Override
  public  void setSeqName (final  String x)
   {rightTypeLabel  = x;}
  @Override
  public  void setSetName (final  String x)
   {leftValueLabel  = x;}
  @Override
  public  void setMapName (final  String x)
   {rightValueLabel  = x;}
  @Override
  public  void setArrayOpsName (final  String x)
   {arrayLabel  = x;}
  @Override
  public  void setStringOpsName (final  String x)
   {seqLabel  = x;}
  /**
   * Returns the compiler instance stored by the constructor, whose trees and types this checker
   * inspects.
   */
  @Override
  public    Global getGlobal()
  { return global ;}
  /**
   * Returns the operator text fixed in the constructor; it fills the operator slot of the
   * prevent-comparison and nested cooperative messages.
   */
  @Override
  public    String comparisonMethodName()
  { return notEqualsOperator ;}
  /**
   * Checks at most one `!==` call per tree: a null tree is ignored, and the method returns as soon
   * as one shape matches, so a curried call is never also checked as a plain select.
   */
  @Override
  public  void check(final CompilationUnits$CompilationUnit unit, final Trees$Apply tree, final RuleSet ruleSet, final ErrorReporter reporter){
    if (tree != null)
      {
        // fun is what is being applied and args its argument list; for `a !== b` fun is the select
        // of `!==` on the Equalizer and args holds b.
        final Trees$Tree fun = tree.fun();
        final List args = tree.args();
        // (left !== right)(arg) form, as produced by "be" words
        if (fun instanceof Trees$Apply)
          {
            // Curried shape: the inner Apply carries the `!==` select and its argument, while the
            // outer argument list belongs to the be-word call.
            final Trees$Apply value4 = (Trees$Apply)fun;
            final Trees$Tree beWordApplyTree = value4.fun();
            final List innerArgs = value4.args();
            if (beWordApplyTree instanceof Trees$Select)
              {
                final Trees$Select value5 = (Trees$Select)beWordApplyTree;
                final Trees$Tree qualifier = value5.qualifier();
                final Names$Name name = value5.name();
                // Both the inner and the outer argument lists must hold exactly one element, or
                // this shape is not treated as a `!==` call.
                if (innerArgs.lengthCompare(1) == 0 && args.lengthCompare(1) == 0)
                  {
                    // The qualifier's type symbol must be the Scalactic Equalizer and the decoded
                    // method name must be `!==`, so an encoded operator name is compared in its
                    // source spelling.
                    if ("org.scalactic.TripleEqualsSupport.Equalizer".equals(qualifier.tpe().typeSymbol().fullNameString()) && "!==".equals(name.decoded()))
                      {
                        final Option val6 = this.singleTypeArgUpperBound(qualifier.tpe());
                        if (val6 instanceof Some)
                          {
                            final Types$Type bearpaw = (Types$Type)((Some)val6).value();
                            final String x = bearpaw.typeSymbol().fullNameString();
                            // Any of the four be-word result types, from either Matchers or
                            // MustMatchers, triggers the extra be-word error.
                            if ("org.scalatest.Matchers.ResultOfBeWordForCollectedAny".equals(x)
                                || "org.scalatest.Matchers.ResultOfBeWordForAny".equals(x)
                                || "org.scalatest.MustMatchers.ResultOfBeWordForCollectedAny".equals(x)
                                || "org.scalatest.MustMatchers.ResultOfBeWordForAny".equals(x))
                              {
                                // Reported at the inner apply's position, before the operand
                                // check, so one call can produce both this error and type errors.
                                reporter.report(tree.fun().pos(), MessageBundle.instance.getMessage("scalatestBeNotTripleEqualError"), true);
                              }
                          }
                        // The right operand checked is the inner argument; the outer argument is
                        // not examined. The whole tree is still passed so that unrelated-type
                        // errors point at the full call.
                        this.checkNotEqualsOperands(qualifier, name, (Trees$Tree)innerArgs.apply(0), ruleSet, reporter, tree);
                        return;
                      }
                  }
              }
          }
        // Plain shape: fun is the `!==` select itself and its single argument is the right
        // operand.
        if (fun instanceof Trees$Select)
          {
            final Trees$Select value8 = (Trees$Select)fun;
            final Trees$Tree qualifier10 = value8.qualifier();
            final Names$Name name11 = value8.name();
            if (args.lengthCompare(1) == 0)
              if ("org.scalactic.TripleEqualsSupport.Equalizer".equals(qualifier10.tpe().typeSymbol().fullNameString()) && "!==".equals(name11.decoded()))
                {
                  this.checkNotEqualsOperands(qualifier10, name11, (Trees$Tree)args.apply(0), ruleSet, reporter, tree);
                  return;
                }
          }
      }
  }
  /**
   * Slow path of leftTypeName: it locks the holder and tests it again, so describeType runs once
   * even if two callers miss the unlocked test together.
   */
  private final  String computeLeftTypeName (final LazyRef leftTypeNameLazy, final Types$Type leftType) {
    synchronized (leftTypeNameLazy){
      if (leftTypeNameLazy.initialized())
        return (String)leftTypeNameLazy.value();
      else
        return (String)leftTypeNameLazy.initialize(this.describeType(leftType));
    }
  }

  /**
   * Returns the left original type's description. The fast path reads the holder without locking;
   * the first miss falls through to computeLeftTypeName. Because the holder is created per checked
   * call, every nested error in that call reuses one name.
   */
  private final  String leftTypeName (final LazyRef leftTypeNameLazy, final Types$Type leftType) {
    if (leftTypeNameLazy.initialized())
      return (String)leftTypeNameLazy.value();
    else
      return computeLeftTypeName(leftTypeNameLazy, leftType);
  }

  /**
   * Slow path of rightTypeName, with the same lock-and-recheck as computeLeftTypeName but on the
   * right holder.
   */
  private final  String computeRightTypeName (final LazyRef rightTypeNameLazy, final Types$Type rightType) {
    synchronized (rightTypeNameLazy){
      if (rightTypeNameLazy.initialized())
        return (String)rightTypeNameLazy.value();
      else
        return (String)rightTypeNameLazy.initialize(this.describeType(rightType));
    }
  }

  /**
   * Right-hand counterpart of leftTypeName, caching the right original type's description in its
   * own holder.
   */
  private final  String rightTypeName (final LazyRef rightTypeNameLazy, final Types$Type rightType) {
    if (rightTypeNameLazy.initialized())
      return (String)rightTypeNameLazy.value();
    else
      return computeRightTypeName(rightTypeNameLazy, rightType);
  }

  /**
   * Handles one (left argument, right argument) pair produced by zipping matched type arguments.
   * It forwards everything else unchanged, so the visited set, trees and name holders stay those
   * of the top-level call; a null pair throws MatchError.
   */
  public static final  void checkTypePair (final OverrideChecker checker, final RuleSet ruleSet, final Types$Type leftType, final AtomicReference visited, final ErrorReporter reporter, final Trees$Tree leftTree, final Trees$Tree rightTree, final Trees$Apply tree, final LazyRef leftTypeNameLazy, final Types$Type leftOriginalType, final LazyRef rightTypeNameLazy, final Types$Type rightOriginalType, final Tuple2 pair){
    if (pair != null)
      {
        final Types$Type leftArg = (Types$Type)pair._1();
        final Types$Type rightArg = (Types$Type)pair._2();
        // Recurses with nested set to true on the dealiased bounds of both arguments.
        // notNestedExpansion becomes false when anyArgMatches finds one of the rule set's
        // nested-expansion patterns for the outer left type paired with this left argument; that
        // switches cooperative-rule matches from allowed to reported.
        checker.checkComparableTypes(checker.dealiasedUpperBound(leftArg), checker.dealiasedUpperBound(rightArg), true, !checker.anyArgMatches(ruleSet.getNestedExpansions(), checker.dealiasedUpperBound(leftType), checker.dealiasedUpperBound(leftArg)), visited, ruleSet, reporter, leftTree, rightTree, tree, leftTypeNameLazy, leftOriginalType, rightTypeNameLazy, rightOriginalType);
      }
    else
      {
        throw new MatchError(pair);
      }
  }

  /**
   * Core comparison, run in a fixed order: skip already seen keys, gather base types, then array
   * rules (nested only), restricted types, AnyVal against null, and unrelated types. If none of
   * the checks from AnyVal against null onward reports, it descends into type arguments. The
   * visited set is what ends the recursion for types that mention themselves in their own
   * arguments.
   */
  private final  void checkComparableTypes(final Types$Type leftType, final Types$Type rightType, final boolean nested, final boolean notNestedExpansion, final AtomicReference visited, final RuleSet ruleSet, final ErrorReporter reporter, final Trees$Tree leftTree, final Trees$Tree rightTree, final Trees$Apply tree, final LazyRef leftTypeNameLazy, final Types$Type leftOriginalType, final LazyRef rightTypeNameLazy, final Types$Type rightOriginalType){
      // each combination of types and flags is checked only once
      final Tuple4 visitKey = new Tuple4(leftType, rightType, BoxesRunTime.boxToBoolean(nested), BoxesRunTime.boxToBoolean(notNestedExpansion));
      // The set is immutable; adding a key builds a new set, and compareAndSet installs it only
      // while the reference still holds the snapshot read here.
      final Set visitedSet = (Set)visited.get();
      if (visitedSet.contains(visitKey))
        return;
      visited.compareAndSet(visitedSet, (Set) ((scala.collection.GenSetLike) visitedSet).$plus(visitKey));
      // Each base class is mapped to this type as seen through that base, dealiased and widened;
      // for example, a List[Int] yields Seq[Int] for its Seq entry. The collection predicates
      // below test these lists.
      final List leftBaseClasses = (List)((scala.collection.TraversableLike) leftType.baseClasses()).map((Function1 & Serializable & scala.Serializable) symbol -> leftType.baseType((Symbols$Symbol)symbol).dealiasWiden(), List$.MODULE$.canBuildFrom());
      final List rightBaseClasses = (List)((scala.collection.TraversableLike) rightType.baseClasses()).map((Function1 & Serializable & scala.Serializable) symbol -> rightType.baseType((Symbols$Symbol)symbol).dealiasWiden(), List$.MODULE$.canBuildFrom());

        if (nested)
          {
            // Array comparisons are reported only inside type arguments and only when the rule set
            // has the nested array rule. Two arrays give one error; otherwise Array against a Seq
            // picks the message by which side is the array.
            if (ruleSet.hasNestedArrayRule())
              {
                // Two arrays give a single error at the left tree's position, and the
                // Array-against-Seq messages are not also reported.
                if (this.isArrayType(leftType) && this.isArrayType(rightType))
                  reporter.report(leftTree.pos(), MessageBundle.instance.getMessage("arrayNotTripleEqualsArrayError"), true);
                else
                  if (this.isArrayType(leftType) && this.matchesSeqType(rightType, rightBaseClasses)
                    || this.isArrayType(rightType) && this.matchesSeqType(leftType, leftBaseClasses))
                    {
                      // The labels are built only when an error will be reported. Both orders pass
                      // them as left then right, and only the message key changes with which side
                      // is the array.
                      final String leftTypeLabel = this.describeType(leftType);
                      final String rightTypeLabel = this.describeType(rightType);
                      if (this.isArrayType(leftType))
                        reporter.report(leftTree.pos(), MessageBundle.instance.formatMessage("arrayNotTripleEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{leftTypeLabel, rightTypeLabel})), true);
                      else
                        reporter.report(leftTree.pos(), MessageBundle.instance.formatMessage("seqNotTripleEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{leftTypeLabel, rightTypeLabel})), true);
                    }
              }
          }

        if (nested)
          {
            // Inside type arguments, the strict-comparison list and the nested message apply; the
            // left type is tested first, so at most one such error is raised per pair.
            if (ruleSet.getStrictComparisonTypes().contains(leftType.typeSymbol().fullNameString()))
              {
                reporter.report(rightTree.pos(), MessageBundle.instance.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(leftType), this.comparisonMethodName()})), true);
              }
            else
              if (ruleSet.getStrictComparisonTypes().contains(rightType.typeSymbol().fullNameString()))
                reporter.report(rightTree.pos(), MessageBundle.instance.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(rightType), this.comparisonMethodName()})), true);
          }
        else
          {
            // At the top level, the prevent-comparison list applies instead, again left first with
            // at most one report; these reports use the right tree's position.
            if (ruleSet.getPreventComparisonTypes().contains(leftType.typeSymbol().fullNameString()))
              reporter.report(rightTree.pos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(leftType), this.comparisonMethodName()})), true);
            else
              if (ruleSet.getPreventComparisonTypes().contains(rightType.typeSymbol().fullNameString()))
                reporter.report(rightTree.pos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(rightType), this.comparisonMethodName()})), true);
          }

        // AnyVal compared with Null is reported in either order, and the message always names the
        // AnyVal side.
        if (this.matchesAnyValType(leftType, leftBaseClasses) && this.isNullType(rightType))
          reporter.report(leftTree.pos(), MessageBundle.instance.formatMessage("anyValNotTripleEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(leftType)})), true);
        else
          if (this.isNullType(leftType) && this.matchesAnyValType(rightType, rightBaseClasses))
            reporter.report(leftTree.pos(), MessageBundle.instance.formatMessage("nullEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(rightType)})), true);
          else
            if (!this.sharesBaseType(leftType, leftBaseClasses, rightType, rightBaseClasses) && !this.isNothingOrNullType(leftType) && !this.isNothingOrNullType(rightType)
                && (!notNestedExpansion || !this.matchesGroupOrMember(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), ruleSet.getCooperativeRules(), ruleSet.getScalacticRules()))
                && (!this.isStringOrSeqLike(leftType, leftBaseClasses) || !this.isStringOrSeqLike(rightType, rightBaseClasses))
                && (!this.matchesSetType(leftType, leftBaseClasses) || !this.matchesSetType(rightType, rightBaseClasses))
                && (!this.matchesMapType(leftType, leftBaseClasses) || !this.matchesMapType(rightType, rightBaseClasses)))
              if (!notNestedExpansion && this.matchesGroupOrMember(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), ruleSet.getCooperativeRules(), ruleSet.getScalacticRules()))
                {
                  // An unrelated pair that a group rule matches, inside a nested expansion, gets
                  // the cooperative error naming the outer original types, the operator and this
                  // inner pair; the left original name fills two slots.
                  reporter.report(tree.pos(), MessageBundle.instance.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.leftTypeName(leftTypeNameLazy, leftOriginalType), this.rightTypeName(rightTypeNameLazy, rightOriginalType), this.comparisonMethodName(), this.leftTypeName(leftTypeNameLazy, leftOriginalType), this.describeType(leftType), this.describeType(rightType)})), true);
                }
              else
                if (nested)
                  {
                    // Nested unrelated pairs name both the outer original types and the inner
                    // types that differ, so that, e.g., comparing List[A] with List[B] points at A
                    // and B.
                    final String leftTypeName = this.describeType(leftType);
                    final String rightTypeName = this.describeType(rightType);
                    reporter.report(tree.pos(), MessageBundle.instance.formatMessage("nestedTypeNotTripleEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.leftTypeName(leftTypeNameLazy, leftOriginalType), this.rightTypeName(rightTypeNameLazy, rightOriginalType), leftTypeName, rightTypeName})), true);
                  }
                else
                  reporter.report(tree.pos(), MessageBundle.instance.formatMessage("typeNotTripleEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.leftTypeName(leftTypeNameLazy, leftOriginalType), this.rightTypeName(rightTypeNameLazy, rightOriginalType)})), true);
            else
              if (!leftType.isHigherKinded() && !rightType.isHigherKinded())
                {
                  // pairTypeArguments lines up the two sides' type-argument lists using the
                  // dealiased, widened types and their base classes; a null result throws
                  // MatchError.
                  final Tuple2 typeArgPair = this.pairTypeArguments(leftType.dealiasWiden(), leftBaseClasses, rightType.dealiasWiden(), rightBaseClasses);
                  if (typeArgPair == null)
                    throw new MatchError(typeArgPair);
                  final List leftTypeParams = (List)typeArgPair._1();
                  final List rightTypeParams = (List)typeArgPair._2();
                  // Argument lists of different lengths, for example lengths 2 and 1, count as
                  // unrelated unless either side is Nothing or Null, or both are
                  // string-or-seq-like.
                  if (leftTypeParams.length() != rightTypeParams.length() && !this.isNothingOrNullType(leftType) && !this.isNothingOrNullType(rightType) && (!this.isStringOrSeqLike(leftType, leftBaseClasses) || !this.isStringOrSeqLike(rightType, rightBaseClasses)))
                    {
                      reporter.report(leftTree.pos(), MessageBundle.instance.formatMessage("typeNotTripleEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.leftTypeName(leftTypeNameLazy, leftOriginalType), this.rightTypeName(rightTypeNameLazy, rightOriginalType)})), true);
                    }
                  else
                    {
                      ((List)leftTypeParams.zip(rightTypeParams, List$.MODULE$.canBuildFrom())).foreach((Function1 & Serializable & scala.Serializable) pair -> {
                            // Each pair recurses with the shared visited set; zip stops at the
                            // shorter list, so in the exempted unequal-length cases the extra
                            // arguments are not checked.
                            checkTypePair(this, ruleSet, leftType, visited, reporter, leftTree, rightTree, tree, leftTypeNameLazy, leftOriginalType, rightTypeNameLazy, rightOriginalType, (Tuple2)pair);
                            return BoxedUnit.UNIT;
                          });
                    }
                }
  }

  /**
   * Starts a fresh check for one `!==` call. The left type is the Equalizer's single type-argument
   * upper bound: a None bound does nothing, and any other Option value throws MatchError.
   */
  private final  void checkNotEqualsOperands(final Trees$Tree selectTree, final Names$Name funName, final Trees$Tree argTree, final RuleSet ruleSet, final ErrorReporter reporter, final Trees$Apply tree){
    final Option upperBound = this.singleTypeArgUpperBound(selectTree.tpe());
    if (upperBound instanceof Some)
      {
        final Types$Type leftUpperBound = (Types$Type)((Some)upperBound).value();
        // New holders per call, so each call's messages describe its own original types, described
        // lazily only if an error needs them.
        final LazyRef leftTypeNameLazy = new LazyRef();
        final LazyRef rightTypeNameLazy = new LazyRef();
        // The right operand's type is its dealiased upper bound, so aliases and abstract bounds
        // are compared as what they stand for.
        final Types$Type rightUpperBound = this.dealiasedUpperBound(argTree.tpe());
        // Top-level call with nested false and notNestedExpansion true, using a new empty visited
        // set. The argument tree fills the left-tree slot and the Equalizer qualifier the
        // right-tree slot, so left-position reports point at the argument. The starting bounds
        // also serve as the original types named in messages.
        this.checkComparableTypes(leftUpperBound, rightUpperBound, false, true, new AtomicReference(Predef$.MODULE$.Set().empty()), ruleSet, reporter, argTree, selectTree, tree, leftTypeNameLazy, leftUpperBound, rightTypeNameLazy, rightUpperBound);
        return;
      }
    if (None$.MODULE$.equals(upperBound))
      return;
    throw new MatchError(upperBound);
  }
  public  OverrideChecker(final Global global) {
    // global is stored before the instance is handed to the configuration calls, so getGlobal
    // already returns it while they run.
    this.global = global;
    ComparisonInit.configureNames(this);
    CallChecks.init(this);
    // This operator text is inserted into the error messages through comparisonMethodName.
    this.notEqualsOperator = "!==";
  }@Override
  public   Option extractLhsInfo (final Trees$Apply apply) { return ApplyTypeChecker.super.extractLhsInfo(apply);
  }@Override
  public   Option extractBothInfo (final Trees$Apply apply) { return ApplyTypeChecker.super.extractBothInfo(apply);
  }@Override
  public   Option extractRhsInfo (final Trees$Apply apply) { return ApplyTypeChecker.super.extractRhsInfo(apply);
  }@Override
  public   void checkTypes (final ErrorReporter reporter, final Types$Type leftType, final Types$Type rightType, final Position leftPos, final Position rightPos, final RuleSet ruleSet, final boolean nested, final Function0 isValidEquality, final Function2 chooseEqualityPolicy, final boolean enforce, final AtomicReference visited) { ApplyTypeChecker.super.checkTypes(reporter, leftType, rightType, leftPos, rightPos, ruleSet, nested, isValidEquality, chooseEqualityPolicy, enforce, visited);
  }@Override
  public   boolean matchesGenTraversable (final Types$Type tpe, final Seq baseClasses) { return ApplyTypeChecker.super.matchesGenTraversable(tpe, baseClasses);
  }@Override
  public   boolean matchesSeqType (final Types$Type tpe, final Seq baseClasses) { return ApplyTypeChecker.super.matchesSeqType(tpe, baseClasses);
  }@Override
  public   boolean matchesSetType (final Types$Type tpe, final Seq baseClasses) { return ApplyTypeChecker.super.matchesSetType(tpe, baseClasses);
  }@Override
  public   boolean matchesMapType (final Types$Type tpe, final Seq baseClasses) { return ApplyTypeChecker.super.matchesMapType(tpe, baseClasses);
  }@Override
  public   boolean matchesAnyValType (final Types$Type tpe, final Seq baseClasses) { return ApplyTypeChecker.super.matchesAnyValType(tpe, baseClasses);
  }@Override
  public   boolean matchesOptionType (final Types$Type tpe, final Seq baseClasses) { return ApplyTypeChecker.super.matchesOptionType(tpe, baseClasses);
  }@Override
  public   boolean isNoneType (final Types$Type tpe) { return ApplyTypeChecker.super.isNoneType(tpe);
  }@Override
  public   boolean matchesAnyGroupPair (final Types$Type leftType, final Types$Type rightType, final List cooperativeRules) { return ApplyTypeChecker.super.matchesAnyGroupPair(leftType, rightType, cooperativeRules);
  }@Override
  public   boolean matchesGroupOrMember (final Types$Type leftType, final Types$Type rightType, final List cooperativeRules, final List scalaticRules) { return ApplyTypeChecker.super.matchesGroupOrMember(leftType, rightType, cooperativeRules, scalaticRules);
  }@Override
  public   boolean isArrayType (final Types$Type t) { return ApplyTypeChecker.super.isArrayType(t);
  }@Override
  public   boolean isNothingOrNullType (final Types$Type t) { return ApplyTypeChecker.super.isNothingOrNullType(t);
  }@Override
  public   boolean isNullType (final Types$Type t) { return ApplyTypeChecker.super.isNullType(t);
  }@Override
  public   boolean isStringLikeType (final Types$Type tpe) { return ApplyTypeChecker.super.isStringLikeType(tpe);
  }@Override
  public   boolean isStringBuilderType (final Types$Type tpe) { return ApplyTypeChecker.super.isStringBuilderType(tpe);
  }@Override
  public   boolean isCharSequenceType (final Types$Type tpe) { return ApplyTypeChecker.super.isCharSequenceType(tpe);
  }@Override
  public   boolean isCharLikeType (final Types$Type tpe) { return ApplyTypeChecker.super.isCharLikeType(tpe);
  }@Override
  public   boolean isIntLikeType (final Types$Type tpe) { return ApplyTypeChecker.super.isIntLikeType(tpe);
  }@Override
  public   boolean isStringOrSeqLike (final Types$Type tpe, final Seq baseClasses) { return ApplyTypeChecker.super.isStringOrSeqLike(tpe, baseClasses);
  }@Override
  public   String describeType (final Types$Type t) { return ApplyTypeChecker.super.describeType(t);
  }@Override
  public   Types$Type unwrapRefinement (final Types$Type t) { return ApplyTypeChecker.super.unwrapRefinement(t);
  }@Override
  public   List typeArguments (final Types$Type t) { return ApplyTypeChecker.super.typeArguments(t);
  }@Override
  public   Option singleTypeArgUpperBound (final Types$Type t) { return ApplyTypeChecker.super.singleTypeArgUpperBound(t);
  }@Override
  public   Tuple2 pairTypeArguments (final Types$Type leftPreciseType, final List leftBaseClasses, final Types$Type rightPreciseType, final List rightBaseClasses) { return ApplyTypeChecker.super.pairTypeArguments(leftPreciseType, leftBaseClasses, rightPreciseType, rightBaseClasses);
  }@Override
  public   Tuple2 pairTypeArgumentsAlt (final Types$Type leftPreciseType, final List leftBaseClasses, final Types$Type rightPreciseType, final List rightBaseClasses) { return ApplyTypeChecker.super.pairTypeArgumentsAlt(leftPreciseType, leftBaseClasses, rightPreciseType, rightBaseClasses);
  }@Override
  public   boolean anyArgMatches (final List patterns, final Types$Type left, final Types$Type right) { return ApplyTypeChecker.super.anyArgMatches(patterns, left, right);
  }@Override
  public   boolean hasMemberOwnedBy (final Types$Type tpe, final String ownerFullName, final String memberName) { return ApplyTypeChecker.super.hasMemberOwnedBy(tpe, ownerFullName, memberName);
  }@Override
  public   boolean isCaseClassApply (final Trees$Apply apply) { return ApplyTypeChecker.super.isCaseClassApply(apply);
  }@Override
  public   boolean sharesBaseType (final Types$Type leftType, final Seq leftBaseClasses, final Types$Type rightType, final Seq rightBaseClasses) { return ApplyTypeChecker.super.sharesBaseType(leftType, leftBaseClasses, rightType, rightBaseClasses);
  }@Override
  public   Types$Type dealiasedUpperBound (final Types$Type tpe) { return ApplyTypeChecker.super.dealiasedUpperBound(tpe);
  }@Override
  public   Option findSelect (final Trees$Tree tree) { return ApplyTypeChecker.super.findSelect(tree);
  }@Override
  public   boolean isScalacticEquality (final Types$Type tpe) { return ApplyTypeChecker.super.isScalacticEquality(tpe);
  }@Override
  public   boolean isSymbolType (final Types$Type tpe) { return ApplyTypeChecker.super.isSymbolType(tpe);
  }@Override
  public   boolean isScalacticEvery (final Types$Type tpe) { return ApplyTypeChecker.super.isScalacticEvery(tpe);
  }@Override
  public   boolean isBeWordApply (final Trees$Tree tree) { return ApplyTypeChecker.super.isBeWordApply(tree);
  }@Override
  public   boolean hasBaseNamed (final Types$Type tpe, final String entryName) { return ApplyTypeChecker.super.hasBaseNamed(tpe, entryName);
  }
  /**
   * Label fields hold no value until a setter writes them; the constructor itself assigns none of
   * them and only passes the instance to ComparisonInit.configureNames and CallChecks.init.
   */
  private    String leftTypeLabel;
  private    String rightTypeLabel;
  private    String leftValueLabel;
  private    String rightValueLabel;
  private    String arrayLabel;
  private    String seqLabel;
  /**
   * Compiler instance whose trees and types are inspected; fixed at construction.
   */
  private final  Global global;
  /**
   * Operator text returned by comparisonMethodName; assigned once, as the last step of the
   * constructor.
   */
  private final  String notEqualsOperator;
}
