/*
 * Turns one line of rule text into a Rule. parse picks a sub-parser from the leading keyword; the
 * sub-parser splits the trimmed text on single spaces, drops empty tokens and matches the token
 * list against fixed shapes. Name tokens must fully fit the dotted-identifier regex set in the
 * constructor. A sub-parser rejects a bad shape by throwing UnsupportedOperationException with a
 * message key, and parse turns that, or any other failure, into a reporter call and an
 * UnknownRule.
 */
package com.dorrano;

import scala.Function1;
import scala.Option;
import scala.Predef$;
import scala.collection.LinearSeqOptimized;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.runtime.BoxedUnit;

public class RuleParser implements Parser
{
  public RuleParser(Function1<String, BoxedUnit> reporter)
  {
    this.reporter = reporter;
    // The regex accepts one or more identifiers joined by dots, each starting with a Unicode
    // letter, _ or $, followed by letters, digits, _ or $. Used with String.matches, "scala.Int"
    // passes while "scala." and "1a" fail.
    this.pattern = "([\\p{L}_$][\\p{L}\\p{N}_$]*\\.)*[\\p{L}_$][\\p{L}\\p{N}_$]*";
  }

  @Override
  public Rule parse(String rule)
  {
    Rule val;
    try
    {
      // These keyword tests run on the untrimmed text and need the trailing space, so
      // "cooperative" alone or " prevent x" with a leading space reaches the unknownRule branch.
      if (rule.startsWith("cooperative "))
      {
        val = parseCooperative(rule);
      }
      else if (rule.startsWith("prevent "))
      {
        val = parsePrevent(rule);
      }
      else if (rule.startsWith("scalactic "))
      {
        val = parseScalactic(rule);
      }
      else
      {
        throw new UnsupportedOperationException("unknownRule");
      }
    }
    catch (UnsupportedOperationException exception)
    {
      // The exception message serves as the message key, and the whole rule text is its single
      // format argument.
      getReporter().apply(
          MessageCatalog.messages.format(exception.getMessage(),
              Predef$.MODULE$.wrapRefArray(new Object[] { rule })));
      val = new UnknownRule(rule);
    }
    catch (Throwable throwable)
    {
      // Any other failure is reported under the generic unknownRule key instead of its own
      // message.
      getReporter().apply(
          MessageCatalog.messages.format("unknownRule",
              Predef$.MODULE$.wrapRefArray(new Object[] { rule })));
      val = new UnknownRule(rule);
    }

    return val;
  }

  public Function1<String, BoxedUnit> getReporter()
  {
    return reporter;
  }
  
  public String getPattern()
  {
    return pattern;
  }

/* Rule Format
 * cooperative [Name Pattern]*
 * prevent comparison [Name Pattern]
 * prevent comparison [Name Pattern] nested
 * prevent nested array
 * prevent suspicious inferred type
 * prevent nested cooperative [Name Pattern] [Name Pattern]
 * scalactic cooperative [Name Pattern]*
 */

  public Rule parseCooperative(String rule)
  {
    // For example, "cooperative  a.B c" splits into cooperative, an empty token, a.B and c; the
    // filter then leaves a three-element list.
    List<String> val = Predef$.MODULE$
        .refArrayOps(
            (Object[]) Predef$.MODULE$
                .refArrayOps((Object[]) rule.trim().split(" ")).filter(new CooperativeTokenFilter(this))).toList();

    List<String> rest;
    matched: 
    {
      // Only a non-empty list whose head is "cooperative" leaves the labelled block with rest set;
      // every other case reaches the throw.
      if (val instanceof $colon$colon)
      {
        $colon$colon cons = ($colon$colon) val;
        String str = (String) cons.hd$1();
        rest = cons.tl$1();
        String str1 = str;

        if ("cooperative" == null)
        {
          if (str1 == null)
          {
            break matched;
          }
        }
        else if ("cooperative".equals(str1))
        {
          break matched;
        }
      }
      throw new UnsupportedOperationException("invalidCooperativeRule");
    }

    // forall on an empty list is true, so "cooperative " with no names gives a CooperativeRule
    // holding an empty list.
    boolean checkPattern = rest.forall(new CooperativeNamePatternFilter(this));
    if (!checkPattern)
    {
      throw new UnsupportedOperationException("invalidCooperativeRule");
    }

    return new CooperativeRule(rest);
  }

  public Rule parseScalactic(String rule)
  {
    List<String> val = Predef$.MODULE$
        .refArrayOps(
            (Object[]) Predef$.MODULE$
                .refArrayOps((Object[]) rule.trim().split(" ")).filter(new ScalacticTokenFilter(this))).toList();

    List<String> rest;
    matched: 
    {
      if (val instanceof $colon$colon)
      {
        $colon$colon cons = ($colon$colon) val;
        String str = (String) cons.hd$1();
        List<String> tail = cons.tl$1();
        String str1 = str;

        // expects "scalactic cooperative" followed by the name patterns
        if (("scalactic" == null ? str1 == null : "scalactic".equals(str1)) && tail instanceof $colon$colon)
        {
          $colon$colon tailCons = ($colon$colon) tail;
          String str2 = (String) tailCons.hd$1();
          rest = tailCons.tl$1();

          if ("cooperative" == null ? str2 == null : "cooperative".equals(str2))
          {
            break matched;
          }
        }
      }
      throw new UnsupportedOperationException("invalidScalacticRule");
    }

    // Every remaining name must fit the pattern. For example, "scalactic cooperative a.B 9x" is
    // rejected because of 9x.
    boolean checkPattern = rest.forall(new ScalacticNamePatternFilter(this));
    if (!checkPattern)
    {
      throw new UnsupportedOperationException("invalidScalacticRule");
    }

    return new ScalacticRule(rest);
  }
  
  public Rule parsePrevent(String rule)
  {
    List<String> val = Predef$.MODULE$
        .refArrayOps(
            (Object[]) Predef$.MODULE$
                .refArrayOps((Object[]) rule.trim().split(" ")).filter(new PreventTokenFilter(this))).toList();

    // The shapes below are tried in turn, and each one falls through on a mismatch. Their lengths
    // or keywords differ, so at most one of them can succeed.
    Option check0 = List$.MODULE$.unapplySeq(val);
    // lengthCompare(3) == 0 means exactly three tokens, so "prevent nested array x" skips this
    // branch.
    if (!check0.isEmpty() && check0.get() != null && ((LinearSeqOptimized)check0.get()).lengthCompare(3) == 0)
    {
      final String str1c = (String) ((LinearSeqOptimized)check0.get()).apply(0);
      final String str2c = (String) ((LinearSeqOptimized)check0.get()).apply(1);
      final String str3c = (String) ((LinearSeqOptimized)check0.get()).apply(2);
      
      boolean check0eq = "prevent".equals(str1c) && "nested".equals(str2c) && "array".equals(str3c);

      if (check0eq)
      {
        return NestedArrayPreventRule.INSTANCE;
      }
    }

    Option check1 = List$.MODULE$.unapplySeq(val);
    if (!check1.isEmpty() && check1.get() != null && ((LinearSeqOptimized)check1.get()).lengthCompare(3) == 0)
    {
      final String str1c = (String) ((LinearSeqOptimized)check1.get()).apply(0);
      final String str2c = (String) ((LinearSeqOptimized)check1.get()).apply(1);
      final String str3c = (String) ((LinearSeqOptimized)check1.get()).apply(2);
      
      boolean check1eq = "prevent".equals(str1c) && "comparison".equals(str2c);

      if (check1eq)
      {
        // For example, "prevent comparison scala.Int" gives ComparisonRule("scala.Int", false). A
        // name that fails the pattern falls through and ends at invalidPreventRule.
        boolean check1nameeqPattern = str3c.matches(getPattern());

        if (check1nameeqPattern)
        {
          return new ComparisonRule(str3c, false);
        }
      }
    }

    Option check2 = List$.MODULE$.unapplySeq(val);
    if (!check2.isEmpty() && check2.get() != null && ((LinearSeqOptimized)check2.get()).lengthCompare(4) == 0)
    {
      final String str1c2 = (String) ((LinearSeqOptimized)check2.get()).apply(0);
      final String str2c2 = (String) ((LinearSeqOptimized)check2.get()).apply(1);
      final String str3c2 = (String) ((LinearSeqOptimized)check2.get()).apply(2);
      final String str4c2 = (String) ((LinearSeqOptimized)check2.get()).apply(3);
      // The trailing "nested" token makes the rule's second argument true, as in "prevent
      // comparison a.B nested".
      boolean check2eq = "prevent".equals(str1c2) && "comparison".equals(str2c2) && "nested".equals(str4c2);

      if (check2eq)
      {
        boolean check1nameeqPattern = str3c2.matches(getPattern());

        if (check1nameeqPattern)
        {
          return new ComparisonRule(str3c2, true);
        }
      }
    }

    Option check3 = List$.MODULE$.unapplySeq(val);
    if (!check3.isEmpty() && check3.get() != null && ((LinearSeqOptimized)check3.get()).lengthCompare(5) == 0)
    {
      final String str1c3 = (String) ((LinearSeqOptimized)check3.get()).apply(0);
      final String str2c3 = (String) ((LinearSeqOptimized)check3.get()).apply(1);
      final String str3c3 = (String) ((LinearSeqOptimized)check3.get()).apply(2);
      final String str4c3 = (String) ((LinearSeqOptimized)check3.get()).apply(3);
      final String str5c3 = (String) ((LinearSeqOptimized)check3.get()).apply(4);
      
      boolean check3eq = "prevent".equals(str1c3) && "nested".equals(str2c3) && "cooperative".equals(str3c3);

      if (check3eq)
      {
        // Both names must fit the pattern, and they are passed to the rule in the order written.
        boolean check3nameeqPattern = str4c3.matches(getPattern()) && str5c3.matches(getPattern());

        if (check3nameeqPattern)
        {
          return new NestedCooperativePreventRule(str4c3, str5c3);
        }
      }
    }

    Option check4 = List$.MODULE$.unapplySeq(val);
    if (!check4.isEmpty() && check4.get() != null && ((LinearSeqOptimized)check4.get()).lengthCompare(4) == 0)
    {
      final String str1c = (String) ((LinearSeqOptimized)check4.get()).apply(0);
      final String str2c = (String) ((LinearSeqOptimized)check4.get()).apply(1);
      final String str3c = (String) ((LinearSeqOptimized)check4.get()).apply(2);
      final String str4c = (String) ((LinearSeqOptimized)check4.get()).apply(3);
      boolean check4eq = "prevent".equals(str1c) &&"suspicious".equals(str2c) &&
                         "inferred".equals(str3c) && "type".equals(str4c);
      if (check4eq)
      {
        return InferredTypePreventRule.INSTANCE;
      }
    }
    // This is reached when no shape matched; parse reports it under the invalidPreventRule key.
    throw new UnsupportedOperationException("invalidPreventRule");
  }
  
  private final Function1<String, BoxedUnit> reporter;
  private final String pattern;
}
