/*
 * Turns rule strings into rule objects by splitting them on spaces and matching fixed word
 * patterns, with dotted identifiers checked against identifierPattern. parseRule picks a parser by
 * prefix. Each parser throws UnsupportedOperationException with a message key; parseRule reports
 * that key through errorHandler and returns an UnknownRule instead of failing.
 */
package com.dorrano;

import scala.Function1;
import scala.Option;
import scala.Predef$;
import scala.collection.LinearSeqOptimized;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;

/** Extractor to transform rule strings into rule objects by parsing */
public class ExtractorOne implements RuleSource {
  /**
   * Receives each formatted error message; its return value is ignored.
   */
  private final Function1 errorHandler;
  private final String identifierPattern;

  public Function1 getErrorHandler() {
    return errorHandler;
  }

  /** Transform a rule string into an object */
  @Override
  public Element parseRule(String rule) {
    Element result;
    try {
      // Both prefixes include the trailing space, so a bare "cooperative" or "prevent" falls
      // through to unknownRule.
      if (rule.startsWith("cooperative ")) {
        result = parseCooperativeRule(rule);
      } else if (rule.startsWith("prevent ")) {
        result = parsePreventRule(rule);
      } else {
        throw new UnsupportedOperationException("unknownRule");
      }
    } catch (UnsupportedOperationException e) {
      // The exception message serves as the catalog key, with the rule as the only format
      // argument.
      getErrorHandler().apply(MessageCatalog.messages.format(e.getMessage(), Predef$.MODULE$.wrapRefArray(new Object[] {rule})));
      result = new UnknownRule(rule);
    } catch (Throwable e) {
      getErrorHandler().apply(MessageCatalog.messages.format("unknownRule", Predef$.MODULE$.wrapRefArray(new Object[] {rule})));
      result = new UnknownRule(rule);
    }
    return result;
  }

  public String getIdentifierPattern() {
    return identifierPattern;
  }

  public CooperativeRule parseCooperativeRule(String rule) {
    // Splitting on single spaces yields empty tokens for runs of spaces, so the token array is
    // filtered with NonBlankStringFilter before matching.
    final List parts = Predef$.MODULE$.refArrayOps((Object[]) Predef$.MODULE$.refArrayOps((Object[]) rule.trim().split(" ")).filter(new NonBlankStringFilter(this))).toList();
    if (parts instanceof $colon$colon) {
      $colon$colon cons = ($colon$colon) parts;
      String head = (String) cons.hd$1();
      List ruleNames = cons.tl$1();
      // forall is true on an empty list, so "cooperative " with no names yields a CooperativeRule
      // holding none. Any name that fails IdentifierMatcher rejects the whole rule.
      if ("cooperative".equals(head) && ruleNames.forall(new IdentifierMatcher(this))) {
        return new CooperativeRule(ruleNames);
      }
    }
    throw new UnsupportedOperationException("invalidCooperativeRule");
  }

  public Element parsePreventRule(String rule) {
    final List parts = Predef$.MODULE$.refArrayOps((Object[]) Predef$.MODULE$.refArrayOps((Object[]) rule.trim().split(" ")).filter(new NonEmptyStringFilter(this))).toList();
    // The word count and the words themselves select the rule. For example, "prevent comparison
    // scala.Int nested" has four words ending in nested, giving ComparisonRule("scala.Int", true).
    Option matched = List$.MODULE$.unapplySeq(parts);
    LinearSeqOptimized words = matched.isEmpty() ? null : (LinearSeqOptimized) matched.get();
    if (words != null && words.lengthCompare(3) == 0
        && "prevent".equals(words.apply(0)) && "nested".equals(words.apply(1)) && "array".equals(words.apply(2))) {
      return NestedArrayRule.instance;
    }
    if (words != null && words.lengthCompare(3) == 0
        && "prevent".equals(words.apply(0)) && "comparison".equals(words.apply(1))
        && ((String) words.apply(2)).matches(getIdentifierPattern())) {
      return new ComparisonRule((String) words.apply(2), false);
    }
    if (words != null && words.lengthCompare(4) == 0
        && "prevent".equals(words.apply(0)) && "comparison".equals(words.apply(1)) && "nested".equals(words.apply(3))
        && ((String) words.apply(2)).matches(getIdentifierPattern())) {
      return new ComparisonRule((String) words.apply(2), true);
    }
    // With five words, the two identifiers become the MemberInfo arguments in order.
    if (words != null && words.lengthCompare(5) == 0
        && "prevent".equals(words.apply(0)) && "nested".equals(words.apply(1)) && "cooperative".equals(words.apply(2))
        && ((String) words.apply(3)).matches(getIdentifierPattern())
        && ((String) words.apply(4)).matches(getIdentifierPattern())) {
      return new MemberInfo((String) words.apply(3), (String) words.apply(4));
    }
    if (words != null && words.lengthCompare(4) == 0
        && "prevent".equals(words.apply(0)) && "suspicious".equals(words.apply(1))
        && "inferred".equals(words.apply(2)) && "type".equals(words.apply(3))) {
      return InferredTypeRule.instance;
    }
    // Matching is exact and case-sensitive, so anything else, including an extra word, ends here.
    throw new UnsupportedOperationException("invalidPreventRule");
  }

  public ExtractorOne(Function1 errorHandler) {
    this.errorHandler = errorHandler;
    // optionally dotted sequence of identifiers, e.g. a fully qualified name
    this.identifierPattern = "([\\p{L}_$][\\p{L}\\p{N}_$]*\\.)*[\\p{L}_$][\\p{L}\\p{N}_$]*";
  }
}
