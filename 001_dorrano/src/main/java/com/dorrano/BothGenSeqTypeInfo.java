/*
 * Holds the types, base-class lists and source positions found when both sides of a call yield an
 * element type, as an immutable Scala product tied to the TypeCheckContext that built it. The ten
 * data fields are set once in the constructor and read through getters. productPrefix,
 * productArity and productElement expose those fields in declaration order, and the ScalaRunTime
 * helpers build toString and hashCode from them. Equality also requires the very same context
 * object.
 */
package com.dorrano;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.ScalaRunTime$;

public class BothGenSeqTypeInfo implements Product, Serializable
{
	private final Types$Type lhsType;
	private final Types$Type rhsType;
	private final Types$Type lhsElemType;
	private final Types$Type rhsElemType;
	private final Seq lhsElemTypes;
	private final Seq rhsElemTypes;
	private final Seq lhsBaseClasses;
	private final Seq rhsBaseClasses;
	private final Position lhsPos;
	private final Position rhsPos;

	public Types$Type getLhsType() {
		return lhsType;
	}

	public Types$Type getRhsType() {
		return rhsType;
	}

	public Types$Type getLhsElemType() {
		return lhsElemType;
	}

	public Types$Type getRhsElemType() {
		return rhsElemType;
	}

	public Seq getLhsElemTypes() {
		return lhsElemTypes;
	}

	public Seq getRhsElemTypes() {
		return rhsElemTypes;
	}

	public Seq getLhsBaseClasses() {
		return lhsBaseClasses;
	}

	public Seq getRhsBaseClasses() {
		return rhsBaseClasses;
	}

	public Position getLhsPos() {
		return lhsPos;
	}

	public Position getRhsPos() {
		return rhsPos;
	}

	@Override
	public String productPrefix() {
		// ScalaRunTime._toString puts this name in front of the elements in parentheses, giving
		// text such as BothGenSeqTypeInfo(a, b, ...).
		return "BothGenSeqTypeInfo";
	}

	@Override
	public int productArity() {
		// Must match the number of cases in productElement, because the runtime iterator and the
		// hash walk indices 0 through 9.
		return 10;
	}

	@Override
	public Object productElement(int index) {
		// Indices follow the field declaration order. The context is not an element, so it plays
		// no part in hashCode or toString.
		switch (index) {
			case 0: return getLhsType();
			case 1: return getRhsType();
			case 2: return getLhsElemType();
			case 3: return getRhsElemType();
			case 4: return getLhsElemTypes();
			case 5: return getRhsElemTypes();
			case 6: return getLhsBaseClasses();
			case 7: return getRhsBaseClasses();
			case 8: return getLhsPos();
			case 9: return getRhsPos();
			// Any index outside 0..9 throws with the index as its message; for example, 10 gives
			// "10".
			default: throw new IndexOutOfBoundsException(((Integer)index).toString());
		}
	}

	@Override
	public Iterator<Object> productIterator() {
		return ScalaRunTime$.MODULE$.typedProductIterator(this);
	}

	@Override
	public boolean canEqual(Object that) {
		return that instanceof BothGenSeqTypeInfo;
	}

	@Override
	public int hashCode() {
		// Hashes the prefix and the ten elements. Objects that are equal also match on all ten
		// elements, so they hash alike even though context is left out.
		return ScalaRunTime$.MODULE$._hashCode(this);
	}

	@Override
	public String toString() {
		return ScalaRunTime$.MODULE$._toString(this);
	}

	@Override
	public boolean equals(Object that) {
		if (this == that) return true;
		// The context is compared with ==, so two records with equal fields but different context
		// objects are unequal.
		boolean result = that instanceof BothGenSeqTypeInfo && ((BothGenSeqTypeInfo) that).getContext() == getContext();
		if (result) {
			BothGenSeqTypeInfo p = (BothGenSeqTypeInfo) that;
			// Each field is compared with equals, and a null matches only a null. canEqual on the
			// other object is asked last, so that object can also refuse the match.
			result =
				(getLhsType() == null ? p.getLhsType() == null : getLhsType().equals(p.getLhsType())) &&
				(getRhsType() == null ? p.getRhsType() == null : getRhsType().equals(p.getRhsType())) &&
				(getLhsElemType() == null ? p.getLhsElemType() == null : getLhsElemType().equals(p.getLhsElemType())) &&
				(getRhsElemType() == null ? p.getRhsElemType() == null : getRhsElemType().equals(p.getRhsElemType())) &&
				(getLhsElemTypes() == null ? p.getLhsElemTypes() == null : getLhsElemTypes().equals(p.getLhsElemTypes())) &&
				(getRhsElemTypes() == null ? p.getRhsElemTypes() == null : getRhsElemTypes().equals(p.getRhsElemTypes())) &&
				(getLhsBaseClasses() == null ? p.getLhsBaseClasses() == null : getLhsBaseClasses().equals(p.getLhsBaseClasses())) &&
				(getRhsBaseClasses() == null ? p.getRhsBaseClasses() == null : getRhsBaseClasses().equals(p.getRhsBaseClasses())) &&
				(getLhsPos() == null ? p.getLhsPos() == null : getLhsPos().equals(p.getLhsPos())) &&
				(getRhsPos() == null ? p.getRhsPos() == null : getRhsPos().equals(p.getRhsPos())) &&
				p.canEqual(this);
		}
		return result;
	}

    /**
     * Assigned only in the constructor, and never null once construction has finished.
     */
    public final TypeCheckContext context;

    public TypeCheckContext getContext() {
        return context;
    }

    public BothGenSeqTypeInfo (
            TypeCheckContext context,
            Types$Type lhsType,
            Types$Type rhsType,
            Types$Type lhsElemType,
            Types$Type rhsElemType,
            Seq lhsElemTypes,
            Seq rhsElemTypes,
            Seq lhsBaseClasses,
            Seq rhsBaseClasses,
            Position lhsPos,
            Position rhsPos) {
        // The data fields are stored before the context check, and any of them may be null. Only a
        // null context aborts construction, with a NullPointerException.
        this.lhsType = lhsType;
        this.rhsType = rhsType;
        this.lhsElemType = lhsElemType;
        this.rhsElemType = rhsElemType;
        this.lhsElemTypes = lhsElemTypes;
        this.rhsElemTypes = rhsElemTypes;
        this.lhsBaseClasses = lhsBaseClasses;
        this.rhsBaseClasses = rhsBaseClasses;
        this.lhsPos = lhsPos;
        this.rhsPos = rhsPos;

        if (context == null) {
            throw new NullPointerException();
        } else {
            this.context = context;
        }

        // Runs the Product trait initialiser after every field has been assigned.
        Product$class.$init$(this);
        return;
    }
}
