/*
 * Checks calls whose operator is fixed to "indexOf" during Scala compilation, reporting element
 * types that cannot match the receiver. checkIndexOf gets the operands through CheckerSupport
 * matchers. It then runs an ordered chain of tests built on TypeRelations predicates, and each
 * branch of the chain reports at most one message itself. Types it judges related go to
 * CheckerSupport.reportEqualityIssues for deeper checks. Nearly every ComparisonContext method
 * forwards to TypeRelations or CheckerSupport with this checker as context, so those helpers can
 * call back into it. Type descriptions needed by nested messages are cached per call in ObjectRef
 * holders guarded by one VolatileByteRef bitmap.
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
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

public class ComparisonChecker implements ComparisonContext {
    private final Global global;
    /**
     * Set once in the constructor to "indexOf"; getOperator passes it into every formatted
     * message.
     */
    private final String operator;
    private java.lang.String currentName;

    /**
     * Returns Some(ComparisonOperands) when CheckerSupport.matchEqualityCall recognises the
     * application and None otherwise; on None, checkIndexOf reports nothing.
     */
    public Option findReceiverType(Trees$Apply application) {
        return CheckerSupport.matchEqualityCall(this, application);
    }

    /**
     * Second matcher, yielding ElementOperands with receiver type, element type and position;
     * checkIndexOf consults it only when the receiver is neither a GenSeq nor ArrayOps.
     */
    public Option findArgumentType(Trees$Apply application) {
        return CheckerSupport.matchSimpleEqualityCall(this, application);
    }

    @Override
    public void reportEqualityIssues(ErrorReporter reporter, Types$Type left, Types$Type right, Position leftPos, Position rightPos, CheckerConfig config, boolean specific, Function0 otherMessage, Function2 nestedError, boolean overlyGeneric, AtomicReference seen) {
        CheckerSupport.reportEqualityIssues(this, reporter, left, right, leftPos, rightPos, config, specific, otherMessage, nestedError, overlyGeneric, seen);
    }

    @Override
    public void setName(java.lang.String name) {
        this.currentName = name;
    }

    @Override
    public boolean isGenTraversable(Types$Type tpe, Seq bases) {
        return TypeRelations.isGenTraversable(this, tpe, bases);
    }

    @Override
    public boolean isGenSeq(Types$Type tpe, Seq bases) {
        return TypeRelations.isGenSeq(this, tpe, bases);
    }

    @Override
    public boolean isGenSet(Types$Type tpe, Seq bases) {
        return TypeRelations.isGenSet(this, tpe, bases);
    }

    @Override
    public boolean isGenMap(Types$Type tpe, Seq bases) {
        return TypeRelations.isGenMap(this, tpe, bases);
    }

    /**
     * Delegates to TypeRelations.isAnyValOrSubtype; checkIndexOf pairs it with isNull to flag a
     * Null element for such a left type.
     */
    public boolean isTypeInSeq(Types$Type tpe, Seq seq) {
        return TypeRelations.isAnyValOrSubtype(this, tpe, seq);
    }

    @Override
    public boolean hasMatchingArgument(Types$Type left, Types$Type right, List matched) {
        return TypeRelations.hasMatchingArgument(this, left, right, matched);
    }

    @Override
    public boolean isArrayOps(Types$Type tpe) {
        return TypeRelations.isArrayOps(this, tpe);
    }

    @Override
    public boolean isNothingOrNull(Types$Type tpe) {
        return TypeRelations.isNothingOrNull(this, tpe);
    }

    @Override
    public boolean isNull(Types$Type tpe) {
        return TypeRelations.isNull(this, tpe);
    }

    public boolean isStringLike(Types$Type tpe) {
        return TypeRelations.isStringLike(this, tpe);
    }

    /**
     * Tests with TypeRelations.isCharSequence; a String-like receiver accepts an element type that
     * passes it.
     */
    public boolean isSeqLike(Types$Type tpe) {
        return TypeRelations.isCharSequence(this, tpe);
    }

    /**
     * Tests with TypeRelations.isCharacter; together with isIterableLike this forms the first set
     * of element types a String-like receiver accepts.
     */
    public boolean isArrayLike(Types$Type tpe) {
        return TypeRelations.isCharacter(this, tpe);
    }

    /**
     * Tests with TypeRelations.isInt.
     */
    public boolean isIterableLike(Types$Type tpe) {
        return TypeRelations.isInt(this, tpe);
    }

    @Override
    public java.lang.String describeType(Types$Type tpe) {
        return TypeRelations.describeType(this, tpe);
    }

    @Override
    public Types$Type baseTypeOfRefinement(Types$Type refinement) {
        return TypeRelations.baseTypeOfRefinement(this, refinement);
    }

    @Override
    public List typeArgs(Types$Type tpe) {
        return TypeRelations.typeArgs(this, tpe);
    }

    @Override
    public Option elementUpperBound(Types$Type tpe) {
        return TypeRelations.elementUpperBound(this, tpe);
    }

    @Override
    public Tuple2 unifyTypeArgs(Types$Type leftTpe, List leftArgs, Types$Type rightTpe, List rightArgs) {
        return TypeRelations.unifyTypeArgs(this, leftTpe, leftArgs, rightTpe, rightArgs);
    }

    @Override
    public boolean existsPair(List pairs, Types$Type leftTpe, Types$Type rightTpe) {
        return TypeRelations.existsPair(this, pairs, leftTpe, rightTpe);
    }

    @Override
    public boolean hasMemberOwnedBy(Types$Type tpe, java.lang.String member, java.lang.String owner) {
        return TypeRelations.hasMemberOwnedBy(this, tpe, member, owner);
    }

    @Override
    public boolean sameOrSubtypeMatch(Types$Type leftType, Seq leftBases, Types$Type rightType, Seq rightBases) {
        return TypeRelations.sameOrSubtypeMatch(this, leftType, leftBases, rightType, rightBases);
    }

    @Override
    public Types$Type widenType(Types$Type tpe) {
        return TypeRelations.widenedBound(this, tpe);
    }

    @Override
    public Option unwrapSelect(Trees$Tree tree) {
        return TypeRelations.unwrapSelect(this, tree);
    }

    @Override
    public boolean isScalacticEvery(Types$Type tpe) {
        return TypeRelations.isScalacticEvery(this, tpe);
    }

    @Override
    public Global getGlobal() {
        return this.global;
    }

    @Override
    public java.lang.String getOperator() {
        return this.operator;
    }

    /**
     * Runs the whole check for one application and reports through reporter; unit is not read. The
     * bitmap is created fresh here and handed to NestedErrorBuilder with the name holders, so
     * cached descriptions belong to this call only.
     */
    public void checkIndexOf(CompilationUnits$CompilationUnit unit, Trees$Apply application, CheckerConfig config, ErrorReporter reporter) {
        VolatileByteRef nameBitmap = new VolatileByteRef((byte) 0);
        Option receiverOpt = findReceiverType(application);
        if (receiverOpt instanceof Some) {
            ComparisonOperands operands = (ComparisonOperands) ((Some) receiverOpt).x();
            // Receivers that are neither GenSeq nor ArrayOps take the element-type path below.
            // Sequences and arrays fall to the else-if chain, where the first matching branch
            // decides the outcome.
            if (!isGenSeq(operands.receiverType(), operands.receiverBaseClasses()) && !isArrayOps(operands.receiverType())) {
                Option argOpt = findArgumentType(application);
                if (argOpt instanceof Some) {
                    ElementOperands elementOperands = (ElementOperands) ((Some) argOpt).x();
                    // Only String-like receivers are checked on this path; any other receiver
                    // passes without a report.
                    if (isStringLike(elementOperands.receiverType())) {
                        // Element types passing isArrayLike or isIterableLike, or isStringLike or
                        // isSeqLike, are accepted. Any other element type gets
                        // elementTypeMismatchError with arguments (its description, "indexOf",
                        // "String").
                        if (isArrayLike(elementOperands.elementType()) || isIterableLike(elementOperands.elementType())) {
                            BoxedUnit unit2 = BoxedUnit.UNIT;
                        } else if (isStringLike(elementOperands.elementType()) || isSeqLike(elementOperands.elementType())) {
                            BoxedUnit unit3 = BoxedUnit.UNIT;
                        } else {
                            Position position = elementOperands.position();
                            reporter.report(position, ErrorMessages.messages.getMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(elementOperands.elementType()), getOperator(), "String"})), false);
                            BoxedUnit unit4 = BoxedUnit.UNIT;
                        }
                    } else {
                        BoxedUnit unit5 = BoxedUnit.UNIT;
                    }
                    BoxedUnit unit6 = BoxedUnit.UNIT;
                } else if (None$.MODULE$.equals(argOpt)) {
                    BoxedUnit unit7 = BoxedUnit.UNIT;
                } else {
                    throw new MatchError(argOpt);
                }
            } else if (isArrayOps(operands.leftType()) && isArrayOps(operands.rightType())) {
                Position rightPosition = operands.rightPosition();
                reporter.report(rightPosition, ErrorMessages.messages.getMessage("arrayEqualsArrayError"), false);
                BoxedUnit unit8 = BoxedUnit.UNIT;
            } else if (isArrayOps(operands.leftType()) && isGenSeq(operands.rightType(), operands.rightBaseClasses())) {
                Position rightPosition2 = operands.rightPosition();
                reporter.report(rightPosition2, ErrorMessages.messages.getMessage("arrayEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(operands.leftType()), describeType(operands.rightType())})), false);
                BoxedUnit unit9 = BoxedUnit.UNIT;
            } else if (isArrayOps(operands.rightType()) && isGenSeq(operands.leftType(), operands.leftBaseClasses())) {
                Position rightPosition3 = operands.rightPosition();
                reporter.report(rightPosition3, ErrorMessages.messages.getMessage("seqEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(operands.leftType()), describeType(operands.rightType())})), false);
                BoxedUnit unit10 = BoxedUnit.UNIT;
            } else if (isTypeInSeq(operands.leftType(), operands.leftBaseClasses()) && isNull(operands.rightType())) {
                Position rightPosition4 = operands.rightPosition();
                reporter.report(rightPosition4, ErrorMessages.messages.getMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(operands.rightType()), getOperator(), describeType(operands.receiverType())})), false);
                BoxedUnit unit11 = BoxedUnit.UNIT;
            } else if (config.preventedTypes().contains(operands.leftType().typeSymbol().fullNameString())) {
                Position leftPosition = operands.leftPosition();
                reporter.report(leftPosition, ErrorMessages.messages.getMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(operands.leftType()), getOperator()})), false);
                BoxedUnit unit12 = BoxedUnit.UNIT;
            } else if (config.preventedTypes().contains(operands.rightType().typeSymbol().fullNameString())) {
                Position rightPosition5 = operands.rightPosition();
                reporter.report(rightPosition5, ErrorMessages.messages.getMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(operands.rightType()), getOperator()})), false);
                BoxedUnit unit13 = BoxedUnit.UNIT;
            } else if (sameOrSubtypeMatch(operands.leftType(), operands.leftBaseClasses(), operands.rightType(), operands.rightBaseClasses()) || isNothingOrNull(operands.leftType()) || isNothingOrNull(operands.rightType()) || hasMatchingArgument(operands.leftType().typeSymbol().tpe(), operands.rightType().typeSymbol().tpe(), config.cooperativeTypes()) || ((isGenSeq(operands.leftType(), operands.leftBaseClasses()) && isGenSeq(operands.rightType(), operands.rightBaseClasses())) || (isGenSet(operands.leftType(), operands.leftBaseClasses()) && isGenSet(operands.rightType(), operands.rightBaseClasses())) || (isGenMap(operands.leftType(), operands.leftBaseClasses()) && isGenMap(operands.rightType(), operands.rightBaseClasses())))) {
                // Per-call holders for lazily described names; with nameBitmap they let
                // NestedErrorBuilder reuse descriptions instead of recomputing them.
                ObjectRef leftName = new ObjectRef(null);
                ObjectRef rightName = new ObjectRef(null);
                // Both types are widened first. specific is true unless config.typePairs has an
                // entry for the widened receiver and left type, overlyGeneric is false, and a
                // fresh empty set starts the seen record. The mismatch text is wrapped in
                // IndexOfElementMismatchMessage, so it is formatted only when that function is
                // applied.
                reportEqualityIssues(reporter, widenType(operands.leftType()), widenType(operands.rightType()), operands.leftPosition(), operands.rightPosition(), config, !existsPair(config.typePairs(), widenType(operands.receiverType()), widenType(operands.leftType())), new IndexOfElementMismatchMessage(this, operands), new NestedErrorBuilder(this, operands, leftName, rightName, nameBitmap), false, new AtomicReference(Predef$.MODULE$.Set().empty()));
                BoxedUnit unit14 = BoxedUnit.UNIT;
            } else {
                // Fallback for unrelated types, reported at the right operand.
                Position rightPosition6 = operands.rightPosition();
                reporter.report(rightPosition6, ErrorMessages.messages.getMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(operands.rightType()), getOperator(), describeType(operands.receiverType())})), false);
                BoxedUnit unit15 = BoxedUnit.UNIT;
            }
        } else if (None$.MODULE$.equals(receiverOpt)) {
            BoxedUnit unit16 = BoxedUnit.UNIT;
        } else {
            throw new MatchError(receiverOpt);
        }
    }

    // Describes the receiver type once and caches it in the holder (bit 1).
    private final java.lang.String computeReceiverName(ComparisonOperands operands, ObjectRef receiverNameHolder, VolatileByteRef nameBitmap) {
        // Locks on the checker and re-tests the bit, so concurrent callers describe the type once.
        // The bit is set only after the holder has been written.
        synchronized (this) {
            if ((nameBitmap.elem & 1) == 0) {
                receiverNameHolder.elem = describeType(operands.receiverType());
                nameBitmap.elem = (byte) (nameBitmap.elem | 1);
            }
            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }
        return (java.lang.String) receiverNameHolder.elem;
    }

    /**
     * The fast path reads the volatile bitmap without locking. For example, with bitmap 0 the
     * first call computes the name and sets the bitmap to 1, and later calls return the holder
     * directly; once rightName has also cached, the bitmap is 3.
     */
    public final java.lang.String receiverName(ComparisonOperands operands, ObjectRef receiverNameHolder, VolatileByteRef nameBitmap) {
        return ((byte) (nameBitmap.elem & 1)) == 0 ? computeReceiverName(operands, receiverNameHolder, nameBitmap) : (java.lang.String) receiverNameHolder.elem;
    }

    // Describes the right type once and caches it in the holder (bit 2).
    private final java.lang.String computeRightName(ComparisonOperands operands, ObjectRef rightNameHolder, VolatileByteRef nameBitmap) {
        synchronized (this) {
            if ((nameBitmap.elem & 2) == 0) {
                rightNameHolder.elem = describeType(operands.rightType());
                nameBitmap.elem = (byte) (nameBitmap.elem | 2);
            }
            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }
        return (java.lang.String) rightNameHolder.elem;
    }

    /**
     * Same double-checked pattern on bit 2; the bits are independent, so caching one name leaves
     * the other uncomputed.
     */
    public final java.lang.String rightName(ComparisonOperands operands, ObjectRef rightNameHolder, VolatileByteRef nameBitmap) {
        return ((byte) (nameBitmap.elem & 2)) == 0 ? computeRightName(operands, rightNameHolder, nameBitmap) : (java.lang.String) rightNameHolder.elem;
    }

    /**
     * Stores the compiler instance, then calls TypeRelations.appendNewline and CheckerSupport.noOp
     * with this. operator is assigned last, so getOperator still returns null during those two
     * calls.
     */
    public ComparisonChecker(Global global2) {
        this.global = global2;
        TypeRelations.appendNewline(this);
        CheckerSupport.noOp(this);
        this.operator = "indexOf";
    }
}
