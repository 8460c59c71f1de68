/*
 * Maps a symbol to the captured type's base type for that symbol. Aliases in the result are then
 * dealiased and singleton types widened.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Symbols;
import scala.reflect.internal.Types;

public final class BaseTypeWidenerCopy extends scala.runtime.AbstractFunction1 implements Serializable {
     private final Types.Type tpe;

    @Override
    public final Object apply(Object sym) {
        Symbols.Symbol symbol = (Symbols.Symbol) sym;
        BaseTypeWidenerCopy self = this;
        return this.tpe.baseType(symbol).dealiasWiden();
    }

    public BaseTypeWidenerCopy(Types.Type tpe) {
        this.tpe = tpe;
    }
}
