/*
 * Checks a compiler Apply tree that compares two collections, or a String with another value, and
 * reports type mismatches through an ErrorReporter. checkApply first asks the helpers for a
 * collection-pair view of the tree and walks an ordered chain of element-type cases, each ending
 * in at most one report. When none of those cases applies, it hands bounded types and two lazy
 * message builders to reportComparison. Otherwise it tries a String-centred view. Most interface
 * methods simply forward to CooperativeEqualityHelpers with this checker as the first argument.
 * The left and right type names used in nested-comparison messages are cached per call through an
 * ObjectRef pair and a shared flag byte, guarded by this object's lock.
 */
package com.dorrano;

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
import scala.tools.nsc.Global;

public final class TypeComparisonChecker implements EqualityChecker {
   /**
    * Stored only to be returned by getGlobal; nothing else in this class reads it.
    */
   private final Global global;
   /**
    * Fixed to "lastIndexOfSlice" by the constructor; returned by getName and inserted into several
    * messages as the method under check.
    */
   private final String methodName;

   @Override
   public final void reportComparison(final ErrorReporter reporter, final Types$Type lhsType, final Types$Type rhsType, final Position lhsPos, final Position rhsPos, final Restrictions restrictions, final boolean message, final Function0 lhsMessage, final Function2 rhsMessage) {
      // This and the overrides below forward unchanged to the static helpers; the pairings are as
      // written, for example isSeqLike maps to the GenMap test and isPrimitiveType to the
      // Nothing-or-Null test.
      CooperativeEqualityHelpers.reportComparison(this, reporter, lhsType, rhsType, lhsPos, rhsPos, restrictions, message, lhsMessage, rhsMessage);
   }

   @Override
   public final boolean isSeqType(final Types$Type tpe, final Seq params) {
      return CooperativeEqualityHelpers.isGenSeqType(this, tpe, params);
   }

   @Override
   public final boolean isSetType(final Types$Type tpe, final Seq params) {
      return CooperativeEqualityHelpers.isGenSetType(this, tpe, params);
   }

   @Override
   public final boolean isSeqLike(final Types$Type tpe, final Seq params) {
      return CooperativeEqualityHelpers.isGenMapType(this, tpe, params);
   }

   @Override
   public final boolean isSameType(final Types$Type tpe1, final Types$Type tpe2, final List rules) {
      return CooperativeEqualityHelpers.containsTypePair(this, tpe1, tpe2, rules);
   }

   @Override
   public final boolean isArrayType(final Types$Type tpe) {
      return CooperativeEqualityHelpers.isArrayType(this, tpe);
   }

   @Override
   public final boolean isPrimitiveType(final Types$Type tpe) {
      return CooperativeEqualityHelpers.isNothingOrNullType(this, tpe);
   }

   @Override
   public final String describeType(final Types$Type tpe) {
      // dealiasWiden expands type aliases and widens singleton types before rendering, so messages
      // show the underlying type rather than an alias or a singleton type.
      return tpe.dealiasWiden().toLongString();
   }

   @Override
   public final Types$Type underlyingType(final Types$Type tpe) {
      return CooperativeEqualityHelpers.unwrapRefinement(tpe);
   }

   @Override
   public final List baseClasses(final Types$Type tpe) {
      return CooperativeEqualityHelpers.typeArgs(this, tpe);
   }

   @Override
   public final Option lookupMember(final Types$Type tpe) {
      return CooperativeEqualityHelpers.singleTypeArgBound(this, tpe);
   }

   @Override
   public final Tuple2 splitArgs(final Types$Type tpe1, final List rules1, final Types$Type tpe2, final List rules2) {
      return CooperativeEqualityHelpers.alignTypeArgs(this, tpe1, rules1, tpe2, rules2);
   }

   @Override
   public final boolean isCompatible(final List params, final Types$Type tpe, final Types$Type sym) {
      return CooperativeEqualityHelpers.hasPairedMatch(this, params, tpe, sym);
   }

   @Override
   public final boolean hasMember(final Types$Type tpe1, final String tpe2, final String field) {
      return CooperativeEqualityHelpers.hasMemberOwnedBy(this, tpe1, tpe2, field);
   }

   @Override
   public final boolean matchesSignature(final Types$Type tpe1, final Seq rules1, final Types$Type tpe2, final Seq rules2) {
      return CooperativeEqualityHelpers.isUnrelatedCollectionTypes(this, tpe1, rules1, tpe2, rules2);
   }

   @Override
   public final Types$Type normalizeType(final Types$Type tpe) {
      return CooperativeEqualityHelpers.upperBoundType(this, tpe);
   }

   @Override
   public final Option extractReceiver(final Trees$Tree t) {
      return CooperativeEqualityHelpers.findSelect(this, t);
   }

   @Override
   public final Global getGlobal() {
      return this.global;
   }

   @Override
   public final String getName() {
      return this.methodName;
   }

   public final void checkApply(final Trees$Apply tree, final Restrictions restrictions, final ErrorReporter reporter) {
      // Bits 1 and 2 mark the lazily computed left and right type names.
      VolatileByteRef bitmap = new VolatileByteRef((byte)0);
      // A Some carries both sides' collection and element types, their parameter lists and
      // positions; None moves control to the String check in the else branch.
      Option pairComparison = CooperativeEqualityHelpers.buildPairComparison(this, tree);
      if (pairComparison instanceof Some) {
         Some somePair = (Some)pairComparison;
         BothGenSeqTypeInfo info = (BothGenSeqTypeInfo)somePair.x();
         // Element checks run only when the left side is a GenSeq or an array and the right side
         // passes the GenSeq test; any other pair is left unreported.
         if ((CooperativeEqualityHelpers.isGenSeqType(this, info.getLhsType(), info.getLhsParams()) || CooperativeEqualityHelpers.isArrayType(this, info.getLhsType())) && CooperativeEqualityHelpers.isGenSeqType(this, info.getRhsType(), info.getLhsSeq())) {
            // The cases are tried in this order and the first match reports once: arrays on both
            // sides, array against sequence each way, AnyVal against Null, then a restricted
            // element type on the left and then the right.
            if (CooperativeEqualityHelpers.isArrayType(this, info.getLhsElemType()) && CooperativeEqualityHelpers.isArrayType(this, info.getRhsElemType())) {
               reporter.report(info.getRhsPos(), Messages.instance.getMessage("arrayEqualsArrayError"));
            } else if (CooperativeEqualityHelpers.isArrayType(this, info.getLhsElemType()) && CooperativeEqualityHelpers.isGenSeqType(this, info.getRhsElemType(), info.getRhsSeq())) {
               reporter.report(info.getRhsPos(), Messages.instance.formatMessage("arrayEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(info.getLhsElemType()), this.describeType(info.getRhsElemType())})));
            } else if (CooperativeEqualityHelpers.isArrayType(this, info.getRhsElemType()) && CooperativeEqualityHelpers.isGenSeqType(this, info.getLhsElemType(), info.getRhsParams())) {
               reporter.report(info.getRhsPos(), Messages.instance.formatMessage("seqEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(info.getLhsElemType()), this.describeType(info.getRhsElemType())})));
            } else if (CooperativeEqualityHelpers.isAnyValType(this, info.getLhsElemType(), info.getRhsParams()) && CooperativeEqualityHelpers.isNullType(this, info.getRhsElemType())) {
               Position pos = info.getRhsPos();
               Messages messages = Messages.instance;
               Predef$ predef = Predef$.MODULE$;
               Object[] args = new Object[3];
               args[0] = this.describeType(info.getRhsType());
               args[1] = this.methodName;
               args[2] = this.describeType(info.getLhsType());
               reporter.report(pos, messages.formatMessage("elementTypeMismatchError", predef.wrapRefArray(args)));
            } else if (restrictions.getComparisonNames().contains(info.getLhsElemType().typeSymbol().fullNameString())) {
               Position pos = info.getLhsPos();
               Messages messages = Messages.instance;
               Predef$ predef = Predef$.MODULE$;
               Object[] args = new Object[2];
               args[0] = this.describeType(info.getLhsElemType());
               args[1] = this.methodName;
               reporter.report(pos, messages.formatMessage("preventComparisonError", predef.wrapRefArray(args)));
            } else if (restrictions.getComparisonNames().contains(info.getRhsElemType().typeSymbol().fullNameString())) {
               Position pos = info.getRhsPos();
               Messages messages = Messages.instance;
               Predef$ predef = Predef$.MODULE$;
               Object[] args = new Object[2];
               args[0] = this.describeType(info.getRhsElemType());
               args[1] = this.methodName;
               reporter.report(pos, messages.formatMessage("preventComparisonError", predef.wrapRefArray(args)));
            } else {
               // Unrelated element types, neither of them Nothing or Null, enter the stricter test
               // below; related types or a Nothing/Null element go straight to reportComparison.
               if (!this.matchesSignature(info.getLhsElemType(), info.getRhsParams(), info.getRhsElemType(), info.getRhsSeq()) && !CooperativeEqualityHelpers.isNothingOrNullType(this, info.getLhsElemType()) && !CooperativeEqualityHelpers.isNothingOrNullType(this, info.getRhsElemType())) {
                  Types$Type lhsSymbolType = info.getLhsElemType().typeSymbol().tpe();
                  Types$Type rhsSymbolType = info.getRhsElemType().typeSymbol().tpe();
                  // An unrelated pair is still tolerated when the two element symbols form a
                  // configured cooperative pair, when both elements are sequences, or when both
                  // are sets.
                  if (!CooperativeEqualityHelpers.containsTypePair(this, lhsSymbolType, rhsSymbolType, restrictions.getCooperativeRules()) && (!CooperativeEqualityHelpers.isGenSeqType(this, info.getLhsElemType(), info.getRhsParams()) || !CooperativeEqualityHelpers.isGenSeqType(this, info.getRhsElemType(), info.getRhsSeq())) && (!CooperativeEqualityHelpers.isGenSetType(this, info.getLhsElemType(), info.getRhsParams()) || !CooperativeEqualityHelpers.isGenSetType(this, info.getRhsElemType(), info.getRhsSeq()))) {
                     // Past that, only two maps survive: if either element fails the map test the
                     // mismatch is reported at the right position and the method returns before
                     // reportComparison.
                     if (!CooperativeEqualityHelpers.isGenMapType(this, info.getLhsElemType(), info.getRhsParams())) {
                        reporter.report(info.getRhsPos(), Messages.instance.formatMessage("genSeqElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(info.getRhsType()), this.describeType(info.getLhsElemType())})));
                        return;
                     }

                     if (!CooperativeEqualityHelpers.isGenMapType(this, info.getRhsElemType(), info.getRhsSeq())) {
                        reporter.report(info.getRhsPos(), Messages.instance.formatMessage("genSeqElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(info.getRhsType()), this.describeType(info.getLhsElemType())})));
                        return;
                     }
                  }
               }

               // Empty holders for the lazily rendered collection type names; together with bitmap
               // they are shared with NestedCooperativeMessage2, so each name is computed at most
               // once in this call.
               ObjectRef leftName = new ObjectRef((Object)null);
               ObjectRef rightName = new ObjectRef((Object)null);
               // Element and collection types pass through upperBoundType before the general
               // comparison, so reportComparison and the rule lookup see the bounded forms.
               Types$Type lhsElemBound = CooperativeEqualityHelpers.upperBoundType(this, info.getLhsElemType());
               Types$Type rhsElemBound = CooperativeEqualityHelpers.upperBoundType(this, info.getRhsElemType());
               Position lhsPos = info.getLhsPos();
               Position rhsPos = info.getRhsPos();
               List typeRules = restrictions.getTypeRules();
               Types$Type pairedLhsType = CooperativeEqualityHelpers.upperBoundType(this, info.getLhsType());
               Types$Type pairedLhsElemType = CooperativeEqualityHelpers.upperBoundType(this, info.getLhsElemType());
               // The boolean argument is true when no type rule pairs the bounded left collection
               // type with its bounded element type; both message objects are created here but
               // format text only when invoked.
               this.reportComparison(reporter, lhsElemBound, rhsElemBound, lhsPos, rhsPos, restrictions, !CooperativeEqualityHelpers.hasPairedMatch(this, typeRules, pairedLhsType, pairedLhsElemType), new GenSeqElementMismatchMessage(this, info), new NestedCooperativeMessage2(this, info, leftName, rightName, bitmap));
            }
         }
      } else {
         // A pattern-match result that is neither Some nor None raises MatchError instead of being
         // silently ignored.
         if (!None$.MODULE$.equals(pairComparison)) {
            throw new MatchError(pairComparison);
         }

         // Second view of the tree: a left type, a right type, its type arguments, an optional
         // fallback type and one position.
         Option optionComparison = CooperativeEqualityHelpers.buildOptionComparison(this, tree);
         if (optionComparison instanceof Some) {
            Some someOption = (Some)optionComparison;
            LHSStringTypeInfo info = (LHSStringTypeInfo)someOption.x();
            // A Null right side uses the same three-argument elementTypeMismatchError layout as
            // the collection case and ends the check.
            if (CooperativeEqualityHelpers.isNullType(this, info.getRhsType())) {
               Position pos = info.getPos();
               Messages messages = Messages.instance;
               Predef$ predef = Predef$.MODULE$;
               Object[] args = new Object[3];
               args[0] = this.describeType(info.getRhsType());
               args[1] = this.methodName;
               args[2] = this.describeType(info.getLhsType());
               reporter.report(pos, messages.formatMessage("elementTypeMismatchError", predef.wrapRefArray(args)));
               return;
            }

            // Only a String left side against a non-String right side is examined; every other
            // combination returns without a report.
            if (CooperativeEqualityHelpers.isStringType(this, info.getLhsType()) && !CooperativeEqualityHelpers.isStringType(this, info.getRhsType())) {
               // A GenSeq right side with a fallback type is accepted when the fallback is Char or
               // Int; for example, a Char fallback reports nothing while a Boolean fallback
               // reports the error, and both paths return here.
               if (CooperativeEqualityHelpers.isGenSeqType(this, info.getRhsType(), info.getArgs()) && info.getFallback().isDefined()) {
                  Types$Type fallbackType = (Types$Type)info.getFallback().get();
                  if (!CooperativeEqualityHelpers.isCharType(this, fallbackType)) {
                     fallbackType = (Types$Type)info.getFallback().get();
                     if (!CooperativeEqualityHelpers.isIntType(this, fallbackType)) {
                        reporter.report(info.getPos(), Messages.instance.formatMessage("stringElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(info.getRhsType()), "String"})));
                     }
                  }

                  return;
               }

               // A right side that is not a GenSeq, or is one without a fallback type, is always
               // reported.
               reporter.report(info.getPos(), Messages.instance.formatMessage("stringElementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{this.describeType(info.getRhsType()), "String"})));
               return;
            }

            return;
         }

         if (!None$.MODULE$.equals(optionComparison)) {
            throw new MatchError(optionComparison);
         }
      }

   }

   /**
    * Slow path: rechecks bit 1 under this checker's lock so concurrent callers render the left
    * type once; the name is stored before the bit is set, so a reader that sees the bit also sees
    * the name.
    */
   private final String cachedLeftName(final BothGenSeqTypeInfo info, final ObjectRef leftName, final VolatileByteRef bitmap) {
      synchronized(this) {
         if ((byte)(bitmap.elem & 1) == 0) {
            leftName.elem = this.describeType(info.getLhsType());
            bitmap.elem = (byte)(bitmap.elem | 1);
         }
      }

      return (String)leftName.elem;
   }

   /**
    * Fast path reads bit 1 without locking; with bitmap 0 the call goes through cachedLeftName and
    * leaves bitmap at 1, and later calls return the stored string.
    */
   public final String leftTypeName(final BothGenSeqTypeInfo info, final ObjectRef leftName, final VolatileByteRef bitmap) {
      return (byte)(bitmap.elem & 1) == 0 ? this.cachedLeftName(info, leftName, bitmap) : (String)leftName.elem;
   }

   /**
    * Same double-checked scheme as cachedLeftName, but on bit 2 and the right-hand collection
    * type.
    */
   private final String cachedRightName(final BothGenSeqTypeInfo info, final ObjectRef rightName, final VolatileByteRef bitmap) {
      synchronized(this) {
         if ((byte)(bitmap.elem & 2) == 0) {
            rightName.elem = this.describeType(info.getRhsType());
            bitmap.elem = (byte)(bitmap.elem | 2);
         }
      }

      return (String)rightName.elem;
   }

   /**
    * Independent of the left bit: if the left name is already cached (bitmap 1), computing the
    * right name sets bitmap to 3.
    */
   public final String rightTypeName(final BothGenSeqTypeInfo info, final ObjectRef rightName, final VolatileByteRef bitmap) {
      return (byte)(bitmap.elem & 2) == 0 ? this.cachedRightName(info, rightName, bitmap) : (String)rightName.elem;
   }

   public TypeComparisonChecker(final Global global) {
      this.global = global;
      System.getProperty("line.separator");
      // The checked method name is fixed here and does not depend on the Global passed in.
      this.methodName = "lastIndexOfSlice";
   }
}
