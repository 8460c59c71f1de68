/*
 * A Rule holding one list of type names, which RuleSet gathers into its scalacticRules list. It
 * never equals a CooperativeRule, even one with the same list, because equals and canEqual on each
 * side check only for their own class.
 */
package com.dorrano;

import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.immutable.List;
import scala.runtime.ScalaRunTime$;

public class ScalacticCooperativeRule implements Rule, Product, Serializable {
	private final List rules;

	public List getRules() {
		return rules;
	}

	@Override
	public String productPrefix() {
		return "ScalacticCooperativeRule";
	}

	@Override
	public int productArity() {
		return 1;
	}

	/**
	 * Only index 0, the list, is valid; any other index throws IndexOutOfBoundsException.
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
		return x$1 instanceof ScalacticCooperativeRule;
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
	 * Equal when the lists are equal, with null matching only null, and the other side's canEqual
	 * accepts this one; hashing uses the same list through the product.
	 */
	@Override
	public boolean equals(Object x$1) {
		if (this != x$1) {
			if (!(x$1 instanceof ScalacticCooperativeRule)) {
				return false;
			}
			ScalacticCooperativeRule m1 = (ScalacticCooperativeRule)x$1;
			List list1 = getRules();
			List list2 = m1.getRules();
			if (!(list1 == null ? list2 == null : list1.equals(list2))) {
				return false;
			}
			if (!m1.canEqual(this)) {
				return false;
			}
		}
		return true;
	}

	public ScalacticCooperativeRule(List<String> rules) {
		super();
		this.rules = rules;
		Product.$init$(this);
	}
}
