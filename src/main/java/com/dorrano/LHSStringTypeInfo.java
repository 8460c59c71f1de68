/*
 * Bundles two compiler types, a sequence of operands, an optional target and a source position
 * into one value, bound to the CallChecks instance passed in. The five values form the product in
 * constructor order, so toString, hashCode and pattern matching see only them. The owning
 * CallChecks stays outside the product and takes part only in equals, which compares it by
 * reference before any field.
 */
package com.dorrano;

import scala.Option;
import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.ScalaRunTime$;

public class LHSStringTypeInfo implements Product, Serializable {
	private final Types$Type lhsType;
	private final Types$Type rhsType;
	private final Seq operands;
	private final Option maybeTarget;
	private final Position position;
	/**
	 * The owning CallChecks is public but is not a product element, so it is left out of toString
	 * and hashCode.
	 */
	public final CallChecks outer;

	public Types$Type getLhsType() {
		return lhsType;
	}

	public Types$Type getRhsType() {
		return rhsType;
	}

	public Seq getOperands() {
		return operands;
	}

	public Option getMaybeTarget() {
		return maybeTarget;
	}

	public Position getPosition() {
		return position;
	}

	@Override
	public String productPrefix() {
		return "LHSStringTypeInfo";
	}

	@Override
	public int productArity() {
		return 5;
	}

	/**
	 * Indices 0 to 4 follow constructor order: lhsType, rhsType, operands, maybeTarget, position.
	 * For example, index 3 yields the Option, and index 5 throws IndexOutOfBoundsException.
	 */
	@Override
	public Object productElement(int x$1) {
		Object localObject;
		switch (x$1) {
			case 0:
				localObject = getLhsType();
				break;
			case 1:
				localObject = getRhsType();
				break;
			case 2:
				localObject = getOperands();
				break;
			case 3:
				localObject = getMaybeTarget();
				break;
			case 4:
				localObject = getPosition();
				break;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(x$1));
		}
		return localObject;
	}

	@Override
	public Iterator<Object> productIterator() {
		return ScalaRunTime$.MODULE$.typedProductIterator(this);
	}

	@Override
	public boolean canEqual(Object x$1) {
		return x$1 instanceof LHSStringTypeInfo;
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
	public boolean equals(Object x$1) {
		if (this != x$1) {
			// Instances tied to different CallChecks objects never compare equal, because the
			// owners are compared by reference first. Two such instances with equal fields still
			// share a hash code, since the owner is not hashed.
			if (!((x$1 instanceof LHSStringTypeInfo)
					&& (((LHSStringTypeInfo)x$1).getOuter() == getOuter()))) {
				return false;
			}
			LHSStringTypeInfo localLHSStringTypeInfo = (LHSStringTypeInfo)x$1;
			Types$Type localType1 = getLhsType();
			Types$Type localType2 = localLHSStringTypeInfo.getLhsType();
			// Each field is compared with equals, with two nulls counting as equal, and the first
			// mismatch returns false without checking the later fields.
			if (!(localType1 == null ? localType2 == null : ((Object)localType1).equals(localType2))) {
				return false;
			}
			Types$Type localType3 = getRhsType();
			Types$Type localType4 = localLHSStringTypeInfo.getRhsType();
			if (!(localType3 == null ? localType4 == null : ((Object)localType3).equals(localType4))) {
				return false;
			}
			Seq localSeq1 = getOperands();
			Seq localSeq2 = localLHSStringTypeInfo.getOperands();
			if (!(localSeq1 == null ? localSeq2 == null : ((Object)localSeq1).equals(localSeq2))) {
				return false;
			}
			Option localOption1 = getMaybeTarget();
			Option localOption2 = localLHSStringTypeInfo.getMaybeTarget();
			if (!(localOption1 == null ? localOption2 == null : ((Object)localOption1).equals(localOption2))) {
				return false;
			}
			Position localPosition1 = getPosition();
			Position localPosition2 = localLHSStringTypeInfo.getPosition();
			if (!(localPosition1 == null ? localPosition2 == null : ((Object)localPosition1).equals(localPosition2))) {
				return false;
			}
			if (!localLHSStringTypeInfo.canEqual(this)) {
				return false;
			}
		}
		return true;
	}

	public CallChecks getOuter() {
		return outer;
	}

	/**
	 * The owner comes first in the argument list but is not one of the five product values.
	 */
	public LHSStringTypeInfo(CallChecks outer, Types$Type lhsType, Types$Type rhsType, Seq operands, Option maybeTarget, Position position) {
		super();
		this.lhsType = lhsType;
		this.rhsType = rhsType;
		this.operands = operands;
		this.maybeTarget = maybeTarget;
		this.position = position;
		this.outer = outer;
		Product.$init$(this);
	}
}
