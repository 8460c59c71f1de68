/*
 * Wraps a call to the owner's computeTreeName with a fixed syntax tree, rather than a type, and
 * shared name and flag references, as a no-argument Scala function returning the String.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Trees;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

/** Thunk for a lazy initializer. */
public final class LazyTreeNameThunk extends AbstractFunction0 implements Serializable {
   private final com.dorrano.TypeResolver owner;
   private final Trees.Tree tree;
   private final ObjectRef nameRef;
   private final VolatileByteRef bitsRef;

   public final String evaluate () {
      // The same ObjectRef and VolatileByteRef go into every call, so whatever the owner stores in
      // them is seen by later calls; the thunk keeps no result of its own.
      return this.owner.computeTreeName(this.tree, this.nameRef, this.bitsRef);
   }

   @Override
   public final Object apply () {
      return this.evaluate();
   }

   public LazyTreeNameThunk (final com.dorrano.TypeResolver owner, final Trees.Tree tree, final ObjectRef nameRef, final VolatileByteRef bitsRef) {
      // Only the owner is checked for null.
      if (owner == null) {
         throw new NullPointerException();
      } else {
         this.owner = owner;
         this.tree = tree;
         this.nameRef = nameRef;
         this.bitsRef = bitsRef;
      }
   }
}
