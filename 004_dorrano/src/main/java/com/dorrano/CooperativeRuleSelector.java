/*
 * Function for flatMap that keeps only CooperativeRule instances. A matching rule comes back as
 * itself in a one-element list, and anything else comes back as the empty list, so a single
 * flatMap both filters the rules and narrows their type.
 */
package com.dorrano;

import scala.Predef$;
import scala.Serializable;
import scala.collection.immutable.List$;
import scala.runtime.AbstractFunction1;

public final class CooperativeRuleSelector extends AbstractFunction1 implements Serializable {

  @Override
  public final Object apply(Object r0) {
    if( (r0 instanceof CooperativeRule)) {
      CooperativeRule r01 = (CooperativeRule)r0;
        return List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[])
          new CooperativeRule[] {
            r01
          }));
    }
    else{
        return List$.MODULE$.empty();
    }
  }
}
