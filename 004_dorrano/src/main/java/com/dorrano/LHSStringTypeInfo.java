/*
 * Carries five values for one comparison: a left and a right type, an argument sequence, an
 * optional fallback, and a single position. It implements Scala's Product, so productElement order
 * follows the constructor and the runtime's generic hashCode and toString are built from it.
 * Equality requires the same owning EqualityChecker plus equal fields, and the owner is stored
 * privately outside the product elements.
 */
package com.dorrano;

import scala.Option;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.reflect.internal.Types;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

public final class LHSStringTypeInfo implements Product, Serializable {
	public final  Types.Type getLhsType() {
		return this.lhsType;
	}
	private final  Types.Type lhsType;
	public final  Types.Type getRhsType() {
		return this.rhsType;
	}
	private final  Types.Type rhsType;
	public final  Seq getArgs() {
		return this.args;
	}
	private final  Seq args;
	public final  Option getFallback() {
		return this.fallback;
	}
	private final  Option fallback;
	public final  Position getPos() {
		return this.pos;
	}
	private final  Position pos;
	public final String productPrefix() {
		return "LHSStringTypeInfo";
	}
	public final  int productArity() {
		return 5;
	}
	/**
	 * Indexes 0..4 follow constructor order, so index 3 gives the Option fallback and index 4 the
	 * position.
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
		result = this.args;
		return result;
		
		case 3:
		result = this.fallback;
		return result;
		
		case 4:
		result = this.pos;
		return result;
		
		default:
		// An index such as 5 or -1 throws with the index as its message.
		throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(index).toString());
		}
	}
	public final  Iterator productIterator() {
		return ScalaRunTime$.MODULE$.typedProductIterator(this);
	}
	public final  boolean canEqual(Object other) {
		return other instanceof LHSStringTypeInfo;
	}
	/**
	 * Only the five elements feed the hash, and the owner is excluded.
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
	public final        boolean equals(Object other) {
		boolean result;
		if (this == other) {
			return true;
		}
		// Instances created for different checkers never compare equal.
		boolean sameOuter = false;
		// The checker is matched by reference, and only once other has passed the instanceof test.
		if (other instanceof LHSStringTypeInfo) {
			LHSStringTypeInfo that = ((LHSStringTypeInfo) other);
			sameOuter = that.outer == this.outer;
		}
		if (sameOuter) {
			LHSStringTypeInfo that = ((LHSStringTypeInfo) other);
			Types.Type lhsType = this.lhsType;
			Types.Type thatLhsType = that.lhsType;
			if (lhsType == null ? thatLhsType == null : ((Object) lhsType).equals(thatLhsType)) {
				Types.Type rhsType = this.rhsType;
				Types.Type thatRhsType = that.rhsType;
				if (rhsType == null ? thatRhsType == null : ((Object) rhsType).equals(thatRhsType)) {
					Seq args = this.args;
					Seq thatArgs = that.args;
					if (args == null ? thatArgs == null : ((Object) args).equals(thatArgs)) {
						// Option equality treats two empty values as equal and otherwise compares
						// the wrapped values, so an empty fallback never matches a present one.
						Option fallback = this.fallback;
						Option thatFallback = that.fallback;
						if (fallback == null ? thatFallback == null : ((Object) fallback).equals(thatFallback)) {
							Position pos = this.pos;
							Position thatPos = that.pos;
							if (pos == null ? thatPos == null : ((Object) pos).equals(thatPos)) {
								// With a final class this reverse check adds nothing beyond the
								// earlier cast.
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
		// Reached when the type, the owner or any of the five fields differ.
		result = false;
		return result;
	}
	private EqualityChecker outer;
	/**
	 * Stores the arguments directly, then throws NullPointerException for a null owner before the
	 * Product initializer runs.
	 */
	public LHSStringTypeInfo(EqualityChecker outer, Types.Type lhsType, Types.Type rhsType, Seq args, Option fallback, Position pos) {
		this.lhsType = lhsType;
		this.rhsType = rhsType;
		this.args = args;
		this.fallback = fallback;
		this.pos = pos;
		if (outer == null) {
			throw new NullPointerException();
		}
		this.outer = outer;
		Product$class.$init$(this);
	}
}
