/*
 * Checks "should" comparisons by passing a right-hand tree's normalized type, or a type derived
 * from it, to checkComparison together with deferred type-name strings. Each deferred name pairs
 * an unlocked getter with a synchronized forcer around a LazyRef, so typeName runs at most once
 * per reference. shouldWithLazy compares against the normalized type directly, while
 * shouldIfMapped first asks underlyingTypeOption for a type. The constructor stores the compiler
 * before handing the instance to ScalaTypeChecks.initCollectionNames.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Option;
import scala.Some;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

/**
 * Holds the compiler instance and the collection-name settings, and checks
 * "should" comparisons with lazily computed type names.
 */
public class MatcherArgExtractor implements ReportSink {
  /**
   * Assigned before initCollectionNames runs, so that call already finds the compiler set.
   */
  private final Global global;
  private String collectionName;
  private String secondCollectionName;

  /**
   * Takes the lock and checks initialized() again, so two racing threads compute typeName once and
   * the loser reads the stored string.
   */
  private final String forceLazyTypeName(final LazyRef ref, final Types$Type type) {
    final Object obj = ref;
    synchronized (obj) {
      return ref.initialized() ? (String)ref.value() : (String)ref.initialize(this.typeName(type));
    }
  }
  /**
   * Lock-free fast path that calls the forcer only while the reference is still uninitialized.
   */
  private final String getLazyTypeName(final LazyRef ref, final Types$Type type) {
    return ref.initialized() ? (String)ref.value() : this.forceLazyTypeName(ref, type);
  }
  /**
   * Same caching as forceLazyTypeName, used by the right-hand name in shouldWithLazy.
   */
  private final String forceLazyTypeNameAlt(final LazyRef ref, final Types$Type type) {
    final Object obj = ref;
    synchronized (obj) {
      return ref.initialized() ? (String)ref.value() : (String)ref.initialize(this.typeName(type));
    }
  }
  private final String getLazyTypeNameAlt(final LazyRef ref, final Types$Type type) {
    return ref.initialized() ? (String)ref.value() : this.forceLazyTypeNameAlt(ref, type);
  }
  /**
   * Static with an explicit receiver. Neither type name is built unless checkComparison invokes
   * its Function0, and then at most once per call.
   */
  public static final void shouldWithLazy(final MatcherArgExtractor $this, final Types$Type leftType, final Types$Type rightType, final Trees$Tree leftTree, final Names$Name enclosingOp, final AtomicReference tuplePos, final Fallback fallback, final ErrorContext errorCtx, final Trees$Apply enclosingOpApply, final Trees$Tree rhs) {
    // New references on every call, so cached names last only for this check.
    final LazyRef lazyLeftStr = new LazyRef();
    final LazyRef lazyRightStr = new LazyRef();
    final Types$Type rhsResultType = $this.normalizeType(rhs.tpe());
    // The left name comes from leftType and the right name from the normalized rhs type, alongside
    // the "should" label and the decoded operator name.
    $this.checkComparison(rightType, rhsResultType, false, true, leftTree, rhs, "should", enclosingOp.decoded(), ((Function0&Serializable&scala.Serializable)(() -> $this.getLazyTypeName(lazyLeftStr, leftType))), ((Function0&Serializable&scala.Serializable)(() -> $this.getLazyTypeNameAlt(lazyRightStr, rhsResultType))), tuplePos, fallback, errorCtx, enclosingOpApply);
  }
  private final String forceLazyTypeNameB(final LazyRef ref, final Types$Type type) {
    final Object obj = ref;
    synchronized (obj) {
      return ref.initialized() ? (String)ref.value() : (String)ref.initialize(this.typeName(type));
    }
  }
  private final String getLazyTypeNameB(final LazyRef ref, final Types$Type type) {
    return ref.initialized() ? (String)ref.value() : this.forceLazyTypeNameB(ref, type);
  }
  /**
   * Backs the second name in shouldIfMapped, which is built from rhsResultType rather than from
   * the underlying type being compared.
   */
  private final String forceLazyTypeNameC(final LazyRef ref, final Types$Type type) {
    final Object obj = ref;
    synchronized (obj) {
      return ref.initialized() ? (String)ref.value() : (String)ref.initialize(this.typeName(type));
    }
  }
  private final String getLazyTypeNameC(final LazyRef ref, final Types$Type type) {
    return ref.initialized() ? (String)ref.value() : this.forceLazyTypeNameC(ref, type);
  }
  public static final void shouldIfMapped(final MatcherArgExtractor $this, final Types$Type leftType, final Types$Type rightType, final Trees$Tree leftTree, final Names$Name enclosingOp, final AtomicReference tuplePos, final Fallback fallback, final ErrorContext errorCtx, final Trees$Apply enclosingOpApply, final Trees$Tree rhs) {
    final Types$Type rhsResultType = $this.normalizeType(rhs.tpe());
    final Option underlyingOption = $this.underlyingTypeOption(rhsResultType);
    // only checked when the rhs type has an underlying type
    if ((underlyingOption instanceof Some)) {
      // The unwrapped type becomes the comparison target in place of rhsResultType.
      final Types$Type underlying = (Types$Type)((Some)underlyingOption).value();
      final LazyRef lazyLeftStr = new LazyRef();
      final LazyRef lazyUnderStr = new LazyRef();
      $this.checkComparison(rightType, underlying, false, true, leftTree, rhs, "should", enclosingOp.decoded(), ((Function0&Serializable&scala.Serializable)(() -> $this.getLazyTypeNameB(lazyLeftStr, leftType))), ((Function0&Serializable&scala.Serializable)(() -> $this.getLazyTypeNameC(lazyUnderStr, rhsResultType))), tuplePos, fallback, errorCtx, enclosingOpApply);
    }
  }

  public MatcherArgExtractor(final Global global) {
    this.global = global;
    // Called last, after the compiler field is assigned.
    ScalaTypeChecks.initCollectionNames(this);
  }

}
