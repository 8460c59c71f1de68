/*
 * Memoizes strings produced by typeName in LazyRef cells that the caller supplies, so each cell
 * computes its value at most once. Every getCached method reads its cell without a lock and
 * returns the stored string if there is one. Otherwise it falls through to the matching cache
 * method, which locks the cell, checks it again and stores typeName's result. Despite their
 * different names, all pairs store typeName of the given type, and the tree pair uses the tree's
 * tpe(). The caller owns the cell and shares it between calls.
 */
package com.dorrano;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

@SuppressWarnings("unused")
public class MatcherArgExtractor implements ReportSink {

    private final Global global;

    private String assertionName;

    /**
     * Only the Global is stored here, and assertionName starts as null.
     */
    public MatcherArgExtractor(Global global) {
        this.global = global;
    }

    /**
     * This is the slow path, and it locks on the cell itself. When two threads race on a fresh
     * cell, the second one to enter sees initialized() as true and returns the first thread's
     * string, so typeName runs once. Locks are per cell, so different cells never block each
     * other.
     */
    private final String cacheTypeName(LazyRef cacheTypeName$lzy, Types$Type tpe) {
        synchronized (cacheTypeName$lzy) {
            // The argument typeName(tpe) is evaluated before initialize is called. If typeName
            // throws, nothing is stored and the cell stays uninitialized, so the next call tries
            // again.
            return cacheTypeName$lzy.initialized() ? (String) cacheTypeName$lzy.value() : (String) cacheTypeName$lzy.initialize(typeName(tpe));
        }
    }

    /**
     * This is the fast path, with no locking once the cell is filled. Suppose a fresh cell is
     * first called with type A. That call goes through cacheTypeName and stores typeName(A). A
     * later call with type B returns that same string, because tpe is ignored once the cell is
     * initialized.
     */
    private final String getCachedTypeName(LazyRef cacheTypeName$lzy, Types$Type tpe) {
        return cacheTypeName$lzy.initialized() ? (String) cacheTypeName$lzy.value() : cacheTypeName(cacheTypeName$lzy, tpe);
    }

    /**
     * This has the same locked check-then-initialize as cacheTypeName. The stored value is
     * typeName(tpe), not a separate string form.
     */
    private final String cacheTypeString(LazyRef cacheTypeString$lzy, Types$Type tpe) {
        synchronized (cacheTypeString$lzy) {
            return cacheTypeString$lzy.initialized() ? (String) cacheTypeString$lzy.value() : (String) cacheTypeString$lzy.initialize(typeName(tpe));
        }
    }

    /**
     * Each getter must be paired with its own cache method. Mixing pairs on one cell still returns
     * the first stored string, because all of them store typeName of their type.
     */
    private final String getCachedTypeString(LazyRef cacheTypeString$lzy, Types$Type tpe) {
        return cacheTypeString$lzy.initialized() ? (String) cacheTypeString$lzy.value() : cacheTypeString(cacheTypeString$lzy, tpe);
    }

    private final String cacheSymbolName(LazyRef cacheSymbolName$lzy, Types$Type tpe) {
        synchronized (cacheSymbolName$lzy) {
            return cacheSymbolName$lzy.initialized() ? (String) cacheSymbolName$lzy.value() : (String) cacheSymbolName$lzy.initialize(typeName(tpe));
        }
    }

    private final String getCachedSymbolName(LazyRef cacheSymbolName$lzy, Types$Type tpe) {
        return cacheSymbolName$lzy.initialized() ? (String) cacheSymbolName$lzy.value() : cacheSymbolName(cacheSymbolName$lzy, tpe);
    }

    /**
     * The stored string is again plain typeName(tpe), so a caller reading this cell gets the same
     * text as the type-name pair would give for that type.
     */
    private final String cacheErasedName(LazyRef cacheErasedName$lzy, Types$Type tpe) {
        synchronized (cacheErasedName$lzy) {
            return cacheErasedName$lzy.initialized() ? (String) cacheErasedName$lzy.value() : (String) cacheErasedName$lzy.initialize(typeName(tpe));
        }
    }

    private final String getCachedErasedName(LazyRef cacheErasedName$lzy, Types$Type tpe) {
        return cacheErasedName$lzy.initialized() ? (String) cacheErasedName$lzy.value() : cacheErasedName(cacheErasedName$lzy, tpe);
    }

    /**
     * Locking the cell makes initialization happen once even when several threads share it. The
     * unlocked read in the getter relies on LazyRef's own visibility of the initialized flag.
     */
    private final String cacheFullName(LazyRef cacheFullName$lzy, Types$Type tpe) {
        synchronized (cacheFullName$lzy) {
            return cacheFullName$lzy.initialized() ? (String) cacheFullName$lzy.value() : (String) cacheFullName$lzy.initialize(typeName(tpe));
        }
    }

    private final String getCachedFullName(LazyRef cacheFullName$lzy, Types$Type tpe) {
        return cacheFullName$lzy.initialized() ? (String) cacheFullName$lzy.value() : cacheFullName(cacheFullName$lzy, tpe);
    }

    private final String cacheQualifiedName(LazyRef cacheQualifiedName$lzy, Types$Type tpe) {
        synchronized (cacheQualifiedName$lzy) {
            return cacheQualifiedName$lzy.initialized() ? (String) cacheQualifiedName$lzy.value() : (String) cacheQualifiedName$lzy.initialize(typeName(tpe));
        }
    }

    /**
     * This returns the cached string for the cell, and calls typeName only on the first,
     * uninitialized access.
     */
    private final String getCachedQualifiedName(LazyRef cacheQualifiedName$lzy, Types$Type tpe) {
        return cacheQualifiedName$lzy.initialized() ? (String) cacheQualifiedName$lzy.value() : cacheQualifiedName(cacheQualifiedName$lzy, tpe);
    }

    private final String cacheSignature(LazyRef cacheSignature$lzy, Types$Type tpe) {
        synchronized (cacheSignature$lzy) {
            return cacheSignature$lzy.initialized() ? (String) cacheSignature$lzy.value() : (String) cacheSignature$lzy.initialize(typeName(tpe));
        }
    }

    private final String getCachedSignature(LazyRef cacheSignature$lzy, Types$Type tpe) {
        return cacheSignature$lzy.initialized() ? (String) cacheSignature$lzy.value() : cacheSignature(cacheSignature$lzy, tpe);
    }

    /**
     * The cell's value is cast to String, so the cell must only ever be filled through these
     * methods. A cell filled elsewhere with a non-String would throw ClassCastException here.
     */
    private final String cacheResultName(LazyRef cacheResultName$lzy, Types$Type tpe) {
        synchronized (cacheResultName$lzy) {
            return cacheResultName$lzy.initialized() ? (String) cacheResultName$lzy.value() : (String) cacheResultName$lzy.initialize(typeName(tpe));
        }
    }

    private final String getCachedResultName(LazyRef cacheResultName$lzy, Types$Type tpe) {
        return cacheResultName$lzy.initialized() ? (String) cacheResultName$lzy.value() : cacheResultName(cacheResultName$lzy, tpe);
    }

    private final String cacheParamName(LazyRef cacheParamName$lzy, Types$Type tpe) {
        synchronized (cacheParamName$lzy) {
            return cacheParamName$lzy.initialized() ? (String) cacheParamName$lzy.value() : (String) cacheParamName$lzy.initialize(typeName(tpe));
        }
    }

    /**
     * If the cell is already initialized, tpe is never touched, so a null type only matters on the
     * first call.
     */
    private final String getCachedParamName(LazyRef cacheParamName$lzy, Types$Type tpe) {
        return cacheParamName$lzy.initialized() ? (String) cacheParamName$lzy.value() : cacheParamName(cacheParamName$lzy, tpe);
    }

    private final String cacheBoundsName(LazyRef cacheBoundsName$lzy, Types$Type tpe) {
        synchronized (cacheBoundsName$lzy) {
            return cacheBoundsName$lzy.initialized() ? (String) cacheBoundsName$lzy.value() : (String) cacheBoundsName$lzy.initialize(typeName(tpe));
        }
    }

    private final String getCachedBoundsName(LazyRef cacheBoundsName$lzy, Types$Type tpe) {
        return cacheBoundsName$lzy.initialized() ? (String) cacheBoundsName$lzy.value() : cacheBoundsName(cacheBoundsName$lzy, tpe);
    }

    /**
     * This follows the same double-checked pattern, and typeName is called at most once while the
     * lock is held.
     */
    private final String cacheOwnerName(LazyRef cacheOwnerName$lzy, Types$Type tpe) {
        synchronized (cacheOwnerName$lzy) {
            return cacheOwnerName$lzy.initialized() ? (String) cacheOwnerName$lzy.value() : (String) cacheOwnerName$lzy.initialize(typeName(tpe));
        }
    }

    private final String getCachedOwnerName(LazyRef cacheOwnerName$lzy, Types$Type tpe) {
        return cacheOwnerName$lzy.initialized() ? (String) cacheOwnerName$lzy.value() : cacheOwnerName(cacheOwnerName$lzy, tpe);
    }

    private final String cacheSuffixName(LazyRef cacheSuffixName$lzy, Types$Type tpe) {
        synchronized (cacheSuffixName$lzy) {
            return cacheSuffixName$lzy.initialized() ? (String) cacheSuffixName$lzy.value() : (String) cacheSuffixName$lzy.initialize(typeName(tpe));
        }
    }

    private final String getCachedSuffixName(LazyRef cacheSuffixName$lzy, Types$Type tpe) {
        return cacheSuffixName$lzy.initialized() ? (String) cacheSuffixName$lzy.value() : cacheSuffixName(cacheSuffixName$lzy, tpe);
    }

    /**
     * This stores typeName(tpe) like the pairs above it, and the result is shared by every later
     * caller of the cell.
     */
    private final String cacheLabelName(LazyRef cacheLabelName$lzy, Types$Type tpe) {
        synchronized (cacheLabelName$lzy) {
            return cacheLabelName$lzy.initialized() ? (String) cacheLabelName$lzy.value() : (String) cacheLabelName$lzy.initialize(typeName(tpe));
        }
    }

    private final String getCachedLabelName(LazyRef cacheLabelName$lzy, Types$Type tpe) {
        return cacheLabelName$lzy.initialized() ? (String) cacheLabelName$lzy.value() : cacheLabelName(cacheLabelName$lzy, tpe);
    }

    /**
     * tree.tpe() is read only inside the lock when the cell is empty. The tree must therefore be
     * non-null on the first call, but it is not dereferenced afterwards.
     */
    private final String cacheTreeTypeName(LazyRef cacheTreeTypeName$lzy, Trees$Tree tree) {
        synchronized (cacheTreeTypeName$lzy) {
            return cacheTreeTypeName$lzy.initialized() ? (String) cacheTreeTypeName$lzy.value() : (String) cacheTreeTypeName$lzy.initialize(typeName(tree.tpe()));
        }
    }

    /**
     * This takes the unlocked path first and falls back to cacheTreeTypeName. For example, a
     * second call with a different tree still returns the name computed from the first tree's
     * type.
     */
    private final String getCachedTreeTypeName(LazyRef cacheTreeTypeName$lzy, Trees$Tree tree) {
        return cacheTreeTypeName$lzy.initialized() ? (String) cacheTreeTypeName$lzy.value() : cacheTreeTypeName(cacheTreeTypeName$lzy, tree);
    }

}
