/*
 * Checks lastIndexOf calls by comparing the type of the searched value directly with the element
 * type of the collection being searched. checkLastIndexOfCall matches ComparisonOperands first. If
 * the left side is no Seq or Array, it only tests the String case through matchSeqCall. Otherwise
 * it runs an ordered chain of array, wrapped-Seq, prevented-type and relatedness tests, reporting
 * the first one that holds. If none holds, the underlying types go to CheckerSupport.applyChecks
 * with an ElementTypeMismatchMessage and a NestedErrorApBuilder, which share a per-call flag byte
 * and two name holders through leftTypeName and rightTypeName.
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
 * Every ComparisonContext method forwards to TypeRelations or CheckerSupport with this validator
 * as context.
 */
public class LastIndexOfValidator implements ComparisonContext {
    /**
     * Set to "lastIndexOf" once in the constructor; getMethodName returns it for message
     * arguments.
     */
    private final String methodName;
    private String name;
    private final Global global;

    /**
     * Both initializers run before methodName is assigned, so getMethodName returns null if either
     * of them calls it.
     */
    public LastIndexOfValidator(Global global) {
        this.global=global;
        TypeRelations.initialize(this);
        CheckerSupport.initialize(this);
        this.methodName = "lastIndexOf";
    }

    @Override
    public void applyChecks(ErrorReporter reporter, Types.Type col0Type, Types.Type col1Type, Position pos0,
                            Position pos1, CheckerConfig config, boolean shouldCheckCooperation,
                            Function0 mismatchMsg, Function2 nestedMsgBldr,
                            boolean isSetOpCheck, AtomicReference seenObj) {
        // The recursive pair check lives in CheckerSupport; checkLastIndexOfCall calls this at
        // most once per call, with a fresh seen set.
        CheckerSupport.applyChecks(this, reporter, col0Type, col1Type, pos0, pos1, config, shouldCheckCooperation,
                mismatchMsg, nestedMsgBldr, isSetOpCheck, seenObj);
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

    /**
     * Used in this class only by the String branch of checkLastIndexOfCall, where an array-like
     * searched value is accepted.
     */
    public boolean isArrayLike(Types.Type tpe) {
        return TypeRelations.isArrayLike(this, tpe);
    }

    public boolean isSeqLike(Types.Type tpe) {
        return TypeRelations.isSeqLike(this, tpe);
    }

    public boolean isIterableLike(Types.Type tpe) {
        return TypeRelations.isIterableLike(this, tpe);
    }

    /**
     * Renders every type name in reports, and fills the lazy name holders read by
     * NestedErrorApBuilder.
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
    public Tuple2 elemTypes(Types.Type tpe0, List elem0, Types.Type tpe1,
                            List elem1) {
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
    public boolean hasSameArgs(Types.Type selfType, Seq selfElemTpNms, Types.Type thatType,
                               Seq thatElemTpNms) {
        return TypeRelations.hasSameArgs(this, selfType, selfElemTpNms, thatType, thatElemTpNms);
    }

    /**
     * Applied to the left element type and the right type before applyChecks, and to both left
     * types before matchesSignature.
     */
    @Override
    public Types.Type underlyingType(Types.Type tpe) {
        return TypeRelations.underlyingType(this, tpe);
    }

    @Override
    public Option asTypeTree(Trees.Tree t) {
        return TypeRelations.asTypeTree(this, t);
    }

    @Override
    public boolean isNullable(Types.Type tpe) {
        return TypeRelations.isNullable(this, tpe);
    }

    @Override
    public Global getGlobal() {
        return this.global;
    }

    @Override
    public String getMethodName() {
        return this.methodName;
    }

    /**
     * Returns Some(ComparisonOperands) when CheckerSupport.matchComparisonOperands recognises the
     * call, else None, in which case checkLastIndexOfCall reports nothing.
     */
    public Option matchLastIndexOfCall(Trees.Apply x) {
        return CheckerSupport.matchComparisonOperands(this, x);
    }

    /**
     * Second matcher, tried only when the left side of a matched call is neither a Seq nor an
     * Array.
     */
    public Option matchSeqCall(Trees.Apply x) {
        return CheckerSupport.matchElementOperands(this, x);
    }

    /**
     * Chooses one branch per matched call and makes at most one direct report; only the last
     * branch defers to applyChecks, whose own reports are not bounded here.
     */
    public void checkLastIndexOfCall(CompilationUnit unit, Trees.Apply apply, CheckerConfig config, ErrorReporter reporter) {
        // Per-call flag byte for the name caches: bit 1 marks the left name as cached and bit 2
        // the right, so the byte reads 3 once both are computed.
        VolatileByteRef lazyFlags = new VolatileByteRef((byte) 0);
        Option matchObj = this.matchLastIndexOfCall(apply);
        BoxedUnit boxedUnit;
        if (matchObj instanceof Some) {
            ComparisonOperands ops = (ComparisonOperands) ((Some) matchObj).x();
            // The left is no Seq or Array, so the element-type chain does not apply, and only the
            // String case below can report.
            if (!(this.isSeqOfElements(ops.leftType(), ops.leftTypeArgs()) || this.isArrayType(ops.leftType()))) {
                Option matchSeqObj = this.matchSeqCall(apply);
                if (matchSeqObj instanceof Some) {
                    ElementOperands ops2 = (ElementOperands) ((Some) matchSeqObj).x();
                    // Reports a string-like left searched for a value that is not Seq-like,
                    // Iterable-like, string-like or array-like; the message names String instead
                    // of the left type.
                    if (this.isStringLike(ops2.leftType()) && !this.isSeqLike(ops2.rightType()) && !this.isIterableLike(ops2.rightType()) && !this.isStringLike(ops2.rightType()) && !this.isArrayLike(ops2.rightType())) {
                        reporter.report(ops2.position(), ErrorMessages.INSTANCE.format("elementTypeMismatchError", Predef$.MODULE$
                                .wrapRefArray(new Object[]{this.typeName(ops2.rightType()), this.getMethodName(), "String"})), false);
                        boxedUnit = BoxedUnit.UNIT;
                    } else {
                        boxedUnit = BoxedUnit.UNIT;
                    }

                    BoxedUnit elementResult = boxedUnit;
                } else {
                    // A None from matchSeqCall leaves the call unreported; any other value raises
                    // MatchError.
                    if (!None$.MODULE$.equals(matchSeqObj)) {
                        throw new MatchError(matchSeqObj);
                    }

                    BoxedUnit noneResult = BoxedUnit.UNIT;
                }

                boxedUnit = BoxedUnit.UNIT;
            } else if (this.isArrayType(ops.leftElementType()) && this.isArrayType(ops.rightType())) {
                reporter.report(ops.rightPosition(), ErrorMessages.INSTANCE.message("arrayEqualsArrayError"), false);
                boxedUnit = BoxedUnit.UNIT;
            } else if (this.isArrayType(ops.leftElementType()) && this.isSeqOfElements(ops.rightType(), ops.rightTypeArgs())) {
                reporter.report(ops.rightPosition(), ErrorMessages.INSTANCE.format("arrayEqualsSeqError", Predef$.MODULE$
                        .wrapRefArray(new Object[]{this.typeName(ops.leftElementType()), this.typeName(ops.rightType())})), false);
                boxedUnit = BoxedUnit.UNIT;
            } else if (this.isArrayType(ops.rightType()) && this.isSeqOfElements(ops.leftElementType(), ops.leftElementTypeArgs())) {
                reporter.report(ops.rightPosition(), ErrorMessages.INSTANCE.format("seqEqualsArrayError", Predef$.MODULE$
                        .wrapRefArray(new Object[]{this.typeName(ops.leftElementType()), this.typeName(ops.rightType())})), false);
                boxedUnit = BoxedUnit.UNIT;
            } else if (this.isWrappedSeq(ops.leftElementType(), ops.leftElementTypeArgs()) && this.isCollectionType(ops.rightType())) {
                reporter.report(ops.rightPosition(), ErrorMessages.INSTANCE.format("elementTypeMismatchError", Predef$.MODULE$
                        .wrapRefArray(new Object[]{this.typeName(ops.rightType()), this.getMethodName(), this.typeName(ops.leftType())})), false);
                boxedUnit = BoxedUnit.UNIT;
            } else if (config.preventedTypeNames().contains(ops.leftElementType().typeSymbol().fullNameString())) {
                reporter.report(ops.leftPosition(), ErrorMessages.INSTANCE.format("preventComparisonError", Predef$.MODULE$
                        .wrapRefArray(new Object[]{this.typeName(ops.leftElementType()), this.getMethodName()})), false);
                boxedUnit = BoxedUnit.UNIT;
            } else if (config.preventedTypeNames().contains(ops.rightType().typeSymbol().fullNameString())) {
                reporter.report(ops.rightPosition(), ErrorMessages.INSTANCE.format("preventComparisonError", Predef$.MODULE$
                        .wrapRefArray(new Object[]{this.typeName(ops.rightType()), this.getMethodName()})), false);
                boxedUnit = BoxedUnit.UNIT;
            } else if (!this.hasSameArgs(ops.leftElementType(), ops.leftElementTypeArgs(), ops.rightType(), ops.rightTypeArgs()) && !this.isStringType(ops.leftElementType()) && !this.isStringType(ops.rightType()) && !this.isSameSeqType(ops.leftElementType().typeSymbol().tpe(), ops.rightType().typeSymbol().tpe(), config.seqTypeNames()) && (
                    !this.isSeqOfElements(ops.leftElementType(), ops.leftElementTypeArgs()) || !this.isSeqOfElements(ops.rightType(), ops.rightTypeArgs())) && (
                    !this.isSetOfElements(ops.leftElementType(), ops.leftElementTypeArgs()) || !this.isSetOfElements(ops.rightType(), ops.rightTypeArgs())) && (
                    !this.isMapOfElements(ops.leftElementType(), ops.leftElementTypeArgs()) || !this.isMapOfElements(ops.rightType(), ops.rightTypeArgs()))) {
                // The literal "lastIndexOf" equals methodName, so this text matches the one
                // ElementTypeMismatchMessage builds.
                reporter.report(ops.rightPosition(), ErrorMessages.INSTANCE.format("elementTypeMismatchError", Predef$.MODULE$
                        .wrapRefArray(new Object[]{this.typeName(ops.rightType()), "lastIndexOf", this.typeName(ops.leftType())})), false);
                boxedUnit = BoxedUnit.UNIT;
            } else {
                // Holders start null and are filled only if NestedErrorApBuilder asks for the
                // names, so typeName runs for them only when a nested message is built.
                ObjectRef leftTypeName = new ObjectRef(null);
                ObjectRef rightTypeName = new ObjectRef(null);
                // Cooperation is checked only when matchesSignature rejects the underlying left
                // type and element type against config.paramTypeLists; isSetOpCheck is false, and
                // the seen set starts empty for each call.
                this.applyChecks(reporter, this.underlyingType(ops.leftElementType()), this.underlyingType(ops.rightType()), ops.leftPosition(), ops.rightPosition(), config, !this.matchesSignature(config.paramTypeLists(), this.underlyingType(ops
                        .leftType()), this.underlyingType(ops.leftElementType())), new ElementTypeMismatchMessage(this, ops), new NestedErrorApBuilder(this, ops, leftTypeName, rightTypeName, lazyFlags), false, new AtomicReference(Predef$.MODULE$.Set().empty()));
                boxedUnit = BoxedUnit.UNIT;
            }

            BoxedUnit comparisonResult = boxedUnit;
        } else {
            // A None from matchLastIndexOfCall leaves the call unreported; any other value raises
            // MatchError.
            if (!None$.MODULE$.equals(matchObj)) {
                throw new MatchError(matchObj);
            }

            BoxedUnit noneResult = BoxedUnit.UNIT;
        }

    }

    // Computes the left type name once, guarded by bit 1 of lazyFlags.
    private final String lazyLeftTypeName(ComparisonOperands ops, ObjectRef leftTypeNameHolder, VolatileByteRef lazyFlags) {
        synchronized (this) {
            // Rechecked under the lock so that two callers that both saw bit 1 clear compute the
            // name only once; the flags go from 0 to 1, or from 2 to 3 if the right name is
            // already cached.
            if (((byte) (lazyFlags.elem & 1)) == 0) {
                leftTypeNameHolder.elem = this.typeName(ops.leftType());
                lazyFlags.elem = (byte) (lazyFlags.elem | 1);
            }

            BoxedUnit result = BoxedUnit.UNIT;
        }

        // Read after the lock is released; by then bit 1 is set and the holder is filled, either
        // here or by an earlier call.
        return (String) leftTypeNameHolder.elem;
    }

    public final String leftTypeName(ComparisonOperands ops, ObjectRef leftTypeNameHolder, VolatileByteRef lazyFlags) {
        // Lock-free fast path once bit 1 is set, so the second left-name lookup in
        // NestedErrorApBuilder just reads the holder.
        return ((byte) (lazyFlags.elem & 1)) == 0 ? this.lazyLeftTypeName(ops, leftTypeNameHolder, lazyFlags) : (String) leftTypeNameHolder.elem;
    }

    // Computes the right type name once, guarded by bit 2 of lazyFlags.
    private final String lazyRightTypeName(ComparisonOperands ops, ObjectRef rightTypeNameHolder, VolatileByteRef lazyFlags) {
        synchronized (this) {
            // Same double check for the right name using bit 2; the flags go from 0 to 2, or from
            // 1 to 3.
            if (((byte) (lazyFlags.elem & 2)) == 0) {
                rightTypeNameHolder.elem = this.typeName(ops.rightType());
                lazyFlags.elem = (byte) (lazyFlags.elem | 2);
            }

            BoxedUnit result = BoxedUnit.UNIT;
        }

        return (String) rightTypeNameHolder.elem;
    }

    public final String rightTypeName(ComparisonOperands ops, ObjectRef rightTypeNameHolder, VolatileByteRef lazyFlags) {
        // Skips the lock once bit 2 is set; otherwise computes the right name through
        // lazyRightTypeName.
        return ((byte) (lazyFlags.elem & 2)) == 0 ? this.lazyRightTypeName(ops, rightTypeNameHolder, lazyFlags) : (String) rightTypeNameHolder.elem;
    }
}
