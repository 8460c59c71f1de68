/*
 * A zero-argument function that produces an inferred type's description on demand. Each apply goes
 * through InferredTypeChecker.describeLazily with the ObjectRef and bitmap shared by one check, so
 * the first call computes the string and later calls return the cached one.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction0;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class LazyDescription extends AbstractFunction0 implements Serializable
{
	private final InferredTypeChecker owner;
	private final Types$Type tpe;
	private final ObjectRef descr;
	private final VolatileByteRef bitmap;
	
	public final String evaluate() {
		return owner.describeLazily(tpe, descr, bitmap);
	}
	
	@Override
	public final Object apply() {
		return evaluate();
	}
	
	public LazyDescription(InferredTypeChecker owner, Types$Type tpe, ObjectRef descr, VolatileByteRef bitmap)
	{
		// Fails at construction when there is no owner, instead of on the first apply.
		if (owner == null) {
            throw new NullPointerException();
        }
		this.owner = owner;
		this.tpe = tpe;
		this.descr = descr;
		this.bitmap = bitmap;
	}
}
