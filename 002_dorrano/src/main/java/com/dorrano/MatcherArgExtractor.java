/*
 * Inspects a compiler Apply tree for a ScalaTest matcher call and reports, through a Fallback,
 * comparisons whose two sides have unrelated or prohibited types. checkEqualityCall tries three
 * routes in order. A single-argument matcher word goes to checkShouldMustWord. A contain word that
 * takes its elements as separate arguments sends each argument to checkShouldWithLazy. A contain
 * word that takes one collection sends each argument to checkShouldIfMapped. checkComparison
 * compares two types, skips pairs already held in a shared AtomicReference set, and recurses into
 * shared type arguments through checkTypePair. Most type predicates forward to ReportSink
 * defaults, while the name setters and getters share mutable fields on the instance.
 */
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
import scala.collection.LinearSeqOptimized;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.BoxesRunTime;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

/**
 * Checks ScalaTest equality and containment matchers for comparisons between unrelated types.
 */
public class MatcherArgExtractor implements ReportSink
{
	/**
	 * Compiler instance given at construction, never reassigned, and handed out only by getGlobal.
	 */
	private final Global global;
	/**
	 * Written only by setAssertionName, so the value passed there lands here.
	 */
	private String kindName;
	/**
	 * This field and the four below stay null until their setters run, and their getters return
	 * whatever was last stored.
	 */
	private String leftName;
	private String rightName;
	private String operatorName;
	private String sourceName;
	private String messageSuffix;

	public MatcherArgExtractor(final Global global)
	{
		this.global = global;
	}
	/**
	 * This override and the ones after it, up to hasMemberNamed, pass their arguments unchanged to
	 * the ReportSink default of the same name. Changing their behaviour means replacing a body
	 * here or changing the interface default.
	 */
	@Override
	public boolean isSeqCompatible(final Types$Type tpe, final Seq<Types$Type> bases) {
		return ReportSink.super.isSeqCompatible(tpe, bases);
	}

	@Override
	public boolean isArrayOfSeq(final Types$Type tpe, final Seq<Types$Type> bases) {
		return ReportSink.super.isArrayOfSeq(tpe, bases);
	}

	@Override
	public boolean isOptionOfSeq(final Types$Type tpe, final Seq<Types$Type> bases) {
		return ReportSink.super.isOptionOfSeq(tpe, bases);
	}

	@Override
	public boolean isMapOfSeq(final Types$Type tpe, final Seq<Types$Type> bases) {
		return ReportSink.super.isMapOfSeq(tpe, bases);
	}

	@Override
	public boolean isSetOfSeq(final Types$Type tpe, final Seq<Types$Type> bases) {
		return ReportSink.super.isSetOfSeq(tpe, bases);
	}

	@Override
	public boolean isIterableOfSeq(final Types$Type tpe, final Seq<Types$Type> bases) {
		return ReportSink.super.isIterableOfSeq(tpe, bases);
	}

	@Override
	public boolean isNullType(final Types$Type tpe) {
		return ReportSink.super.isNullType(tpe);
	}

	/**
	 * The list parameter is named prevent, but checkComparison fills it with
	 * ErrorContext.cooperativeTypes().
	 */
	@Override
	public boolean isSameCarrier(final Types$Type lt, final Types$Type rt, final List<String> prevent) {
		return ReportSink.super.isSameCarrier(lt, rt, prevent);
	}

	@Override
	public boolean isSameTypeArgs(final Types$Type lt, final Types$Type rt, final List<Types$Type> lba, final List<Types$Type> rba) {
		return ReportSink.super.isSameTypeArgs(lt, rt, lba, rba);
	}

	@Override
	public boolean isArrayType(final Types$Type tpe) { return ReportSink.super.isArrayType(tpe); }

	@Override
	public boolean isAnyValType(final Types$Type tpe) {
		return ReportSink.super.isAnyValType(tpe);
	}

	@Override
	public boolean isNullLike(final Types$Type tpe) {
		return ReportSink.super.isNullLike(tpe);
	}

	@Override
	public boolean isUnitType(final Types$Type tpe) {
		return ReportSink.super.isUnitType(tpe);
	}

	@Override
	public boolean isPrimitiveType(final Types$Type tpe) {
		return ReportSink.super.isPrimitiveType(tpe);
	}

	@Override
	public boolean isFunctionType(final Types$Type tpe) {
		return ReportSink.super.isFunctionType(tpe);
	}

	@Override
	public boolean isTupleType(final Types$Type tpe) {
		return ReportSink.super.isTupleType(tpe);
	}

	@Override
	public boolean isCaseClassType(final Types$Type tpe) {
		return ReportSink.super.isCaseClassType(tpe);
	}

	@Override
	public boolean hasFunctionMembers(final Types$Type tpe, final Seq<Types$Type> bases) {
		return ReportSink.super.hasFunctionMembers(tpe, bases);
	}

	@Override
	public String typeName(final Types$Type t) {
		return ReportSink.super.typeName(t);
	}

	@Override
	public Types$Type dealiasType(final Types$Type t) {
		return ReportSink.super.dealiasType(t);
	}

	@Override
	public List<Types$Type> baseClassList(final Types$Type t) {
		return ReportSink.super.baseClassList(t);
	}

	/**
	 * checkEqualityCall uses this twice in a row: once on the qualifier type and once on its
	 * result. It proceeds only on Some, returns quietly on None and throws MatchError on any other
	 * Option.
	 */
	@Override
	public Option<Types$Type> underlyingTypeOption(final Types$Type tpe) {
		return ReportSink.super.underlyingTypeOption(tpe);
	}

	@Override
	public Tuple2<List<Types$Type>, List<Types$Type>> matchBaseTypes(final Types$Type left,
			final List<Types$Type> bcl, final Types$Type right, final List<Types$Type> bcr) {
		return ReportSink.super.matchBaseTypes(left, bcl, right, bcr);
	}

	/**
	 * checkComparison compares the lengths of the two returned lists before it zips them into
	 * pairs for recursion.
	 */
	@Override
	public Tuple2<List<Types$Type>, List<Types$Type>> commonBaseTypes(final Types$Type left,
			final List<Types$Type> bcl, final Types$Type right, final List<Types$Type> bcr) {
		return ReportSink.super.commonBaseTypes(left, bcl, right, bcr);
	}

	/**
	 * checkTypePair negates this result to get the whatIf flag it passes to checkComparison.
	 */
	@Override
	public boolean containsTypePair(final List<Tuple2<Types$Type, Types$Type>> pairs,
			final Types$Type tp, final Types$Type tpChild) {
		return ReportSink.super.containsTypePair(pairs, tp, tpChild);
	}

	@Override
	public boolean hasMatchingNames(final Types$Type tpe, final String matcherName,
			final String kindName) {
		return ReportSink.super.hasMatchingNames(tpe, matcherName, kindName);
	}

	/**
	 * When this is true, all three routes in checkEqualityCall are skipped, so a special call
	 * produces no report.
	 */
	@Override
	public boolean isSpecialCall(final Trees$Apply t) {
		return ReportSink.super.isSpecialCall(t);
	}

	@Override
	public boolean hasMatchingMembers(final Types$Type left, final Seq<Types$Type> lba,
			final Types$Type right, final Seq<Types$Type> rba) {
		return ReportSink.super.hasMatchingMembers(left, lba, right, rba);
	}

	@Override
	public Types$Type normalizeType(final Types$Type tpe) {
		return ReportSink.super.normalizeType(tpe);
	}
	/**
	 * Every route in checkEqualityCall needs Some(select) here; on None the method ends without a
	 * report.
	 */
	@Override
	public Option<Trees$Select> extractSelect(final Trees$Tree tree) {
		return ReportSink.super.extractSelect(tree);
	}
	@Override
	public boolean isExistentialType(final Types$Type tpe) {
		return ReportSink.super.isExistentialType(tpe);
	}

	@Override
	public boolean isRefinementType(final Types$Type tpe) {
		return ReportSink.super.isRefinementType(tpe);
	}
	@Override
	public boolean isPrimitiveValue(final Types$Type tpe) { return ReportSink.super.isPrimitiveValue(tpe); }

	@Override
	public boolean isConstantTree(final Trees$Tree t) { return ReportSink.super.isConstantTree(t); }

	@Override
	public boolean hasMemberNamed(final Types$Type tpe, final String memberName) { return ReportSink.super.hasMemberNamed(tpe, memberName); }

	@Override
	public String getLeftName() { return leftName; }

	@Override
	public String getRightName() { return rightName; }

	@Override
	public String getOperatorName() { return operatorName; }

	@Override
	public String getSourceName() { return sourceName; }

	@Override
	public String getMessageSuffix() { return messageSuffix; }

	/**
	 * The assertion name is stored in kindName, which has no getter in this class.
	 */
	@Override
	public void setAssertionName(final String assertionName) { this.kindName = assertionName; }

	@Override
	public void setLeftName(final String leftName) { this.leftName = leftName; }

	@Override
	public void setRightName(final String rightName) { this.rightName = rightName; }

	@Override
	public void setOperatorName(final String operatorName) { this.operatorName = operatorName; }

	@Override
	public void setSourceName(final String sourceName) { this.sourceName = sourceName; }

	@Override
	public void setMessageSuffix(final String messageSuffix) { this.messageSuffix = messageSuffix; }
	@Override
	public Global getGlobal() { return global; }

	/**
	 * The checked set is created fresh on each call, so de-duplication covers only the comparisons
	 * started from this one tree. Each route ends in a return once it has handled the call, so
	 * later routes are not tried.
	 */
	@Override
	public void checkEqualityCall(
			final CompilationUnits$CompilationUnit p, final Trees$Apply t, final ErrorContext prevent, final Fallback failures)
	{
		// Type pairs already compared during this call, so recursive comparisons report each pair once
		final AtomicReference<Set<Tuple6<Types$Type, Types$Type, Object, Object, String, String>>> checked = new AtomicReference<>(Predef$.MODULE$.Set().<Tuple6<Types$Type, Types$Type, Object, Object, String, String>>empty());
		// The tuple is built right here, so each selectAndArgs null test below passes. Every route
		// re-reads the same two parts from it.
		final Tuple2 selectAndArgs = new Tuple2(this.extractSelect(t.fun()), t.args());
		// A matcher word applied to exactly one argument
		if (selectAndArgs != null) {
			final Option selectOption = (Option) selectAndArgs._1();
			final List args = (List) selectAndArgs._2();
			// A None here skips this route and moves on to the contain-word routes.
			if (selectOption instanceof Some) {
				final Trees$Select select = (Trees$Select) ((Some) selectOption).value();
				if (select != null) {
					final Trees$Tree qualifier = select.qualifier();
					final Names$Name name = select.name();
					final Some argSeq = List$.MODULE$.unapplySeq(args);
					// lengthCompare(1) == 0 holds only for exactly one argument. With two
					// arguments it returns a positive value and this route is skipped.
					if (!argSeq.isEmpty() && argSeq.get() != null && ((LinearSeqOptimized) argSeq.get()).lengthCompare(1) == 0) {
						final Trees$Tree arg = (Trees$Tree) ((LinearSeqOptimized) argSeq.get()).apply(0);
						// A special call falls through here. The later routes test isSpecialCall
						// again, so such a call ends without any check.
						if (!this.isSpecialCall(t)) {
							// Returning right after the delegation keeps a one-argument call from
							// also being treated as a contain word.
							this.checkShouldMustWord(qualifier, name, arg, failures, checked, prevent, t);
							return;
						}
					}
				}
			}
		}
		// contain words taking the elements as separate arguments
		elementWords: {
			// A break out of this labelled block jumps to the collection route below.
			if (selectAndArgs != null) {
				final Option selectOption = (Option) selectAndArgs._1();
				final List args = (List) selectAndArgs._2();
				if (selectOption instanceof Some) {
					final Trees$Select select = (Trees$Select) ((Some) selectOption).value();
					if (select != null) {
						final Trees$Tree qualifier = select.qualifier();
						final Names$Name name = select.name();
						if (!this.isSpecialCall(t)) {
							// Only calls whose qualifier type symbol has this full name are
							// handled by either contain route.
							String qualifierName = qualifier.tpe().typeSymbol().fullNameString();
							if ("org.scalatest.matchers.dsl.ResultOfContainWord".equals(qualifierName)) {
								// Any name outside these eight, such as allElementsOf, breaks out
								// to the next route, which holds that name in its own list.
								if (!"only".equals(name.decoded())
										&& !"allOf".equals(name.decoded())
										&& !"inOrderOnly".equals(name.decoded())
										&& !"noneOf".equals(name.decoded())
										&& !"atLeastOneOf".equals(name.decoded())
										&& !"atMostOneOf".equals(name.decoded())
										&& !"inOrder".equals(name.decoded())
										&& !"oneOf".equals(name.decoded())) {
									break elementWords;
								}
								// left is the qualifier type after normalizing and one unwrapping,
								// and right is left unwrapped once more. The check needs both
								// layers to exist.
								Option leftOption = this.underlyingTypeOption(this.normalizeType(qualifier.tpe()));
								if (leftOption instanceof Some) {
									final Types$Type left = (Types$Type) ((Some) leftOption).value();
									Option rightOption = this.underlyingTypeOption(left);
									if (rightOption instanceof Some) {
										final Types$Type right = (Types$Type) ((Some) rightOption).value();
										// Every separate argument tree is checked against the same
										// left and right types, sharing one checked set.
										args.foreach((Function1 & Serializable & scala.Serializable) rhs -> checkShouldWithLazy(this,
												left, right, qualifier, name, checked, prevent, failures, t, (Trees$Tree) rhs));
									} else if (!None$.MODULE$.equals(rightOption)) {
										// Option has only Some and None, so this throw fires only
										// on a value outside both.
										throw new MatchError(rightOption);
									}
								} else if (!None$.MODULE$.equals(leftOption)) {
									throw new MatchError(leftOption);
								}
								// Returning here stops the collection route from checking the same
								// call again.
								return;
							}
						}
					}
				}
			}
		}
		// contain words taking the elements as one collection
		if (selectAndArgs != null) {
			final Option selectOption = (Option) selectAndArgs._1();
			final List args = (List) selectAndArgs._2();
			if (selectOption instanceof Some) {
				final Trees$Select select = (Trees$Select) ((Some) selectOption).value();
				if (select != null) {
					final Trees$Tree qualifier = select.qualifier();
					final Names$Name name = select.name();
					if (!this.isSpecialCall(t)) {
						String qualifierName = qualifier.tpe().typeSymbol().fullNameString();
						// When the qualifier is not this contain-word class, the method ends here
						// without a report.
						if ("org.scalatest.matchers.dsl.ResultOfContainWord".equals(qualifierName)) {
							// These six names take their elements as one collection. Any other
							// name ends the method.
							if (!"allElementsOf".equals(name.decoded())
									&& !"atMostOneElementOf".equals(name.decoded())
									&& !"atLeastOneElementOf".equals(name.decoded())
									&& !"inOrderElementsOf".equals(name.decoded())
									&& !"noElementsOf".equals(name.decoded())
									&& !"oneElementOf".equals(name.decoded())) {
								return;
							}
							Option leftOption = this.underlyingTypeOption(this.normalizeType(qualifier.tpe()));
							if (leftOption instanceof Some) {
								final Types$Type left = (Types$Type) ((Some) leftOption).value();
								Option rightOption = this.underlyingTypeOption(left);
								if (rightOption instanceof Some) {
									final Types$Type right = (Types$Type) ((Some) rightOption).value();
									// Each argument, usually the single collection expression,
									// goes to checkShouldIfMapped with the unwrapped types.
									args.foreach((Function1 & Serializable & scala.Serializable) rhs -> checkShouldIfMapped(this,
											left, right, qualifier, name, checked, prevent, failures, t, (Trees$Tree) rhs));
								} else if (!None$.MODULE$.equals(rightOption)) {
									throw new MatchError(rightOption);
								}
							} else if (!None$.MODULE$.equals(leftOption)) {
								throw new MatchError(leftOption);
							}
							return;
						}
					}
				}
			}
		}
	}
	/**
	 * Gives left viewed as one of its base class symbols, with aliases and singleton types
	 * removed. checkComparison maps this over left.baseClasses() to build leftBases.
	 */
	public static final Types$Type leftBaseType(final Types$Type left, final Symbols$Symbol symbol)
	{
		return left.baseType(symbol).dealiasWiden();
	}
	/**
	 * The right-side counterpart, used to build rightBases.
	 */
	public static final Types$Type rightBaseType(final Types$Type right, final Symbols$Symbol symbol)
	{
		return right.baseType(symbol).dealiasWiden();
	}
	/**
	 * Always returns its second argument. Every call here passes (q, p), so each message receives
	 * p.
	 */
	private static final String selectSecond(final String left, final String right)
	{
		return right;
	}
	/**
	 * Runs once for each zipped pair of type arguments that checkComparison finds in shared base
	 * types. It recurses with nested set to true. whatIf is true only when prevent.typePairs()
	 * does not already hold the normalized pair of the outer left type and this first argument. A
	 * null pair throws MatchError.
	 */
	public static final void checkTypePair(
			final MatcherArgExtractor _purity,
			final ErrorContext prevent,
			final Types$Type left,
			final Trees$Tree lhs,
			final Trees$Tree rhs,
			final String q,
			final String p,
			final Function0<String> dpp,
			final Function0<String> lrp,
			final AtomicReference<Set<Tuple6<Types$Type, Types$Type, Object, Object, String, String>>> checked,
			final Fallback errors,
			final Trees$Apply t,
			final Tuple2<Types$Type, Types$Type> pair)
	{
		if (pair == null) {
			throw new MatchError(pair);
		}
		Types$Type first = (Types$Type) pair._1();
		Types$Type second = (Types$Type) pair._2();
		// Both sides are normalized before the comparison, so the checked key holds normalized
		// types.
		_purity.checkComparison(_purity.normalizeType(first), _purity.normalizeType(second), true,
				!_purity.containsTypePair(prevent.typePairs(), _purity.normalizeType(left), _purity.normalizeType(first)),
				lhs, rhs, q, p, dpp, lrp, checked, prevent, errors, t);
	}
	/**
	 * Core comparison. It records the key, then runs array checks, prevented-type checks, a
	 * null-against-set check and an unrelated-type check. If no unrelated report is made and
	 * neither type is higher-kinded, it recurses into shared type arguments.
	 */
	private final void checkComparison(
			final Types$Type left,
			final Types$Type right,
			final boolean nested,
			final boolean whatIf,
			final Trees$Tree lhs,
			final Trees$Tree rhs,
			final String q,
			final String p,
			final Function0<String> dpp,
			final Function0<String> lrp,
			final AtomicReference<Set<Tuple6<Types$Type, Types$Type, Object, Object, String, String>>> checked,
			final ErrorContext prevent,
			final Fallback failures,
			final Trees$Apply t)
	{
		// All six values form the key. The same two types compared once nested and once at top
		// level count as separate entries.
		Tuple6<Types$Type, Types$Type, Object, Object, String, String> key = new Tuple6<Types$Type, Types$Type, Object, Object, String, String>(left, right, BoxesRunTime.boxToBoolean(nested), BoxesRunTime.boxToBoolean(whatIf), q, p);
		Set<Tuple6<Types$Type, Types$Type, Object, Object, String, String>> current = checked.get();
		// A key already present stops the recursion, which keeps a cyclic chain of type arguments
		// from looping forever.
		if (current.contains(key)) {
			return;
		}
		// The key is added only if the set has not changed since the read. Either way the checks
		// below still run for this call.
		checked.compareAndSet(current, current.$plus(key));
		// leftBases lists left seen as each of its base classes. The -OfSeq and member predicates
		// below take this list.
		List leftBases = (List) left.baseClasses()
				.map((Function1 & Serializable & scala.Serializable) symbol -> leftBaseType(left,
				(Symbols$Symbol) symbol), List$.MODULE$.canBuildFrom());
		List rightBases = (List) right.baseClasses()
				.map((Function1 & Serializable & scala.Serializable) symbol -> rightBaseType(right,
				(Symbols$Symbol) symbol), List$.MODULE$.canBuildFrom());
		// Array checks run only for nested comparisons and only when the context enables them.
		// They do not stop the checks after them.
		if (nested && prevent.checkArrayComparisons()) {
			// Two arrays get the array-against-array message. Otherwise an array paired with an
			// array-of-seq type, in either order, gets a message named for which side is the
			// array.
			if (this.isArrayType(left) && this.isArrayType(right)) {
				failures.report(
					rhs.pos(),
					messages.Messages.format("scalatestArrayCompareArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{selectSecond(q, p), selectSecond(q, p)})),
					true
				);
			}
			else if (this.isArrayType(left) && this.isArrayOfSeq(right, rightBases) || this.isArrayType(right) && this.isArrayOfSeq(left, leftBases)) {
				final String leftTypeName = this.typeName(left);
				final String rightTypeName = this.typeName(right);
				if (this.isArrayType(left)) {
					failures.report(
						rhs.pos(),
						messages.Messages.format("scalatestArrayCompareSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{leftTypeName, rightTypeName, selectSecond(q, p)})),
						true
					);
				}
				else {
					failures.report(
						rhs.pos(),
						messages.Messages.format("scalatestSeqCompareArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{leftTypeName, rightTypeName, selectSecond(q, p)})),
						true
					);
				}
			}
		}
		// Nested comparisons look in nestedPreventedTypes, and top-level ones in preventedTypes.
		// Left is tested before right, so at most one prevented-type report comes from each call.
		if (nested) {
			if (prevent.nestedPreventedTypes().contains(left.typeSymbol().fullNameString())) {
				failures.report(
					lhs.pos(),
					messages.Messages.format("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(left), p})),
					true
				);
			}
			else if (prevent.nestedPreventedTypes().contains(right.typeSymbol().fullNameString())) {
				failures.report(
					lhs.pos(),
					messages.Messages.format("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(right), p})),
					true
				);
			}
		}
		else if (prevent.preventedTypes().contains(left.typeSymbol().fullNameString())) {
			failures.report(
				lhs.pos(),
				messages.Messages.format("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(left), p})),
				true
			);
		}
		else if (prevent.preventedTypes().contains(right.typeSymbol().fullNameString())) {
			failures.report(
				lhs.pos(),
				messages.Messages.format("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(right), p})),
				true
			);
		}
		// This chain is separate from the prevented-type checks. A set-like side against a
		// null-like side reports here and then skips both the unrelated check and the recursion.
		if (this.isSetOfSeq(left, leftBases) && this.isNullLike(right)) {
			failures.report(
				rhs.pos(),
				messages.Messages.format("anyValTripleEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(left)})),
				true
			);
		}
		else if (this.isNullLike(left) && this.isSetOfSeq(right, rightBases)) {
			failures.report(
				rhs.pos(),
				messages.Messages.format("nullTripleEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(right)})),
				true
			);
		}
		else if (!this.hasMatchingMembers(left, leftBases, right, rightBases) && !this.isAnyValType(left) && !this.isAnyValType(right)
				&& (!whatIf || !this.isSameCarrier(left.typeSymbol().tpe(), right.typeSymbol().tpe(), prevent.cooperativeTypes()))
				&& (!this.hasFunctionMembers(left, leftBases) || !this.hasFunctionMembers(right, rightBases))
				&& (!this.isOptionOfSeq(left, leftBases) || !this.isOptionOfSeq(right, rightBases))
				&& (!this.isMapOfSeq(left, leftBases) || !this.isMapOfSeq(right, rightBases))
				&& (!this.isPrimitiveValue(left) || !this.isPrimitiveValue(right))
				&& (!this.hasFunctionMembers(left, leftBases) || !this.isPrimitiveValue(right))
				&& (!this.isPrimitiveValue(left) || !this.hasFunctionMembers(right, rightBases))) {
			// With whatIf false, types of the same carrier get the cooperative message instead.
			// The whatIf true path was already excluded in the condition above.
			if (!whatIf && this.isSameCarrier(left.typeSymbol().tpe(), right.typeSymbol().tpe(), prevent.cooperativeTypes())) {
				failures.report(
					rhs.pos(),
					messages.Messages.format("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{
						dpp.apply(),
						lrp.apply(),
						p,
						dpp.apply(),
						this.typeName(left),
						this.typeName(right)
					})),
					true
				);
			}
			else if (nested) {
				final String leftTypeName = this.typeName(left);
				final String rightTypeName = this.typeName(right);
				failures.report(
					t.pos(),
					messages.Messages.format("nestedScalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{dpp.apply(), lrp.apply(), selectSecond(q, p), leftTypeName, rightTypeName})),
					true
				);
			}
			else {
				final String leftTypeName = this.typeName(left);
				final String rightTypeName = this.typeName(right);
				failures.report(
					rhs.pos(),
					messages.Messages.format("scalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{dpp.apply(), lrp.apply(), selectSecond(q, p), leftTypeName, rightTypeName})),
					true
				);
			}
		}
		else if (!left.isHigherKinded() && !right.isHigherKinded()) {
			// Compare the type arguments of the base types the two sides share
			final Tuple2 common = this.commonBaseTypes(left.dealiasWiden(), leftBases, right.dealiasWiden(), rightBases);
			if (common == null) {
				throw new MatchError(common);
			}
			final List leftArgs = (List) common._1();
			final List rightArgs = (List) common._2();
			// Shared base types with differing argument counts count as unrelated. For example,
			// lists of sizes 1 and 2 report here, under the same AnyVal, function and primitive
			// exclusions as above.
			if (leftArgs.length() != rightArgs.length() && !this.isAnyValType(left) && !this.isAnyValType(right)
					&& (!this.hasFunctionMembers(left, leftBases) || !this.hasFunctionMembers(right, rightBases))
					&& (!this.hasFunctionMembers(left, leftBases) || !this.isPrimitiveValue(right))
					&& (!this.isPrimitiveValue(left) || !this.hasFunctionMembers(right, rightBases))) {
				final String leftTypeName = this.typeName(left);
				final String rightTypeName = this.typeName(right);
				failures.report(
					rhs.pos(),
					messages.Messages.format("scalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{dpp.apply(), lrp.apply(), selectSecond(q, p), leftTypeName, rightTypeName})),
					true
				);
			}
			else {
				((List) leftArgs.zip(rightArgs, List$.MODULE$.canBuildFrom()))
					.foreach((Function1 & Serializable & scala.Serializable) pair -> checkTypePair(this, prevent,
					left, lhs, rhs, q, p, dpp, lrp, checked, failures, t, (Tuple2) pair));
			}
		}
	}
	/**
     * Pairs a decoded name or a string with its tree.
     */
	public static final Tuple2<String, Trees$Tree> nameTreeA(final Names$Name n, final Trees$Tree t)
	{
		return new Tuple2<String, Trees$Tree>(n.decoded(), t);
	}
	/**
	 * Decodes the name the same way as nameTreeA.
	 */
	public static final Tuple2<String, Trees$Tree> nameTreeB(final Names$Name n, final Trees$Tree t)
	{
		return new Tuple2<String, Trees$Tree>(n.decoded(), t);
	}
	/**
	 * Keeps the string exactly as given, with no decoding.
	 */
	public static final Tuple2<String, Trees$Tree> stringTreeA(final String s, final Trees$Tree t)
	{
		return new Tuple2<String, Trees$Tree>(s, t);
	}
	/**
	 * Same pairing as stringTreeA.
	 */
	public static final Tuple2<String, Trees$Tree> stringTreeB(final String s, final Trees$Tree t)
	{
		return new Tuple2<String, Trees$Tree>(s, t);
	}
	/**
	 * Same decoded-name pairing as nameTreeA.
	 */
	public static final Tuple2<String, Trees$Tree> nameTreeC(final Names$Name n, final Trees$Tree t)
	{
		return new Tuple2<String, Trees$Tree>(n.decoded(), t);
	}
	/**
	 * Same pairing as stringTreeA.
	 */
	public static final Tuple2<String, Trees$Tree> stringTreeC(final String s, final Trees$Tree t)
	{
		return new Tuple2<String, Trees$Tree>(s, t);
	}
	/**
	 * Same decoded-name pairing as nameTreeA.
	 */
	public static final Tuple2<String, Trees$Tree> nameTreeD(final Names$Name n, final Trees$Tree t)
	{
		return new Tuple2<String, Trees$Tree>(n.decoded(), t);
	}
}
