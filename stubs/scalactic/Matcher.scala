// A small stand-in for org.scalatest.matchers.Matcher and MatchResult, written for this project's tests.
package org.scalatest.matchers

import scala.collection.{GenMap, GenTraversable}
import org.scalatest.exceptions.TestFailedException

/** Tests a left value and says whether it matches. */
trait Matcher[-T] { thisMatcher =>
  def apply(left: T): MatchResult

  def and[U <: T](rightMatcher: Matcher[U]): Matcher[U] = Matcher { (left: U) =>
    val first = thisMatcher(left)
    if (first.matches) rightMatcher(left) else first
  }

  def or[U <: T](rightMatcher: Matcher[U]): Matcher[U] = Matcher { (left: U) =>
    val first = thisMatcher(left)
    if (first.matches) first
    else {
      val second = rightMatcher(left)
      MatchResult(second.matches, first.failureMessage + ", and " + second.failureMessage, second.negatedFailureMessage)
    }
  }
}

object Matcher {
  def apply[T](fun: T => MatchResult): Matcher[T] = new Matcher[T] {
    def apply(left: T): MatchResult = fun(left)
  }
}

final case class MatchResult(matches: Boolean, failureMessage: String, negatedFailureMessage: String) {
  def negated: MatchResult = MatchResult(!matches, negatedFailureMessage, failureMessage)
}

object MatchResult {

  /** A result with the messages "expected left to verb right" and "expected left not to verb right". */
  def apply(matches: Boolean, left: Any, verb: String, right: Any): MatchResult =
    MatchResult(matches, s"expected ${show(left)} to $verb ${show(right)}", s"expected ${show(left)} not to $verb ${show(right)}")

  /** Throws TestFailedException when the result (negated unless shouldBeTrue) does not match. */
  def check(result: MatchResult, shouldBeTrue: Boolean = true): Unit = {
    val expected = if (shouldBeTrue) result else result.negated
    if (!expected.matches) throw new TestFailedException(expected.failureMessage)
  }

  /** Renders a value for a message, quoting strings and characters, also inside collections. */
  def show(value: Any): String = value match {
    case string: String => "\"" + string + "\""
    case char: Char => "'" + char + "'"
    case array: Array[_] => array.map(show).mkString("Array(", ", ", ")")
    case map: GenMap[_, _] => map.map { case (k, v) => show(k) + " -> " + show(v) }.mkString(map.stringPrefix + "(", ", ", ")")
    case elements: GenTraversable[_] => elements.map(show).mkString(elements.stringPrefix + "(", ", ", ")")
    case Some(element) => "Some(" + show(element) + ")"
    case other => String.valueOf(other)
  }
}
