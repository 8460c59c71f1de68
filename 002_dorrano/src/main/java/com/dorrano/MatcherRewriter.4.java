/*
 * Lazily computes and caches type-name strings for a type-rule component that holds a compiler
 * Global. Each caller passes its own LazyRef, so one string is cached per ref, not per instance. A
 * cached method reads the ref without locking and falls back to its locked partner only while the
 * ref is still empty. Thirteen pairs take a Types$Type directly, and the fourteenth takes a
 * Trees$Tree and names that tree's tpe(). Every pair computes its result through typeName.
 */
package com.dorrano;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

public class MatcherRewriter implements EqualityTypeRules {
    /**
     * Set once by the constructor and never reassigned.
     */
    private final Global global;
    private String cachedName;

    public MatcherRewriter(Global global) {
        this.global = global;
    }

    // Each locked/cached pair fills a LazyRef with a type name once: the cached method checks
    // without locking, the locked method checks again under the ref's monitor before computing.
    private final String lockedTypeName1(LazyRef ref, Types$Type targs) {
        synchronized (ref) {
            // The lock is the ref itself, so callers sharing a ref wait on each other while
            // distinct refs never contend. typeName is evaluated before initialize is called, so
            // if it throws, the ref stays uninitialized and the next call retries. Example: two
            // threads both see an empty ref in the cached method. The first to lock computes and
            // stores the name. The second finds initialized() true under the lock and returns that
            // same string, so typeName runs once per ref.
            return ref.initialized() ? (String) ref.value() : (String) ref.initialize(typeName(targs));
        }
    }

    private final String cachedTypeName1(LazyRef ref, Types$Type targs) {
        // value() returns Object, so the cast assumes the ref was only ever filled with a String.
        // A ref filled elsewhere with another type fails here with ClassCastException.
        return ref.initialized() ? (String) ref.value() : lockedTypeName1(ref, targs);
    }

    /**
     * Pairs two through thirteen repeat the first pair line for line. A change to the caching rule
     * must be made in each of them and in the tree-based fourteenth pair.
     */
    private final String lockedTypeName2(LazyRef ref, Types$Type targs) {
        synchronized (ref) {
            return ref.initialized() ? (String) ref.value() : (String) ref.initialize(typeName(targs));
        }
    }

    private final String cachedTypeName2(LazyRef ref, Types$Type targs) {
        return ref.initialized() ? (String) ref.value() : lockedTypeName2(ref, targs);
    }

    private final String lockedTypeName3(LazyRef ref, Types$Type targs) {
        synchronized (ref) {
            return ref.initialized() ? (String) ref.value() : (String) ref.initialize(typeName(targs));
        }
    }

    private final String cachedTypeName3(LazyRef ref, Types$Type targs) {
        return ref.initialized() ? (String) ref.value() : lockedTypeName3(ref, targs);
    }

    private final String lockedTypeName4(LazyRef ref, Types$Type targs) {
        synchronized (ref) {
            return ref.initialized() ? (String) ref.value() : (String) ref.initialize(typeName(targs));
        }
    }

    private final String cachedTypeName4(LazyRef ref, Types$Type targs) {
        return ref.initialized() ? (String) ref.value() : lockedTypeName4(ref, targs);
    }

    private final String lockedTypeName5(LazyRef ref, Types$Type targs) {
        synchronized (ref) {
            return ref.initialized() ? (String) ref.value() : (String) ref.initialize(typeName(targs));
        }
    }

    private final String cachedTypeName5(LazyRef ref, Types$Type targs) {
        return ref.initialized() ? (String) ref.value() : lockedTypeName5(ref, targs);
    }

    private final String lockedTypeName6(LazyRef ref, Types$Type targs) {
        synchronized (ref) {
            return ref.initialized() ? (String) ref.value() : (String) ref.initialize(typeName(targs));
        }
    }

    private final String cachedTypeName6(LazyRef ref, Types$Type targs) {
        return ref.initialized() ? (String) ref.value() : lockedTypeName6(ref, targs);
    }

    private final String lockedTypeName7(LazyRef ref, Types$Type targs) {
        synchronized (ref) {
            return ref.initialized() ? (String) ref.value() : (String) ref.initialize(typeName(targs));
        }
    }

    private final String cachedTypeName7(LazyRef ref, Types$Type targs) {
        return ref.initialized() ? (String) ref.value() : lockedTypeName7(ref, targs);
    }

    private final String lockedTypeName8(LazyRef ref, Types$Type targs) {
        synchronized (ref) {
            return ref.initialized() ? (String) ref.value() : (String) ref.initialize(typeName(targs));
        }
    }

    private final String cachedTypeName8(LazyRef ref, Types$Type targs) {
        return ref.initialized() ? (String) ref.value() : lockedTypeName8(ref, targs);
    }

    private final String lockedTypeName9(LazyRef ref, Types$Type targs) {
        synchronized (ref) {
            return ref.initialized() ? (String) ref.value() : (String) ref.initialize(typeName(targs));
        }
    }

    private final String cachedTypeName9(LazyRef ref, Types$Type targs) {
        return ref.initialized() ? (String) ref.value() : lockedTypeName9(ref, targs);
    }

    private final String lockedTypeName10(LazyRef ref, Types$Type targs) {
        synchronized (ref) {
            return ref.initialized() ? (String) ref.value() : (String) ref.initialize(typeName(targs));
        }
    }

    private final String cachedTypeName10(LazyRef ref, Types$Type targs) {
        return ref.initialized() ? (String) ref.value() : lockedTypeName10(ref, targs);
    }

    private final String lockedTypeName11(LazyRef ref, Types$Type targs) {
        synchronized (ref) {
            return ref.initialized() ? (String) ref.value() : (String) ref.initialize(typeName(targs));
        }
    }

    private final String cachedTypeName11(LazyRef ref, Types$Type targs) {
        return ref.initialized() ? (String) ref.value() : lockedTypeName11(ref, targs);
    }

    private final String lockedTypeName12(LazyRef ref, Types$Type targs) {
        synchronized (ref) {
            return ref.initialized() ? (String) ref.value() : (String) ref.initialize(typeName(targs));
        }
    }

    private final String cachedTypeName12(LazyRef ref, Types$Type targs) {
        return ref.initialized() ? (String) ref.value() : lockedTypeName12(ref, targs);
    }

    private final String lockedTypeName13(LazyRef ref, Types$Type targs) {
        synchronized (ref) {
            return ref.initialized() ? (String) ref.value() : (String) ref.initialize(typeName(targs));
        }
    }

    private final String cachedTypeName13(LazyRef ref, Types$Type targs) {
        return ref.initialized() ? (String) ref.value() : lockedTypeName13(ref, targs);
    }

    /**
     * Takes a tree instead of a type. tpe() is read only inside the lock and only when the ref is
     * empty, so a filled ref returns its name without touching the tree.
     */
    private final String lockedTypeName14(LazyRef ref, Trees$Tree targs) {
        synchronized (ref) {
            return ref.initialized() ? (String) ref.value() : (String) ref.initialize(typeName(targs.tpe()));
        }
    }

    /**
     * A null tree causes a failure only when the ref is still empty, because the fast path returns
     * the stored value without dereferencing the tree.
     */
    private final String cachedTypeName14(LazyRef ref, Trees$Tree targs) {
        return ref.initialized() ? (String) ref.value() : lockedTypeName14(ref, targs);
    }
}
