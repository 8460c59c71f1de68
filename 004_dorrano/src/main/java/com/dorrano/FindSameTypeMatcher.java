/*
 * Predicate that compares a candidate with the captured target by the types of their symbols
 * rather than the types themselves, so List[Int] and List[String] compare alike; two null symbol
 * types count as equal.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class FindSameTypeMatcher extends AbstractFunction1<Types$Type, Object> implements Serializable {
    private final Types$Type target;

    public final Object apply(final Types$Type stv) {
        Types$Type candidate = stv.typeSymbol().tpe();
        Types$Type expected = this.target.typeSymbol().tpe();
        return BoxesRunTime.boxToBoolean(candidate == null ? expected == null : candidate.equals(expected));
    }

    public FindSameTypeMatcher(final Types$Type target) {
        this.target = target;
    }
}
