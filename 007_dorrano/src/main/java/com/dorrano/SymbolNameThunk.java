/*
 * Gives the outer MatcherWordHandler's headNameA as a zero-argument String function, forwarding an
 * ObjectRef and VolatileByteRef supplied by the creator.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class SymbolNameThunk extends AbstractFunction0<String> implements Serializable {
   private final MatcherWordHandler outer;
   /**
    * Passed by reference each time compute runs, so values outer keeps in these holders survive
    * from one call to the next.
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

   public SymbolNameThunk(MatcherWordHandler outer, ObjectRef nameCache, VolatileByteRef bitmap) {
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
