/*
 * Filters trees for a traversal: it yields a boxed true for DefDef nodes and false for every other
 * node, so that only method definitions reach the visitor that follows.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Trees$DefDef;
import scala.reflect.internal.Trees$Tree;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class DefDefPredicate
        extends AbstractFunction1 implements Serializable {
    public final boolean isDefDef(Trees$Tree node) {
        boolean result;
        // A null node yields false, because instanceof is false for null.
        if (node instanceof Trees$DefDef) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final Object apply(Object value) {
        // The argument must be a tree, or the cast throws ClassCastException.
        return BoxesRunTime.boxToBoolean(isDefDef((Trees$Tree) value));
    }

    public DefDefPredicate(PluginContext context) {}
}
