/*
 * Inspects the compiler tree of one assertion call and reports pairs of types that should not be
 * compared. checkComparisonCall splits the call into its selected method, qualifier and arguments,
 * then sends it down one of three routes: a one-argument call outside a comparison goes to
 * rewriteShouldCall, a contain word taking separate elements sends each argument to
 * checkContainOperand, and a contain word taking a collection sends each argument to
 * checkContainElementsOperand. checkTypePair runs the type tests and hands each paired type
 * argument to checkTypeArgumentPair. A set held in an AtomicReference is made once per call and
 * passed through every step, so a type pair is not reported twice. The type predicates and helpers
 * are the AssertionRewriteSupport defaults, forwarded unchanged.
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
import scala.collection.SeqFactory$UnapplySeqWrapper$;
import scala.collection.SeqOps;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Seq;
import scala.collection.immutable.Set;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

/**
 * Compiler-plugin helper bound to one Global; apart from the seen set built inside each call, its
 * only state is the strings stored through its setters.
 */
public class ConformanceChecker implements AssertionRewriteSupport {
    /**
     * Compiler instance given at construction and returned by getGlobal; no method here replaces
     * it.
     */
    private final Global global;

    public ConformanceChecker(Global global) {
        this.global = global;
    }

    /**
     * Strings filled in through the setters below; they live on the instance, so a value stays
     * until the next setter call overwrites it, and a getter called before any setter returns
     * null.
     */
    private String tag;
    private String leftName;
    private String rightName;
    private String lhsLabel;
    private String rhsLabel;
    private String sourceName;

    /**
     * This override and each one down to isTypeNamed forward to the AssertionRewriteSupport
     * default with the same arguments, so changing a type test means changing the interface, not
     * this class.
     */
    @Override
    public boolean matchesAnyRefBase(Types$Type type, Seq bases) {
        return AssertionRewriteSupport.super.matchesAnyRefBase(type, bases);
    }

    @Override
    public boolean matchesSeqBase(Types$Type type, Seq bases) {
        return AssertionRewriteSupport.super.matchesSeqBase(type, bases);
    }

    @Override
    public boolean matchesNullBase(Types$Type type, Seq bases) {
        return AssertionRewriteSupport.super.matchesNullBase(type, bases);
    }

    @Override
    public boolean matchesAnyValBase(Types$Type type, Seq bases) {
        return AssertionRewriteSupport.super.matchesAnyValBase(type, bases);
    }

    @Override
    public boolean matchesStringBase(Types$Type type, Seq bases) {
        return AssertionRewriteSupport.super.matchesStringBase(type, bases);
    }

    @Override
    public boolean matchesNumericBase(Types$Type type, Seq bases) {
        return AssertionRewriteSupport.super.matchesNumericBase(type, bases);
    }

    @Override
    public boolean isAnyType(Types$Type type) {
        return AssertionRewriteSupport.super.isAnyType(type);
    }

    @Override
    public boolean areRelatedTypes(Types$Type leftType, Types$Type rightType, List types) {
        return AssertionRewriteSupport.super.areRelatedTypes(leftType, rightType, types);
    }

    @Override
    public boolean areRelatedTypesIn(Types$Type leftType, Types$Type rightType, List types, List otherTypes) {
        return AssertionRewriteSupport.super.areRelatedTypesIn(leftType, rightType, types, otherTypes);
    }

    @Override
    public boolean isSeqType(Types$Type type) {
        return AssertionRewriteSupport.super.isSeqType(type);
    }

    @Override
    public boolean isNullType(Types$Type type) {
        return AssertionRewriteSupport.super.isNullType(type);
    }

    @Override
    public boolean isAnyValType(Types$Type type) {
        return AssertionRewriteSupport.super.isAnyValType(type);
    }

    @Override
    public boolean isAnyRefType(Types$Type type) {
        return AssertionRewriteSupport.super.isAnyRefType(type);
    }

    @Override
    public boolean isStringType(Types$Type type) {
        return AssertionRewriteSupport.super.isStringType(type);
    }

    @Override
    public boolean isNumericType(Types$Type type) {
        return AssertionRewriteSupport.super.isNumericType(type);
    }

    @Override
    public boolean isCharType(Types$Type type) {
        return AssertionRewriteSupport.super.isCharType(type);
    }

    @Override
    public boolean isBooleanType(Types$Type type) {
        return AssertionRewriteSupport.super.isBooleanType(type);
    }

    @Override
    public boolean matchesOptionBase(Types$Type type, Seq bases) {
        return AssertionRewriteSupport.super.matchesOptionBase(type, bases);
    }

    @Override
    public String describeType(Types$Type type) {
        return AssertionRewriteSupport.super.describeType(type);
    }

    @Override
    public Types$Type normalizeType(Types$Type type) {
        return AssertionRewriteSupport.super.normalizeType(type);
    }

    @Override
    public List typeArguments(Types$Type type) {
        return AssertionRewriteSupport.super.typeArguments(type);
    }

    @Override
    public Option findElementType(Types$Type type) {
        return AssertionRewriteSupport.super.findElementType(type);
    }

    @Override
    public Tuple2 pairBaseTypes(Types$Type leftType, List leftBases, Types$Type rightType, List rightBases) {
        return AssertionRewriteSupport.super.pairBaseTypes(leftType, leftBases, rightType, rightBases);
    }

    @Override
    public Tuple2 pairBaseTypesWidened(Types$Type leftType, List leftBases, Types$Type rightType, List rightBases) {
        return AssertionRewriteSupport.super.pairBaseTypesWidened(leftType, leftBases, rightType, rightBases);
    }

    @Override
    public boolean isSubtypeForList(List types, Types$Type containerType, Types$Type elementType) {
        return AssertionRewriteSupport.super.isSubtypeForList(types, containerType, elementType);
    }

    @Override
    public boolean isTypeNamedIn(Types$Type type, String first, String second) {
        return AssertionRewriteSupport.super.isTypeNamedIn(type, first, second);
    }

    @Override
    public boolean isInsideComparison(Trees$Apply callSite) {
        return AssertionRewriteSupport.super.isInsideComparison(callSite);
    }

    @Override
    public boolean areBaseSeqsRelated(Types$Type leftType, Seq leftBases, Types$Type rightType, Seq rightBases) {
        return AssertionRewriteSupport.super.areBaseSeqsRelated(leftType, leftBases, rightType, rightBases);
    }

    @Override
    public Types$Type resolveType(Types$Type type) {
        return AssertionRewriteSupport.super.resolveType(type);
    }

    @Override
    public Option findSelect(Trees$Tree tree) {
        return AssertionRewriteSupport.super.findSelect(tree);
    }

    @Override
    public boolean isUnitType(Types$Type type) {
        return AssertionRewriteSupport.super.isUnitType(type);
    }

    @Override
    public boolean isTupleType(Types$Type type) {
        return AssertionRewriteSupport.super.isTupleType(type);
    }

    @Override
    public boolean isHigherKindedType(Types$Type type) {
        return AssertionRewriteSupport.super.isHigherKindedType(type);
    }

    @Override
    public boolean isLiteralTree(Trees$Tree tree) {
        return AssertionRewriteSupport.super.isLiteralTree(tree);
    }

    @Override
    public boolean isTypeNamed(Types$Type type, String name) {
        return AssertionRewriteSupport.super.isTypeNamed(type, name);
    }

    @Override
    public String getLeftName() {
        return leftName;
    }

    @Override
    public String getRightName() {
        return rightName;
    }

    @Override
    public String getLhsLabel() {
        return lhsLabel;
    }

    @Override
    public String getRhsLabel() {
        return rhsLabel;
    }

    @Override
    public String getSourceName() {
        return sourceName;
    }

    /**
     * Setters only store the value; none of them checks for null or touches the other fields.
     */
    @Override
    public void setTag(String name) {
        this.tag = name;
    }

    @Override
    public void setLeftName(String name) {
        this.leftName = name;
    }

    @Override
    public void setRightName(String name) {
        this.rightName = name;
    }

    @Override
    public void setLhsLabel(String name) {
        this.lhsLabel = name;
    }

    @Override
    public void setRhsLabel(String name) {
        this.rhsLabel = name;
    }

    @Override
    public void setSourceName(String name) {
        this.sourceName = name;
    }

    @Override
    public Global getGlobal() {
        return this.global;
    }

    /**
     * Tries three routes in order and stops at the first that applies; a call that fits none, or
     * whose callee yields no Select, ends with no report. For example, a ResultOfContainWord
     * qualifier with method allOf and three arguments fails the exactly-one-argument test of the
     * first route and is taken by the second.
     */
    @Override
    public void checkComparisonCall(CompilationUnits$CompilationUnit unit, Trees$Apply callSite, CheckContext context, ErrorReporter reporter) {
        // type pairs already checked for this call, so each is reported once
        AtomicReference seen = new AtomicReference<>(Predef$.MODULE$.Set().empty());

        // findSelect looks for the Select inside the callee and returns an Option; when it is
        // None, all three routes test false and nothing is checked.
        Tuple2 parts = new Tuple2(findSelect(callSite.fun()), callSite.args());
        Option selection = (Option) parts._1();
        List operands = (List) parts._2();

        // a selection applied to exactly one argument
        if (selection instanceof Some) {
            Trees$Select sel = (Trees$Select) ((Some) selection).value();

            if (sel != null) {
                Trees$Tree lhs = sel.qualifier();
                Names$Name op = sel.name();

                if (operands != null) {
                    // unapplySeq wraps the argument list for the pattern List(rhs): non-empty with
                    // lengthCompare against 1 equal to zero means exactly one argument; with two
                    // arguments lengthCompare is positive and this route is skipped.
                    SeqOps operandSeq = List$.MODULE$.unapplySeq(operands);

                    if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension(operandSeq)
                            && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(operandSeq), 1) == 0) {
                        Trees$Tree rhs = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension(operandSeq), 0);

                        // Inside a comparison the call is not handled here and falls through, but
                        // both contain routes also refuse calls inside a comparison, so such a
                        // call ends with no check.
                        if (!isInsideComparison(callSite)) {
                            rewriteShouldCall(
                                lhs,
                                op,
                                rhs,
                                reporter,
                                seen,
                                context,
                                callSite);
                            // Returning here keeps the same call from also being checked as a
                            // contain word.
                            return;
                        }
                    }
                }
            }
        }

        // contain words taking the expected elements as separate arguments
        containWords:
        if (selection instanceof Some) {
            Trees$Select sel = (Trees$Select) ((Some) selection).value();

            if (sel != null) {
                Trees$Tree lhs = sel.qualifier();
                Names$Name op = sel.name();

                // Only a qualifier whose type symbol's full name is exactly
                // org.scalatest.words.ResultOfContainWord qualifies; a call reaching this test
                // outside a comparison has other than one argument, because the first route
                // already took one-argument calls.
                if (!isInsideComparison(callSite)
                        && "org.scalatest.words.ResultOfContainWord".equals(lhs.tpe().typeSymbol().fullNameString())) {
                    // Any other method name breaks out of this labelled block to the collection
                    // route below instead of returning, so both name lists are tried.
                    if (!"only".equals(op.decoded())
                            && !"allOf".equals(op.decoded())
                            && !"inOrderOnly".equals(op.decoded())
                            && !"noneOf".equals(op.decoded())
                            && !"atLeastOneOf".equals(op.decoded())
                            && !"atMostOneOf".equals(op.decoded())
                            && !"inOrder".equals(op.decoded())
                            && !"oneOf".equals(op.decoded())) {
                        break containWords;
                    }

                    // The element type is looked up twice, first on the resolved qualifier type
                    // and then on that result; arguments are checked only when both lookups return
                    // Some, and None at either step ends the call with nothing reported.
                    Option leftElem = findElementType(resolveType(lhs.tpe()));

                    if (leftElem instanceof Some) {
                        Types$Type leftElemType = (Types$Type) ((Some) leftElem).value();
                        Option rightElem = findElementType(leftElemType);

                        if (rightElem instanceof Some) {
                            Types$Type rightElemType = (Types$Type) ((Some) rightElem).value();
                            // Every argument is checked on its own against the same two element
                            // types, and all of them receive the same seen set.
                            operands.foreach((Function1 & Serializable) operandTree -> checkContainOperand(this, leftElemType,
                                    rightElemType, lhs, op, seen, context, reporter, callSite, (Trees$Tree) operandTree));
                        } else if (!None$.MODULE$.equals(rightElem)) {
                            // Option has only Some and None, so this throw is reached only by some
                            // other Option subclass.
                            throw new MatchError(rightElem);
                        }
                    } else if (!None$.MODULE$.equals(leftElem)) {
                        throw new MatchError(leftElem);
                    }
                    // Returns even when nothing was checked, so a name from this list never
                    // reaches the collection route.
                    return;
                }
            }
        }

        // contain words taking the expected elements as one collection
        if (selection instanceof Some) {
            Trees$Select sel = (Trees$Select) ((Some) selection).value();

            if (sel != null) {
                Trees$Tree lhs = sel.qualifier();
                Names$Name op = sel.name();

                if (!isInsideComparison(callSite)
                        && "org.scalatest.words.ResultOfContainWord".equals(lhs.tpe().typeSymbol().fullNameString())) {
                    // Unlike the list above, a name missing here ends the call, since no route
                    // follows.
                    if (!"allElementsOf".equals(op.decoded())
                            && !"atMostOneElementOf".equals(op.decoded())
                            && !"atLeastOneElementOf".equals(op.decoded())
                            && !"inOrderElementsOf".equals(op.decoded())
                            && !"noElementsOf".equals(op.decoded())
                            && !"oneElementOf".equals(op.decoded())) {
                        return;
                    }

                    Option leftElem = findElementType(resolveType(lhs.tpe()));

                    if (leftElem instanceof Some) {
                        Types$Type leftElemType = (Types$Type) ((Some) leftElem).value();
                        Option rightElem = findElementType(leftElemType);

                        if (rightElem instanceof Some) {
                            Types$Type rightElemType = (Types$Type) ((Some) rightElem).value();
                            // Each argument goes to checkContainElementsOperand with the same two
                            // element types, the qualifier, the method name and the shared seen
                            // set.
                            operands.foreach((Function1 & Serializable) operandTree -> checkContainElementsOperand(this,
                                    leftElemType, rightElemType, lhs, op, seen, context, reporter, callSite,
                                    (Trees$Tree) operandTree));
                        } else if (!None$.MODULE$.equals(rightElem)) {
                            throw new MatchError(rightElem);
                        }
                    } else if (!None$.MODULE$.equals(leftElem)) {
                        throw new MatchError(leftElem);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Base type of the given type as seen from one of its base classes, with aliases removed and
     * singleton types widened; checkTypePair maps every base class of the left type through this
     * to build leftBases.
     */
    public static final Types$Type leftBaseType(Types$Type type, Symbols$Symbol symbol) {
        return type.baseType(symbol).dealiasWiden();
    }

    /**
     * Same computation as leftBaseType, used to build the right-hand base list.
     */
    public static final Types$Type rightBaseType(Types$Type type, Symbols$Symbol symbol) {
        return type.baseType(symbol).dealiasWiden();
    }

    /**
     * Ignores leftName and returns rightName, so every message argument built with it names the
     * right-hand side; secondOf("a", "b") is "b".
     */
    private static final String secondOf(String leftName, String rightName) {
        return rightName;
    }

    /**
     * Checks one pair of element types as a nested comparison: both types are resolved and passed
     * with nested set to true, and cooperative is the negation of isSubtypeForList over
     * context.containerTypes(), with the resolved currentType and left element type. A null pair
     * throws MatchError.
     */
    public static final void checkTupleTypes(ConformanceChecker checker, CheckContext context, Types$Type currentType, Trees$Tree lhs, Trees$Tree originalArg, String leftName, String rightName, Function0 lhsLabel, Function0 rhsLabel, AtomicReference seen, ErrorReporter reporter, Trees$Apply callSite, Tuple2 pair) {
        if (pair != null) {
            Types$Type leftElemType = (Types$Type) pair._1();
            Types$Type rightElemType = (Types$Type) pair._2();
            checker.checkTypePair(checker.resolveType(leftElemType), checker.resolveType(rightElemType), true, !checker.isSubtypeForList(context.containerTypes(), checker.resolveType(currentType), checker.resolveType(leftElemType)), lhs, originalArg, leftName, rightName, lhsLabel, rhsLabel, seen, context, reporter, callSite);
            return;
        }
        throw new MatchError(pair);
    }

    /**
     * Runs the comparison tests on one left and right type and reports through reporter; nested
     * marks a pair of type arguments rather than the top-level operands, and cooperative lets
     * through pairs related via context.cooperativeTypes(). The lhsLabel and rhsLabel suppliers
     * are applied only when a message is built.
     */
    private final void checkTypePair(Types$Type leftType, Types$Type rightType, boolean nested, boolean cooperative, Trees$Tree lhs, Trees$Tree originalArg, String leftName, String rightName, Function0 lhsLabel, Function0 rhsLabel, AtomicReference seen, CheckContext context, ErrorReporter reporter, Trees$Apply callSite) {
        // The key holds both types, both flags and both names, so the same types met again under a
        // different flag or name pair are checked again.
        Tuple6 key = new Tuple6(leftType, rightType, BoxesRunTime.boxToBoolean(nested), BoxesRunTime.boxToBoolean(cooperative), leftName, rightName);
        Set previous = (Set) seen.get();
        if (previous.contains(key)) {
            return;
        }
        // The key is stored only if the set is still the one read above; the stored set is a new
        // immutable set with the key added.
        seen.compareAndSet(previous, previous.$plus(key));
        // Base types of every base class feed the matches*Base tests and the pairing of type
        // arguments further down.
        List leftBases = leftType.baseClasses()
                .map((Function1 & Serializable) symbol -> leftBaseType(leftType, (Symbols$Symbol) symbol));
        List rightBases = rightType.baseClasses()
                .map((Function1 & Serializable) symbol -> rightBaseType(rightType, (Symbols$Symbol) symbol));
        // Array checks apply only to nested pairs and only when the context enables them; their
        // messages do not stop the tests that follow.
        if (nested && context.checkArrays()) {
            // Seq types on both sides give one message; otherwise a seq type on one side with a
            // seq base on the other gives the message whose key names the seq-type side first.
            if (this.isSeqType(leftType) && this.isSeqType(rightType)) {
                reporter.report(originalArg.pos(), ErrorMessages.INSTANCE.format("scalatestArrayCompareArrayError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{secondOf(leftName, rightName), secondOf(leftName, rightName)})), true);
            } else if (this.isSeqType(leftType) && this.matchesSeqBase(rightType, rightBases) || this.isSeqType(rightType) && this.matchesSeqBase(leftType, leftBases)) {
                String leftTypeDesc = this.describeType(leftType);
                String rightTypeDesc = this.describeType(rightType);
                if (this.isSeqType(leftType)) {
                    reporter.report(originalArg.pos(), ErrorMessages.INSTANCE.format("scalatestArrayCompareSeqError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{leftTypeDesc, rightTypeDesc, secondOf(leftName, rightName)})), true);
                } else {
                    reporter.report(originalArg.pos(), ErrorMessages.INSTANCE.format("scalatestSeqCompareArrayError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{leftTypeDesc, rightTypeDesc, secondOf(leftName, rightName)})), true);
                }
            }
        }

        // Prevented types are looked up by the full name of each side's type symbol, left before
        // right, and at most one message is reported at the left-hand tree; nested pairs use
        // preventedNestedTypes, top-level pairs preventedTypes.
        if (nested) {
            if (context.preventedNestedTypes().contains(leftType.typeSymbol().fullNameString())) {
                reporter.report(lhs.pos(), ErrorMessages.INSTANCE.format("preventComparisonNestedError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{this.describeType(leftType), rightName})), true);
            } else if (context.preventedNestedTypes().contains(rightType.typeSymbol().fullNameString())) {
                reporter.report(lhs.pos(), ErrorMessages.INSTANCE.format("preventComparisonNestedError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{this.describeType(rightType), rightName})), true);
            }
        } else if (context.preventedTypes().contains(leftType.typeSymbol().fullNameString())) {
            reporter.report(lhs.pos(), ErrorMessages.INSTANCE.format("preventComparisonError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{this.describeType(leftType), rightName})), true);
        } else if (context.preventedTypes().contains(rightType.typeSymbol().fullNameString())) {
            reporter.report(lhs.pos(), ErrorMessages.INSTANCE.format("preventComparisonError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{this.describeType(rightType), rightName})), true);
        }

        // A string-based type against an AnyVal type, in either order, gets its own message and
        // skips the unrelated-type test.
        if (this.matchesStringBase(leftType, leftBases) && this.isAnyValType(rightType)) {
            reporter.report(originalArg.pos(), ErrorMessages.INSTANCE.format("anyValTripleEqualsNullError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{this.describeType(leftType)})), true);
        } else if (this.isAnyValType(leftType) && this.matchesStringBase(rightType, rightBases)) {
            reporter.report(originalArg.pos(), ErrorMessages.INSTANCE.format("nullTripleEqualsAnyValError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{this.describeType(rightType)})), true);
        } else if (!this.areBaseSeqsRelated(leftType, (Seq) leftBases, rightType, (Seq) rightBases) && !this.isNullType(leftType) && !this.isNullType(rightType) && (!cooperative || !areRelatedTypes(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), context.cooperativeTypes())) && (!this.matchesOptionBase(leftType, leftBases) || !this.matchesOptionBase(rightType, rightBases)) && (!this.matchesNullBase(leftType, leftBases) || !this.matchesNullBase(rightType, rightBases)) && (!this.matchesAnyValBase(leftType, leftBases) || !this.matchesAnyValBase(rightType, rightBases)) && (!this.isHigherKindedType(leftType) || !this.isHigherKindedType(rightType)) && (!this.matchesOptionBase(leftType, leftBases) || !this.isHigherKindedType(rightType)) && (!this.isHigherKindedType(leftType) || !this.matchesOptionBase(rightType, rightBases))) {
            // The enclosing test calls the pair unrelated only when the base sequences are
            // unrelated, neither side is the null type, the pair is not let through by
            // cooperativeTypes, and it is not both Option-based, both null-based, both
            // AnyVal-based, both higher-kinded, or Option-based against higher-kinded. Within
            // that, a pair related through cooperativeTypes while cooperative is false gets the
            // cooperative message instead.
            if (!cooperative && areRelatedTypes(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), context.cooperativeTypes())) {
                reporter.report(originalArg.pos(), ErrorMessages.INSTANCE.format("preventNestedCooperativeError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{lhsLabel.apply(), rhsLabel.apply(), rightName, lhsLabel.apply(), this.describeType(leftType), this.describeType(rightType)})), true);
            } else if (nested) {
                String leftString = this.describeType(leftType);
                String rightString = this.describeType(rightType);
                reporter.report(callSite.pos(), ErrorMessages.INSTANCE.format("nestedScalatestUnrelatedTypeError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{lhsLabel.apply(), rhsLabel.apply(), secondOf(leftName, rightName), leftString, rightString})), true);
            } else {
                String leftString = this.describeType(leftType);
                String rightString = this.describeType(rightType);
                reporter.report(originalArg.pos(), ErrorMessages.INSTANCE.format("scalatestUnrelatedTypeError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{lhsLabel.apply(), rhsLabel.apply(), secondOf(leftName, rightName), leftString, rightString})), true);
            }
        } else if (!leftType.isHigherKinded() && !rightType.isHigherKinded()) {
            // With neither side higher-kinded, the widened base types of both sides are paired
            // into two lists; lists of different lengths count as unrelated unless the null or
            // Option exceptions hold.
            Tuple2 pairedBaseTypes = this.pairBaseTypesWidened(leftType.dealiasWiden(), leftBases, rightType.dealiasWiden(), rightBases);
            if (pairedBaseTypes == null) {
                throw new MatchError(pairedBaseTypes);
            }
            // For example, two lists of two types each are zipped into two pairs, and each pair
            // goes to checkTypeArgumentPair with the same seen set; when the lengths differ but an
            // exception holds, zip stops at the shorter list.
            List leftPaired = (List) pairedBaseTypes._1();
            List rightPaired = (List) pairedBaseTypes._2();
            if (leftPaired.length() != rightPaired.length() && !this.isNullType(leftType) && !this.isNullType(rightType) && (!this.matchesOptionBase(leftType, leftBases) || !this.matchesOptionBase(rightType, rightBases)) && (!this.matchesOptionBase(leftType, leftBases) || !this.isHigherKindedType(rightType)) && (!this.isHigherKindedType(leftType) || !this.matchesOptionBase(rightType, rightBases))) {
                String leftString = this.describeType(leftType);
                String rightString = this.describeType(rightType);
                reporter.report(originalArg.pos(), ErrorMessages.INSTANCE.format("scalatestUnrelatedTypeError", ScalaRunTime$.MODULE$.wrapRefArray(new Object[]{lhsLabel.apply(), rhsLabel.apply(), secondOf(leftName, rightName), leftString, rightString})), true);
            } else {
                // check the paired type arguments as nested comparisons
                ((List) leftPaired.zip(rightPaired)).foreach((Function1 & Serializable) pair -> checkTypeArgumentPair(this, context, leftType, lhs, originalArg, leftName, rightName, lhsLabel, rhsLabel, seen, reporter, callSite, (Tuple2) pair));
            }
        }
    }

    /**
     * Pairs a name's decoded form with a tree; decodedNameWithTree, treeByDecodedName and
     * treeWithDecodedName build the same pair.
     */
    public static final Tuple2 decodedNameAndTree(Names$Name name, Trees$Tree tree) {
        return new Tuple2(name.decoded(), tree);
    }

    public static final Tuple2 decodedNameWithTree(Names$Name name, Trees$Tree tree) {
        return new Tuple2(name.decoded(), tree);
    }

    /**
     * Pairs a label with a tree as given; labelWithTree and treeByLabel build the same pair.
     */
    public static final Tuple2 labelAndTree(String label, Trees$Tree tree) {
        return new Tuple2(label, tree);
    }

    public static final Tuple2 labelWithTree(String label, Trees$Tree tree) {
        return new Tuple2(label, tree);
    }

    public static final Tuple2 treeByDecodedName(Names$Name name, Trees$Tree tree) {
        return new Tuple2(name.decoded(), tree);
    }

    public static final Tuple2 treeByLabel(String label, Trees$Tree tree) {
        return new Tuple2(label, tree);
    }

    public static final Tuple2 treeWithDecodedName(Names$Name name, Trees$Tree tree) {
        return new Tuple2(name.decoded(), tree);
    }
}
