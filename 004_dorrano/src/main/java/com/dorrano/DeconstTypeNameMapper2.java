/*
 * Turns a type into a string after deconst, so a constant type is shown as its underlying type.
 */
package com.dorrano;

import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;

public final class DeconstTypeNameMapper2 extends AbstractFunction1<Types$Type, String> implements Serializable {
    public final String apply(Types$Type type) {
        return type.deconst().toString();
    }
}
