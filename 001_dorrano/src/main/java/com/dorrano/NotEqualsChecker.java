/*
 * Checks calls of the != operator during Scala compilation and reports comparisons between types
 * that can never be equal. checkEqualityCall matches a single-argument call whose selected method
 * decodes to the operator name, widens both sides and hands them to compareTypes. compareTypes
 * flags array-versus-array and array-versus-sequence comparisons, configured prevented types,
 * AnyVal against null and unrelated types, and otherwise recurses into aligned type arguments
 * through NestedPairComparison. One AtomicReference set of visited (left, right, nested,
 * preventTypePairs) tuples is threaded through the recursion, and the left and right type
 * descriptions are computed at most once per call through ObjectRef cells guarded by bits of a
 * shared flag byte. The type predicates and the TypeCheckContext hooks delegate to ScalacTypeUtils
 * and SeqTypeInfoExtractor, passing this checker as the context.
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
import scala.collection.generic.SeqFactory;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Names;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxesRunTime;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.CompilationUnits;
import scala.tools.nsc.Global;

public class NotEqualsChecker implements TypeCheckContext {
   /**
    * Returned by getGlobal; the checker keeps no other compiler reference.
    */
   private final Global global;
   /**
    * Fixed to "!=" by the constructor; checkEqualityCall matches the decoded method name against
    * it through sourceName, and several messages quote it.
    */
   private final String operatorName;
   private String name;
   
   /**
    * The three argument-finding hooks delegate to SeqTypeInfoExtractor with this checker as
    * context, using its left-sequence, both-sequences and left-string extractors respectively.
    */
   @Override
   public Option findFirstArg(Trees.Apply apply) {
      return SeqTypeInfoExtractor.extractLhsSeqTypeInfo(this, apply);
   }
   
   @Override 
   public Option findSecondArg(Trees.Apply apply) {
      return SeqTypeInfoExtractor.extractBothSeqTypeInfo(this, apply);
   }
   
   @Override 
   public Option findThirdArg(Trees.Apply apply) {
      return SeqTypeInfoExtractor.extractLhsStringTypeInfo(this, apply);
   }
   
   /**
    * Forwards every argument unchanged to SeqTypeInfoExtractor.checkEqualityTypes, with this
    * checker as the context argument.
    */
   @Override
   public void checkBounds(
         ErrorReporter reporter,
         Types.Type left,
         Types.Type right,
         Position at,
         Position atAlt,
         ComparisonSettings comparisonSettings,
         boolean preventNestedTypes,
         Function0 nameA,
         Function2 nameB,
         boolean preventTypePairs,
         AtomicReference argAndAltTypePairs) {
      SeqTypeInfoExtractor.checkEqualityTypes(
            this,
            reporter,
            left,
            right,
            at,
            atAlt,
            comparisonSettings,
            preventNestedTypes,
            nameA,
            nameB,
            preventTypePairs,
            argAndAltTypePairs);
   }
   
   @Override
   public void setName(String newName) {
      this.name = newName;
   }
   
   // Scalac type util methods
   @Override public boolean isGenTraversable(Types.Type t, Seq bases) { return ScalacTypeUtils.isGenTraversable(this, t, bases); }
   @Override public boolean isGenSeq(Types.Type t, Seq bases) { return ScalacTypeUtils.isGenSeq(this, t, bases); }
   @Override public boolean isGenSet(Types.Type t, Seq bases) { return ScalacTypeUtils.isGenSet(this, t, bases); }
   @Override public boolean isGenMap(Types.Type t, Seq bases) { return ScalacTypeUtils.isGenMap(this, t, bases); }
   @Override public boolean isAnyVal(Types.Type t, Seq bases) { return ScalacTypeUtils.isAnyVal(this, t, bases); }
   @Override public boolean isOption(Types.Type t, Seq bases) { return ScalacTypeUtils.isOption(this, t, bases); }
   @Override public boolean isNone(Types.Type t) { return ScalacTypeUtils.isNone(this, t); }
   @Override public boolean hasSubtypeArg(Types.Type left, Types.Type right, List pairs) { return ScalacTypeUtils.hasSubtypeArg(this, left, right, pairs); }
   @Override public boolean hasSubtypeArgs(Types.Type left, Types.Type right, List pairs, List args) { return ScalacTypeUtils.hasSubtypeArgs(this, left, right, pairs, args); }
   @Override public boolean isArrayOrArrayOps(Types.Type t) { return ScalacTypeUtils.isArrayOrArrayOps(this, t); }
   @Override public boolean isNothingOrNull(Types.Type t) { return ScalacTypeUtils.isNothingOrNull(this, t); }
   @Override public boolean isNull(Types.Type t) { return ScalacTypeUtils.isNull(this, t); }
   @Override public boolean isStringLike(Types.Type t) { return ScalacTypeUtils.isStringLike(this, t); }
   @Override public boolean isCharSequence(Types.Type t) { return ScalacTypeUtils.isCharSequence(this, t); }
   @Override public boolean isCharLike(Types.Type t) { return ScalacTypeUtils.isCharLike(this, t); }
   @Override public boolean isIntLike(Types.Type t) { return ScalacTypeUtils.isIntLike(this, t); }
   @Override public boolean isGenSeqOrSeqLike(Types.Type t, Seq bases) { return ScalacTypeUtils.isGenSeqOrSeqLike(this, t, bases); }
   @Override public String describeType(Types.Type t) { return ScalacTypeUtils.describeType(this, t); }
   @Override public Types.Type resolveRefinement(Types.Type t) { return ScalacTypeUtils.resolveRefinement(this, t); }
   @Override public List typeArgs(Types.Type t) { return ScalacTypeUtils.typeArgs(this, t); }
   @Override public Option elementUpperBound(Types.Type t) { return ScalacTypeUtils.elementUpperBound(this, t); }
   @Override public Tuple2 matchTypeArgs(Types.Type left, List bases, Types.Type right, List basesB) { return ScalacTypeUtils.matchTypeArgs(this, left, bases, right, basesB); }
   @Override public Tuple2 matchTypeArgsLoose(Types.Type left, List bases, Types.Type right, List basesB) { return ScalacTypeUtils.matchTypeArgsLoose(this, left, bases, right, basesB); }
   @Override public boolean existsArgMatching(List pairs, Types.Type left, Types.Type right) { return ScalacTypeUtils.existsArgMatching(this, pairs, left, right); }
   @Override public boolean hasMemberOwnedBy(Types.Type t, String member, String owner) { return ScalacTypeUtils.hasMemberOwnedBy(this, t, member, owner); }
   @Override public boolean isCaseClassApply(Trees.Apply t) { return ScalacTypeUtils.isCaseClassApply(this, t); }
   @Override public boolean sameTypeOrSub(Types.Type left, Seq bases, Types.Type right, Seq basesB) { return ScalacTypeUtils.sameTypeOrSub(this, left, bases, right, basesB); }
   @Override public Types.Type upperBoundWiden(Types.Type t) { return ScalacTypeUtils.upperBoundWiden(this, t); }
   @Override public Option selectOf(Trees.Tree t) { return ScalacTypeUtils.selectOf(this, t); }
   @Override public boolean isEqualityType(Types.Type t) { return ScalacTypeUtils.isEqualityType(this, t); }
   @Override public boolean isSymbolType(Types.Type t) { return ScalacTypeUtils.isSymbolType(this, t); }
   @Override public boolean isEveryType(Types.Type t) { return ScalacTypeUtils.isEveryType(this, t); }
   @Override public boolean isBeWordApply(Trees.Tree t) { return ScalacTypeUtils.isBeWordApply(this, t); }
   @Override public boolean hasBaseClassNamed(Types.Type t, String name) { return ScalacTypeUtils.hasBaseClassNamed(this, t, name); }
   
   @Override
   public Global getGlobal() {
      return global;
   }
   
   /**
    * Supplies the operator name used both to recognise the call in checkEqualityCall and as a
    * message argument.
    */
   @Override
   public String sourceName() {
      return operatorName;
   }
   
   /**
    * Entry point for one Apply node; nothing is reported unless the function selects a method
    * whose decoded name equals sourceName, there is exactly one argument and the call is not a
    * case-class apply. For a != b it compares the widened, refinement-resolved types of a and b at
    * top level (nested false, preventTypePairs true), with fresh name cells, a fresh empty visited
    * set and a zero flag byte, so no state carries over between calls.
    */
   public void checkEqualityCall(
         CompilationUnits.CompilationUnit unit,
         Trees.Apply apply,
         final ComparisonSettings comparisonSettings,
         final ErrorReporter reporter) {
      // Zero means neither lazily built type description has been computed yet; bit 1 tracks the
      // left and bit 2 the right.
      final VolatileByteRef nameFlags = new VolatileByteRef((byte) 0);
      Tuple2 pair = new Tuple2(selectOf((Trees.Tree) apply.fun()), apply.args());
      if (pair != null) {
         Option maybeSelect = (Option) pair._1();
         List argsList = (List) pair._2();
         // Any outcome of selectOf other than Some(select) falls through, and the method returns
         // without reporting.
         if (maybeSelect instanceof Some) {
            Trees.Select select = (Trees.Select) ((Some) maybeSelect).x();
            if (select != null) {
               Trees.Tree qual = select.qualifier();
               Names.Name name = select.name();
               // Matches a single argument: List(arg)
               Option listOpt = ((SeqFactory) List$.MODULE$).unapplySeq(argsList);
               // lengthCompare(1) == 0 requires exactly one argument, so calls with zero or two
               // arguments are ignored.
               if (!listOpt.isEmpty() && listOpt.get() != null && ((LinearSeqOptimized) listOpt.get()).lengthCompare(1) == 0) {
                  Trees.Tree arg = (Trees.Tree) ((LinearSeqOptimized) listOpt.get()).apply(0);
                  String decodedName = name.decoded();
                  String sourceNameStr = sourceName();
                  // The selected method must be this checker's operator
                  boolean nameMatch = (decodedName == null) ? (sourceNameStr == null) : decodedName.equals(sourceNameStr);
                  // Case-class apply calls are skipped even when the method name matches.
                  if (nameMatch
                      && !isCaseClassApply(apply)) {
                     // Type descriptions computed lazily on first use
                     final ObjectRef leftTypeName = new ObjectRef(null);
                     final ObjectRef rightTypeName = new ObjectRef(null);
                     // These widened types are kept as the original types quoted in messages,
                     // while resolveRefinement is applied only to the copies actually compared.
                     Types.Type leftQualifierType = upperBoundWiden(qual.tpe());
                     Types.Type rightQualifierType = upperBoundWiden(arg.tpe());
                     // Fresh empty set of visited comparison tuples, shared by every recursive
                     // compareTypes call made for this call site.
                     AtomicReference pairsRef = new AtomicReference<>(Predef$.MODULE$.Set().empty());
                     compareTypes(
                         resolveRefinement(leftQualifierType),
                         resolveRefinement(rightQualifierType),
                         false,
                         true,
                         apply,
                         comparisonSettings,
                         reporter,
                         qual,
                         arg,
                         leftQualifierType,
                         rightQualifierType,
                         leftTypeName,
                         rightTypeName,
                         pairsRef,
                         nameFlags);
                     return;
                  }
               }
            }
         }
      }
  }

  // Computes the left type description once; bit 1 of flag marks it as done.
  private final String lazyTypeName(Types.Type type, ObjectRef name, VolatileByteRef flag) {
      // Locking on the checker and re-testing the bit inside the lock means two threads that both
      // saw the bit clear in cachedTypeName still compute the description once.
      synchronized(this) {
          if (((byte) (flag.elem & 1)) == 0) { name.elem = describeType(type); flag.elem |= 1; }
      }
      return (String) name.elem;
  }

  /**
   * Fast path reads the cached string without locking once bit 1 is set; the write of name.elem
   * precedes the volatile write of the flag, so a reader that sees the bit also sees the string.
   */
  private final String cachedTypeName(Types.Type type, ObjectRef name, VolatileByteRef flag) {
      return ((byte) (flag.elem & 1)) == 0 ? lazyTypeName(type, name, flag) : (String) name.elem;
  }

  // Computes the right type description once; bit 2 of flag marks it as done.
  private final String lazyTypeNameAlt(Types.Type type, ObjectRef name, VolatileByteRef flag) {
      // Same scheme with bit 2, so both descriptions share one flag byte without disturbing each
      // other; after both are computed the byte is 3.
      synchronized(this) {
          if (((byte) (flag.elem & 2)) == 0) { name.elem = describeType(type); flag.elem |= 2; }
      }
      return (String) name.elem;
  }

  /**
   * Fast path for the right description, reading the cached string once bit 2 is set.
   */
  private final String cachedTypeNameAlt(Types.Type type, ObjectRef name, VolatileByteRef flag) {
      return ((byte) (flag.elem & 2)) == 0 ? lazyTypeNameAlt(type, name, flag) : (String) name.elem;
  }


 /**
  * Runs all checks for one pair of types, then recurses into their type arguments. nested marks a
  * type-argument comparison, and preventTypePairs true lets a configured subtype-argument relation
  * excuse an otherwise unrelated pair. left and right are the trees whose positions receive
  * reports, and the Orig types with their name cells supply the outer descriptions used in
  * messages.
  */
 public final void compareTypes(Types.Type leftType, Types.Type rightType, boolean nested, boolean preventTypePairs, Trees.Apply apply, ComparisonSettings comparisonSettings, ErrorReporter reporter, Trees.Tree left, Trees.Tree right, Types.Type leftTypeOrig, Types.Type rightTypeOrig, ObjectRef leftTypeName, ObjectRef rightTypeName, AtomicReference argAndAltTypePairs, VolatileByteRef nameFlags) {
   // The key includes both flags, so the same two types compared at top level and as nested
   // arguments are checked separately.
   Tuple4 pair = new Tuple4(leftType, rightType, BoxesRunTime.boxToBoolean(nested), BoxesRunTime.boxToBoolean(preventTypePairs));
   // Skip type pairs that were already compared
   Set oldTypePairs = (Set)argAndAltTypePairs.get();
   // Returning early stops the recursion from revisiting a pair reached again through type
   // arguments, which also prevents duplicate reports.
   if(oldTypePairs.contains(pair)) {
      return;
   }
   // compareAndSet leaves the set unchanged if another update replaced it after the read above;
   // within one thread it always adds the pair.
   argAndAltTypePairs.compareAndSet(oldTypePairs, oldTypePairs.$plus(pair));

   // Each type's base classes are mapped through BaseClassMapper; the resulting lineages feed the
   // collection and AnyVal predicates below.
   List leftTypeLineage = (List)leftType.baseClasses().map(new BaseClassMapper(this, leftType), List$.MODULE$.canBuildFrom());
   List rightTypeLineage = (List)rightType.baseClasses().map(new BaseClassMapperAlt(this, rightType), List$.MODULE$.canBuildFrom());
   // Array checks always run at top level, and for nested pairs only when the settings enable
   // them.
   if(!nested || comparisonSettings.isArrayCheckEnabled()) {
      if(this.isArrayOrArrayOps(leftType) && this.isArrayOrArrayOps(rightType)) {
         // Two array-like sides are reported at the argument's position with a message that takes
         // no type names.
         reporter.report(right.pos(), MessageBundle.instance.getMessage("arrayNotEqualsArrayError"), false);
      } else if(this.isArrayOrArrayOps(leftType) && this.isGenSeq(rightType, rightTypeLineage) || this.isArrayOrArrayOps(rightType) && this.isGenSeq(leftType, leftTypeLineage)) {
         // The mixed array-and-sequence messages describe the trees' own types rather than the
         // widened ones.
         String messageId = this.describeType(left.tpe());
         String otherCollectionName = this.describeType(right.tpe());
         if(this.isArrayOrArrayOps(leftType)) {
            reporter.report(right.pos(), MessageBundle.instance.getMessage("arrayNotEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{messageId, otherCollectionName})), false);
         } else {
            reporter.report(right.pos(), MessageBundle.instance.getMessage("seqNotEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{messageId, otherCollectionName})), false);
         }
      }
   }

   String messageId1;
   // Nested comparisons consult the nested prevented list and top-level ones the top-level list,
   // matching on the full symbol name; the left side is tested first, so at most one such report
   // is made per call.
   if(nested) {
      if(comparisonSettings.getPreventedNestedTypes().contains(leftType.typeSymbol().fullNameString())) {
         messageId1 = describeType(leftType);
         reporter.report(left.pos(), MessageBundle.instance.getMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{messageId1, this.sourceName()})), false);
      } else if(comparisonSettings.getPreventedNestedTypes().contains(rightType.typeSymbol().fullNameString())) {
         messageId1 = describeType(rightType);
         reporter.report(left.pos(), MessageBundle.instance.getMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{messageId1, this.sourceName()})), false);
      }
   } else if(comparisonSettings.getPreventedTypes().contains(leftType.typeSymbol().fullNameString())) {
      messageId1 = describeType(leftType);
      reporter.report(left.pos(), MessageBundle.instance.getMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{messageId1, this.sourceName()})), false);
   } else if(comparisonSettings.getPreventedTypes().contains(rightType.typeSymbol().fullNameString())) {
      messageId1 = describeType(rightType);
      reporter.report(left.pos(), MessageBundle.instance.getMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{messageId1, this.sourceName()})), false);
   }

   // AnyVal compared with null, in either order, takes precedence over the unrelated-type check;
   // for example, 1 != null reports anyValNotEqualsNullError and skips the type-argument
   // recursion.
   if(this.isAnyVal(leftType, leftTypeLineage) && this.isNull(rightType)) {
      reporter.report(right.pos(), MessageBundle.instance.getMessage("anyValNotEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(leftType)})), false);
   } else if(this.isNull(leftType) && this.isAnyVal(rightType, rightTypeLineage)) {
      reporter.report(right.pos(), MessageBundle.instance.getMessage("nullNotEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(rightType)})), false);
   } else if(!this.sameTypeOrSub(leftType, leftTypeLineage, rightType, rightTypeLineage) && !this.isNothingOrNull(leftType) && !this.isNothingOrNull(rightType) && (!preventTypePairs || !this.hasSubtypeArg(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), comparisonSettings.getSubtypeArgs())) && (!this.isGenSeq(leftType.typeSymbol().tpe(), leftTypeLineage) || !this.isGenSeq(rightType.typeSymbol().tpe(), rightTypeLineage)) && (!this.isGenSet(leftType.typeSymbol().tpe(), leftTypeLineage) || !this.isGenSet(rightType.typeSymbol().tpe(), rightTypeLineage)) && (!this.isGenMap(leftType.typeSymbol().tpe(), leftTypeLineage) || !this.isGenMap(rightType.typeSymbol().tpe(), rightTypeLineage))) {
      // When preventTypePairs is false, as NestedPairComparison passes when no argument matcher
      // applies, a subtype-argument relation yields the cooperative message quoting the outer
      // types, the operator and the inner pair.
      if(!preventTypePairs && this.hasSubtypeArg(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), comparisonSettings.getSubtypeArgs())) {
         reporter.report(apply.pos(), MessageBundle.instance.getMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.cachedTypeName(leftTypeOrig, leftTypeName, nameFlags), this.cachedTypeNameAlt(rightTypeOrig, rightTypeName, nameFlags), this.sourceName(), this.cachedTypeName(leftTypeOrig, leftTypeName, nameFlags), this.describeType(leftType), this.describeType(rightType)})), false);
      } else if(nested) {
         messageId1 = this.describeType(leftType);
         String otherCollectionName1 = this.describeType(rightType);
         reporter.report(apply.pos(), MessageBundle.instance.getMessage("nestedTypeNotEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.cachedTypeName(leftTypeOrig, leftTypeName, nameFlags), this.cachedTypeNameAlt(rightTypeOrig, rightTypeName, nameFlags), messageId1, otherCollectionName1})), false);
      } else {
         reporter.report(apply.pos(), MessageBundle.instance.getMessage("typeNotEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.cachedTypeName(leftTypeOrig, leftTypeName, nameFlags), this.cachedTypeNameAlt(rightTypeOrig, rightTypeName, nameFlags)})), false);
      }
   } else if(!leftType.isHigherKinded() && !rightType.isHigherKinded()) {
      Tuple2 matchedArgs = this.matchTypeArgs(leftType.dealiasWiden(), leftTypeLineage, rightType.dealiasWiden(), rightTypeLineage);
      // A null result cannot be destructured, so it fails with MatchError as the equivalent Scala
      // pattern match would.
      if(matchedArgs == null) {
         throw new MatchError(matchedArgs);
      }

      List matchedLeftArgs = (List)matchedArgs._1();
      List matchedRightArgs = (List)matchedArgs._2();
      Tuple2 argsPair = new Tuple2(matchedLeftArgs, matchedRightArgs);
      List leftTypeArgs = (List)argsPair._1();
      List rightTypeArgs = (List)argsPair._2();
      // Differing argument counts, such as one against two, cannot be aligned and are reported as
      // unrelated at the argument's position; otherwise each aligned pair is compared recursively
      // with nested set to true.
      if(leftTypeArgs.length() != rightTypeArgs.length() && !this.isNothingOrNull(leftType) && !this.isNothingOrNull(rightType)) {
         reporter.report(right.pos(), MessageBundle.instance.getMessage("typeNotEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.cachedTypeName(leftTypeOrig, leftTypeName, nameFlags), this.cachedTypeNameAlt(rightTypeOrig, rightTypeName, nameFlags)})), false);
      } else {
         ((List)leftTypeArgs.zip(rightTypeArgs, List$.MODULE$.canBuildFrom())).foreach(new NestedPairComparison(this, apply, comparisonSettings, reporter, left, right, leftTypeOrig, rightTypeOrig, leftTypeName, rightTypeName, argAndAltTypePairs, leftType, nameFlags));
      }
   }
}
   
   /**
    * The two helper-trait initialisers run before operatorName is assigned, so sourceName returns
    * null while they execute.
    */
   public NotEqualsChecker(Global global) {
      this.global = global;

      // Trait initializers
      ScalacTypeUtils.printNewline(this);
      SeqTypeInfoExtractor.setup(this);
      
      this.operatorName = "!=";
   }
}
