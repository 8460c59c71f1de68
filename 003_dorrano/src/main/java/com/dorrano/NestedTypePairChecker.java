/*
 * Function object applied to each zipped pair of type arguments when checkTypePair in
 * NotEqualsChecker2 descends into generic types. It captures the whole context of the outer
 * comparison: trees, original operand types, lazily filled name refs, the shared seen-pair set and
 * the cache flags. Nested reports therefore point at the same source positions and reuse the same
 * caches. Each pair is reduced to its underlying types and checked again with nested set to true.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class NestedTypePairChecker extends AbstractFunction1 implements Serializable {
    private final NotEqualsChecker2 checker;
    private final Trees$Apply applyTree;
    private final CheckerConfig config;
    private final ErrorReporter reporter;
    private final Trees$Tree lhsTree;
    private final Trees$Tree rhsTree;
    private final Types$Type lhsType;
    private final Types$Type rhsType;
    /**
     * Filled at most once by the checker's lazy name helpers. The ref is shared with the top-level
     * call, so a name computed at any depth is reused everywhere.
     */
    private final ObjectRef lhsTypeName;
    private final ObjectRef rhsTypeName;
    /**
     * Shared by the top-level call and every nested call. A combination of left type, right type,
     * nested and checkSimilar that was met anywhere in the walk is skipped.
     */
    private final AtomicReference seenPairs;
    /**
     * Generic type whose argument pairs this function visits. Its shape is compared with the left
     * argument to choose checkSimilar.
     */
    private final Types$Type expectedType;
    /**
     * Shared bit flags for the name refs: bit 1 marks the left name as cached and bit 2 the right
     * name.
     */
    private final VolatileByteRef cacheFlags;

    public final void checkTypePair(Tuple2 tuple) {
        Tuple2 pair = tuple;
        if(pair != null) {
            Types$Type lhsType = (Types$Type)pair._1();
            Types$Type rhsType = (Types$Type)pair._2();
            // checkSimilar is true only when config.sameShapeTypes does not make the enclosing
            // type and the left argument the same shape. The outer operand types, name refs and
            // flags pass through unchanged, so messages still name the original operands.
            this.checker.checkTypePair(this.checker.underlyingType(lhsType), this.checker.underlyingType(rhsType), true, !this.checker.isSameShape(this.config.sameShapeTypes(), this.checker.underlyingType(this.expectedType), this.checker.underlyingType(lhsType)), this.applyTree, this.config, this.reporter, this.lhsTree, this.rhsTree, this.lhsType, this.rhsType, this.lhsTypeName, this.rhsTypeName, this.seenPairs, this.cacheFlags);
            BoxedUnit unit = BoxedUnit.UNIT;
        } else {
            throw new MatchError(pair);
        }
    }

    @Override
    public final Object apply(Object v1) {
        this.checkTypePair((Tuple2)v1);
        return BoxedUnit.UNIT;
    }

    public NestedTypePairChecker(NotEqualsChecker2 outer, Trees$Apply applyTree, CheckerConfig config, ErrorReporter reporter, Trees$Tree lhsTree, Trees$Tree rhsTree, Types$Type lhsType, Types$Type rhsType, ObjectRef lhsTypeName, ObjectRef rhsTypeName, AtomicReference seenPairs, Types$Type expectedType, VolatileByteRef cacheFlags) {
        // A null outer checker is rejected before any field is assigned.
        if(outer == null) {
            throw new NullPointerException();
        } else {
            this.checker = outer;
            this.applyTree = applyTree;
            this.config = config;
            this.reporter = reporter;
            this.lhsTree = lhsTree;
            this.rhsTree = rhsTree;
            this.lhsType = lhsType;
            this.rhsType = rhsType;
            this.lhsTypeName = lhsTypeName;
            this.rhsTypeName = rhsTypeName;
            this.seenPairs = seenPairs;
            this.expectedType = expectedType;
            this.cacheFlags = cacheFlags;
        }
    }
}
