/*
 * A string predicate for Scala collection filters; it returns true for strings of length one or
 * more. ConfigVersionParser uses it to drop the empty tokens that splitting on repeated spaces
 * leaves behind.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.collection.immutable.StringOps;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class NonEmptyFilter extends AbstractFunction1
    implements Serializable
{
	public final boolean isNonEmpty(String s)
	{
		return new StringOps(Predef$.MODULE$.augmentString(s)).nonEmpty();
	}

	@Override
	public final Object apply(Object v1)
	{
		// Any argument that is not a String fails with ClassCastException.
		return BoxesRunTime.boxToBoolean(isNonEmpty((String)v1));
	}
}
