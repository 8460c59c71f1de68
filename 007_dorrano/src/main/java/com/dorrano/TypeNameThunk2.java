/*
 * Packages the outer MatcherWordHandler's typeNameB for a Type fixed at construction, plus an
 * ObjectRef and VolatileByteRef, as a zero-argument String function.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class TypeNameThunk2 extends AbstractFunction0<String> implements Serializable {
   private final MatcherWordHandler outer;
   private final Types.Type type;
   /**
    * Shared by reference with outer, so state kept in these holders is visible to every later call
    * and to any other holder of them.
    */
   private final ObjectRef nameCache;
   private final VolatileByteRef bitmap;

   public final String compute() {
      return this.outer.typeNameB(this.type, this.nameCache, this.bitmap);
   }

   @Override
   public final String apply() {
      return this.compute();
   }

   public TypeNameThunk2(MatcherWordHandler outer, Types.Type type, ObjectRef nameCache, VolatileByteRef bitmap) {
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
