/*
 * Bundles eight values about a pairing of two sides: a left type and a right type, one shared
 * element type, argument sequences for each side, a sequence of type arguments, and a position for
 * each side. It acts as a Scala Product, whose element order equals the constructor order and
 * feeds the runtime's generic hashing and rendering. Two instances are equal only when they belong
 * to the same EqualityChecker and every field matches. The owning checker is held privately and is
 * not a product element.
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

public final class LHSGenSeqTypeInfo implements Product, Serializable {
	public final  Types.Type getLhsType() {
		return this.lhsType;
	}
	private final  Types.Type lhsType;
	public final  Types.Type getRhsType() {
		return this.rhsType;
	}
	private final  Types.Type rhsType;
	public final  Types.Type getElemType() {
		return this.elemType;
	}
	private final  Types.Type elemType;
	public final  Seq getLhsArgs() {
		return this.lhsArgs;
	}
	private final  Seq lhsArgs;
	public final  Seq getRhsArgs() {
		return this.rhsArgs;
	}
	private final  Seq rhsArgs;
	public final  Seq getTypeArgs() {
		return this.typeArgs;
	}
	private final  Seq typeArgs;
	public final  Position getLhsPos() {
		return this.lhsPos;
	}
	private final  Position lhsPos;
	public final  Position getRhsPos() {
		return this.rhsPos;
	}
	private final  Position rhsPos;
	/**
	 * Gives the leading name in toString output, for example LHSGenSeqTypeInfo(a,b,...).
	 */
	public final String productPrefix() {
		return "LHSGenSeqTypeInfo";
	}
	public final  int productArity() {
		return 8;
	}
	/**
	 * Index 2 gives elemType and index 5 gives typeArgs, and the mapping covers 0..7 in
	 * constructor order.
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
		result = this.elemType;
		return result;
		
		case 3:
		result = this.lhsArgs;
		return result;
		
		case 4:
		result = this.rhsArgs;
		return result;
		
		case 5:
		result = this.typeArgs;
		return result;
		
		case 6:
		result = this.lhsPos;
		return result;
		
		case 7:
		result = this.rhsPos;
		return result;
		
		default:
		// An index of 8 or above, or below 0, throws IndexOutOfBoundsException carrying that
		// index.
		throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(index).toString());
		}
	}
	/**
	 * Yields the eight fields by walking productElement from 0 to productArity.
	 */
	public final  Iterator productIterator() {
		return ScalaRunTime$.MODULE$.typedProductIterator(this);
	}
	public final  boolean canEqual(Object other) {
		return other instanceof LHSGenSeqTypeInfo;
	}
	/**
	 * Built from the product elements alone, so the owner does not affect the hash.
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
	public final     boolean equals(Object other) {
		boolean result;
		if (this == other) {
			return true;
		}
		// Instances created for different checkers never compare equal.
		boolean sameOuter = false;
		// The owner check uses reference identity and runs only when other is of this class.
		if (other instanceof LHSGenSeqTypeInfo) {
			LHSGenSeqTypeInfo that = ((LHSGenSeqTypeInfo) other);
			sameOuter = that.outer == this.outer;
		}
		if (sameOuter) {
			LHSGenSeqTypeInfo that = ((LHSGenSeqTypeInfo) other);
			Types.Type lhsType = this.lhsType;
			Types.Type thatLhsType = that.lhsType;
			// Fields are compared in declaration order with a null-safe test, so the first
			// difference ends the chain.
			if (lhsType == null ? thatLhsType == null : ((Object) lhsType).equals(thatLhsType)) {
				Types.Type rhsType = this.rhsType;
				Types.Type thatRhsType = that.rhsType;
				if (rhsType == null ? thatRhsType == null : ((Object) rhsType).equals(thatRhsType)) {
					Types.Type elemType = this.elemType;
					Types.Type thatElemType = that.elemType;
					if (elemType == null ? thatElemType == null : ((Object) elemType).equals(thatElemType)) {
						Seq lhsArgs = this.lhsArgs;
						Seq thatLhsArgs = that.lhsArgs;
						if (lhsArgs == null ? thatLhsArgs == null : ((Object) lhsArgs).equals(thatLhsArgs)) {
							Seq rhsArgs = this.rhsArgs;
							Seq thatRhsArgs = that.rhsArgs;
							if (rhsArgs == null ? thatRhsArgs == null : ((Object) rhsArgs).equals(thatRhsArgs)) {
								Seq typeArgs = this.typeArgs;
								Seq thatTypeArgs = that.typeArgs;
								if (typeArgs == null ? thatTypeArgs == null : ((Object) typeArgs).equals(thatTypeArgs)) {
									Position lhsPos = this.lhsPos;
									Position thatLhsPos = that.lhsPos;
									if (lhsPos == null ? thatLhsPos == null : ((Object) lhsPos).equals(thatLhsPos)) {
										Position rhsPos = this.rhsPos;
										Position thatRhsPos = that.rhsPos;
										if (rhsPos == null ? thatRhsPos == null : ((Object) rhsPos).equals(thatRhsPos)) {
											// Because the class is final, this reverse check only
											// confirms the type that the cast already proved.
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
		// Covers a foreign type, a different owner, and any unequal field.
		result = false;
		return result;
	}
	/**
	 * Assigned only in the constructor and used only by equals.
	 */
	private EqualityChecker outer;
	/**
	 * Keeps each argument as given, and a null owner causes NullPointerException once the other
	 * fields are set, so construction fails.
	 */
	public LHSGenSeqTypeInfo(EqualityChecker outer, Types.Type lhsType, Types.Type rhsType, Types.Type elemType, Seq lhsArgs, Seq rhsArgs, Seq typeArgs, Position lhsPos, Position rhsPos) {
		this.lhsType = lhsType;
		this.rhsType = rhsType;
		this.elemType = elemType;
		this.lhsArgs = lhsArgs;
		this.rhsArgs = rhsArgs;
		this.typeArgs = typeArgs;
		this.lhsPos = lhsPos;
		this.rhsPos = rhsPos;
		if (outer == null) {
			throw new NullPointerException();
		}
		this.outer = outer;
		// The Product initializer runs after every field, including the owner, has been assigned.
		Product$class.$init$(this);
	}
}
