/*
 * Immutable value record built by CallChecks.extractBothInfo for a call where both the receiver
 * and the first argument yielded a single type argument bound. It holds both types, both bounds,
 * the four base type lists derived from them and both source positions. It follows Scala's Product
 * contract, so ScalaRunTime derives hashCode and toString from its ten elements, while equals
 * compares field by field and also requires the identical owning CallChecks.
 */
package com.dorrano;

import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.ScalaRunTime$;

public class ComparisonOperands implements Product, Serializable {
    /**
     * Receiver type after dealiasedUpperBound.
     */
    private final Types$Type lhsType;
    /**
     * First argument's type after dealiasedUpperBound.
     */
    private final Types$Type rhsType;
    /**
     * Bound firstMatch found among the receiver's base types.
     */
    private final Types$Type lhsBaseType;
    /**
     * Bound firstMatch found among the argument's base types.
     */
    private final Types$Type rhsBaseType;
    /**
     * Receiver seen as each of its base classes, in baseClasses order.
     */
    private final Seq<Types$Type> lhsClasses;
    /**
     * Base types of lhsBaseType, built the same way.
     */
    private final Seq<Types$Type> lhsBaseClasses;
    /**
     * Argument seen as each of its base classes, in baseClasses order.
     */
    private final Seq<Types$Type> rhsClasses;
    /**
     * Base types of rhsBaseType.
     */
    private final Seq<Types$Type> rhsBaseClasses;
    private final Position lhsPos;
    private final Position rhsPos;
    /**
     * Owning CallChecks; compared by identity in equals but absent from productElement, so
     * hashCode and toString ignore it.
     */
    public final CallChecks outer;

    public Types$Type getLhsType() {
        return this.lhsType;
    }

    public Types$Type getRhsType() {
        return this.rhsType;
    }

    public Types$Type getLhsBaseType() {
        return this.lhsBaseType;
    }

    public Types$Type getRhsBaseType() {
        return this.rhsBaseType;
    }

    public Seq<Types$Type> getLhsClasses() {
        return this.lhsClasses;
    }

    public Seq<Types$Type> getLhsBaseClasses() {
        return this.lhsBaseClasses;
    }

    public Seq<Types$Type> getRhsClasses() {
        return this.rhsClasses;
    }

    public Seq<Types$Type> getRhsBaseClasses() {
        return this.rhsBaseClasses;
    }

    public Position getLhsPos() {
        return this.lhsPos;
    }

    public Position getRhsPos() {
        return this.rhsPos;
    }

    /**
     * Name toString prints before the element list, so instances print as BothGenSeqTypeInfo(...)
     * rather than under the class name.
     */
    public String productPrefix() {
        return "BothGenSeqTypeInfo";
    }

    /**
     * Must equal the number of cases in productElement, since ScalaRunTime iterates indexes 0 to 9
     * for hashing and printing.
     */
    public int productArity() {
        return 10;
    }

    /**
     * Index order fixes the toString layout and the hash; index 10 or above, or a negative one,
     * throws.
     */
    public Object productElement(int i) {
        switch (i) {
            case 0:
                return this.getLhsType();
            case 1:
                return this.getRhsType();
            case 2:
                return this.getLhsBaseType();
            case 3:
                return this.getRhsBaseType();
            case 4:
                return this.getLhsClasses();
            case 5:
                return this.getLhsBaseClasses();
            case 6:
                return this.getRhsClasses();
            case 7:
                return this.getRhsBaseClasses();
            case 8:
                return this.getLhsPos();
            case 9:
                return this.getRhsPos();
            default:
                throw new IndexOutOfBoundsException(Integer.toString(i));
        }
    }

    /**
     * Iterates the ten elements through productElement.
     */
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    /**
     * Accepts any ComparisonOperands, including subclasses; equals asks the other object, so a
     * subclass can refuse.
     */
    public boolean canEqual(Object other) {
        return other instanceof ComparisonOperands;
    }

    /**
     * Hash over the ten product elements only; records that differ only in outer share a hash but
     * are not equal.
     */
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    public String toString() {
        return ScalaRunTime$.MODULE$._toString(this);
    }

    /**
     * True for the same reference, or when other is a ComparisonOperands with the identical outer,
     * all ten fields equal by null-safe equals, and other.canEqual(this).
     */
    public boolean equals(Object other) {
        boolean result;
        if (this != other) {
            equal:
            {
                boolean sameOuter;
                if (other instanceof ComparisonOperands) {
                    outerCheck:
                    {
                        ComparisonOperands candidate = (ComparisonOperands) other;
                        // Identity test: records made by different CallChecks instances are never
                        // equal, even with equal fields.
                        if (candidate.getOuter() == this.getOuter()) {
                            sameOuter = true;
                            break outerCheck;
                        }

                        sameOuter = false;
                    }

                    if (sameOuter) {
                        mismatch:
                        {
                            ComparisonOperands that = (ComparisonOperands) other;
                            // Per field, two nulls match, otherwise equals is called on this side;
                            // the first mismatch jumps out and the result is false.
                            Types$Type ownType = this.getLhsType();
                            Types$Type otherLhsType = that.getLhsType();
                            if (ownType == null) {
                                if (otherLhsType != null) {
                                    break mismatch;
                                }
                            } else if (!ownType.equals(otherLhsType)) {
                                break mismatch;
                            }

                            ownType = this.getRhsType();
                            Types$Type otherRhsType = that.getRhsType();
                            if (ownType == null) {
                                if (otherRhsType != null) {
                                    break mismatch;
                                }
                            } else if (!ownType.equals(otherRhsType)) {
                                break mismatch;
                            }

                            ownType = this.getLhsBaseType();
                            Types$Type otherLhsBaseType = that.getLhsBaseType();
                            if (ownType == null) {
                                if (otherLhsBaseType != null) {
                                    break mismatch;
                                }
                            } else if (!ownType.equals(otherLhsBaseType)) {
                                break mismatch;
                            }

                            ownType = this.getRhsBaseType();
                            Types$Type otherRhsBaseType = that.getRhsBaseType();
                            if (ownType == null) {
                                if (otherRhsBaseType != null) {
                                    break mismatch;
                                }
                            } else if (!ownType.equals(otherRhsBaseType)) {
                                break mismatch;
                            }

                            Seq ownClasses = this.getLhsClasses();
                            Seq otherLhsClasses = that.getLhsClasses();
                            if (ownClasses == null) {
                                if (otherLhsClasses != null) {
                                    break mismatch;
                                }
                            } else if (!ownClasses.equals(otherLhsClasses)) {
                                break mismatch;
                            }

                            ownClasses = this.getLhsBaseClasses();
                            Seq otherLhsBaseClasses = that.getLhsBaseClasses();
                            if (ownClasses == null) {
                                if (otherLhsBaseClasses != null) {
                                    break mismatch;
                                }
                            } else if (!ownClasses.equals(otherLhsBaseClasses)) {
                                break mismatch;
                            }

                            ownClasses = this.getRhsClasses();
                            Seq otherRhsClasses = that.getRhsClasses();
                            if (ownClasses == null) {
                                if (otherRhsClasses != null) {
                                    break mismatch;
                                }
                            } else if (!ownClasses.equals(otherRhsClasses)) {
                                break mismatch;
                            }

                            ownClasses = this.getRhsBaseClasses();
                            Seq otherRhsBaseClasses = that.getRhsBaseClasses();
                            if (ownClasses == null) {
                                if (otherRhsBaseClasses != null) {
                                    break mismatch;
                                }
                            } else if (!ownClasses.equals(otherRhsBaseClasses)) {
                                break mismatch;
                            }

                            Position ownPos = this.getLhsPos();
                            Position otherLhsPos = that.getLhsPos();
                            if (ownPos == null) {
                                if (otherLhsPos != null) {
                                    break mismatch;
                                }
                            } else if (!ownPos.equals(otherLhsPos)) {
                                break mismatch;
                            }

                            ownPos = this.getRhsPos();
                            Position otherRhsPos = that.getRhsPos();
                            if (ownPos == null) {
                                if (otherRhsPos != null) {
                                    break mismatch;
                                }
                            } else if (!ownPos.equals(otherRhsPos)) {
                                break mismatch;
                            }

                            // Asking the other side keeps equals symmetric when a subclass narrows
                            // canEqual.
                            if (that.canEqual(this)) {
                                break equal;
                            }
                        }
                    }
                }

                // Reached on a wrong class, a different outer, any field mismatch or a refusing
                // canEqual.
                result = false;
                return result;
            }
        }

        result = true;
        return result;
    }

    public CallChecks getOuter() {
        return this.outer;
    }

    /**
     * Stores the fields as given, without copying the sequences. A null outer makes throw null
     * raise a NullPointerException before outer is assigned, so every instance has an owner.
     */
    public ComparisonOperands(final CallChecks outer, final Types$Type lhsType, final Types$Type rhsType, final Types$Type lhsBaseType, final Types$Type rhsBaseType, final Seq<Types$Type> lhsClasses, final Seq<Types$Type> lhsBaseClasses, final Seq<Types$Type> rhsClasses, final Seq<Types$Type> rhsBaseClasses, final Position lhsPos, final Position rhsPos) {
        this.lhsType = lhsType;
        this.rhsType = rhsType;
        this.lhsBaseType = lhsBaseType;
        this.rhsBaseType = rhsBaseType;
        this.lhsClasses = lhsClasses;
        this.lhsBaseClasses = lhsBaseClasses;
        this.rhsClasses = rhsClasses;
        this.rhsBaseClasses = rhsBaseClasses;
        this.lhsPos = lhsPos;
        this.rhsPos = rhsPos;
        if (outer == null) {
            throw null;
        } else {
            this.outer = outer;
            // Runs Product's trait initializer after all fields are set.
            Product.$init$(this);
        }
    }
}
