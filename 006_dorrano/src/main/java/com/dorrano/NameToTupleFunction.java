/*
 * Maps a tree to a pair of the captured name's decoded text and that tree, the (String, Tree)
 * shape that TreeNameEmitter.emit expects.
 */
package com.dorrano;

import scala.Serializable;
import scala.Tuple2;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Tree;
import scala.runtime.AbstractFunction1;

public final class NameToTupleFunction extends AbstractFunction1 implements Serializable {
  private final Names$Name name;
  
  public final Tuple2 toPair (final Trees$Tree result) {
    // The name is decoded on each call, so the pair holds the readable form and a null name fails
    // here with NullPointerException.
    return new Tuple2(name.decoded(),result);
  }
  
  @Override
  public final Object apply (final Object v1) {
    { final Trees$Tree input =  (Trees$Tree) v1;
      return toPair(input);
    }
  }
  
  public NameToTupleFunction (ScalaTypeNamer outer, Names$Name name) {
    super();
    this.name = name;
  }
}
