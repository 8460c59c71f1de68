/*
 * Checks indexOfSlice calls and reports element-type mismatches between the searched collection
 * and its argument. checkIndexOfSliceCall tries matchIndexOfSliceCall first. When both sides are
 * collections, it walks an ordered chain of element-type tests and reports the first one that
 * holds. If none holds, it hands the element types to the shared applyChecks, along with a
 * GenSeqMismatchMessage and a NestedErrorAmBuilder. When the slice match fails, it falls back to
 * matchSeqCall for the single-operand form. For each call it creates a flag byte and two name
 * holders, which the nested-error builder reads through leftTypeName and rightTypeName.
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
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.CompilationUnits.CompilationUnit;
import scala.tools.nsc.Global;

/**
 * Each ComparisonContext method is answered by TypeRelations or CheckerSupport, called with this
 * validator as context, so changes to the logic belong in those classes.
 */
public class IndexOfSliceValidator implements ComparisonContext {

    /**
     * Returns Some(EqualsArguments) when CheckerSupport.matchEqualsArguments recognises the call,
     * else None; checkIndexOfSliceCall tries this first and falls back to matchSeqCall on None.
     */
    public Option matchIndexOfSliceCall(Trees.Apply x) {
        return CheckerSupport.matchEqualsArguments(this, x);
    }

    /**
     * Fallback matcher producing ElementOperands, consulted only after matchIndexOfSliceCall
     * returns None.
     */
    public Option matchSeqCall(Trees.Apply x) {
        return CheckerSupport.matchElementOperands(this, x);
    }

    @Override
    public void applyChecks(ErrorReporter reporter, Types.Type col0Type, Types.Type col1Type, Position pos0, Position pos1,
                            CheckerConfig config, boolean shouldCheckCooperation, Function0 mismatchMsg,
                            Function2 nestedMsgBldr, boolean isSetOpCheck, AtomicReference seen) {
        // The recursive pair check lives in CheckerSupport; checkIndexOfSliceCall calls this at
        // most once per matched call, each time with a fresh seen set.
        CheckerSupport.applyChecks(this, reporter, col0Type, col1Type, pos0, pos1, config, shouldCheckCooperation, mismatchMsg, nestedMsgBldr, isSetOpCheck, seen);
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * This predicate and every helper down to isNullable forward to TypeRelations with this
     * validator as the first argument.
     */
    @Override
    public boolean isArrayOfElements(Types.Type tpe, Seq elemTpnmes) {
        return TypeRelations.isArrayOfElements(this, tpe, elemTpnmes);
    }

    @Override
    public boolean isSeqOfElements(Types.Type tpe, Seq elemTpnmes) {
        return TypeRelations.isSeqOfElements(this, tpe, elemTpnmes);
    }

    @Override
    public boolean isSetOfElements(Types.Type tpe, Seq elemTpnmes) {
        return TypeRelations.isSetOfElements(this, tpe, elemTpnmes);
    }

    @Override
    public boolean isMapOfElements(Types.Type tpe, Seq elemTpnmes) {
        return TypeRelations.isMapOfElements(this, tpe, elemTpnmes);
    }

    public boolean isWrappedSeq(Types.Type tpe, Seq elemTpnmes) {
        return TypeRelations.isWrappedSeq(this, tpe, elemTpnmes);
    }

    @Override
    public boolean isSameSeqType(Types.Type t0, Types.Type t1, List ts) {
        return TypeRelations.isSameSeqType(this, t0, t1, ts);
    }

    @Override
    public boolean isArrayType(Types.Type tpe) {
        return TypeRelations.isArrayType(this, tpe);
    }

    @Override
    public boolean isStringType(Types.Type tpe) {
        return TypeRelations.isStringType(this, tpe);
    }

    @Override
    public boolean isCollectionType(Types.Type tpe) {
        return TypeRelations.isCollectionType(this, tpe);
    }

    public boolean isStringLike(Types.Type tpe) {
        return TypeRelations.isStringLike(this, tpe);
    }

    public boolean isSeqLike(Types.Type tpe) {
        return TypeRelations.isSeqLike(this, tpe);
    }

    public boolean isIterableLike(Types.Type tpe) {
        return TypeRelations.isIterableLike(this, tpe);
    }

    /**
     * Renders every type name that appears in reports, and fills the lazy name holders read by
     * NestedErrorAmBuilder.
     */
    @Override
    public String typeName(Types.Type tpe) {
        return TypeRelations.typeName(this, tpe);
    }

    @Override
    public Types.Type erasedType(Types.Type tpe) {
        return TypeRelations.erasedType(this, tpe);
    }

    @Override
    public List typeArgs(Types.Type tpe) {
        return TypeRelations.typeArgs(this, tpe);
    }

    @Override
    public Option optionalElemType(Types.Type tpe) {
        return TypeRelations.optionalElemType(this, tpe);
    }

    @Override
    public Tuple2 elemTypes(Types.Type tpe0, List elem0, Types.Type tpe1, List elem1) {
        return TypeRelations.elemTypes(this, tpe0, elem0, tpe1, elem1);
    }

    @Override
    public boolean matchesSignature(List paramTypess, Types.Type tpe0, Types.Type tpe1) {
        return TypeRelations.matchesSignature(this, paramTypess, tpe0, tpe1);
    }

    @Override
    public boolean isSameNamedMember(Types.Type tpe0, String selfTypeName, String thatTypeName) {
        return TypeRelations.isSameNamedMember(this, tpe0, selfTypeName, thatTypeName);
    }

    @Override
    public boolean hasSameArgs(Types.Type selfType, Seq selfElemTpNms, Types.Type thatType, Seq thatElemTpNms) {
        return TypeRelations.hasSameArgs(this, selfType, selfElemTpNms, thatType, thatElemTpNms);
    }

    @Override
    public Types.Type underlyingType(Types.Type tpe) {
        // Element types pass through this before applyChecks, and both left types pass through it
        // before matchesSignature.
        return TypeRelations.underlyingType(this, tpe);
    }

    @Override
    public Option asTypeTree(Trees.Tree maybeTypeTree) {
        return TypeRelations.asTypeTree(this, maybeTypeTree);
    }

    @Override
    public boolean isNullable(Types.Type tpe) {
        return TypeRelations.isNullable(this, tpe);
    }

    // implement ComparisonContext
    @Override
    public Global getGlobal() { return global; }

    @Override
    public String getMethodName() { return methodName; }

    /**
     * Set to "indexOfSlice" in the constructor; reports read it through getMethodName.
     */
    private final String methodName;
    /**
     * Compiler instance returned by getGlobal.
     */
    private final Global global;
    private String name;

    /**
     * Chooses one branch per call and makes at most one direct report; only the last branch hands
     * the element types to applyChecks, whose own reports are not bounded here.
     */
    public void checkIndexOfSliceCall(CompilationUnit unit, Trees.Apply apply, CheckerConfig config, ErrorReporter reporter) {
        // Flag byte shared by both name caches for this call: bit 1 means the left name is cached
        // and bit 2 the right, so the byte goes from 0 to 3 once both are computed.
        VolatileByteRef lazyFlags = new VolatileByteRef((byte) 0);
        Option option = this.matchIndexOfSliceCall(apply);
        BoxedUnit result;
        // Some means the slice form matched; None falls through to matchSeqCall; any other value
        // raises MatchError.
        if (option instanceof Some) {
            EqualsArguments equalsArgs = (EqualsArguments) ((Some) option).x();
            // Taken unless the left is a Seq or Array and the right is a Seq; here only the String
            // case below can report, and every other pairing passes without a report.
            if (!(this.isSeqOfElements(equalsArgs.leftType(), equalsArgs.leftTypeArgs()) || this.isArrayType(equalsArgs.leftType())) || !this.isSeqOfElements(equalsArgs.rightType(), equalsArgs.rightTypeArgs())) {
                // Reports when a string-like left meets a right that is not string-like and is
                // either no Seq or a Seq whose element type is neither Seq-like nor Iterable-like.
                if (this.isStringLike(equalsArgs.leftType()) && !this.isStringLike(equalsArgs.rightType()) && (!this.isSeqOfElements(equalsArgs.rightType(), equalsArgs.rightTypeArgs()) || !this.isSeqLike(equalsArgs.rightElementType()) && !this.isIterableLike(equalsArgs.rightElementType()))) {
                    reporter.report(equalsArgs.rightPosition(), ErrorMessages.INSTANCE.format("stringElementTypeMismatchError", Predef$.MODULE$
                            .wrapRefArray(new Object[]{this.typeName(equalsArgs.rightType()), "String"})), false);
                    result = BoxedUnit.UNIT;
                } else {
                    result = BoxedUnit.UNIT;
                }
            } else if (this.isArrayType(equalsArgs.leftElementType()) && this.isArrayType(equalsArgs.rightElementType())) {
                reporter.report(equalsArgs.rightPosition(), ErrorMessages.INSTANCE.message("arrayEqualsArrayError"), false);
                result = BoxedUnit.UNIT;
            } else if (this.isArrayType(equalsArgs.leftElementType()) && this.isSeqOfElements(equalsArgs.rightElementType(), equalsArgs.rightElementTypeArgs())) {
                reporter.report(equalsArgs.rightPosition(), ErrorMessages.INSTANCE.format("arrayEqualsSeqError", Predef$.MODULE$
                        .wrapRefArray(new Object[]{this.typeName(equalsArgs.leftElementType()), this.typeName(equalsArgs.rightElementType())})), false);
                result = BoxedUnit.UNIT;
            } else if (this.isArrayType(equalsArgs.rightElementType()) && this.isSeqOfElements(equalsArgs.leftElementType(), equalsArgs.leftElementTypeArgs())) {
                reporter.report(equalsArgs.rightPosition(), ErrorMessages.INSTANCE.format("seqEqualsArrayError", Predef$.MODULE$
                        .wrapRefArray(new Object[]{this.typeName(equalsArgs.leftElementType()), this.typeName(equalsArgs.rightElementType())})), false);
                result = BoxedUnit.UNIT;
            } else if (this.isWrappedSeq(equalsArgs.leftElementType(), equalsArgs.leftElementTypeArgs()) && this.isCollectionType(equalsArgs.rightElementType())) {
                reporter.report(equalsArgs.rightPosition(), ErrorMessages.INSTANCE.format("elementTypeMismatchError", Predef$.MODULE$
                        .wrapRefArray(new Object[]{this.typeName(equalsArgs.rightType()), this
                                .getMethodName(), this.typeName(equalsArgs.leftType())})),
                        false);
                result = BoxedUnit.UNIT;
            } else if (config.preventedTypeNames().contains(equalsArgs.leftElementType().typeSymbol().fullNameString())) {
                reporter.report(equalsArgs.leftPosition(), ErrorMessages.INSTANCE.format("preventComparisonError", Predef$.MODULE$
                        .wrapRefArray(new Object[]{this.typeName(equalsArgs.leftElementType()), this.getMethodName()})), false);
                result = BoxedUnit.UNIT;
            } else if (config.preventedTypeNames().contains(equalsArgs.rightElementType().typeSymbol().fullNameString())) {
                reporter.report(equalsArgs.rightPosition(), ErrorMessages.INSTANCE.format("preventComparisonError", Predef$.MODULE$
                        .wrapRefArray(new Object[]{this.typeName(equalsArgs.rightElementType()), this.getMethodName()})), false);
                result = BoxedUnit.UNIT;
            } else if (!this.hasSameArgs(equalsArgs.leftElementType(), equalsArgs.leftElementTypeArgs(), equalsArgs.rightElementType(), equalsArgs.rightElementTypeArgs()) && !this.isStringType(equalsArgs
                    .leftElementType()) && !this.isStringType(equalsArgs.rightElementType()) && !this.isSameSeqType(equalsArgs.leftElementType().typeSymbol().tpe(), equalsArgs
                    .rightElementType().typeSymbol().tpe(), config.seqTypeNames()) && (
                    !this.isSeqOfElements(equalsArgs.leftElementType(), equalsArgs.leftElementTypeArgs()) || !this.isSeqOfElements(equalsArgs.rightElementType(), equalsArgs.rightElementTypeArgs())) && (
                    !this.isSetOfElements(equalsArgs.leftElementType(), equalsArgs.leftElementTypeArgs()) || !this.isSetOfElements(equalsArgs.rightElementType(), equalsArgs.rightElementTypeArgs())) && (
                    !this.isMapOfElements(equalsArgs.leftElementType(), equalsArgs.leftElementTypeArgs()) || !this.isMapOfElements(equalsArgs.rightElementType(), equalsArgs.rightElementTypeArgs()))) {
                reporter.report(equalsArgs.rightPosition(), ErrorMessages.INSTANCE.format("genSeqElementTypeMismatchError", Predef$.MODULE$
                        .wrapRefArray(new Object[]{this.typeName(equalsArgs.rightType()), this.typeName(equalsArgs.leftElementType())})), false);
                result = BoxedUnit.UNIT;
            } else {
                // Holders start null and are filled only if NestedErrorAmBuilder asks for the
                // names, so typeName runs for them only when a nested message is built.
                ObjectRef leftTypeName = new ObjectRef(null);
                ObjectRef rightTypeName = new ObjectRef(null);
                // Cooperation is checked only when matchesSignature rejects the underlying left
                // type and element type against config.paramTypeLists; isSetOpCheck is false, and
                // the seen set starts empty, so nothing carries over between calls.
                this.applyChecks(reporter, this.underlyingType(equalsArgs.leftElementType()), this.underlyingType(equalsArgs.rightElementType()), equalsArgs
                        .leftPosition(), equalsArgs.rightPosition(), config, !this.matchesSignature(config.paramTypeLists(), this.underlyingType(equalsArgs.leftType()), this
                        .underlyingType(equalsArgs.leftElementType())), new GenSeqMismatchMessage(this, equalsArgs),
                        new NestedErrorAmBuilder(this, equalsArgs, leftTypeName, rightTypeName, lazyFlags), false, new AtomicReference(Predef$.MODULE$
                                .Set().empty()));
                result = BoxedUnit.UNIT;
            }
        } else {
            if (None$.MODULE$.equals(option)) {
                // Tried only for calls that did not match the slice form.
                Option option2 = this.matchSeqCall(apply);
                if (option2 instanceof Some) {
                    ElementOperands elementOps = (ElementOperands) ((Some) option2).x();
                    // A collection on the right is reported first, so the String test below runs
                    // only for non-collection right operands.
                    if (this.isCollectionType(elementOps.rightType())) {
                        reporter.report(elementOps.position(), ErrorMessages.INSTANCE.format("elementTypeMismatchError", Predef$.MODULE$
                                .wrapRefArray(new Object[]{this.typeName(elementOps.rightType()), this.getMethodName(), this.typeName(elementOps.leftType())})), false);
                        result = BoxedUnit.UNIT;
                    } else if (this.isStringLike(elementOps.leftType()) && !this.isStringLike(elementOps.rightType()) && (!this
                            .isSeqOfElements(elementOps.rightType(), elementOps.rightTypeArgs()) || !elementOps.rightElementType().isDefined() || !this.isSeqLike((Types.Type) elementOps
                            .rightElementType().get()) && !this.isIterableLike((Types.Type) elementOps.rightElementType().get()))) {
                        reporter.report(elementOps.position(), ErrorMessages.INSTANCE.format("stringElementTypeMismatchError", Predef$.MODULE$
                                .wrapRefArray(new Object[]{this.typeName(elementOps.rightType()), "String"})), false);
                        result = BoxedUnit.UNIT;
                    } else {
                        result = BoxedUnit.UNIT;
                    }
                    BoxedUnit elementResult = BoxedUnit.UNIT;
                } else {
                    // A result that is neither Some nor None raises MatchError; None leaves the
                    // call unreported.
                    if (!None$.MODULE$.equals(option2)) {
                        throw new MatchError(option2);
                    }
                    BoxedUnit noneResult = BoxedUnit.UNIT;
                }
                result = BoxedUnit.UNIT;
            } else {
                throw new MatchError(option);
            }
        }

    }

    // Computes the left type name once, guarded by bit 1 of lazyFlags.
    private final String lazyLeftTypeName(EqualsArguments equalsArgs, ObjectRef leftTypeNameHolder, VolatileByteRef lazyFlags) {
        synchronized (this) {
            // Rechecked under the lock so that two callers that both saw bit 1 clear compute the
            // name only once; the flags go from 0 to 1, or from 2 to 3 if the right name is
            // already cached.
            if (((byte) (lazyFlags.elem & 1)) == 0) {
                leftTypeNameHolder.elem = this.typeName(equalsArgs.leftType());
                lazyFlags.elem = (byte) (lazyFlags.elem | 1);
            }

            BoxedUnit result = BoxedUnit.UNIT;
        }

        // Read after the lock is released; by then bit 1 is set and the holder is filled, either
        // here or by an earlier call.
        return (String) leftTypeNameHolder.elem;
    }

    public final String leftTypeName(EqualsArguments equalsArgs, ObjectRef leftTypeNameHolder, VolatileByteRef lazyFlags) {
        // Lock-free fast path once bit 1 is set, so the second left-name lookup in
        // NestedErrorAmBuilder just reads the holder.
        return ((byte) (lazyFlags.elem & 1)) == 0 ? this.lazyLeftTypeName(equalsArgs, leftTypeNameHolder, lazyFlags) : (String) leftTypeNameHolder.elem;
    }

    // Computes the right type name once, guarded by bit 2 of lazyFlags.
    private final String lazyRightTypeName(EqualsArguments equalsArgs, ObjectRef rightTypeNameHolder, VolatileByteRef lazyFlags) {
        synchronized (this) {
            // Same double check for the right name using bit 2; the flags go from 0 to 2, or from
            // 1 to 3.
            if (((byte) (lazyFlags.elem & 2)) == 0) {
                rightTypeNameHolder.elem = this.typeName(equalsArgs.rightType());
                lazyFlags.elem = (byte) (lazyFlags.elem | 2);
            }

            BoxedUnit result = BoxedUnit.UNIT;
        }

        return (String) rightTypeNameHolder.elem;
    }

    public final String rightTypeName(EqualsArguments equalsArgs, ObjectRef rightTypeNameHolder, VolatileByteRef lazyFlags) {
        // Skips the lock once bit 2 is set; otherwise computes the right name through
        // lazyRightTypeName.
        return ((byte) (lazyFlags.elem & 2)) == 0 ? this.lazyRightTypeName(equalsArgs, rightTypeNameHolder, lazyFlags) : (String) rightTypeNameHolder.elem;
    }

    /**
     * Both initializers run before methodName is assigned, so getMethodName returns null if either
     * of them calls it.
     */
    public IndexOfSliceValidator(Global global) {
        this.global = global;
        TypeRelations.initialize(this);
        CheckerSupport.initialize(this);
        this.methodName = "indexOfSlice";
    }
}
