/*
 * For each tree node, the node's type is normalized and compared against the stored actualType
 * through resolver.compareTypes, labelled "should" and the decoded name. Two lazy thunks are
 * passed along. The left thunk names the stored expectedType, and the right thunk names the
 * normalized node type. The thunks call back into expectedName and actualName here. Those methods
 * cache each name in a per-node holder and record it in a per-node volatile flag, with an unlocked
 * fast path and a check repeated under this instance's lock. As a result, resolver.typeName runs
 * at most once per side per node, and only if compareTypes asks for the name.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Serializable;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class ShouldApplyNamer
        extends AbstractFunction1 implements Serializable {
    private final NameResolver resolver;
    private final Trees$Apply apply;
    private final ComparisonSettings run;
    private final ErrorReporter config;
    private final AtomicReference reporter;
    private final Trees$Tree tree;
    private final Names$Name name;
    private final Types$Type expectedType;
    private final Types$Type actualType;

    /**
     * A null node fails with NullPointerException at node.tpe(). There is no MatchError path here,
     * because the parameter is not a pattern.
     */
    public final void process(Trees$Tree node) {
        ObjectRef expectedRef = new ObjectRef(null);
        ObjectRef actualRef = new ObjectRef(null);
        // bit 1: expected name computed, bit 2: actual name computed
        VolatileByteRef flag = new VolatileByteRef((byte) 0);

        // The normalized type is used both in the comparison and in the right thunk, so the
        // reported name matches the type that was compared.
        Types$Type resolvedType = resolver.normalize(node.tpe());
        resolver.compareTypes(actualType, resolvedType, false, true, tree, node, "should", name.decoded(),
                new ShouldApplyLeftThunk(this, expectedRef, flag),
                new ShouldApplyRightThunk(this, resolvedType, actualRef, flag), apply, run, config, reporter);
    }

    @Override
    public final Object apply(Object value) {
        process((Trees$Tree) value);
        return BoxedUnit.UNIT;
    }

    /**
     * The bit is tested again under the lock because another thread may have computed the name
     * after the unlocked read. The holder is written before the volatile flag update, so readers
     * that see bit 1 also see the name.
     */
    private final String computeExpectedName(ObjectRef holder, VolatileByteRef flag) {
        synchronized (this) {
            if ((byte) (flag.elem & 1) == 0) {
                holder.elem = resolver.typeName(expectedType);
                flag.elem |= 1;
            }
            BoxedUnit result = BoxedUnit.UNIT;
        }

        return (String) holder.elem;
    }

    /**
     * The unlocked fast path returns the cached name once bit 1 is set.
     */
    public final String expectedName(ObjectRef holder, VolatileByteRef flag) {
        return (byte) (flag.elem & 1) == 0 ? computeExpectedName(holder, flag) : (String) holder.elem;
    }

    /**
     * This uses bit 2 and the type the right thunk captured. For example, a flag of 1 becomes 3
     * after this runs.
     */
    private final String computeActualName(Types$Type type, ObjectRef holder, VolatileByteRef flag) {
        synchronized (this) {
            if ((byte) (flag.elem & 2) == 0) {
                holder.elem = resolver.typeName(type);
                flag.elem |= 2;
            }
            BoxedUnit result = BoxedUnit.UNIT;
        }

        return (String) holder.elem;
    }

    /**
     * The unlocked fast path returns the cached name once bit 2 is set.
     */
    public final String actualName(Types$Type type, ObjectRef holder, VolatileByteRef flag) {
        return (byte) (flag.elem & 2) == 0 ? computeActualName(type, holder, flag) : (String) holder.elem;
    }

    public ShouldApplyNamer(NameResolver resolver, Trees$Apply apply, ComparisonSettings run, ErrorReporter config, AtomicReference reporter, Trees$Tree tree, Names$Name name, Types$Type expectedType, Types$Type actualType) {
        super();
        // Every method here dereferences resolver, so a null resolver is rejected at construction.
        if (resolver == null) {
            throw new NullPointerException();
        } else {
            this.resolver = resolver;
            this.apply = apply;
            this.run = run;
            this.config = config;
            this.reporter = reporter;
            this.tree = tree;
            this.name = name;
            this.expectedType = expectedType;
            this.actualType = actualType;
        }
    }
}
