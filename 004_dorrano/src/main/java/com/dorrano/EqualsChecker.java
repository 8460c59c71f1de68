/*
 * Checks == comparisons between two types and reports problems through an ErrorReporter.
 * checkEquals works in stages: array comparisons, names listed in Restrictions, AnyVal against
 * null, unrelated types, then a pass over paired type arguments handed to TypePairCheckAction.
 * Like ContainsChecker, its EqualityChecker methods forward to CooperativeEqualityHelpers, passing
 * this. Names of the canonical types are cached lazily in caller-supplied cells that share one
 * bitmap byte, bit 1 for left and bit 2 for right. This way a name is built once even when a
 * message uses it twice.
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

public final
    class EqualsChecker implements EqualityChecker
{
    private final Global                       global;
    /**
     * Set to "==" and placed into the prevent-comparison and nested-cooperative messages.
     */
    private final String                       operatorName;

    @Override
    public final void checkTypes(ErrorReporter reporter, Types$Type leftType, Types$Type rightType,
            Position leftPos, Position rightPos, Restrictions rules, boolean warnOfNonCooperatives,
            Function0 message, Function2 cooperativeMessage) {
        CooperativeEqualityHelpers.checkTypes(this, reporter, leftType, rightType, leftPos, rightPos, rules,
                warnOfNonCooperatives, message, cooperativeMessage);
    }

    @Override
    public final boolean isGenSeqType(Types$Type type, Seq bases) {
        return CooperativeEqualityHelpers.isGenSeqType(this, type, bases);
    }

    @Override
    public final boolean isGenSetType(Types$Type type, Seq bases) {
        return CooperativeEqualityHelpers.isGenSetType(this, type, bases);
    }

    @Override
    public final boolean isGenMapType(Types$Type type, Seq bases) {
        return CooperativeEqualityHelpers.isGenMapType(this, type, bases);
    }

    @Override
    public final boolean containsTypePair(Types$Type leftType, Types$Type rightType, List pairs) {
        return CooperativeEqualityHelpers.containsTypePair(this, leftType, rightType, pairs);
    }

    @Override
    public final boolean isArrayType(Types$Type type) {
        return CooperativeEqualityHelpers.isArrayType(this, type);
    }

    @Override
    public final boolean isNothingOrNullType(Types$Type type) {
        return CooperativeEqualityHelpers.isNothingOrNullType(this, type);
    }

    @Override
    public final String typeName(Types$Type type) {
        // Aliases are removed and singleton types widened before printing, so messages name the
        // underlying type.
        return type.dealiasWiden().toLongString();
    }

    @Override
    public final Types$Type normalizeType(Types$Type type) {
        return CooperativeEqualityHelpers.normalizeType(type);
    }

    @Override
    public final List typeArguments(Types$Type type) {
        return CooperativeEqualityHelpers.typeArguments(this, type);
    }

    @Override
    public final Option findElementType(Types$Type type) {
        return CooperativeEqualityHelpers.findElementType(this, type);
    }

    @Override
    public final Tuple2 alignTypeArgs(Types$Type leftType, List leftBases, Types$Type rightType, List rightBases) {
        return CooperativeEqualityHelpers.alignTypeArgs(this, leftType, leftBases, rightType, rightBases);
    }

    @Override
    public final boolean hasTypePair(List pairs, Types$Type leftType, Types$Type rightType) {
        return CooperativeEqualityHelpers.hasTypePair(this, pairs, leftType, rightType);
    }

    @Override
    public final boolean matchesTypeName(Types$Type type, String name, String otherName) {
        return CooperativeEqualityHelpers.matchesTypeName(this, type, name, otherName);
    }

    @Override
    public final boolean sameTypeArgs(Types$Type leftType, Seq leftBases, Types$Type rightType, Seq rightBases) {
        return CooperativeEqualityHelpers.sameTypeArgs(this, leftType, leftBases, rightType, rightBases);
    }

    @Override
    public final Types$Type underlyingType(Types$Type type) {
        return CooperativeEqualityHelpers.underlyingType(this, type);
    }

    @Override
    public final Option typeOfTree(Trees$Tree tree) {
        return CooperativeEqualityHelpers.typeOfTree(this, tree);
    }

    @Override
    public final Global global() {
        return global;
    }

    @Override
    public final String operatorName() {
        return operatorName;
    }

    // Lazily computes and caches the left type name; bit 1 of the bitmap marks it as set
    private final String computeLeft(Types$Type type, ObjectRef left$lzy, VolatileByteRef bitmap$0) {

        // Locking on the checker and testing bit 1 again means two racing callers compute the left
        // name once.
        synchronized (this) {
            if ((byte) (bitmap$0.elem & 1) == 0) {
                left$lzy.elem = typeName(type);
                bitmap$0.elem |= 1;
            }
        }
        return (String) left$lzy.elem;
    }

    /**
     * Unlocked fast path: returns the cached name when bit 1 is set, otherwise defers to
     * computeLeft.
     */
    private final String leftName(Types$Type type, ObjectRef left$lzy, VolatileByteRef bitmap$0) {

        if ((byte) (bitmap$0.elem & 1) == 0) {
            return computeLeft(type, left$lzy, bitmap$0);
        }
        return (String) left$lzy.elem;
    }

    // Lazily computes and caches the right type name; bit 2 of the bitmap marks it as set
    private final String computeRight(Types$Type type, ObjectRef right$lzy, VolatileByteRef bitmap$0) {

        synchronized (this) {
            if ((byte) (bitmap$0.elem & 2) == 0) {
                right$lzy.elem = typeName(type);
                bitmap$0.elem |= 2;
            }
        }
        return (String) right$lzy.elem;
    }

    /**
     * Mirrors leftName with bit 2; it shares the bitmap byte, so after both names are cached the
     * byte holds 3.
     */
    private final String rightName(Types$Type type, ObjectRef right$lzy, VolatileByteRef bitmap$0) {

        if ((byte) (bitmap$0.elem & 2) == 0) {
            return computeRight(type, right$lzy, bitmap$0);
        }
        return (String) right$lzy.elem;
    }

    /**
     * leftType and rightType drive every test. leftCanonicalType and rightCanonicalType only
     * supply names for the unrelated and nested-cooperative messages. leftTree, rightTree and t
     * give report positions. The array and restricted-name stages may report and still continue.
     * The null, unrelated and argument-count stages return after their first report.
     */
    public final void checkEquals(Types$Type leftType, Types$Type rightType, boolean warnOfNonCooperatives, boolean comparisonRestrictionsCoopReverse, Trees$Apply t, Restrictions rules, ErrorReporter reporter, Trees$Tree leftTree, Trees$Tree rightTree, Types$Type leftCanonicalType, Types$Type rightCanonicalType, ObjectRef left$lzy, ObjectRef right$lzy, VolatileByteRef bitmap$0) {
        // Base classes of each side are mapped once here and reused by every collection, AnyVal,
        // sameTypeArgs and alignTypeArgs test below.
        List lbase = (List) leftType.baseClasses().map(new BaseTypeWidener(leftType), List$.MODULE$.canBuildFrom());
        List rbase = (List) rightType.baseClasses().map(new BaseTypeWidenerCopy(rightType), List$.MODULE$.canBuildFrom());
        // Array checks run unless warnOfNonCooperatives is true and arrays are not prevented; in
        // that one case they are skipped.
        if (!warnOfNonCooperatives || rules.isArrayPrevented()) {
            // Array against Array is tested first. The else-if keeps that case from also being
            // reported as array against sequence.
            if (CooperativeEqualityHelpers.isArrayType(this, leftType) && CooperativeEqualityHelpers.isArrayType(this, rightType))
                reporter.report(rightTree.pos(), Messages.instance.getMessage("arrayEqualsArrayError"));
            else if ((CooperativeEqualityHelpers.isArrayType(this, leftType) && CooperativeEqualityHelpers.isGenSeqType(this, rightType, rbase)) || (CooperativeEqualityHelpers.isArrayType(this, rightType) && CooperativeEqualityHelpers.isGenSeqType(this, leftType, lbase))) {
                // These names come from leftType and rightType directly and bypass the lazy cells,
                // which hold only the canonical names.
                String leftName2;
                String rightName2;
                leftName2 = typeName(leftType);
                rightName2 = typeName(rightType);
                // The side holding the array picks the message. Array[Int] == List[Int] gives
                // arrayEqualsSeqError, while List[Int] == Array[Int] gives seqEqualsArrayError.
                // Both put the left name before the right.
                if (CooperativeEqualityHelpers.isArrayType(this, leftType))
                    reporter.report(rightTree.pos(), Messages.instance.formatMessage("arrayEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{
                        leftName2, rightName2
                    })));
                else
                    reporter.report(rightTree.pos(), Messages.instance.formatMessage("seqEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{
                        leftName2, rightName2
                    })));
            }
        }
        // warnOfNonCooperatives picks the list: strict comparison names or plain comparison names.
        // Names are matched by full symbol name, and the left side is checked first. At most one
        // of the two sides is reported, always at leftTree's position.
        if (warnOfNonCooperatives) {
            if (rules.getStrictComparisonNames().contains(leftType.typeSymbol().fullNameString()))
                reporter.report(leftTree.pos(), Messages.instance.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{
                    typeName(leftType), operatorName
                })));
            else if (rules.getStrictComparisonNames().contains(rightType.typeSymbol().fullNameString()))
                reporter.report(leftTree.pos(), Messages.instance.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{
                    typeName(rightType), operatorName
                })));
        } else if (rules.getComparisonNames().contains(leftType.typeSymbol().fullNameString()))
            reporter.report(leftTree.pos(), Messages.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{
                typeName(leftType), operatorName
            })));
        else if (rules.getComparisonNames().contains(rightType.typeSymbol().fullNameString()))
            reporter.report(leftTree.pos(), Messages.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{
                typeName(rightType), operatorName
            })));
        // A value type compared with null, such as Int == null, is reported and ends the check.
        if (CooperativeEqualityHelpers.isAnyValType(this, leftType, lbase) && CooperativeEqualityHelpers.isNullType(this, rightType)) {
            reporter.report(rightTree.pos(), Messages.instance.formatMessage("anyValEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{
                typeName(leftType)
            })));
            return;
        }
        // Mirror case, null == Int, reported at the same right-hand position.
        if (CooperativeEqualityHelpers.isNullType(this, leftType) && CooperativeEqualityHelpers.isAnyValType(this, rightType, rbase)) {
            reporter.report(rightTree.pos(), Messages.instance.formatMessage("nullEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{
                typeName(rightType)
            })));
            return;
        }
        // Unrelated types are reported unless they are cooperative or share a collection kind
        if (!sameTypeArgs(leftType, lbase, rightType, rbase)
                && !CooperativeEqualityHelpers.isNothingOrNullType(this, leftType)
                && !CooperativeEqualityHelpers.isNothingOrNullType(this, rightType)
                && !(comparisonRestrictionsCoopReverse && CooperativeEqualityHelpers.containsTypePair(this, leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), rules.getCooperativeRules()))
                && !(CooperativeEqualityHelpers.isGenSeqType(this, leftType, lbase) && CooperativeEqualityHelpers.isGenSeqType(this, rightType, rbase))
                && !(CooperativeEqualityHelpers.isGenSetType(this, leftType, lbase) && CooperativeEqualityHelpers.isGenSetType(this, rightType, rbase))
                && !(CooperativeEqualityHelpers.isGenMapType(this, leftType, lbase) && CooperativeEqualityHelpers.isGenMapType(this, rightType, rbase))) {
            // With coopReverse true, a listed cooperative pair was already excused by the
            // condition above. With it false, such a pair gets the nested-cooperative message
            // instead of the plain unrelated one. That message lists left name, right name,
            // operator, left name again, then both full type names.
            if (!comparisonRestrictionsCoopReverse && CooperativeEqualityHelpers.containsTypePair(this, leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), rules.getCooperativeRules())) {
                reporter.report(t.pos(), Messages.instance.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{
                    leftName(leftCanonicalType, left$lzy, bitmap$0), rightName(rightCanonicalType, right$lzy, bitmap$0), operatorName,
                    leftName(leftCanonicalType, left$lzy, bitmap$0), typeName(leftType), typeName(rightType)
                })));
                return;
            }
            // Any other unrelated pair is reported at the position of the whole comparison.
            reporter.report(t.pos(), Messages.instance.formatMessage("typeEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{
                leftName(leftCanonicalType, left$lzy, bitmap$0), rightName(rightCanonicalType, right$lzy, bitmap$0)
            })));
            return;
        }
        // If either side is higher-kinded, the argument pass is skipped and the method ends with
        // no further report.
        if (!leftType.isHigherKinded() && !rightType.isHigherKinded()) {
            // alignTypeArgs yields the left and right argument lists; a null result reaches the
            // MatchError below.
            Tuple2 tuple2 = alignTypeArgs(leftType, lbase, rightType, rbase);
            if (tuple2 != null) {
                // When the counts match and neither side is Nothing or Null, zip pairs arguments
                // by position and TypePairCheckAction checks each pair with the same rules,
                // reporter, trees and name caches.
                List leftArgs = (List) tuple2._1();
                List rightArgs = (List) tuple2._2();
                // Differing argument counts, such as two against one, are reported as unrelated
                // types at rightTree's position. The exception is when either side is Nothing or
                // Null.
                if (leftArgs.length() != rightArgs.length() && !CooperativeEqualityHelpers.isNothingOrNullType(this, leftType) && !CooperativeEqualityHelpers.isNothingOrNullType(this, rightType)) {
                    reporter.report(rightTree.pos(), Messages.instance.formatMessage("typeEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{
                        leftName(leftCanonicalType, left$lzy, bitmap$0), rightName(rightCanonicalType, right$lzy, bitmap$0)
                    })));
                    return;
                }
                ((List) leftArgs.zip(rightArgs, List$.MODULE$.canBuildFrom())).foreach(new TypePairCheckAction(this, t, rules, reporter, leftTree, rightTree, leftCanonicalType, rightCanonicalType, left$lzy, right$lzy, leftType, bitmap$0));
                return;
            }
            throw new MatchError(tuple2);
        }
    }

    /**
     * Stores the compiler and fixes the operator to "==".
     */
    public EqualsChecker(Global global) {
        this.global = global;
        System.getProperty("line.separator");
        this.operatorName = "==";
    }
}
