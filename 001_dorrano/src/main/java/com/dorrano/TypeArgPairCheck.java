/*
 * Checks one pair of type arguments as the function reportMismatch applies to each element of its
 * zipped argument lists. checkPair widens both arguments and calls reportMismatch back with
 * isNested true, passing on the call, settings, reporter, original trees, outermost compare types,
 * name holders, seen set and flags it captured. The shared seen set is what stops the recursion on
 * repeated combinations.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class TypeArgPairCheck extends AbstractFunction1 implements Serializable {
    /**
     * A null pair raises MatchError; otherwise the first element is the left argument type and the
     * second the right.
     */
    public final void checkPair(Tuple2 tuple) {
        if (tuple == null) {
            throw new MatchError(tuple);
        } else {
            Object lhs1 = tuple._1();
            Object rhs1 = tuple._2();

            // isNotCooperative is the negation of isSameRelation over relatedTypes, the widened
            // anchor type and the widened left argument; when that relation holds, the nested call
            // can report preventNestedCooperativeError.
            outer.reportMismatch(
                outer.widenType((Types.Type) lhs1),
                outer.widenType((Types.Type) rhs1),
                true,
                !this.outer.isSameRelation(this.context.relatedTypes(), this.outer.widenType(this.anchorType), this.outer.widenType((Types.Type) lhs1)),
                this.apply,
                this.context,
                this.reporter,
                this.leftTree,
                this.rightTree,
                this.leftType,
                this.rightType,
                this.leftRef,
                this.rightRef,
                this.seen,
                this.flags
            );
        }
    }

    @Override
    public final Object apply(Object elem) {
        checkPair((Tuple2) elem);

        return BoxedUnit.UNIT;
    }

    private final EqualityChecker outer;
    private final Trees.Apply apply;
    private final ComparisonSettings context;
    private final ErrorReporter reporter;
    private final Trees.Tree leftTree;
    private final Trees.Tree rightTree;
    /**
     * Holds the outermost left compare type, not the left argument of the current pair, so nested
     * messages keep naming the top-level operands.
     */
    private final Types.Type leftType;
    private final Types.Type rightType;
    private final ObjectRef leftRef;
    private final ObjectRef rightRef;
    private final AtomicReference seen;
    /**
     * Left type of the reportMismatch call that created this check, used only for the
     * isSameRelation test.
     */
    private final Types.Type anchorType;
    private final VolatileByteRef flags;

    public TypeArgPairCheck(
        final EqualityChecker outer,
        Trees.Apply paramApply,
        final ComparisonSettings paramContext,
        ErrorReporter errorReporter,
        Trees.Tree leftTree,
        Trees.Tree rightTree,
        Types.Type lhsCompareType,
        Types.Type rhsCompareType,
        ObjectRef leftObj,
        ObjectRef rightObj,
        AtomicReference comparedTypeSet,
        Types.Type anchorTpe,
        VolatileByteRef buffer
    ) {
        // A null outer fails here at construction instead of when the pair is checked.
        if (outer == null)
            throw new NullPointerException();
        this.outer = outer;
        this.apply = paramApply;
        this.context = paramContext;
        this.reporter = errorReporter;
        this.leftTree = leftTree;
        this.rightTree = rightTree;
        this.leftType = lhsCompareType;
        this.rightType = rhsCompareType;
        this.leftRef = leftObj;
        this.rightRef = rightObj;
        this.seen = comparedTypeSet;
        this.anchorType = anchorTpe;
        this.flags = buffer;
    }
}
