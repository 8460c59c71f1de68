/*
 * Exposes the outer MatcherWordHandler's typeNameA for a captured Type as a zero-argument String
 * function, forwarding an ObjectRef and VolatileByteRef given at construction.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class TypeSymbolNameThunk extends AbstractFunction0<String> implements Serializable {
   private final MatcherWordHandler outer;
   private final Types.Type type;
   /**
    * The holders go to outer unchanged on each call, so anything outer stores there is seen by
    * later calls.
    */
   private final ObjectRef nameCache;
   private final VolatileByteRef bitmap;

   public final String compute() {
      return this.outer.typeNameA(this.type, this.nameCache, this.bitmap);
   }

   @Override
   public final String apply() {
      return this.compute();
   }

   public TypeSymbolNameThunk(MatcherWordHandler outer, Types.Type type, ObjectRef nameCache, VolatileByteRef bitmap) {
      super();
      if(outer == null) {
         throw null;
      } else {
         this.outer = outer;
         this.type = type;
         this.nameCache = nameCache;
         this.bitmap = bitmap;
      }
   }
}
