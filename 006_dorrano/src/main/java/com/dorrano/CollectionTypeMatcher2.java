/*
 * Predicate that tests whether a type's symbol has one of two fixed full names, chosen by whether
 * the outer table classifies the captured tpe with its parents as traversable. The boolean is
 * boxed by apply to satisfy the Function1 interface.
 */
package com.dorrano;

import scala.Serializable;
import scala.collection.immutable.List;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

@SuppressWarnings("all")
public final class CollectionTypeMatcher2 extends AbstractFunction1 implements Serializable {
   private final SymbolTable outer;
   private final Types.Type tpe;
   private final List parents;

   public final boolean hasFullName(final Types.Type t) {
      String fullName = t.typeSymbol().fullNameString();
      // GenTraversable for traversable types, Every otherwise
      String typeName = this.outer.isTraversableType(this.tpe, this.parents) ? "scala.collection.GenTraversable" : "org.scalactic.Every";
      // The name choice is recomputed on each call. Both candidates are non-null literals, so a
      // type whose full name is null never matches, and otherwise equals decides.
      if (fullName == null) {
         if (typeName == null) {
            return true;
         }
      } else if (fullName.equals(typeName)) {
         return true;
      }

      return false;
   }

   @Override
   public final Object apply(final Object v1) {
      return BoxesRunTime.boxToBoolean(this.hasFullName((Types.Type)v1));
   }

   public CollectionTypeMatcher2(final SymbolTable outer, final Types.Type tpe, final List parents) {
      // The outer table must be present because hasFullName consults it on every call.
      if (outer == null) {
         throw new NullPointerException();
      }
      this.outer = outer;
      this.tpe = tpe;
      this.parents = parents;
   }
}
