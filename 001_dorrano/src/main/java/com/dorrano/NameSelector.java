/*
 * Maps one element to a list holding its rule name, for use with flatMap. A ComparisonRule yields
 * a one-item list with getName(), and anything else yields an empty list, so elements that aren't
 * rules drop out.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.runtime.AbstractFunction1;

public final class NameSelector extends AbstractFunction1 implements Serializable {
    public final List select(Element e) {
        List reval;
        if (e instanceof ComparisonRule) {
            String x = ((ComparisonRule)e).getName();

            reval = List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[])(new String[]{x})));
        } else {
            reval = List$.MODULE$.empty();
        }

        return reval;
    }

    @Override
    public final Object apply(Object v1) {
        // flatMap calls apply, which casts its argument to Element, so a non-Element argument
        // throws ClassCastException.
        return this.select((Element)v1);
    }

    public NameSelector(ComparisonSettings comparisonSettings) {
    }
}
