/*
 * Supplies the third of the four alternatives chained in AlternativeParserChain, going through
 * that chain's getOuter to the parser only when apply runs.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class ThirdAlternativeThunk extends AbstractFunction0 implements Serializable {
	@Override
	public final  Object apply() {
		Object result;
		AlternativeParserChain chain = this.outer;
		result = chain.getOuter().thirdAlternative();
		return result;
	}
	private final AlternativeParserChain outer;
	public ThirdAlternativeThunk(AlternativeParserChain outer) {
		if (outer == null) {
			throw new NullPointerException();
		}
		this.outer = outer;
	}
}
