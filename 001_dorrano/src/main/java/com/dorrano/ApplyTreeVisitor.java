/*
 * Runs eleven rule checks, in a fixed order, against each Apply node passed in as a Scala function
 * argument. Nodes that the context reports as suppressed for this source name are skipped. Each
 * rule receives the compilation unit, the node, the settings the context currently holds, and the
 * error reporter. A SkipTreeSignal from any rule ends checking of that node only, and traversal
 * continues. Input that is not an Apply throws MatchError, so callers must filter the trees first.
 */
package com.dorrano;

import scala.MatchError;
import scala.Serializable;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.tools.nsc.CompilationUnits$CompilationUnit;

public final class ApplyTreeVisitor
  extends AbstractFunction1 implements Serializable {
    private final PluginContext context;
    private final CompilationUnits$CompilationUnit unit;
    private final ErrorReporter config;
    private final String sourceName;

    public final void checkTree(Trees$Tree node) {
        if (node instanceof Trees$Apply) {
            Trees$Apply apply = (Trees$Apply)node;
            BoxedUnit boxedunit;
            // Suppression is tested before any rule runs. A suppressed node therefore reaches none
            // of the eleven checks.
            if (context.isSuppressed(apply, sourceName)) {
                boxedunit = BoxedUnit.UNIT;
            } else {
                try {
                    // The settings are read again for every rule call, not once per node. Each
                    // read must hold a ComparisonSettings, or the cast throws ClassCastException.
                    context.rules().firstApplyRule().check(unit, apply, (ComparisonSettings)context.rules().settings().current().get(), config);
                    context.rules().secondApplyRule().check(unit, apply, (ComparisonSettings)context.rules().settings().current().get(), config);
                    context.rules().thirdApplyRule().check(unit, apply, (ComparisonSettings)context.rules().settings().current().get(), config);
                    context.rules().fourthApplyRule().check(unit, apply, (ComparisonSettings)context.rules().settings().current().get(), config);
                    context.rules().fifthApplyRule().check(unit, apply, (ComparisonSettings)context.rules().settings().current().get(), config);
                    context.rules().sixthApplyRule().check(unit, apply, (ComparisonSettings)context.rules().settings().current().get(), config);
                    context.rules().seventhApplyRule().check(unit, apply, (ComparisonSettings)context.rules().settings().current().get(), config);
                    context.rules().eighthApplyRule().check(unit, apply, (ComparisonSettings)context.rules().settings().current().get(), config);
                    context.rules().ninthApplyRule().check(unit, apply, (ComparisonSettings)context.rules().settings().current().get(), config);
                    context.rules().tenthApplyRule().check(unit, apply, (ComparisonSettings)context.rules().settings().current().get(), config);
                    // The call order is the order of precedence. If, for example, the fourth rule
                    // throws SkipTreeSignal, the fifth through the eleventh never see this node.
                    context.rules().eleventhApplyRule().check(unit, apply, (ComparisonSettings)context.rules().settings().current().get(), config);
                    boxedunit = BoxedUnit.UNIT;
                } catch (SkipTreeSignal skiptreesignal) {
                    boxedunit = BoxedUnit.UNIT;
                }
            }

            BoxedUnit done = boxedunit;
            return;
        } else {
            // Reached for any non-Apply node, including null, because instanceof is false for
            // null.
            throw new MatchError(node);
        }
    }

    @Override
    public final Object apply(Object value) {
        // The argument is cast to Trees$Tree first. A value of any other type fails with
        // ClassCastException before the Apply test is made.
        checkTree((Trees$Tree)value);
        return BoxedUnit.UNIT;
    }

    public ApplyTreeVisitor(PluginContext context, CompilationUnits$CompilationUnit unit, ErrorReporter config, String sourceName) {
        super();
        // The context is dereferenced on every node, so a null context is rejected at
        // construction.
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
