/*
 * Wraps a call to the owner's computeName with shared name and flag references, as a no-argument
 * Scala function whose apply returns the String.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

/** Thunk for a lazy initializer. */
public final class LazyNameThunk extends AbstractFunction0 implements Serializable {
   private final com.dorrano.NameResolver owner;
   private final ObjectRef nameRef;
   private final VolatileByteRef bitsRef;

   public final String evaluate () {
      // Each apply calls the owner again with the same ObjectRef and VolatileByteRef, so any value
      // the owner leaves in them carries over; nothing is held here.
      return this.owner.computeName(this.nameRef, this.bitsRef);
   }

   @Override
   public final Object apply () {
      return this.evaluate();
   }

   public LazyNameThunk (final com.dorrano.NameResolver owner, final ObjectRef nameRef, final VolatileByteRef bitsRef) {
      // A null owner fails at once.
      if (owner == null) {
         throw new NullPointerException();
      } else {
         this.owner = owner;
         this.nameRef = nameRef;
         this.bitsRef = bitsRef;
      }
   }
}
