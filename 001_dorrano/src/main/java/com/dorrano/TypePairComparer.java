/*
 * Compares each pair of types it receives through resolver.compareTypes after normalizing both
 * sides. Every pair reuses the same trees, labels, name thunks, settings, reporter and error
 * reporter given at construction. As a result, names produced by the thunks do not vary from pair
 * to pair. The flag passed as the fourth boolean depends on whether the normalized stored type
 * conforms to the normalized left type of the current pair.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class TypePairComparer
        extends AbstractFunction1 implements Serializable {
    private final NameResolver resolver;
    private final Trees$Apply apply;
    private final ComparisonSettings run;
    private final ErrorReporter config;
    private final AtomicReference reporter;
    /**
     * This type is tested for conformance against each pair's left type. It is not compared
     * itself.
     */
    private final Types$Type type;
    private final Trees$Tree leftTree;
    private final Trees$Tree rightTree;
    private final String leftName;
    private final String rightName;
    /**
     * The thunks are shared by all pairs, so any name they cache is the same for every comparison
     * made by this instance.
     */
    private final Function0 leftThunk;
    private final Function0 rightThunk;

    public final void compare(Tuple2 pair) {
        // A null pair throws MatchError. Both elements must be types, or a cast fails.
        if (pair != null) {
            Types$Type leftType = (Types$Type) pair._1();
            Types$Type rightType = (Types$Type) pair._2();
            // The fourth argument is the negation of conforms under run.mode(). For example, if
            // the stored type conforms to the pair's left type, false is passed; otherwise true is
            // passed. The left type is normalized twice, once for the comparison and once for the
            // conformance test.
            resolver.compareTypes(resolver.normalize(leftType), resolver.normalize(rightType), true, !resolver.conforms(run.mode(), resolver.normalize(type), resolver.normalize(leftType)), leftTree, rightTree, leftName, rightName, leftThunk, rightThunk, apply, run, config, reporter);
            BoxedUnit boxedunit = BoxedUnit.UNIT;
        } else {
            throw new MatchError(pair);
        }
    }

    @Override
    public final Object apply(Object value) {
        compare((Tuple2) value);
        return BoxedUnit.UNIT;
    }

    public TypePairComparer(NameResolver resolver, Trees$Apply apply, ComparisonSettings run, ErrorReporter config, AtomicReference reporter, Types$Type type, Trees$Tree leftTree, Trees$Tree rightTree, String leftName, String rightName, Function0 leftThunk, Function0 rightThunk) {
        super();
        // Every pair dereferences resolver, so a null resolver is rejected at construction.
        if (resolver == null) {
            throw new NullPointerException();
        } else {
            this.resolver = resolver;
            this.apply = apply;
            this.run = run;
            this.config = config;
            this.reporter = reporter;
            this.type = type;
            this.leftTree = leftTree;
            this.rightTree = rightTree;
            this.leftName = leftName;
            this.rightName = rightName;
            this.leftThunk = leftThunk;
            this.rightThunk = rightThunk;
        }
    }
}
