/*
 * Packages a call to the outer MatcherWordHandler's typeNameC for one captured Type, plus a shared
 * ObjectRef and VolatileByteRef, as a zero-argument function yielding a String.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class OwnerTypeNameThunk extends AbstractFunction0<String> implements Serializable {
   private final MatcherWordHandler outer;
   private final Types.Type type;
   /**
    * Held by reference, not copied, so state that outer keeps in these holders is shared with
    * whoever else received the same objects.
    */
   private final ObjectRef nameCache;
   private final VolatileByteRef bitmap;

   public final String compute() {
      return this.outer.typeNameC(this.type, this.nameCache, this.bitmap);
   }

   @Override
   public final String apply() {
      return this.compute();
   }

   public OwnerTypeNameThunk(MatcherWordHandler outer, Types.Type type, ObjectRef nameCache, VolatileByteRef bitmap) {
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
