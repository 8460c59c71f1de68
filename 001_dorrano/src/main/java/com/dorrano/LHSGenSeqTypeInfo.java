/*
 * Holds the types, lists and positions found when the receiver side of a call yields an element
 * type, as an immutable Scala product bound to its TypeCheckContext. Unlike the two-sided record,
 * it carries one element type and one base-class list. Its eight data fields are fixed at
 * construction and exposed through getters and through productElement in declaration order, which
 * the ScalaRunTime helpers use for toString and hashCode.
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

public class LHSGenSeqTypeInfo implements Product, Serializable
{
	private final Types$Type lhsType;
	private final Types$Type rhsType;
	private final Types$Type lhsElemType;
	private final Seq lhsElemTypes;
	private final Seq rhsElemTypes;
	private final Seq lhsBaseClasses;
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

	public Seq getLhsElemTypes() {
		return lhsElemTypes;
	}

	public Seq getRhsElemTypes() {
		return rhsElemTypes;
	}

	public Seq getLhsBaseClasses() {
		return lhsBaseClasses;
	}

	public Position getLhsPos() {
		return lhsPos;
	}

	public Position getRhsPos() {
		return rhsPos;
	}

	@Override
	public String productPrefix() {
		// Used by ScalaRunTime._toString as the leading name, as in LHSGenSeqTypeInfo(a, b, ...).
		return "LHSGenSeqTypeInfo";
	}

	@Override
	public int productArity() {
		// Must equal the number of productElement cases; the runtime iterates and hashes indices 0
		// to 7.
		return 8;
	}

	@Override
	public Object productElement(int index) {
		// Positions follow field order. The context is not included, so it affects neither hashing
		// nor the printed form.
		switch (index) {
			case 0: return getLhsType();
			case 1: return getRhsType();
			case 2: return getLhsElemType();
			case 3: return getLhsElemTypes();
			case 4: return getRhsElemTypes();
			case 5: return getLhsBaseClasses();
			case 6: return getLhsPos();
			case 7: return getRhsPos();
			// An index such as 8 or -1 throws, with that index as the message text.
			default: throw new IndexOutOfBoundsException(((Integer)index).toString());
		}
	}

	@Override
	public Iterator<Object> productIterator() {
		return ScalaRunTime$.MODULE$.typedProductIterator(this);
	}

	@Override
	public boolean canEqual(Object that) {
		return that instanceof LHSGenSeqTypeInfo;
	}

	@Override
	public int hashCode() {
		// Built from the prefix and the eight elements only. Records equal under equals agree on
		// all of those, so their hashes agree.
		return ScalaRunTime$.MODULE$._hashCode(this);
	}

	@Override
	public String toString() {
		return ScalaRunTime$.MODULE$._toString(this);
	}

	@Override
	public boolean equals(Object that) {
		if (this == that) return true;
		// The other record must share the identical context object, not merely an equal one.
		boolean result = that instanceof LHSGenSeqTypeInfo && ((LHSGenSeqTypeInfo) that).getContext() == getContext();
		if (result) {
			LHSGenSeqTypeInfo p = (LHSGenSeqTypeInfo) that;
			// Null-safe field-by-field equals, with the other object's canEqual consulted after
			// every field matches.
			result =
				(getLhsType() == null ? p.getLhsType() == null : getLhsType().equals(p.getLhsType())) &&
				(getRhsType() == null ? p.getRhsType() == null : getRhsType().equals(p.getRhsType())) &&
				(getLhsElemType() == null ? p.getLhsElemType() == null : getLhsElemType().equals(p.getLhsElemType())) &&
				(getLhsElemTypes() == null ? p.getLhsElemTypes() == null : getLhsElemTypes().equals(p.getLhsElemTypes())) &&
				(getRhsElemTypes() == null ? p.getRhsElemTypes() == null : getRhsElemTypes().equals(p.getRhsElemTypes())) &&
				(getLhsBaseClasses() == null ? p.getLhsBaseClasses() == null : getLhsBaseClasses().equals(p.getLhsBaseClasses())) &&
				(getLhsPos() == null ? p.getLhsPos() == null : getLhsPos().equals(p.getLhsPos())) &&
				(getRhsPos() == null ? p.getRhsPos() == null : getRhsPos().equals(p.getRhsPos())) &&
				p.canEqual(this);
		}
		return result;
	}

    /**
     * Assigned once in the constructor and non-null for every constructed record.
     */
    public final TypeCheckContext context;

    public TypeCheckContext getContext() {
        return context;
    }
    public LHSGenSeqTypeInfo (
            TypeCheckContext context,
            Types$Type lhsType,
            Types$Type rhsType,
            Types$Type lhsElemType,
            Seq lhsElemTypes,
            Seq rhsElemTypes,
            Seq lhsBaseClasses,
            Position lhsPos,
            Position rhsPos) {
        // Data fields may be null and are stored first. Construction then fails with a
        // NullPointerException only if the context is null.
        this.lhsType = lhsType;
        this.rhsType = rhsType;
        this.lhsElemType = lhsElemType;
        this.lhsElemTypes = lhsElemTypes;
        this.rhsElemTypes = rhsElemTypes;
        this.lhsBaseClasses = lhsBaseClasses;
        this.lhsPos = lhsPos;
        this.rhsPos = rhsPos;

        if (context == null) {
            throw new NullPointerException();
        } else {
            this.context = context;
        }

        // The Product trait initialiser runs last, after all fields hold their values.
        Product$class.$init$(this);
        return;
    }
}
