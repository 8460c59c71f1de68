/*
 * Wraps a call to the owner's computeArgName with a fixed type and shared name and flag
 * references, as a no-argument Scala function whose apply returns the String.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

/** Thunk for a lazy initializer. */
public final class LazyArgNameThunk extends AbstractFunction0 implements Serializable {
   private final com.dorrano.TypeResolver owner;
   private final Types.Type tpe;
   private final ObjectRef nameRef;
   private final VolatileByteRef bitsRef;

   public final String evaluate () {
      // The same ObjectRef and VolatileByteRef go into every call, so whatever the owner stores in
      // them is seen by later calls; the thunk itself keeps no result.
      return this.owner.computeArgName(this.tpe, this.nameRef, this.bitsRef);
   }

   @Override
   public final Object apply () {
      return this.evaluate();
   }

   public LazyArgNameThunk (final com.dorrano.TypeResolver owner, final Types.Type tpe, final ObjectRef nameRef, final VolatileByteRef bitsRef) {
      // Only the owner is checked; the other arguments may be null.
      if (owner == null) {
         throw new NullPointerException();
      } else {
         this.owner = owner;
         this.tpe = tpe;
         this.nameRef = nameRef;
         this.bitsRef = bitsRef;
      }
   }
}
