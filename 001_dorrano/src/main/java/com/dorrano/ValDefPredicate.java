/*
 * Filters trees for a traversal: it yields a boxed true for ValDef nodes and false for every other
 * node, so that only value definitions reach the visitor that follows.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Trees$ValDef;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ValDefPredicate
        extends AbstractFunction1 implements Serializable {
    public final boolean isValDef(Trees$Tree node) {
        boolean result;
        // A null node yields false, because instanceof is false for null.
        if (node instanceof Trees$ValDef) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final Object apply(Object value) {
        // The argument must be a tree, or the cast throws ClassCastException.
        return BoxesRunTime.boxToBoolean(isValDef((Trees$Tree) value));
    }

    public ValDefPredicate(PluginContext context) {}
}
