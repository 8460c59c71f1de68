/*
 * Keeps config lines that are not blank after trimming and whose untrimmed text does not start
 * with '#', so an indented '#' line passes.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConfigLineFilter extends AbstractFunction1<String, Object> implements Serializable {
    @Override
    public final Object apply(final String line) {
        return BoxesRunTime.boxToBoolean(!line.trim().isEmpty() && (!line.startsWith("#")));
    }

}
