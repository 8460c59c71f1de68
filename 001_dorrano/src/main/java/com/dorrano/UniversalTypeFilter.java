/*
 * A type predicate passed to forall in InferredTypeChecker.reportSuspiciousInferredType. It
 * answers through the owner's isUniversalType, so a type is reported only when every type tested
 * is universal.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class UniversalTypeFilter extends AbstractFunction1
    implements Serializable
{
	private final InferredTypeChecker owner;
	public final boolean test(Types$Type tpe)
	{
		return owner.isUniversalType(tpe);
	}

	@Override
	public final Object apply(Object v1)
	{
		// Scala's Function1 interface returns Object, so the boolean result is boxed.
		return BoxesRunTime.boxToBoolean(test((Types$Type)v1));
	}

	public UniversalTypeFilter(InferredTypeChecker owner)
	{
		// Requires an owner up front, since test needs it on every call.
		if (owner == null) {
            throw new NullPointerException();
        }
		this.owner = owner;
	}

}
