/*
 * Serves as a one-argument Scala function over compiler trees that runs the call-site checks on a
 * single method application. Only Apply trees are accepted, and any other tree raises a
 * MatchError. A call that the plugin context reports as suppressed under ignoredTag is skipped.
 * Otherwise nine checkers taken from the plugin component run in order, followed by the array
 * checker and the contains checker held in fields, and all of them write to the same reporter.
 */
package com.dorrano;

import scala.MatchError;
import scala.Serializable;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.tools.nsc.CompilationUnits$CompilationUnit;

public final class ApplyChecker extends AbstractFunction1 implements Serializable {
    private final PluginContext plugin;
    private final CompilationUnits$CompilationUnit compilationUnit;
    private final ContainsChecker checker;
    private final ArrayChecker specialChecker;
    private final ErrorReporter reporter;
    private final String ignoredTag;

    public final void checkTree(Trees$Tree tree) {
        Trees$Tree current = tree;
        if (current instanceof Trees$Apply) {
    // Suppression is tested before any checker runs, so a suppressed call produces no reports at
    // all.
    if (plugin.isSuppressed((Trees$Apply)current, this.ignoredTag)) {
    BoxedUnit skipped = BoxedUnit.UNIT;
    } else {
    BoxedUnit result;
    // The try covers all eleven checks together. If one throws CheckAbortException, the checks
    // after it are skipped for this tree and the exception goes no further, so reordering these
    // lines changes which checks an abort can cut off.
    try {
        // Each call reads configRef again rather than once up front, so every checker gets
        // whatever ConfigState is stored at the moment it starts.
        plugin.component().firstApplyChecker().check(this.compilationUnit, (Trees$Apply)current, (ConfigState)this.plugin.component().plugin().configRef().get(), this.reporter);
        plugin.component().secondApplyChecker().check(this.compilationUnit, (Trees$Apply)current, (ConfigState)this.plugin.component().plugin().configRef().get(), this.reporter);
        plugin.component().thirdApplyChecker().check(this.compilationUnit, (Trees$Apply)current, (ConfigState)this.plugin.component().plugin().configRef().get(), this.reporter);
        plugin.component().fourthApplyChecker().check(this.compilationUnit, (Trees$Apply)current, (ConfigState)this.plugin.component().plugin().configRef().get(), this.reporter);
        plugin.component().fifthApplyChecker().check(this.compilationUnit, (Trees$Apply)current, (ConfigState)this.plugin.component().plugin().configRef().get(), this.reporter);
       plugin.component().sixthApplyChecker().check(this.compilationUnit, (Trees$Apply)current, (ConfigState)this.plugin.component().plugin().configRef().get(), this.reporter);
        plugin.component().seventhApplyChecker().check(this.compilationUnit, (Trees$Apply)current, (ConfigState)this.plugin.component().plugin().configRef().get(), this.reporter);
        plugin.component().eighthApplyChecker().check(this.compilationUnit, (Trees$Apply)current, (ConfigState)this.plugin.component().plugin().configRef().get(), this.reporter);
        plugin.component().ninthApplyChecker().check(this.compilationUnit, (Trees$Apply)current, (ConfigState)this.plugin.component().plugin().configRef().get(), this.reporter);
        this.specialChecker.check(this.compilationUnit, (Trees$Apply)current, (ConfigState)this.plugin.component().plugin().configRef().get(), this.reporter);
        this.checker.check(this.compilationUnit, (Trees$Apply)current, (ConfigState)this.plugin.component().plugin().configRef().get(), this.reporter);
        result = BoxedUnit.UNIT;
        } catch (CheckAbortException e) {
        result = BoxedUnit.UNIT;
        }

        BoxedUnit outcome = result;
        }
        } else {
        throw new MatchError(current);
        }
        }

@Override
public final Object apply(Object v1) {
    // The argument is cast to a Tree, and the result is always BoxedUnit.UNIT, the boxed Scala
    // Unit.
    this.checkTree((Trees$Tree)v1);
    return BoxedUnit.UNIT;
}

public ApplyChecker(
        PluginContext plugin,
        CompilationUnits$CompilationUnit compilationUnit,
        ContainsChecker checker,
        ArrayChecker specialChecker,
        ErrorReporter reporter,
        String ignoredTag
) {
    super();
    // throw null raises a NullPointerException, so a missing plugin context fails construction;
    // the other arguments are stored without a null test.
    if(plugin==null) {
        throw null;
    }else {
        this.plugin = plugin;
        this.compilationUnit = compilationUnit;
        this.checker = checker;
        this.specialChecker = specialChecker;
        this.reporter = reporter;
        this.ignoredTag = ignoredTag;
    }
}
}
