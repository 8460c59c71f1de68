/*
 * Wraps the lookup of the left-hand type description as a zero-argument Scala function that can be
 * passed around and evaluated later. Both apply and typeNameLeft forward to the resolver's
 * cachedTypeName with the shared ObjectRef and flag byte, so every holder of the same refs sees
 * one computed string.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types.Type;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class LeftTypeNameThunk extends AbstractFunction0 implements Serializable {
   private final NameResolver resolver;
   private final Type typeOrig;
   private final ObjectRef leftTypeName;
   private final VolatileByteRef nameFlags;

   public final String typeNameLeft() {
      return this.resolver.cachedTypeName(this.typeOrig, this.leftTypeName, this.nameFlags);
   }

   @Override
   public final Object apply() {
      return this.typeNameLeft();
   }

   public LeftTypeNameThunk(NameResolver resolver, Type typeOrig, ObjectRef leftTypeName, VolatileByteRef nameFlags) {
      super();
      // A null resolver is rejected at construction because every call to typeNameLeft
      // dereferences it.
      if(resolver == null) {
         throw new NullPointerException();
      } else {
         this.resolver = resolver;
         this.typeOrig = typeOrig;
         this.leftTypeName = leftTypeName;
         this.nameFlags = nameFlags;
      }
   }
}
