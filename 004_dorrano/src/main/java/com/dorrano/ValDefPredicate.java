/*
 * Predicate that returns true only for compiler ValDef trees; other trees and null give false, and
 * non-tree arguments throw ClassCastException.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Trees$ValDef;
import scala.runtime.AbstractFunction1;

@SuppressWarnings("serial")
public final class ValDefPredicate extends AbstractFunction1 implements Serializable {

  @Override
  public final Object apply(Object x0) {
    Trees$Tree t = (Trees$Tree) x0;
    if (t instanceof Trees$ValDef) {
      return true;
    }
    return false;
  }
}
