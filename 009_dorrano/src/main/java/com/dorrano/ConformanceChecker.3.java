/*
 * Caches the string that describeType produces for a compiler type, or for a tree's type, inside
 * LazyRef holders that the caller supplies. Each cache is a pair of methods: a reader returns the
 * stored string when its holder is already initialized, and otherwise calls a compute method. The
 * compute method locks the holder, checks it again and only then runs describeType and stores the
 * result. The state lives in the holders, not in this object, so a caller must pass the same
 * LazyRef on every call for one value. The Type or Tree argument matters only on the call that
 * fills the holder.
 */
package com.dorrano;

import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

// Lazily cached type-name helpers: each pair checks whether a LazyRef is already
// initialized and otherwise computes and stores the name under synchronization.
public class ConformanceChecker implements MatcherRewriter {
  private final Global global;
  private String cachedString;

  /**
   * Stores the compiler instance it is given; cachedString is left null.
   */
  public ConformanceChecker(final Global global) {
    this.global = global;
  }

  /**
   * Slow path for getTypeName$1. It holds the holder's monitor while it checks again and fills the
   * holder, so two threads that both found it empty still run describeType only once, and the
   * second thread returns the first thread's string.
   */
  private final String getOrComputeTypeName$1(
      final LazyRef typeDesc$lzy,
      final Types$Type type) {
    synchronized (typeDesc$lzy) {
      // If describeType throws, initialize is never reached and the lock is released as the
      // exception leaves. The holder stays empty, so the next call tries again. A null result is
      // stored like any other value and returned later without being recomputed.
      return typeDesc$lzy.initialized() ? (String) typeDesc$lzy.value()
          : (String) typeDesc$lzy.initialize(describeType(type));
    }
  }

  /**
   * Reads the holder without locking. Example: a second call on a filled holder returns the cached
   * string even when a different type is passed, because the type is used only on the call that
   * fills it.
   */
  private final String getTypeName$1(
      final LazyRef typeDesc$lzy,
      final Types$Type type) {
    return typeDesc$lzy.initialized() ? (String) typeDesc$lzy.value()
        : getOrComputeTypeName$1(typeDesc$lzy, type);
  }

  private final String computeTypeKey$1(
      final LazyRef tpeKey$lzy,
      final Types$Type type) {
    // The lock is the holder itself, not this checker, so different holders never wait on each
    // other. Callers that share one holder contend only until it is filled.
    synchronized (tpeKey$lzy) {
      return tpeKey$lzy.initialized() ? (String) tpeKey$lzy.value()
          : (String) tpeKey$lzy.initialize(describeType(type));
    }
  }

  private final String typeKey$1(
      final LazyRef tpeKey$lzy,
      final Types$Type type) {
    // Example: the first call on an empty holder goes to computeTypeKey$1, which stores
    // describeType(type). Every later call with that holder stops here and returns the stored
    // string.
    return tpeKey$lzy.initialized() ? (String) tpeKey$lzy.value()
        : computeTypeKey$1(tpeKey$lzy, type);
  }

  private final String computeTypeSignature$1(
      final LazyRef tpeSig$lzy,
      final Types$Type type) {
    synchronized (tpeSig$lzy) {
      return tpeSig$lzy.initialized() ? (String) tpeSig$lzy.value()
          : (String) tpeSig$lzy.initialize(describeType(type));
    }
  }

  private final String typeSignature$1(
      final LazyRef tpeSig$lzy,
      final Types$Type type) {
    return tpeSig$lzy.initialized() ? (String) tpeSig$lzy.value()
        : computeTypeSignature$1(tpeSig$lzy, type);
  }

  private final String computeErasedName$1(
      final LazyRef erased$lzy,
      final Types$Type type) {
    synchronized (erased$lzy) {
      return erased$lzy.initialized() ? (String) erased$lzy.value()
          : (String) erased$lzy.initialize(describeType(type));
    }
  }

  private final String erasedName$1(
      final LazyRef erased$lzy,
      final Types$Type type) {
    return erased$lzy.initialized() ? (String) erased$lzy.value()
        : computeErasedName$1(erased$lzy, type);
  }

  private final String computeQualifiedName$1(
      final LazyRef qualified$lzy,
      final Types$Type type) {
    synchronized (qualified$lzy) {
      return qualified$lzy.initialized() ? (String) qualified$lzy.value()
          : (String) qualified$lzy.initialize(describeType(type));
    }
  }

  /**
   * Once the holder is filled, no lock is needed here. The check repeated inside
   * computeQualifiedName$1 covers the gap between this test and taking the lock.
   */
  private final String qualifiedName$1(
      final LazyRef qualified$lzy,
      final Types$Type type) {
    return qualified$lzy.initialized() ? (String) qualified$lzy.value()
        : computeQualifiedName$1(qualified$lzy, type);
  }

  private final String computeSimpleName$1(
      final LazyRef simple$lzy,
      final Types$Type type) {
    synchronized (simple$lzy) {
      return simple$lzy.initialized() ? (String) simple$lzy.value()
          : (String) simple$lzy.initialize(describeType(type));
    }
  }

  private final String simpleName$1(
      final LazyRef simple$lzy,
      final Types$Type type) {
    return simple$lzy.initialized() ? (String) simple$lzy.value()
        : computeSimpleName$1(simple$lzy, type);
  }

  private final String computeFullName$1(
      final LazyRef full$lzy,
      final Types$Type type) {
    synchronized (full$lzy) {
      return full$lzy.initialized() ? (String) full$lzy.value()
          : (String) full$lzy.initialize(describeType(type));
    }
  }

  private final String fullName2$1(
      final LazyRef full$lzy,
      final Types$Type type) {
    return full$lzy.initialized() ? (String) full$lzy.value()
        : computeFullName$1(full$lzy, type);
  }

  private final String computeExpectedTypeName(
      final LazyRef expected$lzy,
      final Types$Type type) {
    synchronized (expected$lzy) {
      return expected$lzy.initialized() ? (String) expected$lzy.value()
          : (String) expected$lzy.initialize(describeType(type));
    }
  }

  private final String expectedTypeName(
      final LazyRef expected$lzy,
      final Types$Type type) {
    // Like every other pair, expectedTypeName and actualTypeName differ only in the holder they
    // use. In each case the stored text is describeType of the argument.
    return expected$lzy.initialized() ? (String) expected$lzy.value()
        : computeExpectedTypeName(expected$lzy, type);
  }

  private final String computeActualTypeName(
      final LazyRef actual$lzy,
      final Types$Type type) {
    synchronized (actual$lzy) {
      return actual$lzy.initialized() ? (String) actual$lzy.value()
          : (String) actual$lzy.initialize(describeType(type));
    }
  }

  private final String actualTypeName(
      final LazyRef actual$lzy,
      final Types$Type type) {
    return actual$lzy.initialized() ? (String) actual$lzy.value()
        : computeActualTypeName(actual$lzy, type);
  }

  private final String computeLeftTypeName(
      final LazyRef left$lzy,
      final Types$Type type) {
    synchronized (left$lzy) {
      return left$lzy.initialized() ? (String) left$lzy.value()
          : (String) left$lzy.initialize(describeType(type));
    }
  }

  private final String leftTypeName(
      final LazyRef left$lzy,
      final Types$Type type) {
    // If one LazyRef is passed to two pairs, such as leftTypeName and rightTypeName, both return
    // whichever string was stored first.
    return left$lzy.initialized() ? (String) left$lzy.value()
        : computeLeftTypeName(left$lzy, type);
  }

  private final String computeRightTypeName(
      final LazyRef right$lzy,
      final Types$Type type) {
    synchronized (right$lzy) {
      return right$lzy.initialized() ? (String) right$lzy.value()
          : (String) right$lzy.initialize(describeType(type));
    }
  }

  private final String rightTypeName(
      final LazyRef right$lzy,
      final Types$Type type) {
    return right$lzy.initialized() ? (String) right$lzy.value()
        : computeRightTypeName(right$lzy, type);
  }

  private final String computeElementTypeName(
      final LazyRef element$lzy,
      final Types$Type type) {
    synchronized (element$lzy) {
      return element$lzy.initialized() ? (String) element$lzy.value()
          : (String) element$lzy.initialize(describeType(type));
    }
  }

  private final String elementTypeName(
      final LazyRef element$lzy,
      final Types$Type type) {
    return element$lzy.initialized() ? (String) element$lzy.value()
        : computeElementTypeName(element$lzy, type);
  }

  private final String computeOwnerTypeName(
      final LazyRef owner$lzy,
      final Types$Type type) {
    synchronized (owner$lzy) {
      return owner$lzy.initialized() ? (String) owner$lzy.value()
          : (String) owner$lzy.initialize(describeType(type));
    }
  }

  private final String ownerTypeName(
      final LazyRef owner$lzy,
      final Types$Type type) {
    return owner$lzy.initialized() ? (String) owner$lzy.value()
        : computeOwnerTypeName(owner$lzy, type);
  }

  private final String computeResultTypeName(
      final LazyRef result$lzy,
      final Types$Type type) {
    synchronized (result$lzy) {
      return result$lzy.initialized() ? (String) result$lzy.value()
          : (String) result$lzy.initialize(describeType(type));
    }
  }

  private final String resultTypeName(
      final LazyRef result$lzy,
      final Types$Type type) {
    return result$lzy.initialized() ? (String) result$lzy.value()
        : computeResultTypeName(result$lzy, type);
  }

  private final String computeArgumentTypeName(
      final LazyRef argument$lzy,
      final Types$Type type) {
    synchronized (argument$lzy) {
      return argument$lzy.initialized() ? (String) argument$lzy.value()
          : (String) argument$lzy.initialize(describeType(type));
    }
  }

  private final String argumentTypeName(
      final LazyRef argument$lzy,
      final Types$Type type) {
    return argument$lzy.initialized() ? (String) argument$lzy.value()
        : computeArgumentTypeName(argument$lzy, type);
  }

  // Same caching scheme, keyed on the type of a tree.
  private final String computeTreeTypeName(
      final LazyRef tree$lzy,
      final Trees$Tree tree) {
    synchronized (tree$lzy) {
      // tree.tpe() is evaluated only while the holder is still empty, inside the lock. A tree
      // whose type changes after the first call therefore keeps its first description.
      return tree$lzy.initialized() ? (String) tree$lzy.value()
          : (String) tree$lzy.initialize(describeType(tree.tpe()));
    }
  }

  private final String treeTypeName(
      final LazyRef tree$lzy,
      final Trees$Tree tree) {
    // Once the holder is filled, the tree is not read at all.
    return tree$lzy.initialized() ? (String) tree$lzy.value()
        : computeTreeTypeName(tree$lzy, tree);
  }

}
