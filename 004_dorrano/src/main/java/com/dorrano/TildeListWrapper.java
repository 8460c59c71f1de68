package com.dorrano;

import scala.Serializable;
import scala.collection.immutable.List;
import scala.runtime.AbstractFunction1;
import scala.util.parsing.combinator.Parsers;

public final class TildeListWrapper extends AbstractFunction1 implements Serializable {
	// Keeps only the list on the right-hand side of a ~ parse result.
	@Override
	public final  Object apply(Object input) {
		Object result;
		// Input must be a ~ whose second element is a scala List; any other shape throws
		// ClassCastException.
		Parsers.$tilde tilde = ((Parsers.$tilde) input);
		result = new ParsedList(((List) tilde._2()));
		return result;
	}
}
