/*
 * Tests whether a compiler type's symbol is the AnyVal class, as a serializable Scala one-argument
 * function with a boxed Boolean result, looking the class symbol up through the ComparisonRules
 * global on each call.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Symbols$ClassSymbol;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class AnyValPredicate extends AbstractFunction1 implements Serializable {
    private final ComparisonRules context;

    public final boolean isAnyVal(Types$Type tpe) {
        Symbols$Symbol sym = tpe.typeSymbol();
        Symbols$ClassSymbol anyValClass = this.context.getGlobal().definitions().AnyValClass();
        return sym == null ? anyValClass == null : sym.equals(anyValClass);
    }

    @Override
    public final Object apply(Object o) {
        // The argument must be a Types$Type; any other object fails the cast with
        // ClassCastException.
        return BoxesRunTime.boxToBoolean(isAnyVal((Types$Type) o));
    }

    public AnyValPredicate(ComparisonRules context) {
        this.context = context;
    }
}
