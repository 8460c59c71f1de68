/*
 * Function for flatMap that returns a ComparisonRule's name in a one-element list only when the
 * rule is strict. Non-strict comparison rules, other rules and null all give the empty list.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.collection.immutable.List$;
import scala.runtime.AbstractFunction1;

public final class StrictComparisonSelector extends AbstractFunction1 implements Serializable {
    
    @Override
    public final Object apply(final Object r0) {
        if (r0 instanceof ComparisonRule) {
            final ComparisonRule rule = (ComparisonRule)r0;
            final String name = rule.getName();
            // PreventRuleBuilder sets strict when "prevent comparison <name>" carries a trailing
            // option. Without the option the name appears only in the plain comparison names.
            if (rule.isStrict()) {
                return List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) new String[] {
                                                                   name
                                                                   }));
            }
        }
        return List$.MODULE$.empty();
    }
    }
