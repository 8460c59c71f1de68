/*
 * Checks === comparisons in compiled Scala trees for operand types that cannot sensibly be equal,
 * and reports them through an ErrorReporter. checkApply recognises a call on a value whose static
 * type is scalactic's TripleEqualsSupport.Equalizer. checkEquality derives the two operand types,
 * and checkTypePair classifies the pair, reports, then recurses into matching type arguments
 * through TypeArgPairChecker. One top-level check shares a seen-set, two name caches and a flag
 * byte across that whole recursion. Most other methods forward to ScalacTypeUtils or
 * SeqTypeInfoExtractor with this instance as context.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.LowPriorityImplicits;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple4;
import scala.collection.IterableLike;
import scala.collection.LinearSeqOptimized;
import scala.collection.Seq;
import scala.collection.TraversableLike;
import scala.collection.generic.SeqFactory;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

public class TripleEqualsChecker implements TypeCheckContext {
  private final Global global;
  /**
   * Returned by sourceName() and inserted into the prevention messages; set to "===" as the
   * constructor's last step.
   */
  private final String operator;
  private String context;

  /**
   * The three find* methods each pass the whole Apply, with this checker as context, to a
   * different SeqTypeInfoExtractor extractor and return its Option unchanged.
   */
  @Override
  public Option findFirstArg(Trees$Apply apply) {
    return SeqTypeInfoExtractor.extractLhsSeqTypeInfo(this, apply);
  }

  @Override
  public Option findSecondArg(Trees$Apply apply) {
    return SeqTypeInfoExtractor.extractBothSeqTypeInfo(this, apply);
  }

  @Override
  public Option findThirdArg(Trees$Apply apply) {
    return SeqTypeInfoExtractor.extractLhsStringTypeInfo(this, apply);
  }

  /**
   * Forwards every argument unchanged to SeqTypeInfoExtractor.checkEqualityTypes, with this
   * checker supplying the type queries.
   */
  @Override
  public void checkBounds(ErrorReporter reporter, Types$Type lhsType, Types$Type rhsType, Position lhsPos, Position rhsPos,
                   ComparisonSettings settings, boolean leftSide, Function0 lhsNameSupplier, Function2 reporterFunc,
                   boolean suppressElementBounds, AtomicReference seen) {
    SeqTypeInfoExtractor.checkEqualityTypes(this, reporter, lhsType, rhsType, lhsPos, rhsPos,
                                            settings, leftSide, lhsNameSupplier, reporterFunc,
                                            suppressElementBounds, seen);
    return;
  }

  @Override
  public void setContext(String contextStr) {
    context = contextStr;
  }

  /**
   * From here through hasBaseClassNamed, each query delegates to the ScalacTypeUtils helper of the
   * same name, passing this as the context argument.
   */
  @Override
  public boolean isGenTraversable(Types$Type tpe, Seq baseClasses) {
    return ScalacTypeUtils.isGenTraversable(this, tpe, baseClasses);
  }

  @Override
  public boolean isGenSeq(Types$Type tpe, Seq baseClasses) {
    return ScalacTypeUtils.isGenSeq(this, tpe, baseClasses);
  }

  @Override
  public boolean isGenSet(Types$Type tpe, Seq baseClasses) {
    return ScalacTypeUtils.isGenSet(this, tpe, baseClasses);
  }

  @Override
  public boolean isGenMap(Types$Type tpe, Seq baseClasses) {
    return ScalacTypeUtils.isGenMap(this, tpe, baseClasses);
  }

  @Override
  public boolean isAnyVal(Types$Type tpe, Seq baseClasses) {
    return ScalacTypeUtils.isAnyVal(this, tpe, baseClasses);
  }

  @Override
  public boolean isOption(Types$Type tpe, Seq baseClasses) {
    return ScalacTypeUtils.isOption(this, tpe, baseClasses);
  }

  @Override
  public boolean isNone(Types$Type tpe) {
    return ScalacTypeUtils.isNone(this, tpe);
  }

  @Override
  public boolean hasSubtypeArg(Types$Type normalizedType1, Types$Type normalizedType2, List superTypes) {
    return ScalacTypeUtils.hasSubtypeArg(this, normalizedType1, normalizedType2, superTypes);
  }

  @Override
  public boolean hasSubtypeArgs(Types$Type normalizedType1, Types$Type normalizedType2, List superTypes, List superTypes2) {
    return ScalacTypeUtils.hasSubtypeArgs(this, normalizedType1, normalizedType2, superTypes, superTypes2);
  }

  @Override
  public boolean isArrayOrArrayOps(Types$Type tpe) {
    return ScalacTypeUtils.isArrayOrArrayOps(this, tpe);
  }

  @Override
  public boolean isNothingOrNull(Types$Type tpe) {
    return ScalacTypeUtils.isNothingOrNull(this, tpe);
  }

  @Override
  public boolean isNull(Types$Type tpe) {
    return ScalacTypeUtils.isNull(this, tpe);
  }

  @Override
  public boolean isStringLike(Types$Type tpe) {
    return ScalacTypeUtils.isStringLike(this, tpe);
  }

  @Override
  public boolean isCharSequence(Types$Type tpe) {
    return ScalacTypeUtils.isCharSequence(this, tpe);
  }

  @Override
  public boolean isCharLike(Types$Type tpe) {
    return ScalacTypeUtils.isCharLike(this, tpe);
  }

  @Override
  public boolean isIntLike(Types$Type tpe) {
    return ScalacTypeUtils.isIntLike(this, tpe);
  }

  @Override
  public boolean isGenSeqOrSeqLike(Types$Type tpe, Seq baseClasses) {
    return ScalacTypeUtils.isGenSeqOrSeqLike(this, tpe, baseClasses);
  }

  @Override
  public String describeType(Types$Type tpe) {
    return ScalacTypeUtils.describeType(this, tpe);
  }

  @Override
  public Types$Type resolveRefinement(Types$Type tpe) {
    return ScalacTypeUtils.resolveRefinement(this, tpe);
  }

  @Override
  public List typeArgs(Types$Type tpe) {
    return ScalacTypeUtils.typeArgs(this, tpe);
  }

  @Override
  public Option elementUpperBound(Types$Type tpe) {
    return ScalacTypeUtils.elementUpperBound(this, tpe);
  }

  @Override
  public Tuple2 matchTypeArgs(Types$Type a, List aParents, Types$Type b, List bParents) {
    return ScalacTypeUtils.matchTypeArgs(this, a, aParents, b, bParents);
  }

  @Override
  public Tuple2 matchTypeArgsLoose(Types$Type lhsType, List lhsBaseClasses, Types$Type rhsType, List rhsBaseClasses) {
    return ScalacTypeUtils.matchTypeArgsLoose(this, lhsType, lhsBaseClasses, rhsType, rhsBaseClasses);
  }

  @Override
  public boolean existsArgMatching(List tpeArgs, Types$Type lhsType, Types$Type rhsType) {
    return ScalacTypeUtils.existsArgMatching(this, tpeArgs, lhsType, rhsType);
  }

  @Override
  public boolean hasMemberOwnedBy(Types$Type tpe, String memberName, String termName) {
    return ScalacTypeUtils.hasMemberOwnedBy(this, tpe, memberName, termName);
  }

  @Override
  public boolean isCaseClassApply(Trees$Apply applyExpr) {
    return ScalacTypeUtils.isCaseClassApply(this, applyExpr);
  }

  @Override
  public boolean sameTypeOrSub(Types$Type lhsType, Seq lhsBaseClasses, Types$Type rhsType, Seq rhsBaseClasses) {
    return ScalacTypeUtils.sameTypeOrSub(this, lhsType, lhsBaseClasses, rhsType, rhsBaseClasses);
  }

  @Override
  public Types$Type upperBoundWiden(Types$Type tpe) {
    return ScalacTypeUtils.upperBoundWiden(this, tpe);
  }

  @Override
  public Option selectOf(Trees$Tree tree) {
    return ScalacTypeUtils.selectOf(this, tree);
  }

  @Override
  public boolean isEqualityType(Types$Type tpe) {
    return ScalacTypeUtils.isEqualityType(this, tpe);
  }

  @Override
  public boolean isSymbolType(Types$Type tpe) {
    return ScalacTypeUtils.isSymbolType(this, tpe);
  }

  @Override
  public boolean isEveryType(Types$Type tpe) {
    return ScalacTypeUtils.isEveryType(this, tpe);
  }

  @Override
  public boolean isBeWordApply(Trees$Tree tree) {
    return ScalacTypeUtils.isBeWordApply(this, tree);
  }

  @Override
  public boolean hasBaseClassNamed(Types$Type tpe, String baseClassName) {
    return ScalacTypeUtils.hasBaseClassNamed(this, tpe, baseClassName);
  }

  @Override
  public Global getGlobal() {
    return this.global;
  }

  @Override
  public String sourceName() {
    return this.operator;
  }

  /**
   * Accepts two tree shapes and ignores all others, including null. The curried form q.===(a)(b)
   * is an Apply whose fun is another Apply over Select(q, ===); it is checked against the inner
   * single argument a, and the outer list must hold exactly one element, which is not inspected.
   * The plain form q.===(a) is a single Apply over the Select. Both need q's static type symbol to
   * be exactly org.scalactic.TripleEqualsSupport.Equalizer.
   */
  public void checkApply(CompilationUnits$CompilationUnit unit, Trees$Apply tree, ComparisonSettings settings, ErrorReporter reporterImpl) {
    if (tree != null) {
      Trees$Tree fun = tree.fun();
      List args = tree.args();
      if (fun instanceof Trees$Apply) {
        Trees$Apply innerApply = (Trees$Apply) fun;
        Trees$Tree lhs = innerApply.fun();
        List lhsArgs = innerApply.args();
        if (lhs instanceof Trees$Select) {
          Trees$Select select = (Trees$Select) lhs;
          Trees$Tree nested = select.qualifier();
          Names$Name opName = select.name();
          // unapplySeq plus lengthCompare(1) == 0 matches a list of exactly one element; empty or
          // longer argument lists skip this shape.
          Option lhsArgsSeq = ((SeqFactory) List$.MODULE$).unapplySeq(lhsArgs);
          if (!lhsArgsSeq.isEmpty() && lhsArgsSeq.get() != null && ((LinearSeqOptimized) lhsArgsSeq.get()).lengthCompare(1) == 0) {
            Trees$Tree nestedArg = (Trees$Tree) ((LinearSeqOptimized) lhsArgsSeq.get()).apply(0);
            Option argsSeq = ((SeqFactory) List$.MODULE$).unapplySeq(args);
            if (!argsSeq.isEmpty() && argsSeq.get() != null && ((LinearSeqOptimized) argsSeq.get()).lengthCompare(1) == 0) {
              String qualifierName = nested.tpe().typeSymbol().fullNameString();
              String equalizerName = "org.scalactic.TripleEqualsSupport.Equalizer";
              // Compared by full symbol name, so a subclass with a different full name does not
              // match.
              if (qualifierName == null ? equalizerName == null : qualifierName.equals(equalizerName)) {
                // decoded() turns the encoded operator name back into its symbol text, so it can
                // be compared with "===" directly.
                String decodedName = opName.decoded();
                String tripleEquals = "===";
                if (decodedName == null ? tripleEquals == null : decodedName.equals(tripleEquals)) {
                  // Returning here keeps the second shape from also running on the same tree.
                  this.checkEquality(nested, opName, nestedArg, tree, settings, reporterImpl);
                  return;
                }
              }
            }
          }
        }
      }
    }

    // Reached when the curried shape did not fully match; a curried tree cannot pass here, because
    // its fun is an Apply, not a Select.
    if (tree != null) {
      Trees$Tree fun = tree.fun();
      List args = tree.args();
      if (fun instanceof Trees$Select) {
        Trees$Select select = (Trees$Select) fun;
        Trees$Tree qualifier = select.qualifier();
        Names$Name opName = select.name();
        Option argsSeq = ((SeqFactory) List$.MODULE$).unapplySeq(args);
        if (!argsSeq.isEmpty() && argsSeq.get() != null && ((LinearSeqOptimized) argsSeq.get()).lengthCompare(1) == 0) {
          Trees$Tree arg = (Trees$Tree) ((LinearSeqOptimized) argsSeq.get()).apply(0);
          String qualifierName = qualifier.tpe().typeSymbol().fullNameString();
          String equalizerName = "org.scalactic.TripleEqualsSupport.Equalizer";
          if (qualifierName == null ? equalizerName == null : qualifierName.equals(equalizerName)) {
            String decodedName = opName.decoded();
            String tripleEquals = "===";
            if (decodedName == null ? tripleEquals == null : decodedName.equals(tripleEquals)) {
              this.checkEquality(qualifier, opName, arg, tree, settings, reporterImpl);
              return;
            }
          }
        }
      }
    }
  }

  // Describes the type once and caches it; bit 1 of the bitmap marks the cache as filled.
  private final String computeCachedTypeName(final Types$Type type, final ObjectRef cache, final VolatileByteRef bitmap) {
    // Locks on this checker, then rereads the bit, so a caller that lost the race does not
    // describe the type a second time. The bit is set only after the cache holds the string, so a
    // reader that sees the volatile bit also sees the value.
    synchronized (this) {
      if ((bitmap.elem & 1) == 0) {
        cache.elem = this.describeType(type);
        bitmap.elem = (byte) (bitmap.elem | 1);
      }
    }
    return (String) cache.elem;
  }

  /**
   * The fast path reads the flag without locking; only the first call per flag byte enters the
   * lock. Example: with the byte at 0, the first call describes the type and sets the byte to 1;
   * later calls return the cached string directly.
   */
  private final String cachedTypeName(final Types$Type type, final ObjectRef cache, final VolatileByteRef bitmap) {
    return (bitmap.elem & 1) == 0 ? this.computeCachedTypeName(type, cache, bitmap) : (String) cache.elem;
  }

  // Same as computeCachedTypeName, using bit 2 of the bitmap.
  private final String computeCachedTypeNameAlt(final Types$Type typeAlt, final ObjectRef cache, final VolatileByteRef bitmap) {
    synchronized (this) {
      if ((bitmap.elem & 2) == 0) {
        cache.elem = this.describeType(typeAlt);
        bitmap.elem = (byte) (bitmap.elem | 2);
      }
    }
    return (String) cache.elem;
  }

  /**
   * Uses bit 2, independent of bit 1. After both a left and a right name are cached the shared
   * byte is 3, and each name was described only once.
   */
  private final String cachedTypeNameAlt(final Types$Type typeAlt, final ObjectRef cache, final VolatileByteRef bitmap) {
    return (bitmap.elem & 2) == 0 ? this.computeCachedTypeNameAlt(typeAlt, cache, bitmap) : (String) cache.elem;
  }

  /**
   * Starts one top-level check. A fresh flag byte, two empty name caches and an empty seen-set are
   * created here, so nothing carries over between separate === expressions, but everything is
   * shared by the recursion below.
   */
  private final void checkEquality(final Trees$Tree lhs, final Names$Name op, final Trees$Tree rhs, final Trees$Apply tree, final ComparisonSettings settings, final ErrorReporter reporterImpl) {
    VolatileByteRef bitmap = new VolatileByteRef((byte) 0);
    // The left type comes from elementUpperBound of the qualifier's type; when that yields None
    // the comparison is skipped without any report.
    Option lhsBound = this.elementUpperBound(lhs.tpe());
    if (lhsBound instanceof Some) {
      Types$Type lhsType = (Types$Type) ((Some) lhsBound).x();
      ObjectRef cachedTypeNameRef = new ObjectRef((Object) null);
      ObjectRef cachedTypeNameAltRef = new ObjectRef((Object) null);
      // The right operand's type is widened through upperBoundWiden before the comparison.
      Types$Type rhsType = this.upperBoundWiden(rhs.tpe());
      // nested=false and strict=true mark the top level. The same two types are also passed as
      // lhsTypeAlt and rhsTypeAlt, which stay fixed through the recursion, so every message names
      // the outermost comparison.
      this.checkTypePair(lhsType, rhsType, false, true, tree, settings, reporterImpl, lhs, rhs, lhsType, rhsType, cachedTypeNameRef, cachedTypeNameAltRef, new AtomicReference(Predef$.MODULE$.Set().empty()), bitmap);
    } else {
      None$ none = None$.MODULE$;
      if (none == null) {
        if (lhsBound == null) {
          return;
        }
      } else if (none.equals(lhsBound)) {
        return;
      }

      // Any result other than Some or None ends in MatchError.
      throw new MatchError(lhsBound);
    }
  }

  /**
   * operator is assigned last, so any call these two setup steps make to sourceName() sees null.
   */
  public TripleEqualsChecker(Global globalParam) {
    this.global = globalParam;
    ScalacTypeUtils.printNewline(this);
    SeqTypeInfoExtractor.setup(this);
    this.operator = "===";
  }

  public final void checkTypePair(final Types$Type lhsType, final Types$Type rhsType, final boolean nested, final boolean strict, final Trees$Apply tree, final ComparisonSettings settings, final ErrorReporter reporterImpl, final Trees$Tree lhs, final Trees$Tree rhs, final Types$Type lhsTypeAlt, final Types$Type rhsTypeAlt, final ObjectRef cachedTypeNameRef, final ObjectRef cachedTypeNameAltRef, final AtomicReference seen, final VolatileByteRef bitmap) {
    // The key holds nested and strict as well as both types, so the same pair revisited with
    // different flags is checked again. A key already in the set returns at once, which stops
    // recursion when a pair recurs and avoids duplicate reports.
    Tuple4 key = new Tuple4(lhsType, rhsType, BoxesRunTime.boxToBoolean(nested), BoxesRunTime.boxToBoolean(strict));
    Set seenSnapshot = (Set) seen.get();
    if (!seenSnapshot.contains(key)) {
      // The set is immutable; the grown copy is published with compareAndSet against the snapshot
      // just read.
      seen.compareAndSet(seenSnapshot, seenSnapshot.$plus(key));
      // Base classes for each side are mapped once here and reused by every predicate below.
      List lhsBaseClasses = (List) ((TraversableLike) lhsType.baseClasses()).map(new LhsBaseTypeFunction(this, lhsType), List$.MODULE$.canBuildFrom());
      List rhsBaseClasses = (List) ((TraversableLike) rhsType.baseClasses()).map(new RhsBaseTypeFunction(this, rhsType), List$.MODULE$.canBuildFrom());
      // Array checks run only for nested pairs and only when the setting is on. Two arrays, or an
      // array against a GenSeq in either order, are reported at the right operand, with the
      // message chosen by which side is the array.
      if (nested && settings.checkArrayComparisons()) {
        if (this.isArrayOrArrayOps(lhsType) && this.isArrayOrArrayOps(rhsType)) {
          reporterImpl.report(rhs.pos(), MessageCatalog.messages.get("arrayTripleEqualsArrayError"), true);
        } else if (this.isArrayOrArrayOps(lhsType) && this.isGenSeq(rhsType, rhsBaseClasses) || this.isArrayOrArrayOps(rhsType) && this.isGenSeq(lhsType, lhsBaseClasses)) {
          String lhsTypeName = this.describeType(lhsType);
          String rhsTypeName = this.describeType(rhsType);
          if (this.isArrayOrArrayOps(lhsType)) {
            reporterImpl.report(rhs.pos(), MessageCatalog.messages.format("arrayTripleEqualsSeqError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{lhsTypeName, rhsTypeName})), true);
          } else {
            reporterImpl.report(rhs.pos(), MessageCatalog.messages.format("seqTripleEqualsArrayError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{lhsTypeName, rhsTypeName})), true);
          }
        }
      }

      // Nested pairs are tested against preventedNestedTypes and top-level pairs against
      // preventedTypes, by full symbol name. The left type is tested first, at most one is
      // reported, and both cases report at the left operand. These reports do not stop the checks
      // that follow.
      if (nested) {
        if (((LinearSeqOptimized) settings.preventedNestedTypes()).contains(lhsType.typeSymbol().fullNameString())) {
          reporterImpl.report(lhs.pos(), MessageCatalog.messages.format("preventComparisonNestedError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.describeType(lhsType), this.sourceName()})), true);
        } else if (((LinearSeqOptimized) settings.preventedNestedTypes()).contains(rhsType.typeSymbol().fullNameString())) {
          reporterImpl.report(lhs.pos(), MessageCatalog.messages.format("preventComparisonNestedError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.describeType(rhsType), this.sourceName()})), true);
        }
      } else if (((LinearSeqOptimized) settings.preventedTypes()).contains(lhsType.typeSymbol().fullNameString())) {
        reporterImpl.report(lhs.pos(), MessageCatalog.messages.format("preventComparisonError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.describeType(lhsType), this.sourceName()})), true);
      } else if (((LinearSeqOptimized) settings.preventedTypes()).contains(rhsType.typeSymbol().fullNameString())) {
        reporterImpl.report(lhs.pos(), MessageCatalog.messages.format("preventComparisonError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.describeType(rhsType), this.sourceName()})), true);
      }

      // This chain reports at most one of: AnyVal against null, null against AnyVal, or unrelated
      // types. Type arguments are visited only when none of these three fires.
      if (this.isAnyVal(lhsType, lhsBaseClasses) && this.isNull(rhsType)) {
        reporterImpl.report(rhs.pos(), MessageCatalog.messages.format("anyValTripleEqualsNullError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.describeType(lhsType)})), true);
      } else if (this.isNull(lhsType) && this.isAnyVal(rhsType, rhsBaseClasses)) {
        reporterImpl.report(rhs.pos(), MessageCatalog.messages.format("nullEqualsAnyValError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.describeType(rhsType)})), true);
      } else if (!this.sameTypeOrSub(lhsType, (Seq) lhsBaseClasses, rhsType, (Seq) rhsBaseClasses) && !this.isNothingOrNull(lhsType) && !this.isNothingOrNull(rhsType)
          && (!strict || !this.hasSubtypeArgs(lhsType.typeSymbol().tpe(), rhsType.typeSymbol().tpe(), settings.cooperativeLhsTypes(), settings.cooperativeRhsTypes()))
          && (!this.isGenSeqOrSeqLike(lhsType, lhsBaseClasses) || !this.isGenSeqOrSeqLike(rhsType, rhsBaseClasses))
          && (!this.isGenSet(lhsType, lhsBaseClasses) || !this.isGenSet(rhsType, rhsBaseClasses))
          && (!this.isGenMap(lhsType, lhsBaseClasses) || !this.isGenMap(rhsType, rhsBaseClasses))) {
        // The enclosing test treats the types as unrelated when neither is the same as or a
        // subtype of the other, neither is Nothing or Null, they are not both seq-like, both sets
        // or both maps, and, when strict, they are not a cooperative pair. A cooperative pair
        // therefore passes when strict but is reported here when not strict.
        if (!strict && this.hasSubtypeArgs(lhsType.typeSymbol().tpe(), rhsType.typeSymbol().tpe(), settings.cooperativeLhsTypes(), settings.cooperativeRhsTypes())) {
          reporterImpl.report(tree.pos(), MessageCatalog.messages.format("preventNestedCooperativeError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.cachedTypeName(lhsTypeAlt, cachedTypeNameRef, bitmap), this.cachedTypeNameAlt(rhsTypeAlt, cachedTypeNameAltRef, bitmap), this.sourceName(), this.cachedTypeName(lhsTypeAlt, cachedTypeNameRef, bitmap), this.describeType(lhsType), this.describeType(rhsType)})), true);
        } else if (nested) {
          // Nested unrelated pairs name the outer comparison first, taken from the caches, then
          // the inner types from describeType.
          String lhsTypeNameAlt = this.describeType(lhsType);
          String rhsTypeNameAlt = this.describeType(rhsType);
          reporterImpl.report(tree.pos(), MessageCatalog.messages.format("nestedTypeTripleEqualsUnrelatedTypeError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.cachedTypeName(lhsTypeAlt, cachedTypeNameRef, bitmap), this.cachedTypeNameAlt(rhsTypeAlt, cachedTypeNameAltRef, bitmap), lhsTypeNameAlt, rhsTypeNameAlt})), true);
        } else {
          reporterImpl.report(tree.pos(), MessageCatalog.messages.format("typeTripleEqualsUnrelatedTypeError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.cachedTypeName(lhsTypeAlt, cachedTypeNameRef, bitmap), this.cachedTypeNameAlt(rhsTypeAlt, cachedTypeNameAltRef, bitmap)})), true);
        }
      } else if (!lhsType.isHigherKinded() && !rhsType.isHigherKinded()) {
        Tuple2 tpeArgPair = this.matchTypeArgs(lhsType.dealiasWiden(), lhsBaseClasses, rhsType.dealiasWiden(), rhsBaseClasses);
        // matchTypeArgs must return a pair; null ends in MatchError.
        if (tpeArgPair == null) {
          throw new MatchError(tpeArgPair);
        }
        List lhsTpeArgs = (List) tpeArgPair._1();
        List rhsTpeArgs = (List) tpeArgPair._2();
        // Unequal argument counts are reported as unrelated at the right operand, unless either
        // side is Nothing or Null or both are seq-like. In those cases zip truncates to the
        // shorter list, so 2 arguments against 1 yield a single checked pair.
        if (((LinearSeqOptimized) lhsTpeArgs).length() != ((LinearSeqOptimized) rhsTpeArgs).length() && !this.isNothingOrNull(lhsType) && !this.isNothingOrNull(rhsType) && (!this.isGenSeqOrSeqLike(lhsType, lhsBaseClasses) || !this.isGenSeqOrSeqLike(rhsType, rhsBaseClasses))) {
          reporterImpl.report(rhs.pos(), MessageCatalog.messages.format("typeTripleEqualsUnrelatedTypeError", ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{this.cachedTypeName(lhsTypeAlt, cachedTypeNameRef, bitmap), this.cachedTypeNameAlt(rhsTypeAlt, cachedTypeNameAltRef, bitmap)})), true);
        } else {
          ((List) ((IterableLike) lhsTpeArgs).zip(rhsTpeArgs, List$.MODULE$.canBuildFrom())).foreach(new TypeArgPairChecker(this, tree, settings, reporterImpl, lhs, rhs, lhsTypeAlt, rhsTypeAlt, cachedTypeNameRef, cachedTypeNameAltRef, seen, lhsType, bitmap));
        }
      }
    }
  }
}
