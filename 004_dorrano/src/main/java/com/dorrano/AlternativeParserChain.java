/*
 * Builds a grammar rule on the enclosing GrammarParser as a zero-argument function, starting from
 * its first alternative and joining three more through thunks that call back into the same parser.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class AlternativeParserChain extends AbstractFunction0 implements Serializable {
	public final  GrammarParser getOuter() {
		return this.outer;
	}
	private final  GrammarParser outer;
	// Combines the four alternatives with |, tried in order.
	@Override
	public final  Object apply() {
		Object result;
		result = this.outer.firstAlternative()
				.$bar(new SecondAlternativeThunk(AlternativeParserChain.this))
				.$bar(new ThirdAlternativeThunk(AlternativeParserChain.this))
				.$bar(new FourthAlternativeThunk(AlternativeParserChain.this));
		return result;
	}
	/**
	 * Rejects a null parser up front, because apply and all three thunks reach it through this
	 * field.
	 */
	public AlternativeParserChain(GrammarParser outer) {
		if (outer == null) {
			throw new NullPointerException();
		}
		this.outer = outer;
	}
}
