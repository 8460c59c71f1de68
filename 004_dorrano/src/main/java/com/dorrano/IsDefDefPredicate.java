/*
 * Predicate on trees that returns a boxed Boolean, true only for DefDef nodes; an argument that is
 * not a Tree fails the cast.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Trees$DefDef;
import scala.reflect.internal.Trees$Tree;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final
    class IsDefDefPredicate extends AbstractFunction1 implements Serializable
{
    @Override
    public final Object apply(Object value) {
        Trees$Tree tree = (Trees$Tree) value;
        return BoxesRunTime.boxToBoolean(tree instanceof Trees$DefDef);
    }
}
