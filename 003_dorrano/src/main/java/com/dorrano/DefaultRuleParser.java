/*
 * Turns a rule string into a Rule by checking its leading keyword, splitting the trimmed text on
 * single spaces, filtering the tokens and matching the token list against fixed shapes. parse
 * sends the string to parseCooperative or parsePrevent, which throw UnsupportedOperationException
 * carrying a message key when nothing fits. parse catches that, sends the formatted message with
 * the rule string to the error handler, and returns an InvalidRule instead. namePattern is fixed
 * in the constructor and is used to check identifier tokens.
 */
package com.dorrano;

import scala.Function1;
import scala.Predef$;
import scala.collection.LinearSeqOptimized;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;

public class DefaultRuleParser implements RuleParser {
  /**
   * Receives each formatted error message built in parse; the value it returns is ignored.
   */
  private final Function1 errorHandler;
  
  public Function1 getErrorHandler() {
    return this.errorHandler;
  }

  @Override
  public Rule parse(String ruleString) {
    Rule rule;
    try {
      // The prefixes include a trailing space, so a bare "cooperative" or "prevent" falls to the
      // unknownRule branch. A null ruleString throws NullPointerException here, which the second
      // catch reports as unknownRule.
      if (ruleString.startsWith("cooperative "))
        rule = parseCooperative(ruleString);
      else if (ruleString.startsWith("prevent "))
        rule = parsePrevent(ruleString);
      else
        throw new UnsupportedOperationException("unknownRule");
    } catch (UnsupportedOperationException ex) {
      // The exception message doubles as the message key, and the rule string is the single format
      // argument.
      getErrorHandler().apply(ErrorMessages.INSTANCE.format(ex.getMessage(), 
        Predef$.MODULE$.wrapRefArray(new Object[] { ruleString })));
      rule = new InvalidRule(ruleString);
    } catch (Throwable ex) {
      // Any other failure is reported under the generic unknownRule key.
      getErrorHandler().apply(ErrorMessages.INSTANCE.format("unknownRule", 
        Predef$.MODULE$.wrapRefArray(new Object[] { ruleString })));
      rule = new InvalidRule(ruleString);
    }
    return rule;
  }

  // Matches a simple or dot-qualified identifier.
  private final String namePattern;

  public String getNamePattern() {
    return this.namePattern;
  }

  /**
   * Accepts the keyword "cooperative" followed by names that each pass NameMatchPredicate, and
   * wraps those names in a TypeGroup.
   */
  public TypeGroup parseCooperative(String ruleString) {
    List tokens = Predef$.MODULE$.refArrayOps((Object[]) Predef$.MODULE$
      .refArrayOps((Object[]) ruleString.trim().split(" ")).filter(new CooperativeTokenFilter(this))).toList();
    // An empty token list is not a cons cell, so it skips to the throw.
    if ((Object) tokens instanceof $colon$colon) {
      $colon$colon cons = ($colon$colon) (Object) tokens;
      String head = (String) cons.hd$1();
      List tl = cons.tl$1();
      String token = head;
      if (("cooperative" == null) ? (token == null) : "cooperative".equals(token))
        if (tl.forall(new NameMatchPredicate(this))) {
          return new TypeGroup(tl);
        }
    }
    throw new UnsupportedOperationException("invalidCooperativeRule");
  }

  /**
   * Tries five token shapes in order, and the first that fits wins: "prevent nested array",
   * "prevent comparison N", "prevent comparison N nested", "prevent nested cooperative N M" and
   * "prevent suspicious inferred type".
   */
  public Rule parsePrevent(String ruleString) {
    List tokens = Predef$.MODULE$.refArrayOps((Object[]) Predef$.MODULE$
      .refArrayOps((Object[]) ruleString.trim().split(" ")).filter(new PreventTokenFilter(this))).toList();
    // Each block rechecks the list and requires an exact token count, so an extra or missing token
    // makes that shape fail and control passes to the next block.
    if (!List$.MODULE$.unapplySeq(tokens).isEmpty()) {
      if (((LinearSeqOptimized) List$.MODULE$.unapplySeq(tokens).get())
        .lengthCompare(3) == 0) {
        String first = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(0);
        String second = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(1);
        String third = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(2);
        String token = first;
        if (("prevent" == null) ? (token == null) : "prevent".equals(token)) {
          token = second;
          if (("nested" == null) ? (token == null) : "nested".equals(token)) {
            token = third;
            if (("array" == null) ? (token == null) : "array".equals(token))
              return ArrayPreventRule.INSTANCE;
          }
        }
      }
    }
    if (!List$.MODULE$.unapplySeq(tokens).isEmpty()) {
      if (((LinearSeqOptimized) List$.MODULE$.unapplySeq(tokens).get())
        .lengthCompare(3) == 0) {
        String first = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(0);
        String second = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(1);
        String third = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(2);
        String token = first;
        if (("prevent" == null) ? (token == null) : "prevent".equals(token)) {
          token = second;
          if (("comparison" == null) ? (token == null) : "comparison".equals(token)) {
            token = third;
            // matches needs the whole token to fit namePattern, so "java.lang.String" passes but
            // "1abc" or "a..b" does not.
            if (token.matches(getNamePattern()))
              return new ComparisonRule(third, false);
          }
        }
      }
    }
    if (!List$.MODULE$.unapplySeq(tokens).isEmpty()) {
      if (((LinearSeqOptimized) List$.MODULE$.unapplySeq(tokens).get())
        .lengthCompare(4) == 0) {
        String first = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(0);
        String second = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(1);
        String third = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(2);
        String fourth = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(3);
        String token = first;
        if (("prevent" == null) ? (token == null) : "prevent".equals(token)) {
          token = second;
          if (("comparison" == null) ? (token == null) : "comparison".equals(token)) {
            // The keyword "nested" is the last token, after the name, so the fourth token is
            // checked before the third.
            token = fourth;
            if (("nested" == null) ? (token == null) : "nested".equals(token)) {
              token = third;
              if (token.matches(getNamePattern()))
                return new ComparisonRule(third, true);
            }
          }
        }
      }
    }
    if (!List$.MODULE$.unapplySeq(tokens).isEmpty()) {
      if (((LinearSeqOptimized) List$.MODULE$.unapplySeq(tokens).get())
        .lengthCompare(5) == 0) {
        String first = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(0);
        String second = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(1);
        String third = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(2);
        String fourth = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(3);
        String fifth = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(4);
        String token = first;
        if (("prevent" == null) ? (token == null) : "prevent".equals(token)) {
          token = second;
          if (("nested" == null) ? (token == null) : "nested".equals(token)) {
            token = third;
            if (("cooperative" == null) ? (token == null) : "cooperative".equals(token)) {
              token = fourth;
              // Both names must fit namePattern. If either fails, the shape fails and the
              // suspicious-inferred-type check runs next.
              if (token.matches(getNamePattern())) {
                token = fifth;
                if (token.matches(getNamePattern()))
                  return new JavaTypeGroup(fourth, fifth);
              }
            }
          }
        }
      }
    }
    if (!List$.MODULE$.unapplySeq(tokens).isEmpty()) {
      if (((LinearSeqOptimized) List$.MODULE$.unapplySeq(tokens).get())
        .lengthCompare(4) == 0) {
        String first = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(0);
        String second = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(1);
        String third = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(2);
        String fourth = (String) ((LinearSeqOptimized) List$.MODULE$
          .unapplySeq(tokens).get()).apply(3);
        String token = first;
        if (("prevent" == null) ? (token == null) : "prevent".equals(token)) {
          token = second;
          if (("suspicious" == null) ? (token == null) : "suspicious".equals(token)) {
            token = third;
            if (("inferred" == null) ? (token == null) : "inferred".equals(token)) {
              token = fourth;
              if (("type" == null) ? (token == null) : "type".equals(token))
                return InferredTypePreventRule.INSTANCE;
            }
          }
        }
      }
    }
    // Reached when no shape fits. parse turns this message into an error report and an
    // InvalidRule.
    throw new UnsupportedOperationException("invalidPreventRule");
  }
  
  public DefaultRuleParser(Function1 errorHandler) {
    this.errorHandler = errorHandler;
    // Dot-separated segments, each starting with a letter, underscore or dollar sign and
    // continuing with letters, digits, underscores or dollar signs; "a.b$c" matches, while "a."
    // does not.
    this.namePattern = "([\\p{L}_$][\\p{L}\\p{N}_$]*\\.)*[\\p{L}_$][\\p{L}\\p{N}_$]*";
  }
}
