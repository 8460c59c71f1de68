/*
 * A function applied with foreach to each type argument of an inferred type. It calls back into
 * InferredTypeChecker.reportSuspiciousInferredType with the captured reporter, position, kind and
 * description, so nested arguments such as Map[String, List[Any]] are checked at every depth and
 * reported at the original definition's position.
 */
package com.dorrano;

import scala.Function0;
import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class SuspiciousTypeReporter extends AbstractFunction1
    implements Serializable
{
	private final InferredTypeChecker owner;
	private final ErrorReporter reporter;
	private final Position pos;
	private final String kind;
	private final Function0 description;
	
	public final void report(Types$Type tpe)
	{
		owner.reportSuspiciousInferredType(tpe, reporter, pos, kind, description);
	}
	@Override
	public final Object apply(Object v1)
	{
		report((Types$Type)v1);
		// The foreach caller ignores the result, so apply just returns BoxedUnit.UNIT.
		return BoxedUnit.UNIT;
	}
	
	public SuspiciousTypeReporter(InferredTypeChecker owner, ErrorReporter errreporter, Position pos, String kind, Function0 description)
	{
		// Rejects a missing owner at construction rather than at the first callback.
		if (owner == null) {
            throw new NullPointerException();
        }
		this.owner = owner;
		this.reporter = errreporter;
		this.pos = pos;
		this.kind = kind;
		this.description = description;
	}

}
