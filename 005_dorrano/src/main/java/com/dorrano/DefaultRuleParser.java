/*
 * Parses one line of rule text into a ScalacticRule. parseRule picks a sub-parser from the leading
 * keyword. parseCooperativeRule and parsePreventRule each trim the text, split it on single
 * spaces, drop empty tokens and match the token list against fixed shapes, checking name tokens
 * against ruleRegex. A sub-parser signals failure by throwing UnsupportedOperationException with a
 * message key. parseRule catches that, sends the formatted message to the reporter and returns an
 * InvalidRule, so parse errors reach callers as a rule value rather than an exception.
 */
package com.dorrano;

import java.io.Serializable;

import scala.Function1;
import scala.Predef$;
import scala.collection.ArrayOps$;
import scala.collection.SeqFactory$UnapplySeqWrapper;
import scala.collection.SeqFactory$UnapplySeqWrapper$;
import scala.collection.SeqOps;
import scala.collection.StringOps$;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.runtime.BoxedUnit;
import scala.runtime.ScalaRunTime$;

public class DefaultRuleParser implements RuleParser {

  private final Function1<String, BoxedUnit> reporter;

  /**
   * Whole-string pattern for a dotted name: segments joined by single dots, each starting with a
   * Unicode letter, '_' or '$' and continuing with letters, digits, '_' or '$'. For example
   * "pkg.sub.Money" and "$x" match, while "1abc", "a..b" and "a." do not.
   */
  private final String ruleRegex;

  public DefaultRuleParser(Function1<String, BoxedUnit> reporter) {
    this.reporter = reporter;
    this.ruleRegex = "([\\p{L}_$][\\p{L}\\p{N}_$]*\\.)*[\\p{L}_$][\\p{L}\\p{N}_$]*";
  }

  public Function1<String, BoxedUnit> reporter() {
    return this.reporter;
  }

  /**
   * Dispatches on the raw, untrimmed prefix, which must be "cooperative " or "prevent " including
   * the trailing space, so a leading space or a bare "prevent" ends in unknownRule. On any failure
   * it reports once and returns an InvalidRule holding the original text.
   */
  @Override
  public ScalacticRule parseRule(String ruleText) {
    ScalacticRule rule;
    try {
      if (ruleText.startsWith("cooperative ")) {
        rule = this.parseCooperativeRule(ruleText);
      } else {
        if (!ruleText.startsWith("prevent ")) {
          // Thrown inside the try, so the first handler reports it the same way as a sub-parser
          // failure, with unknownRule as the key.
          throw new UnsupportedOperationException("unknownRule");
        }
        rule = this.parsePreventRule(ruleText);
      }
    } catch (UnsupportedOperationException ex) {
      // the exception message is the key of the message to report
      Function1<String, BoxedUnit> showMessage = this.reporter();

      // The rule text is the single format argument, so for "prevent nested" the reporter receives
      // that text formatted under invalidPreventRule.
      showMessage
          .apply(
              Messages.instance.formatMessage(
                  ex.getMessage(),
                  ScalaRunTime$.MODULE$.wrapRefArray(
                      new Object[] {
                        ruleText
                      })));
      rule = new InvalidRule(ruleText);
    } catch (Throwable ex) {

      // Any other failure, such as a NullPointerException from a null ruleText at startsWith, is
      // reported under the fixed unknownRule key instead of its own message.
      Function1<String, BoxedUnit> showMessage = this.reporter();

      showMessage
          .apply(
              Messages.instance.formatMessage(
                  "unknownRule",
                  ScalaRunTime$.MODULE$.wrapRefArray(
                      new Object[] {
                        ruleText
                      })));

      rule = new InvalidRule(ruleText);
    }

    return rule;
  }

  private String ruleRegex() {
    return ruleRegex;
  }

  /**
   * Accepts "cooperative" followed by zero or more dotted names. For example "cooperative  a.B  C"
   * splits into [cooperative, "", a.B, "", C], the empty tokens are dropped and the rule gets
   * [a.B, C]. A name that fails ruleRegex causes invalidCooperativeRule to be thrown.
   */
  public CooperativeRule2 parseCooperativeRule(String rawRuleText) {
    // Splitting on one space leaves empty strings between repeated spaces, and the filter removes
    // them. Tabs do not separate tokens, so tab-joined names stay in one token and then fail
    // ruleRegex.
    List tokens = Predef$.MODULE$.wrapRefArray((Object[])
        ArrayOps$.MODULE$.filter$extension(
            Predef$.MODULE$
                .refArrayOps(
                    (Object[])
                        rawRuleText
                            .trim()
                            .split(
                                " ")),
            (Function1<String, Object> & Serializable)
                token -> Boolean.valueOf(isNonBlankToken(token))))
        .toList();

    // Only a non-empty list is a cons cell; an empty token list goes straight to the throw.
    if (tokens instanceof $colon$colon) {
      $colon$colon cons = ($colon$colon) tokens;
      String keyword = (String) cons.head();
      List classNames = cons.next$access$1();
      // The keyword compare is case-sensitive. forall is true on an empty tail, so "cooperative "
      // reaching here from parseRule yields a rule with an empty name list.
      if ("cooperative".equals(keyword)
          && classNames
              .forall(
                  (Function1<String, Object> & Serializable)
                      className -> matchesRuleRegex(DefaultRuleParser.this, className))) {
        return new CooperativeRule2(classNames);
      }
    }
    throw new UnsupportedOperationException("invalidCooperativeRule");
  }
  ;

  /**
   * Tries five fixed token shapes and returns the first that matches. The shapes differ in length
   * or in a literal token, so at most one can match and their order does not change the result.
   * Keywords compare case-sensitively, so "prevent Nested array" throws invalidPreventRule.
   */
  public ScalacticRule parsePreventRule(String rawRuleText) {

    List tokens = Predef$.MODULE$.wrapRefArray((Object[])
            ArrayOps$.MODULE$.filter$extension(
                    Predef$.MODULE$
                            .refArrayOps(
                                    (Object[])
                                            rawRuleText
                                                    .trim()
                                                    .split(
                                                            " ")),
                    (Function1<String, Object> & Serializable)
                            word -> Boolean.valueOf(isNonBlankWord(word))))
            .toList();

    if (tokens != null) {
      SeqOps ops = List$.MODULE$.unapplySeq(tokens);
      // Each block takes the list again and checks its exact length before reading positions, so
      // every index it reads is in range.
      if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension(ops)
              && new SeqFactory$UnapplySeqWrapper(SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops))
              != null
              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
              SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops),
              3)
              == 0) {
        String first = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 0);
        String second = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 1);
        String third = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 2);
        if ("prevent".equals(first) && "nested".equals(second) && "array".equals(third)) {
          return NestedArrayRule.instance;
        }
      }
    }

    if (tokens != null) {
      SeqOps ops = List$.MODULE$.unapplySeq(tokens);
      if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension(ops)
              && new SeqFactory$UnapplySeqWrapper(SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops))
              != null
              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
              SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops),
              3)
              == 0) {
        String first = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 0);
        String second = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 1);
        String third = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 2);
        // For example "prevent comparison pkg.Money" returns PreventComparisonRule("pkg.Money",
        // false). A third token such as "Money!" fails the regex and falls through the remaining
        // shapes to invalidPreventRule.
        if ("prevent".equals(first) && "comparison".equals(second) && third.matches(this.ruleRegex())) {
          return new PreventComparisonRule(third, false);
        }
      }
    }

    if (tokens != null) {
      SeqOps ops = List$.MODULE$.unapplySeq(tokens);
      if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension(ops)
              && new SeqFactory$UnapplySeqWrapper(SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops))
              != null
              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
              SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops),
              4)
              == 0) {
        String first = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 0);
        String second = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 1);
        String third = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 2);
        String fourth = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 3);
        // The name is third and "nested" is fourth. "prevent comparison pkg.Money nested" sets the
        // flag to true, while "prevent comparison nested pkg.Money" fails because its fourth token
        // is not "nested".
        if ("prevent".equals(first) && "comparison".equals(second) && "nested".equals(fourth) && third.matches(this.ruleRegex())) {
          return new PreventComparisonRule(third, true);
        }
      }
    }

    if (tokens != null) {
      SeqOps ops = List$.MODULE$.unapplySeq(tokens);
      if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension(ops)
              && new SeqFactory$UnapplySeqWrapper(SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops))
              != null
              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
              SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops),
              5)
              == 0) {
        String first = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 0);
        String second = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 1);
        String third = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 2);
        String fourth = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 3);
        String fifth = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 4);
        // For example "prevent nested cooperative a.A b.B" gives
        // PreventNestedCooperativeRule("a.A", "b.B"), with the names in written order.
        if ("prevent".equals(first)
                && "nested".equals(second)
                && "cooperative".equals(third)
                && fourth.matches(this.ruleRegex())
                && fifth.matches(this.ruleRegex())) {
          return new PreventNestedCooperativeRule(fourth, fifth);
        }
      }
    }

    if (tokens != null) {
      SeqOps ops = List$.MODULE$.unapplySeq(tokens);
      if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension(ops)
              && new SeqFactory$UnapplySeqWrapper(SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops))
              != null
              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
              SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops),
              4)
              == 0) {
        String first = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 0);
        String second = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 1);
        String third = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 2);
        String fourth = (String)
                SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(ops), 3);
        // Four literal tokens and no name to check; a shared instance is returned.
        if ("prevent".equals(first)
                && "suspicious".equals(second)
                && "inferred".equals(third)
                && "type".equals(fourth)) {
          return InferredTypeRule.instance;
        }
      }
    }
    // Reached when no shape matched, for example text that trims to just "prevent"; parseRule
    // turns this into a reported InvalidRule.
    throw new UnsupportedOperationException("invalidPreventRule");
  }

  /**
   * Keeps a token that has at least one character. Tokens from a split on " " hold no spaces, so
   * this drops only the empty strings left by repeated spaces.
   */
  public static final boolean isNonBlankToken(String token) {
    return StringOps$.MODULE$.nonEmpty$extension(Predef$.MODULE$.augmentString(token));
  }
  ;

  /**
   * Static, so the forall lambda can call it with the enclosing parser. String.matches needs the
   * whole name to fit ruleRegex, not just a part of it.
   */
  public static final boolean matchesRuleRegex(DefaultRuleParser parser, String className) {
    return className.matches(parser.ruleRegex());
  }
  ;

  /**
   * Same test as isNonBlankToken, used by the filter in parsePreventRule.
   */
  public static final boolean isNonBlankWord(String word) {
    return StringOps$.MODULE$.nonEmpty$extension(Predef$.MODULE$.augmentString(word));
  }
  ;
}
