/*
 * Checks that a result type conforms to a type taken from an ascribed tree, either that tree's
 * resolved type or the element type found inside it, by handing both to checkTypePair with the
 * keyword "should" and the decoded method name. The two human-readable type descriptions are
 * passed as zero-argument thunks, so describeType runs only if a thunk is actually invoked. Each
 * thunk memoizes its string in a LazyRef created per check, using a lock-free read followed by a
 * locked recheck. The static step methods wrap these checks and return BoxedUnit.UNIT so they can
 * serve where an Object result is expected.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Option;
import scala.Some;
import scala.Tuple2;
import scala.reflect.internal.Names;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.runtime.BoxedUnit;
import scala.runtime.LazyRef;
import scala.runtime.Statics;
import scala.tools.nsc.Global;

/**
 * Compares a type against the type of another tree and reports mismatches, building the type
 * descriptions for the report lazily and only once.
 */
public class ConformanceChecker implements MatcherRewriter {

    /**
     * Compiler instance supplied at construction and set before the instance is registered.
     */
    private final Global global;

    private String cachedName;

    private String lhsLabel;

    /**
     * Slow path: rechecks initialized() while holding the ref's monitor, so when two threads race
     * only the first calls describeType and the second receives the stored string.
     */
    private final String initTypeString(final LazyRef ref, final Types.Type type) {
        synchronized (ref) {
            return ref.initialized() ? (String)ref.value() : (String)ref.initialize(this.describeType(type));
        }
    }

    /**
     * Fast path reads without locking and enters the synchronized initializer only while the ref
     * is still empty; after the first call every later call returns the cached string.
     */
    private final String getTypeString(final LazyRef ref, final Types.Type type) {
        return ref.initialized() ? (String)ref.value() : this.initTypeString(ref, type);
    }

    /**
     * Same locked recheck as initTypeString, applied to the expected-type description.
     */
    private final String initExpectedString(final LazyRef ref, final Types.Type expectedType) {
        synchronized (ref) {
            return ref.initialized() ? (String)ref.value() : (String)ref.initialize(this.describeType(expectedType));
        }
    }

    /**
     * Unlocked read first, falling back to initExpectedString on the first call.
     */
    private final String getExpectedString(final LazyRef ref, final Types.Type expectedType) {
        return ref.initialized() ? (String)ref.value() : this.initExpectedString(ref, expectedType);
    }

    /**
     * Takes the checker explicitly rather than using this. The expected type is the resolved type
     * of ascPos, and resultType is compared against it. lhsType affects only the first description
     * and plays no part in the comparison.
     */
    public static final void checkConformance(
            final ConformanceChecker checker,
            final Types.Type lhsType,
            final Types.Type resultType,
            final Trees.Tree match,
            final Names.Name methodName,
            final AtomicReference dedup,
            final ComparisonSettings cfg,
            final ErrorReporter reporter,
            final Trees.Apply reportApply,
            final Trees.Tree ascPos
    ) {
        // Fresh refs on each call, so memoization covers only the thunks of this one check;
        // calling checkConformance again rebuilds both strings if they are needed.
        final LazyRef typeRef = new LazyRef();
        final LazyRef resolvedExpected = new LazyRef();
        final Types.Type expectedType = checker.resolveType(ascPos.tpe());
        // Casting each lambda to the intersection Function0 & Serializable makes the generated
        // lambda object serializable as well as callable.
        checker.checkTypePair(
                resultType, expectedType, false, true, match, ascPos, "should", methodName.decoded(),
                (Function0 & Serializable) () -> checker.getTypeString(typeRef, lhsType),
                (Function0 & Serializable) () -> checker.getExpectedString(resolvedExpected, expectedType),
                dedup, cfg, reporter, reportApply
        );
    }

    /**
     * Locked recheck for the actual-type description used by checkConformanceIfDefined.
     */
    private final String initActualString(final LazyRef ref, final Types.Type actualType) {
        synchronized (ref) {
            return ref.initialized() ? (String)ref.value() : (String)ref.initialize(this.describeType(actualType));
        }
    }

    /**
     * Unlocked read, then initActualString on the first use.
     */
    private final String getActualString(final LazyRef ref, final Types.Type actualType) {
        return ref.initialized() ? (String)ref.value() : this.initActualString(ref, actualType);
    }

    /**
     * Locked recheck for the description of the resolved ascribed type.
     */
    private final String initFoundString(final LazyRef ref, final Types.Type resolved) {
        synchronized (ref) {
            return ref.initialized() ? (String)ref.value() : (String)ref.initialize(this.describeType(resolved));
        }
    }

    /**
     * Unlocked read, then initFoundString on the first use.
     */
    private final String getFoundString(final LazyRef ref, final Types.Type resolved) {
        return ref.initialized() ? (String)ref.value() : this.initFoundString(ref, resolved);
    }

    /**
     * Reports only when findElementType yields a Some. For any other Option result it returns
     * without calling checkTypePair. When it does run, the comparison uses the element type, while
     * the second thunk describes the whole resolved type rather than that element.
     */
    public static final void checkConformanceIfDefined(
            final ConformanceChecker checker,
            final Types.Type lhsType,
            final Types.Type resultType,
            final Trees.Tree match,
            final Names.Name methodName,
            final AtomicReference dedup,
            final ComparisonSettings cfg,
            final ErrorReporter reporter,
            final Trees.Apply reportApply,
            final Trees.Tree ascPos
    ) {
        // Resolved once and shared by the element lookup and by the found-type thunk.
        final Types.Type resolved = checker.resolveType(ascPos.tpe());
        final Option elementOption = checker.findElementType(resolved);
        if (elementOption instanceof Some) {
            final Types.Type elementType = (Types.Type)((Some)elementOption).value();
            final LazyRef actualRef = new LazyRef();
            final LazyRef foundRef = new LazyRef();
            checker.checkTypePair(
                    resultType, elementType, false, true, match, ascPos, "should", methodName.decoded(),
                    (Function0 & Serializable) () -> checker.getActualString(actualRef, lhsType),
                    (Function0 & Serializable) () -> checker.getFoundString(foundRef, resolved),
                    dedup, cfg, reporter, reportApply
            );
            final BoxedUnit unit = BoxedUnit.UNIT;
        } else {
            final BoxedUnit unit = BoxedUnit.UNIT;
        }
    }

    /**
     * Runs checkConformance and returns the boxed unit so the call fits an Object-returning slot.
     */
    public static final Object conformanceStep(
            final ConformanceChecker checker,
            final Types.Type lhsType,
            final Types.Type resultType,
            final Trees.Tree match,
            final Names.Name methodName,
            final AtomicReference dedup,
            final ComparisonSettings cfg,
            final ErrorReporter reporter,
            final Trees.Apply reportApply,
            final Trees.Tree ascPos
    ) {
        checkConformance(checker, lhsType, resultType, match, methodName, dedup, cfg, reporter, reportApply, ascPos);
        return BoxedUnit.UNIT;
    }

    /**
     * Runs checkConformanceIfDefined and returns the boxed unit for the same reason.
     */
    public static final Object conformanceIfDefinedStep(
            final ConformanceChecker checker,
            final Types.Type lhsType,
            final Types.Type resultType,
            final Trees.Tree match,
            final Names.Name methodName,
            final AtomicReference dedup,
            final ComparisonSettings cfg,
            final ErrorReporter reporter,
            final Trees.Apply reportApply,
            final Trees.Tree ascPos
    ) {
        checkConformanceIfDefined(checker, lhsType, resultType, match, methodName, dedup, cfg, reporter, reportApply, ascPos);
        return BoxedUnit.UNIT;
    }

    /**
     * Forwards every argument unchanged to checkTupleTypes, including the tuple sr, and returns
     * the boxed unit.
     */
    public static final Object tupleTypesStep(
            final ConformanceChecker checker,
            final ComparisonSettings cfg1,
            final Types.Type head1,
            final Trees.Tree match,
            final Trees.Tree ascPos,
            final String lhsOp,
            final String rhsOp,
            final Function0 lhsStr,
            final Function0 rhsStr,
            final AtomicReference dedup,
            final ErrorReporter reporter,
            final Trees.Apply reportApply,
            final Tuple2 sr
    ) {
        checkTupleTypes(checker, cfg1, head1, match, ascPos, lhsOp, rhsOp, lhsStr, rhsStr, dedup, reporter, reportApply, sr);
        return BoxedUnit.UNIT;
    }

    /**
     * Forwards the operand pair to forwardOperandPair and returns the boxed unit.
     */
    public static final Object operandPairStep(
            final ConformanceChecker checker,
            final Types.Type lhsType,
            final Trees.Tree match,
            final Names.Name methodName,
            final AtomicReference dedup,
            final ComparisonSettings cfg,
            final ErrorReporter reporter,
            final Trees.Apply reportApply,
            final Tuple2 pair
    ) {
        forwardOperandPair(checker, lhsType, match, methodName, dedup, cfg, reporter, reportApply, pair);
        return BoxedUnit.UNIT;
    }

    /**
     * Forwards the matcher tuple to checkOperatorMatcher and returns the boxed unit.
     */
    public static final Object operatorMatcherStep(
            final ConformanceChecker checker,
            final Types.Type operand,
            final Trees.Tree match,
            final Names.Name pred,
            final ErrorReporter reporter,
            final Trees.Apply reportApply,
            final AtomicReference dedup,
            final ComparisonSettings cfg,
            final Trees.Apply apply,
            final Tuple2 matcher
    ) {
        checkOperatorMatcher(checker, operand, match, pred, reporter, reportApply, dedup, cfg, apply, matcher);
        return BoxedUnit.UNIT;
    }

    /**
     * Sets global first, then passes the instance to ChecksRegistry.init, then issues
     * Statics.releaseFence so the earlier field writes are published before the reference is used
     * elsewhere.
     */
    public ConformanceChecker(final Global global) {
        this.global = global;
        ChecksRegistry.init(this);
        Statics.releaseFence();
    }
}
