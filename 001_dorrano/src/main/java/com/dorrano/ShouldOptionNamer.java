/*
 * For each tree node, the node's type is normalized and passed to resolver.innerType. Only when
 * that returns Some is the contained type compared against the stored actualType through
 * resolver.compareTypes, labelled "should" and the decoded name. When it returns None, the node is
 * ignored. Two lazy thunks supply names for reporting. They call back into expectedName and
 * actualName, which cache each name in a per-node holder and record it in a per-node volatile
 * flag, checked without a lock first and again under this instance's lock. As a result,
 * resolver.typeName runs at most once per side per node, and only if compareTypes applies a thunk.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class ShouldOptionNamer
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
     * A null node fails with NullPointerException at node.tpe().
     */
    public final void process(Trees$Tree node) {
        // bit 1: expected name computed, bit 2: actual name computed
        VolatileByteRef flag = new VolatileByteRef((byte) 0);

        Types$Type resolvedType = resolver.normalize(node.tpe());
        Option resolved = resolver.innerType(resolvedType);
        // Any result other than Some, such as None, skips the comparison. No report can be made
        // for such a node.
        if (resolved instanceof Some) {
            Types$Type someType = (Types$Type) ((Some) resolved).x();
            ObjectRef leftRef = new ObjectRef(null);
            ObjectRef rightRef = new ObjectRef(null);
            // The comparison uses the unwrapped inner type, while the right thunk receives the
            // outer normalized type. The actual name shown in a report therefore describes the
            // outer type.
            resolver.compareTypes(actualType, someType, false, true, tree, node, "should", name.decoded(),
                    new ShouldOptionLeftThunk(this, leftRef, flag),
                    new ShouldOptionRightThunk(this, resolvedType, rightRef, flag), apply, run, config, reporter);
            BoxedUnit boxedunit = BoxedUnit.UNIT;
        } else {
            BoxedUnit boxedunit1 = BoxedUnit.UNIT;
        }
    }

    @Override
    public final Object apply(Object value) {
        process((Trees$Tree) value);
        return BoxedUnit.UNIT;
    }

    /**
     * The bit is tested again under the lock because another thread may have computed the name in
     * the meantime. The holder is written before the volatile flag update, so a reader that sees
     * bit 1 also sees the name.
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
     * This uses bit 2 and the type held by the right thunk, which is the outer normalized type.
     * For example, a flag of 1 becomes 3 after this runs.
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

    public ShouldOptionNamer(NameResolver resolver, Trees$Apply apply, ComparisonSettings run, ErrorReporter config, AtomicReference reporter, Trees$Tree tree, Names$Name name, Types$Type expectedType, Types$Type actualType) {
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
