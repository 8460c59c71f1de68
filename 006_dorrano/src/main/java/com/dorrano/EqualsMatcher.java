/*
 * Decides whether a node's left and right types each resolve an equals method against the stored
 * lhs and rhs types, packaged as a Scala function over TypeTreeNode that returns a boxed Boolean.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class EqualsMatcher extends AbstractFunction1 implements Serializable {
   private final SymbolTable owner;
   private final Types.Type lhs;
   private final Types.Type rhs;

   public final boolean isEqualsMatch (final TypeTreeNode node) {
      // The left side must always match. The right side matches directly, or, when AnyVal is among
      // rhs's base classes (baseTypeIndex gives -1 otherwise), through an equals found on
      // scala.Any. The || short-circuits, so the AnyVal test runs only after the direct right
      // match fails.
      if (this.owner.matchesMethodType(this.lhs, node.leftType(), "equals") && (this.owner.matchesMethodType(this.rhs, node.rightType(), "equals") || this.rhs.baseTypeIndex(this.owner.global().definitions().AnyValClass()) >= 0 && this.owner.matchesMethodTypeName(this.rhs, "scala.Any", "equals"))) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final Object apply(final Object v1) {
      return BoxesRunTime.boxToBoolean(this.isEqualsMatch((TypeTreeNode)v1));
   }

   public EqualsMatcher(final SymbolTable outer, final Types.Type lhs, final Types.Type rhs) {
      if (outer == null) {
         throw new NullPointerException();
      } else {
         this.owner = outer;
         this.lhs = lhs;
         this.rhs = rhs;
      }
   }
}
