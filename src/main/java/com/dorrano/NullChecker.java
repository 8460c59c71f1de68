/*
 * Inspects ScalaTest assertion calls in compiler trees and reports, through an ErrorReporter,
 * comparisons whose two sides have unrelated types, types the RuleSet forbids comparing, and an
 * AnyVal-matching type set against null. check receives one Apply. A single-argument call goes to
 * checkMatcherUsage, which picks the two types by method name and, for should/must matchers,
 * flattens the right side with flattenMatchers into (word, operand) pairs. Other argument counts
 * on a ResultOfContainWord receiver go to checkShouldConform or checkShouldConformOption. Each
 * route ends in checkTypePair, which recurses into paired type arguments through checkBasePair and
 * records checked pairs in one set per check call.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function1;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple6;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;
import scala.collection.LinearSeqOptimized;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.Nil$;
import scala.reflect.internal.Names;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.runtime.LazyRef;
import scala.runtime.BoxedUnit;

/**
 * Checks equality and matcher calls for type pairs that cannot be equal and for types that may not
 * be compared. The collection class names are set through the setters.
 */
public class NullChecker implements ApplyChecker 
{
	/**
	 * The compiler instance given to the constructor. getGlobal returns it, and the String-side
	 * checks read StringClass from its definitions.
	 */
	private final Global global;
	private String lineSeparator;
	/**
	 * These five names start as null. Each getter returns what its setter last stored, with no
	 * default and no check, so a null passed to a setter is stored unchanged.
	 */
	private String seqName;
	private String setName;
	private String mapName;
	private String arrayOpsName;
	private String stringOpsName;
	
	@Override
	public String getSeqName()
	{
		return seqName;
	}
	@Override
	public String getSetName()
	{
		return setName;
	}
	@Override
	public String getMapName()
	{
		return mapName;
	}
	@Override
	public String getArrayOpsName()
	{
		return arrayOpsName;
	}
	@Override
	public String getStringOpsName()
	{
		return stringOpsName;
	}
	@Override
	public void setLineSeparator(String text)
	{
		lineSeparator = text;
	}
	@Override
	public void setSeqName(String text)
	{
		seqName = text;
	}
	@Override
	public void setSetName(String text)
	{
		setName = text;
	}
	@Override
	public void setMapName(String text)
	{
		mapName = text;
	}
	@Override
	public void setArrayOpsName(String text)
	{
		arrayOpsName = text;
	}
	@Override
	public void setStringOpsName(String text)
	{
		stringOpsName = text;
	}
	/**
	 * private global() below forwards to this method, as does resolveStringName, so an override of
	 * getGlobal changes every place in this class that reads the compiler definitions.
	 */
	@Override
	public Global getGlobal()
	{
		return this.global;
	}

	// The name the merged pieces use for getGlobal.
	private Global global() { return getGlobal(); }

	// Lazy type names used by checkMatcherUsage; each caches describeType in the LazyRef passed in.
	private String spreadLeftTypeName(LazyRef ref, Types$Type tpe) { return lazyTypeName(ref, tpe); }
	private String spreadRightTypeName(LazyRef ref, Types$Type tpe) { return lazyTypeName2(ref, tpe); }
	private String equalLeftTypeName(LazyRef ref, Types$Type tpe) { return lazyTypeName3(ref, tpe); }
	private String equalRightTypeName(LazyRef ref, Types$Type tpe) { return lazyTypeName4(ref, tpe); }
	private String stringEqualRightTypeName(LazyRef ref, Types$Type tpe) { return lazyTypeName5(ref, tpe); }
	private String notLeftTypeName(LazyRef ref, Types$Type tpe) { return lazyTypeName6(ref, tpe); }
	private String notRightTypeName(LazyRef ref, Types$Type tpe) { return lazyTypeName7(ref, tpe); }
	private String sameElementsLeftTypeName(LazyRef ref, Types$Type tpe) { return lazyTypeName8(ref, tpe); }
	private String sameElementsRightTypeName(LazyRef ref, Types$Type tpe) { return lazyTypeName9(ref, tpe); }
	private String containWordLeftTypeName(LazyRef ref, Types$Type tpe) { return lazyTypeName10(ref, tpe); }
	private String containWordRightTypeName(LazyRef ref, Types$Type tpe) { return lazyTypeName11(ref, tpe); }
	private String keyLeftTypeName(LazyRef ref, Types$Type tpe) { return lazyTypeName12(ref, tpe); }
	private String keyRightTypeName(LazyRef ref, Types$Type tpe) { return lazyTypeName13(ref, tpe); }
	/**
	 * From here the delegates call the cachedName15 to cachedName18 pairs instead of
	 * lazyTypeNameN. Both kinds do the same thing: an unlocked check, then a locked recheck before
	 * describeType runs. Which pair backs a delegate therefore changes nothing observable.
	 */
	private String valueLeftTypeName(LazyRef ref, Types$Type tpe) { return cachedName15(ref, tpe); }
	private String valueRightTypeName(LazyRef ref, Types$Type tpe) { return cachedName16(ref, tpe); }
	private String notContainLeftTypeName(LazyRef ref, Types$Type tpe) { return cachedName17(ref, tpe); }
	private String notContainRightTypeName(LazyRef ref, Types$Type tpe) { return cachedName18(ref, tpe); }

	/**
	 * Entry point for one application. A call whose function gives no Some from findSelect returns
	 * at once, and so does a call matching neither branch below; in both cases nothing is
	 * reported.
	 */
	@Override
	public void check(CompilationUnits$CompilationUnit unit, Trees$Apply apply, final RuleSet ruleSet, final ErrorReporter errorReporter) 
	{
		// A fresh empty set for each call. Every checkTypePair reached from this application
		// shares it to skip pairs already checked, but nothing carries over to the next
		// application, so the same pair in two assertions is checked twice.
		final AtomicReference<Set<Object>> cumulativeCheckedPairs = new AtomicReference(Predef$.MODULE$.Set().empty());
		
		final Option operandOption = findSelect(apply.fun());
		final List args = apply.args();
		
		if (operandOption instanceof Some)
		{
			final Trees$Select select = (Trees$Select) ((Some) operandOption).value();
			final Trees$Tree operand = select.qualifier();
			final Names$Name op = select.name();
			
			// Single-argument call on a selected operand
			if (args.lengthCompare(1) == 0 && !isCaseClassApply(apply))
			{
				// Passes the qualifier, the method name and the one argument to checkMatcherUsage.
				// The return means a one-argument contain-word call such as allOf(x) never reaches
				// the branch below, which therefore handles zero or several arguments.
				checkMatcherUsage(operand, op, (Trees$Tree) args.apply(0), errorReporter, cumulativeCheckedPairs, ruleSet, apply);
				return;
			}
			
			// The receiver's type symbol must be exactly ResultOfContainWord; the comparison is on
			// the full name string, so a differently named subtype does not enter.
			// isCaseClassApply is tested again because a case-class apply with one argument also
			// skips the first branch.
			if (!isCaseClassApply(apply) && "org.scalatest.matchers.dsl.ResultOfContainWord".equals(operand.tpe().typeSymbol().fullNameString()))
			{
				// decoded turns an encoded operator name back into its source form, so the names
				// below are matched as written in the test.
				final String decoded = op.decoded();
				
				// Handle org.scalatest.matchers.dsl.ResultOfContainWord API
				if ("only".equals(decoded) || 
					"allOf".equals(decoded) || 
					"inOrderOnly".equals(decoded) || 
					"noneOf".equals(decoded) || 
					"atLeastOneOf".equals(decoded) || 
					"atMostOneOf".equals(decoded) || 
					"inOrder".equals(decoded) || 
					"oneOf".equals(decoded))
				{
					// singleTypeArgUpperBound is applied twice: first to the receiver's dealiased
					// type, then to that result. Only when both steps give Some is anything
					// checked, and a None at either step ends the call silently. The second result
					// is what every argument is compared against; the first feeds only the left
					// type name shown in messages.
					final Option leftOption = singleTypeArgUpperBound(dealiasedUpperBound(operand.tpe()));
					if (leftOption instanceof Some)
					{
						final Types$Type leftBaseType = (Types$Type) ((Some) leftOption).value();
						final Option rightOption = singleTypeArgUpperBound(leftBaseType);
						if (rightOption instanceof Some)
						{
							final Types$Type rightBaseType = (Types$Type) ((Some) rightOption).value();
							// Each argument is checked on its own through checkShouldConform, so
							// allOf(a, b, c) yields three comparisons. Each compares one
							// argument's dealiased type with rightBaseType under the labels should
							// and allOf, and all three share cumulativeCheckedPairs.
							args.foreach((Function1 & Serializable & scala.Serializable) arg -> forwardCheckShouldConform(this,
									leftBaseType, rightBaseType, operand, op, cumulativeCheckedPairs, ruleSet, errorReporter, apply, (Trees$Tree) arg));
						}
						else if (!None$.MODULE$.equals(rightOption))
						{
							// An Option is Some or None, and None falls through to the return. So
							// this throw only completes the match and does not fire for an
							// ordinary Option.
							throw new MatchError(rightOption);
						}
					}
					else if (!None$.MODULE$.equals(leftOption))
					{
						throw new MatchError(leftOption);
					}
					// Returns whether or not anything was compared, so the names listed here never
					// reach the ElementsOf branch below.
					return;
				}
				
				// Handle org.scalatest.matchers.dsl.ResultOfContainWord API
				if ("allElementsOf".equals(decoded) || 
					"atMostOneElementOf".equals(decoded) || 
					"atLeastOneElementOf".equals(decoded) || 
					"inOrderElementsOf".equals(decoded) || 
					"noElementsOf".equals(decoded) || 
					"oneElementOf".equals(decoded))
				{
					// The same two-step reduction as above. Here, though, each argument goes to
					// checkShouldConformOption, which reduces the argument's own type one more
					// step before comparing. An argument whose type does not reduce is skipped
					// without a report.
					final Option leftOption = singleTypeArgUpperBound(dealiasedUpperBound(operand.tpe()));
					if (leftOption instanceof Some)
					{
						final Types$Type leftBaseType = (Types$Type) ((Some) leftOption).value();
						final Option rightOption = singleTypeArgUpperBound(leftBaseType);
						if (rightOption instanceof Some)
						{
							final Types$Type rightBaseType = (Types$Type) ((Some) rightOption).value();
							args.foreach((Function1 & Serializable & scala.Serializable) arg -> forwardCheckShouldConformOption(this,
									leftBaseType, rightBaseType, operand, op, cumulativeCheckedPairs, ruleSet, errorReporter, apply, (Trees$Tree) arg));
						}
						else if (!None$.MODULE$.equals(rightOption))
						{
							throw new MatchError(rightOption);
						}
					}
					else if (!None$.MODULE$.equals(leftOption))
					{
						throw new MatchError(leftOption);
					}
					return;
				}
			}
		}
	}

	/**
	 * Views leftType as an instance of one base class, then removes aliases and widens singleton
	 * types. checkTypePair maps this over leftType.baseClasses, which gives one view per class of
	 * the linearization, starting with the type's own class.
	 */
	public static final Types$Type leftBaseTypeOf(Types$Type leftType, Symbols$Symbol baseSymbol)
	{
		return leftType.baseType(baseSymbol).dealiasWiden();
	}

	/**
	 * Identical to leftBaseTypeOf; it builds the right side's list of base-type views in
	 * checkTypePair.
	 */
	public static final Types$Type rightBaseTypeOf(Types$Type rightType, Symbols$Symbol baseSymbol)
	{
		return rightType.baseType(baseSymbol).dealiasWiden();
	}

	// The label shown in messages is always the right one
	private static final String pickSecond(String leftLabel, String rightLabel)
	{
		// Call sites therefore put rightLabel into every unrelated-type and array message. For a
		// call labelled should and allOf, the message shows allOf.
		return rightLabel;
	}

	/**
	 * Runs for each pair produced by zipping the two common lists in checkTypePair, and re-enters
	 * checkTypePair with nested set to true. The trees, labels, hints and shared set are carried
	 * over unchanged, so nested errors point at the same source positions as the outer comparison.
	 */
	public static final void checkBasePair(NullChecker checker, RuleSet ruleSet, Types$Type outerLeftType, Trees$Tree leftTree, Trees$Tree rightTree, String leftLabel, String rightLabel,
			Function0 leftHint, Function0 rightHint, AtomicReference cumulativeCheckedPairs, ErrorReporter errorReporter, Trees$Apply apply, Tuple2 basePair)
	{
		if (basePair != null)
		{
			final Types$Type leftBase = (Types$Type) basePair._1();
			final Types$Type rightBase = (Types$Type) basePair._2();
			// Both base types and the outer left type are dealiased first. allowCooperative is
			// false when anyArgMatches finds a nested-expansion entry for the outer left type and
			// this left base. In that case a cooperative type pair is reported as
			// preventNestedCooperativeError instead of being accepted.
			checker.checkTypePair(checker.dealiasedUpperBound(leftBase), checker.dealiasedUpperBound(rightBase), true, 
					!checker.anyArgMatches(ruleSet.getNestedExpansions(), checker.dealiasedUpperBound(outerLeftType), checker.dealiasedUpperBound(leftBase)), 
					leftTree, rightTree, leftLabel, rightLabel, leftHint, rightHint, cumulativeCheckedPairs, ruleSet, errorReporter, apply);
			return;
		}
		// A null pair cannot be split into its two types and raises MatchError instead of being
		// skipped.
		throw new MatchError(basePair);
	}

	/**
	 * Core comparison, in this order: deduplication, array rules, forbidden types, AnyVal against
	 * null, the unrelated-type test, a count check on the paired type arguments, and recursion
	 * into those pairs. Array and forbidden-type reports do not return, so one pair can produce
	 * several reports. The null, unrelated and count reports do return.
	 */
	private final void checkTypePair(final Types$Type leftType, final Types$Type rightType, final boolean nested, final boolean allowCooperative, final Trees$Tree leftTree, final Trees$Tree rightTree,
			final String leftLabel, final String rightLabel, final Function0 leftHint, final Function0 rightHint, final AtomicReference cumulativeCheckedPairs, final RuleSet ruleSet, final ErrorReporter errorReporter,
			final Trees$Apply apply)
	{
		// avoid verifying the same types multiple times (can occur when nested)
		final Tuple6 typePairTuple = new Tuple6(leftType, rightType, nested, allowCooperative, leftLabel, rightLabel);
		// The key holds both flags and both labels as well as the types. The same two types
		// reached under another label or at another nesting level are therefore checked again.
		final Set previousCheckedPairs = (Set) cumulativeCheckedPairs.get();
		if (previousCheckedPairs.contains(typePairTuple))
		{
			return;
		}
		// The key is recorded before any check, so when recursion through checkBasePair comes back
		// to a pair already in progress, it returns at once instead of looping. The set is
		// immutable: compareAndSet swaps in the enlarged copy only if the reference still holds
		// the set read just above.
		cumulativeCheckedPairs.compareAndSet(previousCheckedPairs, (Set) ((scala.collection.GenSetLike) previousCheckedPairs).$plus(typePairTuple));
		
		// One entry per base class of leftType, each being leftType seen as that base. These lists
		// feed the sequence, set, map and AnyVal tests below and the type-argument pairing at the
		// end.
		final List leftBases = (List) ((scala.collection.TraversableLike) leftType.baseClasses())
				.map((Function1 & Serializable & scala.Serializable) baseSymbol -> leftBaseTypeOf(leftType,
				(Symbols$Symbol) baseSymbol), List$.MODULE$.canBuildFrom());
		final List rightBases = (List) ((scala.collection.TraversableLike) rightType.baseClasses())
				.map((Function1 & Serializable & scala.Serializable) baseSymbol -> rightBaseTypeOf(rightType,
				(Symbols$Symbol) baseSymbol), List$.MODULE$.canBuildFrom());
		
		// Array checks run only in nested comparisons and only when the rule set enables them
		// through hasNestedArrayRule.
		if (nested && ruleSet.hasNestedArrayRule())
		{
			if (isArrayType(leftType) && isArrayType(rightType))
			{
				// Two arrays: the message receives the right label in both slots, because
				// pickSecond ignores the left one.
				errorReporter.report(rightTree.pos(), MessageBundle.instance.formatMessage("scalatestArrayCompareArrayError", Predef$.MODULE$.wrapRefArray(new Object[] {pickSecond(leftLabel, rightLabel), pickSecond(leftLabel, rightLabel)})), true);
			}
			else if ((isArrayType(leftType) && matchesSeqType(rightType, rightBases)) || 
					 (isArrayType(rightType) && matchesSeqType(leftType, leftBases))) 
			{
				final String leftTypeName = describeType(leftType);
				final String rightTypeName = describeType(rightType);
				// The message key follows which side is the array. Both type names are always
				// passed in left-then-right order.
				if (isArrayType(leftType)) 
				{
					errorReporter.report(rightTree.pos(), MessageBundle.instance.formatMessage("scalatestArrayCompareSeqError", Predef$.MODULE$.wrapRefArray(new Object[] {leftTypeName, rightTypeName, pickSecond(leftLabel, rightLabel)})), true);
				}
				else 
				{
					errorReporter.report(rightTree.pos(), MessageBundle.instance.formatMessage("scalatestSeqCompareArrayError", Predef$.MODULE$.wrapRefArray(new Object[] {leftTypeName, rightTypeName, pickSecond(leftLabel, rightLabel)})), true);
				}
			}
		}
		
		if (nested) // In nested comparisons, report a type from the nested prevention list on either side
		{
			// Nested comparisons use the strict list and top-level ones the prevent list. In both
			// cases the left type is tested first, only one side is reported, and the report
			// points at leftTree with the right label.
			if (ruleSet.getStrictComparisonTypes().contains(leftType.typeSymbol().fullNameString())) 
			{
				errorReporter.report(leftTree.pos(), MessageBundle.instance.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[] {describeType(leftType), rightLabel})), true);
			}
			else if (ruleSet.getStrictComparisonTypes().contains(rightType.typeSymbol().fullNameString())) 
			{
				errorReporter.report(leftTree.pos(), MessageBundle.instance.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[] {describeType(rightType), rightLabel})), true);
			}
		}
		else if (ruleSet.getPreventComparisonTypes().contains(leftType.typeSymbol().fullNameString())) 
		{
			errorReporter.report(leftTree.pos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[] {describeType(leftType), rightLabel})), true);
		}
		else if (ruleSet.getPreventComparisonTypes().contains(rightType.typeSymbol().fullNameString())) 
		{
			errorReporter.report(leftTree.pos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[] {describeType(rightType), rightLabel})), true);
		}
		
		// Special handling for an AnyVal compared with null, on either side
		if (matchesAnyValType(leftType, leftBases) && isNullType(rightType)) 
		{ 
			// Returns so that the unrelated-type test below does not report this pair a second
			// time. The error points at the right operand.
			errorReporter.report(rightTree.pos(), MessageBundle.instance.formatMessage("anyValTripleEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[] {describeType(leftType)})), true);
			return;
		}
		// Mirror case with null on the left, under a separate message key. It is also reported at
		// rightTree and also ends the check.
		if (isNullType(leftType) && matchesAnyValType(rightType, rightBases)) 
		{ 
			errorReporter.report(rightTree.pos(), MessageBundle.instance.formatMessage("nullTripleEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[] {describeType(rightType)})), true);
			return;
		}
		
		// A pair counts as unrelated only when every exemption fails. That means: sharesBaseType
		// finds no shared base, isNothingOrNullType rejects both sides, and no cooperative group
		// matches while cooperation is allowed. It also means the two sides are not both accepted
		// by isStringOrSeqLike, matchesSetType, matchesMapType or isScalacticEvery, and not one by
		// isStringOrSeqLike with the other by isScalacticEvery. For example, two types both
		// accepted by isStringOrSeqLike are never reported here, even without a shared base.
		if (!sharesBaseType(leftType, leftBases, rightType, rightBases) && 
			!isNothingOrNullType(leftType) && 
			!isNothingOrNullType(rightType) &&
			(!allowCooperative || !matchesAnyGroupPair(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), ruleSet.getCooperativeRules())) &&
			(!isStringOrSeqLike(leftType, leftBases) || !isStringOrSeqLike(rightType, rightBases)) &&
			(!matchesSetType(leftType, leftBases) || !matchesSetType(rightType, rightBases)) &&
			(!matchesMapType(leftType, leftBases) || !matchesMapType(rightType, rightBases)) &&
			(!isScalacticEvery(leftType) || !isScalacticEvery(rightType)) &&
			(!isStringOrSeqLike(leftType, leftBases) || !isScalacticEvery(rightType)) &&
			(!isScalacticEvery(leftType) || !isStringOrSeqLike(rightType, rightBases))) 
		{
			// Cooperation was switched off by checkBasePair, yet the two types form a cooperative
			// pair. This gets its own message, which repeats the left hint and names both types,
			// and nothing else is reported for the pair. The lookup uses each type symbol's own
			// type, so the concrete type arguments do not affect it.
			if (!allowCooperative && matchesAnyGroupPair(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), ruleSet.getCooperativeRules())) 
			{
				errorReporter.report(rightTree.pos(), MessageBundle.instance.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[] {leftHint.apply(), rightHint.apply(), rightLabel, leftHint.apply(), describeType(leftType), describeType(rightType)})), true);
				return;
			}
			// Nested mismatches are reported at the whole application, because a type-argument
			// pair has no tree of its own. The hints still describe the outer types.
			if (nested)
			{
				final String leftTypeName = describeType(leftType);
				final String rightTypeName = describeType(rightType);
				errorReporter.report(apply.pos(), MessageBundle.instance.formatMessage("nestedScalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] {leftHint.apply(), rightHint.apply(), pickSecond(leftLabel, rightLabel), leftTypeName, rightTypeName})), true);
				return;
			}
			// Top-level mismatch, reported at the right operand.
			final String leftTypeName = describeType(leftType);
			final String rightTypeName = describeType(rightType);
			errorReporter.report(rightTree.pos(), MessageBundle.instance.formatMessage("scalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] {leftHint.apply(), rightHint.apply(), pickSecond(leftLabel, rightLabel), leftTypeName, rightTypeName})), true);
			return;
		}
		
		// Higher-kinded types are not paired by type argument, so checking ends here for them.
		if (!leftType.isHigherKinded() && !rightType.isHigherKinded())
		{
			// pairTypeArgumentsAlt returns a pair of lists. A null result raises MatchError before
			// either list is used.
			final Tuple2 commonBaseClassesTuple = pairTypeArgumentsAlt(leftType.dealiasWiden(), leftBases, rightType.dealiasWiden(), rightBases);
			if (commonBaseClassesTuple == null)
			{
				throw new MatchError(commonBaseClassesTuple);
			}
			// The two lists are zipped further down, and each resulting pair goes through
			// forwardCheckNestedTuple into checkBasePair. zip stops at the shorter list, which is
			// why the count test comes first. For example, lists of length 1 and 2 give an
			// unrelated-type report rather than one quiet nested check.
			final List leftCommonBaseClasses = (List) commonBaseClassesTuple._1();
			final List rightCommonBaseClasses = (List) commonBaseClassesTuple._2();
			
			// The exemptions here are a subset of the earlier ones: Nothing or Null, and the
			// string, sequence and Every combinations. Sets, maps and cooperative groups are not
			// exempt from the count test.
			if (leftCommonBaseClasses.length() != rightCommonBaseClasses.length() && 
				!isNothingOrNullType(leftType) && 
				!isNothingOrNullType(rightType) &&
				(!isStringOrSeqLike(leftType, leftBases) || !isStringOrSeqLike(rightType, rightBases)) &&
				(!isStringOrSeqLike(leftType, leftBases) || !isScalacticEvery(rightType)) &&
				(!isScalacticEvery(leftType) || !isStringOrSeqLike(rightType, rightBases))) 
			{
				final String leftCanonicalTypeName = describeType(leftType);
				final String rightCanonicalTypeName = describeType(rightType);
				errorReporter.report(rightTree.pos(), MessageBundle.instance.formatMessage("scalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] {leftHint.apply(), rightHint.apply(), pickSecond(leftLabel, rightLabel), leftCanonicalTypeName, rightCanonicalTypeName})), true);
				return;
			}
			
			((List) leftCommonBaseClasses.zip(rightCommonBaseClasses, List$.MODULE$.canBuildFrom()))
					.foreach((Function1 & Serializable & scala.Serializable) basePair -> forwardCheckNestedTuple(this, ruleSet,
					leftType, leftTree, rightTree, leftLabel, rightLabel, leftHint, rightHint, cumulativeCheckedPairs, errorReporter, apply, (Tuple2) basePair));
		}
	}

	/**
	 * Each of these seven builders pairs a label with an operand tree for flattenMatchers. The
	 * Name variants store the decoded name, so an encoded $eq$eq$eq is stored as ===. All of them
	 * have the same shape and are later read as (word, operand) by checkMatcherTuple and
	 * checkPairTypes.
	 */
	public static final Tuple2 decodedNameWithTree(Names$Name name, Trees$Tree tree)
	{
		return new Tuple2(name.decoded(), tree);
	}

	public static final Tuple2 decodedNameWithArgument(Names$Name name, Trees$Tree tree)
	{
		return new Tuple2(name.decoded(), tree);
	}

	public static final Tuple2 labelWithTree(String label, Trees$Tree tree)
	{
		return new Tuple2(label, tree);
	}

	public static final Tuple2 labelWithArgument(String label, Trees$Tree tree)
	{
		return new Tuple2(label, tree);
	}

	public static final Tuple2 decodedNameWithOperand(Names$Name name, Trees$Tree tree)
	{
		return new Tuple2(name.decoded(), tree);
	}

	public static final Tuple2 labelWithOperand(String label, Trees$Tree tree)
	{
		return new Tuple2(label, tree);
	}

	public static final Tuple2 decodedNameWithQualifier(Names$Name name, Trees$Tree tree)
	{
		return new Tuple2(name.decoded(), tree);
	}

  // Flattens a ScalaTest matcher expression into (word, operand) pairs, walking down nested applications.
  private final List flattenMatchers(Trees.Apply apply, ErrorReporter reporter) {
    Tuple2 tuple;
    Trees.Tree fun;
    List args;
    // Some chains are followed by looping instead of recursing: branches that only need to go
    // deeper reassign apply and continue. Every other branch in the body returns. A break comes
    // only from the produceMatcher unwrapping at the end of the body, and after it the patterns
    // below the loop are tried on the fun and args of that last pass.
    while (true) {
      // fun and args are re-read from the current apply on each pass, so after a continue every
      // pattern is tried again from the top on the inner application.
      tuple = new Tuple2(apply.fun(), apply.args());
      fun = (Trees.Tree) tuple._1();
      args = (List) tuple._2();

      if (fun instanceof Trees.Select) {
        Names.Name name = ((Trees.Select) fun).name();
        String decoded = name.decoded();
        // Any argument count is accepted for these names, and none of the later checks run for
        // them. allOf(a, b, c) yields three entries, one per argument via decodedNameWithTree.
        // allElementsOf, inOrderElementsOf and atMostOneElementOf are not listed, so they reach
        // the later checks.
        if ("allOf".equals(decoded) || "oneOf".equals(decoded) || "oneElementOf".equals(decoded)
            || "atLeastOneOf".equals(decoded) || "atLeastOneElementOf".equals(decoded)
            || "atMostOneOf".equals(decoded) || "inOrder".equals(decoded) || "noneOf".equals(decoded)
            || "noElementsOf".equals(decoded) || "only".equals(decoded)
            || "theSameElementsAs".equals(decoded) || "theSameElementsInOrderAs".equals(decoded)) {
          return (List) ((scala.collection.TraversableLike) args).map((Function1 & Serializable & scala.Serializable) arg -> decodedNameWithTree(name,
              (Trees.Tree) arg), List$.MODULE$.canBuildFrom());
        }
      }

      // inOrderOnly is type-applied, so its Select sits inside a TypeApply. Each of its arguments
      // becomes one pair, whatever their number.
      if (fun instanceof Trees.TypeApply) {
        Trees.Tree typeApplyFun = ((Trees.TypeApply) fun).fun();
        if (typeApplyFun instanceof Trees.Select) {
          Names.Name name = ((Trees.Select) typeApplyFun).name();
          if ("inOrderOnly".equals(name.decoded())) {
            return (List) ((scala.collection.TraversableLike) args).map((Function1 & Serializable & scala.Serializable) arg -> decodedNameWithArgument(name,
                (Trees.Tree) arg), List$.MODULE$.canBuildFrom());
          }
        }
      }

      // A Select applied to exactly one argument is the usual matcher step. The pair's word comes
      // from the method name for equal, === and !==, and otherwise from the name of the
      // qualifier's symbol. For example, a qualifier whose symbol is named not gives the word not,
      // whichever method is called on it.
      if (fun instanceof Trees.Select) {
        Trees.Select select = (Trees.Select) fun;
        Trees.Tree qualifier = select.qualifier();
        Names.Name name = select.name();
        // unapplySeq on a List gives Some of the list itself. lengthCompare(1) == 0 then tests for
        // exactly one element without walking a longer list.
        Some single = List$.MODULE$.unapplySeq(args);
        if (!single.isEmpty() && single.get() != null && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
          Trees.Tree matcher = (Trees.Tree) ((LinearSeqOptimized) single.get()).apply(0);
          String word;
          if ("equal".equals(name.decoded()) || "===".equals(name.decoded()) || "!==".equals(name.decoded())) {
            word = name.decoded();
          } else {
            word = qualifier.symbol().name().decoded();
          }
          // equal and be, and qualifiers that isBeWordApply accepts, skip the word-specific
          // handling below and go straight to the generic pair built at the end of this block.
          if (!"equal".equals(word)) {
            if (!"be".equals(word) && !isBeWordApply(qualifier)) {
              // For contain, a method outside the element-word list keeps the qualifier's pairs
              // before (contain, matcher). A listed element word gives only (name, matcher)
              // without a prefix, so the chain before it is not examined.
              if ("contain".equals(word)) {
                String decoded = name.decoded();
                if (!("theSameElementsAs".equals(decoded) || "theSameElementsInOrderAs".equals(decoded)
                    || "only".equals(decoded) || "allOf".equals(decoded) || "allElementsOf".equals(decoded)
                    || "inOrderOnly".equals(decoded) || "noneOf".equals(decoded) || "noElementsOf".equals(decoded)
                    || "atLeastOneOf".equals(decoded) || "atLeastOneElementOf".equals(decoded)
                    || "atMostOneOf".equals(decoded) || "atMostOneElementOf".equals(decoded)
                    || "oneElementOf".equals(decoded) || "inOrder".equals(decoded)
                    || "inOrderElementsOf".equals(decoded) || "oneOf".equals(decoded))) {
                  // The qualifier is flattened only when it is itself an application; any other
                  // qualifier adds nothing in front.
                  List prefix = qualifier instanceof Trees.Apply
                      ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                  String matcherType = matcher.tpe().typeSymbol().fullNameString();
                  // A NotWord argument contributes no pair of its own, leaving only the
                  // qualifier's pairs.
                  return ("org.scalatest.matchers.dsl.NotWord".equals(matcherType) ? List$.MODULE$.empty()
                      : new $colon$colon(new Tuple2(word, matcher), Nil$.MODULE$)).$colon$colon$colon(prefix);
                }
                return new $colon$colon(new Tuple2(name.decoded(), matcher), Nil$.MODULE$);
              }
              // and and or count here only when the qualifier's type is AndNotWord or OrNotWord.
              // With any other qualifier type the word falls through the not test and ends in the
              // empty result.
              if ("and".equals(word) || "or".equals(word)) {
                String qualifierType = qualifier.tpe().typeSymbol().fullNameString();
                if ("org.scalatest.matchers.Matcher.AndNotWord".equals(qualifierType)
                    || "org.scalatest.matchers.Matcher.OrNotWord".equals(qualifier.tpe().typeSymbol().fullNameString())) {
                  String matcherType = matcher.tpe().typeSymbol().fullNameString();
                  // Property words such as EmptyWord or SortedWord have no operand type to
                  // compare. For them this whole branch returns an empty list, dropping the
                  // qualifier's pairs as well.
                  if (!("org.scalatest.matchers.dsl.EmptyWord".equals(matcherType)
                      || "org.scalatest.matchers.dsl.ResultOfAWordToSymbolApplication".equals(matcherType)
                      || "org.scalatest.matchers.dsl.ResultOfAnWordToSymbolApplication".equals(matcherType)
                      || "org.scalatest.matchers.dsl.DefinedWord".equals(matcherType)
                      || "org.scalatest.matchers.dsl.ReadableWord".equals(matcherType)
                      || "org.scalatest.matchers.dsl.WritableWord".equals(matcherType)
                      || "org.scalatest.matchers.dsl.SortedWord".equals(matcherType))) {
                    // For this result type the operand is the single argument of the matcher
                    // application, labelled theSameElementsAs. A matcher that is not an
                    // application, or that has other than one argument, adds only the qualifier's
                    // pairs.
                    if ("org.scalatest.matchers.dsl.ResultOfTheSameElementsAsApplication".equals(matcherType)) {
                      List prefix = qualifier instanceof Trees.Apply
                          ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                      List matched = List$.MODULE$.empty();
                      if (!"org.scalatest.matchers.dsl.NotWord".equals(matcherType) && matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          matched = new $colon$colon(new Tuple2("theSameElementsAs",
                              ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                        }
                      }
                      return matched.$colon$colon$colon(prefix);
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfTheSameElementsInOrderAsApplication".equals(matcherType)) {
                      List prefix = qualifier instanceof Trees.Apply
                          ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                      List matched = List$.MODULE$.empty();
                      if (!"org.scalatest.matchers.dsl.NotWord".equals(matcherType) && matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          matched = new $colon$colon(new Tuple2("theSameElementsInOrderAs",
                              ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                        }
                      }
                      return matched.$colon$colon$colon(prefix);
                    }
                    // The ElementsOf, key and value results are each handled like the
                    // same-elements ones above. The eight element-list results skip this block and
                    // are expanded argument by argument further down.
                    if (!("org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals(matcherType)
                        || "org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals(matcherType)
                        || "org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals(matcherType)
                        || "org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals(matcherType)
                        || "org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals(matcherType)
                        || "org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals(matcherType)
                        || "org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals(matcherType)
                        || "org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals(matcherType))) {
                      if ("org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals(matcherType)) {
                        List prefix = qualifier instanceof Trees.Apply
                            ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                        List matched = List$.MODULE$.empty();
                        if (!"org.scalatest.matchers.dsl.NotWord".equals(matcherType) && matcher instanceof Trees.Apply) {
                          Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                          if (!inner.isEmpty() && inner.get() != null
                              && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                            matched = new $colon$colon(new Tuple2("allElementsOf",
                                ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                          }
                        }
                        return matched.$colon$colon$colon(prefix);
                      }
                      if ("org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals(matcherType)) {
                        List prefix = qualifier instanceof Trees.Apply
                            ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                        List matched = List$.MODULE$.empty();
                        if (!"org.scalatest.matchers.dsl.NotWord".equals(matcherType) && matcher instanceof Trees.Apply) {
                          Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                          if (!inner.isEmpty() && inner.get() != null
                              && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                            matched = new $colon$colon(new Tuple2("noElementsOf",
                                ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                          }
                        }
                        return matched.$colon$colon$colon(prefix);
                      }
                      if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals(matcherType)) {
                        List prefix = qualifier instanceof Trees.Apply
                            ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                        List matched = List$.MODULE$.empty();
                        if (!"org.scalatest.matchers.dsl.NotWord".equals(matcherType) && matcher instanceof Trees.Apply) {
                          Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                          if (!inner.isEmpty() && inner.get() != null
                              && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                            matched = new $colon$colon(new Tuple2("atLeastOneElementOf",
                                ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                          }
                        }
                        return matched.$colon$colon$colon(prefix);
                      }
                      if ("org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals(matcherType)) {
                        List prefix = qualifier instanceof Trees.Apply
                            ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                        List matched = List$.MODULE$.empty();
                        if (!"org.scalatest.matchers.dsl.NotWord".equals(matcherType) && matcher instanceof Trees.Apply) {
                          Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                          if (!inner.isEmpty() && inner.get() != null
                              && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                            matched = new $colon$colon(new Tuple2("atMostOneElementOf",
                                ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                          }
                        }
                        return matched.$colon$colon$colon(prefix);
                      }
                      if ("org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals(matcherType)) {
                        List prefix = qualifier instanceof Trees.Apply
                            ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                        List matched = List$.MODULE$.empty();
                        if (!"org.scalatest.matchers.dsl.NotWord".equals(matcherType) && matcher instanceof Trees.Apply) {
                          Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                          if (!inner.isEmpty() && inner.get() != null
                              && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                            matched = new $colon$colon(new Tuple2("inOrderElementsOf",
                                ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                          }
                        }
                        return matched.$colon$colon$colon(prefix);
                      }
                      if ("org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals(matcherType)) {
                        List prefix = qualifier instanceof Trees.Apply
                            ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                        List matched = List$.MODULE$.empty();
                        if (!"org.scalatest.matchers.dsl.NotWord".equals(matcherType) && matcher instanceof Trees.Apply) {
                          Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                          if (!inner.isEmpty() && inner.get() != null
                              && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                            matched = new $colon$colon(new Tuple2("oneElementOf",
                                ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                          }
                        }
                        return matched.$colon$colon$colon(prefix);
                      }
                      // key and value follow the same shape but carry no NotWord test. They are
                      // recorded as key and value, which checkMatcherTuple resolves against the
                      // left side's two type arguments.
                      if ("org.scalatest.matchers.dsl.ResultOfKeyWordApplication".equals(matcherType)) {
                        List prefix = qualifier instanceof Trees.Apply
                            ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                        List matched = List$.MODULE$.empty();
                        if (matcher instanceof Trees.Apply) {
                          Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                          if (!inner.isEmpty() && inner.get() != null
                              && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                            matched = new $colon$colon(new Tuple2("key",
                                ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                          }
                        }
                        return matched.$colon$colon$colon(prefix);
                      }
                      if ("org.scalatest.matchers.dsl.ResultOfValueWordApplication".equals(matcherType)) {
                        List prefix = qualifier instanceof Trees.Apply
                            ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                        List matched = List$.MODULE$.empty();
                        if (matcher instanceof Trees.Apply) {
                          Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                          if (!inner.isEmpty() && inner.get() != null
                              && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                            matched = new $colon$colon(new Tuple2("value",
                                ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                          }
                        }
                        return matched.$colon$colon$colon(prefix);
                      }
                      // Any other matcher after an and-not or or-not is recorded under the word
                      // be, not and or or. checkMatcherTuple therefore applies its be rules to it,
                      // such as skipping symbol types and reporting a TripleEqualsInvocation.
                      List prefix = qualifier instanceof Trees.Apply
                          ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                      return ("org.scalatest.matchers.dsl.NotWord".equals(matcherType) ? List$.MODULE$.empty()
                          : new $colon$colon(new Tuple2("be", matcher), Nil$.MODULE$)).$colon$colon$colon(prefix);
                    }
                    // Maps the result type to the element word used as the label. The enclosing
                    // test has already limited matcherType to these eight, so the final throw does
                    // not fire.
                    final String collectionWord;
                    if ("org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals(matcherType)) {
                      collectionWord = "allOf";
                    } else if ("org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals(matcherType)) {
                      collectionWord = "atMostOneOf";
                    } else if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals(matcherType)) {
                      collectionWord = "atLeastOneOf";
                    } else if ("org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals(matcherType)) {
                      collectionWord = "only";
                    } else if ("org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals(matcherType)) {
                      collectionWord = "inOrderOnly";
                    } else if ("org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals(matcherType)) {
                      collectionWord = "noneOf";
                    } else if ("org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals(matcherType)) {
                      collectionWord = "inOrder";
                    } else {
                      if (!"org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals(matcherType)) {
                        throw new MatchError(matcherType);
                      }
                      collectionWord = "oneOf";
                    }
                    List prefix;
                    // When the qualifier is an application whose function is itself an
                    // application, the inner one is flattened and the outer argument list is
                    // skipped. Otherwise the qualifier application is flattened whole.
                    if (qualifier instanceof Trees.Apply) {
                      Trees.Apply qualifierApply = (Trees.Apply) qualifier;
                      Trees.Tree qualifierFun = qualifierApply.fun();
                      prefix = qualifierFun instanceof Trees.Apply
                          ? flattenMatchers((Trees.Apply) qualifierFun, reporter)
                          : flattenMatchers(qualifierApply, reporter);
                    } else {
                      prefix = List$.MODULE$.empty();
                    }
                    List matched;
                    // With two argument lists, the elements of the first list are mapped through
                    // labelWithArgument. With one list, its elements go through labelWithTree.
                    // Either way allOf(a, b) gives two entries labelled allOf. A matcher that is
                    // not an Apply adds nothing.
                    if (matcher instanceof Trees.Apply) {
                      Trees.Apply matcherApply = (Trees.Apply) matcher;
                      Trees.Tree matcherFun = matcherApply.fun();
                      if (matcherFun instanceof Trees.Apply) {
                        matched = (List) ((scala.collection.TraversableLike) ((Trees.Apply) matcherFun).args())
                            .map((Function1 & Serializable & scala.Serializable) arg -> labelWithArgument(collectionWord,
                                (Trees.Tree) arg), List$.MODULE$.canBuildFrom());
                      } else {
                        matched = (List) ((scala.collection.TraversableLike) matcherApply.args())
                            .map((Function1 & Serializable & scala.Serializable) arg -> labelWithTree(collectionWord,
                                (Trees.Tree) arg), List$.MODULE$.canBuildFrom());
                      }
                    } else {
                      matched = List$.MODULE$.empty();
                    }
                    return matched.$colon$colon$colon(prefix);
                  }
                  // Reached for the property words excluded above after an and-not or or-not;
                  // nothing from this chain is compared.
                  return List$.MODULE$.empty();
                }
              }
              // not counts only on a qualifier typed NotWord. The listed property, length and size
              // results yield an empty list.
              if ("not".equals(word)) {
                if ("org.scalatest.matchers.dsl.NotWord".equals(qualifier.tpe().typeSymbol().fullNameString())) {
                  String matcherType = matcher.tpe().typeSymbol().fullNameString();
                  if (!("org.scalatest.matchers.dsl.EmptyWord".equals(matcherType)
                      || "org.scalatest.matchers.dsl.DefinedWord".equals(matcherType)
                      || "org.scalatest.matchers.dsl.ReadableWord".equals(matcherType)
                      || "org.scalatest.matchers.dsl.WritableWord".equals(matcherType)
                      || "org.scalatest.matchers.dsl.ResultOfLengthWordApplication".equals(matcherType)
                      || "org.scalatest.matchers.dsl.ResultOfSizeWordApplication".equals(matcherType))) {
                    // After not, the key, value and ElementsOf words give a single pair from the
                    // matcher's one argument, without flattening the qualifier. A matcher of
                    // another shape gives an empty list.
                    if ("org.scalatest.matchers.dsl.ResultOfKeyWordApplication".equals(matcherType)) {
                      if (matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          return new $colon$colon(new Tuple2("key", ((LinearSeqOptimized) inner.get()).apply(0)),
                              Nil$.MODULE$);
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfValueWordApplication".equals(matcherType)) {
                      if (matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          return new $colon$colon(new Tuple2("value", ((LinearSeqOptimized) inner.get()).apply(0)),
                              Nil$.MODULE$);
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals(matcherType)) {
                      if (matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          return new $colon$colon(new Tuple2("allElementsOf",
                              ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals(matcherType)) {
                      if (matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          return new $colon$colon(new Tuple2("inOrderElementsOf",
                              ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals(matcherType)) {
                      if (matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          return new $colon$colon(new Tuple2("atMostOneElementOf",
                              ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals(matcherType)) {
                      if (matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          return new $colon$colon(new Tuple2("atLeastOneElementOf",
                              ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals(matcherType)) {
                      if (matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          return new $colon$colon(new Tuple2("noElementsOf",
                              ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals(matcherType)) {
                      if (matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          return new $colon$colon(new Tuple2("oneElementOf",
                              ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    // Other matchers after not give the qualifier's pairs first, then the matcher
                    // under the word be.
                    List prefix;
                    if (qualifier instanceof Trees.Apply) {
                      Trees.Apply qualifierApply = (Trees.Apply) qualifier;
                      Trees.Tree qualifierFun = qualifierApply.fun();
                      prefix = qualifierFun instanceof Trees.Apply
                          ? flattenMatchers((Trees.Apply) qualifierFun, reporter)
                          : flattenMatchers(qualifierApply, reporter);
                    } else {
                      prefix = List$.MODULE$.empty();
                    }
                    return ("org.scalatest.matchers.dsl.NotWord".equals(matcherType) ? List$.MODULE$.empty()
                        : new $colon$colon(new Tuple2("be", matcher), Nil$.MODULE$)).$colon$colon$colon(prefix);
                  }
                  return List$.MODULE$.empty();
                }
              }
              // Any word not handled above gives an empty list, and so do and, or and not on a
              // qualifier of another type. Such matchers are not compared at all.
              return List$.MODULE$.empty();
            }
          }
          // Generic case for equal, be and isBeWordApply qualifiers: the qualifier's pairs first,
          // then (word, matcher). For example, an empty prefix with word "equal" and operand y
          // gives [(equal, y)].
          List prefix;
          // The same prefix rule as elsewhere: an application whose function is an application is
          // flattened from the inner one.
          if (qualifier instanceof Trees.Apply) {
            Trees.Apply qualifierApply = (Trees.Apply) qualifier;
            Trees.Tree qualifierFun = qualifierApply.fun();
            prefix = qualifierFun instanceof Trees.Apply
                ? flattenMatchers((Trees.Apply) qualifierFun, reporter)
                : flattenMatchers(qualifierApply, reporter);
          } else {
            prefix = List$.MODULE$.empty();
          }
          String matcherType = matcher.tpe().typeSymbol().fullNameString();
          List matched;
          // These matcher types carry no comparable operand, so only the qualifier's pairs are
          // kept. For example, a prefix [(equal, y)] followed by a SortedWord matcher stays
          // [(equal, y)].
          if ("org.scalatest.matchers.dsl.NotWord".equals(matcherType)
              || "org.scalatest.matchers.dsl.EmptyWord".equals(matcherType)
              || "org.scalatest.matchers.dsl.DefinedWord".equals(matcherType)
              || "org.scalatest.matchers.dsl.ReadableWord".equals(matcherType)
              || "org.scalatest.matchers.dsl.WritableWord".equals(matcherType)
              || "org.scalatest.matchers.dsl.SortedWord".equals(matcherType)
              || "org.scalatest.matchers.dsl.ExistWord".equals(matcherType)
              || "org.scalatest.matchers.dsl.ResultOfNotExist".equals(matcherType)) {
            matched = List$.MODULE$.empty();
          } else {
            matched = new $colon$colon(new Tuple2(word, matcher), Nil$.MODULE$);
          }
          return matched.$colon$colon$colon(prefix);
        }
      }

      // "be === x" and "be !== x" are reported as errors.
      if (fun instanceof Trees.Apply) {
        // Shape: Select(qualifier, name) applied to one argument, then applied again, where the
        // qualifier's symbol is named be. For === or !== the error is reported at the outer
        // function's position, and the empty result stops any further comparison of this chain.
        Trees.Apply funApply = (Trees.Apply) fun;
        Trees.Tree innerFun = funApply.fun();
        if (innerFun instanceof Trees.Select) {
          Trees.Select select = (Trees.Select) innerFun;
          Trees.Tree qualifier = select.qualifier();
          Names.Name name = select.name();
          Some single = List$.MODULE$.unapplySeq(funApply.args());
          if (!single.isEmpty() && single.get() != null && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0
              && "be".equals(qualifier.symbol().name().decoded())) {
            if ("===".equals(name.decoded()) || "!==".equals(name.decoded())) {
              if ("===".equals(name.decoded())) {
                reporter.report(apply.fun().pos(), MessageBundle.instance.getMessage("scalatestBeTripleEqualError"), true);
              } else if ("!==".equals(name.decoded())) {
                reporter.report(apply.fun().pos(), MessageBundle.instance.getMessage("scalatestShouldBeNotTripleEqualError"),
                    true);
              }
              return List$.MODULE$.empty();
            }
          }
        }
      }

      // Curried be after not: when the qualifier's symbol is not, the method is be and the
      // argument is no NotWord, the single pair (be, matcher) is returned. The outer arguments are
      // ignored.
      if (fun instanceof Trees.Apply) {
        Trees.Apply funApply = (Trees.Apply) fun;
        Trees.Tree innerFun = funApply.fun();
        if (innerFun instanceof Trees.Select) {
          Trees.Select select = (Trees.Select) innerFun;
          Trees.Tree qualifier = select.qualifier();
          Names.Name name = select.name();
          Some single = List$.MODULE$.unapplySeq(funApply.args());
          if (!single.isEmpty() && single.get() != null && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
            Trees.Tree matcher = (Trees.Tree) ((LinearSeqOptimized) single.get()).apply(0);
            if ("not".equals(qualifier.symbol().name().decoded())
                && !"org.scalatest.matchers.dsl.NotWord".equals(matcher.tpe().typeSymbol().fullNameString())
                && "be".equals(name.decoded())) {
              return new $colon$colon(new Tuple2("be", matcher), Nil$.MODULE$);
            }
          }
        }
      }

      // Chained form: a one-argument word application on which a type-applied method is called
      // with one application argument, next. The word application's pair is combined with the
      // pairs of next, so both parts of the chain are checked.
      if (fun instanceof Trees.TypeApply) {
        Trees.Tree typeApplyFun = ((Trees.TypeApply) fun).fun();
        if (typeApplyFun instanceof Trees.Select) {
          Trees.Tree receiver = ((Trees.Select) typeApplyFun).qualifier();
          if (receiver instanceof Trees.Apply) {
            Trees.Apply receiverApply = (Trees.Apply) receiver;
            Trees.Tree receiverFun = receiverApply.fun();
            if (receiverFun instanceof Trees.Select) {
              Trees.Select select = (Trees.Select) receiverFun;
              Trees.Tree qualifier = select.qualifier();
              Names.Name name = select.name();
              Some single = List$.MODULE$.unapplySeq(receiverApply.args());
              if (!single.isEmpty() && single.get() != null
                  && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
                Trees.Tree matcher = (Trees.Tree) ((LinearSeqOptimized) single.get()).apply(0);
                Some outerSingle = List$.MODULE$.unapplySeq(args);
                if (!outerSingle.isEmpty() && outerSingle.get() != null
                    && ((LinearSeqOptimized) outerSingle.get()).lengthCompare(1) == 0) {
                  Trees.Tree next = (Trees.Tree) ((LinearSeqOptimized) outerSingle.get()).apply(0);
                  if (next instanceof Trees.Apply) {
                    Trees.Apply nextApply = (Trees.Apply) next;
                    // The same word rule as before, except that === and !== are not taken from the
                    // method name here.
                    String word = "equal".equals(name.decoded()) ? "equal" : qualifier.symbol().name().decoded();
                    if (!"equal".equals(word)) {
                      if (!"be".equals(word)) {
                        if ("contain".equals(word)) {
                          String decoded = name.decoded();
                          if (!("theSameElementsAs".equals(decoded) || "theSameElementsInOrderAs".equals(decoded)
                              || "only".equals(decoded) || "allElementsOf".equals(decoded)
                              || "inOrderElementsOf".equals(decoded) || "atMostOneElementOf".equals(decoded)
                              || "atLeastOneElementOf".equals(decoded) || "noElementsOf".equals(decoded)
                              || "oneElementOf".equals(decoded))) {
                            // For contain, the head pair comes first and then everything flattened
                            // from next. The listed element words label the head with the method
                            // name instead of contain.
                            $colon$colon head = new $colon$colon(new Tuple2(word, matcher), Nil$.MODULE$);
                            return flattenMatchers(nextApply, reporter).$colon$colon$colon(head);
                          }
                          $colon$colon head = new $colon$colon(new Tuple2(name.decoded(), matcher), Nil$.MODULE$);
                          return flattenMatchers(nextApply, reporter).$colon$colon$colon(head);
                        }
                        // Any other word drops its own pair and continues the loop with next, so
                        // only the later part of the chain is examined.
                        if (!"not".equals(word) && !"and".equals(word) && !"or".equals(word)) {
                          apply = nextApply;
                          continue;
                        }
                        // After not, and or or, the matcher type decides the head. Exist, length
                        // and size give nothing. Key, value and the ElementsOf results give one
                        // labelled pair only when the matcher is exactly a Matchers word call with
                        // one argument. Anything else is recorded under be.
                        String matcherType = matcher.tpe().typeSymbol().fullNameString();
                        List matched;
                        if ("org.scalatest.matchers.dsl.ExistWord".equals(matcherType)
                            || "org.scalatest.matchers.dsl.ResultOfLengthWordApplication".equals(matcherType)
                            || "org.scalatest.matchers.dsl.ResultOfSizeWordApplication".equals(matcherType)) {
                          matched = List$.MODULE$.empty();
                        } else if ("org.scalatest.matchers.dsl.ResultOfKeyWordApplication".equals(matcherType)) {
                          matched = List$.MODULE$.empty();
                          if (matcher instanceof Trees.Apply) {
                            Trees.Apply matcherApply = (Trees.Apply) matcher;
                            Trees.Tree matcherFun = matcherApply.fun();
                            if (matcherFun instanceof Trees.Select) {
                              Trees.Select applySelect = (Trees.Select) matcherFun;
                              Trees.Tree wordTree = applySelect.qualifier();
                              Names.Name applyName = applySelect.name();
                              if (wordTree instanceof Trees.Select) {
                                Trees.Select wordSelect = (Trees.Select) wordTree;
                                Trees.Tree matchers = wordSelect.qualifier();
                                Names.Name wordName = wordSelect.name();
                                Some inner = List$.MODULE$.unapplySeq(matcherApply.args());
                                if (!inner.isEmpty() && inner.get() != null
                                    && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                                  Trees.Tree operand = (Trees.Tree) ((LinearSeqOptimized) inner.get()).apply(0);
                                  if ("org.scalatest.matchers.should.Matchers".equals(matchers.tpe().typeSymbol().fullNameString())
                                      && "key".equals(wordName.decoded()) && "apply".equals(applyName.decoded())) {
                                    matched = new $colon$colon(new Tuple2("key", operand), Nil$.MODULE$);
                                  }
                                }
                              }
                            }
                          }
                        } else if ("org.scalatest.matchers.dsl.ResultOfValueWordApplication".equals(matcherType)) {
                          matched = List$.MODULE$.empty();
                          if (matcher instanceof Trees.Apply) {
                            Trees.Apply matcherApply = (Trees.Apply) matcher;
                            Trees.Tree matcherFun = matcherApply.fun();
                            if (matcherFun instanceof Trees.Select) {
                              Trees.Select applySelect = (Trees.Select) matcherFun;
                              Trees.Tree wordTree = applySelect.qualifier();
                              Names.Name applyName = applySelect.name();
                              if (wordTree instanceof Trees.Select) {
                                Trees.Select wordSelect = (Trees.Select) wordTree;
                                Trees.Tree matchers = wordSelect.qualifier();
                                Names.Name wordName = wordSelect.name();
                                Some inner = List$.MODULE$.unapplySeq(matcherApply.args());
                                if (!inner.isEmpty() && inner.get() != null
                                    && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                                  Trees.Tree operand = (Trees.Tree) ((LinearSeqOptimized) inner.get()).apply(0);
                                  if ("org.scalatest.matchers.should.Matchers".equals(matchers.tpe().typeSymbol().fullNameString())
                                      && "value".equals(wordName.decoded()) && "apply".equals(applyName.decoded())) {
                                    matched = new $colon$colon(new Tuple2("value", operand), Nil$.MODULE$);
                                  }
                                }
                              }
                            }
                          }
                        } else if ("org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals(matcherType)) {
                          // The ElementsOf words are type-applied, so their word Select sits under
                          // a TypeApply rather than under an apply call.
                          matched = List$.MODULE$.empty();
                          if (matcher instanceof Trees.Apply) {
                            Trees.Apply matcherApply = (Trees.Apply) matcher;
                            Trees.Tree matcherFun = matcherApply.fun();
                            if (matcherFun instanceof Trees.TypeApply) {
                              Trees.Tree wordFun = ((Trees.TypeApply) matcherFun).fun();
                              if (wordFun instanceof Trees.Select) {
                                Trees.Select wordSelect = (Trees.Select) wordFun;
                                Trees.Tree matchers = wordSelect.qualifier();
                                Names.Name wordName = wordSelect.name();
                                Some inner = List$.MODULE$.unapplySeq(matcherApply.args());
                                if (!inner.isEmpty() && inner.get() != null
                                    && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                                  Trees.Tree operand = (Trees.Tree) ((LinearSeqOptimized) inner.get()).apply(0);
                                  if ("org.scalatest.matchers.should.Matchers".equals(matchers.tpe().typeSymbol().fullNameString())
                                      && "allElementsOf".equals(wordName.decoded())) {
                                    matched = new $colon$colon(new Tuple2("allElementsOf", operand), Nil$.MODULE$);
                                  }
                                }
                              }
                            }
                          }
                        } else if ("org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals(matcherType)) {
                          matched = List$.MODULE$.empty();
                          if (matcher instanceof Trees.Apply) {
                            Trees.Apply matcherApply = (Trees.Apply) matcher;
                            Trees.Tree matcherFun = matcherApply.fun();
                            if (matcherFun instanceof Trees.TypeApply) {
                              Trees.Tree wordFun = ((Trees.TypeApply) matcherFun).fun();
                              if (wordFun instanceof Trees.Select) {
                                Trees.Select wordSelect = (Trees.Select) wordFun;
                                Trees.Tree matchers = wordSelect.qualifier();
                                Names.Name wordName = wordSelect.name();
                                Some inner = List$.MODULE$.unapplySeq(matcherApply.args());
                                if (!inner.isEmpty() && inner.get() != null
                                    && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                                  Trees.Tree operand = (Trees.Tree) ((LinearSeqOptimized) inner.get()).apply(0);
                                  if ("org.scalatest.matchers.should.Matchers".equals(matchers.tpe().typeSymbol().fullNameString())
                                      && "inOrderElementsOf".equals(wordName.decoded())) {
                                    matched = new $colon$colon(new Tuple2("inOrderElementsOf", operand), Nil$.MODULE$);
                                  }
                                }
                              }
                            }
                          }
                        } else if ("org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals(matcherType)) {
                          matched = List$.MODULE$.empty();
                          if (matcher instanceof Trees.Apply) {
                            Trees.Apply matcherApply = (Trees.Apply) matcher;
                            Trees.Tree matcherFun = matcherApply.fun();
                            if (matcherFun instanceof Trees.TypeApply) {
                              Trees.Tree wordFun = ((Trees.TypeApply) matcherFun).fun();
                              if (wordFun instanceof Trees.Select) {
                                Trees.Select wordSelect = (Trees.Select) wordFun;
                                Trees.Tree matchers = wordSelect.qualifier();
                                Names.Name wordName = wordSelect.name();
                                Some inner = List$.MODULE$.unapplySeq(matcherApply.args());
                                if (!inner.isEmpty() && inner.get() != null
                                    && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                                  Trees.Tree operand = (Trees.Tree) ((LinearSeqOptimized) inner.get()).apply(0);
                                  if ("org.scalatest.matchers.should.Matchers".equals(matchers.tpe().typeSymbol().fullNameString())
                                      && "atMostOneElementOf".equals(wordName.decoded())) {
                                    matched = new $colon$colon(new Tuple2("atMostOneElementOf", operand), Nil$.MODULE$);
                                  }
                                }
                              }
                            }
                          }
                        } else if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals(matcherType)) {
                          matched = List$.MODULE$.empty();
                          if (matcher instanceof Trees.Apply) {
                            Trees.Apply matcherApply = (Trees.Apply) matcher;
                            Trees.Tree matcherFun = matcherApply.fun();
                            if (matcherFun instanceof Trees.TypeApply) {
                              Trees.Tree wordFun = ((Trees.TypeApply) matcherFun).fun();
                              if (wordFun instanceof Trees.Select) {
                                Trees.Select wordSelect = (Trees.Select) wordFun;
                                Trees.Tree matchers = wordSelect.qualifier();
                                Names.Name wordName = wordSelect.name();
                                Some inner = List$.MODULE$.unapplySeq(matcherApply.args());
                                if (!inner.isEmpty() && inner.get() != null
                                    && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                                  Trees.Tree operand = (Trees.Tree) ((LinearSeqOptimized) inner.get()).apply(0);
                                  if ("org.scalatest.matchers.should.Matchers".equals(matchers.tpe().typeSymbol().fullNameString())
                                      && "atLeastOneElementOf".equals(wordName.decoded())) {
                                    matched = new $colon$colon(new Tuple2("atLeastOneElementOf", operand), Nil$.MODULE$);
                                  }
                                }
                              }
                            }
                          }
                        } else if ("org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals(matcherType)) {
                          matched = List$.MODULE$.empty();
                          if (matcher instanceof Trees.Apply) {
                            Trees.Apply matcherApply = (Trees.Apply) matcher;
                            Trees.Tree matcherFun = matcherApply.fun();
                            if (matcherFun instanceof Trees.TypeApply) {
                              Trees.Tree wordFun = ((Trees.TypeApply) matcherFun).fun();
                              if (wordFun instanceof Trees.Select) {
                                Trees.Select wordSelect = (Trees.Select) wordFun;
                                Trees.Tree matchers = wordSelect.qualifier();
                                Names.Name wordName = wordSelect.name();
                                Some inner = List$.MODULE$.unapplySeq(matcherApply.args());
                                if (!inner.isEmpty() && inner.get() != null
                                    && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                                  Trees.Tree operand = (Trees.Tree) ((LinearSeqOptimized) inner.get()).apply(0);
                                  if ("org.scalatest.matchers.should.Matchers".equals(matchers.tpe().typeSymbol().fullNameString())
                                      && "noElementsOf".equals(wordName.decoded())) {
                                    matched = new $colon$colon(new Tuple2("noElementsOf", operand), Nil$.MODULE$);
                                  }
                                }
                              }
                            }
                          }
                        } else if ("org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals(matcherType)) {
                          matched = List$.MODULE$.empty();
                          if (matcher instanceof Trees.Apply) {
                            Trees.Apply matcherApply = (Trees.Apply) matcher;
                            Trees.Tree matcherFun = matcherApply.fun();
                            if (matcherFun instanceof Trees.TypeApply) {
                              Trees.Tree wordFun = ((Trees.TypeApply) matcherFun).fun();
                              if (wordFun instanceof Trees.Select) {
                                Trees.Select wordSelect = (Trees.Select) wordFun;
                                Trees.Tree matchers = wordSelect.qualifier();
                                Names.Name wordName = wordSelect.name();
                                Some inner = List$.MODULE$.unapplySeq(matcherApply.args());
                                if (!inner.isEmpty() && inner.get() != null
                                    && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                                  Trees.Tree operand = (Trees.Tree) ((LinearSeqOptimized) inner.get()).apply(0);
                                  if ("org.scalatest.matchers.should.Matchers".equals(matchers.tpe().typeSymbol().fullNameString())
                                      && "oneElementOf".equals(wordName.decoded())) {
                                    matched = new $colon$colon(new Tuple2("oneElementOf", operand), Nil$.MODULE$);
                                  }
                                }
                              }
                            }
                          }
                        } else {
                          matched = new $colon$colon(new Tuple2("be", matcher), Nil$.MODULE$);
                        }
                        // The head pairs come before next's pairs, keeping the receiver's part
                        // before the following part of the chain.
                        return flattenMatchers(nextApply, reporter).$colon$colon$colon(matched);
                      }
                    }
                    // For equal and be, property-word matchers give no head. A next typed
                    // ResultOfDefinedAt contributes nothing; any other next is flattened.
                    String matcherType = matcher.tpe().typeSymbol().fullNameString();
                    List matched;
                    if ("org.scalatest.matchers.dsl.EmptyWord".equals(matcherType)
                        || "org.scalatest.matchers.dsl.NotWord".equals(matcherType)
                        || "org.scalatest.matchers.dsl.DefinedWord".equals(matcherType)
                        || "org.scalatest.matchers.dsl.ReadableWord".equals(matcherType)
                        || "org.scalatest.matchers.dsl.WritableWord".equals(matcherType)
                        || "org.scalatest.matchers.dsl.SortedWord".equals(matcherType)) {
                      matched = List$.MODULE$.empty();
                    } else {
                      matched = new $colon$colon(new Tuple2(word, matcher), Nil$.MODULE$);
                    }
                    return ("org.scalatest.matchers.dsl.ResultOfDefinedAt".equals(nextApply.tpe().typeSymbol().fullNameString())
                        ? List$.MODULE$.empty() : flattenMatchers(nextApply, reporter)).$colon$colon$colon(matched);
                  }
                }
              }
            }
          }
        }
      }

      // The same outer shape without the stricter conditions above. The receiver is flattened; the
      // one argument is flattened too if it is an application, and otherwise recorded under the
      // type-applied method's name.
      if (fun instanceof Trees.TypeApply) {
        Trees.Tree typeApplyFun = ((Trees.TypeApply) fun).fun();
        if (typeApplyFun instanceof Trees.Select) {
          Trees.Select select = (Trees.Select) typeApplyFun;
          Trees.Tree receiver = select.qualifier();
          Names.Name name = select.name();
          if (receiver instanceof Trees.Apply) {
            Trees.Apply receiverApply = (Trees.Apply) receiver;
            Some single = List$.MODULE$.unapplySeq(args);
            if (!single.isEmpty() && single.get() != null
                && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
              Trees.Tree matcher = (Trees.Tree) ((LinearSeqOptimized) single.get()).apply(0);
              Trees.Tree receiverFun = receiverApply.fun();
              List prefix = receiverFun instanceof Trees.Apply
                  ? flattenMatchers((Trees.Apply) receiverFun, reporter)
                  : flattenMatchers(receiverApply, reporter);
              return (matcher instanceof Trees.Apply ? flattenMatchers((Trees.Apply) matcher, reporter)
                  : new $colon$colon(new Tuple2(name.decoded(), matcher), Nil$.MODULE$))
                  .$colon$colon$colon(prefix);
            }
          }
        }
      }

      // A type-applied method selected on not. SortedWord gives nothing. Element-collection
      // results are unwrapped and the loop continues with their application. Anything else becomes
      // one pair under the method's name.
      if (fun instanceof Trees.TypeApply) {
        Trees.Tree typeApplyFun = ((Trees.TypeApply) fun).fun();
        if (typeApplyFun instanceof Trees.Select) {
          Trees.Select select = (Trees.Select) typeApplyFun;
          Trees.Tree receiver = select.qualifier();
          Names.Name name = select.name();
          if (receiver instanceof Trees.Select) {
            Names.Name receiverName = ((Trees.Select) receiver).name();
            Some single = List$.MODULE$.unapplySeq(args);
            if (!single.isEmpty() && single.get() != null
                && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
              Trees.Tree matcher = (Trees.Tree) ((LinearSeqOptimized) single.get()).apply(0);
              if ("not".equals(receiverName.decoded())) {
                String matcherType = matcher.tpe().typeSymbol().fullNameString();
                if ("org.scalatest.matchers.dsl.SortedWord".equals(matcherType)) {
                  return List$.MODULE$.empty();
                }
                if (!("org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfTheSameElementsAsApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfTheSameElementsInOrderAsApplication".equals(matcherType))) {
                  return new $colon$colon(new Tuple2(name.decoded(), matcher), Nil$.MODULE$);
                }
                // For a curried result the loop continues with the inner application, so the top
                // patterns, such as the allOf one, see its arguments.
                if (matcher instanceof Trees.Apply) {
                  Trees.Apply matcherApply = (Trees.Apply) matcher;
                  Trees.Tree matcherFun = matcherApply.fun();
                  if (matcherFun instanceof Trees.Apply) {
                    apply = (Trees.Apply) matcherFun;
                    continue;
                  }
                  apply = matcherApply;
                  continue;
                }
                return new $colon$colon(new Tuple2(name.decoded(), matcher), Nil$.MODULE$);
              }
            }
          }
        }
      }

      // Reached only with zero or several arguments, since the single-argument Select case above
      // returns on every path. Each argument of contain.name(...) becomes one entry via
      // decodedNameWithOperand.
      if (fun instanceof Trees.Select) {
        Trees.Select select = (Trees.Select) fun;
        Trees.Tree qualifier = select.qualifier();
        Names.Name name = select.name();
        if (qualifier instanceof Trees.Select && "contain".equals(((Trees.Select) qualifier).name().decoded())) {
          return (List) ((scala.collection.TraversableLike) args).map((Function1 & Serializable & scala.Serializable) arg -> decodedNameWithOperand(name,
              (Trees.Tree) arg), List$.MODULE$.canBuildFrom());
        }
      }

      // Unwraps "produceMatcher" applications and goes on with the wrapped matcher.
      if (!(fun instanceof Trees.Apply)) {
        // Anything other than an Apply of a type-applied produceMatcher with one application
        // argument ends the loop. The shape is tested first and the name last.
        break;
      }
      Trees.Apply funApply = (Trees.Apply) fun;
      Trees.Tree innerFun = funApply.fun();
      if (!(innerFun instanceof Trees.TypeApply)) {
        break;
      }
      Trees.Tree typeApplyFun = ((Trees.TypeApply) innerFun).fun();
      if (!(typeApplyFun instanceof Trees.Select)) {
        break;
      }
      Names.Name name = ((Trees.Select) typeApplyFun).name();
      Some single = List$.MODULE$.unapplySeq(funApply.args());
      if (single.isEmpty() || single.get() == null || ((LinearSeqOptimized) single.get()).lengthCompare(1) != 0) {
        break;
      }
      Trees.Tree matcher = (Trees.Tree) ((LinearSeqOptimized) single.get()).apply(0);
      if (!(matcher instanceof Trees.Apply)) {
        break;
      }
      Trees.Apply matcherApply = (Trees.Apply) matcher;
      if (!"produceMatcher".equals(name.decoded())) {
        break;
      }
      // Continuing with the wrapped application restarts every pattern on it.
      apply = matcherApply;
    }

    // After the loop: key or value type-applied on a ContainWord receiver with one argument gives
    // one pair.
    if (fun instanceof Trees.TypeApply) {
      Trees.Tree typeApplyFun = ((Trees.TypeApply) fun).fun();
      if (typeApplyFun instanceof Trees.Select) {
        Trees.Select select = (Trees.Select) typeApplyFun;
        Trees.Tree receiver = select.qualifier();
        Names.Name name = select.name();
        Some single = List$.MODULE$.unapplySeq(args);
        if (!single.isEmpty() && single.get() != null && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
          Trees.Tree matcher = (Trees.Tree) ((LinearSeqOptimized) single.get()).apply(0);
          if ("org.scalatest.matchers.dsl.ContainWord".equals(receiver.tpe().typeSymbol().fullNameString())
              && ("key".equals(name.decoded()) || "value".equals(name.decoded()))) {
            return new $colon$colon(new Tuple2(name.decoded(), matcher), Nil$.MODULE$);
          }
        }
      }
    }

    // contain reached as a type-applied call with one argument. Same-elements and ElementsOf
    // results give one pair from the matcher's argument. Other matchers give the receiver's pairs
    // plus (contain, matcher). The eight element-list results are expanded below.
    if (fun instanceof Trees.Apply) {
      Trees.Apply funApply = (Trees.Apply) fun;
      Trees.Tree innerFun = funApply.fun();
      if (innerFun instanceof Trees.TypeApply) {
        Trees.Tree typeApplyFun = ((Trees.TypeApply) innerFun).fun();
        if (typeApplyFun instanceof Trees.Select) {
          Trees.Select select = (Trees.Select) typeApplyFun;
          Trees.Tree receiver = select.qualifier();
          Names.Name name = select.name();
          Some single = List$.MODULE$.unapplySeq(funApply.args());
          if (!single.isEmpty() && single.get() != null
              && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
            Trees.Tree matcher = (Trees.Tree) ((LinearSeqOptimized) single.get()).apply(0);
            if ("contain".equals(name.decoded())) {
              String matcherType = matcher.tpe().typeSymbol().fullNameString();
              if ("org.scalatest.matchers.dsl.ResultOfTheSameElementsAsApplication".equals(matcherType)) {
                if (matcher instanceof Trees.Apply) {
                  Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                  if (!inner.isEmpty() && inner.get() != null
                      && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                    return new $colon$colon(new Tuple2("theSameElementsAs",
                        ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                  }
                }
                return List$.MODULE$.empty();
              }
              if ("org.scalatest.matchers.dsl.ResultOfTheSameElementsInOrderAsApplication".equals(matcherType)) {
                if (matcher instanceof Trees.Apply) {
                  Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                  if (!inner.isEmpty() && inner.get() != null
                      && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                    return new $colon$colon(new Tuple2("theSameElementsInOrderAs",
                        ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                  }
                }
                return List$.MODULE$.empty();
              }
              if (!("org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals(matcherType)
                  || "org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals(matcherType)
                  || "org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals(matcherType)
                  || "org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals(matcherType)
                  || "org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals(matcherType)
                  || "org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals(matcherType)
                  || "org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals(matcherType)
                  || "org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals(matcherType))) {
                if ("org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals(matcherType)) {
                  if (matcher instanceof Trees.Apply) {
                    Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                    if (!inner.isEmpty() && inner.get() != null
                        && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                      return new $colon$colon(new Tuple2("allElementsOf",
                          ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                    }
                  }
                  return List$.MODULE$.empty();
                }
                if ("org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals(matcherType)) {
                  if (matcher instanceof Trees.Apply) {
                    Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                    if (!inner.isEmpty() && inner.get() != null
                        && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                      return new $colon$colon(new Tuple2("inOrderElementsOf",
                          ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                    }
                  }
                  return List$.MODULE$.empty();
                }
                if ("org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals(matcherType)) {
                  if (matcher instanceof Trees.Apply) {
                    Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                    if (!inner.isEmpty() && inner.get() != null
                        && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                      return new $colon$colon(new Tuple2("atMostOneElementOf",
                          ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                    }
                  }
                  return List$.MODULE$.empty();
                }
                if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals(matcherType)) {
                  if (matcher instanceof Trees.Apply) {
                    Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                    if (!inner.isEmpty() && inner.get() != null
                        && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                      return new $colon$colon(new Tuple2("atLeastOneElementOf",
                          ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                    }
                  }
                  return List$.MODULE$.empty();
                }
                if ("org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals(matcherType)) {
                  if (matcher instanceof Trees.Apply) {
                    Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                    if (!inner.isEmpty() && inner.get() != null
                        && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                      return new $colon$colon(new Tuple2("noElementsOf",
                          ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                    }
                  }
                  return List$.MODULE$.empty();
                }
                if ("org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals(matcherType)) {
                  if (matcher instanceof Trees.Apply) {
                    Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                    if (!inner.isEmpty() && inner.get() != null
                        && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                      return new $colon$colon(new Tuple2("oneElementOf",
                          ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                    }
                  }
                  return List$.MODULE$.empty();
                }
                // The prefix rule as elsewhere; a receiver that is not an application adds
                // nothing.
                List prefix;
                if (receiver instanceof Trees.Apply) {
                  Trees.Apply receiverApply = (Trees.Apply) receiver;
                  Trees.Tree receiverFun = receiverApply.fun();
                  prefix = receiverFun instanceof Trees.Apply
                      ? flattenMatchers((Trees.Apply) receiverFun, reporter)
                      : flattenMatchers(receiverApply, reporter);
                } else {
                  prefix = List$.MODULE$.empty();
                }
                return new $colon$colon(new Tuple2("contain", matcher), Nil$.MODULE$).$colon$colon$colon(prefix);
              }
              // Eight labels. The throw is not reached, given the test that led here.
              final String collectionWord;
              if ("org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals(matcherType)) {
                collectionWord = "allOf";
              } else if ("org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals(matcherType)) {
                collectionWord = "atMostOneOf";
              } else if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals(matcherType)) {
                collectionWord = "atLeastOneOf";
              } else if ("org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals(matcherType)) {
                collectionWord = "only";
              } else if ("org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals(matcherType)) {
                collectionWord = "inOrderOnly";
              } else if ("org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals(matcherType)) {
                collectionWord = "noneOf";
              } else if ("org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals(matcherType)) {
                collectionWord = "inOrder";
              } else {
                if (!"org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals(matcherType)) {
                  throw new MatchError(matcherType);
                }
                collectionWord = "oneOf";
              }
              // Here only a matcher with two argument lists yields entries, one per element of its
              // first list via labelWithOperand. A single-list matcher yields an empty list.
              if (matcher instanceof Trees.Apply) {
                Trees.Tree matcherFun = ((Trees.Apply) matcher).fun();
                if (matcherFun instanceof Trees.Apply) {
                  return (List) ((scala.collection.TraversableLike) ((Trees.Apply) matcherFun).args())
                      .map((Function1 & Serializable & scala.Serializable) arg -> labelWithOperand(collectionWord,
                          (Trees.Tree) arg), List$.MODULE$.canBuildFrom());
                }
              }
              return List$.MODULE$.empty();
            }
          }
        }
      }
    }

    // Shape Matchers.contain.word(args)(...), with the receiver typed
    // org.scalatest.matchers.should.Matchers. innerArgs is the first argument list, and each
    // element becomes one entry via decodedNameWithQualifier.
    if (fun instanceof Trees.Apply) {
      Trees.Apply funApply = (Trees.Apply) fun;
      Trees.Tree innerFun = funApply.fun();
      List innerArgs = funApply.args();
      if (innerFun instanceof Trees.Select) {
        Trees.Select select = (Trees.Select) innerFun;
        Trees.Tree qualifier = select.qualifier();
        Names.Name name = select.name();
        if (qualifier instanceof Trees.Select) {
          Trees.Select qualifierSelect = (Trees.Select) qualifier;
          Trees.Tree receiver = qualifierSelect.qualifier();
          Names.Name qualifierName = qualifierSelect.name();
          if ("org.scalatest.matchers.should.Matchers".equals(receiver.tpe().typeSymbol().fullNameString())
              && "contain".equals(qualifierName.decoded())) {
            String decoded = name.decoded();
            if ("only".equals(decoded) || "allOf".equals(decoded) || "allElementsOf".equals(decoded)
                || "inOrderElementsOf".equals(decoded) || "atMostOneElementOf".equals(decoded)
                || "atLeastOneElementOf".equals(decoded) || "inOrderOnly".equals(decoded)
                || "noneOf".equals(decoded) || "noElementsOf".equals(decoded) || "atLeastOneOf".equals(decoded)
                || "atMostOneOf".equals(decoded) || "inOrder".equals(decoded) || "oneOf".equals(decoded)
                || "oneElementOf".equals(decoded)) {
              return (List) ((scala.collection.TraversableLike) innerArgs).map((Function1 & Serializable & scala.Serializable) arg -> decodedNameWithQualifier(name,
                  (Trees.Tree) arg), List$.MODULE$.canBuildFrom());
            }
          }
        }
      }
    }

    // A type-applied === or !== with one argument gives one pair, which checkMatcherTuple then
    // compares like equal.
    if (fun instanceof Trees.TypeApply) {
      Trees.Tree typeApplyFun = ((Trees.TypeApply) fun).fun();
      if (typeApplyFun instanceof Trees.Select) {
        Names.Name name = ((Trees.Select) typeApplyFun).name();
        Some single = List$.MODULE$.unapplySeq(args);
        if (!single.isEmpty() && single.get() != null && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
          Trees.Tree matcher = (Trees.Tree) ((LinearSeqOptimized) single.get()).apply(0);
          if ("===".equals(name.decoded()) || "!==".equals(name.decoded())) {
            return new $colon$colon(new Tuple2(name.decoded(), matcher), Nil$.MODULE$);
          }
        }
      }
    }
    // Any other shape yields no pairs, so nothing in it is compared or reported.
    return List$.MODULE$.empty();
  }

  // Lazily computes and caches the display name of the String type.
  private final String resolveStringName(LazyRef resolvedName) {
    // The flag is checked again under the lock because another thread may have filled the
    // reference after the caller's unlocked check. This keeps describeType at most once per LazyRef.
    synchronized (resolvedName) {
      // The String type is taken from the compiler's definitions, so every String-side hint uses
      // the same describeType text.
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(getGlobal().definitions().StringClass().tpe()));
    }
  }
  
  /**
   * Fast path without the lock once the ref holds a value; only a first access goes through
   * resolveStringName.
   */
  private final String cachedStringName(LazyRef resolvedName) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveStringName(resolvedName);
  }
  
  // Lazily computes and caches the display name of the given type.
  private final String resolveName1(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * This cachedName/resolveName pair, and each numbered pair after it, works like cachedStringName
   * but for the given type. A fresh LazyRef per comparison means the name is computed at most once
   * for that comparison, and not at all if no message needs it.
   */
  private final String cachedName1(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName1(resolvedName, tpe);
  }

  private final String resolveName2(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  private final String cachedName2(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName2(resolvedName, tpe);
  }

  private final String resolveName3(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  private final String cachedName3(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName3(resolvedName, tpe);
  }

  private final String resolveName4(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  private final String cachedName4(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName4(resolvedName, tpe);
  }

  private final String resolveName5(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  private final String cachedName5(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName5(resolvedName, tpe);
  }

  private final String resolveName6(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  private final String cachedName6(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName6(resolvedName, tpe);
  }

  private final String resolveName7(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  private final String cachedName7(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName7(resolvedName, tpe);
  }

  private final String resolveName8(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  private final String cachedName8(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName8(resolvedName, tpe);
  }

  private final String resolveName9(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  private final String cachedName9(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName9(resolvedName, tpe);
  }

  private final String resolveName10(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  private final String cachedName10(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName10(resolvedName, tpe);
  }

  private final String resolveName11(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  private final String cachedName11(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName11(resolvedName, tpe);
  }

  private final String resolveName12(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  private final String cachedName12(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName12(resolvedName, tpe);
  }

  private final String resolveName13(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  private final String cachedName13(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName13(resolvedName, tpe);
  }
  
  /**
   * Compares one (word, operand) pair from flattenMatchers for a string wrapper. The left type is
   * String whatever the word, so contain, allOf and equal all compare String with the operand's
   * dealiased type. For example, a pair (equal, 1) compares String with Int under the labels
   * should and equal. A null pair raises MatchError.
   */
  public static final void checkPairTypes(NullChecker checker, Types.Type leftType, Trees.Tree left, Names.Name operatorName, AtomicReference log, RuleSet config, ErrorReporter errorReporter, Trees.Apply tree, Tuple2 tuple) {
    if (tuple != null) {
      String operator = (String) tuple._1();
      Trees.Tree right = (Trees.Tree) tuple._2();
      LazyRef resolvedLeftTypeName = new LazyRef();
      LazyRef resolvedRightTypeName = new LazyRef();
      Types.Type rightType = checker.dealiasedUpperBound(right.tpe());
      
      // The names are passed as Function0 suppliers, so describeType runs only if checkTypePair
      // actually calls them. The intersection cast makes each lambda Serializable.
      checker.checkTypePair(
        leftType, 
        rightType, 
        false,
        true,
        left, 
        right, 
        operatorName.decoded(),
        operator, 
        (Function0 & Serializable) () -> checker.cachedName1(resolvedLeftTypeName, leftType), 
        (Function0 & Serializable) () -> checker.cachedName2(resolvedRightTypeName, rightType),
        log, 
        config, 
        errorReporter, 
        tree
      );
      
      return;
    }
    
    throw new scala.MatchError(null);
  }
  
  private final String resolveName14(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  private final String cachedName14(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName14(resolvedName, tpe);
  }

  private final String resolveName15(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  private final String cachedName15(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName15(resolvedName, tpe);
  }

  private final String resolveName16(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  private final String cachedName16(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName16(resolvedName, tpe);
  }

  /**
   * Handles one (word, operand) pair for a non-string wrapper. leftType is the wrapper's type
   * argument from checkMatcherUsage; tree is the right-hand matcher application; matcher is the
   * whole call, used by checkTypePair for nested positions. The word decides which parts of each
   * side are compared. The left hint always describes the unreduced leftType.
   */
  public static final void checkMatcherTuple(NullChecker checker, Types.Type leftType, Trees.Tree left, Names.Name operatorName, ErrorReporter errorReporter, Trees.Apply tree, AtomicReference log, RuleSet ruleSet, Trees.Apply matcher, Tuple2 tuple) {
    if (tuple != null) {
      String operator = (String) tuple._1();
      Trees.Tree right = (Trees.Tree) tuple._2();
      Types.Type rightType = checker.dealiasedUpperBound(right.tpe());
      
      // Operands of be that isSymbolType accepts are skipped entirely.
      if ("be".equals(operator) && checker.isSymbolType(rightType)) {
        return;
      }
      
      // Shared by the contain branch and the default branch, which both describe the operand type
      // through cachedName3.
      LazyRef resolvedRightTypeName = new LazyRef();
      
      if ("contain".equals(operator)) {
        // If leftType does not reduce, the pair is skipped. If it reduces to E, the pair is
        // compared as (E, operand type).
        Option leftRootType = checker.singleTypeArgUpperBound(leftType);
        
        if (leftRootType instanceof Some) {
          Types.Type rootLeftType = (Types.Type) ((Some) leftRootType).value();
          LazyRef resolvedLeftTypeName = new LazyRef();
          
          // A Spread operand is compared by its own type argument.
          if ("org.scalactic.TripleEqualsSupport.Spread".equals(rightType.typeSymbol().fullNameString())) {
            // If the Spread's argument does not reduce, the pair is skipped. Otherwise the right
            // hint names the reduced type, not the Spread.
            Option maybeSpreadType = checker.singleTypeArgUpperBound(rightType);
            if (maybeSpreadType instanceof Some) {
              Types.Type rightSpreadType = (Types.Type) ((Some) maybeSpreadType).value();
              LazyRef resolvedSpreadTypeName = new LazyRef();
              
              checker.checkTypePair(
                rootLeftType, 
                rightSpreadType, 
                false,
                true,
                left, 
                right, 
                operatorName.decoded(),
                operator, 
                (Function0 & Serializable) () -> checker.cachedName4(resolvedLeftTypeName, leftType), 
                (Function0 & Serializable) () -> checker.cachedName5(resolvedSpreadTypeName, rightSpreadType),
                log, 
                ruleSet, 
                errorReporter, 
                matcher
              );
            }
            else if (None$.MODULE$.equals(maybeSpreadType)) {}
            else {
              throw new scala.MatchError(maybeSpreadType);
            }
          }
          else {
            checker.checkTypePair(
              rootLeftType, 
              rightType, 
              false,
              true,
              left, 
              right, 
              operatorName.decoded(),
              operator, 
              (Function0 & Serializable) () -> checker.cachedName4(resolvedLeftTypeName, leftType), 
              (Function0 & Serializable) () -> checker.cachedName3(resolvedRightTypeName, rightType),
              log, 
              ruleSet, 
              errorReporter, 
              matcher
            );
          }
        }
        else if (None$.MODULE$.equals(leftRootType)) {}
        else {
          throw new scala.MatchError(leftRootType);
        }
      }
      // Collection operands: both sides are reduced to their element types.
      else if (
        "theSameElementsAs".equals(operator) ||
        "theSameElementsInOrderAs".equals(operator) ||
        "allElementsOf".equals(operator) ||
        "atMostOneElementOf".equals(operator) ||
        "atLeastOneElementOf".equals(operator) ||
        "inOrderElementsOf".equals(operator) ||
        "noElementsOf".equals(operator) ||
        "oneElementOf".equals(operator)
      ) {
        Option leftRootType = checker.singleTypeArgUpperBound(leftType);
        
        if (leftRootType instanceof Some) {
          Types.Type rootLeftType = (Types.Type) ((Some) leftRootType).value();
          LazyRef resolvedLeftTypeName = new LazyRef();
          // Both sides must reduce. If either singleTypeArgUpperBound is None, no comparison happens for
          // these words.
          Option rightRootType = checker.singleTypeArgUpperBound(rightType);
          
          if (rightRootType instanceof Some) {
            Types.Type rootRightType = (Types.Type) ((Some) rightRootType).value();
            LazyRef resolvedRootRightTypeName = new LazyRef();
  
            checker.checkTypePair(
              rootLeftType, 
              rootRightType, 
              false,
              true,
              left, 
              right, 
              operatorName.decoded(),
              operator, 
              (Function0 & Serializable) () -> checker.cachedName6(resolvedLeftTypeName, leftType), 
              (Function0 & Serializable) () -> checker.cachedName7(resolvedRootRightTypeName, rightType),
              log, 
              ruleSet, 
              errorReporter, 
              matcher
            );
          }
          else {
            if (!None$.MODULE$.equals(rightRootType)) {
              throw new scala.MatchError(rightRootType);
            }
          }
        }
        else if (None$.MODULE$.equals(leftRootType)) {}
        else {
          throw new scala.MatchError(leftRootType);
        }
      }
      // Element operands: only the left side is reduced to its element type.
      else if (
        "only".equals(operator) ||
        "allOf".equals(operator) ||
        "inOrderOnly".equals(operator) ||
        "noneOf".equals(operator) ||
        "atLeastOneOf".equals(operator) ||
        "atMostOneOf".equals(operator) ||
        "inOrder".equals(operator) ||
        "oneOf".equals(operator)
      ) {
        // For example, with leftType reducing to E, allOf(a) is checked as (E, type of a). Each
        // argument of a call with several arguments arrives as its own pair from flattenMatchers.
        Option leftRootType = checker.singleTypeArgUpperBound(leftType);
        
        if (leftRootType instanceof Some) {
          Types.Type rootLeftType = (Types.Type) ((Some) leftRootType).value();
          LazyRef resolvedLeftTypeName = new LazyRef();
          LazyRef resolvedOperandTypeName = new LazyRef();
          
          checker.checkTypePair(
            rootLeftType, 
            rightType, 
            false,
            true,
            left, 
            right, 
            operatorName.decoded(),
            operator, 
            (Function0 & Serializable) () -> checker.cachedName8(resolvedLeftTypeName, leftType), 
            (Function0 & Serializable) () -> checker.cachedName9(resolvedOperandTypeName, rightType),
            log, 
            ruleSet, 
            errorReporter, 
            matcher
          );

        }
        else if (None$.MODULE$.equals(leftRootType)) {}
        else {
          throw new scala.MatchError(leftRootType);
        }
      }
      // For a left side with two type arguments, the key type is checked.
      else if ("key".equals(operator)) {
        // The left side is checked only when typeArguments returns exactly two entries.
        // lengthCompare(2) == 0 tests this without counting a longer list in full. Any other
        // length skips the check silently.
        List mapTypes = checker.typeArguments(leftType);
        Some typeArgs = List$.MODULE$.unapplySeq(mapTypes);
        
        if (!typeArgs.isEmpty() && typeArgs.get() != null && ((LinearSeqOptimized) typeArgs.get()).lengthCompare(2) == 0) {
          // Entry 0 of typeArguments is compared with the operand; the value branch below uses
          // entry 1.
          Types.Type keyType = (Types.Type) ((LinearSeqOptimized) typeArgs.get()).apply(0);
          LazyRef tpeName = new LazyRef();
          LazyRef operatorLeftTypeName = new LazyRef();
          checker.checkTypePair(
            keyType, 
            rightType, 
            false,
            true,
            left, 
            right, 
            operatorName.decoded(),
            operator, 
            (Function0 & Serializable) () -> checker.cachedName10(tpeName, leftType), 
            (Function0 & Serializable) () -> checker.cachedName11(operatorLeftTypeName, rightType),
            log, 
            ruleSet, 
            errorReporter, 
            matcher
          );
        }
      }
      // For a left side with two type arguments, the value type is checked.
      else if ("value".equals(operator)) {
        // The same length test as for key: lengths other than two skip the check.
        List mapTypes = checker.typeArguments(leftType);
        Some typeArgs = List$.MODULE$.unapplySeq(mapTypes);
        
        if (!typeArgs.isEmpty() && typeArgs.get() != null && ((LinearSeqOptimized) typeArgs.get()).lengthCompare(2) == 0) {
          Types.Type valueType = (Types.Type) ((LinearSeqOptimized) typeArgs.get()).apply(1);
          LazyRef tpeName = new LazyRef();
          LazyRef valueLeftTypeName = new LazyRef();
          checker.checkTypePair(
            valueType, 
            rightType, 
            false,
            true,
            left, 
            right, 
            operatorName.decoded(),
            operator, 
            (Function0 & Serializable) () -> checker.cachedName12(tpeName, leftType), 
            (Function0 & Serializable) () -> checker.cachedName13(valueLeftTypeName, rightType),
            log, 
            ruleSet, 
            errorReporter, 
            matcher
          );
        }
      }
      else {
        // be applied to a === or !== invocation is an error of its own, reported at the matcher
        // application's function position. Any other method on that invocation raises MatchError.
        if ("be".equals(operator) && "org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rightType.typeSymbol().fullNameString())) {
          String equalOperator = right.symbol().decodedName();
          
          if ("===".equals(equalOperator)) {
            errorReporter.report(
              tree.fun().pos(), MessageBundle.instance.getMessage("scalatestBeTripleEqualError"), true
            );
          }
          else if ("!==".equals(equalOperator)) {
            errorReporter.report(
              tree.fun().pos(), MessageBundle.instance.getMessage("scalatestBeNotTripleEqualError"), true
            );
          }
          else {
            throw new scala.MatchError(equalOperator);
          }
          
          return;
        }

        // Default, including equal, be and === pairs: leftType itself is compared with the operand
        // type.
        LazyRef resolvedLeftTypeName = new LazyRef();
        
        checker.checkTypePair(
          leftType, 
          rightType, 
          false,
          true,
          left, 
          right, 
          operatorName.decoded(),
          operator, 
          (Function0 & Serializable) () -> checker.cachedName14(resolvedLeftTypeName, leftType), 
          (Function0 & Serializable) () -> checker.cachedName3(resolvedRightTypeName, rightType),
          log, 
          ruleSet, 
          errorReporter, 
          matcher
        );
      }
      
      return;
    }
    
    throw new scala.MatchError(null);
  }
  
  private final String resolveName17(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  private final String cachedName17(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName17(resolvedName, tpe);
  }

  private final String resolveName18(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  private final String cachedName18(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName18(resolvedName, tpe);
  }

    // Each pair below backs one local lazy value: the init method computes the type name
    // under the ref's lock, the accessor skips the lock once the value is set.

    private final String initLazyTypeName(LazyRef lazyExpectedName, Types$Type tpe) {
        String value;
        synchronized (lazyExpectedName) {
            // Checked again under the lock because another thread may have set the value between
            // the unlocked check in lazyTypeName and entering this block. Without this check,
            // describeType would run a second time and overwrite the stored name.
            if (lazyExpectedName.initialized()) {
                value = (String) lazyExpectedName.value();
            } else {
                // describeType runs at most once per ref. If it throws, initialize is never reached,
                // the ref stays unset and the next access tries again. A null result is still
                // stored and marks the ref initialized, so null is returned from then on without
                // recomputing.
                value = (String) lazyExpectedName.initialize(describeType(tpe));
            }
        }
        return value;
    }

    /**
     * Reads without the lock once the value is set; only a first access enters initLazyTypeName.
     * The numbered pairs that follow repeat this pattern for the other checkMatcherUsage
     * delegates.
     */
    private final String lazyTypeName(LazyRef lazyExpectedName, Types$Type tpe) {
        if (lazyExpectedName.initialized()) {
            return (String) lazyExpectedName.value();
        }
        return initLazyTypeName(lazyExpectedName, tpe);
    }

    private final String initLazyTypeName2(LazyRef lazyArgumentName, Types$Type tpe) {
        String value;
        synchronized (lazyArgumentName) {
            if (lazyArgumentName.initialized()) {
                value = (String) lazyArgumentName.value();
            } else {
                value = (String) lazyArgumentName.initialize(describeType(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName2(LazyRef lazyArgumentName, Types$Type tpe) {
        if (lazyArgumentName.initialized()) {
            return (String) lazyArgumentName.value();
        }
        return initLazyTypeName2(lazyArgumentName, tpe);
    }

    private final String initLazyTypeName3(LazyRef lazyResultName, Types$Type tpe) {
        String value;
        synchronized (lazyResultName) {
            if (lazyResultName.initialized()) {
                value = (String) lazyResultName.value();
            } else {
                value = (String) lazyResultName.initialize(describeType(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName3(LazyRef lazyResultName, Types$Type tpe) {
        if (lazyResultName.initialized()) {
            return (String) lazyResultName.value();
        }
        return initLazyTypeName3(lazyResultName, tpe);
    }

    private final String initLazyTypeName4(LazyRef lazyParentName, Types$Type tpe) {
        String value;
        synchronized (lazyParentName) {
            if (lazyParentName.initialized()) {
                value = (String) lazyParentName.value();
            } else {
                value = (String) lazyParentName.initialize(describeType(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName4(LazyRef lazyParentName, Types$Type tpe) {
        if (lazyParentName.initialized()) {
            return (String) lazyParentName.value();
        }
        return initLazyTypeName4(lazyParentName, tpe);
    }

    private final String initLazyTypeName5(LazyRef lazyResultOfGetName, Types$Type tpe) {
        String value;
        synchronized (lazyResultOfGetName) {
            if (lazyResultOfGetName.initialized()) {
                value = (String) lazyResultOfGetName.value();
            } else {
                value = (String) lazyResultOfGetName.initialize(describeType(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName5(LazyRef lazyResultOfGetName, Types$Type tpe) {
        if (lazyResultOfGetName.initialized()) {
            return (String) lazyResultOfGetName.value();
        }
        return initLazyTypeName5(lazyResultOfGetName, tpe);
    }

    private final String initLazyTypeName6(LazyRef lazyExpectedName, Types$Type tpe) {
        String value;
        synchronized (lazyExpectedName) {
            if (lazyExpectedName.initialized()) {
                value = (String) lazyExpectedName.value();
            } else {
                value = (String) lazyExpectedName.initialize(describeType(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName6(LazyRef lazyExpectedName, Types$Type tpe) {
        if (lazyExpectedName.initialized()) {
            return (String) lazyExpectedName.value();
        }
        return initLazyTypeName6(lazyExpectedName, tpe);
    }

    private final String initLazyTypeName7(LazyRef lazyActualName, Types$Type tpe) {
        String value;
        synchronized (lazyActualName) {
            if (lazyActualName.initialized()) {
                value = (String) lazyActualName.value();
            } else {
                value = (String) lazyActualName.initialize(describeType(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName7(LazyRef lazyActualName, Types$Type tpe) {
        if (lazyActualName.initialized()) {
            return (String) lazyActualName.value();
        }
        return initLazyTypeName7(lazyActualName, tpe);
    }

    private final String initLazyTypeName8(LazyRef lazyExpectedName, Types$Type tpe) {
        String value;
        synchronized (lazyExpectedName) {
            if (lazyExpectedName.initialized()) {
                value = (String) lazyExpectedName.value();
            } else {
                value = (String) lazyExpectedName.initialize(describeType(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName8(LazyRef lazyExpectedName, Types$Type tpe) {
        if (lazyExpectedName.initialized()) {
            return (String) lazyExpectedName.value();
        }
        return initLazyTypeName8(lazyExpectedName, tpe);
    }

    private final String initLazyTypeName9(LazyRef lazyActualName, Types$Type tpe) {
        String value;
        synchronized (lazyActualName) {
            if (lazyActualName.initialized()) {
                value = (String) lazyActualName.value();
            } else {
                value = (String) lazyActualName.initialize(describeType(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName9(LazyRef lazyActualName, Types$Type tpe) {
        if (lazyActualName.initialized()) {
            return (String) lazyActualName.value();
        }
        return initLazyTypeName9(lazyActualName, tpe);
    }

    private final String initLazyTypeName10(LazyRef lazyExpectedName, Types$Type tpe) {
        String value;
        synchronized (lazyExpectedName) {
            if (lazyExpectedName.initialized()) {
                value = (String) lazyExpectedName.value();
            } else {
                value = (String) lazyExpectedName.initialize(describeType(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName10(LazyRef lazyExpectedName, Types$Type tpe) {
        if (lazyExpectedName.initialized()) {
            return (String) lazyExpectedName.value();
        }
        return initLazyTypeName10(lazyExpectedName, tpe);
    }

    private final String initLazyTypeName11(LazyRef lazyActualName, Types$Type tpe) {
        String value;
        synchronized (lazyActualName) {
            if (lazyActualName.initialized()) {
                value = (String) lazyActualName.value();
            } else {
                value = (String) lazyActualName.initialize(describeType(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName11(LazyRef lazyActualName, Types$Type tpe) {
        if (lazyActualName.initialized()) {
            return (String) lazyActualName.value();
        }
        return initLazyTypeName11(lazyActualName, tpe);
    }

    private final String initLazyTypeName12(LazyRef lazyExpectedName, Types$Type tpe) {
        String value;
        synchronized (lazyExpectedName) {
            if (lazyExpectedName.initialized()) {
                value = (String) lazyExpectedName.value();
            } else {
                value = (String) lazyExpectedName.initialize(describeType(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName12(LazyRef lazyExpectedName, Types$Type tpe) {
        if (lazyExpectedName.initialized()) {
            return (String) lazyExpectedName.value();
        }
        return initLazyTypeName12(lazyExpectedName, tpe);
    }

    private final String initLazyTypeName13(LazyRef lazyActualName, Types$Type tpe) {
        String value;
        synchronized (lazyActualName) {
            if (lazyActualName.initialized()) {
                value = (String) lazyActualName.value();
            } else {
                value = (String) lazyActualName.initialize(describeType(tpe));
            }
        }
        return value;
    }

    private final String lazyTypeName13(LazyRef lazyActualName, Types$Type tpe) {
        if (lazyActualName.initialized()) {
            return (String) lazyActualName.value();
        }
        return initLazyTypeName13(lazyActualName, tpe);
    }

    /**
     * The same pattern for a tree: describeType runs on expression.tpe() at first use, so the type
     * is read from the tree only when a message needs it.
     */
    private final String initLazyTreeTypeName(LazyRef lazyContainerName, Trees$Tree expression) {
        String value;
        synchronized (lazyContainerName) {
            if (lazyContainerName.initialized()) {
                value = (String) lazyContainerName.value();
            } else {
                value = (String) lazyContainerName.initialize(describeType(expression.tpe()));
            }
        }
        return value;
    }

    private final String lazyTreeTypeName(LazyRef lazyContainerName, Trees$Tree expression) {
        if (lazyContainerName.initialized()) {
            return (String) lazyContainerName.value();
        }
        return initLazyTreeTypeName(lazyContainerName, expression);
    }

  public NullChecker(Global global) {
    // global is final and is assigned before configureNames runs, so getGlobal already returns it
    // during that call.
    this.global = global;

    // Runs after global is assigned; mapName and lineSeparator are still null when this receives the
    // checker.
    ComparisonInit.configureNames(this);
  }

  // Each init/accessor pair below lazily computes and caches the display name of a type.
  private final String initDescription1(LazyRef describeRef, Types.Type type) {
    // Recheck under the lock so that describeType runs at most once per LazyRef, even if two threads
    // miss the unlocked check in description1 together.
    synchronized (describeRef) {
      return describeRef.initialized() ? (String) describeRef.value() : (String) describeRef.initialize(this.describeType(type));
    }
  }

  /**
   * The unlocked read is enough once initialized is set; only the first access takes the lock.
   */
  private final String description1(LazyRef describeRef, Types.Type type) {
    return describeRef.initialized() ? (String) describeRef.value() : this.initDescription1(describeRef, type);
  }

  private final String initDescription2(LazyRef describeRef, Types.Type type) {
    synchronized (describeRef) {
      return describeRef.initialized() ? (String) describeRef.value() : (String) describeRef.initialize(this.describeType(type));
    }
  }

  private final String description2(LazyRef describeRef, Types.Type type) {
    return describeRef.initialized() ? (String) describeRef.value() : this.initDescription2(describeRef, type);
  }

  /**
   * Compares one argument of a contain-word call: expectedType on the left against the argument's
   * dealiased type on the right. Reports point at the receiver and argument trees. testedType
   * appears only in the left hint. The labels are should and the call name, for example should and
   * allOf.
   */
  public static final void checkShouldConform(NullChecker checker, Types.Type testedType, Types.Type expectedType, Trees.Tree nullOk, Names.Name prober, AtomicReference contextRef, RuleSet testRules, ErrorReporter errorOut, Trees.Apply origTree, Trees.Tree testTree) {
    LazyRef describeRef1 = new LazyRef();
    LazyRef describeRef2 = new LazyRef();
    Types.Type testedType1 = testTree.tpe();
    Types.Type testedType2 = checker.dealiasedUpperBound(testedType1);
    checker.checkTypePair(
            expectedType,
            testedType2,
            false,
            true,
            nullOk,
            testTree,
            "should",
            prober.decoded(),
            (Function0<String> & Serializable) ( () -> checker.description1(describeRef1, testedType) ),
            (Function0<String> & Serializable) ( () -> checker.description2(describeRef2, testedType2) ),
            contextRef,
            testRules,
            errorOut,
            origTree
    );
  }

  /**
   * expected1 and expected2 back the hints of checkShouldConformOption, as description1 and
   * description2 back those of checkShouldConform.
   */
  private final String initExpected1(LazyRef expectedRef, Types.Type type) {
    synchronized (expectedRef) {
      return expectedRef.initialized() ? (String) expectedRef.value() : (String) expectedRef.initialize(this.describeType(type));
    }
  }

  private final String expected1(LazyRef expectedRef, Types.Type type) {
    return expectedRef.initialized() ? (String) expectedRef.value() : this.initExpected1(expectedRef, type);
  }

  private final String initExpected2(LazyRef expectedRef, Types.Type type) {
    synchronized (expectedRef) {
      return expectedRef.initialized() ? (String) expectedRef.value() : (String) expectedRef.initialize(this.describeType(type));
    }
  }

  private final String expected2(LazyRef expectedRef, Types.Type type) {
    return expectedRef.initialized() ? (String) expectedRef.value() : this.initExpected2(expectedRef, type);
  }

  /**
   * Like checkShouldConform, but the argument's dealiased type is reduced once more, so an
   * ElementsOf argument is compared by what singleTypeArgUpperBound yields for it. The right hint
   * still names the unreduced type.
   */
  public static final void checkShouldConformOption(NullChecker checker, Types.Type testedType, Types.Type expectedType, Trees.Tree nullOk, Names.Name prober, AtomicReference contextRef, RuleSet testRules, ErrorReporter errorOut, Trees.Apply origTree, Trees.Tree testTree) {
    Types.Type tt = testTree.tpe();
    Types.Type realType = checker.dealiasedUpperBound(tt);
    Option optionalType = checker.singleTypeArgUpperBound(realType);
    // When singleTypeArgUpperBound gives no Some, nothing is checked or reported.
    if (optionalType instanceof Some) {
      Types.Type baseType = (Types.Type) ((Some) optionalType).value();
      LazyRef expectedRef1 = new LazyRef();
      LazyRef expectedRef2 = new LazyRef();
      checker.checkTypePair(expectedType, baseType, false, true, nullOk, testTree, "should", prober.decoded(), (Function0<String> & Serializable) (() -> {return checker.expected1(expectedRef1, testedType);}), (Function0<String> & Serializable) (() -> {return checker.expected2(expectedRef2, realType);}), contextRef, testRules, errorOut, origTree);
    }
  }


  /**
   * These forwarders wrap the static checks for foreach lambdas. Each returns BoxedUnit.UNIT as
   * the Object result a Function1 needs, adds no logic and keeps its target's argument order.
   */
  public static final Object forwardCheckShouldConform(NullChecker checker, Types.Type testedType, Types.Type expectedType, Trees.Tree nullOk, Names.Name prober, AtomicReference contextRef, RuleSet testRules, ErrorReporter errorOut, Trees.Apply origTree, Trees.Tree testTree) {
    checkShouldConform(checker, testedType, expectedType, nullOk, prober, contextRef, testRules, errorOut, origTree, testTree);
    return BoxedUnit.UNIT;
  }

  public static final Object forwardCheckShouldConformOption(NullChecker checker, Types.Type testedType, Types.Type expectedType, Trees.Tree nullOk, Names.Name prober, AtomicReference contextRef, RuleSet testRules, ErrorReporter errorOut, Trees.Apply origTree, Trees.Tree testTree) {
    checkShouldConformOption(checker, testedType, expectedType, nullOk, prober, contextRef, testRules, errorOut, origTree, testTree);
    return BoxedUnit.UNIT;
  }

  public static final Object forwardCheckNestedTuple(NullChecker checker, RuleSet testRules, Types.Type type, Trees.Tree tree, Trees.Tree testTree, String word, String methodName, Function0 describeLeft, Function0 describeRight, AtomicReference contextRef, ErrorReporter errorOut, Trees.Apply origTree, Tuple2 pair) {
    checkBasePair(checker, testRules, type, tree, testTree, word, methodName, describeLeft, describeRight, contextRef, errorOut, origTree, pair);
    return BoxedUnit.UNIT;
  }

  public static final Object forwardCheckTupleMatch(NullChecker checker, Types.Type type, Trees.Tree tree, Names.Name prober, AtomicReference contextRef, RuleSet testRules, ErrorReporter errorOut, Trees.Apply origTree, Tuple2 pair) {
    checkPairTypes(checker, type, tree, prober, contextRef, testRules, errorOut, origTree, pair);
    return BoxedUnit.UNIT;
  }

  public static final Object forwardCheckTupleAlt(NullChecker checker, Types.Type type, Trees.Tree tree, Names.Name prober, ErrorReporter errorOut, Trees.Apply origTree, AtomicReference contextRef, RuleSet testRules, Trees.Apply innerApply, Tuple2 pair) {
    checkMatcherTuple(checker, type, tree, prober, errorOut, origTree, contextRef, testRules, innerApply, pair);
    return BoxedUnit.UNIT;
  }

  /**
   * Dispatches on the decoded method name to decide which two types are compared. The left side is
   * a ScalaTest wrapper or word result, and its single type argument from singleTypeArgUpperBound
   * stands for the tested value. Names not listed do nothing. Branches end in checkTypePair, or
   * via flattenMatchers in checkMatcherTuple or checkPairTypes, all sharing the results set.
   */
  private final void checkMatcherUsage(final Trees.Tree leftTree, final Names.Name name, final Trees.Tree rightTree, final ErrorReporter errorReporter, final AtomicReference results, final RuleSet rules, final Trees.Apply app)
  {
    if ("should".equals(name.decoded()) || "shouldNot".equals(name.decoded()) || "must".equals(name.decoded()) || "mustNot".equals(name.decoded())) {
      // left should/must with a matcher on the right: check every argument of the matcher application
      final Types.Type leftType = dealiasedUpperBound(leftTree.tpe());
      final Types.Type rightType = dealiasedUpperBound(rightTree.tpe());
      String leftName = leftType.typeSymbol().fullNameString();
      String rightName = rightType.typeSymbol().fullNameString();

      // Only these six wrapper types are handled; any other left side returns without a check.
      if (!"org.scalatest.matchers.should.Matchers.AnyShouldWrapper".equals(leftName)
          && !"org.scalatest.matchers.must.Matchers.AnyMustWrapper".equals(leftName)
          && !"org.scalatest.matchers.should.Matchers.ResultOfCollectedAny".equals(leftName)
          && !"org.scalatest.matchers.must.Matchers.ResultOfCollectedAny".equals(leftName)
          && !"org.scalatest.matchers.should.Matchers.StringShouldWrapper".equals(leftName)
          && !"org.scalatest.matchers.must.Matchers.StringMustWrapper".equals(leftName)) {
        return;
      }
      // The right type must be a matcher factory, a Matcher or a TripleEqualsInvocation.
      // startsWith accepts every type name that begins with the factory prefix.
      if (!rightName.startsWith("org.scalatest.matchers.dsl.MatcherFactory")
          && !"org.scalatest.matchers.Matcher".equals(rightName)
          && !"org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rightName)) {
        return;
      }

      // Only an application can be flattened. A right side of matcher type that is not an
      // application, such as a plain reference to a matcher value, is not checked.
      if (rightTree instanceof Trees.Apply) {
        final Trees.Apply rightApply = (Trees.Apply) rightTree;
        // Flattening may itself report be === and be !== errors through errorReporter before any
        // pair is compared.
        List arguments = flattenMatchers(rightApply, errorReporter);
        if (!"org.scalatest.matchers.should.Matchers.StringShouldWrapper".equals(leftName)
            && !"org.scalatest.matchers.must.Matchers.StringMustWrapper".equals(leftName)) {
          // For non-string wrappers the tested type is the wrapper's type argument. Each flattened
          // pair then goes to checkMatcherTuple, with rightApply as the matcher tree and app as
          // the whole call.
          Option option = singleTypeArgUpperBound(leftType);
          if (option instanceof Some) {
            final Types.Type leftArgType = (Types.Type) ((Some) option).value();
            arguments.foreach((Function1 & Serializable & scala.Serializable) pair -> forwardCheckTupleAlt(this,
                leftArgType, leftTree, name, errorReporter, rightApply, results, rules, app, (Tuple2) pair));
          } else if (!None$.MODULE$.equals(option)) {
            throw new MatchError(option);
          }
          return;
        }
        // string wrappers are checked against String itself
        final Types.Type stringType = global().definitions().StringClass().tpe();
        arguments.foreach((Function1 & Serializable & scala.Serializable) pair -> forwardCheckTupleMatch(this,
            stringType, leftTree, name, results, rules, errorReporter, app, (Tuple2) pair));
        return;
      }
      return;

    } else if ("shouldEqual".equals(name.decoded()) || "shouldBe".equals(name.decoded()) || "mustEqual".equals(name.decoded()) || "mustBe".equals(name.decoded())) {
      final Types.Type leftType = dealiasedUpperBound(leftTree.tpe());
      final Types.Type rightType = dealiasedUpperBound(rightTree.tpe());

      // For shouldEqual and shouldBe, nothing is compared when isScalacticEquality accepts the
      // right type. The same holds for the TypeEqualityHolder evidence class, a type isSymbolType
      // accepts, a thrownBy result, an a/an symbol matcher, or a property word or its enabler
      // base.
      if (!isScalacticEquality(rightType)) {
        String rightName = rightType.typeSymbol().fullNameString();
        if (!Objects.equals(rightName, TypeEqualityHolder.instance.getEvidenceClassName())
            && !isSymbolType(rightType)
            && !"org.scalatest.matchers.dsl.ResultOfThrownByApplication".equals(rightName)
            && !"org.scalatest.matchers.dsl.ResultOfAWordToSymbolApplication".equals(rightName)
            && !"org.scalatest.matchers.dsl.ResultOfAnWordToSymbolApplication".equals(rightName)
            && !"org.scalatest.matchers.dsl.EmptyWord".equals(rightName)
            && !hasBaseNamed(rightType, "org.scalatest.enablers.Emptiness")
            && !"org.scalatest.matchers.dsl.DefinedWord".equals(rightName)
            && !hasBaseNamed(rightType, "org.scalatest.enablers.Definition")
            && !"org.scalatest.matchers.dsl.ReadableWord".equals(rightName)
            && !hasBaseNamed(rightType, "org.scalatest.enablers.Readability")
            && !"org.scalatest.matchers.dsl.SortedWord".equals(rightName)
            && !hasBaseNamed(rightType, "org.scalatest.enablers.Sortable")
            && !"org.scalatest.matchers.dsl.WritableWord".equals(rightName)
            && !hasBaseNamed(rightType, "org.scalatest.enablers.Writability")) {

          // A Spread operand is compared by its type argument against the wrapper's type argument.
          // If either side does not reduce, the call returns quietly.
          if ("org.scalactic.TripleEqualsSupport.Spread".equals(rightName)) {
            Option option = singleTypeArgUpperBound(leftType);
            if (option instanceof Some) {
              final Types.Type leftArgType = (Types.Type) ((Some) option).value();
              final LazyRef leftRef = new LazyRef();
              Option rightOption = singleTypeArgUpperBound(rightType);
              if (rightOption instanceof Some) {
                final Types.Type rightArgType = (Types.Type) ((Some) rightOption).value();
                final LazyRef rightRef = new LazyRef();
                // The left label is empty for these direct assertion methods, unlike the should
                // label used in the contain branches.
                checkTypePair(leftArgType, rightArgType, false, true, leftTree, rightTree, "", name.decoded(),
                    (Function0 & Serializable & scala.Serializable) () -> spreadLeftTypeName(leftRef, leftArgType),
                    (Function0 & Serializable & scala.Serializable) () -> spreadRightTypeName(rightRef, rightArgType),
                    results, rules, errorReporter, app);
              } else if (!None$.MODULE$.equals(rightOption)) {
                throw new MatchError(rightOption);
              }
              return;
            }
            if (None$.MODULE$.equals(option)) {
              return;
            }
            throw new MatchError(option);
          }

          // Non-string wrappers compare their type argument with the right type as it is.
          String leftName = leftType.typeSymbol().fullNameString();
          if (!"org.scalatest.matchers.should.Matchers.StringShouldWrapper".equals(leftName)
              && !"org.scalatest.matchers.must.Matchers.StringMustWrapper".equals(leftName)) {
            Option option = singleTypeArgUpperBound(leftType);
            if (option instanceof Some) {
              final Types.Type leftArgType = (Types.Type) ((Some) option).value();
              final LazyRef leftRef = new LazyRef();
              final LazyRef rightRef = new LazyRef();
              checkTypePair(leftArgType, rightType, false, true, leftTree, rightTree, "", name.decoded(),
                  (Function0 & Serializable & scala.Serializable) () -> equalLeftTypeName(leftRef, leftArgType),
                  (Function0 & Serializable & scala.Serializable) () -> equalRightTypeName(rightRef, rightType),
                  results, rules, errorReporter, app);
              return;
            }
            if (None$.MODULE$.equals(option)) {
              return;
            }
            throw new MatchError(option);
          }

          // String wrappers compare String itself with the right type.
          final LazyRef leftRef = new LazyRef();
          final LazyRef rightRef = new LazyRef();
          checkTypePair(global().definitions().StringClass().tpe(), rightType, false, true, leftTree, rightTree, "", name.decoded(),
              (Function0 & Serializable & scala.Serializable) () -> cachedStringName(leftRef),
              (Function0 & Serializable & scala.Serializable) () -> stringEqualRightTypeName(rightRef, rightType),
              results, rules, errorReporter, app);
          return;
        }
      }
      return;

    } else if ("equal".equals(name.decoded()) || "be".equals(name.decoded())) {
      // only used after "not"
      final Types.Type leftType = dealiasedUpperBound(leftTree.tpe());
      final Types.Type rightType = dealiasedUpperBound(rightTree.tpe());

      // A prefix test on describeType's text, so any rendering that begins with that class name
      // passes. isScalacticEquality right types are excluded as in the shouldEqual branch.
      if (describeType(leftType).startsWith("org.scalatest.matchers.dsl.ResultOfNotWordForAny") && !isScalacticEquality(rightType)) {
        String rightName = rightType.typeSymbol().fullNameString();
        if (!Objects.equals(rightName, TypeEqualityHolder.instance.getEvidenceClassName())
            && !isSymbolType(rightType)
            && !"org.scalatest.matchers.dsl.ResultOfAWordToAMatcherApplication".equals(rightName)
            && !"org.scalatest.matchers.dsl.ResultOfAnWordToAnMatcherApplication".equals(rightName)) {

          // be with a === or !== invocation reports at the right operand. With any other method on
          // the invocation, the call returns without a report.
          if ("be".equals(name.decoded()) && "org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rightName)) {
            String opName = rightTree.symbol().decodedName();
            if ("===".equals(opName)) {
              errorReporter.report(rightTree.pos(), MessageBundle.INSTANCE.getMessage("scalatestBeTripleEqualError"), true);
              return;
            }
            if ("!==".equals(opName)) {
              errorReporter.report(rightTree.pos(), MessageBundle.INSTANCE.getMessage("scalatestBeNotTripleEqualError"), true);
              return;
            }
            return;
          }

          // After not be, property words and their enablers end the check.
          if ("be".equals(name.decoded())) {
            if ("org.scalatest.matchers.dsl.EmptyWord".equals(rightName) || hasBaseNamed(rightType, "org.scalatest.enablers.Emptiness")) {
              return;
            }
            if ("org.scalatest.matchers.dsl.DefinedWord".equals(rightName) || hasBaseNamed(rightType, "org.scalatest.enablers.Definition")) {
              return;
            }
            if ("org.scalatest.matchers.dsl.ReadableWord".equals(rightName) || hasBaseNamed(rightType, "org.scalatest.enablers.Readability")) {
              return;
            }
            if ("org.scalatest.matchers.dsl.WritableWord".equals(rightName) || hasBaseNamed(rightType, "org.scalatest.enablers.Writability")) {
              return;
            }
            if ("org.scalatest.matchers.dsl.SortedWord".equals(rightName)) {
              return;
            }
          }

          // A right type with a Sortable base ends the check, for both equal and be.
          if (!hasBaseNamed(rightType, "org.scalatest.enablers.Sortable")) {
            Option option = singleTypeArgUpperBound(leftType);
            if (option instanceof Some) {
              final Types.Type leftArgType = (Types.Type) ((Some) option).value();
              final LazyRef leftRef = new LazyRef();
              final LazyRef rightRef = new LazyRef();
              // The right label is not plus the word, for example not be. StringBuilder(4) only
              // sets the initial capacity; the builder grows as needed.
              checkTypePair(leftArgType, rightType, false, true, leftTree, rightTree, "should", new StringBuilder(4).append("not ").append(name.decoded()).toString(),
                  (Function0 & Serializable & scala.Serializable) () -> notLeftTypeName(leftRef, leftArgType),
                  (Function0 & Serializable & scala.Serializable) () -> notRightTypeName(rightRef, rightType),
                  results, rules, errorReporter, app);
              return;
            }
            if (None$.MODULE$.equals(option)) {
              return;
            }
            throw new MatchError(option);
          }
          return;
        }
      }
      return;

    } else if ("theSameElementsAs".equals(name.decoded()) || "theSameElementsInOrderAs".equals(name.decoded()) || "allElementsOf".equals(name.decoded()) || "atMostOneElementOf".equals(name.decoded()) || "atLeastOneElementOf".equals(name.decoded()) || "inOrderElementsOf".equals(name.decoded()) || "noElementsOf".equals(name.decoded()) || "oneElementOf".equals(name.decoded())) {
      // element types of both sides are compared
      Types.Type leftType = dealiasedUpperBound(leftTree.tpe());
      // Uses fullName() here instead of fullNameString(). The receiver must be a contain-word
      // result, either plain or the collected variant.
      if (!"org.scalatest.matchers.dsl.ResultOfContainWord".equals(leftType.typeSymbol().fullName())
          && !"org.scalatest.matchers.should.Matchers.ResultOfContainWordForCollectedAny".equals(leftType.typeSymbol().fullName())) {
        return;
      }
      Option option = singleTypeArgUpperBound(leftType);
      if (option instanceof Some) {
        final Types.Type leftArgType = (Types.Type) ((Some) option).value();
        final Types.Type rightType = dealiasedUpperBound(rightTree.tpe());
        String rightName = rightType.typeSymbol().fullNameString();
        // Aggregating, Sequencing and Containing on the right end the check without a report.
        if (!"org.scalatest.enablers.Aggregating".equals(rightName)
            && !"org.scalatest.enablers.Sequencing".equals(rightName)
            && !"org.scalatest.enablers.Containing".equals(rightName)) {
          Option leftElementOption = singleTypeArgUpperBound(leftArgType);
          Option rightElementOption = singleTypeArgUpperBound(rightType);
          // The left side is reduced twice and the right side once. Both must give Some; otherwise
          // nothing is compared and no MatchError is raised.
          if (leftElementOption instanceof Some && rightElementOption instanceof Some) {
            Types.Type leftElementType = (Types.Type) ((Some) leftElementOption).value();
            Types.Type rightElementType = (Types.Type) ((Some) rightElementOption).value();
            final LazyRef leftRef = new LazyRef();
            final LazyRef rightRef = new LazyRef();
            checkTypePair(leftElementType, rightElementType, false, true, leftTree, rightTree, "should", name.decoded(),
                (Function0 & Serializable & scala.Serializable) () -> sameElementsLeftTypeName(leftRef, leftArgType),
                (Function0 & Serializable & scala.Serializable) () -> sameElementsRightTypeName(rightRef, rightType),
                results, rules, errorReporter, app);
          }
          return;
        }
        return;
      }
      if (None$.MODULE$.equals(option)) {
        return;
      }
      throw new MatchError(option);

    } else if ("only".equals(name.decoded()) || "allOf".equals(name.decoded()) || "inOrderOnly".equals(name.decoded()) || "noneOf".equals(name.decoded()) || "atLeastOneOf".equals(name.decoded()) || "atMostOneOf".equals(name.decoded()) || "inOrder".equals(name.decoded()) || "oneOf".equals(name.decoded())) {
      Types.Type leftType = dealiasedUpperBound(leftTree.tpe());
      // Only a plain ResultOfContainWord receiver qualifies here; the collected variant accepted
      // by the same-elements branch is not listed.
      if ("org.scalatest.matchers.dsl.ResultOfContainWord".equals(leftType.typeSymbol().fullNameString())) {
        Option option = singleTypeArgUpperBound(leftType);
        if (option instanceof Some) {
          final Types.Type leftArgType = (Types.Type) ((Some) option).value();
          final Types.Type rightType = dealiasedUpperBound(rightTree.tpe());
          String rightName = rightType.typeSymbol().fullNameString();
          if (!"org.scalatest.enablers.Aggregating".equals(rightName)
              && !"org.scalatest.enablers.Sequencing".equals(rightName)
              && !"org.scalatest.enablers.Containing".equals(rightName)) {
            final LazyRef leftRef = new LazyRef();
            final LazyRef rightRef = new LazyRef();
            // The element type comes from reducing the receiver's type argument once more, while
            // the right side is compared as it is. So allOf(x) with one argument compares the
            // element type with x's type.
            Option elementOption = singleTypeArgUpperBound(leftArgType);
            if (elementOption instanceof Some) {
              checkTypePair((Types.Type) ((Some) elementOption).value(), rightType, false, true, leftTree, rightTree, "should", name.decoded(),
                  (Function0 & Serializable & scala.Serializable) () -> containWordLeftTypeName(leftRef, leftArgType),
                  (Function0 & Serializable & scala.Serializable) () -> containWordRightTypeName(rightRef, rightType),
                  results, rules, errorReporter, app);
            }
          }
        } else if (!None$.MODULE$.equals(option)) {
          throw new MatchError(option);
        }
        dealiasedUpperBound(rightTree.tpe());
        return;
      }
      return;

    } else if ("key".equals(name.decoded())) {
      // the key is the first type argument of the map entry
      Types.Type leftType = dealiasedUpperBound(leftTree.tpe());
      if ("org.scalatest.matchers.dsl.ResultOfContainWord".equals(leftType.typeSymbol().fullNameString())) {
        Option option = singleTypeArgUpperBound(leftType);
        if (option instanceof Some) {
          final Types.Type leftArgType = (Types.Type) ((Some) option).value();
          final Types.Type rightType = dealiasedUpperBound(rightTree.tpe());
          // A KeyMapping enabler ends the check. Otherwise typeArguments of the receiver's
          // argument must have exactly two entries, and the first is compared with the key. For
          // example, entries A and B compare A with the key's type.
          if (!"org.scalatest.enablers.KeyMapping".equals(rightType.typeSymbol().fullNameString())) {
            final LazyRef leftRef = new LazyRef();
            final LazyRef rightRef = new LazyRef();
            List typeArgs = typeArguments(leftArgType);
            if (typeArgs != null && typeArgs.lengthCompare(2) == 0) {
              checkTypePair((Types.Type) typeArgs.apply(0), rightType, false, true, leftTree, rightTree, "should", name.decoded(),
                  (Function0 & Serializable & scala.Serializable) () -> keyLeftTypeName(leftRef, leftArgType),
                  (Function0 & Serializable & scala.Serializable) () -> keyRightTypeName(rightRef, rightType),
                  results, rules, errorReporter, app);
            }
          }
        } else if (!None$.MODULE$.equals(option)) {
          throw new MatchError(option);
        }
        dealiasedUpperBound(rightTree.tpe());
        return;
      }
      return;

    } else if ("value".equals(name.decoded())) {
      // the value is the second type argument of the map entry
      Types.Type leftType = dealiasedUpperBound(leftTree.tpe());
      if ("org.scalatest.matchers.dsl.ResultOfContainWord".equals(leftType.typeSymbol().fullNameString())) {
        Option option = singleTypeArgUpperBound(leftType);
        if (option instanceof Some) {
          final Types.Type leftArgType = (Types.Type) ((Some) option).value();
          final Types.Type rightType = dealiasedUpperBound(rightTree.tpe());
          // The same as key, with ValueMapping excluded and the second type argument compared.
          if (!"org.scalatest.enablers.ValueMapping".equals(rightType.typeSymbol().fullNameString())) {
            final LazyRef leftRef = new LazyRef();
            final LazyRef rightRef = new LazyRef();
            List typeArgs = typeArguments(leftArgType);
            if (typeArgs != null && typeArgs.lengthCompare(2) == 0) {
              checkTypePair((Types.Type) typeArgs.apply(1), rightType, false, true, leftTree, rightTree, "should", name.decoded(),
                  (Function0 & Serializable & scala.Serializable) () -> valueLeftTypeName(leftRef, leftArgType),
                  (Function0 & Serializable & scala.Serializable) () -> valueRightTypeName(rightRef, rightType),
                  results, rules, errorReporter, app);
            }
          }
        } else if (!None$.MODULE$.equals(option)) {
          throw new MatchError(option);
        }
        dealiasedUpperBound(rightTree.tpe());
        return;
      }
      return;

    } else if ("contain".equals(name.decoded())) {
      // only used after "not"
      Types.Type leftType = dealiasedUpperBound(leftTree.tpe());
      // contain after not: the receiver must be a not-word result, plain or collected. Its type
      // argument, reduced once more, gives the element type.
      if (!"org.scalatest.matchers.dsl.ResultOfNotWordForAny".equals(leftType.typeSymbol().fullNameString())
          && !"org.scalatest.matchers.should.Matchers.ResultOfNotWordForCollectedAny".equals(leftType.typeSymbol().fullNameString())) {
        return;
      }
      Option option = singleTypeArgUpperBound(leftType);
      if (option instanceof Some) {
        final Types.Type leftArgType = (Types.Type) ((Some) option).value();
        final Types.Type rightType = dealiasedUpperBound(rightTree.tpe());
        String rightName = rightType.typeSymbol().fullNameString();
        if (!"org.scalatest.enablers.Containing".equals(rightName)
            && !"org.scalatest.enablers.Aggregating".equals(rightName)
            && !"org.scalatest.enablers.Sequencing".equals(rightName)) {
          Option elementOption = singleTypeArgUpperBound(leftArgType);
          if (elementOption instanceof Some) {
            Types.Type leftElementType = (Types.Type) ((Some) elementOption).value();
            final LazyRef leftRef = new LazyRef();
            // Plain operands are compared with the element type directly. The element-collection
            // results and Spread instead go to the argument-based check below.
            if (!"org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfTheSameElementsAsApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfTheSameElementsInOrderAsApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals(rightName)
                && !"org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals(rightName)
                && !"org.scalactic.TripleEqualsSupport.Spread".equals(rightName)) {
              final LazyRef rightRef = new LazyRef();
              checkTypePair(leftElementType, rightType, false, true, leftTree, rightTree, "should", name.decoded(),
                  (Function0 & Serializable & scala.Serializable) () -> notContainLeftTypeName(leftRef, leftArgType),
                  (Function0 & Serializable & scala.Serializable) () -> notContainRightTypeName(rightRef, rightType),
                  results, rules, errorReporter, app);
              return;
            }

            // a single-argument application: check the argument's type instead
            if (rightTree instanceof Trees.Apply) {
              Trees.Apply rightApply = (Trees.Apply) rightTree;
              Trees.Tree fun = rightApply.fun();
              List args = rightApply.args();
              if (fun instanceof Trees.Select) {
                Names.Name methodName = ((Trees.Select) fun).name();
                // Only a Select-based application with one argument qualifies. Its argument's type
                // is reduced, so not contain theSameElementsAs(xs) compares the element type with
                // what xs's type reduces to, labelled by the method name. Other shapes, including
                // calls with several arguments, are not checked.
                if (args != null && args.lengthCompare(1) == 0) {
                  final Trees.Tree argument = (Trees.Tree) args.apply(0);
                  Option argumentOption = singleTypeArgUpperBound(argument.tpe());
                  if (argumentOption instanceof Some) {
                    Types.Type argumentType = (Types.Type) ((Some) argumentOption).value();
                    final LazyRef rightRef = new LazyRef();
                    checkTypePair(leftElementType, argumentType, false, true, leftTree, rightTree, "should", methodName.decoded(),
                        (Function0 & Serializable & scala.Serializable) () -> notContainLeftTypeName(leftRef, leftArgType),
                        (Function0 & Serializable & scala.Serializable) () -> lazyTreeTypeName(rightRef, argument),
                        results, rules, errorReporter, app);
                  }
                }
              }
            }
          }
          return;
        }
        return;
      }
      return;
    }
  }
}
