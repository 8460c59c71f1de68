/*
 * Reports suspicious uses of the comparison method (`==`) in Scala compiler trees. `check` finds a
 * call whose selected name decodes to `operatorName` and that has exactly one argument, then hands
 * both operand types to `checkTypes`. `checkTypes` reports problems for arrays, for configured
 * prevented or strict types, for AnyVal against null, and for unrelated types. When the operand
 * types are related, it recurses pairwise into their type arguments through `checkTypePair`. One
 * `check` call shares a single visited set and two lazily built display names, for the top-level
 * left and right types, across the whole recursion.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function1;
import scala.MatchError;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple4;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.BoxedUnit;
import scala.runtime.LazyRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

/**
 * Combines the `CallChecks` name settings with the compiler `Global`; `check` is the entry point
 * and sends every finding to the given `ErrorReporter`.
 */
public class ImplicitChecker implements CallChecks {
  private final Global global;
  /**
   * Assigned `"=="` only as the last constructor step, so `comparisonMethodName()` returns null
   * while `configureNames` and `init` run.
   */
  private final String operatorName;

  // Names set through the CallChecks setters
  private String lineSeparator;
  /**
   * Type names that stay null until their setter is called; the getters below return them
   * unchanged.
   */
  private String seqName;
  private String setName;
  private String mapName;
  private String arrayOpsName;
  private String stringOpsName;

  @Override public String  getSeqName()  { return seqName; }
  @Override public String  getSetName()  { return setName; }
  @Override public String  getMapName()  { return mapName; }
  @Override public String  getArrayOpsName()  { return arrayOpsName; }
  @Override public String  getStringOpsName()  { return stringOpsName; }
  @Override public void    setLineSeparator(String s) { this.lineSeparator = s; }
  @Override public void    setSeqName(String s)   { this.seqName = s; }
  @Override public void    setSetName(String s)   { this.setName = s; }
  @Override public void    setMapName(String s)   { this.mapName = s; }
  @Override public void    setArrayOpsName(String s)   { this.arrayOpsName = s; }
  @Override public void    setStringOpsName(String s)   { this.stringOpsName = s; }
  @Override public Global  getGlobal()             { return global; }
  /**
   * Both the name matched in `check` and the name inserted into several messages.
   */
  @Override public String  comparisonMethodName()  { return operatorName; }

  /**
   * Checks applications of the comparison method, reporting comparisons
   * between unrelated types and nested type arguments.
   *
   * @param unit     The compilation unit being checked
   * @param tree     The tree to check
   * @param ruleSet  The rule set to apply
   * @param reporter The error reporter
   */
  public void check(CompilationUnits$CompilationUnit unit, Trees$Apply tree, RuleSet ruleSet, ErrorReporter reporter) {
    // Only the first element of this pair decides the path; when `findSelect` does not return
    // `Some`, the call is not checked at all.
    Tuple2 selectArgsPair = new Tuple2(findSelect(tree.fun()), tree.args());
    Option selectOption = (Option) selectArgsPair._1();
    if (selectOption instanceof Some) {
      Trees$Select lhsSelect = (Trees$Select) ((Some) selectOption).value();
      List args  = (List) selectArgsPair._2();
      Trees$Tree lhs  = lhsSelect.qualifier();
      Names$Name name = lhsSelect.name();
      // `unapplySeq` on a List always yields `Some`, so `get` cannot fail here, and `argList`
      // holds the same arguments as `args`.
      List argList = (List) List$.MODULE$.unapplySeq(args).get();
      // Calls with zero arguments or with several arguments are skipped.
      if (argList.length() == 1) {
        Trees$Tree rhs = (Trees$Tree) argList.apply(0);
        String operator = comparisonMethodName();
        // `decoded` turns the encoded operator name (`$eq$eq`) back into `==` before comparing.
        if (name.decoded().equals(operator) && !isCaseClassApply(tree)) {
          // These caches are passed through every recursive call, so each top-level type name is
          // built at most once per `check`, and only if a message needs it.
          LazyRef leftTypeName = new LazyRef<>();
          LazyRef rightTypeName = new LazyRef<>();
          Types$Type lhsTpe = dealiasedUpperBound(lhs.tpe());
          Types$Type rhsTpe = dealiasedUpperBound(rhs.tpe());
          // A fresh empty visited set per `check` call; the top-level types are passed both as the
          // current pair and as the pair named in messages.
          checkTypes(lhsTpe, rhsTpe, false, true, new AtomicReference<>(Predef$.MODULE$.Set().empty()), ruleSet, reporter, rhs, lhs, tree, leftTypeName, lhsTpe, rightTypeName, rhsTpe);
        }
      }
    }
  }

  /**
   * Locks on the cache, then either returns the stored name or stores `describeType(tpe)`; once
   * set, later calls ignore `tpe`.
   */
  private String lazyTypeName(LazyRef leftTypeName, Types$Type tpe) {
    synchronized(leftTypeName) {
      return leftTypeName.initialized() ? ((String)leftTypeName.value()) : ((String)leftTypeName.initialize(describeType(tpe)));
    }
  }

  /**
   * Reads without locking when the name is already stored, and takes the locked path only on first
   * use.
   */
  private String cachedTypeName(LazyRef leftTypeName, Types$Type tpe) {
    if (leftTypeName.initialized()) {
      return (String)leftTypeName.value();
    }
    return lazyTypeName(leftTypeName, tpe);
  }

  /**
   * Same locked initialisation as `lazyTypeName`, used for the right-hand name cache.
   */
  private String lazyTypeNameSync(LazyRef rightTypeName, Types$Type tpe) {
    synchronized(rightTypeName) {
      return rightTypeName.initialized() ? ((String)rightTypeName.value()) : ((String)rightTypeName.initialize(describeType(tpe)));
    }
  }

  /**
   * Unlocked fast path for the right-hand cache, with the same logic as `cachedTypeName`.
   */
  private String cachedTypeNameSync(LazyRef rightTypeName, Types$Type tpe) {
    if (rightTypeName.initialized()) {
      return (String)rightTypeName.value();
    }
    return lazyTypeNameSync(rightTypeName, tpe);
  }

  /**
   * Called once per zipped pair of type arguments from `checkTypes`. It recurses with
   * `nestedCheck` set to true. `topLevel` stays true unless `anyArgMatches` finds the nested
   * expansion rules matching the outer left type and its argument.
   */
  public static final void checkTypePair(ImplicitChecker checker, RuleSet ruleSet, Types$Type lhsTpe, AtomicReference visited,
                                                   ErrorReporter reporter, Trees$Tree rhs, Trees$Tree lhs, Trees$Apply tree,
                                                   LazyRef leftTypeName, Types$Type topLhsTpe, LazyRef rightTypeName,
                                                   Types$Type topRhsTpe, Tuple2 typePair) {
    if (typePair != null) {
      Types$Type lhsArg = (Types$Type)typePair._1();
      Types$Type rhsArg = (Types$Type)typePair._2();
      checker.checkTypes(checker.dealiasedUpperBound(lhsArg), checker.dealiasedUpperBound(rhsArg), true,
        !checker.anyArgMatches(ruleSet.getNestedExpansions(), checker.dealiasedUpperBound(lhsTpe), checker.dealiasedUpperBound(lhsArg)),
        visited, ruleSet, reporter, rhs, lhs, tree, leftTypeName, topLhsTpe, rightTypeName, topRhsTpe);
    } else {
      // A null pair is rejected with `MatchError`.
      throw new MatchError(typePair);
    }
  }

  /**
   * `nestedCheck` selects the strict rule list and the nested messages. `topLevel` controls
   * whether cooperative rules suppress or change the unrelated-type report. The `top*` types and
   * caches always refer to the original operands named in messages.
   */
  private final void checkTypes(Types$Type lhsTpe, Types$Type rhsTpe, boolean nestedCheck, boolean topLevel,
                                AtomicReference visited, RuleSet ruleSet, ErrorReporter reporter,
                                Trees$Tree rhs, Trees$Tree lhs, Trees$Apply tree, LazyRef leftTypeName,
                                Types$Type topLhsTpe, LazyRef rightTypeName, Types$Type topRhsTpe) {
    // Each type combination is checked only once
    Tuple4 key = new Tuple4<>(lhsTpe, rhsTpe, nestedCheck, topLevel);
    Set visitedVal = (Set)visited.get();
    if (!visitedVal.contains(key)) {
      // Nothing else updates the set within one `check` before this swap, so it succeeds. The key
      // is recorded before any recursion, so a pair that reappears among its own arguments is not
      // checked again.
      visited.compareAndSet(visitedVal, (Set) ((scala.collection.GenSetLike) visitedVal).$plus(key));
      // Each base class symbol is mapped to the concrete base type; for `List[Int]` this yields
      // entries such as `Seq[Int]` and `Iterable[Int]`, which the sequence, set, map and AnyVal
      // matchers inspect.
      List lhsBaseClasses = (List) ((scala.collection.TraversableLike) lhsTpe.baseClasses())
        .map((Function1 & Serializable & scala.Serializable)(base)
          -> lhsTpe.baseType((Symbols$Symbol)base).dealiasWiden(), List$.MODULE$.canBuildFrom());
      List rhsBaseClasses = (List) ((scala.collection.TraversableLike) rhsTpe.baseClasses())
        .map((Function1 & Serializable & scala.Serializable)(base)
          -> rhsTpe.baseType((Symbols$Symbol)base).dealiasWiden(), List$.MODULE$.canBuildFrom());

      // Array checks run at top level, and for nested arguments only when the rule set carries the
      // nested array rule.
      if (!nestedCheck || ruleSet.hasNestedArrayRule()) {
        // Array against array gets its own message, so it is never also reported as array against
        // sequence.
        if (isArrayType(lhsTpe) && isArrayType(rhsTpe)) {
          reporter.report(rhs.pos(), MessageBundle.instance.getMessage("arrayEqualsArrayError"), false);
        } else if ((isArrayType(lhsTpe) && matchesSeqType(rhsTpe, rhsBaseClasses)) || (isArrayType(rhsTpe) && matchesSeqType(lhsTpe, lhsBaseClasses))) {
          String leftType = describeType(lhsTpe);
          String rightType = describeType(rhsTpe);
          // The message key follows which side is the array, while the argument order stays left
          // then right.
          if (isArrayType(lhsTpe)) {
            reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("arrayEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{leftType, rightType})), false);
          } else {
            reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("seqEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{leftType, rightType})), false);
          }
        }
      }

      // Nested arguments are checked against the strict list and top-level operands against the
      // prevent list. Only the first matching side is reported, at the left operand's position.
      if (nestedCheck) {
        if (ruleSet.getStrictComparisonTypes().contains(lhsTpe.typeSymbol().fullNameString())) {
          reporter.report(lhs.pos(), MessageBundle.instance.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(lhsTpe), comparisonMethodName()})), false);
        } else if (ruleSet.getStrictComparisonTypes().contains(rhsTpe.typeSymbol().fullNameString())) {
          reporter.report(lhs.pos(), MessageBundle.instance.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(rhsTpe), comparisonMethodName()})), false);
        }
      } else {
        if (ruleSet.getPreventComparisonTypes().contains(lhsTpe.typeSymbol().fullNameString())) {
          reporter.report(lhs.pos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(lhsTpe), comparisonMethodName()})), false);
        } else if (ruleSet.getPreventComparisonTypes().contains(rhsTpe.typeSymbol().fullNameString())) {
          reporter.report(lhs.pos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(rhsTpe), comparisonMethodName()})), false);
        }
      }

      // These two null cases take precedence, so the unrelated-type branch and the recursion never
      // run for them.
      if (matchesAnyValType(lhsTpe, lhsBaseClasses) && isNullType(rhsTpe)) {
        reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("anyValEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(lhsTpe)})), false);
      } else if (isNullType(lhsTpe) && matchesAnyValType(rhsTpe, rhsBaseClasses)) {
        reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("nullEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(rhsTpe)})), false);
      } else if (!sharesBaseType(lhsTpe, lhsBaseClasses, rhsTpe, rhsBaseClasses)
                 && !isNothingOrNullType(lhsTpe)
                 && !isNothingOrNullType(rhsTpe)
                 && (!topLevel || !matchesAnyGroupPair(lhsTpe.typeSymbol().tpe(), rhsTpe.typeSymbol().tpe(), ruleSet.getCooperativeRules()))
                 && (!matchesSeqType(lhsTpe, lhsBaseClasses) || !matchesSeqType(rhsTpe, rhsBaseClasses))
                 && (!matchesSetType(lhsTpe, lhsBaseClasses) || !matchesSetType(rhsTpe, rhsBaseClasses))
                 && (!matchesMapType(lhsTpe, lhsBaseClasses) || !matchesMapType(rhsTpe, rhsBaseClasses))) {
        // At top level the condition above has already excluded cooperative pairs, so this is true
        // there. For nested arguments a cooperative pair instead leads to the
        // `preventNestedCooperativeError` report.
        if (topLevel || !matchesAnyGroupPair(lhsTpe.typeSymbol().tpe(), rhsTpe.typeSymbol().tpe(), ruleSet.getCooperativeRules())) {
          // The nested message adds the argument types after the two top-level type names.
          if (nestedCheck) {
            String leftType = describeType(lhsTpe);
            String rightType = describeType(rhsTpe);
            reporter.report(tree.pos(), MessageBundle.instance.formatMessage("nestedTypeEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{cachedTypeName(leftTypeName, topLhsTpe), cachedTypeNameSync(rightTypeName, topRhsTpe), leftType, rightType})), false);
          } else {
            reporter.report(tree.pos(), MessageBundle.instance.formatMessage("typeEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{cachedTypeName(leftTypeName, topLhsTpe), cachedTypeNameSync(rightTypeName, topRhsTpe)})), false);
          }
        } else {
          reporter.report(tree.pos(), MessageBundle.instance.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{cachedTypeName(leftTypeName, topLhsTpe), cachedTypeNameSync(rightTypeName, topRhsTpe), comparisonMethodName(), cachedTypeName(leftTypeName, topLhsTpe), describeType(lhsTpe), describeType(rhsTpe)})), false);
        }
      } else if (!lhsTpe.isHigherKinded() && !rhsTpe.isHigherKinded()) {
        // A null result is rejected with `MatchError`.
        Tuple2 result = pairTypeArguments(lhsTpe.dealiasWiden(), lhsBaseClasses, rhsTpe.dealiasWiden(), rhsBaseClasses);
        if (result != null) {
          List lhsArgs = (List)result._1();
          List rhsArgs = (List)result._2();
          // Differing argument counts are reported at once, unless either side is Nothing or Null.
          // In that case `zip` stops at the shorter list, for example 2 arguments against 0 gives
          // no pairs.
          if (!(lhsArgs.length() != rhsArgs.length()
                && !isNothingOrNullType(lhsTpe)
                && !isNothingOrNullType(rhsTpe))) {
            // Compare the type arguments pairwise as nested checks
            ((List) lhsArgs.zip(rhsArgs, List$.MODULE$.canBuildFrom())).foreach(
              (Function1 & Serializable & scala.Serializable)argPair
                -> { checkTypePair(this, ruleSet, lhsTpe, visited, reporter, rhs, lhs, tree, leftTypeName, topLhsTpe, rightTypeName, topRhsTpe, (Tuple2)argPair); return BoxedUnit.UNIT; });
          } else {
            // This uses the right operand's position, while the other unrelated-type reports use
            // the whole call's position.
            reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("typeEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{cachedTypeName(leftTypeName, topLhsTpe), cachedTypeNameSync(rightTypeName, topRhsTpe)})), false);
          }
        } else {
          throw new MatchError(result);
        }
      }
    }
  }

  /**
   * Order matters: `global` is set first, then `configureNames` and `init` run on this object, and
   * `operatorName` is set last.
   */
  public ImplicitChecker(Global global) {
    this.global = global;
    ComparisonInit.configureNames(this);
    CallChecks.init(this);
    this.operatorName = "==";
  }
}
