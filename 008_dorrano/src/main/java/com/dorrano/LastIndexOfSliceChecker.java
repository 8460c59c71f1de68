/*
 * Checks Scala `lastIndexOfSlice` call sites by comparing the element type of the receiver
 * sequence with the element type of the argument sequence. checkLastIndexOfSlice first asks
 * extractBothInfo for a BothGenSeqTypeInfo. When it gets one, an ordered else-if chain reports the
 * first rule that matches; when no rule matches, the widened element types go to checkComparison.
 * When no sequence pair is extracted, extractRhsInfo is used instead, and only the single argument
 * is checked: null, or a non-string argument for a String or StringBuilder receiver. Most
 * overrides forward to the ComparisonRules defaults, the setters fill per-instance name fields,
 * and LazyRef holders created for each call cache type descriptions for nested messages.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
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
 * Checker for GenSeq`#`lastIndexOfSlice.
 *
 * Validates `x.lastIndexOfSlice(y)` calls.
 */
public class LastIndexOfSliceChecker implements ComparisonRules {
    /**
     * Compiler instance from the constructor, returned as-is by getGlobal.
     */
    private final Global global;
    /**
     * Set to "lastIndexOfSlice" at the end of the constructor; methodName() returns it for the
     * message method slot.
     */
    private final String methodName;

    /**
     * Written only by setLineSeparator; no getter in this class returns it.
     */
    private String subjectName;
    /**
     * Paired with setSeqTypeName and getSeqTypeName.
     */
    private String leftTypeName;
    /**
     * Paired with setSetTypeName and getSetTypeName.
     */
    private String rightTypeName;
    /**
     * Paired with setMapTypeName and getMapTypeName.
     */
    private String leftSeqName;
    /**
     * Paired with setArrayOpsName and getArrayOpsName.
     */
    private String rightSeqName;
    /**
     * Paired with setStringOpsName and getStringOpsName.
     */
    private String elementTypeName;

    @Override
    public Option extractLhsInfo(Trees$Apply apply) {
        // Forwards to the interface default; checkLastIndexOfSlice does not call it.
        return ComparisonRules.super.extractLhsInfo(apply);
    }

    /**
     * Extracts the receiver and argument sequence types, with their element types.
     *
     * @param apply the `Apply` node representing the method call
     * @return `Some(BothGenSeqTypeInfo)`, or `None` if extraction fails
     */
    @Override
    public Option extractBothInfo(Trees$Apply apply) {
        // First extraction step of checkLastIndexOfSlice; the Some it returns must hold a
        // BothGenSeqTypeInfo, or the later cast throws.
        return ComparisonRules.super.extractBothInfo(apply);
    }

    @Override
    public Option extractRhsInfo(Trees$Apply apply) {
        // Used only as the fallback when extractBothInfo returns None; the Some it returns must
        // hold a CallSite.
        return ComparisonRules.super.extractRhsInfo(apply);
    }

    @Override
    public void checkComparison(ErrorReporter reporter, Types$Type leftType, Types$Type rightType, Position leftPos, Position rightPos, CheckerSettings settings, boolean isLeafCooperative, Function0 reportMessage, Function2 reportNestedCooperativeMessage, boolean elemDeep, AtomicReference checkedPairs) {
        // Forwards unchanged; checkLastIndexOfSlice calls it only after every specific rule has
        // failed to match.
        ComparisonRules.super.checkComparison(reporter, leftType, rightType, leftPos, rightPos, settings, isLeafCooperative, reportMessage, reportNestedCooperativeMessage, elemDeep, checkedPairs);
    }

    @Override
    public boolean isTraversableType(Types$Type tpe, Seq baseTypes) {
        // From here on, each type test forwards to its ComparisonRules default; this class only
        // decides the order in which checkLastIndexOfSlice applies them.
        return ComparisonRules.super.isTraversableType(tpe, baseTypes);
    }

    @Override
    public boolean isSeqType(Types$Type tpe, Seq baseTypes) {
        return ComparisonRules.super.isSeqType(tpe, baseTypes);
    }

    @Override
    public boolean isSetType(Types$Type tpe, Seq baseTypes) {
        return ComparisonRules.super.isSetType(tpe, baseTypes);
    }

    @Override
    public boolean isMapType(Types$Type tpe, Seq baseTypes) {
        return ComparisonRules.super.isMapType(tpe, baseTypes);
    }

    @Override
    public boolean isAnyValType(Types$Type tpe, Seq baseTypes) {
        return ComparisonRules.super.isAnyValType(tpe, baseTypes);
    }

    @Override
    public boolean isOptionType(Types$Type tpe, Seq baseTypes) {
        return ComparisonRules.super.isOptionType(tpe, baseTypes);
    }

    @Override
    public boolean isEqualityType(Types$Type tpe) {
        return ComparisonRules.super.isEqualityType(tpe);
    }

    @Override
    public boolean hasMatchingNames(Types$Type leftType, Types$Type rightType, List cooperativePackages) {
        return ComparisonRules.super.hasMatchingNames(leftType, rightType, cooperativePackages);
    }

    @Override
    public boolean hasMatchingTypeArgNames(Types$Type leftType, Types$Type rightType, List leftArgs, List rightArgs) {
        return ComparisonRules.super.hasMatchingTypeArgNames(leftType, rightType, leftArgs, rightArgs);
    }

    @Override
    public boolean isArrayType(Types$Type tpe) {
        return ComparisonRules.super.isArrayType(tpe);
    }

    @Override
    public boolean isNothingOrNull(Types$Type tpe) {
        return ComparisonRules.super.isNothingOrNull(tpe);
    }

    @Override
    public boolean isNullType(Types$Type tpe) {
        return ComparisonRules.super.isNullType(tpe);
    }

    @Override
    public boolean isStringType(Types$Type tpe) {
        return ComparisonRules.super.isStringType(tpe);
    }

    @Override
    public boolean isStringBuilderType(Types$Type tpe) {
        return ComparisonRules.super.isStringBuilderType(tpe);
    }

    @Override
    public boolean isCharSequenceType(Types$Type tpe) {
        return ComparisonRules.super.isCharSequenceType(tpe);
    }

    @Override
    public boolean isCharacterType(Types$Type tpe) {
        return ComparisonRules.super.isCharacterType(tpe);
    }

    @Override
    public boolean isIntType(Types$Type tpe) {
        return ComparisonRules.super.isIntType(tpe);
    }

    @Override
    public boolean isSeqLikeType(Types$Type tpe, Seq baseTypes) {
        return ComparisonRules.super.isSeqLikeType(tpe, baseTypes);
    }

    @Override
    public String describeType(Types$Type tpe) {
        // Renders types for every error message built in this class and for the cached names used
        // in nested messages.
        return ComparisonRules.super.describeType(tpe);
    }

    @Override
    public Types$Type normalizeType(Types$Type tpe) {
        return ComparisonRules.super.normalizeType(tpe);
    }

    @Override
    public List typeArgsOf(Types$Type tpe) {
        return ComparisonRules.super.typeArgsOf(tpe);
    }

    @Override
    public Option elementTypeOf(Types$Type tpe) {
        return ComparisonRules.super.elementTypeOf(tpe);
    }

    @Override
    public Tuple2 pairTypeArgs(Types$Type leftType, List leftArgs, Types$Type rightType, List rightArgs) {
        return ComparisonRules.super.pairTypeArgs(leftType, leftArgs, rightType, rightArgs);
    }

    @Override
    public Tuple2 pairBaseTypeArgs(Types$Type leftType, List leftArgs, Types$Type rightType, List rightArgs) {
        return ComparisonRules.super.pairBaseTypeArgs(leftType, leftArgs, rightType, rightArgs);
    }

    @Override
    public boolean containsOwnerPair(List ownerPairs, Types$Type ownerType, Types$Type elemType) {
        return ComparisonRules.super.containsOwnerPair(ownerPairs, ownerType, elemType);
    }

    @Override
    public boolean hasMemberOwnedBy(Types$Type type, String memberName, String ownerClassName) {
        return ComparisonRules.super.hasMemberOwnedBy(type, memberName, ownerClassName);
    }

    @Override
    public boolean isCaseClassDecl(Trees$Apply apply) {
        return ComparisonRules.super.isCaseClassDecl(apply);
    }

    @Override
    public boolean isCompatibleType(Types$Type leftType, Seq leftTypeParams, Types$Type rightType, Seq rightTypeParams) {
        return ComparisonRules.super.isCompatibleType(leftType, leftTypeParams, rightType, rightTypeParams);
    }

    @Override
    public Types$Type widenBounds(Types$Type type) {
        // Applied to the receiver, element and argument types before checkComparison and
        // containsOwnerPair receive them.
        return ComparisonRules.super.widenBounds(type);
    }

    @Override
    public Option extractTreeInfo(Trees$Tree tree) {
        return ComparisonRules.super.extractTreeInfo(tree);
    }

    @Override
    public boolean isSymbolType(Types$Type tpe) {
        return ComparisonRules.super.isSymbolType(tpe);
    }

    @Override
    public boolean isEveryType(Types$Type tpe) {
        return ComparisonRules.super.isEveryType(tpe);
    }

    @Override
    public boolean isAnyType(Types$Type tpe) {
        return ComparisonRules.super.isAnyType(tpe);
    }

    @Override
    public boolean isBeWordApply(Trees$Tree tree) {
        return ComparisonRules.super.isBeWordApply(tree);
    }

    @Override
    public boolean hasBaseClassNamed(Types$Type type, String className) {
        return ComparisonRules.super.hasBaseClassNamed(type, className);
    }

    @Override
    public String getSeqTypeName() {
        return leftTypeName;
    }

    @Override
    public String getSetTypeName() {
        return rightTypeName;
    }

    @Override
    public String getMapTypeName() {
        return leftSeqName;
    }

    @Override
    public String getArrayOpsName() {
        return rightSeqName;
    }

    @Override
    public String getStringOpsName() {
        return elementTypeName;
    }

    @Override
    public void setLineSeparator(String setTypeName) {
        this.subjectName = setTypeName;
    }

    @Override
    public void setSeqTypeName(String seqTypeName) {
        this.leftTypeName = seqTypeName;
    }

    @Override
    public void setSetTypeName(String setTypeName) {
        this.rightTypeName = setTypeName;
    }

    @Override
    public void setMapTypeName(String mapTypeName) {
        this.leftSeqName = mapTypeName;
    }

    @Override
    public void setArrayOpsName(String arrayOpsName) {
        this.rightSeqName = arrayOpsName;
    }

    @Override
    public void setStringOpsName(String stringOpsName) {
        this.elementTypeName = stringOpsName;
    }

    @Override
    public Global getGlobal() {
        return global;
    }

    @Override
    public String methodName() {
        return methodName;
    }

    /**
     * Check element types for both sequences in
     * `GenSeq[T1]#lastIndexOfSlice(GenSeq[T2])`
     *
     * Reports an error if the types are incompatible.
     *
     * @param unit      the compilation unit containing the expression
     * @param apply     the `Apply` tree node of the call
     * @param settings  the checker settings
     * @param reporter  the error reporter
     */
    public void checkLastIndexOfSlice(CompilationUnits$CompilationUnit unit, Trees$Apply apply, CheckerSettings settings, ErrorReporter reporter) {
        // Pairs the receiver and argument sequences, each with its element type and the base types
        // that the type tests need.
        Option bothInfoOpt = extractBothInfo(apply);

        // Two `GenSeq` types, e.g., `Seq`, `Vector`, etc.
        if (bothInfoOpt instanceof Some someInfo) {
            // The cast relies on extractBothInfo putting a BothGenSeqTypeInfo in the Some.
            BothGenSeqTypeInfo info = (BothGenSeqTypeInfo) someInfo.value();

            // Leaves the element-type rules when the receiver is neither a Seq nor an Array, when
            // the argument is not a Seq, or when the receiver is a StringBuilder. A StringBuilder
            // receiver therefore always takes this path, even if the Seq test accepts it.
            if ((!isSeqType(info.lhsType(), info.lhsBaseTypes()) && !isArrayType(info.lhsType())) ||
                !isSeqType(info.rhsType(), info.rhsBaseTypes()) || isStringBuilderType(info.lhsType())) {
                // Not a pair of sequences: only String receivers are checked
                if ((isStringType(info.lhsType()) || isStringBuilderType(info.lhsType())) &&
                    !(isStringType(info.rhsType()) ||
                        (isSeqType(info.rhsType(), info.rhsBaseTypes()) &&
                            (isCharacterType(info.rhsElemType()) || isIntType(info.rhsElemType()))))
                ) {
                    // Example: a String or StringBuilder receiver with a String argument, or with
                    // a Seq of Char or Int, passes. With a Seq of any other element type, or with
                    // an argument that is neither a String nor a Seq, it is reported with "String"
                    // as the expected type. Other receivers get no report here.
                    reporter.report(
                        info.rhsPos(),
                        ErrorMessages.instance.getMessage(
                            "stringElementTypeMismatchError",
                            Predef$.MODULE$.wrapRefArray(new Object[]{
                                describeType(info.rhsType()),
                                "String"
                            })
                        ),
                        false
                    );
                }

            } else if (isArrayType(info.lhsElemType()) && isArrayType(info.rhsElemType())) {
                // Both element types are arrays; the message takes no arguments and is reported at
                // the argument position.
                reporter.report(
                    info.rhsPos(),
                    ErrorMessages.instance.getMessage("arrayEqualsArrayError"),
                    false
                );

            } else if (isArrayType(info.lhsElemType()) && isSeqType(info.rhsElemType(), info.rhsElemBaseTypes())) {
                // Receiver elements are arrays and argument elements are Seqs; the message lists
                // the receiver element type, then the argument element type.
                reporter.report(
                    info.rhsPos(),
                    ErrorMessages.instance.getMessage(
                        "arrayEqualsSeqError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{
                            describeType(info.lhsElemType()),
                            describeType(info.rhsElemType())
                        })
                    ),
                    false
                );

            } else if (isArrayType(info.rhsElemType()) && isSeqType(info.lhsElemType(), info.lhsElemBaseTypes())) {
                // The mirrored case, Seq elements against array elements, keeps the same order:
                // receiver element first, argument element second.
                reporter.report(
                    info.rhsPos(),
                    ErrorMessages.instance.getMessage(
                        "seqEqualsArrayError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{
                            describeType(info.lhsElemType()),
                            describeType(info.rhsElemType())
                        })
                    ),
                    false
                );

            } else if (isAnyValType(info.lhsElemType(), info.lhsElemBaseTypes()) && isNullType(info.rhsElemType())) {
                // An AnyVal receiver element with a Null argument element; unlike the rules above,
                // this message names the whole sequence types, not their element types.
                reporter.report(
                    info.rhsPos(),
                    ErrorMessages.instance.getMessage(
                        "elementTypeMismatchError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{
                            describeType(info.rhsType()),
                            methodName(),
                            describeType(info.lhsType())
                        })
                    ),
                    false
                );

            } else if (settings.preventedTypes().contains(info.lhsElemType().typeSymbol().fullNameString())) {
                // Prevented types are matched by the symbol's full name; the receiver element is
                // tested first, so when both are prevented only this report is made, at the
                // receiver position.
                reporter.report(
                    info.lhsPos(),
                    ErrorMessages.instance.getMessage(
                        "preventComparisonError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{
                            describeType(info.lhsElemType()),
                            methodName()
                        })
                    ),
                    false
                );

            } else if (settings.preventedTypes().contains(info.rhsElemType().typeSymbol().fullNameString())) {
                // Reached only when the receiver element is not prevented; reported at the
                // argument position.
                reporter.report(
                    info.rhsPos(),
                    ErrorMessages.instance.getMessage(
                        "preventComparisonError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{
                            describeType(info.rhsElemType()),
                            methodName()
                        })
                    ),
                    false
                );

            } else if (!isCompatibleType(
                    info.lhsElemType(),
                    info.lhsElemBaseTypes(),
                    info.rhsElemType(),
                    info.rhsElemBaseTypes()
                ) &&
                !isNothingOrNull(info.lhsElemType()) &&
                !isNothingOrNull(info.rhsElemType()) &&
                !hasMatchingNames(info.lhsElemType().typeSymbol().tpe(), info.rhsElemType().typeSymbol().tpe(), settings.cooperativePackages()) &&
                !(isSeqType(info.lhsElemType(), info.lhsElemBaseTypes()) && isSeqType(info.rhsElemType(), info.rhsElemBaseTypes())) &&
                !(isSetType(info.lhsElemType(), info.lhsElemBaseTypes()) && isSetType(info.rhsElemType(), info.rhsElemBaseTypes())) &&
                !(isMapType(info.lhsElemType(), info.lhsElemBaseTypes()) && isMapType(info.rhsElemType(), info.rhsElemBaseTypes()))
            ) {
                // Incompatible element types with none of the exclusions: neither is Nothing or
                // Null, the names do not match under the cooperative packages, and they are not
                // both Seqs, both Sets or both Maps. There is no String clause here; string
                // receivers are handled by the first branch. The message carries the argument
                // sequence type and the receiver element type.
                reporter.report(
                    info.rhsPos(),
                    ErrorMessages.instance.getMessage(
                        "genSeqElementTypeMismatchError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{
                            describeType(info.rhsType()),
                            describeType(info.lhsElemType())
                        })
                    ),
                    false
                );

            } else {
                // Check both contained element types, also for nested cooperative types
                LazyRef lazyLeftTypeName = new LazyRef();
                // Fresh holders for this call, captured by the nested-message lambda, so each
                // sequence type is described at most once, and only if that message is built.
                LazyRef lazyRightTypeName = new LazyRef();

                // The leaf-cooperative flag is true unless settings.ownerPairs holds the widened
                // (receiver, receiver-element) pair. Both messages are lambdas, so their text is
                // built only on demand. elemDeep is false, and checkedPairs starts as a new empty
                // Set, so no state is shared between calls.
                checkComparison(
                    reporter,
                    widenBounds(info.lhsElemType()),
                    widenBounds(info.rhsElemType()),
                    info.lhsPos(),
                    info.rhsPos(),
                    settings,
                    !containsOwnerPair(settings.ownerPairs(),
                        widenBounds(info.lhsType()),
                        widenBounds(info.lhsElemType())
                    ),
                    (Function0 & Serializable)() -> ErrorMessages.instance.getMessage(
                        "genSeqElementTypeMismatchError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{
                            describeType(info.rhsType()),
                            describeType(info.lhsElemType())
                        })
                    ),
                    (Function2 & Serializable)(leftType, rightType) -> ErrorMessages.instance.getMessage(
                        "preventNestedCooperativeError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{
                            cachedLeftTypeName(info, lazyLeftTypeName),
                            cachedRightTypeName(info, lazyRightTypeName),
                            methodName(),
                            cachedLeftTypeName(info, lazyLeftTypeName),
                            leftType,
                            rightType
                        })
                    ),
                    false,
                    new AtomicReference(Predef$.MODULE$.Set().empty())
                );
            }
        }
        // No sequence pair: check the single argument
        else if (bothInfoOpt.isEmpty()) {
            // Runs when extractBothInfo found no sequence pair; without a CallSite, nothing is
            // reported.
            Option rhsInfoOpt = extractRhsInfo(apply);

            if (rhsInfoOpt instanceof Some someRhsInfo) {
                // The cast relies on extractRhsInfo putting a CallSite in the Some.
                CallSite info = (CallSite) someRhsInfo.value();

                // A null argument is reported first, whatever the receiver type, with the same
                // mismatch message that lastIndexOf uses.
                if (isNullType(info.rhsType())) {
                    reporter.report(
                        info.position(),
                        ErrorMessages.instance.getMessage(
                            "elementTypeMismatchError",
                            Predef$.MODULE$.wrapRefArray(new Object[]{
                                describeType(info.rhsType()),
                                methodName(),
                                describeType(info.lhsType())
                            })
                        ),
                        false
                    );

                } else if ((isStringType(info.lhsType()) || isStringBuilderType(info.lhsType())) &&
                    !(isStringType(info.rhsType()) ||
                        (isSeqType(info.rhsType(), info.typeArgs()) &&
                            info.parentOption().isDefined() &&
                            (isCharacterType((Types$Type) info.parentOption().get()) || isIntType((Types$Type) info.parentOption().get()))
                        )
                    )
                ) {
                    // For a String or StringBuilder receiver, the argument must be a String, or
                    // else a Seq (judged against info.typeArgs() as its base types) whose
                    // parentOption is a Char or Int type. isDefined is tested before get, so get
                    // and the cast run only on a Some.
                    reporter.report(
                        info.position(),
                        ErrorMessages.instance.getMessage(
                            "stringElementTypeMismatchError",
                            Predef$.MODULE$.wrapRefArray(new Object[]{
                                describeType(info.rhsType()),
                                "String"
                            })
                        ),
                        false
                    );
                }
            }
        }
    }

    /**
     * Locked slow path: tests initialized again inside the lock so that
     * describeType(info.lhsType()) runs once even with concurrent callers; it describes the
     * receiver sequence, not its element type.
     */
    private final String lazyLeftTypeName(BothGenSeqTypeInfo info, LazyRef lazyRef) {
        synchronized (lazyRef) {
            return (String) (lazyRef.initialized()
                ? lazyRef.value()
                : lazyRef.initialize(describeType(info.lhsType())));
        }
    }

    /**
     * Lock-free once set. The nested message asks for the left name twice, so the second request
     * reads the cached value.
     */
    private final String cachedLeftTypeName(BothGenSeqTypeInfo info, LazyRef lazyRef) {
        return lazyRef.initialized()
            ? (String) lazyRef.value()
            : lazyLeftTypeName(info, lazyRef);
    }

    /**
     * Locked initialize-once step for the description of the argument sequence type.
     */
    private final String lazyRightTypeName(BothGenSeqTypeInfo info, LazyRef lazyRef) {
        synchronized (lazyRef) {
            return (String) (lazyRef.initialized()
                ? lazyRef.value()
                : lazyRef.initialize(describeType(info.rhsType())));
        }
    }

    /**
     * Returns the cached argument description, taking the locked path only on first use.
     */
    private final String cachedRightTypeName(BothGenSeqTypeInfo info, LazyRef lazyRef) {
        return lazyRef.initialized()
            ? (String) lazyRef.value()
            : lazyRightTypeName(info, lazyRef);
    }

    /**
     * Both configuration calls receive this before methodName is assigned, so a methodName() call
     * made inside them returns null.
     */
    public LastIndexOfSliceChecker(Global global) {
        this.global = global;
        OperatorRules.configureTypeNames(this);
        ComparisonRules.noop(this);

        // Assigned last; every check run after construction reports "lastIndexOfSlice" as the
        // method.
        this.methodName = "lastIndexOfSlice";
    }
}
