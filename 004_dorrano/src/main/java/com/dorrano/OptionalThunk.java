/*
 * On each apply, returns the parser's opt combinator applied to a fresh OptionalPartThunk, so the
 * optional rule is fetched from optionalParser only when that thunk runs.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class OptionalThunk extends AbstractFunction0 implements Serializable {
	public final  GrammarParser getOuter() {
		return this.outer;
	}
	private final  GrammarParser outer;
	@Override
	public final  Object apply() {
		Object result;
		GrammarParser parser = this.outer;
		OptionalPartThunk thunk = new OptionalPartThunk(OptionalThunk.this);
		result = parser.opt(thunk);
		return result;
	}
	public OptionalThunk(GrammarParser outer) {
		if (outer == null) {
			throw new NullPointerException();
		}
		this.outer = outer;
	}
}
