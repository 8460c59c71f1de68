/*
 * Maps one parsed rule to a Scala list for use with flatMap. A ComparisonRule yields a one-element
 * list holding its name, and any other rule, or null, yields the empty list.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.collection.immutable.List$;
import scala.runtime.AbstractFunction1;

public final class ComparisonNameSelector extends AbstractFunction1 implements Serializable {
    
    @Override
    public final Object apply(Object r0) {
        if (r0 instanceof ComparisonRule) {
            final ComparisonRule r01 = (ComparisonRule)r0;return
            List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) new String[] {
                              r01.getName()
                              }));
        }
        else{
            // The empty list makes flatMap drop non-comparison rules. Null input also lands here,
            // because instanceof is false for null.
            return List$.MODULE$.empty();
        }
    }
    }
