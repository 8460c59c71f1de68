/*
 * Turns compiler types into description strings through describeType and memoizes each result in a
 * caller-supplied scala.runtime.LazyRef, so later lookups through the same ref reuse the first
 * string. Each numbered pair has a get method that reads the ref without locking and an init
 * method that takes the ref's monitor, checks again, and only then calls describeType. The fifteen
 * type pairs have identical bodies, and the tree pair differs only in reading tree.tpe() first.
 * Cached state lives in the ref passed in, not in the checker, so the caller decides how long a
 * description is reused by which ref it passes.
 */
package com.dorrano;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

public class ComparisonChecker implements AssertionRewriteSupport {
  /**
   * Scala compiler Global for this checker; final, so it is fixed for the checker's lifetime.
   */
  private final Global global;

  private String description;

  // Each init/get pair below lazily computes a type's description and caches it in the given LazyRef.
  private final String initTypeName1(LazyRef ref, Types$Type type) {
    String name;
    // Locking on the ref itself serializes only the slow path for that ref, so threads racing on
    // one ref do not both run describeType, while distinct refs never block each other.
    synchronized (ref) {
      // The second initialized() check is needed because another thread may have filled the ref
      // between the unlocked test in typeName1 and acquiring the lock; without it describeType
      // would run again and initialize would store a second value.
      name = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return name;
  }

  /**
   * Once the ref is initialized the cached string comes back with no lock and no describeType
   * call, and the type argument is ignored: passing ref A with type X and later with type Y
   * returns X's description both times.
   */
  private final String typeName1(LazyRef ref, Types$Type type) {
    return ref.initialized() ? (String) ref.value() : initTypeName1(ref, type);
  }

  private final String initTypeName2(LazyRef ref, Types$Type type) {
    String name;
    synchronized (ref) {
      name = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return name;
  }

  private final String typeName2(LazyRef ref, Types$Type type) {
    return ref.initialized() ? (String) ref.value() : initTypeName2(ref, type);
  }

  private final String initTypeName3(LazyRef ref, Types$Type type) {
    String name;
    synchronized (ref) {
      name = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return name;
  }

  /**
   * Identical to typeName1; the number only separates callers, and the result depends solely on
   * the ref and, on first use, the type.
   */
  private final String typeName3(LazyRef ref, Types$Type type) {
    return ref.initialized() ? (String) ref.value() : initTypeName3(ref, type);
  }

  private final String initTypeName4(LazyRef ref, Types$Type type) {
    String name;
    synchronized (ref) {
      name = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return name;
  }

  private final String typeName4(LazyRef ref, Types$Type type) {
    return ref.initialized() ? (String) ref.value() : initTypeName4(ref, type);
  }

  private final String initTypeName5(LazyRef ref, Types$Type type) {
    String name;
    synchronized (ref) {
      name = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return name;
  }

  private final String typeName5(LazyRef ref, Types$Type type) {
    return ref.initialized() ? (String) ref.value() : initTypeName5(ref, type);
  }

  private final String initTypeName6(LazyRef ref, Types$Type type) {
    String name;
    synchronized (ref) {
      name = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return name;
  }

  private final String typeName6(LazyRef ref, Types$Type type) {
    return ref.initialized() ? (String) ref.value() : initTypeName6(ref, type);
  }

  private final String initTypeName7(LazyRef ref, Types$Type type) {
    String name;
    synchronized (ref) {
      name = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return name;
  }

  private final String typeName7(LazyRef ref, Types$Type type) {
    return ref.initialized() ? (String) ref.value() : initTypeName7(ref, type);
  }

  private final String initTypeName8(LazyRef ref, Types$Type type) {
    String name;
    synchronized (ref) {
      name = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return name;
  }

  private final String typeName8(LazyRef ref, Types$Type type) {
    return ref.initialized() ? (String) ref.value() : initTypeName8(ref, type);
  }

  private final String initTypeName9(LazyRef ref, Types$Type type) {
    String name;
    synchronized (ref) {
      // A ref initialized with a null description still counts as initialized, so describeType is
      // not retried and null is returned from then on.
      name = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return name;
  }

  private final String typeName9(LazyRef ref, Types$Type type) {
    return ref.initialized() ? (String) ref.value() : initTypeName9(ref, type);
  }

  private final String initTypeName10(LazyRef ref, Types$Type type) {
    String name;
    synchronized (ref) {
      name = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return name;
  }

  private final String typeName10(LazyRef ref, Types$Type type) {
    return ref.initialized() ? (String) ref.value() : initTypeName10(ref, type);
  }

  private final String initTypeName11(LazyRef ref, Types$Type type) {
    String name;
    synchronized (ref) {
      name = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return name;
  }

  private final String typeName11(LazyRef ref, Types$Type type) {
    return ref.initialized() ? (String) ref.value() : initTypeName11(ref, type);
  }

  private final String initTypeName12(LazyRef ref, Types$Type type) {
    String name;
    synchronized (ref) {
      name = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return name;
  }

  private final String typeName12(LazyRef ref, Types$Type type) {
    return ref.initialized() ? (String) ref.value() : initTypeName12(ref, type);
  }

  private final String initTypeName13(LazyRef ref, Types$Type type) {
    String name;
    synchronized (ref) {
      name = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return name;
  }

  private final String typeName13(LazyRef ref, Types$Type type) {
    return ref.initialized() ? (String) ref.value() : initTypeName13(ref, type);
  }

  private final String initTypeName14(LazyRef ref, Types$Type type) {
    String name;
    synchronized (ref) {
      name = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return name;
  }

  private final String typeName14(LazyRef ref, Types$Type type) {
    return ref.initialized() ? (String) ref.value() : initTypeName14(ref, type);
  }

  private final String initTypeName15(LazyRef ref, Types$Type type) {
    String name;
    synchronized (ref) {
      name = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return name;
  }

  /**
   * Like every type getter, the type is only touched on the slow path, so a filled ref answers
   * even when type is null.
   */
  private final String typeName15(LazyRef ref, Types$Type type) {
    return ref.initialized() ? (String) ref.value() : initTypeName15(ref, type);
  }

  // Same as above, for the type of a tree.
  private final String initTreeName(LazyRef ref, Trees$Tree tree) {
    String name;
    synchronized (ref) {
      // tree.tpe() is read inside the lock and only on first use, so if the tree's type is
      // replaced later the ref still holds the description of the type seen at that first call.
      name = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(tree.tpe()));
    }
    return name;
  }

  private final String treeName(LazyRef ref, Trees$Tree tree) {
    // The tree is dereferenced only on the slow path, so once the ref is filled a null tree is
    // accepted and the cached string returned.
    return ref.initialized() ? (String) ref.value() : initTreeName(ref, tree);
  }
}
