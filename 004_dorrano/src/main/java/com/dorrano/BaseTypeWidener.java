/*
 * A one-argument Scala function over symbols. For a given symbol it returns the base type of the
 * captured type for that symbol, with aliases removed and singleton types widened.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Symbols;
import scala.reflect.internal.Types;

public final class BaseTypeWidener extends scala.runtime.AbstractFunction1 implements Serializable {
     private final Types.Type tpe;

    @Override
    public final Object apply(Object sym) {
        Symbols.Symbol symbol = (Symbols.Symbol) sym;
        BaseTypeWidener self = this;
        return this.tpe.baseType(symbol).dealiasWiden();
    }

    public BaseTypeWidener(Types.Type tpe) {
        this.tpe = tpe;
    }
}
