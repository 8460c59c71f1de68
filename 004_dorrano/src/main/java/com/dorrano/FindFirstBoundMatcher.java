/*
 * Predicate that is true only when a type's symbol has the full name scala.collection.GenSet; a
 * null name counts as no match.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class FindFirstBoundMatcher extends AbstractFunction1<Types$Type, Object> implements Serializable {
    public final Object apply(final Types$Type tpe) {
        String fullName = tpe.typeSymbol().fullNameString();
        return BoxesRunTime.boxToBoolean(fullName != null && fullName.equals("scala.collection.GenSet"));
    }
}
