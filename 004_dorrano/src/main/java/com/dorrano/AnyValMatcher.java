/*
 * Predicate over compiler types that tells whether a type's symbol is the compiler's AnyVal class,
 * boxing the answer so the object can serve as a Scala Function1.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Symbols$ClassSymbol;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class AnyValMatcher extends AbstractFunction1<Types$Type, Object> implements Serializable {
    private final AnalyzerContext context;

    public final Object apply(final Types$Type tpe) {
        Symbols$Symbol symbol = tpe.typeSymbol();
        Symbols$ClassSymbol anyValClass = this.context.getGlobal().definitions().AnyValClass();
        // The null branch makes a type with no symbol match only when AnyValClass is also null.
        return BoxesRunTime.boxToBoolean(symbol == null ? anyValClass == null : symbol.equals(anyValClass));
    }

    public AnyValMatcher(final AnalyzerContext context) {
        // A null context fails here rather than on the first apply.
        if (context == null) {
            throw new NullPointerException();
        } else {
            this.context = context;
        }
    }
}
