// A small stand-in for org.scalactic.TripleEqualsSupport, TripleEquals and Tolerance, written for this
// project's tests.
package org.scalactic

import scala.language.implicitConversions
import org.scalactic.TripleEqualsSupport.{Equalizer, Spread, TripleEqualsInvocation}

/** The bare `=== x` and `!== x` forms, used after matcher words such as `should` and `be`. */
trait TripleEqualsSupport {
  def ===[T](right: T): TripleEqualsInvocation[T] = TripleEqualsInvocation(right, expectingEqual = true)
  def !==[T](right: T): TripleEqualsInvocation[T] = TripleEqualsInvocation(right, expectingEqual = false)
}

object TripleEqualsSupport {

  /** Wraps a left value; `===` and `!==` compare it with a right value through an Equality[L]. */
  class Equalizer[L](val leftSide: L) {
    def ===(rightSide: Any)(implicit equality: Equality[L]): Boolean = equality.areEqual(leftSide, rightSide)
    def !==(rightSide: Any)(implicit equality: Equality[L]): Boolean = !equality.areEqual(leftSide, rightSide)
    def ===(spread: Spread[L]): Boolean = spread.isWithin(leftSide)
    def !==(spread: Spread[L]): Boolean = !spread.isWithin(leftSide)
    def ===(literalNull: Null): Boolean = leftSide == null
    def !==(literalNull: Null): Boolean = leftSide != null
  }

  /** A numeric range `pivot +- tolerance`. */
  final case class Spread[T](pivot: T, tolerance: T)(implicit numeric: Numeric[T]) {
    require(numeric.gteq(tolerance, numeric.zero), s"tolerance $tolerance is negative")
    def isWithin(n: T): Boolean =
      numeric.gteq(n, numeric.minus(pivot, tolerance)) && numeric.lteq(n, numeric.plus(pivot, tolerance))
    override def toString: String = s"$pivot +- $tolerance"
  }

  /** The result of a bare `=== right` (expectingEqual) or `!== right`. */
  final case class TripleEqualsInvocation[T](right: T, expectingEqual: Boolean) {
    override def toString: String = (if (expectingEqual) "=== " else "!== ") + right
  }
}

/** Brings `===` and `!==` to every value through an implicit conversion to Equalizer. */
trait TripleEquals extends TripleEqualsSupport {
  implicit def convertToEqualizer[T](left: T): Equalizer[T] = new Equalizer(left)
}

object TripleEquals extends TripleEquals

/** Brings `pivot +- tolerance` to numeric values. */
trait Tolerance {
  implicit final class PlusOrMinusWrapper[T](pivot: T)(implicit numeric: Numeric[T]) {
    def +-(tolerance: T): Spread[T] = Spread(pivot, tolerance)
  }
}

object Tolerance extends Tolerance
