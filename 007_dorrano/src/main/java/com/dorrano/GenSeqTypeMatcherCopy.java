/*
 * Checks whether a type's symbol full name equals one of two fixed class names, chosen by asking
 * the context whether the captured base type and type arguments form a GenSeq type. The answer is
 * boxed for use as a Scala predicate, and the context is asked again on each call.
 */
package com.dorrano;

import scala.Serializable;
import scala.collection.immutable.List;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GenSeqTypeMatcherCopy extends AbstractFunction1 implements Serializable {
   private final MatcherContext context;
   private final Types.Type baseType;
   private final List typeArgs;

   public final boolean matchesGenSeqOrEvery(final Types.Type tpe) {
      String fullName = tpe.typeSymbol().fullNameString();
      // If isGenSeqType holds, only a symbol named scala.collection.GenTraversable matches;
      // otherwise only org.scalactic.Every matches. The expected name is one of these two literals
      // and never null, so a null full name always gives false.
      String expected = this.context.isGenSeqType(this.baseType, this.typeArgs) ? "scala.collection.GenTraversable" : "org.scalactic.Every";
      if (fullName == null) {
         if (expected == null) {
            return true;
         }
      } else if (fullName.equals(expected)) {
         return true;
      }

      return false;
   }

   @Override
   public final Object apply(final Object v1) {
      return BoxesRunTime.boxToBoolean(this.matchesGenSeqOrEvery((Types.Type)v1));
   }

   public GenSeqTypeMatcherCopy(final MatcherContext context, final Types.Type baseType, final List typeArgs) {
      super();
      // Only context is null-checked; baseType and typeArgs are stored as given.
      if (context == null) {
         throw null;
      } else {
         this.context = context;
         this.baseType = baseType;
         this.typeArgs = typeArgs;
      }
   }
}
