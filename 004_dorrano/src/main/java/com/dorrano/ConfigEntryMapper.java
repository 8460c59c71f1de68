/*
 * Adapts a ConfigEntryParser into a Scala function, so processOptions can map each config line
 * after the version line through parser.parse.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConfigEntryMapper extends AbstractFunction1<String, Object> implements Serializable {

    private final ConfigEntryParser parser;

    @Override
    public final Object apply(final String input) {
        return this.parser.parse(input);
    }

    public ConfigEntryMapper(final ConfigEntryParser parser) {
        this.parser = parser;
    }
}
