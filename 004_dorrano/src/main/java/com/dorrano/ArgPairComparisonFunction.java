/*
 * Callback for one pair of type arguments that checks the pair through the equality checker. It
 * reduces both arguments and the captured third type to upper bounds and asks whether the rule
 * list has a paired match. It then passes the result, with the captured trees, types, name holders
 * and cache, to reportComparisonErrors. It returns nothing, so all effect goes through the
 * reporter and the shared holders.
 */
package com.dorrano;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.immutable.List;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class ArgPairComparisonFunction extends AbstractFunction1<Tuple2<Types$Type, Types$Type>, BoxedUnit> implements Serializable {
    private final EqualityChecker2 checker;
    private final Trees$Apply applyTree;
    private final Restrictions context;
    private final ErrorReporter reporter;
    private final Trees$Tree leftTree;
    private final Trees$Tree rightTree;
    private final Types$Type leftType;
    private final Types$Type rightType;
    /**
     * Mutable holders shared with the code that built this function, so a value written into them
     * while one pair is checked is seen for later pairs and by the builder.
     */
    private final ObjectRef leftName;
    private final ObjectRef rightName;
    private final Types$Type thirdType;
    /**
     * Byte flag holder shared the same way; this class only passes it on to
     * reportComparisonErrors.
     */
    private final VolatileByteRef longNameCache;

    public final BoxedUnit apply(final Tuple2<Types$Type, Types$Type> pair) {
        // A null pair fails with MatchError instead of being skipped.
        if (pair != null) {
            Types$Type leftArg = (Types$Type)pair._1();
            Types$Type rightArg = (Types$Type)pair._2();
            Types$Type leftBound = CooperativeEqualityHelpers.upperBoundType(this.checker, leftArg);
            Types$Type rightBound = CooperativeEqualityHelpers.upperBoundType(this.checker, rightArg);
            List typeRules = this.context.getTypeRules();
            // For the rule lookup the third type's bound is paired with the left argument's bound;
            // the right argument takes no part in it.
            Types$Type thirdBound = CooperativeEqualityHelpers.upperBoundType(this.checker, this.thirdType);
            Types$Type leftArgBound = CooperativeEqualityHelpers.upperBoundType(this.checker, leftArg);
            // The fourth argument is true exactly when no paired match was found for that bound
            // pair, and the third argument is always true here.
            this.checker.reportComparisonErrors(leftBound, rightBound, true, !CooperativeEqualityHelpers.hasPairedMatch(this.checker, typeRules, thirdBound, leftArgBound), this.applyTree, this.context, this.reporter, this.leftTree, this.rightTree, this.leftType, this.rightType, this.leftName, this.rightName, this.longNameCache);
            return BoxedUnit.UNIT;
        } else {
            throw new MatchError(pair);
        }
    }

    public ArgPairComparisonFunction(final EqualityChecker2 checker, final Trees$Apply applyTree, final Restrictions context, final ErrorReporter reporter, final Trees$Tree leftTree, final Trees$Tree rightTree, final Types$Type leftType, final Types$Type rightType, final ObjectRef leftName, final ObjectRef rightName, final Types$Type thirdType, final VolatileByteRef longNameCache) {
        // Only the checker is null-checked; the other captured values may be null.
        if (checker == null) {
            throw new NullPointerException();
        } else {
            this.checker = checker;
            this.applyTree = applyTree;
            this.context = context;
            this.reporter = reporter;
            this.leftTree = leftTree;
            this.rightTree = rightTree;
            this.leftType = leftType;
            this.rightType = rightType;
            this.leftName = leftName;
            this.rightName = rightName;
            this.thirdType = thirdType;
            this.longNameCache = longNameCache;
        }
    }
}
