/*
 * Caches the string produced by typeName for a compiler type, computing it at most once per
 * LazyRef by double-checked locking. There are fourteen private pairs: thirteen take a Types$Type,
 * and one takes a Trees$Tree and names its tpe(). Each cached method reads the ref without a lock
 * and hands off to its locked partner only while the ref is still empty. The locked partner checks
 * again under the ref's monitor before it computes. The only state involved is the LazyRef the
 * caller passes in, so the caller owns it and decides which name it ends up holding.
 */
package com.dorrano;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

public class ApplyTypeChecker
implements ApplyCheckHandler
{
  private final Global         global;
  private       String         label;

  public ApplyTypeChecker(Global global) {
    this.global = global;
  }

  // Each locked/cached pair lazily computes a type's name once and stores it in the given LazyRef.
  private final String lockedTypeNameFirst(Types$Type type, LazyRef ref) {
    // Locking on the ref rather than on this lets different refs fill in parallel, while threads
    // racing on the same ref take turns.
    synchronized (ref) {
      // This second check is needed because a thread that waited for the monitor may find the
      // winner's value already stored; returning that value keeps typeName from running twice for
      // one ref.
      if (ref.initialized()) {
        return (String)ref.value();
      } else {
        // initialize stores the value, marks the ref initialized and returns the stored value,
        // which is then cast back to String. If typeName throws, initialize is never reached, the
        // ref stays empty and the next call computes again.
        Object res = ref.initialize(typeName(type));
        return (String)res;
      }
    }
  }

  private final String cachedTypeNameFirst(Types$Type type, LazyRef ref) {
    // This fast path takes no lock. Nothing here resets a ref, so the first name stored wins:
    // after cachedTypeNameFirst(A, r) has filled r, cachedTypeNameFirst(B, r) still returns A's
    // name.
    if (ref.initialized()) return (String)ref.value();
    else return lockedTypeNameFirst(type, ref);
  }

  private final String lockedTypeNameSecond(Types$Type type, LazyRef ref) {
    synchronized (ref) {
      if (ref.initialized()) {
        return (String)ref.value();
      } else {
        Object res = ref.initialize(typeName(type));
        return (String)res;
      }
    }
  }

  /**
   * A ref filled through any one pair also answers every other pair, because all pairs test the
   * same initialized flag and read the same value.
   */
  private final String cachedTypeNameSecond(Types$Type type, LazyRef ref) {
    if (ref.initialized()) return (String)ref.value();
    else return lockedTypeNameSecond(type, ref);
  }

  private final String lockedTypeNameThird(Types$Type type, LazyRef ref) {
    synchronized (ref) {
      if (ref.initialized()) {
        return (String)ref.value();
      } else {
        Object res = ref.initialize(typeName(type));
        return (String)res;
      }
    }
  }

  private final String cachedTypeNameThird(Types$Type type, LazyRef ref) {
    if (ref.initialized()) return (String)ref.value();
    else return lockedTypeNameThird(type, ref);
  }

  private final String lockedTypeNameFourth(Types$Type type, LazyRef ref) {
    synchronized (ref) {
      if (ref.initialized()) {
        return (String)ref.value();
      } else {
        Object res = ref.initialize(typeName(type));
        return (String)res;
      }
    }
  }

  private final String cachedTypeNameFourth(Types$Type type, LazyRef ref) {
    if (ref.initialized()) return (String)ref.value();
    else return lockedTypeNameFourth(type, ref);
  }

  private final String lockedTypeNameFifth(Types$Type type, LazyRef ref) {
    synchronized (ref) {
      if (ref.initialized()) {
        return (String)ref.value();
      } else {
        Object res = ref.initialize(typeName(type));
        return (String)res;
      }
    }
  }

  private final String cachedTypeNameFifth(Types$Type type, LazyRef ref) {
    if (ref.initialized()) return (String)ref.value();
    else return lockedTypeNameFifth(type, ref);
  }

  /**
   * Called directly, a locked method always takes the monitor, even when the ref is already
   * filled; its cached partner avoids that cost.
   */
  private final String lockedTypeNameSixth(Types$Type type, LazyRef ref) {
    synchronized (ref) {
      if (ref.initialized()) {
        return (String)ref.value();
      } else {
        Object res = ref.initialize(typeName(type));
        return (String)res;
      }
    }
  }

  private final String cachedTypeNameSixth(Types$Type type, LazyRef ref) {
    if (ref.initialized()) return (String)ref.value();
    else return lockedTypeNameSixth(type, ref);
  }

  private final String lockedTypeNameSeventh(Types$Type type, LazyRef ref) {
    synchronized (ref) {
      if (ref.initialized()) {
        return (String)ref.value();
      } else {
        Object res = ref.initialize(typeName(type));
        return (String)res;
      }
    }
  }

  private final String cachedTypeNameSeventh(Types$Type type, LazyRef ref) {
    if (ref.initialized()) return (String)ref.value();
    else return lockedTypeNameSeventh(type, ref);
  }

  private final String lockedTypeNameEighth(Types$Type type, LazyRef ref) {
    synchronized (ref) {
      if (ref.initialized()) {
        return (String)ref.value();
      } else {
        Object res = ref.initialize(typeName(type));
        return (String)res;
      }
    }
  }

  private final String cachedTypeNameEighth(Types$Type type, LazyRef ref) {
    if (ref.initialized()) return (String)ref.value();
    else return lockedTypeNameEighth(type, ref);
  }

  private final String lockedTypeNameNinth(Types$Type type, LazyRef ref) {
    synchronized (ref) {
      if (ref.initialized()) {
        return (String)ref.value();
      } else {
        Object res = ref.initialize(typeName(type));
        return (String)res;
      }
    }
  }

  private final String cachedTypeNameNinth(Types$Type type, LazyRef ref) {
    if (ref.initialized()) return (String)ref.value();
    else return lockedTypeNameNinth(type, ref);
  }

  /**
   * The type argument is evaluated only on the empty-ref path, so on later calls it is ignored.
   */
  private final String lockedTypeNameTenth(Types$Type type, LazyRef ref) {
    synchronized (ref) {
      if (ref.initialized()) {
        return (String)ref.value();
      } else {
        Object res = ref.initialize(typeName(type));
        return (String)res;
      }
    }
  }

  private final String cachedTypeNameTenth(Types$Type type, LazyRef ref) {
    if (ref.initialized()) return (String)ref.value();
    else return lockedTypeNameTenth(type, ref);
  }

  private final String lockedTypeNameEleventh(Types$Type type, LazyRef ref) {
    synchronized (ref) {
      if (ref.initialized()) {
        return (String)ref.value();
      } else {
        Object res = ref.initialize(typeName(type));
        return (String)res;
      }
    }
  }

  private final String cachedTypeNameEleventh(Types$Type type, LazyRef ref) {
    if (ref.initialized()) return (String)ref.value();
    else return lockedTypeNameEleventh(type, ref);
  }

  private final String lockedTypeNameTwelfth(Types$Type type, LazyRef ref) {
    synchronized (ref) {
      if (ref.initialized()) {
        return (String)ref.value();
      } else {
        Object res = ref.initialize(typeName(type));
        return (String)res;
      }
    }
  }

  private final String cachedTypeNameTwelfth(Types$Type type, LazyRef ref) {
    if (ref.initialized()) return (String)ref.value();
    else return lockedTypeNameTwelfth(type, ref);
  }

  private final String lockedTypeNameThirteenth(Types$Type type, LazyRef ref) {
    synchronized (ref) {
      if (ref.initialized()) {
        return (String)ref.value();
      } else {
        Object res = ref.initialize(typeName(type));
        return (String)res;
      }
    }
  }

  private final String cachedTypeNameThirteenth(Types$Type type, LazyRef ref) {
    if (ref.initialized()) return (String)ref.value();
    else return lockedTypeNameThirteenth(type, ref);
  }

  /**
   * tree.tpe() is read inside the lock and only while the ref is empty, so a type given to the
   * tree after the first call never changes the cached name.
   */
  private final String lockedTreeTypeName(Trees$Tree tree, LazyRef ref) {
    synchronized (ref) {
      if (ref.initialized()) {
        return (String)ref.value();
      } else {
        Object res = ref.initialize(typeName(tree.tpe()));
        return (String)res;
      }
    }
  }

  /**
   * Once the ref holds a value, the tree is not touched at all and its current type plays no part
   * in the result.
   */
  private final String cachedTreeTypeName(Trees$Tree tree, LazyRef ref) {
    if (ref.initialized()) return (String)ref.value();
    else return lockedTreeTypeName(tree, ref);
  }
}
