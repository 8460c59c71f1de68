/*
 * Picks the names of ComparisonRule elements whose isFlag() is true, for use with flatMap. Each
 * such rule yields a one-item list of its name, and unflagged rules or other elements yield an
 * empty list.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.runtime.AbstractFunction1;

public final class RequiredNameSelector extends AbstractFunction1 implements Serializable {
    public final List select(Element e) {
        List reval;
        // Both checks must hold. The instanceof test runs first, so the cast never sees another
        // type.
        if (e instanceof ComparisonRule && true == ((ComparisonRule) e).isFlag()) {
            String x = ((ComparisonRule) e).getName();

            reval = List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) (new String[]{x})));
        } else {
            reval = List$.MODULE$.empty();
        }

        return reval;
    }

    @Override
    public final Object apply(Object v1) {
        return this.select((Element) v1);
    }

    public RequiredNameSelector(ComparisonSettings comparisonSettings) {
    }
}
