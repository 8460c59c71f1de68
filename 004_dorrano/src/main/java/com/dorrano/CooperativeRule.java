/*
 * Rule value that holds one Scala list of parts and exposes it as its single Scala Product
 * element. The Scala runtime helpers build the hash code and string form from that element.
 * Equality compares the parts lists and then the other object's canEqual, so two instances with
 * equal parts are equal and hash alike.
 */
package com.dorrano;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.immutable.List;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

public final class CooperativeRule implements Rule, Product, Serializable {
    
    public final List getParts() {
        return parts;
    }
    
    public final String productPrefix() {
        return "CooperativeRule";
    }
    
    public final int productArity() {
        return 1;
    }
    
    /**
     * Index 0 is the only valid index. Any other index, negative ones included, throws
     * IndexOutOfBoundsException with the index as its message.
     */
    public final Object productElement(int i) {
        switch (i) {
        case 0:
            return parts;
        default:
            throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(i).toString());
        }
    }
    
    public final Iterator productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }
    
    public final boolean canEqual(Object x) {
        return x instanceof CooperativeRule;
    }
    
    @Override
    public final int hashCode() {
        // The hash is computed from the product elements, so it stays consistent with equals for
        // equal parts lists.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }
    
    @Override
    public final String toString() {
        // Renders as CooperativeRule(...) with the parts list inside, built from productPrefix and
        // the product elements.
        return ScalaRunTime$.MODULE$._toString(this);
    }
    
    @Override
    public final boolean equals(Object x) {
        if (this != x) {
            if (x instanceof CooperativeRule) {
                CooperativeRule other = (CooperativeRule) x;
                List otherParts = other.parts;
                // A null parts list equals only another null parts list. canEqual is asked only
                // after the parts match.
                if ((parts == null ? otherParts == null : parts.equals(otherParts)) && other.canEqual(this)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    private final List parts;
    public CooperativeRule(final List parts) {
        this.parts = parts;
        Product$class.$init$(this);
    }
    
    }
