/*
 * Wraps the lookup of the right-hand type description as a zero-argument Scala function that can
 * be passed around and evaluated later. Both apply and typeNameRight forward to the resolver's
 * cachedTypeNameAlt with the shared ObjectRef and flag byte, so every holder of the same refs sees
 * one computed string.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types.Type;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class RightTypeNameThunk extends AbstractFunction0 implements Serializable {
   private final NameResolver resolver;
   private final Type typeOrig;
   private final ObjectRef rightTypeName;
   private final VolatileByteRef nameFlags;

   public final String typeNameRight() {
      return this.resolver.cachedTypeNameAlt(this.typeOrig, this.rightTypeName, this.nameFlags);
   }

   @Override
   public final Object apply() {
      return this.typeNameRight();
   }

   public RightTypeNameThunk(NameResolver resolver, Type typeOrig, ObjectRef rightTypeName, VolatileByteRef nameFlags) {
      super();
      // A null resolver is rejected at construction because every call to typeNameRight
      // dereferences it.
      if(resolver == null) {
         throw new NullPointerException();
      } else {
         this.resolver = resolver;
         this.typeOrig = typeOrig;
         this.rightTypeName = rightTypeName;
         this.nameFlags = nameFlags;
      }
   }
}
