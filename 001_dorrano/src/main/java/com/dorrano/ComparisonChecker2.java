/*
 * Checks one method-call tree from a Scala compilation unit and reports at most one type error
 * when the two compared sides do not fit together. checkComparison first asks SeqTypeInfoExtractor
 * for sequence-versus-sequence type info and runs an ordered chain of element-type checks. It
 * falls back to string-versus-value info only when that first extraction is None. When no check in
 * the chain fires, the element types go on to checkBounds with two deferred message builders. Most
 * interface methods forward to ScalacTypeUtils or SeqTypeInfoExtractor with this as context, and
 * the constructor hands this to both helpers.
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
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

public class ComparisonChecker2 implements TypeCheckContext {
    /**
     * Compiler instance exposed through getGlobal to the helper code that receives this as its
     * context.
     */
    private final Global global;
    /**
     * Returned by sourceName and inserted into several error messages; the constructor fixes it to
     * "lastIndexOfSlice".
     */
    private final String sliceMethodName;
    /**
     * Written by setCurrentName; no method shown here reads it.
     */
    private String currentName;

    @Override
    public Option findFirstArg(Trees$Apply apply) {
        // The three find methods return an Option from SeqTypeInfoExtractor; checkComparison uses
        // only the second and third, and an empty result sends it to its next branch.
        return SeqTypeInfoExtractor.extractLhsSeqTypeInfo(this, apply);
    }

    @Override
    public Option findSecondArg(Trees$Apply apply) {
        return SeqTypeInfoExtractor.extractBothSeqTypeInfo(this, apply);
    }

    @Override
    public Option findThirdArg(Trees$Apply apply) {
        return SeqTypeInfoExtractor.extractLhsStringTypeInfo(this, apply);
    }

    @Override
    public void checkBounds(ErrorReporter reporter, Types$Type tpe1, Types$Type tpe2, Position pos1, Position pos2, ComparisonSettings settings, boolean check, Function0 outerMsg, Function2 innerMsg, boolean errorOnly, AtomicReference seen) {
        // Passes every argument unchanged, including the seen reference that checkComparison
        // starts as an empty Set.
        SeqTypeInfoExtractor.checkEqualityTypes(this, reporter, tpe1, tpe2, pos1, pos2, settings, check, outerMsg, innerMsg, errorOnly, seen);
    }

    @Override
    public void setCurrentName(String name) {
        this.currentName = name;
    }

    /**
     * This predicate and those that follow delegate to ScalacTypeUtils with this as context, so
     * the helper can reach getGlobal and sourceName.
     */
    @Override
    public boolean isOneOf(Types$Type type, Seq names) {
        return ScalacTypeUtils.isOneOf(this, type, names);
    }

    @Override
    public boolean isGenSeq(Types$Type type, Seq sourceNames) {
        return ScalacTypeUtils.isGenSeq(this, type, sourceNames);
    }

    @Override
    public boolean isGenSet(Types$Type type, Seq sourceNames) {
        return ScalacTypeUtils.isGenSet(this, type, sourceNames);
    }

    @Override
    public boolean isGenMap(Types$Type type, Seq sourceNames) {
        return ScalacTypeUtils.isGenMap(this, type, sourceNames);
    }

    @Override
    public boolean isAnyVal(Types$Type type, Seq sourceNames) {
        return ScalacTypeUtils.isAnyVal(this, type, sourceNames);
    }

    @Override
    public boolean isOption(Types$Type type, Seq sourceNames) {
        return ScalacTypeUtils.isOption(this, type, sourceNames);
    }

    @Override
    public boolean isNone(Types$Type type) {
        return ScalacTypeUtils.isNone(this, type);
    }

    @Override
    public boolean hasSubtypeArg(Types$Type lhs, Types$Type rhs, List fqns) {
        return ScalacTypeUtils.hasSubtypeArg(this, lhs, rhs, fqns);
    }

    @Override
    public boolean hasSubtypeArgs(Types$Type lhs1, Types$Type lhs2, List args1, List args2) {
        return ScalacTypeUtils.hasSubtypeArgs(this, lhs1, lhs2, args1, args2);
    }

    @Override
    public boolean isArrayOrArrayOps(Types$Type tpe) {
        return ScalacTypeUtils.isArrayOrArrayOps(this, tpe);
    }

    @Override
    public boolean isNothingOrNull(Types$Type tpe) {
        return ScalacTypeUtils.isNothingOrNull(this, tpe);
    }

    @Override
    public boolean isNull(Types$Type tpe) {
        return ScalacTypeUtils.isNull(this, tpe);
    }

    @Override
    public boolean isStringLike(Types$Type type) {
        return ScalacTypeUtils.isStringLike(this, type);
    }

    @Override
    public boolean isCharSequence(Types$Type type) {
        return ScalacTypeUtils.isCharSequence(this, type);
    }

    @Override
    public boolean isCharLike(Types$Type tpe) {
        return ScalacTypeUtils.isCharLike(this, tpe);
    }

    @Override
    public boolean isIntLike(Types$Type type) {
        return ScalacTypeUtils.isIntLike(this, type);
    }

    @Override
    public boolean isGenSeqOrSeqLike(Types$Type type, Seq sourceNames) {
        return ScalacTypeUtils.isGenSeqOrSeqLike(this, type, sourceNames);
    }

    @Override
    public String describeType(Types$Type tpe) {
        return ScalacTypeUtils.describeType(this, tpe);
    }

    @Override
    public Types$Type resolveRefinement(Types$Type tpe) {
        return ScalacTypeUtils.resolveRefinement(this, tpe);
    }

    @Override
    public List typeArgs(Types$Type tpe) {
        return ScalacTypeUtils.typeArgs(this, tpe);
    }

    @Override
    public Option elementUpperBound(Types$Type tpe) {
        return ScalacTypeUtils.elementUpperBound(this, tpe);
    }

    @Override
    public Tuple2 matchTypeArgs(Types$Type lhs, List rhs, Types$Type projected, List bounds) {
        return ScalacTypeUtils.matchTypeArgs(this, lhs, rhs, projected, bounds);
    }

    @Override
    public Tuple2 matchTypeArgsLoose(Types$Type lhs, List rhs, Types$Type projected, List bounds) {
        return ScalacTypeUtils.matchTypeArgsLoose(this, lhs, rhs, projected, bounds);
    }

    @Override
    public boolean existsArgMatching(List args, Types$Type lower, Types$Type upper) {
        return ScalacTypeUtils.existsArgMatching(this, args, lower, upper);
    }

    @Override
    public boolean hasMemberOwnedBy(Types$Type tpe, String src, String contextName) {
        return ScalacTypeUtils.hasMemberOwnedBy(this, tpe, src, contextName);
    }

    @Override
    public boolean isCaseClassApply(Trees$Apply app) {
        return ScalacTypeUtils.isCaseClassApply(this, app);
    }

    @Override
    public boolean sameTypeOrSub(Types$Type lhs, Seq opt1, Types$Type tpe1, Seq opt2) {
        return ScalacTypeUtils.sameTypeOrSub(this, lhs, opt1, tpe1, opt2);
    }

    @Override
    public Types$Type upperBoundWiden(Types$Type tpe) {
        return ScalacTypeUtils.upperBoundWiden(this, tpe);
    }

    @Override
    public Option selectOf(Trees$Tree tree) {
        return ScalacTypeUtils.selectOf(this, tree);
    }

    @Override
    public boolean isEqualityType(Types$Type type) {
        return ScalacTypeUtils.isEqualityType(this, type);
    }

    @Override
    public boolean isSymbolType(Types$Type type) {
        return ScalacTypeUtils.isSymbolType(this, type);
    }

    @Override
    public boolean isEveryType(Types$Type type) {
        return ScalacTypeUtils.isEveryType(this, type);
    }

    @Override
    public boolean isBeWordApply(Trees$Tree tree) {
        return ScalacTypeUtils.isBeWordApply(this, tree);
    }

    @Override
    public boolean hasBaseClassNamed(Types$Type type, String name) {
        return ScalacTypeUtils.hasBaseClassNamed(this, type, name);
    }

    @Override
    public Global getGlobal() {
        return this.global;
    }

    @Override
    public String sourceName() {
        return this.sliceMethodName;
    }

    /**
     * Reports at most one error per call because the branches form one if/else chain; the order
     * matters, since an earlier matching check hides every later one.
     */
    public void checkComparison(CompilationUnits$CompilationUnit unit, Trees$Apply app, ComparisonSettings comparisonSettings, ErrorReporter errorReporter) {
        // Fresh for each call, so the lazily built left and right type names are never reused
        // across different calls.
        VolatileByteRef lazyBitmap = new VolatileByteRef((byte) 0);
        Option opt = this.findSecondArg(app);
        if (opt instanceof Some) {
            BothGenSeqTypeInfo inf = (BothGenSeqTypeInfo) ((Some) opt).x();
            // Takes the string branch when the left side is neither a GenSeq nor an array, or the
            // right side is not a GenSeq; otherwise both sides are sequences and the element
            // checks below run.
            if (!this.isGenSeq(inf.getLhsType(), inf.getLhsTypeNames()) && !this.isArrayOrArrayOps(inf.getLhsType()) || !this.isGenSeq(inf.getRhsType(), inf.getRhsTypeNames())) {
                // Example: a string-like left side against a GenSeq whose element type is
                // char-like gives false on the last group, so nothing is reported; a non-string
                // right side that is not a GenSeq reports.
                if (this.isStringLike(inf.getLhsType()) && !this.isStringLike(inf.getRhsType()) && (!this.isGenSeq(inf.getRhsType(), inf.getRhsTypeNames()) || !this.isCharLike(inf.getRhsElemType()) && !this.isIntLike(inf.getRhsElemType()))) {
                    // Message arguments are the right type's description and the literal "String".
                    errorReporter.error(inf.getRhsPos(), MessageCatalog.messages.format("stringElementTypeMismatchError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.describeType(inf.getRhsType()), "String"})), false);
                }
            } else if (this.isArrayOrArrayOps(inf.getLhsElemType()) && this.isArrayOrArrayOps(inf.getRhsElemType())) {
                // Fires when both element types are arrays or array ops, before any
                // element-versus-sequence check.
                errorReporter.error(inf.getRhsPos(), MessageCatalog.messages.format("arrayEqualsArrayError"), false);
            } else if (this.isArrayOrArrayOps(inf.getLhsElemType()) && this.isGenSeq(inf.getRhsElemType(), inf.getRhsBaseClasses())) {
                // The right element is tested as a GenSeq against getRhsBaseClasses, while the
                // left element in the next branch uses getLhsElemTypes.
                errorReporter.error(inf.getRhsPos(), MessageCatalog.messages.format("arrayEqualsSeqError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.describeType(inf.getLhsElemType()), this.describeType(inf.getRhsElemType())})), false);
            } else if (this.isArrayOrArrayOps(inf.getRhsElemType()) && this.isGenSeq(inf.getLhsElemType(), inf.getLhsElemTypes())) {
                errorReporter.error(inf.getRhsPos(), MessageCatalog.messages.format("seqEqualsArrayError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.describeType(inf.getLhsElemType()), this.describeType(inf.getRhsElemType())})), false);
            } else if (this.isAnyVal(inf.getLhsElemType(), inf.getLhsElemTypes()) && this.isNull(inf.getRhsElemType())) {
                // A value-type element on the left compared with a null-typed element on the
                // right.
                errorReporter.error(inf.getRhsPos(), MessageCatalog.messages.format("elementTypeMismatchError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.describeType(inf.getRhsType()), this.sourceName(), this.describeType(inf.getLhsType())})), false);
            } else if (((LinearSeqOptimized) comparisonSettings.getPreventedTypes()).contains(inf.getLhsElemType().typeSymbol().fullNameString())) {
                errorReporter.error(inf.getLhsPos(), MessageCatalog.messages.format("preventComparisonError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.describeType(inf.getLhsElemType()), this.sourceName()})), false);
            } else if (((LinearSeqOptimized) comparisonSettings.getPreventedTypes()).contains(inf.getRhsElemType().typeSymbol().fullNameString())) {
                errorReporter.error(inf.getRhsPos(), MessageCatalog.messages.format("preventComparisonError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.describeType(inf.getRhsElemType()), this.sourceName()})), false);
            } else if (!this.sameTypeOrSub(inf.getLhsElemType(), inf.getLhsElemTypes(), inf.getRhsElemType(), inf.getRhsBaseClasses()) && !this.isNothingOrNull(inf.getLhsElemType()) && !this.isNothingOrNull(inf.getRhsElemType())
                    && !this.hasSubtypeArg(inf.getLhsElemType().typeSymbol().tpe(), inf.getRhsElemType().typeSymbol().tpe(), comparisonSettings.getSubtypeArgs())
                    && (!this.isGenSeq(inf.getLhsElemType(), inf.getLhsElemTypes()) || !this.isGenSeq(inf.getRhsElemType(), inf.getRhsBaseClasses()))
                    && (!this.isGenSet(inf.getLhsElemType(), inf.getLhsElemTypes()) || !this.isGenSet(inf.getRhsElemType(), inf.getRhsBaseClasses()))
                    && (!this.isGenMap(inf.getLhsElemType(), inf.getLhsElemTypes()) || !this.isGenMap(inf.getRhsElemType(), inf.getRhsBaseClasses()))) {
                errorReporter.error(inf.getRhsPos(), MessageCatalog.messages.format("genSeqElementTypeMismatchError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.describeType(inf.getRhsType()), this.describeType(inf.getLhsElemType())})), false);
            } else {
                // Holders shared with NestedCooperativeMessageFunction; they stay null until
                // leftTypeName or rightTypeName first fills them.
                ObjectRef leftName = new ObjectRef(null);
                ObjectRef rightName = new ObjectRef(null);
                // Compares upper-bound-widened element types; the check flag becomes false when
                // any configured arg filter matches the widened left type and element type.
                this.checkBounds(errorReporter, this.upperBoundWiden(inf.getLhsElemType()), this.upperBoundWiden(inf.getRhsElemType()), inf.getLhsPos(), inf.getRhsPos(), comparisonSettings,
                        !this.existsArgMatching(comparisonSettings.getArgFilters(), this.upperBoundWiden(inf.getLhsType()), this.upperBoundWiden(inf.getLhsElemType())),
                        new GenSeqMessageSupplier(this, inf), new NestedCooperativeMessageFunction(this, inf, leftName, rightName, lazyBitmap), false,
                        new AtomicReference(Predef$.MODULE$.Set().empty()));
            }
        } else {
            None$ none = None$.MODULE$;
            // An Option that is neither Some nor None raises MatchError; None moves on to the
            // string extractor.
            if (none == null ? opt != null : !none.equals(opt)) {
                throw new MatchError(opt);
            }
            Option opt2 = this.findThirdArg(app);
            if (opt2 instanceof Some) {
                LHSStringTypeInfo inf = (LHSStringTypeInfo) ((Some) opt2).x();
                // A null-typed right side is reported before any string check.
                if (this.isNull(inf.getRhsType())) {
                    errorReporter.error(inf.getRhsPos(), MessageCatalog.messages.format("elementTypeMismatchError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.describeType(inf.getRhsType()), this.sourceName(), this.describeType(inf.getLhsType())})), false);
                } else if (this.isStringLike(inf.getLhsType()) && !this.isStringLike(inf.getRhsType()) && (!this.isGenSeq(inf.getRhsType(), inf.getLhsElemTypes()) || !inf.getRhsElemTypeOption().isDefined()
                        || !this.isCharLike((Types$Type) inf.getRhsElemTypeOption().get()) && !this.isIntLike((Types$Type) inf.getRhsElemTypeOption().get()))) {
                    errorReporter.error(inf.getRhsPos(), MessageCatalog.messages.format("stringElementTypeMismatchError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.describeType(inf.getRhsType()), "String"})), false);
                }
            } else {
                None$ none2 = None$.MODULE$;
                // When both extractions give None, the call is left without any error.
                if (none2 == null ? opt2 != null : !none2.equals(opt2)) {
                    throw new MatchError(opt2);
                }
            }
        }
    }

    // Lazily computes the left type name once; bit 1 of the shared bitmap marks it as done.
    private final String computeLeftTypeName(BothGenSeqTypeInfo info, ObjectRef leftName, VolatileByteRef lazyBitmap) {
        synchronized(this) {
            // The bit is tested again inside the lock because another thread may have set it
            // between the unlocked check and acquiring the monitor.
            if ((lazyBitmap.elem & 1) == 0) {
                leftName.elem = this.describeType(info.getLhsType());
                lazyBitmap.elem = (byte)(lazyBitmap.elem | 1);
            }
        }

        // Read after leaving the lock; once bit 1 is set, the holder keeps the same string for
        // this call.
        return (String)leftName.elem;
    }

    public final String leftTypeName(BothGenSeqTypeInfo info, ObjectRef leftName, VolatileByteRef lazyBitmap) {
        // Fast path without locking: VolatileByteRef.elem is volatile, so a set bit published
        // inside computeLeftTypeName is seen here.
        return (lazyBitmap.elem & 1) == 0 ? this.computeLeftTypeName(info, leftName, lazyBitmap) : (String)leftName.elem;
    }

    // Lazily computes the right type name once; bit 2 of the shared bitmap marks it as done.
    private final String computeRightTypeName(BothGenSeqTypeInfo info, ObjectRef rightName, VolatileByteRef lazyBitmap) {
        synchronized(this) {
            if ((lazyBitmap.elem & 2) == 0) {
                rightName.elem = this.describeType(info.getRhsType());
                lazyBitmap.elem = (byte)(lazyBitmap.elem | 2);
            }
        }

        return (String)rightName.elem;
    }

    public final String rightTypeName(BothGenSeqTypeInfo info, ObjectRef rightName, VolatileByteRef lazyBitmap) {
        // Same pattern as leftTypeName, using bit 2 so the two names are filled independently in
        // one byte.
        return (lazyBitmap.elem & 2) == 0 ? this.computeRightTypeName(info, rightName, lazyBitmap) : (String)rightName.elem;
    }

    public ComparisonChecker2(Global global) {
        this.global = global;
        // Both helpers get this before sliceMethodName is assigned on the following line.
        ScalacTypeUtils.initialize(this);
        SeqTypeInfoExtractor.initialize(this);
        this.sliceMethodName = "lastIndexOfSlice";
    }
}
