/*
 * Checks calls of the equality operator in typed compiler trees and reports comparisons whose
 * operand types look unrelated, arrays compared with arrays or sequences, prevented types, and
 * unit-like values compared with AnyVal types. checkEqualsCall accepts only a single-argument
 * select whose decoded name equals the stored operator and that isOperatorApply rejects, widens
 * both operand types and passes them to checkTypes. checkTypes may recurse through checkTypePair
 * over pairs of common base types with the nested flag set. Every level shares one AtomicReference
 * holding the set of checked combinations and two LazyRef holders that cache the printed names of
 * the original operand types. Most remaining members forward to ComparisonChecks defaults or read
 * and write the name fields.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function1;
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
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.runtime.LazyRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

/**
 * Supplies the compiler instance and operator text to the ComparisonChecks defaults through
 * getCompiler and getEqualsOperator, and keeps the special type names that are written through the
 * setters.
 */
public class EqualityChecker implements ComparisonChecks {
   /**
    * Given once in the constructor and returned unchanged by getCompiler.
    */
   private final Global compiler;
   /**
    * Set to "==" by the constructor; checkEqualsCall matches each call's decoded method name
    * against it, and every prevented-type and cooperative message that names the operator inserts
    * this value.
    */
   private final String equalsOperator;
   /**
    * Written by setAnyValName; this class declares no matching getter.
    */
   private String anyValName;
   private String arrayName;
   private String seqName;
   private String nullName;
   private String nothingName;
   private String unitName;

   /**
    * This override and the ones after it up to hasTypeName only forward to the ComparisonChecks
    * default of the same name, so their results are whatever the interface defaults compute.
    */
   @Override
   public Option selectOfApply(final Trees$Apply apply) {
      return ComparisonChecks.super.selectOfApply(apply);
   }

   @Override
   public Option applyTarget(final Trees$Apply apply) {
      return ComparisonChecks.super.applyTarget(apply);
   }

   @Override
   public Option applyArgs(final Trees$Apply apply) {
      return ComparisonChecks.super.applyArgs(apply);
   }

   @Override
   public void reportMismatch(final ErrorReporter reporter, final Types$Type leftType, final Types$Type rightType, final Position leftPos, final Position rightPos, final CheckerSettings settings, final boolean nested, final Function0 leftImplicitRepr, final Function2 rightImplicitRepr, final boolean checkCommonBaseClasses, final AtomicReference implicitCheckSeen) {
      ComparisonChecks.super.reportMismatch(reporter, leftType, rightType, leftPos, rightPos, settings, nested, leftImplicitRepr, rightImplicitRepr, checkCommonBaseClasses, implicitCheckSeen);
   }

   @Override
   public boolean isArrayLike(final Types$Type tpe, final Seq baseClasses) {
      return ComparisonChecks.super.isArrayLike(tpe, baseClasses);
   }

   @Override
   public boolean isSeqLike(final Types$Type tpe, final Seq baseClasses) {
      return ComparisonChecks.super.isSeqLike(tpe, baseClasses);
   }

   @Override
   public boolean isNullLike(final Types$Type tpe, final Seq baseClasses) {
      return ComparisonChecks.super.isNullLike(tpe, baseClasses);
   }

   @Override
   public boolean isNothingLike(final Types$Type tpe, final Seq baseClasses) {
      return ComparisonChecks.super.isNothingLike(tpe, baseClasses);
   }

   @Override
   public boolean isUnitLike(final Types$Type tpe, final Seq baseClasses) {
      return ComparisonChecks.super.isUnitLike(tpe, baseClasses);
   }

   @Override
   public boolean isAnyValLike(final Types$Type tpe, final Seq baseClasses) {
      return ComparisonChecks.super.isAnyValLike(tpe, baseClasses);
   }

   @Override
   public boolean isArrayType(final Types$Type tpe) {
      return ComparisonChecks.super.isArrayType(tpe);
   }

   @Override
   public boolean sameBaseClass(final Types$Type leftTpe, final Types$Type rightTpe, final List commonBaseClassSearch) {
      return ComparisonChecks.super.sameBaseClass(leftTpe, rightTpe, commonBaseClassSearch);
   }

   @Override
   public boolean sameBaseClasses(final Types$Type leftTpe, final Types$Type rightTpe, final List leftBaseClasses, final List rightBaseClasses) {
      return ComparisonChecks.super.sameBaseClasses(leftTpe, rightTpe, leftBaseClasses, rightBaseClasses);
   }

   @Override
   public boolean isSeqType(final Types$Type tpe) {
      return ComparisonChecks.super.isSeqType(tpe);
   }

   @Override
   public boolean isNullType(final Types$Type tpe) {
      return ComparisonChecks.super.isNullType(tpe);
   }

   @Override
   public boolean isAnyValType(final Types$Type tpe) {
      return ComparisonChecks.super.isAnyValType(tpe);
   }

   @Override
   public boolean isNothingType(final Types$Type tpe) {
      return ComparisonChecks.super.isNothingType(tpe);
   }

   @Override
   public boolean isUnitType(final Types$Type tpe) {
      return ComparisonChecks.super.isUnitType(tpe);
   }

   @Override
   public boolean isPrimitiveType(final Types$Type tpe) {
      return ComparisonChecks.super.isPrimitiveType(tpe);
   }

   @Override
   public boolean isStringType(final Types$Type tpe) {
      return ComparisonChecks.super.isStringType(tpe);
   }

   @Override
   public boolean isBoxedType(final Types$Type tpe) {
      return ComparisonChecks.super.isBoxedType(tpe);
   }

   @Override
   public boolean isSpecialLike(final Types$Type tpe, final Seq baseClasses) {
      return ComparisonChecks.super.isSpecialLike(tpe, baseClasses);
   }

   @Override
   public String typeName(final Types$Type tpe) {
      return ComparisonChecks.super.typeName(tpe);
   }

   @Override
   public Types$Type dealiasedType(final Types$Type tpe) {
      return ComparisonChecks.super.dealiasedType(tpe);
   }

   @Override
   public List baseClassList(final Types$Type tpe) {
      return ComparisonChecks.super.baseClassList(tpe);
   }

   @Override
   public Option typeSymbolOption(final Types$Type tpe) {
      return ComparisonChecks.super.typeSymbolOption(tpe);
   }

   @Override
   public Tuple2 commonBaseClasses(final Types$Type leftTpe, final List leftBaseClasses, final Types$Type rightTpe, final List rightBaseClasses) {
      return ComparisonChecks.super.commonBaseClasses(leftTpe, leftBaseClasses, rightTpe, rightBaseClasses);
   }

   @Override
   public Tuple2 commonBaseTypes(final Types$Type leftTpe, final List leftBaseClasses, final Types$Type rightTpe, final List rightBaseClasses) {
      return ComparisonChecks.super.commonBaseTypes(leftTpe, leftBaseClasses, rightTpe, rightBaseClasses);
   }

   @Override
   public boolean hasCommonBase(final List baseClasses, final Types$Type subType, final Types$Type superType) {
      return ComparisonChecks.super.hasCommonBase(baseClasses, subType, superType);
   }

   @Override
   public boolean sameTypeName(final Types$Type tpe, final String n1, final String n2) {
      return ComparisonChecks.super.sameTypeName(tpe, n1, n2);
   }

   @Override
   public boolean isOperatorApply(final Trees$Apply apply) {
      return ComparisonChecks.super.isOperatorApply(apply);
   }

   @Override
   public boolean sameTypeArgs(final Types$Type leftTpe, final Seq leftBases, final Types$Type rightTpe, final Seq rightBases) {
      return ComparisonChecks.super.sameTypeArgs(leftTpe, leftBases, rightTpe, rightBases);
   }

   @Override
   public Types$Type widenedType(final Types$Type tpe) {
      return ComparisonChecks.super.widenedType(tpe);
   }

   @Override
   public Option treeOption(final Trees$Tree tree) {
      return ComparisonChecks.super.treeOption(tree);
   }

   @Override
   public boolean isCooperativeType(final Types$Type tpe) {
      return ComparisonChecks.super.isCooperativeType(tpe);
   }

   @Override
   public boolean isPreventedType(final Types$Type tpe) {
      return ComparisonChecks.super.isPreventedType(tpe);
   }

   @Override
   public boolean isNestedPreventedType(final Types$Type tpe) {
      return ComparisonChecks.super.isNestedPreventedType(tpe);
   }

   @Override
   public boolean isLiteralTree(final Trees$Tree tree) {
      return ComparisonChecks.super.isLiteralTree(tree);
   }

   @Override
   public boolean hasTypeName(final Types$Type tpe, final String name) {
      return ComparisonChecks.super.hasTypeName(tpe, name);
   }

   /**
    * Each of these getters returns what the matching setter last stored, or null if that setter
    * has not yet been called on this instance.
    */
   @Override
   public String getArrayName() {
      return this.arrayName;
   }

   @Override
   public String getSeqName() {
      return this.seqName;
   }

   @Override
   public String getNullName() {
      return this.nullName;
   }

   @Override
   public String getNothingName() {
      return this.nothingName;
   }

   @Override
   public String getUnitName() {
      return this.unitName;
   }

   /**
    * Each setter simply overwrites its field; calling one again replaces the earlier name.
    */
   @Override
   public void setAnyValName(final String name) {
      this.anyValName = name;
   }

   @Override
   public void setArrayName(final String name) {
      this.arrayName = name;
   }

   @Override
   public void setSeqName(final String name) {
      this.seqName = name;
   }

   @Override
   public void setNullName(final String name) {
      this.nullName = name;
   }

   @Override
   public void setNothingName(final String name) {
      this.nothingName = name;
   }

   @Override
   public void setUnitName(final String name) {
      this.unitName = name;
   }

   /**
    * Returns the Global passed to the constructor, the same instance for the whole life of this
    * checker.
    */
   @Override
   public Global getCompiler() {
      return this.compiler;
   }

   @Override
   public String getEqualsOperator() {
      return this.equalsOperator;
   }

   /**
    * Entry point for one Apply node; the tree must already be typed, because the operand types are
    * read from left.tpe() and right.tpe(). Calls that are not a select, have another argument
    * count or use another method name return without any report.
    */
   public void checkEqualsCall(final CompilationUnits$CompilationUnit cu, final Trees$Apply apply, final CheckerSettings settings, final ErrorReporter reporter) {
      // The function part is wrapped through treeOption and paired with the argument list, then
      // both halves are unpacked again for the matches below.
      Tuple2 call = new Tuple2(this.treeOption(apply.fun()), apply.args());
      Option target = (Option) call._1();
      List args = (List) call._2();
      // The Some is expected to hold a Select, whose qualifier is the left operand and whose name
      // is the called method.
      if (target instanceof Some) {
         Trees$Select select = (Trees$Select) ((Some) target).value();
         if (select != null) {
            Trees$Tree left = select.qualifier();
            Names$Name name = select.name();
            Some argsMatch = List$.MODULE$.unapplySeq(args);
            // only calls with exactly one argument are checked
            if (!argsMatch.isEmpty() && argsMatch.get() != null && ((LinearSeqOptimized) argsMatch.get()).lengthCompare(1) == 0) {
               Trees$Tree right = (Trees$Tree) ((LinearSeqOptimized) argsMatch.get()).apply(0);
               // decoded() gives the operator text as written in source, so a call written as a ==
               // b yields "==" and matches the stored operator.
               String operator = name.decoded();
               String expectedOperator = this.getEqualsOperator();
               // The comparison is null-safe on both sides, and a call for which isOperatorApply
               // returns true is left alone even when the name matches.
               if ((operator == null ? expectedOperator == null : operator.equals(expectedOperator)) && !this.isOperatorApply(apply)) {
                  // Fresh holders for each top-level call mean the printed names are cached only
                  // within this one check and its recursion, never across different calls.
                  LazyRef l2tNameLazy = new LazyRef();
                  LazyRef r2tNameLazy = new LazyRef();
                  // Both operands are widened before checking; these widened types also serve as
                  // the original types used in messages.
                  Types$Type leftType = this.widenedType(left.tpe());
                  Types$Type rightType = this.widenedType(right.tpe());
                  // The top level starts with nested false, checkCommonBase true and an empty seen
                  // set, which every recursive level then shares.
                  this.checkTypes(leftType, rightType, false, true, apply, settings, reporter, left, right, leftType, rightType, new AtomicReference(Predef$.MODULE$.Set().empty()), l2tNameLazy, r2tNameLazy);
               }
            }
         }
      }
   }

   /**
    * Double-checked initialisation: the lock on the holder makes sure typeName runs at most once
    * for this LazyRef, even when several paths ask for the name.
    */
   private final String computeL2tName(final Types$Type originalLeftType, final LazyRef l2tNameLazy) {
      String name;
      synchronized (l2tNameLazy) {
         name = l2tNameLazy.initialized() ? (String) l2tNameLazy.value() : (String) l2tNameLazy.initialize(this.typeName(originalLeftType));
      }
      return name;
   }

   // Printed name of the original left operand type, computed once on first use
   private final String l2tName(final Types$Type originalLeftType, final LazyRef l2tNameLazy) {
      return l2tNameLazy.initialized() ? (String) l2tNameLazy.value() : this.computeL2tName(originalLeftType, l2tNameLazy);
   }

   /**
    * Same double-checked scheme as computeL2tName, applied to the right operand's holder.
    */
   private final String computeR2tName(final Types$Type originalRightType, final LazyRef r2tNameLazy) {
      String name;
      synchronized (r2tNameLazy) {
         name = r2tNameLazy.initialized() ? (String) r2tNameLazy.value() : (String) r2tNameLazy.initialize(this.typeName(originalRightType));
      }
      return name;
   }

   // Printed name of the original right operand type, computed once on first use
   private final String r2tName(final Types$Type originalRightType, final LazyRef r2tNameLazy) {
      return r2tNameLazy.initialized() ? (String) r2tNameLazy.value() : this.computeR2tName(originalRightType, r2tNameLazy);
   }

   /**
    * Handles one (left base type, right base type) pair produced by zipping the common base lists
    * in checkTypes. Both types are widened and checked with nested true. checkCommonBase is true
    * only when hasCommonBase returns false for the nested cooperative types, the widened outer
    * left type and the widened left base; dealiasedLeftType receives the caller's leftType.
    */
   public static final void checkTypePair(final EqualityChecker checker, final Trees$Apply apply, final CheckerSettings settings, final ErrorReporter reporter, final Trees$Tree leftTree, final Trees$Tree rightTree, final Types$Type originalLeftType, final Types$Type originalRightType, final AtomicReference implicitCheckSeen, final Types$Type dealiasedLeftType, final LazyRef l2tNameLazy, final LazyRef r2tNameLazy, final Tuple2 pair) {
      if (pair == null) {
         // A null pair cannot be unpacked, so it fails with a MatchError instead of being skipped.
         throw new MatchError(pair);
      } else {
         Types$Type leftBase = (Types$Type) pair._1();
         Types$Type rightBase = (Types$Type) pair._2();
         Types$Type nl = checker.widenedType(leftBase);
         Types$Type nr = checker.widenedType(rightBase);
         checker.checkTypes(nl, nr, true, !checker.hasCommonBase(settings.nestedCooperativeTypes(), checker.widenedType(dealiasedLeftType), checker.widenedType(leftBase)), apply, settings, reporter, leftTree, rightTree, originalLeftType, originalRightType, implicitCheckSeen, l2tNameLazy, r2tNameLazy);
      }
   }

   /**
    * Runs every rule for one type pair and may recurse into base-type pairs. leftType and
    * rightType are the pair at this level, while originalLeftType and originalRightType stay the
    * top-level operand types for messages. Several reports can come from one call, because the
    * array, prevented-type and relation checks are independent blocks.
    */
   private final void checkTypes(final Types$Type leftType, final Types$Type rightType, final boolean nested, final boolean checkCommonBase, final Trees$Apply apply, final CheckerSettings settings, final ErrorReporter reporter, final Trees$Tree leftTree, final Trees$Tree rightTree, final Types$Type originalLeftType, final Types$Type originalRightType, final AtomicReference implicitCheckSeen, final LazyRef l2tNameLazy, final LazyRef r2tNameLazy) {
      // The key holds both flags, so the same two types are checked once at top level and may be
      // checked again as a nested pair.
      Tuple4 triple = new Tuple4(leftType, rightType, BoxesRunTime.boxToBoolean(nested), BoxesRunTime.boxToBoolean(checkCommonBase));
      Set seen = (Set) implicitCheckSeen.get();
      // each combination is checked only once, which also stops recursion on cyclic types
      if (seen.contains(triple)) {
         return;
      }
      // The key is recorded by swapping in the enlarged set; if the reference no longer holds the
      // set read above, the swap does nothing and the key is not recorded.
      implicitCheckSeen.compareAndSet(seen, seen.$plus(triple));
      // For each base class symbol, the base type of leftType at that symbol is taken, dealiased
      // and widened, so type arguments stay attached; the seq-, null-, nothing- and unit-like
      // tests and commonBaseClasses use these lists.
      List lbases = (List) leftType.baseClasses().map((Function1 & Serializable & scala.Serializable) symbol -> leftType.baseType((Symbols$Symbol) symbol).dealiasWiden(), List$.MODULE$.canBuildFrom());
      List rbases = (List) rightType.baseClasses().map((Function1 & Serializable & scala.Serializable) symbol -> rightType.baseType((Symbols$Symbol) symbol).dealiasWiden(), List$.MODULE$.canBuildFrom());
      // At nested levels arrays are checked only when checkNestedArrays is set; at top level they
      // are always checked.
      if (!nested || settings.checkNestedArrays()) {
         // Two array types give a single array-equals-array report. The mixed branch below is
         // only reached when exactly one side qualifies.
         if (this.isArrayType(leftType) && this.isArrayType(rightType)) {
            reporter.report(rightTree.pos(), ErrorMessages.instance.getMessage("arrayEqualsArrayError"), false);
         } else if (this.isArrayType(leftType) && this.isSeqLike(rightType, rbases) || this.isArrayType(rightType) && this.isSeqLike(leftType, lbases)) {
            String leftName = this.typeName(leftType);
            String rightName = this.typeName(rightType);
            // The message key follows which side is the array type, so the order of the names
            // matches the source expression.
            if (this.isArrayType(leftType)) {
               reporter.report(rightTree.pos(), ErrorMessages.instance.getMessage("arrayEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{leftName, rightName})), false);
            } else {
               reporter.report(rightTree.pos(), ErrorMessages.instance.getMessage("seqEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{leftName, rightName})), false);
            }
         }
      }

      // Prevented types are matched by the fully qualified name of the type symbol, against
      // nestedPreventedTypes when nested and preventedTypes otherwise. Only the first matching
      // side is reported, and the report is placed at the left operand's position in all four
      // cases.
      if (nested) {
         if (settings.nestedPreventedTypes().contains(leftType.typeSymbol().fullNameString())) {
            reporter.report(leftTree.pos(), ErrorMessages.instance.getMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(leftType), this.getEqualsOperator()})), false);
         } else if (settings.nestedPreventedTypes().contains(rightType.typeSymbol().fullNameString())) {
            reporter.report(leftTree.pos(), ErrorMessages.instance.getMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(rightType), this.getEqualsOperator()})), false);
         }
      } else if (settings.preventedTypes().contains(leftType.typeSymbol().fullNameString())) {
         reporter.report(leftTree.pos(), ErrorMessages.instance.getMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(leftType), this.getEqualsOperator()})), false);
      } else if (settings.preventedTypes().contains(rightType.typeSymbol().fullNameString())) {
         reporter.report(leftTree.pos(), ErrorMessages.instance.getMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(rightType), this.getEqualsOperator()})), false);
      }

      // A unit-like side compared with an AnyVal type is reported at the right operand. The
      // message key depends on which side is unit-like, and only that side's type name is passed.
      // This chain is exclusive, so a pair reported here is neither tested as unrelated nor
      // recursed into.
      if (this.isUnitLike(leftType, lbases) && this.isAnyValType(rightType)) {
         reporter.report(rightTree.pos(), ErrorMessages.instance.getMessage("anyValEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(leftType)})), false);
      } else if (this.isAnyValType(leftType) && this.isUnitLike(rightType, rbases)) {
         reporter.report(rightTree.pos(), ErrorMessages.instance.getMessage("nullEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(rightType)})), false);
      } else if (!this.sameTypeArgs(leftType, lbases, rightType, rbases) && !this.isNullType(leftType) && !this.isNullType(rightType) && (!checkCommonBase || !this.sameBaseClass(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), settings.cooperativeTypes())) && (!this.isSeqLike(leftType, lbases) || !this.isSeqLike(rightType, rbases)) && (!this.isNullLike(leftType, lbases) || !this.isNullLike(rightType, rbases)) && (!this.isNothingLike(leftType, lbases) || !this.isNothingLike(rightType, rbases))) {
         // This case applies when the base-class test was switched off for this nested pair yet
         // would have matched. The message gets six values, and the original left type name
         // appears twice among them.
         if (!checkCommonBase && this.sameBaseClass(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), settings.cooperativeTypes())) {
            reporter.report(apply.pos(), ErrorMessages.instance.getMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.l2tName(originalLeftType, l2tNameLazy), this.r2tName(originalRightType, r2tNameLazy), this.getEqualsOperator(), this.l2tName(originalLeftType, l2tNameLazy), this.typeName(leftType), this.typeName(rightType)})), false);
         } else if (nested) {
            String leftName = this.typeName(leftType);
            String rightName = this.typeName(rightType);
            reporter.report(apply.pos(), ErrorMessages.instance.getMessage("nestedTypeEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.l2tName(originalLeftType, l2tNameLazy), this.r2tName(originalRightType, r2tNameLazy), leftName, rightName})), false);
         } else {
            reporter.report(apply.pos(), ErrorMessages.instance.getMessage("typeEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.l2tName(originalLeftType, l2tNameLazy), this.r2tName(originalRightType, r2tNameLazy)})), false);
         }
      } else if (!leftType.isHigherKinded() && !rightType.isHigherKinded()) {
         Tuple2 bases = this.commonBaseClasses(leftType.dealiasWiden(), lbases, rightType.dealiasWiden(), rbases);
         if (bases == null) {
            // A null result from commonBaseClasses cannot be unpacked and fails with a MatchError.
            throw new MatchError(bases);
         }
         List ls = (List) bases._1();
         List rs = (List) bases._2();
         // Base lists of different lengths count as unrelated unless one side is the Null type.
         // For example, lengths 2 and 3 give one report at the right operand, while lengths 2 and
         // 2 give two recursive checks, one for each position.
         if (ls.length() != rs.length() && !this.isNullType(leftType) && !this.isNullType(rightType)) {
            reporter.report(rightTree.pos(), ErrorMessages.instance.getMessage("typeEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.l2tName(originalLeftType, l2tNameLazy), this.r2tName(originalRightType, r2tNameLazy)})), false);
         } else {
            ((List) ls.zip(rs, List$.MODULE$.canBuildFrom())).foreach((Function1 & Serializable & scala.Serializable) pair -> {
               checkTypePair(this, apply, settings, reporter, leftTree, rightTree, originalLeftType, originalRightType, implicitCheckSeen, leftType, l2tNameLazy, r2tNameLazy, (Tuple2) pair);
               return BoxedUnit.UNIT;
            });
         }
      }
   }

   /**
    * The compiler is stored before the ComparisonBase and ComparisonChecks initialisers run, and
    * equalsOperator only after them. So any read of the operator during those initialisers sees
    * null, while getCompiler already returns the given instance.
    */
   public EqualityChecker(final Global compiler) {
      this.compiler = compiler;
      ComparisonBase.$init$(this);
      ComparisonChecks.$init$(this);
      this.equalsOperator = "==";
   }
}
