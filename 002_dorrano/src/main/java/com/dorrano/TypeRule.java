/*
 * Holds the class names from a "cooperative" rule line, in the order written. RuleParserV2 builds
 * it from the words after the keyword, and RuleSet gathers these into its cooperativeRules view.
 * Its equality, hash and printed form all come from that one list through Scala's Product support.
 */
package com.dorrano;

import java.util.Objects;

import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.immutable.List;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

public class TypeRule implements Rule, Product, Serializable {

    private final List<String> classNames;

    public List<String> getClassNames() {
        return classNames;
    }

    @Override
    public String productPrefix() {
        // The printed prefix differs from the class name, so TypeRule(List(a.B)) prints as
        // CooperativeRule(List(a.B)).
        return "CooperativeRule";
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
        return that instanceof TypeRule;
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
        else if (!(that instanceof TypeRule)) {
            return false;
        }
        else {
            TypeRule other = (TypeRule) that;
            // An empty list, from a line holding only the keyword, equals any other empty-list
            // TypeRule; otherwise the names must match in order.
            return Objects.equals(getClassNames(), other.getClassNames()) && other.canEqual(this);
        }
    }

    public TypeRule(List<String> classNames) {
        this.classNames = classNames;
        Product.$init$(this);
    }

}
