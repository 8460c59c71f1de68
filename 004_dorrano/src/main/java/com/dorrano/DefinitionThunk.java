/*
 * Wraps the parser's definitionParser in a zero-argument function, so the rule is fetched only
 * when apply runs, afresh each time.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class DefinitionThunk extends AbstractFunction0 implements Serializable {
	@Override
	public final  Object apply() {
		Object result;
		result = outer.definitionParser();
		return result;
	}
	private final GrammarParser outer;
	public DefinitionThunk(GrammarParser outer) {
		if (outer == null) {
			throw new NullPointerException();
		}
		this.outer = outer;
	}
}
