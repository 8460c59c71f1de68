/*
 * Holds the result of extractBothInfo in ComparisonRules: the widened types of both operands of a
 * matched call, the element type each side resolves to, the base-type lists behind them and the
 * two source positions. It implements scala.Product, so ScalaRunTime derives hashCode, toString
 * and iteration from the ten values that productElement returns. The owning ComparisonRules is
 * kept apart from those values and only takes part in equals.
 */
package com.dorrano;

import java.util.Objects;

import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.reflect.internal.Types;
import scala.reflect.internal.util.Position;
import scala.runtime.ScalaRunTime$;

public class BothGenSeqTypeInfo implements Product, Serializable {
    /**
     * Receiver type of the call after widenBounds; rhsType is the first argument's type, treated
     * the same way.
     */
    private final Types.Type lhsType;
    private final Types.Type rhsType;
    /**
     * Element types come from findFirstMatch: each is the upper bound of the first base type on
     * its side for which getUpperBound gives a value.
     */
    private final Types.Type lhsElemType;
    private final Types.Type rhsElemType;
    /**
     * Base-type lists are built from the types before widening, with each base class mapped to
     * that type's view of it, in baseClasses order.
     */
    private final Seq lhsBaseTypes;
    private final Seq lhsElemBaseTypes;
    private final Seq rhsBaseTypes;
    private final Seq rhsElemBaseTypes;
    /**
     * Position of the call's receiver expression; rhsPos is the position of its first argument.
     */
    private final Position lhsPos;
    private final Position rhsPos;
    
    public Types.Type getLhsType() {
        return lhsType;
    }
    
    public Types.Type getRhsType() {
        return rhsType;
    }
    
    public Types.Type getLhsElemType() {
        return lhsElemType;
    }
    
    public Types.Type getRhsElemType() {
        return rhsElemType;
    }
    
    public Seq getLhsBaseTypes() {
        return lhsBaseTypes;
    }
    
    public Seq getLhsElemBaseTypes() {
        return lhsElemBaseTypes;
    }
    
    public Seq getRhsBaseTypes() {
        return rhsBaseTypes;
    }
    
    public Seq getRhsElemBaseTypes() {
        return rhsElemBaseTypes;
    }
    
    public Position getLhsPos() {
        return lhsPos;
    }
    
    public Position getRhsPos() {
        return rhsPos;
    }
    
    @Override
    public String productPrefix() {
        return "BothGenSeqTypeInfo";
    }
    
    @Override
    public int productArity() {
        // Must stay equal to the number of cases in productElement, because typedProductIterator
        // walks indexes 0 up to arity minus one.
        return 10;
    }
    
    @Override
    public Object productElement(int n) {
        // Indexes follow constructor order with owner left out, so 4 gives lhsBaseTypes; any other
        // index, including a negative one, throws with the index as its message.
        switch (n) {
            case 0:
                return getLhsType();
            case 1:
                return getRhsType();
            case 2:
                return getLhsElemType();
            case 3:
                return getRhsElemType();
            case 4:
                return getLhsBaseTypes();
            case 5:
                return getLhsElemBaseTypes();
            case 6:
                return getRhsBaseTypes();
            case 7:
                return getRhsElemBaseTypes();
            case 8:
                return getLhsPos();
            case 9:
                return getRhsPos();
            default:
                throw new IndexOutOfBoundsException(((Integer) (n)).toString());
        }
    }
    
    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }
    
    @Override
    public boolean canEqual(Object a) {
        return a instanceof BothGenSeqTypeInfo;
    }
    
    @Override
    public int hashCode() {
        // The hash is derived through the Product view, so owner, which productElement never
        // returns, does not affect it.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }
    
    @Override
    public String toString() {
        // Renders as productPrefix followed by the ten element values in parentheses.
        return ScalaRunTime$.MODULE$._toString(this);
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Owners are compared by reference, so two records from different ComparisonRules
        // instances are never equal, even when every field matches.
        if (!((o instanceof BothGenSeqTypeInfo) && (((BothGenSeqTypeInfo) o).getOwner() == this.getOwner()))) {
            return false;
        }
        BothGenSeqTypeInfo that = (BothGenSeqTypeInfo) o;
        return
            Objects.equals(this.getLhsType(), that.getLhsType()) &&
                Objects.equals(this.getRhsType(), that.getRhsType()) &&
                Objects.equals(this.getLhsElemType(), that.getLhsElemType()) &&
                Objects.equals(this.getRhsElemType(), that.getRhsElemType()) &&
                Objects.equals(this.getLhsBaseTypes(), that.getLhsBaseTypes()) &&
                Objects.equals(this.getLhsElemBaseTypes(), that.getLhsElemBaseTypes()) &&
                Objects.equals(this.getRhsBaseTypes(), that.getRhsBaseTypes()) &&
                Objects.equals(this.getRhsElemBaseTypes(), that.getRhsElemBaseTypes()) &&
                Objects.equals(this.getLhsPos(), that.getLhsPos()) &&
                Objects.equals(this.getRhsPos(), that.getRhsPos()) &&
                that.canEqual(this);
    }
    
    /**
     * The ComparisonRules instance that built this record; the constructor rejects null.
     */
    public final ComparisonRules owner;
    
    public ComparisonRules getOwner() {
        return owner;
    }
    
    public BothGenSeqTypeInfo(ComparisonRules owner, Types.Type lhsType, Types.Type rhsType, Types.Type lhsElemType, Types.Type rhsElemType, Seq lhsBaseTypes, Seq lhsElemBaseTypes, Seq rhsBaseTypes, Seq rhsElemBaseTypes, Position lhsPos, Position rhsPos) {
        this.lhsType = lhsType;
        this.rhsType = rhsType;
        this.lhsElemType = lhsElemType;
        this.rhsElemType = rhsElemType;
        this.lhsBaseTypes = lhsBaseTypes;
        this.lhsElemBaseTypes = lhsElemBaseTypes;
        this.rhsBaseTypes = rhsBaseTypes;
        this.rhsElemBaseTypes = rhsElemBaseTypes;
        this.lhsPos = lhsPos;
        this.rhsPos = rhsPos;
        // The fields are already assigned when a null owner throws here, but the half-built object
        // never reaches the caller.
        if (owner == null) {
            throw new NullPointerException();
        }
        this.owner = owner;
        // Calls the Product trait's static initializer for this instance.
        Product.$init$(this);
    }
}
