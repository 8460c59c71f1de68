package com.dorrano;

import scala.reflect.internal.Trees$Apply;
import scala.tools.nsc.CompilationUnits$CompilationUnit;

/**
 * One implementation per comparison operator.
 */
public interface ComparisonCheck extends ComparisonRules
{
  /**
   * Inspects one Apply tree and reports through reporter.
   */
  void checkApply (CompilationUnits$CompilationUnit unit, Trees$Apply tree, CheckerSettings settings, ErrorReporter reporter);
}
