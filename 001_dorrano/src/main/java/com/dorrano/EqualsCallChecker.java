/*
 * Detects calls to a method named "equals" in Scala compiler trees and reports them through an
 * ErrorReporter. As a type-check context, it holds the compiler Global. Nearly every type query
 * forwards to ScalacTypeUtils, and the argument queries forward to SeqTypeInfoExtractor, each
 * passing this as the context, so behaviour lives in those helpers. checkEqualsCall is the only
 * logic here: it matches a Select applied to exactly one argument and reports unless the call is a
 * case-class apply or is made on super.
 */
package com.dorrano;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.Option;
import scala.Some;
import scala.Tuple2;
import scala.collection.LinearSeqOptimized;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Super;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

public class EqualsCallChecker
    implements com.dorrano.TypeCheckContext
{
	/**
	 * Supplied once by the constructor and returned by compiler() to every helper that receives
	 * this context.
	 */
	private final Global compiler;
	@Override
	public Global compiler()
	{
		return compiler;
	}

	/**
	 * Returns whatever SeqTypeInfoExtractor.extractLhsSeqTypeInfo yields for the call tree.
	 */
	@Override
	public Option findFirstArg(Trees$Apply applyTree)
	{
		return SeqTypeInfoExtractor.extractLhsSeqTypeInfo(this, applyTree);
	}

	/**
	 * Forwards to extractBothSeqTypeInfo, unlike findFirstArg.
	 */
	@Override
	public Option findSecondArg(Trees$Apply applyTree) {
		return SeqTypeInfoExtractor.extractBothSeqTypeInfo(this, applyTree);
	}

	/**
	 * Forwards to extractLhsStringTypeInfo.
	 */
	@Override
	public Option findThirdArg(Trees$Apply applyTree) {
		return SeqTypeInfoExtractor.extractLhsStringTypeInfo(this, applyTree);
	}

	/**
	 * Passes every argument unchanged to SeqTypeInfoExtractor.checkEqualityTypes together with
	 * this context; nothing is checked or reported here.
	 */
	@Override
	public void checkBounds
	(
			ErrorReporter errReporter,
			Types$Type lhsElemTpe, 
			Types$Type rhsElemTpe, 
			Position lhsPos, 
			Position rhsPos, 
			ComparisonSettings settings, 
			boolean openingQuoteOnNewRow, 
			Function0 describeTuple, 
			Function2 merge, 
			boolean swapLhsRhsDescription, 
			AtomicReference treeErrorMsg
	)
	{
		SeqTypeInfoExtractor.checkEqualityTypes(this, errReporter, lhsElemTpe, rhsElemTpe, lhsPos, rhsPos, settings, 
				openingQuoteOnNewRow, describeTuple, merge, swapLhsRhsDescription, treeErrorMsg);
	}

	@Override
	public void setTarget(String target)
	{
		this.target = target;
	}
	
	/**
	 * Written by setTarget.
	 */
	private String target;
	/**
	 * Assigned at the end of the constructor. sourceName() therefore returns null while
	 * printNewline and setup run.
	 */
	private final String methodName;
	/**
	 * checkEqualsCall compares the decoded method name against this value.
	 */
	@Override
	public String sourceName() {
		return methodName;
	}

	/**
	 * This and each following query up to hasTypeName forward directly to the same-named
	 * ScalacTypeUtils method with this as the context.
	 */
	@Override
	public boolean isSubtypeOfAny(Types$Type tpe, Seq types)
	{
		return ScalacTypeUtils.isSubtypeOfAny(this, tpe, types);
	}

	@Override
	public boolean isSupertypeOfAny(Types$Type tpe, Seq types)
	{
		return ScalacTypeUtils.isSupertypeOfAny(this, tpe, types);
	}

	@Override
	public boolean hasSymbolIn(Types$Type tpe, Seq types)
	{
		return ScalacTypeUtils.hasSymbolIn(this, tpe, types);
	}

	@Override
	public boolean hasBaseClassIn(Types$Type tpe, Seq types)
	{
		return ScalacTypeUtils.hasBaseClassIn(this, tpe, types);
	}

	@Override
	public boolean hasFullNameIn(Types$Type tpe, Seq types)
	{
		return ScalacTypeUtils.hasFullNameIn(this, tpe, types);
	}

	@Override
	public boolean conformsToAll(Types$Type tpe, Seq types)
	{
		return ScalacTypeUtils.conformsToAll(this, tpe, types);
	}

	@Override
	public boolean isNumericType(Types$Type tpe)
	{
		return ScalacTypeUtils.isNumericType(this, tpe);
	}

	@Override
	public boolean isComparable(Types$Type lhs, Types$Type rhs, List list)
	{
		return ScalacTypeUtils.isComparable(this, lhs, rhs, list);
	}

	@Override
	public boolean isComparableWithArgs(Types$Type lhs, Types$Type rhs, List lhsArgs, List rhsArgs)
	{
		return ScalacTypeUtils.isComparableWithArgs(this, lhs, rhs, lhsArgs, rhsArgs);
	}

	@Override
	public boolean isStringType(Types$Type tpe)
	{
		return ScalacTypeUtils.isStringType(this, tpe);
	}

	@Override
	public boolean isOptionType(Types$Type tpe)
	{
		return ScalacTypeUtils.isOptionType(this, tpe);
	}

	@Override
	public boolean isSeqType(Types$Type tpe)
	{
		return ScalacTypeUtils.isSeqType(this, tpe);
	}

	@Override
	public boolean isSetType(Types$Type tpe)
	{
		return ScalacTypeUtils.isSetType(this, tpe);
	}

	@Override
	public boolean isMapType(Types$Type tpe)
	{
		return ScalacTypeUtils.isMapType(this, tpe);
	}

	@Override
	public boolean isArrayType(Types$Type tpe)
	{
		return ScalacTypeUtils.isArrayType(this, tpe);
	}

	@Override
	public boolean isTupleType(Types$Type tpe)
	{
		return ScalacTypeUtils.isTupleType(this, tpe);
	}

	@Override
	public boolean hasTypeArgsIn(Types$Type tpe, Seq types)
	{
		return ScalacTypeUtils.hasTypeArgsIn(this, tpe, types);
	}

	@Override
	public String describeType(Types$Type tpe)
	{
		return ScalacTypeUtils.describeType(this, tpe);
	}

	@Override
	public Types$Type widenType(Types$Type tpe)
	{
		return ScalacTypeUtils.widenType(this, tpe);
	}

	@Override
	public List typeArgs(Types$Type tpe)
	{
		return ScalacTypeUtils.typeArgs(this, tpe);
	}

	@Override
	public Option elementType(Types$Type tpe)
	{
		return ScalacTypeUtils.elementType(this, tpe);
	}

	@Override
	public Tuple2 alignTypeArgs(Types$Type lhs, List lhsArgs, Types$Type rhs, List rhsArgs)
	{
		return ScalacTypeUtils.alignTypeArgs(this, lhs, lhsArgs, rhs, rhsArgs);
	}

	@Override
	public Tuple2 alignTypeArgsReversed(Types$Type lhs, List lhsArgs, Types$Type rhs, List rhsArgs)
	{
		return ScalacTypeUtils.alignTypeArgsReversed(this, lhs, lhsArgs, rhs, rhsArgs);
	}

	@Override
	public boolean containsTypePair(List list, Types$Type lhs, Types$Type rhs)
	{
		return ScalacTypeUtils.containsTypePair(this, list, lhs, rhs);
	}

	@Override
	public boolean hasMethod(Types$Type tpe, String name, String param)
	{
		return ScalacTypeUtils.hasMethod(this, tpe, name, param);
	}

	@Override
	public boolean isCaseClassApply(Trees$Apply apply)
	{
		return ScalacTypeUtils.isCaseClassApply(this, apply);
	}

	@Override
	public boolean areEquivalent(Types$Type lhs, Seq lhsArgs, Types$Type rhs, Seq rhsArgs)
	{
		return ScalacTypeUtils.areEquivalent(this, lhs, lhsArgs, rhs, rhsArgs);
	}

	@Override
	public Types$Type dealiasType(Types$Type tpe)
	{
		return ScalacTypeUtils.dealiasType(this, tpe);
	}

	@Override
	public Option selectOf(Trees$Tree tree)
	{
		return ScalacTypeUtils.selectOf(this, tree);
	}

	@Override
	public boolean isNullType(Types$Type tpe)
	{
		return ScalacTypeUtils.isNullType(this, tpe);
	}

	@Override
	public boolean isNothingType(Types$Type tpe)
	{
		return ScalacTypeUtils.isNothingType(this, tpe);
	}

	@Override
	public boolean isUnitType(Types$Type tpe)
	{
		return ScalacTypeUtils.isUnitType(this, tpe);
	}

	@Override
	public boolean isLiteral(Trees$Tree tree)
	{
		return ScalacTypeUtils.isLiteral(this, tree);
	}

	@Override
	public boolean hasTypeName(Types$Type tpe, String name)
	{
		return ScalacTypeUtils.hasTypeName(this, tpe, name);
	}

	/**
	 * The unit and settings parameters are not read; the decision rests only on the apply tree's
	 * shape and name.
	 */
	public void checkEqualsCall(CompilationUnits$CompilationUnit unit, Trees$Apply apply, ComparisonSettings settings, ErrorReporter reporter)
	{
		// Pairs the optional Select behind the called function with the argument list so both can
		// be tested together.
		Tuple2 fun_args = new Tuple2(selectOf(apply.fun()), apply.args());
		if(fun_args != null) {
			Option selectOpt = (Option) fun_args._1();
			List args = (List) fun_args._2();
			// A None from selectOf means the call target is not a selection, and nothing is
			// reported.
			if(selectOpt instanceof Some)
			{
				Trees$Select selectX = (Trees$Select) ((Some) selectOpt).x();
				if(selectX != null)
				{
					Trees$Tree qualifier = selectX.qualifier();
					Names$Name name = selectX.name();
					// For a List, unapplySeq yields Some of the list itself. lengthCompare(1) == 0
					// then requires exactly one argument, so a.equals(b) qualifies while
					// a.equals() and a.equals(b, c) do not.
					Option singleArg = List$.MODULE$.unapplySeq(args);
					// The name must decode to sourceName(). Case-class applies and super.equals(x)
					// are excluded; every other single-argument equals selection is reported at
					// the Select's position.
					if(singleArg.isEmpty() == false
							&& singleArg.get() != null 
							&& ((LinearSeqOptimized) singleArg.get()).lengthCompare(1) == 0
							&& Objects.equals(name.decoded(), sourceName())
							&& !(isCaseClassApply(apply))
							&& !(qualifier instanceof Trees$Super))
						reporter.report(selectX.pos(), MessageCatalog.INSTANCE.format("equalsError"), false);

				}
			}
		}
	}

	/**
	 * Order matters: compiler is stored first because the two helper calls receive this and may
	 * call compiler().
	 */
	public EqualsCallChecker(Global global)
	{
		compiler = global;
		ScalacTypeUtils.printNewline(this);
		SeqTypeInfoExtractor.setup(this);
		methodName = "equals";
	}
}
