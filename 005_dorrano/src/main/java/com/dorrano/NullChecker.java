package com.dorrano;

import java.io.Serializable;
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

/**
 * Checks equality and matcher calls for type pairs that cannot be equal and for types that may not
 * be compared. The labels and context are set through the setters and used in the messages.
 */
public class NullChecker implements ApplyChecker 
{
	private final Global global;
	private String cachedName;
	private String leftLabel;
	private String rightLabel;
	private String context;
	private String fifthOperandText;
	private String operatorLabel;
	
	@Override
	public String getLeftLabel()
	{
		return leftLabel;
	}
	@Override
	public String getRightLabel()
	{
		return rightLabel;
	}
	@Override
	public String getContext()
	{
		return context;
	}
	@Override
	public String getFifthOperandText()
	{
		return fifthOperandText;
	}
	@Override
	public String getOperatorLabel()
	{
		return operatorLabel;
	}
	@Override
	public void setCachedName(String text)
	{
		cachedName = text;
	}
	@Override
	public void setLeftLabel(String text)
	{
		leftLabel = text;
	}
	@Override
	public void setRightLabel(String text)
	{
		rightLabel = text;
	}
	@Override
	public void setContext(String text)
	{
		context = text;
	}
	@Override
	public void setFifthOperandText(String text)
	{
		fifthOperandText = text;
	}
	@Override
	public void setOperatorLabel(String text)
	{
		operatorLabel = text;
	}
	@Override
	public Global getGlobal()
	{
		return this.global;
	}

	@Override
	public void checkEqualityCall(CompilationUnits$CompilationUnit unit, Trees$Apply apply, final RuleSet ruleSet, final ErrorReporter errorReporter) 
	{
		// One set of already-checked type pairs is shared by every argument and nested check of
		// this call. It starts empty on each call, so nothing carries over between calls.
		final AtomicReference<Set<Object>> cumulativeCheckedPairs = new AtomicReference(Predef$.MODULE$.Set().empty());
		
		final Option operandOption = findOperand(apply.fun());
		final List args = apply.args();
		
		if (operandOption instanceof Some)
		{
			final Trees$Select select = (Trees$Select) ((Some) operandOption).value();
			final Trees$Tree operand = select.qualifier();
			final Names$Name op = select.name();
			
			// Single-argument call on a selected operand
			if (args.lengthCompare(1) == 0 && !isSpecialApply(apply))
			{
				// Single-argument calls end here, so the contain-word handling below only sees
				// calls with zero or several arguments.
				checkMatcherUsage(operand, op, (Trees$Tree) args.apply(0), errorReporter, cumulativeCheckedPairs, ruleSet, apply);
				return;
			}
			
			// Only ResultOfContainWord receivers are handled further. Any other method name on it
			// falls through and nothing is checked.
			if (!isSpecialApply(apply) && "org.scalatest.matchers.dsl.ResultOfContainWord".equals(operand.tpe().typeSymbol().fullNameString()))
			{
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
					// The left element type is the base type of the widened receiver type, and the
					// right type is the base type of that. If either is None, all arguments are
					// skipped without a report.
					final Option leftOption = optionalBaseType(widenType(operand.tpe()));
					if (leftOption instanceof Some)
					{
						final Types$Type leftBaseType = (Types$Type) ((Some) leftOption).value();
						final Option rightOption = optionalBaseType(leftBaseType);
						if (rightOption instanceof Some)
						{
							final Types$Type rightBaseType = (Types$Type) ((Some) rightOption).value();
							// Each argument is checked on its own against the same pair of base
							// types, sharing the checked-pair set.
							args.foreach((Function1 & Serializable & scala.Serializable) arg -> checkContainOfArgument(this,
									leftBaseType, rightBaseType, operand, op, cumulativeCheckedPairs, ruleSet, errorReporter, apply, (Trees$Tree) arg));
						}
						else if (!None$.MODULE$.equals(rightOption))
						{
							// Only Some or None is expected here. Anything else throws MatchError.
							throw new MatchError(rightOption);
						}
					}
					else if (!None$.MODULE$.equals(leftOption))
					{
						throw new MatchError(leftOption);
					}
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
					final Option leftOption = optionalBaseType(widenType(operand.tpe()));
					if (leftOption instanceof Some)
					{
						final Types$Type leftBaseType = (Types$Type) ((Some) leftOption).value();
						final Option rightOption = optionalBaseType(leftBaseType);
						if (rightOption instanceof Some)
						{
							final Types$Type rightBaseType = (Types$Type) ((Some) rightOption).value();
							// Same as the list above, but each argument is checked as a collection
							// of elements, not as a single element.
							args.foreach((Function1 & Serializable & scala.Serializable) arg -> checkContainElementsOfArgument(this,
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
	 * The base type is dealiased and widened so that aliases of the same base compare equal.
	 */
	public static final Types$Type leftBaseTypeOf(Types$Type leftType, Symbols$Symbol baseSymbol)
	{
		return leftType.baseType(baseSymbol).dealiasWiden();
	}

	public static final Types$Type rightBaseTypeOf(Types$Type rightType, Symbols$Symbol baseSymbol)
	{
		return rightType.baseType(baseSymbol).dealiasWiden();
	}

	// The label shown in messages is always the right one
	private static final String pickSecond(String leftLabel, String rightLabel)
	{
		return rightLabel;
	}

	public static final void checkBasePair(NullChecker checker, RuleSet ruleSet, Types$Type outerLeftType, Trees$Tree leftTree, Trees$Tree rightTree, String leftLabel, String rightLabel,
			Function0 leftHint, Function0 rightHint, AtomicReference cumulativeCheckedPairs, ErrorReporter errorReporter, Trees$Apply apply, Tuple2 basePair)
	{
		// Checks one pair of matching base types from the two sides as a nested comparison.
		if (basePair != null)
		{
			final Types$Type leftBase = (Types$Type) basePair._1();
			final Types$Type rightBase = (Types$Type) basePair._2();
			// A nested pair allows cooperative rules only when the outer left type and this left
			// base are not the same element type under the nested expansions.
			checker.checkTypePair(checker.widenType(leftBase), checker.widenType(rightBase), true, 
					!checker.isSameElementType(ruleSet.getNestedExpansions(), checker.widenType(outerLeftType), checker.widenType(leftBase)), 
					leftTree, rightTree, leftLabel, rightLabel, leftHint, rightHint, cumulativeCheckedPairs, ruleSet, errorReporter, apply);
			return;
		}
		// A null pair is the only way to get here.
		throw new MatchError(basePair);
	}

	private final void checkTypePair(final Types$Type leftType, final Types$Type rightType, final boolean nested, final boolean allowCooperative, final Trees$Tree leftTree, final Trees$Tree rightTree,
			final String leftLabel, final String rightLabel, final Function0 leftHint, final Function0 rightHint, final AtomicReference cumulativeCheckedPairs, final RuleSet ruleSet, final ErrorReporter errorReporter,
			final Trees$Apply apply)
	{
		// avoid verifying the same types multiple times (can occur when nested)
		final Tuple6 typePairTuple = new Tuple6(leftType, rightType, nested, allowCooperative, leftLabel, rightLabel);
		// The key holds the labels and both flags as well as the two types, so the same types
		// under a different label or flag are checked again.
		final Set previousCheckedPairs = (Set) cumulativeCheckedPairs.get();
		if (previousCheckedPairs.contains(typePairTuple))
		{
			return;
		}
		// The pair is recorded before its base classes are walked, so a recursive type that leads
		// back to the same pair stops at the contains check above. The set is immutable, and
		// compareAndSet swaps in a new set holding the extra tuple.
		cumulativeCheckedPairs.compareAndSet(previousCheckedPairs, previousCheckedPairs.$plus(typePairTuple));
		
		final List leftBases = (List) leftType.baseClasses()
				.map((Function1 & Serializable & scala.Serializable) baseSymbol -> leftBaseTypeOf(leftType,
				(Symbols$Symbol) baseSymbol), List$.MODULE$.canBuildFrom());
		final List rightBases = (List) rightType.baseClasses()
				.map((Function1 & Serializable & scala.Serializable) baseSymbol -> rightBaseTypeOf(rightType,
				(Symbols$Symbol) baseSymbol), List$.MODULE$.canBuildFrom());
		
		// These array reports do not return, so the same pair can still get the prevent and
		// unrelated-type reports below.
		if (nested && ruleSet.hasConversionMarker())
		{
			if (isArrayType(leftType) && isArrayType(rightType))
			{
				// The right label fills both message slots.
				errorReporter.report(rightTree.pos(), MessageBundle.instance.formatMessage("scalatestArrayCompareArrayError", Predef$.MODULE$.wrapRefArray(new Object[] {pickSecond(leftLabel, rightLabel), pickSecond(leftLabel, rightLabel)})), true);
			}
			else if ((isArrayType(leftType) && isCollectionLike(rightType, rightBases)) || 
					 (isArrayType(rightType) && isCollectionLike(leftType, leftBases))) 
			{
				final String leftTypeName = typeName(leftType);
				final String rightTypeName = typeName(rightType);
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
		
		// Nested checks use the strict list and top-level checks use the prevent list. At most one
		// of these is reported, the left type is tested first, and the position is always the left
		// tree.
		if (nested) // In nested comparisons, report a type from the nested prevention list on either side
		{
			if (ruleSet.getStrictComparisonTypes().contains(leftType.typeSymbol().fullNameString())) 
			{
				errorReporter.report(leftTree.pos(), MessageBundle.instance.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(leftType), rightLabel})), true);
			}
			else if (ruleSet.getStrictComparisonTypes().contains(rightType.typeSymbol().fullNameString())) 
			{
				errorReporter.report(leftTree.pos(), MessageBundle.instance.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(rightType), rightLabel})), true);
			}
		}
		else if (ruleSet.getPreventComparisonTypes().contains(leftType.typeSymbol().fullNameString())) 
		{
			errorReporter.report(leftTree.pos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(leftType), rightLabel})), true);
		}
		else if (ruleSet.getPreventComparisonTypes().contains(rightType.typeSymbol().fullNameString())) 
		{
			errorReporter.report(leftTree.pos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(rightType), rightLabel})), true);
		}
		
		// Special handling for an AnyVal compared with null, on either side
		if (isAnyValType(leftType, leftBases) && isNullType(rightType)) 
		{ 
			errorReporter.report(rightTree.pos(), MessageBundle.instance.formatMessage("anyValTripleEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(leftType)})), true);
			return;
		}
		if (isNullType(leftType) && isAnyValType(rightType, rightBases)) 
		{ 
			errorReporter.report(rightTree.pos(), MessageBundle.instance.formatMessage("nullTripleEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(rightType)})), true);
			return;
		}
		
		// An unrelated-type error is raised only when no exemption applies. Exemptions are an
		// unconstrained side, an allowed cooperative pair, or both sides being seq-based,
		// array-like, option-like or seq-like in the combinations listed.
		if (!matchesBaseSeqs(leftType, leftBases, rightType, rightBases) && 
			!isUnconstrainedType(leftType) && 
			!isUnconstrainedType(rightType) &&
			(!allowCooperative || !isCompatibleWithBases(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), ruleSet.getCooperativeRules())) &&
			(!isTypeOfSeqBase(leftType, leftBases) || !isTypeOfSeqBase(rightType, rightBases)) &&
			(!isArrayLike(leftType, leftBases) || !isArrayLike(rightType, rightBases)) &&
			(!isOptionLike(leftType, leftBases) || !isOptionLike(rightType, rightBases)) &&
			(!isSeqLikeType(leftType) || !isSeqLikeType(rightType)) &&
			(!isTypeOfSeqBase(leftType, leftBases) || !isSeqLikeType(rightType)) &&
			(!isSeqLikeType(leftType) || !isTypeOfSeqBase(rightType, rightBases))) 
		{
			// A pair that is compatible only through the cooperative rules, checked where
			// cooperation is not allowed, gets its own message instead of the generic one.
			if (!allowCooperative && isCompatibleWithBases(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), ruleSet.getCooperativeRules())) 
			{
				errorReporter.report(rightTree.pos(), MessageBundle.instance.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[] {leftHint.apply(), rightHint.apply(), rightLabel, leftHint.apply(), typeName(leftType), typeName(rightType)})), true);
				return;
			}
			if (nested)
			{
				final String leftTypeName = typeName(leftType);
				final String rightTypeName = typeName(rightType);
				// Nested mismatches are reported at the whole call, not at the argument.
				errorReporter.report(apply.pos(), MessageBundle.instance.formatMessage("nestedScalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] {leftHint.apply(), rightHint.apply(), pickSecond(leftLabel, rightLabel), leftTypeName, rightTypeName})), true);
				return;
			}
			final String leftTypeName = typeName(leftType);
			final String rightTypeName = typeName(rightType);
			errorReporter.report(rightTree.pos(), MessageBundle.instance.formatMessage("scalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] {leftHint.apply(), rightHint.apply(), pickSecond(leftLabel, rightLabel), leftTypeName, rightTypeName})), true);
			return;
		}
		
		// Higher-kinded types skip the base-class walk entirely.
		if (!leftType.isHigherKinded() && !rightType.isHigherKinded())
		{
			// Both types are dealiased and widened before their common base classes are matched. A
			// null result throws MatchError.
			final Tuple2 commonBaseClassesTuple = commonBaseClasses(leftType.dealiasWiden(), leftBases, rightType.dealiasWiden(), rightBases);
			if (commonBaseClassesTuple == null)
			{
				throw new MatchError(commonBaseClassesTuple);
			}
			final List leftCommonBaseClasses = (List) commonBaseClassesTuple._1();
			final List rightCommonBaseClasses = (List) commonBaseClassesTuple._2();
			
			// zip stops at the shorter list, so the pairwise walk below only covers every base
			// when both lists have the same length. When the lengths differ, the types count as
			// unrelated unless one side is unconstrained or a sequence exemption applies.
			if (leftCommonBaseClasses.length() != rightCommonBaseClasses.length() && 
				!isUnconstrainedType(leftType) && 
				!isUnconstrainedType(rightType) &&
				(!isTypeOfSeqBase(leftType, leftBases) || !isTypeOfSeqBase(rightType, rightBases)) &&
				(!isTypeOfSeqBase(leftType, leftBases) || !isSeqLikeType(rightType)) &&
				(!isSeqLikeType(leftType) || !isTypeOfSeqBase(rightType, rightBases))) 
			{
				final String leftCanonicalTypeName = typeName(leftType);
				final String rightCanonicalTypeName = typeName(rightType);
				errorReporter.report(rightTree.pos(), MessageBundle.instance.formatMessage("scalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] {leftHint.apply(), rightHint.apply(), pickSecond(leftLabel, rightLabel), leftCanonicalTypeName, rightCanonicalTypeName})), true);
				return;
			}
			
			((List) leftCommonBaseClasses.zip(rightCommonBaseClasses, List$.MODULE$.canBuildFrom()))
					.foreach((Function1 & Serializable & scala.Serializable) basePair -> checkZippedBasePair(this, ruleSet,
					leftType, leftTree, rightTree, leftLabel, rightLabel, leftHint, rightHint, cumulativeCheckedPairs, errorReporter, apply, (Tuple2) basePair));
		}
	}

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
}
