/*
 * Checks ScalaTest matcher calls found in Scala compiler trees and reports comparisons between
 * types that the rules treat as unrelated, prevented or unsafe. checkEqualityCall is the entry
 * point. It resolves the selected method and sends single-argument non-operator calls to
 * checkMatcherCall. It sends each argument of a named contain word on ResultOfContainWord to a
 * contain-argument check. reportComparison holds the type rules and recurses into paired base
 * types through checkTuplePair. A per-call AtomicReference of an immutable set lets repeated type
 * combinations return early throughout that recursion.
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
 * Each overridden type predicate below forwards unchanged to the EqualityTypeRules default, so
 * their behaviour lives in that interface; the class itself adds only field storage and the
 * call-checking logic.
 */
public class MatcherRewriter implements EqualityTypeRules {

	/**
	 * Compiler instance handed out by getGlobal; it is fixed at construction.
	 */
	private final Global global;
	/**
	 * Receives whatever setLhsName stores.
	 */
	private String cachedName;
	private String rhsName;
	private String lhsType;
	/**
	 * Backing field for getRhsType and setRhsType despite its name.
	 */
	private String fourthOperatorName;
	/**
	 * Backing field for getMode and setMode.
	 */
	private String fifthOperatorName;
	private String label;

	public MatcherRewriter(Global global) {
		this.global = global;
	}

	@Override
	public boolean hasMatchingBaseType(Types$Type tp, Seq clazzes) {
		return EqualityTypeRules.super.hasMatchingBaseType(tp, clazzes);
	}

	@Override
	public boolean hasNestedMatch(Types$Type tp, Seq baseClassList) {
		return EqualityTypeRules.super.hasNestedMatch(tp, baseClassList);
	}

	@Override
	public boolean isEquivalentSeq(Types$Type tp, Seq baseClassList) {
		return EqualityTypeRules.super.isEquivalentSeq(tp, baseClassList);
	}

	@Override
	public boolean isCompatibleSeq(Types$Type tp, Seq baseClassList) {
		return EqualityTypeRules.super.isCompatibleSeq(tp, baseClassList);
	}

	@Override
	public boolean isOrderedSeq(Types$Type tp, Seq baseClassList) {
		return EqualityTypeRules.super.isOrderedSeq(tp, baseClassList);
	}

	@Override
	public boolean isNullableSeq(Types$Type tp, Seq baseClassList) {
		return EqualityTypeRules.super.isNullableSeq(tp, baseClassList);
	}

	@Override
	public boolean isComparable(Types$Type tp) {
		return EqualityTypeRules.super.isComparable(tp);
	}

	@Override
	public boolean areComparableTypes(Types$Type lhsTpe, Types$Type rhsTpe, List levels) {
		return EqualityTypeRules.super.areComparableTypes(lhsTpe, rhsTpe, levels);
	}

	@Override
	public boolean areComparableBases(Types$Type baseLhs, Types$Type baseRhs, List bLhs, List bRhs) {
		return EqualityTypeRules.super.areComparableBases(baseLhs, baseRhs, bLhs, bRhs);
	}

	@Override
	public boolean isArrayType(Types$Type tp) {
		return EqualityTypeRules.super.isArrayType(tp);
	}

	@Override
	public boolean isAnyValType(Types$Type tp) {
		return EqualityTypeRules.super.isAnyValType(tp);
	}

	@Override
	public boolean isNullType(Types$Type tp) {
		return EqualityTypeRules.super.isNullType(tp);
	}

	@Override
	public boolean isNothingType(Types$Type tp) {
		return EqualityTypeRules.super.isNothingType(tp);
	}

	@Override
	public boolean isUnitType(Types$Type tp) {
		return EqualityTypeRules.super.isUnitType(tp);
	}

	@Override
	public boolean isCollectionType(Types$Type tp) {
		return EqualityTypeRules.super.isCollectionType(tp);
	}

	@Override
	public boolean isFunctionType(Types$Type tp) {
		return EqualityTypeRules.super.isFunctionType(tp);
	}

	@Override
	public boolean isTupleType(Types$Type tp) {
		return EqualityTypeRules.super.isTupleType(tp);
	}

	@Override
	public boolean isCollectionOf(Types$Type tp, Seq classes) {
		return EqualityTypeRules.super.isCollectionOf(tp, classes);
	}

	@Override
	public String typeName(Types$Type tp) {
		return EqualityTypeRules.super.typeName(tp);
	}

	@Override
	public Types$Type widenType(Types$Type tp) {
		return EqualityTypeRules.super.widenType(tp);
	}

	@Override
	public List baseClassList(Types$Type tp) {
		return EqualityTypeRules.super.baseClassList(tp);
	}

	@Override
	public Option optionalBaseType(Types$Type tp) {
		return EqualityTypeRules.super.optionalBaseType(tp);
	}

	@Override
	public Tuple2 pairBaseClasses(Types$Type lhsTpe, List baseLhs, Types$Type rhsTpe, List baseRhs) {
		return EqualityTypeRules.super.pairBaseClasses(lhsTpe, baseLhs, rhsTpe, baseRhs);
	}

	@Override
	public Tuple2 pairBaseClassesAlt(Types$Type lhsT, List baseLhs, Types$Type rhsT, List baseRhs) {
		return EqualityTypeRules.super.pairBaseClassesAlt(lhsT, baseLhs, rhsT, baseRhs);
	}

	@Override
	public boolean containsPair(List pairs, Types$Type t1, Types$Type t2) {
		return EqualityTypeRules.super.containsPair(pairs, t1, t2);
	}

	@Override
	public boolean matchesNames(Types$Type tp, String name1, String name2) {
		return EqualityTypeRules.super.matchesNames(tp, name1, name2);
	}

	@Override
	public boolean isOperatorApply(Trees$Apply apply) {
		return EqualityTypeRules.super.isOperatorApply(apply);
	}

	@Override
	public boolean sameTypeArgs(Types$Type lhsTp, Seq baseLhs, Types$Type rhsTp, Seq baseRhs) {
		return EqualityTypeRules.super.sameTypeArgs(lhsTp, baseLhs, rhsTp, baseRhs);
	}

	@Override
	public Types$Type dealias(Types$Type tp) {
		return EqualityTypeRules.super.dealias(tp);
	}

	@Override
	public Option extractSelect(Trees$Tree tree) {
		return EqualityTypeRules.super.extractSelect(tree);
	}

	@Override
	public boolean isPrimitive(Types$Type tp) {
		return EqualityTypeRules.super.isPrimitive(tp);
	}

	@Override
	public boolean isTypeParam(Types$Type tp) {
		return EqualityTypeRules.super.isTypeParam(tp);
	}

	@Override
	public boolean isNothingOrNull(Types$Type tp) {
		return EqualityTypeRules.super.isNothingOrNull(tp);
	}

	@Override
	public boolean isTreeLiteral(Trees$Tree t) {
		return EqualityTypeRules.super.isTreeLiteral(t);
	}

	@Override
	public boolean hasNameMember(Types$Type tp, String name) {
		return EqualityTypeRules.super.hasNameMember(tp, name);
	}

	@Override
	public String getRhsName() {
		return rhsName;
	}

	@Override
	public String getLhsType() {
		return lhsType;
	}

	/**
	 * Returns the value stored by setRhsType, which is held in fourthOperatorName.
	 */
	@Override
	public String getRhsType() {
		return fourthOperatorName;
	}

	/**
	 * Returns the value stored by setMode, held in fifthOperatorName.
	 */
	@Override
	public String getMode() {
		return fifthOperatorName;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public void setLhsName(String value) {
		this.cachedName = value;
	}

	@Override
	public void setRhsName(String value) {
		this.rhsName = value;
	}

	@Override
	public void setLhsType(String value) {
		this.lhsType = value;
	}

	@Override
	public void setRhsType(String value) {
		this.fourthOperatorName = value;
	}

	@Override
	public void setMode(String value) {
		this.fifthOperatorName = value;
	}

	@Override
	public void setLabel(String value) {
		this.label = value;
	}

	@Override
	public Global getGlobal() {
		return this.global;
	}

	@Override
	public void checkEqualityCall(CompilationUnits$CompilationUnit unit, Trees$Apply apply, ErrorContext errorContext, Fallback fallback) {
		// A fresh empty set per call, shared by every reportComparison reached from this call,
		// including nested recursive ones, so combination checks never carry over between calls.
		AtomicReference cache = new AtomicReference<>(Predef$.MODULE$.Set().empty());
		Option selectOption = extractSelect(apply.fun());
		List args = apply.args();
		// If no Select can be extracted from the called function, nothing is checked.
		if (!(selectOption instanceof Some)) {
			return;
		}
		Trees$Select select = (Trees$Select) ((Some) selectOption).value();
		if (select == null) {
			return;
		}
		Trees$Tree qualifier = select.qualifier();
		Names$Name name = select.name();

		// A call with a single argument is checked as a matcher call
		Some argsSeq = List$.MODULE$.unapplySeq(args);
		// lengthCompare(1) == 0 means exactly one argument. A contain word called with a single
		// argument also takes this path, so it goes to checkMatcherCall and never reaches the
		// contain branches below.
		if (!argsSeq.isEmpty() && argsSeq.get() != null && ((LinearSeqOptimized) argsSeq.get()).lengthCompare(1) == 0) {
			Trees$Tree argument = (Trees$Tree) ((LinearSeqOptimized) argsSeq.get()).apply(0);
			if (!isOperatorApply(apply)) {
				checkMatcherCall(qualifier, name, argument, fallback, cache, errorContext, apply);
				return;
			}
		}
		// Operator applications are skipped whatever their arity; a single-argument operator apply
		// falls through the branch above and stops here.
		if (isOperatorApply(apply)) {
			return;
		}
		// Only calls whose qualifier type symbol has this exact full name go on to the
		// contain-word checks.
		if (!"org.scalatest.words.ResultOfContainWord".equals(qualifier.tpe().typeSymbol().fullNameString())) {
			return;
		}

		String decodedName = name.decoded();
		// contain words taking the expected elements one by one
		if ("only".equals(decodedName) || "allOf".equals(decodedName) || "inOrderOnly".equals(decodedName)
				|| "noneOf".equals(decodedName) || "atLeastOneOf".equals(decodedName)
				|| "atMostOneOf".equals(decodedName) || "inOrder".equals(decodedName) || "oneOf".equals(decodedName)) {
			// optionalBaseType is applied twice: first to the dealiased qualifier type, giving
			// lhsTpe, then to lhsTpe, giving lhsBaseType. None at either stage ends the check
			// without a report.
			Option lhsOptTpe = optionalBaseType(dealias(qualifier.tpe()));
			if (lhsOptTpe instanceof Some) {
				Types$Type lhsTpe = (Types$Type) ((Some) lhsOptTpe).value();
				Option lhsOptBase = optionalBaseType(lhsTpe);
				if (lhsOptBase instanceof Some) {
					Types$Type lhsBaseType = (Types$Type) ((Some) lhsOptBase).value();
					// Every argument is checked separately against the same left-hand types, all
					// sharing one cache and one error context.
					args.foreach((Function1 & Serializable & scala.Serializable) argument -> checkContainArgument(this,
							lhsTpe, lhsBaseType, qualifier, name, cache, errorContext, fallback, apply, (Trees$Tree) argument));
				} else if (!None$.MODULE$.equals(lhsOptBase)) {
					// Since Option has only Some and None, this is reached only when
					// optionalBaseType yields null.
					throw new MatchError(lhsOptBase);
				}
			} else if (!None$.MODULE$.equals(lhsOptTpe)) {
				throw new MatchError(lhsOptTpe);
			}
			return;
		}

		// contain words taking the expected elements as one collection
		if ("allElementsOf".equals(decodedName) || "atMostOneElementOf".equals(decodedName)
				|| "atLeastOneElementOf".equals(decodedName) || "inOrderElementsOf".equals(decodedName)
				|| "noElementsOf".equals(decodedName) || "oneElementOf".equals(decodedName)) {
			Option lhsOptTpe = optionalBaseType(dealias(qualifier.tpe()));
			if (lhsOptTpe instanceof Some) {
				Types$Type lhsTpe = (Types$Type) ((Some) lhsOptTpe).value();
				Option lhsOptBase = optionalBaseType(lhsTpe);
				if (lhsOptBase instanceof Some) {
					Types$Type lhsBaseType = (Types$Type) ((Some) lhsOptBase).value();
					// The collection-taking words use checkContainElementsOfArgument for each
					// argument instead of checkContainArgument.
					args.foreach((Function1 & Serializable & scala.Serializable) argument -> checkContainElementsOfArgument(this,
							lhsTpe, lhsBaseType, qualifier, name, cache, errorContext, fallback, apply, (Trees$Tree) argument));
				} else if (!None$.MODULE$.equals(lhsOptBase)) {
					throw new MatchError(lhsOptBase);
				}
			} else if (!None$.MODULE$.equals(lhsOptTpe)) {
				throw new MatchError(lhsOptTpe);
			}
		}
	}

	/**
	 * Gives the view of type as the base class symbol, with aliases removed and singleton or
	 * literal types widened; rhsBaseTypeOf computes the same thing.
	 */
	public static final Types$Type lhsBaseTypeOf(Types$Type type, Symbols$Symbol symbol) {
		return type.baseType(symbol).dealiasWiden();
	}

	public static final Types$Type rhsBaseTypeOf(Types$Type type, Symbols$Symbol symbol) {
		return type.baseType(symbol).dealiasWiden();
	}

	/**
	 * Always returns its second argument; selectSecond("a", "b") gives "b", so every message built
	 * through it shows rhsTypeNameErrMsg.
	 */
	private static final String selectSecond(String s1, String s2) {
		return s2;
	}

	/**
	 * Checks one pair of matched base types by re-entering reportComparison with nested set to
	 * true. cooperativeNested is true only when comparableTypePairs lacks the dealiased pair of
	 * lhsTpe and baseLhs. A null pair raises MatchError.
	 */
	public static final void checkTuplePair(MatcherRewriter rewriter, ErrorContext errorContext, Types$Type lhsTpe, Trees$Tree rhsTree, Trees$Tree rhsTypeMember, String rhsTypeName, String rhsTypeNameErrMsg, Function0 lhsName, Function0 lhsType, AtomicReference cache, Fallback fallback, Trees$Apply apply, Tuple2 basePair) {
		Tuple2 tuple2 = basePair;
		if (tuple2 == null) {
			throw new MatchError(tuple2);
		}
		Types$Type baseLhs = (Types$Type) tuple2._1();
		Types$Type baseRhs = (Types$Type) tuple2._2();
		rewriter.reportComparison(rewriter.dealias(baseLhs),
			rewriter.dealias(baseRhs),
			true,
			!rewriter.containsPair(errorContext.comparableTypePairs(), rewriter.dealias(lhsTpe), rewriter.dealias(baseLhs)),
			rhsTree,
			rhsTypeMember,
			rhsTypeName,
			rhsTypeNameErrMsg,
			lhsName,
			lhsType,
			cache,
			errorContext,
			fallback,
			apply
		);
	}

	/**
	 * Applies the comparison rules in order: array checks, prevented-type checks, null against
	 * ordered sequences, then either an unrelated-type report or a recursive check of paired base
	 * classes. Each report goes to fallback with the position and message chosen by the branch.
	 */
	private final void reportComparison(Types$Type lhsTpe, Types$Type rhsTpe, boolean nested, boolean cooperativeNested, Trees$Tree rhsTree, Trees$Tree rhsTypeMember, String rhsTypeName, String rhsTypeNameErrMsg, Function0 lhsName, Function0 lhsType, AtomicReference cache, ErrorContext errorContext, Fallback fallback, Trees$Apply apply) {
		// The key includes both flags and both name strings, so the same two types checked in
		// nested and top-level mode count as different combinations.
		Tuple6 tuple6 = new Tuple6(lhsTpe, rhsTpe, BoxesRunTime.boxToBoolean(nested), BoxesRunTime.boxToBoolean(cooperativeNested), rhsTypeName, rhsTypeNameErrMsg);
		// each combination is checked only once
		Set set = (Set) cache.get();
		if (set.contains(tuple6)) {
			return;
		}
		// After the key is stored, a later call with an equal key returns at the contains test.
		// This also stops a recursion that revisits a pair already seen.
		cache.compareAndSet(set, set.$plus(tuple6));
		// Maps every base class symbol of lhsTpe to lhsTpe seen as that base. These lists feed the
		// sequence and collection predicates and the base pairing below.
		List baseLhs = (List) lhsTpe.baseClasses().map((Function1 & Serializable & scala.Serializable) base -> lhsBaseTypeOf(lhsTpe, (Symbols$Symbol) base), List$.MODULE$.canBuildFrom());
		List baseRhs = (List) rhsTpe.baseClasses().map((Function1 & Serializable & scala.Serializable) base -> rhsBaseTypeOf(rhsTpe, (Symbols$Symbol) base), List$.MODULE$.canBuildFrom());

		// Array checks run only for nested comparisons and only when the error context enables
		// them.
		if (nested && errorContext.checkArrayComparisons()) {
			if (isArrayType(lhsTpe) && isArrayType(rhsTpe)) {
				// n1 and n2 are both rhsTypeNameErrMsg, since selectSecond returns its second
				// argument.
				String n1 = selectSecond(rhsTypeName, rhsTypeNameErrMsg);
				String n2 = selectSecond(rhsTypeName, rhsTypeNameErrMsg);
				fallback.report(rhsTypeMember.pos(), Messages.INSTANCE.format("scalatestArrayCompareArrayError", Predef$.MODULE$.wrapRefArray(new Object[] {n1, n2})), true);
			}
			else if (isArrayType(lhsTpe) && hasNestedMatch(rhsTpe, baseRhs) || (isArrayType(rhsTpe) && hasNestedMatch(lhsTpe, baseLhs))) {
				String leftName = typeName(lhsTpe);
				String rightName = typeName(rhsTpe);
				if (isArrayType(lhsTpe)) {
					// lhs is array
					fallback.report(rhsTypeMember.pos(), Messages.INSTANCE.format("scalatestArrayCompareSeqError", Predef$.MODULE$.wrapRefArray(new Object[] {leftName, rightName, selectSecond(rhsTypeName, rhsTypeNameErrMsg)})), true);
				} else {
					// rhs is array
					fallback.report(rhsTypeMember.pos(), Messages.INSTANCE.format("scalatestSeqCompareArrayError", Predef$.MODULE$.wrapRefArray(new Object[] {leftName, rightName, selectSecond(rhsTypeName, rhsTypeNameErrMsg)})), true);
				}
			}
		}

		if (nested) {

			// The left type is tested first; the right is tested only when the left is not
			// prevented, so this block gives at most one prevention report.
			if (errorContext.preventedNestedComparisons().contains(lhsTpe.typeSymbol().fullNameString())) {
				fallback.report(rhsTree.pos(), Messages.INSTANCE.format("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(lhsTpe), rhsTypeNameErrMsg})), true);
			} else {
				if (errorContext.preventedNestedComparisons().contains(rhsTpe.typeSymbol().fullNameString())) fallback.report(rhsTree.pos(), Messages.INSTANCE.format("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(rhsTpe), rhsTypeNameErrMsg})), true);
			}

		} else {

			// Same left-then-right order as the nested case, but it uses preventedComparisons and
			// a different message key.
			if (errorContext.preventedComparisons().contains(lhsTpe.typeSymbol().fullNameString())) {
				fallback.report(rhsTree.pos(), Messages.INSTANCE.format("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(lhsTpe), rhsTypeNameErrMsg})), true);
			} else {
				if (errorContext.preventedComparisons().contains(rhsTpe.typeSymbol().fullNameString())) fallback.report(rhsTree.pos(), Messages.INSTANCE.format("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(rhsTpe), rhsTypeNameErrMsg})), true);
			}

		}

		// A null compared with an ordered sequence on either side is reported here. Either branch
		// also skips the unrelated-type test and the base-class recursion below.
		if (isOrderedSeq(lhsTpe, baseLhs) && isNullType(rhsTpe)) {
			fallback.report(rhsTypeMember.pos(), Messages.INSTANCE.format("anyValTripleEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(lhsTpe)})), true);
		}
		else if (isNullType(lhsTpe) && isOrderedSeq(rhsTpe, baseRhs)) {
			fallback.report(rhsTypeMember.pos(), Messages.INSTANCE.format("nullTripleEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[] {typeName(rhsTpe)})), true);
		}
		else {
			// Each negated clause names a case treated as comparable: same type arguments, value
			// types, cooperative types when cooperativeNested is set, matching collection or
			// sequence kinds, or Nothing or Null involved. A report is made only when none holds.
			if (
					!sameTypeArgs(lhsTpe, baseLhs, rhsTpe, baseRhs) &&
					!isAnyValType(lhsTpe) &&
					!isAnyValType(rhsTpe) &&
					!(cooperativeNested && areComparableTypes(lhsTpe.typeSymbol().tpe(), rhsTpe.typeSymbol().tpe(), errorContext.cooperativeEqualities())) &&
					!(isCollectionOf(lhsTpe, baseLhs) && isCollectionOf(rhsTpe, baseRhs)) &&
					!(isEquivalentSeq(lhsTpe, baseLhs) && isEquivalentSeq(rhsTpe, baseRhs)) &&
					!(isCompatibleSeq(lhsTpe, baseLhs) && isCompatibleSeq(rhsTpe, baseRhs)) &&
					!(isNothingOrNull(lhsTpe) && isNothingOrNull(rhsTpe)) &&
					!(isCollectionOf(lhsTpe, baseLhs) && isNothingOrNull(rhsTpe)) &&
					!(isNothingOrNull(lhsTpe) && isCollectionOf(rhsTpe, baseRhs))
			) {
				// Types that are cooperatively comparable, but were reached with cooperativeNested
				// false, get the cooperative error. Its message repeats lhsName and includes both
				// type names.
				if (!cooperativeNested && areComparableTypes(lhsTpe.typeSymbol().tpe(), rhsTpe.typeSymbol().tpe(), errorContext.cooperativeEqualities())) {
					fallback.report(
						rhsTypeMember.pos(),
						Messages.INSTANCE.format("preventNestedCooperativeError",
							Predef$.MODULE$.wrapRefArray(new Object[] {
								lhsName.apply(),
								lhsType.apply(),
								rhsTypeNameErrMsg,
								lhsName.apply(),
								typeName(lhsTpe),
								typeName(rhsTpe)
							})
						),
						true
					);
				} else if (nested) {
					// Nested unrelated types are reported at the whole apply's position rather
					// than at rhsTypeMember.
					String leftName = typeName(lhsTpe);
					String rightName = typeName(rhsTpe);
					fallback.report(apply.pos(), Messages.INSTANCE.format("nestedScalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] {lhsName.apply(), lhsType.apply(), selectSecond(rhsTypeName, rhsTypeNameErrMsg), leftName, rightName})), true);
				}
				else {
					String leftName = typeName(lhsTpe);
					String rightName = typeName(rhsTpe);
					fallback.report(rhsTypeMember.pos(), Messages.INSTANCE.format("scalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] {lhsName.apply(), lhsType.apply(), selectSecond(rhsTypeName, rhsTypeNameErrMsg), leftName, rightName})), true);
				}
			} else if (!lhsTpe.isHigherKinded() && !rhsTpe.isHigherKinded()) {
				Tuple2 pairedBases = pairBaseClassesAlt(lhsTpe.dealiasWiden(),
					baseLhs,
					rhsTpe.dealiasWiden(),
					baseRhs
				);
				if (pairedBases == null) {
					throw new MatchError(pairedBases);
				}
				List basesLhs = (List) pairedBases._1();
				List basesRhs = (List) pairedBases._2();
				// coerced rebuilds the same two lists into a new tuple, so basesLhs2 and basesRhs2
				// are exactly the paired lists.
				Tuple2 coerced = new Tuple2(basesLhs, basesRhs);
				List basesLhs2 = (List) coerced._1();
				List basesRhs2 = (List) coerced._2();
				// Differing numbers of paired bases count as unrelated unless value types or the
				// collection and Nothing or Null cases apply.
				if (basesLhs2.length() != basesRhs2.length() &&
					!isAnyValType(lhsTpe) &&
					!isAnyValType(rhsTpe) &&
					!(isCollectionOf(lhsTpe, baseLhs) && isCollectionOf(rhsTpe, baseRhs)) &&
					!(isCollectionOf(lhsTpe, baseLhs) && isNothingOrNull(rhsTpe)) &&
					!(isNothingOrNull(lhsTpe) && isCollectionOf(rhsTpe, baseRhs))
				) {
					String ln = typeName(lhsTpe);
					String rn = typeName(rhsTpe);
					fallback.report(rhsTypeMember.pos(), Messages.INSTANCE.format("scalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] {lhsName.apply(), lhsType.apply(), selectSecond(rhsTypeName, rhsTypeNameErrMsg), ln, rn})), true);
				} else {
					((List) basesLhs2.zip(basesRhs2, List$.MODULE$.canBuildFrom()))
						.foreach((Function1 & Serializable & scala.Serializable) t -> checkTuplePair(this, errorContext,
							lhsTpe, rhsTree, rhsTypeMember, rhsTypeName, rhsTypeNameErrMsg, lhsName, lhsType, cache, fallback, apply, (Tuple2) t));
				}
			}
		}
	}

	/**
	 * Pairs the decoded form of name with tree. decodedNameEntry, decodedNameWithTree and
	 * decodedNameTuple build the same pair.
	 */
	public static final Tuple2 decodedNamePair(Names$Name name, Trees$Tree tree) {
		return new Tuple2(name.decoded(), tree);
	}

	public static final Tuple2 decodedNameEntry(Names$Name name, Trees$Tree tree) {
		return new Tuple2(name.decoded(), tree);
	}

	/**
	 * Pairs the label as given with tree, without decoding. labelEntry and labelWithTree build the
	 * same pair.
	 */
	public static final Tuple2 labelPair(String label, Trees$Tree tree) {
		return new Tuple2(label, tree);
	}

	public static final Tuple2 labelEntry(String label, Trees$Tree tree) {
		return new Tuple2(label, tree);
	}

	public static final Tuple2 decodedNameWithTree(Names$Name name, Trees$Tree tree) {
		return new Tuple2(name.decoded(), tree);
	}

	public static final Tuple2 labelWithTree(String label, Trees$Tree tree) {
		return new Tuple2(label, tree);
	}

	public static final Tuple2 decodedNameTuple(Names$Name name, Trees$Tree tree) {
		return new Tuple2(name.decoded(), tree);
	}
}
