/*
 * Compiler phase that walks each unit's tree three times: first Apply nodes, then value
 * definitions, then method definitions. Its visitors share one ErrorReporter, and the last two
 * also share the unit's full source text. When the owning component is unlicensed and errors were
 * counted, it reports one summary warning per unit. The two declaration helpers scan the source
 * backwards from a tree's position to see whether the expected keyword is written right before the
 * name.
 */
package com.dorrano;

import scala.Predef$;
import scala.reflect.internal.Phase;
import scala.reflect.internal.Trees$DefDef;
import scala.reflect.internal.Trees$ValDef;
import scala.runtime.BoxesRunTime;
import scala.runtime.RichChar$;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.SubComponent$StdPhase;
import scala.tools.nsc.reporters.Reporter;

public final class SuperSafePhase extends SubComponent$StdPhase {
    public final String name() {
        return this.getOwner().getPlugin().name();
    }

    /**
     * Super Safe method that checks for equality errors during compile-time.
     *
     * @param unit compilation unit
     */
    public final void apply(final CompilationUnits$CompilationUnit unit) {
        // One reporter per unit, so getCount below covers only this unit; it is told whether the
        // component is licensed.
        ErrorReporter errorReporter = new ErrorReporter(this.getOwner().global(), this.getOwner().isLicensed());

        unit.body().withFilter(new ApplyTreeFilter()).foreach(new ApplyTreeVisitor(this, unit, errorReporter));

        // The unit's characters joined into one String, built once and shared by the ValDef and
        // DefDef visitors.
        String source = Predef$.MODULE$.charArrayOps(unit.source().content()).mkString();
        unit.body().withFilter(new ValDefFilter()).foreach(new ValDefVisitor(this, unit, errorReporter, source));
        unit.body().withFilter(new IsDefDefPredicate()).foreach(new DefDefVisitor(this, unit, errorReporter, source));

        // Summary only when unlicensed; for example a count of 3 picks "errorsFoundIn" with "3"
        // and the source path, while a count of 1 picks "errorFoundIn".
        if (!this.getOwner().isLicensed() && errorReporter.getCount() > 0L) {
            String prefix = errorReporter.getCount() == 1L ? "errorFoundIn" : "errorsFoundIn";
            Reporter reporter = this.getOwner().global().reporter();
            reporter.warning(this.getOwner().getPlugin().global().NoPosition(),
                    Messages.instance.formatMessage(prefix,
                            Predef$.MODULE$.wrapRefArray(new Object[]{BoxesRunTime.boxToLong(errorReporter.getCount()).toString(),
                                    unit.source().path()})));
        }
    }

    public final boolean isDefDeclaration(Trees$DefDef tree, String source) {
        boolean declared = false;
        int start = tree.pos().point();

        // A tree whose modifiers carry flag 2097152 is never counted as declared.
        if (!tree.mods().hasFlag(2097152L)) {
            // A name ending in "$extension" whose owner's companion class is a derived value class
            // is also rejected.
            if (tree.name().decoded().endsWith("$extension") && tree.symbol().effectiveOwner().companionClass().isDerivedValueClass()) {
                declared = false;
            } else {
                // The last non-whitespace text before the name must be the keyword
                String substring = null;
                // Example: in "  def foo" with the name at index 6, index 5 is a space and index 4
                // is 'f', so characters 2..4 give "def" and the result is true.
                for (int index = start - 1; index >= 0; index = index - 1) {
                    if (!RichChar$.MODULE$.isWhitespace$extension(Predef$.MODULE$.charWrapper(source.charAt(index)))) {
                        substring = source.substring(index - 2, index + 1);
                        break;
                    }
                }

                // If only whitespace comes before the name, substring stays null and the result is
                // false.
                declared = substring == null || !substring.equals("def") ? false : true;
            }
        }

        if (!declared) {
            return false;
        } else {
            return true;
        }
    }

    public final boolean isValOrVarDeclaration(Trees$ValDef tree, String source) {
        boolean declared = false;
        int start = tree.pos().point();

        if (!tree.mods().hasFlag(2097152L)) {
            int index = start - 1;
            while (RichChar$.MODULE$.isWhitespace$extension(Predef$.MODULE$.charWrapper(source.charAt(index)))) {
                index = index - 1;
            }
            // The three characters ending at the last non-whitespace one must spell "val" or
            // "var"; for example "val x" with x at index 4 stops at index 2 and yields "val".
            String substring = source.substring(index - 2, index + 1);
            declared = (substring == null || !substring.equals("val")) && (substring == null || !substring.equals("var")) ? false : true;
        }

        if (!declared) {
            return false;
        } else {
            return true;
        }
    }

    public final SuperSafeComponent getOwner() {
        // $outer is the component passed to the constructor, so the cast returns that
        // SuperSafeComponent.
        return (SuperSafeComponent) $outer;
    }

    public SuperSafePhase(SuperSafeComponent outer, final Phase prev) {
        super(outer, prev);
    }
}
