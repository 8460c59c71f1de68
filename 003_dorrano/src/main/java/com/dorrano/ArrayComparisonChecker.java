/*
 * Checks one matched equality or containment call against an ordered series of type rules and
 * reports at most one diagnostic for it. checkComparison first asks matchEqualsCall for a
 * ComparisonOperands value and then tries its branches in order. The first branch whose type test
 * holds emits a formatted message through the ErrorReporter; the final fallback hands normalized
 * types and lazily built messages to reportComparison. The type predicates and matchers are thin
 * delegates that pass this checker as context to TypeSupport or ComparisonSupport. getLeftName and
 * getRightName cache type strings for one check in ObjectRefs, guarded by bits of a shared
 * VolatileByteRef.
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
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

public class ArrayComparisonChecker implements ComparisonContext {

  private final Global global;
  private final String methodName;
  private String comparisonName;

  public Option matchEqualsCall(Trees$Apply application) {
    return ComparisonSupport.matchEqualsCall(this, application);
  }

  public Option matchContainsCall(Trees$Apply application) {
    return ComparisonSupport.matchContainsCall(this, application);
  }

  @Override
  public void reportComparison(ErrorReporter reporter, Types$Type leftType, Types$Type rightType,
      Position leftPosition, Position rightPosition, CheckerConfig settings, boolean checkCooperative,
      Function0 errorMessage, Function2 nestedErrorMessage, boolean nested, AtomicReference pendingErrors) {
    ComparisonSupport.reportComparison(this, reporter, leftType, rightType, leftPosition, rightPosition, settings,
        checkCooperative, errorMessage, nestedErrorMessage, nested, pendingErrors);
  }

  @Override
  public void setComparisonName(String name) {
    this.comparisonName = name;
  }

  @Override
  public boolean isTraversableType(Types$Type tpe, Seq typeArgs) {
    return TypeSupport.isTraversableType(this, tpe, typeArgs);
  }

  @Override
  public boolean conformsToAny(Types$Type tpe, Seq typeArgs) {
    return TypeSupport.conformsToAny(this, tpe, typeArgs);
  }

  @Override
  public boolean hasSubtypeIn(Types$Type tpe, Seq typeArgs) {
    return TypeSupport.hasSubtypeIn(this, tpe, typeArgs);
  }

  @Override
  public boolean allSubtypesIn(Types$Type tpe, Seq typeArgs) {
    return TypeSupport.allSubtypesIn(this, tpe, typeArgs);
  }

  public boolean anyArgMatches(Types$Type tpe, Seq typeArgs) {
    return TypeSupport.anyArgMatches(this, tpe, typeArgs);
  }

  public boolean noArgMatches(Types$Type tpe, Seq typeArgs) {
    return TypeSupport.noArgMatches(this, tpe, typeArgs);
  }

  public boolean isArrayType(Types$Type tpe) {
    return TypeSupport.isArrayType(this, tpe);
  }

  @Override
  public boolean isAssignableWithArgs(Types$Type leftType, Types$Type rightType, List types) {
    return TypeSupport.isAssignableWithArgs(this, leftType, rightType, types);
  }

  @Override
  public boolean isSeqType(Types$Type tpe) {
    return TypeSupport.isSeqType(this, tpe);
  }

  @Override
  public boolean isSetType(Types$Type tpe) {
    return TypeSupport.isSetType(this, tpe);
  }

  @Override
  public boolean isMapType(Types$Type tpe) {
    return TypeSupport.isMapType(this, tpe);
  }

  public boolean isOptionType(Types$Type tpe) {
    return TypeSupport.isOptionType(this, tpe);
  }

  public boolean isTupleType(Types$Type tpe) {
    return TypeSupport.isTupleType(this, tpe);
  }

  public boolean isPrimitiveWrapper(Types$Type tpe) {
    return TypeSupport.isPrimitiveWrapper(this, tpe);
  }

  @Override
  public String typeToString(Types$Type tpe) {
    return TypeSupport.typeToString(this, tpe);
  }

  @Override
  public Types$Type elementTypeOf(Types$Type tpe) {
    return TypeSupport.elementTypeOf(this, tpe);
  }

  @Override
  public List typeArguments(Types$Type tpe) {
    return TypeSupport.typeArguments(this, tpe);
  }

  @Override
  public Option optionalElementType(Types$Type tpe) {
    return TypeSupport.optionalElementType(this, tpe);
  }

  @Override
  public Tuple2 alignTypeArguments(Types$Type leftType, List leftArgs, Types$Type rightType, List rightArgs) {
    return TypeSupport.alignTypeArguments(this, leftType, leftArgs, rightType, rightArgs);
  }

  @Override
  public boolean containsTypes(List types, Types$Type containerType, Types$Type leftType) {
    return TypeSupport.containsTypes(this, types, containerType, leftType);
  }

  @Override
  public boolean hasMatchingMethod(Types$Type tpe, String first, String second) {
    return TypeSupport.hasMatchingMethod(this, tpe, first, second);
  }

  @Override
  public boolean matchesArgs(Types$Type leftType, Seq leftArgs, Types$Type rightType, Seq rightArgs) {
    return TypeSupport.matchesArgs(this, leftType, leftArgs, rightType, rightArgs);
  }

  @Override
  public Types$Type normalizeType(Types$Type tpe) {
    return TypeSupport.normalizeType(this, tpe);
  }

  @Override
  public Option typeOfTree(Trees$Tree tree) {
    return TypeSupport.typeOfTree(this, tree);
  }

  @Override
  public boolean isBuiltInType(Types$Type tpe) {
    return TypeSupport.isBuiltInType(this, tpe);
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
   * Does nothing when matchEqualsCall returns None and throws MatchError for any other result that
   * is not a Some; the contains lookup below follows the same rule.
   */
  public void checkComparison(
      CompilationUnits$CompilationUnit unit,
      Trees$Apply application,
      CheckerConfig settings,
      ErrorReporter reporter) {
    // Created fresh for each call, so the two name caches it guards are shared only with the
    // NestedCooperativeMessage built in the final branch; bit 1 covers the container name and bit
    // 2 the right type name.
    VolatileByteRef cacheFlags = new VolatileByteRef((byte) 0);

    Option equalsMatch = matchEqualsCall(application);
    if (equalsMatch instanceof Some) {
      ComparisonOperands operands = (ComparisonOperands) ((Some) equalsMatch).x();

      // Entered only when the container fails all three tests, and then only the contains match is
      // examined, so none of the later equality rules run for this call.
      if (!conformsToAny(operands.containerType(), operands.containerTypeArgs())
          && !isSeqType(operands.containerType())
          && !noArgMatches(operands.containerType(), operands.containerTypeArgs())) {

        Option containsMatch = matchContainsCall(application);
        if (containsMatch instanceof Some) {
          ElementOperands elemOps = (ElementOperands) ((Some) containsMatch).x();

          // Reports only when the container is an Option and the element is neither a primitive
          // wrapper, an Option nor a tuple; the third message argument is the literal String
          // rather than a type taken from the operands.
          if (isOptionType(elemOps.containerType())
              && !isPrimitiveWrapper(elemOps.elementType())
              && !isOptionType(elemOps.elementType())
              && !isTupleType(elemOps.elementType())) {
            reporter.report(
                elemOps.position(),
                Messages.instance.format(
                    "elementTypeMismatchError",
                    Predef$.MODULE$.wrapRefArray(
                        new Object[]{typeToString(elemOps.elementType()), getMethodName(), "String"})),
                false);
          }
        } else if (!None$.MODULE$.equals(containsMatch)) {
          throw new MatchError(containsMatch);
        }

      } else if (isSeqType(operands.leftType()) && isSeqType(operands.rightType())) {
        reporter.report(
            operands.rightPosition(),
            Messages.instance.format("arrayEqualsArrayError"),
            false);

      } else if (isSeqType(operands.leftType()) && conformsToAny(operands.rightType(), operands.rightTypeArgs())) {
        reporter.report(
            operands.rightPosition(),
            Messages.instance.format(
                "arrayEqualsSeqError",
                Predef$.MODULE$.wrapRefArray(
                    new Object[]{typeToString(operands.leftType()), typeToString(operands.rightType())})),
            false);

      } else if (isSeqType(operands.rightType()) && conformsToAny(operands.leftType(), operands.leftTypeArgs())) {
        reporter.report(
            operands.rightPosition(),
            Messages.instance.format(
                "seqEqualsArrayError",
                Predef$.MODULE$.wrapRefArray(
                    new Object[]{typeToString(operands.leftType()), typeToString(operands.rightType())})),
            false);

      } else if (anyArgMatches(operands.leftType(), operands.leftTypeArgs()) && isMapType(operands.rightType())) {
        reporter.report(
            operands.rightPosition(),
            Messages.instance.format(
                "elementTypeMismatchError",
                Predef$.MODULE$.wrapRefArray(
                    new Object[]{
                        typeToString(operands.rightType()),
                        getMethodName(),
                        typeToString(operands.containerType())})),
            false);

      } else if (settings.preventedTypes().contains(operands.leftType().typeSymbol().fullNameString())) {
        reporter.report(
            operands.leftPosition(),
            Messages.instance.format(
                "preventComparisonError",
                Predef$.MODULE$.wrapRefArray(
                    new Object[]{typeToString(operands.leftType()), getMethodName()})),
            false);

      } else if (settings.preventedTypes().contains(operands.rightType().typeSymbol().fullNameString())) {
        reporter.report(
            operands.rightPosition(),
            Messages.instance.format(
                "preventComparisonError",
                Predef$.MODULE$.wrapRefArray(
                    new Object[]{typeToString(operands.rightType()), getMethodName()})),
            false);

      } else if (isArrayType(operands.containerType())) {
        reporter.report(
            operands.rightPosition(),
            Messages.instance.format(
                "noneContainsError",
                Predef$.MODULE$.wrapRefArray(new Object[]{typeToString(operands.rightType())})),
            false);

      } else if (!operands.leftTypeArgs().exists(new LeftTypeArgPredicate(this, operands))
          && !operands.rightTypeArgs().exists(new RightTypeArgPredicate(this, operands))
          && !matchesArgs(operands.leftType(), operands.leftTypeArgs(), operands.rightType(), operands.rightTypeArgs())
          && !isSetType(operands.leftType())
          && !isSetType(operands.rightType())
          && !isAssignableWithArgs(
              operands.leftType().typeSymbol().tpe(), operands.rightType().typeSymbol().tpe(),
              settings.equalityTypes())
          && (!conformsToAny(operands.leftType(), operands.leftTypeArgs())
              || !conformsToAny(operands.rightType(), operands.rightTypeArgs()))
          && (!hasSubtypeIn(operands.leftType(), operands.leftTypeArgs())
              || !hasSubtypeIn(operands.rightType(), operands.rightTypeArgs()))
          && (!allSubtypesIn(operands.leftType(), operands.leftTypeArgs())
              || !allSubtypesIn(operands.rightType(), operands.rightTypeArgs()))) {
        reporter.report(
            operands.rightPosition(),
            Messages.instance.format(
                "elementTypeMismatchError",
                Predef$.MODULE$.wrapRefArray(
                    new Object[]{
                        typeToString(operands.rightType()),
                        getMethodName(),
                        typeToString(operands.containerType())})),
            false);

      } else {
        // Empty holders, filled on demand by getLeftName and getRightName only if the nested
        // message is actually formatted.
        ObjectRef leftName = new ObjectRef(null);
        ObjectRef rightName = new ObjectRef(null);
        // Types are normalized before the shared reporting logic runs. The cooperative flag is
        // true only when containsTypes finds no match for the container and left type in
        // settings.cooperativeTypes. The error set starts as a new empty immutable Set for this
        // call.
        reportComparison(
            reporter,
            normalizeType(operands.leftType()),
            normalizeType(operands.rightType()),
            operands.leftPosition(),
            operands.rightPosition(),
            settings,
            !containsTypes(
                settings.cooperativeTypes(),
                normalizeType(operands.containerType()),
                normalizeType(operands.leftType())),
            new ElementMismatchMessage(this, operands),
            new NestedCooperativeMessage(this, operands, leftName, rightName, cacheFlags),
            false,
            new AtomicReference(Predef$.MODULE$.Set().empty()));
      }

    } else if (!None$.MODULE$.equals(equalsMatch)) {
      throw new MatchError(equalsMatch);
    }
  }

  // Caches the container type name; bit 1 of cacheFlags marks it as computed.
  private final String computeLeftName(ComparisonOperands operands, ObjectRef leftName, VolatileByteRef cacheFlags) {
    // Locks on the checker and tests the bit again, so two threads that both pass the unlocked
    // test in getLeftName compute the string only once. The name is stored before the bit is set,
    // so a reader that sees the bit also sees the name.
    synchronized (this) {
      if ((byte) (cacheFlags.elem & 1) == 0) {
        leftName.elem = typeToString(operands.containerType());
        cacheFlags.elem |= 1;
      }
    }
    return (String) leftName.elem;
  }

  /**
   * The fast path reads the volatile flag without locking and falls back to the synchronized
   * computation only while bit 1 is clear. For example, with elem equal to 2 the container name is
   * still computed, and with elem equal to 3 the cached string is returned.
   */
  public final String getLeftName(ComparisonOperands operands, ObjectRef leftName, VolatileByteRef cacheFlags) {
    return (byte) (cacheFlags.elem & 1) == 0 ? computeLeftName(operands, leftName, cacheFlags) : (String) leftName.elem;
  }

  // Caches the right operand's type name; bit 2 of cacheFlags marks it as computed.
  private final String computeRightName(ComparisonOperands operands, ObjectRef rightName, VolatileByteRef cacheFlags) {
    // Same double-checked pattern as computeLeftName but on bit 2, so both names can be cached
    // independently within one byte.
    synchronized (this) {
      if ((byte) (cacheFlags.elem & 2) == 0) {
        rightName.elem = typeToString(operands.rightType());
        cacheFlags.elem |= 2;
      }
    }
    return (String) rightName.elem;
  }

  /**
   * Unlocked test of bit 2, mirroring getLeftName.
   */
  public final String getRightName(ComparisonOperands operands, ObjectRef rightName, VolatileByteRef cacheFlags) {
    return (byte) (cacheFlags.elem & 2) == 0
        ? computeRightName(operands, rightName, cacheFlags)
        : (String) rightName.elem;
  }

  /**
   * global is assigned before TypeSupport and ComparisonSupport are initialized with this checker,
   * while methodName is assigned only after both calls, so it holds contains from the end of
   * construction onward.
   */
  public ArrayComparisonChecker(Global g) {
    this.global = g;
    TypeSupport.initialize(this);
    ComparisonSupport.initialize(this);
    this.methodName = "contains";
  }
}
