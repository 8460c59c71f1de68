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
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

/**
 * Checks ScalaTest equality and contain calls at compile time and reports comparisons between
 * types that cannot be equal through the ErrorReporter. The string fields only hold what the
 * setters store; each getter returns the field its setter writes.
 */
public class CastChecker implements ApplyChecker {
    private final Global global;
    private String currentWord;
    private String rightName;
    private String leftPath;
    private String detail;
    private String assertionName;
    private String messageName;

    @Override
    public String getRightName() {
        return rightName;
    }

    @Override
    public String getLeftPath() {
        return leftPath;
    }

    @Override
    public String getRightPath() {
        return detail;
    }

    @Override
    public String getLeftLabel() {
        return assertionName;
    }

    @Override
    public String getRightLabel() {
        return messageName;
    }

    @Override
    public void setLeftName(String name) {
        this.currentWord = name;
    }

    @Override
    public void setMessage(String message) {
        this.rightName = message;
    }

    @Override
    public void setLeftPath(String path) {
        this.leftPath = path;
    }

    @Override
    public void setRightPath(String path) {
        detail = path;
    }

    @Override
    public void setLeftLabel(String label) {
        this.assertionName = label;
    }

    @Override
    public void setRightLabel(String label) {
        this.messageName = label;
    }

    @Override
    public Global getCompiler() {
        return global;
    }

    @Override
    public void checkEqualityCall(CompilationUnits$CompilationUnit currentUnit, Trees$Apply app, RuleSet rules, ErrorReporter reporter) {
        // type pairs already compared during this call
        AtomicReference checked = new AtomicReference<>(Predef$.MODULE$.Set().empty());
        // The callee is expected to resolve to a Select whose qualifier and name give the receiver
        // and the operator. The argument list is matched alongside it.
        final Tuple2 tuple2 = new Tuple2(this.findTypeOf(app.fun()), app.args());
        if (tuple2 != null) {
            final Option option = (Option) tuple2._1();
            final List list = (List) tuple2._2();
            if (option instanceof Some) {
                final Trees$Select select = (Trees$Select) ((Some) option).value();
                if (select != null) {
                    final Trees$Tree lhs = select.qualifier();
                    final Names$Name op = select.name();
                    final Some some = List$.MODULE$.unapplySeq(list);
                    // This branch takes only a non-negated call with exactly one argument. Any
                    // other shape falls through to the contain-word branches below.
                    if ((!some.isEmpty() && some.get() != null && ((LinearSeqOptimized) some.get()).lengthCompare(1) == 0)) {
                        final Trees$Tree rhs = (Trees$Tree) ((LinearSeqOptimized) some.get()).apply(0);
                        if (!this.isNegatedCall(app)) {
                            this.checkShouldExpression(lhs, op, rhs, reporter, checked, rules, app);
                            return;
                        }
                    }
                }
            }
        }

        // This block handles the contain-word operators that take individual elements. Any other
        // operator name breaks out to the element-collection branch that follows.
        containWordCheck: {
            if (tuple2 != null) {
                final Option option2 = (Option) tuple2._1();
                final List list2 = (List) tuple2._2();
                if (option2 instanceof Some) {
                    final Trees$Select select2 = (Trees$Select) ((Some) option2).value();
                    if (select2 != null) {
                        final Trees$Tree lhs2 = select2.qualifier();
                        final Names$Name op2 = select2.name();
                        if (!isNegatedCall(app)) {
                            // The receiver is matched by comparing the full name of its type
                            // symbol as a string, so aliases and subclasses of that class do not
                            // match here.
                            final String fullNameString = lhs2.tpe().typeSymbol().fullNameString();
                            final String s = "org.scalatest.words.ResultOfContainWord";
                            if ((fullNameString == null) ? s == null : fullNameString.equals(s)) {
                                final String decoded = op2.decoded();
                                final String s2 = "only";
                                if ((decoded == null) ? s2 != null : !decoded.equals(s2)) {
                                    final String decoded2 = op2.decoded();
                                    final String s4 = "allOf";
                                    if ((decoded2 == null) ? s4 != null : !decoded2.equals(s4)) {
                                        final String decoded3 = op2.decoded();
                                        final String s6 = "inOrderOnly";
                                        if ((decoded3 == null) ? s6 != null : !decoded3.equals(s6)) {
                                            final String decoded4 = op2.decoded();
                                            final String s8 = "noneOf";
                                            if ((decoded4 == null) ? s8 != null : !decoded4.equals(s8)) {
                                                final String decoded5 = op2.decoded();
                                                final String s10 = "atLeastOneOf";
                                                if ((decoded5 == null) ? s10 != null : !decoded5.equals(s10)) {
                                                    final String decoded6 = op2.decoded();
                                                    final String s12 = "atMostOneOf";
                                                    if ((decoded6 == null) ? s12 != null : !decoded6.equals(s12)) {
                                                        final String decoded7 = op2.decoded();
                                                        final String s14 = "inOrder";
                                                        if ((decoded7 == null) ? s14 != null : !decoded7.equals(s14)) {
                                                            final String decoded8 = op2.decoded();
                                                            final String s16 = "oneOf";
                                                            if ((decoded8 == null) ? s16 != null : !decoded8.equals(s16)) {
                                                                break containWordCheck;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The receiver type is normalized and then unwrapped twice. Each
                                // argument is checked against both results. If either unwrap gives
                                // None, nothing is checked. A MatchError is thrown only for an
                                // Option that is neither Some nor None.
                                final Option widenedLeft = this.unwrapOption(this.normalizeType(lhs2.tpe()));
                                if (widenedLeft instanceof Some) {
                                    final Types$Type widenedLeft2 = (Types$Type) ((Some) widenedLeft).value();
                                    final Option baseLeft = this.unwrapOption(widenedLeft2);
                                    if (baseLeft instanceof Some) {
                                        final Types$Type baseLeft2 = (Types$Type) ((Some) baseLeft).value();
                                        list2.foreach((Function1 & Serializable & scala.Serializable) item -> checkContainArgument(this, widenedLeft2, baseLeft2, lhs2, op2, checked, rules, reporter, app, (Trees$Tree) item));
                                    }
                                    else {
                                        if (!None$.MODULE$.equals(baseLeft)) {
                                            throw new MatchError(baseLeft);
                                        }
                                        BoxedUnit unit = BoxedUnit.UNIT;
                                    }
                                }
                                else {
                                    if (!None$.MODULE$.equals(widenedLeft)) {
                                        throw new MatchError(widenedLeft);
                                    }
                                    BoxedUnit unit1 = BoxedUnit.UNIT;
                                }
                                // This returns even when nothing was checked, so a handled
                                // operator never reaches the element-collection branch.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // This branch covers the forms that take a whole collection of elements, such as
        // allElementsOf and noElementsOf. It uses the same receiver test and unwrapping as the
        // branch above.
        if (tuple2 != null) {
            final Option option3 = (Option) tuple2._1();
            final List list3 = (List) tuple2._2();
            if (option3 instanceof Some) {
                final Trees$Select select3 = (Trees$Select) ((Some) option3).value();
                if (select3 != null) {
                    final Trees$Tree lhs3 = select3.qualifier();
                    final Names$Name op3 = select3.name();
                    if (!this.isNegatedCall(app)) {
                        final String fullNameString9 = lhs3.tpe().typeSymbol().fullNameString();
                        final String s17 = "org.scalatest.words.ResultOfContainWord";
                        if ((fullNameString9 == null) ? s17 == null : fullNameString9.equals(s17)) {
                            final String decoded9 = op3.decoded();
                            final String s18 = "allElementsOf";
                            if ((decoded9 == null) ? s18 != null : !decoded9.equals(s18)) {
                                final String decoded10 = op3.decoded();
                                final String s20 = "atMostOneElementOf";
                                if ((decoded10 == null) ? s20 != null : !decoded10.equals(s20)) {
                                    final String decoded11 = op3.decoded();
                                    final String s22 = "atLeastOneElementOf";
                                    if ((decoded11 == null) ? s22 != null : !decoded11.equals(s22)) {
                                        final String decoded12 = op3.decoded();
                                        final String s24 = "inOrderElementsOf";
                                        if ((decoded12 == null) ? s24 != null : !decoded12.equals(s24)) {
                                            final String decoded13 = op3.decoded();
                                            final String s26 = "noElementsOf";
                                            if ((decoded13 == null) ? s26 != null : !decoded13.equals(s26)) {
                                                final String decoded14 = op3.decoded();
                                                final String s28 = "oneElementOf";
                                                if ((decoded14 == null) ? s28 != null : !decoded14.equals(s28)) {
                                                    // Any other operator on the contain-word receiver is
                                                    // left unchecked.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            final Option widenedLeft3 = this.unwrapOption(this.normalizeType(lhs3.tpe()));
                            if (widenedLeft3 instanceof Some) {
                                final Types$Type widenedLeft4 = (Types$Type) ((Some) widenedLeft3).value();
                                final Option baseLeft3 = this.unwrapOption(widenedLeft4);
                                if (baseLeft3 instanceof Some) {
                                    final Types$Type baseLeft4 = (Types$Type) ((Some) baseLeft3).value();
                                    list3.foreach((Function1 & Serializable & scala.Serializable) item2 -> checkContainElementsArgument(this, widenedLeft4, baseLeft4, lhs3, op3, checked, rules, reporter, app, (Trees$Tree) item2));
                                }
                                else {
                                    if (!None$.MODULE$.equals(baseLeft3)) {
                                        throw new MatchError(baseLeft3);
                                    }
                                    BoxedUnit unit2 = BoxedUnit.UNIT;
                                }
                            }
                            else {
                                if (!None$.MODULE$.equals(widenedLeft3)) {
                                    throw new MatchError(widenedLeft3);
                                }
                                BoxedUnit unit3 = BoxedUnit.UNIT;
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * The view of the type as the given base class, with aliases removed and singleton types
     * widened. This lets the base-class lists of the two sides be compared by their type
     * arguments.
     */
    public static final Types$Type leftWidenedBaseType(final Types$Type type, final Symbols$Symbol symbol) {
        return type.baseType(symbol).dealiasWiden();
    }

    public static final Types$Type rightWidenedBaseType(final Types$Type type, final Symbols$Symbol symbol) {
        return type.baseType(symbol).dealiasWiden();
    }

    private static final String labelOf(final String fallback, final String label) {
        return label;
    }

    public static final void checkTypePair(final CastChecker checker, final RuleSet rules, final Types$Type lhsBase, final Trees$Tree lhs, final Trees$Tree rhs, final String word, final String op, final Function0 prettyLeft, final Function0 prettyRight, final AtomicReference checked, final ErrorReporter reporter, final Trees$Apply app, final Tuple2 pair) {
        if (pair != null) {
            final Types$Type leftTpe = (Types$Type) pair._1();
            final Types$Type rightTpe = (Types$Type) pair._2();
            // The comparison is always treated as nested here. The last flag is true when the
            // outer left type and this left type share no base under the rule set's nested
            // expansions.
            checker.checkComparison(checker.normalizeType(leftTpe), checker.normalizeType(rightTpe), true, !checker.hasCommonBase(rules.getNestedExpansions(), checker.normalizeType(lhsBase), checker.normalizeType(leftTpe)), lhs, rhs, word, op, prettyLeft, prettyRight, checked, rules, reporter, app);
            return;
        }
        throw new MatchError(pair);
    }

    private final void checkComparison(final Types$Type lhsFinal, final Types$Type rhsFinal, final boolean levelNested, final boolean isLeftEqualityComparison, final Trees$Tree lhs, final Trees$Tree rhs, final String word, final String op, final Function0 prettyLeft, final Function0 prettyRight, final AtomicReference checked, final RuleSet rules, final ErrorReporter reporter, final Trees$Apply app) {
        // Every component is part of the key. The same type pair seen under another word, operator
        // or flag value is checked again.
        final Tuple6 key = new Tuple6(lhsFinal, rhsFinal, BoxesRunTime.boxToBoolean(levelNested), BoxesRunTime.boxToBoolean(isLeftEqualityComparison), word, op);
        final Set snapshot = (Set) checked.get();
        // each combination is checked only once
        if (snapshot.contains(key)) {
            return;
        }
        // The key is added by swapping in a new set built from the snapshot read above. The check
        // is then marked as seen before any recursion starts, so a pair already in the set is not
        // expanded a second time.
        checked.compareAndSet(snapshot, snapshot.$plus(key));
        // The list has one entry per base class, in the order returned by baseClasses, and each
        // entry holds the type as seen through that class.
        final List baseClassTypesLeft = (List) lhsFinal.baseClasses().map((Function1 & Serializable & scala.Serializable) symbol -> leftWidenedBaseType(lhsFinal, (Symbols$Symbol) symbol), List$.MODULE$.canBuildFrom());
        final List baseClassTypesRight = (List) rhsFinal.baseClasses().map((Function1 & Serializable & scala.Serializable) symbol -> rightWidenedBaseType(rhsFinal, (Symbols$Symbol) symbol), List$.MODULE$.canBuildFrom());
        // Array checks run only for nested comparisons and only when the rule set carries the
        // conversion marker. No return follows a report, so the later checks still run on the same
        // pair.
        if (levelNested && rules.hasConversionMarker()) {
            if (this.isNullable(lhsFinal) && this.isNullable(rhsFinal)) {
                reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("scalatestArrayCompareArrayError", Predef$.MODULE$.wrapRefArray(new Object[] { labelOf(word, op), labelOf(word, op) })), true);
            }
            else if (this.isNullable(lhsFinal) && this.isSeqLikeOf(rhsFinal, baseClassTypesRight) || this.isNullable(rhsFinal) && this.isSeqLikeOf(lhsFinal, baseClassTypesLeft)) {
                final String leftName = this.describeType(lhsFinal);
                final String rightName = this.describeType(rhsFinal);
                if (this.isNullable(lhsFinal)) {
                    reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("scalatestArrayCompareSeqError", Predef$.MODULE$.wrapRefArray(new Object[] { leftName, rightName, labelOf(word, op) })), true);
                }
                else {
                    reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("scalatestSeqCompareArrayError", Predef$.MODULE$.wrapRefArray(new Object[] { leftName, rightName, labelOf(word, op) })), true);
                }
            }
        }
        // Nested comparisons are tested against the strict list and top-level ones against the
        // prevent list. Only one side is reported, the left side first.
        if (levelNested) {
            if (rules.getStrictComparisonTypes().contains(lhsFinal.typeSymbol().fullNameString())) {
                reporter.report(lhs.pos(), MessageBundle.instance.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[] { this.describeType(lhsFinal), op })), true);
            }
            else if (rules.getStrictComparisonTypes().contains(rhsFinal.typeSymbol().fullNameString())) {
                reporter.report(lhs.pos(), MessageBundle.instance.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[] { this.describeType(rhsFinal), op })), true);
            }
        }
        else if (rules.getPreventComparisonTypes().contains(lhsFinal.typeSymbol().fullNameString())) {
            reporter.report(lhs.pos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[] { this.describeType(lhsFinal), op })), true);
        }
        else if (rules.getPreventComparisonTypes().contains(rhsFinal.typeSymbol().fullNameString())) {
            reporter.report(lhs.pos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[] { this.describeType(rhsFinal), op })), true);
        }
        // A comparison between an Option-like type and Nothing is reported and ends here, skipping
        // the unrelated-type checks.
        if (this.isOptionLikeOf(lhsFinal, baseClassTypesLeft) && this.isNothingType(rhsFinal)) {
            reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("anyValTripleEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[] { this.describeType(lhsFinal) })), true);
            return;
        }
        if (this.isNothingType(lhsFinal) && this.isOptionLikeOf(rhsFinal, baseClassTypesRight)) {
            reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("nullTripleEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[] { this.describeType(rhsFinal) })), true);
            return;
        }
        // The unrelated-type error needs differing shapes and no exemption. The exemptions are:
        // either side AnyVal, both sides primitive, both set-like, both map-like, both
        // higher-kinded references, or a primitive paired with a higher-kinded reference.
        // Cooperative rules exempt the pair only when the flag is true.
        if (!this.areSameShape(lhsFinal, (Seq) baseClassTypesLeft, rhsFinal, (Seq) baseClassTypesRight) && !this.isAnyVal(lhsFinal) && !this.isAnyVal(rhsFinal)
                && (!isLeftEqualityComparison || !this.isCompatiblePair(lhsFinal.typeSymbol().tpe(), rhsFinal.typeSymbol().tpe(), rules.getCooperativeRules()))
                && (!this.isPrimitiveIn(lhsFinal, baseClassTypesLeft) || !this.isPrimitiveIn(rhsFinal, baseClassTypesRight))
                && (!this.isSetLikeOf(lhsFinal, baseClassTypesLeft) || !this.isSetLikeOf(rhsFinal, baseClassTypesRight))
                && (!this.isMapLikeOf(lhsFinal, baseClassTypesLeft) || !this.isMapLikeOf(rhsFinal, baseClassTypesRight))
                && (!this.isHigherKindedRef(lhsFinal) || !this.isHigherKindedRef(rhsFinal))
                && (!this.isPrimitiveIn(lhsFinal, baseClassTypesLeft) || !this.isHigherKindedRef(rhsFinal))
                && (!this.isHigherKindedRef(lhsFinal) || !this.isPrimitiveIn(rhsFinal, baseClassTypesRight))) {
            // When the flag is false, a cooperative pair gets its own message instead of the
            // generic unrelated-type error.
            if (!isLeftEqualityComparison && this.isCompatiblePair(lhsFinal.typeSymbol().tpe(), rhsFinal.typeSymbol().tpe(), rules.getCooperativeRules())) {
                reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[] { prettyLeft.apply(), prettyRight.apply(), op, prettyLeft.apply(), this.describeType(lhsFinal), this.describeType(rhsFinal) })), true);
                return;
            }
            // A nested error is placed at the whole application. A top-level error is placed at
            // the right operand.
            if (levelNested) {
                final String leftName2 = this.describeType(lhsFinal);
                final String rightName2 = this.describeType(rhsFinal);
                reporter.report(app.pos(), MessageBundle.instance.formatMessage("nestedScalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] { prettyLeft.apply(), prettyRight.apply(), labelOf(word, op), leftName2, rightName2 })), true);
                return;
            }
            final String leftName2 = this.describeType(lhsFinal);
            final String rightName2 = this.describeType(rhsFinal);
            reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("scalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] { prettyLeft.apply(), prettyRight.apply(), labelOf(word, op), leftName2, rightName2 })), true);
            return;
        }
        // Type arguments are compared only when neither side is higher-kinded. A higher-kinded
        // pair that gets past the checks above produces no further report.
        if (!lhsFinal.isHigherKinded() && !rhsFinal.isHigherKinded()) {
            final Tuple2 pairs = this.alignBaseClassesRight(lhsFinal.dealiasWiden(), baseClassTypesLeft, rhsFinal.dealiasWiden(), baseClassTypesRight);
            if (pairs != null) {
                final List alignedLeft = (List) pairs._1();
                final List alignedRight = (List) pairs._2();
                final Tuple2 tuple2 = new Tuple2(alignedLeft, alignedRight);
                final List leftAligned2 = (List) tuple2._1();
                final List rightAligned2 = (List) tuple2._2();
                // Aligned lists of different length cannot be paired position by position, so the
                // pair is reported as unrelated. The AnyVal and primitive exemptions still apply,
                // but the set, map and both-higher-kinded exemptions do not.
                if (leftAligned2.length() != rightAligned2.length() && !this.isAnyVal(lhsFinal) && !this.isAnyVal(rhsFinal)
                        && (!this.isPrimitiveIn(lhsFinal, baseClassTypesLeft) || !this.isPrimitiveIn(rhsFinal, baseClassTypesRight))
                        && (!this.isPrimitiveIn(lhsFinal, baseClassTypesLeft) || !this.isHigherKindedRef(rhsFinal))
                        && (!this.isHigherKindedRef(lhsFinal) || !this.isPrimitiveIn(rhsFinal, baseClassTypesRight))) {
                    final String leftName2 = this.describeType(lhsFinal);
                    final String rightName2 = this.describeType(rhsFinal);
                    reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("scalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] { prettyLeft.apply(), prettyRight.apply(), labelOf(word, op), leftName2, rightName2 })), true);
                    return;
                }
                // zip pairs the lists by position. Each pair goes back through the recursive check
                // and shares the same checked set.
                final List pairsToCheck = (List) leftAligned2.zip(rightAligned2, List$.MODULE$.canBuildFrom());
                pairsToCheck.foreach((Function1 & Serializable & scala.Serializable) pair -> checkAlignedPair(this, rules, lhsFinal, lhs, rhs, word, op, prettyLeft, prettyRight, checked, reporter, app, (Tuple2) pair));
                return;
            }
            throw new MatchError(pairs);
        }
    }

    /**
     * The decoded name is the operator as written in source, for example === rather than its
     * encoded JVM name.
     */
    public static final Tuple2 pairWithDecodedName(final Names$Name name, final Trees$Tree item) {
        return new Tuple2(name.decoded(), item);
    }

    public static final Tuple2 pairElementWithDecodedName(final Names$Name name, final Trees$Tree item) {
        return new Tuple2(name.decoded(), item);
    }

    public static final Tuple2 pairWithWord(final String word, final Trees$Tree item) {
        return new Tuple2(word, item);
    }

    public static final Tuple2 pairElementWithWord(final String word, final Trees$Tree item) {
        return new Tuple2(word, item);
    }

    public static final Tuple2 pairArgumentWithDecodedName(final Names$Name name, final Trees$Tree item) {
        return new Tuple2(name.decoded(), item);
    }

    public static final Tuple2 pairArgumentWithWord(final String word, final Trees$Tree item) {
        return new Tuple2(word, item);
    }

    public static final Tuple2 pairOperandWithDecodedName(final Names$Name name, final Trees$Tree item) {
        return new Tuple2(name.decoded(), item);
    }
}
