/*
 * An equality checker for lastIndexOf calls in the Scala compiler: it holds the compiler Global
 * and gives its name as "lastIndexOf". Nearly all checking methods forward to static methods of
 * EqualityCheckerImpl, with this instance as the context. What it adds is rendering long type
 * names and computing the left and right names of a TypePair lazily. That cache is kept in
 * caller-owned refs and a flag byte, so error closures built over the same refs share one computed
 * value.
 */
package com.dorrano;

import scala.Function0;
import scala.Function2;
import scala.Option;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.reflect.internal.util.Position;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.Global;

public final class LastIndexOfTypeChecker implements EqualityChecker {
     /**
      * The compiler instance returned by global(), set only in the constructor.
      */
     private final Global global;
    /**
     * The name shown in messages; the constructor always sets it to "lastIndexOf".
     */
    private final String indexName;

    @Override
    public  final void reportComparison(final ErrorReporter ctx, final Types.Type lhs, final Types.Type rhs, final Position lhsPos, final Position rhsPos, final Restrictions restrictions, final boolean eligibleForTypeRules, final Function0 lhsMsg, final Function2 formatMessage) {
        // All arguments pass through; lhsMsg fits LastIndexOfElementMismatchError (no arguments)
        // and formatMessage fits LastIndexOfNestedCooperativeError (two operator names).
        EqualityCheckerImpl.reportComparison(this, ctx, lhs, rhs, lhsPos, rhsPos, restrictions, eligibleForTypeRules, lhsMsg, formatMessage);
    }

    @Override
    public  final boolean isAnyOf(final Types.Type type, final Seq types) {
        return EqualityCheckerImpl.isAnyOf(this, type, types);
    }

    @Override
    public  final boolean conformsToAny(final Types.Type type, final Seq types) {
        return EqualityCheckerImpl.conformsToAny(this, type, types);
    }

    @Override
    public  final boolean derivesFromAny(final Types.Type type, final Seq types) {
        return EqualityCheckerImpl.derivesFromAny(this, type, types);
    }

    @Override
    public  final boolean typesRelated(final Types.Type type, final Types.Type otherType, final List types) {
        return EqualityCheckerImpl.typesRelated(this, type, otherType, types);
    }

    @Override
    public  final boolean isExemptType(Types.Type tpe) {
        return EqualityCheckerImpl.isExemptType(this, tpe);
    }

    @Override
    public  final boolean isSupportedType(Types.Type tpe) {
        return EqualityCheckerImpl.isSupportedType(this, tpe);
    }

    public  final boolean isLastCompatible(Types.Type rhsTpe) {
        // Uses EqualityCheckerImpl.isTypeCompatible, the same test that IndexOfTypeChecker exposes
        // as isTypeCompatible.
        return EqualityCheckerImpl.isTypeCompatible(this, rhsTpe);
    }

    @Override
    public  final String longTypeName(Types.Type type) {
        // Dealiasing and widening come first, so messages name the underlying type rather than an
        // alias or a singleton type.
        return type.dealiasWiden().toLongString();
    }

    @Override
    public  final Types.Type unwrapRefinement(Types.Type tpe) {
        // A static helper that, unlike the other forwarders, does not take the checker.
        return EqualityCheckerImpl.unwrapRefinement(tpe);
    }

    @Override
    public  final List baseTypesOf(Types.Type curType) {
        return EqualityCheckerImpl.baseTypesOf(this, curType);
    }

    @Override
    public  final Option findElementType(Types.Type curType) {
        return EqualityCheckerImpl.findElementType(this, curType);
    }

    @Override
    public  final Tuple2 pairTypeArgs(Types.Type left, List leftArgs, Types.Type right, List rightArgs) {
        return EqualityCheckerImpl.pairTypeArgs(this, left, leftArgs, right, rightArgs);
    }

    @Override
    public  final boolean matchesTypeRule(List params, Types.Type tpe, Types.Type arg) {
        return EqualityCheckerImpl.matchesTypeRule(this, params, tpe, arg);
    }

    @Override
    public  final boolean hasMember(Types.Type atpe, String sym, String op) {
        return EqualityCheckerImpl.hasMember(this, atpe, sym, op);
    }

    @Override
    public  final boolean typeArgsMatch(Types.Type afun, Seq targs, Types.Type aarg, Seq vargs) {
        return EqualityCheckerImpl.typeArgsMatch(this, afun, targs, aarg, vargs);
    }

    @Override
    public  final Types.Type normalizeType(Types.Type tpe) {
        return EqualityCheckerImpl.normalizeType(this, tpe);
    }

    @Override
    public  final Option treeType(Trees.Tree tree) {
        return EqualityCheckerImpl.treeType(this, tree);
    }

    @Override
    public final Global global() {
        return this.global;
    }

    @Override
    public final String getName() {
        // Used as the operation name in both message builders.
        return indexName;
    }

    // bit 1 of the shared bitmap marks the left name as computed
    private final String computeLeftName(TypePair info, ObjectRef leftNameRef, VolatileByteRef bitmapRef) {
        // The lock is the checker itself, so concurrent name computations on one checker are
        // serialized.
        synchronized(this){
            // Tested again under the lock so that a thread arriving second does not overwrite a
            // name another thread has just stored.
            if((byte)(((byte) (bitmapRef.elem)) & 1) == 0) {
                leftNameRef.elem = longTypeName(info.getLhsType());
                // Setting the flag after the store, through a volatile byte, means any reader that
                // sees bit 1 also sees the string; OR keeps bit 2, e.g. 2 becomes 3.
                bitmapRef.elem = (byte)(((byte) (bitmapRef.elem)) | 1);
            }
        }
        return (String) leftNameRef.elem;
    }

    public final String leftName(TypePair info, ObjectRef leftNameRef, VolatileByteRef bitmapRef) {
        // No lock is taken once bit 1 is set. From a flag of 0, the first call computes the name
        // and leaves the flag at 1.
        return (((byte)(((byte) (bitmapRef.elem)) & 1)) == 0 ? computeLeftName(info, leftNameRef, bitmapRef) : (String) leftNameRef.elem);
    }

    // bit 2 of the shared bitmap marks the right name as computed
    private final String computeRightName(TypePair info, ObjectRef rightNameRef, VolatileByteRef bitmapRef) {
        synchronized(this){
            // Bit 2 tracks only the right name, so the two names are cached independently.
            if((byte)(((byte) (bitmapRef.elem)) & 2) == 0) {
                rightNameRef.elem = longTypeName(info.getRhsType());
                // For example, a flag of 1 becomes 3 once both names are cached.
                bitmapRef.elem = (byte)(((byte) (bitmapRef.elem)) | 2);
            }
        }
        return (String) rightNameRef.elem;
    }

    public final String rightName(TypePair info, ObjectRef rightNameRef, VolatileByteRef bitmapRef) {
        // Returns the cached right-hand name when bit 2 is set, otherwise computes it under the
        // lock.
        return (((byte)(((byte) (bitmapRef.elem)) & 2)) == 0 ? computeRightName(info, rightNameRef, bitmapRef) : (String) rightNameRef.elem);
    }

    /**
     * Takes only the compiler; all per-check state is passed to the methods by the caller.
     */
    public LastIndexOfTypeChecker(Global compiler) {
        this.global = compiler;
        System.getProperty("line.separator");
        this.indexName = "lastIndexOf";
    }
}
