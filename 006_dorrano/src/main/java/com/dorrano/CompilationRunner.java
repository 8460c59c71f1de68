/*
 * Declares a compiler phase that can also compile one application tree, given its compilation
 * unit, apply context and candidate.
 */
package com.dorrano;

import scala.reflect.internal.Trees$Apply;
import scala.tools.nsc.CompilationUnits$CompilationUnit;

public interface CompilationRunner extends CompilerPhase {
  void compile (CompilationUnits$CompilationUnit compiletimeContext, Trees$Apply treeApply, ApplyContext applyContext, Candidate candidate);
}
