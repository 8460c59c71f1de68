/*
 * Decides, for one ExternalTypeGroup, whether both the type and otherType fixed at construction
 * define an "equals" member, asking the outer MatcherContext for each check. apply exposes the
 * test as a Function1 returning a boxed Boolean, so it can be used as a Scala predicate.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class EqualsMemberMatcher extends AbstractFunction1<ExternalTypeGroup, Object> implements Serializable {
   private final MatcherContext outer;
   private final Types.Type type;
   private final Types.Type otherType;

   public final boolean isEqualsMember(ExternalTypeGroup tuple) {
      boolean matches;
      // otherType is only examined when this first check passes, so a group whose first name fails
      // gives false without any lookup on otherType.
      if(this.outer.definesMember(this.type, tuple.firstTypeName(), "equals")) {
         if(this.outer.definesMember(this.otherType, tuple.secondTypeName(), "equals")) {
            matches = true;
         } else if(this.otherType.baseTypeIndex(this.outer.global().definitions().AnyValClass()) >= 0 && this.outer.definesMember(this.otherType, "scala.Any", "equals")) {
            // value types may also match through scala.Any
            matches = true;
         } else {
            matches = false;
         }
      } else {
         matches = false;
      }

      return matches;
   }

   @Override
   public final Object apply(ExternalTypeGroup tuple) {
      return BoxesRunTime.boxToBoolean(this.isEqualsMember(tuple));
   }

   public EqualsMemberMatcher(MatcherContext outer, Types.Type type, Types.Type otherType) {
      super();
      if(outer == null) {
         // Throwing null raises a NullPointerException, so a missing outer fails here before any
         // field is set.
         throw null;
      } else {
         this.outer = outer;
         this.type = type;
         this.otherType = otherType;
      }
   }
}
