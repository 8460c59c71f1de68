/*
 * Compiler phase that scans each compilation unit for Apply, ValDef and DefDef tree nodes. Each
 * match goes to a visitor, and all the visitors share one ErrorReporter and the unit's full source
 * text. The exemption helpers walk backwards through that text from a tree's point offset,
 * skipping whitespace, to see whether the keyword just before it is def, val or var, or class.
 * After the three scans, an unlicensed component emits one warning that gives the unit's error
 * count.
 */
package com.dorrano;

import scala.Predef$;
import scala.reflect.internal.Flags$;
import scala.reflect.internal.Phase;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$DefDef;
import scala.reflect.internal.Trees$SymTree;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Trees$TreeContextApiImpl;
import scala.reflect.internal.Trees$ValDef;
import scala.reflect.internal.util.NoPosition$;
import scala.runtime.BoxesRunTime;
import scala.runtime.RichChar$;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.SubComponent$StdPhase;

public class PluginContext extends SubComponent$StdPhase {
  
  /**
   * The phase is named after the plugin, not the component.
   */
  public String name() {
    return getComponent().getPlugin().name();
  }

  public PluginContext(SuperSafeComponent component, Phase superStage) {
    super(component, superStage);
  }
  
  public void apply(CompilationUnits$CompilationUnit unit) {
    // A new reporter is made for each unit, so error counts do not carry over from one file to the
    // next.
    ErrorReporter reporter = new ErrorReporter(getComponent().global(), getComponent().isLicensed());
    
    // The source characters are joined into one string, so tree point offsets index straight into
    // it for the exemption helpers.
    String sourceLines = Predef$.MODULE$.charArrayOps(unit.source().content()).mkString();
    
    ((Trees$TreeContextApiImpl)unit.body()).withFilter(new ApplyFilter(this)).foreach(new ApplyTreeVisitor(this, unit, reporter, sourceLines));

    ((Trees$TreeContextApiImpl)unit.body()).withFilter(new ValDefPredicate(this)).foreach(new ValDefVisitor(this, unit, reporter, sourceLines));

    ((Trees$TreeContextApiImpl)unit.body()).withFilter(new DefDefPredicate(this)).foreach(new DefDefVisitor(this, unit, reporter, sourceLines));

    // Only unlicensed runs print the summary. One error selects errorFoundIn and three errors
    // select errorsFoundIn.
    if (!getComponent().isLicensed() && reporter.getErrorCount() > 0L) {
      String key = reporter.getErrorCount() == 1L ? "errorFoundIn" : "errorsFoundIn";
      getComponent().global().reporter().warning(getComponent().getPlugin().global().NoPosition(), MessageBundle.messages.get(key, Predef$.MODULE$.wrapRefArray(new Object[]{ BoxesRunTime.boxToLong(reporter.getErrorCount()).toString(), 
        unit.source().path() })));
    }
  }

  public boolean isValueClassExtension(Trees$DefDef defdef) {
    // Both conditions must hold: the decoded name ends in $extension, and the effective owner's
    // companion class is a derived value class.
    return (defdef.name().decoded().endsWith("$extension")) && (((Trees$SymTree)defdef).symbol().effectiveOwner().companionClass().isDerivedValueClass());
  }

  public boolean isExemptDef(Trees$DefDef defdef, String sourceLines) {
    int pointOffset = ((Trees$Tree)defdef).pos().point();
    // Checks run in this order. A ':' at the point exempts the method. Otherwise synthetic methods
    // and value-class extension methods are not exempt. Otherwise the method is exempt only when
    // "def" comes before the point.
    return sourceLines.charAt(pointOffset) == ':' ? true : ((defdef.mods().hasFlag(Flags$.MODULE$.SYNTHETIC())) || (isValueClassExtension(defdef))) ? false : isPrecededByDef(pointOffset - 1, sourceLines);
  }

  public boolean isExemptVal(Trees$ValDef valdef, String sourceLines) {
    int pointOffset = ((Trees$Tree)valdef).pos().point();
    // Same order as isExemptDef, without the value-class case: a ':' at the point exempts,
    // synthetic values are not exempt, and otherwise "val" or "var" must come before the point.
    return sourceLines.charAt(pointOffset) == ':' ? true : (valdef.mods().hasFlag(Flags$.MODULE$.SYNTHETIC())) ? false : isPrecededByValOrVar(pointOffset - 1, sourceLines);
  }

  public boolean isExemptApply(Trees$Apply aply, String sourceLines) {
    Object r;
    Object p = ((Trees$Tree)aply).pos();
    NoPosition$ ev = getComponent().getPlugin().global().NoPosition();
    // A null position counts as matching only when NoPosition itself is null.
    if (p == null) {
      if (ev != null) {
        r = false;
      }
      else {
        r = true;
      }
    }
    else if (p.equals(ev)) {
      r = true;
    }
    else {
      r = false;
    }
    // An Apply with no source position is exempt without reading the text; otherwise "class" must
    // come just before its point.
    return (boolean)r ? true : isPrecededByClass(((Trees$Tree)aply).pos().point() - 1, sourceLines);
  }
  
  public SuperSafeComponent getComponent() {
    // $outer is the component that was handed to the StdPhase constructor.
    return (SuperSafeComponent)$outer;
  }
  
  /**
   * Skips whitespace by recursing, so each whitespace character adds one stack frame.
   */
  final private boolean isPrecededByDef(int pos, String sourceLines) {
    boolean preceded = false;
    try {
      // A negative position means the start of the text was reached without finding a word, which
      // gives false.
      if (pos >= 0) {
        if (RichChar$.MODULE$.isWhitespace$extension(Predef$.MODULE$.charWrapper(sourceLines.charAt(pos)))) {
          preceded = isPrecededByDef(pos - 1, sourceLines);
        }
        else {
          // Compares the three characters ending at pos. In "def  foo" with the point at offset 5,
          // offsets 4 and 3 are spaces, 'f' is at 2, and substring(0,3) gives "def".
          String defIdentifier = sourceLines.substring(pos - 2, pos + 1);
          preceded = (defIdentifier == null) ? ("def" == null) : defIdentifier.equals("def");
        }
      }
    }
    catch (StringIndexOutOfBoundsException e) {
      // Fewer than three characters before pos makes substring throw, which counts as not
      // preceded.
      preceded = false;
    }
    return preceded;
  }

  final private boolean isPrecededByValOrVar(int pos, String sourceLines) {
    boolean preceded = false;
    try {
      while (true) {
        // Unlike isPrecededByDef there is no bounds check; stepping past the start makes charAt
        // throw, and the catch below turns that into false.
        if (RichChar$.MODULE$.isWhitespace$extension(Predef$.MODULE$.charWrapper(sourceLines.charAt(pos)))) {
          pos -= 1;
        }
        else {
          String valIdentifier = sourceLines.substring(pos - 2, pos + 1);
          preceded = ((valIdentifier == null) ? ("val" == null) : valIdentifier.equals("val")) || ((valIdentifier == null) ? ("var" == null) : valIdentifier.equals("var"));
          return preceded;
        }
      }
    }
    catch (StringIndexOutOfBoundsException e) {
      preceded = false;
    }
    return preceded;
  }

  final private boolean isPrecededByClass(int pos, String sourceLines) {
    boolean preceded = false;
    try {
      while (true) {
        if (RichChar$.MODULE$.isWhitespace$extension(Predef$.MODULE$.charWrapper(sourceLines.charAt(pos)))) {
          pos -= 1;
        }
        else {
          // Compares the five characters ending at pos. In "class Foo" with the point at 6, offset
          // 5 is skipped as a space and substring(0,5) gives "class".
          String classIdentifier = sourceLines.substring(pos - 4, pos + 1);
          preceded = (classIdentifier == null) ? ("class" == null) : classIdentifier.equals("class");
          return preceded;
        }
      }
    }
    catch (StringIndexOutOfBoundsException e) {
      preceded = false;
    }
    return preceded;
  }

}
