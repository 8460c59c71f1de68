package com.dorrano;

import scala.reflect.internal.Trees$Apply;
import scala.tools.nsc.CompilationUnits$CompilationUnit;

/**
 * A checker of `!==`; the phase runs UnusedChecker or OverrideChecker through it. Implementers also
 * supply comparisonMethodName().
 */
public interface ApplyTypeChecker extends CallChecks {
    void check(CompilationUnits$CompilationUnit unit, Trees$Apply tree, RuleSet ruleSet, ErrorReporter reporter);
}
