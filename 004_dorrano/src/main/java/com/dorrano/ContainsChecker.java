/*
 * Checks the "contains" operator by handing nearly every EqualityChecker query to
 * CooperativeEqualityHelpers, passing itself so the helpers can call back into its typeName and
 * global. Only typeName, global and operatorName are answered here. It also gives lazily cached
 * left and right type names for an LHSGenSeqTypeInfo pair. Callers own the cache cells and one
 * shared bitmap byte, and must pass the same three objects on every call for a name to be computed
 * at most once. NestedCooperativeMessage reads names through these accessors.
 */
package com.dorrano;

import scala.Function0;
import scala.Function2;
import scala.Option;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.Global;

public final
    class ContainsChecker implements EqualityChecker
{
    /**
     * Compiler instance returned by global(); the helpers get it through this checker rather than
     * as an argument.
     */
    private final Global                       global;
    /**
     * Set to "contains" by the constructor and read by message builders through operatorName().
     */
    private final String                       operatorName;

    @Override
    public final void checkTypes(ErrorReporter reporter, Types$Type leftType, Types$Type rightType,
            Position leftPos, Position rightPos, Restrictions rules, boolean warnOfNonCooperatives,
            Function0 message, Function2 cooperativeMessage) {
        // Passing this lets the helper run its shared checking logic with this checker's naming
        // and operator.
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
        // dealiasWiden runs before printing, so a name is shown as its underlying type; a value
        // typed by an alias of List[Int] prints as that List type, not as the alias.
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
    private final String computeLeftName(LHSGenSeqTypeInfo pair, ObjectRef leftName$lzy, VolatileByteRef bitmap$0) {

        // The lock is the checker itself, and the bit is tested again inside it. Two threads that
        // both saw bit 1 clear in leftName still compute the name only once.
        synchronized (this) {
            if ((byte) (bitmap$0.elem & 1) == 0) {
                leftName$lzy.elem = typeName(pair.leftType());
                // The bit is set only after the name is stored, so any reader that sees bit 1 also
                // sees a filled cell.
                bitmap$0.elem |= 1;
            }
        }
        return (String) leftName$lzy.elem;
    }

    /**
     * Fast path that reads bit 1 without locking. Example: with bitmap 0 the first call computes
     * the name and the byte becomes 1. Later calls return the cell directly. If rightName then
     * runs on the same byte, it becomes 3.
     */
    public final String leftName(LHSGenSeqTypeInfo pair, ObjectRef leftName$lzy, VolatileByteRef bitmap$0) {

        if ((byte) (bitmap$0.elem & 1) == 0) {
            return computeLeftName(pair, leftName$lzy, bitmap$0);
        }
        return (String) leftName$lzy.elem;
    }

    // Lazily computes and caches the right type name; bit 2 of the bitmap marks it as set
    private final String computeRightName(LHSGenSeqTypeInfo pair, ObjectRef rightName$lzy, VolatileByteRef bitmap$0) {

        synchronized (this) {
            if ((byte) (bitmap$0.elem & 2) == 0) {
                rightName$lzy.elem = typeName(pair.rightType());
                bitmap$0.elem |= 2;
            }
        }
        return (String) rightName$lzy.elem;
    }

    /**
     * Same scheme as leftName, but it uses bit 2 and names pair.rightType() instead of the left
     * type.
     */
    public final String rightName(LHSGenSeqTypeInfo pair, ObjectRef rightName$lzy, VolatileByteRef bitmap$0) {

        if ((byte) (bitmap$0.elem & 2) == 0) {
            return computeRightName(pair, rightName$lzy, bitmap$0);
        }
        return (String) rightName$lzy.elem;
    }

    /**
     * Stores the compiler and fixes the operator name; no other state is set.
     */
    public ContainsChecker(Global global) {
        this.global = global;
        System.getProperty("line.separator");
        this.operatorName = "contains";
    }
}
