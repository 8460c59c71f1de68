/*
 * Runs the plugin's checks over each compilation unit. apply picks two checkers by whether
 * org.scalatest.FixtureSuite can be found, then walks the unit's tree three times. Apply nodes go
 * through the component's checkers in a fixed order. ValDef and DefDef nodes go to the
 * inferred-type checker when the raw source shows a val, var or def keyword before them, found by
 * scanning backward over whitespace from the tree's point. All checkers report into one
 * ErrorReporter per unit, and an unlicensed run adds a warning with the error count.
 */
package com.dorrano;

import scala.MatchError;
import scala.Predef$;
import scala.collection.mutable.ArrayOps$ofChar;
import scala.reflect.internal.Phase;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$DefDef;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Trees$ValDef;
import scala.reflect.internal.util.NoPosition$;
import scala.reflect.internal.util.Position;
import scala.reflect.internal.util.SourceFile;
import scala.runtime.BoxedUnit;
import scala.runtime.RichChar$;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.SubComponent$StdPhase;

public class SuperSafePhase extends SubComponent$StdPhase {
  private final SuperSafeComponent component;

  @Override
  public String name() {
    return getComponent().getPlugin().name();
  }

  public SuperSafeComponent getComponent() {
    return component;
  }

  @Override
  public void apply(CompilationUnits$CompilationUnit unit) {
    ApplyChecker applyChecker = null;
    ApplyTypeChecker applyTypeChecker = null;
    // The pair of checkers depends on whether ScalaTest's FixtureSuite is on the classpath.
    if (getComponent().global().findMemberFromRoot(getComponent().global().newTypeName("org.scalatest.FixtureSuite")).exists()) {
      applyChecker = getComponent().getNullChecker();
      applyTypeChecker = getComponent().getUnusedChecker();
    } else {
      applyChecker = getComponent().getCastChecker();
      applyTypeChecker = getComponent().getOverrideChecker();
    }

    ApplyChecker af = applyChecker;
    ApplyTypeChecker at = applyTypeChecker;

    // A single reporter per unit collects the errors of every checker and is told whether the
    // plugin is licensed.
    final ErrorReporter reporter = new ErrorReporter(getComponent().global(), getComponent().isLicensed());
    // The source characters are joined into a String once, so the keyword scans can index it with
    // the tree positions' offsets.
    final String source = new ArrayOps$ofChar(Predef$.MODULE$.charArrayOps(unit.source().content())).mkString();
    // There are three separate traversals in this order: every Apply tree is checked before any
    // ValDef, and every ValDef before any DefDef.
    unit.body().withFilter((Trees$Tree e) -> isApplyTree(e)).foreach((Trees$Tree e) -> { checkApply(this, source, unit, reporter, at, af, e); return BoxedUnit.UNIT; });
    unit.body().withFilter((Trees$Tree e) -> isValDefTree(e)).foreach((Trees$Tree e) -> { checkValDef(this, unit, source, reporter, e); return BoxedUnit.UNIT; });
    unit.body().withFilter((Trees$Tree e) -> isDefDefTree(e)).foreach((Trees$Tree e) -> { checkDefDef(this, unit, source, reporter, e); return BoxedUnit.UNIT; });
    // The warning appears only for unlicensed runs with at least one error; a count of 1 selects
    // "errorFoundIn" and 3 selects "errorsFoundIn", with the count and the unit's path as
    // arguments.
    if (!getComponent().isLicensed() && reporter.getErrorCount() > 0) {
      String messageKey = (reporter.getErrorCount() == 1 ? "errorFoundIn" : "errorsFoundIn");
      getComponent().global().reporter().warning(getComponent().getPlugin().global().NoPosition(), MessageBundle.instance.formatMessage(messageKey, Predef$.MODULE$.wrapRefArray(new Object[]{Long.toString(reporter.getErrorCount()), unit.source().path()})));
    }
  }

  public boolean isExtensionMethod(Trees$DefDef df) {
    boolean result = false;
    // Both conditions must hold: the decoded name ends in "$extension", and the effective owner's
    // companion class is a derived value class.
    if (df.name().decoded().endsWith("$extension") && df.symbol().effectiveOwner().companionClass().isDerivedValueClass()) {
      result = true;
    }
    return result;
  }

  public boolean isPrecededByDef(Trees$DefDef df, String source) {
    boolean result = false;
    int pos = df.pos().point();
    // The character at the tree's point is read first; a ':' there accepts the tree without a
    // keyword scan.
    if (source.charAt(pos) == ':') {
      // A colon at the name position always counts as a match.
      result = true;
    } else if (!df.mods().hasFlag(2097152L) && !isExtensionMethod(df)) {
      // This scan only runs when modifier flag 2097152L is unset and the method is not an
      // extension method; the text before the point must then end in def.
      result = isPrecededByDefKeyword(pos - 1, source);
    }
    return result;
  }

  public boolean isPrecededByValOrVar(Trees$ValDef vd, String source) {
    boolean result = false;
    int pos = vd.pos().point();
    if (source.charAt(pos) == ':') {
      // A colon at the name position always counts as a match.
      result = true;
    } else  if (!vd.mods().hasFlag(2097152L)) {
      // The same test as for def is applied to val or var definitions, without the
      // extension-method exclusion.
      result = isPrecededByValKeyword(pos - 1, source);
    }
    return result;
  }

  public boolean isSyntheticApply(Trees$Apply ap, String source) {
    boolean result = false;
    Position position = ap.pos();
    NoPosition$ noPosition = getComponent().getPlugin().global().NoPosition();
    // Apply trees with no position count as synthetic and are skipped by checkApply, as are trees
    // directly preceded by the class keyword.
    if (position == null ? noPosition == null : ((Object) position).equals(noPosition)) {
      result = true;
    } else {
      result = isPrecededByClassKeyword(ap.pos().point() - 1, source);
    }
    return result;
  }

  public SuperSafePhase(SuperSafeComponent component, Phase prev) {
    // This qualified superclass call binds the phase to the component as its enclosing instance,
    // which the inner StdPhase class requires.
    component.super(prev);
    this.component = component;
  }

  private static final boolean isApplyTree(Trees$Tree node) {
    return node instanceof Trees$Apply;
  }

  /**
   * The rule set is read again from the plugin for each checker. A SkipException from any checker
   * stops the rest for this tree only, so the pair chosen by the ScalaTest lookup, which runs
   * last, is skipped whenever an earlier checker skips.
   */
  private static final void checkApply(SuperSafePhase $this, String source, CompilationUnits$CompilationUnit unit, ErrorReporter reporter, ApplyTypeChecker at, ApplyChecker af, Trees$Tree v1) {
    if (v1 instanceof Trees$Apply) {
      Trees$Apply applyTree = (Trees$Apply)v1;
      if ((!$this.isSyntheticApply(applyTree, source))) {
        try  {
          $this.getComponent().getImplicitChecker().check(unit, applyTree, (RuleSet)$this.getComponent().getPlugin().getRuleSetRef().get(), reporter);
          $this.getComponent().getNamingChecker().check(unit, applyTree, (RuleSet)$this.getComponent().getPlugin().getRuleSetRef().get(), reporter);
          $this.getComponent().getValDefChecker().check(unit, applyTree, (RuleSet)$this.getComponent().getPlugin().getRuleSetRef().get(), reporter);
          $this.getComponent().getConstantChecker().check(unit, applyTree, (RuleSet)$this.getComponent().getPlugin().getRuleSetRef().get(), reporter);
          $this.getComponent().getClassChecker().check(unit, applyTree, (RuleSet)$this.getComponent().getPlugin().getRuleSetRef().get(), reporter);
          $this.getComponent().getComparisonChecker().checkComparison(unit, applyTree, (RuleSet)$this.getComponent().getPlugin().getRuleSetRef().get(), reporter);
          $this.getComponent().getEqualityChecker().checkComparison(unit, applyTree, (RuleSet)$this.getComponent().getPlugin().getRuleSetRef().get(), reporter);
          $this.getComponent().getEqualsCallChecker().checkEqualsCall(unit, applyTree, (RuleSet)$this.getComponent().getPlugin().getRuleSetRef().get(), reporter);
          $this.getComponent().getShadowChecker().check(unit, applyTree, (RuleSet)$this.getComponent().getPlugin().getRuleSetRef().get(), reporter);
          at.check(unit, applyTree, (RuleSet)$this.getComponent().getPlugin().getRuleSetRef().get(), reporter);
          af.check(unit, applyTree, (RuleSet)$this.getComponent().getPlugin().getRuleSetRef().get(), reporter);
        } catch (SkipException skip)  {
          // Remaining checks are skipped for this tree.
        }
        
      }
    } else {
      // Reached only if this method got a non-Apply tree, since apply filters for Apply trees
      // before calling it.
      throw new MatchError(v1);
    }
  }

  private static final boolean isValDefTree(Trees$Tree v1) {
    return v1 instanceof Trees$ValDef;
  }

  private static final void checkValDef(SuperSafePhase $this, CompilationUnits$CompilationUnit unit, String source, ErrorReporter reporter, Trees$Tree v1) {
    if (v1 instanceof Trees$ValDef) {
      Trees$ValDef valDef = (Trees$ValDef)v1;
      SourceFile unitSource = unit.source();
      SourceFile treeSource = valDef.pos().source();
      // Trees positioned in a different source file are ignored, since their offsets would not
      // index this unit's text.
      if ((unitSource == null ? treeSource == null : ((Object)unitSource).equals(treeSource))) {
        if ($this.isPrecededByValOrVar(valDef, source)) {
          try  {
            $this.getComponent().getInferredTypeChecker().checkValOrDefDef(unit, valDef, (RuleSet)$this.getComponent().getPlugin().getRuleSetRef().get(), reporter);
          } catch (SkipException skip)  {
            // Check skipped for this tree.
          }
          
        }
      }
    }
    else {
      throw new MatchError(v1);
    }
  }

  private static final boolean isDefDefTree(Trees$Tree v1) {
    return v1 instanceof Trees$DefDef;
  }

  /**
   * Mirrors checkValDef for method definitions, using the def keyword test in place of val or var.
   */
  private static final void checkDefDef(SuperSafePhase $this, CompilationUnits$CompilationUnit unit, String source, ErrorReporter reporter, Trees$Tree v1) {
    if (v1 instanceof Trees$DefDef) {
      Trees$DefDef defDef = (Trees$DefDef)v1;
      SourceFile unitSource = unit.source();
      SourceFile treeSource = defDef.pos().source();
      if ((unitSource == null ? treeSource == null : ((Object)unitSource).equals(treeSource))) {
        if ($this.isPrecededByDef(defDef, source)) {
          try  {
            $this.getComponent().getInferredTypeChecker().checkValOrDefDef(unit, defDef, (RuleSet)$this.getComponent().getPlugin().getRuleSetRef().get(), reporter);
          } catch (SkipException skip)  {
            // Check skipped for this tree.
          }
          
        }
      }
    }
    else {
       
      throw new MatchError(v1);
    }
  }

  /**
   * Steps back one character per whitespace by recursion, then compares the three characters
   * ending at i with "def". For "def  foo" with i at 4, the spaces at 4 and 3 are skipped, and at
   * 2 substring(0, 3) is "def", so the result is true. An i below 0, or a window that would start
   * before 0, gives false.
   */
  private static final boolean isPrecededByDefKeyword(int i, String s) {
    boolean result = false;
    try {
      if (i >= 0) {
        if (RichChar$.MODULE$.isWhitespace$extension(Predef$.MODULE$.charWrapper(s.charAt(i)))) {
          result = isPrecededByDefKeyword(i - 1, s);
        } else {
          String m = s.substring(i - 2, i + 1);
          result = (m == null ? "def" == null : m.equals("def"));
        }
      }
    } catch (StringIndexOutOfBoundsException e) {
      result = false;
    }
    return result;
  };

  /**
   * Unlike the def scan there is no i >= 0 guard, so charAt(-1) throws
   * StringIndexOutOfBoundsException, which the catch turns into false; both "val" and "var" are
   * accepted.
   */
  private static final boolean isPrecededByValKeyword(int i, String s) {
    boolean result = false;
    try {
      if (RichChar$.MODULE$.isWhitespace$extension(Predef$.MODULE$.charWrapper(s.charAt(i)))) {
        result = isPrecededByValKeyword(i - 1, s);
      } else {
        String m = s.substring(i - 2, i + 1);
        if ((m == null ? "val" == null : m.equals("val"))) {
          result = true;
        } else {
          result = (m == null ? "var" == null : m.equals("var"));
        }
      }
    } catch (StringIndexOutOfBoundsException e) {
      result = false;
    }
    return result;
  };

  /**
   * Uses the same scan with a five-character window: for "class  A" with i at 6, the spaces at 6
   * and 5 are skipped, and at 4 substring(0, 5) is "class".
   */
  private static final boolean isPrecededByClassKeyword(int i, String s) {
    boolean result = false;
    try {
      if (RichChar$.MODULE$.isWhitespace$extension(Predef$.MODULE$.charWrapper(s.charAt(i)))) {
        result = isPrecededByClassKeyword(i - 1, s);
      } else {
        String m = s.substring(i - 4, i + 1);
        result = (m == null ? "class" == null : m.equals("class"));
      }
    } catch (StringIndexOutOfBoundsException e) {
      result = false;
    }
    return result;
  };
}
