/*
 * Produces an optional wrapped handler keyed by name. Only the name "1" yields
 * Some(FunctionWrapper(handler)); any other name, null included, yields None.
 */
package com.dorrano;

import scala.Function1;
import scala.None$;
import scala.Option;
import scala.Some;

public final class ComparisonRuleFactory {
    public static ComparisonRuleFactory instance = new ComparisonRuleFactory();

    public static Option optionFor(String objectName, Function1 handler) {
        String str = objectName;
        if ("1" == str || (str != null && str.equals("1"))) {
            return new Some(new FunctionWrapper(handler));
        }
        return None$.MODULE$;
    }

    private ComparisonRuleFactory() {
    }
}
