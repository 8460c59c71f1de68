/*
 * Boxed-boolean predicate over compiler trees that is true only for Apply nodes; SuperSafePhase
 * passes it to withFilter to pick which trees to visit.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ApplyTreeFilter extends AbstractFunction1<Trees$Tree, Object> implements Serializable {

    @Override
    public final Object apply(final Trees$Tree tree) {
        return BoxesRunTime.boxToBoolean(tree instanceof Trees$Apply);
    }

}
