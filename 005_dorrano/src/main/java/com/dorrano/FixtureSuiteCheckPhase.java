/*
 * Runs the plugin's lint rules over each compilation unit as a compiler phase. apply first picks
 * one of two rule pairs, depending on whether a named type resolves from the root package. It then
 * makes three passes over the unit's tree: Apply nodes, then ValDef nodes, then DefDef nodes. Each
 * node kind passes a candidate test on the raw source text before its rules run. All passes share
 * one ErrorCounter, so the summary warning at the end reports the total for the unit.
 */
package com.dorrano;

import scala.MatchError;
import scala.Predef$;
import scala.Tuple2;
import scala.collection.mutable.ArrayOps$ofChar;
import scala.reflect.internal.Phase;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$DefDef;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Trees$ValDef;
import scala.reflect.internal.util.Position;
import scala.reflect.internal.util.SourceFile;
import scala.runtime.BoxedUnit;
import scala.runtime.RichChar$;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.SubComponent$StdPhase;

public class FixtureSuiteCheckPhase extends SubComponent$StdPhase
{
	/**
	 * Source of the compiler instance, the rule objects, the silent flag and the plugin component
	 * used throughout the phase.
	 */
	private final ScalatestPlugin plugin;

	/**
	 * Delegates to the plugin component, so the phase reports the same name as its component.
	 */
	public String name() {
		return this.getPlugin().getPluginComponent().name();
	}
	public ScalatestPlugin getPlugin()
	{
		return this.plugin;
	}
	public FixtureSuiteCheckPhase(ScalatestPlugin scalatestPlugin, Phase prev)
	{
		super(scalatestPlugin, prev);
		this.plugin = scalatestPlugin;
	}

	public void apply(CompilationUnits$CompilationUnit unit) {
		ApplyRuleSet preventComparisonRule;
		ApplyRuleSetExtra preventComparisonMethodRule;
		Tuple2 tuple;
		// Whether the named type can be found from the root package decides which rule pair the
		// unit is checked with.
		boolean exists = this.getPlugin().global().findMemberFromRoot(this.getPlugin().global().newTypeName("org.scalatest.FixtureSuite")).exists();
		if (exists) {
			tuple = new Tuple2(this.getPlugin().getFixtureExtraRules(),this.getPlugin().getFixtureRules());
		} else {
			tuple = new Tuple2(this.getPlugin().getExtraRules(), this.getPlugin().getRules());
		}
		if (tuple == null) {
			throw new MatchError(tuple);
		} else {
			preventComparisonMethodRule = (ApplyRuleSetExtra)tuple._1();
			preventComparisonRule = (ApplyRuleSet)tuple._2();

			// The first element is the extra rule set and the second is the plain rule set; the
			// Apply checks run both, plain first.
			Tuple2<ApplyRuleSetExtra,ApplyRuleSet> preventComparisonMethodRuleAndrules = new Tuple2<>(preventComparisonMethodRule, preventComparisonRule);
			ApplyRuleSetExtra methodRule = preventComparisonMethodRuleAndrules._1();
			ApplyRuleSet applyRules = preventComparisonMethodRuleAndrules._2();

			// One counter is created per unit and shared by all three passes, so errors from every
			// pass add up to one total.
			final ErrorCounter errorCounter = new ErrorCounter(this.getPlugin().global(), this.getPlugin().isSilent());

			// The source characters are joined into a String so the candidate tests can index the
			// raw text by the offsets in tree positions.
			final String myScalaCode = new ArrayOps$ofChar(Predef$.MODULE$.charArrayOps(unit.source().content())).mkString();
			// withFilter walks every subtree of the unit body, keeping only Apply nodes here.
			unit.body().withFilter(FixtureSuiteCheckPhase::isApplyTree).foreach(
					(tree) -> {
						checkApplyTree(this, myScalaCode, unit, errorCounter, applyRules, methodRule, tree);
						return BoxedUnit.UNIT;
					});
			unit.body().withFilter(FixtureSuiteCheckPhase::isValDefTree).foreach(
					(tree) -> {
						checkValDefTree(this, unit, myScalaCode, errorCounter, tree);
						return BoxedUnit.UNIT;
					});
			unit.body().withFilter(FixtureSuiteCheckPhase::isDefDefTree).foreach(
					(tree) -> {
						checkDefDefTree(this, unit, myScalaCode, errorCounter, tree);
						return BoxedUnit.UNIT;
					});
			// For example, a count of 1 selects "errorFoundIn", and a count of 3 selects
			// "errorsFoundIn" with "3" and the source path as arguments.
			if (!plugin.isSilent() && errorCounter.getErrorCount() > 0L) {
				String messageKind = errorCounter.getErrorCount() == 1L ? "errorFoundIn" : "errorsFoundIn";
				String messages = MessageFormatter.instance.format(messageKind,
						Predef$.MODULE$.wrapRefArray(new Object[]{Long.toString(errorCounter.getErrorCount()), unit.source().path()}));
				// The summary is reported at NoPosition, so it is not tied to any line of the
				// unit.
				this.getPlugin().global().reporter().warning(
						this.getPlugin().getPluginComponent().global().NoPosition(),
						messages);
			}
		}
	}

	/**
	 * Tells whether the definition is an extension method generated for a value class.
	 */
	public boolean isExtensionDef(Trees$DefDef tree) {
		return tree.name().decoded().endsWith("$extension") && tree.symbol().effectiveOwner().companionClass().isDerivedValueClass();
	}

	public boolean isDefCandidate(Trees$DefDef tree, String code)
	{
		// point is the offset of the definition's name in the source, used to index myScalaCode
		// directly.
		int point = tree.pos().point();
		if (code.charAt(point) == ':') {
			return true;
		} else {
			// Otherwise the definition counts only if it lacks the modifier flag with that mask,
			// is not a value-class extension method, and has "def" written before its name.
			return !tree.mods().hasFlag(2097152L) && !this.isExtensionDef(tree) && hasDefKeywordBefore(point - 1, code);
		}
	}

	public boolean isValCandidate(Trees$ValDef tree, String code)
	{
		int point = tree.pos().point();
		if (code.charAt(point) == ':') {
			return true;
		} else {
			// Same as the def test, but without the extension-method check, and with either "val"
			// or "var" accepted before the name.
			return !tree.mods().hasFlag(2097152L) && hasValOrVarBefore(point - 1, code);
		}
	}

	public boolean isApplyCandidate(Trees$Apply tree, String code)
	{
		Position position = tree.pos();
		Position pluginComponentNoPosition = this.getPlugin().getPluginComponent().global().NoPosition();
		// Null-safe comparison of the tree's position with NoPosition; an Apply with no source
		// position counts as a candidate.
		boolean match = (position == null) ? pluginComponentNoPosition == null : position.equals(pluginComponentNoPosition);
		if (match)
			return true;
		else
			return hasClassKeywordBefore(tree.pos().point() - 1, code);
	}

	public static final boolean isApplyTree(Trees$Tree tree) {
		return tree instanceof Trees$Apply;
	}

	public static final void checkApplyTree(FixtureSuiteCheckPhase fixtureSuiteCheckPhase, String myScalaCode, CompilationUnits$CompilationUnit unit, ErrorCounter errorCounter, ApplyRuleSet applyRuleSet, ApplyRuleSetExtra applyRuleSetExtra, Trees$Tree tree) {
		if (tree instanceof Trees$Apply) {
			Trees$Apply apply = (Trees$Apply) tree;
			// Rules run only for Apply trees that fail the candidate test, so positionless calls
			// and calls right after "class" are not checked.
			boolean isNotCandidate = !fixtureSuiteCheckPhase.isApplyCandidate(apply, myScalaCode);
			if (isNotCandidate) {
				try {
					// Each call unwraps the plugin component's entry-point Option with get, which
					// throws if it is empty. The order of the rules matters because a
					// SkipException ends the sequence early.
					fixtureSuiteCheckPhase.getPlugin().getRuleA().check(unit, apply, (EntryPoint)fixtureSuiteCheckPhase.getPlugin().getPluginComponent().getEntryPointOption().get(), errorCounter);
					fixtureSuiteCheckPhase.getPlugin().getRuleB().check(unit, apply, (EntryPoint)fixtureSuiteCheckPhase.getPlugin().getPluginComponent().getEntryPointOption().get(), errorCounter);
					fixtureSuiteCheckPhase.getPlugin().getRuleC().check(unit, apply, (EntryPoint)fixtureSuiteCheckPhase.getPlugin().getPluginComponent().getEntryPointOption().get(), errorCounter);
					fixtureSuiteCheckPhase.getPlugin().getRuleD().check(unit, apply, (EntryPoint)fixtureSuiteCheckPhase.getPlugin().getPluginComponent().getEntryPointOption().get(), errorCounter);
					fixtureSuiteCheckPhase.getPlugin().getRuleE().check(unit, apply, (EntryPoint)fixtureSuiteCheckPhase.getPlugin().getPluginComponent().getEntryPointOption().get(), errorCounter);
					fixtureSuiteCheckPhase.getPlugin().getRuleF().check(unit, apply, (EntryPoint)fixtureSuiteCheckPhase.getPlugin().getPluginComponent().getEntryPointOption().get(), errorCounter);
					fixtureSuiteCheckPhase.getPlugin().getRuleG().check(unit, apply, (EntryPoint)fixtureSuiteCheckPhase.getPlugin().getPluginComponent().getEntryPointOption().get(), errorCounter);
					fixtureSuiteCheckPhase.getPlugin().getRuleH().check(unit, apply, (EntryPoint)fixtureSuiteCheckPhase.getPlugin().getPluginComponent().getEntryPointOption().get(), errorCounter);
					fixtureSuiteCheckPhase.getPlugin().getRuleJ().check(unit, apply, (EntryPoint)fixtureSuiteCheckPhase.getPlugin().getPluginComponent().getEntryPointOption().get(), errorCounter);
					applyRuleSet.check(unit, apply, (EntryPoint)fixtureSuiteCheckPhase.getPlugin().getPluginComponent().getEntryPointOption().get(), errorCounter);
					applyRuleSetExtra.check(unit, apply, (EntryPoint)fixtureSuiteCheckPhase.getPlugin().getPluginComponent().getEntryPointOption().get(), errorCounter);
				} catch (SkipException skipped) {
					// the remaining rules are skipped for this tree
				}
			}
		} else {
			// Unreachable from apply, whose filter passes only Apply trees here.
			throw new MatchError(tree);
		}

	}

	public static final boolean isValDefTree(Trees$Tree tree) {
		return tree instanceof Trees$ValDef;
	}

	public static final void checkValDefTree(FixtureSuiteCheckPhase fixtureSuiteCheckPhase, CompilationUnits$CompilationUnit unit, String myScalaCode, ErrorCounter errorCounter, Trees$Tree tree) {
		if (tree instanceof Trees$ValDef) {
			Trees$ValDef valDef = (Trees$ValDef)tree;
			SourceFile sourceFile1 = unit.source();
			SourceFile sourceFile2 = valDef.pos().source();
			// Trees whose position points into another source are skipped, because their offsets
			// would not index this unit's text.
			boolean sameSource = sourceFile1 == null ? sourceFile2 == null : sourceFile1.equals(sourceFile2);
			if (sameSource && fixtureSuiteCheckPhase.isValCandidate(valDef, myScalaCode)) {
				try {
					fixtureSuiteCheckPhase.getPlugin().getPreventComparisonRule().check(unit, valDef, (EntryPoint)fixtureSuiteCheckPhase.getPlugin().getPluginComponent().getEntryPointOption().get(), errorCounter);
				} catch (SkipException skipped) {
					// the rule is skipped for this tree
				}
			}

		} else {
			throw new MatchError(tree);
		}

	}

	public static final boolean isDefDefTree(Trees$Tree tree) {
		return tree instanceof Trees$DefDef;
	}


	public static final void checkDefDefTree(FixtureSuiteCheckPhase fixtureSuiteCheckPhase, CompilationUnits$CompilationUnit unit, String myScalaCode, ErrorCounter errorCounter, Trees$Tree tree) {
		if (tree instanceof Trees$DefDef) {
			Trees$DefDef defDef = (Trees$DefDef)tree;
			SourceFile sourceFile1 = unit.source();
			SourceFile sourceFile2 = defDef.pos().source();
			boolean sameSource = sourceFile1 == null ? sourceFile2 == null : sourceFile1.equals(sourceFile2);
			if (sameSource && fixtureSuiteCheckPhase.isDefCandidate(defDef, myScalaCode)) {
				try {
					// The entry point is fetched inside the try, so only a SkipException from the
					// rule is absorbed here.
					EntryPoint entryPoint = (EntryPoint)fixtureSuiteCheckPhase.getPlugin().getPluginComponent().getEntryPointOption().get();
					fixtureSuiteCheckPhase.getPlugin().getPreventComparisonRule().check(unit, defDef, entryPoint, errorCounter);
				} catch (SkipException skipped) {
					// the rule is skipped for this tree
				}
			}

		} else {
			throw new MatchError(tree);
		}

	}

	/**
	 * Scans backward from index over whitespace and then compares the three characters ending at
	 * the first non-whitespace character with "def".
	 */
	private static final boolean hasDefKeywordBefore(int index, String code) {
		boolean found;
		try {
			String seg;
			// An index below zero means the scan ran off the start of the text without finding a
			// keyword.
			if (index < 0) {
				found = false;
			} else {
				if (RichChar$.MODULE$.isWhitespace$extension(Predef$.MODULE$.charWrapper(code.charAt(index)))) {
					found = hasDefKeywordBefore(index - 1, code);
				} else {
					// Fewer than three characters before the match start makes substring throw,
					// and the catch turns that into false.
					seg = code.substring(index - 2, index + 1);
					String keyword = "def";
					found = seg == null ? keyword == null : seg.equals(keyword);
				}
			}
		} catch (StringIndexOutOfBoundsException e) {
			found = false;
		}
		return found;
	}

	/**
	 * Works like hasDefKeywordBefore, but has no explicit check for a negative index. Running off
	 * the start makes charAt throw, and the catch returns false. Example: in "  val x", the name x
	 * is at 6, index 5 is a space, index 4 is 'l', and substring(2, 5) is "val", so the result is
	 * true.
	 */
	private static final boolean hasValOrVarBefore(int index, String code) {

		boolean found;
		try {
			String seg;
			if (RichChar$.MODULE$.isWhitespace$extension(Predef$.MODULE$.charWrapper(code.charAt(index)))) {
				found = hasValOrVarBefore(index - 1, code);
			} else {
				seg = code.substring(index - 2, index + 1);
				String valKeyword = "val";
				// seg comes from substring and is never null here, so only the equals branches
				// decide the result.
				if (seg == null) {
					if (valKeyword == null) {
						found = true;
						return found;
					}
				} else if (seg.equals(valKeyword)) {
					found = true;
					return found;
				}
				String varKeyword = "var";
				if (seg == null) {
					if (varKeyword != null) {
						return false;
					}
				} else if (!seg.equals(varKeyword)) {
					return false;
				}
				found = true;
			}
		} catch (StringIndexOutOfBoundsException e) {
			found = false;
		}
		return found;
	}

	/**
	 * Same backward scan, but compares the five characters ending at the first non-whitespace
	 * character with "class"; an out-of-range index yields false through the catch.
	 */
	private static final boolean hasClassKeywordBefore(int index, String code) {
		boolean found;
		try {
			String seg;
			if (RichChar$.MODULE$.isWhitespace$extension(Predef$.MODULE$.charWrapper(code.charAt(index)))) {
				found = hasClassKeywordBefore(index - 1, code);
			} else {
				seg = code.substring(index - 4, index + 1);
				String keyword = "class";
				found = seg == null ? keyword == null : seg.equals(keyword);
			}
		} catch (StringIndexOutOfBoundsException e) {
			found = false;
		}

		return found;
	}
}
