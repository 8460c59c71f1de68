/*
 * Function1 mapping a type to the string form of its deconst result; apply casts the argument to a
 * Type and returns the String as an Object.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;

@SuppressWarnings("all")
public final class DeconstTypeToString1 extends AbstractFunction1 implements Serializable {
   public final String typeString(final Types.Type tpe) {
      return tpe.deconst().toString();
   }

   @Override
   public final Object apply(final Object v1) {
      return this.typeString((Types.Type)v1);
   }

   public DeconstTypeToString1(final Inferencer outer) {
   }
}
