// A small stand-in for the org.scalatest.matchers.dsl types (MatcherWords, BeWord, NotWord, ContainWord,
// EmptyWord, StartWithWord, ResultOfNotWordForAny, ResultOfContainWord), written for this project's tests.
package org.scalatest.matchers.dsl

import scala.collection.GenTraversable
import org.scalactic.Equality
import org.scalactic.TripleEqualsSupport.TripleEqualsInvocation
import org.scalatest.enablers.{Aggregating, Containing, KeyMapping, Sequencing, ValueMapping}
import org.scalatest.matchers.{MatchResult, Matcher}

/** The words of the should side. */
trait MatcherWords {
  val be: BeWord = new BeWord
  val not: NotWord = new NotWord
  val contain: ContainWord = new ContainWord
  val empty: EmptyWord = new EmptyWord
  val startWith: StartWithWord = new StartWithWord

  def equal(right: Any): MatcherFactory1[Any, Equality] =
    new MatcherFactory1[Any, Equality] {
      def matcher[T <: Any : Equality]: Matcher[T] =
        Matcher { (left: T) => MatchResult(implicitly[Equality[T]].areEqual(left, right), left, "equal", right) }
    }
}

final class BeWord {
  def apply(right: Any): Matcher[Any] =
    Matcher { (left: Any) => MatchResult(Equality.default[Any].areEqual(left, right), left, "be", right) }

  def ===(right: Any)(implicit equality: Equality[Any]): Matcher[Any] =
    Matcher { (left: Any) => MatchResult(equality.areEqual(left, right), left, "be ===", right) }

  override def toString: String = "be"
}

final class NotWord {
  override def toString: String = "not"
}

final class ContainWord {
  def apply(expectedElement: Any): MatcherFactory1[Any, Containing] =
    new MatcherFactory1[Any, Containing] {
      def matcher[T <: Any : Containing]: Matcher[T] = Matcher { (left: T) =>
        MatchResult(implicitly[Containing[T]].contains(left, expectedElement), left, "contain", expectedElement)
      }
    }

  override def toString: String = "contain"
}

final class EmptyWord {
  override def toString: String = "empty"
}

final class StartWithWord {
  def apply(right: String): Matcher[String] =
    Matcher { (left: String) => MatchResult(left.startsWith(right), left, "start with", right) }

  override def toString: String = "startWith"
}

/** The result of `left should not`; its words check the negated expectation. */
final class ResultOfNotWordForAny[T](val left: T, val shouldBeTrue: Boolean) {
  def equal(right: Any)(implicit equality: Equality[T]): Unit =
    MatchResult.check(MatchResult(equality.areEqual(left, right), left, "equal", right), shouldBeTrue)

  def be(right: Any): Unit =
    MatchResult.check(MatchResult(Equality.default[T].areEqual(left, right), left, "be", right), shouldBeTrue)

  def be(comparison: TripleEqualsInvocation[_]): Unit = {
    val equal = Equality.default[T].areEqual(left, comparison.right)
    MatchResult.check(MatchResult(equal == comparison.expectingEqual, left, "be", comparison), shouldBeTrue)
  }

  def contain(expectedElement: Any)(implicit containing: Containing[T]): Unit =
    MatchResult.check(MatchResult(containing.contains(left, expectedElement), left, "contain", expectedElement), shouldBeTrue)
}

/** The result of `left should contain`; L is the left collection type. */
final class ResultOfContainWord[L](val left: L, val shouldBeTrue: Boolean) {
  def oneOf(firstEle: Any, secondEle: Any, remainingEles: Any*)(implicit containing: Containing[L]): Unit = {
    // ScalaTest throws NotAllowedException when oneOf, noneOf, allOf, only or inOrder is given
    // repeated elements. This stub has no such check, so for List(1), contain oneOf (1, 1) counts
    // two hits and fails as a plain mismatch.
    val elements = firstEle :: secondEle :: remainingEles.toList
    MatchResult.check(MatchResult(containing.containsOneOf(left, elements), left, "contain one of", elements), shouldBeTrue)
  }

  def noneOf(firstEle: Any, secondEle: Any, remainingEles: Any*)(implicit containing: Containing[L]): Unit = {
    val elements = firstEle :: secondEle :: remainingEles.toList
    MatchResult.check(MatchResult(containing.containsNoneOf(left, elements), left, "contain none of", elements), shouldBeTrue)
  }

  def allOf(firstEle: Any, secondEle: Any, remainingEles: Any*)(implicit aggregating: Aggregating[L]): Unit = {
    val elements = firstEle :: secondEle :: remainingEles.toList
    MatchResult.check(MatchResult(aggregating.containsAllOf(left, elements), left, "contain all of", elements), shouldBeTrue)
  }

  /**
   * ScalaTest rejects an empty only() with NotAllowedException. Here, with no elements, both tests
   * in containsOnly pass only for an empty left, so contain only () checks emptiness.
   */
  def only(elements: Any*)(implicit aggregating: Aggregating[L]): Unit =
    MatchResult.check(MatchResult(aggregating.containsOnly(left, elements), left, "contain only", elements.toList), shouldBeTrue)

  def inOrder(firstEle: Any, secondEle: Any, remainingEles: Any*)(implicit sequencing: Sequencing[L]): Unit = {
    val elements = firstEle :: secondEle :: remainingEles.toList
    MatchResult.check(MatchResult(sequencing.containsInOrder(left, elements), left, "contain in order", elements), shouldBeTrue)
  }

  def theSameElementsAs(right: GenTraversable[Any])(implicit aggregating: Aggregating[L]): Unit =
    MatchResult.check(MatchResult(aggregating.containsTheSameElementsAs(left, right), left, "contain the same elements as", right), shouldBeTrue)

  def atLeastOneElementOf(elements: GenTraversable[Any])(implicit aggregating: Aggregating[L]): Unit =
    MatchResult.check(MatchResult(aggregating.containsAtLeastOneOf(left, elements), left, "contain at least one element of", elements), shouldBeTrue)

  def key(expectedKey: Any)(implicit keyMapping: KeyMapping[L]): Unit =
    MatchResult.check(MatchResult(keyMapping.containsKey(left, expectedKey), left, "contain key", expectedKey), shouldBeTrue)

  def value(expectedValue: Any)(implicit valueMapping: ValueMapping[L]): Unit =
    MatchResult.check(MatchResult(valueMapping.containsValue(left, expectedValue), left, "contain value", expectedValue), shouldBeTrue)
}
