/*
 * Returns the parser's typeParser lazily from apply, so the rule is not built when this function
 * is created.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class FourthTypeThunk extends AbstractFunction0 implements Serializable {
	@Override
	public final  Object apply() {
		Object result;
		result = outer.typeParser();
		return result;
	}
	private final GrammarParser outer;
	public FourthTypeThunk(GrammarParser outer) {
		if (outer == null) {
			throw new NullPointerException();
		}
		this.outer = outer;
	}
}
