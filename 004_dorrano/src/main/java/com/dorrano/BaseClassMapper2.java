/*
 * Maps each base-class symbol to the captured type seen as that base class through baseType, so it
 * can be used as a Function1 over symbol lists.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;

public final class BaseClassMapper2 extends AbstractFunction1<Symbols$Symbol, Types$Type> implements Serializable {
    private final Types$Type type;

    public final Types$Type apply(final Symbols$Symbol sym) {
        return this.type.baseType(sym);
    }

    public BaseClassMapper2(final Types$Type type) {
        this.type = type;
    }
}
