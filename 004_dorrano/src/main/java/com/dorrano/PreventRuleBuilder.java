/*
 * Turns the nested ~ pairs from parsing a "prevent ..." rule into a Rule object. The input always
 * has the form "prevent" ~ (first ~ second). Five shapes are tried in turn, and each block
 * re-reads the pairs from the top. The shapes differ in whether first is a String, a ~ holding a
 * String, or a ~ holding another ~, so at most one block can match. Input that matches none, or
 * null input, ends in UnsupportedOperationException.
 */
package com.dorrano;

import scala.None$;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.util.parsing.combinator.Parsers$$tilde;

public final class PreventRuleBuilder extends AbstractFunction1 implements Serializable {
    private final RuleParser outer;

    @Override
    public final Object apply(final Object input) {
        // A non-null input that is not a ~ throws ClassCastException here. A null input falls
        // through every block to the final throw.
        Parsers$$tilde parsed = (Parsers$$tilde) input;
        // prevent nested array
        if (parsed != null) {
            // The keyword must be a String, or the cast throws ClassCastException before any shape
            // is tested.
            String keyword = (String) parsed._1();
            Parsers$$tilde rest = (Parsers$$tilde) parsed._2();
            if ("prevent".equals(keyword) && rest != null) {
                Object first = rest._1();
                Object second = rest._2();
                // Example: "prevent nested array" parses to "prevent" ~ ("nested" ~ "array"),
                // which returns the shared ArrayRule.INSTANCE.
                if ("nested".equals(first) && "array".equals(second)) {
                    return ArrayRule.INSTANCE;
                }
            }
        }
        // prevent comparison <name> without a trailing option
        if (parsed != null) {
            String keyword = (String) parsed._1();
            Parsers$$tilde rest = (Parsers$$tilde) parsed._2();
            if ("prevent".equals(keyword) && rest != null) {
                Object first = rest._1();
                Object second = rest._2();
                // The inner pair must come from this same RuleParser instance, compared by
                // identity. A ~ built by a different parser instance is not accepted.
                if (first instanceof Parsers$$tilde
                        && ((Parsers$$tilde) first).scala$util$parsing$combinator$Parsers$$tilde$$$outer() == outer) {
                    Parsers$$tilde inner = (Parsers$$tilde) first;
                    Object innerFirst = inner._1();
                    Object name = inner._2();
                    // None means no trailing option was given. Example: "prevent comparison foo"
                    // gives "comparison" ~ "foo" paired with None, which returns
                    // ComparisonRule("foo", false).
                    if ("comparison".equals(innerFirst) && None$.MODULE$.equals(second)) {
                        return new ComparisonRule(name.toString(), false);
                    }
                }
            }
        }
        // prevent comparison <name> with a trailing option
        if (parsed != null) {
            String keyword = (String) parsed._1();
            Parsers$$tilde rest = (Parsers$$tilde) parsed._2();
            if ("prevent".equals(keyword) && rest != null) {
                Object first = rest._1();
                Object second = rest._2();
                if (first instanceof Parsers$$tilde
                        && ((Parsers$$tilde) first).scala$util$parsing$combinator$Parsers$$tilde$$$outer() == outer) {
                    Parsers$$tilde inner = (Parsers$$tilde) first;
                    Object innerFirst = inner._1();
                    Object name = inner._2();
                    // Any Some counts as the option, whatever it holds, and marks the rule strict.
                    // Example: ComparisonRule("foo", true).
                    if ("comparison".equals(innerFirst) && second instanceof Some) {
                        return new ComparisonRule(name.toString(), true);
                    }
                }
            }
        }
        // prevent nested cooperative <name> <type>
        if (parsed != null) {
            String keyword = (String) parsed._1();
            Parsers$$tilde rest = (Parsers$$tilde) parsed._2();
            if ("prevent".equals(keyword) && rest != null) {
                Object first = rest._1();
                Object typeName = rest._2();
                if (first instanceof Parsers$$tilde
                        && ((Parsers$$tilde) first).scala$util$parsing$combinator$Parsers$$tilde$$$outer() == outer) {
                    Parsers$$tilde inner = (Parsers$$tilde) first;
                    Object innerFirst = inner._1();
                    Object name = inner._2();
                    // This shape nests one level deeper: first is (("nested" ~ "cooperative") ~
                    // name), and second is the type name. Each level repeats the identity check on
                    // outer.
                    if (innerFirst instanceof Parsers$$tilde
                            && ((Parsers$$tilde) innerFirst).scala$util$parsing$combinator$Parsers$$tilde$$$outer() == outer) {
                        Parsers$$tilde innermost = (Parsers$$tilde) innerFirst;
                        Object innermostFirst = innermost._1();
                        Object innermostSecond = innermost._2();
                        if ("nested".equals(innermostFirst) && "cooperative".equals(innermostSecond)) {
                            // Example: "prevent nested cooperative x T" returns TypeRule("x",
                            // "T"). Both values go through toString, so a token that is not a
                            // String is stored as its text.
                            return new TypeRule(name.toString(), typeName.toString());
                        }
                    }
                }
            }
        }
        // prevent suspicious inferred type
        if (parsed != null) {
            String keyword = (String) parsed._1();
            Parsers$$tilde rest = (Parsers$$tilde) parsed._2();
            if ("prevent".equals(keyword) && rest != null) {
                Object first = rest._1();
                Object second = rest._2();
                if (first instanceof Parsers$$tilde
                        && ((Parsers$$tilde) first).scala$util$parsing$combinator$Parsers$$tilde$$$outer() == outer) {
                    Parsers$$tilde inner = (Parsers$$tilde) first;
                    Object innerFirst = inner._1();
                    Object innerSecond = inner._2();
                    // Example: "prevent suspicious inferred type" parses to ("suspicious" ~
                    // "inferred") ~ "type", which returns InferredTypeRule.INSTANCE.
                    if ("suspicious".equals(innerFirst) && "inferred".equals(innerSecond) && "type".equals(second)) {
                        return InferredTypeRule.INSTANCE;
                    }
                }
            }
        }
        throw new UnsupportedOperationException("invalidPreventRule");
    }

    /**
     * A null outer is rejected, because the shape checks compare each inner ~ against it by
     * identity.
     */
    public PreventRuleBuilder(final RuleParser outer) {
        if (outer == null) {
            throw new NullPointerException();
        }
        this.outer = outer;
    }
}
