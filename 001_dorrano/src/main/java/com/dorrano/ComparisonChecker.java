/*
 * Checks one compiler Apply tree for a comparison between mismatched types and reports errors
 * through the given ErrorReporter. reportComparison gets type info from findFirstArg, then either
 * runs a string-only check via findThirdArg or walks an ordered chain of array, null,
 * prevented-type and relatedness checks, falling through to checkBounds with widened types. The
 * TypeCheckContext methods forward to SeqTypeInfoExtractor and ScalacTypeUtils with this checker
 * as the context. The messages for checkBounds are built lazily by ElementTypeMessage and
 * NestedCooperativeMessage2, which share per-call holders and a lazyBits byte with leftType and
 * rightType.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.LowPriorityImplicits;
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
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

public class ComparisonChecker implements TypeCheckContext {
    /**
     * Compiler instance returned by global(); it is assigned first in the constructor, before this
     * is handed to the setup helpers.
     */
    private final Global global;
    /**
     * Fixed name returned by sourceName() and inserted into the mismatch and prevented-comparison
     * messages.
     */
    private final String methodName;
    private String currentName;

    /**
     * reportComparison casts the Some contents of findFirstArg to LHSGenSeqTypeInfo and those of
     * findThirdArg to LHSStringTypeInfo, so each extractor must return those types inside Some.
     */
    @Override public Option findFirstArg(Trees$Apply apply) { return SeqTypeInfoExtractor.extractLhsSeqTypeInfo(this, apply); }
    @Override public Option findSecondArg(Trees$Apply apply) { return SeqTypeInfoExtractor.extractBothSeqTypeInfo(this, apply); }
    @Override public Option findThirdArg(Trees$Apply apply) { return SeqTypeInfoExtractor.extractLhsStringTypeInfo(this, apply); }
    /**
     * The two function arguments let checkEqualityTypes build message text only when it needs it,
     * and seenRef is the set passed through to that check.
     */
    @Override public void checkBounds(ErrorReporter reporter, Types$Type lhsType, Types$Type rhsType, Position lhsPos, Position rhsPos, ComparisonSettings settings, boolean inferred0, Function0 buildMsg, Function2 buildMsg2, boolean showLHS, AtomicReference seenRef) { SeqTypeInfoExtractor.checkEqualityTypes(this, reporter, lhsType, rhsType, lhsPos, rhsPos, settings, inferred0, buildMsg, buildMsg2, showLHS, seenRef); }
    @Override public void setCurrentName(String x) { this.currentName = x; }
    /**
     * The predicates and type helpers from here down forward to static ScalacTypeUtils methods,
     * passing this as the context.
     */
    @Override public boolean isGenTraversable(Types$Type x, Seq seqseq) { return ScalacTypeUtils.isGenTraversable(this, x, seqseq); }
    @Override public boolean isGenSeq(Types$Type x, Seq seqseq) { return ScalacTypeUtils.isGenSeq(this, x, seqseq); }
    @Override public boolean isGenSet(Types$Type x, Seq seqseq) { return ScalacTypeUtils.isGenSet(this, x, seqseq); }
    @Override public boolean isGenMap(Types$Type x, Seq seqseq) { return ScalacTypeUtils.isGenMap(this, x, seqseq); }
    @Override public boolean isAnyVal(Types$Type x, Seq seqseq) { return ScalacTypeUtils.isAnyVal(this, x, seqseq); }
    @Override public boolean isOption(Types$Type x, Seq seqseq) { return ScalacTypeUtils.isOption(this, x, seqseq); }
    @Override public boolean isNone(Types$Type x) { return ScalacTypeUtils.isNone(this, x); }
    @Override public boolean hasSubtypeArg(Types$Type x, Types$Type type, List listtype) { return ScalacTypeUtils.hasSubtypeArg(this, x, type, listtype); }
    @Override public boolean hasSubtypeArgs(Types$Type x, Types$Type type, List listtype, List listtype2) { return ScalacTypeUtils.hasSubtypeArgs(this, x, type, listtype, listtype2); }
    @Override public boolean isArrayOrArrayOps(Types$Type x) { return ScalacTypeUtils.isArrayOrArrayOps(this, x); }
    @Override public boolean isNothingOrNull(Types$Type x) { return ScalacTypeUtils.isNothingOrNull(this, x); }
    @Override public boolean isNull(Types$Type x) { return ScalacTypeUtils.isNull(this, x); }
    @Override public boolean isStringLike(Types$Type x) { return ScalacTypeUtils.isStringLike(this, x); }
    @Override public boolean isCharSequence(Types$Type x) { return ScalacTypeUtils.isCharSequence(this, x); }
    @Override public boolean isCharLike(Types$Type x) { return ScalacTypeUtils.isCharLike(this, x); }
    @Override public boolean isIntLike(Types$Type x) { return ScalacTypeUtils.isIntLike(this, x); }
    @Override public boolean isGenSeqOrSeqLike(Types$Type x, Seq seqseq) { return ScalacTypeUtils.isGenSeqOrSeqLike(this, x, seqseq); }
    @Override public String describeType(Types$Type x) { return ScalacTypeUtils.describeType(this, x); }
    @Override public Types$Type resolveRefinement(Types$Type x) { return ScalacTypeUtils.resolveRefinement(this, x); }
    @Override public List typeArgs(Types$Type x) { return ScalacTypeUtils.typeArgs(this, x); }
    @Override public Option elementUpperBound(Types$Type x) { return ScalacTypeUtils.elementUpperBound(this, x); }
    @Override public Tuple2 matchTypeArgs(Types$Type x, List listtype, Types$Type type, List listtype2) { return ScalacTypeUtils.matchTypeArgs(this, x, listtype, type, listtype2); }
    @Override public Tuple2 matchTypeArgsLoose(Types$Type x, List listtype, Types$Type type, List listtype2) { return ScalacTypeUtils.matchTypeArgsLoose(this, x, listtype, type, listtype2); }
    @Override public boolean existsArgMatching(List listtype, Types$Type type, Types$Type type2) { return ScalacTypeUtils.existsArgMatching(this, listtype, type, type2); }
    @Override public boolean hasMemberOwnedBy(Types$Type x, String as, String as2) { return ScalacTypeUtils.hasMemberOwnedBy(this, x, as, as2); }
    @Override public boolean isCaseClassApply(Trees$Apply x) { return ScalacTypeUtils.isCaseClassApply(this, x); }
    @Override public boolean sameTypeOrSub(Types$Type x, Seq seqseq, Types$Type type, Seq seqseq2) { return ScalacTypeUtils.sameTypeOrSub(this, x, seqseq, type, seqseq2); }
    @Override public Types$Type upperBoundWiden(Types$Type x) { return ScalacTypeUtils.upperBoundWiden(this, x); }
    @Override public Option selectOf(Trees$Tree x) { return ScalacTypeUtils.selectOf(this, x); }
    @Override public boolean isEqualityType(Types$Type x) { return ScalacTypeUtils.isEqualityType(this, x); }
    @Override public boolean isSymbolType(Types$Type x) { return ScalacTypeUtils.isSymbolType(this, x); }
    @Override public boolean isEveryType(Types$Type x) { return ScalacTypeUtils.isEveryType(this, x); }
    @Override public boolean isBeWordApply(Trees$Tree x) { return ScalacTypeUtils.isBeWordApply(this, x); }
    @Override public boolean hasBaseClassNamed(Types$Type x, String as) { return ScalacTypeUtils.hasBaseClassNamed(this, x, as); }
    @Override public Global global() { return global; }
    @Override public String sourceName() { return methodName; }

    /**
     * global is stored before printNewline and setup receive this, and methodName only after them,
     * so a sourceName() call made inside either helper would see null.
     */
    public ComparisonChecker(Global global0) {
        global = global0;
        ScalacTypeUtils.printNewline(this);
        SeqTypeInfoExtractor.setup(this);
        methodName = "lastIndexOf";
    }



    /**
     * settings supplies the prevented, allowed and exempt type lists used below; if findFirstArg
     * yields None nothing is reported, and any other non-Some value raises MatchError.
     */
    public void reportComparison(CompilationUnits$CompilationUnit cu, Trees$Apply tree, ComparisonSettings settings, final ErrorReporter reporter) {
        // Starts at 0 so neither type description is cached; bit 1 marks the left and bit 2 the
        // right description as computed, and the byte is shared with the NestedCooperativeMessage2
        // built below.
        final VolatileByteRef lazyBits = new VolatileByteRef((byte) 0);
        Option firstArg = findFirstArg(tree);
        if (firstArg instanceof Some) {
            Some someFirstArg = (Some)firstArg;
            final LHSGenSeqTypeInfo ti = (LHSGenSeqTypeInfo)someFirstArg.x();
            BoxedUnit result;
            // When the left side is neither a GenSeq nor an array, only the string form of the
            // comparison is checked and the whole chain below is skipped.
            if (!isGenSeq(ti.getLhsType(), ti.getLhsTypeArgs()) && !isArrayOrArrayOps(ti.getLhsType())) {
                final Option thirdArg = findThirdArg(tree);
                if (thirdArg instanceof Some) {
                    Some someThirdArg = (Some)thirdArg;
                    LHSStringTypeInfo stringInfo = (LHSStringTypeInfo)someThirdArg.x();
                    final Types$Type lhsType = stringInfo.getLhsType();
                    final Types$Type rhsType = stringInfo.getRhsType();
                    final Position rhsPos = stringInfo.getRhsPos();
                    // Reports when a string-like left side meets a right side that is not
                    // char-like, int-like, string-like or a CharSequence, naming String as the
                    // expected type.
                    if (isStringLike(lhsType) && !isCharLike(rhsType) && !isIntLike(rhsType) && !isStringLike(rhsType) && !isCharSequence(rhsType)) {
                        reporter.report(rhsPos, MessageCatalog.messages.format("elementTypeMismatchError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{describeType(rhsType), sourceName(), "String"})), false);
                        result = BoxedUnit.UNIT;
                    } else {
                        result = BoxedUnit.UNIT;
                    }

                    BoxedUnit stringResult = result;
                } else {
                    // A None here means no string-shaped argument, so nothing is reported; any
                    // other non-Some value raises MatchError.
                    None$ none = None$.MODULE$;
                    if (none == null) {
                        if (thirdArg != null) {
                            throw new MatchError(thirdArg);
                        }
                    } else if (!none.equals(thirdArg)) {
                        throw new MatchError(thirdArg);
                    }

                    result = BoxedUnit.UNIT;
                }

                result = BoxedUnit.UNIT;
            } else if (isArrayOrArrayOps(ti.getLhsElemTypes()) && isArrayOrArrayOps(ti.getRhsType())) {
                reporter.report(ti.getRhsPos(), MessageCatalog.messages.format("arrayEqualsArrayError"), false);
                result = BoxedUnit.UNIT;
            } else if (isArrayOrArrayOps(ti.getLhsElemTypes()) && isGenSeq(ti.getRhsType(), ti.getLhsBaseClasses())) {
                reporter.report(ti.getRhsPos(), MessageCatalog.messages.format("arrayEqualsSeqError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{describeType(ti.getLhsElemTypes()), describeType(ti.getRhsType())})), false);
                result = BoxedUnit.UNIT;
            } else if (isArrayOrArrayOps(ti.getRhsType()) && isGenSeq(ti.getLhsElemTypes(), ti.getRhsElemTypes())) {
                reporter.report(ti.getRhsPos(), MessageCatalog.messages.format("seqEqualsArrayError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{describeType(ti.getLhsElemTypes()), describeType(ti.getRhsType())})), false);
                result = BoxedUnit.UNIT;
            } else if (isAnyVal(ti.getLhsElemTypes(), ti.getRhsElemTypes()) && isNull(ti.getRhsType())) {
                reporter.report(ti.getRhsPos(), MessageCatalog.messages.format("elementTypeMismatchError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{describeType(ti.getRhsType()), sourceName(), describeType(ti.getLhsType())})), false);
                result = BoxedUnit.UNIT;
            } else if (((LinearSeqOptimized) settings.preventedTypes()).contains(ti.getLhsElemTypes().typeSymbol().fullNameString())) {
                reporter.report(ti.getLhsPos(), MessageCatalog.messages.format("preventComparisonError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{describeType(ti.getLhsElemTypes()), sourceName()})), false);
                result = BoxedUnit.UNIT;
            } else if (((LinearSeqOptimized) settings.preventedTypes()).contains(ti.getRhsType().typeSymbol().fullNameString())) {
                reporter.report(ti.getRhsPos(), MessageCatalog.messages.format("preventComparisonError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{describeType(ti.getRhsType()), sourceName()})), false);
                result = BoxedUnit.UNIT;
            } else if (!sameTypeOrSub(ti.getLhsElemTypes(), ti.getRhsElemTypes(), ti.getRhsType(), ti.getLhsBaseClasses()) && !isNothingOrNull(ti.getLhsElemTypes()) && !isNothingOrNull(ti.getRhsType()) && !hasSubtypeArg(ti.getLhsElemTypes().typeSymbol().tpe(), ti.getRhsType().typeSymbol().tpe(), settings.allowedComparisons()) && (!isGenSeq(ti.getLhsElemTypes(), ti.getRhsElemTypes()) || !isGenSeq(ti.getRhsType(), ti.getLhsBaseClasses())) && (!isGenSet(ti.getLhsElemTypes(), ti.getRhsElemTypes()) || !isGenSet(ti.getRhsType(), ti.getLhsBaseClasses())) && (!isGenMap(ti.getLhsElemTypes(), ti.getRhsElemTypes()) || !isGenMap(ti.getRhsType(), ti.getLhsBaseClasses()))) {
                reporter.report(ti.getRhsPos(), MessageCatalog.messages.format("elementTypeMismatchError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{describeType(ti.getRhsType()), sourceName(), describeType(ti.getLhsType())})), false);
                result = BoxedUnit.UNIT;
            } else {
                // Holders start null and are filled on first use by leftType and rightType when
                // the nested message function is applied.
                ObjectRef leftTypeHolder = new ObjectRef((Object)null);
                ObjectRef rightTypeHolder = new ObjectRef((Object)null);
                // Both sides are widened to upper bounds first; the inferred flag is true only
                // when no exempt type matches the widened left type and element type, and each
                // call starts with a fresh empty set.
                this.checkBounds(reporter, this.upperBoundWiden(ti.getLhsElemTypes()), this.upperBoundWiden(ti.getRhsType()), ti.getLhsPos(), ti.getRhsPos(), settings, !this.existsArgMatching(settings.exemptTypes(), this.upperBoundWiden(ti.getLhsType()), this.upperBoundWiden(ti.getLhsElemTypes())), new ElementTypeMessage(this, ti), new NestedCooperativeMessage2(this, ti, leftTypeHolder, rightTypeHolder, lazyBits), false, new AtomicReference(Predef$.MODULE$.Set().empty()));
                result = BoxedUnit.UNIT;
            }

            BoxedUnit firstResult = result;
        } else {
            None$ none = None$.MODULE$;
            if (none == null) {
                if (firstArg != null) {
                    throw new MatchError(firstArg);
                }
            } else if (!none.equals(firstArg)) {
                throw new MatchError(firstArg);
            }

            BoxedUnit noneResult = BoxedUnit.UNIT;
        }

    }

    // Computes the left-hand type description once and caches it in the holder, guarded by bit 1.
    private final String computeLeftType(final LHSGenSeqTypeInfo typeInfo, final ObjectRef leftTypeHolder, final VolatileByteRef lazyBits) {
        // Bit 1 is rechecked under the lock so two callers that both passed the unlocked test in
        // leftType still compute the description only once.
        synchronized(this) {
            if ((byte)(lazyBits.elem & 1) == 0) {
                leftTypeHolder.elem = this.describeType(typeInfo.getLhsType());
                lazyBits.elem = (byte)(lazyBits.elem | 1);
            }
        }

        return (String)leftTypeHolder.elem;
    }

    /**
     * Reads bit 1 without locking and returns the cached value once it is set; for example
     * lazyBits 0 becomes 1 after the first call, and a later rightType call makes it 3.
     */
    public final String leftType(final LHSGenSeqTypeInfo typeInfo, final ObjectRef leftTypeHolder, final VolatileByteRef lazyBits) {
        return (byte)(lazyBits.elem & 1) == 0 ? this.computeLeftType(typeInfo, leftTypeHolder, lazyBits) : (String)leftTypeHolder.elem;
    }

    // Computes the right-hand type description once and caches it in the holder, guarded by bit 2.
    private final String computeRightType(final LHSGenSeqTypeInfo typeInfo, final ObjectRef rightTypeHolder, final VolatileByteRef lazyBits) {
        // Rechecks bit 2 under the lock, mirroring computeLeftType, so the right description is
        // also computed only once.
        synchronized(this) {
            if ((byte)(lazyBits.elem & 2) == 0) {
                rightTypeHolder.elem = this.describeType(typeInfo.getRhsType());
                lazyBits.elem = (byte)(lazyBits.elem | 2);
            }
        }

        return (String)rightTypeHolder.elem;
    }

    /**
     * Same fast path as leftType but on bit 2, so the two descriptions are cached independently
     * and either may be computed first.
     */
    public final String rightType(final LHSGenSeqTypeInfo typeInfo, final ObjectRef rightTypeHolder, final VolatileByteRef lazyBits) {
        return (byte)(lazyBits.elem & 2) == 0 ? this.computeRightType(typeInfo, rightTypeHolder, lazyBits) : (String)rightTypeHolder.elem;
    }


}
