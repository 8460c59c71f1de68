/*
 * Zero-argument function that calls ruleParser() on the given RuleParser each time it is applied,
 * so the lookup waits until apply runs. The constructor rejects a null RuleParser.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class RuleParserThunk extends AbstractFunction0 implements Serializable {
    private final RuleParser outer;

    @Override
    public final Object apply() {
        return outer.ruleParser();
    }

    public RuleParserThunk(final RuleParser outer) {
        if (outer == null) {
            throw new NullPointerException();
        }
        this.outer = outer;
    }
}
