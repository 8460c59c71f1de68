/*
 * Pairs a class name with a target name as a Rule, with product-based equality, hashing and
 * printing over both strings. RuleSet turns a target of "JavaNumericTypes" into one rule per boxed
 * Java numeric type and keeps the class name.
 */
package com.dorrano;

import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.ScalaRunTime$;

public class PreventNestedCooperativeRule implements Rule, Product, Serializable {
	private final String className;
	private final String target;

	public String getClassName() {
		return this.className;
	}

	public String getTarget() {
		return this.target;
	}

	@Override
	public String productPrefix() {
		return "PreventNestedCooperativeRule";
	}

	@Override
	public int productArity() {
		return 2;
	}

	/**
	 * Index 0 gives the class name and index 1 the target; any other index throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public Object productElement(int x$1) {
		Object localObject;
		switch (x$1) {
			case 0:
				localObject = getClassName();
				break;
			case 1:
				localObject = getTarget();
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
		return x$1 instanceof PreventNestedCooperativeRule;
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
	 * The class names are compared first and then the targets, reusing str1 and str2; null equals
	 * only null, and canEqual on the other side is checked last.
	 */
	@Override
	public boolean equals(Object x$1) {
		if (this != x$1) {
			if (!(x$1 instanceof PreventNestedCooperativeRule)) {
				return false;
			}
			PreventNestedCooperativeRule localPreventNestedCooperativeRule = (PreventNestedCooperativeRule)x$1;
			String str1 = getClassName();
			String str2 = localPreventNestedCooperativeRule.getClassName();
			if (!(str1 == null ? str2 == null : str1.equals(str2))) {
				return false;
			}
			str1 = getTarget();
			str2 = localPreventNestedCooperativeRule.getTarget();
			if (!(str1 == null ? str2 == null : str1.equals(str2))) {
				return false;
			}
			if (!localPreventNestedCooperativeRule.canEqual(this)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Neither argument is checked here, and RuleSet keeps a rule with a null target as it is
	 * instead of expanding it.
	 */
	public PreventNestedCooperativeRule(String className, String target) {
		super();
		this.className = className;
		this.target = target;
		Product.$init$(this);
	}

}
