/*
 * Turns a parsed list of rule objects into settings that are ready to query. The constructor walks
 * the input once per setting and stores each result in a final field, which the getters return
 * unchanged. Each list-valued setting is built with flatMap: a matching rule yields a one-element
 * list and any other rule yields an empty list, so the result keeps input order and drops
 * everything else. The two boolean settings record whether a particular singleton rule appears
 * anywhere in the input.
 */
package com.dorrano;

import java.io.Serializable;

import scala.Function1;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Nil$;

public class CheckContext
{
    /**
     * Holds only the CooperativeRule2 entries of the input, in input order; duplicates are kept.
     */
    private final List<CooperativeRule2> cooperativeRules;
    /**
     * Holds the input entries that are CooperativeRule instances, in input order; every other rule
     * type is filtered out.
     */
    private final List<CooperativeRule> scalacticRules;
    private final boolean nestedArrayPrevented;
    /**
     * Class names from every PreventComparisonRule, whether or not it is marked nested, so a
     * nested rule's name appears both here and in nestedComparisonRules.
     */
    private final List<String> comparisonRules;
    /**
     * A subset of comparisonRules: only the names from rules whose nested flag is true.
     */
    private final List<String> nestedComparisonRules;
    /**
     * Container and element pairs, with any JavaNumericTypes alias already replaced by concrete
     * rules, so readers never see the alias.
     */
    private final List<PreventNestedCooperativeRule> nestedCooperativeRules;
    private final boolean inferredTypePrevented;

    public List<CooperativeRule2> getCooperativeRules()
    {
        return this.cooperativeRules;
    }

    public List<CooperativeRule> getScalacticRules()
    {
        return this.scalacticRules;
    }

    public boolean isNestedArrayPrevented()
    {
        return this.nestedArrayPrevented;
    }

    public List<String> getComparisonRules()
    {
        return this.comparisonRules;
    }

    public List<String> getNestedComparisonRules()
    {
        return this.nestedComparisonRules;
    }

    public List<PreventNestedCooperativeRule> getNestedCooperativeRules()
    {
        return this.nestedCooperativeRules;
    }

    public boolean isInferredTypePrevented()
    {
        return this.inferredTypePrevented;
    }

    public CheckContext(List<ScalacticRule> rules)
    {
        // Returning a one-element list on a match and an empty list otherwise makes flatMap act as
        // a type filter plus cast; an empty input list gives an empty result.
        this.cooperativeRules = rules.flatMap((Function1 & Serializable) rule -> {
            if (rule instanceof CooperativeRule2)
            {
                CooperativeRule2 cooperativeRule = (CooperativeRule2) rule;

                return new $colon$colon(cooperativeRule, Nil$.MODULE$);
            }
            else
            {
                return List$.MODULE$.empty();
            }
        });

        this.scalacticRules = rules.flatMap((Function1 & Serializable) rule -> {
            if (rule instanceof CooperativeRule)
            {
                CooperativeRule scalActCooperativeRule = (CooperativeRule) rule;

                return new $colon$colon(scalActCooperativeRule, Nil$.MODULE$);
            }
            else
            {
                return List$.MODULE$.empty();
            }
        });

        // contains compares with equals, so this is true when the singleton appears at least once;
        // its position and any repetition do not matter.
        this.nestedArrayPrevented = rules.contains(NestedArrayRule.INSTANCE);

        this.comparisonRules = rules.flatMap((Function1 & Serializable) rule -> {
            if (rule instanceof PreventComparisonRule)
            {
                PreventComparisonRule preventComparisonRule = (PreventComparisonRule) rule;
                return new $colon$colon(preventComparisonRule.getClassName(), Nil$.MODULE$);
            }
            else
            {
                return List$.MODULE$.empty();
            }
        });

        this.nestedComparisonRules = rules.flatMap((Function1 & Serializable) rule -> {
            if (rule instanceof PreventComparisonRule)
            {
                PreventComparisonRule preventComparisonRule = (PreventComparisonRule) rule;

                String className = preventComparisonRule.getClassName();
                boolean isNested = preventComparisonRule.isNested();

                // A rule whose nested flag is false contributes nothing here, although its name is
                // still collected in comparisonRules.
                if (true == isNested)
                {
                    return new $colon$colon(className, Nil$.MODULE$);
                }
                else
                {
                    return List$.MODULE$.empty();
                }
            }
            else
            {
                return List$.MODULE$.empty();
            }
        });

        this.nestedCooperativeRules = rules.flatMap((Function1 & Serializable) rule -> {
            if (rule instanceof PreventNestedCooperativeRule)
            {
                PreventNestedCooperativeRule preventNestedCooperativeRule = (PreventNestedCooperativeRule) rule;

                String elementClassName = preventNestedCooperativeRule.getElementClassName();

                // the "JavaNumericTypes" alias expands to one rule per boxed numeric type
                if ("JavaNumericTypes".equals(elementClassName))
                {
                    // Example: container java.util.List with element JavaNumericTypes becomes
                    // seven rules, pairing java.util.List with Integer, Long, Double, Short, Byte,
                    // Float and Character in that order. The alias rule itself is not kept.
                    List<PreventNestedCooperativeRule> preventNestedRules =
                            new $colon$colon(new PreventNestedCooperativeRule(preventNestedCooperativeRule.getContainerClassName(), "java.lang.Integer"),
                            new $colon$colon(new PreventNestedCooperativeRule(preventNestedCooperativeRule.getContainerClassName(), "java.lang.Long"),
                            new $colon$colon(new PreventNestedCooperativeRule(preventNestedCooperativeRule.getContainerClassName(), "java.lang.Double"),
                            new $colon$colon(new PreventNestedCooperativeRule(preventNestedCooperativeRule.getContainerClassName(), "java.lang.Short"),
                            new $colon$colon(new PreventNestedCooperativeRule(preventNestedCooperativeRule.getContainerClassName(), "java.lang.Byte"),
                            new $colon$colon(new PreventNestedCooperativeRule(preventNestedCooperativeRule.getContainerClassName(), "java.lang.Float"),
                            new $colon$colon(new PreventNestedCooperativeRule(preventNestedCooperativeRule.getContainerClassName(), "java.lang.Character"), Nil$.MODULE$)))))));

                    return preventNestedRules;
                }
                else
                {
                    // Any other element name keeps the original rule object as is, with no check
                    // that it names an existing class.
                    return new $colon$colon(preventNestedCooperativeRule, Nil$.MODULE$);
                }

            }
            else
            {
                return List$.MODULE$.empty();
            }
        });

        // Like nestedArrayPrevented, this is a membership test for the InferredTypeRule singleton.
        this.inferredTypePrevented = rules.contains(InferredTypeRule.INSTANCE);
    }
}
