/*
 * Inspects a typed `Apply` tree for a `contains` call and, through the ErrorReporter, reports
 * argument types that an ordered chain of cases in checkComparison treats as incompatible with the
 * receiver. Every TypeCheckContext method is a thin delegation to ScalacTypeUtils or
 * SeqTypeInfoExtractor that passes this checker along, so those helpers reach the compiler through
 * global() and the operator label through sourceName(). checkComparison extracts type information
 * for the receiver and argument and walks its special cases in order. Pairs it judges plausible go
 * to checkBounds with lazily built message parts. leftTypeName and rightTypeName share one flag
 * byte, so each type description is computed at most once per checkComparison call.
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
import scala.collection.LinearSeqOptimized;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

// Reports `contains` calls whose argument type can never match the element type of the receiver
public class ComparisonChecker3 implements TypeCheckContext {
  
  /**
   * Compiler instance exposed through global() to the helpers that receive this checker; assigned
   * once in the constructor.
   */
  private final Global global;
  
  /**
   * Assigned "contains" in the constructor and never changed; sourceName() returns it and it fills
   * the operator slot of every message built here.
   */
  private final String operatorName;
  
  /**
   * The only mutable field; written solely by setComparisonName.
   */
  private String comparisonName;
  
  // From TypeCheckContext
  @Override
  public Option findFirstArg(Trees$Apply apply) { return SeqTypeInfoExtractor.extractLhsSeqTypeInfo(this, apply); }

  @Override
  public Option findSecondArg(Trees$Apply apply) { return SeqTypeInfoExtractor.extractBothSeqTypeInfo(this, apply); }
  
  /**
   * checkComparison uses this as its second lookup, consulting the string view of the call only
   * when the receiver is neither a GenSeq, an array nor an Option.
   */
  @Override
  public Option findThirdArg(Trees$Apply apply) { return SeqTypeInfoExtractor.extractLhsStringTypeInfo(this, apply); }
  
  @Override
  public void checkBounds(ErrorReporter desc, Types$Type tpe1, Types$Type tpe2, Position pos1, Position pos2, ComparisonSettings settings, boolean firstCheck, Function0 exprStr, Function2 errMsgBldr, boolean reversed, AtomicReference checkedPairs) {
    // Forwards every argument unchanged, with this checker as context; checkComparison supplies
    // firstCheck, the two lazy message builders and a fresh empty checkedPairs set.
    SeqTypeInfoExtractor.checkEqualityTypes(this, desc, tpe1, tpe2, pos1, pos2, settings, firstCheck, exprStr, errMsgBldr, reversed, checkedPairs);
  }
  
  @Override
  public void setComparisonName(String comparisonName) {
    this.comparisonName = comparisonName;
  }
  
  /**
   * This predicate and all those below forward to ScalacTypeUtils with this checker first and the
   * remaining arguments as received, so their behaviour is defined there.
   */
  @Override
  public boolean isGenTraversable(Types$Type x, Seq l) { 
    return ScalacTypeUtils.isGenTraversable(this, x, l);
  }

  @Override
  public boolean isGenSeq(Types$Type x, Seq l) {
    return ScalacTypeUtils.isGenSeq(this, x, l);
  }

  @Override
  public boolean isGenSet(Types$Type x, Seq l) {
    return ScalacTypeUtils.isGenSet(this, x, l);
  }

  @Override
  public boolean isGenMap(Types$Type x, Seq l) {
    return ScalacTypeUtils.isGenMap(this, x, l);
  }

  @Override
  public boolean isAnyVal(Types$Type x, Seq l) {
    return ScalacTypeUtils.isAnyVal(this, x, l);
  }

  @Override
  public boolean isOption(Types$Type x, Seq l) {
    return ScalacTypeUtils.isOption(this, x, l);
  }

  @Override
  public boolean isNone(Types$Type x) {
    return ScalacTypeUtils.isNone(this, x);
  }

  @Override
  public boolean hasSubtypeArg(Types$Type x, Types$Type y, List l) {
    return ScalacTypeUtils.hasSubtypeArg(this, x, y, l);
  }

  @Override
  public boolean hasSubtypeArgs(Types$Type x, Types$Type y, List l0, List l1) {
    return ScalacTypeUtils.hasSubtypeArgs(this, x, y, l0, l1);
  }

  @Override
  public boolean isArrayOrArrayOps(Types$Type x) {
    return ScalacTypeUtils.isArrayOrArrayOps(this, x);
  }

  @Override
  public boolean isNothingOrNull(Types$Type x) {
    return ScalacTypeUtils.isNothingOrNull(this, x);
  }

  @Override
  public boolean isNull(Types$Type x) {
    return ScalacTypeUtils.isNull(this, x);
  }

  @Override
  public boolean isStringLike(Types$Type x) {
    return ScalacTypeUtils.isStringLike(this, x);
  }

  @Override
  public boolean isCharSequence(Types$Type x) {
    return ScalacTypeUtils.isCharSequence(this, x);
  }

  @Override
  public boolean isCharLike(Types$Type x) {
    return ScalacTypeUtils.isCharLike(this, x);
  }

  @Override
  public boolean isIntLike(Types$Type x) {
    return ScalacTypeUtils.isIntLike(this, x);
  }

  @Override
  public boolean isGenSeqOrSeqLike(Types$Type x, Seq y) {
    return ScalacTypeUtils.isGenSeqOrSeqLike(this, x, y);
  }

  /**
   * Produces every type name that this class and its thunks place in an error message.
   */
  @Override
  public String describeType(Types$Type x) {
    return ScalacTypeUtils.describeType(this, x);
  }
  
  @Override
  public Types$Type resolveRefinement(Types$Type x) {
    return ScalacTypeUtils.resolveRefinement(this, x);
  }

  @Override
  public List typeArgs(Types$Type x) {
    return ScalacTypeUtils.typeArgs(this, x);
  }

  @Override
  public Option elementUpperBound(Types$Type x) {
    return ScalacTypeUtils.elementUpperBound(this, x);
  }

  @Override
  public Tuple2 matchTypeArgsLoose(Types$Type t1, List s1, Types$Type t2, List s2) {
    return ScalacTypeUtils.matchTypeArgsLoose(this, t1, s1, t2, s2);
  }
  
  @Override
  public Tuple2 matchTypeArgs(Types$Type t1, List s1, Types$Type t2, List s2) {
    return ScalacTypeUtils.matchTypeArgs(this, t1, s1, t2, s2);
  }

  @Override
  public boolean existsArgMatching(List l, Types$Type x, Types$Type y) {
    return ScalacTypeUtils.existsArgMatching(this, l, x, y);
  }

  @Override
  public boolean hasMemberOwnedBy(Types$Type x, String n, String s) {
    return ScalacTypeUtils.hasMemberOwnedBy(this, x, n, s);
  }

  @Override
  public boolean isCaseClassApply(Trees$Apply a) {
    return ScalacTypeUtils.isCaseClassApply(this, a);
  }

  @Override
  public boolean sameTypeOrSub(Types$Type x, Seq y, 
                               Types$Type z, Seq w) {
    return ScalacTypeUtils.sameTypeOrSub(this, x, y, z, w);
  }

  /**
   * checkComparison widens the element and argument types through this before handing them to
   * checkBounds.
   */
  @Override
  public Types$Type upperBoundWiden(Types$Type x) {
    return ScalacTypeUtils.upperBoundWiden(this, x);
  }
  
  @Override
  public Option selectOf(Trees$Tree x) {
    return ScalacTypeUtils.selectOf(this, x);
  }

  @Override
  public boolean isEveryType(Types$Type x) {
    return ScalacTypeUtils.isEveryType(this, x);
  }
  
  @Override
  public boolean isSymbolType(Types$Type x) {
    return ScalacTypeUtils.isSymbolType(this, x);
  }
  
  @Override
  public boolean isEqualityType(Types$Type x) {
    return ScalacTypeUtils.isEqualityType(this, x);
  }
  
  @Override
  public boolean isBeWordApply(Trees$Tree x) { return ScalacTypeUtils.isBeWordApply(this, x); }
  
  @Override
  public boolean matchesTypeName(Types$Type x, String s) {
    return ScalacTypeUtils.matchesTypeName(this, x, s);
  }
  
  /**
   * Helpers initialised in the constructor receive this checker and obtain the compiler through
   * this accessor.
   */
  @Override
  public Global global() { return this.global; }
  
  @Override
  public String sourceName() { return operatorName; }
  
  /**
   * The first branch whose condition holds decides the outcome, so this method itself reports at
   * most once; any further reports come from checkBounds. Every report passes false as its last
   * argument.
   */
  public void checkComparison(CompilationUnits$CompilationUnit unit, Trees$Apply apply, ComparisonSettings settings, ErrorReporter desc) {
    
    // Bit 0x1 marks the left name as computed and 0x2 the right one. The same byte goes to
    // leftTypeName, rightTypeName and the NestedCooperativeErrorFn built below, so the cache lives
    // only as long as this call.
    final VolatileByteRef nameFlags = new VolatileByteRef((byte)(byte)0);
    
    
    // A None result means the tree is not a receiver/argument pair this checker handles, and the
    // method falls through to the empty None branch at the end.
    Option firstResult = findFirstArg(apply);
    
    if (firstResult instanceof Some) {
      Some some = (Some)firstResult;
      LHSGenSeqTypeInfo comparison = (LHSGenSeqTypeInfo)some.x();
      // Receivers that are not a GenSeq, an array or an Option take the string path. For example,
      // a String receiver with an Int argument is reported, while a Char, String or CharSequence
      // argument passes silently.
      if ((!isGenSeq(comparison.getLhsType(), comparison.getLhsElemTypes())) && (!isArrayOrArrayOps(comparison.getLhsType())) && (!isOption(comparison.getLhsType(), comparison.getLhsElemTypes()))) 
        {
          // Second extraction, reading the call as a string receiver with an argument.
          Option secondResult = findThirdArg(apply);
          if ((secondResult instanceof Some)) {
            Some some2 = (Some)secondResult;
            LHSStringTypeInfo strComparison = (LHSStringTypeInfo)some2.x();
            if ((isStringLike(strComparison.getLhsType())) && 
              (!isCharLike(strComparison.getRhsType())) && 
              (!isStringLike(strComparison.getRhsType())) && 
              (!isCharSequence(strComparison.getRhsType()))) 
              {
                // The message arguments are the argument type, "contains" and the literal
                // "String".
                desc.reportError(strComparison.getRhsPos(), MessageBundle.messages.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[] { describeType(strComparison.getRhsType()), sourceName(), "String" })), false);
              }
          }
          else if (None$.MODULE$.equals(secondResult)) {
            // No string information was found, so nothing is reported.
            BoxedUnit localBoxedUnit2 = BoxedUnit.UNIT;
          }
          else {
            // Scala's Option has only Some and None, so this throws only if the extractor returns
            // something else.
            throw new MatchError(secondResult);
          }
        }
      else if ((isArrayOrArrayOps(comparison.getLhsElemType())) && 
        (isArrayOrArrayOps(comparison.getRhsType()))) {
          // The collection holds arrays and the argument is an array, e.g. Seq[Array[Int]]
          // contains Array(1). Array == compares references, so the test only succeeds for the
          // very same array instance.
          desc.reportError(comparison.getRhsPos(), MessageBundle.messages.message("arrayEqualsArrayError"), false);
        }
      else if ((isArrayOrArrayOps(comparison.getLhsElemType())) && 
        (isGenSeq(comparison.getRhsType(), comparison.getLhsBaseClasses())))
        {
          // An array element type against a GenSeq argument, e.g. List[Array[Int]] contains
          // Seq(1); the message names the element type and then the argument type.
          desc.reportError(comparison.getRhsPos(), MessageBundle.messages.formatMessage("arrayEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[] { describeType(comparison.getLhsElemType()), describeType(comparison.getRhsType()) })), false);
        }
      else if ((isArrayOrArrayOps(comparison.getRhsType())) && 
        (isGenSeq(comparison.getLhsElemType(), comparison.getRhsElemTypes()))) {
          // The reverse of the previous case: a GenSeq element type against an array argument.
          desc.reportError(comparison.getRhsPos(), MessageBundle.messages.formatMessage("seqEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[] { describeType(comparison.getLhsElemType()), describeType(comparison.getRhsType()) })), false);
        }
      else if ((isAnyVal(comparison.getLhsElemType(), comparison.getRhsElemTypes())) && 
        (isNull(comparison.getRhsType()))) {
          // An AnyVal element with a null argument, e.g. List[Int] contains null. The message
          // names the argument type, the operator and the whole receiver type.
          desc.reportError(comparison.getRhsPos(), MessageBundle.messages.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[] { describeType(comparison.getRhsType()), sourceName(), describeType(comparison.getLhsType()) })), false);
        }
      else if (((LinearSeqOptimized)settings.getNames()).contains(comparison.getLhsElemType().typeSymbol().fullNameString())) {
        // settings.getNames() holds fully qualified type names to forbid. The element type is
        // tested first and reported at the receiver position, so when both sides are listed only
        // the element type is reported.
        desc.reportError(comparison.getLhsPos(), MessageBundle.messages.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[] { describeType(comparison.getLhsElemType()), sourceName() })), false);
      }
      else if (((LinearSeqOptimized)settings.getNames()).contains(comparison.getRhsType().typeSymbol().fullNameString())) {
        // The argument type is reported at the argument position.
        desc.reportError(comparison.getRhsPos(), MessageBundle.messages.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[] { describeType(comparison.getRhsType()), sourceName() })), false);
      }
      else if (isNone(comparison.getLhsType())) {
        // A None receiver is reported whatever the argument; the message carries only the argument
        // type.
        desc.reportError(comparison.getRhsPos(), MessageBundle.messages.formatMessage("noneContainsError", Predef$.MODULE$.wrapRefArray(new Object[] { describeType(comparison.getRhsType()) })), false);
      }
      else if ((comparison.getRhsElemTypes().exists(new RhsElemTypeCheck(this, comparison))) || (
        (comparison.getLhsBaseClasses().exists(new LhsBaseClassCheck(this, comparison))) || (
        (sameTypeOrSub(comparison.getLhsElemType(), comparison.getRhsElemTypes(), comparison.getRhsType(), comparison.getLhsBaseClasses())) || (
        (isNothingOrNull(comparison.getLhsElemType())) || ((isNothingOrNull(comparison.getRhsType())) || ((hasSubtypeArg(comparison.getLhsElemType().typeSymbol().tpe(), comparison.getRhsType().typeSymbol().tpe(), settings.getPrimaryTypes())) || (((isGenSeq(comparison.getLhsElemType(), comparison.getRhsElemTypes())) && (isGenSeq(comparison.getRhsType(), comparison.getLhsBaseClasses()))) || (((isGenSet(comparison.getLhsElemType(), comparison.getRhsElemTypes())) && (isGenSet(comparison.getRhsType(), comparison.getLhsBaseClasses()))) || ((isGenMap(comparison.getLhsElemType(), comparison.getRhsElemTypes())) && (isGenMap(comparison.getRhsType(), comparison.getLhsBaseClasses())))))))))))
        {
          // The pair reaches here when any one relation holds. These are a shared element via
          // RhsElemTypeCheck or LhsBaseClassCheck, subtyping, Nothing or Null on either side, or a
          // subtype argument among the primary types. Both sides being GenSeq, both GenSet or both
          // GenMap also qualify. Both refs start null and are filled on first use by leftTypeName
          // and rightTypeName.
          ObjectRef leftNameRef = new ObjectRef((String)null);
          ObjectRef rightNameRef = new ObjectRef((String)null);
          
          
          // firstCheck is true unless a numeric expansion matches the widened receiver and element
          // types (true ^ x is !x). Both message builders are lazy, so type descriptions are
          // computed only if checkBounds needs a message. reversed is false, and checkedPairs
          // starts as an empty immutable Set.
          checkBounds(desc, 
            upperBoundWiden(comparison.getLhsElemType()), 
            upperBoundWiden(comparison.getRhsType()), 
            comparison.getLhsPos(), comparison.getRhsPos(), 
            settings, true ^ existsArgMatching(settings.getNumericExpansions(), upperBoundWiden(comparison.getLhsType()), upperBoundWiden(comparison.getLhsElemType())), 
            new ContainsErrorThunk(this, comparison), 
            new NestedCooperativeErrorFn(this, comparison, leftNameRef, rightNameRef, nameFlags), false, new AtomicReference(Predef$.MODULE$.Set().empty()));
        }
      else
        desc.reportError(comparison.getRhsPos(), MessageBundle.messages.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[] { describeType(comparison.getRhsType()), sourceName(), describeType(comparison.getLhsType()) })), false);
    }
    else if (None$.MODULE$.equals(firstResult))
    {
      // Not a handled call, so there is nothing to report.
      BoxedUnit localBoxedUnit1 = BoxedUnit.UNIT;
    }
    else {
      throw new MatchError(firstResult);
    }
  }
  
  /**
   * Slow path: it locks this checker and re-tests bit 0x1 under the lock, so concurrent callers
   * sharing the flag byte run describeType at most once. The string is stored before the volatile
   * flag is set.
   */
  private final String computeLeftTypeName(LHSGenSeqTypeInfo comparison, ObjectRef leftNameRef, VolatileByteRef nameFlags) {
    synchronized (this)
    {
      if ((byte)(nameFlags.elem & 0x1) == 0) {
        leftNameRef.elem = describeType(comparison.getLhsType());
        nameFlags.elem |= 1;
      }
      BoxedUnit localBoxedUnit = BoxedUnit.UNIT;
    }
    
    return (String)leftNameRef.elem;
  }
  
  // Lazily computes the left type name once, guarded by bit 1 of the shared flags
  public final String leftTypeName(LHSGenSeqTypeInfo comparison, ObjectRef leftNameRef, VolatileByteRef nameFlags) {
    // Fast path without locking: because the name is written before the volatile flag, a reader
    // that sees the bit set also sees the stored string.
    return (byte)(nameFlags.elem & 0x1) == 0 ? 
      computeLeftTypeName(comparison, leftNameRef, 
      nameFlags) : 
      (String)leftNameRef.elem;
  }
  
  /**
   * Same double-checked pattern as computeLeftTypeName, using bit 0x2 and the argument type.
   */
  private final String computeRightTypeName(LHSGenSeqTypeInfo comparison, ObjectRef rightNameRef, VolatileByteRef nameFlags) {
    synchronized (this)
    {
      if ((byte)(nameFlags.elem & 0x2) == 0) {
        rightNameRef.elem = describeType(comparison.getRhsType());
        nameFlags.elem |= 2;
      }
      BoxedUnit localBoxedUnit = BoxedUnit.UNIT;
    }
    
    return (String)rightNameRef.elem;
  }
  
  // Lazily computes the right type name once, guarded by bit 2 of the shared flags
  public final String rightTypeName(LHSGenSeqTypeInfo comparison, ObjectRef rightNameRef, VolatileByteRef nameFlags) {
    // A reader seeing bit 0x2 set also sees the name stored before that volatile write.
    return (byte)(nameFlags.elem & 0x2) == 0 ? 
      computeRightTypeName(comparison, rightNameRef, 
      nameFlags) : 
      (String)rightNameRef.elem;
  }
  
  /**
   * global is assigned before the two init calls so that they, which receive this checker, can
   * already reach it through global().
   */
  public ComparisonChecker3(Global global) {
    this.global = global;
    ScalacTypeUtils.init(this);
    SeqTypeInfoExtractor.init(this);
    this.operatorName = "contains";
  }
  
}
