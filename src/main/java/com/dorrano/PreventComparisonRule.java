/*
 * Names one type plus a strict flag as a Rule. RuleSet collects the type names of all these rules,
 * and separately the names of those whose flag is true. Equality and hashing both cover the two
 * values.
 */
package com.dorrano;

import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;
import scala.runtime.Statics;

public class PreventComparisonRule implements Rule, Product, Serializable {
    private final String typeName;
    private final boolean strict;

    public String getTypeName() {
        return this.typeName;
    }

    public boolean isStrict() {
        return this.strict;
    }

    @Override
    public String productPrefix() {
        return "PreventComparisonRule";
    }

    @Override
    public int productArity() {
        return 2;
    }

    /**
     * Index 1 boxes the strict flag into a Boolean so it can be returned as an Object; index 0
     * gives the type name.
     */
    @Override
    public Object productElement(int x$1) {
        Object localObject;
        switch (x$1) {
            case 0:
                localObject = getTypeName();
                break;
            case 1:
                localObject = BoxesRunTime.boxToBoolean(isStrict());
                break;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(x$1));
        }

        return localObject;
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(Object x$1) {
        return x$1 instanceof PreventComparisonRule;
    }

    @Override
    public int hashCode() {
        // Mixes the type name's hash into a fixed seed, then mixes in 1231 for a strict rule or
        // 1237 otherwise, and finishes with the arity 2. Flipping only the flag therefore changes
        // the hash.
        return Statics.finalizeHash(Statics.mix(Statics.mix(-889275714, Statics.anyHash(getTypeName())), isStrict() ? 1231 : 1237), 2);
    }

    @Override
    public String toString() {
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(Object x$1) {
        if (this != x$1) {
            if (!(x$1 instanceof PreventComparisonRule)) {
                return false;
            }

            PreventComparisonRule i1 = (PreventComparisonRule) x$1;
            String str1 = getTypeName();
            String str2 = i1.getTypeName();
            if (!((str1 == null) ? (str2 == null) : str1.equals(str2))) {
                return false;
            }

            // The flag is compared directly, and the canEqual check runs only after both values
            // already match.
            if (isStrict() != i1.isStrict()) {
                return false;
            } else if (!i1.canEqual(this)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The second argument becomes the strict flag that isStrict returns.
     */
    public PreventComparisonRule(String typeName, boolean strictPredicate) {
        this.typeName = typeName;
        this.strict = strictPredicate;
        Product.$init$(this);
    }
}
