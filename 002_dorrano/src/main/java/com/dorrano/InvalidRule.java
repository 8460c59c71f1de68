/*
 * Records a rule line that RuleParserV2 could not parse, keeping the raw text so the failed line
 * still yields a Rule after the error is reported. RuleSet has no branch for this type, so these
 * entries end up in none of its views.
 */
package com.dorrano;

import java.util.Objects;

import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

public class InvalidRule implements Rule, Product, Serializable {

    private final String ruleText;

    public String getRuleText() {
        return ruleText;
    }

    @Override
    public String productPrefix() {
        // toString therefore prints InvalidRule(text), for example InvalidRule(prevent foo) for
        // the text "prevent foo".
        return "InvalidRule";
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public Object productElement(int n) {
        switch (n) {
            case 0: return getRuleText();
            default: throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(Object that) {
        return that instanceof InvalidRule;
    }

    @Override
    public int hashCode() {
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
        else if (!(that instanceof InvalidRule)) {
            return false;
        }
        else {
            InvalidRule other = (InvalidRule) that;
            // Two invalid rules are equal exactly when their texts match as given, spacing
            // included, since RuleParserV2 passes the line in untrimmed.
            return Objects.equals(getRuleText(), other.getRuleText()) && other.canEqual(this);
        }
    }

    public InvalidRule(String ruleText) {
        this.ruleText = ruleText;
        Product.$init$(this);
    }
}
