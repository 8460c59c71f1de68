/*
 * Computes type-name strings through typeName and caches each one in a holder that the caller
 * owns, so later requests return the stored string instead of recomputing it. Each public lazy
 * method checks one bit of a caller-supplied flag byte without locking; if the bit is clear, it
 * calls its private compute partner. The partner locks on this rewriter, checks the bit again,
 * fills the ObjectRef holder and then sets the bit. One flag byte can track up to eight cached
 * names, one per bit, from 1 up to 128. The lookups take a Scala compiler type, a tree's type or
 * the String class type from the compiler's definitions.
 */
package com.dorrano;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.Global;

/**
 * One rewriter instance is the monitor for every compute method, so first-time computations for
 * unrelated holders run one at a time.
 */
public class AssertionRewriter implements ComparisonRules {

    private final Global compiler;

    /**
     * The compiler is kept for the rewriter's lifetime and is given only here.
     */
    public AssertionRewriter(Global compiler) {
        this.compiler = compiler;
    }


    private String description;

    // Each compute/lazy pair works out a type name once, caches it in the given holder and marks
    // its own bit in the shared flag byte, so later calls return the cached value.
    private final String computeTypeName1(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        // The lock matters only on the slow path. Two threads can both find the bit clear, but
        // only the first one inside the lock will compute.
        synchronized (this) {
            // This second check stops a thread that waited on the lock from calling typeName again
            // and overwriting a name another thread has already stored. For example, with a flag
            // byte of 5, 5 & 1 is 1, so nothing is recomputed.
            if ((byte) (initFlags.elem & 1) == 0) {
                // The name must be stored before the bit is set. The flag byte's element is
                // volatile, so a thread that sees the bit also sees this store. If the order were
                // reversed, such a thread could read a null holder.
                cachedName.elem = this.typeName(tpe);
                // The compound assignment narrows back to byte. For example, 5 | 1 stays 5, and 4
                // | 1 becomes 5.
                initFlags.elem |= 1;
            }

            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }

        // The holder is read outside the lock. It is filled by now, either by this call or by an
        // earlier one that set the bit.
        return (String) cachedName.elem;
    }

    /**
     * This is the fast path. It reads only the volatile flag byte, so once the bit is set, a call
     * costs one mask test and a cast with no locking. The tpe argument is used only on the first
     * call. Later calls return the stored name even if they pass a different type.
     */
    public final String lazyTypeName1(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        // The rule here is that a set bit means the holder is filled. If another pair already set
        // bit 1 in this flag byte for a different holder, this call returns this holder unfilled.
        return (byte) (initFlags.elem & 1) == 0 ? this.computeTypeName1(tpe, cachedName, initFlags) : (String) cachedName.elem;
    }

    /**
     * This pair is the same scheme on bit 2. With a flag byte of 1, 1 & 2 is 0, so it computes,
     * and the byte becomes 3.
     */
    private final String computeTypeName2(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        synchronized (this) {
            if ((byte) (initFlags.elem & 2) == 0) {
                cachedName.elem = this.typeName(tpe);
                initFlags.elem |= 2;
            }

            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }

        return (String) cachedName.elem;
    }

    public final String lazyTypeName2(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        return (byte) (initFlags.elem & 2) == 0 ? this.computeTypeName2(tpe, cachedName, initFlags) : (String) cachedName.elem;
    }

    /**
     * The String variant takes no type argument. It looks up the String class type through the
     * compiler's definitions inside the lock, only on first use, and records it on bit 4.
     */
    private final String computeStringTypeName(ObjectRef cachedName, VolatileByteRef initFlags) {
        synchronized (this) {
            if ((byte) (initFlags.elem & 4) == 0) {
                // The definitions lookup happens under the lock. It runs only while bit 4 is
                // clear.
                cachedName.elem = this.typeName(this.getCompiler().definitions().StringClass().tpe());
                initFlags.elem |= 4;
            }

            BoxedUnit ret = BoxedUnit.UNIT;
        }

        return (String) cachedName.elem;
    }

    public final String lazyStringTypeName(ObjectRef cachedName, VolatileByteRef initFlags) {
        return (byte) (initFlags.elem & 4) == 0 ? this.computeStringTypeName(cachedName, initFlags) : (String) cachedName.elem;
    }

    /**
     * This pair uses bit 8. Its holder must differ from the one used with any other bit-8 pair on
     * the same flag byte.
     */
    private final String computeTypeName3(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        synchronized (this) {
            if ((byte) (initFlags.elem & 8) == 0) {
                cachedName.elem = this.typeName(tpe);
                initFlags.elem |= 8;
            }

            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }

        return (String) cachedName.elem;
    }

    public final String lazyTypeName3(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        return (byte) (initFlags.elem & 8) == 0 ? this.computeTypeName3(tpe, cachedName, initFlags) : (String) cachedName.elem;
    }

    /**
     * This pair uses bit 16, following the same check, lock, recheck, store and set order.
     */
    private final String computeTypeName4(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        synchronized (this) {
            if ((byte) (initFlags.elem & 16) == 0) {
                cachedName.elem = this.typeName(tpe);
                initFlags.elem |= 16;
            }

            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }

        return (String) cachedName.elem;
    }

    public final String lazyTypeName4(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        return (byte) (initFlags.elem & 16) == 0 ? this.computeTypeName4(tpe, cachedName, initFlags) : (String) cachedName.elem;
    }

    /**
     * This pair uses bit 32. For example, a byte of 31 becomes 63 after the first computation.
     */
    private final String computeTypeName5(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        synchronized (this) {
            if ((byte) (initFlags.elem & 32) == 0) {
                cachedName.elem = this.typeName(tpe);
                initFlags.elem |= 32;
            }

            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }

        return (String) cachedName.elem;
    }

    public final String lazyTypeName5(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        return (byte) (initFlags.elem & 32) == 0 ? this.computeTypeName5(tpe, cachedName, initFlags) : (String) cachedName.elem;
    }

    /**
     * This pair uses bit 64, the highest bit that keeps the byte positive once set.
     */
    private final String computeTypeName6(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        synchronized (this) {
            if ((byte) (initFlags.elem & 64) == 0) {
                cachedName.elem = this.typeName(tpe);
                initFlags.elem |= 64;
            }

            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }

        return (String) cachedName.elem;
    }

    public final String lazyTypeName6(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        return (byte) (initFlags.elem & 64) == 0 ? this.computeTypeName6(tpe, cachedName, initFlags) : (String) cachedName.elem;
    }

    /**
     * Bit 128 is the byte's sign bit. Setting it on a byte of 0 stores -128 after narrowing. Then
     * -128 & 128 is 128, which casts back to byte -128, which is still nonzero, so the cached test
     * still holds.
     */
    private final String computeTypeName7(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        synchronized (this) {
            if ((byte) (initFlags.elem & 128) == 0) {
                cachedName.elem = this.typeName(tpe);
                initFlags.elem |= 128;
            }

            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }

        return (String) cachedName.elem;
    }

    public final String lazyTypeName7(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        return (byte) (initFlags.elem & 128) == 0 ? this.computeTypeName7(tpe, cachedName, initFlags) : (String) cachedName.elem;
    }

    /**
     * From here the masks start over at bit 1. This pair and computeTypeName1 mark the same bit,
     * so they need separate flag bytes, or the holder that bit guards must be the same.
     */
    private final String computeTypeName8(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        synchronized (this) {
            if ((byte) (initFlags.elem & 1) == 0) {
                cachedName.elem = this.typeName(tpe);
                initFlags.elem |= 1;
            }

            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }

        return (String) cachedName.elem;
    }

    public final String lazyTypeName8(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        return (byte) (initFlags.elem & 1) == 0 ? this.computeTypeName8(tpe, cachedName, initFlags) : (String) cachedName.elem;
    }

    /**
     * This pair reuses bit 2, as computeTypeName2 does, and follows the same pairing rule for flag
     * bytes.
     */
    private final String computeTypeName9(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        synchronized (this) {
            if ((byte) (initFlags.elem & 2) == 0) {
                cachedName.elem = this.typeName(tpe);
                initFlags.elem |= 2;
            }

            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }

        return (String) cachedName.elem;
    }

    public final String lazyTypeName9(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        return (byte) (initFlags.elem & 2) == 0 ? this.computeTypeName9(tpe, cachedName, initFlags) : (String) cachedName.elem;
    }

    /**
     * This pair reuses bit 4, which computeStringTypeName also marks. One flag byte cannot serve
     * both for different holders.
     */
    private final String computeTypeName10(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        synchronized (this) {
            if ((byte) (initFlags.elem & 4) == 0) {
                cachedName.elem = this.typeName(tpe);
                initFlags.elem |= 4;
            }

            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }

        return (String) cachedName.elem;
    }

    public final String lazyTypeName10(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        return (byte) (initFlags.elem & 4) == 0 ? this.computeTypeName10(tpe, cachedName, initFlags) : (String) cachedName.elem;
    }

    /**
     * This pair uses bit 8, shared with computeTypeName3 under the same one-bit-per-holder rule.
     */
    private final String computeTypeName11(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        synchronized (this) {
            if ((byte) (initFlags.elem & 8) == 0) {
                cachedName.elem = this.typeName(tpe);
                initFlags.elem |= 8;
            }

            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }

        return (String) cachedName.elem;
    }

    public final String lazyTypeName11(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        return (byte) (initFlags.elem & 8) == 0 ? this.computeTypeName11(tpe, cachedName, initFlags) : (String) cachedName.elem;
    }

    /**
     * This pair uses bit 16. A filled holder stays as it is for later calls, whatever type is
     * passed then.
     */
    private final String computeTypeName12(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        synchronized (this) {
            if ((byte) (initFlags.elem & 16) == 0) {
                cachedName.elem = this.typeName(tpe);
                initFlags.elem |= 16;
            }

            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }

        return (String) cachedName.elem;
    }

    public final String lazyTypeName12(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        return (byte) (initFlags.elem & 16) == 0 ? this.computeTypeName12(tpe, cachedName, initFlags) : (String) cachedName.elem;
    }

    /**
     * This pair uses bit 32 and repeats the recheck under the same rewriter lock.
     */
    private final String computeTypeName13(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        synchronized (this) {
            if ((byte) (initFlags.elem & 32) == 0) {
                cachedName.elem = this.typeName(tpe);
                initFlags.elem |= 32;
            }

            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }

        return (String) cachedName.elem;
    }

    public final String lazyTypeName13(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        return (byte) (initFlags.elem & 32) == 0 ? this.computeTypeName13(tpe, cachedName, initFlags) : (String) cachedName.elem;
    }

    /**
     * This pair uses bit 64. The stored name comes from the tpe argument of whichever call first
     * reached the lock.
     */
    private final String computeTypeName14(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        synchronized (this) {
            if ((byte) (initFlags.elem & 64) == 0) {
                cachedName.elem = this.typeName(tpe);
                initFlags.elem |= 64;
            }

            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }

        return (String) cachedName.elem;
    }

    public final String lazyTypeName14(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        return (byte) (initFlags.elem & 64) == 0 ? this.computeTypeName14(tpe, cachedName, initFlags) : (String) cachedName.elem;
    }

    /**
     * This pair uses bit 128, with the same sign-bit narrowing as computeTypeName7.
     */
    private final String computeTypeName15(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        synchronized (this) {
            if ((byte) (initFlags.elem & 128) == 0) {
                cachedName.elem = this.typeName(tpe);
                initFlags.elem |= 128;
            }

            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }

        return (String) cachedName.elem;
    }

    public final String lazyTypeName15(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        return (byte) (initFlags.elem & 128) == 0 ? this.computeTypeName15(tpe, cachedName, initFlags) : (String) cachedName.elem;
    }

    /**
     * This pair uses bit 1, the third pair to mark that bit. Each flag byte can still hold only
     * one of them per holder.
     */
    private final String computeTypeName16(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        synchronized (this) {
            if ((byte) (initFlags.elem & 1) == 0) {
                cachedName.elem = this.typeName(tpe);
                initFlags.elem |= 1;
            }

            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }

        return (String) cachedName.elem;
    }

    public final String lazyTypeName16(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        return (byte) (initFlags.elem & 1) == 0 ? this.computeTypeName16(tpe, cachedName, initFlags) : (String) cachedName.elem;
    }

    /**
     * This pair uses bit 2. A byte of 1 becomes 3 after its first computation, and later calls on
     * 3 read the holder directly.
     */
    private final String computeTypeName17(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        synchronized (this) {
            if ((byte) (initFlags.elem & 2) == 0) {
                cachedName.elem = this.typeName(tpe);
                initFlags.elem |= 2;
            }

            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }

        return (String) cachedName.elem;
    }

    public final String lazyTypeName17(Types.Type tpe, ObjectRef cachedName, VolatileByteRef initFlags) {
        return (byte) (initFlags.elem & 2) == 0 ? this.computeTypeName17(tpe, cachedName, initFlags) : (String) cachedName.elem;
    }

    /**
     * This pair reads the tree's type only while bit 4 is clear. Later calls return the stored
     * name without looking at the tree again.
     */
    private final String computeTreeTypeName(Trees.Tree tree, ObjectRef cachedName, VolatileByteRef initFlags) {
        synchronized (this) {
            if ((byte) (initFlags.elem & 4) == 0) {
                cachedName.elem = this.typeName(tree.tpe());
                initFlags.elem |= 4;
            }

            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }

        return (String) cachedName.elem;
    }

    /**
     * The first call must pass a tree whose type typeName accepts. Later calls ignore the tree
     * argument once bit 4 is set.
     */
    public final String lazyTreeTypeName(Trees.Tree tree, ObjectRef cachedName, VolatileByteRef initFlags) {
        return (byte) (initFlags.elem & 4) == 0 ? this.computeTreeTypeName(tree, cachedName, initFlags) : (String) cachedName.elem;
    }
}
