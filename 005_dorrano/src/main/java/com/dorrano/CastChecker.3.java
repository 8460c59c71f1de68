package com.dorrano;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

/**
 * Holders come from the caller, so the lock is per holder rather than per checker, and distinct
 * holders never block each other.
 */
public class CastChecker implements ApplyChecker {
  private final Global global;
  private String currentWord;

  // Each computeTypeNameN fills its lazy holder with describeType under the holder's lock;
  // the matching cachedTypeNameN returns the held value without locking once it is set.

  private final String computeTypeName1(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      // The second initialized check is needed because another thread may set the holder between
      // the unlocked check and taking the lock. Without it, describeType would run again and the
      // holder would be initialized twice. The argument is evaluated before initialize, so if
      // describeType throws, the holder stays unset and the next call retries. A null result is
      // stored and returned from then on without being recomputed.
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  /**
   * Once the holder is set, the type argument is ignored: a later call with a different type still
   * gets the first name.
   */
  private final String cachedTypeName1(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    // Several threads may reach this fallthrough at once; the recheck under the lock lets only one
    // of them compute.
    return computeTypeName1(ref, type);
  }

  private final String computeTypeName2(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  private final String cachedTypeName2(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName2(ref, type);
  }

  private final String computeTypeName3(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  private final String cachedTypeName3(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName3(ref, type);
  }

  private final String computeTypeName4(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  private final String cachedTypeName4(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName4(ref, type);
  }

  private final String computeTypeName5(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  private final String cachedTypeName5(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName5(ref, type);
  }

  private final String computeTypeName6(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  private final String cachedTypeName6(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName6(ref, type);
  }

  private final String computeTypeName7(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  private final String cachedTypeName7(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName7(ref, type);
  }

  private final String computeTypeName8(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  private final String cachedTypeName8(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName8(ref, type);
  }

  private final String computeTypeName9(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  private final String cachedTypeName9(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName9(ref, type);
  }

  private final String computeTypeName10(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  private final String cachedTypeName10(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName10(ref, type);
  }

  private final String computeTypeName11(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  private final String cachedTypeName11(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName11(ref, type);
  }

  private final String computeTypeName12(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  private final String cachedTypeName12(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName12(ref, type);
  }

  private final String computeTypeName13(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  private final String cachedTypeName13(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName13(ref, type);
  }

  // Same lazy pattern, keyed on the type of a tree.
  private final String computeTreeTypeName(LazyRef ref, Trees$Tree tree) {
    String typeName;
    synchronized (ref) {
      // tree.tpe() is read only on the first initialization, so a tree whose type changes later
      // still yields the name of the type it had then.
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(tree.tpe()));
    }
    return typeName;
  }

  /**
   * As with the type variants, a later call with another tree returns the name computed for the
   * first one.
   */
  private final String cachedTreeTypeName(LazyRef ref, Trees$Tree tree) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTreeTypeName(ref, tree);
  }
}
