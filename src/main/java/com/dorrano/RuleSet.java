/*
 * Splits a flat list of rules into per-kind views that callers can read without matching on rule
 * types. Each list field comes from one flatMap pass over the input, which keeps the matching
 * rules, or values taken from them, in input order with duplicates kept. The two flags test
 * whether the input contains one shared instance. All fields are fixed once the constructor
 * returns.
 */
package com.dorrano;

import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Nil$;

public class RuleSet {
    private final List<CooperativeRule> cooperativeRules;
    private final List<ScalacticCooperativeRule> scalacticRules;
    private final boolean hasNestedArrayRule;
    /**
     * Holds the type name of every PreventComparisonRule, strict or not, so each strict name also
     * appears in strictComparisonTypes.
     */
    private final List<String> preventComparisonTypes;
    private final List<String> strictComparisonTypes;
    /**
     * Class and target pairs, with any "JavaNumericTypes" target already expanded into concrete
     * boxed types.
     */
    private final List<PreventNestedCooperativeRule> nestedExpansions;
    private final boolean hasInferredTypeRule;

    public List<CooperativeRule> getCooperativeRules() {
        return  this.cooperativeRules;
    }

    public List<ScalacticCooperativeRule> getScalacticRules() {
        return this.scalacticRules;
    }

    public boolean hasNestedArrayRule() {
        return this.hasNestedArrayRule;
    }

    public List<String> getPreventComparisonTypes() {
        return this.preventComparisonTypes;
    }

    public List<String> getStrictComparisonTypes() {
        return this.strictComparisonTypes;
    }

    public List<PreventNestedCooperativeRule> getNestedExpansions() {
        return this.nestedExpansions;
    }

    public boolean hasInferredTypeRule() {
        return this.hasInferredTypeRule;
    }

    /**
     * ruleSet is cast to TraversableLike for flatMap, and List's canBuildFrom makes each result a
     * List again.
     */
    public RuleSet(List ruleSet) {
        this.cooperativeRules = (List<CooperativeRule>) ((scala.collection.TraversableLike) ruleSet).flatMap(
                rule -> {
                    // Each lambda returns a one-element list to keep a rule or an empty list to
                    // drop it, and flatMap joins these results in order.
                    if (rule instanceof CooperativeRule) {
                        CooperativeRule g1 = (CooperativeRule) rule;
                        return new $colon$colon(g1, Nil$.MODULE$);
                    } else {
                        return List$.MODULE$.empty();
                    }
                },
                List$.MODULE$.canBuildFrom()
        );
        this.scalacticRules = (List<ScalacticCooperativeRule>) ((scala.collection.TraversableLike) ruleSet).flatMap(
                rule -> {
                    if (rule instanceof ScalacticCooperativeRule) {
                        ScalacticCooperativeRule m1 = (ScalacticCooperativeRule) rule;
                        return new $colon$colon(m1, Nil$.MODULE$);
                    } else {
                        return List$.MODULE$.empty();
                    }
                },
                List$.MODULE$.canBuildFrom()
        );
        // contains compares with equals, so this is true when any element equals the shared
        // NestedArrayRule instance.
        this.hasNestedArrayRule = ruleSet.contains(NestedArrayRule.instance);
        this.preventComparisonTypes = (List<String>) ((scala.collection.TraversableLike) ruleSet).flatMap(
                rule -> {
                    if (rule instanceof PreventComparisonRule) {
                        String s = ((PreventComparisonRule) rule).getTypeName();
                        return new $colon$colon(s, Nil$.MODULE$);
                    } else {
                        return List$.MODULE$.empty();
                    }
                },
                List$.MODULE$.canBuildFrom()
        );
        // Only strict rules are kept here. For input PreventComparisonRule("A", true) and ("B",
        // false), preventComparisonTypes is [A, B] and this list is [A].
        this.strictComparisonTypes = (List<String>) ((scala.collection.TraversableLike) ruleSet).flatMap(
                rule -> {
                    if (rule instanceof PreventComparisonRule) {
                        PreventComparisonRule i1 = (PreventComparisonRule) rule;
                        String s = i1.getTypeName();
                        if (true == i1.isStrict()) {
                            return new $colon$colon(s, Nil$.MODULE$);
                        } else {
                            return List$.MODULE$.empty();
                        }
                    } else {
                        return List$.MODULE$.empty();
                    }
                },
                List$.MODULE$.canBuildFrom()
        );
        this.nestedExpansions =
                (List<PreventNestedCooperativeRule>) ((scala.collection.TraversableLike) ruleSet).flatMap(
                        rule -> {
                            if (rule instanceof PreventNestedCooperativeRule) {
                                PreventNestedCooperativeRule k1 = (PreventNestedCooperativeRule) rule;
                                String s = k1.getTarget();
                                // The target "JavaNumericTypes" is a marker, not a class name. A
                                // rule carrying it is replaced by its expansion, and the marker
                                // rule itself is not kept.
                                String s1 = "JavaNumericTypes";
                                if (s == null ? s1 == null : s.equals(s1)) {
                                    // Expands into seven rules with the same class name, in this
                                    // order: Integer, Long, Double, Short, Byte, Float, Character
                                    // from java.lang. For example, ("java.util.AbstractSet",
                                    // "JavaNumericTypes") becomes seven entries such as
                                    // ("java.util.AbstractSet", "java.lang.Integer").
                                    return new $colon$colon(
                                            new PreventNestedCooperativeRule(k1.getClassName(), "java.lang.Integer"),
                                            new $colon$colon(
                                                    new PreventNestedCooperativeRule(k1.getClassName(), "java.lang.Long"),
                                                    new $colon$colon(
                                                            new PreventNestedCooperativeRule(k1.getClassName(), "java.lang.Double"),
                                                            new $colon$colon(new PreventNestedCooperativeRule(k1.getClassName(), "java.lang.Short"),
                                                                    new $colon$colon(new PreventNestedCooperativeRule(k1.getClassName(), "java.lang.Byte"),
                                                                            new $colon$colon(new PreventNestedCooperativeRule(k1.getClassName(), "java.lang.Float"),
                                                                                    new $colon$colon(new PreventNestedCooperativeRule(k1.getClassName(), "java.lang.Character"),
                                                                                            Nil$.MODULE$
                                                                                    )
                                                                            )
                                                                    )
                                                            )
                                                    )
                                            )
                                    );
                                }
                                // Any other target, null included, is kept unchanged as a single
                                // rule.
                                return new $colon$colon(k1, Nil$.MODULE$);
                            } else {
                                return List$.MODULE$.empty();
                            }
                        },
                        List$.MODULE$.canBuildFrom()
                );
        // Uses the same membership test as hasNestedArrayRule, this time against the
        // InferredTypeRule instance.
        this.hasInferredTypeRule = ruleSet.contains(InferredTypeRule.instance);
    }
}
