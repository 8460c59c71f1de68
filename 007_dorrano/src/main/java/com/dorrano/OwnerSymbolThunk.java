/*
 * Wraps a call to the outer ApplyChecker2's ownerSymbolName for the Type fixed at construction,
 * with an ObjectRef and VolatileByteRef, as a zero-argument String function.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class OwnerSymbolThunk extends AbstractFunction0<String> implements Serializable {
   private final ApplyChecker2 outer;
   private final Types.Type type;
   private final ObjectRef nameCache;
   private final VolatileByteRef bitmap;

   public final String compute() {
      return this.outer.ownerSymbolName(this.type, this.nameCache, this.bitmap);
   }

   @Override
   public final String apply() {
      return this.compute();
   }

   /**
    * A null outer makes throw null raise a NullPointerException before any field is assigned; type
    * and the holders are stored without any check.
    */
   public OwnerSymbolThunk(ApplyChecker2 outer, Types.Type type, ObjectRef nameCache, VolatileByteRef bitmap) {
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
