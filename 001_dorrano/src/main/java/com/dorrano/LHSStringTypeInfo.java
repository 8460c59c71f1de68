/*
 * Holds the raw receiver and argument types of a call, the argument's mapped base classes, an
 * optional element type and the argument position, as an immutable Scala product bound to a
 * TypeCheckContext. The five data fields are fixed by the constructor and exposed through getters
 * and productElement in declaration order. The ScalaRunTime helpers turn these into toString and
 * hashCode, while equals also demands the same context object.
 */
package com.dorrano;

import scala.Option;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.ScalaRunTime$;

public class LHSStringTypeInfo implements Product, Serializable {
	private final Types$Type lhsType;
	private final Types$Type rhsType;
	private final Seq lhsElemTypes;
	/**
	 * May hold None when no element type was found; the record is still built in that case.
	 */
	private final Option rhsElemTypeOption;
	private final Position rhsPos;

	public Types$Type getLhsType() {
		return lhsType;
	}

	public Types$Type getRhsType() {
		return rhsType;
	}

	public Seq getLhsElemTypes() {
		return lhsElemTypes;
	}

	public Option getRhsElemTypeOption() {
		return rhsElemTypeOption;
	}

	public Position getRhsPos() {
		return rhsPos;
	}

	@Override
	public String productPrefix() {
		return "LHSStringTypeInfo";
	}

	@Override
	public int productArity() {
		// Must stay equal to the number of productElement cases, indices 0 to 4.
		return 5;
	}

	@Override
	public Object productElement(int index) {
		// Elements follow declaration order and exclude the context.
		switch (index) {
			case 0: return getLhsType();
			case 1: return getRhsType();
			case 2: return getLhsElemTypes();
			case 3: return getRhsElemTypeOption();
			case 4: return getRhsPos();
			// An index of 5 or more, or a negative index, throws with the index text as message.
			default: throw new IndexOutOfBoundsException(((Integer)index).toString());
		}
	}

	@Override
	public Iterator<Object> productIterator() {
		return ScalaRunTime$.MODULE$.typedProductIterator(this);
	}

	@Override
	public boolean canEqual(Object that) {
		return that instanceof LHSStringTypeInfo;
	}

	@Override
	public int hashCode() {
		// Hashes only the five elements, so the context does not change the result.
		return ScalaRunTime$.MODULE$._hashCode(this);
	}

	@Override
	public String toString() {
		return ScalaRunTime$.MODULE$._toString(this);
	}

	@Override
	public boolean equals(Object that) {
		if (this == that) return true;
		// The contexts are compared by reference.
		boolean result = that instanceof LHSStringTypeInfo && ((LHSStringTypeInfo) that).getContext() == getContext();
		if (result) {
			LHSStringTypeInfo p = (LHSStringTypeInfo) that;
			// A null field matches only a null; after all fields match, the other object's
			// canEqual decides.
			result =
				(getLhsType() == null ? p.getLhsType() == null : getLhsType().equals(p.getLhsType())) &&
				(getRhsType() == null ? p.getRhsType() == null : getRhsType().equals(p.getRhsType())) &&
				(getLhsElemTypes() == null ? p.getLhsElemTypes() == null : getLhsElemTypes().equals(p.getLhsElemTypes())) &&
				(getRhsElemTypeOption() == null ? p.getRhsElemTypeOption() == null : getRhsElemTypeOption().equals(p.getRhsElemTypeOption())) &&
				(getRhsPos() == null ? p.getRhsPos() == null : getRhsPos().equals(p.getRhsPos())) &&
				p.canEqual(this);
		}
		return result;
	}

    public final TypeCheckContext context;

    public TypeCheckContext getContext() {
        return context;
    }
    public LHSStringTypeInfo(
            TypeCheckContext context,
            Types$Type lhsType,
            Types$Type rhsType,
            Seq lhsElemTypes,
            Option rhsElemTypeOption,
            Position rhsPos) {
        // Any data field may be null. A null context throws a NullPointerException after these
        // assignments.
        this.lhsType = lhsType;
        this.rhsType = rhsType;
        this.lhsElemTypes = lhsElemTypes;
        this.rhsElemTypeOption = rhsElemTypeOption;
        this.rhsPos = rhsPos;

        if (context == null) {
            throw new NullPointerException();
        } else {
            this.context = context;
        }

        // Runs the Product trait initialiser once all fields are set.
        Product$class.$init$(this);
        return;
    }
}
