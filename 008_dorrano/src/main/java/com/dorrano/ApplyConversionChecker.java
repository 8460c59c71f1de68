/*
 * Checks a compiler `Apply` tree for ScalaTest-style comparisons whose operand types do not fit,
 * and sends each problem to an ErrorReporter. `check` splits the call into its Select (the
 * qualifier and the method name) and its argument list, then routes it. A call with one argument
 * goes to `checkMatcherCall`. A call on a ResultOfContainWord qualifier that uses one of the
 * listed contain methods sends each argument to a per-element routine. `checkTypes` compares one
 * pair of types using settings-driven rules, and recurses into type arguments through
 * `compareTypeArgumentPair`. Every call to `check` creates a set of already-made comparisons,
 * shared through an AtomicReference, so that no comparison is reported twice.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function1;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple6;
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
import scala.runtime.BoxesRunTime;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

/**
 * Implements ApplyCheckHandler. Each type query overridden here forwards unchanged to the
 * interface default, while this class holds the compiler instance and the message strings and adds
 * the routing and comparison logic.
 */
public class ApplyConversionChecker implements ApplyCheckHandler {
    /**
     * Compiler whose trees and types are inspected; `getCompiler` hands it to callers.
     */
    private final Global global;
    private String label;
    /**
     * These strings are plain holders. In this class only the matching setters write them, and the
     * getters return the last value stored, or null if nothing was ever set.
     */
    private String message;
    private String expected;
    private String actual;
    private String detail;
    private String context;

    /**
     * Stores only the compiler, so every message field starts as null.
     */
    public ApplyConversionChecker(Global global) {
        this.global = global;
    }

    /**
     * The predicates from here on take a Seq of base types as well as the type. `checkTypes`
     * builds those base-type lists once per comparison, so the predicates do not recompute them.
     */
    @Override
    public boolean isCollectionType(Types$Type type, Seq baseTypes) {
        return ApplyCheckHandler.super.isCollectionType(type, baseTypes);
    }

    @Override
    public boolean isSeqType(Types$Type type, Seq baseTypes) {
        return ApplyCheckHandler.super.isSeqType(type, baseTypes);
    }

    @Override
    public boolean isSetType(Types$Type type, Seq baseTypes) {
        return ApplyCheckHandler.super.isSetType(type, baseTypes);
    }

    @Override
    public boolean isMapType(Types$Type type, Seq baseTypes) {
        return ApplyCheckHandler.super.isMapType(type, baseTypes);
    }

    @Override
    public boolean isAnyValType(Types$Type type, Seq baseTypes) {
        return ApplyCheckHandler.super.isAnyValType(type, baseTypes);
    }

    @Override
    public boolean isOptionType(Types$Type type, Seq baseTypes) {
        return ApplyCheckHandler.super.isOptionType(type, baseTypes);
    }

    @Override
    public boolean isAnyType(Types$Type type) {
        return ApplyCheckHandler.super.isAnyType(type);
    }

    @Override
    public boolean isCooperative(Types$Type leftType, Types$Type rightType, List types) {
        return ApplyCheckHandler.super.isCooperative(leftType, rightType, types);
    }

    @Override
    public boolean isCooperativeWithTypeArgs(Types$Type leftType, Types$Type rightType, List types, List typeArgs) {
        return ApplyCheckHandler.super.isCooperativeWithTypeArgs(leftType, rightType, types, typeArgs);
    }

    @Override
    public boolean isArrayType(Types$Type type) {
        return ApplyCheckHandler.super.isArrayType(type);
    }

    @Override
    public boolean isUncheckedType(Types$Type type) {
        return ApplyCheckHandler.super.isUncheckedType(type);
    }

    @Override
    public boolean isNullType(Types$Type type) {
        return ApplyCheckHandler.super.isNullType(type);
    }

    @Override
    public boolean isNothingType(Types$Type type) {
        return ApplyCheckHandler.super.isNothingType(type);
    }

    @Override
    public boolean isAnyRefType(Types$Type type) {
        return ApplyCheckHandler.super.isAnyRefType(type);
    }

    @Override
    public boolean isPrimitiveType(Types$Type type) {
        return ApplyCheckHandler.super.isPrimitiveType(type);
    }

    @Override
    public boolean isNumericType(Types$Type type) {
        return ApplyCheckHandler.super.isNumericType(type);
    }

    @Override
    public boolean isTupleType(Types$Type type) {
        return ApplyCheckHandler.super.isTupleType(type);
    }

    @Override
    public boolean isTraversableType(Types$Type type, Seq baseTypes) {
        return ApplyCheckHandler.super.isTraversableType(type, baseTypes);
    }

    @Override
    public String typeName(Types$Type type) {
        return ApplyCheckHandler.super.typeName(type);
    }

    @Override
    public Types$Type underlyingType(Types$Type type) {
        return ApplyCheckHandler.super.underlyingType(type);
    }

    @Override
    public List typeArguments(Types$Type type) {
        return ApplyCheckHandler.super.typeArguments(type);
    }

    @Override
    public Option firstTypeArgument(Types$Type type) {
        return ApplyCheckHandler.super.firstTypeArgument(type);
    }

    @Override
    public Tuple2 baseTypeArgumentLists(Types$Type leftType, List leftBaseTypes, Types$Type rightType, List rightBaseTypes) {
        return ApplyCheckHandler.super.baseTypeArgumentLists(leftType, leftBaseTypes, rightType, rightBaseTypes);
    }

    @Override
    public Tuple2 typeArgumentLists(Types$Type leftType, List leftBaseTypes, Types$Type rightType, List rightBaseTypes) {
        return ApplyCheckHandler.super.typeArgumentLists(leftType, leftBaseTypes, rightType, rightBaseTypes);
    }

    @Override
    public boolean matchesTypePair(List typePairs, Types$Type leftType, Types$Type rightType) {
        return ApplyCheckHandler.super.matchesTypePair(typePairs, leftType, rightType);
    }

    @Override
    public boolean isTypeNamedOneOf(Types$Type type, String firstName, String secondName) {
        return ApplyCheckHandler.super.isTypeNamedOneOf(type, firstName, secondName);
    }

    /**
     * `check` consults this before every routing branch, so a suppressed call reaches no
     * per-argument routine and gets no report.
     */
    @Override
    public boolean isSuppressed(Trees$Apply tree) {
        return ApplyCheckHandler.super.isSuppressed(tree);
    }

    @Override
    public boolean areRelatedTypes(Types$Type leftType, Seq leftBaseTypes, Types$Type rightType, Seq rightBaseTypes) {
        return ApplyCheckHandler.super.areRelatedTypes(leftType, leftBaseTypes, rightType, rightBaseTypes);
    }

    @Override
    public Types$Type normalize(Types$Type type) {
        return ApplyCheckHandler.super.normalize(type);
    }

    @Override
    public Option selectOf(Trees$Tree tree) {
        return ApplyCheckHandler.super.selectOf(tree);
    }

    @Override
    public boolean isFunctionType(Types$Type type) {
        return ApplyCheckHandler.super.isFunctionType(type);
    }

    @Override
    public boolean isUnitType(Types$Type type) {
        return ApplyCheckHandler.super.isUnitType(type);
    }

    @Override
    public boolean isStringType(Types$Type type) {
        return ApplyCheckHandler.super.isStringType(type);
    }

    @Override
    public boolean isAssertionTree(Trees$Tree tree) {
        return ApplyCheckHandler.super.isAssertionTree(tree);
    }

    @Override
    public boolean isTypeNamed(Types$Type type, String name) {
        return ApplyCheckHandler.super.isTypeNamed(type, name);
    }

    /**
     * Each getter returns the field last written by its setter.
     */
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getExpected() {
        return expected;
    }

    @Override
    public String getActual() {
        return actual;
    }

    @Override
    public String getDetail() {
        return detail;
    }

    @Override
    public String getContext() {
        return context;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void setExpected(String expected) {
        this.expected = expected;
    }

    @Override
    public void setActual(String actual) {
        this.actual = actual;
    }

    @Override
    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public void setContext(String context) {
        this.context = context;
    }

    /**
     * Returns the same Global passed to the constructor.
     */
    @Override
    public Global getCompiler() {
        return global;
    }

    /**
     * Tries three routes in a fixed order, and a route that handles the call returns at once, so
     * later routes never see that call. If no route matches, the method ends without a report.
     */
    @Override
    public void check(CompilationUnits$CompilationUnit unit, Trees$Apply tree, CheckerSettings settings, ErrorReporter reporter) {
        // The set starts empty on each call. Deduplication therefore covers only the comparisons
        // made while checking this one tree, including the recursive comparisons of type
        // arguments.
        AtomicReference compared = new AtomicReference<>(Predef$.MODULE$.Set().empty());

        // Pairs the optional Select behind the function part of the call with the call's argument
        // list. If `selectOf` gives None, none of the three routes applies and nothing is
        // reported.
        Tuple2 selectTreeWithLeftAndRightTreesOpt = new Tuple2(selectOf(tree.fun()), tree.args());
        if (selectTreeWithLeftAndRightTreesOpt._1() instanceof Some &&
                ((Some) selectTreeWithLeftAndRightTreesOpt._1()).value() != null) {
            Trees$Select selectTree = (Trees$Select) ((Some) selectTreeWithLeftAndRightTreesOpt._1()).value();
            List rightTrees = (List) selectTreeWithLeftAndRightTreesOpt._2();
            Trees$Tree leftTree = selectTree.qualifier();
            Names$Name rightName = selectTree.name();
            // `unapplySeq` followed by `lengthCompare(1) == 0` accepts only a list of exactly one
            // argument. For example, `a should equal(b)` passes one argument and is routed here,
            // while a call with two or more arguments falls through to the contain routes.
            Some rightTreesSeq = List$.MODULE$.unapplySeq(rightTrees);
            if (!rightTreesSeq.isEmpty() && rightTreesSeq.get() != null &&
                    ((LinearSeqOptimized) rightTreesSeq.get()).lengthCompare(1) == 0) {
                Trees$Tree rightTree = (Trees$Tree) ((LinearSeqOptimized) rightTreesSeq.get()).apply(0);
                // A suppressed single-argument call skips `checkMatcherCall` but does not return
                // here. It moves on to the later routes, which also test `isSuppressed` and so
                // reject it as well.
                if (!isSuppressed(tree)) {
                    checkMatcherCall(leftTree, rightName, rightTree, tree, settings, reporter, compared);
                    return;
                }
            }
        }

        // This route handles calls of any argument count on ResultOfContainWord that take
        // individual elements, for example `contain oneOf (a, b, c)`, where each argument is one
        // element.
        if (selectTreeWithLeftAndRightTreesOpt._1() instanceof Some &&
                ((Some) selectTreeWithLeftAndRightTreesOpt._1()).value() != null) {
            Trees$Select selectTree = (Trees$Select) ((Some) selectTreeWithLeftAndRightTreesOpt._1()).value();
            List rightTrees = (List) selectTreeWithLeftAndRightTreesOpt._2();
            Trees$Tree leftTree = selectTree.qualifier();
            Names$Name rightName = selectTree.name();
            // The qualifier's type symbol must be exactly
            // `org.scalatest.words.ResultOfContainWord`, and the decoded method name must be one
            // of the eight listed. Decoding turns an encoded operator name back into its source
            // spelling before the comparison.
            if (!isSuppressed(tree) &&
                    "org.scalatest.words.ResultOfContainWord".equals(leftTree.tpe().typeSymbol().fullNameString()) &&
                    ("only".equals(rightName.decoded()) || "allOf".equals(rightName.decoded()) || "inOrderOnly".equals(rightName.decoded()) ||
                            "noneOf".equals(rightName.decoded()) || "atLeastOneOf".equals(rightName.decoded()) || "atMostOneOf".equals(rightName.decoded()) ||
                            "inOrder".equals(rightName.decoded()) || "oneOf".equals(rightName.decoded()))) {
                // Takes the first type argument of the normalized qualifier type, then the first
                // type argument of that result, which gives the element type that every argument
                // is checked against.
                Option optResultOfType = firstTypeArgument(normalize(leftTree.tpe()));
                if (optResultOfType instanceof Some) {
                    Types$Type resultOfType = (Types$Type) ((Some) optResultOfType).value();
                    Option optTheType = firstTypeArgument(resultOfType);
                    if (optTheType instanceof Some) {
                        Types$Type theType = (Types$Type) ((Some) optTheType).value();
                        // Each argument is checked on its own against the same element type, and
                        // all of them share the `compared` set.
                        rightTrees.foreach((Function1 & Serializable & scala.Serializable) rightTree -> checkContainElement(this,
                                tree, settings, reporter, compared, leftTree, rightName, resultOfType, theType, (Trees$Tree) rightTree));
                    } else if (!None$.MODULE$.equals(optTheType)) {
                        // An Option that is neither Some nor None raises MatchError, the same as
                        // an exhaustive Scala match would.
                        throw new MatchError(optTheType);
                    }
                } else if (!None$.MODULE$.equals(optResultOfType)) {
                    throw new MatchError(optResultOfType);
                }
                // Returns even when either type argument was missing, so a call of this shape
                // never reaches the ElementsOf route, although in that case no argument was
                // checked.
                return;
            }
        }

        // This route handles the contain methods whose names end in ElementsOf, where an argument
        // is a whole collection rather than a single element.
        if (selectTreeWithLeftAndRightTreesOpt._1() instanceof Some &&
                ((Some) selectTreeWithLeftAndRightTreesOpt._1()).value() != null) {
            Trees$Select selectTree = (Trees$Select) ((Some) selectTreeWithLeftAndRightTreesOpt._1()).value();
            List rightTrees = (List) selectTreeWithLeftAndRightTreesOpt._2();
            Trees$Tree leftTree = selectTree.qualifier();
            Names$Name rightName = selectTree.name();
            if (!isSuppressed(tree) &&
                    "org.scalatest.words.ResultOfContainWord".equals(leftTree.tpe().typeSymbol().fullNameString()) &&
                    ("allElementsOf".equals(rightName.decoded()) || "atMostOneElementOf".equals(rightName.decoded()) ||
                     "atLeastOneElementOf".equals(rightName.decoded()) || "inOrderElementsOf".equals(rightName.decoded()) ||
                     "noElementsOf".equals(rightName.decoded()) || "oneElementOf".equals(rightName.decoded()))) {
                // Extracts the element type in the same two steps as the previous route; only the
                // per-argument routine differs.
                Option optResultOfType = firstTypeArgument(normalize(leftTree.tpe()));
                if (optResultOfType instanceof Some) {
                    Types$Type resultOfType = (Types$Type) ((Some) optResultOfType).value();
                    Option optTheType = firstTypeArgument(resultOfType);
                    if (optTheType instanceof Some) {
                        Types$Type theType = (Types$Type) ((Some) optTheType).value();
                        rightTrees.foreach((Function1 & Serializable & scala.Serializable) rightTree -> checkContainElementsOfElement(this,
                                tree, settings, reporter, compared, leftTree, rightName, resultOfType, theType, (Trees$Tree) rightTree));
                    } else if (!None$.MODULE$.equals(optTheType)) {
                        throw new MatchError(optTheType);
                    }
                } else if (!None$.MODULE$.equals(optResultOfType)) {
                    throw new MatchError(optResultOfType);
                }
                // Returns after handling the call, even if no element type was found.
                return;
            }
        }
    }

    /**
     * Views the type as the given base class, with aliases removed and singleton types widened.
     * `checkTypes` maps this over every base class of the left type to build the list that the
     * predicates receive.
     */
    public static final Types$Type leftBaseType(Types$Type type, Symbols$Symbol symbol) {
        return type.baseType(symbol).dealiasWiden();
    }

    /**
     * Same computation as `leftBaseType`, used when mapping the base classes of the right type.
     */
    public static final Types$Type rightBaseType(Types$Type type, Symbols$Symbol symbol) {
        return type.baseType(symbol).dealiasWiden();
    }

    // Messages always use the right-hand label.
    private static final String chooseLabel(String labelLeft, String labelRight) {
        return labelRight;
    }

    /**
     * Compares one zipped pair of type arguments taken from an outer comparison, always in strict
     * mode. Nesting stays allowed unless `matchesTypePair` finds the normalized outer left type
     * and the normalized left argument in `settings.nestedTypePairs`. For example, comparing
     * `List[Int]` with `List[Long]` zips to the pair (Int, Long), which is then checked strictly.
     */
    public static final void compareTypeArgumentPair(ApplyConversionChecker checker, Trees$Apply tree, CheckerSettings settings,
            ErrorReporter reporter, AtomicReference compared, Types$Type leftType, Trees$Tree leftTree, Trees$Tree rightTree,
            String labelLeft, String labelRight, Function0 leftName, Function0 rightName, Tuple2 typePair) {
        if (typePair != null) {
            Types$Type leftTypeArg = (Types$Type) typePair._1();
            Types$Type rightTypeArg = (Types$Type) typePair._2();
            checker.checkTypes(checker.normalize(leftTypeArg), checker.normalize(rightTypeArg), true,
                    !checker.matchesTypePair(settings.nestedTypePairs(), checker.normalize(leftType), checker.normalize(leftTypeArg)),
                    leftTree, rightTree, labelLeft, labelRight, leftName, rightName, tree, settings, reporter, compared);
            return;
        }
        // A null pair raises MatchError, which keeps this method exhaustive.
        throw new MatchError(typePair);
    }

    /**
     * Can report several separate problems for one pair, because the array rule, the
     * prevented-type rule and the relation rule are each tested on their own. The relation rule
     * may also recurse into type arguments. The flag `strict` selects the nested rules, and
     * `allowNested` controls whether cooperative types are accepted.
     */
    private final void checkTypes(Types$Type leftType, Types$Type rightType, boolean strict, boolean allowNested, Trees$Tree leftTree,
                                  Trees$Tree rightTree, String labelLeft, String labelRight, Function0 leftName,
                                  Function0 rightName, Trees$Apply tree, CheckerSettings settings, ErrorReporter reporter,
                                  AtomicReference compared) {
        // The key also holds both flags and both labels. The same two types compared with a
        // different flag or label are therefore checked again.
        Tuple6 comparedTuple = new Tuple6(leftType, rightType, BoxesRunTime.boxToBoolean(strict),
                BoxesRunTime.boxToBoolean(allowNested), labelLeft, labelRight);
        Set alreadyCompared = (Set) compared.get();
        // Every comparison is remembered, so the same one is checked only once.
        if (alreadyCompared.contains(comparedTuple)) {
            return;
        }
        else {
            // `compareAndSet` stores the enlarged set only if the reference still holds the set
            // read above. The check continues in either case.
            compared.compareAndSet(alreadyCompared, alreadyCompared.$plus(comparedTuple));

            // Both base-type lists are built once here and passed to every predicate that takes a
            // Seq.
            List leftTypeBaseClassesAndInterfaces = (List) leftType.baseClasses()
                    .map((Function1 & Serializable & scala.Serializable) symbol -> leftBaseType(leftType,
                    (Symbols$Symbol) symbol), List$.MODULE$.canBuildFrom());
            List rightTypeBaseClassesAndInterfaces = (List) rightType.baseClasses()
                    .map((Function1 & Serializable & scala.Serializable) symbol -> rightBaseType(rightType,
                    (Symbols$Symbol) symbol), List$.MODULE$.canBuildFrom());

            // Array rules apply only to strict comparisons, which include every type-argument
            // comparison made by `compareTypeArgumentPair`, and only when `checkArrays` is
            // enabled.
            if (strict && settings.checkArrays()) {
                if (isArrayType(leftType) && isArrayType(rightType)) {
                    reporter.report(rightTree.pos(), Messages.instance.getMessage("scalatestArrayCompareArrayError",
                            Predef$.MODULE$.wrapRefArray(new Object[]{chooseLabel(labelLeft, labelRight), chooseLabel(labelLeft, labelRight)})), true);
                }
                else if (isArrayType(leftType) && isSeqType(rightType, rightTypeBaseClassesAndInterfaces) || isArrayType(rightType) && isSeqType(leftType, leftTypeBaseClassesAndInterfaces)) {
                    String leftTypeName = typeName(leftType);
                    String rightTypeName = typeName(rightType);
                    // The message key depends on which side is the array. Both type names are
                    // passed in left-then-right order in either case.
                    if (isArrayType(leftType)) {
                        reporter.report(rightTree.pos(), Messages.instance.getMessage("scalatestArrayCompareSeqError",
                                Predef$.MODULE$.wrapRefArray(new Object[]{leftTypeName, rightTypeName, chooseLabel(labelLeft, labelRight)})), true);
                    }
                    else {
                        reporter.report(rightTree.pos(), Messages.instance.getMessage("scalatestSeqCompareArrayError",
                                Predef$.MODULE$.wrapRefArray(new Object[]{leftTypeName, rightTypeName, chooseLabel(labelLeft, labelRight)})), true);
                    }
                }
            }

            // Strict comparisons use `preventedNestedTypes`, and others use `preventedTypes`. The
            // left type is tested first, so at most one prevented-type report is made even if both
            // sides are listed, and the report is placed at the left tree.
            if (strict) {
                if (settings.preventedNestedTypes().contains(leftType.typeSymbol().fullNameString())) {
                    reporter.report(leftTree.pos(), Messages.instance.getMessage("preventComparisonNestedError",
                            Predef$.MODULE$.wrapRefArray(new Object[]{typeName(leftType), labelRight})), true);
                }
                else if (settings.preventedNestedTypes().contains(rightType.typeSymbol().fullNameString())) {
                    reporter.report(leftTree.pos(), Messages.instance.getMessage("preventComparisonNestedError",
                            Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rightType), labelRight})), true);
                }
            }
            else {
                if (settings.preventedTypes().contains(leftType.typeSymbol().fullNameString())) {
                    reporter.report(leftTree.pos(), Messages.instance.getMessage("preventComparisonError",
                            Predef$.MODULE$.wrapRefArray(new Object[]{typeName(leftType), labelRight})), true);
                }
                else if (settings.preventedTypes().contains(rightType.typeSymbol().fullNameString())) {
                    reporter.report(leftTree.pos(), Messages.instance.getMessage("preventComparisonError",
                            Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rightType), labelRight})), true);
                }
            }
            // AnyVal against Null, in either order, is reported here. That report ends the else-if
            // chain, so such a pair is neither accepted as related nor reported as unrelated.
            if (isAnyValType(leftType, leftTypeBaseClassesAndInterfaces) && isNullType(rightType)) {
                final String leftTypeName = typeName(leftType);
                reporter.report(rightTree.pos(), Messages.instance.getMessage("anyValTripleEqualsNullError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{leftTypeName})), true);
            }
            else if (isNullType(leftType) && isAnyValType(rightType, rightTypeBaseClassesAndInterfaces)) {
                final String rightTypeName = typeName(rightType);
                reporter.report(rightTree.pos(), Messages.instance.getMessage("nullTripleEqualsAnyValError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{rightTypeName})), true);
            }
            else if (areRelatedTypes(leftType, leftTypeBaseClassesAndInterfaces, rightType, rightTypeBaseClassesAndInterfaces) ||
                    isUncheckedType(leftType) || isUncheckedType(rightType) ||
                    allowNested && isCooperative(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), settings.cooperativeTypes()) ||
                    isTraversableType(leftType, leftTypeBaseClassesAndInterfaces) && isTraversableType(rightType, rightTypeBaseClassesAndInterfaces) ||
                    isSetType(leftType, leftTypeBaseClassesAndInterfaces) && isSetType(rightType, rightTypeBaseClassesAndInterfaces) ||
                    isMapType(leftType, leftTypeBaseClassesAndInterfaces) && isMapType(rightType, rightTypeBaseClassesAndInterfaces) ||
                    isStringType(leftType) && isStringType(rightType) ||
                    isTraversableType(leftType, leftTypeBaseClassesAndInterfaces) && isStringType(rightType) ||
                    isStringType(leftType) && isTraversableType(rightType, rightTypeBaseClassesAndInterfaces)) {

                // Higher-kinded types skip the argument comparison entirely, so an accepted pair
                // of them produces no further report.
                if (!leftType.isHigherKinded() && !rightType.isHigherKinded()) {
                    Tuple2 typeParamLists =
                            typeArgumentLists(leftType.dealiasWiden(), leftTypeBaseClassesAndInterfaces, rightType.dealiasWiden(),
                                    rightTypeBaseClassesAndInterfaces);
                    List leftTypeParamList = (List) typeParamLists._1();
                    List rightTypeParamList = (List) typeParamLists._2();

                    // Arguments are compared pairwise when the two counts match, or for the
                    // lenient kinds of pair. `zip` stops at the shorter list, so a `List[Int]`
                    // (one argument) compared with a String (none) compares no arguments at all.
                    if (leftTypeParamList.length() == rightTypeParamList.length() ||
                            isUncheckedType(leftType) || isUncheckedType(rightType) ||
                            isTraversableType(leftType, leftTypeBaseClassesAndInterfaces) && isTraversableType(rightType, rightTypeBaseClassesAndInterfaces) ||
                            isTraversableType(leftType, leftTypeBaseClassesAndInterfaces) && isStringType(rightType) ||
                            isStringType(leftType) && isTraversableType(rightType, rightTypeBaseClassesAndInterfaces)) {
                        ((List) leftTypeParamList.zip(rightTypeParamList, List$.MODULE$.canBuildFrom()))
                                .foreach((Function1 & Serializable & scala.Serializable) typePair -> compareTypeArgumentPair(this,
                                tree, settings, reporter, compared, leftType, leftTree, rightTree, labelLeft, labelRight,
                                leftName, rightName, (Tuple2) typePair));
                    } else {
                        // Types accepted as related but with different argument counts, and not of
                        // a lenient kind, are reported as unrelated.
                        String leftTypeName = typeName(leftType);
                        String rightTypeName = typeName(rightType);
                        reporter.report(rightTree.pos(), Messages.instance.getMessage("scalatestUnrelatedTypeError",
                                Predef$.MODULE$.wrapRefArray(new Object[]{leftName.apply(), rightName.apply(),
                                chooseLabel(labelLeft, labelRight), leftTypeName, rightTypeName})), true);
                    }
                }
            }
            else {
                // Cooperative types that would have been accepted if nesting were allowed are
                // reported as a nested-cooperation error instead of a plain mismatch.
                if (!allowNested &&
                        isCooperative(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(),
                                settings.cooperativeTypes())) {
                    reporter.report(rightTree.pos(),
                            Messages.instance.getMessage("preventNestedCooperativeError",
                                    Predef$.MODULE$.wrapRefArray(new Object[]{leftName.apply(), rightName.apply(), labelRight,
                                    leftName.apply(), typeName(leftType), typeName(rightType)})), true);
                }
                else {
                    // A strict (nested) mismatch is reported at the position of the whole call,
                    // using the nested message key. A non-strict mismatch is reported at the right
                    // tree.
                    if (strict) {
                        final String leftTypeName = typeName(leftType);
                        final String rightTypeName = typeName(rightType);
                        reporter.report(tree.pos(), Messages.instance.getMessage("nestedScalatestUnrelatedTypeError",
                                Predef$.MODULE$.wrapRefArray(new Object[]{leftName.apply(), rightName.apply(),
                                chooseLabel(labelLeft, labelRight), leftTypeName, rightTypeName})), true);
                    }
                    else {
                        final String leftTypeName = typeName(leftType);
                        final String rightTypeName = typeName(rightType);
                        reporter.report(rightTree.pos(), Messages.instance.getMessage("scalatestUnrelatedTypeError",
                                Predef$.MODULE$.wrapRefArray(new Object[]{leftName.apply(), rightName.apply(),
                                chooseLabel(labelLeft, labelRight), leftTypeName, rightTypeName})), true);
                    }
                }
            }
        }
    }

    /**
     * Each helper from here to the end packs its two arguments into a Tuple2: a decoded name or a
     * label, together with a tree. The variants differ only in their method names.
     */
    public static final Tuple2 decodedNameWithTree(Names$Name name, Trees$Tree tree) {
        return new Tuple2(name.decoded(), tree);
    }

    public static final Tuple2 decodedNameWithLeftTree(Names$Name name, Trees$Tree tree) {
        return new Tuple2(name.decoded(), tree);
    }

    public static final Tuple2 labelWithTree(String label, Trees$Tree tree) {
        return new Tuple2(label, tree);
    }

    public static final Tuple2 labelWithLeftTree(String label, Trees$Tree tree) {
        return new Tuple2(label, tree);
    }

    public static final Tuple2 decodedNameWithRightTree(Names$Name name, Trees$Tree tree) {
        return new Tuple2(name.decoded(), tree);
    }

    public static final Tuple2 labelWithRightTree(String label, Trees$Tree tree) {
        return new Tuple2(label, tree);
    }

    public static final Tuple2 decodedNameWithArgument(Names$Name name, Trees$Tree tree) {
        return new Tuple2(name.decoded(), tree);
    }
}
