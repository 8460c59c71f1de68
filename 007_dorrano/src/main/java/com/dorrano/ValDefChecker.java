/*
 * Applies the shared definition checker to value definitions, one tree per call of this Scala
 * function. Anything other than a ValDef raises a MatchError. A ValDef is checked only when its
 * position's source equals the compilation unit's source and the plugin context reports it
 * checkable for ignoredTag.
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

public final class ValDefChecker extends AbstractFunction1 implements Serializable {
    private final PluginContext plugin;
    private final CompilationUnits$CompilationUnit compilationUnit;
    private final ErrorReporter reporter;
    private final String ignoredTag;

    public final void checkValDef(Trees$Tree tree) {
        Trees$Tree current = tree;
        if (current instanceof Trees$ValDef) {
            Trees$ValDef valDef = (Trees$ValDef)current;
        SourceFile source = this.compilationUnit.source();
        SourceFile defSource = valDef.pos().source();
        // Two null sources count as a match. Exactly one null, or two unequal sources, skips the
        // definition, so only values written in this unit are checked.
        if ((source == null) ? (defSource != null) : (!source.equals(defSource))) {
        BoxedUnit skipped = BoxedUnit.UNIT;
        } else {
        BoxedUnit result;
        if (this.plugin.isCheckable(valDef, this.ignoredTag)) {
        try {
            // The config is fetched at call time, so a ConfigState stored later through configRef
            // is the one used. A CheckAbortException thrown here is caught below and only ends
            // this definition's check.
            this.plugin.component().definitionChecker().checkDefinition(this.compilationUnit, valDef, (ConfigState)this.plugin.component().plugin().configRef().get(), this.reporter);
            result = BoxedUnit.UNIT;
        } catch (CheckAbortException e) {
            result = BoxedUnit.UNIT;
        }
    } else {
        result = BoxedUnit.UNIT;
    }

        BoxedUnit outcome = result;
    }
    } else {
        throw new MatchError(current);
    }
    }

@Override
public final Object apply(final Object v1) {
    this.checkValDef((Trees$Tree)v1);
    return BoxedUnit.UNIT;
}

public ValDefChecker(final PluginContext plugin, final CompilationUnits$CompilationUnit compilationUnit, final ErrorReporter reporter, final String ignoredTag) {
        super();
        // A null plugin context fails construction with a NullPointerException; the other
        // arguments are stored without a null test.
        if (plugin == null) {
        throw null;
        } else {
        this.plugin = plugin;
        this.compilationUnit = compilationUnit;
        this.reporter = reporter;
        this.ignoredTag = ignoredTag;
    }
    }
}
