/*
 * Holds the class names from a "scalactic cooperative" rule line, in the order written, as a Scala
 * list. RuleParserV2 creates it after checking every name against its name pattern, and RuleSet
 * collects these rules into its scalacticRules view. Equality, hashing and printing go through
 * Scala's Product support over that one list.
 */
package com.dorrano;

import java.util.Objects;

import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.immutable.List;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

public class ScalacticCooperativeRule implements Rule, Product, Serializable {

    private final List<String> classNames;

    public List<String> getClassNames() {
        return classNames;
    }

    @Override
    public String productPrefix() {
        // toString therefore prints ScalacticCooperativeRule(List(a.B, C)) for the names a.B and
        // C.
        return "ScalacticCooperativeRule";
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public Object productElement(int n) {
        switch (n) {
            case 0: return getClassNames();
            default: throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    public boolean canEqual(Object that) {
        return that instanceof ScalacticCooperativeRule;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        return ScalaRunTime$.MODULE$._toString(this);
    }

    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        else if (!(that instanceof ScalacticCooperativeRule)) {
            return false;
        }
        else {
            ScalacticCooperativeRule other = (ScalacticCooperativeRule) that;
            // List equality is element by element and order-sensitive, so the names [a, b] and [b,
            // a] make different rules.
            return Objects.equals(getClassNames(), other.getClassNames()) && other.canEqual(this);
        }
    }

    public ScalacticCooperativeRule(List<String> classNames) {
        this.classNames = classNames;
        Product.$init$(this);
    }

}
