/*
 * Turns one line of rule text into a Rule object, reporting malformed lines through a
 * caller-supplied function rather than throwing. parseRule picks a parser by the line's leading
 * keyword; each parser splits on spaces, drops empty tokens and matches the token list against
 * fixed shapes, checking class names against one dotted-identifier regular expression. A failed
 * match is signalled by an UnsupportedOperationException whose message is a MessageBundle key,
 * which parseRule turns into a formatted report and an InvalidRule.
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
import scala.runtime.BoxesRunTime;

public class DefaultRuleParser implements RuleParser
{
  /**
   * Receives each formatted error message; what it returns is ignored.
   */
  private final Function1 errorReporter;
  private final String identifierPattern;

  public Function1 errorReporter()
  {
    return this.errorReporter;
  }

  @Override
  public Rule parseRule(String rule)
  {
    try {
      // Both prefixes end in a space, so a bare "prevent" or "cooperative" with nothing after it
      // is reported as unknownRule.
      if (rule.startsWith("cooperative ")) {
        return parseCooperativeRule(rule);
      }
      if (rule.startsWith("prevent ")) {
        return parsePreventRule(rule);
      }
      throw new UnsupportedOperationException("unknownRule");
    }
    catch (UnsupportedOperationException ex)
    {
      // The exception message serves as the bundle key, with the whole rule text as the only
      // argument; for example "prevent foo" is reported under invalidPreventRule.
      errorReporter().apply(MessageBundle.instance.getMessage(ex.getMessage(), Predef$.MODULE$.wrapRefArray((Object[])(new Object[] {rule }))));
      return new InvalidRule(rule);
    }
    catch (Throwable ex) {
      // Any other failure, such as the NullPointerException from a null rule, is reported under
      // the generic unknownRule key, and an InvalidRule is still returned below.
      errorReporter().apply(MessageBundle.instance.getMessage("unknownRule", Predef$.MODULE$.wrapRefArray((Object[])(new Object[] {rule }))));
    }
    return new InvalidRule(rule);
  }

  private String identifierPattern()
  {
    return this.identifierPattern;
  }

  public CooperativeRule parseCooperativeRule(String rule)
  {
    // Splitting on a single space leaves empty strings where spaces repeat, and the filter drops
    // them; "cooperative  a.B c" becomes [cooperative, a.B, c].
    List tokens = new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[]) new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[]) rule.trim().split(" "))).filter((Function1 & Serializable & scala.Serializable)(token) -> BoxesRunTime.boxToBoolean(nonEmptyCooperativeToken((String) token))))).toList();
    if ((tokens instanceof $colon$colon)) {
      $colon$colon cons = ($colon$colon)tokens;
      String head = (String)cons.head();
      List tail = cons.tl$access$1();
      // Each name after the keyword must match the identifier pattern in full; forall is true on
      // an empty tail, so "cooperative " trims to one token and yields a CooperativeRule with no
      // names.
      if ("cooperative".equals(head) && tail.forall((Function1 & Serializable & scala.Serializable)(elem) -> BoxesRunTime.boxToBoolean(isIdentifier(this, (String) elem)))) {
        return new CooperativeRule(tail);
      }
    }
    throw new UnsupportedOperationException("invalidCooperativeRule");
  }

  public Rule parsePreventRule(String rule)
  {
    // Tokenised as in parseCooperativeRule; the shapes below are then tried in turn, and the first
    // whose length and keywords match wins.
    List tokens = new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[]) new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[]) rule.trim().split(" "))).filter((Function1 & Serializable & scala.Serializable)(token) -> BoxesRunTime.boxToBoolean(nonEmptyPreventToken((String) token))))).toList();

    Some arrayMatch = List$.MODULE$.unapplySeq(tokens);
    if (!arrayMatch.isEmpty() && arrayMatch.get() != null && ((LinearSeqOptimized)arrayMatch.get()).lengthCompare(3) == 0) {
      String prevent = (String)((LinearSeqOptimized)arrayMatch.get()).apply(0);
      String nested = (String)((LinearSeqOptimized)arrayMatch.get()).apply(1);
      String array = (String)((LinearSeqOptimized)arrayMatch.get()).apply(2);
      if ("prevent".equals(prevent) && "nested".equals(nested) && "array".equals(array)) {
        return NestedArrayRule.instance;
      }
    }

    Some comparisonMatch = List$.MODULE$.unapplySeq(tokens);
    if (!comparisonMatch.isEmpty() && comparisonMatch.get() != null && ((LinearSeqOptimized)comparisonMatch.get()).lengthCompare(3) == 0) {
      String s1 = (String)((LinearSeqOptimized)comparisonMatch.get()).apply(0);
      String s2 = (String)((LinearSeqOptimized)comparisonMatch.get()).apply(1);
      String className = (String)((LinearSeqOptimized)comparisonMatch.get()).apply(2);
      // className must match the pattern as a whole, so "prevent comparison a.b.C" gives
      // PreventComparisonRule("a.b.C", false), while "a..C" matches no shape and ends in
      // invalidPreventRule.
      if ("prevent".equals(s1) && "comparison".equals(s2) && className.matches(this.identifierPattern())) {
        return new PreventComparisonRule(className, false);
      }
    }

    Some nestedComparisonMatch = List$.MODULE$.unapplySeq(tokens);
    // Four tokens ending in the nested flag give the same rule with its boolean set to true.
    if (!nestedComparisonMatch.isEmpty() && nestedComparisonMatch.get() != null && ((LinearSeqOptimized)nestedComparisonMatch.get()).lengthCompare(4) == 0) {
      String s1 = (String)((LinearSeqOptimized)nestedComparisonMatch.get()).apply(0);
      String s2 = (String)((LinearSeqOptimized)nestedComparisonMatch.get()).apply(1);
      String className = (String)((LinearSeqOptimized)nestedComparisonMatch.get()).apply(2);
      String flag = (String)((LinearSeqOptimized)nestedComparisonMatch.get()).apply(3);
      if ("prevent".equals(s1) && "comparison".equals(s2) && "nested".equals(flag) && className.matches(this.identifierPattern())) {
        return new PreventComparisonRule(className, true);
      }
    }

    Some nestedCooperativeMatch = List$.MODULE$.unapplySeq(tokens);
    // Five tokens; both class names must be identifiers and are passed in the order written.
    if (!nestedCooperativeMatch.isEmpty() && nestedCooperativeMatch.get() != null && ((LinearSeqOptimized)nestedCooperativeMatch.get()).lengthCompare(5) == 0) {
      String s1 = (String)((LinearSeqOptimized)nestedCooperativeMatch.get()).apply(0);
      String s2 = (String)((LinearSeqOptimized)nestedCooperativeMatch.get()).apply(1);
      String s3 = (String)((LinearSeqOptimized)nestedCooperativeMatch.get()).apply(2);
      String className1 = (String)((LinearSeqOptimized)nestedCooperativeMatch.get()).apply(3);
      String className2 = (String)((LinearSeqOptimized)nestedCooperativeMatch.get()).apply(4);
      if ("prevent".equals(s1) && "nested".equals(s2) && "cooperative".equals(s3) && className1.matches(this.identifierPattern()) && className2.matches(this.identifierPattern())) {
        return new PreventNestedCooperativeRule(className1, className2);
      }
    }

    Some inferredTypeMatch = List$.MODULE$.unapplySeq(tokens);
    if (!inferredTypeMatch.isEmpty() && inferredTypeMatch.get() != null && ((LinearSeqOptimized)inferredTypeMatch.get()).lengthCompare(4) == 0) {
      String s1 = (String)((LinearSeqOptimized)inferredTypeMatch.get()).apply(0);
      String s2 = (String)((LinearSeqOptimized)inferredTypeMatch.get()).apply(1);
      String s3 = (String)((LinearSeqOptimized)inferredTypeMatch.get()).apply(2);
      String s4 = (String)((LinearSeqOptimized)inferredTypeMatch.get()).apply(3);
      if ("prevent".equals(s1) && "suspicious".equals(s2) && "inferred".equals(s3) && "type".equals(s4)) {
        return InferredTypeRule.instance;
      }
    }

    // Reached when no shape matches, whether from a wrong token count, an unknown keyword or a bad
    // class name.
    throw new UnsupportedOperationException("invalidPreventRule");
  }

  public static final boolean nonEmptyCooperativeToken(final String token)
  {
    return new StringOps(Predef$.MODULE$.augmentString(token)).nonEmpty();
  }

  /**
   * Static form called by the lambda in parseCooperativeRule; it needs the parser only to read the
   * pattern.
   */
  public static final boolean isIdentifier(final DefaultRuleParser parser, final String elem)
  {
    return elem.matches(parser.identifierPattern());
  }

  public static final boolean nonEmptyPreventToken(final String token)
  {
    return new StringOps(Predef$.MODULE$.augmentString(token)).nonEmpty();
  }

  public DefaultRuleParser(final Function1 errorReporter)
  {
    this.errorReporter = errorReporter;
    // Dot-separated segments, each starting with a Unicode letter, underscore or dollar and going
    // on with letters, digits, underscores or dollars; "scala.Option" matches, "1a" and "a." do
    // not.
    this.identifierPattern = "([\\p{L}_$][\\p{L}\\p{N}_$]*\\.)*[\\p{L}_$][\\p{L}\\p{N}_$]*";
  }
}
