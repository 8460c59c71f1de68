/*
 * Supplies the second of the four alternatives chained in AlternativeParserChain, reaching the
 * parser through that chain's getOuter only when apply runs.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class SecondAlternativeThunk extends AbstractFunction0 implements Serializable {
	@Override
	public final  Object apply() {
		Object result;
		AlternativeParserChain chain = this.outer;
		result = chain.getOuter().secondAlternative();
		return result;
	}
	private final AlternativeParserChain outer;
	public SecondAlternativeThunk(AlternativeParserChain outer) {
		if (outer == null) {
			throw new NullPointerException();
		}
		this.outer = outer;
	}
}
