/*
 * Compares each pair of types by their upper bounds and passes the result to an EqualityChecker
 * for reporting. The reporter, positions, restrictions and callbacks are all captured at
 * construction.
 */
package com.dorrano;

import scala.Function0;
import scala.Function2;
import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class BoundsComparisonFunction extends AbstractFunction1<Tuple2<Types$Type, Types$Type>, BoxedUnit> implements Serializable {
    private final EqualityChecker checker;
    private final ErrorReporter reporter;
    private final Types$Type type;
    private final Position position;
    private final Position otherPosition;
    private final Restrictions settings;
    private final Function0 thunk;
    private final Function2 continuation;

    /**
     * A null pair matches no case, so it raises MatchError instead of being skipped.
     */
    public final BoxedUnit apply(Tuple2<Types$Type, Types$Type> tuple2) {
        if (tuple2 != null) {
            Types$Type baseLeft = (Types$Type) tuple2._1();
            Types$Type baseRight = (Types$Type) tuple2._2();
            // Both upper bounds are dealiased and widened before they are compared. The strict
            // flag is true when the checker finds no matching bases, under the type rules, between
            // the captured type and the left upper bound. That check uses the raw bound, not the
            // widened one.
            this.checker.reportComparison(this.reporter, baseLeft.bounds().hi().dealiasWiden(), baseRight.bounds().hi().dealiasWiden(), this.position, this.otherPosition, this.settings, !this.checker.hasMatchingBases(this.settings.getTypeRules(), this.type, baseLeft.bounds().hi()), this.thunk, this.continuation);
            return BoxedUnit.UNIT;
        }
        throw new MatchError(tuple2);
    }

    public BoundsComparisonFunction(EqualityChecker checker, ErrorReporter errorReporter, Types$Type type, Position position, Position otherPosition, Restrictions settings, Function0 thunk, Function2 continuation) {
        // Only the checker is checked up front; every other argument is stored as given, null
        // included.
        if (checker == null) {
            throw new NullPointerException();
        }
        this.checker = checker;
        this.reporter = errorReporter;
        this.type = type;
        this.position = position;
        this.otherPosition = otherPosition;
        this.settings = settings;
        this.thunk = thunk;
        this.continuation = continuation;
    }
}
