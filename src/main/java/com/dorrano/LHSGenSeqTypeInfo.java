/*
 * Immutable value record built by CallChecks.extractLhsInfo when only the receiver's base types
 * were searched for a single type argument bound. It keeps both types, the receiver's bound, the
 * receiver's base types, the bound's base types, the argument's base types and both positions. It
 * follows Scala's Product contract over eight elements for hashCode and toString, while equals
 * also demands the identical owning CallChecks.
 */
package com.dorrano;

import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.ScalaRunTime$;

public class LHSGenSeqTypeInfo implements Product, Serializable {
    /**
     * Receiver type after dealiasedUpperBound.
     */
    private final Types$Type lhsType;
    /**
     * First argument's type after dealiasedUpperBound; no bound is searched for it.
     */
    private final Types$Type rhsType;
    /**
     * Bound firstMatch found among the receiver's base types.
     */
    private final Types$Type lhsBaseType;
    /**
     * Receiver seen as each of its base classes, in baseClasses order.
     */
    private final Seq<Types$Type> lhsClasses;
    /**
     * Base types of lhsBaseType, built the same way.
     */
    private final Seq<Types$Type> lhsBaseClasses;
    /**
     * First argument seen as each of its base classes.
     */
    private final Seq<Types$Type> rhsClasses;
    private final Position lhsPos;
    private final Position rhsPos;
    /**
     * Owning CallChecks; compared by identity in equals but absent from the product elements, so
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

    public Seq<Types$Type> getLhsClasses() {
        return this.lhsClasses;
    }

    public Seq<Types$Type> getLhsBaseClasses() {
        return this.lhsBaseClasses;
    }

    public Seq<Types$Type> getRhsClasses() {
        return this.rhsClasses;
    }

    public Position getLhsPos() {
        return this.lhsPos;
    }

    public Position getRhsPos() {
        return this.rhsPos;
    }

    /**
     * Name toString prints before the element list.
     */
    public String productPrefix() {
        return "LHSGenSeqTypeInfo";
    }

    /**
     * Must match the eight cases in productElement, which ScalaRunTime iterates for hashing and
     * printing.
     */
    public int productArity() {
        return 8;
    }

    /**
     * Index order fixes the printed layout and the hash; outer has no index, and any index outside
     * 0 to 7 throws.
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
                return this.getLhsClasses();
            case 4:
                return this.getLhsBaseClasses();
            case 5:
                return this.getRhsClasses();
            case 6:
                return this.getLhsPos();
            case 7:
                return this.getRhsPos();
            default:
                throw new IndexOutOfBoundsException(Integer.toString(i));
        }
    }

    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    /**
     * Accepts any LHSGenSeqTypeInfo, subclasses included; equals asks the other object.
     */
    public boolean canEqual(Object other) {
        return other instanceof LHSGenSeqTypeInfo;
    }

    /**
     * Hash over the eight elements only; records that differ only in outer share a hash but are
     * not equal.
     */
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    public String toString() {
        return ScalaRunTime$.MODULE$._toString(this);
    }

    /**
     * True for the same reference, or when other is an LHSGenSeqTypeInfo with the identical outer,
     * all eight fields equal by null-safe equals, and other.canEqual(this).
     */
    public boolean equals(Object other) {
        boolean result;
        if (this != other) {
            equal:
            {
                boolean sameOuter;
                if (other instanceof LHSGenSeqTypeInfo) {
                    outerCheck:
                    {
                        LHSGenSeqTypeInfo candidate = (LHSGenSeqTypeInfo) other;
                        // Identity test, so records from different CallChecks instances are never
                        // equal.
                        if (candidate.getOuter() == this.getOuter()) {
                            sameOuter = true;
                            break outerCheck;
                        }

                        sameOuter = false;
                    }

                    if (sameOuter) {
                        mismatch:
                        {
                            LHSGenSeqTypeInfo that = (LHSGenSeqTypeInfo) other;
                            // Per field, two nulls match, otherwise equals runs on this side; the
                            // first mismatch leaves the block and yields false.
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
     * Stores the fields as given. A null outer throws NullPointerException before assignment, so
     * every record has an owner.
     */
    public LHSGenSeqTypeInfo(final CallChecks outer, final Types$Type lhsType, final Types$Type rhsType, final Types$Type lhsBaseType, final Seq<Types$Type> lhsClasses, final Seq<Types$Type> lhsBaseClasses, final Seq<Types$Type> rhsClasses, final Position lhsPos, final Position rhsPos) {
        this.lhsType = lhsType;
        this.rhsType = rhsType;
        this.lhsBaseType = lhsBaseType;
        this.lhsClasses = lhsClasses;
        this.lhsBaseClasses = lhsBaseClasses;
        this.rhsClasses = rhsClasses;
        this.lhsPos = lhsPos;
        this.rhsPos = rhsPos;
        if (outer == null) {
            throw null;
        } else {
            this.outer = outer;
            // Runs Product's trait initializer once all fields are set.
            Product.$init$(this);
        }
    }
}
