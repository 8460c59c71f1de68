/*
 * Function1 predicate that reports whether a compiler tree node is an Apply node, boxing the
 * answer so it can be used as a Scala collection filter.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ApplyFilter extends AbstractFunction1 implements Serializable {

  public final boolean isApply(Trees$Tree t) {
    return t instanceof Trees$Apply;
  }

  @Override
  public final Object apply(Object v1) {
    // The cast throws ClassCastException if the argument is not a tree.
    return BoxesRunTime.boxToBoolean(isApply((Trees$Tree)v1));
  }

  public ApplyFilter(PluginContext context) {
    super();
  }

}
