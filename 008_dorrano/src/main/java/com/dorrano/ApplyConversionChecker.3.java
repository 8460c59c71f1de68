/*
 * Caches the string form of a compiler type in a LazyRef supplied by the caller, so repeated
 * requests through one ref reuse a single stored string. Most accessors come in pairs: an unlocked
 * reader returns ref.value() once ref.initialized() is true, and otherwise hands off to a partner
 * that locks on the ref, checks again and stores typeName's result. A final pair does the same for
 * a syntax tree by reading its tpe().
 */
package com.dorrano;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

/*
 * Lazily cached type-name accessors, each guarding a LazyRef with a double-checked lock.
 */
public class ApplyConversionChecker implements ApplyCheckHandler {
    private final Global global;

    private String label;

    public ApplyConversionChecker(Global global) {
        this.global = global;
    }


    /* Methods for caching name representations of types. */
    private final String lazyTypeString(Types$Type type, LazyRef<String> ref) {
        // A filled ref is answered without any lock; an empty one is passed, together with the
        // same type, to cachedOneName, whose result is returned as is.
        return ref.initialized() ? ref.value() : cachedOneName(type, ref);
    }

    private final String lazyTypeStringSync(Types$Type type, LazyRef<String> ref) {
        synchronized (ref) {
            // The second initialized() check under the lock matters when two threads both saw an
            // empty ref: the first to enter stores typeName(type), and the second then finds the
            // ref filled and returns that same string instead of computing another. initialize
            // returns the value it stores, so the first caller's result comes from the same
            // expression.
            return ref.initialized() ? ref.value() : ref.initialize(typeName(type));
        }
    }

    private final String lazyTypeStringPeek(Types$Type type, LazyRef<String> ref) {
        // Trace with one ref used twice: the first call sees initialized() false, enters
        // lazyTypeStringSync and stores the name; the second sees true and returns value() without
        // taking the monitor, so only an empty ref leads to locking.
        return ref.initialized() ? ref.value() : lazyTypeStringSync(type, ref);
    }

    private final String lazyTypeStringLock(Types$Type type, LazyRef<String> ref) {
        synchronized (ref) {
            // The lock is the ref itself, not this checker, so callers filling different refs
            // never wait on each other while callers sharing a ref are serialized.
            return ref.initialized() ? ref.value() : ref.initialize(typeName(type));
        }
    }

    private final String lazyTypeStringGet(Types$Type type, LazyRef<String> ref) {
        return ref.initialized() ? ref.value() : lazyTypeStringLock(type, ref);
    }

    private final String lazyTypeStringGuard(Types$Type type, LazyRef<String> ref) {
        synchronized (ref) {
            return ref.initialized() ? ref.value() : ref.initialize(typeName(type));
        }
    }

    private final String lazyTypeStringFetch(Types$Type type, LazyRef<String> ref) {
        return ref.initialized() ? ref.value() : lazyTypeStringGuard(type, ref);
    }

    private final String lazyTypeStringRead(Types$Type type, LazyRef<String> ref) {
        synchronized (ref) {
            return ref.initialized() ? ref.value() : ref.initialize(typeName(type));
        }
    }

    private final String lazyTypeStringLoad(Types$Type type, LazyRef<String> ref) {
        return ref.initialized() ? ref.value() : lazyTypeStringRead(type, ref);
    }

    private final String lazyTypeStringHold(Types$Type type, LazyRef<String> ref) {
        synchronized (ref) {
            return ref.initialized() ? ref.value() : ref.initialize(typeName(type));
        }
    }

    private final String lazyTypeStringPull(Types$Type type, LazyRef<String> ref) {
        return ref.initialized() ? ref.value() : lazyTypeStringHold(type, ref);
    }

    private final String lazyTypeStringCapture(Types$Type type, LazyRef<String> ref) {
        synchronized (ref) {
            return ref.initialized() ? ref.value() : ref.initialize(typeName(type));
        }
    }

    private final String lazyTypeStringObtain(Types$Type type, LazyRef<String> ref) {
        return ref.initialized() ? ref.value() : lazyTypeStringCapture(type, ref);
    }

    private final String lazyTypeStringFix(Types$Type type, LazyRef<String> ref) {
        synchronized (ref) {
            return ref.initialized() ? ref.value() : ref.initialize(typeName(type));
        }
    }

    private final String lazyTypeStringAcquire(Types$Type type, LazyRef<String> ref) {
        return ref.initialized() ? ref.value() : lazyTypeStringFix(type, ref);
    }

    private final String lazyTypeStringEnsure(Types$Type type, LazyRef<String> ref) {
        synchronized (ref) {
            // If typeName throws, initialize is never reached and the monitor is released as the
            // exception propagates, so the ref stays empty and the next call for it runs typeName
            // again.
            return ref.initialized() ? ref.value() : ref.initialize(typeName(type));
        }
    }

    private final String lazyTypeStringRetrieve(Types$Type type, LazyRef<String> ref) {
        return ref.initialized() ? ref.value() : lazyTypeStringEnsure(type, ref);
    }

    private final String lazyTypeStringMemo(Types$Type type, LazyRef<String> ref) {
        synchronized (ref) {
            return ref.initialized() ? ref.value() : ref.initialize(typeName(type));
        }
    }

    private final String lazyTypeStringPick(Types$Type type, LazyRef<String> ref) {
        return ref.initialized() ? ref.value() : lazyTypeStringMemo(type, ref);
    }

    private final String lazyTypeStringStore(Types$Type type, LazyRef<String> ref) {
        synchronized (ref) {
            return ref.initialized() ? ref.value() : ref.initialize(typeName(type));
        }
    }

    private final String lazyTypeStringSnapshot(Types$Type type, LazyRef<String> ref) {
        return ref.initialized() ? ref.value() : lazyTypeStringStore(type, ref);
    }

    private final String lazyTypeStringResolve(Types$Type type, LazyRef<String> ref) {
        synchronized (ref) {
            return ref.initialized() ? ref.value() : ref.initialize(typeName(type));
        }
    }

    private final String lazyTypeStringYield(Types$Type type, LazyRef<String> ref) {
        return ref.initialized() ? ref.value() : lazyTypeStringResolve(type, ref);
    }

    private final String lazyTypeStringBind(Types$Type type, LazyRef<String> ref) {
        synchronized (ref) {
            return ref.initialized() ? ref.value() : ref.initialize(typeName(type));
        }
    }

    private final String lazyTypeStringHook(Types$Type type, LazyRef<String> ref) {
        return ref.initialized() ? ref.value() : lazyTypeStringBind(type, ref);
    }

    private final String lazyTypeStringSettle(Types$Type type, LazyRef<String> ref) {
        synchronized (ref) {
            return ref.initialized() ? ref.value() : ref.initialize(typeName(type));
        }
    }

    private final String lazyTypeStringFinish(Types$Type type, LazyRef<String> ref) {
        // A null ref throws NullPointerException at initialized() here, before the locked partner
        // is reached.
        return ref.initialized() ? ref.value() : lazyTypeStringSettle(type, ref);
    }

    private final String lazyTreeTypeStringSync(Trees$Tree tree, LazyRef<String> ref) {
        synchronized (ref) {
            // tree.tpe() is read only inside the lock and only while the ref is empty, so once it
            // is filled the stored string no longer tracks later changes to the tree's type, and a
            // null tree fails only on that first fill.
            return ref.initialized() ? ref.value() : ref.initialize(typeName(tree.tpe()));
        }
    }

    private final String lazyTreeTypeString(Trees$Tree tree, LazyRef<String> ref) {
        return ref.initialized() ? ref.value() : lazyTreeTypeStringSync(tree, ref);
    }

}
