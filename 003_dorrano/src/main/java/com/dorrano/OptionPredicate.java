/*
 * Tests whether a compiler type's symbol is the Option class, as a serializable Scala one-argument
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

public final class OptionPredicate extends AbstractFunction1 implements Serializable {
    private final ComparisonRules context;

    public final boolean isOption(Types$Type tpe) {
        Symbols$Symbol sym = tpe.typeSymbol();
        Symbols$ClassSymbol optionClass = this.context.getGlobal().definitions().OptionClass();
        // Null-aware equality: a null symbol matches only when OptionClass is also null.
        return sym == null ? optionClass == null : sym.equals(optionClass);
    }

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(isOption((Types$Type) o));
    }

    public OptionPredicate(ComparisonRules context) {
        this.context = context;
    }
}
