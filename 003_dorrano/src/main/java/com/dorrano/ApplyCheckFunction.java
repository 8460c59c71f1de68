/*
 * Runs the phase's per-call checkers on one syntax tree at a time, as a Scala Function1 that a
 * traversal can apply to each node. The constructor captures the phase, the compilation unit, the
 * error reporter and a suppression key. apply forwards to checkTree, which accepts only
 * method-application nodes and skips those the phase marks suppressed for the key. Every other
 * such node goes to eleven checkers in a fixed order, all given the same unit and reporter.
 */
package com.dorrano;

import scala.MatchError;
import scala.Serializable;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.tools.nsc.CompilationUnits$CompilationUnit;

public final class ApplyCheckFunction extends AbstractFunction1<Trees$Tree, BoxedUnit> implements Serializable {
    private final PhaseTraverser phase;
    private final CompilationUnits$CompilationUnit unit;
    private final ErrorReporter context;
    private final String suppressionKey;

    public final void checkTree(Trees$Tree node) {
        // Any node that is not an Apply raises MatchError, so callers must pass Apply nodes only.
        if ((Object) node instanceof Trees$Apply) {
            Trees$Apply apply = (Trees$Apply) (Object) node;
            if (phase.isSuppressed(apply, this.suppressionKey)) {
                BoxedUnit boxedUnit = BoxedUnit.UNIT;
                return;
            }

            // One try wraps all eleven calls, so a SkipCheckException from any checker ends the
            // run for this node and the checkers after it are not reached.
            try {
                // The config is read from the plugin's AtomicReference again for each checker, so
                // a config swapped in by processOptions is seen at the next read.
                phase.getSafePhase().equalityChecker().check(unit, apply, ((CheckerConfig) phase.getSafePhase().getPlugin().configReference().get()), context);
                phase.getSafePhase().apiChecker().check(unit, apply, ((CheckerConfig) phase.getSafePhase().getPlugin().configReference().get()), context);
                phase.getSafePhase().conversionChecker().check(unit, apply, ((CheckerConfig) phase.getSafePhase().getPlugin().configReference().get()), context);
                phase.getSafePhase().comparisonChecker().check(unit, apply, ((CheckerConfig) phase.getSafePhase().getPlugin().configReference().get()), context);
                phase.getSafePhase().symbolChecker().check(unit, apply, ((CheckerConfig) phase.getSafePhase().getPlugin().configReference().get()), context);
                phase.getSafePhase().typeCompareChecker().check(unit, apply, ((CheckerConfig) phase.getSafePhase().getPlugin().configReference().get()), context);
                phase.getSafePhase().argumentChecker().check(unit, apply, ((CheckerConfig) phase.getSafePhase().getPlugin().configReference().get()), context);
                phase.getSafePhase().reportSettings().check(unit, apply, ((CheckerConfig) phase.getSafePhase().getPlugin().configReference().get()), context);
                phase.getSafePhase().reporterHelper().check(unit, apply, ((CheckerConfig) phase.getSafePhase().getPlugin().configReference().get()), context);
                phase.getSafePhase().typeHelper().check(unit, apply, ((CheckerConfig) phase.getSafePhase().getPlugin().configReference().get()), context);
                phase.getSafePhase().treeWalker().check(unit, apply, ((CheckerConfig) phase.getSafePhase().getPlugin().configReference().get()), context);
            } catch (SkipCheckException e) {
            }
        } else {
            throw new MatchError(node);
        }
    }

    @Override
    public final BoxedUnit apply(Trees$Tree obj) {
        checkTree(obj);
        return BoxedUnit.UNIT;
    }

    public ApplyCheckFunction(PhaseTraverser phase, CompilationUnits$CompilationUnit unit, ErrorReporter context, String suppressionKey) {
        // Only the phase is null-checked; the unit, reporter and key are stored as given.
        if (phase == null) {
            throw new NullPointerException();
        }
        this.phase = phase;
        this.unit = unit;
        this.context = context;
        this.suppressionKey = suppressionKey;
    }
}
