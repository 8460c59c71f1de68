// A small stand-in for org.scalatest.MustMatchers (the must side), written for this project's tests.
package org.scalatest

import scala.language.{higherKinds, implicitConversions}
import org.scalactic.{Equality, Tolerance, TripleEqualsSupport}
import org.scalactic.TripleEqualsSupport.{Spread, TripleEqualsInvocation}
import org.scalatest.enablers.Emptiness
import org.scalatest.matchers.{MatchResult, Matcher, MatcherFactory1}
import org.scalatest.words.{BeWord, ContainWord, EmptyWord, MatcherWords, NotWord, ResultOfContainWord, ResultOfNotWordForAny}

trait MustMatchers extends TripleEqualsSupport with Tolerance with MatcherWords {

  class AnyMustWrapper[T](val leftSide: T) {
    def mustEqual(right: Any)(implicit equality: Equality[T]): Unit =
      MatchResult.check(MatchResult(equality.areEqual(leftSide, right), leftSide, "equal", right))

    def mustBe(right: Any): Unit =
      MatchResult.check(MatchResult(Equality.default[T].areEqual(leftSide, right), leftSide, "be", right))

    def mustBe(spread: Spread[T]): Unit =
      MatchResult.check(MatchResult(spread.isWithin(leftSide), leftSide, "be", spread))

    def mustBe(emptyWord: EmptyWord)(implicit emptiness: Emptiness[T]): Unit =
      MatchResult.check(MatchResult(emptiness.isEmpty(leftSide), leftSide, "be", emptyWord))

    def must(rightMatcher: Matcher[T]): Unit = MatchResult.check(rightMatcher(leftSide))

    def must[TC1[_]](rightMatcherFactory: MatcherFactory1[T, TC1])(implicit typeClass1: TC1[T]): Unit =
      MatchResult.check(rightMatcherFactory.matcher[T].apply(leftSide))

    def must(comparison: TripleEqualsInvocation[_])(implicit equality: Equality[T]): Unit =
      MatchResult.check(MatchResult(equality.areEqual(leftSide, comparison.right), leftSide, "equal", comparison.right),
        comparison.expectingEqual)

    def must(beWord: BeWord): ResultOfBeWordForAny[T] = new ResultOfBeWordForAny(leftSide, true)

    def must(notWord: NotWord): ResultOfNotWordForAny[T] = new ResultOfNotWordForAny(leftSide, false)

    def must(containWord: ContainWord): ResultOfContainWord[T] = new ResultOfContainWord(leftSide, true)
  }

  class StringMustWrapper(leftSideString: String) extends AnyMustWrapper[String](leftSideString)

  /** The result of `left must be`; nothing here compares, so `(left must be) !== x` checks nothing. */
  final class ResultOfBeWordForAny[T](val left: T, val shouldBeTrue: Boolean) {
    override def toString: String = s"ResultOfBeWordForAny(${MatchResult.show(left)}, $shouldBeTrue)"
  }

  implicit def convertToAnyMustWrapper[T](o: T): AnyMustWrapper[T] = new AnyMustWrapper(o)

  implicit def convertToStringMustWrapper(o: String): StringMustWrapper = new StringMustWrapper(o)
}

object MustMatchers extends MustMatchers
