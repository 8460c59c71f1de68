/*
 * Finds `===` calls whose receiver is a scalactic `Equalizer` and reports, through
 * `ErrorReporter`, comparisons between types that are unrelated, prevented, null against a value
 * type, or arrays against arrays or sequences. `checkTripleEqualsApply` recognises the call tree,
 * `checkOperands` pulls out the equalized lhs type and the argument type and starts one check with
 * fresh state, and `reportComparison` runs the ordered checks and recurses over paired type
 * arguments via `NestedTypePairChecker2`. A seen-set, two name holders and a flag byte are created
 * once per call and shared down the whole recursion. The type queries delegate to static helpers
 * in `TypeRelations` (and `checkComparison` to `CheckerSupport`), each given this instance as
 * context.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple4;
import scala.collection.LinearSeqOptimized;
import scala.collection.Seq;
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

public class TripleEqualsChecker implements ComparisonContext {
  @Override
  public void checkComparison(ErrorReporter reporter,
                Types$Type origLhs,
                Types$Type origRhs,
                Position lhsTree,
                Position rhsTree,
                CheckerConfig settings,
                boolean cooperative,
                Function0 getCachedLhsTypeName,
                Function2 getCachedRhsNames,
                boolean top,
                AtomicReference seenPairs)
  {
    // Passes this instance first so the shared helper can call back into the type queries below.
    CheckerSupport.checkComparison(this, reporter, origLhs, origRhs, lhsTree, rhsTree, settings, cooperative, getCachedLhsTypeName, getCachedRhsNames, top, seenPairs);
  }

  @Override
  public void setDescription(String str) {
    this.description = str;
  }

  private String description = null;

  @Override
  public boolean hasMatchingLineage(Types$Type arg, Seq argLineage) {
    return TypeRelations.hasMatchingLineage(this, arg, argLineage);
  }

  @Override
  public boolean isSeqType(Types$Type arg, Seq argLineage) {
    return TypeRelations.isSeqType(this, arg, argLineage);
  }

  @Override
  public boolean isLenientKind(Types$Type arg, Seq argLineage) {
    return TypeRelations.isLenientKind(this, arg, argLineage);
  }

  @Override
  public boolean isLenientFamily(Types$Type arg1, Seq arg1Lineage) {
    return TypeRelations.isLenientFamily(this, arg1, arg1Lineage);
  }

  /**
   * In `reportComparison` a true result on one side with the null type on the other yields the
   * value-type-versus-null messages.
   */
  public boolean checkNestedEquality(Types$Type arg1, Seq arg1Lineage) {
    return TypeRelations.checkNestedEquality(this, arg1, arg1Lineage);
  }

  @Override
  public boolean isRelatedVia(Types$Type arg1, Types$Type arg2, List baseClasses) {
    return TypeRelations.isRelatedVia(this, arg1, arg2, baseClasses);
  }

  /**
   * Called with the cooperative lhs and rhs type lists from the settings; a true result marks the
   * pair as cooperative.
   */
  public boolean checkTypeArgs(Types$Type lhs, Types$Type rhs, List lhsBaseClasses, List rhsBaseClasses) {
    return TypeRelations.checkTypeArgs(this, lhs, rhs, lhsBaseClasses, rhsBaseClasses);
  }

  @Override
  public boolean isArrayType(Types$Type typeBeingChecked) {
    return TypeRelations.isArrayType(this, typeBeingChecked);
  }

  @Override
  public boolean isAlwaysComparable(Types$Type typeBeingChecked) {
    return TypeRelations.isAlwaysComparable(this, typeBeingChecked);
  }

  @Override
  public boolean isNullType(Types$Type tpe) {
    return TypeRelations.isNullType(this, tpe);
  }

  public boolean hasSpecialCase(Types$Type tpe, Seq baseClassTypes) {
    return TypeRelations.hasSpecialCase(this, tpe, baseClassTypes);
  }

  @Override
  public String typeName(Types$Type tpe) {
    return TypeRelations.typeName(this, tpe);
  }

  @Override
  public Types$Type underlyingType(Types$Type typeBeingChecked) {
    return TypeRelations.underlyingType(this, typeBeingChecked);
  }

  @Override
  public List typeArguments(Types$Type type) {
    return TypeRelations.typeArguments(this, type);
  }

  @Override
  public Option extractEqualizerType(Types$Type typeBeingChecked) {
    return TypeRelations.extractEqualizerType(this, typeBeingChecked);
  }

  @Override
  public Tuple2 matchingTypeArgs(Types$Type lhsTypeBeingChecked,
                               List lhsBaseClasses,
                               Types$Type rhsTypeBeingChecked,
                               List rhsBaseClasses)
  {
    return TypeRelations.matchingTypeArgs(this, lhsTypeBeingChecked, lhsBaseClasses, rhsTypeBeingChecked, rhsBaseClasses);
  }

  @Override
  public boolean isNestingExcluded(List lhsOther, Types$Type rhsTypeBeingChecked, Types$Type rhsOther) {
    return TypeRelations.isNestingExcluded(this, lhsOther, rhsTypeBeingChecked, rhsOther);
  }

  @Override
  public boolean matchesTypeNames(Types$Type typeBeingChecked, String lhsTypeName, String rhsTypeName) {
    return TypeRelations.matchesTypeNames(this, typeBeingChecked, lhsTypeName, rhsTypeName);
  }

  @Override
  public boolean areRelated(Types$Type lhs, Seq lhsBaseClasses, Types$Type rhs, Seq rhsBaseClasses) {
    return TypeRelations.areRelated(this, lhs, lhsBaseClasses, rhs, rhsBaseClasses);
  }

  @Override
  public Types$Type normalizeType(Types$Type typeBeingChecked) {
    return TypeRelations.normalizeType(this, typeBeingChecked);
  }

  @Override
  public Option extractType(Trees$Tree tree) {
    return TypeRelations.extractType(this, tree);
  }

  @Override
  public boolean isSkippedType(Types$Type arg1) {
    return TypeRelations.isSkippedType(this, arg1);
  }

  private final Global global;

  @Override
  public Global getGlobal() {
    return global;
  }

  private final String operatorName;

  @Override
  public String getOperatorName() {
    return operatorName;
  }

  public void checkTripleEqualsApply(CompilationUnits$CompilationUnit unit,
                                     Trees$Apply application,
                                     CheckerConfig settings,
                                     ErrorReporter reporter)
  {
    // Form with a second argument list: qualifier.===(arg)(other)
    if (application != null) {
      // `application.fun()` is itself an `Apply` only in the two-argument-list shape; `restArgs`
      // is the second list.
      Trees$Tree outerFun = application.fun();
      List restArgs = application.args();
      if (outerFun instanceof Trees$Apply) {
        Trees$Apply outerApply = (Trees$Apply)outerFun;
        Trees$Tree fun = outerApply.fun();
        List args = outerApply.args();
        if (fun instanceof Trees$Select) {
          Trees$Select select = (Trees$Select)fun;
          Trees$Tree lhs = select.qualifier();
          Names$Name opName = select.name();
          Option singleArgs = List$.MODULE$.unapplySeq(args);
          // `lengthCompare(1) == 0` accepts a list of exactly one element, so calls with zero or
          // several arguments in the first list fall through.
          if (!singleArgs.isEmpty() && singleArgs.get() != null && ((LinearSeqOptimized)singleArgs.get()).lengthCompare(1) == 0) {
            Trees$Tree arg = (Trees$Tree)((LinearSeqOptimized)singleArgs.get()).apply(0);
            Option calledMethodArgs = List$.MODULE$.unapplySeq(restArgs);
            // The second list must also hold exactly one argument, but only `arg` from the first
            // list is passed on.
            if (!calledMethodArgs.isEmpty() && calledMethodArgs.get() != null && ((LinearSeqOptimized)calledMethodArgs.get()).lengthCompare(1) == 0) {
              String funName = lhs.tpe().typeSymbol().fullNameString();
              String equalizerName = "org.scalactic.TripleEqualsSupport.Equalizer";
              // The receiver's type symbol must have exactly the `Equalizer` full name; any other
              // receiver falls through to the single-list check.
              if (funName == null ? equalizerName == null : funName.equals(equalizerName)) {
                String decodedName = opName.decoded();
                String operator = "===";
                if (decodedName == null ? operator == null : decodedName.equals(operator)) {
                  checkOperands(lhs, opName, arg, application, settings, reporter);
                  BoxedUnit boxedUnit = BoxedUnit.UNIT;
                  // Returning here keeps the single-list check below from examining the same tree
                  // again.
                  return;
                }
              }
            }
          }
        }
      }
    }
    // Single-argument-list shape `qualifier.===(arg)`, with the same receiver and operator tests
    // as above.
    if (application != null) {
      Trees$Tree fun = application.fun();
      List args = application.args();
      if (fun instanceof Trees$Select) {
        Trees$Select select = (Trees$Select)fun;
        Trees$Tree lhs = select.qualifier();
        Names$Name opName = select.name();
        Option singleArgs = List$.MODULE$.unapplySeq(args);
        if (!singleArgs.isEmpty() && singleArgs.get() != null && ((LinearSeqOptimized)singleArgs.get()).lengthCompare(1) == 0) {
          Trees$Tree arg = (Trees$Tree)((LinearSeqOptimized)singleArgs.get()).apply(0);
          String funName = lhs.tpe().typeSymbol().fullNameString();
          String equalizerName = "org.scalactic.TripleEqualsSupport.Equalizer";
          if (funName == null ? equalizerName == null : funName.equals(equalizerName)) {
            String decodedName = opName.decoded();
            String operator = "===";
            if (decodedName == null ? operator == null : decodedName.equals(operator)) {
              checkOperands(lhs, opName, arg, application, settings, reporter);
              BoxedUnit boxedUnit = BoxedUnit.UNIT;
              return;
            }
          }
        }
      }
    }
    // Reached when neither shape matches; nothing is reported.
    BoxedUnit boxedUnit = BoxedUnit.UNIT;
  }

  // Lazily computes the outer lhs type name once, guarded by bit 1 of the shared flags.
  private final String computeLhsTypeName(Types$Type type, ObjectRef nameRef, VolatileByteRef initFlags) {
    // The flag is tested again under the lock so that two threads racing past the unlocked check
    // in `lhsTypeName` compute the name only once.
    synchronized (this) {
      if ((byte)(initFlags.elem & 1) == 0) {
        nameRef.elem = typeName(type);
        initFlags.elem |= 1;
      }
    }
    return (String)nameRef.elem;
  }

  private final String lhsTypeName(Types$Type type, ObjectRef nameRef, VolatileByteRef initFlags) {
    // Fast path: once bit 1 is set, the cached name is read without locking.
    return (byte)(initFlags.elem & 1) == 0 ? computeLhsTypeName(type, nameRef, initFlags) : (String)nameRef.elem;
  }

  // Lazily computes the outer rhs type name once, guarded by bit 2 of the shared flags.
  private final String computeRhsTypeName(Types$Type type, ObjectRef nameRef, VolatileByteRef initFlags) {
    synchronized (this) {
      if ((byte)(initFlags.elem & 2) == 0) {
        nameRef.elem = typeName(type);
        initFlags.elem |= 2;
      }
    }
    return (String)nameRef.elem;
  }

  private final String rhsTypeName(Types$Type type, ObjectRef nameRef, VolatileByteRef initFlags) {
    // Uses bit 2, independent of the lhs bit, so both names share one flag byte; e.g. after both
    // are computed the byte is 3.
    return (byte)(initFlags.elem & 2) == 0 ? computeRhsTypeName(type, nameRef, initFlags) : (String)nameRef.elem;
  }

  public final void reportComparison(Types$Type lhs,
                                     Types$Type rhs,
                                     boolean nested,
                                     boolean cooperationAllowed,
                                     Trees$Apply application,
                                     CheckerConfig settings,
                                     ErrorReporter reporter,
                                     Trees$Tree lhsTree,
                                     Trees$Tree rhsTree,
                                     Types$Type outerLhsType,
                                     Types$Type outerRhsType,
                                     ObjectRef outerLhsNameRef,
                                     ObjectRef outerRhsNameRef,
                                     AtomicReference seenPairs,
                                     VolatileByteRef nameCache)
  {
    // Each combination of types and flags is checked only once.
    Tuple4 key = new Tuple4(lhs, rhs, BoxesRunTime.boxToBoolean(nested), BoxesRunTime.boxToBoolean(cooperationAllowed));
    // The key includes both flags, so the same type pair checked at top level and nested counts as
    // two distinct checks.
    Set seen = (Set)seenPairs.get();
    if (seen.contains(key)) {
      return;
    }
    // The key is added only if the set is still the one read above; the new set is built with
    // `$plus`, leaving the old one unchanged.
    seenPairs.compareAndSet(seen, seen.$plus(key));
    // Each base class is mapped through `LhsBaseTypeMapper` into a lineage list that the
    // lineage-based predicates below receive.
    List lhsLineage = (List)lhs.baseClasses().map(new LhsBaseTypeMapper(this, lhs), List$.MODULE$.canBuildFrom());
    List rhsLineage = (List)rhs.baseClasses().map(new RhsBaseTypeMapper(this, rhs), List$.MODULE$.canBuildFrom());
    // Array checks run only on nested pairs and only when enabled; two arrays give one message,
    // and an array against a sequence picks its message by which side is the array.
    if (nested && settings.arrayChecksEnabled()) {
      if (isArrayType(lhs) && isArrayType(rhs)) {
        reporter.report(rhsTree.pos(), Messages.instance.messageFor("arrayTripleEqualsArrayError"), true);
      }
      else if (isArrayType(lhs) && isSeqType(rhs, rhsLineage) || isArrayType(rhs) && isSeqType(lhs, lhsLineage)) {
        String lhsName = typeName(lhs);
        String rhsName = typeName(rhs);
        if (isArrayType(lhs)) {
          reporter.report(rhsTree.pos(),
              Messages.instance.formatMessage("arrayTripleEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{lhsName, rhsName})), true);
        }
        else {
          reporter.report(rhsTree.pos(),
              Messages.instance.formatMessage("seqTripleEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{lhsName, rhsName})), true);
        }
      }
    }
    // Nested pairs are tested against `preventedNestedTypes`, top-level pairs against
    // `preventedTypes`; lhs is tested first, so at most one prevention message is issued, always
    // at the lhs position.
    if (nested) {
      if (settings.preventedNestedTypes().contains(lhs.typeSymbol().fullNameString())) {
        reporter.report(lhsTree.pos(),
            Messages.instance.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(lhs), getOperatorName()})),
            true);
      }
      else if (settings.preventedNestedTypes().contains(rhs.typeSymbol().fullNameString())) {
        reporter.report(lhsTree.pos(),
            Messages.instance.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rhs), getOperatorName()})),
            true);
      }
    }
    else if (settings.preventedTypes().contains(lhs.typeSymbol().fullNameString())) {
      reporter.report(lhsTree.pos(),
          Messages.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(lhs), getOperatorName()})),
          true);
    }
    else if (settings.preventedTypes().contains(rhs.typeSymbol().fullNameString())) {
      reporter.report(lhsTree.pos(),
          Messages.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rhs), getOperatorName()})),
          true);
    }
    // These branches are exclusive: a null mismatch is reported instead of any unrelated-type
    // message and stops the recursion at this level.
    if (checkNestedEquality(lhs, lhsLineage) && isNullType(rhs)) {
      reporter.report(rhsTree.pos(),
          Messages.instance.formatMessage("anyValTripleEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(lhs)})), true);
    }
    else if (isNullType(lhs) && checkNestedEquality(rhs, rhsLineage)) {
      reporter.report(rhsTree.pos(),
          Messages.instance.formatMessage("nullEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rhs)})), true);
    }
    else if (!areRelated(lhs, lhsLineage, rhs, rhsLineage) && !isAlwaysComparable(lhs) && !isAlwaysComparable(rhs)
        && (!cooperationAllowed || !checkTypeArgs(lhs.typeSymbol().tpe(), rhs.typeSymbol().tpe(), settings.cooperativeLhsTypes(), settings.cooperativeRhsTypes()))
        && (!hasSpecialCase(lhs, lhsLineage) || !hasSpecialCase(rhs, rhsLineage))
        && (!isLenientKind(lhs, lhsLineage) || !isLenientKind(rhs, rhsLineage))
        && (!isLenientFamily(lhs, lhsLineage) || !isLenientFamily(rhs, rhsLineage))) {
      // When cooperation is disallowed at this level but the pair would otherwise be cooperative,
      // a dedicated message names the outer types, the operator, the outer lhs again and the inner
      // pair.
      if (!cooperationAllowed && checkTypeArgs(lhs.typeSymbol().tpe(), rhs.typeSymbol().tpe(), settings.cooperativeLhsTypes(), settings.cooperativeRhsTypes())) {
        reporter.report(application.pos(),
            Messages.instance.formatMessage("preventNestedCooperativeError",
                Predef$.MODULE$.wrapRefArray(new Object[]{lhsTypeName(outerLhsType, outerLhsNameRef, nameCache), rhsTypeName(outerRhsType, outerRhsNameRef, nameCache), getOperatorName(),
                    lhsTypeName(outerLhsType, outerLhsNameRef, nameCache), typeName(lhs), typeName(rhs)})), true);
      }
      else if (nested) {
        // Nested mismatches name both the outer types and the inner pair; top-level ones name only
        // the outer types.
        String lhsName = typeName(lhs);
        String rhsName = typeName(rhs);
        reporter.report(application.pos(),
            Messages.instance.formatMessage("nestedTypeTripleEqualsUnrelatedTypeError",
                Predef$.MODULE$.wrapRefArray(new Object[]{lhsTypeName(outerLhsType, outerLhsNameRef, nameCache), rhsTypeName(outerRhsType, outerRhsNameRef, nameCache), lhsName, rhsName})),
            true);
      }
      else {
        reporter.report(application.pos(),
            Messages.instance.formatMessage("typeTripleEqualsUnrelatedTypeError",
                Predef$.MODULE$.wrapRefArray(new Object[]{lhsTypeName(outerLhsType, outerLhsNameRef, nameCache), rhsTypeName(outerRhsType, outerRhsNameRef, nameCache)})), true);
      }
    }
    else if (!lhs.isHigherKinded() && !rhs.isHigherKinded()) {
      // Both sides are dealiased and widened first; the result pairs the lhs and rhs type argument
      // lists.
      Tuple2 typeArgs = matchingTypeArgs(lhs.dealiasWiden(), lhsLineage, rhs.dealiasWiden(), rhsLineage);
      if (typeArgs == null) {
        throw new MatchError(typeArgs);
      }
      List lhsArgs = (List)typeArgs._1();
      List rhsArgs = (List)typeArgs._2();
      // Differing argument counts are reported as unrelated instead of recursing, e.g. one lhs
      // argument against two rhs arguments, unless either side is always comparable or both have a
      // special case.
      if (lhsArgs.length() != rhsArgs.length() && !isAlwaysComparable(lhs) && !isAlwaysComparable(rhs)
          && (!hasSpecialCase(lhs, lhsLineage) || !hasSpecialCase(rhs, rhsLineage))) {
        // Unlike the other unrelated-type reports, this one is placed at the rhs tree's position.
        reporter.report(rhsTree.pos(),
            Messages.instance.formatMessage("typeTripleEqualsUnrelatedTypeError",
                Predef$.MODULE$.wrapRefArray(new Object[]{lhsTypeName(outerLhsType, outerLhsNameRef, nameCache), rhsTypeName(outerRhsType, outerRhsNameRef, nameCache)})), true);
      }
      else {
        // Recurse into the paired type arguments.
        ((List)lhsArgs.zip(rhsArgs, List$.MODULE$.canBuildFrom()))
            .foreach(new NestedTypePairChecker2(this, application, settings, reporter, lhsTree, rhsTree, outerLhsType, outerRhsType,
                outerLhsNameRef, outerRhsNameRef, seenPairs, lhs, nameCache));
      }
    }
  }

  private final void checkOperands(Trees$Tree lhs,
                                   Names$Name opName,
                                   Trees$Tree rhs,
                                   Trees$Apply application,
                                   CheckerConfig settings,
                                   ErrorReporter reporter)
  {
    // A new flag byte per top-level check keeps cached type names from carrying over to other
    // `===` calls.
    VolatileByteRef nameCache = new VolatileByteRef((byte)0);
    // `Some` holds the type wrapped by the `Equalizer`; `None` skips the call silently, and any
    // other value raises `MatchError`.
    Option equalizedType = extractEqualizerType(lhs.tpe());
    if (equalizedType instanceof Some) {
      Types$Type lhsType = (Types$Type)((Some)equalizedType).x();
      ObjectRef lhsNameRef = new ObjectRef(null);
      ObjectRef rhsNameRef = new ObjectRef(null);
      // Only the rhs is normalized here; the lhs is used as extracted.
      Types$Type rhsType = normalizeType(rhs.tpe());
      // The same two types serve as the pair being compared and as the outer types in messages;
      // the call starts un-nested with cooperation allowed and an empty seen-set.
      reportComparison(lhsType, rhsType, false, true, application, settings, reporter, lhs, rhs, lhsType, rhsType, lhsNameRef, rhsNameRef,
          new AtomicReference(Predef$.MODULE$.Set().empty()), nameCache);
      BoxedUnit boxedUnit = BoxedUnit.UNIT;
    }
    else {
      if (!None$.MODULE$.equals(equalizedType)) {
        throw new MatchError(equalizedType);
      }
      BoxedUnit boxedUnit = BoxedUnit.UNIT;
    }
  }

  public TripleEqualsChecker(Global _global) {
    // `global` is assigned before the helpers are initialized so they can reach it through
    // `getGlobal`; `operatorName` is assigned after them, so `getOperatorName` still returns null
    // while they run.
    global = _global;
    TypeRelations.initialize(this);
    CheckerSupport.initialize(this);
    operatorName = "===";
  }
}
