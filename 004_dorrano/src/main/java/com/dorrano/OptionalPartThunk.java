/*
 * Reaches the parser through the enclosing OptionalThunk and returns its optionalParser, acting as
 * the deferred argument that OptionalThunk hands to opt.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class OptionalPartThunk extends AbstractFunction0 implements Serializable {
	@Override
	public final  Object apply() {
		Object result;
		GrammarParser parser = outer.getOuter();

		result = parser.optionalParser();
		return result;
	}
	private final OptionalThunk outer;
	public OptionalPartThunk(OptionalThunk outer) {
		if (outer == null) {
			throw new NullPointerException();
		}
		this.outer = outer;
	}
}
