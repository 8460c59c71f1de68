/*
 * Builds, once in the constructor, a read-only summary of a Scala list of rule elements. Each list
 * field is filled by flatMapping the elements through one selector, and each flag records whether
 * a shared singleton rule instance is present. Results keep the input order, and an empty input
 * gives empty lists and false flags.
 */
package com.dorrano;

import scala.collection.immutable.List;
import scala.collection.immutable.List$;

public class ComparisonSettings {
    private final List primaryTypes;
    private final List secondaryTypes;
    private final boolean primaryFlag; // set when the elements contain NestedArrayRule
    private final List names;
    private final List requiredNames;
    private final List numericExpansions;
    private final boolean specialFlag;

    public List getPrimaryTypes() {
        return primaryTypes;
    }

    public List getSecondaryTypes() {
        return secondaryTypes;
    }


    public boolean isPrimaryFlag() {
        return primaryFlag;
    }

    public List getNames() {
        return names;
    }

    public List getRequiredNames() {
        return requiredNames;
    }

    public List getNumericExpansions() {
        return numericExpansions;
    }

    public boolean isSpecialFlag() {
        return specialFlag;
    }

    /**
     * Each selector is handed this but keeps nothing from it, so the assignment order below
     * doesn't matter. For example, a flagged ComparisonRule named "a" ends up in both names and
     * requiredNames.
     */
    public ComparisonSettings(List elements) {
        primaryTypes = (List)elements.flatMap(new PrimaryTypeSelector(this), List$.MODULE$.canBuildFrom());
        secondaryTypes = (List)elements.flatMap(new SecondaryTypeSelector(this), List$.MODULE$.canBuildFrom());
        primaryFlag = (elements.contains(NestedArrayRule.instance));
        names = (List) elements.flatMap(new NameSelector(this), List$.MODULE$.canBuildFrom());
        requiredNames = (List) elements.flatMap(new RequiredNameSelector(this), List$.MODULE$.canBuildFrom());
        numericExpansions = (List)elements.flatMap(new NumericExpander(this), List$.MODULE$.canBuildFrom());
        specialFlag = (elements.contains(InferredTypeRule.instance));
    }
}
