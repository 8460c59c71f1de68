/*
 * Applies the report-formatter check to value definitions, as a Function1 over syntax trees.
 * checkTree accepts only ValDef nodes and keeps those whose position lies in the captured
 * compilation unit's own source file. For those it runs the check only where the phase's
 * isSuppressed returns true for the captured key, and it discards a SkipCheckException from the
 * check.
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

public final class ValDefCheckFunction extends AbstractFunction1<Trees$Tree, BoxedUnit> implements Serializable {
    private final PhaseTraverser phase;
    private final CompilationUnits$CompilationUnit unit;
    private final ErrorReporter context;
    private final String suppressionKey;

    public final void checkTree(Trees$Tree tree) {
        Trees$Tree _tree = tree;

        // Any other node kind raises MatchError, so callers must pass ValDef nodes only.
        if ((Object) _tree instanceof Trees$ValDef) {
            Trees$ValDef valDef = (Trees$ValDef) (Object) _tree;
            SourceFile unitSource = this.unit.source();
            SourceFile pos = valDef.pos().source();

            // Null-safe comparison: two null sources count as equal, while a value positioned in a
            // different file is skipped.
            if (unitSource == null ? pos == null : unitSource.equals(pos)) {
                if (phase.isSuppressed(valDef, this.suppressionKey)) {
                    try {
                        phase.getSafePhase().reportFormatter().check(unit, valDef, ((CheckerConfig) phase.getSafePhase().getPlugin().configReference().get()), context);
                    } catch (SkipCheckException e) {
                    }
                }
            }
        } else {
            throw new MatchError(_tree);
        }
    }

    @Override
    public final BoxedUnit apply(Trees$Tree obj) {
        checkTree(obj);
        return BoxedUnit.UNIT;
    }

    public ValDefCheckFunction(PhaseTraverser phase, CompilationUnits$CompilationUnit unit, ErrorReporter context, String suppressionKey) {
        // Only the phase is null-checked; the unit, reporter and key are kept as given.
        if (phase == null) {
            throw new NullPointerException();
        }
        this.phase = phase;
        this.unit = unit;
        this.context = context;
        this.suppressionKey = suppressionKey;
    }
}
