/*
 * Checks the upper bounds of one pair of types per call, acting as a Scala one-argument function
 * that returns Unit. The constructor captures a TypeCheckContext and all other checkBounds
 * arguments, so one instance can be applied to many pairs. Each pair's upper bounds are dealiased
 * and widened, then passed to outer.checkBounds.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.Types$TypeBounds;
import scala.reflect.internal.util.Position;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class BoundsComparisonFunction extends AbstractFunction1 implements Serializable {
    private final TypeCheckContext outer;
    private final ErrorReporter state;
    private final Types$Type thisTpe;
    private final Position pos;
    private final Position otherPos;
    private final ComparisonSettings paramSpec;
    private final Function0 errorFun;
    private final Function2 compareLineMsg;
    private final boolean result;
    private final AtomicReference aConstraint;

    /**
     * A null pair throws MatchError, the same failure a Scala pattern match on a tuple gives.
     */
    public final void apply(Tuple2 pair) {
        if (pair != null) {
            Types$Type leftArg = (Types$Type) pair._1();
            Types$Type rightArg = (Types$Type) pair._2();
            Types$TypeBounds leftBounds = leftArg.bounds();
            Types$Type leftHiRaw = leftBounds.hi();
            Types$Type leftHi = leftHiRaw.dealiasWiden();
            Types$TypeBounds rightBounds = rightArg.bounds();
            Types$Type rightHiRaw = rightBounds.hi();
            Types$Type rightHi = rightHiRaw.dealiasWiden();
            // The flag passed to checkBounds is the negation of outer.existsArgMatching, which is
            // given the raw, not dealiased, upper bound of the left type.
            this.outer.checkBounds(this.state, leftHi, rightHi, this.pos, this.otherPos, this.paramSpec, !this.outer.existsArgMatching(this.paramSpec.tpeParams(), this.thisTpe, leftArg.bounds().hi()), this.errorFun, this.compareLineMsg, this.result, this.aConstraint);
        } else {
            throw new MatchError(pair);
        }
    }

    @Override
    public final Object apply(Object o) {
        // This is the generic Function1 entry point: a non-Tuple2 argument fails with
        // ClassCastException, and the Unit result comes back as BoxedUnit.UNIT.
        apply((Tuple2) o);
        return BoxedUnit.UNIT;
    }

    public BoundsComparisonFunction(final TypeCheckContext outer, final ErrorReporter state, final Types$Type thisTpe, final Position pos, final Position otherPos, final ComparisonSettings paramSpec, final Function0 errorFun, final Function2 compareLineMsg, final boolean result, final AtomicReference aConstraint) {
        if (outer == null) {
            // throw null raises a NullPointerException, so an instance never holds a null outer
            // context.
            throw null;
        } else {
            this.outer = outer;
            this.state = state;
            this.thisTpe = thisTpe;
            this.pos = pos;
            this.otherPos = otherPos;
            this.paramSpec = paramSpec;
            this.errorFun = errorFun;
            this.compareLineMsg = compareLineMsg;
            this.result = result;
            this.aConstraint = aConstraint;
        }
    }
}
