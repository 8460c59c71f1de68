/*
 * Declares the context that BoundsComparisonFunction calls back into; checkBounds receives the two
 * widened upper bounds plus the captured positions, settings, callbacks and shared
 * AtomicReference.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.Option;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;

public interface TypeCheckContext extends CheckerOps {
    String sourceName();

    Option findFirstArg(Trees$Apply app);

    Option findSecondArg(Trees$Apply app);

    Option findThirdArg(Trees$Apply app);

    void checkBounds(final ErrorReporter state, final Types$Type left, final Types$Type right, final Position pos, final Position otherPos, ComparisonSettings paramSpec, boolean hasSameUpperBound, Function0 errorFun, Function2 compareLineMsg, boolean result, AtomicReference aConstraint);
}
