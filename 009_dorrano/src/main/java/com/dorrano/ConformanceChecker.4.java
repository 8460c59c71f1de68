/*
 * Inspects a Scala compiler tree of the form left operator right, where the operator is a
 * ScalaTest matcher word, and pairs the type the left side carries with the type the right side
 * supplies. The single method branches first on the decoded operator name, then on the fully
 * qualified names of the resolved left and right types. It skips right sides that are enablers,
 * property words or other forms it does not compare. For each pair it keeps, it calls
 * checkTypePair with the two types, the trees, the operator text and two deferred name thunks
 * backed by LazyRef slots, passing the reporter, incrementerMap and comparison settings through
 * unchanged. The should, shouldNot, must and mustNot group instead splits the right-hand
 * application into comparisons and checks each one against the wrapped left type or against
 * String.
 */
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
import scala.collection.SeqFactory$UnapplySeqWrapper$;
import scala.collection.SeqOps;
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
 * The method below keeps no per-expression state in fields: the reporter, incrementerMap, settings
 * and parent tree all arrive as arguments on every call and are forwarded as they are.
 */
public class ConformanceChecker implements MatcherRewriter {
    private final Global global;
    private String labelText;
    private String hintText;
    private String detailText;

    /**
     * Only the compiler instance is set here; labelText, hintText and detailText stay null after
     * construction.
     */
    public ConformanceChecker(Global global) {
        this.global = global;
    }

    // Compares the left-hand type of a ScalaTest matcher expression with the type its matcher expects.
    private final void rewriteShouldCall(Trees$Tree leftTree, Names$Name opName, Trees$Tree rightTree,
            ErrorReporter errorReporter, AtomicReference incrementerMap, ComparisonSettings comparisonSettings,
            Trees$Apply parent) {
        // Operator names are sorted into groups by nested negated tests. A name that matches a
        // group fails that test, skips every inner test and runs the code placed after the inner
        // block's closing brace. So the should/shouldNot/must/mustNot handler comes last, and the
        // key, value and contain handlers sit innermost. For example, shouldBe passes this test,
        // fails the next one and runs the block just after that test's closing brace.
        if (!"should".equals(opName.decoded()) && !"shouldNot".equals(opName.decoded())
                && !"must".equals(opName.decoded()) && !"mustNot".equals(opName.decoded())) {
            if (!"shouldEqual".equals(opName.decoded()) && !"shouldBe".equals(opName.decoded())
                    && !"mustEqual".equals(opName.decoded()) && !"mustBe".equals(opName.decoded())) {
                // equal and be skip the deeper tests and reach the negated-word handler further
                // down; any name tested past this point has already been ruled out of the three
                // outer groups.
                if (!"equal".equals(opName.decoded()) && !"be".equals(opName.decoded())) {
                    // theSameElementsAs, theSameElementsInOrderAs and the six ElementsOf words
                    // fall out of this test and run the handler after its block, which compares
                    // element types on both sides.
                    if (!"theSameElementsAs".equals(opName.decoded())
                            && !"theSameElementsInOrderAs".equals(opName.decoded())
                            && !"allElementsOf".equals(opName.decoded())
                            && !"atMostOneElementOf".equals(opName.decoded())
                            && !"atLeastOneElementOf".equals(opName.decoded())
                            && !"inOrderElementsOf".equals(opName.decoded())
                            && !"noElementsOf".equals(opName.decoded())
                            && !"oneElementOf".equals(opName.decoded())) {
                        // The eight contain-word names listed here skip to the handler that
                        // compares the contained element type with the right-hand type; key, value
                        // and contain are tested inside.
                        if (!"only".equals(opName.decoded()) && !"allOf".equals(opName.decoded())
                                && !"inOrderOnly".equals(opName.decoded()) && !"noneOf".equals(opName.decoded())
                                && !"atLeastOneOf".equals(opName.decoded())
                                && !"atMostOneOf".equals(opName.decoded())
                                && !"inOrder".equals(opName.decoded()) && !"oneOf".equals(opName.decoded())) {
                            // Innermost level: only key, value and contain have handlers; any
                            // other name reaches the return after the contain handler and is not
                            // checked at all.
                            if ("key".equals(opName.decoded())) {
                                // The key check applies only when the left side is the
                                // ResultOfContainWord produced by contain, as in m should contain
                                // key k.
                                Types$Type leftType = resolveType(leftTree.tpe());
                                if ("org.scalatest.words.ResultOfContainWord".equals(leftType.typeSymbol().fullNameString())) {
                                    // findElementType yields an Option: Some carries the wrapped
                                    // type to compare, None leaves the expression unchecked.
                                    Option elementTypeOption = findElementType(leftType);
                                    if (elementTypeOption instanceof Some) {
                                        Types$Type elementType = (Types$Type) ((Some) elementTypeOption).value();
                                        Types$Type keyMapRightType = resolveType(rightTree.tpe());
                                        // A right side whose type is the KeyMapping enabler is not
                                        // compared, so only non-enabler right-hand types reach
                                        // checkTypePair.
                                        if (!"org.scalatest.enablers.KeyMapping".equals(keyMapRightType.typeSymbol().fullNameString())) {
                                            // Each LazyRef is the runtime holder Scala uses for a
                                            // local lazy value. The thunk below hands its slot to
                                            // the naming helper, so the name is produced only when
                                            // checkTypePair actually calls the thunk.
                                            LazyRef leftDisplayNameRef = new LazyRef();
                                            LazyRef rightSymbolNameRef = new LazyRef();
                                            // A null type-argument list skips the check in the
                                            // same way as a list of the wrong length.
                                            List elementParents = typeArguments(elementType);
                                            if (elementParents != null) {
                                                // For an element type whose two type arguments are
                                                // String and Int, key compares String with the key's
                                                // type and value compares Int with the value's type.
                                                SeqOps parentOps = List$.MODULE$.unapplySeq(elementParents);
                                                // the element type must have exactly two type arguments
                                                if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension(parentOps)
                                                        && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(parentOps), 2) == 0) {
                                                    // Entry 0 of the two type arguments is compared with
                                                    // the right-hand type. The `value` branch uses entry
                                                    // 1 instead. Any type-argument list whose length is not
                                                    // exactly 2 skips the check and reports nothing.
                                                    checkTypePair((Types$Type) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                                            SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(parentOps), 0),
                                                            keyMapRightType, false, true, leftTree, rightTree, "should",
                                                            opName.decoded(),
                                                            (Function0 & Serializable) () -> displayName(leftDisplayNameRef, elementType),
                                                            (Function0 & Serializable) () -> symbolName(rightSymbolNameRef, keyMapRightType),
                                                            incrementerMap, comparisonSettings, errorReporter, parent);
                                                }
                                            }
                                        }
                                    } else if (!None$.MODULE$.equals(elementTypeOption)) {
                                        // Mirrors an exhaustive match on Option: None simply skips
                                        // the comparison, and any other Option value raises
                                        // MatchError.
                                        throw new MatchError(elementTypeOption);
                                    }
                                    resolveType(rightTree.tpe());
                                }
                                // The key handler ends here whether or not a comparison ran, so no
                                // outer group is tried for this operator.
                                return;
                            }
                            if ("value".equals(opName.decoded())) {
                                // The value check has the same left-side requirement as key: the
                                // left side must be the contain-word result.
                                Types$Type leftType = resolveType(leftTree.tpe());
                                if ("org.scalatest.words.ResultOfContainWord".equals(leftType.typeSymbol().fullNameString())) {
                                    Option elementTypeOption = findElementType(leftType);
                                    if (elementTypeOption instanceof Some) {
                                        Types$Type elementType = (Types$Type) ((Some) elementTypeOption).value();
                                        Types$Type valueMapRightType = resolveType(rightTree.tpe());
                                        // The ValueMapping enabler on the right is skipped, as
                                        // KeyMapping is for key.
                                        if (!"org.scalatest.enablers.ValueMapping".equals(valueMapRightType.typeSymbol().fullNameString())) {
                                            LazyRef leftDisplayNameRef = new LazyRef();
                                            LazyRef rightParamNameRef = new LazyRef();
                                            List elementParents = typeArguments(elementType);
                                            if (elementParents != null) {
                                                SeqOps parentOps = List$.MODULE$.unapplySeq(elementParents);
                                                // the element type must have exactly two type arguments
                                                if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension(parentOps)
                                                        && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(parentOps), 2) == 0) {
                                                    // Same shape as the `key` branch, but this takes
                                                    // entry 1 of the two-element type-argument list, so
                                                    // `key` and `value` check different halves of the
                                                    // same element type.
                                                    checkTypePair((Types$Type) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                                            SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(parentOps), 1),
                                                            valueMapRightType, false, true, leftTree, rightTree, "should",
                                                            opName.decoded(),
                                                            (Function0 & Serializable) () -> cachedExpectedName(leftDisplayNameRef, elementType),
                                                            (Function0 & Serializable) () -> paramName(rightParamNameRef, valueMapRightType),
                                                            incrementerMap, comparisonSettings, errorReporter, parent);
                                                }
                                            }
                                        }
                                    } else if (!None$.MODULE$.equals(elementTypeOption)) {
                                        // Same Option handling as in the key branch: None skips
                                        // the check and any other value raises MatchError.
                                        throw new MatchError(elementTypeOption);
                                    }
                                    resolveType(rightTree.tpe());
                                }
                                // The value handler also stops here whether or not a comparison
                                // ran.
                                return;
                            }
                            // contain is checked only in negated form: the left side must be a
                            // not-word result for a single value or for collected values, as in xs
                            // should not contain 3. Any other left type returns at once.
                            if ("contain".equals(opName.decoded())) {
                                Types$Type leftType = resolveType(leftTree.tpe());
                                if (!"org.scalatest.words.ResultOfNotWordForAny".equals(leftType.typeSymbol().fullNameString())
                                        && !"org.scalatest.Matchers.ResultOfNotWordForCollectedAny".equals(leftType.typeSymbol().fullNameString())) {
                                    return;
                                }
                                // This first lookup gets the type wrapped by the not-word; the
                                // second, further down, goes one level further into that type.
                                Option elementTypeOption = findElementType(leftType);
                                if (elementTypeOption instanceof Some) {
                                    Types$Type elementType = (Types$Type) ((Some) elementTypeOption).value();
                                    Types$Type containerType = resolveType(rightTree.tpe());
                                    // The Containing, Aggregating and Sequencing enablers are
                                    // type-class arguments rather than values to compare, so right
                                    // sides of those types are skipped.
                                    if (!"org.scalatest.enablers.Containing".equals(containerType.typeSymbol().fullNameString())
                                            && !"org.scalatest.enablers.Aggregating".equals(containerType.typeSymbol().fullNameString())
                                            && !"org.scalatest.enablers.Sequencing".equals(containerType.typeSymbol().fullNameString())) {
                                        // findElementType is applied again, to the wrapped type
                                        // this time. Only its result is compared, and a None here
                                        // skips the expression silently.
                                        Option collElementTypeOption = findElementType(elementType);
                                        if (collElementTypeOption instanceof Some) {
                                            Types$Type collElementType = (Types$Type) ((Some) collElementTypeOption).value();
                                            // Both comparison paths below share this slot, so the
                                            // left-side name that boundName builds lives in one
                                            // place.
                                            LazyRef containingExpectedNameRef = new LazyRef();
                                            // A right side that is none of these word-application
                                            // results and not a Spread is treated as a plain value
                                            // and compared directly. The listed results wrap their
                                            // operands, so the else branch unpacks the call that
                                            // built them.
                                            if (!"org.scalatest.words.ResultOfOneOfApplication".equals(containerType.typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.ResultOfTheSameElementsAsApplication".equals(containerType.typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.ResultOfTheSameElementsInOrderAsApplication".equals(containerType.typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.ResultOfAllOfApplication".equals(containerType.typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.ResultOfAllElementsOfApplication".equals(containerType.typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(containerType.typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(containerType.typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(containerType.typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.ResultOfOneElementOfApplication".equals(containerType.typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.ResultOfInOrderApplication".equals(containerType.typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.ResultOfOnlyApplication".equals(containerType.typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.ResultOfInOrderOnlyApplication".equals(containerType.typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.ResultOfNoneOfApplication".equals(containerType.typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.ResultOfNoElementsOfApplication".equals(containerType.typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(containerType.typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.ResultOfAtMostOneOfApplication".equals(containerType.typeSymbol().fullNameString())
                                                    && !"org.scalactic.TripleEqualsSupport.Spread".equals(containerType.typeSymbol().fullNameString())) {
                                                LazyRef containerNameRef = new LazyRef();
                                                // Pairs the collection element type with the whole
                                                // right-hand type and labels the report with the
                                                // contain operator.
                                                checkTypePair(collElementType, containerType, false, true, leftTree, rightTree,
                                                        "should", opName.decoded(),
                                                        (Function0 & Serializable) () -> boundName(containingExpectedNameRef, elementType),
                                                        (Function0 & Serializable) () -> internalName(containerNameRef, containerType),
                                                        incrementerMap, comparisonSettings, errorReporter, parent);
                                            } else if (rightTree instanceof Trees$Apply) {
                                                // a word application: compare against the element type of its single argument
                                                Trees$Apply rightApply = (Trees$Apply) rightTree;
                                                // Only a call whose function is a Select is
                                                // unpacked; its selected name, such as oneOf,
                                                // replaces contain as the operator text in the
                                                // report.
                                                Trees$Tree rightFun = rightApply.fun();
                                                List rightArgs = rightApply.args();
                                                if (rightFun instanceof Trees$Select) {
                                                    Names$Name selectedName = ((Trees$Select) rightFun).name();
                                                    if (rightArgs != null) {
                                                        SeqOps argOps = List$.MODULE$.unapplySeq(rightArgs);
                                                        // Exactly one argument is required. For a call with
                                                        // zero or two arguments lengthCompare is nonzero or
                                                        // the wrapper is empty, and nothing is checked.
                                                        if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension(argOps)
                                                                && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                                                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(argOps), 1) == 0) {
                                                            Trees$Tree arg = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                                                    SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(argOps), 0);
                                                            // The argument's type goes through findElementType
                                                            // before comparison, so the compared type is what
                                                            // that lookup yields, and None skips the check.
                                                            Option argElementTypeOption = findElementType(arg.tpe());
                                                            if (argElementTypeOption instanceof Some) {
                                                                Types$Type argElementType = (Types$Type) ((Some) argElementTypeOption).value();
                                                                LazyRef argNameRef = new LazyRef();
                                                                // Both name thunks refer to the left element and the
                                                                // argument tree, and the operator text passed is the
                                                                // selected word.
                                                                checkTypePair(collElementType, argElementType, false, true, leftTree,
                                                                        rightTree, "should", selectedName.decoded(),
                                                                        (Function0 & Serializable) () -> boundName(containingExpectedNameRef, elementType),
                                                                        (Function0 & Serializable) () -> treeTypeName(argNameRef, arg),
                                                                        incrementerMap, comparisonSettings, errorReporter, parent);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Negated contain ends here once a wrapped type was found,
                                    // whether or not any comparison ran.
                                    return;
                                }
                            }
                            // Reached by contain when the wrapped-type lookup gave no result, and
                            // by any operator name matched by no group; nothing is checked on this
                            // path.
                            return;
                        }
                        // only, allOf, inOrderOnly, noneOf, atLeastOneOf, atMostOneOf, inOrder, oneOf
                        Types$Type leftType = resolveType(leftTree.tpe());
                        // The left side must be the contain-word result, as in xs should contain
                        // oneOf (1, 2); any other left type only falls to the return below.
                        if ("org.scalatest.words.ResultOfContainWord".equals(leftType.typeSymbol().fullNameString())) {
                            Option elementTypeOption = findElementType(leftType);
                            if (elementTypeOption instanceof Some) {
                                Types$Type elementType = (Types$Type) ((Some) elementTypeOption).value();
                                Types$Type rightType = resolveType(rightTree.tpe());
                                // Enabler types on the right are skipped, as in the contain
                                // handler.
                                if (!"org.scalatest.enablers.Aggregating".equals(rightType.typeSymbol().fullNameString())
                                        && !"org.scalatest.enablers.Sequencing".equals(rightType.typeSymbol().fullNameString())
                                        && !"org.scalatest.enablers.Containing".equals(rightType.typeSymbol().fullNameString())) {
                                    LazyRef elementNameRef = new LazyRef();
                                    LazyRef rightNameRef = new LazyRef();
                                    // The wrapped type is looked into once more. Only when that
                                    // yields a type is it compared with the right-hand type; a
                                    // None here is skipped without a MatchError.
                                    Option collElementTypeOption = findElementType(elementType);
                                    if (collElementTypeOption instanceof Some) {
                                        checkTypePair((Types$Type) ((Some) collElementTypeOption).value(), rightType, false,
                                                true, leftTree, rightTree, "should", opName.decoded(),
                                                (Function0 & Serializable) () -> containWordElementName(elementNameRef, elementType),
                                                (Function0 & Serializable) () -> containWordMatcherName(rightNameRef, rightType),
                                                incrementerMap, comparisonSettings, errorReporter, parent);
                                    }
                                }
                            } else if (!None$.MODULE$.equals(elementTypeOption)) {
                                // Unlike the inner lookup, this outer one raises MatchError for an
                                // Option that is neither Some nor None.
                                throw new MatchError(elementTypeOption);
                            }
                            resolveType(rightTree.tpe());
                        }
                        // All eight names in this group end here, whether or not a comparison ran.
                        return;
                    }
                    // theSameElementsAs, theSameElementsInOrderAs and the *ElementsOf words
                    Types$Type leftType = resolveType(leftTree.tpe());
                    // Accepts the contain-word result for a single value or for collected values;
                    // any other left type is skipped.
                    if (!"org.scalatest.words.ResultOfContainWord".equals(leftType.typeSymbol().fullName())
                            && !"org.scalatest.Matchers.ResultOfContainWordForCollectedAny".equals(leftType.typeSymbol().fullName())) {
                        return;
                    }
                    Option elementTypeOption = findElementType(leftType);
                    if (elementTypeOption instanceof Some) {
                        Types$Type elementType = (Types$Type) ((Some) elementTypeOption).value();
                        Types$Type rightType = resolveType(rightTree.tpe());
                        if (!"org.scalatest.enablers.Aggregating".equals(rightType.typeSymbol().fullNameString())
                                && !"org.scalatest.enablers.Sequencing".equals(rightType.typeSymbol().fullNameString())
                                && !"org.scalatest.enablers.Containing".equals(rightType.typeSymbol().fullNameString())) {
                            // Both sides are looked into here, not only the left: the left's
                            // wrapped element and the right-hand type's own element are compared
                            // with each other.
                            Option leftElementOption = findElementType(elementType);
                            Option rightElementOption = findElementType(rightType);
                            // Both lookups must succeed. If either yields None nothing is
                            // compared, and no MatchError is raised for these two inner lookups.
                            if (leftElementOption instanceof Some && rightElementOption instanceof Some) {
                                Types$Type leftElementType = (Types$Type) ((Some) leftElementOption).value();
                                Types$Type rightElementType = (Types$Type) ((Some) rightElementOption).value();
                                LazyRef elementNameRef = new LazyRef();
                                LazyRef rightNameRef = new LazyRef();
                                checkTypePair(leftElementType, rightElementType, false, true, leftTree, rightTree, "should",
                                        opName.decoded(),
                                        (Function0 & Serializable) () -> collectedElementName(elementNameRef, elementType),
                                        (Function0 & Serializable) () -> collectedMatcherName(rightNameRef, rightType),
                                        incrementerMap, comparisonSettings, errorReporter, parent);
                            }
                        }
                        // Returns once a wrapped left type was found, with or without a
                        // comparison.
                        return;
                    }
                    // A missing wrapped left type ends the check silently; only an Option that is
                    // neither Some nor None throws.
                    if (None$.MODULE$.equals(elementTypeOption)) {
                        return;
                    }
                    throw new MatchError(elementTypeOption);
                }
                // equal, be
                Types$Type leftType = resolveType(leftTree.tpe());
                Types$Type rightType = resolveType(rightTree.tpe());
                // Only the negated form is checked here. The left type's description must start
                // with the not-word result name, which also admits a description carrying type
                // arguments after that name. Right-hand types for which isRefType holds are
                // excluded.
                if (describeType(leftType).startsWith("org.scalatest.words.ResultOfNotWordForAny") && !isRefType(rightType)) {
                    // A right-hand type whose full name equals the TypeNameConstants name, or that
                    // isPrimitiveType accepts, is not compared.
                    if (!Objects.equals(rightType.typeSymbol().fullNameString(), TypeNameConstants.INSTANCE.typeName())
                            && !isPrimitiveType(rightType)) {
                        // Right sides produced by the a and an matcher words are skipped.
                        if (!"org.scalatest.words.ResultOfAWordToAMatcherApplication".equals(rightType.typeSymbol().fullNameString())
                                && !"org.scalatest.words.ResultOfAnWordToAnMatcherApplication".equals(rightType.typeSymbol().fullNameString())) {
                            // be followed by a triple-equals invocation, as in x should not be ===
                            // y, is reported using the name of the operator symbol and is not
                            // type-compared. The two names get separate messages; any other name
                            // returns without a report.
                            if ("be".equals(opName.decoded())
                                    && "org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rightType.typeSymbol().fullNameString())) {
                                String operatorName = rightTree.symbol().decodedName();
                                if ("!==".equals(operatorName)) {
                                    errorReporter.report(rightTree.pos(),
                                            ErrorMessages.INSTANCE.message("scalatestBeNotTripleEqualError"), true);
                                } else if ("===".equals(operatorName)) {
                                    errorReporter.report(rightTree.pos(),
                                            ErrorMessages.INSTANCE.message("scalatestBeTripleEqualError"), true);
                                }
                                return;
                            }
                            // For be, these words and their matching enablers test a property of
                            // the value rather than equality with it, so there is no type to
                            // compare and the check returns.
                            if ("be".equals(opName.decoded())) {
                                if ("org.scalatest.words.EmptyWord".equals(rightType.typeSymbol().fullNameString())
                                        || hasNamedMember(rightType, "org.scalatest.enablers.Emptiness")) {
                                    return;
                                }
                                if ("org.scalatest.words.DefinedWord".equals(rightType.typeSymbol().fullNameString())
                                        || hasNamedMember(rightType, "org.scalatest.enablers.Definition")) {
                                    return;
                                }
                                if ("org.scalatest.words.ReadableWord".equals(rightType.typeSymbol().fullNameString())
                                        || hasNamedMember(rightType, "org.scalatest.enablers.Readability")) {
                                    return;
                                }
                                if ("org.scalatest.words.WritableWord".equals(rightType.typeSymbol().fullNameString())
                                        || hasNamedMember(rightType, "org.scalatest.enablers.Writability")) {
                                    return;
                                }
                                if ("org.scalatest.words.SortedWord".equals(rightType.typeSymbol().fullNameString())) {
                                    return;
                                }
                            }
                            // Sortable is skipped for equal as well as for be, while SortedWord
                            // above is skipped only for be.
                            if (hasNamedMember(rightType, "org.scalatest.enablers.Sortable")) {
                                return;
                            }
                            // The type wrapped by the not-word is compared with the right-hand
                            // type itself.
                            Option elementTypeOption = findElementType(leftType);
                            if (elementTypeOption instanceof Some) {
                                Types$Type elementType = (Types$Type) ((Some) elementTypeOption).value();
                                LazyRef erasedNameRef = new LazyRef();
                                LazyRef qualifiedNameRef = new LazyRef();
                                // The operator text gains a not prefix, so be becomes not be and
                                // equal becomes not equal; the 4 given to StringBuilder is only
                                // its starting capacity and it grows as needed.
                                checkTypePair(elementType, rightType, false, true, leftTree, rightTree, "should",
                                        new StringBuilder(4).append("not ").append(opName.decoded()).toString(),
                                        (Function0 & Serializable) () -> erasedName(erasedNameRef, elementType),
                                        (Function0 & Serializable) () -> qualifiedName(qualifiedNameRef, rightType),
                                        incrementerMap, comparisonSettings, errorReporter, parent);
                                return;
                            }
                            if (None$.MODULE$.equals(elementTypeOption)) {
                                return;
                            }
                            // None returned above without a check; any other Option value raises
                            // MatchError here.
                            throw new MatchError(elementTypeOption);
                        }
                    }
                }
                // Every right side excluded by the tests above ends here unchecked.
                return;
            }
            // shouldEqual, shouldBe, mustEqual, mustBe
            Types$Type leftType = resolveType(leftTree.tpe());
            Types$Type rightType = resolveType(rightTree.tpe());
            // Right-hand types that are property words, their enablers, the thrownBy result or the
            // symbol-based a/an matchers are excluded, along with types that isRefType or
            // isPrimitiveType accepts or whose name matches the TypeNameConstants name. Only the
            // remaining right sides are compared.
            if (!isRefType(rightType)
                    && !Objects.equals(rightType.typeSymbol().fullNameString(), TypeNameConstants.INSTANCE.typeName())
                    && !isPrimitiveType(rightType)
                    && !"org.scalatest.words.ResultOfThrownByApplication".equals(rightType.typeSymbol().fullNameString())
                    && !"org.scalatest.words.ResultOfAWordToSymbolApplication".equals(rightType.typeSymbol().fullNameString())
                    && !"org.scalatest.words.ResultOfAnWordToSymbolApplication".equals(rightType.typeSymbol().fullNameString())
                    && !"org.scalatest.words.EmptyWord".equals(rightType.typeSymbol().fullNameString())
                    && !hasNamedMember(rightType, "org.scalatest.enablers.Emptiness")
                    && !"org.scalatest.words.DefinedWord".equals(rightType.typeSymbol().fullNameString())
                    && !hasNamedMember(rightType, "org.scalatest.enablers.Definition")
                    && !"org.scalatest.words.ReadableWord".equals(rightType.typeSymbol().fullNameString())
                    && !hasNamedMember(rightType, "org.scalatest.enablers.Readability")
                    && !"org.scalatest.words.SortedWord".equals(rightType.typeSymbol().fullNameString())
                    && !hasNamedMember(rightType, "org.scalatest.enablers.Sortable")
                    && !"org.scalatest.words.WritableWord".equals(rightType.typeSymbol().fullNameString())
                    && !hasNamedMember(rightType, "org.scalatest.enablers.Writability")) {
                // A Spread right side, as in x shouldEqual (5.0 +- 0.1), is not compared as Spread
                // itself: its own element type from findElementType is paired with the wrapped
                // left type.
                if ("org.scalactic.TripleEqualsSupport.Spread".equals(rightType.typeSymbol().fullNameString())) {
                    Option elementTypeOption = findElementType(leftType);
                    if (elementTypeOption instanceof Some) {
                        Types$Type elementType = (Types$Type) ((Some) elementTypeOption).value();
                        LazyRef leftNameRef = new LazyRef();
                        Option spreadTypeOption = findElementType(rightType);
                        if (spreadTypeOption instanceof Some) {
                            Types$Type spreadType = (Types$Type) ((Some) spreadTypeOption).value();
                            LazyRef rightNameRef = new LazyRef();
                            checkTypePair(elementType, spreadType, false, true, leftTree, rightTree, "",
                                    opName.decoded(),
                                    (Function0 & Serializable) () -> spreadLeftName(leftNameRef, elementType),
                                    (Function0 & Serializable) () -> spreadRightName(rightNameRef, spreadType),
                                    incrementerMap, comparisonSettings, errorReporter, parent);
                        } else if (!None$.MODULE$.equals(spreadTypeOption)) {
                            // The spread lookup follows the same Option rule: None skips the check
                            // and any other value throws.
                            throw new MatchError(spreadTypeOption);
                        }
                        // Spread handling ends here even when the spread lookup yielded None, so
                        // the wrapper branches below are never tried for a Spread.
                        return;
                    }
                    if (None$.MODULE$.equals(elementTypeOption)) {
                        return;
                    }
                    throw new MatchError(elementTypeOption);
                }
                // Non-string wrappers compare their wrapped type with the right-hand type; the two
                // string wrappers fall through to the String comparison below.
                if (!"org.scalatest.Matchers.StringShouldWrapper".equals(leftType.typeSymbol().fullNameString())
                        && !"org.scalatest.MustMatchers.StringMustWrapper".equals(leftType.typeSymbol().fullNameString())) {
                    Option elementTypeOption = findElementType(leftType);
                    if (elementTypeOption instanceof Some) {
                        Types$Type elementType = (Types$Type) ((Some) elementTypeOption).value();
                        LazyRef leftNameRef = new LazyRef();
                        LazyRef rightNameRef = new LazyRef();
                        checkTypePair(elementType, rightType, false, true, leftTree, rightTree, "",
                                opName.decoded(),
                                (Function0 & Serializable) () -> wrapperElementName(leftNameRef, elementType),
                                (Function0 & Serializable) () -> matcherTypeName(rightNameRef, rightType),
                                incrementerMap, comparisonSettings, errorReporter, parent);
                        return;
                    }
                    if (None$.MODULE$.equals(elementTypeOption)) {
                        return;
                    }
                    // As elsewhere, None returned silently above and only an Option that is
                    // neither Some nor None reaches this throw.
                    throw new MatchError(elementTypeOption);
                }
                // string wrappers compare against String itself
                LazyRef stringNameRef = new LazyRef();
                LazyRef rightNameRef = new LazyRef();
                // The left side is taken as the compiler's String type instead of going through
                // findElementType, so string wrappers are always compared as String.
                checkTypePair(global().definitions().StringClass().tpe(), rightType, false,
                        true, leftTree, rightTree, "", opName.decoded(),
                        (Function0 & Serializable) () -> stringTypeName(stringNameRef),
                        (Function0 & Serializable) () -> stringMatcherTypeName(rightNameRef, rightType),
                        incrementerMap, comparisonSettings, errorReporter, parent);
                return;
            }
            // Reached when any of the exclusions above matched; the expression is left unchecked.
            return;
        }
        // should, shouldNot, must, mustNot
        Types$Type leftType = resolveType(leftTree.tpe());
        Types$Type rightType = resolveType(rightTree.tpe());
        String leftTypeName = leftType.typeSymbol().fullNameString();
        String rightTypeName = rightType.typeSymbol().fullNameString();
        // The left type must be one of the six listed wrapper names; any other receiver of a
        // should or must call is skipped.
        if (!"org.scalatest.Matchers.AnyShouldWrapper".equals(leftTypeName)
                && !"org.scalatest.MustMatchers.AnyMustWrapper".equals(leftTypeName)
                && !"org.scalatest.Matchers.ResultOfCollectedAny".equals(leftTypeName)
                && !"org.scalatest.MustMatchers.ResultOfCollectedAny".equals(leftTypeName)
                && !"org.scalatest.Matchers.StringShouldWrapper".equals(leftTypeName)
                && !"org.scalatest.MustMatchers.StringMustWrapper".equals(leftTypeName)) {
            return;
        }
        // The right side must be a Matcher, a MustMatcher, a triple-equals invocation or any type
        // whose name starts with the MatcherFactory prefix, which also admits numbered factory
        // names.
        if (!rightTypeName.startsWith("org.scalatest.matchers.MatcherFactory")
                && !"org.scalatest.matchers.Matcher".equals(rightTypeName)
                && !"org.scalatest.matchers.MustMatcher".equals(rightTypeName)
                && !"org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rightTypeName)) {
            return;
        }
        // Only an application on the right is split into comparisons; a right side of an accepted
        // type that is not an Apply passes the tests above and is then left unchecked.
        if (rightTree instanceof Trees$Apply) {
            Trees$Apply rightApply = (Trees$Apply) rightTree;
            // extractComparisons also receives the reporter and returns a list whose items are
            // used as Tuple2 pairs; each pair is checked on its own.
            List comparisons = extractComparisons(rightApply, errorReporter);
            if (!"org.scalatest.Matchers.StringShouldWrapper".equals(leftTypeName)
                    && !"org.scalatest.MustMatchers.StringMustWrapper".equals(leftTypeName)) {
                Option elementTypeOption = findElementType(leftType);
                if (elementTypeOption instanceof Some) {
                    Types$Type elementType = (Types$Type) ((Some) elementTypeOption).value();
                    // Each comparison is checked against the wrapped left type, with this passed
                    // explicitly as the first argument; a None lookup means no comparison in the
                    // list is checked.
                    comparisons.foreach((Function1 & Serializable) comparison -> checkElementComparison(this, elementType,
                            leftTree, opName, errorReporter, rightApply, incrementerMap, comparisonSettings, parent,
                            (Tuple2) comparison));
                } else if (!None$.MODULE$.equals(elementTypeOption)) {
                    throw new MatchError(elementTypeOption);
                }
            } else {
                // String wrappers use the compiler's String type as the left side for every
                // comparison in the list.
                Types$Type stringType = global().definitions().StringClass().tpe();
                comparisons.foreach((Function1 & Serializable) comparison -> checkStringComparison(this, stringType,
                        leftTree, opName, incrementerMap, comparisonSettings, errorReporter, parent,
                        (Tuple2) comparison));
            }
        }
    }
}
