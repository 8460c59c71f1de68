/*
 * Reports, through an ErrorReporter, calls of one comparison method whose two sides cannot
 * sensibly match, taking every message from MessageBundle.instance. check asks extractLhsInfo for
 * left-side info first. When the left type is a sequence or an array, an ordered chain of tests
 * runs on the left base type and the right type, ending in a hand-off to checkTypes. Otherwise
 * check asks extractRhsInfo and tests a String or StringBuilder left side against the right type.
 * The type tests and extraction are the CallChecks defaults, forwarded unchanged; the class itself
 * supplies the compiler, the method name and the collection name strings.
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
import scala.runtime.LazyRef;
import scala.tools.nsc.CompilationUnits;
import scala.tools.nsc.Global;

/**
 * Checks calls of the comparison method named in the constructor. Each call gets at most one
 * report, from the first branch in check whose condition holds.
 */
public class ConstantChecker implements CallChecks {
    /**
     * The compiler handed to the constructor and exposed through getGlobal; being final, it stays
     * the same for every check run on this object.
     */
    private final Global compiler;
    private final String methodName;
    /**
     * These name strings are written only through the setters below, and the collection names are
     * read back through the matching getters; each stays null until its setter runs.
     */
    private String lineSeparator;
    private String seqName;
    private String setName;
    private String mapName;
    private String arrayOpsName;
    private String stringOpsName;

    /**
     * Each override from here down to hasBaseNamed forwards straight to the CallChecks default of
     * the same name with the same arguments. check calls these through the instance, so changing
     * one here changes what check reports.
     */
    @Override
    public Option extractLhsInfo(Trees.Apply base) {
        return CallChecks.super.extractLhsInfo(base);
    }

    @Override
    public Option extractBothInfo(Trees.Apply base) {
        return CallChecks.super.extractBothInfo(base);
    }

    @Override
    public Option extractRhsInfo(Trees.Apply base) {
        return CallChecks.super.extractRhsInfo(base);
    }

    /**
     * check uses this as its last step for sequence and array calls. It passes dealiased bounds,
     * both positions, the rules, a flag, a lazy mismatch message, a two-name message builder, a
     * second flag and a set holder.
     */
    @Override
    public void checkTypes(ErrorReporter reporter, Types.Type lhsElemType, Types.Type rhsElemType, Position lhsPos, Position rhsPos, RuleSet rules, boolean flag, Function0 msgFn, Function2 msgAlt, boolean flag2, AtomicReference atomicSet) {
        CallChecks.super.checkTypes(reporter, lhsElemType, rhsElemType, lhsPos, rhsPos, rules, flag, msgFn, msgAlt, flag2, atomicSet);
    }

    @Override
    public boolean matchesGenTraversable(Types.Type type, Seq classesSeq) {
        return CallChecks.super.matchesGenTraversable(type, classesSeq);
    }

    @Override
    public boolean matchesSeqType(Types.Type type, Seq classesSeq) {
        return CallChecks.super.matchesSeqType(type, classesSeq);
    }

    @Override
    public boolean matchesSetType(Types.Type type, Seq classesSeq) {
        return CallChecks.super.matchesSetType(type, classesSeq);
    }

    @Override
    public boolean matchesMapType(Types.Type type, Seq classesSeq) {
        return CallChecks.super.matchesMapType(type, classesSeq);
    }

    @Override
    public boolean matchesAnyValType(Types.Type type, Seq classesSeq) {
        return CallChecks.super.matchesAnyValType(type, classesSeq);
    }

    @Override
    public boolean matchesOptionType(Types.Type type, Seq classesSeq) {
        return CallChecks.super.matchesOptionType(type, classesSeq);
    }

    @Override
    public boolean isNoneType(Types.Type type) {
        return CallChecks.super.isNoneType(type);
    }

    @Override
    public boolean matchesAnyGroupPair(Types.Type lhs, Types.Type rhs, List cooperativeRules) {
        return CallChecks.super.matchesAnyGroupPair(lhs, rhs, cooperativeRules);
    }

    @Override
    public boolean matchesGroupOrMember(Types.Type lhs, Types.Type rhs, List lhsGroups, List rhsGroups) {
        return CallChecks.super.matchesGroupOrMember(lhs, rhs, lhsGroups, rhsGroups);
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
    public boolean isStringOrSeqLike(Types.Type type, Seq classesSeq) {
        return CallChecks.super.isStringOrSeqLike(type, classesSeq);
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
    public Tuple2 pairTypeArguments(Types.Type lhs, List lhsClasses, Types.Type rhs, List rhsClasses) {
        return CallChecks.super.pairTypeArguments(lhs, lhsClasses, rhs, rhsClasses);
    }

    @Override
    public Tuple2 pairTypeArgumentsAlt(Types.Type lhs, List lhsClasses, Types.Type rhs, List rhsClasses) {
        return CallChecks.super.pairTypeArgumentsAlt(lhs, lhsClasses, rhs, rhsClasses);
    }

    @Override
    public boolean anyArgMatches(List targets, Types.Type t1, Types.Type t2) {
        return CallChecks.super.anyArgMatches(targets, t1, t2);
    }

    @Override
    public boolean hasMemberOwnedBy(Types.Type type, String memberName, String ownerFullName) {
        return CallChecks.super.hasMemberOwnedBy(type, memberName, ownerFullName);
    }

    @Override
    public boolean isCaseClassApply(Trees.Apply t) {
        return CallChecks.super.isCaseClassApply(t);
    }

    @Override
    public boolean sharesBaseType(Types.Type lhs, Seq lhsClasses, Types.Type rhs, Seq rhsClasses) {
        return CallChecks.super.sharesBaseType(lhs, lhsClasses, rhs, rhsClasses);
    }

    @Override
    public Types.Type dealiasedUpperBound(Types.Type tpe) {
        return CallChecks.super.dealiasedUpperBound(tpe);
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
    public boolean hasBaseNamed(Types.Type tpe, String nameSubstring) {
        return CallChecks.super.hasBaseNamed(tpe, nameSubstring);
    }

    /**
     * Each getter returns what the matching setter stored last, or null if that setter has not run
     * yet.
     */
    @Override
    public String getSeqName() {
        return this.seqName;
    }

    @Override
    public String getSetName() {
        return this.setName;
    }

    @Override
    public String getMapName() {
        return this.mapName;
    }

    @Override
    public String getArrayOpsName() {
        return this.arrayOpsName;
    }

    @Override
    public String getStringOpsName() {
        return this.stringOpsName;
    }

    /**
     * These are plain field writes with no checks: a null argument is stored as it is, and a later
     * call overwrites an earlier value.
     */
    @Override
    public void setLineSeparator(String str) {
        this.lineSeparator = str;
    }

    @Override
    public void setSeqName(String str) {
        this.seqName = str;
    }

    @Override
    public void setSetName(String str) {
        this.setName = str;
    }

    @Override
    public void setMapName(String str) {
        this.mapName = str;
    }

    @Override
    public void setArrayOpsName(String str) {
        this.arrayOpsName = str;
    }

    @Override
    public void setStringOpsName(String str) {
        this.stringOpsName = str;
    }

    /**
     * The constructor assigns the compiler before configureNames and init run, so, unlike the
     * method name, it is already available to them.
     */
    @Override
    public Global getGlobal() {
        return this.compiler;
    }

    /**
     * Every message that check builds includes this name. It is null until the constructor's last
     * line runs.
     */
    @Override
    public String comparisonMethodName() {
        return this.methodName;
    }

    /**
     * Runs one call tree through the checks and returns nothing, leaving findings to the reporter.
     * A None from either extraction ends the call with no report. A result that is neither Some
     * nor None raises MatchError, mirroring an exhaustive match.
     */
    public void check(CompilationUnits.CompilationUnit unit, Trees.Apply base, RuleSet rules, ErrorReporter reporter) {
        // Only a Some result enters any check. Inside it, whether the left type is a sequence or
        // an array decides between the chain below and the String check in the else branch.
        Option Ltypeinfo = extractLhsInfo(base);
        if (Ltypeinfo instanceof Some) {
            // The cast assumes extractLhsInfo wraps an LHSGenSeqTypeInfo; any other payload fails
            // here with ClassCastException.
            LHSGenSeqTypeInfo Linfo = (LHSGenSeqTypeInfo) ((Some) Ltypeinfo).value();
            // This gate tests the full left type with its classes, while most branches below test
            // the left base type against the right type.
            if (matchesSeqType(Linfo.getLhsType(), Linfo.getLhsClasses()) || isArrayType(Linfo.getLhsType())) {
                // The branches are ordered and exclusive. Array against array comes first, then
                // array against sequence in each direction, so an array base against an array
                // right side never reaches the later element-type tests. All three of these report
                // at the right side's position.
                if (isArrayType(Linfo.getLhsBaseType()) && isArrayType(Linfo.getRhsType())) {
                    reporter.report(Linfo.getRhsPos(), MessageBundle.instance.getMessage("arrayEqualsArrayError"), false);
                } else if (isArrayType(Linfo.getLhsBaseType()) && matchesSeqType(Linfo.getRhsType(), Linfo.getRhsClasses())) {
                    // The arguments are the left base type, then the right type, and they fill the
                    // message in that order.
                    reporter.report(Linfo.getRhsPos(), MessageBundle.instance.formatMessage("arrayEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(Linfo.getLhsBaseType()), describeType(Linfo.getRhsType())})), false);
                } else if (isArrayType(Linfo.getRhsType()) && matchesSeqType(Linfo.getLhsBaseType(), Linfo.getLhsBaseClasses())) {
                    // The arguments and their order are the same as in the array-against-sequence
                    // case; only the message key differs.
                    reporter.report(Linfo.getRhsPos(), MessageBundle.instance.formatMessage("seqEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(Linfo.getLhsBaseType()), describeType(Linfo.getRhsType())})), false);
                } else if (matchesAnyValType(Linfo.getLhsBaseType(), Linfo.getLhsBaseClasses()) && isNullType(Linfo.getRhsType())) {
                    // A base matching the AnyVal types cannot hold null, so comparing it with the
                    // Null type is reported. The generic mismatch message gets the right type, the
                    // method name and the full left type.
                    reporter.report(Linfo.getRhsPos(), MessageBundle.instance.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(Linfo.getRhsType()), comparisonMethodName(), describeType(Linfo.getLhsType())})), false);
                } else if (rules.getPreventComparisonTypes().contains(Linfo.getLhsBaseType().typeSymbol().fullNameString())) {
                    // The prevent list holds full type names, so the lookup uses the symbol's
                    // fullNameString. A hit on the left base reports at the left position and
                    // stops before the right type is looked up.
                    reporter.report(Linfo.getLhsPos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(Linfo.getLhsBaseType()), comparisonMethodName()})), false);
                } else if (rules.getPreventComparisonTypes().contains(Linfo.getRhsType().typeSymbol().fullNameString())) {
                    // The same lookup runs for the right type and reports at the right position.
                    // It is reached only when the left base was not listed.
                    reporter.report(Linfo.getRhsPos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(Linfo.getRhsType()), comparisonMethodName()})), false);
                } else if (!sharesBaseType(Linfo.getLhsBaseType(), Linfo.getLhsBaseClasses(), Linfo.getRhsType(), Linfo.getRhsClasses())
                        && !isNothingOrNullType(Linfo.getLhsBaseType()) && !isNothingOrNullType(Linfo.getRhsType())
                        && !matchesAnyGroupPair(Linfo.getLhsBaseType().typeSymbol().tpe(), Linfo.getRhsType().typeSymbol().tpe(), rules.getCooperativeRules())
                        && (!matchesSeqType(Linfo.getLhsBaseType(), Linfo.getLhsBaseClasses()) || !matchesSeqType(Linfo.getRhsType(), Linfo.getRhsClasses()))
                        && (!matchesSetType(Linfo.getLhsBaseType(), Linfo.getLhsBaseClasses()) || !matchesSetType(Linfo.getRhsType(), Linfo.getRhsClasses()))
                        && (!matchesMapType(Linfo.getLhsBaseType(), Linfo.getLhsBaseClasses()) || !matchesMapType(Linfo.getRhsType(), Linfo.getRhsClasses()))
                        && (!isStringLikeType(Linfo.getLhsType()) && !isStringBuilderType(Linfo.getLhsType()) || !isCharLikeType(Linfo.getRhsType()) && !isIntLikeType(Linfo.getRhsType()) && !isStringLikeType(Linfo.getRhsType()) && !isCharSequenceType(Linfo.getRhsType()))) {
                    // No rule makes the element types comparable
                    reporter.report(Linfo.getRhsPos(), MessageBundle.instance.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(Linfo.getRhsType()), comparisonMethodName(), describeType(Linfo.getLhsType())})), false);
                } else if (!isStringLikeType(Linfo.getLhsType()) && !isStringBuilderType(Linfo.getLhsType()) || !isCharLikeType(Linfo.getRhsType()) && !isIntLikeType(Linfo.getRhsType()) && !isStringLikeType(Linfo.getRhsType()) && !isCharSequenceType(Linfo.getRhsType())) {
                    // This branch runs only when the mismatch branch above failed on an earlier
                    // condition, such as shared base types or both sides being sequences, while
                    // its String clause still held. If the left side is String-like and the right
                    // is Char, Int, String or CharSequence-like, neither branch runs and nothing
                    // is reported. The two holders are captured by the message lambda, so each
                    // description is computed at most once per check call, and only if that
                    // message is built.
                    LazyRef leftRef = new LazyRef();
                    LazyRef rightRef = new LazyRef();
                    // Both bounds are dealiased first. The first flag is true when no
                    // nested-expansion rule matches the left type together with its base. The
                    // AtomicReference is made fresh on each call, starting from an empty immutable
                    // Set, so nothing carries over between calls. The Function2 turns two type
                    // names into the nested cooperative message; the left description appears
                    // twice in it, and the second read hits the cached value.
                    checkTypes(reporter, dealiasedUpperBound(Linfo.getLhsBaseType()), dealiasedUpperBound(Linfo.getRhsType()), Linfo.getLhsPos(), Linfo.getRhsPos(), rules, !anyArgMatches(rules.getNestedExpansions(), dealiasedUpperBound(Linfo.getLhsType()), dealiasedUpperBound(Linfo.getLhsBaseType())), (Function0 & Serializable & scala.Serializable) () -> MessageBundle.instance.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(Linfo.getRhsType()), comparisonMethodName(), describeType(Linfo.getLhsType())})), (Function2 & Serializable & scala.Serializable) (leftTypeName, rightTypeName) -> MessageBundle.instance.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{getOrInitLeftTypeName(leftRef, Linfo), getOrInitRightTypeName(rightRef, Linfo), comparisonMethodName(), getOrInitLeftTypeName(leftRef, Linfo), leftTypeName, rightTypeName})), false, new AtomicReference(Predef$.MODULE$.Set().empty()));
                }
            } else {
                // Left side is neither a sequence nor an array: only a String left side is checked
                Option Rtypeinfo = extractRhsInfo(base);
                // The Some, None and MatchError handling matches the left extraction; a None means
                // no String check applies.
                if (Rtypeinfo instanceof Some) {
                    // The cast assumes this extraction yields an LHSStringTypeInfo, whose single
                    // position is used for the report.
                    LHSStringTypeInfo Rinfo = (LHSStringTypeInfo) ((Some) Rtypeinfo).value();
                    // Reports only when the left side is String or StringBuilder and the right is
                    // none of Char, Int, String or CharSequence-like. For example, an Int right
                    // side passes silently because isIntLikeType holds for it.
                    if ((isStringLikeType(Rinfo.getLhsType()) || isStringBuilderType(Rinfo.getLhsType())) && !isCharLikeType(Rinfo.getRhsType()) && !isIntLikeType(Rinfo.getRhsType()) && !isStringLikeType(Rinfo.getRhsType()) && !isCharSequenceType(Rinfo.getRhsType())) {
                        // The message names the left side with the literal String rather than
                        // describeType, even when the left type is a StringBuilder.
                        reporter.report(Rinfo.getPosition(), MessageBundle.instance.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(Rinfo.getRhsType()), comparisonMethodName(), "String"})), false);
                    }
                } else if (!None$.MODULE$.equals(Rtypeinfo)) {
                    // Fires only for an Option that is neither Some nor None, which Scala's sealed
                    // Option does not produce.
                    throw new MatchError(Rtypeinfo);
                }
            }
        } else if (!None$.MODULE$.equals(Ltypeinfo)) {
            // The same guard, applied to the left extraction.
            throw new MatchError(Ltypeinfo);
        }
    }

    /**
     * Slow path of the left-name cache. Under the holder's lock it checks again whether the value
     * is already set, so describeType of the full left type runs at most once per holder.
     */
    private final String lazyLeftTypeName(LazyRef lazy, LHSGenSeqTypeInfo Linfo) {
        String typeName;
        synchronized (lazy) {
            typeName = lazy.initialized() ? (String) lazy.value() : (String) lazy.initialize(describeType(Linfo.getLhsType()));
        }
        return typeName;
    }

    /**
     * Fast path that reads without locking; only a holder that is not yet initialized falls
     * through to the synchronized slow path.
     */
    private final String getOrInitLeftTypeName(LazyRef leftTypeName$lzy, LHSGenSeqTypeInfo Linfo) {
        if (leftTypeName$lzy.initialized()) {
            return (String) leftTypeName$lzy.value();
        }
        return lazyLeftTypeName(leftTypeName$lzy, Linfo);
    }

    /**
     * Mirror of the left slow path, caching describeType of the right type in its own holder.
     */
    private final String lazyRightTypeName(LazyRef lazy, LHSGenSeqTypeInfo Linfo) {
        String typeName;
        synchronized (lazy) {
            typeName = lazy.initialized() ? (String) lazy.value() : (String) lazy.initialize(describeType(Linfo.getRhsType()));
        }
        return typeName;
    }

    /**
     * Fast path for the right name, following the same pattern as getOrInitLeftTypeName.
     */
    private final String getOrInitRightTypeName(LazyRef rightTypeName$lzy, LHSGenSeqTypeInfo Linfo) {
        if (rightTypeName$lzy.initialized()) {
            return (String) rightTypeName$lzy.value();
        }
        return lazyRightTypeName(rightTypeName$lzy, Linfo);
    }

    /**
     * Order matters here. methodName is assigned last, so anything run by configureNames or init
     * that calls comparisonMethodName sees null.
     */
    public ConstantChecker(Global compiler) {
        // Assigned first so that the compiler is already visible through getGlobal while the setup
        // calls below run.
        this.compiler = compiler;
        // Both static calls receive this before construction finishes, so any field other than the
        // compiler that they read may still be unset.
        ComparisonInit.configureNames(this);
        CallChecks.init(this);
        // Fixes the checked method for this class; every message that names the method through
        // comparisonMethodName shows this value.
        this.methodName = "indexOf";
    }
}
