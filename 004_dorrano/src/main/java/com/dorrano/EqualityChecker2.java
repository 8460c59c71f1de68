/*
 * Checks a comparison between two types and reports each problem through an ErrorReporter, using a
 * message key for each. It covers arrays against arrays or sequences, types named in the
 * restrictions, value types against null, and types that are otherwise unrelated. Where the types
 * are related, it goes on into their aligned type arguments. Most predicates forward to
 * CooperativeEqualityHelpers, with this checker as context. Type names for messages are built
 * lazily through shared holders and a bit set, so they are made only when a report needs them.
 */
package com.dorrano;

import scala.Function0;
import scala.Function2;
import scala.MatchError;
import scala.Option;
import scala.Predef$;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.Global;

public final class EqualityChecker2 implements EqualityChecker {
    private final Global compiler;
    /**
     * Always "!=", set in the constructor. It is put into the comparison messages and returned by
     * getName.
     */
    private final String operator;

    @Override
    public final void reportComparison(ErrorReporter reporter, Types$Type leftType, Types$Type rightType, Position leftPosition, Position rightPosition, Restrictions restrictions, boolean strict, Function0 thunk, Function2 continuation) {
        CooperativeEqualityHelpers.reportComparison(this, reporter, leftType, rightType, leftPosition, rightPosition, restrictions, strict, thunk, continuation);
    }

    /**
     * Each override below forwards to a CooperativeEqualityHelpers method and passes this checker
     * as the first argument.
     */
    @Override
    public final boolean matchesBaseSeq(Types$Type type, Seq bases) {
        return CooperativeEqualityHelpers.isGenSeqType(this, type, bases);
    }

    @Override
    public final boolean matchesBaseArray(Types$Type type, Seq bases) {
        return CooperativeEqualityHelpers.isGenSetType(this, type, bases);
    }

    @Override
    public final boolean matchesBaseSet(Types$Type type, Seq bases) {
        return CooperativeEqualityHelpers.isGenMapType(this, type, bases);
    }

    @Override
    public final boolean relatesByBases(Types$Type baseType, Types$Type typeToCompareTo, List options) {
        return CooperativeEqualityHelpers.containsTypePair(this, baseType, typeToCompareTo, options);
    }

    @Override
    public final boolean isArrayLikeType(Types$Type type) {
        return CooperativeEqualityHelpers.isArrayType(this, type);
    }

    @Override
    public final boolean isNullType(Types$Type type) {
        return CooperativeEqualityHelpers.isNothingOrNullType(this, type);
    }

    /**
     * Dealiases and widens first, so aliases and singleton types print as their underlying type in
     * long form.
     */
    @Override
    public final String typeName(Types$Type type) {
        return type.dealiasWiden().toLongString();
    }

    @Override
    public final Types$Type unwrappedType(Types$Type type) {
        return CooperativeEqualityHelpers.unwrapRefinement(type);
    }

    @Override
    public final List baseClassList(Types$Type type) {
        return CooperativeEqualityHelpers.typeArgs(this, type);
    }

    @Override
    public final Option optionalSymbol(Types$Type type) {
        return CooperativeEqualityHelpers.singleTypeArgBound(this, type);
    }

    @Override
    public final Types$Type dealiasedType(Types$Type type) {
        return CooperativeEqualityHelpers.upperBoundType(this, type);
    }

    @Override
    public final Option optionalTypeOf(Trees$Tree tree) {
        return CooperativeEqualityHelpers.findSelect(this, tree);
    }

    @Override
    public final Tuple2 splitBaseArgs(Types$Type leftType, List leftBases, Types$Type rightType, List rightBases) {
        return CooperativeEqualityHelpers.alignTypeArgs(this, leftType, leftBases, rightType, rightBases);
    }

    @Override
    public final boolean hasMatchingBases(List options, Types$Type leftType, Types$Type rightType) {
        return CooperativeEqualityHelpers.hasPairedMatch(this, options, leftType, rightType);
    }

    @Override
    public final boolean isPreventedPair(Types$Type sourceType, String leftType, String rightType) {
        return CooperativeEqualityHelpers.hasMemberOwnedBy(this, sourceType, leftType, rightType);
    }

    @Override
    public final boolean hasSharedBaseArgs(Types$Type leftType, Seq leftBases, Types$Type rightType, Seq rightBases) {
        return CooperativeEqualityHelpers.isUnrelatedCollectionTypes(this, leftType, leftBases, rightType, rightBases);
    }

    @Override
    public final Global getCompiler() {
        return this.compiler;
    }

    @Override
    public final String getName() {
        return this.operator;
    }

    /**
     * Slow path for the left name. Under this checker's lock it checks bit 1 of initBits again and
     * stores the name only if no other thread set it first, so typeName runs at most once per
     * holder.
     */
    private final String computeLazyTypeName(Types$Type type, ObjectRef nameHolder, VolatileByteRef initBits) {
        synchronized (this) {
            if ((byte) (initBits.elem & 1) == 0) {
                nameHolder.elem = typeName(type);
                initBits.elem |= 1;
            }
        }
        return (String) nameHolder.elem;
    }

    /**
     * Fast path: once bit 1 is set, the stored name is read without locking. VolatileByteRef makes
     * the bit's write visible to other threads.
     */
    private final String lazyTypeName(Types$Type type, ObjectRef nameHolder, VolatileByteRef initBits) {
        if ((byte) (initBits.elem & 1) == 0) {
            return computeLazyTypeName(type, nameHolder, initBits);
        }
        return (String) nameHolder.elem;
    }

    /**
     * Same scheme as the left name but on bit 2, so both names share one initBits byte without
     * interfering. It also formats through typeName.
     */
    private final String computeLazyLongTypeName(Types$Type type, ObjectRef longNameHolder, VolatileByteRef initBits) {
        synchronized (this) {
            if ((byte) (initBits.elem & 2) == 0) {
                longNameHolder.elem = typeName(type);
                initBits.elem |= 2;
            }
        }
        return (String) longNameHolder.elem;
    }

    /**
     * Fast path for the right-hand name, keyed on bit 2.
     */
    private final String lazyLongTypeName(Types$Type type, ObjectRef longNameHolder, VolatileByteRef initBits) {
        if ((byte) (initBits.elem & 2) == 0) {
            return computeLazyLongTypeName(type, longNameHolder, initBits);
        }
        return (String) longNameHolder.elem;
    }

    /**
     * leftType and rightType are the types under check; passedLeftType and passedRightType only
     * supply the names in messages. The holders and nameInitBits are also handed to nested
     * ArgPairComparisonFunction calls, so a name built once is reused there. Returns early after
     * any unrelated-type or cooperative report.
     */
    public final void reportComparisonErrors(Types$Type leftType, Types$Type rightType, boolean equality, boolean validate, Trees$Apply app, Restrictions settings, ErrorReporter reporter, Trees$Tree left, Trees$Tree right, Types$Type passedLeftType, Types$Type passedRightType, ObjectRef leftNameHolder, ObjectRef rightNameHolder, VolatileByteRef nameInitBits) {
        // Base types of each side are computed once and reused by every helper predicate below.
        List leftBaseTypes = (List) leftType.baseClasses().map(new BaseClassMapper(leftType), List$.MODULE$.canBuildFrom());
        List rightBaseTypes = (List) rightType.baseClasses().map(new BaseClassMapper2(rightType), List$.MODULE$.canBuildFrom());
        // Runs when equality is false or arrays are prevented. Two array-like types give
        // arrayNotEqualsArrayError. One array against a type passing isGenSeqType gives a message
        // chosen by which side is the array.
        if (!equality || settings.isArrayPrevented()) {
            if (isArrayLikeType(leftType) && isArrayLikeType(rightType)) {
                reporter.report(right.pos(), Messages$.MODULE$.getMessage("arrayNotEqualsArrayError"));
            } else if ((isArrayLikeType(leftType) && CooperativeEqualityHelpers.isGenSeqType(this, rightType, rightBaseTypes)) || (isArrayLikeType(rightType) && CooperativeEqualityHelpers.isGenSeqType(this, leftType, leftBaseTypes))) {
                // These names come from the trees' own types, not from leftType and rightType.
                String leftTypeName = typeName(left.tpe());
                String rightTypeName = typeName(right.tpe());
                if (isArrayLikeType(leftType)) {
                    reporter.report(right.pos(), Messages$.MODULE$.formatMessage("arrayNotEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{leftTypeName, rightTypeName})));
                } else {
                    reporter.report(right.pos(), Messages$.MODULE$.formatMessage("seqNotEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{leftTypeName, rightTypeName})));
                }
            }
        }
        // When equality is true the strict name list is consulted, otherwise the plain list. The
        // left type is tested first, only the first match is reported, and it is always reported
        // at the left tree's position.
        if (equality) {
            if (settings.getStrictComparisonNames().contains(leftType.typeSymbol().fullNameString())) {
                reporter.report(left.pos(), Messages$.MODULE$.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(leftType), operator})));
            } else if (settings.getStrictComparisonNames().contains(rightType.typeSymbol().fullNameString())) {
                reporter.report(left.pos(), Messages$.MODULE$.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rightType), operator})));
            }
        } else if (settings.getComparisonNames().contains(leftType.typeSymbol().fullNameString())) {
            reporter.report(left.pos(), Messages$.MODULE$.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(leftType), operator})));
        } else if (settings.getComparisonNames().contains(rightType.typeSymbol().fullNameString())) {
            reporter.report(left.pos(), Messages$.MODULE$.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rightType), operator})));
        }
        // A value type against the null literal, in either order, is reported at the right tree.
        // That ends the check, because the else branch holding the remaining checks is skipped.
        if (CooperativeEqualityHelpers.isAnyValType(this, leftType, leftBaseTypes) && CooperativeEqualityHelpers.isNullLiteralType(this, rightType)) {
            reporter.report(right.pos(), Messages$.MODULE$.formatMessage("anyValNotEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(leftType)})));
        } else if (CooperativeEqualityHelpers.isNullLiteralType(this, leftType) && CooperativeEqualityHelpers.isAnyValType(this, rightType, rightBaseTypes)) {
            reporter.report(right.pos(), Messages$.MODULE$.formatMessage("nullNotEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rightType)})));
        } else {
            // An unrelated-type report needs all of these: the types share no base arguments, and
            // neither side passes isNothingOrNullType. They must not both pass isGenSeqType, both
            // pass isGenSetType, or both pass isGenMapType. When validate is set, their symbols'
            // types must also not form a pair in the cooperative rules.
            if (!hasSharedBaseArgs(leftType, leftBaseTypes, rightType, rightBaseTypes) && !CooperativeEqualityHelpers.isNothingOrNullType(this, leftType) && !CooperativeEqualityHelpers.isNothingOrNullType(this, rightType) && !(validate && CooperativeEqualityHelpers.containsTypePair(this, leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), settings.getCooperativeRules())) && !(CooperativeEqualityHelpers.isGenSeqType(this, leftType.typeSymbol().tpe(), leftBaseTypes) && CooperativeEqualityHelpers.isGenSeqType(this, rightType.typeSymbol().tpe(), rightBaseTypes)) && !(CooperativeEqualityHelpers.isGenSetType(this, leftType.typeSymbol().tpe(), leftBaseTypes) && CooperativeEqualityHelpers.isGenSetType(this, rightType.typeSymbol().tpe(), rightBaseTypes)) && !(CooperativeEqualityHelpers.isGenMapType(this, leftType.typeSymbol().tpe(), leftBaseTypes) && CooperativeEqualityHelpers.isGenMapType(this, rightType.typeSymbol().tpe(), rightBaseTypes))) {
                // Without validation, a pair found in the cooperative rules gets the
                // nested-cooperative message instead of the unrelated-type one.
                if (!validate && CooperativeEqualityHelpers.containsTypePair(this, leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), settings.getCooperativeRules())) {
                    // Six arguments: left name, right long name, operator, left name again, then
                    // the two checked types. The repeated lazy call returns the cached name.
                    reporter.report(app.pos(), Messages$.MODULE$.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{lazyTypeName(passedLeftType, leftNameHolder, nameInitBits), lazyLongTypeName(passedRightType, rightNameHolder, nameInitBits), operator, lazyTypeName(passedLeftType, leftNameHolder, nameInitBits), typeName(leftType), typeName(rightType)})));
                    return;
                }
                // Reported at the whole application's position, unlike the argument-count mismatch
                // below.
                reporter.report(app.pos(), Messages$.MODULE$.formatMessage("typeNotEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{lazyTypeName(passedLeftType, leftNameHolder, nameInitBits), lazyLongTypeName(passedRightType, rightNameHolder, nameInitBits)})));
                return;
            }
            // Higher-kinded types skip argument comparison, so nothing more is reported for them.
            if (!leftType.isHigherKinded() && !rightType.isHigherKinded()) {
                // A null result matches no case and throws MatchError.
                Tuple2 splitArgs = splitBaseArgs(leftType, leftBaseTypes, rightType, rightBaseTypes);
                if (splitArgs != null) {
                    Tuple2 argPair = new Tuple2((List) splitArgs._1(), (List) splitArgs._2());
                    List leftTypes = (List) argPair._1();
                    List rightTypes = (List) argPair._2();
                    // Arguments are compared pairwise when the counts agree or either side passes
                    // isNothingOrNullType. zip stops at the shorter list, so 0 left arguments
                    // against 2 right ones give no pairs and no reports.
                    if (leftTypes.length() == rightTypes.length() || CooperativeEqualityHelpers.isNothingOrNullType(this, leftType) || CooperativeEqualityHelpers.isNothingOrNullType(this, rightType)) {
                        ((List) leftTypes.zip(rightTypes, List$.MODULE$.canBuildFrom())).foreach(new ArgPairComparisonFunction(this, app, settings, reporter, left, right, passedLeftType, passedRightType, leftNameHolder, rightNameHolder, leftType, nameInitBits));
                        return;
                    }
                    // A count mismatch, e.g. 2 left arguments against 1 right, is reported as
                    // unrelated types at the right tree.
                    reporter.report(right.pos(), Messages$.MODULE$.formatMessage("typeNotEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{lazyTypeName(passedLeftType, leftNameHolder, nameInitBits), lazyLongTypeName(passedRightType, rightNameHolder, nameInitBits)})));
                    return;
                }
                throw new MatchError(splitArgs);
            }
        }
    }

    public EqualityChecker2(Global compiler) {
        this.compiler = compiler;
        System.getProperty("line.separator");
        this.operator = "!=";
    }
}
