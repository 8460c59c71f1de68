/*
 * Flags `!==` comparisons made through a scalactic Equalizer whose two sides have types that
 * cannot sensibly be compared. checkApply recognises two call shapes and hands the Equalizer
 * qualifier and its single argument to reportTreeMismatch. reportTreeMismatch takes the qualifier
 * type's upper bound as the left type and the argument's widened type as the right, then calls
 * checkTypes. checkTypes reports array, prevented-name, AnyVal-versus-null and unrelated-type
 * errors, and recurses into matching type arguments through checkTypePair. One seen set and two
 * lazily filled type-name caches are shared by the whole recursion of a single comparison.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function1;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple4;
import scala.collection.LinearSeqOptimized;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.runtime.LazyRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

// Not Equality Operator (!==)
public class NotEqualityChecker implements ComparisonCheck {

    /**
     * Compiler instance given to the constructor and exposed through getGlobal; it never changes
     * afterwards.
     */
    private final Global global;
    /**
     * Always "!==" once construction finishes; methodName returns it and the prevent-comparison
     * messages quote it.
     */
    private final String operatorName;

    @Override
    public Global getGlobal() { return global; }
    @Override
    public String methodName() { return operatorName; }

    /**
     * Plain storage behind the interface accessors: setLineSeparator writes leftTypeName, which no
     * getter here returns, and every other setter writes the field read by the getter with the
     * same suffix.
     */
    private String leftTypeName;
    private String rightTypeName;
    private String leftSymbolName;
    private String leftErasedName;
    private String rightErasedName;
    private String rightSymbolName;
    @Override
    public String getSeqTypeName() { return rightTypeName; }
    @Override
    public String getSetTypeName() { return leftSymbolName; }
    @Override
    public String getMapTypeName() { return leftErasedName; }
    @Override
    public String getArrayOpsName() { return rightErasedName; }
    @Override
    public String getStringOpsName() { return rightSymbolName; }
    @Override
    public void setLineSeparator(String name) { leftTypeName = name; }
    @Override
    public void setSeqTypeName(String name) { rightTypeName = name; }
    @Override
    public void setSetTypeName(String name) { leftSymbolName = name; }
    @Override
    public void setMapTypeName(String name) { leftErasedName = name; }
    @Override
    public void setArrayOpsName(String name) { rightErasedName = name; }
    @Override
    public void setStringOpsName(String name) { rightSymbolName = name; }

    public NotEqualityChecker (Global global0) {
        global = global0;
        // operatorName is assigned only after these two calls, so methodName() returns null if
        // either of them reads it.
        OperatorRules.configureTypeNames(this);
        ComparisonRules.noop(this);
        operatorName = "!==";
    }

    @Override
    public void checkApply (CompilationUnits$CompilationUnit unit, Trees$Apply tree, final CheckerSettings settings, final ErrorReporter reporter) {
        // This key is used only when the Equalizer's upper bound is one of the ScalaTest be-word
        // result types, as an extra error besides the type checks.
        String errorID = "scalatestBeNotTripleEqualError";

        // First shape: the call's function is itself a call on a Select with exactly one argument,
        // and the outer call also has exactly one argument, which is only counted and never
        // inspected.
        if (tree != null) {
            Trees$Tree fun = tree.fun();
            List args = tree.args();
            if (fun instanceof Trees$Apply) {
                Trees$Apply innerApply = (Trees$Apply) fun;
                Trees$Tree t = innerApply.fun();
                List ls = innerApply.args();

                if (t instanceof Trees$Select) {
                    Trees$Select s = (Trees$Select) t;
                    Trees$Tree qualifier = s.qualifier();
                    Names$Name name = s.name();
                    Some a1s = List$.MODULE$.unapplySeq(ls);
                    // unapplySeq plus lengthCompare(1) == 0 accepts exactly one element, so empty
                    // or multi-argument lists fall through to the second shape.
                    if (!a1s.isEmpty() && a1s.get() != null && ((LinearSeqOptimized) a1s.get()).lengthCompare(1) == 0) {
                        Trees$Tree arg = (Trees$Tree) ((LinearSeqOptimized) a1s.get()).apply(0);
                        Some a1 = List$.MODULE$.unapplySeq(args);
                        if (!a1.isEmpty() && a1.get() != null && ((LinearSeqOptimized) a1.get()).lengthCompare(1) == 0) {
                            // decoded() turns the encoded operator name into its symbolic form, so
                            // the comparison is against "!==" as written in source.
                            if ("org.scalactic.TripleEqualsSupport.Equalizer".equals(qualifier.tpe().typeSymbol().fullNameString())
                                    && "!==".equals(name.decoded())) {
                                Option ubOpt = getUpperBound(qualifier.tpe());
                                if (ubOpt instanceof Some) {
                                    Types$Type ty = (Types$Type) ((Some) ubOpt).value();
                                    // The four names cover the should and must Matchers, each in
                                    // collected and plain be-word form; any other upper bound
                                    // skips this extra report but still goes on to the type
                                    // checks.
                                    if ("org.scalatest.matchers.should.Matchers.ResultOfBeWordForCollectedAny".equals(ty.typeSymbol().fullNameString())
                                            || "org.scalatest.matchers.should.Matchers.ResultOfBeWordForAny".equals(ty.typeSymbol().fullNameString())
                                            || "org.scalatest.matchers.must.Matchers.ResultOfBeWordForCollectedAny".equals(ty.typeSymbol().fullNameString())
                                            || "org.scalatest.matchers.must.Matchers.ResultOfBeWordForAny".equals(ty.typeSymbol().fullNameString())) {
                                        reporter.report(tree.fun().pos(), ErrorMessages.messages.getMessage(errorID), true);
                                    }
                                }
                                // Returning here keeps the second shape from being tried for the
                                // same tree.
                                reportTreeMismatch(qualifier, name, arg, tree, settings, reporter);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Second shape: a plain Select called with one argument. A tree that had the first shape's
        // structure but failed its Equalizer test also arrives here, and then fails this
        // instanceof test because its function is an Apply.
        if (tree != null) {
            Trees$Tree fun = tree.fun();
            List args = tree.args();
            if (fun instanceof Trees$Select) {
                Trees$Select s2 = (Trees$Select) fun;
                Trees$Tree qualifier = s2.qualifier();
                Names$Name name2 = s2.name();

                Some a1s2 = List$.MODULE$.unapplySeq(args);
                if (!a1s2.isEmpty() && a1s2.get() != null && ((LinearSeqOptimized) a1s2.get()).lengthCompare(1) == 0) {
                    Trees$Tree arg2 = (Trees$Tree) ((LinearSeqOptimized) a1s2.get()).apply(0);
                    if ("org.scalactic.TripleEqualsSupport.Equalizer".equals(qualifier.tpe().typeSymbol().fullNameString())
                            && "!==".equals(name2.decoded())) {
                        reportTreeMismatch(qualifier, name2, arg2, tree, settings, reporter);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Locks on the LazyRef so describeType runs at most once per ref; initialize stores the
     * computed name and returns it. The message builders call this many times with the same ref,
     * so the name is computed once per checked comparison.
     */
    private final String cachedTypeName (Types$Type tpe, LazyRef preCachedTypeName) {
        Object object;
        synchronized (preCachedTypeName) {
            object = preCachedTypeName.initialized()
                ? preCachedTypeName.value()
                : preCachedTypeName.initialize(describeType(tpe));
        }
        return (String) object;
    }


    /**
     * Lock-free fast path: once the ref is initialised its value is read directly, and only the
     * first use takes the lock in cachedTypeName.
     */
    private final String cachedTypeNameOrCompute(Types$Type tpe, LazyRef preCachedTypeName) {
        return preCachedTypeName.initialized()
            ? (String) preCachedTypeName.value()
            : cachedTypeName (tpe, preCachedTypeName);
    }

    /**
     * Works the same way as cachedTypeName; cachedTypeNameFast uses it for the right-hand type
     * name.
     */
    private final String cachedTypeNameSync(Types$Type tpe, LazyRef preCachedTypeName) {
        Object object;
        synchronized (preCachedTypeName) {
            object = preCachedTypeName.initialized()
                ? preCachedTypeName.value()
                : preCachedTypeName.initialize(this.describeType(tpe));
        }
        return (String) object;
    }

    /**
     * Read-without-lock wrapper around cachedTypeNameSync, used for every right-hand name in the
     * error messages.
     */
    private final String cachedTypeNameFast(Types$Type tpe, LazyRef preCachedRightTypeName) {
        return preCachedRightTypeName.initialized()
            ? (String) preCachedRightTypeName.value()
            : cachedTypeNameSync(tpe, preCachedRightTypeName);
    }

    /**
     * Checks one pair of corresponding type arguments with nested set to true. Member matching
     * stays enabled unless settings list the enclosing type and the left argument as an owner
     * pair. The original left and right types, the seen set and both name caches are passed
     * through unchanged, so nested messages still name the top-level comparison.
     */
    public static final void checkTypePair(NotEqualityChecker checker, Trees$Apply tree, CheckerSettings settings, ErrorReporter reporter, Trees$Tree left, Trees$Tree right, Types$Type leftType, Types$Type rightType, AtomicReference seenSet, Types$Type enclosingType, LazyRef preCachedLeftTypeName, LazyRef preCachedRightTypeName, Tuple2 pair) {
        if (pair != null) {
            Types$Type t1 = (Types$Type) pair._1();
            Types$Type t2 = (Types$Type) pair._2();
            checker.checkTypes(
                checker.widenBounds(t1), checker.widenBounds(t2), true,
                !checker.containsOwnerPair(
                    settings.getOwnerPairs(),
                    checker.widenBounds(enclosingType),
                    checker.widenBounds(t1)
                ),
                tree, settings, reporter, left, right, leftType,
                rightType, seenSet, preCachedLeftTypeName,
                preCachedRightTypeName
            );
            BoxedUnit boxedUnit = BoxedUnit.UNIT;
            return;
        }
        // A null pair cannot be destructured and is rejected with MatchError.
        throw new MatchError(pair);
    }

    /**
     * Core comparison. nested is false only at the top level; checkSymbols decides whether
     * matching members count as compatible or instead trigger the cooperative error.
     */
    private final void checkTypes(Types$Type tpe1,final Types$Type tpe2,final boolean nested,final boolean checkSymbols, final Trees$Apply tree,final CheckerSettings settings,final ErrorReporter reporter,final Trees$Tree left,final Trees$Tree right,Types$Type leftType0,Types$Type rightType0,AtomicReference seenSet,LazyRef preCachedLeftTypeName,LazyRef preCachedRightTypeName) {
        // Skip type pairs already visited to avoid endless recursion
        Tuple4 visited = new Tuple4(tpe1, tpe2, BoxesRunTime.boxToBoolean(nested), BoxesRunTime.boxToBoolean(checkSymbols));
        // The key includes both flags, so the same two types checked with different nested or
        // checkSymbols values are each checked once.
        Set set = (Set)seenSet.get();
        if (set.contains(visited)) {
            return;
        }
        // The set is immutable; a new set with the key added replaces the old one in the shared
        // reference.
        seenSet.compareAndSet(set, set.$plus(visited));
        // Each base class is turned into the dealiased, widened base type of tpe1, giving the
        // is*Type helpers the full ancestry to test.
        List bases1 = (List)tpe1.baseClasses().map((Function1 & Serializable & scala.Serializable) sym -> tpe1.baseType((Symbols$Symbol)sym).dealiasWiden(), List$.MODULE$.canBuildFrom());
        List bases2 = (List)tpe2.baseClasses().map((Function1 & Serializable & scala.Serializable) sym -> tpe2.baseType((Symbols$Symbol)sym).dealiasWiden(), List$.MODULE$.canBuildFrom());
        // Array checks apply only to type arguments, never to the top-level pair, and only when
        // settings enable array checking.
        if (nested && settings.isArrayChecking()) {
            if (this.isArrayType(tpe1) && this.isArrayType(tpe2)) {
                reporter.report(right.pos(), ErrorMessages.messages.getMessage("arrayNotTripleEqualsArrayError"), true);
            } else if (this.isArrayType(tpe1) && this.isSeqType(tpe2, bases2) || this.isArrayType(tpe2) && this.isSeqType(tpe1, bases1)) {
                String lty = this.describeType(tpe1);
                String rty = this.describeType(tpe2);
                // The message key follows which side is the array, but the arguments are always in
                // order left then right.
                if (this.isArrayType(tpe1)) {
                    reporter.report(right.pos(), ErrorMessages.messages.getMessage("arrayNotTripleEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{lty, rty})), true);
                } else {
                    reporter.report(right.pos(), ErrorMessages.messages.getMessage("seqNotTripleEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{lty, rty})), true);
                }
            }
        }
        // Nested pairs are tested against the nested prevent list and top-level pairs against the
        // plain list. Because of the else-if chain, at most one prevented-name error is reported,
        // and tpe1 is tested first.
        if (nested) {
            if (settings.getPreventNestedNames().contains(tpe1.typeSymbol().fullNameString())) {
                reporter.report(left.pos(), ErrorMessages.messages.getMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(tpe1), this.methodName()})), true);
            } else if (settings.getPreventNestedNames().contains(tpe2.typeSymbol().fullNameString())) {
                reporter.report(left.pos(), ErrorMessages.messages.getMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(tpe2), this.methodName()})), true);
            }
        } else if (settings.getPreventNames().contains(tpe1.typeSymbol().fullNameString())) {
            reporter.report(left.pos(), ErrorMessages.messages.getMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(tpe1), this.methodName()})), true);
        } else if (settings.getPreventNames().contains(tpe2.typeSymbol().fullNameString())) {
            reporter.report(left.pos(), ErrorMessages.messages.getMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(tpe2), this.methodName()})), true);
        }
        // An AnyVal compared with null is reported in either order, and then no compatibility or
        // type-argument check runs for this pair.
        if (this.isAnyValType(tpe1, bases1) && this.isNullType(tpe2)) {
            reporter.report(right.pos(), ErrorMessages.messages.getMessage("anyValNotTripleEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(tpe1)})), true);
        } else if (this.isNullType(tpe1) && this.isAnyValType(tpe2, bases2)) {
            reporter.report(right.pos(), ErrorMessages.messages.getMessage("nullEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(tpe2)})), true);
        } else {
            // The types count as compatible if any one test holds: related types, Nothing or Null
            // on either side, matching members when checkSymbols is set, or both sequence-like,
            // both sets or both maps.
            if (!(this.isCompatibleType(tpe1, bases1, tpe2, bases2) || this.isNothingOrNull(tpe1) || this.isNothingOrNull(tpe2) || checkSymbols && this.hasMatchingMembers(tpe1.typeSymbol().tpe(), tpe2.typeSymbol().tpe(), settings.getMatchingNames(), settings.getMatchingMembers()) || this.isSeqLikeType(tpe1, bases1) && this.isSeqLikeType(tpe2, bases2) || this.isSetType(tpe1, bases1) && this.isSetType(tpe2, bases2) || this.isMapType(tpe1, bases1) && this.isMapType(tpe2, bases2))) {
                // With checkSymbols false, matching members are not accepted and produce the
                // cooperative error instead. The message gets the left name, the right name, the
                // operator, the left name again and then both nested names.
                if (!checkSymbols && this.hasMatchingMembers(tpe1.typeSymbol().tpe(), tpe2.typeSymbol().tpe(), settings.getMatchingNames(), settings.getMatchingMembers())) {
                    reporter.report(tree.pos(), ErrorMessages.messages.getMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.cachedTypeNameOrCompute(leftType0, preCachedLeftTypeName), this.cachedTypeNameFast(rightType0, preCachedRightTypeName), this.methodName(), this.cachedTypeNameOrCompute(leftType0, preCachedLeftTypeName), this.describeType(tpe1), this.describeType(tpe2)})), true);
                } else if (nested) {
                    String name = this.describeType(tpe1);
                    String rty = this.describeType(tpe2);
                    reporter.report(tree.pos(), ErrorMessages.messages.getMessage("nestedTypeNotTripleEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.cachedTypeNameOrCompute(leftType0, preCachedLeftTypeName), this.cachedTypeNameFast(rightType0, preCachedRightTypeName), name, rty})), true);
                } else {
                    reporter.report(tree.pos(), ErrorMessages.messages.getMessage("typeNotTripleEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.cachedTypeNameOrCompute(leftType0, preCachedLeftTypeName), this.cachedTypeNameFast(rightType0, preCachedRightTypeName)})), true);
                }
            } else if (!tpe1.isHigherKinded() && !tpe2.isHigherKinded()) {
                Types$Type dtpe1 = tpe1.dealiasWiden();
                Types$Type dtpe2 = tpe2.dealiasWiden();
                Tuple2 tupled = this.matchTypeArgs(dtpe1, bases1, dtpe2, bases2);
                // A null result from matchTypeArgs cannot be split into two lists and is rejected
                // with MatchError.
                if (tupled == null) {
                    throw new MatchError(tupled);
                }
                Tuple2 t2 = new Tuple2((List) tupled._1(), (List) tupled._2());
                List targs = (List) t2._1();
                List rargs = (List) t2._2();
                // Argument lists of different lengths count as unrelated unless either side is
                // Nothing or Null, or both are sequence-like. In those cases zip pairs up only as
                // many arguments as the shorter list holds.
                if (targs.length() != rargs.length() && !this.isNothingOrNull(tpe1) && !this.isNothingOrNull(tpe2) && (!this.isSeqLikeType(tpe1, bases1) || !this.isSeqLikeType(tpe2, bases2))) {
                    reporter.report(right.pos(), ErrorMessages.messages.getMessage("typeNotTripleEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.cachedTypeNameOrCompute(leftType0, preCachedLeftTypeName), this.cachedTypeNameFast(rightType0, preCachedRightTypeName)})), true);
                } else {
                    ((List)targs.zip(rargs, List$.MODULE$.canBuildFrom())).foreach((Function1 & Serializable & scala.Serializable) pair -> {
                        NotEqualityChecker.checkTypePair(NotEqualityChecker.this, tree, settings, reporter, left, right, leftType0, rightType0, seenSet, tpe1, preCachedLeftTypeName, preCachedRightTypeName, (Tuple2) pair);
                        return BoxedUnit.UNIT;
                    });
                }
            }
        }
    }

    /**
     * Starts one top-level comparison with fresh name caches and an empty seen set, so nothing
     * carries over between calls. Both trees supply positions: errors about the right side point
     * at arg, and prevented-name errors point at the qualifier.
     */
    private final void reportTreeMismatch(Trees$Tree qualifier, Names$Name name, Trees$Tree arg, Trees$Apply tree, CheckerSettings settings, ErrorReporter reporter) {
        Option ubOpt = getUpperBound(qualifier.tpe());
        if (ubOpt instanceof Some) {
            Types$Type ty = (Types$Type) ((Some) ubOpt).value();
            LazyRef ref = new LazyRef();
            LazyRef ref2 = new LazyRef();
            Types$Type tpe1 = widenBounds(arg.tpe());
            // nested is false and checkSymbols is true here, and ty and tpe1 are also passed as
            // the top-level types named in every message of this comparison.
            checkTypes(ty, tpe1, false, true, tree, settings, reporter, qualifier, arg, ty, tpe1, new AtomicReference(Predef$.MODULE$.Set().empty()), ref, ref2);
            BoxedUnit u = BoxedUnit.UNIT;

        } else if (None$.MODULE$.equals(ubOpt)) {
            BoxedUnit u = BoxedUnit.UNIT;
        } else {
            throw new MatchError(ubOpt);
        }
    }
}
