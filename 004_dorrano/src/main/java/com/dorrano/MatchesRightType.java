/*
 * Predicate on types, true when an entry's type symbol type equals that of the pair's elemType().
 * Comparing by symbol drops type arguments, so Set[Int] matches Set[String]. The equality test is
 * null-safe.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final
    class MatchesRightType extends AbstractFunction1 implements Serializable
{
    private final LHSGenSeqTypeInfo pair;

    @Override
    public final Object apply(Object entry) {
        Types$Type entryType = ((Types$Type) entry).typeSymbol().tpe();
        Types$Type pairType = pair.elemType().typeSymbol().tpe();
        return BoxesRunTime.boxToBoolean(entryType == null ? pairType == null : entryType.equals(pairType));
    }

    public MatchesRightType(LHSGenSeqTypeInfo pair) {
        this.pair = pair;
    }
}
