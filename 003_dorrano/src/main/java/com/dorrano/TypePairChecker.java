/*
 * Function object applied to pairs of types. It forwards each pair to
 * NotEqualsChecker.checkTypePair as a nested comparison after widening both sides through the
 * checker. It carries the outer comparison's context: operand trees, original types, the lazily
 * filled name refs, the shared seen-pair set and the cache flags. Checks started from it therefore
 * report at the original positions and reuse those caches.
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

public final class TypePairChecker extends AbstractFunction1 implements Serializable {
    private final NotEqualsChecker checker;
    private final Trees$Apply applyTree;
    private final CheckerConfig config;
    private final ErrorReporter reporter;
    private final Trees$Tree lhsTree;
    private final Trees$Tree rhsTree;
    private final Types$Type lhsType;
    private final Types$Type rhsType;
    /**
     * Name refs shared with the caller. They are filled only once, whichever call needs them
     * first.
     */
    private final ObjectRef lhsTypeName;
    private final ObjectRef rhsTypeName;
    /**
     * Shared set of already checked combinations. It is passed on unchanged, so deduplication
     * spans the whole walk.
     */
    private final AtomicReference seenPairs;
    /**
     * Enclosing type, compared with the widened left element to choose checkSimilar.
     */
    private final Types$Type expectedType;
    /**
     * Shared flag byte recording which name refs are already filled.
     */
    private final VolatileByteRef cacheFlags;

    public final void applyTypePair(Tuple2 tuple) {
        Tuple2 pair = tuple;
        if(pair != null) {
            Types$Type lhsType = (Types$Type)pair._1();
            Types$Type rhsType = (Types$Type)pair._2();
            // checkSimilar is the negation of the checker's isSameElementTypes test. That test
            // takes config.sameShapeTypes, the widened enclosing type and the widened left
            // element. The outer types, refs and flags pass through unchanged, so messages still
            // name the original operands.
            this.checker.checkTypePair(this.checker.widenType(lhsType), this.checker.widenType(rhsType), true, !this.checker.isSameElementTypes(this.config.sameShapeTypes(), this.checker.widenType(this.expectedType), this.checker.widenType(lhsType)), this.applyTree, this.config, this.reporter, this.lhsTree, this.rhsTree, this.lhsType, this.rhsType, this.lhsTypeName, this.rhsTypeName, this.seenPairs, this.cacheFlags);
            BoxedUnit unit = BoxedUnit.UNIT;
        } else {
            throw new MatchError(pair);
        }
    }

    @Override
    public final Object apply(Object v1) {
        this.applyTypePair((Tuple2)v1);
        return BoxedUnit.UNIT;
    }

    public TypePairChecker(NotEqualsChecker outer, Trees$Apply applyTree, CheckerConfig config, ErrorReporter reporter, Trees$Tree lhsTree, Trees$Tree rhsTree, Types$Type lhsType, Types$Type rhsType, ObjectRef lhsTypeName, ObjectRef rhsTypeName, AtomicReference seenPairs, Types$Type expectedType, VolatileByteRef cacheFlags) {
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
