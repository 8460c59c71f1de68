/*
 * Holds ten facts about a pairing of two sides as one immutable value: for the left and the right
 * there is a type, an element type, a parameter sequence, an element sequence and a source
 * position. It follows the Scala Product contract, so the order in productElement matches the
 * constructor order and drives the runtime's generic hashCode and toString. Equality needs the
 * same owning EqualityChecker and then every field equal in turn. The owner is kept privately and
 * is not a product element.
 */
package com.dorrano;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.reflect.internal.Types;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

public final  class BothGenSeqTypeInfo implements Product, Serializable {
	public final  Types.Type getLhsType() {
		return this.lhsType;
	}
	private final  Types.Type lhsType;
	public final  Types.Type getRhsType() {
		return this.rhsType;
	}
	private final  Types.Type rhsType;
	public final  Types.Type getLhsElemType() {
		return this.lhsElemType;
	}
	private final  Types.Type lhsElemType;
	public final  Types.Type getRhsElemType() {
		return this.rhsElemType;
	}
	private final  Types.Type rhsElemType;
	public final  Seq getLhsParams() {
		return this.lhsParams;
	}
	private final  Seq lhsParams;
	public final  Seq getRhsParams() {
		return this.rhsParams;
	}
	private final  Seq rhsParams;
	public final  Seq getLhsSeq() {
		return this.lhsSeq;
	}
	private final  Seq lhsSeq;
	public final  Seq getRhsSeq() {
		return this.rhsSeq;
	}
	private final  Seq rhsSeq;
	public final  Position getLhsPos() {
		return this.lhsPos;
	}
	private final  Position lhsPos;
	public final  Position getRhsPos() {
		return this.rhsPos;
	}
	private final  Position rhsPos;
	/**
	 * toString puts this name before the element list in parentheses, for example
	 * BothGenSeqTypeInfo(t1,t2,...).
	 */
	public final String productPrefix() {
		return "BothGenSeqTypeInfo";
	}
	public final  int productArity() {
		return 10;
	}
	/**
	 * Maps an index in 0..9 to one field in constructor order, so index 4 gives lhsParams and
	 * index 9 gives rhsPos.
	 */
	public final  Object productElement(int index) {
		Object result;
		switch (index) {
		case 0:
		result = this.lhsType;
		return result;
		
		case 1:
		result = this.rhsType;
		return result;
		
		case 2:
		result = this.lhsElemType;
		return result;
		
		case 3:
		result = this.rhsElemType;
		return result;
		
		case 4:
		result = this.lhsParams;
		return result;
		
		case 5:
		result = this.rhsParams;
		return result;
		
		case 6:
		result = this.lhsSeq;
		return result;
		
		case 7:
		result = this.rhsSeq;
		return result;
		
		case 8:
		result = this.lhsPos;
		return result;
		
		case 9:
		result = this.rhsPos;
		return result;
		
		default:
		// Any index outside 0..9, such as 10 or -1, throws with the index as its message.
		throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(index).toString());
		}
	}
	/**
	 * Steps through productElement from 0 up to productArity, so it yields the fields in
	 * constructor order.
	 */
	public final  Iterator productIterator() {
		return ScalaRunTime$.MODULE$.typedProductIterator(this);
	}
	public final  boolean canEqual(Object other) {
		return other instanceof BothGenSeqTypeInfo;
	}
	/**
	 * Hashes only the product elements and leaves out the owner, which agrees with equals because
	 * equal instances also have equal elements.
	 */
	@Override
	public final  int hashCode() {
		return ScalaRunTime$.MODULE$._hashCode(this);
	}
	@Override
	public final String toString() {
		return ScalaRunTime$.MODULE$._toString(this);
	}
	
	@Override
	public final   boolean equals(Object other) {
		boolean result;
		if (this == other) {
			return true;
		}
		// Instances created for different checkers never compare equal.
		boolean sameOuter = false;
		// The owner is compared by reference, and the cast below is reached only after this
		// instanceof test passed.
		if (other instanceof BothGenSeqTypeInfo) {
			BothGenSeqTypeInfo that = ((BothGenSeqTypeInfo) other);
			sameOuter = that.outer == this.outer;
		}
		if (sameOuter) {
			BothGenSeqTypeInfo that = ((BothGenSeqTypeInfo) other);
			Types.Type lhsType = this.lhsType;
			Types.Type thatLhsType = that.lhsType;
			// Each comparison is null-safe: two nulls match, a null against a value does not, and
			// otherwise the field's own equals decides.
			if (lhsType == null ? thatLhsType == null : ((Object) lhsType).equals(thatLhsType)) {
				Types.Type rhsType = this.rhsType;
				Types.Type thatRhsType = that.rhsType;
				if (rhsType == null ? thatRhsType == null : ((Object) rhsType).equals(thatRhsType)) {
					Types.Type lhsElemType = this.lhsElemType;
					Types.Type thatLhsElemType = that.lhsElemType;
					if (lhsElemType == null ? thatLhsElemType == null : ((Object) lhsElemType).equals(thatLhsElemType)) {
						Types.Type rhsElemType = this.rhsElemType;
						Types.Type thatRhsElemType = that.rhsElemType;
						if (rhsElemType == null ? thatRhsElemType == null : ((Object) rhsElemType).equals(thatRhsElemType)) {
							Seq lhsParams = this.lhsParams;
							Seq thatLhsParams = that.lhsParams;
							if (lhsParams == null ? thatLhsParams == null : ((Object) lhsParams).equals(thatLhsParams)) {
								Seq rhsParams = this.rhsParams;
								Seq thatRhsParams = that.rhsParams;
								if (rhsParams == null ? thatRhsParams == null : ((Object) rhsParams).equals(thatRhsParams)) {
									Seq lhsSeq = this.lhsSeq;
									Seq thatLhsSeq = that.lhsSeq;
									if (lhsSeq == null ? thatLhsSeq == null : ((Object) lhsSeq).equals(thatLhsSeq)) {
										Seq rhsSeq = this.rhsSeq;
										Seq thatRhsSeq = that.rhsSeq;
										if (rhsSeq == null ? thatRhsSeq == null : ((Object) rhsSeq).equals(thatRhsSeq)) {
											Position lhsPos = this.lhsPos;
											Position thatLhsPos = that.lhsPos;
											if (lhsPos == null ? thatLhsPos == null : ((Object) lhsPos).equals(thatLhsPos)) {
												Position rhsPos = this.rhsPos;
												Position thatRhsPos = that.rhsPos;
												if (rhsPos == null ? thatRhsPos == null : ((Object) rhsPos).equals(thatRhsPos)) {
													// canEqual is the last check, and because the class
													// is final it passes whenever the earlier cast
													// succeeded.
													if (that.canEqual(this)) {
														result = true;
														return result;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached for another type, a different owner, or the first field that differs.
		result = false;
		return result;
	}
	/**
	 * Set once by the constructor and read only by equals.
	 */
	private EqualityChecker outer;
	/**
	 * Stores each argument reference as given, and a null owner throws NullPointerException after
	 * the fields are assigned, so no instance escapes.
	 */
	public BothGenSeqTypeInfo(EqualityChecker outer, Types.Type lhsType, Types.Type rhsType, Types.Type lhsElemType, Types.Type rhsElemType, Seq lhsParams, Seq rhsParams, Seq lhsSeq, Seq rhsSeq, Position lhsPos, Position rhsPos) {
		this.lhsType = lhsType;
		this.rhsType = rhsType;
		this.lhsElemType = lhsElemType;
		this.rhsElemType = rhsElemType;
		this.lhsParams = lhsParams;
		this.rhsParams = rhsParams;
		this.lhsSeq = lhsSeq;
		this.rhsSeq = rhsSeq;
		this.lhsPos = lhsPos;
		this.rhsPos = rhsPos;
		if (outer == null) {
			throw new NullPointerException();
		}
		this.outer = outer;
		// Runs the Product trait initializer last, once every field and the owner are in place.
		Product$class.$init$(this);
	}
}
