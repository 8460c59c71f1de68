/*
 * Turns one configuration rule line into a Rule object. parseRule picks a sub-parser by the line's
 * first word. Each sub-parser splits on spaces, drops empty pieces and matches the word list
 * against fixed shapes. When nothing fits, it throws UnsupportedOperationException whose message
 * is a message key. parseRule catches that, hands the formatted message to the reporter function
 * and returns an InvalidRule, so callers get a Rule back rather than an exception.
 */
package com.dorrano;

import scala.Function1;
import scala.Predef$;
import scala.Some;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.StringOps;
import scala.collection.mutable.ArrayOps$ofRef;

public class RuleParserV2 implements RuleParser {

    /**
     * Receives each formatted error message; its return value is ignored.
     */
    private final Function1 reporter;

    public Function1 getReporter() {
        return reporter;
    }

    @Override
    public Rule parseRule(String ruleText) {
        Rule result;
        try {
            // The prefix test needs the trailing space and no leading blanks, so " prevent x" or a
            // bare "prevent" fall through to unknownRule.
            if (ruleText.startsWith("cooperative ")) {
                result = parseCooperativeRule(ruleText);
            }
            else if (ruleText.startsWith("prevent ")) {
                result = parsePreventRule(ruleText);
            }
            else if (ruleText.startsWith("scalactic ")) {
                result = parseScalacticRule(ruleText);
            }
            else {
                // Thrown here so the catch below reports it the same way as the sub-parsers'
                // errors, under the key unknownRule.
                throw new UnsupportedOperationException("unknownRule");
            }
        }
        catch (UnsupportedOperationException ex) {
            // The exception message serves as the message key, and the raw rule text is its one
            // argument.
            getReporter().apply(Messages.INSTANCE.format(ex.getMessage(), Predef$.MODULE$.wrapRefArray(new Object[]{ruleText})));
            result = new InvalidRule(ruleText);
        }
        catch (Throwable ex) {
            getReporter().apply(Messages.INSTANCE.format("unknownRule", Predef$.MODULE$.wrapRefArray(new Object[]{ruleText})));
            result = new InvalidRule(ruleText);
        }
        return result;
    }

    /**
     * The pattern must match the whole word: java.lang.Integer and _x$1 pass, while 1abc, a..b and
     * a.B. fail.
     */
    private final String getNamePattern() {
        return namePattern;
    };

    // a plain or dot-separated (qualified) identifier
    private final String namePattern = "([\\p{L}_$][\\p{L}\\p{N}_$]*\\.)*[\\p{L}_$][\\p{L}\\p{N}_$]*";

    /**
     * Drops the empty pieces that split(" ") leaves between repeated spaces, e.g. "a  b" splits
     * into a, empty, b.
     */
    private static boolean isNonEmpty(String word) {
        return new StringOps(Predef$.MODULE$.augmentString(word)).nonEmpty();
    }

    private boolean matchesName(String name) {
        return name.matches(getNamePattern());
    }

    /**
     * Accepts "cooperative" followed by zero or more names and returns them in order, e.g.
     * "cooperative a.B  C" gives TypeRule(List(a.B, C)). forall is true on an empty list, so a
     * line of just "cooperative " yields a TypeRule with no names.
     */
    public Rule parseCooperativeRule(String ruleText) {
        List<String> ruleWords = new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[]) new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[]) ruleText.trim().split(" ")))
                .filter(word -> isNonEmpty((String) word))))
                .toList();
        // A non-empty list is a :: cell, whose head is the first word and whose tl$access$1 holds
        // the remaining words.
        if (ruleWords instanceof $colon$colon) {
            $colon$colon ruleColonColon = (($colon$colon) ruleWords);
            String nextRuleWord = (String) ruleColonColon.head();
            List<String> partialRules = ruleColonColon.tl$access$1();
            if ("cooperative".equals(nextRuleWord)) {
                if (partialRules.forall(s -> matchesName(s))) {
                    return new TypeRule(partialRules);
                }
            }
        }
        // Reached for an empty word list, a wrong first word or any word that fails the name
        // pattern.
        throw new UnsupportedOperationException("invalidCooperativeRule");
    }

    /**
     * Accepts "scalactic cooperative" followed by names, e.g. "scalactic cooperative a.B" gives
     * ScalacticCooperativeRule(List(a.B)). With nothing after the two keywords, the list is empty.
     */
    public Rule parseScalacticRule(String ruleText) {
        List<String> ruleWords = new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[]) new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[]) ruleText.trim().split(" ")))
                .filter(word -> isNonEmpty((String) word))))
                .toList();
        if (ruleWords instanceof $colon$colon) {
            $colon$colon ruleColonColon = (($colon$colon) ruleWords);
            String nextRuleWord = (String) ruleColonColon.head();
            List<String> partialRules = ruleColonColon.tl$access$1();
            if ("scalactic".equals(nextRuleWord)) {
                // A second word must exist and be "cooperative", so "scalactic" followed by
                // nothing falls through to the exception.
                if (partialRules instanceof $colon$colon) {
                    $colon$colon ruleColonColonColon = ($colon$colon) partialRules;
                    String nextRuleWord2 = (String) ruleColonColonColon.head();
                    List<String> partialRules2 = ruleColonColonColon.tl$access$1();
                    if ("cooperative".equals(nextRuleWord2)) {
                        if (partialRules2.forall(s -> matchesName(s))) {
                            return new ScalacticCooperativeRule(partialRules2);
                        }
                    }
                }
            }
        }
        throw new UnsupportedOperationException("invalidScalacticRule");
    }

    /**
     * Tries five fixed shapes in order and returns the first that fits: prevent nested array,
     * prevent comparison NAME, prevent comparison NAME nested, prevent nested cooperative OUTER
     * INNER, and prevent suspicious inferred type. Keywords are compared case-sensitively, and
     * each shape needs an exact word count.
     */
    public Rule parsePreventRule(String ruleText) {
        List<String> ruleWords = new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[]) new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[]) ruleText.trim().split(" ")))
                .filter(word -> isNonEmpty((String) word))))
                .toList();
        // unapplySeq yields Some of the list itself, so the nonEmpty and null checks pass for any
        // list. lengthCompare(3) == 0 is what demands exactly three words.
        Some unapplied = List$.MODULE$.unapplySeq(ruleWords);
        if (unapplied.nonEmpty()) {
            List<String> list1 = (List<String>) unapplied.get();
            if (!(list1 == null) && list1.lengthCompare(3) == 0) {
                String first = (String) list1.apply(0);
                String second = (String) list1.apply(1);
                String third = (String) list1.apply(2);
                if ("prevent".equals(first) && "nested".equals(second) && "array".equals(third)) {
                    return NestedArrayRule.INSTANCE;
                }
            }
        }
        Some unapplied2 = List$.MODULE$.unapplySeq(ruleWords);
        if (unapplied2.nonEmpty()) {
            List<String> list2 = (List<String>) unapplied2.get();
            if (!(list2 == null) && list2.lengthCompare(3) == 0) {
                String first = (String) list2.apply(0);
                String second = (String) list2.apply(1);
                String third = (String) list2.apply(2);
                // "prevent comparison java.lang.Double" gives ComparisonRule(java.lang.Double,
                // false), while "prevent comparison 1x" matches no shape.
                if ("prevent".equals(first) && "comparison".equals(second) && third.matches(getNamePattern())) {
                    return new ComparisonRule(third, false);
                }
            }
        }
        Some unapplied3 = List$.MODULE$.unapplySeq(ruleWords);
        if (unapplied3.nonEmpty()) {
            List<String> list3 = (List<String>) unapplied3.get();
            if (!(list3 == null) && list3.lengthCompare(4) == 0) {
                String first = (String) list3.apply(0);
                String second = (String) list3.apply(1);
                String third = (String) list3.apply(2);
                String fourth = (String) list3.apply(3);
                // The trailing word nested sets the flag, so "prevent comparison a.B nested" gives
                // ComparisonRule(a.B, true).
                if ("prevent".equals(first) && "comparison".equals(second) && "nested".equals(fourth) && third.matches(getNamePattern())) {
                    return new ComparisonRule(third, true);
                }
            }
        }
        Some unapplied4 = List$.MODULE$.unapplySeq(ruleWords);
        if (unapplied4.nonEmpty()) {
            List<String> list4 = (List<String>) unapplied4.get();
            if (!(list4 == null) && list4.lengthCompare(5) == 0) {
                String first = (String) list4.apply(0);
                String second = (String) list4.apply(1);
                String third = (String) list4.apply(2);
                String fourth = (String) list4.apply(3);
                String fifth = (String) list4.apply(4);
                // JavaNumericTypes passes here as an ordinary name; RuleSet expands it later.
                if ("prevent".equals(first) && "nested".equals(second) && "cooperative".equals(third) && (fourth.matches(getNamePattern()) && fifth.matches(getNamePattern()))) {
                    return new ContainerRule(fourth, fifth);
                }
            }
        }
        Some unapplied5 = List$.MODULE$.unapplySeq(ruleWords);
        if (unapplied5.nonEmpty()) {
            List<String> list5 = (List<String>) unapplied5.get();
            if (!(list5 == null) && list5.lengthCompare(4) == 0) {
                String first = (String) list5.apply(0);
                String second = (String) list5.apply(1);
                String third = (String) list5.apply(2);
                String fourth = (String) list5.apply(3);
                if ("prevent".equals(first) && "suspicious".equals(second) && "inferred".equals(third) && "type".equals(fourth)) {
                    return InferredTypeRule.INSTANCE;
                }
            }
        }
        // Also reached when the words fit no shape by count, e.g. "prevent nested" with only two
        // words.
        throw new UnsupportedOperationException("invalidPreventRule");
    }

    public RuleParserV2(Function1 reporter) {
        this.reporter = reporter;
    }
}
