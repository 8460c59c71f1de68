/*
 * Parses one line of rule text into a Rule chosen by its leading keyword: cooperative, prevent or
 * scalactic. Each sub-parser splits the trimmed text on single spaces, keeps the tokens its filter
 * accepts, and matches the token list against fixed shapes. When no shape fits, it throws
 * UnsupportedOperationException carrying a message key. parse turns that exception into a call to
 * the reporter and an InvalidRule, so a bad line yields a Rule instead of an exception, while the
 * qualified type names in prevent rules are checked against the pattern set in the constructor.
 */
package com.dorrano;

import scala.Function1;
import scala.Option;
import scala.Predef$;
import scala.collection.LinearSeqOptimized;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;

public class DefaultRuleParser2 implements RuleParser {
    /**
     * Receives each formatted error message; parse calls it once for each rejected line.
     */
    private final Function1 reporter;
    /**
     * Matches dotted identifiers whose segments start with a letter, underscore or dollar and
     * continue with letters, digits, underscores or dollars. Example: scala.collection.Seq
     * matches, while 1abc, a..b and a. do not.
     */
    private final String qualifiedNamePattern;

    public Function1 getReporter() {
        return this.reporter;
    }

    @Override
    public Rule parse(String text) {
        Rule parsedRule;
        try {
            if (text.startsWith("cooperative ")) {
                parsedRule = parseCooperative(text);
            } else if (text.startsWith("prevent ")) {
                parsedRule = parsePrevent(text);
            } else if (text.startsWith("scalactic ")) {
                parsedRule = parseScalactic(text);
            } else {
                throw new UnsupportedOperationException("unknownRule");
            }
        } catch (UnsupportedOperationException e) {
            getReporter().apply(ErrorMessages.messages.format(e.getMessage(), Predef$.MODULE$.wrapRefArray(new Object[]{text})));
            parsedRule = new InvalidRule(text);
        } catch (Throwable th) {
            getReporter().apply(ErrorMessages.messages.format("unknownRule", Predef$.MODULE$.wrapRefArray(new Object[]{text})));
            parsedRule = new InvalidRule(text);
        }
        return parsedRule;
    }

    public String getQualifiedNamePattern() {
        return this.qualifiedNamePattern;
    }

    public Rule parseCooperative(String text) {
        // Splitting on a single space yields empty tokens for runs of spaces;
        // CooperativeTokenFilter decides which tokens stay before the list is matched.
        List tokensList = Predef$.MODULE$.refArrayOps((Object[]) Predef$.MODULE$.refArrayOps((Object[]) text.trim().split(" ")).filter(new CooperativeTokenFilter(this))).toList();
        if (tokensList instanceof $colon$colon) {
            $colon$colon cons = ($colon$colon) tokensList;
            String head = (String) cons.hd$1();
            List tail = cons.tl$1();
            String cooperativeWord = head;
            if ("cooperative" == null ? cooperativeWord == null : "cooperative".equals(cooperativeWord)) {
                // forall on an empty tail is true, so if the filter leaves only the keyword, the
                // result is a TypeGroup with an empty list.
                if (tail.forall(new CooperativeTokenCheck(this))) {
                    return new TypeGroup(tail);
                }
            }
        }
        throw new UnsupportedOperationException("invalidCooperativeRule");
    }

    public Rule parseScalactic(String text) {
        List tokensList = Predef$.MODULE$.refArrayOps((Object[]) Predef$.MODULE$.refArrayOps((Object[]) text.trim().split(" ")).filter(new ScalacticTokenFilter(this))).toList();
        if (tokensList instanceof $colon$colon) {
            $colon$colon cons = ($colon$colon) tokensList;
            String head = (String) cons.hd$1();
            List tail = cons.tl$1();
            String scalacticWord = head;
            // Requires "scalactic cooperative" as the first two tokens; only the tokens after both
            // keywords, each checked by ScalacticTokenCheck, go into the ScalacticRule. Example:
            // if the filter keeps every token, "scalactic cooperative a.A b.B" gives
            // ScalacticRule([a.A, b.B]).
            if ("scalactic" == null ? scalacticWord == null : "scalactic".equals(scalacticWord)) {
                if (tail instanceof $colon$colon) {
                    $colon$colon tailCons = ($colon$colon) tail;
                    String tailHead = (String) tailCons.hd$1();
                    List tailTail = tailCons.tl$1();
                    String cooperativeWord = tailHead;
                    if ("cooperative" == null ? cooperativeWord == null : "cooperative".equals(cooperativeWord)) {
                        if (tailTail.forall(new ScalacticTokenCheck(this))) {
                            return new ScalacticRule(tailTail);
                        }
                    }
                }
            }
        }
        throw new UnsupportedOperationException("invalidScalacticRule");
    }

    public Rule parsePrevent(String text) {
        List tokensList = Predef$.MODULE$.refArrayOps((Object[]) Predef$.MODULE$.refArrayOps((Object[]) text.trim().split(" ")).filter(new PreventTokenFilter2(this))).toList();
        // The shapes are tried in order on the same token list and the first that fits wins;
        // "prevent nested array" gives the shared ArrayPreventRule instance.
        Option optList = List$.MODULE$.unapplySeq(tokensList);
        if (!optList.isEmpty() && optList.get() != null && ((LinearSeqOptimized) optList.get()).lengthCompare(3) == 0) {
            String first = (String) ((LinearSeqOptimized) optList.get()).apply(0);
            String second = (String) ((LinearSeqOptimized) optList.get()).apply(1);
            String third = (String) ((LinearSeqOptimized) optList.get()).apply(2);
            String str = first;
            if ("prevent" == null ? str == null : "prevent".equals(str)) {
                String str2 = second;
                if ("nested" == null ? str2 == null : "nested".equals(str2)) {
                    String str3 = third;
                    if ("array" == null ? str3 == null : "array".equals(str3)) {
                        return ArrayPreventRule.INSTANCE;
                    }
                }
            }
        }
        Option optList2 = List$.MODULE$.unapplySeq(tokensList);
        if (!optList2.isEmpty() && optList2.get() != null && ((LinearSeqOptimized) optList2.get()).lengthCompare(3) == 0) {
            String first2 = (String) ((LinearSeqOptimized) optList2.get()).apply(0);
            String second2 = (String) ((LinearSeqOptimized) optList2.get()).apply(1);
            String third2 = (String) ((LinearSeqOptimized) optList2.get()).apply(2);
            String str4 = first2;
            if ("prevent" == null ? str4 == null : "prevent".equals(str4)) {
                String str5 = second2;
                if ("comparison" == null ? str5 == null : "comparison".equals(str5)) {
                    // String.matches needs the whole token to fit the pattern, so "prevent
                    // comparison java.util.Date" gives ComparisonRule("java.util.Date", false),
                    // while a name containing a hyphen falls through.
                    if (third2.matches(getQualifiedNamePattern())) {
                        return new ComparisonRule(third2, false);
                    }
                }
            }
        }
        Option optList3 = List$.MODULE$.unapplySeq(tokensList);
        // The four-token form adds a trailing "nested" and sets the ComparisonRule flag to true.
        if (!optList3.isEmpty() && optList3.get() != null && ((LinearSeqOptimized) optList3.get()).lengthCompare(4) == 0) {
            String first3 = (String) ((LinearSeqOptimized) optList3.get()).apply(0);
            String second3 = (String) ((LinearSeqOptimized) optList3.get()).apply(1);
            String third3 = (String) ((LinearSeqOptimized) optList3.get()).apply(2);
            String fourth = (String) ((LinearSeqOptimized) optList3.get()).apply(3);
            String str6 = first3;
            if ("prevent" == null ? str6 == null : "prevent".equals(str6)) {
                String str7 = second3;
                if ("comparison" == null ? str7 == null : "comparison".equals(str7)) {
                    String str8 = fourth;
                    if ("nested" == null ? str8 == null : "nested".equals(str8)) {
                        if (third3.matches(getQualifiedNamePattern())) {
                            return new ComparisonRule(third3, true);
                        }
                    }
                }
            }
        }
        Option optList4 = List$.MODULE$.unapplySeq(tokensList);
        // Five tokens: "prevent nested cooperative" followed by two qualified names, both checked
        // against the pattern, which build a JavaTypeGroup in the order given.
        if (!optList4.isEmpty() && optList4.get() != null && ((LinearSeqOptimized) optList4.get()).lengthCompare(5) == 0) {
            String first4 = (String) ((LinearSeqOptimized) optList4.get()).apply(0);
            String second4 = (String) ((LinearSeqOptimized) optList4.get()).apply(1);
            String third4 = (String) ((LinearSeqOptimized) optList4.get()).apply(2);
            String fourth2 = (String) ((LinearSeqOptimized) optList4.get()).apply(3);
            String fifth = (String) ((LinearSeqOptimized) optList4.get()).apply(4);
            String str9 = first4;
            if ("prevent" == null ? str9 == null : "prevent".equals(str9)) {
                String str10 = second4;
                if ("nested" == null ? str10 == null : "nested".equals(str10)) {
                    String str11 = third4;
                    if ("cooperative" == null ? str11 == null : "cooperative".equals(str11)) {
                        if (fourth2.matches(getQualifiedNamePattern()) && fifth.matches(getQualifiedNamePattern())) {
                            return new JavaTypeGroup(fourth2, fifth);
                        }
                    }
                }
            }
        }
        Option optList5 = List$.MODULE$.unapplySeq(tokensList);
        // "prevent suspicious inferred type" is a fixed phrase with no arguments and maps to the
        // shared InferredTypePreventRule instance.
        if (!optList5.isEmpty() && optList5.get() != null && ((LinearSeqOptimized) optList5.get()).lengthCompare(4) == 0) {
            String first5 = (String) ((LinearSeqOptimized) optList5.get()).apply(0);
            String second5 = (String) ((LinearSeqOptimized) optList5.get()).apply(1);
            String third5 = (String) ((LinearSeqOptimized) optList5.get()).apply(2);
            String fourth3 = (String) ((LinearSeqOptimized) optList5.get()).apply(3);
            String str12 = first5;
            if ("prevent" == null ? str12 == null : "prevent".equals(str12)) {
                String str13 = second5;
                if ("suspicious" == null ? str13 == null : "suspicious".equals(str13)) {
                    String str14 = third5;
                    if ("inferred" == null ? str14 == null : "inferred".equals(str14)) {
                        String str15 = fourth3;
                        if ("type" == null ? str15 == null : "type".equals(str15)) {
                            return InferredTypePreventRule.INSTANCE;
                        }
                    }
                }
            }
        }
        // Reached when no shape fits, for example "prevent comparison" with only two tokens; parse
        // reports it under invalidPreventRule.
        throw new UnsupportedOperationException("invalidPreventRule");
    }

    public DefaultRuleParser2(Function1 reporter) {
        this.reporter = reporter;
        this.qualifiedNamePattern = "([\\p{L}_$][\\p{L}\\p{N}_$]*\\.)*[\\p{L}_$][\\p{L}\\p{N}_$]*";
    }
}
