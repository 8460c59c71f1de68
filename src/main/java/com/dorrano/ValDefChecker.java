/*
 * Checks a `contains` call tree for element types that cannot match the receiver and reports
 * problems through the given ErrorReporter. check first asks extractLhsInfo for receiver and
 * argument type info. If the receiver is Seq-, Array- or Option-like, check walks an ordered chain
 * of specific cases and reports the first that applies. When none applies, it either reports a
 * plain element mismatch or hands the types to checkTypes for a nested comparison. Without that
 * info, it falls back to extractRhsInfo and checks only String receivers. All type tests come from
 * the CallChecks defaults; this class supplies the Global, the name fields and the comparison
 * name.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.runtime.LazyRef;
import scala.tools.nsc.CompilationUnits.CompilationUnit;
import scala.tools.nsc.Global;

/**
 * Every CallChecks method overridden below calls straight through to the interface default. The
 * state this class adds is the stored Global, the name strings and the comparison method name.
 */
public class ValDefChecker implements CallChecks {
  private final Global compiler;
  /**
   * Assigned last in the constructor, after both init calls, and returned by comparisonMethodName
   * for use in error messages.
   */
  private final String containsName;
  private String lineSeparator;
  /**
   * These name fields are filled only through the setters below. Until a setter is called, the
   * matching getter returns null.
   */
  private String seqName;
  private String setName;
  private String mapName;
  private String arrayOpsName;
  private String stringOpsName;

  /**
   * check casts the content of a Some result to LHSGenSeqTypeInfo, so the default must produce
   * that type.
   */
  @Override
  public Option extractLhsInfo(Trees.Apply apply) {
    return CallChecks.super.extractLhsInfo(apply);
  }

  @Override
  public Option extractBothInfo(Trees.Apply apply) {
    return CallChecks.super.extractBothInfo(apply);
  }

  /**
   * check casts the content of a Some result to LHSStringTypeInfo; it calls this only when
   * extractLhsInfo gave a Some whose receiver is not Seq-, Array- or Option-like.
   */
  @Override
  public Option extractRhsInfo(Trees.Apply apply) {
    return CallChecks.super.extractRhsInfo(apply);
  }

  /**
   * check passes a new AtomicReference over an empty Scala Set on each call, so no limiter state
   * carries over between checked calls.
   */
  @Override
  public void checkTypes(
      ErrorReporter reporter,
      Types.Type lhsType,
      Types.Type rhsType,
      Position lhsPos,
      Position rhsPos,
      RuleSet rules,
      boolean allowNested,
      Function0 baseMessage,
      Function2 nestedMessage,
      boolean useInfo,
      AtomicReference recursionLimiter) {
    CallChecks.super.checkTypes(reporter, lhsType, rhsType, lhsPos, rhsPos, rules, allowNested,
        baseMessage, nestedMessage, useInfo, recursionLimiter);
  }

  /**
   * Like every override from here to hasBaseNamed, this adds nothing to the CallChecks default;
   * change behaviour there, not here.
   */
  @Override
  public boolean matchesGenTraversable(Types.Type type, Seq classes) {
    return CallChecks.super.matchesGenTraversable(type, classes);
  }

  @Override
  public boolean matchesSeqType(Types.Type type, Seq classes) {
    return CallChecks.super.matchesSeqType(type, classes);
  }

  @Override
  public boolean matchesSetType(Types.Type type, Seq classes) {
    return CallChecks.super.matchesSetType(type, classes);
  }

  @Override
  public boolean matchesMapType(Types.Type type, Seq classes) {
    return CallChecks.super.matchesMapType(type, classes);
  }

  @Override
  public boolean matchesAnyValType(Types.Type type, Seq classes) {
    return CallChecks.super.matchesAnyValType(type, classes);
  }

  @Override
  public boolean matchesOptionType(Types.Type type, Seq classes) {
    return CallChecks.super.matchesOptionType(type, classes);
  }

  @Override
  public boolean isNoneType(Types.Type type) {
    return CallChecks.super.isNoneType(type);
  }

  @Override
  public boolean matchesAnyGroupPair(Types.Type left, Types.Type right, List rulesList) {
    return CallChecks.super.matchesAnyGroupPair(left, right, rulesList);
  }

  @Override
  public boolean matchesGroupOrMember(Types.Type left, Types.Type right, List groups, List members) {
    return CallChecks.super.matchesGroupOrMember(left, right, groups, members);
  }

  @Override
  public boolean isArrayType(Types.Type type) {
    return CallChecks.super.isArrayType(type);
  }

  @Override
  public boolean isNothingOrNullType(Types.Type type) {
    return CallChecks.super.isNothingOrNullType(type);
  }

  @Override
  public boolean isNullType(Types.Type type) {
    return CallChecks.super.isNullType(type);
  }

  @Override
  public boolean isStringLikeType(Types.Type type) {
    return CallChecks.super.isStringLikeType(type);
  }

  @Override
  public boolean isStringBuilderType(Types.Type type) {
    return CallChecks.super.isStringBuilderType(type);
  }

  @Override
  public boolean isCharSequenceType(Types.Type type) {
    return CallChecks.super.isCharSequenceType(type);
  }

  @Override
  public boolean isCharLikeType(Types.Type type) {
    return CallChecks.super.isCharLikeType(type);
  }

  @Override
  public boolean isIntLikeType(Types.Type type) {
    return CallChecks.super.isIntLikeType(type);
  }

  @Override
  public boolean isStringOrSeqLike(Types.Type type, Seq unusedTypes) {
    return CallChecks.super.isStringOrSeqLike(type, unusedTypes);
  }

  @Override
  public String describeType(Types.Type type) {
    return CallChecks.super.describeType(type);
  }

  @Override
  public Types.Type unwrapRefinement(Types.Type type) {
    return CallChecks.super.unwrapRefinement(type);
  }

  @Override
  public List typeArguments(Types.Type type) {
    return CallChecks.super.typeArguments(type);
  }

  @Override
  public Option singleTypeArgUpperBound(Types.Type type) {
    return CallChecks.super.singleTypeArgUpperBound(type);
  }

  @Override
  public Tuple2 pairTypeArguments(Types.Type lhsType, List lhsTypes, Types.Type rhsType, List rhsTypes) {
    return CallChecks.super.pairTypeArguments(lhsType, lhsTypes, rhsType, rhsTypes);
  }

  @Override
  public Tuple2 pairTypeArgumentsAlt(Types.Type lhsType, List lhsTypes, Types.Type rhsType, List rhsTypes) {
    return CallChecks.super.pairTypeArgumentsAlt(lhsType, lhsTypes, rhsType, rhsTypes);
  }

  @Override
  public boolean anyArgMatches(List left, Types.Type lhsType, Types.Type rhsType) {
    return CallChecks.super.anyArgMatches(left, lhsType, rhsType);
  }

  @Override
  public boolean hasMemberOwnedBy(Types.Type type, String memberName, String typeName) {
    return CallChecks.super.hasMemberOwnedBy(type, memberName, typeName);
  }

  @Override
  public boolean isCaseClassApply(Trees.Apply apply) {
    return CallChecks.super.isCaseClassApply(apply);
  }

  @Override
  public boolean sharesBaseType(Types.Type lhsType, Seq lhsCandidates, Types.Type rhsType, Seq rhsCandidates) {
    return CallChecks.super.sharesBaseType(lhsType, lhsCandidates, rhsType, rhsCandidates);
  }

  @Override
  public Types.Type dealiasedUpperBound(Types.Type type) {
    return CallChecks.super.dealiasedUpperBound(type);
  }

  @Override
  public Option findSelect(Trees.Tree tree) {
    return CallChecks.super.findSelect(tree);
  }

  @Override
  public boolean isScalacticEquality(Types.Type type) {
    return CallChecks.super.isScalacticEquality(type);
  }

  @Override
  public boolean isSymbolType(Types.Type type) {
    return CallChecks.super.isSymbolType(type);
  }

  @Override
  public boolean isScalacticEvery(Types.Type type) {
    return CallChecks.super.isScalacticEvery(type);
  }

  @Override
  public boolean isBeWordApply(Trees.Tree tree) {
    return CallChecks.super.isBeWordApply(tree);
  }

  @Override
  public boolean hasBaseNamed(Types.Type type, String target) {
    return CallChecks.super.hasBaseNamed(type, target);
  }

  /**
   * Each getter and setter pair shares the field named after the accessor.
   */
  @Override
  public String getSeqName() {
    return seqName;
  }

  @Override
  public String getSetName() {
    return setName;
  }

  @Override
  public String getMapName() {
    return mapName;
  }

  @Override
  public String getArrayOpsName() {
    return arrayOpsName;
  }

  @Override
  public String getStringOpsName() {
    return stringOpsName;
  }

  @Override
  public void setLineSeparator(String value) {
    this.lineSeparator = value;
  }

  @Override
  public void setSeqName(String value) {
    this.seqName = value;
  }

  @Override
  public void setSetName(String value) {
    this.setName = value;
  }

  @Override
  public void setMapName(String value) {
    this.mapName = value;
  }

  @Override
  public void setArrayOpsName(String value) {
    this.arrayOpsName = value;
  }

  @Override
  public void setStringOpsName(String value) {
    this.stringOpsName = value;
  }

  /**
   * Returns the Global passed to the constructor, giving the CallChecks defaults their compiler
   * instance.
   */
  @Override
  public Global getGlobal() {
    return compiler;
  }

  @Override
  public String comparisonMethodName() {
    return containsName;
  }

  /**
   * The compiler is stored before the two init calls, so any getGlobal they make sees it; names
   * are configured before CallChecks.init runs, and containsName is set only after both.
   */
  public ValDefChecker(Global global) {
    this.compiler = global;
    ComparisonInit.configureNames(this);
    CallChecks.init(this);
    this.containsName = "contains";
  }

  /**
   * Reports at most one problem per call: each branch either reports once or delegates to
   * checkTypes. Nothing is reported when both extractors yield None.
   */
  public void check(
      CompilationUnit unit,
      Trees.Apply apply,
      RuleSet rules,
      ErrorReporter reporter) {
    // A Some here holds receiver type, receiver base (element) type, argument type, their class
    // lists and both positions.
    Option lhsOption = extractLhsInfo(apply);
    if (lhsOption instanceof Some) {
      LHSGenSeqTypeInfo lhsInfo = (LHSGenSeqTypeInfo) ((Some) lhsOption).value();
      // Only Seq, Array or Option receivers enter the ordered case chain; the order matters
      // because the first matching branch wins.
      if (matchesSeqType(lhsInfo.getLhsType(), lhsInfo.getLhsClasses())
          || isArrayType(lhsInfo.getLhsType())
          || matchesOptionType(lhsInfo.getLhsType(), lhsInfo.getLhsClasses())) {
        // Array receiver with an array argument; this test comes before the Seq tests so an array
        // argument is not reported as a Seq mismatch.
        if (isArrayType(lhsInfo.getLhsBaseType()) && isArrayType(lhsInfo.getRhsType())) {
          reporter.report(lhsInfo.getRhsPos(),
              MessageBundle.instance.getMessage("arrayEqualsArrayError"),
              false);
          BoxedUnit unitValue = BoxedUnit.UNIT;
        } else if (isArrayType(lhsInfo.getLhsBaseType())
            && matchesSeqType(lhsInfo.getRhsType(), lhsInfo.getRhsClasses())) {
          // Element type is an array but the argument is a Seq; both type descriptions go into the
          // message.
          reporter.report(lhsInfo.getRhsPos(),
              MessageBundle.instance.formatMessage(
                  "arrayEqualsSeqError",
                  Predef$.MODULE$.wrapRefArray(new Object[]{describeType(lhsInfo.getLhsBaseType()),
                      describeType(lhsInfo.getRhsType())})),
              false);
          BoxedUnit unitValue = BoxedUnit.UNIT;
        } else if (isArrayType(lhsInfo.getRhsType())
            && matchesSeqType(lhsInfo.getLhsBaseType(), lhsInfo.getLhsBaseClasses())) {
          // Mirror case: Seq element type with an array argument.
          reporter.report(lhsInfo.getRhsPos(),
              MessageBundle.instance.formatMessage(
                  "seqEqualsArrayError",
                  Predef$.MODULE$.wrapRefArray(new Object[]{describeType(lhsInfo.getLhsBaseType()),
                      describeType(lhsInfo.getRhsType())})),
              false);
          BoxedUnit unitValue = BoxedUnit.UNIT;
        } else if (matchesAnyValType(lhsInfo.getLhsBaseType(), lhsInfo.getLhsBaseClasses())
            && isNullType(lhsInfo.getRhsType())) {
          // An AnyVal element type can never equal null, so a null argument is reported with the
          // argument type, method name and receiver type.
          reporter.report(lhsInfo.getRhsPos(),
              MessageBundle.instance.formatMessage(
                  "elementTypeMismatchError",
                  Predef$.MODULE$.wrapRefArray(new Object[]{
                      describeType(lhsInfo.getRhsType()),
                      comparisonMethodName(),
                      describeType(lhsInfo.getLhsType())
                  })),
              false);
          BoxedUnit unitValue = BoxedUnit.UNIT;
        } else if (rules.getPreventComparisonTypes().contains(lhsInfo.getLhsBaseType().typeSymbol().fullNameString())) {
          // The element type is listed in the rule set's prevented comparison types, matched by
          // the full name of its type symbol, and reported at the receiver position.
          reporter.report(lhsInfo.getLhsPos(),
              MessageBundle.instance.formatMessage(
                  "preventComparisonError",
                  Predef$.MODULE$.wrapRefArray(new Object[]{describeType(lhsInfo.getLhsBaseType()), comparisonMethodName()})),
              false);
          BoxedUnit unitValue = BoxedUnit.UNIT;
        } else if (rules.getPreventComparisonTypes().contains(lhsInfo.getRhsType().typeSymbol().fullNameString())) {
          // The argument's type is in the prevented list; checked only after the element type, so
          // a call with both prevented gets one report at the receiver.
          reporter.report(lhsInfo.getRhsPos(),
              MessageBundle.instance.formatMessage(
                  "preventComparisonError",
                  Predef$.MODULE$.wrapRefArray(new Object[]{describeType(lhsInfo.getRhsType()), comparisonMethodName()})),
              false);
          BoxedUnit unitValue = BoxedUnit.UNIT;
        } else if (isStringLikeType(lhsInfo.getLhsType())
            && !(isCharLikeType(lhsInfo.getRhsType())
            || isStringLikeType(lhsInfo.getRhsType())
            || isCharSequenceType(lhsInfo.getRhsType()))) {
          // A String-like receiver accepts char-like, String-like or CharSequence arguments;
          // anything else is reported against the fixed text "String".
          reporter.report(lhsInfo.getRhsPos(),
              MessageBundle.instance.formatMessage(
                  "elementTypeMismatchError",
                  Predef$.MODULE$.wrapRefArray(new Object[]{
                      describeType(lhsInfo.getRhsType()),
                      comparisonMethodName(),
                      "String"
                  })),
              false);
          BoxedUnit unitValue = BoxedUnit.UNIT;
        } else if (isNoneType(lhsInfo.getLhsType())) {
          // A None receiver never contains anything, so any argument is reported.
          reporter.report(lhsInfo.getRhsPos(),
              MessageBundle.instance.formatMessage(
                  "noneContainsError",
                  Predef$.MODULE$.wrapRefArray(new Object[]{describeType(lhsInfo.getRhsType())})),
              false);
          BoxedUnit unitValue = BoxedUnit.UNIT;
        } else {
          // True when the argument's type symbol appears among the element type's base classes.
          // For example, an element type with bases Int, AnyVal and Any and an argument typed Any
          // gives true.
          boolean lhsExists = lhsInfo.getLhsBaseClasses().exists(elem ->
              BoxesRunTime.boxToBoolean(sameLhsType(lhsInfo, (Types.Type) elem)));
          // The reverse direction: true when the element type's symbol appears among the argument
          // type's base classes, such as an Int element tested with an argument whose bases
          // include Int.
          boolean rhsExists = lhsInfo.getRhsClasses().exists(elem ->
              BoxesRunTime.boxToBoolean(sameRhsType(lhsInfo, (Types.Type) elem)));
          // Third way the two types may be related; any of the three being true skips the mismatch
          // report.
          boolean pairOk = sharesBaseType(
              lhsInfo.getLhsBaseType(),
              lhsInfo.getLhsBaseClasses(),
              lhsInfo.getRhsType(),
              lhsInfo.getRhsClasses());
          // Reports only when the types are unrelated, neither side is Nothing or Null, no
          // cooperative rule pairs their symbol types, and they are not both Seq, both Set or both
          // Map, since collections of one kind may compare equal across concrete classes.
          if (!(lhsExists || rhsExists || pairOk)
              && !isNothingOrNullType(lhsInfo.getLhsBaseType())
              && !isNothingOrNullType(lhsInfo.getRhsType())
              && !matchesAnyGroupPair(
                  lhsInfo.getLhsBaseType().typeSymbol().tpe(),
                  lhsInfo.getRhsType().typeSymbol().tpe(),
                  rules.getCooperativeRules())
              && !(matchesSeqType(lhsInfo.getLhsBaseType(), lhsInfo.getLhsBaseClasses())
                  && matchesSeqType(lhsInfo.getRhsType(), lhsInfo.getRhsClasses()))
              && !(matchesSetType(lhsInfo.getLhsBaseType(), lhsInfo.getLhsBaseClasses())
                  && matchesSetType(lhsInfo.getRhsType(), lhsInfo.getRhsClasses()))
              && !(matchesMapType(lhsInfo.getLhsBaseType(), lhsInfo.getLhsBaseClasses())
                  && matchesMapType(lhsInfo.getRhsType(), lhsInfo.getRhsClasses()))) {
            // Plain element mismatch naming the argument type, comparison method name and full
            // receiver type.
            reporter.report(lhsInfo.getRhsPos(),
                MessageBundle.instance.formatMessage(
                    "elementTypeMismatchError",
                    Predef$.MODULE$.wrapRefArray(new Object[]{
                        describeType(lhsInfo.getRhsType()),
                        comparisonMethodName(),
                        describeType(lhsInfo.getLhsType())
                    })),
                false);
            BoxedUnit unitValue = BoxedUnit.UNIT;
          } else {
            // Type descriptions are computed lazily, only when the nested message is built
            LazyRef lhsDescription = new LazyRef();
            // The two LazyRefs are shared by the nested-message function below, so each
            // description is computed at most once however often that function runs.
            LazyRef rhsDescription = new LazyRef();
            // Compares dealiased upper bounds so aliases and bounded type parameters are judged by
            // what they resolve to. Nested checking is allowed unless a nested-expansion rule
            // matches the receiver and element types. The base message names "contains" directly,
            // while the nested message uses comparisonMethodName.
            checkTypes(
                reporter,
                dealiasedUpperBound(lhsInfo.getLhsBaseType()),
                dealiasedUpperBound(lhsInfo.getRhsType()),
                lhsInfo.getLhsPos(),
                lhsInfo.getRhsPos(),
                rules,
                !anyArgMatches(
                    rules.getNestedExpansions(),
                    dealiasedUpperBound(lhsInfo.getLhsType()),
                    dealiasedUpperBound(lhsInfo.getLhsBaseType())),
                (Function0<String> & Serializable & scala.Serializable) () -> MessageBundle.instance.formatMessage(
                    "elementTypeMismatchError",
                    Predef$.MODULE$.wrapRefArray(new Object[]{
                        describeType(lhsInfo.getRhsType()),
                        "contains",
                        describeType(lhsInfo.getLhsType())
                    })),
                (Function2<String, String, String> & Serializable & scala.Serializable) (left, right) ->
                    MessageBundle.instance.formatMessage(
                        "preventNestedCooperativeError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{
                            cachedLhsDescription(lhsDescription, lhsInfo),
                            cachedRhsDescription(rhsDescription, lhsInfo),
                            comparisonMethodName(),
                            cachedLhsDescription(lhsDescription, lhsInfo),
                            left,
                            right
                        })),
                false,
                new AtomicReference(Predef$.MODULE$.Set().empty()));
            BoxedUnit unitValue = BoxedUnit.UNIT;
          }
        }
      } else {
        // Not a Seq, Array or Option on the left: only the String element check applies
        Option rhsOption = extractRhsInfo(apply);
        // Here getLhsType() is the receiver checked for String-likeness and getRhsType() is the
        // argument type. The error is reported at getPosition().
        if (rhsOption instanceof Some) {
          // In this branch getLhsType is the receiver and getRhsType the argument; getPosition is
          // where any error is reported.
          LHSStringTypeInfo operands = (LHSStringTypeInfo) ((Some) rhsOption).value();
          // Same String rule as the Seq branch: only char-like, String-like and CharSequence
          // arguments are accepted.
          if (isStringLikeType(operands.getLhsType())
              && !(isCharLikeType(operands.getRhsType())
              || isStringLikeType(operands.getRhsType())
              || isCharSequenceType(operands.getRhsType()))) {
            reporter.report(operands.getPosition(),
                MessageBundle.instance.formatMessage(
                    "elementTypeMismatchError",
                    Predef$.MODULE$.wrapRefArray(new Object[]{
                        describeType(operands.getRhsType()),
                        comparisonMethodName(),
                        "String"
                    })),
                false);
            BoxedUnit unitValue = BoxedUnit.UNIT;
          } else {
            BoxedUnit unitValue = BoxedUnit.UNIT;
          }
        } else if (None$.MODULE$.equals(rhsOption)) {
          BoxedUnit unitValue = BoxedUnit.UNIT;
        } else {
          // scala.Option has only Some and None, so this throw is reached only by an unexpected
          // Option subclass.
          throw new MatchError(rhsOption);
        }
        BoxedUnit unitValue = BoxedUnit.UNIT;
      }
    } else if (None$.MODULE$.equals(lhsOption)) {
      BoxedUnit unitValue = BoxedUnit.UNIT;
    } else {
      throw new MatchError(lhsOption);
    }
  }

  /**
   * Compares types built from symbols, so type arguments are ignored: List[Int] and List[String]
   * both give List's own symbol type and compare equal. check uses this for each base class of the
   * element type, comparing it against the argument type.
   */
  public static final boolean sameLhsType(LHSGenSeqTypeInfo lhsInfo, scala.reflect.internal.Types.Type rhsBase) {
    scala.reflect.internal.Symbols.Symbol first = rhsBase.typeSymbol();
    Types.Type firstType = first.tpe();
    scala.reflect.internal.Symbols.Symbol second = lhsInfo.getRhsType().typeSymbol();
    Types.Type secondType = second.tpe();
    // Guards against a null symbol type so equals is never called on null; two nulls count as
    // equal.
    return firstType == null ? secondType == null : firstType.equals(secondType);
  }

  /**
   * The reverse of sameLhsType: check uses it for each base class of the argument type, comparing
   * it against the element type's symbol type, again ignoring type arguments.
   */
  public static final boolean sameRhsType(LHSGenSeqTypeInfo lhsInfo, scala.reflect.internal.Types.Type lhsBase) {
    scala.reflect.internal.Symbols.Symbol first = lhsBase.typeSymbol();
    Types.Type firstType = first.tpe();
    scala.reflect.internal.Symbols.Symbol second = lhsInfo.getLhsBaseType().typeSymbol();
    Types.Type secondType = second.tpe();
    return firstType == null ? secondType == null : firstType.equals(secondType);
  }

  /**
   * Slow path of cachedLhsDescription: it rechecks initialized() under the LazyRef's lock, so two
   * racing callers still compute describeType only once and get the same String.
   */
  private final String computeLhsDescription(LazyRef lhsDescriptionRef, LHSGenSeqTypeInfo lhsInfo) {
    LazyRef heldRef = lhsDescriptionRef;
    synchronized (lhsDescriptionRef) {
      return lhsDescriptionRef.initialized()
          ? (String) lhsDescriptionRef.value()
          : (String) lhsDescriptionRef.initialize(describeType(lhsInfo.getLhsType()));
    }
  }

  /**
   * Lock-free fast path. The nested message uses the receiver description twice; the first use
   * computes and stores it through computeLhsDescription, and the second returns the stored value
   * here.
   */
  private final String cachedLhsDescription(LazyRef lhsDescriptionRef, LHSGenSeqTypeInfo lhsInfo) {
    if (lhsDescriptionRef.initialized()) {
      return (String) lhsDescriptionRef.value();
    }
    return computeLhsDescription(lhsDescriptionRef, lhsInfo);
  }

  /**
   * Same locked double-check as computeLhsDescription, but it caches the description of the
   * argument type.
   */
  private final String computeRhsDescription(LazyRef rhsDescriptionRef, LHSGenSeqTypeInfo lhsInfo) {
    LazyRef heldRef = rhsDescriptionRef;
    synchronized (rhsDescriptionRef) {
      return rhsDescriptionRef.initialized()
          ? (String) rhsDescriptionRef.value()
          : (String) rhsDescriptionRef.initialize(describeType(lhsInfo.getRhsType()));
    }
  }

  /**
   * Fast path for the argument description; it reaches the lock only while the LazyRef is still
   * uninitialized.
   */
  private final String cachedRhsDescription(LazyRef rhsDescriptionRef, LHSGenSeqTypeInfo lhsInfo) {
    if (rhsDescriptionRef.initialized()) {
      return (String) rhsDescriptionRef.value();
    }
    return computeRhsDescription(rhsDescriptionRef, lhsInfo);
  }
}
