/*
 * Declares a check run on one Apply tree, given its compilation unit, rules and reporter.
 */
package com.dorrano;

import scala.reflect.internal.Trees$Apply;
import scala.tools.nsc.CompilationUnits$CompilationUnit;

public interface ApplyTypeChecker extends CallChecks
{
  void check (CompilationUnits$CompilationUnit unit, Trees$Apply tree, RuleSet settings, ErrorReporter reporter);
}
