/*
 * Acts as a one-argument Scala function over pairs of types. For each pair it takes both upper
 * bounds, dealiases and widens them, and hands them to TypeCheckContext.checkBoundsOf. Everything
 * else checkBoundsOf receives is captured at construction: the reporter, two positions, the config
 * state, fallback and error callbacks, a flag and a result holder. apply returns Unit, so any
 * effect comes from checkBoundsOf and the objects passed to it.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.reflect.internal.Types;
import scala.reflect.internal.util.Position;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class TypeBoundsChecker extends AbstractFunction1 implements Serializable {
   private final TypeCheckContext checker;
   private final ErrorReporter searchContext;
   private final Types.Type tpe;
   private final Position pos;
   private final Position pos1;
   private final ConfigState symbolContext;
   private final Function0 fallback;
   private final Function2 onError;
   private final boolean flag;
   /**
    * The same AtomicReference goes to checkBoundsOf for every pair this instance processes.
    */
   private final AtomicReference result;

   // Checks the widened upper bounds of one pair of type parameters
   public final void checkBounds(final Tuple2 tuple) {
      if (tuple == null) {
         // A null pair cannot be split into its two types, so it raises MatchError carrying the
         // null.
         throw new MatchError(tuple);
      } else {
         Types.Type lhsBound = (Types.Type)tuple._1();
         Types.Type rhsBound = (Types.Type)tuple._2();
         TypeCheckContext owner = this.checker;
         ErrorReporter reporter = this.searchContext;
         Types.TypeBounds bounds = lhsBound.bounds();
         Types.Type lhsHi = bounds.hi().dealiasWiden();
         bounds = rhsBound.bounds();
         Types.Type rhsHi = bounds.hi().dealiasWiden();
         Position firstPos = this.pos;
         Position secondPos = this.pos1;
         ConfigState state = this.symbolContext;
         // Tests the captured type against the left bound's raw upper bound, not the dealiased and
         // widened lhsHi, and passes the negated answer on.
         boolean noBoundsMatch = !owner.boundsMatch(this.symbolContext.config(), this.tpe, lhsBound.bounds().hi());
         Function0 fallbackFn = this.fallback;
         Function2 errorFn = this.onError;
         boolean flagValue = this.flag;
         AtomicReference resultRef = this.result;
         owner.checkBoundsOf(reporter, lhsHi, rhsHi, firstPos, secondPos, state, noBoundsMatch, fallbackFn, errorFn, flagValue, resultRef);
      }
   }

   @Override
   public final Object apply(final Object v1) {
      // The cast fails with ClassCastException for anything that is not a Tuple2; BoxedUnit.UNIT
      // is the Function1 return value.
      this.checkBounds((Tuple2)v1);
      return BoxedUnit.UNIT;
   }

   public TypeBoundsChecker(final TypeCheckContext checker, final ErrorReporter searchContext, final Types.Type tpe, final Position pos, final Position pos1, final ConfigState symbolContext, final Function0 fallback, final Function2 onError, final boolean flag, final AtomicReference result) {
      super();
      // Only checker is null-checked, and a null checker raises NullPointerException; the other
      // arguments are stored as given.
      if (checker == null) {
         throw null;
      } else {
         this.checker = checker;
         this.searchContext = searchContext;
         this.tpe = tpe;
         this.pos = pos;
         this.pos1 = pos1;
         this.symbolContext = symbolContext;
         this.fallback = fallback;
         this.onError = onError;
         this.flag = flag;
         this.result = result;
      }
   }
}
