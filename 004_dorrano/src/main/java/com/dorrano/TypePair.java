/*
 * Predicate over cooperative rules that holds the two compared types and accepts a rule when its
 * parts contain a match for each of them.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class TypePair extends AbstractFunction1<CooperativeRule, Object> implements Serializable {
    public final Types$Type first;
    public final Types$Type second;

    public final Object apply(final CooperativeRule o) {
        // Both scans use matchers built from this pair; && skips the second scan when the first
        // finds nothing, and one part may satisfy both.
        return BoxesRunTime.boxToBoolean(o.getParts().exists(new FirstTypeNameMatcher(this)) && o.getParts().exists(new SecondTypeNameMatcher(this)));
    }

    public TypePair(final Types$Type first, final Types$Type second) {
        this.first = first;
        this.second = second;
    }
}
