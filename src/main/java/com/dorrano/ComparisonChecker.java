/*
 * Checks a compiler method-call tree (an Apply from the Scala compiler's Global) whose arguments
 * are being compared, and reports type-mismatch messages through an ErrorReporter. checkComparison
 * first tries extractBothInfo and classifies the operand types as array, sequence, set, map,
 * string, Null or a type listed in the RuleSet, reporting one fixed message or passing the deeper
 * check to checkTypes. When extractBothInfo yields None, it tries extractRhsInfo and checks only
 * the Null and string cases. Nearly all other members forward to CallChecks defaults, and the name
 * fields are filled through setters during construction.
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
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.LazyRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

/**
 * Implements CallChecks, whose default methods do the type tests; this class adds the comparison
 * decision tree, the per-call name caches and the state behind the getters and setters.
 */
public class ComparisonChecker implements CallChecks{
    /**
     * Every override from here through hasBaseNamed calls CallChecks.super, so it runs the
     * interface default unchanged; giving one a body of its own changes how checkComparison
     * classifies types.
     */
    @Override
    public Option extractLhsInfo(Trees$Apply tree) {
        return CallChecks.super.extractLhsInfo(tree);
    }
    @Override
    public Option extractBothInfo(Trees$Apply tree) {
        return CallChecks.super.extractBothInfo(tree);
    }
    @Override
    public Option extractRhsInfo(Trees$Apply tree) {
        return CallChecks.super.extractRhsInfo(tree);
    }
    @Override
    public void checkTypes(ErrorReporter reporter, Types$Type lhsType, Types$Type rhsType, Position lhsPosition, Position position, RuleSet rules, boolean differentArgs, Function0 message, Function2 nestedMessage, boolean nestedError, AtomicReference seen1) {
        CallChecks.super.checkTypes(reporter, lhsType, rhsType, lhsPosition, position, rules, differentArgs, message, nestedMessage, nestedError, seen1);
    }
    @Override
    public boolean matchesGenTraversable(Types$Type tpe, Seq seq) {
        return CallChecks.super.matchesGenTraversable(tpe, seq);
    }
    @Override
    public boolean matchesSeqType(Types$Type tpe, Seq seq) {
        return CallChecks.super.matchesSeqType(tpe, seq);
    }
    @Override
    public boolean matchesSetType(Types$Type tpe, Seq seq) {
        return CallChecks.super.matchesSetType(tpe, seq);
    }
    @Override
    public boolean matchesMapType(Types$Type tpe, Seq seq) {
        return CallChecks.super.matchesMapType(tpe, seq);
    }
    @Override
    public boolean matchesAnyValType(Types$Type tpe, Seq seq) {
        return CallChecks.super.matchesAnyValType(tpe, seq);
    }
    @Override
    public boolean matchesOptionType(Types$Type tpe, Seq seq) {
        return CallChecks.super.matchesOptionType(tpe, seq);
    }
    @Override
    public boolean isNoneType(Types$Type tpe) {
        return CallChecks.super.isNoneType(tpe);
    }
    @Override
    public boolean matchesAnyGroupPair(Types$Type lhsType, Types$Type rhsType, List rules) {
        return CallChecks.super.matchesAnyGroupPair(lhsType, rhsType, rules);
    }
    @Override
    public boolean matchesGroupOrMember(Types$Type outer, Types$Type elementType, List rules, List cooperativeRules) {
        return CallChecks.super.matchesGroupOrMember(outer, elementType, rules, cooperativeRules);
    }
    @Override
    public boolean isArrayType(Types$Type tpe) {
        return CallChecks.super.isArrayType(tpe);
    }
    @Override
    public boolean isNothingOrNullType(Types$Type tpe) {
        return CallChecks.super.isNothingOrNullType(tpe);
    }
    @Override
    public boolean isNullType(Types$Type tpe) {
        return CallChecks.super.isNullType(tpe);
    }
    @Override
    public boolean isStringLikeType(Types$Type tpe) {
        return CallChecks.super.isStringLikeType(tpe);
    }
    @Override
    public boolean isStringBuilderType(Types$Type tpe) {
        return CallChecks.super.isStringBuilderType(tpe);
    }
    @Override
    public boolean isCharSequenceType(Types$Type tpe) {
        return CallChecks.super.isCharSequenceType(tpe);
    }
    @Override
    public boolean isCharLikeType(Types$Type tpe) {
        return CallChecks.super.isCharLikeType(tpe);
    }
    @Override
    public boolean isIntLikeType(Types$Type tpe) {
        return CallChecks.super.isIntLikeType(tpe);
    }
    @Override
    public boolean isStringOrSeqLike(Types$Type tpe, Seq seq) {
        return CallChecks.super.isStringOrSeqLike(tpe, seq);
    }
    @Override
    public String describeType(Types$Type tpe) {
        return CallChecks.super.describeType(tpe);
    }
    @Override
    public Types$Type unwrapRefinement(Types$Type tpe) {
        return CallChecks.super.unwrapRefinement(tpe);
    }
    @Override
    public List typeArguments(Types$Type tpe) {
        return CallChecks.super.typeArguments(tpe);
    }
    @Override
    public Option singleTypeArgUpperBound(Types$Type tpe) {
        return CallChecks.super.singleTypeArgUpperBound(tpe);
    }
    @Override
    public Tuple2 pairTypeArguments(Types$Type tpe, List patterns, Types$Type pattern, List head) {
        return CallChecks.super.pairTypeArguments(tpe, patterns, pattern, head);
    }
    @Override
    public Tuple2 pairTypeArgumentsAlt(Types$Type tpe, List pattern1, Types$Type pattern2, List prefix) {
        return CallChecks.super.pairTypeArgumentsAlt(tpe, pattern1, pattern2, prefix);
    }
    @Override
    public boolean anyArgMatches(List tail, Types$Type head, Types$Type tpe) {
        return CallChecks.super.anyArgMatches(tail, head, tpe);
    }
    @Override
    public boolean hasMemberOwnedBy(Types$Type lhsType, String lhsName, String head) {
        return CallChecks.super.hasMemberOwnedBy(lhsType, lhsName, head);
    }
    @Override
    public boolean isCaseClassApply(Trees$Apply tree) {
        return CallChecks.super.isCaseClassApply(tree);
    }
    @Override
    public boolean sharesBaseType(Types$Type lhsType, Seq lhsArgs, Types$Type rhsType, Seq rhsArgs) {
        return CallChecks.super.sharesBaseType(lhsType, lhsArgs, rhsType, rhsArgs);
    }
    @Override
    public Types$Type dealiasedUpperBound(Types$Type tpe) {
        return CallChecks.super.dealiasedUpperBound(tpe);
    }
    @Override
    public Option findSelect(Trees$Tree tree) {
        return CallChecks.super.findSelect(tree);
    }
    @Override
    public boolean isScalacticEquality(Types$Type tpe) {
        return CallChecks.super.isScalacticEquality(tpe);
    }
    @Override
    public boolean isSymbolType(Types$Type tpe) {
        return CallChecks.super.isSymbolType(tpe);
    }
    @Override
    public boolean isScalacticEvery(Types$Type tpe) {
        return CallChecks.super.isScalacticEvery(tpe);
    }
    @Override
    public boolean isBeWordApply(Trees$Tree tree) {
        return CallChecks.super.isBeWordApply(tree);
    }
    @Override
    public boolean hasBaseNamed(Types$Type tpe, String fullName) {
        return CallChecks.super.hasBaseNamed(tpe, fullName);
    }
    /**
     * Returned by getGlobal and assigned first in the constructor, so it is already set when the
     * init calls run.
     */
    private final Global global;
    /**
     * Final but assigned only after both init calls, so during setup it still holds null.
     */
    private final String sliceMethodName;
    private String lineSeparator;
    /**
     * These names are not passed to the constructor; they stay null until the setters below are
     * called.
     */
    private String seqName;
    private String setName;
    private String mapName;
    private String arrayOpsName;
    private String stringOpsName;

    @Override
    public String getSeqName() { return seqName; }
    @Override
    public String getSetName() { return setName; }
    @Override
    public String getMapName() { return mapName; }
    @Override
    public String getArrayOpsName() { return arrayOpsName; }
    @Override
    public String getStringOpsName() { return stringOpsName; }

    @Override
    public void setLineSeparator(String lineSeparator) { this.lineSeparator = lineSeparator; }
    @Override
    public void setSeqName(String seqName) { this.seqName = seqName; }
    @Override
    public void setSetName(String setName) { this.setName = setName; }
    @Override
    public void setMapName(String mapName) { this.mapName = mapName; }
    @Override
    public void setArrayOpsName(String arrayOpsName) { this.arrayOpsName = arrayOpsName; }
    @Override
    public void setStringOpsName(String stringOpsName) { this.stringOpsName = stringOpsName; }

    @Override
    public Global getGlobal() { return global; }
    /**
     * The value returned here is inserted into the elementTypeMismatchError,
     * preventComparisonError and preventNestedCooperativeError messages.
     */
    @Override
    public String comparisonMethodName() { return sliceMethodName; }

    /**
     * Both init calls run before sliceMethodName is assigned. Anything they read through
     * comparisonMethodName during setup sees null, not "indexOfSlice".
     */
    public ComparisonChecker(Global global) {
        // Must come before the init calls, because they receive this object and could reach
        // getGlobal.
        this.global = global;
        // Both calls get the partly built object; the name setters are how they can store values
        // on it.
        ComparisonInit.configureNames(this);
        CallChecks.init(this);

        // From here on, every message that names the comparison method shows "indexOfSlice".
        sliceMethodName = "indexOfSlice";
    }
    
    /**
     * Reports at most one message per call through reporter, except when checkTypes is
     * used, which may report more itself. Every report passes false as its last argument. A tree
     * that matches neither pattern is left alone and produces no message.
     */
    public void checkComparison(CompilationUnits$CompilationUnit unit, Trees$Apply tree, RuleSet rules, ErrorReporter reporter) {
        // A Some here carries ComparisonOperands with full and base types, their class sequences
        // and both positions; None moves the check to extractRhsInfo.
        Option<ComparisonOperands> arrayMatch = extractBothInfo(tree);
        
        if (arrayMatch instanceof Some) {
            // The interface returns a raw Option, so the value is cast to the operand type that
            // extractBothInfo produces.
            ComparisonOperands operands = ((Some<ComparisonOperands>)arrayMatch).value();

            // The whole branch needs both sides to look like sequences and a left type that is
            // not a StringBuilder. A StringBuilder or string left side falls through to the string check further down
            // instead.
            if ((matchesSeqType(operands.getLhsType(), operands.getLhsClasses()) || isArrayType(operands.getLhsType()))
                && matchesSeqType(operands.getRhsType(), operands.getRhsClasses())
                && !isStringBuilderType(operands.getLhsType())) {
                // The branches are tested in order, and the first one that holds wins. The
                // both-sides-array case must come before the mixed cases, or it would be reported as
                // arrayEqualsSeq.
                if (isArrayType(operands.getLhsBaseType()) && isArrayType(operands.getRhsBaseType())) {
                    // Example: if both base types are arrays, this message is reported at the
                    // right position with no type names, and none of the later tests run.
                    reporter.report(operands.getRhsPos(), MessageBundle.instance.getMessage("arrayEqualsArrayError"), false);
                } else if (isArrayType(operands.getLhsBaseType()) && matchesSeqType(operands.getRhsBaseType(), operands.getRhsBaseClasses())) {
                    // The left base type is described first and the right second, matching the
                    // "array equals seq" order of the key.
                    reporter.report(operands.getRhsPos(), MessageBundle.instance.formatMessage("arrayEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[] {describeType(operands.getLhsBaseType()), describeType(operands.getRhsBaseType())})), false);
                } else if (isArrayType(operands.getRhsBaseType()) && matchesSeqType(operands.getLhsBaseType(), operands.getLhsBaseClasses())) {
                    // The mirror case: the argument order stays left then right, so the message
                    // reads seq before array.
                    reporter.report(operands.getRhsPos(), MessageBundle.instance.formatMessage("seqEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[] {describeType(operands.getLhsBaseType()), describeType(operands.getRhsBaseType())})), false);
                } else if (matchesAnyValType(operands.getLhsBaseType(), operands.getLhsBaseClasses()) && isNullType(operands.getRhsBaseType())) {
                    // The message uses the full right and left types, not the base types, with the
                    // method name between them.
                    reporter.report(operands.getRhsPos(), MessageBundle.instance.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[] {describeType(operands.getRhsType()), comparisonMethodName(), describeType(operands.getLhsType())})), false);
                } else {
                    // The holders are created once per call, so describeType for each side runs at
                    // most once, and only if checkTypes builds the nested message.
                    LazyRef lhsNameRef = new LazyRef();
                    LazyRef rhsNameRef = new LazyRef();

                    // The lookup uses the full name of the base type's symbol, and the left side
                    // is tested first; if both sides are listed, only the left is reported, at the
                    // left position.
                    if (rules.getPreventComparisonTypes().contains(operands.getLhsBaseType().typeSymbol().fullNameString())) {
                        reporter.report(operands.getLhsPos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[] {describeType(operands.getLhsBaseType()), comparisonMethodName()})), false);
                    }
                    else if (rules.getPreventComparisonTypes().contains(operands.getRhsBaseType().typeSymbol().fullNameString())) {
                        reporter.report(operands.getRhsPos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[] {describeType(operands.getRhsBaseType()), comparisonMethodName()})), false);
                    }
                    else if (sharesBaseType(operands.getLhsBaseType(), operands.getLhsBaseClasses(), operands.getRhsBaseType(), operands.getRhsBaseClasses())
                            || isNothingOrNullType(operands.getLhsBaseType()) || isNothingOrNullType(operands.getRhsBaseType())
                            || matchesAnyGroupPair(operands.getLhsBaseType().typeSymbol().tpe(), operands.getRhsBaseType().typeSymbol().tpe(), rules.getCooperativeRules())
                            || (matchesSeqType(operands.getLhsBaseType(), operands.getLhsBaseClasses()) && matchesSeqType(operands.getRhsBaseType(), operands.getRhsBaseClasses()))
                            || (matchesSetType(operands.getLhsBaseType(), operands.getLhsBaseClasses()) && matchesSetType(operands.getRhsBaseType(), operands.getRhsBaseClasses()))
                            || (matchesMapType(operands.getLhsBaseType(), operands.getLhsBaseClasses()) && matchesMapType(operands.getRhsBaseType(), operands.getRhsBaseClasses()))) {
                        // Both base types are dealiased to their upper bounds first; differentArgs
                        // is true when no entry in nestedExpansions matches the bounded full left
                        // type against the bounded left base type.
                        checkTypes(reporter, dealiasedUpperBound(operands.getLhsBaseType()), dealiasedUpperBound(operands.getRhsBaseType()), operands.getLhsPos(), operands.getRhsPos(), rules,
                            !anyArgMatches(rules.getNestedExpansions(), dealiasedUpperBound(operands.getLhsType()), dealiasedUpperBound(operands.getLhsBaseType())),
                            (Function0<String> & Serializable & scala.Serializable)() -> {
                                // Same text as the fallback message further down, so a mismatch
                                // found by checkTypes reads like the direct one.
                                return MessageBundle.instance.formatMessage("genSeqElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[] {describeType(operands.getRhsType()), describeType(operands.getLhsBaseType())}));
                            }, (Function2<String, String, String> & Serializable & scala.Serializable)(nestedLhsName, nestedRhsName) -> {
                                // The cached left name appears twice, around the method name, and
                                // the two nested names come from checkTypes; the cache keeps the
                                // second use from calling describeType again.
                                return MessageBundle.instance.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[] {
                                cachedLhsName(lhsNameRef, operands),
                                cachedRhsName(rhsNameRef, operands),
                                comparisonMethodName(),
                                cachedLhsName(lhsNameRef, operands),
                                nestedLhsName, nestedRhsName}));
                            }, false, new AtomicReference(Predef$.MODULE$.Set().empty()));
                    } else {
                        // Reached when the base types share nothing, neither is Nothing or Null,
                        // no cooperative rule pairs them and they are not both seqs, sets or maps.
                        reporter.report(operands.getRhsPos(), MessageBundle.instance.formatMessage("genSeqElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[] {describeType(operands.getRhsType()), describeType(operands.getLhsBaseType())})), false);
                    }
                }
            } else if ((isStringLikeType(operands.getLhsType()) || isStringBuilderType(operands.getLhsType()))
                && !isStringLikeType(operands.getRhsType())
                && !(matchesSeqType(operands.getRhsType(), operands.getRhsClasses()) && (isCharLikeType(operands.getRhsBaseType()) || isIntLikeType(operands.getRhsBaseType())))) {
                // Example: a string-like or StringBuilder left side with a right side that is
                // neither string-like nor a sequence whose base type is char-like or int-like gets
                // this message, with the literal "String" as the expected type.
                reporter.report(operands.getRhsPos(), MessageBundle.instance.formatMessage("stringElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[] {describeType(operands.getRhsType()), "String"})), false);
            }
        } else if (None$.MODULE$.equals(arrayMatch)) {
            // Tried only when extractBothInfo returned None, so a tree never gets messages from
            // both paths.
            Option<LHSStringTypeInfo> compMatch = extractRhsInfo(tree);
            if (compMatch instanceof Some) {
                LHSStringTypeInfo comp = ((Some<LHSStringTypeInfo>)compMatch).value();
                // For a Null argument type the message is reported at the argument position, not at a
                // fixed position.
                if (isNullType(comp.getRhsType())) {
                    // The arguments keep the same order as the Null check in the first path: right
                    // type, method name, left type.
                    reporter.report(comp.getPosition(), MessageBundle.instance.formatMessage("elementTypeMismatchError",
                        Predef$.MODULE$.wrapRefArray(new Object[] {describeType(comp.getRhsType()), comparisonMethodName(), describeType(comp.getLhsType())})), false);
                } else if ((isStringLikeType(comp.getLhsType()) || isStringBuilderType(comp.getLhsType())) &&
                    (!isStringLikeType(comp.getRhsType()) && !(matchesSeqType(comp.getRhsType(), comp.getOperands())
                    && comp.getMaybeTarget().isDefined() && (isCharLikeType((Types$Type) comp.getMaybeTarget().get()) || isIntLikeType((Types$Type) comp.getMaybeTarget().get()))))) {
                    // Unlike the first path, the char or int exemption depends on maybeTarget;
                    // when it is empty, the exemption cannot apply, so any right side that is not
                    // string-like is reported.
                    reporter.report(comp.getPosition(), MessageBundle.instance.formatMessage("stringElementTypeMismatchError",
                        Predef$.MODULE$.wrapRefArray(new Object[] {describeType(comp.getRhsType()), "String"})), false);
                }
            } else if (!None$.MODULE$.equals(compMatch)) {
                // This mirrors the exhaustive match. Reaching it means extractRhsInfo returned
                // something that is neither Some nor None.
                throw new MatchError(compMatch);
            }
        } else {
            // Same guard as above, applied to the result of extractBothInfo.
            throw new MatchError(arrayMatch);
        }
    }

    // Type names for the nested-error message are computed at most once per check.
    private String lazyLhsName(LazyRef lhsNameRef, ComparisonOperands operands) {
        // Locks on the holder and tests initialized again, so two threads that both miss the fast
        // path still compute and store only one value; initialize returns the stored value.
        synchronized (lhsNameRef) {
            return lhsNameRef.initialized()? (String) lhsNameRef.value() : (String) lhsNameRef.initialize(describeType(operands.getLhsType()));
        }
    }
    private String cachedLhsName(LazyRef lhsNameRef, ComparisonOperands operands) {
        // Fast path without a lock once the name is cached; otherwise falls back to the locked
        // method above.
        return lhsNameRef.initialized()? (String) lhsNameRef.value() : lazyLhsName(lhsNameRef, operands);
    }
    private String lazyRhsName(LazyRef rhsNameRef, ComparisonOperands operands) {
        // Same pattern as the left side, but it describes the full right type.
        synchronized (rhsNameRef) {
            return rhsNameRef.initialized()? (String) rhsNameRef.value() : (String) rhsNameRef.initialize(describeType(operands.getRhsType()));
        }
    }
    private String cachedRhsName(LazyRef rhsNameRef, ComparisonOperands operands) {
        // Unlocked read when the right name is already cached, else the locked initializer.
        return rhsNameRef.initialized()? (String) rhsNameRef.value() : lazyRhsName(rhsNameRef, operands);
    }
}
