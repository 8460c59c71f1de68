/*
 * Finds one-argument != calls whose operand types should not or cannot be compared, and reports
 * them through the ErrorReporter. check pulls the selected method and its sole argument out of the
 * call, normalizes both operand types and hands them to checkTypes. checkTypes tests arrays
 * against arrays and sequences, rule-set prevented types, AnyVal against null, and unrelated
 * types, then recurses into paired type arguments through compareTupleTypes. A cache created per
 * call and shared through the recursion keeps any type pair and flag combination from being
 * checked twice. The lazily computed operand names are shared too, so messages at any depth can
 * name the original operands.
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

public class NamingChecker implements CallChecks {

  private final Global global;

  @Override
  public Global getGlobal() {
        return global;
    }

  @Override
  public String comparisonMethodName() {
        // Returns the operator assigned in the constructor, so check matches only calls whose
        // decoded method name equals it.
        return notEqualsOperator;
    }
  
  public void check(CompilationUnits$CompilationUnit unit,
        Trees$Apply call, RuleSet ruleSet, ErrorReporter reporter) {

        // selectOf yields a Some only when the call's function tree gives a Select, whose
        // qualifier is the left operand and whose name is the method.
        Tuple2<Option<Trees$Select>, List<Trees$Tree>> funAndArgs =
            new Tuple2<>(selectOf(call.fun()), call.args());
          Option<Trees$Select> treeFunOpt = funAndArgs._1();
          List<Trees$Tree> args = funAndArgs._2();
          if (treeFunOpt instanceof Some) {
            Some<Trees$Select> some = (Some<Trees$Select>) treeFunOpt;
            Trees$Select select = some.value();
            if (select != null) {
                Trees$Tree lhs = select.qualifier();
                Names$Name methodName = select.name();
                // Only calls with exactly one argument are checked.
                if (args instanceof scala.collection.immutable.$colon$colon) {
                  scala.collection.immutable.$colon$colon<Trees$Tree> cons =
                      (scala.collection.immutable.$colon$colon<Trees$Tree>) args;
                  Trees$Tree rhs = cons.head();
                  // A non-empty list with an empty tail has exactly one element, which becomes the
                  // right operand.
                  if (cons.tail().isEmpty()) {
                  
              // Calls rejected by isExcluded (isCaseClassApply) are skipped even when the name
              // matches.
              if (methodName.decoded().equals(comparisonMethodName()) && !isExcluded(call)) {

            // Both refs start empty and are filled on first use, so an operand name is only
            // computed if some message needs it.
            LazyRef<String> lhsTpeName = new LazyRef<>();
            LazyRef<String> rhsTpeName = new LazyRef<>();

            // The normalized values are kept apart from the simplified types passed below, because
            // messages name the operands by these values.
            Types$Type lhsTpeValue = normalizeType(lhs.tpe());
            Types$Type rhsTpeValue = normalizeType(rhs.tpe());

            // A new empty cache per call, so results from one call never suppress reports for
            // another.
            AtomicReference<Set<Tuple4<Types$Type, Types$Type, Object, Object>>> cache =
                new AtomicReference<>(Predef$.MODULE$.Set().empty());
            // The operands themselves are checked with nested false and top true, and the same
            // cache and name refs are threaded through every recursive level.
            checkTypes(simplifyType(lhsTpeValue), simplifyType(rhsTpeValue),
              false, true, cache, ruleSet, reporter,
              rhs, lhs, call, lhsTpeName, lhsTpeValue, rhsTpeName, rhsTpeValue);
              }
                  }
                }
            }
          }
      }

    /**
     * Compute this type name and cache it.
     */
  private final String lazyTypeName(LazyRef<String> lazyRef, Types$Type t) {
        // Locking the ref makes a concurrent first use compute and initialize the name once, and
        // later callers read the stored value.
        synchronized(lazyRef) {
          if (lazyRef.initialized()) {
            return lazyRef.value();
          } else {
            String computedRef = typeName(t);
            return lazyRef.initialize(computedRef);
          }
        }
    }

  /**
   * Reads without locking once the ref is initialized, and takes the locked path only on first
   * use.
   */
  private final String cachedTypeName(LazyRef<String> lazyRef, Types$Type t) {
        if (lazyRef.initialized()) {
        return lazyRef.value();
        } else {
          return lazyTypeName(lazyRef, t);
        }
    }

  /**
   * Same locked initialization as lazyTypeName, applied to the right operand's ref.
   */
  private final String lazyTypeNameRhs(LazyRef<String> lazyRef, Types$Type t) {
        synchronized(lazyRef) {
          if (lazyRef.initialized()) {
            return lazyRef.value();
          } else {
            String computedRef = typeName(t);
            return lazyRef.initialize(computedRef);
          }
        }
    }

  /**
   * Unlocked fast path for the right operand's name, falling back to lazyTypeNameRhs on first use.
   */
  private final String cachedTypeNameRhs(LazyRef<String> lazyRef, Types$Type t) {
          if (lazyRef.initialized()) {
        return lazyRef.value();
        } else {
          return lazyTypeNameRhs(lazyRef, t);
        }
    }

  /**
   * Applied to each zipped pair of type arguments. Both arguments are normalized, and the pair is
   * checked as nested. top stays true unless the left argument is a nested expansion of the
   * enclosing left type under the rule set's nested expansions.
   */
  public static final void compareTupleTypes(
      NamingChecker namingChecker,
      RuleSet ruleSet, 
        Types$Type lhs,
        AtomicReference<Set<Tuple4<Types$Type, Types$Type, Object, Object>>> cache,
        ErrorReporter reporter,
        Trees$Tree rhsTree,
        Trees$Tree lhsTree,
          Trees$Apply call,

          LazyRef<String> lhsTpeName, 
          Types$Type lhsTpeValue, 
          LazyRef<String> rhsTpeName, 
          Types$Type rhsTpeValue,

        Tuple2<Types$Type, Types$Type> arg
          ) {
        
    
    if (arg != null) {
    final Types$Type _1 = arg._1();
    final Types$Type _2 = arg._2();
    namingChecker.checkTypes(
      namingChecker.normalizeType(_1),
      namingChecker.normalizeType(_2),
      true,
      !namingChecker.isNestedExpansion(ruleSet.getNestedExpansions(), namingChecker.normalizeType(lhs),
          namingChecker.normalizeType(_1)),
      cache, ruleSet, reporter,
      rhsTree, lhsTree, call, lhsTpeName, lhsTpeValue, rhsTpeName, rhsTpeValue
      );
    
    } else {
      // A null pair cannot be destructured, so it fails the same way a failed Scala pattern match
      // does.
      throw new MatchError(arg);
    }
  }
  
/**
 * nested is false only for the operands themselves. top stays true for type arguments unless they
 * are nested expansions of their enclosing type. lhsTree and rhsTree are always the original
 * operands, so reports point at the call.
 */
private final void checkTypes(
    Types$Type lhs,
    Types$Type rhs,
    boolean nested,
    boolean top,
    AtomicReference<Set<Tuple4<Types$Type, Types$Type, Object, Object>>> cache,
    RuleSet ruleSet,
    ErrorReporter reporter,
    Trees$Tree rhsTree,
    Trees$Tree lhsTree,
    Trees$Apply call,
    LazyRef<String> lhsTpeName, 
      Types$Type lhsTpeValue, 
      LazyRef<String> rhsTpeName, 
      Types$Type rhsTpeValue
    ) {

    
  // The key holds both types and both flags, so the same pair reached with different flags is
  // still checked again.
  Tuple4<Types$Type, Types$Type, Object, Object> typeCheck = new Tuple4<>(
      lhs, rhs,
      nested, top
  );

    
  Set<Tuple4<Types$Type, Types$Type, Object, Object>> currentCache = cache.get();

    // Each combination of types and flags is checked only once.
    if (currentCache.contains(typeCheck)) {
      return;
    }

    // Recording the key before recursing stops a type that reappears in its own arguments from
    // looping forever.
    cache.compareAndSet(currentCache,
        (Set) ((scala.collection.GenSetLike) currentCache).$plus(typeCheck)
    );

    // For every base class symbol of rhs, this takes rhs viewed as that base type. The helpers
    // below use the list to test sequence, AnyVal and relatedness.
    List<Types$Type> baseClassesRhs = (List<Types$Type>) ((scala.collection.TraversableLike) rhs.baseClasses()).map(
        (Function1 & Serializable) baseClass -> rhs.baseType((Symbols$Symbol) baseClass),
        List$.MODULE$.canBuildFrom());
    List<Types$Type> baseClassesLhs = (List<Types$Type>) ((scala.collection.TraversableLike) lhs.baseClasses()).map(
        (Function1 & Serializable) baseClass -> lhs.baseType((Symbols$Symbol) baseClass),
        List$.MODULE$.canBuildFrom());


      // Array comparisons are reported for the operands, and for nested arguments only when the
      // rule set has the nested array rule.
      if (!nested || ruleSet.hasNestedArrayRule()) {

      // Two arrays are reported at the right operand, and the sequence check below is then
      // skipped.
      if (isArray(lhs) && isArray(rhs)) {
        reporter.report(rhsTree.pos(), MessageBundle.instance.getMessage("arrayNotEqualsArrayError"), false);

      } else if (
        (isArray(lhs) && isSeq(rhs, baseClassesRhs))         // Array == Seq
            || (isArray(rhs) && isSeq(lhs, baseClassesLhs))    // Seq == Array
      ) {
        // Names come from the operand trees, not the simplified types, so the message shows the
        // declared types. Both messages receive the left type first.
        String lhsT = typeName(lhsTree.tpe());
        // The first placeholder always gets the left type and the second the right, whichever side
        // is the array.
        String rhsT = typeName(rhsTree.tpe());

        if (isArray(lhs)) {
          reporter.report(rhsTree.pos(), MessageBundle.instance.formatMessage(
            "arrayNotEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[] { lhsT, rhsT })), false);

        } else {
          reporter.report(rhsTree.pos(), MessageBundle.instance.formatMessage(
            "seqNotEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[] { lhsT, rhsT })), false);
        }
      }
    }

    if (nested) {

      // Nested type arguments are checked against the strict comparison list, and only the first
      // side that matches is reported.
      if (ruleSet.getStrictComparisonTypes().contains(lhs.typeSymbol().fullNameString())) {
        reporter.report(
          lhsTree.pos(),
          MessageBundle.instance.formatMessage(
            "preventComparisonNestedError",
            Predef$.MODULE$.wrapRefArray(new Object[] { typeName(lhs), comparisonMethodName() })), false);

      } else if (ruleSet.getStrictComparisonTypes().contains(rhs.typeSymbol().fullNameString())) {
        reporter.report(
          lhsTree.pos(),
          MessageBundle.instance.formatMessage(
            "preventComparisonNestedError",
            Predef$.MODULE$.wrapRefArray(new Object[] { typeName(rhs), comparisonMethodName() })), false);

      }

    } else {

      // The operands themselves are checked against the prevent comparison list instead. When both
      // sides match, only the left one is reported.
      if (ruleSet.getPreventComparisonTypes().contains(lhs.typeSymbol().fullNameString())) {
        reporter.report(
          lhsTree.pos(),
          MessageBundle.instance.formatMessage(
            "preventComparisonError",
            Predef$.MODULE$.wrapRefArray(new Object[] { typeName(lhs), comparisonMethodName() })), false);

      } else if (ruleSet.getPreventComparisonTypes().contains(rhs.typeSymbol().fullNameString())) {
        reporter.report(
          lhsTree.pos(),
          MessageBundle.instance.formatMessage(
            "preventComparisonError",
            Predef$.MODULE$.wrapRefArray(new Object[] { typeName(rhs), comparisonMethodName() })), false);

      }

    }

    // AnyVal == null is false in all cases.
    if ((isAnyVal(lhs, baseClassesLhs) && isNull(rhs))) {

      // After this report the method returns, so the pair gets no relatedness or type argument
      // checks.
      String lhsT = typeName(lhs);

      reporter.report(rhsTree.pos(),
        MessageBundle.instance.formatMessage("anyValNotEqualsNullError",
            Predef$.MODULE$.wrapRefArray(new Object[] { lhsT })), false);

      return;
    }

    // This is the mirror case with null on the left. It too ends the check for this pair.
    if ((isNull(lhs) && isAnyVal(rhs, baseClassesRhs))) {

      String rhsT = typeName(rhs);

      reporter.report(rhsTree.pos(),
        MessageBundle.instance.formatMessage("nullNotEqualsAnyValError",
            Predef$.MODULE$.wrapRefArray(new Object[] { rhsT })), false);

      return;
    }

    // Report types that are neither related nor of the same collection kind.
    if (!isRelated(lhs, baseClassesLhs, rhs, baseClassesRhs) &&
        !isUnconstrained(lhs) && !isUnconstrained(rhs) &&
        !(top && isCooperative(lhs.typeSymbol().tpe(), rhs.typeSymbol().tpe(), ruleSet.getCooperativeRules()) ) &&
        !(isSeq(lhs.typeSymbol().tpe(), baseClassesLhs) && isSeq(rhs.typeSymbol().tpe(), baseClassesRhs)) &&
        !(isSet(lhs.typeSymbol().tpe(), baseClassesLhs) && isSet(rhs.typeSymbol().tpe(), baseClassesRhs)) &&
        !(isMap(lhs.typeSymbol().tpe(), baseClassesLhs) && isMap(rhs.typeSymbol().tpe(), baseClassesRhs))
        ) {


      // A cooperative pair found below top level is still reported. The left operand's name fills
      // both the first and the fourth placeholder.
      if (!top && isCooperative(lhs.typeSymbol().tpe(), rhs.typeSymbol().tpe(), ruleSet.getCooperativeRules())) {

        reporter.report(call.pos(),
          MessageBundle.instance.formatMessage(
            "preventNestedCooperativeError",
            Predef$.MODULE$.wrapRefArray(new Object[] {
              cachedTypeName(lhsTpeName, lhsTpeValue),
              cachedTypeNameRhs(rhsTpeName, rhsTpeValue),
              comparisonMethodName(),
              cachedTypeName(lhsTpeName, lhsTpeValue), typeName(lhs), typeName(rhs)})),
          false);

        return;

      } else if (nested) {
        // As an example, two sequences with unrelated element types pass the top level through the
        // sequence exclusion. The element pair then lands here and is reported at the call, naming
        // both the operands and the elements.
        String lhsT = typeName(lhs);
        String rhsT = typeName(rhs);

        reporter.report(
          call.pos(),
          MessageBundle.instance.formatMessage(
            "nestedTypeNotEqualsUnrelatedTypeError",
            Predef$.MODULE$.wrapRefArray(new Object[] { 
              cachedTypeName(lhsTpeName, lhsTpeValue),
              cachedTypeNameRhs(rhsTpeName, rhsTpeValue),
              lhsT, rhsT })),
          false);

        return;

      } else {

        // Unrelated operands at top level are reported by their operand names only.
        reporter.report(
          call.pos(),
          MessageBundle.instance.formatMessage(
            "typeNotEqualsUnrelatedTypeError",
            Predef$.MODULE$.wrapRefArray(new Object[] {
              cachedTypeName(lhsTpeName, lhsTpeValue),
              cachedTypeNameRhs(rhsTpeName, rhsTpeValue) })),
          false);

        return;
      }
    }

    // Compare the type arguments pairwise.
    if (lhs.isHigherKinded() || rhs.isHigherKinded()) {
      return;
    } 

    // Both types are dealiased and widened before their type arguments are paired, using the base
    // type lists computed above.
    Tuple2<List<Types$Type>, List<Types$Type>> tuple =
        matchingTypeArgs(lhs.dealiasWiden(), baseClassesLhs, rhs.dealiasWiden(), baseClassesRhs);

    if (tuple == null) {
      throw new MatchError(tuple);
    }

      List<Types$Type> lhsArgs = tuple._1();
      List<Types$Type> rhsArgs = tuple._2();

      Tuple2<List<Types$Type>, List<Types$Type>> tuple2 = new Tuple2<>(lhsArgs, rhsArgs);
  
      List<Types$Type> lhsArgL = tuple2._1();
      List<Types$Type> rhsArgL = tuple2._2();

      // zip stops at the shorter list. A length mismatch is therefore tolerated only when one side
      // is unconstrained, and otherwise it is reported as unrelated.
      if (lhsArgL.length() == rhsArgL.length() || isUnconstrained(lhs) || isUnconstrained(rhs)) {
          
      ((List) ((List) lhsArgL).zip(rhsArgL, List$.MODULE$.canBuildFrom()))
      .foreach((Function1 & Serializable) objectArg -> {

        Tuple2<Types$Type, Types$Type> tupleArg = (Tuple2<Types$Type, Types$Type>) objectArg;

        // Each pair runs through compareTupleTypes with the enclosing left type, which decides the
        // top flag for the argument pair.
        compareTupleTypes(NamingChecker.this,
        ruleSet, lhs, cache, reporter, rhsTree, lhsTree, call, lhsTpeName, lhsTpeValue,
        rhsTpeName, rhsTpeValue, tupleArg);
        
        return BoxedUnit.UNIT;

    });

  } else {
        reporter.report(
          rhsTree.pos(),
          MessageBundle.instance.formatMessage(
            "typeNotEqualsUnrelatedTypeError",
            Predef$.MODULE$.wrapRefArray(new Object[] { 
              cachedTypeName(lhsTpeName, lhsTpeValue),
              cachedTypeNameRhs(rhsTpeName, rhsTpeValue)
            })),
          false);
      
      return;

  }

}

/**
 * Assigned once in the constructor and never changed.
 */
private final String notEqualsOperator;
/**
 * These are type names exposed through the CallChecks getters and setters. The constructor passes
 * this instance to ComparisonInit.configureNames.
 */
private String seqName;

  @Override
  public String getSeqName() {
    return seqName;
  }

private String setName;

  @Override
  public String getSetName() {
    return setName;
  }

private String mapName;

  @Override
  public String getMapName() {
    return mapName;
  }

private String arrayOpsName;

  @Override
  public String getArrayOpsName() {
    return arrayOpsName;
  }

private String stringOpsName;

  @Override
  public String getStringOpsName() {
    return stringOpsName;
  }

private String lineSeparator;

  @Override
  public void setLineSeparator(String lineSeparator) {
    this.lineSeparator = lineSeparator;
  }

  @Override
  public void setSeqName(String seqName) {
    this.seqName = seqName;
  }

  @Override
  public void setSetName(String setName) {
    this.setName = setName;
  }

  @Override
  public void setMapName(String mapName) {
    this.mapName = mapName;
  }

  @Override
  public void setArrayOpsName(String arrayOpsName) {
    this.arrayOpsName = arrayOpsName;
  }

  @Override
  public void setStringOpsName(String stringOpsName) {
    this.stringOpsName = stringOpsName;
  }

  // Local names for the ComparisonInit helpers used in this class.
  private Option<Trees$Select> selectOf(Trees$Tree t) { return findSelect(t); }
  private boolean isExcluded(Trees$Apply tree) { return isCaseClassApply(tree); }
  private Types$Type normalizeType(Types$Type t) { return dealiasedUpperBound(t); }
  private Types$Type simplifyType(Types$Type t) { return unwrapRefinement(t); }
  private String typeName(Types$Type t) { return describeType(t); }
  private boolean isNestedExpansion(List rules, Types$Type subject, Types$Type target) { return anyArgMatches(rules, subject, target); }
  private boolean isArray(Types$Type t) { return isArrayType(t); }
  private boolean isSeq(Types$Type t, scala.collection.Seq bases) { return matchesSeqType(t, bases); }
  private boolean isSet(Types$Type t, scala.collection.Seq bases) { return matchesSetType(t, bases); }
  private boolean isMap(Types$Type t, scala.collection.Seq bases) { return matchesMapType(t, bases); }
  private boolean isNull(Types$Type t) { return isNullType(t); }
  private boolean isAnyVal(Types$Type t, scala.collection.Seq bases) { return matchesAnyValType(t, bases); }
  private boolean isRelated(Types$Type t1, scala.collection.Seq b1, Types$Type t2, scala.collection.Seq b2) { return sharesBaseType(t1, b1, t2, b2); }
  private boolean isUnconstrained(Types$Type t) { return isNothingOrNullType(t); }
  private boolean isCooperative(Types$Type lhs, Types$Type rhs, List rules) { return matchesAnyGroupPair(lhs, rhs, rules); }
  /**
   * Returns the two argument lists that checkTypes compares pairwise. A null result is turned into
   * a MatchError by the caller.
   */
  private Tuple2<List<Types$Type>, List<Types$Type>> matchingTypeArgs(Types$Type lhs, List lhsBases, Types$Type rhs, List rhsBases) { return pairTypeArguments(lhs, lhsBases, rhs, rhsBases); }

  public NamingChecker(Global global) {
    this.global = global;
    ComparisonInit.configureNames(this);
    CallChecks.init(this);

    // The comparison operator is fixed, so every instance checks the same method name.
    notEqualsOperator = "!=";
  }

}
