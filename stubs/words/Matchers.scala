// A small stand-in for org.scalatest.Matchers (the should side), written for this project's tests.
package org.scalatest

import scala.language.{higherKinds, implicitConversions}
import org.scalactic.{Equality, Tolerance, TripleEqualsSupport}
import org.scalactic.TripleEqualsSupport.{Spread, TripleEqualsInvocation}
import org.scalatest.enablers.Emptiness
import org.scalatest.matchers.{MatchResult, Matcher, MatcherFactory1}
import org.scalatest.words.{BeWord, ContainWord, EmptyWord, MatcherWords, NotWord, ResultOfContainWord, ResultOfNotWordForAny}

trait Matchers extends TripleEqualsSupport with Tolerance with MatcherWords {

  class AnyShouldWrapper[T](val leftSide: T) {
    def shouldEqual(right: Any)(implicit equality: Equality[T]): Unit =
      MatchResult.check(MatchResult(equality.areEqual(leftSide, right), leftSide, "equal", right))

    def shouldBe(right: Any): Unit =
      MatchResult.check(MatchResult(Equality.default[T].areEqual(leftSide, right), leftSide, "be", right))

    def shouldBe(spread: Spread[T]): Unit =
      MatchResult.check(MatchResult(spread.isWithin(leftSide), leftSide, "be", spread))

    def shouldBe(emptyWord: EmptyWord)(implicit emptiness: Emptiness[T]): Unit =
      MatchResult.check(MatchResult(emptiness.isEmpty(leftSide), leftSide, "be", emptyWord))

    def should(rightMatcher: Matcher[T]): Unit = MatchResult.check(rightMatcher(leftSide))

    def should[TC1[_]](rightMatcherFactory: MatcherFactory1[T, TC1])(implicit typeClass1: TC1[T]): Unit =
      MatchResult.check(rightMatcherFactory.matcher[T].apply(leftSide))

    def should(comparison: TripleEqualsInvocation[_])(implicit equality: Equality[T]): Unit =
      MatchResult.check(MatchResult(equality.areEqual(leftSide, comparison.right), leftSide, "equal", comparison.right),
        comparison.expectingEqual)

    def should(beWord: BeWord): ResultOfBeWordForAny[T] = new ResultOfBeWordForAny(leftSide, true)

    def should(notWord: NotWord): ResultOfNotWordForAny[T] = new ResultOfNotWordForAny(leftSide, false)

    def should(containWord: ContainWord): ResultOfContainWord[T] = new ResultOfContainWord(leftSide, true)
  }

  /**
   * ScalaTest's StringShouldWrapper adds string-only words such as should include and should
   * fullyMatch. This stub adds none, so a String gets only the AnyShouldWrapper methods.
   */
  class StringShouldWrapper(leftSideString: String) extends AnyShouldWrapper[String](leftSideString)

  /** The result of `left should be`; nothing here compares, so `(left should be) !== x` checks nothing. */
  final class ResultOfBeWordForAny[T](val left: T, val shouldBeTrue: Boolean) {
    override def toString: String = s"ResultOfBeWordForAny(${MatchResult.show(left)}, $shouldBeTrue)"
  }

  implicit def convertToAnyShouldWrapper[T](o: T): AnyShouldWrapper[T] = new AnyShouldWrapper(o)

  implicit def convertToStringShouldWrapper(o: String): StringShouldWrapper = new StringShouldWrapper(o)
}

object Matchers extends Matchers
