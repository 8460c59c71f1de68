/*
 * Maps a tree to a pair of a fixed prefix label and that tree, the (String, Tree) shape that
 * TreeNameEmitter.emit takes apart.
 */
package com.dorrano;

import scala.Serializable;
import scala.Tuple2;
import scala.reflect.internal.Trees$Tree;
import scala.runtime.AbstractFunction1;

public final class PrefixToTuple extends AbstractFunction1 implements Serializable {
  private final String text;
  
  public final Tuple2 toPair (final Trees$Tree result) {
    return new Tuple2(text,result);
  }
  
  /**
   * A non-tree argument fails the cast with ClassCastException, while a null argument gives a pair
   * whose tree is null.
   */
  @Override
  public final Object apply (final Object v1) {
    { final Trees$Tree input =  (Trees$Tree) v1;
      return toPair(input);
    }
  }
  
  public PrefixToTuple (ScalaTypeNamer outer, String text) {
    super();
    this.text = text;
  }
}
