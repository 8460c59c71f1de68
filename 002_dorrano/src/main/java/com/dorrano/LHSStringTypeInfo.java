/*
 * Holds the left and right types, the type arguments, an optional owner and a source position,
 * tied to an enclosing scope. It exposes the five values through scala.Product, so the Scala
 * runtime helpers can derive hashCode and toString from them. The enclosing scope is not one of
 * the product elements, so it counts in equals but not in the hash or the printed form. Every
 * field is final and is set once by the constructor.
 */
package com.dorrano;

import scala.reflect.internal.Types$Type;

public class LHSStringTypeInfo implements scala.Product, scala.Serializable {
    private final Types$Type lhsType;
    private final Types$Type rhsType;
    private final scala.collection.Seq typeArgs;
    private final scala.Option owner;
    private final scala.reflect.internal.util.Position position;
    /**
     * Public and final, assigned once in the constructor, which refuses a null scope.
     */
    public final EnclosingScope outer;

    // Field getters
    public Types$Type getLhsType() { return this.lhsType; }
    public Types$Type getRhsType() { return this.rhsType; }
    public scala.collection.Seq getTypeArgs() { return this.typeArgs; }
    public scala.Option getOwner() { return this.owner; }
    public scala.reflect.internal.util.Position getPosition() { return this.position; }

    @Override
    public String productPrefix() { return "LHSStringTypeInfo"; }
    @Override
    public int productArity() { return 5; }

    @Override
    public Object productElement(final int index) {
        // The order of indexes 0 to 4 is the order in which productIterator, hashCode and toString
        // walk the fields, so reordering them changes the output of all three.
        switch (index)
        {
            case 0: return getLhsType();
            case 1: return getRhsType();
            case 2: return getTypeArgs();
            case 3: return getOwner();
            case 4: return getPosition();
        }

        // Any index outside 0..4, negatives included, fails with the index as the message.
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    public scala.collection.Iterator productIterator() { return scala.runtime.ScalaRunTime.typedProductIterator(this); }

    @Override
    public boolean canEqual(Object anObject) { return anObject instanceof LHSStringTypeInfo; }

    /**
     * Derived from the product elements and prefix alone, so instances with different outer scopes
     * but equal fields share a hash; this still agrees with equals, which is only stricter.
     */
    @Override
    public int hashCode() { return scala.runtime.ScalaRunTime._hashCode(this); }

    @Override
    public String toString() { return scala.runtime.ScalaRunTime._toString(this); }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        // Outer scopes are compared by reference, so two distinct scope objects make the instances
        // unequal even when all other fields match.
        boolean theOuterEqual = (other instanceof LHSStringTypeInfo) && ((LHSStringTypeInfo)other).getOuter() == getOuter();
        if (theOuterEqual) {
            LHSStringTypeInfo that = (LHSStringTypeInfo)other;
            // Each pair is compared null-safely: two nulls count as equal, one null as unequal.
            boolean typesEqual =
                    (getLhsType() == null ? that.getLhsType() == null : getLhsType().equals(that.getLhsType())) &&
                            (getRhsType() == null ? that.getRhsType() == null : getRhsType().equals(that.getRhsType()));
            if (!typesEqual) {
                return false;
            }
            boolean typeArgsEqual =
                    getTypeArgs() == null ? that.getTypeArgs() == null : getTypeArgs().equals(that.getTypeArgs());
            if (!typeArgsEqual) {
                return false;
            }
            boolean ownerEqual =
                    getOwner() == null ? that.getOwner() == null : getOwner().equals(that.getOwner());
            if (!ownerEqual) {
                return false;
            }
            boolean positionEqual =
                    getPosition() == null ? that.getPosition() == null : getPosition().equals(that.getPosition());
            // canEqual is asked of the other object last, so a subclass that narrows canEqual can
            // refuse equality from both sides.
            if (positionEqual && that.canEqual(this)) { return true; }
        }

        return false;
    }

    public EnclosingScope getOuter() { return outer; }

    public LHSStringTypeInfo(final EnclosingScope outer,
             final Types$Type lhsType,
             final Types$Type rhsType,
             final scala.collection.Seq typeArgs,
             final scala.Option owner,
             final scala.reflect.internal.util.Position position) {
        this.lhsType = lhsType;
        this.rhsType = rhsType;
        this.typeArgs = typeArgs;
        this.owner = owner;
        this.position = position;

        // throw null raises a NullPointerException; the other fields are already assigned, but the
        // object never reaches the caller.
        if (outer == null) throw null;
        else { this.outer = outer; }

        // Runs the Product trait initializer once every field is set.
        scala.Product.$init$(this);
    }
}
