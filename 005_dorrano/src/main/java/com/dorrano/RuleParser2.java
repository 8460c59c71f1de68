/*
 * Parses one text line of rule configuration into a rule object without letting any parse error
 * escape. parseRule chooses a sub-parser from the line's leading keyword. Each sub-parser splits
 * the trimmed line on single spaces, drops empty tokens, and either returns a rule or throws
 * UnsupportedOperationException with a message key. parseRule formats that key through Messages,
 * with the line as the argument, passes the text to the reporter function and returns an
 * InvalidRule holding the line.
 */
package com.dorrano;

import java.io.Serializable;

import scala.Function1;
import scala.Predef$;
import scala.collection.ArrayOps$;
import scala.collection.StringOps$;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

public class RuleParser2 implements RuleParser
{
    /**
     * Receives every formatted error message; its return value is ignored.
     */
    private final Function1<String, Object> reporter;

    public Function1<String, Object> getReporter()
    {
        return this.reporter;
    }

    @Override
    public ScalacticRule parseRule(String line)
    {
        try
        {
            ScalacticRule rule = null;

            // The keyword test runs on the untrimmed line and needs a following space. A line with
            // leading blanks, or a bare keyword with nothing after it such as prevent, therefore
            // falls through to unknownRule.
            if (line.startsWith("cooperative "))
            {
                rule = this.parseCooperativeRule(line);
            }
            else if (line.startsWith("prevent "))
            {
                rule = this.parsePreventRule(line);
            }
            else if (line.startsWith("scalactic "))
            {
                rule = this.parseScalacticRule(line);
            }
            else
            {
                // Thrown so that the catch below reports it exactly like a sub-parser failure,
                // under the key unknownRule.
                throw new UnsupportedOperationException("unknownRule");
            }

            return rule;
        }
        catch (UnsupportedOperationException e)
        {
            // The exception message serves as the message key, and the whole line is passed as the
            // single format argument.
            String message = Messages.instance.formatMessage(e.getMessage(), ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{line}));

            this.getReporter().apply(message);

            return new InvalidRule(line);
        }
        catch (Throwable t)
        {
            // Any other failure, such as the NullPointerException from a null line, is reported
            // under the generic unknownRule key instead of propagating.
            this.getReporter().apply(Messages.instance.formatMessage("unknownRule", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{line})));

            return new InvalidRule(line);
        }
    }

    public RuleParser2(Function1<String, Object> reporter)
    {
        this.reporter = reporter;
    }

    // --------------------------------------------------------------------------------------------

    private final String classNamePattern = "([\\p{L}_$][\\p{L}\\p{N}_$]*\\.)*[\\p{L}_$][\\p{L}\\p{N}_$]*";

    /**
     * The pattern accepts one or more dot-separated identifiers, each starting with a letter,
     * underscore or dollar sign and continuing with letters, digits, underscores or dollar signs.
     * String.matches requires the whole token to fit, so java.util.List passes while 1List, a..b
     * or a name ending in a dot fail.
     */
    private String getClassNamePattern()
    {
        return this.classNamePattern;
    }

    /**
     * Parse rule:
     * + "cooperative" ClassName {ClassName}
     */
    public ScalacticRule parseCooperativeRule(String line)
    {
        // Splitting on one space and then filtering out empty tokens collapses runs of spaces:
        // "cooperative  a.B   C" gives cooperative, a.B and C. Tabs are not separators and stay
        // inside tokens.
        List tokens = Predef$.MODULE$.wrapRefArray((Object[]) ArrayOps$.MODULE$.filter$extension(Predef$.MODULE$.refArrayOps((Object[]) line.trim()
                .split(" ")), (Function1 & Serializable) token -> BoxesRunTime.boxToBoolean(RuleParser2.isCooperativeToken((String) token)))).toList();

        if (tokens instanceof $colon$colon)
        {
            $colon$colon cons = ($colon$colon) tokens;
            String keyword = (String) cons.head();
            // Every token after the keyword is a class name. If there are none, forall is true and
            // a rule with an empty list is returned, which is what the line "cooperative "
            // produces.
            List classNames = cons.next$access$1();

            if ("cooperative".equals(keyword)
                    && classNames.forall((Function1 & Serializable) className -> BoxesRunTime.boxToBoolean(RuleParser2.matchesCooperativeClassName(this, (String) className))))
            {
                return new CooperativeRule2(classNames);
            }
        }

        // Reached when the token list is empty, the first token is not cooperative, or any class
        // name fails the pattern.
        throw new UnsupportedOperationException("invalidCooperativeRule");
    }

    /**
     * Parse rule:
     * + "scalactic" "cooperative" ClassName {ClassName}
     */
    public ScalacticRule parseScalacticRule(String line)
    {
        List tokens = Predef$.MODULE$.wrapRefArray((Object[]) ArrayOps$.MODULE$.filter$extension(Predef$.MODULE$.refArrayOps((Object[]) line.trim()
                .split(" ")), (Function1 & Serializable) token -> BoxesRunTime.boxToBoolean(RuleParser2.isScalacticToken((String) token)))).toList();

        if (tokens instanceof $colon$colon)
        {
            $colon$colon cons = ($colon$colon) tokens;
            String firstKeyword = (String) cons.head();
            List rest = cons.next$access$1();

            // A second token must exist and be cooperative; as with the plain form, an empty name
            // list after it still yields a rule.
            if ("scalactic".equals(firstKeyword) && rest instanceof $colon$colon)
            {
                $colon$colon restCons = ($colon$colon) rest;
                String secondKeyword = (String) restCons.head();
                List classNames = restCons.next$access$1();

                if ("cooperative".equals(secondKeyword)
                        && classNames.forall((Function1 & Serializable) className -> BoxesRunTime.boxToBoolean(RuleParser2.matchesScalacticClassName(this, (String) className))))
                {
                    // Produces a CooperativeRule, the type CheckContext collects into its
                    // scalacticRules list, as distinct from the CooperativeRule2 made by
                    // parseCooperativeRule.
                    return new CooperativeRule(classNames);
                }
            }
        }

        throw new UnsupportedOperationException("invalidScalacticRule");
    }

    /**
     * Parse rule:
     * + "prevent" "nested" "array"
     * + "prevent" "comparison" ClassName
     * + "prevent" "comparison" ClassName "nested"
     * + "prevent" "nested" "cooperative" ClassName ClassName
     * + "prevent" "suspicious" "inferred" "type"
     */
    public ScalacticRule parsePreventRule(String line)
    {
        List tokens = Predef$.MODULE$.wrapRefArray((Object[]) ArrayOps$.MODULE$.filter$extension(Predef$.MODULE$.refArrayOps((Object[]) line.trim()
                .split(" ")), (Function1 & Serializable) token -> BoxesRunTime.boxToBoolean(RuleParser2.isPreventToken((String) token)))).toList();

        // Each accepted shape is tried in turn by token count and fixed words. Only the first
        // match returns, and a line that fits none falls through to the throw at the end.
        if (tokens.lengthCompare(3) == 0)
        {
            String token0 = (String) tokens.apply(0);
            String token1 = (String) tokens.apply(1);
            String token2 = (String) tokens.apply(2);

            if ("prevent".equals(token0) && "nested".equals(token1) && "array".equals(token2))
            {
                return NestedArrayRule.INSTANCE;
            }
        }

        if (tokens.lengthCompare(3) == 0)
        {
            String token0 = (String) tokens.apply(0);
            String token1 = (String) tokens.apply(1);
            String token2 = (String) tokens.apply(2);

            // Example: "prevent comparison java.lang.String" gives a PreventComparisonRule for
            // java.lang.String with nested set to false.
            if ("prevent".equals(token0) && "comparison".equals(token1) && token2.matches(this.getClassNamePattern()))
            {
                return new PreventComparisonRule(token2, false);
            }
        }

        if (tokens.lengthCompare(4) == 0)
        {
            String token0 = (String) tokens.apply(0);
            String token1 = (String) tokens.apply(1);
            String token2 = (String) tokens.apply(2);
            String token3 = (String) tokens.apply(3);

            // Example: "prevent comparison java.lang.String nested" gives the same class with
            // nested set to true; the word nested must come last.
            if ("prevent".equals(token0) && "comparison".equals(token1) && "nested".equals(token3) && token2.matches(this.getClassNamePattern()))
            {
                return new PreventComparisonRule(token2, true);
            }
        }

        if (tokens.lengthCompare(5) == 0)
        {
            String token0 = (String) tokens.apply(0);
            String token1 = (String) tokens.apply(1);
            String token2 = (String) tokens.apply(2);
            String token3 = (String) tokens.apply(3);
            String token4 = (String) tokens.apply(4);

            // The fourth token becomes the first constructor argument and the fifth the second,
            // which CheckContext reads as container and element. The element may be the alias
            // JavaNumericTypes, since it matches the class pattern.
            if ("prevent".equals(token0) && "nested".equals(token1) && "cooperative".equals(token2) && token3.matches(this.getClassNamePattern()) && token4.matches(this.getClassNamePattern()))
            {
                return new PreventNestedCooperativeRule(token3, token4);
            }
        }

        if (tokens.lengthCompare(4) == 0)
        {
            String token0 = (String) tokens.apply(0);
            String token1 = (String) tokens.apply(1);
            String token2 = (String) tokens.apply(2);
            String token3 = (String) tokens.apply(3);

            // Shares its four-token count with the nested comparison shape but differs in the
            // second word, so one line can never match both.
            if ("prevent".equals(token0) && "suspicious".equals(token1) && "inferred".equals(token2) && "type".equals(token3))
            {
                return InferredTypeRule.INSTANCE;
            }
        }

        // prevent invalid rules like "prevent xxx"
        throw new UnsupportedOperationException("invalidPreventRule");
    }

    // ---------------------------------------------------------------------------------------------

    public static final boolean isCooperativeToken(String value)
    {
        // True for any non-empty string, so the only tokens removed are the empty pieces produced
        // by repeated spaces; the three token predicates are identical.
        return StringOps$.MODULE$.nonEmpty$extension(Predef$.MODULE$.augmentString(value));
    }

    /**
     * Static, and given the parser, so the lambdas in the parse methods can reach the instance
     * pattern.
     */
    public static final boolean matchesCooperativeClassName(RuleParser2 parser, String className)
    {
        return className.matches(parser.getClassNamePattern());
    }

    // ---------------------------------------------------------------------------------------------

    public static final boolean isScalacticToken(String value)
    {
        return StringOps$.MODULE$.nonEmpty$extension(Predef$.MODULE$.augmentString(value));
    }

    public static final boolean matchesScalacticClassName(RuleParser2 parser, String className)
    {
        return className.matches(parser.getClassNamePattern());
    }

    // ---------------------------------------------------------------------------------------------

    public static final boolean isPreventToken(String value)
    {
        return StringOps$.MODULE$.nonEmpty$extension(Predef$.MODULE$.augmentString(value));
    }
}
