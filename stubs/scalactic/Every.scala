// A small stand-in for org.scalactic.Every, written for this project's tests.
package org.scalactic

/** A non-empty sequence of elements. */
final class Every[+T] private (val toVector: Vector[T]) {
  def head: T = toVector.head
  def length: Int = toVector.length
  override def equals(other: Any): Boolean = other match {
    case that: Every[_] => toVector == that.toVector
    case _ => false
  }
  override def hashCode: Int = toVector.hashCode
  override def toString: String = toVector.mkString("Every(", ", ", ")")
}

object Every {
  def apply[T](firstElement: T, otherElements: T*): Every[T] = new Every(firstElement +: otherElements.toVector)
}
