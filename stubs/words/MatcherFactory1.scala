// A small stand-in for org.scalatest.matchers.MatcherFactory1, written for this project's tests.
package org.scalatest.matchers

import scala.language.higherKinds

/** Makes a Matcher[T] for any T <: SC that has a TC1[T] (for example Equality or Containing). */
abstract class MatcherFactory1[-SC, TC1[_]] { thisFactory =>
  def matcher[T <: SC : TC1]: Matcher[T]

  def and[U <: SC](rightFactory: MatcherFactory1[U, TC1]): MatcherFactory1[U, TC1] =
    new MatcherFactory1[U, TC1] {
      def matcher[T <: U : TC1]: Matcher[T] = thisFactory.matcher[T] and rightFactory.matcher[T]
    }

  def or[U <: SC](rightFactory: MatcherFactory1[U, TC1]): MatcherFactory1[U, TC1] =
    new MatcherFactory1[U, TC1] {
      def matcher[T <: U : TC1]: Matcher[T] = thisFactory.matcher[T] or rightFactory.matcher[T]
    }
}
