package com.dorrano;

import scala.MatchError;
import scala.Serializable;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Trees$ValDef;
import scala.reflect.internal.util.SourceFile;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.tools.nsc.CompilationUnits$CompilationUnit;

/**
 * Visitor for val and var definitions. Rules are checked only for definitions that come from this
 * unit's own source file.
 */
public final
    class ValDefVisitor extends AbstractFunction1 implements Serializable
{
    private final SuperSafePhase                   context;
    private final CompilationUnits$CompilationUnit unit;
    private final ErrorReporter                    reporter;
    private final String                           symbolName;

    /**
     * Accepts only ValDef trees and throws MatchError for any other tree, so callers must filter
     * first. Findings go to the reporter, and the return value is always Unit.
     */
    @Override
    public final Object apply(Object value) {
        Trees$Tree tree = (Trees$Tree) value;

        if (tree instanceof Trees$ValDef) {
            Trees$ValDef valDef = (Trees$ValDef) tree;
            SourceFile unitSource = unit.source();
            SourceFile defSource = valDef.pos().source();

            // Only definitions from this compilation unit are checked
            if ((unitSource == null ? defSource == null : unitSource.equals(defSource))
                    && context.isValOrVarDeclaration(valDef, symbolName)) {
                ((SuperSafeComponent) context.$outer).getRuleSet().check(valDef,
                        (Restrictions) ((SuperSafeComponent) context.$outer).getPlugin().getRestrictions().get(),
                        reporter);
            }
            return BoxedUnit.UNIT;
        }
        throw new MatchError(tree);
    }

    public ValDefVisitor(SuperSafePhase context, CompilationUnits$CompilationUnit unit, ErrorReporter reporter,
            String symbolName) {
        // Only context is null-checked. A null unit passes here but fails in apply when its source
        // is read.
        if (context == null) {
            throw new NullPointerException();
        }
        this.context = context;
        this.unit = unit;
        this.reporter = reporter;
        this.symbolName = symbolName;
    }
}
