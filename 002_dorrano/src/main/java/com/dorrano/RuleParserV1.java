/*
 * Parses one line of a version-1 config file into a Rule. parse dispatches on the leading word to
 * parseCooperative or parsePrevent. Both split on single spaces, drop the empty pieces, and match
 * fixed word shapes, checking type names against a dotted-identifier pattern. A failure does not
 * propagate: it becomes a formatted message sent to the reporter, and parse returns an InvalidRule
 * holding the original text.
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

public class RuleParserV1 implements RuleParser {
    private final Function1 reporter;
    public Function1 getReporter() { return reporter; }

    @Override
    public Rule parse(final String rule) {
        Rule parsedRule;
        try {
            // The prefix must be exact lowercase with a trailing space, so a line with leading
            // spaces or tabs falls through to unknownRule even though the sub-parsers trim.
            if (rule.startsWith("cooperative ")) {
                parsedRule = this.parseCooperative(rule);
            } else if (rule.startsWith("prevent ")) {
                parsedRule = this.parsePrevent(rule);
            } else {
                throw new UnsupportedOperationException("unknownRule");
            }
        } catch(UnsupportedOperationException uoe) {
            String errorMsg = Messages.instance.format(uoe.getMessage(), Predef$.MODULE$.wrapRefArray(new Object[]{rule}));
            this.getReporter().apply(errorMsg);
            parsedRule = new InvalidRule(rule);
        } catch(Throwable cause) {
            String errorMsg = Messages.instance.format("unknownRule", Predef$.MODULE$.wrapRefArray(new Object[]{rule}));
            this.getReporter().apply(errorMsg);
            parsedRule = new InvalidRule(rule);
        }
        return parsedRule;
    }

    private final String pattern;
    private String getPattern() { return pattern; }

    /**
     * Example: "cooperative  scala.Int java.lang.Integer" splits into four pieces, one of them
     * empty from the double space; filtering leaves cooperative plus two names that match the
     * pattern, so TypeRule receives those two names.
     */
    public TypeRule parseCooperative(String rule) {
        List<String> rest;
        List<String> tokens =
                new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[]) new ArrayOps$ofRef(
                        Predef$.MODULE$.refArrayOps((Object[]) rule.trim().split(" ")))
                        .filter((Function1 & Serializable & scala.Serializable) s -> RuleParserV1.isNonEmptyToken((String) s))))
                        .toList();
        // When called from parse the list cannot be empty, but a direct call with blank text
        // reaches the throw below.
        if (tokens instanceof $colon$colon) {
            $colon$colon<String> cons = ($colon$colon<String>)tokens;
            String head = cons.head();
            rest = cons.tl$access$1();
            String preventWord = head;
            if ("cooperative".equals(preventWord)) {
                // forall on an empty rest is true, so a bare "cooperative" line yields a TypeRule
                // with no types.
                boolean allOk =
                        rest.forall((Function1 & Serializable & scala.Serializable)
                                            t -> matchesPattern(this, (String) t));
                if (allOk) {
                    return new TypeRule(rest);
                }
            }
        }
        throw new UnsupportedOperationException("invalidCooperativeRule");
    }

    public Rule parsePrevent(String rule) {
        List<String> parts =
                new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[]) new ArrayOps$ofRef(
                        Predef$.MODULE$.refArrayOps((Object[]) rule.trim().split(" ")))
                        .filter((Function1 & Serializable & scala.Serializable)
                                        s -> RuleParserV1.isNonEmptyPart((String) s)))).toList();
        // Each shape below re-runs unapplySeq on the same list and tests its length; the shapes
        // differ in length or in their second or fourth word, so at most one can match a given
        // list.
        Some matched = List$.MODULE$.unapplySeq(parts);
        if (!matched.isEmpty() && matched.get() != null && ((LinearSeqOptimized)matched.get()).lengthCompare(3) == 0) {
            String preventWord = (String)((LinearSeqOptimized)matched.get()).apply(0);
            String nestedWord = (String)((LinearSeqOptimized)matched.get()).apply(1);
            String arrayWord = (String)((LinearSeqOptimized)matched.get()).apply(2);
            if ("prevent".equals(preventWord) && "nested".equals(nestedWord) && "array".equals(arrayWord)) {
                return NestedArrayRule.instance;
            }
        }
        matched = List$.MODULE$.unapplySeq(parts);
        if (!matched.isEmpty() && matched.get() != null && ((LinearSeqOptimized)matched.get()).lengthCompare(3) == 0) {
            String preventWord = (String)((LinearSeqOptimized)matched.get()).apply(0);
            String compWord = (String)((LinearSeqOptimized)matched.get()).apply(1);
            String type = (String)((LinearSeqOptimized)matched.get()).apply(2);
            // Example: "prevent comparison scala.Int" gives ComparisonRule("scala.Int", false);
            // adding a trailing "nested" gives the true variant checked next.
            if ("prevent".equals(preventWord) && "comparison".equals(compWord) && type.matches(this.getPattern())) {
                return new ComparisonRule(type, false);
            }
        }

        matched = List$.MODULE$.unapplySeq(parts);
        if (!matched.isEmpty() && matched.get() != null && ((LinearSeqOptimized)matched.get()).lengthCompare(4) == 0) {
            String preventWord = (String)((LinearSeqOptimized)matched.get()).apply(0);
            String compWord = (String)((LinearSeqOptimized)matched.get()).apply(1);
            String type = (String)((LinearSeqOptimized)matched.get()).apply(2);
            String nestedWord = (String)((LinearSeqOptimized)matched.get()).apply(3);
            if ("prevent".equals(preventWord) && "comparison".equals(compWord) && "nested".equals(nestedWord) && type.matches(this.getPattern())) {
                return new ComparisonRule(type, true);
            }
        }
        matched = List$.MODULE$.unapplySeq(parts);
        if (!matched.isEmpty() && matched.get() != null && ((LinearSeqOptimized)matched.get()).lengthCompare(5) == 0) {
            String preventWord = (String)((LinearSeqOptimized)matched.get()).apply(0);
            String nestedWord = (String)((LinearSeqOptimized)matched.get()).apply(1);
            String cooperativeWord = (String)((LinearSeqOptimized)matched.get()).apply(2);
            String rootType = (String)((LinearSeqOptimized)matched.get()).apply(3);
            String nestedType = (String)((LinearSeqOptimized)matched.get()).apply(4);
            // Example: "prevent nested cooperative java.util.List scala.Int" gives ContainerRule
            // with the root type first and the nested type second.
            if ("prevent".equals(preventWord) && "nested".equals(nestedWord) && "cooperative".equals(cooperativeWord) && rootType.matches(this.getPattern()) && nestedType.matches(this.getPattern())) {
                return new ContainerRule(rootType, nestedType);
            }
        }
        matched = List$.MODULE$.unapplySeq(parts);
        if (!matched.isEmpty() && matched.get() != null && ((LinearSeqOptimized)matched.get()).lengthCompare(4) == 0) {
            String preventWord = (String)((LinearSeqOptimized)matched.get()).apply(0);
            String suspiciousWord = (String)((LinearSeqOptimized)matched.get()).apply(1);
            String inferredWord = (String)((LinearSeqOptimized)matched.get()).apply(2);
            String typeWord = (String)((LinearSeqOptimized)matched.get()).apply(3);
            if ("prevent".equals(preventWord) && "suspicious".equals(suspiciousWord) && "inferred".equals(inferredWord) && "type".equals(typeWord)) {
                return InferredTypeRule.instance;
            }
        }
        // Reached when no shape matches, for example a wrong word count or a type name containing
        // a hyphen.
        throw new UnsupportedOperationException("invalidPreventRule");
    }

    /**
     * Drops the empty strings that split(" ") leaves between consecutive spaces.
     */
    public static boolean isNonEmptyToken(String it) { return (new StringOps(Predef$.MODULE$.augmentString(it))).nonEmpty(); }

    /**
     * String.matches anchors both ends, so the whole token must be a dotted identifier, not just
     * contain one.
     */
    public static boolean matchesPattern(RuleParserV1 parser, String it) {
        return it.matches(parser.getPattern());
    }
    
    /**
     * Same test as isNonEmptyToken, used by parsePrevent's filter.
     */
    public static boolean isNonEmptyPart(String it) { return (new StringOps(Predef$.MODULE$.augmentString(it))).nonEmpty(); }

    /**
     * Under the pattern every dot-separated segment starts with a letter, underscore or dollar
     * sign, so "scala.Int" passes while "1abc", "a..b" or "a." fail.
     */
    public RuleParserV1(Function1 reporter) {
        this.reporter = reporter;
        // Matches a dotted identifier such as a fully qualified type name
        pattern = "([\\p{L}_$][\\p{L}\\p{N}_$]*\\.)*[\\p{L}_$][\\p{L}\\p{N}_$]*";
    }
}
