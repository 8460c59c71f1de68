/*
 * Holds one parsed "prevent comparison" rule: the operand name and whether the nested form was
 * written. RuleParserV2 builds it, and RuleSet reads both fields to fill its two comparison
 * operand lists. It implements Scala's Product, so ScalaRunTime prints it from its two elements,
 * and equality and hashing go by value over the same two fields.
 */
package com.dorrano;

import java.util.Objects;

import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;
import scala.runtime.Statics;

public class ComparisonRule implements Rule, Product, Serializable {

    private final String operand;

    public String getOperand() {
        return operand;
    }

    private final boolean nested;

    public boolean isNested() {
        return nested;
    }

    @Override
    public String productPrefix() {
        // toString prints this prefix, not the class name, so ComparisonRule("a.B", true) shows as
        // PreventComparisonRule(a.B,true).
        return "PreventComparisonRule";
    }

    @Override
    public int productArity() {
        return 2;
    }

    @Override
    public Object productElement(int n) {
        Object result;
        switch (n) {
            case 0: result = getOperand(); break;
            case 1: result = BoxesRunTime.boxToBoolean(isNested()); break;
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
        return that instanceof ComparisonRule;
    }

    @Override
    public int hashCode() {return Statics.finalizeHash(Statics.mix(Statics.mix(-889275714, Statics.anyHash(getOperand())), isNested() ? 1231 : 1237), 2);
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
        else if (!(that instanceof ComparisonRule)) {
            return false;
        }
        else {
            ComparisonRule other = (ComparisonRule) that;
            // The closing canEqual call keeps equality symmetric when a subclass narrows canEqual.
            return Objects.equals(getOperand(), other.getOperand()) && isNested() == other.isNested() && other.canEqual(this);
        }
    }

    public ComparisonRule(String operand, boolean nested) {
        this.operand = operand;
        this.nested = nested;
        Product.$init$(this);
    }

}
