/*
 * Sorts a list of parsed rules into per-kind views exposed through getters. The constructor walks
 * the input once per view with flatMap. Each walk keeps input order and duplicates, and drops
 * elements of other kinds, so InvalidRule entries land in no view. Two views are flags set by
 * looking for a singleton rule. The nested cooperative view replaces a JavaNumericTypes inner name
 * with seven concrete rules.
 */
package com.dorrano;

import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Nil$;

public class RuleSet {

    private final List<TypeRule> cooperativeRules;

    public List<TypeRule> getCooperativeRules() {
        return cooperativeRules;
    }

    private final List<ScalacticCooperativeRule> scalacticRules;

    public List<ScalacticCooperativeRule> getScalacticRules() {
        return scalacticRules;
    }

    private final boolean preventsNestedArray;

    public boolean isPreventsNestedArray() {
        return preventsNestedArray;
    }

    private final List<String> comparisonOperands;

    public List<String> getComparisonOperands() {
        return comparisonOperands;
    }

    private final List<String> nestedComparisonOperands;

    public List<String> getNestedComparisonOperands() {
        return nestedComparisonOperands;
    }

    private final List<ContainerRule> nestedCooperativeRules;

    public List<ContainerRule> getNestedCooperativeRules() {
        return nestedCooperativeRules;
    }

    private final boolean preventsSuspiciousInferredType;

    public boolean isPreventsSuspiciousInferredType() {
        return preventsSuspiciousInferredType;
    }

    /**
     * rules is a raw Scala List. Each flatMap emits a one-element list for a matching element and
     * an empty list otherwise, so the result holds only the type its field declares.
     */
    public RuleSet(List rules) {
        cooperativeRules = (List<TypeRule>) rules.flatMap(rule -> {
            if (rule instanceof TypeRule) {
                TypeRule typeRule = (TypeRule) rule;
                return new $colon$colon(typeRule, Nil$.MODULE$);
            }
            else {
                return List$.MODULE$.empty();
            }
        }, List$.MODULE$.canBuildFrom());

        scalacticRules = (List<ScalacticCooperativeRule>) rules.flatMap(rule -> {
            if (rule instanceof ScalacticCooperativeRule) {
                ScalacticCooperativeRule scalacticCooperativeRule = (ScalacticCooperativeRule) rule;
                return new $colon$colon(scalacticCooperativeRule, Nil$.MODULE$);
            }
            else {
                return List$.MODULE$.empty();
            }
        }, List$.MODULE$.canBuildFrom());

        // contains compares with equals, so the flag is true if NestedArrayRule.INSTANCE appears
        // anywhere in the list, however often.
        preventsNestedArray = rules.contains(NestedArrayRule.INSTANCE);

        // Takes operands from every ComparisonRule, nested or not, so a nested operand appears
        // here and in the nested list. A plain rule for A and a nested one for B give [A, B] here
        // and [B] below.
        comparisonOperands = (List<String>) rules.flatMap(rule -> {
            if (rule instanceof ComparisonRule) {
                ComparisonRule comparisonRule = (ComparisonRule) rule;
                String operand = comparisonRule.getOperand();
                return new $colon$colon(operand, Nil$.MODULE$);
            }
            else {
                return List$.MODULE$.empty();
            }
        }, List$.MODULE$.canBuildFrom());

        nestedComparisonOperands = (List<String>) rules.flatMap(rule -> {
            if (rule instanceof ComparisonRule) {
                ComparisonRule comparisonRule = (ComparisonRule) rule;
                String operand = comparisonRule.getOperand();
                if (true == comparisonRule.isNested()) {
                    return new $colon$colon(operand, Nil$.MODULE$);
                }
                else {
                    return List$.MODULE$.empty();
                }
            }
            else {
                return List$.MODULE$.empty();
            }
        }, List$.MODULE$.canBuildFrom());

        // "JavaNumericTypes" expands to one rule per boxed Java numeric type
        List<ContainerRule> nestedContainerRules = (List<ContainerRule>) rules.flatMap(rule -> {
            if (rule instanceof ContainerRule) {
                ContainerRule containerRule = (ContainerRule) rule;
                // ContainerRule(scala.Option, JavaNumericTypes) becomes seven rules with outer
                // scala.Option and the inners Integer, Long, Double, Short, Byte, Float and
                // Character from java.lang. The JavaNumericTypes rule itself is not kept.
                if ("JavaNumericTypes".equals(containerRule.getInnerClassName())) {
                    String outerClassName = containerRule.getOuterClassName();
                    return new $colon$colon(new ContainerRule(outerClassName, "java.lang.Integer"),
                            new $colon$colon(new ContainerRule(outerClassName, "java.lang.Long"),
                                    new $colon$colon(new ContainerRule(outerClassName, "java.lang.Double"),
                                            new $colon$colon(new ContainerRule(outerClassName, "java.lang.Short"),
                                                    new $colon$colon(new ContainerRule(outerClassName, "java.lang.Byte"),
                                                            new $colon$colon(new ContainerRule(outerClassName, "java.lang.Float"),
                                                                    new $colon$colon(new ContainerRule(outerClassName, "java.lang.Character"),
                                                                            Nil$.MODULE$)))))));
                }
                else {
                    // Any other inner name is kept as the same rule object.
                    return new $colon$colon(containerRule, Nil$.MODULE$);
                }
            }
            else {
                return List$.MODULE$.empty();
            }
        }, List$.MODULE$.canBuildFrom());

        nestedCooperativeRules = nestedContainerRules;

        // Uses the same equals-based test as preventsNestedArray, here for
        // InferredTypeRule.INSTANCE.
        preventsSuspiciousInferredType = rules.contains(InferredTypeRule.INSTANCE);

    }

}
