/*
 * Maps a symbol to its type via tpe(), as a stateless Scala one-argument function.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;

public final class SymbolTypeMapper extends AbstractFunction1<Symbols$Symbol, Types$Type> implements Serializable {
    public final Types$Type apply(Symbols$Symbol baseClass) {
        return baseClass.tpe();
    }
}
