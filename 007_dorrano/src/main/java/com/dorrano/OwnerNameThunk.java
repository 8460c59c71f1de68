/*
 * Runs the outer MatcherWordHandler's headNameB on demand, passing along an ObjectRef and a
 * VolatileByteRef captured at construction, as a zero-argument String function.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class OwnerNameThunk extends AbstractFunction0<String> implements Serializable {
   private final MatcherWordHandler outer;
   /**
    * These holders are shared by reference with outer, so every call of compute sees and can
    * change the same cell and bitmap.
    */
   private final ObjectRef nameCache;
   private final VolatileByteRef bitmap;

   public final String compute() {
      return this.outer.headNameB(this.nameCache, this.bitmap);
   }

   @Override
   public final String apply() {
      return this.compute();
   }

   public OwnerNameThunk(MatcherWordHandler outer, ObjectRef nameCache, VolatileByteRef bitmap) {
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
