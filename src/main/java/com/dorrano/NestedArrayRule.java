package com.dorrano;

import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.ScalaRunTime$;

/**
 * The `prevent nested array` rule: arrays nested in compared types are flagged.
 * A case-object singleton: RuleSet finds it with List.contains, so it keeps identity equality.
 */
public final class NestedArrayRule implements Rule, Product, Serializable {
    /**
     * The constructor is private, so this is the only instance built here. equals is not
     * overridden and stays identity equality.
     */
    public static final NestedArrayRule instance = new NestedArrayRule();

    private NestedArrayRule() {
        Product.$init$(this);
    }

    @Override
    public String productPrefix() {
        return "NestedArrayRule";
    }

    @Override
    public int productArity() {
        return 0;
    }

    @Override
    public Object productElement(int n) {
        throw new IndexOutOfBoundsException(Integer.toString(n));
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(Object other) {
        return other instanceof NestedArrayRule;
    }

    /**
     * Deserialization returns the shared instance rather than a new one, so identity equality
     * still holds after a round trip.
     */
    private Object readResolve() {
        return instance;
    }

    @Override
    public int hashCode() {
        return productPrefix().hashCode();
    }

    @Override
    public String toString() {
        return productPrefix();
    }
}
