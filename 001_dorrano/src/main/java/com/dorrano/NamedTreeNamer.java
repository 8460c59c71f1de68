/*
 * For each (name, tree) pair, the tree's type is normalized and compared against the stored
 * expected type through resolver.compareTypes. The comparison receives two lazy thunks that give
 * the printable names of the expected type and the normalized actual type. The thunks call back
 * into expectedName and actualName here. Those methods use a per-pair volatile flag and a holder:
 * an unlocked read of the flag gives the fast path, and a check repeated under this instance's
 * lock guarantees that resolver.typeName runs at most once per side per pair. Names are built only
 * if compareTypes applies the thunks.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

public final class NamedTreeNamer
        extends AbstractFunction1 implements Serializable {
    private final NameResolver resolver;
    private final Trees$Apply apply;
    private final ComparisonSettings run;
    private final ErrorReporter config;
    private final AtomicReference reporter;
    private final Trees$Tree tree;
    private final Names$Name name;
    private final Types$Type expectedType;

    /**
     * A null pair throws MatchError. The first element must be a String and the second a tree, or
     * a cast fails.
     */
    public final void process(Tuple2 pair) {
        // bit 1: expected name computed, bit 2: actual name computed
        VolatileByteRef flag = new VolatileByteRef((byte) 0);

        if (pair != null) {
            String treeName = (String) pair._1();
            Trees$Tree treeNode = (Trees$Tree) pair._2();
            ObjectRef expectedRef = new ObjectRef(null);
            ObjectRef actualRef = new ObjectRef(null);
            // The normalized type is passed both to the comparison and to the right thunk, so the
            // reported actual name describes the normalized type rather than the raw tree type.
            Types$Type resolvedType = resolver.normalize(treeNode.tpe());
            // name.decoded() labels the left side, and the pair's own string labels the right
            // side.
            resolver.compareTypes(expectedType, resolvedType, false, true, tree, treeNode, name.decoded(), treeName,
                    new NamedLeftThunk(this, expectedRef, flag),
                    new NamedRightThunk(this, resolvedType, actualRef, flag), apply, run, config, reporter);
            BoxedUnit boxedunit = BoxedUnit.UNIT;
        } else {
            throw new MatchError(pair);
        }
    }

    @Override
    public final Object apply(Object value) {
        process((Tuple2) value);
        return BoxedUnit.UNIT;
    }

    /**
     * The bit is tested again under the lock because another thread may have filled the holder
     * between the unlocked read and acquiring the lock. The holder is written before the volatile
     * flag write, so a thread that sees bit 1 also sees the name.
     */
    private final String computeExpectedName(ObjectRef holder, VolatileByteRef flag) {
        synchronized (this) {
            if ((byte) (flag.elem & 1) == 0) {
                holder.elem = resolver.typeName(expectedType);
                // Setting a bit with OR keeps the other side's bit. For example, a flag of 2
                // (actual name done) becomes 3 once the expected name is also done.
                flag.elem |= 1;
            }
            BoxedUnit result = BoxedUnit.UNIT;
        }

        return (String) holder.elem;
    }

    /**
     * Fast path: once bit 1 is set, the cached name is returned without locking. Otherwise the
     * locked method computes it.
     */
    public final String expectedName(ObjectRef holder, VolatileByteRef flag) {
        return (byte) (flag.elem & 1) == 0 ? computeExpectedName(holder, flag) : (String) holder.elem;
    }

    /**
     * This mirrors computeExpectedName but uses bit 2 and the type it is given, which is the
     * normalized type captured by the right thunk.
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
     * Fast path for the actual name: bit 2 set means the holder already contains it.
     */
    public final String actualName(Types$Type type, ObjectRef holder, VolatileByteRef flag) {
        return (byte) (flag.elem & 2) == 0 ? computeActualName(type, holder, flag) : (String) holder.elem;
    }

    public NamedTreeNamer(NameResolver resolver, Trees$Apply apply, ComparisonSettings run, ErrorReporter config, AtomicReference reporter, Trees$Tree tree, Names$Name name, Types$Type expectedType) {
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
        }
    }
}
