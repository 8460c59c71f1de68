/*
 * Checks an Apply tree whose function is a Select named getMethodName with exactly one argument,
 * and reports array-versus-sequence pairs, prevented types and unrelated operand types.
 * checkNotEquals returns silently on any other shape or when isNotEqualsSlice holds; otherwise it
 * widens both operand types and starts compareTypes at the top level. compareTypes walks type
 * arguments pairwise through NestedTypeArgsComparison, passing along the same visited-key set,
 * name holders and bitmap, so nested checks skip repeated keys and reuse cached names. Type
 * queries are delegated to TypeRelations and reporting to CheckerSupport, with this instance as
 * context.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.MatchError;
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
import scala.runtime.BoxesRunTime;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

public class NotEqualsChecker implements ComparisonContext {
  private final Global global;
  private final String methodName;
  private String contextName;
  @Override
  public void reportComparison(ErrorReporter reporter, Types$Type lhsType, Types$Type rhsType, Position lhsPos, Position rhsPos, CheckerConfig config, boolean nested, Function0 messageFactory, Function2 nestedCooperativeMessageFactory, boolean initialCheck, AtomicReference referrerTypes) {
    CheckerSupport.reportComparison(this, reporter, lhsType, rhsType, lhsPos, rhsPos, config, nested, messageFactory, nestedCooperativeMessageFactory, initialCheck, referrerTypes);
  }
  @Override
  public void setContextName(String contextName) {
    this.contextName = contextName;
  }
  @Override
  public boolean matchesSeqType(Types$Type tpe, Seq types) {
    return TypeRelations.matchesSeqType(this, tpe, types);
  }
  @Override
  public boolean isSubtypeOfSeq(Types$Type tpe, Seq seqTypes) {
    return TypeRelations.isSubtypeOfSeq(this, tpe, seqTypes);
  }
  @Override
  public boolean isSeqOfType(Types$Type tpe, Seq seqTypes) {
    return TypeRelations.isSeqOfType(this, tpe, seqTypes);
  }
  @Override
  public boolean isMappedSeq(Types$Type tpe, Seq mapTypes) {
    return TypeRelations.isMappedSeq(this, tpe, mapTypes);
  }
  public boolean isNestedSeq(Types$Type tpe, Seq seqTypes) {
    return TypeRelations.isNestedSeq(this, tpe, seqTypes);
  }
  @Override
  public boolean typesMatchWithBases(Types$Type lhsType, Types$Type rhsType, List checkTypes) {
    return TypeRelations.typesMatchWithBases(this, lhsType, rhsType, checkTypes);
  }
  @Override
  public boolean isArrayType(Types$Type tpe) {
    return TypeRelations.isArrayType(this, tpe);
  }
  @Override
  public boolean isStringType(Types$Type tpe) {
    return TypeRelations.isStringType(this, tpe);
  }
  @Override
  public boolean isAnyValType(Types$Type tpe) {
    return TypeRelations.isAnyValType(this, tpe);
  }
  @Override
  public String typeName(Types$Type tpe) {
    return TypeRelations.typeName(this, tpe);
  }
  @Override
  public Types$Type dealiasType(Types$Type tpe) {
    return TypeRelations.dealiasType(this, tpe);
  }
  @Override
  public List baseClassesOf(Types$Type tpe) {
    return TypeRelations.baseClassesOf(this, tpe);
  }
  @Override
  public Option findElementType(Types$Type tpe) {
    return TypeRelations.findElementType(this, tpe);
  }
  @Override
  public Tuple2 splitBaseArgs(Types$Type lhsType, List lhsBases, Types$Type rhsType, List rhsBases) {
    return TypeRelations.splitBaseArgs(this, lhsType, lhsBases, rhsType, rhsBases);
  }
  @Override
  public boolean sameElementTypes(List types, Types$Type lhsType, Types$Type rhsType) {
    return TypeRelations.sameElementTypes(this, types, lhsType, rhsType);
  }
  @Override
  public boolean hasNamedMember(Types$Type tpe, String typeName, String methodName) {
    return TypeRelations.hasNamedMember(this, tpe, typeName, methodName);
  }
  /**
   * When this holds for the call, checkNotEquals returns before any type is compared.
   */
  public boolean isNotEqualsSlice(Trees$Apply apply) {
    return TypeRelations.isNotEqualsSlice(this, apply);
  }
  @Override
  public boolean sameTypeArgs(Types$Type lhsType, Seq lhsBases, Types$Type rhsType, Seq rhsBases) {
    return TypeRelations.sameTypeArgs(this, lhsType, lhsBases, rhsType, rhsBases);
  }
  @Override
  public Types$Type widenType(Types$Type tpe) {
    return TypeRelations.widenType(this, tpe);
  }
  @Override
  public Option unwrapTree(Trees$Tree tree) {
    return TypeRelations.unwrapTree(this, tree);
  }
  @Override
  public boolean isPrimitiveType(Types$Type tpe) {
    return TypeRelations.isPrimitiveType(this, tpe);
  }
  @Override
  public Global getGlobal() {
    return global;
  }
  @Override
  public String getMethodName() {
    return methodName;
  }
  /**
   * Every early return is silent: an unwrapped function that is not a Some, a call without exactly
   * one argument, a different method name, or a call matching isNotEqualsSlice.
   */
  public void checkNotEquals(CompilationUnits$CompilationUnit unit, Trees$Apply apply, CheckerConfig config, ErrorReporter reporter) {
    // Bits 1 and 2 mark the left and right type names as computed; a fresh bitmap per call keeps
    // names from leaking between calls.
    VolatileByteRef bitmap = new VolatileByteRef((byte) 0);
    Tuple2 tuple2 = new Tuple2(unwrapTree(apply.fun()), apply.args());
    if (tuple2 == null) {
      return;
    }
    Option grouped = (Option) tuple2._1();
    List args = (List) tuple2._2();
    if (grouped instanceof Some) {
      // The Some payload is cast to Select, so any other tree type throws ClassCastException.
      Trees$Select select = (Trees$Select) ((Some) grouped).x();
      if (select == null) {
        return;
      }
      Trees$Tree qual = select.qualifier();
      Names$Name name = select.name();
      Option option = List$.MODULE$.unapplySeq(args);
      // lengthCompare(1) == 0 means exactly one argument: a != b passes, while calls with zero or
      // two arguments return.
      if (!option.isEmpty() && option.get() != null && ((LinearSeqOptimized) option.get()).lengthCompare(1) == 0) {
        Trees$Tree argTree = (Trees$Tree) ((LinearSeqOptimized) option.get()).apply(0);
        String nameStr = name.decoded();
        String string = getMethodName();
        // decoded yields the symbolic form of the name, so "!=" matches methodName; the comparison
        // is null-safe on both sides.
        if (!(nameStr == null ? string == null : nameStr.equals(string))) {
          return;
        }
        if (isNotEqualsSlice(apply)) {
          return;
        }
        ObjectRef leftNameHolder = new ObjectRef(null);
        ObjectRef rightNameHolder = new ObjectRef(null);
        // The widened types are kept as given for the names in messages, while compareTypes checks
        // their dealiased forms.
        Types$Type lhsWidened = widenType(qual.tpe());
        Types$Type rhsWidened = widenType(argTree.tpe());
        // Fresh visited set for this call; the top-level comparison starts with nested false and
        // compareInitial true.
        AtomicReference checked = new AtomicReference(Predef$.MODULE$.Set().empty());
        compareTypes(dealiasType(lhsWidened), dealiasType(rhsWidened), false, true, apply, config, reporter, qual, argTree, lhsWidened, rhsWidened, leftNameHolder, rightNameHolder, checked, bitmap);
        return;
      } else {
        return;
      }
    } else {
      return;
    }
  }
  // Lazily computes the left type name once, tracked by bit 1 of the bitmap.
  private final String computeLeftName(Types$Type lhsWidened, ObjectRef leftNameHolder, VolatileByteRef bitmap) {
    // The bit is tested again under the lock because another thread may have set it after
    // leftName's unlocked test; the volatile bit is written after the holder, so readers see the
    // name.
    String synchronizedResult;
    synchronized (this) {
      if ((bitmap.elem & 1) == 0) {
        leftNameHolder.elem = typeName(lhsWidened);
        bitmap.elem = ((byte) (bitmap.elem | 1));
      }
      synchronizedResult = (String) leftNameHolder.elem;
    }
    return synchronizedResult;
  }
  /**
   * Private here because only compareTypes formats messages with these names.
   */
  private final String leftName(Types$Type lhsWidened, ObjectRef leftNameHolder, VolatileByteRef bitmap) {
    return ((bitmap.elem & 1) == 0) ? computeLeftName(lhsWidened, leftNameHolder, bitmap) : (String) leftNameHolder.elem;
  }
  // Lazily computes the right type name once, tracked by bit 2 of the bitmap.
  private final String computeRightName(Types$Type rhsWidened, ObjectRef rightNameHolder, VolatileByteRef bitmap) {
    String synchronizedResult;
    synchronized (this) {
      if ((bitmap.elem & 2) == 0) {
        rightNameHolder.elem = typeName(rhsWidened);
        bitmap.elem = ((byte) (bitmap.elem | 2));
      }
      synchronizedResult = (String) rightNameHolder.elem;
    }
    return synchronizedResult;
  }
  private final String rightName(Types$Type rhsWidened, ObjectRef rightNameHolder, VolatileByteRef bitmap) {
    return ((bitmap.elem & 2) == 0) ? computeRightName(rhsWidened, rightNameHolder, bitmap) : (String) rightNameHolder.elem;
  }
  /**
   * lhs and rhs are the types compared at this level, while lhsWidened and rhsWidened stay the
   * outer operand types used in message names. Checks run in order: array pairs, prevented types,
   * then either an unrelated-type report or a pairwise comparison of type arguments.
   */
  public final void compareTypes(Types$Type lhs, Types$Type rhs, boolean nested, boolean compareInitial, Trees$Apply apply, CheckerConfig config, ErrorReporter reporter, Trees$Tree qual, Trees$Tree argTree, Types$Type lhsWidened, Types$Type rhsWidened, ObjectRef leftNameHolder, ObjectRef rightNameHolder, AtomicReference checked, VolatileByteRef bitmap) {
    // The flags are part of the key, so the same type pair is checked separately as nested and
    // top-level, and as initial and non-initial.
    Tuple4 key = new Tuple4(lhs, rhs, BoxesRunTime.boxToBoolean(nested), BoxesRunTime.boxToBoolean(compareInitial));
    Set visited = (Set) checked.get();
    // Each combination of types and flags is checked only once.
    if (visited.contains(key)) {
      return;
    }
    // The key is recorded before any nested comparison, so a later call with the same key returns
    // at the contains test. If the reference changed since get, compareAndSet does not record the
    // key, but this check still proceeds.
    checked.compareAndSet(visited, visited.$plus(key));
    // Each side's base classes are mapped through LhsBaseTypeFunction or RhsBaseTypeFunction into
    // the list that the sequence predicates take.
    List lhsBases = (List) lhs.baseClasses().map(new LhsBaseTypeFunction(this, lhs), List$.MODULE$.canBuildFrom());
    List rhsBases = (List) rhs.baseClasses().map(new RhsBaseTypeFunction(this, rhs), List$.MODULE$.canBuildFrom());
    // Array checks always run at the top level, but at nested levels only when checkNestedArrays
    // is set.
    if (!nested || config.checkNestedArrays()) {
      if (isArrayType(lhs) && isArrayType(rhs)) {
        reporter.report(argTree.pos(), Messages.INSTANCE.text("arrayNotEqualsArrayError"), false);
      } else if (isArrayType(lhs) && isSubtypeOfSeq(rhs, rhsBases) || isArrayType(rhs) && isSubtypeOfSeq(lhs, lhsBases)) {
        // These names come from the original trees, so even at a nested level the message names
        // the outer operand types.
        String lhsTypeName = typeName(qual.tpe());
        String rhsTypeName = typeName(argTree.tpe());
        if (isArrayType(lhs)) {
          reporter.report(argTree.pos(), Messages.INSTANCE.format("arrayNotEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{lhsTypeName, rhsTypeName})), false);
        } else {
          reporter.report(argTree.pos(), Messages.INSTANCE.format("seqNotEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{lhsTypeName, rhsTypeName})), false);
        }
      }
    }
    // Nested levels use preventedNestedTypes and the top level uses preventedTypes. Left is tested
    // before right, so at most one prevented report is made, always at the qualifier's position.
    if (nested) {
      if (config.preventedNestedTypes().contains(lhs.typeSymbol().fullNameString())) {
        reporter.report(qual.pos(), Messages.INSTANCE.format("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(lhs), getMethodName()})), false);
      } else if (config.preventedNestedTypes().contains(rhs.typeSymbol().fullNameString())) {
        reporter.report(qual.pos(), Messages.INSTANCE.format("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rhs), getMethodName()})), false);
      }
    } else if (config.preventedTypes().contains(lhs.typeSymbol().fullNameString())) {
      reporter.report(qual.pos(), Messages.INSTANCE.format("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(lhs), getMethodName()})), false);
    } else if (config.preventedTypes().contains(rhs.typeSymbol().fullNameString())) {
      reporter.report(qual.pos(), Messages.INSTANCE.format("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rhs), getMethodName()})), false);
    }
    if (isNestedSeq(lhs, lhsBases) && isAnyValType(rhs)) {
      reporter.report(argTree.pos(), Messages.INSTANCE.format("anyValNotEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(lhs)})), false);
    } else if (isAnyValType(lhs) && isNestedSeq(rhs, rhsBases)) {
      reporter.report(argTree.pos(), Messages.INSTANCE.format("nullNotEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rhs)})), false);
    } else if (!sameTypeArgs(lhs, (Seq) lhsBases, rhs, (Seq) rhsBases) && !isStringType(lhs) && !isStringType(rhs)
        && (!compareInitial || !typesMatchWithBases(lhs.typeSymbol().tpe(), rhs.typeSymbol().tpe(), config.cooperativeTypes()))
        && (!isSubtypeOfSeq(lhs.typeSymbol().tpe(), lhsBases) || !isSubtypeOfSeq(rhs.typeSymbol().tpe(), rhsBases))
        && (!isSeqOfType(lhs.typeSymbol().tpe(), lhsBases) || !isSeqOfType(rhs.typeSymbol().tpe(), rhsBases))
        && (!isMappedSeq(lhs.typeSymbol().tpe(), lhsBases) || !isMappedSeq(rhs.typeSymbol().tpe(), rhsBases))) {
      // Three outcomes: non-initial cooperating types get preventNestedCooperativeError, other
      // nested pairs get the nested unrelated message with both inner type names, and top-level
      // pairs get the plain unrelated message.
      if (!compareInitial && typesMatchWithBases(lhs.typeSymbol().tpe(), rhs.typeSymbol().tpe(), config.cooperativeTypes())) {
        reporter.report(apply.pos(), Messages.INSTANCE.format("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{leftName(lhsWidened, leftNameHolder, bitmap), rightName(rhsWidened, rightNameHolder, bitmap), getMethodName(), leftName(lhsWidened, leftNameHolder, bitmap), typeName(lhs), typeName(rhs)})), false);
      } else if (nested) {
        String lhsStr = typeName(lhs);
        String rhsStr = typeName(rhs);
        reporter.report(apply.pos(), Messages.INSTANCE.format("nestedTypeNotEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{leftName(lhsWidened, leftNameHolder, bitmap), rightName(rhsWidened, rightNameHolder, bitmap), lhsStr, rhsStr})), false);
      } else {
        reporter.report(apply.pos(), Messages.INSTANCE.format("typeNotEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{leftName(lhsWidened, leftNameHolder, bitmap), rightName(rhsWidened, rightNameHolder, bitmap)})), false);
      }
    } else if (!lhs.isHigherKinded() && !rhs.isHigherKinded()) {
      Tuple2 split = splitBaseArgs(lhs.dealiasWiden(), lhsBases, rhs.dealiasWiden(), rhsBases);
      // A null split ends in MatchError, so splitBaseArgs must return a pair.
      if (split == null) {
        throw new MatchError(split);
      }
      List lhsArgs = (List) split._1();
      List rhsArgs = (List) split._2();
      // Differing argument counts are reported as unrelated unless either side is String; for
      // example, two arguments on the left against one on the right is reported and not zipped.
      if (lhsArgs.length() != rhsArgs.length() && !isStringType(lhs) && !isStringType(rhs)) {
        reporter.report(argTree.pos(), Messages.INSTANCE.format("typeNotEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{leftName(lhsWidened, leftNameHolder, bitmap), rightName(rhsWidened, rightNameHolder, bitmap)})), false);
      } else {
        // Compare the type arguments pairwise as nested types.
        ((List) lhsArgs.zip(rhsArgs, List$.MODULE$.canBuildFrom()))
            .foreach(new NestedTypeArgsComparison(this, apply, config, reporter, qual, argTree, lhsWidened, rhsWidened, leftNameHolder, rightNameHolder, checked, lhs, bitmap));
      }
    }
  }
  /**
   * Both init calls run before methodName is assigned, so any getMethodName call inside them sees
   * null.
   */
  public NotEqualsChecker(Global global) {
    super();
    this.global = global;
    TypeRelations.init(this);
    CheckerSupport.init(this);
    methodName = "!=";
  }
}
