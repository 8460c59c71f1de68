/*
 * Maps a class symbol to the captured type's base type for that class, as a Scala one-argument
 * function.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;

public final class BaseTypeMapper4 extends AbstractFunction1<Symbols$Symbol, Types$Type> implements Serializable {
    /**
     * Never reassigned; every call looks up a base type of this same type, so only the symbol
     * argument varies.
     */
    private final Types$Type type;

    public final Types$Type apply(Symbols$Symbol x) {
        return this.type.baseType(x);
    }

    public BaseTypeMapper4(Types$Type type) {
        this.type = type;
    }
}
