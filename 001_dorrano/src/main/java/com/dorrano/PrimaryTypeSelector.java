/*
 * Keeps only CooperativeRule elements when used with flatMap. Each one yields a one-item list of
 * itself and every other element yields an empty list, so ComparisonSettings gets the cooperative
 * rules in their original order.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.runtime.AbstractFunction1;

public final class PrimaryTypeSelector extends AbstractFunction1 implements Serializable {
    public final List select(Element e) {
        List reval;
        if (e instanceof CooperativeRule) {
            CooperativeRule x = (CooperativeRule)e;

            reval = List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[])(new CooperativeRule[]{x})));
        } else {
            reval = List$.MODULE$.empty();
        }

        return reval;
    }

    @Override
    public final Object apply(Object v1) {
        // apply is the entry point flatMap uses. It casts its argument to Element before
        // dispatching to select.
        return this.select((Element)v1);
    }

    public PrimaryTypeSelector(ComparisonSettings comparisonSettings) {
    }
}
