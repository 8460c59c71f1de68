package com.dorrano;

import java.io.Serializable;
import java.util.Objects;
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
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

/**
 * Checks ScalaTest matcher expressions by looking at the decoded matcher word and the full names
 * of the operand types, and hands comparable type pairs to checkComparison.
 */
public class EqualityChecker implements Checker {

    private final Global global;
    private String typeNameCache;
    private String labelCache;
    private String descriptionCache;

    /**
     * Checks the operand types of a ScalaTest should/must matcher expression.
     */
    private final void checkShouldExpression(Trees$Tree left, Names$Name op, Trees$Tree right, ErrorReporter reporter,
            AtomicReference foundError, RuleSet ruleSet, Trees$Apply overriddenExpr) {
        // The nested tests below are a dispatch table. A name reaches the block that follows the
        // closing brace of its own test. should, shouldNot, must and mustNot go to the tail at the
        // end of the method. shouldEqual, shouldBe, mustEqual and mustBe go to the block with the
        // Spread and String handling. equal and be go to the "not" block. theSameElementsAs
        // through oneElementOf go to the block that compares element against element. only through
        // oneOf go to the ResultOfContainWord block. key, value and contain have their own blocks,
        // and any other name returns without a check. A new name changes branch depending on where
        // it is inserted in the chain.
        if (!"should".equals(op.decoded())) {
            if (!"shouldNot".equals(op.decoded())) {
                if (!"must".equals(op.decoded())) {
                    if (!"mustNot".equals(op.decoded())) {
                        if (!"shouldEqual".equals(op.decoded())) {
                            if (!"shouldBe".equals(op.decoded())) {
                                if (!"mustEqual".equals(op.decoded())) {
                                    if (!"mustBe".equals(op.decoded())) {
                                        if (!"equal".equals(op.decoded())) {
                                            if (!"be".equals(op.decoded())) {
                                                if (!"theSameElementsAs".equals(op.decoded())) {
                                                    if (!"theSameElementsInOrderAs".equals(op.decoded())) {
                                                        if (!"allElementsOf".equals(op.decoded())) {
                                                            if (!"atMostOneElementOf".equals(op.decoded())) {
                                                                if (!"atLeastOneElementOf".equals(op.decoded())) {
                                                                    if (!"inOrderElementsOf".equals(op.decoded())) {
                                                                        if (!"noElementsOf".equals(op.decoded())) {
                                                                            if (!"oneElementOf".equals(op.decoded())) {
                                                                                if (!"only".equals(op.decoded())) {
                                                                                    if (!"allOf".equals(op.decoded())) {
                                                                                        if (!"inOrderOnly".equals(op.decoded())) {
                                                                                            if (!"noneOf".equals(op.decoded())) {
                                                                                                if (!"atLeastOneOf".equals(op.decoded())) {
                                                                                                if (!"atMostOneOf".equals(op.decoded())) {
                                                                                                if (!"inOrder".equals(op.decoded())) {
                                                                                                if (!"oneOf".equals(op.decoded())) {
                                                                                                // Handles "contain key". The left side must be a
                                                                                                // ResultOfContainWord, and a right side whose type
                                                                                                // is the KeyMapping enabler is never compared.
                                                                                                if ("key".equals(op.decoded())) {
                                                                                                Types$Type leftType = normalizeType(left.tpe());
                                                                                                // Any other left type skips the check and returns
                                                                                                // through the final return of this block.
                                                                                                if ("org.scalatest.words.ResultOfContainWord".equals(leftType.typeSymbol().fullNameString())) {
                                                                                                // If the left type yields no element type (None),
                                                                                                // nothing is compared.
                                                                                                Option elementOption = unwrapOption(leftType);
                                                                                                if (elementOption instanceof Some) {
                                                                                                Types$Type elementType = (Types$Type) ((Some) elementOption)
                                                                                                        .value();
                                                                                                Types$Type rightType = normalizeType(right.tpe());
                                                                                                if (!"org.scalatest.enablers.KeyMapping".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                // Type names are passed as Function0 thunks, so they
                                                                                                // are only rendered if checkComparison calls them.
                                                                                                // Each thunk gets its own LazyRef.
                                                                                                LazyRef leftTypeNameRef = new LazyRef();
                                                                                                LazyRef rightTypeNameRef = new LazyRef();
                                                                                                // The list must have exactly two entries. "key"
                                                                                                // compares the right side with the first entry and
                                                                                                // "value" with the second. Any other length skips
                                                                                                // the comparison silently.
                                                                                                List typeArgs = baseClassesOf(elementType);
                                                                                                Some matched = List$.MODULE$.unapplySeq(typeArgs);
                                                                                                // List unapplySeq always yields Some for a list, so
                                                                                                // in practice only the length test can fail here.
                                                                                                if (!matched.isEmpty() && matched.get() != null
                                                                                                        && ((LinearSeqOptimized) matched.get())
                                                                                                        .lengthCompare(2) == 0) {
                                                                                                checkComparison((Types$Type) ((LinearSeqOptimized) matched.get())
                                                                                                        .apply(0), rightType, false, true, left,
                                                                                                        right, "should", op.decoded(),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> keyLeftTypeName(leftTypeNameRef,
                                                                                                        elementType),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> keyRightTypeName(rightTypeNameRef,
                                                                                                        rightType), foundError, ruleSet, reporter, overriddenExpr);
                                                                                                }
                                                                                                }
                                                                                                } else {
                                                                                                // Option is only ever Some or None. This throw is
                                                                                                // reached only for a value that is neither, such as
                                                                                                // null from unwrapOption.
                                                                                                if (!None$.MODULE$.equals(elementOption)) {
                                                                                                throw new MatchError(elementOption);
                                                                                                }
                                                                                                }
                                                                                                normalizeType(right.tpe());
                                                                                                return;
                                                                                                }
                                                                                                return;
                                                                                                }
                                                                                                // Handles "contain value". It mirrors the key branch
                                                                                                // but uses the ValueMapping enabler and the second
                                                                                                // entry of the two-entry list.
                                                                                                if ("value".equals(op.decoded())) {
                                                                                                Types$Type leftType = normalizeType(left.tpe());
                                                                                                if ("org.scalatest.words.ResultOfContainWord".equals(leftType.typeSymbol().fullNameString())) {
                                                                                                Option elementOption = unwrapOption(leftType);
                                                                                                if (elementOption instanceof Some) {
                                                                                                Types$Type elementType = (Types$Type) ((Some) elementOption)
                                                                                                        .value();
                                                                                                Types$Type rightType = normalizeType(right.tpe());
                                                                                                if (!"org.scalatest.enablers.ValueMapping".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                LazyRef leftTypeNameRef = new LazyRef();
                                                                                                LazyRef rightTypeNameRef = new LazyRef();
                                                                                                List typeArgs = baseClassesOf(elementType);
                                                                                                Some matched = List$.MODULE$.unapplySeq(typeArgs);
                                                                                                if (!matched.isEmpty() && matched.get() != null
                                                                                                        && ((LinearSeqOptimized) matched.get())
                                                                                                        .lengthCompare(2) == 0) {
                                                                                                // Index 1 selects the second entry, where the key
                                                                                                // branch uses index 0. Swapping them compares the
                                                                                                // wrong side.
                                                                                                checkComparison((Types$Type) ((LinearSeqOptimized) matched.get())
                                                                                                        .apply(1), rightType, false, true, left,
                                                                                                        right, "should", op.decoded(),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> valueLeftTypeName(leftTypeNameRef,
                                                                                                        elementType),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> valueRightTypeName(rightTypeNameRef,
                                                                                                        rightType), foundError, ruleSet, reporter, overriddenExpr);
                                                                                                }
                                                                                                }
                                                                                                } else {
                                                                                                if (!None$.MODULE$.equals(elementOption)) {
                                                                                                throw new MatchError(elementOption);
                                                                                                }
                                                                                                }
                                                                                                normalizeType(right.tpe());
                                                                                                return;
                                                                                                }
                                                                                                return;
                                                                                                }
                                                                                                // Handles "not contain". The left side must be
                                                                                                // ResultOfNotWordForAny or
                                                                                                // Matchers.ResultOfNotWordForCollectedAny. Any other
                                                                                                // left type returns at once.
                                                                                                if ("contain".equals(op.decoded())) {
                                                                                                Types$Type leftType = normalizeType(left.tpe());
                                                                                                if (!"org.scalatest.words.ResultOfNotWordForAny".equals(leftType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.Matchers.ResultOfNotWordForCollectedAny".equals(leftType.typeSymbol().fullNameString())) {
                                                                                                return;
                                                                                                }
                                                                                                }
                                                                                                Option elementOption = unwrapOption(leftType);
                                                                                                if (elementOption instanceof Some) {
                                                                                                Types$Type elementType = (Types$Type) ((Some) elementOption)
                                                                                                        .value();
                                                                                                Types$Type rightType = normalizeType(right.tpe());
                                                                                                // A right side typed as the Containing, Aggregating
                                                                                                // or Sequencing enabler is never compared, and the
                                                                                                // block returns.
                                                                                                if (!"org.scalatest.enablers.Containing".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.enablers.Aggregating".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.enablers.Sequencing".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                // The element type is unwrapped a second time, so
                                                                                                // the comparison uses the inner element. If the
                                                                                                // second unwrap gives nothing, no check is made and
                                                                                                // no MatchError is thrown.
                                                                                                Option innerOption = unwrapOption(elementType);
                                                                                                if (innerOption instanceof Some) {
                                                                                                Types$Type innerType = (Types$Type) ((Some) innerOption)
                                                                                                        .value();
                                                                                                LazyRef leftTypeNameRef = new LazyRef();
                                                                                                // A right side that is one of these ScalaTest
                                                                                                // word-application results, or a Spread, is not
                                                                                                // compared as a whole. It falls through to the
                                                                                                // argument check below.
                                                                                                if (!"org.scalatest.words.ResultOfOneOfApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.words.ResultOfTheSameElementsAsApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.words.ResultOfTheSameElementsInOrderAsApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.words.ResultOfAllOfApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.words.ResultOfAllElementsOfApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.words.ResultOfOneElementOfApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.words.ResultOfInOrderApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.words.ResultOfOnlyApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.words.ResultOfInOrderOnlyApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.words.ResultOfNoneOfApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.words.ResultOfNoElementsOfApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.words.ResultOfAtMostOneOfApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalactic.TripleEqualsSupport.Spread".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                LazyRef rightTypeNameRef = new LazyRef();
                                                                                                // Plain right operands are compared directly against
                                                                                                // the inner element type, and the label is "should"
                                                                                                // plus the operator.
                                                                                                checkComparison(innerType, rightType, false, true, left, right,
                                                                                                        "should", op.decoded(),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> containLeftTypeName(leftTypeNameRef,
                                                                                                        elementType),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> containRightTypeName(rightTypeNameRef,
                                                                                                        rightType), foundError, ruleSet, reporter, overriddenExpr);
                                                                                                return;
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
                                                                                                // The matcher word was applied to a single argument: compare against that argument's element type.
                                                                                                if (right instanceof Trees$Apply) {
                                                                                                Trees$Apply applied = (Trees$Apply) right;
                                                                                                Trees$Tree function = applied.fun();
                                                                                                List arguments = applied.args();
                                                                                                // Only a call of the form receiver.word(arg) is
                                                                                                // inspected. Any other shape of tree, or a call that
                                                                                                // does not have exactly one argument, goes
                                                                                                // unchecked.
                                                                                                if (function instanceof Trees$Select) {
                                                                                                Names$Name selectedName = ((Trees$Select) function)
                                                                                                        .name();
                                                                                                Some matched = List$.MODULE$.unapplySeq(arguments);
                                                                                                if (!matched.isEmpty() && matched.get() != null
                                                                                                        && ((LinearSeqOptimized) matched.get())
                                                                                                        .lengthCompare(1) == 0) {
                                                                                                Trees$Tree argument = (Trees$Tree) ((LinearSeqOptimized) matched.get())
                                                                                                        .apply(0);
                                                                                                // The argument's own type is unwrapped, not
                                                                                                // normalized. If no element type comes out, no
                                                                                                // comparison is made.
                                                                                                Option argumentOption = unwrapOption(argument.tpe());
                                                                                                if (argumentOption instanceof Some) {
                                                                                                Types$Type argumentType = (Types$Type) ((Some) argumentOption)
                                                                                                        .value();
                                                                                                LazyRef rightTypeNameRef = new LazyRef();
                                                                                                // The selected method's name labels this comparison
                                                                                                // instead of "contain", so the message names the
                                                                                                // word the user wrote.
                                                                                                checkComparison(innerType, argumentType, false, true, left, right,
                                                                                                        "should", selectedName.decoded(),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> containLeftTypeName(leftTypeNameRef,
                                                                                                        elementType),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> containArgumentTypeName(rightTypeNameRef,
                                                                                                        argument), foundError, ruleSet, reporter, overriddenExpr);
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                return;
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                return;
                                                                                                }
                                                                                                return;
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
                                                                                // Reached for only, allOf, inOrderOnly, noneOf,
                                                                                // atLeastOneOf, atMostOneOf, inOrder and oneOf. The
                                                                                // left side must be a ResultOfContainWord, and any
                                                                                // other left type returns without a check.
                                                                                Types$Type leftType = normalizeType(left.tpe());
                                                                                if ("org.scalatest.words.ResultOfContainWord".equals(leftType.typeSymbol().fullNameString())) {
                                                                                    Option elementOption = unwrapOption(leftType);
                                                                                    if (elementOption instanceof Some) {
                                                                                        Types$Type elementType = (Types$Type) ((Some) elementOption)
                                                                                                .value();
                                                                                        Types$Type rightType = normalizeType(right.tpe());
                                                                                        // Right sides typed as Aggregating, Sequencing or
                                                                                        // Containing are skipped. Only other right types are
                                                                                        // compared against the left's inner element type.
                                                                                        if (!"org.scalatest.enablers.Aggregating".equals(rightType.typeSymbol().fullNameString())) {
                                                                                            if (!"org.scalatest.enablers.Sequencing".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.enablers.Containing".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                LazyRef leftTypeNameRef = new LazyRef();
                                                                                                LazyRef rightTypeNameRef = new LazyRef();
                                                                                                // This is a second unwrap of the element type. If it
                                                                                                // yields None, nothing is compared and the block
                                                                                                // still returns normally.
                                                                                                Option innerOption = unwrapOption(elementType);
                                                                                                if (innerOption instanceof Some) {
                                                                                                checkComparison((Types$Type) ((Some) innerOption).value(), rightType,
                                                                                                        false, true, left, right, "should",
                                                                                                        op.decoded(),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> elementsLeftTypeName(leftTypeNameRef,
                                                                                                        elementType),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> elementsRightTypeName(rightTypeNameRef,
                                                                                                        rightType), foundError, ruleSet, reporter, overriddenExpr);
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    } else {
                                                                                        if (!None$.MODULE$.equals(elementOption)) {
                                                                                            throw new MatchError(elementOption);
                                                                                        }
                                                                                    }
                                                                                    normalizeType(right.tpe());
                                                                                    return;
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
                                                // Reached for theSameElementsAs,
                                                // theSameElementsInOrderAs, allElementsOf,
                                                // atMostOneElementOf, atLeastOneElementOf,
                                                // inOrderElementsOf, noElementsOf and oneElementOf.
                                                // The left side must be ResultOfContainWord or
                                                // Matchers.ResultOfContainWordForCollectedAny.
                                                Types$Type leftType = normalizeType(left.tpe());
                                                if (!"org.scalatest.words.ResultOfContainWord".equals(leftType.typeSymbol().fullName())) {
                                                    if (!"org.scalatest.Matchers.ResultOfContainWordForCollectedAny".equals(leftType.typeSymbol().fullName())) {
                                                        return;
                                                    }
                                                }
                                                Option elementOption = unwrapOption(leftType);
                                                if (elementOption instanceof Some) {
                                                    Types$Type elementType = (Types$Type) ((Some) elementOption).value();
                                                    Types$Type rightType = normalizeType(right.tpe());
                                                    if (!"org.scalatest.enablers.Aggregating".equals(rightType.typeSymbol().fullNameString())) {
                                                        if (!"org.scalatest.enablers.Sequencing".equals(rightType.typeSymbol().fullNameString())) {
                                                            if (!"org.scalatest.enablers.Containing".equals(rightType.typeSymbol().fullNameString())) {
                                                                // Both sides are collections here, so the element
                                                                // types of each are compared. If either side has no
                                                                // element type, nothing is reported.
                                                                Option leftElementOption = unwrapOption(elementType);
                                                                Option rightElementOption = unwrapOption(rightType);
                                                                if (leftElementOption instanceof Some) {
                                                                    Types$Type leftElementType = (Types$Type) ((Some) leftElementOption)
                                                                            .value();
                                                                    if (rightElementOption instanceof Some) {
                                                                        Types$Type rightElementType = (Types$Type) ((Some) rightElementOption)
                                                                                .value();
                                                                        LazyRef leftTypeNameRef = new LazyRef();
                                                                        LazyRef rightTypeNameRef = new LazyRef();
                                                                        checkComparison(leftElementType, rightElementType, false, true, left, right,
                                                                                "should", op.decoded(),
                                                                                (Function0 & Serializable & scala.Serializable) () -> sameElementsLeftTypeName(leftTypeNameRef,
                                                                                elementType),
                                                                                (Function0 & Serializable & scala.Serializable) () -> sameElementsRightTypeName(rightTypeNameRef,
                                                                                rightType), foundError, ruleSet, reporter, overriddenExpr);
                                                                    }
                                                                }
                                                                return;
                                                            }
                                                        }
                                                    }
                                                    return;
                                                }
                                                // A left type with no element type is not an error.
                                                // The expression is simply left unchecked.
                                                if (None$.MODULE$.equals(elementOption)) {
                                                    return;
                                                }
                                                throw new MatchError(elementOption);
                                            }
                                        }
                                        // Reached for equal and be. Only a left side whose
                                        // described type starts with ResultOfNotWordForAny is
                                        // checked. Because this is a prefix match, a longer or
                                        // parameterized description that starts with that name
                                        // also qualifies.
                                        Types$Type leftType = normalizeType(left.tpe());
                                        Types$Type rightType = normalizeType(right.tpe());
                                        if (describeType(leftType).startsWith("org.scalatest.words.ResultOfNotWordForAny") && !isTypeParamLike(rightType)) {
                                            // Objects.equals is used because the class name from
                                            // TypeEqualityHolder may be null. A null name matches
                                            // only a right type whose full name is also null.
                                            if (!Objects.equals(rightType.typeSymbol().fullNameString(),
                                                    TypeEqualityHolder.instance.getTypeEqualityClassName()) && !isAbstractType(rightType)) {
                                                // Right sides built from the a/an word applied to a
                                                // matcher are skipped entirely.
                                                if (!"org.scalatest.words.ResultOfAWordToAMatcherApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                    if (!"org.scalatest.words.ResultOfAnWordToAnMatcherApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                        // "be" followed by a TripleEqualsInvocation is
                                                        // always handled here and never reaches
                                                        // checkComparison. Only === and !== produce a
                                                        // report.
                                                        if ("be".equals(op.decoded())) {
                                                            if ("org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rightType.typeSymbol().fullNameString())) {
                                                                // decodedName gives the operator in source form,
                                                                // e.g. "===" rather than its encoded JVM name.
                                                                String calledName = right.symbol().decodedName();
                                                                if ("===".equals(calledName)) {
                                                                    reporter.report(right.pos(),
                                                                            Messages.instance.get("scalatestBeTripleEqualError"), true);
                                                                    return;
                                                                }
                                                                if ("!==".equals(calledName)) {
                                                                    reporter.report(right.pos(),
                                                                            Messages.instance.get("scalatestBeNotTripleEqualError"),
                                                                            true);
                                                                    return;
                                                                }
                                                                return;
                                                            }
                                                        }
                                                        // After "be", the empty, defined, readable, writable
                                                        // and sorted words and their array-like enablers are
                                                        // not type comparisons, so they return without a
                                                        // check. With "equal" these words are not skipped
                                                        // here.
                                                        if ("be".equals(op.decoded())) {
                                                            if ("org.scalatest.words.EmptyWord".equals(rightType.typeSymbol().fullNameString())
                                                                    || isArrayLikeOf(rightType, "org.scalatest.enablers.Emptiness")) {
                                                                return;
                                                            }
                                                            if ("org.scalatest.words.DefinedWord".equals(rightType.typeSymbol().fullNameString())
                                                                    || isArrayLikeOf(rightType, "org.scalatest.enablers.Definition")) {
                                                                return;
                                                            }
                                                            if ("org.scalatest.words.ReadableWord".equals(rightType.typeSymbol().fullNameString())
                                                                    || isArrayLikeOf(rightType, "org.scalatest.enablers.Readability")) {
                                                                return;
                                                            }
                                                            if ("org.scalatest.words.WritableWord".equals(rightType.typeSymbol().fullNameString())
                                                                    || isArrayLikeOf(rightType, "org.scalatest.enablers.Writability")) {
                                                                return;
                                                            }
                                                            if ("org.scalatest.words.SortedWord".equals(rightType.typeSymbol().fullNameString())) {
                                                                return;
                                                            }
                                                        }
                                                        // A right side that is array-like of Sortable is
                                                        // never compared, for both equal and be.
                                                        if (!isArrayLikeOf(rightType, "org.scalatest.enablers.Sortable")) {
                                                            Option elementOption = unwrapOption(leftType);
                                                            if (elementOption instanceof Some) {
                                                                Types$Type elementType = (Types$Type) ((Some) elementOption).value();
                                                                LazyRef leftTypeNameRef = new LazyRef();
                                                                LazyRef rightTypeNameRef = new LazyRef();
                                                                // The label is "not " plus the operator, e.g. "be"
                                                                // becomes "not be". The StringBuilder capacity of 4
                                                                // is only an initial size and grows as needed.
                                                                checkComparison(elementType, rightType, false, true, left, right, "should",
                                                                        new StringBuilder(4).append("not ")
                                                                        .append(op.decoded()).toString(),
                                                                        (Function0 & Serializable & scala.Serializable) () -> notLeftTypeName(leftTypeNameRef,
                                                                        elementType),
                                                                        (Function0 & Serializable & scala.Serializable) () -> notRightTypeName(rightTypeNameRef,
                                                                        rightType), foundError, ruleSet, reporter, overriddenExpr);
                                                                return;
                                                            }
                                                            if (None$.MODULE$.equals(elementOption)) {
                                                                return;
                                                            }
                                                            throw new MatchError(elementOption);
                                                        }
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                        // Reached for shouldEqual, shouldBe, mustEqual and mustBe. Right types
                        // that satisfy isTypeParamLike or isAbstractType, or that match the
                        // configured type-equality class, are never compared.
                        Types$Type leftType = normalizeType(left.tpe());
                        Types$Type rightType = normalizeType(right.tpe());
                        if (!isTypeParamLike(rightType)) {
                            if (!Objects.equals(rightType.typeSymbol().fullNameString(),
                                    TypeEqualityHolder.instance.getTypeEqualityClassName()) && !isAbstractType(rightType)) {
                                // Right sides from thrownBy, or from the a/an word applied to a
                                // symbol, are not value comparisons and are skipped.
                                if (!"org.scalatest.words.ResultOfThrownByApplication".equals(rightType.typeSymbol().fullNameString())) {
                                    if (!"org.scalatest.words.ResultOfAWordToSymbolApplication".equals(rightType.typeSymbol().fullNameString())) {
                                        if (!"org.scalatest.words.ResultOfAnWordToSymbolApplication".equals(rightType.typeSymbol().fullNameString())) {
                                            // Each of these words is skipped together with its
                                            // array-like enabler. Only right sides that are none
                                            // of them are compared.
                                            if (!"org.scalatest.words.EmptyWord".equals(rightType.typeSymbol().fullNameString())
                                                    && !isArrayLikeOf(rightType, "org.scalatest.enablers.Emptiness")) {
                                                if (!"org.scalatest.words.DefinedWord".equals(rightType.typeSymbol().fullNameString())
                                                        && !isArrayLikeOf(rightType, "org.scalatest.enablers.Definition")) {
                                                    if (!"org.scalatest.words.ReadableWord".equals(rightType.typeSymbol().fullNameString())
                                                            && !isArrayLikeOf(rightType, "org.scalatest.enablers.Readability")) {
                                                        if (!"org.scalatest.words.SortedWord".equals(rightType.typeSymbol().fullNameString())
                                                                && !isArrayLikeOf(rightType, "org.scalatest.enablers.Sortable")) {
                                                            if (!"org.scalatest.words.WritableWord".equals(rightType.typeSymbol().fullNameString())
                                                                    && !isArrayLikeOf(rightType, "org.scalatest.enablers.Writability")) {
                                                                // A Spread on the right is compared by its element
                                                                // type rather than by Spread itself. If the Spread
                                                                // yields no element type, nothing is checked.
                                                                if ("org.scalactic.TripleEqualsSupport.Spread".equals(rightType.typeSymbol().fullNameString())) {
                                                                    Option elementOption = unwrapOption(leftType);
                                                                    if (elementOption instanceof Some) {
                                                                        Types$Type elementType = (Types$Type) ((Some) elementOption)
                                                                                .value();
                                                                        LazyRef leftTypeNameRef = new LazyRef();
                                                                        Option spreadOption = unwrapOption(rightType);
                                                                        if (spreadOption instanceof Some) {
                                                                            Types$Type spreadType = (Types$Type) ((Some) spreadOption)
                                                                                    .value();
                                                                            LazyRef rightTypeNameRef = new LazyRef();
                                                                            // This path and the plain equality path below pass
                                                                            // an empty prefix where the contain paths pass
                                                                            // "should".
                                                                            checkComparison(elementType, spreadType, false, true, left, right, "",
                                                                                    op.decoded(),
                                                                                    (Function0 & Serializable & scala.Serializable) () -> spreadLeftTypeName(leftTypeNameRef,
                                                                                    elementType),
                                                                                    (Function0 & Serializable & scala.Serializable) () -> spreadRightTypeName(rightTypeNameRef,
                                                                                    spreadType), foundError, ruleSet, reporter, overriddenExpr);
                                                                        } else {
                                                                            if (!None$.MODULE$.equals(spreadOption)) {
                                                                                throw new MatchError(spreadOption);
                                                                            }
                                                                        }
                                                                        return;
                                                                    }
                                                                    if (None$.MODULE$.equals(elementOption)) {
                                                                        return;
                                                                    }
                                                                    throw new MatchError(elementOption);
                                                                }
                                                                // The String wrappers are not unwrapped. Their left
                                                                // side is taken to be the compiler's String type
                                                                // instead.
                                                                if (!"org.scalatest.Matchers.StringShouldWrapper".equals(leftType.typeSymbol().fullNameString())) {
                                                                    if (!"org.scalatest.MustMatchers.StringMustWrapper".equals(leftType.typeSymbol().fullNameString())) {
                                                                        // For every other wrapper, the element type is the
                                                                        // left operand of the comparison. None means no
                                                                        // check.
                                                                        Option elementOption = unwrapOption(leftType);
                                                                        if (elementOption instanceof Some) {
                                                                            Types$Type elementType = (Types$Type) ((Some) elementOption)
                                                                                    .value();
                                                                            LazyRef leftTypeNameRef = new LazyRef();
                                                                            LazyRef rightTypeNameRef = new LazyRef();
                                                                            checkComparison(elementType, rightType, false, true, left, right, "",
                                                                                    op.decoded(),
                                                                                    (Function0 & Serializable & scala.Serializable) () -> equalityLeftTypeName(leftTypeNameRef,
                                                                                    elementType),
                                                                                    (Function0 & Serializable & scala.Serializable) () -> equalityRightTypeName(rightTypeNameRef,
                                                                                    rightType), foundError, ruleSet, reporter, overriddenExpr);
                                                                            return;
                                                                        }
                                                                        if (None$.MODULE$.equals(elementOption)) {
                                                                            return;
                                                                        }
                                                                        throw new MatchError(elementOption);
                                                                    }
                                                                }
                                                                LazyRef leftTypeNameRef = new LazyRef();
                                                                LazyRef rightTypeNameRef = new LazyRef();
                                                                // The left operand type comes from the compiler's
                                                                // own String definition, so it matches the type the
                                                                // compiler assigns to string literals.
                                                                checkComparison(getCompiler().definitions().StringClass().tpe(), rightType, false,
                                                                        true, left, right, "", op.decoded(),
                                                                        (Function0 & Serializable & scala.Serializable) () -> stringLeftTypeName(leftTypeNameRef),
                                                                        (Function0 & Serializable & scala.Serializable) () -> stringRightTypeName(rightTypeNameRef,
                                                                        rightType), foundError, ruleSet, reporter, overriddenExpr);
                                                                return;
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
                        return;
                    }
                }
            }
        }
        // Reached for should, shouldNot, must and mustNot. The right side here is a matcher value,
        // so its arguments are checked rather than its own type.
        Types$Type leftType = normalizeType(left.tpe());
        Types$Type rightType = normalizeType(right.tpe());
        String leftName = leftType.typeSymbol().fullNameString();
        String rightName = rightType.typeSymbol().fullNameString();
        // Only these six wrapper types on the left are handled. Any other left type returns
        // without a check.
        if (!"org.scalatest.Matchers.AnyShouldWrapper".equals(leftName)) {
            if (!"org.scalatest.MustMatchers.AnyMustWrapper".equals(leftName)) {
                if (!"org.scalatest.Matchers.ResultOfCollectedAny".equals(leftName)) {
                    if (!"org.scalatest.MustMatchers.ResultOfCollectedAny".equals(leftName)) {
                        if (!"org.scalatest.Matchers.StringShouldWrapper".equals(leftName)) {
                            if (!"org.scalatest.MustMatchers.StringMustWrapper".equals(leftName)) {
                                return;
                            }
                        }
                    }
                }
            }
        }
        // This is a prefix match, so every numbered MatcherFactory variant is accepted alongside
        // Matcher, MustMatcher and TripleEqualsInvocation.
        if (!rightName.startsWith("org.scalatest.matchers.MatcherFactory")) {
            if (!"org.scalatest.matchers.Matcher".equals(rightName)) {
                if (!"org.scalatest.matchers.MustMatcher".equals(rightName)) {
                    if (!"org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rightName)) {
                        return;
                    }
                }
            }
        }
        // Only an applied right side has arguments to inspect. Any other tree is accepted without
        // a check.
        if (right instanceof Trees$Apply) {
            Trees$Apply applied = (Trees$Apply) right;
            // The arguments are collected once, before the String test, because both branches
            // below walk the same list.
            List matcherArguments = collectMatcherArguments(applied, reporter);
            if (!"org.scalatest.Matchers.StringShouldWrapper".equals(leftName)) {
                if (!"org.scalatest.MustMatchers.StringMustWrapper".equals(leftName)) {
                    // For non-String wrappers, each collected argument is checked against the
                    // left's element type. A left with no element type skips all arguments.
                    Option elementOption = unwrapOption(leftType);
                    if (elementOption instanceof Some) {
                        Types$Type elementType = (Types$Type) ((Some) elementOption).value();
                        matcherArguments.foreach((Function1 & Serializable & scala.Serializable) entry -> checkMatcherArgument(this,
                                elementType, left, op, reporter, applied, foundError, ruleSet, overriddenExpr, (Tuple2) entry));
                    } else {
                        if (!None$.MODULE$.equals(elementOption)) {
                            throw new MatchError(elementOption);
                        }
                    }
                    return;
                }
            }
            // For String wrappers, every argument is checked against the compiler's String type
            // instead of an unwrapped element type.
            Types$Type stringType = getCompiler().definitions().StringClass().tpe();
            matcherArguments.foreach((Function1 & Serializable & scala.Serializable) entry -> checkStringMatcherArgument(this, stringType, left,
                    op, foundError, ruleSet, reporter, overriddenExpr, (Tuple2) entry));
        }
    }
}
