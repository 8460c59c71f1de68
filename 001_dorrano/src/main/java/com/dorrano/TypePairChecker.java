/*
 * Checks one pair of matched type arguments for NotTripleEqualsChecker.checkTypes, which zips two
 * argument lists and applies this function to each pair through foreach. It carries the enclosing
 * call's context unchanged into a nested checkTypes call: trees, settings, outer types, cached
 * names, visited set and flag byte. Nested errors therefore point at the original operands and
 * name the original types.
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
    private final NotTripleEqualsChecker outer;
    private final Trees$Apply apply;
    private final ComparisonSettings settings;
    private final ErrorReporter reporter;
    private final Trees$Tree lhsTree;
    private final Trees$Tree rhsTree;
    private final Types$Type outerType;
    private final Types$Type outerErasedType;
    private final ObjectRef lhsTypeName;
    private final ObjectRef rhsTypeName;
    private final AtomicReference visitedPairs;
    /**
     * Left type whose arguments are being checked, used below to decide whether the nested pair
     * may use cooperative equality.
     */
    private final Types$Type lhsType;
    private final VolatileByteRef typeNameFlags;

    public final void checkTypePair(Tuple2 types) {
        // A null pair has no match case and raises MatchError.
        if (types == null) {
            throw new MatchError(types);
        }
        Types$Type tpe1 = (Types$Type) types._1();
        Types$Type tpe2 = (Types$Type) types._2();
        // Both arguments are widened, and the call is marked as nested. Cooperation is allowed
        // unless existsArgMatching finds the widened outer left type and this left argument in
        // nonCooperativeTypes.
        this.outer.checkTypes(this.outer.upperBoundWiden(tpe1), this.outer.upperBoundWiden(tpe2), true, !this.outer.existsArgMatching(this.settings.nonCooperativeTypes(), this.outer.upperBoundWiden(this.lhsType), this.outer.upperBoundWiden(tpe1)), this.apply, this.settings, this.reporter, this.lhsTree, this.rhsTree, this.outerType, this.outerErasedType, this.lhsTypeName, this.rhsTypeName, this.visitedPairs, this.typeNameFlags);
        BoxedUnit boxedUnit = BoxedUnit.UNIT;
    }

    @Override
    public final Object apply(Object v1) {
        checkTypePair((Tuple2) v1);
        return BoxedUnit.UNIT;
    }

    public TypePairChecker(NotTripleEqualsChecker outer, Trees$Apply apply, ComparisonSettings settings, ErrorReporter reporter, Trees$Tree lhsTree, Trees$Tree rhsTree, Types$Type outerType, Types$Type outerErasedType, ObjectRef lhsTypeName, ObjectRef rhsTypeName, AtomicReference visitedPairs, Types$Type lhsType, VolatileByteRef typeNameFlags) {
        // A null outer context is rejected immediately rather than failing later when a pair is
        // checked.
        if (outer == null) {
            throw new NullPointerException();
        }
        this.outer = outer;
        this.apply = apply;
        this.settings = settings;
        this.reporter = reporter;
        this.lhsTree = lhsTree;
        this.rhsTree = rhsTree;
        this.outerType = outerType;
        this.outerErasedType = outerErasedType;
        this.lhsTypeName = lhsTypeName;
        this.rhsTypeName = rhsTypeName;
        this.visitedPairs = visitedPairs;
        this.lhsType = lhsType;
        this.typeNameFlags = typeNameFlags;
    }
}
