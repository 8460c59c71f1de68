/*
 * Checks Scala `lastIndexOf` call sites during compilation by comparing the element type of the
 * receiver collection with the argument type, and reports mismatches through an ErrorReporter.
 * checkLastIndexOf gets a SeqTypeInfo from the Apply node through extractLhsInfo, then walks an
 * ordered else-if chain in which the first matching rule reports and ends the check. Only when no
 * rule fires are the widened types handed to checkComparison for the deeper, nested check. Most
 * overrides forward to the ComparisonRules defaults, and the getters and setters read and write
 * the per-instance name fields. LazyRef holders created for each call let the nested-message
 * builder compute each type description at most once.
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
 * Checker for Seq`#`lastIndexOf.
 *
 * Validates `x.lastIndexOf(y)` calls.
 */
public class LastIndexOfChecker implements ComparisonRules {
    /**
     * Compiler instance given to the constructor and handed back unchanged by getGlobal.
     */
    private final Global global;

    /**
     * Set to "lastIndexOf" as the last step of the constructor; methodName() returns it, and it
     * fills the method slot of most error messages built below.
     */
    private final String methodName;

    /**
     * Written only by setLineSeparator; no getter in this class returns it.
     */
    private String subjectName;
    /**
     * Written by setSeqTypeName and returned by getSeqTypeName.
     */
    private String leftTypeName;
    /**
     * Written by setSetTypeName and returned by getSetTypeName.
     */
    private String rightTypeName;
    /**
     * Written by setMapTypeName and returned by getMapTypeName.
     */
    private String leftSeqName;
    /**
     * Written by setArrayOpsName and returned by getArrayOpsName.
     */
    private String rightSeqName;
    /**
     * Written by setStringOpsName and returned by getStringOpsName.
     */
    private String elementTypeName;

    /**
     * Extracts the receiver and argument types of a call site.
     *
     * @param apply the `Apply` tree node
     * @return `Some(SeqTypeInfo)` or `None`
     */
    @Override
    public Option extractLhsInfo(Trees$Apply apply) {
        // Forwards to the ComparisonRules default; checkLastIndexOf calls it first and does
        // anything further only when it yields a Some that holds a SeqTypeInfo.
        return ComparisonRules.super.extractLhsInfo(apply);
    }

    @Override
    public Option extractBothInfo(Trees$Apply apply) {
        // Forwards to the interface default; checkLastIndexOf never calls it.
        return ComparisonRules.super.extractBothInfo(apply);
    }

    /**
     * Extracts the receiver and argument types of a call site.
     *
     * @param apply the `Apply` tree node
     * @return `Some(CallSite)` or `None`
     */
    @Override
    public Option extractRhsInfo(Trees$Apply apply) {
        // Forwards to the interface default; checkLastIndexOf calls it only for receivers that are
        // neither a Seq nor an Array, and expects a CallSite inside the Some.
        return ComparisonRules.super.extractRhsInfo(apply);
    }

    @Override
    public void checkComparison(ErrorReporter reporter, Types$Type leftType, Types$Type rightType, Position leftPos, Position rightPos, CheckerSettings settings, boolean isLeafCooperative, Function0 reportMessage, Function2 reportNestedCooperativeMessage, boolean elemDeep, AtomicReference checkedPairs) {
        // Forwards unchanged; checkLastIndexOf reaches it only from its final else branch, after
        // every specific rule in the chain has failed to match.
        ComparisonRules.super.checkComparison(reporter, leftType, rightType, leftPos, rightPos, settings, isLeafCooperative, reportMessage, reportNestedCooperativeMessage, elemDeep, checkedPairs);
    }

    @Override
    public boolean isTraversableType(Types$Type tpe, Seq baseTypes) {
        // From here on, each type test forwards to its ComparisonRules default, so this class
        // keeps their results and only fixes the order in which checkLastIndexOf applies them.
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
        // Renders a type for the text of every error message built in checkLastIndexOf and the
        // lazy name helpers.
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
        // checkLastIndexOf applies this to both compared types and to the owner pair before
        // checkComparison and containsOwnerPair see them.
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
     * Check the contained item type of lhs collection and argument type of a `lastIndexOf` call.
     *
     * Reports an error if the types don't match or are uncooperative.
     *
     * @param unit      the compilation unit containing the expression
     * @param apply     the `Apply` tree node of the call
     * @param settings  the checker settings
     * @param reporter  the error reporter
     */
    public void checkLastIndexOf(CompilationUnits$CompilationUnit unit, Trees$Apply apply, CheckerSettings settings, ErrorReporter reporter) {
        // Extract the collection type information
        Option lhsInfoOpt = extractLhsInfo(apply);

        // When extraction yields None, this call site gets no report at all.
        if (lhsInfoOpt instanceof Some someInfo) {
            // The cast relies on extractLhsInfo putting a SeqTypeInfo in the Some; any other
            // payload would throw ClassCastException here.
            SeqTypeInfo info = (SeqTypeInfo) someInfo.value();

            // A receiver that is neither a Seq nor an Array skips every element-type rule below;
            // the only check left for it is the String/StringBuilder one, which uses the receiver
            // and argument types from extractRhsInfo.
            if (!isSeqType(info.lhsType(), info.lhsBaseTypes()) && !isArrayType(info.lhsType())) {
                // Neither a Seq nor an Array: only String receivers are checked
                Option rhsInfoOpt = extractRhsInfo(apply);
                if (rhsInfoOpt instanceof Some someRhsInfo) {
                    CallSite rhsInfo = (CallSite) someRhsInfo.value();
                    // Example: a String or StringBuilder receiver with a Char, Int, String or
                    // CharSequence argument passes silently, while any other argument type is
                    // reported with "String" as the expected type; a receiver of any other kind
                    // gets no report on this path.
                    if ((isStringType(rhsInfo.lhsType()) || isStringBuilderType(rhsInfo.lhsType())) &&
                        !(isCharacterType(rhsInfo.rhsType()) || isIntType(rhsInfo.rhsType()) ||
                            isStringType(rhsInfo.rhsType()) || isCharSequenceType(rhsInfo.rhsType()))) {
                        reporter.report(
                            rhsInfo.position(),
                            ErrorMessages.instance.getMessage(
                                "elementTypeMismatchError",
                                Predef$.MODULE$.wrapRefArray(new Object[]{
                                    describeType(rhsInfo.rhsType()),
                                    methodName(),
                                    "String"
                                })
                            ),
                            false
                        );
                    }
                }
            } else if (isArrayType(info.elemType()) && isArrayType(info.rhsType())) {
                // The element type and the argument are both arrays; this message is built with no
                // arguments and is reported at the argument position.
                reporter.report(
                    info.rhsPos(),
                    ErrorMessages.instance.getMessage("arrayEqualsArrayError"),
                    false
                );
            } else if (isArrayType(info.elemType()) && isSeqType(info.rhsType(), info.rhsBaseTypes())) {
                // Array elements searched with a Seq argument; the message names the element type
                // first and the argument type second.
                reporter.report(
                    info.rhsPos(),
                    ErrorMessages.instance.getMessage(
                        "arrayEqualsSeqError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{
                            describeType(info.elemType()),
                            describeType(info.rhsType())
                        })
                    ),
                    false
                );
            } else if (isArrayType(info.rhsType()) && isSeqType(info.elemType(), info.elemBaseTypes())) {
                // The mirrored case, Seq elements searched with an Array argument, keeps the same
                // order in the message: element type, then argument type.
                reporter.report(
                    info.rhsPos(),
                    ErrorMessages.instance.getMessage(
                        "seqEqualsArrayError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{
                            describeType(info.elemType()),
                            describeType(info.rhsType())
                        })
                    ),
                    false
                );
            } else if (isAnyValType(info.elemType(), info.elemBaseTypes()) && isNullType(info.rhsType())) {
                // A null argument against an AnyVal element type, such as a Seq[Int] searched for
                // null, is reported as a mismatch naming the argument type, the method and the
                // receiver type.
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
            } else if (settings.preventedTypes().contains(info.elemType().typeSymbol().fullNameString())) {
                // Prevented types are matched by the symbol's full name. The element type is
                // tested before the argument, so when both are prevented only this report is made,
                // at the receiver position.
                reporter.report(
                    info.lhsPos(),
                    ErrorMessages.instance.getMessage(
                        "preventComparisonError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{
                            describeType(info.elemType()),
                            methodName()
                        })
                    ),
                    false
                );
            } else if (settings.preventedTypes().contains(info.rhsType().typeSymbol().fullNameString())) {
                // Reached only when the element type is not prevented; this report goes to the
                // argument position.
                reporter.report(
                    info.rhsPos(),
                    ErrorMessages.instance.getMessage(
                        "preventComparisonError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{
                            describeType(info.rhsType()),
                            methodName()
                        })
                    ),
                    false
                );
            } else if (!isCompatibleType(
                    info.elemType(), info.elemBaseTypes(),
                    info.rhsType(), info.rhsBaseTypes()
                ) &&
                !isNothingOrNull(info.elemType()) &&
                !isNothingOrNull(info.rhsType()) &&
                !hasMatchingNames(
                    info.elemType().typeSymbol().tpe(),
                    info.rhsType().typeSymbol().tpe(),
                    settings.cooperativePackages()
                ) &&
                // not both Seqs
                !(isSeqType(info.elemType(), info.elemBaseTypes()) &&
                    isSeqType(info.rhsType(), info.rhsBaseTypes())) &&
                // not both Sets
                !(isSetType(info.elemType(), info.elemBaseTypes()) &&
                    isSetType(info.rhsType(), info.rhsBaseTypes())) &&
                // not both Maps
                !(isMapType(info.elemType(), info.elemBaseTypes()) &&
                    isMapType(info.rhsType(), info.rhsBaseTypes())) &&
                // not a String receiver with a character, Int or string argument
                !((isStringType(info.lhsType()) || isStringBuilderType(info.lhsType())) &&
                    (isCharacterType(info.rhsType()) || isIntType(info.rhsType()) || isStringType(info.rhsType()) || isCharSequenceType(info.rhsType())))
            ) {
                // Reached when the types are incompatible and every exclusion holds: neither side
                // is Nothing or Null, hasMatchingNames is false under the cooperative packages,
                // the two are not both Seqs, both Sets or both Maps, and this is not a String
                // receiver with a character, Int or string argument. The literal "lastIndexOf"
                // equals methodName().
                reporter.report(
                    info.rhsPos(),
                    ErrorMessages.instance.getMessage(
                        "elementTypeMismatchError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{
                            describeType(info.rhsType()),
                            "lastIndexOf",
                            describeType(info.lhsType())
                        })
                    ),
                    false
                );
            } else if ((isStringType(info.lhsType()) || isStringBuilderType(info.lhsType())) &&
                (isCharacterType(info.rhsType()) || isIntType(info.rhsType()) ||
                    isStringType(info.rhsType()) || isCharSequenceType(info.rhsType())))
            {
                // A String receiver accepts character, Int and string arguments
            } else {
                // Checks that the element and argument types agree, also for nested cooperative types
                LazyRef lazyLeftTypeName = new LazyRef();
                // One fresh pair of holders per call, captured by the nested-message lambda below,
                // so describeType runs at most once for the receiver and once for the argument,
                // however often that message is built.
                LazyRef lazyRightTypeName = new LazyRef();
                // The leaf-cooperative flag is true unless settings.ownerPairs holds the widened
                // (receiver, element) pair. Messages are passed as lambdas, so their text is built
                // only if checkComparison uses them. elemDeep is false, and checkedPairs starts as
                // a new empty Scala Set, so no pairs carry over from earlier calls.
                checkComparison(
                    reporter,
                    widenBounds(info.elemType()), widenBounds(info.rhsType()),
                    info.lhsPos(), info.rhsPos(),
                    settings,
                    !containsOwnerPair(settings.ownerPairs(),
                        widenBounds(info.lhsType()), widenBounds(info.elemType())),
                    (Function0 & Serializable)() -> ErrorMessages.instance.getMessage(
                        "elementTypeMismatchError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{
                            describeType(info.rhsType()),
                            methodName(),
                            describeType(info.lhsType())
                        })
                    ),
                    (Function2 & Serializable)(leftName, rightName) -> ErrorMessages.instance.getMessage(
                        "preventNestedCooperativeError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{
                            cachedLeftTypeName(info, lazyLeftTypeName),
                            cachedRightTypeName(info, lazyRightTypeName),
                            methodName(),
                            cachedLeftTypeName(info, lazyLeftTypeName),
                            leftName,
                            rightName
                        })
                    ),
                    false,
                    new AtomicReference(Predef$.MODULE$.Set().empty())
                );
            }
        }
    }

    /**
     * Slow path: locks the holder and tests initialized again, so that concurrent callers compute
     * describeType once; the text describes info.lhsType(), the whole receiver type, not its
     * element type.
     */
    private final String lazyLeftTypeName(SeqTypeInfo info, LazyRef lazyRef) {
        synchronized (lazyRef) {
            return (String) (lazyRef.initialized()
                ? lazyRef.value()
                : lazyRef.initialize(describeType(info.lhsType())));
        }
    }

    /**
     * Fast path: returns the cached text without locking once the holder is set. The nested
     * message uses the left name twice, so its second use always finds the holder already set.
     */
    private final String cachedLeftTypeName(SeqTypeInfo info, LazyRef lazyRef) {
        return lazyRef.initialized()
            ? (String) lazyRef.value()
            : lazyLeftTypeName(info, lazyRef);
    }

    /**
     * Same locked initialize-once step as the left helper, but it describes info.rhsType(), the
     * argument type.
     */
    private final String lazyRightTypeName(SeqTypeInfo info, LazyRef lazyRef) {
        synchronized (lazyRef) {
            return (String) (lazyRef.initialized()
                ? lazyRef.value()
                : lazyRef.initialize(describeType(info.rhsType())));
        }
    }

    /**
     * Lock-free read of the cached argument description, falling back to the locked path on first
     * use.
     */
    private final String cachedRightTypeName(SeqTypeInfo info, LazyRef lazyRef) {
        return lazyRef.initialized()
            ? (String) lazyRef.value()
            : lazyRightTypeName(info, lazyRef);
    }

    /**
     * Both configuration calls receive this before methodName is assigned, so any methodName()
     * call made from inside them returns null.
     */
    public LastIndexOfChecker(Global global) {
        this.global = global;
        OperatorRules.configureTypeNames(this);
        ComparisonRules.noop(this);

        // Assigned last; every check that runs after construction sees "lastIndexOf".
        this.methodName = "lastIndexOf";
    }
}
