/*
 * Defers the outer ApplyChecker2's treeName for one captured Tree, along with an ObjectRef and
 * VolatileByteRef, until apply is called.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Trees;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class TreeThunk extends AbstractFunction0<String> implements Serializable {
   private final ApplyChecker2 outer;
   private final Trees.Tree tree;
   private final ObjectRef nameCache;
   private final VolatileByteRef bitmap;

   public final String compute() {
      return this.outer.treeName(this.tree, this.nameCache, this.bitmap);
   }

   @Override
   public final String apply() {
      return this.compute();
   }

   public TreeThunk(ApplyChecker2 outer, Trees.Tree tree, ObjectRef nameCache, VolatileByteRef bitmap) {
      // Only outer is checked: a null outer raises a NullPointerException through throw null,
      // while tree and the holders may be anything.
      super();
      if(outer == null) {
         throw null;
      } else {
         this.outer = outer;
         this.tree = tree;
         this.nameCache = nameCache;
         this.bitmap = bitmap;
      }
   }
}
