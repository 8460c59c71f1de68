/*
 * Defers a String computation to the outer MatcherWordHandler's headNameA, handing it the
 * ObjectRef and VolatileByteRef given at construction; apply just runs compute.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class NameThunk extends AbstractFunction0<String> implements Serializable {
   private final MatcherWordHandler outer;
   /**
    * The same holder references go to outer on every call, so anything outer stores in them
    * persists between calls.
    */
   private final ObjectRef nameCache;
   private final VolatileByteRef bitmap;

   public final String compute() {
      return this.outer.headNameA(this.nameCache, this.bitmap);
   }

   @Override
   public final String apply() {
      return this.compute();
   }

   public NameThunk(MatcherWordHandler outer, ObjectRef nameCache, VolatileByteRef bitmap) {
      super();
      if(outer == null) {
         throw null;
      } else {
         this.outer = outer;
         this.nameCache = nameCache;
         this.bitmap = bitmap;
      }
   }
}
