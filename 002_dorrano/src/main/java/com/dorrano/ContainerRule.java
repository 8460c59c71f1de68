/*
 * Holds one "prevent nested cooperative" rule as an outer and an inner class name, both checked
 * against the name pattern by RuleParserV2. RuleSet copies these into its nested cooperative list.
 * When the inner name is JavaNumericTypes, it puts one rule per boxed numeric type in its place.
 * Equality, hashing and printing go by the two names through Scala's Product support.
 */
package com.dorrano;

import java.util.Objects;

import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

public class ContainerRule implements Rule, Product, Serializable {
    private final String outerClassName;

    public String getOuterClassName() {
        return outerClassName;
    }

    private final String innerClassName;

    public String getInnerClassName() {
        return innerClassName;
    }

    @Override
    public String productPrefix() {
        // toString uses this prefix, so ContainerRule("a.Box", "b.C") prints as
        // PreventNestedCooperativeRule(a.Box,b.C).
        return "PreventNestedCooperativeRule";
    }

    @Override
    public int productArity() {
        return 2;
    }

    @Override
    public Object productElement(int n) {
        Object result;
        switch (n) {
            case 0: result = getOuterClassName(); break;
            case 1: result = getInnerClassName(); break;
            default: throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
        return result;
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(Object that) {
        return that instanceof ContainerRule;
    }

    @Override
    public int hashCode() {
        // Hashes the two product elements through ScalaRunTime, so the hash agrees with equals,
        // which compares the same two names.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        else if (!(that instanceof ContainerRule)) {
            return false;
        }
        else {
            ContainerRule other = (ContainerRule) that;
            // Objects.equals lets two null names compare equal without throwing.
            return Objects.equals(getOuterClassName(), other.getOuterClassName()) && Objects.equals(getInnerClassName(), other.getInnerClassName()) && other.canEqual(this);
        }
    }

    public ContainerRule(String outerClassName, String innerClassName) {
        this.outerClassName = outerClassName;
        this.innerClassName = innerClassName;
        Product.$init$(this);
    }
}
