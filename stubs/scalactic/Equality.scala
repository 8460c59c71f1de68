// A small stand-in for org.scalactic.Equality, written for this project's tests.
package org.scalactic

/** Decides whether a left value of type A equals any right value. */
trait Equality[A] {
  def areEqual(left: A, right: Any): Boolean
}

object Equality {

  /** The default: plain == (arrays are compared by their contents). */
  implicit def default[A]: Equality[A] = new DefaultEquality[A]

  private final class DefaultEquality[A] extends Equality[A] {
    def areEqual(left: A, right: Any): Boolean = (left, right) match {
      case (l: Array[_], r: Array[_]) => l.deep == r.deep
      case (l: Array[_], r) => l.deep == r
      case (l, r: Array[_]) => l == r.deep
      case (l, r) => l == r
    }
  }
}
