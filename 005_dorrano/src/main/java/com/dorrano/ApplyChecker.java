package com.dorrano;

import scala.reflect.internal.Trees$Apply;
import scala.tools.nsc.CompilationUnits$CompilationUnit;

/**
 * A checker of matcher expressions; the phase runs NullChecker or CastChecker through it.
 */
public interface ApplyChecker extends ComparisonInit {
    void check(CompilationUnits$CompilationUnit unit, Trees$Apply tree, RuleSet ruleSet, ErrorReporter reporter);
}
