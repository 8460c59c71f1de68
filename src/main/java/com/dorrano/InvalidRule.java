/*
 * Carries a single message string as a Rule and gives it Scala product behaviour, so equality,
 * hash and toString all come from that message.
 */
package com.dorrano;

import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.ScalaRunTime$;

public class InvalidRule implements Rule, Product, Serializable {
	private final String message;

	public String getMessage() {
		return message;
	}

	@Override
	public String productPrefix() {
		return "InvalidRule";
	}

	@Override
	public int productArity() {
		return 1;
	}

	/**
	 * Only index 0 exists, and it returns the message; every other index throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public Object productElement(int x$1) {
		Object localObject;
		switch (x$1) {
			case 0:
				localObject = getMessage();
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
		return x$1 instanceof InvalidRule;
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
	 * Two instances are equal when their messages match, with two null messages counting as equal,
	 * and the other side's canEqual accepts this one.
	 */
	@Override
	public boolean equals(Object x$1) {
		if (this != x$1) {
			if (!(x$1 instanceof InvalidRule)) {
				return false;
			}
			InvalidRule localInvalidRule = (InvalidRule)x$1;
			String str1 = getMessage();
			String str2 = localInvalidRule.getMessage();
			if (!(str1 == null ? str2 == null : str1.equals(str2))) {
				return false;
			}
			if (!localInvalidRule.canEqual(this)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The message is stored as given, null included, and equals treats two null messages as equal.
	 */
	public InvalidRule(String message) {
		super();
		this.message = message;
		Product.$init$(this);
	}
}
