/*
 * Holds a Rule made of one list of type names and gives it Scala product behaviour, so pattern
 * matching, structural equality, hashing and printing all work from that single list.
 */
package com.dorrano;

import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.immutable.List;
import scala.runtime.ScalaRunTime$;

public class CooperativeRule implements Rule, Product, Serializable {
	private final List rules;

	public List getRules() {
		return rules;
	}

	@Override
	public String productPrefix() {
		return "CooperativeRule";
	}

	@Override
	public int productArity() {
		return 1;
	}

	/**
	 * Index 0, the list, is the only valid index; any other index throws IndexOutOfBoundsException
	 * carrying that index.
	 */
	@Override
	public Object productElement(int x$1) {
		Object localObject;
		switch (x$1) {
			case 0:
				localObject = getRules();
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
		return x$1 instanceof CooperativeRule;
	}

	@Override
	public int hashCode() {
		return ScalaRunTime$.MODULE$._hashCode(this);
	}

	@Override
	public String toString() {
		return ScalaRunTime$.MODULE$._toString(this);
	}

	/**
	 * Equal when the other object is a CooperativeRule with an equal list, where null matches only
	 * null, and its canEqual accepts this one; the same reference returns true at once.
	 */
	@Override
	public boolean equals(Object x$1) {
		if (this != x$1) {
			if (!(x$1 instanceof CooperativeRule)) {
				return false;
			}
			CooperativeRule localCooperativeRule = (CooperativeRule)x$1;
			List localList1 = getRules();
			List localList2 = localCooperativeRule.getRules();
			if (!(localList1 == null ? localList2 == null : localList1.equals(localList2))) {
				return false;
			}
			if (!localCooperativeRule.canEqual(this)) {
				return false;
			}
		}
		return true;
	}

	public CooperativeRule(List<String> rules) {
		super();
		this.rules = rules;
		Product.$init$(this);
	}
}
