/*
 * Predicate over compiler types that compares a symbol's full name with one of two fixed names.
 * The name is chosen by asking the owner whether the type and type arguments captured at
 * construction are GenTraversable.
 */
package com.dorrano;

import java.util.Objects;

import scala.Serializable;
import scala.collection.immutable.List;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class EveryOrGenTraversableFilter extends AbstractFunction1 implements Serializable
{
   /**
    * The choice ignores arg and is made again on each call. If isGenTraversable is true, only a
    * symbol named "scala.collection.GenTraversable" passes; otherwise only "org.scalactic.Every"
    * does.
    */
   public final boolean matches(Types$Type arg)
   {
      return Objects.equals(arg.typeSymbol().fullNameString(),
            owner.isGenTraversable(type, typeArgs) ? "scala.collection.GenTraversable"
                  : "org.scalactic.Every");
   }
   
   @Override
   public final Object apply(Object arg)
   {
      return BoxesRunTime.boxToBoolean(matches((Types$Type) arg));
   }

   public EveryOrGenTraversableFilter(CheckerOps owner, Types$Type type, List<Types$Type> typeArgs)
   {
      if (owner == null)
      {
         throw new NullPointerException();
      }
      else
      {
         this.owner = owner;
         this.type = type;
         this.typeArgs = typeArgs;
      }
   }
   
   private final CheckerOps owner;
   private final Types$Type type;
   private final List<Types$Type> typeArgs;   
}
