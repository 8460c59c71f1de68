/*
 * A zero-argument function whose apply returns the parser's typeParser, so the rule is built only
 * on demand.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class ThirdTypeThunk extends AbstractFunction0 implements Serializable {
	@Override
	public final  Object apply() {
		Object result;
		result = outer.typeParser();
		return result;
	}
	private final GrammarParser outer;
	public ThirdTypeThunk(GrammarParser outer) {
		if (outer == null) {
			throw new NullPointerException();
		}
		this.outer = outer;
	}
}
