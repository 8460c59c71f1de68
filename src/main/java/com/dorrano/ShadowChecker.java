/*
 * Checks Scalactic `===` calls in compiled Scala trees and reports comparisons whose two sides
 * have types judged incompatible. check recognises the call shape, and checkEquality takes the
 * receiver's single type argument and the argument's type. compareTypes then applies the rule
 * set's checks to that pair and recurses through checkTypeArgumentPair into paired type arguments,
 * reporting through ErrorReporter with text from MessageBundle. Type predicates and helpers are
 * CallChecks default methods. Within one top-level comparison, a shared visited set stops repeated
 * work, and lazily built names of the outermost types are reused by every message.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function1;
import scala.Function2;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple4;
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
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.runtime.LazyRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

public class ShadowChecker implements CallChecks {
    /**
     * Compiler instance handed in by the constructor and exposed through getGlobal; it is assigned
     * first, so it is already set when the constructor's two init calls receive this object.
     */
    private final Global global;
    /**
     * Returned by comparisonMethodName and inserted into messages; it is assigned after
     * ComparisonInit.configureNames and CallChecks.init, so it is still null while those two calls
     * run.
     */
    private final String operatorName;

    private String lineSeparator;
    /**
     * These name fields are written only through the setters below, and within this class they are
     * read only by their getters.
     */
    private String seqName;
    private String setName;
    private String mapName;
    private String arrayOpsName;
    private String stringOpsName;

    /**
     * Each override from here through hasBaseNamed only forwards to the CallChecks default of the
     * same name, so these members behave exactly as the interface defaults.
     */
    @Override public Option extractLhsInfo(Trees$Apply apply) { return CallChecks.super.extractLhsInfo(apply); }
    @Override public Option extractBothInfo(Trees$Apply apply) { return CallChecks.super.extractBothInfo(apply); }
    @Override public Option extractRhsInfo(Trees$Apply apply) { return CallChecks.super.extractRhsInfo(apply); }
    @Override public void checkTypes(ErrorReporter errorReporter, Types$Type left, Types$Type right, Position lhsPosition, Position rhsPosition, RuleSet ruleSet, boolean nested, Function0 onFailure, Function2 onSuppress, boolean isCooperativeCheck, AtomicReference visited) { CallChecks.super.checkTypes(errorReporter, left, right, lhsPosition, rhsPosition, ruleSet, nested, onFailure, onSuppress, isCooperativeCheck, visited); }
    @Override public boolean isNoneType(Types$Type tpe) { return CallChecks.super.isNoneType(tpe); }
    @Override public boolean matchesGenTraversable(Types$Type tpe, Seq classes) { return CallChecks.super.matchesGenTraversable(tpe, classes); }
    @Override public boolean matchesSeqType(Types$Type tpe, Seq classes) { return CallChecks.super.matchesSeqType(tpe, classes); }
    @Override public boolean matchesSetType(Types$Type tpe, Seq classes) { return CallChecks.super.matchesSetType(tpe, classes); }
    @Override public boolean matchesMapType(Types$Type tpe, Seq classes) { return CallChecks.super.matchesMapType(tpe, classes); }
    @Override public boolean matchesAnyValType(Types$Type tpe, Seq classes) { return CallChecks.super.matchesAnyValType(tpe, classes); }
    @Override public boolean matchesOptionType(Types$Type tpe, Seq classes) { return CallChecks.super.matchesOptionType(tpe, classes); }
    @Override public boolean matchesAnyGroupPair(Types$Type lhsDecl, Types$Type rhsDecl, List rules) { return CallChecks.super.matchesAnyGroupPair(lhsDecl, rhsDecl, rules); }
    @Override public boolean matchesGroupOrMember(Types$Type lhsDecl, Types$Type rhsDecl, List coop, List scalactic) { return CallChecks.super.matchesGroupOrMember(lhsDecl, rhsDecl, coop, scalactic); }
    @Override public boolean isArrayType(Types$Type tpe) { return CallChecks.super.isArrayType(tpe); }
    @Override public boolean isNothingOrNullType(Types$Type tpe) { return CallChecks.super.isNothingOrNullType(tpe); }
    @Override public boolean isNullType(Types$Type tpe) { return CallChecks.super.isNullType(tpe); }
    @Override public boolean isStringLikeType(Types$Type tpe) { return CallChecks.super.isStringLikeType(tpe); }
    @Override public boolean isStringBuilderType(Types$Type tpe) { return CallChecks.super.isStringBuilderType(tpe); }
    @Override public boolean isCharSequenceType(Types$Type tpe) { return CallChecks.super.isCharSequenceType(tpe); }
    @Override public boolean isCharLikeType(Types$Type tpe) { return CallChecks.super.isCharLikeType(tpe); }
    @Override public boolean isIntLikeType(Types$Type tpe) { return CallChecks.super.isIntLikeType(tpe); }
    @Override public boolean isStringOrSeqLike(Types$Type tpe, Seq classes) { return CallChecks.super.isStringOrSeqLike(tpe, classes); }
    @Override public String describeType(Types$Type tpe) { return CallChecks.super.describeType(tpe); }
    @Override public Types$Type unwrapRefinement(Types$Type tpe) { return CallChecks.super.unwrapRefinement(tpe); }
    @Override public List typeArguments(Types$Type tpe) { return CallChecks.super.typeArguments(tpe); }
    @Override public Option singleTypeArgUpperBound(Types$Type tpe) { return CallChecks.super.singleTypeArgUpperBound(tpe); }
    @Override public Tuple2 pairTypeArguments(Types$Type tlhs, List syntacticLhs, Types$Type trhs, List syntacticRhs) { return CallChecks.super.pairTypeArguments(tlhs, syntacticLhs, trhs, syntacticRhs); }
    @Override public Tuple2 pairTypeArgumentsAlt(Types$Type tlhs, List syntacticLhs, Types$Type trhs, List syntacticRhs) { return CallChecks.super.pairTypeArgumentsAlt(tlhs, syntacticLhs, trhs, syntacticRhs); }
    @Override public boolean anyArgMatches(List rules, Types$Type awName, Types$Type lhsName) { return CallChecks.super.anyArgMatches(rules, awName, lhsName); }
    @Override public boolean hasMemberOwnedBy(Types$Type tpe, String memberName, String substring) { return CallChecks.super.hasMemberOwnedBy(tpe, memberName, substring); }
    @Override public boolean isCaseClassApply(Trees$Apply select) { return CallChecks.super.isCaseClassApply(select); }
    @Override public boolean sharesBaseType(Types$Type lhs, Seq classes1, Types$Type rhs, Seq classes2) { return CallChecks.super.sharesBaseType(lhs, classes1, rhs, classes2); }
    @Override public Types$Type dealiasedUpperBound(Types$Type t) { return CallChecks.super.dealiasedUpperBound(t); }
    @Override public Option findSelect(Trees$Tree tree) { return CallChecks.super.findSelect(tree); }
    @Override public boolean isScalacticEquality(Types$Type tpe) { return CallChecks.super.isScalacticEquality(tpe); }
    @Override public boolean isSymbolType(Types$Type tpe) { return CallChecks.super.isSymbolType(tpe); }
    @Override public boolean isScalacticEvery(Types$Type tpe) { return CallChecks.super.isScalacticEvery(tpe); }
    @Override public boolean isBeWordApply(Trees$Tree tpe) { return CallChecks.super.isBeWordApply(tpe); }
    @Override public boolean hasBaseNamed(Types$Type tpe, String name) { return CallChecks.super.hasBaseNamed(tpe, name); }

    /**
     * Each getter returns the field its same-named setter writes. lineSeparator is written by
     * setLineSeparator and nothing in this class reads it.
     */
    @Override
    public String getSeqName() {
        return seqName;
    }

    @Override
    public String getSetName() {
        return setName;
    }

    @Override
    public String getMapName() {
        return mapName;
    }

    @Override
    public String getArrayOpsName() {
        return arrayOpsName;
    }

    @Override
    public String getStringOpsName() {
        return stringOpsName;
    }

    @Override
    public void setLineSeparator(String v) {
	lineSeparator = v;
    }

    @Override
    public void setSeqName(String v) {
	seqName = v;
    }

    @Override
    public void setSetName(String v) {
	setName = v;
    }

    @Override
    public void setMapName(String v) {
	mapName = v;
    }

    @Override
    public void setArrayOpsName(String v) {
	arrayOpsName = v;
    }

    @Override
    public void setStringOpsName(String v) {
	stringOpsName = v;
    }

    @Override
    public Global getGlobal() {
	return global;
    }

    @Override
    public String comparisonMethodName() {
	return operatorName;
    }

    /**
     * The order matters: global must be set before this object is passed to configureNames and
     * CallChecks.init, and operatorName is fixed last.
     */
    public ShadowChecker(Global global) {
	this.global = global;
	ComparisonInit.configureNames(this);
	CallChecks.init(this);
        operatorName = "===";
    }

    /**
    * Matches {@code equalizer === expected}, with or without a further single-argument list,
    * where the receiver is an org.scalactic.TripleEqualsSupport.Equalizer.
    */
    public void check(final CompilationUnits$CompilationUnit unit, final Trees$Apply tree, final RuleSet ruleSet, final ErrorReporter errorReporter) {
	// First shape: Apply(Apply(Select(owner, name), [right]), [x]), the `===` call followed by one
	// more argument list; only the outer list's length is tested, and x itself is never inspected.
	if (tree != null) {
	    final Trees$Tree fun = tree.fun();
	    final List args = tree.args();
	    if (fun instanceof Trees$Apply) {
		final Trees$Apply middle = (Trees$Apply) fun;
		Trees$Tree equalizerTree = middle.fun();
		List argList = middle.args();
		if (equalizerTree instanceof Trees$Select) {
		    Trees$Select select = (Trees$Select) equalizerTree;
		    Trees$Tree owner = select.qualifier();
		    Names$Name name = select.name();
		    Some ownerListA = List$.MODULE$.unapplySeq(argList);
		    // List.unapplySeq always yields a Some for a list, so the real test is
		    // lengthCompare(1) == 0, meaning exactly one argument; `a === (b, c)` written with two
		    // arguments would not match.
		    if (!ownerListA.isEmpty() && ownerListA.get() != null && ((LinearSeqOptimized) ownerListA.get()).lengthCompare(1) == 0) {
			Trees$Tree right = (Trees$Tree) ((LinearSeqOptimized) ownerListA.get()).apply(0);
			Some listB = List$.MODULE$.unapplySeq(args);
			if (!listB.isEmpty() && listB.get() != null && ((LinearSeqOptimized) listB.get()).lengthCompare(1) == 0) {
			    // The literal is never null, so this is a plain string comparison of the receiver
			    // type's fully qualified symbol name; subtypes or aliases with another symbol name
			    // do not match.
			    if ("org.scalactic.TripleEqualsSupport.Equalizer" == null ? owner.tpe().typeSymbol().fullNameString() == null : "org.scalactic.TripleEqualsSupport.Equalizer".equals(owner.tpe().typeSymbol().fullNameString())) {
				// decoded() turns the encoded operator name back into its source spelling before
				// it is compared with "===".
				if ("===" == null ? name.decoded() == null : "===".equals(name.decoded())) {
				    checkEquality(owner, name, right, ruleSet, errorReporter, tree);
				    BoxedUnit boxedUnit = BoxedUnit.UNIT;
				    // Returning here ends the check; if any nested test above fails, control falls
				    // through to the second shape instead.
				    return;
				}
			    }
			}
		    }
		}
	    }
	}
	// Second shape: Apply(Select(owner2, sel2), [right2]), a single argument list. This needs fun
	// to be a Select, while the first shape needs an Apply, so at most one of the two shapes can
	// ever reach checkEquality.
	if (tree != null) {
	    final Trees$Tree fun = tree.fun();
	    final List args = tree.args();
	    if (fun instanceof Trees$Select) {
		final Trees$Select rhs = (Trees$Select) fun;
		Trees$Tree owner2 = rhs.qualifier();
		Names$Name sel2 = rhs.name();
		Some listC = List$.MODULE$.unapplySeq(args);
		if (!listC.isEmpty() && listC.get() != null && ((LinearSeqOptimized) listC.get()).lengthCompare(1) == 0) {
		    Trees$Tree right2 = (Trees$Tree) ((LinearSeqOptimized) listC.get()).apply(0);
		    if ("org.scalactic.TripleEqualsSupport.Equalizer" == null ? owner2.tpe().typeSymbol().fullNameString() == null : "org.scalactic.TripleEqualsSupport.Equalizer".equals(owner2.tpe().typeSymbol().fullNameString())) {
			if ("===" == null ? sel2.decoded() == null : "===".equals(sel2.decoded())) {
			    checkEquality(owner2, sel2, right2, ruleSet, errorReporter, tree);
			    final BoxedUnit boxedResult2 = BoxedUnit.UNIT;
			    return;
			}
		    }
		}
	    }
	}
	// A tree matching neither shape produces no report.
	final BoxedUnit boxedResult3 = BoxedUnit.UNIT;
    }
    
    /**
     * The slow path runs under the LazyRef's lock and checks initialized again, so describeType
     * runs at most once per LazyRef even if two callers miss the unlocked check together.
     */
    private final String computeCachedTypeName(final LazyRef lazyName, final Types$Type tpe) {
	synchronized (lazyName) {
	    return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(this.describeType(tpe));
	}
    }
    
    /**
     * The fast path reads an already built name without locking; it is used for the outermost
     * left-hand type in messages.
     */
    private final String cachedTypeName(final LazyRef lazyName, final Types$Type tpe) {
	return lazyName.initialized() ? (String) lazyName.value() : this.computeCachedTypeName(lazyName, tpe);
    }
    
    /**
     * The same double-checked initialisation as computeCachedTypeName, applied here to the
     * right-hand LazyRef.
     */
    private final String computeCachedTypeNameSafe(final LazyRef lazyName, final Types$Type tpe) {
	synchronized (lazyName) {
	    return lazyName.initialized() ? (String) lazyName.value() : (String) lazyName.initialize(this.describeType(tpe));
	}
    }
    
    /**
     * Used for the outermost right-hand type in messages, paired with rhsNameLazy and originalRhs
     * at each call site.
     */
    private final String cachedTypeNameSafe(final LazyRef lazyName, final Types$Type tpe) {
	return lazyName.initialized() ? (String) lazyName.value() : this.computeCachedTypeNameSafe(lazyName, tpe);
    }
    
    /**
    * Compares one pair of corresponding type arguments as a nested comparison.
    */
    public static final void checkTypeArgumentPair(final ShadowChecker checker, final RuleSet ruleSet, final Types$Type outerLhs, final AtomicReference visited, final ErrorReporter errorReporter, final Trees$Tree right, final Trees$Tree owner, final Trees$Apply callTree, final LazyRef lhsNameLazy, final Types$Type originalLhs, final LazyRef rhsNameLazy, final Types$Type originalRhs, final Tuple2 typePair) {
	// A null pair raises MatchError; otherwise its two elements are the corresponding left and
	// right type arguments.
	if (typePair != null) {
	    final Types$Type t1 = (Types$Type) typePair._1();
	    final Types$Type t2 = (Types$Type) typePair._2();
	    // Both arguments are reduced to dealiased upper bounds, and isTripleEquals is always true
	    // for them. isNested stays true unless a nested-expansion rule matches the outer left type
	    // together with this left argument. The outermost types and their LazyRefs pass through
	    // unchanged, so messages at any depth name the top-level pair.
	    checker.compareTypes(checker.dealiasedUpperBound(t1), checker.dealiasedUpperBound(t2), true, !checker.anyArgMatches(ruleSet.getNestedExpansions(), checker.dealiasedUpperBound(outerLhs), checker.dealiasedUpperBound(t1)), visited, ruleSet, errorReporter, right, owner, callTree, lhsNameLazy, originalLhs, rhsNameLazy, originalRhs);
	    BoxedUnit boxedUnit = BoxedUnit.UNIT;
	} else {
	    throw new MatchError(typePair);
	}
    }    

    /**
    * Reports equality comparisons between incompatible types and recurses into their type arguments.
    * Each combination of types and flags is only checked once per top-level comparison.
    */
    private final void compareTypes(final Types$Type lhs, final Types$Type rhs, final boolean isTripleEquals, final boolean isNested, final AtomicReference visited, final RuleSet ruleSet, final ErrorReporter errorReporter, final Trees$Tree right, final Trees$Tree owner, final Trees$Apply callTree, final LazyRef lhsNameLazy, final Types$Type originalLhs, final LazyRef rhsNameLazy, final Types$Type originalRhs) {
	// Both flags are part of the key, so the same type pair reached under different flags is
	// checked again. For example, (A, B, false, true) and (A, B, true, true) are distinct entries.
	final Tuple4 visitedKey = new Tuple4(lhs, rhs, BoxesRunTime.boxToBoolean(isTripleEquals), BoxesRunTime.boxToBoolean(isNested));
	final Set visitedSet = (Set) visited.get();
	if (!visitedSet.contains(visitedKey)) {
	    // The new set is stored only if the reference still holds the set read above; the
	    // recursion below then sees this entry and stops on a repeated pair.
	    visited.compareAndSet(visitedSet, (Set) ((scala.collection.GenSetLike) visitedSet).$plus(visitedKey));
	    // Each base class of lhs becomes lhs viewed as that base type, then dealiased and widened,
	    // in baseClasses order; the matches* predicates and pairTypeArguments take these lists.
	    final List lhsClasses = (List) ((scala.collection.TraversableLike) lhs.baseClasses()).map((Function1 & Serializable & scala.Serializable) symbol -> {
		final Types$Type tpe = lhs.baseType((Symbols$Symbol) symbol);
		return tpe.dealiasWiden();
	    }, List$.MODULE$.canBuildFrom());
	    final List rhsClasses = (List) ((scala.collection.TraversableLike) rhs.baseClasses()).map((Function1 & Serializable & scala.Serializable) symbol -> {
		final Types$Type tpe = rhs.baseType((Symbols$Symbol) symbol);
		return tpe.dealiasWiden();
	    }, List$.MODULE$.canBuildFrom());
	    // Array rules apply only to triple-equals pairs when the rule set enables them. These
	    // reports do not end the method, so the checks after this block still run for the same
	    // pair.
	    if (isTripleEquals && ruleSet.hasNestedArrayRule()) {
		if (this.isArrayType(lhs) && this.isArrayType(rhs)) {
		    // Two arrays give one fixed message; otherwise the array-versus-Seq case picks its
		    // message key by which side is the array.
		    errorReporter.report(right.pos(), MessageBundle.instance.getMessage("arrayTripleEqualsArrayError"), true);
		} else if (this.isArrayType(lhs) && this.matchesSeqType(rhs, rhsClasses) || this.isArrayType(rhs) && this.matchesSeqType(lhs, lhsClasses)) {
		    final String lhsDescription = this.describeType(lhs);
		    final String rhsDescription = this.describeType(rhs);
		    if (this.isArrayType(lhs)) {
			errorReporter.report(right.pos(), MessageBundle.instance.formatMessage("arrayTripleEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[] { lhsDescription, rhsDescription })), true);
		    } else {
			errorReporter.report(right.pos(), MessageBundle.instance.formatMessage("seqTripleEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[] { lhsDescription, rhsDescription })), true);
		    }
		}
	    }
	    if (isTripleEquals) {
		// The left type is tested first; the right type is tested only when the left is not
		// listed, so at most one strict-comparison report is made per pair.
		if (ruleSet.getStrictComparisonTypes().contains(lhs.typeSymbol().fullNameString())) {
		    errorReporter.report(owner.pos(), MessageBundle.instance.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[] { this.describeType(lhs), this.comparisonMethodName() })), true);
		} else if (ruleSet.getStrictComparisonTypes().contains(rhs.typeSymbol().fullNameString())) {
		    errorReporter.report(owner.pos(), MessageBundle.instance.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[] { this.describeType(rhs), this.comparisonMethodName() })), true);
		}
	    }
	    // Prevent-comparison types are tested only when isTripleEquals is false. checkEquality
	    // passes false, so these rules cover the top-level pair, and the strict rules above cover
	    // type arguments.
	    if (!isTripleEquals) {
		if (ruleSet.getPreventComparisonTypes().contains(lhs.typeSymbol().fullNameString())) {
		    errorReporter.report(owner.pos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[] { this.describeType(lhs), this.comparisonMethodName() })), true);
		} else if (ruleSet.getPreventComparisonTypes().contains(rhs.typeSymbol().fullNameString())) {
		    errorReporter.report(owner.pos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[] { this.describeType(rhs), this.comparisonMethodName() })), true);
		}
	    }
	    // An AnyVal compared with the Null type is reported at the argument's position, and this
	    // else-if chain then skips the compatibility branch, so no recursion follows.
	    if (this.matchesAnyValType(lhs, lhsClasses) && this.isNullType(rhs)) {
		errorReporter.report(right.pos(), MessageBundle.instance.formatMessage("anyValTripleEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[] { this.describeType(lhs) })), true);
	    } else if (this.isNullType(lhs) && this.matchesAnyValType(rhs, rhsClasses)) {
		errorReporter.report(right.pos(), MessageBundle.instance.formatMessage("nullEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[] { this.describeType(rhs) })), true);
	    } else if (this.sharesBaseType(lhs, lhsClasses, rhs, rhsClasses) || this.isNothingOrNullType(lhs) || this.isNothingOrNullType(rhs) || isNested && this.matchesGroupOrMember(lhs.typeSymbol().tpe(), rhs.typeSymbol().tpe(), ruleSet.getCooperativeRules(), ruleSet.getScalacticRules()) || this.isStringOrSeqLike(lhs, lhsClasses) && this.isStringOrSeqLike(rhs, rhsClasses) || this.matchesSetType(lhs, lhsClasses) && this.matchesSetType(rhs, rhsClasses) || this.matchesMapType(lhs, lhsClasses) && this.matchesMapType(rhs, rhsClasses)) {
		// Higher-kinded types are neither recursed into nor reported here.
		if (!lhs.isHigherKinded() && !rhs.isHigherKinded()) {
		    // The two lists hold the left and right type arguments paired up from the widened
		    // types and their base-class views.
		    final Tuple2 pairs = this.pairTypeArguments(lhs.dealiasWiden(), lhsClasses, rhs.dealiasWiden(), rhsClasses);
		    if (pairs != null) {
			final List pairsA = (List) pairs._1();
			final List pairsB = (List) pairs._2();
			final Tuple2 argumentPairs = new Tuple2(pairsA, pairsB);
			final List leftTypes = (List) argumentPairs._1();
			final List rightTypes = (List) argumentPairs._2();
			// Arguments are zipped when the counts agree, or when a Nothing/Null or
			// string-or-Seq-like pair makes differing counts acceptable; zip stops at the shorter
			// list, so lists of 2 and 1 arguments yield one pair.
			if (leftTypes.length() == rightTypes.length() || this.isNothingOrNullType(lhs) || this.isNothingOrNullType(rhs) || this.isStringOrSeqLike(lhs, lhsClasses) && this.isStringOrSeqLike(rhs, rhsClasses)) {
			    ((List) leftTypes.zip(rightTypes, List$.MODULE$.canBuildFrom())).foreach((Function1 & Serializable & scala.Serializable) typePair -> {
				checkTypeArgumentPair(this, ruleSet, lhs, visited, errorReporter, right, owner, callTree, lhsNameLazy, originalLhs, rhsNameLazy, originalRhs, (Tuple2) typePair);
				return BoxedUnit.UNIT;
			    });
			} else {
			    // Differing argument counts are reported with the outermost type names, not those
			    // of the current pair.
			    errorReporter.report(right.pos(), MessageBundle.instance.formatMessage("typeTripleEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] { this.cachedTypeName(lhsNameLazy, originalLhs), this.cachedTypeNameSafe(rhsNameLazy, originalRhs) })), true);
			}
		    } else {
			throw new MatchError(pairs);
		    }
		}
	    } else if (!isNested && this.matchesGroupOrMember(lhs.typeSymbol().tpe(), rhs.typeSymbol().tpe(), ruleSet.getCooperativeRules(), ruleSet.getScalacticRules())) {
		errorReporter.report(callTree.pos(), MessageBundle.instance.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[] { this.cachedTypeName(lhsNameLazy, originalLhs), this.cachedTypeNameSafe(rhsNameLazy, originalRhs), this.comparisonMethodName(), this.cachedTypeName(lhsNameLazy, originalLhs), this.describeType(lhs), this.describeType(rhs) })), true);
	    } else if (isTripleEquals) {
		final String lhsDescription = this.describeType(lhs);
		final String rhsDescription = this.describeType(rhs);
		errorReporter.report(callTree.pos(), MessageBundle.instance.formatMessage("nestedTypeTripleEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] { this.cachedTypeName(lhsNameLazy, originalLhs), this.cachedTypeNameSafe(rhsNameLazy, originalRhs), lhsDescription, rhsDescription })), true);
	    } else {
		errorReporter.report(callTree.pos(), MessageBundle.instance.formatMessage("typeTripleEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] { this.cachedTypeName(lhsNameLazy, originalLhs), this.cachedTypeNameSafe(rhsNameLazy, originalRhs) })), true);
	    }
	}
    }
    
    private final void checkEquality(final Trees$Tree owner, final Names$Name sel, final Trees$Tree right, final RuleSet ruleSet, final ErrorReporter errorReporter, final Trees$Apply callTree) {
	// Some carries the type taken from the Equalizer receiver's type; None leaves the call
	// unchecked.
	final Option typeArgAndBound = this.singleTypeArgUpperBound(owner.tpe());
	if (typeArgAndBound instanceof Some) {
	    Some value = (Some) typeArgAndBound;
	    final Types$Type lhs = (Types$Type) value.value();
	    // Fresh LazyRefs per top-level call mean each outermost name is built at most once for
	    // that call, and only if some message needs it.
	    final LazyRef lhsNameLazy = new LazyRef();
	    final LazyRef rhsNameLazy = new LazyRef();
	    // The argument's type is reduced to its dealiased upper bound, matching how type arguments
	    // are prepared in checkTypeArgumentPair.
	    final Types$Type rhs = this.dealiasedUpperBound(right.tpe());
	    // Each top-level comparison starts with an empty visited set. The starting types also
	    // serve as the original pair, so messages name them at every depth.
	    this.compareTypes(lhs, rhs, false, true, new AtomicReference(Predef$.MODULE$.Set().empty()), ruleSet, errorReporter, right, owner, callTree, lhsNameLazy, lhs, rhsNameLazy, rhs);
	    final BoxedUnit boxedResult = BoxedUnit.UNIT;
	} else if (None$.MODULE$.equals(typeArgAndBound)) {
	    final BoxedUnit boxedResult2 = BoxedUnit.UNIT;
	} else {
	    // Any Option other than Some or None raises MatchError.
	    throw new MatchError(typeArgAndBound);
	}
    }
}
