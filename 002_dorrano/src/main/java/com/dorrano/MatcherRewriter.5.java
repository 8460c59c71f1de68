package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Option;
import scala.Some;
import scala.Tuple2;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.BoxedUnit;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

public class MatcherRewriter implements ReportSink {
    // Each name helper pair lazily computes a type's name once per LazyRef, initializing it under its lock.
    private final String forceLeftName(LazyRef leftNameLazy, Types$Type lhsTpe) {
        // Locking on the LazyRef itself and checking initialized() again inside the lock means
        // that when two threads race, only the first calls typeName and the second reads the
        // stored value.
        synchronized (leftNameLazy) {
            return leftNameLazy.initialized() ? (String)leftNameLazy.value() : (String)leftNameLazy.initialize(this.typeName(lhsTpe));
        }
    }

    private final String leftName(LazyRef leftNameLazy, Types$Type lhsTpe) {
        // The fast path reads an already-set value without taking the lock and goes to
        // forceLeftName only on first use; rightName, upperName and lowerName follow the same
        // pattern.
        String string =  leftNameLazy.initialized() ? (String)leftNameLazy.value() : this.forceLeftName(leftNameLazy, lhsTpe);
        return string;
    }

    private final String forceRightName(LazyRef rightNameLazy, Types$Type rhsTpeReal) {
        synchronized (rightNameLazy) {
            return rightNameLazy.initialized() ? (String)rightNameLazy.value() : (String)rightNameLazy.initialize(this.typeName(rhsTpeReal));
        }
    }

    private final String rightName(LazyRef rightNameLazy, Types$Type rhsTpeReal) {
        String string =  rightNameLazy.initialized() ? (String)rightNameLazy.value() : this.forceRightName(rightNameLazy, rhsTpeReal);
        return string;
    }

    /**
     * Builds two fresh LazyRefs per report, so each type name is computed at most once for this
     * report and only if reportComparison calls the matching thunk. The left name comes from
     * lhsTpe and the right name from the dealiased type of rhsTree.
     */
    public static final void reportShouldMismatch(MatcherRewriter rhs, Types$Type lhsTpe, Types$Type rhsTpe, Trees$Tree lhs, Names$Name method, AtomicReference sourceFile, ErrorContext ec, Fallback fallback, Trees$Apply startEndPos, Trees$Tree rhsTree) {
        LazyRef leftNameLazy = new LazyRef();
        LazyRef rightNameLazy = new LazyRef();
        // rhsTpeReal is taken from the tree's own type, not from the rhsTpe parameter; both are
        // passed on, rhsTpe first and the dealiased type second.
        Types$Type rhsTpeReal = rhs.dealias(rhsTree.tpe());
        // The two name arguments are serializable Function0 lambdas that capture the LazyRefs,
        // which defers the typeName calls until a message actually needs them.
        rhs.reportComparison(rhsTpe, rhsTpeReal, false, true, lhs, rhsTree, "should", method.decoded(), (Function0 & Serializable & scala.Serializable)() -> rhs.leftName(leftNameLazy, lhsTpe), (Function0 & Serializable & scala.Serializable)() -> rhs.rightName(rightNameLazy, rhsTpeReal), sourceFile, ec, fallback, startEndPos);
    }

    private final String forceUpperName(LazyRef upperNameLazy, Types$Type lhsTpe) {
        synchronized (upperNameLazy) {
            return upperNameLazy.initialized() ? (String)upperNameLazy.value() : (String)upperNameLazy.initialize(this.typeName(lhsTpe));
        }
    }

    private final String upperName(LazyRef upperNameLazy, Types$Type lhsTpe) {
        String string =  upperNameLazy.initialized() ? (String)upperNameLazy.value() : this.forceUpperName(upperNameLazy, lhsTpe);
        return string;
    }

    private final String forceLowerName(LazyRef lowerNameLazy, Types$Type lhsTpe) {
        synchronized (lowerNameLazy) {
            return lowerNameLazy.initialized() ? (String)lowerNameLazy.value() : (String)lowerNameLazy.initialize(this.typeName(lhsTpe));
        }
    }

    private final String lowerName(LazyRef lowerNameLazy, Types$Type lhsTpe) {
        String string =  lowerNameLazy.initialized() ? (String)lowerNameLazy.value() : this.forceLowerName(lowerNameLazy, lhsTpe);
        return string;
    }

    /**
     * Reports only when optionalBaseType yields Some for the dealiased rhs type; for any other
     * Option result the method does nothing.
     */
    public static final void reportOptionalMismatch(MatcherRewriter rhs, Types$Type lhsTpe, Types$Type rhsTpe, Trees$Tree lhs, Names$Name method, AtomicReference sourceFile, ErrorContext ec, Fallback fallback, Trees$Apply startEndPos, Trees$Tree rhsTree) {
        Types$Type rhsTpeReal = rhs.dealias(rhsTree.tpe());
        Option baseTypeOption = rhs.optionalBaseType(rhsTpeReal);
        if (baseTypeOption instanceof Some) {
            // The extracted base type, not rhsTpeReal, is what rhsTpe is compared against below.
            Types$Type optionType = (Types$Type)((Some)baseTypeOption).value();
            LazyRef upperNameLazy = new LazyRef();
            LazyRef lowerNameLazy = new LazyRef();
            // The upper name describes lhsTpe, while the lower name describes the whole dealiased
            // rhs type rather than the extracted optionType.
            rhs.reportComparison(rhsTpe, optionType, false, true, lhs, rhsTree, "should", method.decoded(), (Function0 & Serializable & scala.Serializable)() -> rhs.upperName(upperNameLazy, lhsTpe), (Function0 & Serializable & scala.Serializable)() -> rhs.lowerName(lowerNameLazy, rhsTpeReal), sourceFile, ec, fallback, startEndPos);
            BoxedUnit unit = BoxedUnit.UNIT;
        } else {
            BoxedUnit unit = BoxedUnit.UNIT;
        }
    }

    private String cachedName;
    private String fourthOperatorName;
    /**
     * The compiler instance is fixed at construction and never reassigned.
     */
    private final Global global;

    public MatcherRewriter(Global global) {
        this.global=global;
        // Runs after global is assigned, so any reads of this.global made through the passed
        // reference already see the compiler instance.
        ScalaTypeChecks.initCollectionNames(this);
    }

    /**
     * Adapter that runs reportShouldMismatch and returns BoxedUnit.UNIT, so the call fits where an
     * Object-returning function such as a Scala Unit lambda is expected; the other lambda methods
     * below follow the same shape.
     */
    public static final Object lambdaReportShouldMismatch(MatcherRewriter rhs, Types$Type lhsTpe, Types$Type rhsTpe, Trees$Tree lhs, Names$Name method, AtomicReference sourceFile, ErrorContext ec, Fallback fallback, Trees$Apply startEndPos, Trees$Tree rhsTree) {
        reportShouldMismatch(rhs, lhsTpe, rhsTpe, lhs, method, sourceFile, ec, fallback, startEndPos, rhsTree);
        return BoxedUnit.UNIT;
    }

    public static final Object lambdaReportOptionalMismatch(MatcherRewriter rhs, Types$Type lhsTpe, Types$Type rhsTpe, Trees$Tree lhs, Names$Name method, AtomicReference sourceFile, ErrorContext ec, Fallback fallback, Trees$Apply startEndPos, Trees$Tree rhsTree) {
        reportOptionalMismatch(rhs, lhsTpe, rhsTpe, lhs, method, sourceFile, ec, fallback, startEndPos, rhsTree);
        return BoxedUnit.UNIT;
    }

    /**
     * Forwards every argument unchanged to checkTuplePair, with the Tuple2 element last so it can
     * act as the per-element argument.
     */
    public static final Object lambdaCheckTuplePair(MatcherRewriter rhs, ErrorContext ec, Types$Type lhsCheckType, Trees$Tree subLhs, Trees$Tree subRhs, String lhsCheckName, String rhsCheckName, Function0 staticTypeStr, Function0 runtimeTypeStr, AtomicReference sourceFile, Fallback fallback, Trees$Apply startEndPos, Tuple2 pair) {
        checkTuplePair(rhs, ec, lhsCheckType, subLhs, subRhs, lhsCheckName, rhsCheckName, staticTypeStr, runtimeTypeStr, sourceFile, fallback, startEndPos, pair);
        return BoxedUnit.UNIT;
    }

    /**
     * Like the tuple adapter, the captured values come first and the Tuple2 pair comes last.
     */
    public static final Object lambdaRewriteMatcherCall(MatcherRewriter rhs, Types$Type lhsTpe, Trees$Tree lhs, Names$Name method, AtomicReference sourceFile, ErrorContext ec, Fallback fallback, Trees$Apply startEndPos, Tuple2 pair) {
        rewriteMatcherCall(rhs, lhsTpe, lhs, method, sourceFile, ec, fallback, startEndPos, pair);
        return BoxedUnit.UNIT;
    }

    /**
     * The argument order here differs from lambdaRewriteMatcherCall: fallback and startEndPos come
     * before sourceFile and ec, and beApply is passed just before the pair. Callers must match
     * this order exactly.
     */
    public static final Object lambdaRewriteMatcherCallWithBe(MatcherRewriter rhs, Types$Type lhsTpe, Trees$Tree lhs, Names$Name method, Fallback fallback, Trees$Apply startEndPos, AtomicReference sourceFile, ErrorContext ec, Trees$Apply beApply, Tuple2 pair) {
        rewriteMatcherCallWithBe(rhs, lhsTpe, lhs, method, fallback, startEndPos, sourceFile, ec, beApply, pair);
        return BoxedUnit.UNIT;
    }
}
