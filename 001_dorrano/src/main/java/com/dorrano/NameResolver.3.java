/*
 * Turns compiler types into display strings once per caller-owned slot, then returns the stored
 * string on later calls. Each public accessor reads one bit of a flags byte without locking. When
 * the bit is clear, it falls into a private helper that locks this resolver, checks the bit again,
 * calls typeName, stores the result in the ObjectRef and only then sets the bit. The caller owns
 * the ref and flags pair, so one byte can track eight slots, one per bit from 1 to 0x80. Accessors
 * that use the same bit and receive the same flags byte share one stored string.
 */
package com.dorrano;
import scala.reflect.internal.Definitions;
import scala.reflect.internal.Symbols;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.Global;

public class NameResolver implements CheckerOps {

	private final Global global;
	private String contextName;

    /**
     * Only keeps the compiler instance. No string is computed here; each one is produced by the
     * first accessor call that finds its bit clear.
     */
    public NameResolver(Global global) {
        this.global = global;
    }

    // Each pair below is a lazily computed type name: the value is stored in the shared ref
    // and the given bit of the flags byte marks it as computed.

    private final String computeTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        // Locking on this resolver stops two threads that both saw the bit clear from both running
        // typeName for the same slot, as long as both go through the same resolver instance.
        synchronized (this) {
            // This second check runs under the lock. A thread that waited here finds the bit
            // already set by the thread that held the lock, skips the call and returns the stored
            // string. Masking promotes the byte to int; for example, flags 4 & 1 is 0, so the
            // string is computed.
            if ((byte) (flags.elem & 1) == 0) {
                ref.elem = typeName(tpe);
                // The bit is set only after the string is stored. Because the flags byte is
                // volatile, a reader on the unlocked fast path that sees the bit also sees the
                // stored ref value. Setting the bit first could let that reader return whatever
                // the ref held before.
                flags.elem |= 1;
            }
        }
        return (String) ref.elem;
    }

    /**
     * This is the fast path. Once flags has bit 1 set, this returns the ref at once, so repeated
     * calls cost one volatile read and no typeName call. If typeName throws, the bit stays clear,
     * the lock is released and the next call tries again.
     */
    public final String typeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 1) == 0 ? computeTypeString(tpe, ref, flags) : (String) ref.elem;
    }

    private final String computeErasedTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        synchronized (this) {
            if ((byte) (flags.elem & 2) == 0) {
                ref.elem = typeName(tpe);
                flags.elem |= 2;
            }
        }
        return (String) ref.elem;
    }

    public final String erasedTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 2) == 0 ? computeErasedTypeString(tpe, ref, flags) : (String) ref.elem;
    }

    private final String computeStringClassType(ObjectRef ref, VolatileByteRef flags) {
        synchronized (this) {
            if ((byte) (flags.elem & 4) == 0) {
                // This slot takes no type argument. The type comes from the String class symbol
                // found through global().definitions(), so the stored string depends on the
                // compiler instance rather than on anything the caller passes.
                ref.elem = typeName(((Symbols.TypeSymbol) ((Definitions.DefinitionsClass) ((Definitions) global()).definitions())
                        .StringClass()).tpe());
                flags.elem |= 4;
            }
        }
        return (String) ref.elem;
    }

    /**
     * Worked example: starting from flags 0, calling typeString and then stringClassType leaves
     * flags at 1 | 4 = 5. If both calls got the same ref, it now holds the String-class name,
     * because each compute writes ref.elem.
     */
    public final String stringClassType(ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 4) == 0 ? computeStringClassType(ref, flags) : (String) ref.elem;
    }

    private final String computeResultTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        synchronized (this) {
            if ((byte) (flags.elem & 8) == 0) {
                ref.elem = typeName(tpe);
                flags.elem |= 8;
            }
        }
        return (String) ref.elem;
    }

    public final String resultTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 8) == 0 ? computeResultTypeString(tpe, ref, flags) : (String) ref.elem;
    }

    private final String computeParamTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        synchronized (this) {
            if ((byte) (flags.elem & 0x10) == 0) {
                ref.elem = typeName(tpe);
                flags.elem |= 0x10;
            }
        }
        return (String) ref.elem;
    }

    public final String paramTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 0x10) == 0 ? computeParamTypeString(tpe, ref, flags) : (String) ref.elem;
    }

    private final String computeReturnTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        synchronized (this) {
            if ((byte) (flags.elem & 0x20) == 0) {
                ref.elem = typeName(tpe);
                flags.elem |= 0x20;
            }
        }
        return (String) ref.elem;
    }

    public final String returnTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 0x20) == 0 ? computeReturnTypeString(tpe, ref, flags) : (String) ref.elem;
    }

    private final String computeBoundsTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        synchronized (this) {
            if ((byte) (flags.elem & 0x40) == 0) {
                ref.elem = typeName(tpe);
                flags.elem |= 0x40;
            }
        }
        return (String) ref.elem;
    }

    public final String boundsTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 0x40) == 0 ? computeBoundsTypeString(tpe, ref, flags) : (String) ref.elem;
    }

    private final String computeUpperBoundString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        synchronized (this) {
            // 0x80 is the byte's sign bit, so flags with it set are negative, such as -128. The
            // int mask still yields 0x80, which casts to the nonzero byte -128, so the clear-bit
            // test still works.
            if ((byte) (flags.elem & 0x80) == 0) {
                ref.elem = typeName(tpe);
                // The compound |= narrows back to byte, so setting 0x80 on flags 0 stores -128 in
                // flags.elem.
                flags.elem |= 0x80;
            }
        }
        return (String) ref.elem;
    }

    public final String upperBoundString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 0x80) == 0 ? computeUpperBoundString(tpe, ref, flags) : (String) ref.elem;
    }

    private final String computeLowerBoundString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        synchronized (this) {
            // Bit 1 comes round again after 0x80. The masks repeat in the order 1 to 0x80 through
            // the accessors below. So if this slot and typeString's are given the same flags byte,
            // whichever runs second returns the string the first one stored.
            if ((byte) (flags.elem & 1) == 0) {
                ref.elem = typeName(tpe);
                flags.elem |= 1;
            }
        }
        return (String) ref.elem;
    }

    public final String lowerBoundString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 1) == 0 ? computeLowerBoundString(tpe, ref, flags) : (String) ref.elem;
    }

    private final String computeSourceTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        synchronized (this) {
            if ((byte) (flags.elem & 2) == 0) {
                ref.elem = typeName(tpe);
                flags.elem |= 2;
            }
        }
        return (String) ref.elem;
    }

    /**
     * This uses bit 2, like erasedTypeString and implTypeString. With a shared flags byte, only
     * the first of them to run calls typeName.
     */
    public final String sourceTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 2) == 0 ? computeSourceTypeString(tpe, ref, flags) : (String) ref.elem;
    }

    private final String computeTargetTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        synchronized (this) {
            if ((byte) (flags.elem & 4) == 0) {
                ref.elem = typeName(tpe);
                flags.elem |= 4;
            }
        }
        return (String) ref.elem;
    }

    public final String targetTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 4) == 0 ? computeTargetTypeString(tpe, ref, flags) : (String) ref.elem;
    }

    private final String computeArgTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        synchronized (this) {
            if ((byte) (flags.elem & 8) == 0) {
                ref.elem = typeName(tpe);
                flags.elem |= 8;
            }
        }
        return (String) ref.elem;
    }

    public final String argTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 8) == 0 ? computeArgTypeString(tpe, ref, flags) : (String) ref.elem;
    }

    private final String computeReceiverTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        synchronized (this) {
            if ((byte) (flags.elem & 0x10) == 0) {
                ref.elem = typeName(tpe);
                flags.elem |= 0x10;
            }
        }
        return (String) ref.elem;
    }

    public final String receiverTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 0x10) == 0 ? computeReceiverTypeString(tpe, ref, flags) : (String) ref.elem;
    }

    private final String computeElementTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        synchronized (this) {
            if ((byte) (flags.elem & 0x20) == 0) {
                ref.elem = typeName(tpe);
                flags.elem |= 0x20;
            }
        }
        return (String) ref.elem;
    }

    public final String elementTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 0x20) == 0 ? computeElementTypeString(tpe, ref, flags) : (String) ref.elem;
    }

    private final String computeKeyTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        synchronized (this) {
            if ((byte) (flags.elem & 0x40) == 0) {
                ref.elem = typeName(tpe);
                flags.elem |= 0x40;
            }
        }
        return (String) ref.elem;
    }

    /**
     * Bit 0x40 here matches boundsTypeString, so giving each of them its own flags byte is what
     * keeps their strings apart.
     */
    public final String keyTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 0x40) == 0 ? computeKeyTypeString(tpe, ref, flags) : (String) ref.elem;
    }

    private final String computeValueTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        synchronized (this) {
            if ((byte) (flags.elem & 0x80) == 0) {
                ref.elem = typeName(tpe);
                flags.elem |= 0x80;
            }
        }
        return (String) ref.elem;
    }

    public final String valueTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 0x80) == 0 ? computeValueTypeString(tpe, ref, flags) : (String) ref.elem;
    }

    private final String computeBaseTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        synchronized (this) {
            // This is the third use of bit 1, after typeString and lowerBoundString. For a shared
            // ref and flags pair, whichever of the three runs first decides the string all of them
            // return.
            if ((byte) (flags.elem & 1) == 0) {
                ref.elem = typeName(tpe);
                flags.elem |= 1;
            }
        }
        return (String) ref.elem;
    }

    public final String baseTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 1) == 0 ? computeBaseTypeString(tpe, ref, flags) : (String) ref.elem;
    }

    private final String computeImplTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        synchronized (this) {
            if ((byte) (flags.elem & 2) == 0) {
                ref.elem = typeName(tpe);
                flags.elem |= 2;
            }
        }
        return (String) ref.elem;
    }

    public final String implTypeString(final Types.Type tpe, ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 2) == 0 ? computeImplTypeString(tpe, ref, flags) : (String) ref.elem;
    }

    private final String computeTreeTypeString(final Trees.Tree tree, ObjectRef ref, VolatileByteRef flags) {
        synchronized (this) {
            if ((byte) (flags.elem & 4) == 0) {
                // This is the only slot that takes a tree. It reads tree.tpe() only on the call
                // that finds bit 4 clear. Later calls return the stored string even if the tree's
                // type has since changed.
                ref.elem = typeName(tree.tpe());
                flags.elem |= 4;
            }
        }
        return (String) ref.elem;
    }

    /**
     * Bit 4 is shared with stringClassType and targetTypeString. One flags byte passed to more
     * than one of them computes only for the first call and returns that stored string to the
     * rest.
     */
    public final String treeTypeString(final Trees.Tree tree, ObjectRef ref, VolatileByteRef flags) {
        return (byte) (flags.elem & 4) == 0 ? computeTreeTypeString(tree, ref, flags) : (String) ref.elem;
    }

}
