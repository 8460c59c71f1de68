/*
 * Turns one rule line into a Rule object, dispatching on the leading keyword to a parser for
 * cooperative, prevent or scalactic rules. Each parser splits the trimmed line on single spaces,
 * drops empty pieces and matches the token list against fixed shapes; names must fit a
 * qualified-identifier regex. Failures are signalled by throwing UnsupportedOperationException
 * carrying a message key, which parseRule catches, formats with the rule text through
 * MessageBundle, passes to the error handler and replaces by an InvalidRule. The error handler and
 * the regex are fixed at construction.
 */
package com.dorrano;

import java.io.Serializable;

import scala.Function1;
import scala.Predef$;
import scala.Some;
import scala.collection.LinearSeqOptimized;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.StringOps;
import scala.collection.mutable.ArrayOps$ofRef;

public class RuleParser2 implements RuleParser {
  /**
   * Receives each formatted error text; parseRule calls it once per rejected rule before returning
   * an InvalidRule.
   */
  private final Function1 errorHandler;

  public Function1 getErrorHandler() {
    return errorHandler;
  }

  @Override
  public Rule parseRule(final String rule) {
    // Dispatch is on the untrimmed text and the keyword's trailing space, so " prevent x" or a
    // bare "prevent" fall through to unknownRule, and matching is case-sensitive.
    try {

      if (rule.startsWith("cooperative "))
        return parseCooperativeRule(rule);
      else if (rule.startsWith("prevent "))
        return parsePreventRule(rule);
      else if (rule.startsWith("scalactic "))
        return parseScalacticRule(rule);
      else
        throw new UnsupportedOperationException("unknownRule");
    }
    catch (UnsupportedOperationException e) {
      // The exception message serves as the bundle key and the original rule text as its argument,
      // so the keys thrown by the sub-parsers pick the reported text.
      getErrorHandler().apply(MessageBundle.instance.getMessage(e.getMessage(), Predef$.MODULE$.wrapRefArray(new Object[]{rule})));
      return new InvalidRule(rule);
    }
    catch (Throwable e) {
      // Any other failure, such as a NullPointerException from a null rule, is reported under
      // unknownRule.
      getErrorHandler().apply(MessageBundle.instance.getMessage("unknownRule", Predef$.MODULE$.wrapRefArray(new Object[]{rule})));
      return new InvalidRule(rule);
    }
  }

  private final String qualifiedNamePattern;

  private String qualifiedNamePattern() {
    return this.qualifiedNamePattern;
  }

  /**
   * Accepts "cooperative" followed by qualified names, e.g. "cooperative a.B  c.D" gives names
   * [a.B, c.D]. forall holds on an empty list, so "cooperative " alone yields a CooperativeRule
   * with no names; one bad name throws invalidCooperativeRule.
   */
  public Rule parseCooperativeRule(final String rule) {
    List tokens = new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps(
      (Object[])new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps(
        (Object[])rule.trim().split(" ")
      )).filter(
        (Function1 & Serializable & scala.Serializable) token -> isNonBlankToken((String) token)
      )
    )).toList();
    // An empty token list from blank input takes the else branch and throws the same key.
    if (tokens instanceof $colon$colon) {
      $colon$colon tokensCons = ($colon$colon)tokens;
      String fst = (String)tokensCons.head();
      List names = tokensCons.tl$access$1();
      if ("cooperative".equals(fst) && names.forall(
        (Function1 & Serializable & scala.Serializable) name -> matchesCooperativeName(this,(String) name)
      )) {
          return new CooperativeRule(names);
      } else {
        throw new UnsupportedOperationException("invalidCooperativeRule");
      }
    } else {
      throw new UnsupportedOperationException("invalidCooperativeRule");
    }
  }

  /**
   * Requires the words "scalactic cooperative" and then qualified names, empty list allowed;
   * "scalactic" alone, or a second word other than cooperative, throws invalidScalacticRule.
   */
  public Rule parseScalacticRule(final String rule) {
    List tokens = new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps(
      (Object[])new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps(
        (Object[])rule.trim().split(" ")
      )).filter(
        (Function1 & Serializable & scala.Serializable) part -> isNonBlankWord((String) part)
      )
    )).toList();
    if (tokens instanceof $colon$colon) {
      $colon$colon tokensCons = ($colon$colon)tokens;
      String fst = (String)tokensCons.head();
      List fstRst = tokensCons.tl$access$1();
      if ("scalactic".equals(fst) && fstRst instanceof $colon$colon) {
        $colon$colon fstRstCons = ($colon$colon)fstRst;
        String sndFst = (String)fstRstCons.head();
        List names = fstRstCons.tl$access$1();
        if ("cooperative".equals(sndFst) && names.forall((Function1 & Serializable & scala.Serializable) part -> matchesScalacticName(this,(String) part))) {
          return new ScalacticCooperativeRule(names);
        } else {
          throw new UnsupportedOperationException("invalidScalacticRule");
        }
      } else {
        throw new UnsupportedOperationException("invalidScalacticRule");
      }
    } else {
      throw new UnsupportedOperationException("invalidScalacticRule");
    }
  }

  /**
   * Tries five fixed shapes in order and returns the first match. For "prevent comparison a.B
   * nested" the two three-token shapes fail on length and the third matches, giving
   * PreventComparisonRule with name a.B and flag true.
   */
  public Rule parsePreventRule(String rule) {
    List tokens = new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[])new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[])rule.trim().split(" "))).filter((Function1 & Serializable & scala.Serializable) part -> isNonBlankPart((String)part)))).toList();
    // First try nested array of prevent
    Some trial1 = List$.MODULE$.unapplySeq(tokens);
    if (!trial1.isEmpty() && trial1.get() != null && ((LinearSeqOptimized)trial1.get()).lengthCompare(3) == 0) {
      String first = (String)((LinearSeqOptimized) trial1.get()).apply(0);
      String second = (String)((LinearSeqOptimized) trial1.get()).apply(1);
      String third = (String)((LinearSeqOptimized) trial1.get()).apply(2);
      if ("prevent".equals(first) && "nested".equals(second) && "array".equals(third)) {
        return NestedArrayRule.instance;
      }
    }
    // Try comparison rule without nested
    Some trial2 = List$.MODULE$.unapplySeq(tokens);
    if (!trial2.isEmpty() && trial2.get() != null && ((LinearSeqOptimized)trial2.get()).lengthCompare(3) == 0) {
      String first = (String)((LinearSeqOptimized) trial2.get()).apply(0);
      String second = (String)((LinearSeqOptimized) trial2.get()).apply(1);
      String third = (String)((LinearSeqOptimized) trial2.get()).apply(2);
      // The name must match the pattern in full, so "prevent comparison 9x" falls through to the
      // final throw.
      if ("prevent".equals(first) && "comparison".equals(second) && third.matches(this.qualifiedNamePattern())) {
        return new PreventComparisonRule(third, false);
      }
    }
    // Try comparison rule with nested
    Some trial3 = List$.MODULE$.unapplySeq(tokens);
    if (!trial3.isEmpty() && trial3.get() != null && ((LinearSeqOptimized)trial3.get()).lengthCompare(4) == 0) {
      String first = (String)((LinearSeqOptimized) trial3.get()).apply(0);
      String second = (String)((LinearSeqOptimized) trial3.get()).apply(1);
      String third = (String)((LinearSeqOptimized) trial3.get()).apply(2);
      String fourth = (String)((LinearSeqOptimized) trial3.get()).apply(3);
      // Here the name sits third and "nested" fourth, the reverse of the nested-array shape's word
      // order.
      if ("prevent".equals(first) && "comparison".equals(second) && "nested".equals(fourth) && third.matches(this.qualifiedNamePattern())) {
        return new PreventComparisonRule(third, true);
      }
    }
    // Try nested cooperative rule
    Some trial4 = List$.MODULE$.unapplySeq(tokens);
    if (!trial4.isEmpty() && trial4.get() != null && ((LinearSeqOptimized)trial4.get()).lengthCompare(5) == 0) {
      String first = (String)((LinearSeqOptimized) trial4.get()).apply(0);
      String second = (String)((LinearSeqOptimized) trial4.get()).apply(1);
      String third = (String)((LinearSeqOptimized) trial4.get()).apply(2);
      String fourth = (String)((LinearSeqOptimized) trial4.get()).apply(3);
      String fifth = (String)((LinearSeqOptimized) trial4.get()).apply(4);
      if ("prevent".equals(first) && "nested".equals(second) && "cooperative".equals(third) && fourth.matches(this.qualifiedNamePattern()) && fifth.matches(this.qualifiedNamePattern())) {
        return new PreventNestedCooperativeRule(fourth, fifth);
      }
    }
    // Try suspicious inferred type rule
    Some trial5 = List$.MODULE$.unapplySeq(tokens);
    if (!trial5.isEmpty() && trial5.get() != null && ((LinearSeqOptimized)trial5.get()).lengthCompare(4) == 0) {
      String first = (String)((LinearSeqOptimized) trial5.get()).apply(0);
      String second = (String)((LinearSeqOptimized) trial5.get()).apply(1);
      String third = (String)((LinearSeqOptimized) trial5.get()).apply(2);
      String fourth = (String)((LinearSeqOptimized) trial5.get()).apply(3);
      if ("prevent".equals(first) && "suspicious".equals(second) && "inferred".equals(third) && "type".equals(fourth)) {
        return InferredTypeRule.instance;
      }
    }
    // Reached when no shape fits, including wrong token counts such as "prevent nested".
    throw new UnsupportedOperationException("invalidPreventRule");
  }

  /**
   * This predicate and the three like it keep any piece with at least one character; splitting on
   * " " leaves empty pieces only between repeated spaces or for an all-blank line.
   */
  public static final boolean isNonBlankToken(String part) {
    return new StringOps(Predef$.MODULE$.augmentString(part)).nonEmpty();
  }

  /**
   * The static helpers take the parser as $this so the lambdas can read its pattern;
   * String.matches needs the whole name to fit, not a substring.
   */
  public static final boolean matchesCooperativeName(RuleParser2 $this, String part) {
    return part.matches($this.qualifiedNamePattern());
  }

  public static final boolean isNonBlankWord(String part) {
    return new StringOps(Predef$.MODULE$.augmentString(part)).nonEmpty();
  }

  public static final boolean matchesScalacticName(RuleParser2 $this, String part) {
    return part.matches($this.qualifiedNamePattern());
  }

  public static final boolean isNonBlankPart(String part) {
    return new StringOps(Predef$.MODULE$.augmentString(part)).nonEmpty();
  }

  public RuleParser2(Function1 errorHandler) {
    this.errorHandler = errorHandler;
    // One or more identifiers joined by single dots; each starts with a Unicode letter, underscore
    // or dollar and continues with letters, digits, underscores or dollars, so com.example.Foo
    // matches while 1abc, a..b and a. do not.
    this.qualifiedNamePattern = "([\\p{L}_$][\\p{L}\\p{N}_$]*\\.)*[\\p{L}_$][\\p{L}\\p{N}_$]*";
  }
}
