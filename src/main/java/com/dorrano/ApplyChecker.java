package com.dorrano;

import scala.reflect.internal.Trees$Apply;
import scala.tools.nsc.CompilationUnits$CompilationUnit;

/**
 * Handler for a single Apply node; the phase runs NullChecker or CastChecker from this entry point.
 */
public interface ApplyChecker
        extends ComparisonInit
{
    /**
     * Implementations report through reporter and return nothing; context supplies the rules.
     */
    void check(CompilationUnits$CompilationUnit unit, Trees$Apply node, RuleSet context, ErrorReporter reporter);
}
