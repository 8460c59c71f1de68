/*
 * Turns the outer MatcherWordHandler's headNameC into a zero-argument String function, forwarding
 * the ObjectRef and VolatileByteRef given at construction.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class ShortNameThunk extends AbstractFunction0<String> implements Serializable {
   private final MatcherWordHandler outer;
   /**
    * The same two holder objects are handed over on every call, so anything outer writes into them
    * carries over to the next call.
    */
   private final ObjectRef nameCache;
   private final VolatileByteRef bitmap;

   public final String compute() {
      return this.outer.headNameC(this.nameCache, this.bitmap);
   }

   @Override
   public final String apply() {
      return this.compute();
   }

   public ShortNameThunk(MatcherWordHandler outer, ObjectRef nameCache, VolatileByteRef bitmap) {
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
