/*
 * Checks a compiler Apply tree, whose left operand is described by LHSGenSeqTypeInfo, against its
 * right-hand value and reports element-type problems to an ErrorReporter. Most TypeCheckContext
 * methods forward to ScalacTypeUtils or SeqTypeInfoExtractor with this checker as context.
 * checkComparison runs an else-if chain of type tests that reports at most one diagnostic, or
 * hands widened types to checkBounds. The two message functions passed there share per-call
 * holders and a flag byte with leftTypeName and rightTypeName, so each type name is built at most
 * once.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.collection.LinearSeqOptimized;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

@SuppressWarnings("unchecked")
public class EqualityChecker2 implements TypeCheckContext {
    /**
     * Assigned before the constructor's setup calls, so getGlobal already returns it while they
     * run.
     */
    private final Global global;
    /**
     * Inserted into every message through sourceName; assigned last in the constructor, so
     * sourceName returns null during the two setup calls made there.
     */
    final private String operator;
    private String owner;

    /**
     * When Some, the value is an LHSGenSeqTypeInfo, as checkComparison casts it; this is the first
     * lookup made for each tree.
     */
    @Override
    public Option findFirstArg(Trees$Apply applyTree) {
        return SeqTypeInfoExtractor.extractLhsSeqTypeInfo(this, applyTree);
    }

    @Override
    public Option findSecondArg(Trees$Apply applyTree) {
        return SeqTypeInfoExtractor.extractBothSeqTypeInfo(this, applyTree);
    }

    /**
     * When Some, the value is an LHSStringTypeInfo; checkComparison asks for it only when the left
     * type is neither array-based nor array-like.
     */
    @Override
    public Option findThirdArg(Trees$Apply applyTree) {
        return SeqTypeInfoExtractor.extractLhsStringTypeInfo(this, applyTree);
    }

    /**
     * Passes every argument through unchanged; message and nestedMessage are functions, so their
     * text is built only if the delegate applies them.
     */
    @Override
    public void checkBounds(ErrorReporter reporter, Types$Type lhsType, Types$Type rhsType, Position lhsPos, Position rhsPos, ComparisonSettings settings, boolean isDefaultError, Function0 message, Function2 nestedMessage, boolean isSetLike, AtomicReference refSet) {
        SeqTypeInfoExtractor.checkEqualityTypes(this, reporter, lhsType, rhsType, lhsPos, rhsPos, settings, isDefaultError, message, nestedMessage, isSetLike, refSet);
    }

    @Override
    public void setOwner(String s) {
        this.owner = s;
    }

    /**
     * The predicates from here on call ScalacTypeUtils helpers whose names differ from the
     * interface names, for example hasSeqBase calls isGenSet; the checks in checkComparison are
     * written against the interface names.
     */
    @Override
    public boolean hasCooperativeSupertype(Types$Type tpe, Seq collections) {
        return ScalacTypeUtils.isGenTraversable(this, tpe, collections);
    }

    @Override
    public boolean hasArrayBase(Types$Type tpe, Seq arrayLikes) {
        return ScalacTypeUtils.isGenSeq(this, tpe, arrayLikes);
    }

    @Override
    public boolean hasSeqBase(Types$Type tpe, Seq seqLikes) {
        return ScalacTypeUtils.isGenSet(this, tpe, seqLikes);
    }

    @Override
    public boolean hasSetBase(Types$Type tpe, Seq setLikes) {
        return ScalacTypeUtils.isGenMap(this, tpe, setLikes);
    }

    @Override
    public boolean hasMapBase(Types$Type tpe, Seq mapLikes) {
        return ScalacTypeUtils.isAnyVal(this, tpe, mapLikes);
    }

    @Override
    public boolean hasBufferBase(Types$Type tpe, Seq bufferLikes) {
        return ScalacTypeUtils.isOption(this, tpe, bufferLikes);
    }

    @Override
    public boolean isCooperative(Types$Type tpe) {
        return ScalacTypeUtils.isNone(this, tpe);
    }

    @Override
    public boolean sameTypeArgs(Types$Type left, Types$Type right, List coopCombinations) {
        return ScalacTypeUtils.hasSubtypeArg(this, left, right, coopCombinations);
    }

    @Override
    public boolean sameTypeArgsWithParams(Types$Type left, Types$Type right, List coopCombinations, List params) {
        return ScalacTypeUtils.hasSubtypeArgs(this, left, right, coopCombinations, params);
    }

    @Override
    public boolean isArray(Types$Type tpe) {
        return ScalacTypeUtils.isArrayOrArrayOps(this, tpe);
    }

    @Override
    public boolean isSeq(Types$Type tpe) {
        return ScalacTypeUtils.isNothingOrNull(this, tpe);
    }

    @Override
    public boolean isSet(Types$Type tpe) {
        return ScalacTypeUtils.isNull(this, tpe);
    }

    @Override
    public boolean isMap(Types$Type tpe) {
        return ScalacTypeUtils.isStringLike(this, tpe);
    }

    @Override
    public boolean isBuffer(Types$Type tpe) {
        return ScalacTypeUtils.isCharSequence(this, tpe);
    }

    @Override
    public boolean isPrimitiveLike(Types$Type tpe) {
        return ScalacTypeUtils.isCharLike(this, tpe);
    }

    @Override
    public boolean isValueClass(Types$Type tpe) {
        return ScalacTypeUtils.isIntLike(this, tpe);
    }

    @Override
    public boolean hasCollectionBase(Types$Type tpe, Seq collections) {
        return ScalacTypeUtils.isGenSeqOrSeqLike(this, tpe, collections);
    }

    /**
     * Produces every type name used in the messages, including the cached left and right names.
     */
    @Override
    public String typeName(Types$Type tpe) {
        return ScalacTypeUtils.describeType(this, tpe);
    }

    @Override
    public Types$Type dealias(Types$Type tpe) {
        return ScalacTypeUtils.resolveRefinement(this, tpe);
    }

    @Override
    public List typeArgs(Types$Type tpe) {
        return ScalacTypeUtils.typeArgs(this, tpe);
    }

    @Override
    public Option findBaseClass(Types$Type tpe) {
        return ScalacTypeUtils.elementUpperBound(this, tpe);
    }

    @Override
    public Tuple2 pairTypeArgs(Types$Type lhs, List typeArgs, Types$Type rhs, List baseClasses) {
        return ScalacTypeUtils.matchTypeArgs(this, lhs, typeArgs, rhs, baseClasses);
    }

    @Override
    public Tuple2 pairTypeArgsByBase(Types$Type lhs, List typeArgs, Types$Type rhs, List baseClasses) {
        return ScalacTypeUtils.matchTypeArgsLoose(this, lhs, typeArgs, rhs, baseClasses);
    }

    @Override
    public boolean matchesTypeParams(List coopCombinations, Types$Type lhs, Types$Type rhs) {
        return ScalacTypeUtils.existsArgMatching(this, coopCombinations, lhs, rhs);
    }

    @Override
    public boolean hasMethodNamed(Types$Type tpe, String fileClasslike, String s2) {
        return ScalacTypeUtils.hasMemberOwnedBy(this, tpe, fileClasslike, s2);
    }

    @Override
    public boolean isEqualityApply(Trees$Apply applyTree) {
        return ScalacTypeUtils.isCaseClassApply(this, applyTree);
    }

    @Override
    public boolean sameBaseArgs(Types$Type lhs, Seq typeParams, Types$Type rhs, Seq rhsParams) {
        return ScalacTypeUtils.sameTypeOrSub(this, lhs, typeParams, rhs, rhsParams);
    }

    @Override
    public Types$Type widen(Types$Type tpe) {
        return ScalacTypeUtils.upperBoundWiden(this, tpe);
    }

    @Override
    public Option findTreeComparison(Trees$Tree qualifier) {
        return ScalacTypeUtils.selectOf(this, qualifier);
    }

    @Override
    public boolean isNumeric(Types$Type tpe) {
        return ScalacTypeUtils.isEqualityType(this, tpe);
    }

    @Override
    public boolean isFunction(Types$Type tpe) {
        return ScalacTypeUtils.isSymbolType(this, tpe);
    }

    @Override
    public boolean isTuple(Types$Type tpe) {
        return ScalacTypeUtils.isEveryType(this, tpe);
    }

    @Override
    public boolean isTreeComparison(Trees$Tree qualifier) {
        return ScalacTypeUtils.isBeWordApply(this, qualifier);
    }

    @Override
    public boolean hasAnnotationNamed(Types$Type tpe, String name) {
        return ScalacTypeUtils.hasBaseClassNamed(this, tpe, name);
    }

    @Override
    public Global getGlobal() {
        return global;
    }

    /**
     * Returns the fixed operator text, so every message names the same operation.
     */
    @Override
    public String sourceName() {
        return operator;
    }

    /**
     * Emits at most one diagnostic from its else-if chain, so the order of the branches decides
     * which problem is reported when several apply; if no branch matches, checkBounds takes over.
     */
    public void checkComparison(CompilationUnits$CompilationUnit unit, Trees$Apply tree, ComparisonSettings settings, ErrorReporter reporter) {
        // Starts at 0, meaning neither type name is cached; bit 1 tracks the left name and bit 2
        // the right name, for this call only.
        VolatileByteRef refCacheFlags = new VolatileByteRef((byte) 0);
        // Only Some and None are expected here; any other Option value ends in MatchError below.
        Option info = this.findFirstArg(tree);
        if (info instanceof Some) {
            LHSGenSeqTypeInfo lhsGenSeqTypeInfo = (LHSGenSeqTypeInfo) ((Some) info).x();
            // The string branch runs only when the left type fails both hasArrayBase and isArray;
            // otherwise the element-type chain below is tried.
            if (!this.hasArrayBase(lhsGenSeqTypeInfo.getLhsType(), lhsGenSeqTypeInfo.getLhsTypeBaseClasses()) && !this.isArray(lhsGenSeqTypeInfo.getLhsType())) {
                Option in = this.findThirdArg(tree);
                if (in instanceof Some) {
                    LHSStringTypeInfo stringTypeInfo = (LHSStringTypeInfo) ((Some) in).x();
                    // Reports when the left type passes isMap and the right type fails all four of
                    // isPrimitiveLike, isValueClass, isMap and isBuffer; the message uses the
                    // literal "String" as the left name.
                    if (this.isMap(stringTypeInfo.getLhsType()) && !this.isPrimitiveLike(stringTypeInfo.getRhsType()) && !this.isValueClass(stringTypeInfo.getRhsType()) && !this.isMap(stringTypeInfo.getRhsType()) && !this.isBuffer(stringTypeInfo.getRhsType())) {
                        reporter.report(stringTypeInfo.getRhsPos(), MessageBundle.messages.formatMessage("elementTypeMismatchError", (Seq) Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(stringTypeInfo.getRhsType()), this.sourceName(), "String"})), false);
                    }
                } else if (!None$.MODULE$.equals(in)) {
                    // A None lookup falls through silently, so nothing is reported.
                    throw new MatchError(in);
                }
            } else if (this.isArray(lhsGenSeqTypeInfo.getLhsElemType()) && this.isArray(lhsGenSeqTypeInfo.getRhsType())) {
                reporter.report(lhsGenSeqTypeInfo.getRhsPos(), MessageBundle.messages.message("arrayEqualsArrayError"), false);
            } else if (this.isArray(lhsGenSeqTypeInfo.getLhsElemType()) && this.hasArrayBase(lhsGenSeqTypeInfo.getRhsType(), lhsGenSeqTypeInfo.getLhsBaseClasses())) {
                reporter.report(lhsGenSeqTypeInfo.getRhsPos(), MessageBundle.messages.formatMessage("arrayEqualsSeqError", (Seq) Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(lhsGenSeqTypeInfo.getLhsElemType()), this.typeName(lhsGenSeqTypeInfo.getRhsType())})), false);
            } else if (this.isArray(lhsGenSeqTypeInfo.getRhsType()) && this.hasArrayBase(lhsGenSeqTypeInfo.getLhsElemType(), lhsGenSeqTypeInfo.getLhsElemTypes())) {
                reporter.report(lhsGenSeqTypeInfo.getRhsPos(), MessageBundle.messages.formatMessage("seqEqualsArrayError", (Seq) Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(lhsGenSeqTypeInfo.getLhsElemType()), this.typeName(lhsGenSeqTypeInfo.getRhsType())})), false);
            } else if (this.hasMapBase(lhsGenSeqTypeInfo.getLhsElemType(), lhsGenSeqTypeInfo.getLhsElemTypes()) && this.isSet(lhsGenSeqTypeInfo.getRhsType())) {
                reporter.report(lhsGenSeqTypeInfo.getRhsPos(), MessageBundle.messages.formatMessage("elementTypeMismatchError", (Seq) Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(lhsGenSeqTypeInfo.getRhsType()), this.sourceName(), this.typeName(lhsGenSeqTypeInfo.getLhsType())})), false);
            } else if (((LinearSeqOptimized) settings.getNames()).contains(lhsGenSeqTypeInfo.getLhsElemType().typeSymbol().fullNameString())) {
                reporter.report(lhsGenSeqTypeInfo.getLhsPos(), MessageBundle.messages.formatMessage("preventComparisonError", (Seq) Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(lhsGenSeqTypeInfo.getLhsElemType()), this.sourceName()})), false);
            } else if (((LinearSeqOptimized) settings.getNames()).contains(lhsGenSeqTypeInfo.getRhsType().typeSymbol().fullNameString())) {
                reporter.report(lhsGenSeqTypeInfo.getRhsPos(), MessageBundle.messages.formatMessage("preventComparisonError", (Seq) Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(lhsGenSeqTypeInfo.getRhsType()), this.sourceName()})), false);
            } else if (!this.sameBaseArgs(lhsGenSeqTypeInfo.getLhsElemType(), lhsGenSeqTypeInfo.getLhsElemTypes(), lhsGenSeqTypeInfo.getRhsType(), lhsGenSeqTypeInfo.getLhsBaseClasses()) && !this.isSeq(lhsGenSeqTypeInfo.getLhsElemType()) && !this.isSeq(lhsGenSeqTypeInfo.getRhsType()) && !this.sameTypeArgs(lhsGenSeqTypeInfo.getLhsElemType().typeSymbol().tpe(), lhsGenSeqTypeInfo.getRhsType().typeSymbol().tpe(), settings.getPrimaryTypes()) && (!this.hasArrayBase(lhsGenSeqTypeInfo.getLhsElemType(), lhsGenSeqTypeInfo.getLhsElemTypes()) || !this.hasArrayBase(lhsGenSeqTypeInfo.getRhsType(), lhsGenSeqTypeInfo.getLhsBaseClasses())) && (!this.hasSeqBase(lhsGenSeqTypeInfo.getLhsElemType(), lhsGenSeqTypeInfo.getLhsElemTypes()) || !this.hasSeqBase(lhsGenSeqTypeInfo.getRhsType(), lhsGenSeqTypeInfo.getLhsBaseClasses())) && (!this.hasSetBase(lhsGenSeqTypeInfo.getLhsElemType(), lhsGenSeqTypeInfo.getLhsElemTypes()) || !this.hasSetBase(lhsGenSeqTypeInfo.getRhsType(), lhsGenSeqTypeInfo.getLhsBaseClasses()))) {
                reporter.report(lhsGenSeqTypeInfo.getRhsPos(), MessageBundle.messages.formatMessage("elementTypeMismatchError", (Seq) Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(lhsGenSeqTypeInfo.getRhsType()), this.sourceName(), this.typeName(lhsGenSeqTypeInfo.getLhsType())})), false);
            } else {
                // Both holders start null and are filled lazily by leftTypeName and rightTypeName.
                ObjectRef lTypeName = new ObjectRef(null);
                ObjectRef rTypeName = new ObjectRef(null);
                // isDefaultError is true when matchesTypeParams with the numeric expansions fails
                // for the widened left and element types; isSetLike is false, and the set
                // reference starts empty for each call.
                checkBounds(reporter, this.widen(lhsGenSeqTypeInfo.getLhsElemType()), this.widen(lhsGenSeqTypeInfo.getRhsType()), lhsGenSeqTypeInfo.getLhsPos(), lhsGenSeqTypeInfo.getRhsPos(), settings, !this.matchesTypeParams(settings.getNumericExpansions(), this.widen(lhsGenSeqTypeInfo.getLhsType()), this.widen(lhsGenSeqTypeInfo.getLhsElemType())), new ElementMismatchMessage(this, lhsGenSeqTypeInfo), new NestedCooperativeMessage3(this, lhsGenSeqTypeInfo, lTypeName, rTypeName, refCacheFlags), false, new AtomicReference(Predef$.MODULE$.Set().empty()));
            }
        } else {
            // None means the tree did not yield sequence information, so nothing is reported.
            if (!None$.MODULE$.equals(info)) {
                throw new MatchError(info);
            }
        }
    }

    // Computes the left type name once; bit 1 of the shared flags marks it as cached.
    private final String computeLeftTypeName(LHSGenSeqTypeInfo lhsGenSeqTypeInfo, ObjectRef lTypeName, VolatileByteRef refCacheFlags) {
        // Locks the checker and rechecks bit 1 inside the lock, so typeName runs once per flag
        // byte even when callers race past the unlocked test.
        synchronized (this) {
            if ((byte) (refCacheFlags.elem & 1) == 0) {
                lTypeName.elem = this.typeName(lhsGenSeqTypeInfo.getLhsType());
                refCacheFlags.elem = (byte) (refCacheFlags.elem | 1);
            }
        }
        return (String) lTypeName.elem;
    }

    /**
     * Skips the lock once bit 1 is set; for example flags 0 becomes 1 after the first call, and
     * later calls just read the holder.
     */
    public final String leftTypeName(LHSGenSeqTypeInfo lhsGenSeqTypeInfo, ObjectRef lTypeName, VolatileByteRef refCacheFlags) {
        byte cached = (byte) (refCacheFlags.elem & 1);
        String name = cached == 0 ? this.computeLeftTypeName(lhsGenSeqTypeInfo, lTypeName, refCacheFlags) : (String) lTypeName.elem;

        return name;
    }

    // Computes the right type name once; bit 2 of the shared flags marks it as cached.
    private final String computeRightTypeName(LHSGenSeqTypeInfo lhsGenSeqTypeInfo, ObjectRef rTypeName, VolatileByteRef refCacheFlags) {
        // Same locked recheck as the left name, but on bit 2, so caching one name leaves the
        // other's bit untouched.
        synchronized (this) {
            if ((byte) (refCacheFlags.elem & 2) == 0) {
                rTypeName.elem = this.typeName(lhsGenSeqTypeInfo.getRhsType());
                refCacheFlags.elem = (byte) (refCacheFlags.elem | 2);
            }
        }
        return (String) rTypeName.elem;
    }

    /**
     * Independent of the left bit: flags 1 becomes 3 after the first call here, and both names are
     * then read without locking.
     */
    public final String rightTypeName(LHSGenSeqTypeInfo lhsGenSeqTypeInfo, ObjectRef rTypeName, VolatileByteRef refCacheFlags) {
        byte cached = (byte) (refCacheFlags.elem & 2);
        String name = cached == 0 ? this.computeRightTypeName(lhsGenSeqTypeInfo, rTypeName, refCacheFlags) : (String) rTypeName.elem;

        return name;
    }

    /**
     * global is assigned before printNewline and setup receive this, and operator only after them.
     */
    public EqualityChecker2(Global global) {
        this.global = global;
        ScalacTypeUtils.printNewline(this);
        SeqTypeInfoExtractor.setup(this);
        this.operator = "indexOf";
    }

}
