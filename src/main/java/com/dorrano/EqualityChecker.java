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
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Types$Type;
import scala.runtime.LazyRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

/** The `EqualityChecker` class checks method calls for element-equality violations.
  *
  * @constructor Creates a new equality checker.
  * @param global  the instance of `Global` that will be passed by the compiler
  */
public class EqualityChecker implements CallChecks {
    private final Global global;

    private String lineSeparator;
    private String seqName;
    private String setName;
    private String mapName;
    private String arrayOpsName;
    private String stringOpsName;

    @Override public String getSeqName() {
        return seqName;
    }

    @Override public String getSetName() {
        return setName;
    }
    @Override public String getMapName() {
        return mapName;

    }
    @Override public String getArrayOpsName() {
        return arrayOpsName;
    }

    @Override public String getStringOpsName() {
        return stringOpsName;
    }
    @Override public void setLineSeparator(String new_methodName) {
         lineSeparator = new_methodName;
    }

    @Override public void setSeqName(String new_type) {
        seqName = new_type;
    }

    @Override public void setSetName(String new_type) {
        setName = new_type;
    }

    @Override public void setMapName(String new_side) {
         mapName = new_side;
    }

    @Override public void setArrayOpsName(String new_operator) {
         arrayOpsName = new_operator;
    }

    @Override public void setStringOpsName(String new_compared) {
         stringOpsName = new_compared;
    }

    @Override public Global getGlobal() {
        return global;
    }

    @Override public String comparisonMethodName() {
        return sliceMethodName;
    }

    private final String sliceMethodName;

    /** Checks a method call for element-equality violations, reporting problems to the `ErrorReporter`.
      *
      * @param unit the compilation unit containing the statement
      * @param tree the abstract syntax tree of the method call
      * @param rules the ruleset containing the rules to apply
      * @param errorReporter the error reporter to which any problems will be reported
      */
    public void checkComparison(CompilationUnits$CompilationUnit unit, Trees$Apply tree, RuleSet rules, ErrorReporter errorReporter) {
        {
            // Unpacks the Scala Option from the sequence-equality matcher. Some runs the operand
            // checks, None falls back to the lazy-equality matcher, and any other value throws
            // MatchError.
            Option sequenceEquality = extractBothInfo(tree);
            if (sequenceEquality instanceof Some) {
                ComparisonOperands operands = (ComparisonOperands) ((Some) sequenceEquality).value();
                // The detailed checks run only when the left side is Seq-compatible or an Array,
                // the right side is Seq-compatible, and the left side is not a StringBuilder. Otherwise
                // control moves to the String check below.
                if ((matchesSeqType(operands.getLhsType(), operands.getLhsClasses()) || isArrayType(operands.getLhsType())) && (matchesSeqType(operands.getRhsType(), operands.getRhsClasses()) && !isStringBuilderType(operands.getLhsType()))) {
                    // This is an if/else-if chain, so the first matching condition reports and no
                    // later one is tried. At most one error is reported per call, and reordering
                    // the branches changes which message wins.
                    if (isArrayType(operands.getLhsBaseType()) && isArrayType(operands.getRhsBaseType())) errorReporter.report(operands.getRhsPos(), MessageBundle.instance.getMessage("arrayEqualsArrayError"), false);
                    else if (isArrayType(operands.getLhsBaseType()) && matchesSeqType(operands.getRhsBaseType(), operands.getRhsBaseClasses())) errorReporter.report(operands.getRhsPos(), MessageBundle.instance.formatMessage("arrayEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(operands.getLhsBaseType()), describeType(operands.getRhsBaseType())})), false);
                    else if (isArrayType(operands.getRhsBaseType()) && matchesSeqType(operands.getLhsBaseType(), operands.getLhsBaseClasses())) errorReporter.report(operands.getRhsPos(), MessageBundle.instance.formatMessage("seqEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(operands.getLhsBaseType()), describeType(operands.getRhsBaseType())})), false);
                    else if (matchesAnyValType(operands.getLhsBaseType(), operands.getLhsBaseClasses()) && isNullType(operands.getRhsBaseType())) errorReporter.report(operands.getRhsPos(), MessageBundle.instance.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(operands.getRhsType()), comparisonMethodName(), describeType(operands.getLhsType())})), false);
                    else if (rules.getPreventComparisonTypes().contains(operands.getLhsBaseType().typeSymbol().fullNameString())) errorReporter.report(operands.getLhsPos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(operands.getLhsBaseType()), comparisonMethodName()})), false);
                    else if (rules.getPreventComparisonTypes().contains(operands.getRhsBaseType().typeSymbol().fullNameString())) errorReporter.report(operands.getRhsPos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(operands.getRhsBaseType()), comparisonMethodName()})), false);
                    else if (!(sharesBaseType(operands.getLhsBaseType(), operands.getLhsBaseClasses(), operands.getRhsBaseType(), operands.getRhsBaseClasses())) && !isNothingOrNullType(operands.getLhsBaseType()) && !isNothingOrNullType(operands.getRhsBaseType()) && !matchesAnyGroupPair(operands.getLhsBaseType().typeSymbol().tpe(), operands.getRhsBaseType().typeSymbol().tpe(), rules.getCooperativeRules()) && ((!(matchesSeqType(operands.getLhsBaseType(), operands.getLhsBaseClasses())) || !(matchesSeqType(operands.getRhsBaseType(), operands.getRhsBaseClasses()))) && ((!(matchesSetType(operands.getLhsBaseType(), operands.getLhsBaseClasses())) || !(matchesSetType(operands.getRhsBaseType(), operands.getRhsBaseClasses()))) && (!(matchesMapType(operands.getLhsBaseType(), operands.getLhsBaseClasses())) || !(matchesMapType(operands.getRhsBaseType(), operands.getRhsBaseClasses())))))) {
                        // This general mismatch is reported only when the operands are not a
                        // matching sequence pair, neither is Nothing or Null, and their element types
                        // differ under the cooperative rules. It is also skipped when both sides
                        // are Seq-compatible, both are set-compatible, or both are
                        // map-compatible.
                        errorReporter.report(operands.getRhsPos(), MessageBundle.instance.formatMessage("genSeqElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(operands.getRhsType()), describeType(operands.getLhsBaseType())})), false);
                    } else {
                        // The type names are computed only once, and only if a nested mismatch is reported
                        LazyRef leftTypeNameRef = new LazyRef();
                        LazyRef rightTypeNameRef = new LazyRef();
                        // The flag passed is true when the left outer and operand types are not
                        // matched by the nested-expansion rules. Both types are
                        // dealiased before comparison.
                        checkTypes(errorReporter, dealiasedUpperBound(operands.getLhsBaseType()), dealiasedUpperBound(operands.getRhsBaseType()), operands.getLhsPos(), operands.getRhsPos(), rules, !(anyArgMatches(rules.getNestedExpansions(), dealiasedUpperBound(operands.getLhsType()), dealiasedUpperBound(operands.getLhsBaseType()))),
                                (Function0 & Serializable & scala.Serializable) () -> MessageBundle.instance.formatMessage("genSeqElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(operands.getRhsType()), describeType(operands.getLhsBaseType())})),
                                (Function2 & Serializable & scala.Serializable) (rhsTypeArg, rhsElementType) -> MessageBundle.instance.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{cachedLeftTypeName(leftTypeNameRef, operands), cachedRightTypeName(rightTypeNameRef, operands), comparisonMethodName(), cachedLeftTypeName(leftTypeNameRef, operands), (String) rhsTypeArg, (String) rhsElementType})),
                                false, new AtomicReference(Predef$.MODULE$.Set().empty()));
                    }
                } else if ((isStringLikeType(operands.getLhsType()) || isStringBuilderType(operands.getLhsType())) && !isStringLikeType(operands.getRhsType()) && !((matchesSeqType(operands.getRhsType(), operands.getRhsClasses())) && (isCharLikeType(operands.getRhsBaseType()) || isIntLikeType(operands.getRhsBaseType())))) {
                    // This reports when the left side is a String or StringBuilder and the right
                    // side is not a String. It is skipped when the right side is
                    // Seq-compatible and its operand type is Char or Int.
                    errorReporter.report(operands.getRhsPos(), MessageBundle.instance.formatMessage("stringElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(operands.getRhsType()), "String"})), false);
                }
            } else if (None$.MODULE$.equals(sequenceEquality)) {
                // This is reached only when the sequence-equality matcher found nothing.
                Option lazyEquality = extractRhsInfo(tree);
                if (lazyEquality instanceof Some) {
                    LHSStringTypeInfo site = (LHSStringTypeInfo) ((Some) lazyEquality).value();
                    // A Null argument is reported before the String check, and it is reported
                    // at the argument position.
                    if (isNullType(site.getRhsType())) {
                        errorReporter.report(site.getPosition(), MessageBundle.instance.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(site.getRhsType()), comparisonMethodName(), describeType(site.getLhsType())})), false);
                    } else if ((isStringLikeType(site.getLhsType()) || isStringBuilderType(site.getLhsType())) && !isStringLikeType(site.getRhsType()) && !((matchesSeqType(site.getRhsType(), site.getOperands())) && (site.getMaybeTarget().isDefined() && (isCharLikeType((Types$Type) site.getMaybeTarget().get()) || isIntLikeType((Types$Type) site.getMaybeTarget().get()))))) {
                        errorReporter.report(site.getPosition(), MessageBundle.instance.formatMessage("stringElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(site.getRhsType()), "String"})), false);
                    }
                } else if (None$.MODULE$.equals(lazyEquality)) {
                } else {
                    throw new MatchError(lazyEquality);
                }
            } else {
                throw new MatchError(sequenceEquality);
            }
        }
    }
    /**
     * This is the locked half of double-checked initialization. It re-tests initialized() inside
     * the lock, so describeType runs at most once per ref even under concurrent callers.
     */
    private final String lazyLeftTypeName(LazyRef ref, ComparisonOperands operands) {
        synchronized (ref) {
            return (ref.initialized()) ? (String) ref.value() : (String) ref.initialize(describeType(operands.getLhsType()));
        }
    }

    /**
     * This is the fast path. It reads the cached value without locking once it is set, and takes
     * the lock only on the first use.
     */
    private final String cachedLeftTypeName(LazyRef ref, ComparisonOperands operands) {
        return (ref.initialized()) ? (String) ref.value() : lazyLeftTypeName(ref, operands);
    }

    /**
     * Same as the left-name variant, but it caches the right-hand type name.
     */
    private final String lazyRightTypeName(LazyRef ref, ComparisonOperands operands) {
        synchronized (ref) {
            return (ref.initialized()) ? (String) ref.value() : (String) ref.initialize(describeType(operands.getRhsType()));
        }
    }

    private final String cachedRightTypeName(LazyRef ref, ComparisonOperands operands) {
        return (ref.initialized()) ? (String) ref.value() : lazyRightTypeName(ref, operands);
    }

    /** Creates a new equality checker.
    *
    * @param global  the instance of `Global` that will be passed by the compiler
    */

    public EqualityChecker(Global global) {
        this.global = global;

        // The checker is registered with both registries before sliceMethodName is assigned.
        // comparisonMethodName therefore returns null until the constructor finishes.
        com.dorrano.ComparisonInit.configureNames(this);
        com.dorrano.CallChecks.init(this);
        // This name is inserted into the element-type and prevent-comparison messages as the
        // method being compared.
        sliceMethodName = "lastIndexOfSlice";
    }
}
