/*
 * Applies the definition rule to each ValDef node, but only when the node's position lies in the
 * same source file as the compilation unit and the context says the node should be checked. A
 * SkipTreeSignal from the rule drops only that node. Input that is not a ValDef throws MatchError,
 * so callers filter with a predicate such as ValDefPredicate first.
 */
package com.dorrano;

import scala.MatchError;
import scala.Serializable;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Trees$ValDef;
import scala.reflect.internal.util.SourceFile;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.tools.nsc.CompilationUnits$CompilationUnit;

public final class ValDefVisitor
  extends AbstractFunction1 implements Serializable {
    private final PluginContext context;
    private final CompilationUnits$CompilationUnit unit;
    private final ErrorReporter config;
    private final String sourceName;

    public final void checkValDef(Trees$Tree node) {
        if (node instanceof Trees$ValDef) {
            Trees$ValDef valDef = (Trees$ValDef)node;
            SourceFile file = unit.source();
            SourceFile file1 = ((Trees$Tree)valDef).pos().source();
            BoxedUnit boxedunit;
            // The source files are compared in a null-safe way: when both are null they count as a
            // match. Because && short-circuits, shouldCheck is consulted only for nodes whose
            // source matches the unit's.
            if ((file == null ? file1 == null : ((Object) (file)).equals(file1)) && context.shouldCheck(valDef, sourceName)) {
                try {
                    // The current settings must hold a ComparisonSettings, or the cast throws
                    // ClassCastException.
                    context.rules().definitionRule().check(unit, valDef, (ComparisonSettings)context.rules().settings().current().get(), config);
                    boxedunit = BoxedUnit.UNIT;
                } catch (SkipTreeSignal skiptreesignal) {
                    boxedunit = BoxedUnit.UNIT;
                }
            } else {
                boxedunit = BoxedUnit.UNIT;
            }

            BoxedUnit done = boxedunit;
            return;
        } else {
            // Thrown for any non-ValDef node, including null.
            throw new MatchError(node);
        }
    }

    @Override
    public final Object apply(Object value) {
        checkValDef((Trees$Tree) value);
        return BoxedUnit.UNIT;
    }

    public ValDefVisitor(PluginContext context, CompilationUnits$CompilationUnit unit, ErrorReporter config, String sourceName) {
        super();
        // The context is used on every node, so a null context is rejected here.
        if (context == null) {
            throw new NullPointerException();
        } else {
            this.context = context;
            this.unit = unit;
            this.config = config;
            this.sourceName = sourceName;
        }
    }
}
