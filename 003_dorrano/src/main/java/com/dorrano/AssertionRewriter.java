/*
 * Checks ScalaTest-style equality and contain assertions found in compiler trees for comparisons
 * between types that cannot match, and reports each problem through an ErrorReporter. Every type
 * question is forwarded to a static TypeRelations method with this instance as the first argument.
 * checkEqualityCall sorts a call into one of three shapes and either hands it to
 * checkShouldExpression or walks its arguments with report functions. reportComparison runs the
 * rule checks for one left/right type pair. An immutable Scala Set in an AtomicReference, created
 * anew for each checkEqualityCall, records which comparisons were already reported, so each is
 * reported once per call tree.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple6;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Names;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.tools.nsc.CompilationUnits;
import scala.tools.nsc.Global;

/**
 * Keeps no per-check state beyond the compiler and description; the deduplication set is made by
 * checkEqualityCall and passed down, so one instance can serve many checks in turn.
 */
public class AssertionRewriter implements ComparisonRules {
    /**
     * Set once in the constructor and never replaced; getCompiler exposes it.
     */
    private final Global compiler;
    private String description;

    public AssertionRewriter(Global compiler) {
        this.compiler = compiler;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Each comparability test below forwards to TypeRelations with this as the first argument and
     * adds no logic of its own, so a rule change is made in TypeRelations, not here.
     */
    @Override
    public boolean isSeqComparable(Types.Type tpe, Seq<Types.Type> baseClasses) {//Delegated to trait
        return TypeRelations.isSeqComparable(this, tpe, baseClasses);
    }

    @Override
    public boolean isSetComparable(Types.Type tpe, Seq<Types.Type> baseClasses) {//Delegated to trait
        return TypeRelations.isSetComparable(this, tpe, baseClasses);
    }

    @Override
    public boolean isMapComparable(Types.Type tpe, Seq<Types.Type> baseClasses) {//Delegated to trait
        return TypeRelations.isMapComparable(this, tpe, baseClasses);
    }

    @Override
    public boolean isArrayComparable(Types.Type tpe, Seq<Types.Type> baseClasses) {//Delegated to trait
        return TypeRelations.isArrayComparable(this, tpe, baseClasses);
    }

    public boolean isIterableComparable(Types.Type tpe, Seq<Types.Type> baseClasses) {//Delegated to trait
        return TypeRelations.isIterableComparable(this, tpe, baseClasses);
    }

    @Override
    public boolean isSameTypeComparable(Types.Type leftTpe, Types.Type rightTpe, List<Types.Type> rightBaseClasses) {//Delegated to trait
        return TypeRelations.isSameTypeComparable(this, leftTpe, rightTpe, rightBaseClasses);
    }

    @Override
    public boolean isAnyValType(Types.Type tpe) {//Delegated to trait
        return TypeRelations.isAnyValType(this, tpe);
    }

    @Override
    public boolean isNullType(Types.Type tpe) {//Delegated to trait
        return TypeRelations.isNullType(this, tpe);
    }

    @Override
    public boolean isNothingType(Types.Type tpe) {//Delegated to trait
        return TypeRelations.isNothingType(this, tpe);
    }

    public boolean isOptionComparable(Types.Type tpe, Seq<Types.Type> baseClasses) {//Delegated to trait
        return TypeRelations.isOptionComparable(this, tpe, baseClasses);
    }

    @Override
    public String typeName(Types.Type tpe) {//Delegated to trait
        return TypeRelations.typeName(this, tpe);
    }

    @Override
    public Types.Type widenType(Types.Type tpe) {//Delegated to trait
        return TypeRelations.widenType(this, tpe);
    }

    @Override
    public List<Types.Type> baseClassList(Types.Type tpe) {//Delegated to trait
        return TypeRelations.baseClassList(this, tpe);
    }

    @Override
    public Option<Types.Type> findElementType(Types.Type tpe) {//Delegated to trait
        return TypeRelations.findElementType(this, tpe);
    }

    @Override
    public Tuple2<List<Types.Type>, List<Types.Type>> unifyBaseClasses(Types.Type leftTpe, List<Types.Type> leftBaseClasses, Types.Type rightTpe, List<Types.Type> rightBaseClasses) {//Delegated to trait
        return TypeRelations.unifyBaseClasses(this, leftTpe, leftBaseClasses, rightTpe, rightBaseClasses);
    }

    public Tuple2<List<Types.Type>, List<Types.Type>> intersectBaseClasses(Types.Type leftTpe, List<Types.Type> leftBaseClasses, Types.Type rightTpe, List<Types.Type> rightBaseClasses) {//Delegated to trait
        return TypeRelations.intersectBaseClasses(this, leftTpe, leftBaseClasses, rightTpe, rightBaseClasses);
    }

    @Override
    public boolean hasCustomEquals(List<Types.Type> overrides, Types.Type leftType, Types.Type rightType) {//Delegated to trait
        return TypeRelations.hasCustomEquals(this, overrides, leftType, rightType);
    }

    @Override
    public boolean isMethodOverridden(Types.Type tpe, String methodName, String declareType) {//Delegated to trait
        return TypeRelations.isMethodOverridden(this, tpe, methodName, declareType);
    }

    /**
     * checkEqualityCall asks this before each of its three branches; a true result makes the
     * method end without reporting anything.
     */
    public boolean isTripleEqualsCall(Trees.Apply app) {//Delegated to trait
        return TypeRelations.isTripleEqualsCall(this, app);
    }

    @Override
    public boolean areElementsComparable(Types.Type leftType, Seq<Types.Type> leftBaseClasses, Types.Type rightType, Seq<Types.Type> rightBaseClasses) {//Delegated to trait
        return TypeRelations.areElementsComparable(this, leftType, leftBaseClasses, rightType, rightBaseClasses);
    }

    @Override
    public Types.Type underlyingType(Types.Type tpe) {//Delegated to trait
        return TypeRelations.underlyingType(this, tpe);
    }

    @Override
    public Option<Trees.Tree> findTypeOfTree(Trees.Tree tree) {//Delegated to trait
        return TypeRelations.findTypeOfTree(this, tree);
    }

    public boolean isNumericType(Types.Type tpe) {//Delegated to trait
        return TypeRelations.isNumericType(this, tpe);
    }

    public boolean isPrimitiveType(Types.Type tpe) {//Delegated to trait
        return TypeRelations.isPrimitiveType(this, tpe);
    }

    @Override
    public boolean isFunctionValue(Types.Type tpe) {//Delegated to trait
        return TypeRelations.isFunctionValue(this, tpe);
    }

    public boolean isLiteralTree(Trees.Tree tree) {//Delegated to trait
        return TypeRelations.isLiteralTree(this, tree);
    }

    public boolean hasMember(Types.Type tpe, String name) {//Delegated to trait
        return TypeRelations.hasMember(this, tpe, name);
    }

    @Override
    public Global getCompiler() {
        return compiler;
    }

    public void checkEqualityCall(final CompilationUnits.CompilationUnit unit, final Trees.Apply tree, final CheckerConfig config, final ErrorReporter reporter) {
        // Made anew on every call, so deduplication covers only comparisons reached from this one
        // Apply tree; the same reference is shared with every report function and every
        // reportComparison call below.
        final AtomicReference<Set<Tuple6<Types.Type, Types.Type, Boolean, Boolean, String, String>>> reportedComparisons = new AtomicReference<>(Predef$.MODULE$.Set().<Tuple6<Types.Type, Types.Type, Boolean, Boolean, String, String>>empty());
        // Pairs the tree found from the called function with the raw argument list; if
        // findTypeOfTree gives None, none of the three branches runs and the method does nothing.
        Tuple2<Option<Trees.Tree>, List<Trees.Tree>> lhsAndRhs = new Tuple2<>(findTypeOfTree(tree.fun()), tree.args());
        // A select with exactly one argument
        if ((lhsAndRhs != null) && lhsAndRhs._1() instanceof Some) {
            Some<Trees.Tree> _tree = (Some<Trees.Tree>) lhsAndRhs._1();
            List<Trees.Tree> _args = lhsAndRhs._2();

            // The found tree is treated as a Select: for a call shaped recv.m(arg) its qualifier
            // is recv, the receiver, and its name is m, the method invoked.
            Trees.Select lhsTree = (Trees.Select) _tree.x();
            if (lhsTree != null) {
                Trees.Tree lhs = lhsTree.qualifier();
                Names.Name methodName = lhsTree.name();
                // unapplySeq on a List always gives Some of that list, so the real test is
                // lengthCompare(1) == 0, which holds only for exactly one argument.
                Option<List<Trees.Tree>> result = List$.MODULE$.unapplySeq(_args);

                if (!result.isEmpty() && result.get() != null &&
                        result.get().lengthCompare(1) == 0) {
                    // Despite its name, _lhs holds the single argument; the receiver is lhs.
                    Trees.Tree _lhs = result.get().apply(0);

                    if (!isTripleEqualsCall(tree)) {
                        // Returning here means a single-argument call that is not triple-equals
                        // never reaches the contain branches below, even when its name is one of
                        // theirs; a one-argument allElementsOf call, for example, goes to
                        // checkShouldExpression.
                        checkShouldExpression(lhs, methodName, _lhs, tree, config, reporter, reportedComparisons);
                        return;
                    }
                }
            }
        }

        // contain word taking the elements directly
        if ((lhsAndRhs != null) && lhsAndRhs._1() instanceof Some) {
            Some<Trees.Tree> _tree = (Some<Trees.Tree>) lhsAndRhs._1();
            List<Trees.Tree> _args = lhsAndRhs._2();

            Trees.Select lhsTree = (Trees.Select) _tree.x();
            if (lhsTree != null) {
                Trees.Tree lhs = lhsTree.qualifier();
                Names.Name methodName = lhsTree.name();

                if (!isTripleEqualsCall(tree)) {
                    // Matches only when the receiver's static type symbol is ResultOfContainWord
                    // and the decoded method name is one of the eight listed; decoded turns
                    // encoded operator names back into source form, so the names compare as
                    // written.
                    if ((lhs.tpe().typeSymbol().fullNameString().equals("org.scalatest.words.ResultOfContainWord")) && (methodName.decoded().equals("only") || methodName.decoded().equals("allOf") || methodName.decoded().equals("inOrderOnly") || methodName.decoded().equals("noneOf") || methodName.decoded().equals("atLeastOneOf") || methodName.decoded().equals("atMostOneOf") || methodName.decoded().equals("inOrder") || methodName.decoded().equals("oneOf"))) {
                        // Two levels of element type are taken: the element type of the receiver's
                        // underlying type becomes baseType, and baseType's own element type
                        // becomes rhsBaseType; if either lookup gives None, no argument is
                        // checked.
                        Option<Types.Type> _tpe = findElementType(underlyingType(lhs.tpe()));
                        if (_tpe instanceof Some) {
                            Types.Type baseType = (Types.Type) ((Some) _tpe).x();
                            Option<Types.Type> _rhsBaseType = findElementType(baseType);
                            if (_rhsBaseType instanceof Some) {
                                Types.Type rhsBaseType = (Types.Type) ((Some) _rhsBaseType).x();
                                // Each argument is visited once by EqualityReportFunction, which
                                // gets the receiver, method name, both element types and the
                                // shared deduplication set.
                                _args.foreach(new EqualityReportFunction(this, tree, config, reporter, reportedComparisons, lhs, methodName, baseType, rhsBaseType));
                            } else if (None$.MODULE$.equals(_rhsBaseType)) {
                                // ok
                            } else {
                                // An Option is always Some or None, so this branch cannot run in
                                // practice.
                                throw new MatchError(_rhsBaseType);
                            }
                        } else if (None$.MODULE$.equals(_tpe)) {
                            // ok
                        } else {
                            throw new MatchError(_tpe);
                        }
                        // Ends the method after a name match whether or not any argument was
                        // checked.
                        return;
                    }
                }
            }
        }

        // contain word taking the elements of a collection
        if ((lhsAndRhs != null) && lhsAndRhs._1() instanceof Some) {
            Some<Trees.Tree> _tree = (Some<Trees.Tree>) lhsAndRhs._1();
            List<Trees.Tree> _args = lhsAndRhs._2();

            Trees.Select lhsTree = (Trees.Select) _tree.x();
            if (lhsTree != null) {
                Trees.Tree lhs = lhsTree.qualifier();
                Names.Name methodName = lhsTree.name();

                if (!isTripleEqualsCall(tree)) {
                    // Same receiver test as the previous branch but with the six ElementOf and
                    // ElementsOf names; the two name sets do not overlap, so at most one of these
                    // branches acts on a call.
                    if ((lhs.tpe().typeSymbol().fullNameString().equals("org.scalatest.words.ResultOfContainWord")) && (methodName.decoded().equals("allElementsOf") || methodName.decoded().equals("atMostOneElementOf") || methodName.decoded().equals("atLeastOneElementOf") || methodName.decoded().equals("inOrderElementsOf") || methodName.decoded().equals("noElementsOf") || methodName.decoded().equals("oneElementOf"))) {
                        Option<Types.Type> _tpe = findElementType(underlyingType(lhs.tpe()));
                        if (_tpe instanceof Some) {
                            Types.Type baseType = (Types.Type) ((Some) _tpe).x();
                            Option<Types.Type> _rhsBaseType = findElementType(baseType);
                            if (_rhsBaseType instanceof Some) {
                                Types.Type rhsBaseType = (Types.Type) ((Some) _rhsBaseType).x();
                                // Arguments here go to OptionEqualityReportFunction rather than
                                // EqualityReportFunction; the element types are found exactly as
                                // in the previous branch.
                                _args.foreach(new OptionEqualityReportFunction(this, tree, config, reporter, reportedComparisons, lhs, methodName, baseType, rhsBaseType));
                            } else if (None$.MODULE$.equals(_rhsBaseType)) {
                                // ok
                            } else {
                                throw new MatchError(_rhsBaseType);
                            }
                        } else if (None$.MODULE$.equals(_tpe)) {
                            // ok
                        } else {
                            throw new MatchError(_tpe);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Ignores its first argument and returns the second, so every message built with
     * pickSecond(operator, methodName) shows the method name, never the operator.
     */
    private final String pickSecond(String passed, String desc) {
        return desc;
    }

    /**
     * Runs every rule check for one left/right type pair: array checks, prevented-type checks,
     * then one of the Nothing, unrelated-type or base-class checks. isRight picks the nested
     * messages and configuration lists, isEquality relaxes the unrelated test for
     * cooperative-equality types, and the class-name functions are called only while building a
     * message that needs them.
     */
    public final void reportComparison(Types.Type leftType,
                                        Types.Type rightType, boolean isRight, boolean isEquality,
                                        Trees.Tree lhs, Trees.Tree rhs, String operator, String methodName,
                                        Function0<String> lhsClassNameAnon, Function0<String> rhsClassNameAnon,
                                        Trees.Apply tree, CheckerConfig config, ErrorReporter reporter,
                                        AtomicReference<Set<Tuple6<Types.Type, Types.Type, Boolean, Boolean, String, String>>> reportedComparisons) {
        // The key holds all six inputs that affect which message is produced, so the same type
        // pair under a different operator, method name, isRight or isEquality value is checked
        // again.
        Tuple6<Types.Type, Types.Type, Boolean, Boolean, String, String> key = new Tuple6<>(leftType, rightType, isRight, isEquality, operator, methodName);
        Set<Tuple6<Types.Type, Types.Type, Boolean, Boolean, String, String>> reportedComparisonSet = reportedComparisons.get();

        // Each comparison is reported only once
        if (!reportedComparisonSet.contains(key)) {
            // The set is immutable; adding the key builds a new set, which replaces the old one
            // only if the reference still holds the set read above.
            reportedComparisons.compareAndSet(reportedComparisonSet, reportedComparisonSet.$plus(key));

            // Every base class of each type is mapped through its side's mapper, giving the
            // base-class lists that the comparability tests below take.
            List<Types.Type> leftBaseClassList = (List<Types.Type>) leftType.baseClasses().map(new LeftBaseClassMapper(this, leftType), List$.MODULE$.canBuildFrom());
            List<Types.Type> rightBaseClassList = (List<Types.Type>) rightType.baseClasses().map(new RightBaseClassMapper(this, rightType), List$.MODULE$.canBuildFrom());

            // Runs only for nested checks with array comparison enabled, and its reports do not
            // stop the later checks, so one pair can get both an array message and an
            // unrelated-type message.
            if (isRight && config.arrayComparisonCheckEnabled()) {
                if (isAnyValType(leftType) && isAnyValType(rightType)) {
                    // The message gets the method name in both slots, since pickSecond returns
                    // methodName each time.
                    reporter.report(rhs.pos(), ErrorMessages.INSTANCE.format("scalatestArrayCompareArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{pickSecond(operator, methodName), pickSecond(operator, methodName)})), true);
                } else if ((isAnyValType(leftType) && isSetComparable(rightType, rightBaseClassList)) ||
                        (isAnyValType(rightType) && isSetComparable(leftType, leftBaseClassList))) {
                    String leftTypeName = typeName(leftType);
                    String rightTypeName = typeName(rightType);
                    // The message is chosen by which side is the AnyVal type; if both were AnyVal,
                    // the earlier branch would already have matched.
                    if (isAnyValType(leftType)) {
                        reporter.report(rhs.pos(), ErrorMessages.INSTANCE.format("scalatestArrayCompareSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{leftTypeName, rightTypeName, pickSecond(operator, methodName)})), true);
                    } else {
                        reporter.report(rhs.pos(), ErrorMessages.INSTANCE.format("scalatestSeqCompareArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{leftTypeName, rightTypeName, pickSecond(operator, methodName)})), true);
                    }
                }
            }

            // At most one prevented-type message is made per pair, testing the left type before
            // the right. Nested checks use preventedNestedComparisonTypes and others
            // preventedComparisonTypes, each matched against the type symbol's full name and
            // reported at the left operand.
            if (isRight) {
                if (config.preventedNestedComparisonTypes().contains(leftType.typeSymbol().fullNameString())) {
                    reporter.report(lhs.pos(), ErrorMessages.INSTANCE.format("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(leftType), methodName})), true);
                } else if (config.preventedNestedComparisonTypes().contains(rightType.typeSymbol().fullNameString())) {
                    reporter.report(lhs.pos(), ErrorMessages.INSTANCE.format("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rightType), methodName})), true);
                }
            } else {
                if (config.preventedComparisonTypes().contains(leftType.typeSymbol().fullNameString())) {
                    reporter.report(lhs.pos(), ErrorMessages.INSTANCE.format("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(leftType), methodName})), true);
                } else if (config.preventedComparisonTypes().contains(rightType.typeSymbol().fullNameString())) {
                    reporter.report(lhs.pos(), ErrorMessages.INSTANCE.format("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rightType), methodName})), true);
                }
            }

            // An iterable-comparable type against Nothing gets its own message and skips the
            // unrelated-type and base-class checks.
            if (isIterableComparable(leftType, leftBaseClassList) && isNothingType(rightType)) {
                reporter.report(rhs.pos(), ErrorMessages.INSTANCE.format("anyValTripleEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(leftType)})), true);
            } else if (isNothingType(leftType) && isIterableComparable(rightType, rightBaseClassList)) {
                // Mirror case: Nothing on the left and an iterable-comparable type on the right,
                // reported with the right type's name.
                reporter.report(rhs.pos(), ErrorMessages.INSTANCE.format("nullTripleEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rightType)})), true);
            } else if (!areElementsComparable(leftType, leftBaseClassList, rightType, rightBaseClassList) && !isNullType(leftType) && !isNullType(rightType) &&
                    (!isEquality || !isSameTypeComparable(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), config.cooperativeEqualityTypes())) &&
                    (!isOptionComparable(leftType, leftBaseClassList) || !isOptionComparable(rightType, rightBaseClassList)) &&
                    (!isMapComparable(leftType, leftBaseClassList) || !isMapComparable(rightType, rightBaseClassList)) &&
                    (!isArrayComparable(leftType, leftBaseClassList) || !isArrayComparable(rightType, rightBaseClassList)) &&
                    (!isFunctionValue(leftType) || !isFunctionValue(rightType)) &&
                    (!isOptionComparable(leftType, leftBaseClassList) || !isFunctionValue(rightType)) &&
                    (!isFunctionValue(leftType) || !isOptionComparable(rightType, rightBaseClassList))) {
                // The two types are unrelated
                if (!isEquality && isSameTypeComparable(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), config.cooperativeEqualityTypes())) {
                    // A pair counts as unrelated only when the element test fails, neither side is
                    // Null, and it is none of the exempt pairings: both Option, both Map, both
                    // Array, both function values, or Option against a function value in either
                    // order; for an equality, cooperative types are exempt too. A non-equality
                    // with cooperative types therefore lands here and gets this message.
                    reporter.report(rhs.pos(), ErrorMessages.INSTANCE.format("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{lhsClassNameAnon.apply(), rhsClassNameAnon.apply(), methodName, lhsClassNameAnon.apply(), typeName(leftType), typeName(rightType)})), true);
                } else if (isRight) {
                    String leftTpeName = typeName(leftType);
                    String rightTpeName = typeName(rightType);
                    // Nested unrelated pairs are reported at the whole call's position rather than
                    // at the right operand.
                    reporter.report(tree.pos(), ErrorMessages.INSTANCE.format("nestedScalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{lhsClassNameAnon.apply(), rhsClassNameAnon.apply(), pickSecond(operator, methodName), leftTpeName, rightTpeName})), true);
                } else {
                    String leftTpeName = typeName(leftType);
                    String rightTpeName = typeName(rightType);
                    // Top-level unrelated pairs are reported at the right operand's position.
                    reporter.report(rhs.pos(), ErrorMessages.INSTANCE.format("scalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{lhsClassNameAnon.apply(), rhsClassNameAnon.apply(), pickSecond(operator, methodName), leftTpeName, rightTpeName})), true);
                }
            } else if (!leftType.isHigherKinded() && !rightType.isHigherKinded()) {
                // Compare the base classes shared by both dealiased types
                Tuple2<List<Types.Type>, List<Types.Type>> result = intersectBaseClasses(leftType.dealiasWiden(), leftBaseClassList, rightType.dealiasWiden(), rightBaseClassList);

                // A pair with either type higher-kinded skips this step, so it gets no base-class
                // report. intersectBaseClasses takes the dealiased, widened types but the
                // base-class lists built from the original types; a null result raises MatchError.
                if (result == null) {
                    throw new MatchError(result);
                }
                List<Types.Type> intersectLeftBaseClassList = result._1();
                List<Types.Type> intersectRightBaseClassList = result._2();
                // Only repacks the two lists; intLeftBaseClassList and intRightBaseClassList are
                // the same lists as the intersect ones above.
                Tuple2<List<Types.Type>, List<Types.Type>> lTypeIntercept = new Tuple2<>(intersectLeftBaseClassList, intersectRightBaseClassList);

                List<Types.Type> intLeftBaseClassList = lTypeIntercept._1();
                List<Types.Type> intRightBaseClassList = lTypeIntercept._2();


                // Lists of different lengths cannot be aligned base class by base class, so the
                // pair is reported as unrelated unless a side is Null or an Option/function
                // exemption applies. Otherwise the lists are zipped into pairs, each handed to
                // TypePairReportFunction with the shared deduplication set; zip stops at the
                // shorter list, so lengths 2 and 3 let through by an exemption give two pairs and
                // drop the third entry.
                if (intLeftBaseClassList.length() != intRightBaseClassList.length() && !isNullType(leftType) && !isNullType(rightType) &&
                        (!isOptionComparable(leftType, leftBaseClassList) || !isOptionComparable(rightType, rightBaseClassList)) &&
                        (!isOptionComparable(leftType, leftBaseClassList) || !isFunctionValue(rightType)) &&
                        (!isFunctionValue(leftType) || !isOptionComparable(rightType, rightBaseClassList))) {
                    String leftTypeName = typeName(leftType);
                    String rightTypeName = typeName(rightType);
                    reporter.report(rhs.pos(), ErrorMessages.INSTANCE.format("scalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{lhsClassNameAnon.apply(), rhsClassNameAnon.apply(), pickSecond(operator, methodName), leftTypeName, rightTypeName})), true);
                } else {
                    ((List<Tuple2<Types.Type, Types.Type>>) intLeftBaseClassList.zip(intRightBaseClassList, List$.MODULE$.canBuildFrom())).foreach(new TypePairReportFunction(this, tree, config, reporter, reportedComparisons, leftType, lhs, rhs, operator, methodName, lhsClassNameAnon, rhsClassNameAnon));
                }
            }
        }
    }
}
