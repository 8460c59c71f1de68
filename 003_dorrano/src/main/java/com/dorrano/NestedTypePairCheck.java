/*
 * Applies checkTypePair to one zipped pair of type arguments and serves as the foreach body
 * EqualityChecker uses when descending into related types. It passes the root call's trees, root
 * types, name holders, seen set and bitmap through unchanged. As a result, the whole descent
 * shares one name cache and one record of checked pairs.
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

public final class NestedTypePairCheck extends AbstractFunction1 implements Serializable {
    private final EqualityChecker checker;
    private final Trees$Apply app;
    private final CheckerConfig config;
    private final ErrorReporter reporter;
    private final Trees$Tree leftTree;
    private final Trees$Tree rightTree;
    private final Types$Type rootLeftType;
    private final Types$Type rootRightType;
    private final ObjectRef leftNameHolder;
    private final ObjectRef rightNameHolder;
    private final AtomicReference seen;
    private final Types$Type outerLeftType;
    private final VolatileByteRef nameBitmap;

    /**
     * Both arguments are widened, and nested pairs are always specific. firstLevel stays true
     * unless config.typePairs lists the widened outer left type with this left argument; when it
     * is false, checkTypePair reports cooperative matches as nested errors instead of treating
     * them as related.
     */
    public final void check(Tuple2 pair) {
        Tuple2 current = pair;
        if (current != null) {
            Types$Type leftArg = (Types$Type) current._1();
            Types$Type rightArg = (Types$Type) current._2();
            checker.checkTypePair(checker.widenType(leftArg), checker.widenType(rightArg), true,
                    !checker.existsPair(config.typePairs(), checker.widenType(outerLeftType), checker.widenType(leftArg)),
                    app, config, reporter, leftTree, rightTree, rootLeftType, rootRightType, leftNameHolder,
                    rightNameHolder, seen, nameBitmap);
            BoxedUnit unit = BoxedUnit.UNIT;
            return;
        }
        // A null element raises MatchError instead of being skipped.
        throw new MatchError(current);
    }

    @Override
    public final Object apply(Object o) {
        check((Tuple2) o);
        return BoxedUnit.UNIT;
    }

    public NestedTypePairCheck(EqualityChecker checker, Trees$Apply app, CheckerConfig config, ErrorReporter reporter,
            Trees$Tree leftTree, Trees$Tree rightTree, Types$Type rootLeftType, Types$Type rootRightType,
            ObjectRef leftNameHolder, ObjectRef rightNameHolder, AtomicReference seen, Types$Type outerLeftType,
            VolatileByteRef nameBitmap) {
        this.checker = checker;
        this.app = app;
        this.config = config;
        this.reporter = reporter;
        this.leftTree = leftTree;
        this.rightTree = rightTree;
        this.rootLeftType = rootLeftType;
        this.rootRightType = rootRightType;
        this.leftNameHolder = leftNameHolder;
        this.rightNameHolder = rightNameHolder;
        this.seen = seen;
        this.outerLeftType = outerLeftType;
        this.nameBitmap = nameBitmap;
    }
}
