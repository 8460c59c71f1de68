/*
 * Models a rule that carries no data as a serializable singleton whose hash code and string form
 * both come from its fixed prefix name. The private constructor means instance is the only object
 * built directly, and readResolve maps any deserialized copy back to it.
 */
package com.dorrano;

import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.ScalaRunTime$;

/**
 * The `prevent suspicious inferred type` rule: turns InferredTypeChecker on.
 * A case-object singleton: RuleSet finds it with List.contains, so it keeps identity equality.
 */
public final class InferredTypeRule implements Rule, Product, Serializable {
    public static final InferredTypeRule instance = new InferredTypeRule();

    private InferredTypeRule() {
        Product.$init$(this);
    }

    @Override
    public String productPrefix() {
        return "InferredTypeRule";
    }

    @Override
    public int productArity() {
        return 0;
    }

    @Override
    public Object productElement(int n) {
        // Arity is zero, so every index is out of range and any n throws.
        throw new IndexOutOfBoundsException(Integer.toString(n));
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(Object other) {
        return other instanceof InferredTypeRule;
    }

    /**
     * Deserialization hands back the shared instance, so identity comparisons still hold after a
     * round trip.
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
