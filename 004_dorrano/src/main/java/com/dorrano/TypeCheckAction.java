/*
 * Scala function used with foreach in reportInferredType: each type argument it receives goes back
 * into reportInferredType with the same reporter, position, descriptor and name, so an argument
 * nested at any depth is reported at the enclosing definition's position. It returns Unit.
 */
package com.dorrano;

import scala.Function0;
import scala.Serializable;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class TypeCheckAction extends AbstractFunction1 implements Serializable {

    @Override
    public final java.lang.Object apply(java.lang.Object value) {
        checker.reportInferredType((Types$Type) value, reporter, position, description, function);
        return BoxedUnit.UNIT;
    }

    public TypeCheckAction(SafeTypeChecker checker, ErrorReporter actions, Position position, String descriptor, Function0<String> function) {
        this.checker = checker;
        this.reporter = actions;
        this.position = position;
        this.description = descriptor;
        this.function = function;
    }

    private final SafeTypeChecker checker;
    private final ErrorReporter reporter;
    private final Position position;
    private final String description;
    private final Function0<String> function;

}
