/*
 * Checks ScalaTest and Scalactic matcher expressions using the Scala compiler's trees and types.
 * Given the left tree, the operator name and the right tree of a matcher call, it works out which
 * types the two sides carry and passes pairs of them to reportComparison. A single method first
 * sorts the decoded operator name into groups, then sorts the dealiased operand types by fully
 * qualified class name. In several groups, right-hand enablers, special words, primitives and type
 * parameters are skipped. Type names for messages are built lazily through LazyRef-backed thunks,
 * and the same error contexts and fallback flow into every comparison.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function1;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Some;
import scala.Tuple2;
import scala.collection.LinearSeqOptimized;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.BoxedUnit;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

/**
 * Matching is done on compiler types: operands are passed through dealias, and their symbols' full
 * names are compared with ScalaTest and Scalactic class names written as string literals.
 */
public class MatcherTypeChecker implements EqualityTypeRules {
    /**
     * The compiler instance given at construction; it is final, so one checker stays bound to one
     * compiler for its whole life.
     */
    private final Global global;
    private String cachedName;
    private String fourthOperatorName;
    private String fifthOperatorName;

    /**
     * Only stores the given compiler instance; no check runs at construction.
     */
    public MatcherTypeChecker(Global global) {
        this.global = global;
    }

    // Checks the operand types of a ScalaTest matcher expression, dispatching on the decoded operator name.
    private final void checkMatcherCall(Trees$Tree lhs, Names$Name name, Trees$Tree rhs, Fallback fallback,
            AtomicReference mergedErrorContext, ErrorContext newErrorContext, Trees$Apply context) {
        // Names are dispatched through a cascade of nested inequality tests. A name that differs
        // from a literal moves one level deeper. A name equal to a literal drops out of that if
        // block and reaches the code placed right after it, which is the shared handler for a
        // group of names. For example, 'shouldBe' passes the should, shouldNot, must, mustNot and
        // shouldEqual tests, fails the shouldBe test, skips the rest of that nest, and lands on
        // the shouldEqual group's handler.
        String s1 = name.decoded();
        String s2 = "should";
        // Each test is a null-safe comparison against a non-null literal, so a null decoded name
        // counts as different from every literal and ends up where nothing is checked. A name
        // equal to 'should', 'shouldNot', 'must' or 'mustNot' skips all the nested code and
        // reaches the matcher-argument handler at the end of the method.
        if (s1 == null ? s2 != null : !s1.equals(s2)) {
            String s3 = name.decoded();
            String s4 = "shouldNot";
            if (s3 == null ? s4 != null : !s3.equals(s4)) {
                String s5 = name.decoded();
                String s6 = "must";
                if (s5 == null ? s6 != null : !s5.equals(s6)) {
                    String s7 = name.decoded();
                    String s8 = "mustNot";
                    if (s7 == null ? s8 != null : !s7.equals(s8)) {
                        String s9 = name.decoded();
                        String s10 = "shouldEqual";
                        // A name equal to 'shouldEqual', 'shouldBe', 'mustEqual' or 'mustBe'
                        // leaves this nest for the handler that compares the subject type with the
                        // expected value's type.
                        if (s9 == null ? s10 != null : !s9.equals(s10)) {
                            String s11 = name.decoded();
                            String s12 = "shouldBe";
                            if (s11 == null ? s12 != null : !s11.equals(s12)) {
                                String s13 = name.decoded();
                                String s14 = "mustEqual";
                                if (s13 == null ? s14 != null : !s13.equals(s14)) {
                                    String s15 = name.decoded();
                                    String s16 = "mustBe";
                                    if (s15 == null ? s16 != null : !s15.equals(s16)) {
                                        String s17 = name.decoded();
                                        String s18 = "equal";
                                        // 'equal' and 'be' share one handler. It does something
                                        // only when the left side is a not-word result.
                                        if (s17 == null ? s18 != null : !s17.equals(s18)) {
                                            String s19 = name.decoded();
                                            String s20 = "be";
                                            if (s19 == null ? s20 != null : !s19.equals(s20)) {
                                                String s21 = name.decoded();
                                                String s22 = "theSameElementsAs";
                                                if (s21 == null ? s22 != null : !s21.equals(s22)) {
                                                    String s23 = name.decoded();
                                                    String s24 = "theSameElementsInOrderAs";
                                                    if (s23 == null ? s24 != null : !s23.equals(s24)) {
                                                        String s25 = name.decoded();
                                                        String s26 = "allElementsOf";
                                                        if (s25 == null ? s26 != null : !s25.equals(s26)) {
                                                            String s27 = name.decoded();
                                                            String s28 = "atMostOneElementOf";
                                                            if (s27 == null ? s28 != null : !s27.equals(s28)) {
                                                                String s29 = name.decoded();
                                                                String s30 = "atLeastOneElementOf";
                                                                if (s29 == null ? s30 != null : !s29.equals(s30)) {
                                                                    String s31 = name.decoded();
                                                                    String s32 = "inOrderElementsOf";
                                                                    if (s31 == null ? s32 != null : !s31.equals(s32)) {
                                                                        String s33 = name.decoded();
                                                                        String s34 = "noElementsOf";
                                                                        if (s33 == null ? s34 != null : !s33.equals(s34)) {
                                                                            String s35 = name.decoded();
                                                                            String s36 = "oneElementOf";
                                                                            if (s35 == null ? s36 != null : !s35.equals(s36)) {
                                                                                String s37 = name.decoded();
                                                                                String s38 = "only";
                                                                                if (s37 == null ? s38 != null : !s37.equals(s38)) {
                                                                                    String s39 = name.decoded();
                                                                                    String s40 = "allOf";
                                                                                    if (s39 == null ? s40 != null : !s39.equals(s40)) {
                                                                                        String s41 = name.decoded();
                                                                                        String s42 = "inOrderOnly";
                                                                                        if (s41 == null ? s42 != null : !s41.equals(s42)) {
                                                                                            String s43 = name.decoded();
                                                                                            String s44 = "noneOf";
                                                                                            if (s43 == null ? s44 != null : !s43.equals(s44)) {
                                                                                                String s45 = name.decoded();
                                                                                                String s46 = "atLeastOneOf";
                                                                                                if (s45 == null ? s46 != null : !s45.equals(s46)) {
                                                                                                String s47 = name.decoded();
                                                                                                String s48 = "atMostOneOf";
                                                                                                if (s47 == null ? s48 != null : !s47.equals(s48)) {
                                                                                                String s49 = name.decoded();
                                                                                                String s50 = "inOrder";
                                                                                                if (s49 == null ? s50 != null : !s49.equals(s50)) {
                                                                                                String s51 = name.decoded();
                                                                                                String s52 = "oneOf";
                                                                                                if (s51 == null ? s52 != null : !s51.equals(s52)) {
                                                                                                String s53 = name.decoded();
                                                                                                String s54 = "key";
                                                                                                // Names outside every group tested so far reach
                                                                                                // three equality tests instead: 'key', 'value' and
                                                                                                // 'contain'. Each has its own handler and returns
                                                                                                // when it finishes. 'key' acts only when the
                                                                                                // dealiased left side is named ResultOfContainWord;
                                                                                                // for any other left type, this block returns
                                                                                                // without checking anything.
                                                                                                if (s53 == null ? s54 == null : s53.equals(s54)) {
                                                                                                Types$Type type = this.dealias(lhs.tpe());
                                                                                                String s55 = type.typeSymbol().fullNameString();
                                                                                                String s56 = "org.scalatest.words.ResultOfContainWord";
                                                                                                if (s55 == null ? s56 == null : s55.equals(s56)) {
                                                                                                // optionalBaseType yields an Option. None ends the
                                                                                                // key check silently, Some supplies the left base
                                                                                                // type, and an Option that is neither Some nor None
                                                                                                // raises MatchError, as an exhaustive Scala match
                                                                                                // does.
                                                                                                Option option = this.optionalBaseType(type);
                                                                                                if (!(option instanceof Some)) {
                                                                                                if (!((Object) None$.MODULE$).equals(option)) {
                                                                                                throw new MatchError(option);
                                                                                                }
                                                                                                BoxedUnit unit = BoxedUnit.UNIT;
                                                                                                } else {
                                                                                                Types$Type type1 = (Types$Type) ((Some) (Object) option).value();
                                                                                                // The right type is dealiased only after the left
                                                                                                // base type is known. A right side typed as the
                                                                                                // KeyMapping enabler is skipped, so only other
                                                                                                // right-hand types are compared below.
                                                                                                Types$Type type2 = this.dealias(rhs.tpe());
                                                                                                String s57 = type2.typeSymbol().fullNameString();
                                                                                                String s58 = "org.scalatest.enablers.KeyMapping";
                                                                                                BoxedUnit unit;
                                                                                                if (s57 == null ? s58 != null : !s57.equals(s58)) {
                                                                                                LazyRef ref = new LazyRef();
                                                                                                LazyRef ref1 = new LazyRef();
                                                                                                // baseClassList of the left base type must have
                                                                                                // exactly two entries. When it does, entry 0 becomes
                                                                                                // the left side of the comparison.
                                                                                                List list = this.baseClassList(type1);
                                                                                                Some some = List$.MODULE$.unapplySeq(list);
                                                                                                // unapplySeq on a List gives Some of that list, so
                                                                                                // in practice this is a length test.
                                                                                                // lengthCompare(2) returns 0 only for length 2, so a
                                                                                                // list of length 1 or 3 gives a non-zero result and
                                                                                                // no comparison is made.
                                                                                                if (some.isEmpty() || (some.get() == null
                                                                                                        || ((LinearSeqOptimized) some.get()).lengthCompare(2) != 0)) {
                                                                                                BoxedUnit unit1 = BoxedUnit.UNIT;
                                                                                                } else {
                                                                                                // The call receives the chosen entry, the right
                                                                                                // type, the flags false and true, both trees, the
                                                                                                // verb 'should', the decoded name, and two thunks.
                                                                                                // Each thunk has its own fresh LazyRef, and its
                                                                                                // helper runs only if reportComparison applies the
                                                                                                // thunk.
                                                                                                this.reportComparison((Types$Type) ((LinearSeqOptimized) some.get()).apply(0), type2, false, true, lhs,
                                                                                                        rhs, "should", name.decoded(),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> this.cachedTypeName8(ref,
                                                                                                        type1),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> this.cachedTypeName9(ref1,
                                                                                                        type2), mergedErrorContext, newErrorContext, fallback, context);
                                                                                                BoxedUnit unit1 = BoxedUnit.UNIT;
                                                                                                }
                                                                                                unit = BoxedUnit.UNIT;
                                                                                                } else {
                                                                                                unit = BoxedUnit.UNIT;
                                                                                                }
                                                                                                BoxedUnit unit1 = unit;
                                                                                                }
                                                                                                this.dealias(rhs.tpe());
                                                                                                }
                                                                                                return;
                                                                                                }
                                                                                                // 'value' follows the key handler with two
                                                                                                // differences. The excluded right-hand enabler is
                                                                                                // ValueMapping, and entry 1 of the two-entry list is
                                                                                                // compared. So for a list [A, B], the key handler
                                                                                                // compares A and this handler compares B.
                                                                                                String s55 = name.decoded();
                                                                                                String s56 = "value";
                                                                                                if (s55 == null ? s56 == null : s55.equals(s56)) {
                                                                                                Types$Type type = this.dealias(lhs.tpe());
                                                                                                String s57 = type.typeSymbol().fullNameString();
                                                                                                String s58 = "org.scalatest.words.ResultOfContainWord";
                                                                                                if (s57 == null ? s58 == null : s57.equals(s58)) {
                                                                                                Option option = this.optionalBaseType(type);
                                                                                                if (!(option instanceof Some)) {
                                                                                                if (!((Object) None$.MODULE$).equals(option)) {
                                                                                                throw new MatchError(option);
                                                                                                }
                                                                                                BoxedUnit unit = BoxedUnit.UNIT;
                                                                                                } else {
                                                                                                Types$Type type1 = (Types$Type) ((Some) (Object) option).value();
                                                                                                Types$Type type2 = this.dealias(rhs.tpe());
                                                                                                String s59 = type2.typeSymbol().fullNameString();
                                                                                                String s60 = "org.scalatest.enablers.ValueMapping";
                                                                                                BoxedUnit unit;
                                                                                                if (s59 == null ? s60 != null : !s59.equals(s60)) {
                                                                                                LazyRef ref = new LazyRef();
                                                                                                LazyRef ref1 = new LazyRef();
                                                                                                List list = this.baseClassList(type1);
                                                                                                // The same exact-length rule applies:
                                                                                                // lengthCompare(2) must be 0 before apply(1) is
                                                                                                // read, so index 1 is read only from a two-entry
                                                                                                // list.
                                                                                                Some some = List$.MODULE$.unapplySeq(list);
                                                                                                if (some.isEmpty() || (some.get() == null
                                                                                                        || ((LinearSeqOptimized) some.get()).lengthCompare(2) != 0)) {
                                                                                                BoxedUnit unit1 = BoxedUnit.UNIT;
                                                                                                } else {
                                                                                                this.reportComparison((Types$Type) ((LinearSeqOptimized) some.get()).apply(1), type2, false, true, lhs,
                                                                                                        rhs, "should", name.decoded(),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> this.cachedTypeName10(ref,
                                                                                                        type1),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> this.cachedTypeName11(ref1,
                                                                                                        type2), mergedErrorContext, newErrorContext, fallback, context);
                                                                                                BoxedUnit unit1 = BoxedUnit.UNIT;
                                                                                                }
                                                                                                unit = BoxedUnit.UNIT;
                                                                                                } else {
                                                                                                unit = BoxedUnit.UNIT;
                                                                                                }
                                                                                                BoxedUnit unit1 = unit;
                                                                                                }
                                                                                                this.dealias(rhs.tpe());
                                                                                                }
                                                                                                return;
                                                                                                }
                                                                                                // 'contain' acts only on a left side of
                                                                                                // ResultOfNotWordForAny or
                                                                                                // Matchers.ResultOfNotWordForCollectedAny, both
                                                                                                // compared through fullNameString. Any other left
                                                                                                // type returns at once.
                                                                                                String s57 = name.decoded();
                                                                                                String s58 = "contain";
                                                                                                if (s57 == null ? s58 == null : s57.equals(s58)) {
                                                                                                Types$Type type = this.dealias(lhs.tpe());
                                                                                                String s59 = type.typeSymbol().fullNameString();
                                                                                                String s60 = "org.scalatest.words.ResultOfNotWordForAny";
                                                                                                if (s59 == null ? s60 != null : !s59.equals(s60)) {
                                                                                                String s61 = type.typeSymbol().fullNameString();
                                                                                                String s62 = "org.scalatest.Matchers.ResultOfNotWordForCollectedAny";
                                                                                                if (s61 == null ? s62 != null : !s61.equals(s62)) {
                                                                                                return;
                                                                                                }
                                                                                                }
                                                                                                // Unlike the key and value handlers, any result that
                                                                                                // is not Some simply returns here. There is no None
                                                                                                // test, so no MatchError can come from this step.
                                                                                                Option option = this.optionalBaseType(type);
                                                                                                if (!(option instanceof Some)) {
                                                                                                BoxedUnit unit = BoxedUnit.UNIT;
                                                                                                return;
                                                                                                }
                                                                                                // The left base type extracted here supplies both
                                                                                                // the left type for the second unwrapping step and
                                                                                                // the left-name thunk of either comparison below.
                                                                                                Types$Type type1 = (Types$Type) ((Some) (Object) option).value();
                                                                                                Types$Type type2 = this.dealias(rhs.tpe());
                                                                                                String s61 = type2.typeSymbol().fullNameString();
                                                                                                String s62 = "org.scalatest.enablers.Containing";
                                                                                                BoxedUnit unit;
                                                                                                // Right sides typed as the Containing, Aggregating
                                                                                                // or Sequencing enablers are left alone. A
                                                                                                // comparison happens only for other right-hand
                                                                                                // types.
                                                                                                if (s61 == null ? s62 != null : !s61.equals(s62)) {
                                                                                                String s63 = type2.typeSymbol().fullNameString();
                                                                                                String s64 = "org.scalatest.enablers.Aggregating";
                                                                                                if (s63 == null ? s64 != null : !s63.equals(s64)) {
                                                                                                String s65 = type2.typeSymbol().fullNameString();
                                                                                                String s66 = "org.scalatest.enablers.Sequencing";
                                                                                                if (s65 == null ? s66 != null : !s65.equals(s66)) {
                                                                                                // The left base type is unwrapped a second time with
                                                                                                // optionalBaseType. That inner type is the left side
                                                                                                // of both comparisons below, and if this step yields
                                                                                                // no Some, nothing is reported.
                                                                                                Option option1 = this.optionalBaseType(type1);
                                                                                                if (!(option1 instanceof Some)) {
                                                                                                BoxedUnit unit1 = BoxedUnit.UNIT;
                                                                                                } else {
                                                                                                Types$Type type3 = (Types$Type) ((Some) (Object) option1).value();
                                                                                                // This LazyRef serves the left-name thunk of
                                                                                                // whichever comparison runs, because both name the
                                                                                                // same outer base type. Each comparison creates its
                                                                                                // own LazyRef for the right-hand name.
                                                                                                LazyRef ref = new LazyRef();
                                                                                                String s67 = type2.typeSymbol().fullNameString();
                                                                                                String s68 = "org.scalatest.words.ResultOfOneOfApplication";
                                                                                                BoxedUnit unit1;
                                                                                                // The labeled block has two exits. A direct
                                                                                                // comparison breaks out past the tree inspection. If
                                                                                                // the right type is one of the listed result types,
                                                                                                // control falls through into the tree inspection.
                                                                                                comparison: {
                                                                                                // There are sixteen ScalaTest ResultOf...Application
                                                                                                // types here, plus Scalactic's Spread. For any of
                                                                                                // them the right type is not compared directly; the
                                                                                                // code after this block compares a type taken from
                                                                                                // the right tree's single argument instead.
                                                                                                if (s67 == null ? s68 != null : !s67.equals(s68)) {
                                                                                                String s69 = type2.typeSymbol().fullNameString();
                                                                                                String s70 = "org.scalatest.words.ResultOfTheSameElementsAsApplication";
                                                                                                if (s69 == null ? s70 != null : !s69.equals(s70)) {
                                                                                                String s71 = type2.typeSymbol().fullNameString();
                                                                                                String s72 = "org.scalatest.words.ResultOfTheSameElementsInOrderAsApplication";
                                                                                                if (s71 == null ? s72 != null : !s71.equals(s72)) {
                                                                                                String s73 = type2.typeSymbol().fullNameString();
                                                                                                String s74 = "org.scalatest.words.ResultOfAllOfApplication";
                                                                                                if (s73 == null ? s74 != null : !s73.equals(s74)) {
                                                                                                String s75 = type2.typeSymbol().fullNameString();
                                                                                                String s76 = "org.scalatest.words.ResultOfAllElementsOfApplication";
                                                                                                if (s75 == null ? s76 != null : !s75.equals(s76)) {
                                                                                                String s77 = type2.typeSymbol().fullNameString();
                                                                                                String s78 = "org.scalatest.words.ResultOfAtMostOneElementOfApplication";
                                                                                                if (s77 == null ? s78 != null : !s77.equals(s78)) {
                                                                                                String s79 = type2.typeSymbol().fullNameString();
                                                                                                String s80 = "org.scalatest.words.ResultOfAtLeastOneElementOfApplication";
                                                                                                if (s79 == null ? s80 != null : !s79.equals(s80)) {
                                                                                                String s81 = type2.typeSymbol().fullNameString();
                                                                                                String s82 = "org.scalatest.words.ResultOfInOrderElementsOfApplication";
                                                                                                if (s81 == null ? s82 != null : !s81.equals(s82)) {
                                                                                                String s83 = type2.typeSymbol().fullNameString();
                                                                                                String s84 = "org.scalatest.words.ResultOfOneElementOfApplication";
                                                                                                if (s83 == null ? s84 != null : !s83.equals(s84)) {
                                                                                                String s85 = type2.typeSymbol().fullNameString();
                                                                                                String s86 = "org.scalatest.words.ResultOfInOrderApplication";
                                                                                                if (s85 == null ? s86 != null : !s85.equals(s86)) {
                                                                                                String s87 = type2.typeSymbol().fullNameString();
                                                                                                String s88 = "org.scalatest.words.ResultOfOnlyApplication";
                                                                                                if (s87 == null ? s88 != null : !s87.equals(s88)) {
                                                                                                String s89 = type2.typeSymbol().fullNameString();
                                                                                                String s90 = "org.scalatest.words.ResultOfInOrderOnlyApplication";
                                                                                                if (s89 == null ? s90 != null : !s89.equals(s90)) {
                                                                                                String s91 = type2.typeSymbol().fullNameString();
                                                                                                String s92 = "org.scalatest.words.ResultOfNoneOfApplication";
                                                                                                if (s91 == null ? s92 != null : !s91.equals(s92)) {
                                                                                                String s93 = type2.typeSymbol().fullNameString();
                                                                                                String s94 = "org.scalatest.words.ResultOfNoElementsOfApplication";
                                                                                                if (s93 == null ? s94 != null : !s93.equals(s94)) {
                                                                                                String s95 = type2.typeSymbol().fullNameString();
                                                                                                String s96 = "org.scalatest.words.ResultOfAtLeastOneOfApplication";
                                                                                                if (s95 == null ? s96 != null : !s95.equals(s96)) {
                                                                                                String s97 = type2.typeSymbol().fullNameString();
                                                                                                String s98 = "org.scalatest.words.ResultOfAtMostOneOfApplication";
                                                                                                if (s97 == null ? s98 != null : !s97.equals(s98)) {
                                                                                                String s99 = type2.typeSymbol().fullNameString();
                                                                                                String s100 = "org.scalactic.TripleEqualsSupport.Spread";
                                                                                                if (s99 == null ? s100 != null
                                                                                                        : !s99.equals(s100)) {
                                                                                                // When the right type is outside that list, the
                                                                                                // twice-unwrapped left type is compared with the
                                                                                                // right type as it stands, with the verb 'should'
                                                                                                // and the decoded operator name.
                                                                                                LazyRef ref1 = new LazyRef();
                                                                                                this.reportComparison(type3, type2, false, true, lhs, rhs,
                                                                                                        "should", name.decoded(),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> this.cachedTypeName12(ref,
                                                                                                        type1),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> this.cachedTypeName13(ref1,
                                                                                                        type2), mergedErrorContext, newErrorContext, fallback, context);
                                                                                                unit1 = BoxedUnit.UNIT;
                                                                                                // Breaking out here skips the argument inspection,
                                                                                                // so at most one of the two comparisons runs per
                                                                                                // call.
                                                                                                break comparison;
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                // For the listed types, the right tree must be an
                                                                                                // Apply whose function is a Select and which has
                                                                                                // exactly one argument. Any other shape ends with
                                                                                                // nothing reported.
                                                                                                Trees$Tree tree2 = rhs;
                                                                                                if ((Object) tree2 instanceof Trees$Apply) {
                                                                                                Trees$Apply apply1 = (Trees$Apply) (Object) tree2;
                                                                                                Trees$Tree tree3 = apply1.fun();
                                                                                                List list = apply1.args();
                                                                                                if ((Object) tree3 instanceof Trees$Select) {
                                                                                                // The selected member's name is kept because it, and
                                                                                                // not 'contain', becomes the operator name in the
                                                                                                // report below.
                                                                                                Names$Name name1 = ((Trees$Select) (Object) tree3).name();
                                                                                                Some some = List$.MODULE$.unapplySeq(list);
                                                                                                // lengthCompare(1) is 0 for exactly one argument. It
                                                                                                // is non-zero for none, or for two or more, and
                                                                                                // those cases are skipped.
                                                                                                if (!some.isEmpty() && (some.get() != null
                                                                                                        && ((LinearSeqOptimized) some.get()).lengthCompare(1) == 0)) {
                                                                                                Trees$Tree tree4 = (Trees$Tree) ((LinearSeqOptimized) some.get()).apply(0);
                                                                                                // The argument's type is unwrapped with
                                                                                                // optionalBaseType, and its inner type becomes the
                                                                                                // right side of the comparison. A result that is not
                                                                                                // Some skips the comparison.
                                                                                                Option option2 = this.optionalBaseType(tree4.tpe());
                                                                                                if (!(option2 instanceof Some)) {
                                                                                                BoxedUnit unit2 = BoxedUnit.UNIT;
                                                                                                } else {
                                                                                                Types$Type type4 = (Types$Type) ((Some) (Object) option2).value();
                                                                                                LazyRef ref1 = new LazyRef();
                                                                                                // The right-name thunk is built from the argument
                                                                                                // tree rather than a type, while the left-name thunk
                                                                                                // reuses the shared LazyRef from above.
                                                                                                this.reportComparison(type3, type4, false, true, lhs, rhs, "should",
                                                                                                        name1.decoded(),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> this.cachedTypeName12(ref,
                                                                                                        type1),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> this.cachedTypeName14(ref1,
                                                                                                        tree4), mergedErrorContext, newErrorContext, fallback, context);
                                                                                                BoxedUnit unit2 = BoxedUnit.UNIT;
                                                                                                }
                                                                                                BoxedUnit unit2 = BoxedUnit.UNIT;
                                                                                                } else {
                                                                                                BoxedUnit unit2 = BoxedUnit.UNIT;
                                                                                                }
                                                                                                } else {
                                                                                                BoxedUnit unit2 = BoxedUnit.UNIT;
                                                                                                }
                                                                                                } else {
                                                                                                BoxedUnit unit2 = BoxedUnit.UNIT;
                                                                                                }
                                                                                                unit1 = BoxedUnit.UNIT;
                                                                                                }
                                                                                                BoxedUnit unit2 = unit1;
                                                                                                }
                                                                                                unit = BoxedUnit.UNIT;
                                                                                                } else {
                                                                                                unit = BoxedUnit.UNIT;
                                                                                                }
                                                                                                } else {
                                                                                                unit = BoxedUnit.UNIT;
                                                                                                }
                                                                                                } else {
                                                                                                unit = BoxedUnit.UNIT;
                                                                                                }
                                                                                                BoxedUnit unit1 = unit;
                                                                                                }
                                                                                                // Reached after the contain handler, and by any name
                                                                                                // that belongs to no group tested so far, such as a
                                                                                                // null decoded name. Nothing more is checked.
                                                                                                return;
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                                // Handler for 'only', 'allOf', 'inOrderOnly',
                                                                                // 'noneOf', 'atLeastOneOf', 'atMostOneOf', 'inOrder'
                                                                                // and 'oneOf'. For example, 'noneOf' passes every
                                                                                // inequality test up to 'inOrderOnly', fails the
                                                                                // 'noneOf' test, skips the rest of the nest and
                                                                                // arrives here.
                                                                                Types$Type type = this.dealias(lhs.tpe());
                                                                                String s39 = type.typeSymbol().fullNameString();
                                                                                String s40 = "org.scalatest.words.ResultOfContainWord";
                                                                                // Acts only when the dealiased left side is named
                                                                                // ResultOfContainWord. As in the key handler, None
                                                                                // means no check, and an Option that is neither Some
                                                                                // nor None raises MatchError.
                                                                                if (s39 == null ? s40 == null : s39.equals(s40)) {
                                                                                    Option option = this.optionalBaseType(type);
                                                                                    if (!(option instanceof Some)) {
                                                                                        if (!((Object) None$.MODULE$).equals(option)) {
                                                                                            throw new MatchError(option);
                                                                                        }
                                                                                        BoxedUnit unit = BoxedUnit.UNIT;
                                                                                    } else {
                                                                                        Types$Type type1 = (Types$Type) ((Some) (Object) option).value();
                                                                                        Types$Type type2 = this.dealias(rhs.tpe());
                                                                                        String s41 = type2.typeSymbol().fullNameString();
                                                                                        String s42 = "org.scalatest.enablers.Aggregating";
                                                                                        BoxedUnit unit;
                                                                                        // Right types of the three enablers are skipped. For
                                                                                        // any other right type, the left base type is
                                                                                        // unwrapped a second time and compared with the
                                                                                        // whole right type.
                                                                                        if (s41 == null ? s42 != null : !s41.equals(s42)) {
                                                                                            String s43 = type2.typeSymbol().fullNameString();
                                                                                            String s44 = "org.scalatest.enablers.Sequencing";
                                                                                            if (s43 == null ? s44 != null : !s43.equals(s44)) {
                                                                                                String s45 = type2.typeSymbol().fullNameString();
                                                                                                String s46 = "org.scalatest.enablers.Containing";
                                                                                                if (s45 == null ? s46 != null : !s45.equals(s46)) {
                                                                                                LazyRef ref = new LazyRef();
                                                                                                LazyRef ref1 = new LazyRef();
                                                                                                // If the second unwrapping yields no Some, the
                                                                                                // comparison is dropped. The LazyRefs created just
                                                                                                // above are then never used.
                                                                                                Option option1 = this.optionalBaseType(type1);
                                                                                                if (!(option1 instanceof Some)) {
                                                                                                BoxedUnit unit1 = BoxedUnit.UNIT;
                                                                                                } else {
                                                                                                // Unlike the 'contain' handler, no argument tree is
                                                                                                // inspected. The right type is used as it stands,
                                                                                                // and the names come from leftContainTypeName and
                                                                                                // rightContainTypeName.
                                                                                                this.reportComparison((Types$Type) ((Some) (Object) option1).value(),
                                                                                                        type2, false, true, lhs, rhs,
                                                                                                        "should", name.decoded(),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> this.leftContainTypeName(ref,
                                                                                                        type1),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> this.rightContainTypeName(ref1,
                                                                                                        type2), mergedErrorContext, newErrorContext, fallback, context);
                                                                                                BoxedUnit unit1 = BoxedUnit.UNIT;
                                                                                                }
                                                                                                unit = BoxedUnit.UNIT;
                                                                                                } else {
                                                                                                unit = BoxedUnit.UNIT;
                                                                                                }
                                                                                            } else {
                                                                                                unit = BoxedUnit.UNIT;
                                                                                            }
                                                                                        } else {
                                                                                            unit = BoxedUnit.UNIT;
                                                                                        }
                                                                                        BoxedUnit unit1 = unit;
                                                                                    }
                                                                                    this.dealias(rhs.tpe());
                                                                                }
                                                                                return;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Handler for 'theSameElementsAs',
                                                // 'theSameElementsInOrderAs', 'allElementsOf',
                                                // 'atMostOneElementOf', 'atLeastOneElementOf',
                                                // 'inOrderElementsOf', 'noElementsOf' and
                                                // 'oneElementOf'. The left side is unwrapped twice
                                                // and the right side once before the two types are
                                                // compared.
                                                Types$Type type = this.dealias(lhs.tpe());
                                                // This group tests the left type by fullName rather
                                                // than fullNameString. It accepts
                                                // ResultOfContainWord or
                                                // Matchers.ResultOfContainWordForCollectedAny; any
                                                // other left type returns.
                                                String s23 = type.typeSymbol().fullName();
                                                String s24 = "org.scalatest.words.ResultOfContainWord";
                                                if (s23 == null ? s24 != null : !s23.equals(s24)) {
                                                    String s25 = type.typeSymbol().fullName();
                                                    String s26 = "org.scalatest.Matchers.ResultOfContainWordForCollectedAny";
                                                    if (s25 == null ? s26 != null : !s25.equals(s26)) {
                                                        return;
                                                    }
                                                }
                                                // None ends the check, an Option that is neither
                                                // Some nor None raises MatchError, and Some gives
                                                // the left base type used below.
                                                Option option = this.optionalBaseType(type);
                                                if (!(option instanceof Some)) {
                                                    if (!((Object) None$.MODULE$).equals(option)) {
                                                        throw new MatchError(option);
                                                    }
                                                    BoxedUnit unit = BoxedUnit.UNIT;
                                                    return;
                                                }
                                                Types$Type type1 = (Types$Type) ((Some) (Object) option).value();
                                                Types$Type type2 = this.dealias(rhs.tpe());
                                                String s25 = type2.typeSymbol().fullNameString();
                                                String s26 = "org.scalatest.enablers.Aggregating";
                                                BoxedUnit unit;
                                                // Uses the same enabler exclusion as the other
                                                // contain-word handlers. Aggregating, Sequencing and
                                                // Containing on the right lead to no comparison.
                                                if (s25 == null ? s26 != null : !s25.equals(s26)) {
                                                    String s27 = type2.typeSymbol().fullNameString();
                                                    String s28 = "org.scalatest.enablers.Sequencing";
                                                    if (s27 == null ? s28 != null : !s27.equals(s28)) {
                                                        String s29 = type2.typeSymbol().fullNameString();
                                                        String s30 = "org.scalatest.enablers.Containing";
                                                        if (s29 == null ? s30 != null : !s29.equals(s30)) {
                                                            // Both optionalBaseType calls run before either
                                                            // result is looked at, because the Tuple2
                                                            // constructor evaluates both arguments. So the right
                                                            // side is unwrapped even when the left yields None.
                                                            Tuple2 tuple = new Tuple2(this.optionalBaseType(type1), this.optionalBaseType(type2));
                                                            if (tuple != null) {
                                                                Option option1 = (Option) tuple._1();
                                                                Option option2 = (Option) tuple._2();
                                                                // A comparison happens only when both results are
                                                                // Some. Any other pairing falls through with nothing
                                                                // reported.
                                                                if (option1 instanceof Some) {
                                                                    Types$Type type3 = (Types$Type) ((Some) (Object) option1).value();
                                                                    if (option2 instanceof Some) {
                                                                        Types$Type type4 = (Types$Type) ((Some) (Object) option2).value();
                                                                        LazyRef ref = new LazyRef();
                                                                        LazyRef ref1 = new LazyRef();
                                                                        // The pair passed is the inner type of the left base
                                                                        // type and the base type of the right type. Their
                                                                        // names come from leftElementsTypeName and
                                                                        // rightElementsTypeName.
                                                                        this.reportComparison(type3, type4, false, true, lhs, rhs,
                                                                                "should", name.decoded(),
                                                                                (Function0 & Serializable & scala.Serializable) () -> this.leftElementsTypeName(ref,
                                                                                type1),
                                                                                (Function0 & Serializable & scala.Serializable) () -> this.rightElementsTypeName(ref1,
                                                                                type2), mergedErrorContext, newErrorContext, fallback, context);
                                                                        BoxedUnit unit1 = BoxedUnit.UNIT;
                                                                    } else {
                                                                        BoxedUnit unit1 = BoxedUnit.UNIT;
                                                                    }
                                                                } else {
                                                                    BoxedUnit unit1 = BoxedUnit.UNIT;
                                                                }
                                                            } else {
                                                                BoxedUnit unit1 = BoxedUnit.UNIT;
                                                            }
                                                            unit = BoxedUnit.UNIT;
                                                        } else {
                                                            unit = BoxedUnit.UNIT;
                                                        }
                                                    } else {
                                                        unit = BoxedUnit.UNIT;
                                                    }
                                                } else {
                                                    unit = BoxedUnit.UNIT;
                                                }
                                                BoxedUnit unit1 = unit;
                                                return;
                                            }
                                        }
                                        // Handler for 'equal' and 'be'. Both sides are dealiased
                                        // before the left is examined, so the right type is
                                        // available to every test below.
                                        Types$Type type = this.dealias(lhs.tpe());
                                        Types$Type type1 = this.dealias(rhs.tpe());
                                        // The left name comes from typeName and is tested with
                                        // startsWith, so any name that begins with
                                        // ResultOfNotWordForAny qualifies. A primitive right type
                                        // ends the check.
                                        if (this.typeName(type).startsWith("org.scalatest.words.ResultOfNotWordForAny") && !this.isPrimitive(type1)) {
                                            String s19 = type1.typeSymbol().fullNameString();
                                            String s20 = MatcherNames.INSTANCE.skippedTypeName();
                                            // Right types named by MatcherNames' skippedTypeName,
                                            // and type parameters, end the check with no report,
                                            // as do the a-word and an-word to-matcher application
                                            // types tested next.
                                            if ((s19 == null ? s20 != null : !s19.equals(s20)) && !this.isTypeParam(type1)) {
                                                String s21 = type1.typeSymbol().fullNameString();
                                                String s22 = "org.scalatest.words.ResultOfAWordToAMatcherApplication";
                                                if (s21 == null ? s22 != null : !s21.equals(s22)) {
                                                    String s23 = type1.typeSymbol().fullNameString();
                                                    String s24 = "org.scalatest.words.ResultOfAnWordToAnMatcherApplication";
                                                    if (s23 == null ? s24 != null : !s23.equals(s24)) {
                                                        String s25 = name.decoded();
                                                        String s26 = "be";
                                                        // For 'be' whose right type is Scalactic's
                                                        // TripleEqualsInvocation, the types are not
                                                        // compared. A message is reported through fallback
                                                        // instead.
                                                        if (s25 == null ? s26 == null : s25.equals(s26)) {
                                                            String s27 = type1.typeSymbol().fullNameString();
                                                            String s28 = "org.scalactic.TripleEqualsSupport.TripleEqualsInvocation";
                                                            if (s27 == null ? s28 == null : s27.equals(s28)) {
                                                                // The right tree's symbol name selects the message.
                                                                // '===' gives scalatestBeTripleEqualError, '!=='
                                                                // gives scalatestBeNotTripleEqualError, and any
                                                                // other name ends the check silently. Both reports
                                                                // use the right tree's position and pass true as the
                                                                // last argument.
                                                                String s29 = rhs.symbol().decodedName();
                                                                if (!"===".equals(s29)) {
                                                                    if (!"!==".equals(s29)) {
                                                                        BoxedUnit unit = BoxedUnit.UNIT;
                                                                        return;
                                                                    }

                                                                    fallback.report(rhs.pos(),
                                                                            messages.INSTANCE.message("scalatestBeNotTripleEqualError"), true);
                                                                    BoxedUnit unit = BoxedUnit.UNIT;
                                                                    return;
                                                                }

                                                                fallback.report(rhs.pos(), messages.INSTANCE.message("scalatestBeTripleEqualError"),
                                                                        true);
                                                                BoxedUnit unit = BoxedUnit.UNIT;
                                                                return;
                                                            }
                                                        }

                                                        String s27 = name.decoded();
                                                        String s28 = "be";
                                                        // For 'be', special words and the matching enablers
                                                        // end the check. These are EmptyWord or Emptiness,
                                                        // DefinedWord or Definition, ReadableWord or
                                                        // Readability, and WritableWord or Writability,
                                                        // where the enabler is tested through hasNameMember.
                                                        if (s27 == null ? s28 == null : s27.equals(s28)) {
                                                            String s29 = type1.typeSymbol().fullNameString();
                                                            String s30 = "org.scalatest.words.EmptyWord";
                                                            if ((s29 == null ? s30 == null : s29.equals(s30))
                                                                    || this.hasNameMember(type1, "org.scalatest.enablers.Emptiness")) {
                                                                return;
                                                            }

                                                            String s31 = type1.typeSymbol().fullNameString();
                                                            String s32 = "org.scalatest.words.DefinedWord";
                                                            if ((s31 == null ? s32 == null : s31.equals(s32))
                                                                    || this.hasNameMember(type1, "org.scalatest.enablers.Definition")) {
                                                                return;
                                                            }

                                                            String s33 = type1.typeSymbol().fullNameString();
                                                            String s34 = "org.scalatest.words.ReadableWord";
                                                            if ((s33 == null ? s34 == null : s33.equals(s34))
                                                                    || this.hasNameMember(type1, "org.scalatest.enablers.Readability")) {
                                                                return;
                                                            }

                                                            String s35 = type1.typeSymbol().fullNameString();
                                                            String s36 = "org.scalatest.words.WritableWord";
                                                            if ((s35 == null ? s36 == null : s35.equals(s36))
                                                                    || this.hasNameMember(type1, "org.scalatest.enablers.Writability")) {
                                                                return;
                                                            }

                                                            // SortedWord is matched by name alone inside the
                                                            // 'be' block. Its enabler is tested separately just
                                                            // after.
                                                            String s37 = type1.typeSymbol().fullNameString();
                                                            String s38 = "org.scalatest.words.SortedWord";
                                                            if (s37 == null ? s38 == null : s37.equals(s38)) {
                                                                return;
                                                            }
                                                        }

                                                        // The Sortable test sits outside the 'be' block, so
                                                        // it ends the check for 'equal' as well.
                                                        if (this.hasNameMember(type1, "org.scalatest.enablers.Sortable")) {
                                                            return;
                                                        }

                                                        // The left side is unwrapped only after all filters
                                                        // have passed. None returns, and an Option that is
                                                        // neither Some nor None raises MatchError.
                                                        Option option = this.optionalBaseType(type);
                                                        if (!(option instanceof Some)) {
                                                            if (!((Object) None$.MODULE$).equals(option)) {
                                                                throw new MatchError(option);
                                                            }
                                                            BoxedUnit unit = BoxedUnit.UNIT;
                                                            return;
                                                        }

                                                        Types$Type type2 = (Types$Type) ((Some) (Object) option).value();
                                                        LazyRef ref = new LazyRef();
                                                        LazyRef ref1 = new LazyRef();
                                                        // The operator is reported as 'not ' followed by the
                                                        // name, e.g. 'not be'. The StringBuilder's initial
                                                        // capacity of 4 fits the 'not ' prefix and grows for
                                                        // the rest. The left base type is compared with the
                                                        // dealiased right type.
                                                        this.reportComparison(type2, type1, false, true, lhs, rhs, "should",
                                                                new StringBuilder(4).append("not ").append(name.decoded()).toString(),
                                                                (Function0 & Serializable & scala.Serializable) () -> this.cachedTypeName2(ref, type2),
                                                                (Function0 & Serializable & scala.Serializable) () -> this.cachedTypeName3(ref1, type1),
                                                                mergedErrorContext, newErrorContext, fallback, context);
                                                        BoxedUnit unit = BoxedUnit.UNIT;
                                                        return;
                                                    }
                                                }
                                                return;
                                            }
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                        // Handler for 'shouldEqual', 'shouldBe', 'mustEqual' and 'mustBe'. Both
                        // sides are dealiased first, and a chain of right-hand filters must all
                        // pass before any comparison is made.
                        Types$Type type = this.dealias(lhs.tpe());
                        Types$Type type1 = this.dealias(rhs.tpe());
                        // A primitive right type, MatcherNames' skippedTypeName, or a type
                        // parameter ends the check, as do the thrownBy result and the a-word and
                        // an-word to-symbol applications.
                        if (!this.isPrimitive(type1)) {
                            String s11 = type1.typeSymbol().fullNameString();
                            String s12 = MatcherNames.INSTANCE.skippedTypeName();
                            if ((s11 == null ? s12 != null : !s11.equals(s12)) && !this.isTypeParam(type1)) {
                                String s13 = type1.typeSymbol().fullNameString();
                                String s14 = "org.scalatest.words.ResultOfThrownByApplication";
                                if (s13 == null ? s14 != null : !s13.equals(s14)) {
                                    String s15 = type1.typeSymbol().fullNameString();
                                    String s16 = "org.scalatest.words.ResultOfAWordToSymbolApplication";
                                    if (s15 == null ? s16 != null : !s15.equals(s16)) {
                                        String s17 = type1.typeSymbol().fullNameString();
                                        String s18 = "org.scalatest.words.ResultOfAnWordToSymbolApplication";
                                        if (s17 == null ? s18 != null : !s17.equals(s18)) {
                                            String s19 = type1.typeSymbol().fullNameString();
                                            String s20 = "org.scalatest.words.EmptyWord";
                                            // Each special word is excluded together with its
                                            // enabler through hasNameMember. Unlike the not-word
                                            // handler, SortedWord and Sortable are tested as a
                                            // pair here.
                                            if ((s19 == null ? s20 != null : !s19.equals(s20))
                                                    && !this.hasNameMember(type1, "org.scalatest.enablers.Emptiness")) {
                                                String s21 = type1.typeSymbol().fullNameString();
                                                String s22 = "org.scalatest.words.DefinedWord";
                                                if ((s21 == null ? s22 != null : !s21.equals(s22))
                                                        && !this.hasNameMember(type1, "org.scalatest.enablers.Definition")) {
                                                    String s23 = type1.typeSymbol().fullNameString();
                                                    String s24 = "org.scalatest.words.ReadableWord";
                                                    if ((s23 == null ? s24 != null : !s23.equals(s24))
                                                            && !this.hasNameMember(type1, "org.scalatest.enablers.Readability")) {
                                                        String s25 = type1.typeSymbol().fullNameString();
                                                        String s26 = "org.scalatest.words.SortedWord";
                                                        if ((s25 == null ? s26 != null : !s25.equals(s26))
                                                                && !this.hasNameMember(type1, "org.scalatest.enablers.Sortable")) {
                                                            String s27 = type1.typeSymbol().fullNameString();
                                                            String s28 = "org.scalatest.words.WritableWord";
                                                            if ((s27 == null ? s28 != null : !s27.equals(s28))
                                                                    && !this.hasNameMember(type1, "org.scalatest.enablers.Writability")) {
                                                                String s29 = type1.typeSymbol().fullNameString();
                                                                String s30 = "org.scalactic.TripleEqualsSupport.Spread";
                                                                // When the right side is a Scalactic Spread, both
                                                                // sides are unwrapped: the left base type is
                                                                // compared with the Spread's base type.
                                                                if (s29 == null ? s30 == null : s29.equals(s30)) {
                                                                    // None from the left side returns, and an Option
                                                                    // that is neither Some nor None raises MatchError,
                                                                    // before the right side is looked at.
                                                                    Option option = this.optionalBaseType(type);
                                                                    if (!(option instanceof Some)) {
                                                                        if (!((Object) None$.MODULE$).equals(option)) {
                                                                            throw new MatchError(option);
                                                                        }
                                                                        BoxedUnit unit = BoxedUnit.UNIT;
                                                                        return;
                                                                    }
                                                                    Types$Type type2 = (Types$Type) ((Some) (Object) option).value();
                                                                    LazyRef ref = new LazyRef();
                                                                    // A right-hand Spread that yields None skips the
                                                                    // comparison, and the final return runs either way.
                                                                    // As with the left side, any other Option value
                                                                    // raises MatchError.
                                                                    Option option1 = this.optionalBaseType(type1);
                                                                    if (!(option1 instanceof Some)) {
                                                                        if (!((Object) None$.MODULE$).equals(option1)) {
                                                                            throw new MatchError(option1);
                                                                        }
                                                                        BoxedUnit unit = BoxedUnit.UNIT;
                                                                    } else {
                                                                        Types$Type type3 = (Types$Type) ((Some) (Object) option1).value();
                                                                        LazyRef ref1 = new LazyRef();
                                                                        // The verb argument is the empty string in this
                                                                        // handler, while the contain-style and not-word
                                                                        // handlers pass 'should'.
                                                                        this.reportComparison(type2, type3, false, true, lhs, rhs, "",
                                                                                name.decoded(),
                                                                                (Function0 & Serializable & scala.Serializable) () -> this.leftSpreadTypeName(ref,
                                                                                type2),
                                                                                (Function0 & Serializable & scala.Serializable) () -> this.rightSpreadTypeName(ref1,
                                                                                type3), mergedErrorContext, newErrorContext, fallback, context);
                                                                        BoxedUnit unit = BoxedUnit.UNIT;
                                                                    }
                                                                    BoxedUnit unit = BoxedUnit.UNIT;
                                                                    return;
                                                                }
                                                                // For right sides that are not a Spread, a left
                                                                // wrapper other than StringShouldWrapper or
                                                                // StringMustWrapper is unwrapped, and its base type
                                                                // is compared with the right type.
                                                                String s31 = type.typeSymbol().fullNameString();
                                                                String s32 = "org.scalatest.Matchers.StringShouldWrapper";
                                                                if (s31 == null ? s32 != null : !s31.equals(s32)) {
                                                                    String s33 = type.typeSymbol().fullNameString();
                                                                    String s34 = "org.scalatest.MustMatchers.StringMustWrapper";
                                                                    if (s33 == null ? s34 != null : !s33.equals(s34)) {
                                                                        // None from the left wrapper ends the check with no
                                                                        // report, and an Option that is neither Some nor
                                                                        // None raises MatchError.
                                                                        Option option = this.optionalBaseType(type);
                                                                        if (!(option instanceof Some)) {
                                                                            if (!((Object) None$.MODULE$).equals(option)) {
                                                                                throw new MatchError(option);
                                                                            }
                                                                            BoxedUnit unit = BoxedUnit.UNIT;
                                                                            return;
                                                                        }
                                                                        Types$Type type2 = (Types$Type) ((Some) (Object) option).value();
                                                                        LazyRef ref = new LazyRef();
                                                                        LazyRef ref1 = new LazyRef();
                                                                        this.reportComparison(type2, type1, false, true, lhs, rhs, "",
                                                                                name.decoded(),
                                                                                (Function0 & Serializable & scala.Serializable) () -> this.leftWrapperTypeName(ref,
                                                                                type2),
                                                                                (Function0 & Serializable & scala.Serializable) () -> this.rightWrapperTypeName(ref1,
                                                                                type1), mergedErrorContext, newErrorContext, fallback, context);
                                                                        BoxedUnit unit = BoxedUnit.UNIT;
                                                                        return;
                                                                    }
                                                                }
                                                                // For the two String wrappers, the left side of the
                                                                // comparison is the compiler's String class type
                                                                // rather than a base type. The right type is
                                                                // compared as it stands.
                                                                LazyRef ref = new LazyRef();
                                                                LazyRef ref1 = new LazyRef();
                                                                this.reportComparison(this.getGlobal().definitions().StringClass().tpe(), type1, false,
                                                                        true, lhs, rhs, "", name.decoded(),
                                                                        (Function0 & Serializable & scala.Serializable) () -> this.stringTypeName(ref),
                                                                        (Function0 & Serializable & scala.Serializable) () -> this.rightStringTypeName(ref1,
                                                                        type1), mergedErrorContext, newErrorContext, fallback, context);
                                                                return;
                                                            }
                                                        }
                                                        return;
                                                    }
                                                }
                                                return;
                                            }
                                        }
                                        return;
                                    }
                                }
                                return;
                            }
                        }
                        return;
                    }
                }
            }
        }

        // Handler for 'should', 'shouldNot', 'must' and 'mustNot'. The left full name must be one
        // of six wrapper names, and the right one of the matcher names tested below; otherwise the
        // method returns.
        Types$Type type = this.dealias(lhs.tpe());
        Types$Type type1 = this.dealias(rhs.tpe());
        // s3 and s4 are the full names of the dealiased left and right types. They are computed
        // once and reused by every test below, including the String-wrapper choice.
        String s3 = type.typeSymbol().fullNameString();
        String s4 = type1.typeSymbol().fullNameString();
        String s5 = "org.scalatest.Matchers.AnyShouldWrapper";
        if (s3 == null ? s5 != null : !s3.equals(s5)) {
            String s6 = "org.scalatest.MustMatchers.AnyMustWrapper";
            if (s3 == null ? s6 != null : !s3.equals(s6)) {
                String s7 = "org.scalatest.Matchers.ResultOfCollectedAny";
                if (s3 == null ? s7 != null : !s3.equals(s7)) {
                    String s8 = "org.scalatest.MustMatchers.ResultOfCollectedAny";
                    if (s3 == null ? s8 != null : !s3.equals(s8)) {
                        String s9 = "org.scalatest.Matchers.StringShouldWrapper";
                        if (s3 == null ? s9 != null : !s3.equals(s9)) {
                            String s10 = "org.scalatest.MustMatchers.StringMustWrapper";
                            if (s3 == null ? s10 != null : !s3.equals(s10)) {
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Any right name that starts with org.scalatest.matchers.MatcherFactory passes, whatever
        // follows the prefix. Matcher, MustMatcher and TripleEqualsInvocation must match exactly.
        if (!s4.startsWith("org.scalatest.matchers.MatcherFactory")) {
            String s6 = "org.scalatest.matchers.Matcher";
            if (s4 == null ? s6 != null : !s4.equals(s6)) {
                String s7 = "org.scalatest.matchers.MustMatcher";
                if (s4 == null ? s7 != null : !s4.equals(s7)) {
                    String s8 = "org.scalactic.TripleEqualsSupport.TripleEqualsInvocation";
                    if (s4 == null ? s8 != null : !s4.equals(s8)) {
                        return;
                    }
                }
            }
        }
        // A right side that is not an Apply tree has no arguments to inspect, so the method ends
        // without reporting.
        Trees$Tree tree2 = rhs;
        if (!((Object) tree2 instanceof Trees$Apply)) {
            BoxedUnit unit = BoxedUnit.UNIT;
        } else {
            Trees$Apply apply1 = (Trees$Apply) (Object) tree2;
            // collectMatcherArgs receives the application and the fallback reporter. It returns a
            // List whose elements are cast to Tuple2 below, and every pair is checked against one
            // left type chosen next.
            List list = this.collectMatcherArgs(apply1, fallback);
            String s6 = "org.scalatest.Matchers.StringShouldWrapper";
            BoxedUnit unit;
            // The labeled block chooses between two element checks. Non-String wrappers break out
            // after their foreach, and String wrappers fall through to the String-typed foreach.
            matcherArgs: {
                if (s3 == null ? s6 != null : !s3.equals(s6)) {
                    String s7 = "org.scalatest.MustMatchers.StringMustWrapper";
                    if (s3 == null ? s7 != null : !s3.equals(s7)) {
                        // A non-String wrapper needs a left base type. None checks nothing, and an
                        // Option that is neither Some nor None raises MatchError.
                        Option option = this.optionalBaseType(type);
                        if (!(option instanceof Some)) {
                            if (!((Object) None$.MODULE$).equals(option)) {
                                throw new MatchError(option);
                            }
                            BoxedUnit unit1 = BoxedUnit.UNIT;
                        } else {
                            Types$Type type2 = (Types$Type) ((Some) (Object) option).value();
                            // Each pair goes to checkMatcherArgument together with this checker,
                            // the left base type, the left tree, the operator name, fallback, the
                            // application and the error contexts. Pairs are visited in list order.
                            list.foreach((Function1 & Serializable & scala.Serializable) pair -> checkMatcherArgument(this,
                                    type2, lhs, name, fallback, apply1, mergedErrorContext, newErrorContext, context, (Tuple2) pair));
                            BoxedUnit unit1 = BoxedUnit.UNIT;
                        }
                        unit = BoxedUnit.UNIT;
                        // Leaving the labeled block here keeps the String-typed check from also
                        // running for non-String wrappers.
                        break matcherArgs;
                    }
                }
                // String wrappers check against the compiler's String type directly, with no
                // optionalBaseType step, so this path raises no MatchError.
                Types$Type type2 = this.getGlobal().definitions().StringClass().tpe();
                // checkStringMatcherArgument takes the same context as the non-String check but in
                // a different order. It gets no application tree, and fallback comes after the
                // error contexts.
                list.foreach((Function1 & Serializable & scala.Serializable) pair -> checkStringMatcherArgument(this, type2, lhs,
                        name, mergedErrorContext, newErrorContext, fallback, context, (Tuple2) pair));
                unit = BoxedUnit.UNIT;
            }
            BoxedUnit unit1 = unit;
        }
    }
}
