package com.dorrano;

import scala.reflect.internal.Trees$Apply;
import scala.tools.nsc.CompilationUnits$CompilationUnit;

/**
 * Handler for a single Apply node; EqualityChecker runs its checks from this entry point.
 */
public interface ApplyCheckHandler
        extends ComparisonBase
{
    void checkComparison(CompilationUnits$CompilationUnit unit, Trees$Apply node, CheckContext context, ErrorReporter reporter);
}
