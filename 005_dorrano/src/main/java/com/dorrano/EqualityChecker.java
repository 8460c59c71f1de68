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

    private String methodName;
    private String leftTypeName;
    private String rightTypeName;
    private String sideName;
    private String operatorName;
    private String comparedName;

    @Override public String getLeftTypeName() {
        return leftTypeName;
    }

    @Override public String getRightTypeName() {
        return rightTypeName;
    }
    @Override public String getSideName() {
        return sideName;

    }
    @Override public String getOperatorName() {
        return operatorName;
    }

    @Override public String getComparedName() {
        return comparedName;
    }
    @Override public void setMethodName(String new_methodName) {
         methodName = new_methodName;
    }

    @Override public void setLeftTypeName(String new_type) {
        leftTypeName = new_type;
    }

    @Override public void setRightTypeName(String new_type) {
        rightTypeName = new_type;
    }

    @Override public void setSideName(String new_side) {
         sideName = new_side;
    }

    @Override public void setOperatorName(String new_operator) {
         operatorName = new_operator;
    }

    @Override public void setComparedName(String new_compared) {
         comparedName = new_compared;
    }

    @Override public Global getGlobal() {
        return global;
    }

    @Override public String getSliceMethodName() {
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
            Option sequenceEquality = findSeqEqualsOperands(tree);
            if (sequenceEquality instanceof Some) {
                ComparisonOperands operands = (ComparisonOperands) ((Some) sequenceEquality).value();
                // The detailed checks run only when the left side is array-compatible or a Seq,
                // the right side is array-compatible, and the left side is not AnyRef. Otherwise
                // control moves to the String check below.
                if ((isArrayCompatible(operands.getLhsType(), operands.getLhsTypeArgs()) || isSeqType(operands.getLhsType())) && (isArrayCompatible(operands.getRhsType(), operands.getRhsTypeArgs()) && !isAnyRefType(operands.getLhsType()))) {
                    // This is an if/else-if chain, so the first matching condition reports and no
                    // later one is tried. At most one error is reported per call, and reordering
                    // the branches changes which message wins.
                    if (isSeqType(operands.getLhsOperandType()) && isSeqType(operands.getRhsOperandType())) errorReporter.report(operands.getPosition(), MessageBundle.instance.getMessage("arrayEqualsArrayError"), false);
                    else if (isSeqType(operands.getLhsOperandType()) && isArrayCompatible(operands.getRhsOperandType(), operands.getRhsOperandArgs())) errorReporter.report(operands.getPosition(), MessageBundle.instance.formatMessage("arrayEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{typeToString(operands.getLhsOperandType()), typeToString(operands.getRhsOperandType())})), false);
                    else if (isSeqType(operands.getRhsOperandType()) && isArrayCompatible(operands.getLhsOperandType(), operands.getLhsOperandArgs())) errorReporter.report(operands.getPosition(), MessageBundle.instance.formatMessage("seqEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{typeToString(operands.getLhsOperandType()), typeToString(operands.getRhsOperandType())})), false);
                    else if (isStringCompatible(operands.getLhsOperandType(), operands.getLhsOperandArgs()) && isTupleType(operands.getRhsOperandType())) errorReporter.report(operands.getPosition(), MessageBundle.instance.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{typeToString(operands.getRhsType()), getSliceMethodName(), typeToString(operands.getLhsType())})), false);
                    else if (rules.getPreventComparisonTypes().contains(operands.getLhsOperandType().typeSymbol().fullNameString())) errorReporter.report(operands.getLhsPosition(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeToString(operands.getLhsOperandType()), getSliceMethodName()})), false);
                    else if (rules.getPreventComparisonTypes().contains(operands.getRhsOperandType().typeSymbol().fullNameString())) errorReporter.report(operands.getPosition(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeToString(operands.getRhsOperandType()), getSliceMethodName()})), false);
                    else if (!(isSameSeqPair(operands.getLhsOperandType(), operands.getLhsOperandArgs(), operands.getRhsOperandType(), operands.getRhsOperandArgs())) && !isNumericType(operands.getLhsOperandType()) && !isNumericType(operands.getRhsOperandType()) && !isSameElementType(operands.getLhsOperandType().typeSymbol().tpe(), operands.getRhsOperandType().typeSymbol().tpe(), rules.getCooperativeRules()) && ((!(isArrayCompatible(operands.getLhsOperandType(), operands.getLhsOperandArgs())) || !(isArrayCompatible(operands.getRhsOperandType(), operands.getRhsOperandArgs()))) && ((!(isSetCompatible(operands.getLhsOperandType(), operands.getLhsOperandArgs())) || !(isSetCompatible(operands.getRhsOperandType(), operands.getRhsOperandArgs()))) && (!(isMapCompatible(operands.getLhsOperandType(), operands.getLhsOperandArgs())) || !(isMapCompatible(operands.getRhsOperandType(), operands.getRhsOperandArgs())))))) {
                        // This general mismatch is reported only when the operands are not a
                        // matching sequence pair, neither is numeric, and their element types
                        // differ under the cooperative rules. It is also skipped when both sides
                        // are array-compatible, both are set-compatible, or both are
                        // map-compatible.
                        errorReporter.report(operands.getPosition(), MessageBundle.instance.formatMessage("genSeqElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{typeToString(operands.getRhsType()), typeToString(operands.getLhsOperandType())})), false);
                    } else {
                        // The type names are computed only once, and only if a nested mismatch is reported
                        LazyRef leftTypeNameRef = new LazyRef();
                        LazyRef rightTypeNameRef = new LazyRef();
                        // The flag passed is true when the left outer and operand types are not
                        // pairwise subtypes under the nested-expansion rules. Both types are
                        // widened before comparison.
                        reportMismatch(errorReporter, widenType(operands.getLhsOperandType()), widenType(operands.getRhsOperandType()), operands.getLhsPosition(), operands.getPosition(), rules, !(isPairwiseSubtype(rules.getNestedExpansions(), widenType(operands.getLhsType()), widenType(operands.getLhsOperandType()))),
                                (Function0 & Serializable & scala.Serializable) () -> MessageBundle.instance.formatMessage("genSeqElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{typeToString(operands.getRhsType()), typeToString(operands.getLhsOperandType())})),
                                (Function2 & Serializable & scala.Serializable) (rhsTypeArg, rhsElementType) -> MessageBundle.instance.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{cachedLeftTypeName(leftTypeNameRef, operands), cachedRightTypeName(rightTypeNameRef, operands), getSliceMethodName(), cachedLeftTypeName(leftTypeNameRef, operands), (String) rhsTypeArg, (String) rhsElementType})),
                                false, new AtomicReference(Predef$.MODULE$.Set().empty()));
                    }
                } else if ((isCharSequenceType(operands.getLhsType()) || isAnyRefType(operands.getLhsType())) && !isCharSequenceType(operands.getRhsType()) && !((isArrayCompatible(operands.getRhsType(), operands.getRhsTypeArgs())) && (isNullType(operands.getRhsOperandType()) || isUnitType(operands.getRhsOperandType())))) {
                    // This reports when the left side is a CharSequence or AnyRef and the right
                    // side is not a CharSequence. It is skipped when the right side is
                    // array-compatible and its operand type is Null or Unit.
                    errorReporter.report(operands.getPosition(), MessageBundle.instance.formatMessage("stringElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{typeToString(operands.getRhsType()), "String"})), false);
                }
            } else if (None$.MODULE$.equals(sequenceEquality)) {
                // This is reached only when the sequence-equality matcher found nothing.
                Option lazyEquality = findLazyEqualsOperands(tree);
                if (lazyEquality instanceof Some) {
                    ComparisonSite site = (ComparisonSite) ((Some) lazyEquality).value();
                    // A tuple on the left is reported before the String check, and it is reported
                    // at the target position rather than at an operand position.
                    if (isTupleType(site.getLhsType())) {
                        errorReporter.report(site.getMaybeTarget(), MessageBundle.instance.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{typeToString(site.getLhsType()), getSliceMethodName(), typeToString(site.getOuter())})), false);
                    } else if ((isCharSequenceType(site.getOuter()) || isAnyRefType(site.getOuter())) && !isCharSequenceType(site.getLhsType()) && !((isArrayCompatible(site.getLhsType(), site.getRhsType())) && (site.getOperands().isDefined() && (isNullType((Types$Type) site.getOperands().get()) || isUnitType((Types$Type) site.getOperands().get()))))) {
                        errorReporter.report(site.getMaybeTarget(), MessageBundle.instance.formatMessage("stringElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{typeToString(site.getLhsType()), "String"})), false);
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
     * the lock, so typeToString runs at most once per ref even under concurrent callers.
     */
    private final String lazyLeftTypeName(LazyRef ref, ComparisonOperands operands) {
        synchronized (ref) {
            return (ref.initialized()) ? (String) ref.value() : (String) ref.initialize(typeToString(operands.getLhsType()));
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
            return (ref.initialized()) ? (String) ref.value() : (String) ref.initialize(typeToString(operands.getRhsType()));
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
        // getSliceMethodName therefore returns null until the constructor finishes.
        com.dorrano.ComparisonInit.register(this);
        com.dorrano.CallChecks.register(this);
        // This name is inserted into the element-type and prevent-comparison messages as the
        // method being compared.
        sliceMethodName = "lastIndexOfSlice";
    }
}
