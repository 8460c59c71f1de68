/*
 * Holds the result of extractLhsInfo in ComparisonRules: the widened receiver and argument types
 * of a matched call, an element type found on the receiver side only, the base-type lists and the
 * two source positions. As a scala.Product it exposes eight values, from which ScalaRunTime
 * derives hashCode, toString and iteration. The owning ComparisonRules is not among them and
 * counts only in equals.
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

public class LhsGenSeqTypeInfo implements Product, Serializable {
    private final Types.Type lhsType;
    private final Types.Type rhsType;
    /**
     * Upper bound of the first receiver base type for which getUpperBound gives a value; no
     * element type is kept for the right side.
     */
    private final Types.Type elemType;
    /**
     * These lists are built before widening, with each base class mapped to the unwidened type's
     * view of it; elemBaseTypes does the same for elemType.
     */
    private final Seq lhsBaseTypes;
    private final Seq elemBaseTypes;
    private final Seq rhsBaseTypes;
    /**
     * Position of the receiver expression; rhsPos is the position of the call's first argument.
     */
    private final Position lhsPos;
    private final Position rhsPos;
    
    public Types.Type getLhsType() {
        return lhsType;
    }
    
    public Types.Type getRhsType() {
        return rhsType;
    }
    
    public Types.Type getElemType() {
        return elemType;
    }
    
    public Seq getLhsBaseTypes() {
        return lhsBaseTypes;
    }
    
    public Seq getElemBaseTypes() {
        return elemBaseTypes;
    }
    
    public Seq getRhsBaseTypes() {
        return rhsBaseTypes;
    }
    
    public Position getLhsPos() {
        return lhsPos;
    }
    
    public Position getRhsPos() {
        return rhsPos;
    }
    
    @Override
    public String productPrefix() {
        // toString output begins with this text, which spells LHS in capitals, unlike the class
        // name.
        return "LHSGenSeqTypeInfo";
    }
    
    @Override
    public int productArity() {
        // Must match the eight cases in productElement so that typedProductIterator visits every
        // field.
        return 8;
    }
    
    @Override
    public Object productElement(int n) {
        // Indexes follow constructor order without owner, so index 2 gives elemType; anything
        // outside 0 to 7 throws with the index as its message.
        switch (n) {
            case 0:
                return getLhsType();
            case 1:
                return getRhsType();
            case 2:
                return getElemType();
            case 3:
                return getLhsBaseTypes();
            case 4:
                return getElemBaseTypes();
            case 5:
                return getRhsBaseTypes();
            case 6:
                return getLhsPos();
            case 7:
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
        return a instanceof LhsGenSeqTypeInfo;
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
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Owners are compared by reference, so records with equal fields but different
        // ComparisonRules instances still compare unequal.
        if (!((o instanceof LhsGenSeqTypeInfo) && (((LhsGenSeqTypeInfo) o).getOwner() == this.getOwner()))) {
            return false;
        }
        LhsGenSeqTypeInfo than = (LhsGenSeqTypeInfo) o;
        return
            Objects.equals(this.getLhsType(), than.getLhsType()) &&
                Objects.equals(this.getRhsType(), than.getRhsType()) &&
                Objects.equals(this.getElemType(), than.getElemType()) &&
                Objects.equals(this.getLhsBaseTypes(), than.getLhsBaseTypes()) &&
                Objects.equals(this.getElemBaseTypes(), than.getElemBaseTypes()) &&
                Objects.equals(this.getRhsBaseTypes(), than.getRhsBaseTypes()) &&
                Objects.equals(this.getLhsPos(), than.getLhsPos()) &&
                Objects.equals(this.getRhsPos(), than.getRhsPos()) &&
                than.canEqual(this);
    }
    
    /**
     * The ComparisonRules instance that built this record, checked for null in the constructor;
     * hashCode and toString ignore it.
     */
    public final ComparisonRules owner;
    
    public ComparisonRules getOwner() {
        return owner;
    }
    
    public LhsGenSeqTypeInfo(ComparisonRules owner, Types.Type lhsType, Types.Type rhsType, Types.Type elemType, Seq lhsBaseTypes, Seq elemBaseTypes, Seq rhsBaseTypes, Position lhsPos, Position rhsPos) {
        this.lhsType = lhsType;
        this.rhsType = rhsType;
        this.elemType = elemType;
        this.lhsBaseTypes = lhsBaseTypes;
        this.elemBaseTypes = elemBaseTypes;
        this.rhsBaseTypes = rhsBaseTypes;
        this.lhsPos = lhsPos;
        this.rhsPos = rhsPos;
        // A null owner throws after the other fields are set, so no instance reaches the caller.
        if (owner == null) {
            throw new NullPointerException();
        }
        this.owner = owner;
        Product.$init$(this);
    }
}
