/*
 * Function1 applied to (formal, argument-or-view) type pairs that hands each pair to the outer
 * inferencer's checkBounds for the chosen alternative bestAlt. The expected type, positions,
 * typer, callbacks and view flag are captured once at construction and passed unchanged with every
 * pair. apply runs the check for its side effects and returns Unit, so the object can run over a
 * collection of such pairs.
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

@SuppressWarnings("all")
public final class BoundsCheckFunction extends AbstractFunction1 implements Serializable {
   private final Inferencer outer;
   private final Candidate bestAlt;
   private final Types.Type pt;
   private final Position tree;
   private final Position pos;
   private final ApplyContext typer;
   private final Function0 reportAmbiguous;
   private final Function2 issue;
   private final boolean isView;
   /**
    * Shared mutable holder passed through to every checkBounds call, so all pairs checked by one
    * instance see the same reference.
    */
   private final AtomicReference alternativesStrings;

   // Checks the widened upper bounds of a (formal, argument) type pair.
   public final void checkBoundsPair(final Tuple2 pair) {
      if (pair != null) {
         Types.Type formal = (Types.Type)pair._1();
         Types.Type argOrView = (Types.Type)pair._2();
         // Both bounds passed are upper bounds after dealias and widening. The boolean argument is
         // true when the expected type pt does not conform to the formal's upper bound as is,
         // without that dealiasing and widening.
         this.outer.checkBounds(this.bestAlt, formal.bounds().hi().dealiasWiden(), argOrView.bounds().hi().dealiasWiden(), this.tree, this.pos, this.typer, !this.outer.conforms(this.typer.context(), this.pt, formal.bounds().hi()), this.reportAmbiguous, this.issue, this.isView, this.alternativesStrings);
      } else {
         // A null pair cannot be split into its two types, so it is reported as a MatchError, the
         // same failure a Scala pattern match gives.
         throw new MatchError(pair);
      }
   }

   @Override
   public final Object apply(final Object v1) {
      this.checkBoundsPair((Tuple2)v1);
      return BoxedUnit.UNIT;
   }

   public BoundsCheckFunction(final Inferencer outer, final Candidate bestAlt, final Types.Type pt, final Position tree, final Position pos, final ApplyContext typer, final Function0 reportAmbiguous, final Function2 issue, final boolean isView, final AtomicReference alternativesStrings) {
      // The outer inferencer is required because every checkBoundsPair call goes through it.
      if (outer == null) {
         throw new NullPointerException();
      }
      this.outer = outer;
      this.bestAlt = bestAlt;
      this.pt = pt;
      this.tree = tree;
      this.pos = pos;
      this.typer = typer;
      this.reportAmbiguous = reportAmbiguous;
      this.issue = issue;
      this.isView = isView;
      this.alternativesStrings = alternativesStrings;
   }
}
