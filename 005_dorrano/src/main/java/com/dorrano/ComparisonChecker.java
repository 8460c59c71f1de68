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
 * Comparison checker for the compiler plugin. Every CallChecks default method is re-declared here
 * and forwards to the interface default, so this class behaves the same as one that overrode
 * nothing.
 */
public class ComparisonChecker implements CallChecks{
    @Override
    public Option matchComparison(Trees$Apply tree) {
        return CallChecks.super.matchComparison(tree);
    }
    @Override
    public Option matchArrayComparison(Trees$Apply tree) {
        return CallChecks.super.matchArrayComparison(tree);
    }
    @Override
    public Option matchSeqComparison(Trees$Apply tree) {
        return CallChecks.super.matchSeqComparison(tree);
    }
    @Override
    public void reportComparisonError(ErrorReporter reporter, Types$Type lhsType, Types$Type rhsType, Position lhsPosition, Position position, RuleSet rules, boolean differentArgs, Function0 message, Function2 nestedMessage, boolean nestedError, AtomicReference seen1) {
        CallChecks.super.reportComparisonError(reporter, lhsType, rhsType, lhsPosition, position, rules, differentArgs, message, nestedMessage, nestedError, seen1);
    }
    @Override
    public boolean isArrayOf(Types$Type tpe, Seq seq) {
        return CallChecks.super.isArrayOf(tpe, seq);
    }
    @Override
    public boolean isSeqOf(Types$Type tpe, Seq seq) {
        return CallChecks.super.isSeqOf(tpe, seq);
    }
    @Override
    public boolean isSetOf(Types$Type tpe, Seq seq) {
        return CallChecks.super.isSetOf(tpe, seq);
    }
    @Override
    public boolean isMapOf(Types$Type tpe, Seq seq) {
        return CallChecks.super.isMapOf(tpe, seq);
    }
    @Override
    public boolean isIterableOf(Types$Type tpe, Seq seq) {
        return CallChecks.super.isIterableOf(tpe, seq);
    }
    @Override
    public boolean isStringOf(Types$Type tpe, Seq seq) {
        return CallChecks.super.isStringOf(tpe, seq);
    }
    @Override
    public boolean isArrayType(Types$Type tpe) {
        return CallChecks.super.isArrayType(tpe);
    }
    @Override
    public boolean isSameElementType(Types$Type lhsType, Types$Type rhsType, List rules) {
        return CallChecks.super.isSameElementType(lhsType, rhsType, rules);
    }
    @Override
    public boolean isSameTypeArgs(Types$Type outer, Types$Type elementType, List rules, List cooperativeRules) {
        return CallChecks.super.isSameTypeArgs(outer, elementType, rules, cooperativeRules);
    }
    @Override
    public boolean isSeqType(Types$Type tpe) {
        return CallChecks.super.isSeqType(tpe);
    }
    @Override
    public boolean isSetType(Types$Type tpe) {
        return CallChecks.super.isSetType(tpe);
    }
    @Override
    public boolean isMapType(Types$Type tpe) {
        return CallChecks.super.isMapType(tpe);
    }
    @Override
    public boolean isStringType(Types$Type tpe) {
        return CallChecks.super.isStringType(tpe);
    }
    @Override
    public boolean isNumericType(Types$Type tpe) {
        return CallChecks.super.isNumericType(tpe);
    }
    @Override
    public boolean isPrimitiveType(Types$Type tpe) {
        return CallChecks.super.isPrimitiveType(tpe);
    }
    @Override
    public boolean isBoxedType(Types$Type tpe) {
        return CallChecks.super.isBoxedType(tpe);
    }
    @Override
    public boolean isUnitType(Types$Type tpe) {
        return CallChecks.super.isUnitType(tpe);
    }
    @Override
    public boolean isOptionOf(Types$Type tpe, Seq seq) {
        return CallChecks.super.isOptionOf(tpe, seq);
    }
    @Override
    public String typeName(Types$Type tpe) {
        return CallChecks.super.typeName(tpe);
    }
    @Override
    public Types$Type widenType(Types$Type tpe) {
        return CallChecks.super.widenType(tpe);
    }
    @Override
    public List typeArgs(Types$Type tpe) {
        return CallChecks.super.typeArgs(tpe);
    }
    @Override
    public Option typeSymbolOption(Types$Type tpe) {
        return CallChecks.super.typeSymbolOption(tpe);
    }
    @Override
    public Tuple2 splitTypeArgs(Types$Type tpe, List patterns, Types$Type pattern, List head) {
        return CallChecks.super.splitTypeArgs(tpe, patterns, pattern, head);
    }
    @Override
    public Tuple2 splitTypeArgsPair(Types$Type tpe, List pattern1, Types$Type pattern2, List prefix) {
        return CallChecks.super.splitTypeArgsPair(tpe, pattern1, pattern2, prefix);
    }
    @Override
    public boolean isSameArgs(List tail, Types$Type head, Types$Type tpe) {
        return CallChecks.super.isSameArgs(tail, head, tpe);
    }
    @Override
    public boolean hasMember(Types$Type lhsType, String lhsName, String head) {
        return CallChecks.super.hasMember(lhsType, lhsName, head);
    }
    @Override
    public boolean isComparisonCall(Trees$Apply tree) {
        return CallChecks.super.isComparisonCall(tree);
    }
    @Override
    public boolean isSameSeqArgs(Types$Type lhsType, Seq lhsArgs, Types$Type rhsType, Seq rhsArgs) {
        return CallChecks.super.isSameSeqArgs(lhsType, lhsArgs, rhsType, rhsArgs);
    }
    @Override
    public Types$Type dealias(Types$Type tpe) {
        return CallChecks.super.dealias(tpe);
    }
    @Override
    public Option matchTree(Trees$Tree tree) {
        return CallChecks.super.matchTree(tree);
    }
    @Override
    public boolean isTupleType(Types$Type tpe) {
        return CallChecks.super.isTupleType(tpe);
    }
    @Override
    public boolean isFunctionType(Types$Type tpe) {
        return CallChecks.super.isFunctionType(tpe);
    }
    @Override
    public boolean isTypeRef(Types$Type tpe) {
        return CallChecks.super.isTypeRef(tpe);
    }
    @Override
    public boolean isCheckable(Trees$Tree tree) {
        return CallChecks.super.isCheckable(tree);
    }
    @Override
    public boolean hasName(Types$Type tpe, String fullName) {
        return CallChecks.super.hasName(tpe, fullName);
    }
    /**
     * Supplied once by the constructor and never replaced; getGlobal hands out this same instance.
     */
    private final Global global;
    private final String sliceMethodName;
    private String lhsName;
    private String rhsName;
    private String lhsPath;
    private String rhsPath;
    private String lhsKey;
    private String rhsKey;

    @Override
    public String getLhsName() { return rhsName; }
    @Override
    public String getRhsName() { return lhsPath; }
    @Override
    public String getLhsPath() { return rhsPath; }
    @Override
    public String getRhsPath() { return lhsKey; }
    @Override
    public String getLhsKey() { return rhsKey; }

    @Override
    public void setLhsName(String lhsName) { this.lhsName = lhsName; }
    @Override
    public void setRhsName(String rhsName) { this.rhsName = rhsName; }
    @Override
    public void setLhsPath(String lhsPath) { this.lhsPath = lhsPath; }
    @Override
    public void setRhsPath(String rhsPath) { this.rhsPath = rhsPath; }
    @Override
    public void setLhsKey(String lhsKey) { this.lhsKey = lhsKey; }
    @Override
    public void setRhsKey(String rhsKey) { this.rhsKey = rhsKey; }

    @Override
    public Global getGlobal() { return global; }
    @Override
    public String getSliceMethodName() { return sliceMethodName; }

    /**
     * Both init calls run before sliceMethodName is assigned. Anything they read through
     * getSliceMethodName during setup sees null, not "indexOfSlice".
     */
    public ComparisonChecker(Global global) {
        this.global = global;
        ComparisonInit.init(this);
        CallChecks.init(this);

        // This name is filled into several messages below as the method being called, for example
        // the preventComparisonError and elementTypeMismatchError texts.
        sliceMethodName = "indexOfSlice";
    }
    
    /**
     * Reports at most one message per call through reporter, except when reportComparisonError is
     * used, which may report more itself. Every report passes false as its last argument. A tree
     * that matches neither pattern is left alone and produces no message.
     */
    public void checkComparison(CompilationUnits$CompilationUnit unit, Trees$Apply tree, RuleSet rules, ErrorReporter reporter) {
        // The array-style match is tried first. The seq match is only tried when this returns
        // None.
        Option<ComparisonOperands> arrayMatch = matchArrayComparison(tree);
        
        if (arrayMatch instanceof Some) {
            ComparisonOperands operands = ((Some<ComparisonOperands>)arrayMatch).value();

            // The whole branch needs both sides to look like sequences and a non-numeric left
            // type. A numeric or string left side falls through to the string check further down
            // instead.
            if ((isSeqOf(operands.getLhsType(), operands.getLhsArgs()) || isSeqType(operands.getLhsType()))
                && isSeqOf(operands.getRhsType(), operands.getRhsArgs())
                && !isNumericType(operands.getLhsType())) {
                // The branches are tested in order, and the first one that holds wins. The
                // both-sides-seq case must come before the mixed cases, or it would be reported as
                // arrayEqualsSeq.
                if (isSeqType(operands.getLhsBase()) && isSeqType(operands.getRhsBase())) {
                    reporter.report(operands.getPosition(), MessageBundle.instance.getMessage("arrayEqualsArrayError"), false);
                } else if (isSeqType(operands.getLhsBase()) && isSeqOf(operands.getRhsBase(), operands.getRhsBaseArgs())) {
                    reporter.report(operands.getPosition(), MessageBundle.instance.formatMessage("arrayEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(operands.getLhsBase()), typeName(operands.getRhsBase())})), false);
                } else if (isSeqType(operands.getRhsBase()) && isSeqOf(operands.getLhsBase(), operands.getLhsBaseArgs())) {
                    reporter.report(operands.getPosition(), MessageBundle.instance.formatMessage("seqEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(operands.getLhsBase()), typeName(operands.getRhsBase())})), false);
                } else if (isIterableOf(operands.getLhsBase(), operands.getLhsBaseArgs()) && isMapType(operands.getRhsBase())) {
                    reporter.report(operands.getPosition(), MessageBundle.instance.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(operands.getRhsType()), getSliceMethodName(), typeName(operands.getLhsType())})), false);
                } else {
                    // Both refs start empty. They are filled only if the nested-message lambda
                    // actually runs, so no type name is computed when no nested error is reported.
                    LazyRef lhsNameRef = new LazyRef();
                    LazyRef rhsNameRef = new LazyRef();

                    // A type listed in getPreventComparisonTypes is reported by its full symbol
                    // name. A left-side hit is reported at the left position. A right-side hit is
                    // reported at the whole-expression position.
                    if (rules.getPreventComparisonTypes().contains(operands.getLhsBase().typeSymbol().fullNameString())) {
                        reporter.report(operands.getLhsPosition(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(operands.getLhsBase()), getSliceMethodName()})), false);
                    }
                    else if (rules.getPreventComparisonTypes().contains(operands.getRhsBase().typeSymbol().fullNameString())) {
                        reporter.report(operands.getPosition(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(operands.getRhsBase()), getSliceMethodName()})), false);
                    }
                    else if (isSameSeqArgs(operands.getLhsBase(), operands.getLhsBaseArgs(), operands.getRhsBase(), operands.getRhsBaseArgs())
                            || isSetType(operands.getLhsBase()) || isSetType(operands.getRhsBase())
                            || isSameElementType(operands.getLhsBase().typeSymbol().tpe(), operands.getRhsBase().typeSymbol().tpe(), rules.getCooperativeRules())
                            || (isSeqOf(operands.getLhsBase(), operands.getLhsBaseArgs()) && isSeqOf(operands.getRhsBase(), operands.getRhsBaseArgs()))
                            || (isSetOf(operands.getLhsBase(), operands.getLhsBaseArgs()) && isSetOf(operands.getRhsBase(), operands.getRhsBaseArgs()))
                            || (isMapOf(operands.getLhsBase(), operands.getLhsBaseArgs()) && isMapOf(operands.getRhsBase(), operands.getRhsBaseArgs()))) {
                        // The differentArgs flag is true when the left type and its base differ
                        // after dealiasing, once the nested expansions are taken into account.
                        reportComparisonError(reporter, dealias(operands.getLhsBase()), dealias(operands.getRhsBase()), operands.getLhsPosition(), operands.getPosition(), rules,
                            !isSameArgs(rules.getNestedExpansions(), dealias(operands.getLhsType()), dealias(operands.getLhsBase())),
                            (Function0<String> & Serializable & scala.Serializable)() -> {
                                return MessageBundle.instance.formatMessage("genSeqElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(operands.getRhsType()), typeName(operands.getLhsBase())}));
                            }, (Function2<String, String, String> & Serializable & scala.Serializable)(nestedLhsName, nestedRhsName) -> {
                                return MessageBundle.instance.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[] {
                                cachedLhsName(lhsNameRef, operands),
                                cachedRhsName(rhsNameRef, operands),
                                getSliceMethodName(),
                                cachedLhsName(lhsNameRef, operands),
                                nestedLhsName, nestedRhsName}));
                            }, false, new AtomicReference(Predef$.MODULE$.Set().empty()));
                    } else {
                        // Reached only when none of the element-compatibility tests above held.
                        // The message names the right type and the left base type.
                        reporter.report(operands.getPosition(), MessageBundle.instance.formatMessage("genSeqElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(operands.getRhsType()), typeName(operands.getLhsBase())})), false);
                    }
                }
            } else if ((isStringType(operands.getLhsType()) || isNumericType(operands.getLhsType()))
                && !isStringType(operands.getRhsType())
                && !(isSeqOf(operands.getRhsType(), operands.getRhsArgs()) && (isBoxedType(operands.getRhsBase()) || isUnitType(operands.getRhsBase())))) {
                reporter.report(operands.getPosition(), MessageBundle.instance.formatMessage("stringElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(operands.getRhsType()), "String"})), false);
            }
        } else if (None$.MODULE$.equals(arrayMatch)) {
            Option<SeqComparison> compMatch = matchSeqComparison(tree);
            if (compMatch instanceof Some) {
                SeqComparison comp = ((Some<SeqComparison>)compMatch).value();
                // For a map left type the message is reported at getMaybeTarget, not at a fixed
                // position.
                if (isMapType(comp.getLhsType())) {
                    reporter.report(comp.getMaybeTarget(), MessageBundle.instance.formatMessage("elementTypeMismatchError",
                        Predef$.MODULE$.wrapRefArray(new Object[] {typeName(comp.getLhsType()), getSliceMethodName(), typeName(comp.getOuter())})), false);
                } else if ((isStringType(comp.getOuter()) || isNumericType(comp.getOuter())) &&
                    (!isStringType(comp.getLhsType()) && !(isSeqOf(comp.getLhsType(), comp.getRhsType())
                    && comp.getOperands().isDefined() && (isBoxedType((Types$Type) comp.getOperands().get()) || isUnitType((Types$Type) comp.getOperands().get()))))) {
                    reporter.report(comp.getMaybeTarget(), MessageBundle.instance.formatMessage("stringElementTypeMismatchError",
                        Predef$.MODULE$.wrapRefArray(new Object[] {typeName(comp.getLhsType()), "String"})), false);
                }
            } else if (!None$.MODULE$.equals(compMatch)) {
                // This mirrors the exhaustive match. Reaching it means matchSeqComparison returned
                // something that is neither Some nor None.
                throw new MatchError(compMatch);
            }
        } else {
            // Same guard as above, applied to the result of matchArrayComparison.
            throw new MatchError(arrayMatch);
        }
    }

    // Type names for the nested-error message are computed at most once per check.
    private String lazyLhsName(LazyRef lhsNameRef, ComparisonOperands operands) {
        // The lock makes the check and the initialize call a single step, so two threads that
        // reach it together still store one value.
        synchronized (lhsNameRef) {
            return lhsNameRef.initialized()? (String) lhsNameRef.value() : (String) lhsNameRef.initialize(typeName(operands.getLhsType()));
        }
    }
    /**
     * The fast path reads the ref without locking. Only the first access, while the ref is still
     * uninitialized, goes through the locked slow path.
     */
    private String cachedLhsName(LazyRef lhsNameRef, ComparisonOperands operands) {
        return lhsNameRef.initialized()? (String) lhsNameRef.value() : lazyLhsName(lhsNameRef, operands);
    }
    private String lazyRhsName(LazyRef rhsNameRef, ComparisonOperands operands) {
        synchronized (rhsNameRef) {
            return rhsNameRef.initialized()? (String) rhsNameRef.value() : (String) rhsNameRef.initialize(typeName(operands.getRhsType()));
        }
    }
    private String cachedRhsName(LazyRef rhsNameRef, ComparisonOperands operands) {
        return rhsNameRef.initialized()? (String) rhsNameRef.value() : lazyRhsName(rhsNameRef, operands);
    }
}
