/*
 * Checks one Apply tree for an equality-style comparison between operand or element types that the
 * configured rules reject, and reports each finding through an ErrorReporter using message keys
 * from Messages. Type questions are answered by TypeRelations and the shared reporting logic by
 * CheckerSupport, both called with this checker as context, so they reach the Global and method
 * name through getGlobal and getMethodName. checkEquals tries findEqualsCall first and falls back
 * to findNotEqualsCall only when that yields None. When no direct rule fires, the element types go
 * to reportComparison together with GenSeqMessage and NestedCooperativeMessage2, which build their
 * text only when invoked. Those two share a pair of holders and a bitmap, so each operand type
 * name is computed at most once per checkEquals call.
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

/**
 * Implements ComparisonContext mostly by forwarding each query to TypeRelations or CheckerSupport
 * with this instance; the only state is the three fields below.
 */
public class EqualsChecker implements ComparisonContext {
  /**
   * Compiler instance handed to the helpers through getGlobal.
   */
  private final Global global;
  /**
   * Set once in the constructor and used as the operation name inside formatted messages.
   */
  private final String methodName;
  private String contextName;
  /**
   * checkEquals casts the Some payload to EqualsArguments; None means the tree is not in the
   * equals form.
   */
  public Option findEqualsCall(Trees$Apply tree) {
    return CheckerSupport.findEqualsCall(this, tree);
  }
  /**
   * checkEquals casts the Some payload to ElementOperands and only consults this after
   * findEqualsCall returned None.
   */
  public Option findNotEqualsCall(Trees$Apply tree) {
    return CheckerSupport.findNotEqualsCall(this, tree);
  }
  @Override
  public void reportComparison(ErrorReporter reporter, Types$Type lhsType, Types$Type rhsType, Position lhsPos, Position rhsPos, CheckerConfig config, boolean nested, Function0 messageFactory, Function2 nestedCooperativeMessageFactory, boolean initialCheck, AtomicReference referrerTypes) {
    // The caller supplies the message factories and the referrer set; CheckerSupport decides what,
    // if anything, to report.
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
  public boolean isStringLike(Types$Type tpe) {
    return TypeRelations.isStringLike(this, tpe);
  }
  public boolean isNothingType(Types$Type tpe) {
    return TypeRelations.isNothingType(this, tpe);
  }
  public boolean isNullable(Types$Type tpe) {
    return TypeRelations.isNullable(this, tpe);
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
   * Reports at most one finding directly; only the final fallback of the sequence branch hands off
   * to reportComparison, which may report more. The unit argument is not read here.
   */
  public void checkEquals(CompilationUnits$CompilationUnit unit, Trees$Apply equalsTree, CheckerConfig config, ErrorReporter reporter) {
    // Bitmap shared by the lazy name holders: bit 1 marks the left name as computed, bit 2 the
    // right; it starts at zero, so neither name has been computed yet.
    VolatileByteRef flagRef = new VolatileByteRef((byte) 0);
    Option equalsCall = findEqualsCall(equalsTree);
    if (equalsCall instanceof Some) {
      EqualsArguments tree = (EqualsArguments) ((Some) equalsCall).x();
      // The sequence branch is entered when the left side is a sequence by its bases or an array
      // and the right side is a sequence; everything else falls to the string check below.
      if ((isSubtypeOfSeq(tree.leftType(), tree.leftBases()) || isArrayType(tree.leftType())) && isSubtypeOfSeq(tree.rightType(), tree.rightBases())) {
        if (isArrayType(tree.leftElementType()) && isArrayType(tree.rightElementType())) {
          reporter.report(tree.rightPosition(), Messages.INSTANCE.text("arrayEqualsArrayError"), false);
        } else {
          // This and the next branch see at most one array element type, because the case where
          // both element types are arrays was handled first.
          if (isArrayType(tree.leftElementType()) && isSubtypeOfSeq(tree.rightElementType(), tree.rightElementBases())) {
            reporter.report(tree.rightPosition(), Messages.INSTANCE.format("arrayEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(tree.leftElementType()), typeName(tree.rightElementType())})), false);
          } else {
            if (isArrayType(tree.rightElementType()) && isSubtypeOfSeq(tree.leftElementType(), tree.leftElementBases())) {
              reporter.report(tree.rightPosition(), Messages.INSTANCE.format("seqEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(tree.leftElementType()), typeName(tree.rightElementType())})), false);
            } else {
              if (isNestedSeq(tree.leftElementType(), tree.leftElementBases()) && isAnyValType(tree.rightElementType())) {
                reporter.report(tree.rightPosition(), Messages.INSTANCE.format("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(tree.rightType()), getMethodName(), typeName(tree.leftType())})), false);
              } else {
                // Prevented types are matched by the fully qualified name of the element type's
                // symbol. The left side is tested first, so when both sides are prevented only the
                // left is reported, at the left position.
                if (config.preventedTypes().contains(tree.leftElementType().typeSymbol().fullNameString())) {
                  reporter.report(tree.leftPosition(), Messages.INSTANCE.format("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(tree.leftElementType()), getMethodName()})), false);
                } else {
                  if (config.preventedTypes().contains(tree.rightElementType().typeSymbol().fullNameString())) {
                    reporter.report(tree.rightPosition(), Messages.INSTANCE.format("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(tree.rightElementType()), getMethodName()})), false);
                  } else {
                    // Unrelated element types are reported only when all of these hold: their type
                    // arguments differ, neither is String, their symbols are not related through
                    // cooperativeTypes, and for each of the three kinds (sequence subtype,
                    // sequence of type, mapped sequence) the two sides are not both of that kind.
                    if (!sameTypeArgs(tree.leftElementType(), tree.leftElementBases(), tree.rightElementType(), tree.rightElementBases()) && !isStringType(tree.leftElementType()) && !isStringType(tree.rightElementType()) && !typesMatchWithBases(tree.leftElementType().typeSymbol().tpe(), tree.rightElementType().typeSymbol().tpe(), config.cooperativeTypes()) && (!isSubtypeOfSeq(tree.leftElementType(), tree.leftElementBases()) || !isSubtypeOfSeq(tree.rightElementType(), tree.rightElementBases())) && (!isSeqOfType(tree.leftElementType(), tree.leftElementBases()) || !isSeqOfType(tree.rightElementType(), tree.rightElementBases())) && (!isMappedSeq(tree.leftElementType(), tree.leftElementBases()) || !isMappedSeq(tree.rightElementType(), tree.rightElementBases()))) {
                      reporter.report(tree.rightPosition(), Messages.INSTANCE.format("genSeqElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(tree.rightType()), typeName(tree.leftElementType())})), false);
                    } else {
                      // Both holders start null; leftName and rightName fill them under the
                      // flagRef bits when NestedCooperativeMessage2 first needs a name.
                      ObjectRef leftRef = new ObjectRef(null);
                      ObjectRef rightRef = new ObjectRef(null);
                      // Both element types are widened first. The nested flag is true when
                      // sameElementTypes fails for the configured element types on the left
                      // collection and its element type. initialCheck is false, and the referrer
                      // set starts empty.
                      reportComparison(reporter, widenType(tree.leftElementType()), widenType(tree.rightElementType()), tree.leftPosition(), tree.rightPosition(), config, !sameElementTypes(config.elementTypes(), widenType(tree.leftType()), widenType(tree.leftElementType())), new GenSeqMessage(this, tree), new NestedCooperativeMessage2(this, tree, leftRef, rightRef, flagRef), false, new AtomicReference(Predef$.MODULE$.Set().empty()));
                    }
                  }
                }
              }
            }
          }
        }
      } else {
        // A left operand that is string-like is reported against a right operand that is not,
        // unless the right side is a sequence whose element type is Nothing or nullable; for
        // example, a right side typed as a sequence of Nothing is not reported.
        if (isStringLike(tree.leftType()) && !isStringLike(tree.rightType()) && (!isSubtypeOfSeq(tree.rightType(), tree.rightBases()) || (!isNothingType(tree.rightElementType()) && !isNullable(tree.rightElementType())))) {
          reporter.report(tree.rightPosition(), Messages.INSTANCE.format("stringElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(tree.rightType()), "String"})), false);
        }
      }
    } else {
      // The Option has to be None at this point, since Some was handled above; any other value
      // ends in MatchError.
      Object none = None$.MODULE$;
      if (none == null) {
        if (equalsCall != null) {
          throw new MatchError(equalsCall);
        }
      } else {
        if (!none.equals(equalsCall)) {
          throw new MatchError(equalsCall);
        }
      }
      Option maybeNotEquals = findNotEqualsCall(equalsTree);
      if (maybeNotEquals instanceof Some) {
        ElementOperands elementOps = (ElementOperands) ((Some) maybeNotEquals).x();
        // An AnyVal right operand is reported before the string rule is tried, so a pair can
        // produce only one of the two messages.
        if (isAnyValType(elementOps.rightType())) {
          reporter.report(elementOps.position(), Messages.INSTANCE.format("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(elementOps.rightType()), getMethodName(), typeName(elementOps.leftType())})), false);
        } else {
          // Unlike the equals branch, the element type here is optional: a right sequence with no
          // known element type counts as a mismatch, and get is reached only after isDefined has
          // succeeded.
          if (isStringLike(elementOps.leftType()) && !isStringLike(elementOps.rightType()) && (!isSubtypeOfSeq(elementOps.rightType(), elementOps.rightBases()) || !elementOps.rightElementType().isDefined() || (!isNothingType((Types$Type) elementOps.rightElementType().get()) && !isNullable((Types$Type) elementOps.rightElementType().get())))) {
            reporter.report(elementOps.position(), Messages.INSTANCE.format("stringElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(elementOps.rightType()), "String"})), false);
          }
        }
      } else {
        // Same exhaustiveness guard as above: when neither form matches, the method returns
        // without reporting anything.
        Object noneValue = None$.MODULE$;
        if (noneValue == null) {
          if (maybeNotEquals != null) {
            throw new MatchError(maybeNotEquals);
          }
        } else {
          if (!noneValue.equals(maybeNotEquals)) {
            throw new MatchError(maybeNotEquals);
          }
        }
      }
    }
  }
  // Lazily computes the left type name once, tracked by bit 1 of the bitmap.
  private final String computeLeftName(EqualsArguments arguments, ObjectRef leftNameHolder, VolatileByteRef bitmap) {
    // The bit is tested again under the lock because another thread may have set it between
    // leftName's unlocked test and taking the lock. The lock is this checker, so the lock is
    // shared across all bitmaps.
    String synchronizedResult;
    synchronized (this) {
      if ((bitmap.elem & 1) == 0) {
        leftNameHolder.elem = typeName(arguments.leftType());
        // The bit is set only after the holder is written; because the bitmap is volatile, a
        // reader that sees the bit also sees the stored name.
        bitmap.elem = ((byte) (bitmap.elem | 1));
      }
      synchronizedResult = (String) leftNameHolder.elem;
    }
    return synchronizedResult;
  }
  /**
   * This is the fast path that reads the holder without locking once bit 1 is set. It is public
   * because NestedCooperativeMessage2 calls it.
   */
  public final String leftName(EqualsArguments arguments, ObjectRef leftNameHolder, VolatileByteRef bitmap) {
    return ((bitmap.elem & 1) == 0) ? computeLeftName(arguments, leftNameHolder, bitmap) : (String) leftNameHolder.elem;
  }
  // Lazily computes the right type name once, tracked by bit 2 of the bitmap.
  private final String computeRightName(EqualsArguments arguments, ObjectRef rightNameHolder, VolatileByteRef bitmap) {
    String synchronizedResult;
    synchronized (this) {
      if ((bitmap.elem & 2) == 0) {
        rightNameHolder.elem = typeName(arguments.rightType());
        bitmap.elem = ((byte) (bitmap.elem | 2));
      }
      synchronizedResult = (String) rightNameHolder.elem;
    }
    return synchronizedResult;
  }
  /**
   * This is the counterpart of leftName using bit 2, so the two names are cached independently in
   * the same bitmap.
   */
  public final String rightName(EqualsArguments arguments, ObjectRef rightNameHolder, VolatileByteRef bitmap) {
    return ((bitmap.elem & 2) == 0) ? computeRightName(arguments, rightNameHolder, bitmap) : (String) rightNameHolder.elem;
  }
  /**
   * Both init calls run before methodName is assigned, so any getMethodName call made inside them
   * sees null, while getGlobal is already set.
   */
  public EqualsChecker(Global global) {
    super();
    this.global = global;
    TypeRelations.init(this);
    CheckerSupport.init(this);
    methodName = "lastIndexOfSlice";
  }
}
