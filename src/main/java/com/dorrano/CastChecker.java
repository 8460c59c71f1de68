/*
 * Checks ScalaTest matcher expressions in Scala compiler trees for comparisons between unrelated
 * types and for misused operators, and reports each finding through an ErrorReporter with text
 * from MessageBundle. check takes one Apply node and splits it into a selected method and its
 * arguments. Single-argument calls go to checkShouldExpression, and contain-word calls with other
 * argument counts are checked one argument at a time. Those paths pass both sides' types through
 * dealiasedUpperBound, sometimes unwrap type arguments or walk the matcher chain with
 * collectMatcherWords, and call checkComparison, which applies the RuleSet, reports, and recurses
 * into aligned type arguments. One AtomicReference holding an immutable set of compared keys is
 * created per check call and threaded through every path, so each combination is examined once.
 * Type names for messages are passed as lazy suppliers backed by LazyRef holders, so describeType
 * runs only when a message uses them.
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
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple6;
import scala.collection.LinearSeqOptimized;
import scala.collection.Seq;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Nil$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Names;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Trees$TypeApply;
import scala.reflect.internal.Types;
import scala.reflect.internal.Types$Type;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.runtime.LazyRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

/**
 * Implements ApplyChecker. The getters and setters carry configuration strings, and the stored
 * Global supplies compiler definitions such as the String class type used by the string-wrapper
 * paths.
 */
public class CastChecker implements ApplyChecker {
    /**
     * Compiler instance fixed at construction. getGlobal and getCompiler both return it, and the
     * String-type comparisons read definitions().StringClass() from it.
     */
    private final Global global;
    private String lineSeparator;
    /**
     * seqName, setName, mapName, arrayOpsName and stringOpsName are plain mutable strings with no
     * validation. Each is null until its setter runs, and its getter returns it unchanged.
     */
    private String seqName;
    private String setName;
    private String mapName;
    private String arrayOpsName;
    private String stringOpsName;

    @Override
    public String getSeqName() {
        return seqName;
    }

    @Override
    public String getSetName() {
        return setName;
    }

    @Override
    public String getMapName() {
        return mapName;
    }

    @Override
    public String getArrayOpsName() {
        return arrayOpsName;
    }

    @Override
    public String getStringOpsName() {
        return stringOpsName;
    }

    @Override
    public void setLineSeparator(String name) {
        this.lineSeparator = name;
    }

    @Override
    public void setSeqName(String message) {
        this.seqName = message;
    }

    @Override
    public void setSetName(String path) {
        this.setName = path;
    }

    @Override
    public void setMapName(String path) {
        mapName = path;
    }

    @Override
    public void setArrayOpsName(String label) {
        this.arrayOpsName = label;
    }

    @Override
    public void setStringOpsName(String label) {
        this.stringOpsName = label;
    }

    @Override
    public Global getGlobal() {
        return global;
    }

    /**
     * Routes one Apply node. If the function resolves through findSelect to a Select with exactly
     * one argument, and isCaseClassApply rejects the node, the call goes wholly to
     * checkShouldExpression. Otherwise, when the qualifier's type symbol is ResultOfContainWord,
     * the method name decides how the arguments are checked: grouped words through
     * checkShouldOperand, element-collection words through checkShouldOptionOperand. Any other
     * call reports nothing.
     */
    @Override
    public void check(CompilationUnits$CompilationUnit currentUnit, Trees$Apply app, RuleSet rules, ErrorReporter reporter) {
        // type pairs already compared during this call
        AtomicReference checked = new AtomicReference<>(Predef$.MODULE$.Set().empty());
        // Pairs the Option from findSelect with the raw argument list so that the three branches
        // below can take apart the same value. The tuple is built here, so it is never null when
        // tested.
        final Tuple2 tuple2 = new Tuple2(this.findSelect(app.fun()), app.args());
        if (tuple2 != null) {
            final Option option = (Option) tuple2._1();
            final List list = (List) tuple2._2();
            // Only a Some holding a Select goes further. A None from findSelect fails all three
            // branches, and the method returns without reporting.
            if (option instanceof Some) {
                final Trees$Select select = (Trees$Select) ((Some) option).value();
                if (select != null) {
                    final Trees$Tree lhs = select.qualifier();
                    final Names$Name op = select.name();
                    final Some some = List$.MODULE$.unapplySeq(list);
                    // unapplySeq on a List always yields a Some, so the real test is
                    // lengthCompare(1) == 0. It accepts exactly one argument without walking a
                    // long list. For f(a) this passes; for f() or f(a, b) it fails, and control
                    // drops to the contain-word branches.
                    if ((!some.isEmpty() && some.get() != null && ((LinearSeqOptimized) some.get()).lengthCompare(1) == 0)) {
                        final Trees$Tree rhs = (Trees$Tree) ((LinearSeqOptimized) some.get()).apply(0);
                        // A case class apply is excluded here and in both branches below, so a
                        // node for which isCaseClassApply holds is never type-checked by this
                        // method.
                        if (!this.isCaseClassApply(app)) {
                            // The shared checked reference is passed as the foundError parameter,
                            // so every comparison started from this Apply shares one set. The
                            // return means a single-argument call never reaches the contain-word
                            // branches. Those branches therefore only see calls with zero
                            // arguments or with two or more.
                            this.checkShouldExpression(lhs, op, rhs, reporter, checked, rules, app);
                            return;
                        }
                    }
                }
            }
        }

        // Labelled block. break containWordCheck jumps to the element-collection branch when the
        // name is none of the eight grouped words. Getting through the whole if chain without
        // breaking means the name matched one of them.
        containWordCheck: {
            if (tuple2 != null) {
                final Option option2 = (Option) tuple2._1();
                final List list2 = (List) tuple2._2();
                if (option2 instanceof Some) {
                    final Trees$Select select2 = (Trees$Select) ((Some) option2).value();
                    if (select2 != null) {
                        final Trees$Tree lhs2 = select2.qualifier();
                        final Names$Name op2 = select2.name();
                        if (!isCaseClassApply(app)) {
                            // The qualifier type is matched by the full name of its type symbol,
                            // so only ResultOfContainWord itself qualifies. A type whose symbol
                            // has another full name does not match.
                            final String fullNameString = lhs2.tpe().typeSymbol().fullNameString();
                            final String s = "org.scalatest.words.ResultOfContainWord";
                            // Null-safe equality written out by hand. fullNameString is compared
                            // with the literal, and a null name never matches it.
                            if ((fullNameString == null) ? s == null : fullNameString.equals(s)) {
                                // Each nested test goes deeper only while the decoded name differs
                                // from the next word. Reaching the innermost break means the name
                                // is none of only, allOf, inOrderOnly, noneOf, atLeastOneOf,
                                // atMostOneOf, inOrder or oneOf. A match at any level leaves the
                                // chain early and lands on the unwrapping code below.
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
                                // Unwraps the qualifier type twice through
                                // singleTypeArgUpperBound. widenedLeft2 names the left side in
                                // messages; baseLeft2 is the type each argument is compared
                                // against. If either unwrap gives None, no argument is checked and
                                // nothing is reported.
                                final Option widenedLeft = this.singleTypeArgUpperBound(this.dealiasedUpperBound(lhs2.tpe()));
                                if (widenedLeft instanceof Some) {
                                    final Types$Type widenedLeft2 = (Types$Type) ((Some) widenedLeft).value();
                                    final Option baseLeft = this.singleTypeArgUpperBound(widenedLeft2);
                                    if (baseLeft instanceof Some) {
                                        final Types$Type baseLeft2 = (Types$Type) ((Some) baseLeft).value();
                                        // Each argument is checked on its own. For example,
                                        // allOf(a, b, c) with three arguments gives three
                                        // checkShouldOperand calls that share describedType,
                                        // leftType and the checked set, so an argument type
                                        // already seen is not compared again.
                                        list2.foreach((Function1 & Serializable & scala.Serializable) item -> checkShouldOperandAdapted(this, widenedLeft2, baseLeft2, lhs2, op2, checked, rules, reporter, app, (Trees$Tree) item));
                                    }
                                    else {
                                        // Option holds only Some or None, so a value that is
                                        // neither, such as null, raises MatchError. For None
                                        // nothing happens, and the branch still returns below.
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
                                // Returning here stops a matched grouped word from also being
                                // tested against the element-collection names in the next branch.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached after the break, or when the contain-word branch did not apply. The Select and
        // ResultOfContainWord tests are repeated here because the labelled block carries nothing
        // over.
        if (tuple2 != null) {
            final Option option3 = (Option) tuple2._1();
            final List list3 = (List) tuple2._2();
            if (option3 instanceof Some) {
                final Trees$Select select3 = (Trees$Select) ((Some) option3).value();
                if (select3 != null) {
                    final Trees$Tree lhs3 = select3.qualifier();
                    final Names$Name op3 = select3.name();
                    if (!this.isCaseClassApply(app)) {
                        final String fullNameString9 = lhs3.tpe().typeSymbol().fullNameString();
                        final String s17 = "org.scalatest.words.ResultOfContainWord";
                        if ((fullNameString9 == null) ? s17 == null : fullNameString9.equals(s17)) {
                            // Continues only for allElementsOf, atMostOneElementOf,
                            // atLeastOneElementOf, inOrderElementsOf, noElementsOf or
                            // oneElementOf. Any other name returns from the innermost test without
                            // a check, which ends check for all remaining calls.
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
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The same double unwrap as in the grouped branch. Here each argument
                            // goes to checkShouldOptionOperand, which compares against the single
                            // type argument of the argument's type, not against the argument type
                            // itself.
                            final Option widenedLeft3 = this.singleTypeArgUpperBound(this.dealiasedUpperBound(lhs3.tpe()));
                            if (widenedLeft3 instanceof Some) {
                                final Types$Type widenedLeft4 = (Types$Type) ((Some) widenedLeft3).value();
                                final Option baseLeft3 = this.singleTypeArgUpperBound(widenedLeft4);
                                if (baseLeft3 instanceof Some) {
                                    final Types$Type baseLeft4 = (Types$Type) ((Some) baseLeft3).value();
                                    // One call per argument again. An argument whose type gives
                                    // None from singleTypeArgUpperBound is skipped inside
                                    // checkShouldOptionOperand, and the other arguments are still
                                    // checked.
                                    list3.foreach((Function1 & Serializable & scala.Serializable) item2 -> checkShouldOptionOperandAdapted(this, widenedLeft4, baseLeft4, lhs3, op3, checked, rules, reporter, app, (Trees$Tree) item2));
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
     * Views type as an instance of the base class symbol, then applies dealiasWiden to drop
     * aliases and widen singleton types. checkComparison maps it over lhsFinal.baseClasses(), so
     * each entry of baseClassTypesLeft lines up with one base class.
     */
    public static final Types$Type leftWidenedBaseType(final Types$Type type, final Symbols$Symbol symbol) {
        return type.baseType(symbol).dealiasWiden();
    }

    /**
     * The same computation as leftWidenedBaseType, used to build baseClassTypesRight from
     * rhsFinal.
     */
    public static final Types$Type rightWidenedBaseType(final Types$Type type, final Symbols$Symbol symbol) {
        return type.baseType(symbol).dealiasWiden();
    }

    /**
     * Returns label unchanged. Every call in this class passes (word, op), so the message
     * arguments carry the operator text, such as === or allOf, rather than the should or must
     * word.
     */
    private static final String labelOf(final String fallback, final String label) {
        return label;
    }

    /**
     * Handles one aligned pair of type arguments from checkComparison. Both types pass through
     * dealiasedUpperBound and are compared with levelNested true, which switches checkComparison
     * to the array, strict-type and nested-message rules. isLeftEqualityComparison is true unless
     * anyArgMatches, given rules.getNestedExpansions() and the bounded outer and argument types,
     * returns true. When it is false, a cooperative group pair is reported instead of being
     * excused.
     */
    public static final void checkTypePair(final CastChecker checker, final RuleSet rules, final Types$Type lhsBase, final Trees$Tree lhs, final Trees$Tree rhs, final String word, final String op, final Function0 prettyLeft, final Function0 prettyRight, final AtomicReference checked, final ErrorReporter reporter, final Trees$Apply app, final Tuple2 pair) {
        if (pair != null) {
            final Types$Type leftTpe = (Types$Type) pair._1();
            final Types$Type rightTpe = (Types$Type) pair._2();
            checker.checkComparison(checker.dealiasedUpperBound(leftTpe), checker.dealiasedUpperBound(rightTpe), true, !checker.anyArgMatches(rules.getNestedExpansions(), checker.dealiasedUpperBound(lhsBase), checker.dealiasedUpperBound(leftTpe)), lhs, rhs, word, op, prettyLeft, prettyRight, checked, rules, reporter, app);
            return;
        }
        // Pairs come from zip over two built lists, so null is not expected. If one arrives
        // anyway, it raises MatchError rather than being skipped.
        throw new MatchError(pair);
    }

    /**
     * Runs the comparison steps in order: a dedupe test, the nested array rules, the prevent or
     * strict type lists, value type against Null, the unrelated-type test, and finally recursion
     * into aligned type arguments. Steps that report and then return stop the later steps at this
     * level. The array and prevent/strict reports have no return of their own, so control
     * continues past them if report returns normally.
     */
    private final void checkComparison(final Types$Type lhsFinal, final Types$Type rhsFinal, final boolean levelNested, final boolean isLeftEqualityComparison, final Trees$Tree lhs, final Trees$Tree rhs, final String word, final String op, final Function0 prettyLeft, final Function0 prettyRight, final AtomicReference checked, final RuleSet rules, final ErrorReporter reporter, final Trees$Apply app) {
        // The key holds both types, both flags, word and op. The same type pair seen under another
        // operator or at another nesting level is therefore checked again: Int against String
        // under === and under equal are two separate keys.
        final Tuple6 key = new Tuple6(lhsFinal, rhsFinal, BoxesRunTime.boxToBoolean(levelNested), BoxesRunTime.boxToBoolean(isLeftEqualityComparison), word, op);
        // Reads the current immutable set, and the contains test below runs against this snapshot.
        // Nested pairs re-enter through checkTypePair with this same reference, so a pair that
        // recurs among its own type arguments stops at that test instead of being walked again.
        final Set snapshot = (Set) checked.get();
        // each combination is checked only once
        if (snapshot.contains(key)) {
            return;
        }
        // Adds the key by swapping in a new immutable set built from the snapshot; $plus leaves
        // the snapshot itself unchanged. compareAndSet replaces the set only if the reference
        // still holds the snapshot read above.
        checked.compareAndSet(snapshot, (Set) ((scala.collection.GenSetLike) snapshot).$plus(key));
        // One entry per base class of lhsFinal, each being lhsFinal viewed as that class. The
        // matches* and isStringOrSeqLike helpers below receive this list together with the type,
        // so it is built once and reused by every test.
        final List baseClassTypesLeft = (List) ((scala.collection.TraversableLike) lhsFinal.baseClasses()).map((Function1 & Serializable & scala.Serializable) symbol -> leftWidenedBaseType(lhsFinal, (Symbols$Symbol) symbol), List$.MODULE$.canBuildFrom());
        final List baseClassTypesRight = (List) ((scala.collection.TraversableLike) rhsFinal.baseClasses()).map((Function1 & Serializable & scala.Serializable) symbol -> rightWidenedBaseType(rhsFinal, (Symbols$Symbol) symbol), List$.MODULE$.canBuildFrom());
        // Array checks run only for nested comparisons and only when the rule set carries the
        // nested array rule. A report throws SkipException, so no later check runs on this tree.
        if (levelNested && rules.hasNestedArrayRule()) {
            // An array against an array reports scalatestArrayCompareArrayError, with the operator
            // label used twice. An array against a Seq-like type reports by side: an array on the
            // left gives scalatestArrayCompareSeqError, and an array on the right gives
            // scalatestSeqCompareArrayError. Both are reported at the right operand.
            if (this.isArrayType(lhsFinal) && this.isArrayType(rhsFinal)) {
                reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("scalatestArrayCompareArrayError", Predef$.MODULE$.wrapRefArray(new Object[] { labelOf(word, op), labelOf(word, op) })), true);
            }
            else if (this.isArrayType(lhsFinal) && this.matchesSeqType(rhsFinal, baseClassTypesRight) || this.isArrayType(rhsFinal) && this.matchesSeqType(lhsFinal, baseClassTypesLeft)) {
                final String leftName = this.describeType(lhsFinal);
                final String rightName = this.describeType(rhsFinal);
                if (this.isArrayType(lhsFinal)) {
                    reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("scalatestArrayCompareSeqError", Predef$.MODULE$.wrapRefArray(new Object[] { leftName, rightName, labelOf(word, op) })), true);
                }
                else {
                    reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("scalatestSeqCompareArrayError", Predef$.MODULE$.wrapRefArray(new Object[] { leftName, rightName, labelOf(word, op) })), true);
                }
            }
        }
        // Nested levels consult getStrictComparisonTypes and top levels getPreventComparisonTypes,
        // with different message keys. The left type is tested first, so when both sides are
        // listed only the left one is named. Both lists are matched by the exact fullNameString of
        // the type symbol, and both reports point at the left operand.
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
        // A value type compared with the Null type is reported at the right operand, and the check
        // ends. The mirror case follows. Neither case depends on levelNested, so both apply at top
        // level and inside type arguments.
        if (this.matchesAnyValType(lhsFinal, baseClassTypesLeft) && this.isNullType(rhsFinal)) {
            reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("anyValTripleEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[] { this.describeType(lhsFinal) })), true);
            return;
        }
        if (this.isNullType(lhsFinal) && this.matchesAnyValType(rhsFinal, baseClassTypesRight)) {
            reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("nullTripleEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[] { this.describeType(rhsFinal) })), true);
            return;
        }
        // A report needs all of these: no shared base type, neither side Nothing or Null, and no
        // exemption. The exempt pairs are a cooperative group pair when isLeftEqualityComparison
        // is true, both sides string-or-seq-like, both sets, both maps, both Every, or
        // string-or-seq-like against Every in either order. A pair failing any one of these
        // conditions skips the report and goes on to type-argument alignment.
        if (!this.sharesBaseType(lhsFinal, (Seq) baseClassTypesLeft, rhsFinal, (Seq) baseClassTypesRight) && !this.isNothingOrNullType(lhsFinal) && !this.isNothingOrNullType(rhsFinal)
                && (!isLeftEqualityComparison || !this.matchesAnyGroupPair(lhsFinal.typeSymbol().tpe(), rhsFinal.typeSymbol().tpe(), rules.getCooperativeRules()))
                && (!this.isStringOrSeqLike(lhsFinal, baseClassTypesLeft) || !this.isStringOrSeqLike(rhsFinal, baseClassTypesRight))
                && (!this.matchesSetType(lhsFinal, baseClassTypesLeft) || !this.matchesSetType(rhsFinal, baseClassTypesRight))
                && (!this.matchesMapType(lhsFinal, baseClassTypesLeft) || !this.matchesMapType(rhsFinal, baseClassTypesRight))
                && (!this.isScalacticEvery(lhsFinal) || !this.isScalacticEvery(rhsFinal))
                && (!this.isStringOrSeqLike(lhsFinal, baseClassTypesLeft) || !this.isScalacticEvery(rhsFinal))
                && (!this.isScalacticEvery(lhsFinal) || !this.isStringOrSeqLike(rhsFinal, baseClassTypesRight))) {
            // With isLeftEqualityComparison false, the cooperative exemption above was not
            // applied, so a group pair can reach this point. It gets its own message, which names
            // prettyLeft twice along with both described types.
            if (!isLeftEqualityComparison && this.matchesAnyGroupPair(lhsFinal.typeSymbol().tpe(), rhsFinal.typeSymbol().tpe(), rules.getCooperativeRules())) {
                reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[] { prettyLeft.apply(), prettyRight.apply(), op, prettyLeft.apply(), this.describeType(lhsFinal), this.describeType(rhsFinal) })), true);
                return;
            }
            // Nested mismatches are reported at the whole application's position, top-level ones
            // at the right operand. prettyLeft and prettyRight are suppliers, so describeType for
            // them runs only when one of these messages is built.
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
        // Higher-kinded types skip the type-argument recursion entirely. A pair that was reported
        // above never gets here either, because every report path in the unrelated-type block
        // returns.
        if (!lhsFinal.isHigherKinded() && !rhsFinal.isHigherKinded()) {
            // pairTypeArgumentsAlt receives the dealiasWiden form of each type plus the base class
            // lists, and returns two lists of type arguments to be compared position by position.
            final Tuple2 pairs = this.pairTypeArgumentsAlt(lhsFinal.dealiasWiden(), baseClassTypesLeft, rhsFinal.dealiasWiden(), baseClassTypesRight);
            if (pairs != null) {
                final List alignedLeft = (List) pairs._1();
                final List alignedRight = (List) pairs._2();
                final Tuple2 tuple2 = new Tuple2(alignedLeft, alignedRight);
                final List leftAligned2 = (List) tuple2._1();
                final List rightAligned2 = (List) tuple2._2();
                // A length mismatch is reported as unrelated unless a side is Nothing or Null, or
                // a string-or-seq or Every exemption holds. Exempt mismatches still go on: zip
                // stops at the shorter list, so left arguments (A, B) against a right argument (C)
                // compare only A with C.
                if (leftAligned2.length() != rightAligned2.length() && !this.isNothingOrNullType(lhsFinal) && !this.isNothingOrNullType(rhsFinal)
                        && (!this.isStringOrSeqLike(lhsFinal, baseClassTypesLeft) || !this.isStringOrSeqLike(rhsFinal, baseClassTypesRight))
                        && (!this.isStringOrSeqLike(lhsFinal, baseClassTypesLeft) || !this.isScalacticEvery(rhsFinal))
                        && (!this.isScalacticEvery(lhsFinal) || !this.isStringOrSeqLike(rhsFinal, baseClassTypesRight))) {
                    final String leftName2 = this.describeType(lhsFinal);
                    final String rightName2 = this.describeType(rhsFinal);
                    reporter.report(rhs.pos(), MessageBundle.instance.formatMessage("scalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[] { prettyLeft.apply(), prettyRight.apply(), labelOf(word, op), leftName2, rightName2 })), true);
                    return;
                }
                final List pairsToCheck = (List) leftAligned2.zip(rightAligned2, List$.MODULE$.canBuildFrom());
                // Each aligned pair goes through checkComparisonPairAdapted into checkTypePair,
                // which calls back here with levelNested true and the same checked set. lhsFinal
                // becomes the outer left type, and the original trees and suppliers are kept, so
                // nested messages still name the outer operands.
                pairsToCheck.foreach((Function1 & Serializable & scala.Serializable) pair -> checkComparisonPairAdapted(this, rules, lhsFinal, lhs, rhs, word, op, prettyLeft, prettyRight, checked, reporter, app, (Tuple2) pair));
                return;
            }
            throw new MatchError(pairs);
        }
    }

    /**
     * Builds a (decoded name, tree) pair in the shape that collectMatcherWords returns and that
     * checkMatcherTuple and checkPairTypes read: _1 is the operator text and _2 the operand tree.
     */
    public static final Tuple2 pairWithDecodedName(final Names$Name name, final Trees$Tree item) {
        return new Tuple2(name.decoded(), item);
    }

    public static final Tuple2 pairElementWithDecodedName(final Names$Name name, final Trees$Tree item) {
        return new Tuple2(name.decoded(), item);
    }

    /**
     * The same pair shape, with the word supplied directly instead of decoded from a Name.
     */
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

    /**
     * Walks a ScalaTest matcher expression down its chain of applications and collects
     * its matcher words, each paired with the tree the word applies to. "be ===" and
     * "be !==" are reported as errors.
     */
    private final List collectMatcherWords(Trees$Apply apply, ErrorReporter reporter) {
        // fun and args are declared outside the loop because the checks after it use the values
        // from the last iteration, that is, from the node where the produceMatcher unwrapping
        // stopped.
        Trees$Tree fun;
        List args;
        // The loop replaces apply and goes round again in three cases: a word other than contain,
        // not, and or or in the curried TypeApply shape, a not over a grouped contain argument,
        // and produceMatcher. Every other case returns a list or breaks out to the final shape
        // tests.
        while (true) {
            fun = apply.fun();
            args = apply.args();

            // contain allOf(...), oneOf(...) and the like: one word per argument
            if (fun instanceof Trees$Select) {
                Names$Name name = ((Trees$Select) fun).name();
                String decoded = name.decoded();
                // Names are compared in decoded form, so symbolic names appear in their source
                // spelling. A match maps every argument to (name, tree): oneOf(1, 2, 3) gives
                // three pairs with the word oneOf. Nothing is collected from the qualifier in this
                // case.
                if ("allOf".equals(decoded) || "oneOf".equals(decoded) || "oneElementOf".equals(decoded)
                        || "atLeastOneOf".equals(decoded) || "atLeastOneElementOf".equals(decoded)
                        || "atMostOneOf".equals(decoded) || "inOrder".equals(decoded) || "noneOf".equals(decoded)
                        || "noElementsOf".equals(decoded) || "only".equals(decoded)
                        || "theSameElementsAs".equals(decoded) || "theSameElementsInOrderAs".equals(decoded)) {
                    return (List) ((scala.collection.TraversableLike) args).map((Function1<Trees$Tree, Tuple2>) tree -> new Tuple2(name.decoded(), tree),
                            List$.MODULE$.canBuildFrom());
                }
            }

            // inOrderOnly is applied with type arguments, so it is matched beneath a TypeApply.
            // Its arguments are mapped in the same way as above.
            if (fun instanceof Trees$TypeApply) {
                Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
                if (typeFun instanceof Trees$Select) {
                    Names$Name name = ((Trees$Select) typeFun).name();
                    if ("inOrderOnly".equals(name.decoded())) {
                        return (List) ((scala.collection.TraversableLike) args).map((Function1<Trees$Tree, Tuple2>) tree -> new Tuple2(name.decoded(), tree),
                                List$.MODULE$.canBuildFrom());
                    }
                }
            }

            // <qualifier>.<name>(arg)
            if (fun instanceof Trees$Select && args.lengthCompare(1) == 0) {
                Trees$Select select = (Trees$Select) fun;
                Trees$Tree qualifier = select.qualifier();
                Names$Name name = select.name();
                Trees$Tree arg = (Trees$Tree) args.head();
                String decoded = name.decoded();
                // equal, === and !== are taken from the method name. Any other call is labelled by
                // the qualifier symbol's name: apply(3) on a qualifier whose symbol is named be
                // yields the word be, and equal(3) yields equal.
                String word = "equal".equals(decoded) || "===".equals(decoded) || "!==".equals(decoded)
                        ? decoded
                        : qualifier.symbol().name().decoded();
                // Words other than equal and be, on a qualifier for which isBeWordApply does not
                // hold, are handled in this block. Every path inside it returns, and words it does
                // not list give an empty list.
                if (!"equal".equals(word) && !"be".equals(word) && !isBeWordApply(qualifier)) {
                    // For contain, a method outside the listed words gives the qualifier's own
                    // words followed by (contain, arg), unless arg is a NotWord. A listed method
                    // yields only (method name, arg), with no prefix from the qualifier.
                    if ("contain".equals(word)) {
                        if (!("theSameElementsAs".equals(decoded) || "theSameElementsInOrderAs".equals(decoded)
                                || "only".equals(decoded) || "allOf".equals(decoded) || "allElementsOf".equals(decoded)
                                || "inOrderOnly".equals(decoded) || "noneOf".equals(decoded)
                                || "noElementsOf".equals(decoded) || "atLeastOneOf".equals(decoded)
                                || "atLeastOneElementOf".equals(decoded) || "atMostOneOf".equals(decoded)
                                || "atMostOneElementOf".equals(decoded) || "oneElementOf".equals(decoded)
                                || "inOrder".equals(decoded) || "inOrderElementsOf".equals(decoded)
                                || "oneOf".equals(decoded))) {
                            // The result is prefix ::: suffix, so the qualifier's words come
                            // before this call's pair.
                            List prefix = qualifier instanceof Trees$Apply
                                    ? collectMatcherWords((Trees$Apply) qualifier, reporter)
                                    : List$.MODULE$.empty();
                            String argType = arg.tpe().typeSymbol().fullNameString();
                            return ("org.scalatest.words.NotWord".equals(argType)
                                    ? List$.MODULE$.empty()
                                    : new $colon$colon(new Tuple2(word, arg), Nil$.MODULE$)).$colon$colon$colon(prefix);
                        }
                        return new $colon$colon(new Tuple2(name.decoded(), arg), Nil$.MODULE$);
                    }

                    // and and or count only when the qualifier type is AndNotWord or OrNotWord.
                    // With any other qualifier type this block is skipped, the not test below also
                    // fails, and the result is empty.
                    if ("and".equals(word) || "or".equals(word)) {
                        String qualifierType = qualifier.tpe().typeSymbol().fullNameString();
                        if ("org.scalatest.matchers.Matcher.AndNotWord".equals(qualifierType)
                                || "org.scalatest.matchers.Matcher.OrNotWord".equals(qualifierType)) {
                            String argType = arg.tpe().typeSymbol().fullNameString();
                            // Word objects that carry no operand yield no pairs, and the qualifier
                            // chain is not walked either.
                            if ("org.scalatest.words.EmptyWord".equals(argType)
                                    || "org.scalatest.words.ResultOfAWordToSymbolApplication".equals(argType)
                                    || "org.scalatest.words.ResultOfAnWordToSymbolApplication".equals(argType)
                                    || "org.scalatest.words.DefinedWord".equals(argType)
                                    || "org.scalatest.words.ReadableWord".equals(argType)
                                    || "org.scalatest.words.WritableWord".equals(argType)
                                    || "org.scalatest.words.SortedWord".equals(argType)) {
                                return List$.MODULE$.empty();
                            }

                            // words that take a single argument
                            String elementWord;
                            if ("org.scalatest.words.ResultOfTheSameElementsAsApplication".equals(argType)) {
                                elementWord = "theSameElementsAs";
                            } else if ("org.scalatest.words.ResultOfTheSameElementsInOrderAsApplication".equals(argType)) {
                                elementWord = "theSameElementsInOrderAs";
                            } else if ("org.scalatest.words.ResultOfAllElementsOfApplication".equals(argType)) {
                                elementWord = "allElementsOf";
                            } else if ("org.scalatest.words.ResultOfNoElementsOfApplication".equals(argType)) {
                                elementWord = "noElementsOf";
                            } else if ("org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(argType)) {
                                elementWord = "atLeastOneElementOf";
                            } else if ("org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(argType)) {
                                elementWord = "atMostOneElementOf";
                            } else if ("org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(argType)) {
                                elementWord = "inOrderElementsOf";
                            } else if ("org.scalatest.words.ResultOfOneElementOfApplication".equals(argType)) {
                                elementWord = "oneElementOf";
                            } else if ("org.scalatest.words.ResultOfKeyWordApplication".equals(argType)) {
                                elementWord = "key";
                            } else if ("org.scalatest.words.ResultOfValueWordApplication".equals(argType)) {
                                elementWord = "value";
                            } else {
                                elementWord = null;
                            }
                            // Single-operand results: the operand is the lone argument of arg's
                            // own Apply, and the qualifier's words come first. If arg is not an
                            // Apply with exactly one argument, only the prefix is returned.
                            if (elementWord != null) {
                                List prefix = qualifier instanceof Trees$Apply
                                        ? collectMatcherWords((Trees$Apply) qualifier, reporter)
                                        : List$.MODULE$.empty();
                                List suffix = List$.MODULE$.empty();
                                if (arg instanceof Trees$Apply) {
                                    List argArgs = ((Trees$Apply) arg).args();
                                    if (argArgs.lengthCompare(1) == 0) {
                                        suffix = new $colon$colon(new Tuple2(elementWord, argArgs.head()), Nil$.MODULE$);
                                    }
                                }
                                return suffix.$colon$colon$colon(prefix);
                            }

                            // An argument type that is neither single-operand nor grouped is
                            // treated as a be operand. A NotWord argument again adds nothing
                            // beyond the prefix.
                            boolean grouped = "org.scalatest.words.ResultOfAllOfApplication".equals(argType)
                                    || "org.scalatest.words.ResultOfAtMostOneOfApplication".equals(argType)
                                    || "org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(argType)
                                    || "org.scalatest.words.ResultOfOnlyApplication".equals(argType)
                                    || "org.scalatest.words.ResultOfInOrderOnlyApplication".equals(argType)
                                    || "org.scalatest.words.ResultOfNoneOfApplication".equals(argType)
                                    || "org.scalatest.words.ResultOfInOrderApplication".equals(argType)
                                    || "org.scalatest.words.ResultOfOneOfApplication".equals(argType);
                            if (!grouped) {
                                List prefix = qualifier instanceof Trees$Apply
                                        ? collectMatcherWords((Trees$Apply) qualifier, reporter)
                                        : List$.MODULE$.empty();
                                return ("org.scalatest.words.NotWord".equals(argType)
                                        ? List$.MODULE$.empty()
                                        : new $colon$colon(new Tuple2("be", arg), Nil$.MODULE$)).$colon$colon$colon(prefix);
                            }

                            // The grouped test above admits exactly these eight names. Keep both
                            // lists in step, because a name present in one and missing from the
                            // other would reach the MatchError.
                            String groupWord;
                            if ("org.scalatest.words.ResultOfAllOfApplication".equals(argType)) {
                                groupWord = "allOf";
                            } else if ("org.scalatest.words.ResultOfAtMostOneOfApplication".equals(argType)) {
                                groupWord = "atMostOneOf";
                            } else if ("org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(argType)) {
                                groupWord = "atLeastOneOf";
                            } else if ("org.scalatest.words.ResultOfOnlyApplication".equals(argType)) {
                                groupWord = "only";
                            } else if ("org.scalatest.words.ResultOfInOrderOnlyApplication".equals(argType)) {
                                groupWord = "inOrderOnly";
                            } else if ("org.scalatest.words.ResultOfNoneOfApplication".equals(argType)) {
                                groupWord = "noneOf";
                            } else if ("org.scalatest.words.ResultOfInOrderApplication".equals(argType)) {
                                groupWord = "inOrder";
                            } else {
                                if (!"org.scalatest.words.ResultOfOneOfApplication".equals(argType)) {
                                    throw new MatchError(argType);
                                }
                                groupWord = "oneOf";
                            }
                            List prefix;
                            // When the qualifier is a curried call f(a)(b), the walk resumes at
                            // f(a), so the outer argument list b contributes no words. Otherwise
                            // the qualifier itself is walked.
                            if (qualifier instanceof Trees$Apply) {
                                Trees$Tree qualifierFun = ((Trees$Apply) qualifier).fun();
                                prefix = qualifierFun instanceof Trees$Apply
                                        ? collectMatcherWords((Trees$Apply) qualifierFun, reporter)
                                        : collectMatcherWords((Trees$Apply) qualifier, reporter);
                            } else {
                                prefix = List$.MODULE$.empty();
                            }
                            List suffix;
                            if (arg instanceof Trees$Apply) {
                                Trees$Apply argApply = (Trees$Apply) arg;
                                Trees$Tree argFun = argApply.fun();
                                // For a curried group g(x, y)(z), the elements x and y come from
                                // the inner list; for g(x, y), from its only list. Each element
                                // becomes a (groupWord, element) pair after the prefix.
                                List groupArgs = argFun instanceof Trees$Apply ? ((Trees$Apply) argFun).args() : argApply.args();
                                suffix = (List) ((scala.collection.TraversableLike) groupArgs).map(
                                        (Function1<Trees$Tree, Tuple2>) tree -> new Tuple2(groupWord, tree),
                                        List$.MODULE$.canBuildFrom());
                            } else {
                                suffix = List$.MODULE$.empty();
                            }
                            return suffix.$colon$colon$colon(prefix);
                        }
                    }

                    // not counts only when the qualifier's own type is NotWord. Any other
                    // qualifier with that symbol name drops to the empty result below.
                    if ("not".equals(word)
                            && "org.scalatest.words.NotWord".equals(qualifier.tpe().typeSymbol().fullNameString())) {
                        String argType = arg.tpe().typeSymbol().fullNameString();
                        // Under not, ResultOfLengthWordApplication and ResultOfSizeWordApplication
                        // are also skipped, which the and/or branch does not do.
                        if ("org.scalatest.words.EmptyWord".equals(argType)
                                || "org.scalatest.words.DefinedWord".equals(argType)
                                || "org.scalatest.words.ReadableWord".equals(argType)
                                || "org.scalatest.words.WritableWord".equals(argType)
                                || "org.scalatest.words.ResultOfLengthWordApplication".equals(argType)
                                || "org.scalatest.words.ResultOfSizeWordApplication".equals(argType)) {
                            return List$.MODULE$.empty();
                        }
                        String elementWord;
                        if ("org.scalatest.words.ResultOfKeyWordApplication".equals(argType)) {
                            elementWord = "key";
                        } else if ("org.scalatest.words.ResultOfValueWordApplication".equals(argType)) {
                            elementWord = "value";
                        } else if ("org.scalatest.words.ResultOfAllElementsOfApplication".equals(argType)) {
                            elementWord = "allElementsOf";
                        } else if ("org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(argType)) {
                            elementWord = "inOrderElementsOf";
                        } else if ("org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(argType)) {
                            elementWord = "atMostOneElementOf";
                        } else if ("org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(argType)) {
                            elementWord = "atLeastOneElementOf";
                        } else if ("org.scalatest.words.ResultOfNoElementsOfApplication".equals(argType)) {
                            elementWord = "noElementsOf";
                        } else if ("org.scalatest.words.ResultOfOneElementOfApplication".equals(argType)) {
                            elementWord = "oneElementOf";
                        } else {
                            elementWord = null;
                        }
                        // Unlike the and/or case, single-operand words under not return the
                        // operand pair without any qualifier prefix.
                        if (elementWord != null) {
                            if (arg instanceof Trees$Apply) {
                                List argArgs = ((Trees$Apply) arg).args();
                                if (argArgs.lengthCompare(1) == 0) {
                                    return new $colon$colon(new Tuple2(elementWord, argArgs.head()), Nil$.MODULE$);
                                }
                            }
                            return List$.MODULE$.empty();
                        }
                        List prefix;
                        if (qualifier instanceof Trees$Apply) {
                            Trees$Tree qualifierFun = ((Trees$Apply) qualifier).fun();
                            prefix = qualifierFun instanceof Trees$Apply
                                    ? collectMatcherWords((Trees$Apply) qualifierFun, reporter)
                                    : collectMatcherWords((Trees$Apply) qualifier, reporter);
                        } else {
                            prefix = List$.MODULE$.empty();
                        }
                        // Other arguments fall back to a be pair after the qualifier's words, with
                        // NotWord yielding only the prefix.
                        String notType = arg.tpe().typeSymbol().fullNameString();
                        return ("org.scalatest.words.NotWord".equals(notType)
                                ? List$.MODULE$.empty()
                                : new $colon$colon(new Tuple2("be", arg), Nil$.MODULE$)).$colon$colon$colon(prefix);
                    }
                    // Any other word, including === or !== on a qualifier for which isBeWordApply
                    // does not hold, contributes nothing.
                    return List$.MODULE$.empty();
                }

                // "equal", "be" or a qualifier for which isBeWordApply holds
                List prefix;
                if (qualifier instanceof Trees$Apply) {
                    Trees$Tree qualifierFun = ((Trees$Apply) qualifier).fun();
                    prefix = qualifierFun instanceof Trees$Apply
                            ? collectMatcherWords((Trees$Apply) qualifierFun, reporter)
                            : collectMatcherWords((Trees$Apply) qualifier, reporter);
                } else {
                    prefix = List$.MODULE$.empty();
                }
                String argType = arg.tpe().typeSymbol().fullNameString();
                // Word objects that carry no value (not, empty, defined, readable, writable,
                // sorted, exist) add no pair. Any other argument is paired with word, which is
                // equal or be, or any word at all when isBeWordApply holds for the qualifier.
                List suffix = "org.scalatest.words.NotWord".equals(argType)
                        || "org.scalatest.words.EmptyWord".equals(argType)
                        || "org.scalatest.words.DefinedWord".equals(argType)
                        || "org.scalatest.words.ReadableWord".equals(argType)
                        || "org.scalatest.words.WritableWord".equals(argType)
                        || "org.scalatest.words.SortedWord".equals(argType)
                        || "org.scalatest.words.ExistWord".equals(argType)
                        || "org.scalatest.words.ResultOfNotExist".equals(argType)
                        ? List$.MODULE$.empty()
                        : new $colon$colon(new Tuple2(word, arg), Nil$.MODULE$);
                return suffix.$colon$colon$colon(prefix);
            }

            // Shape qualifier.name(innerArg) used as the function of another application. apply's
            // own outer arguments are not read in this block.
            if (fun instanceof Trees$Apply) {
                Trees$Apply funApply = (Trees$Apply) fun;
                Trees$Tree innerFun = funApply.fun();
                List innerArgs = funApply.args();
                if (innerFun instanceof Trees$Select && innerArgs.lengthCompare(1) == 0) {
                    Trees$Select select = (Trees$Select) innerFun;
                    Trees$Tree qualifier = select.qualifier();
                    Names$Name name = select.name();
                    Trees$Tree innerArg = (Trees$Tree) innerArgs.head();

                    // "be ===" and "be !==" are misuses of the triple-equal operators
                    if ("be".equals(qualifier.symbol().name().decoded())
                            && ("===".equals(name.decoded()) || "!==".equals(name.decoded()))) {
                        if ("===".equals(name.decoded())) {
                            // Reported at apply.fun(), so the message points at the be === part.
                            // The returned list is empty, so no type check follows for this
                            // operand.
                            reporter.report(apply.fun().pos(), MessageBundle.instance.getMessage("scalatestBeTripleEqualError"), true);
                        } else {
                            reporter.report(apply.fun().pos(), MessageBundle.instance.getMessage("scalatestShouldBeNotTripleEqualError"),
                                    true);
                        }
                        return List$.MODULE$.empty();
                    }

                    // not be(x), where x is not a NotWord, yields only (be, x). The outer
                    // application's arguments are not visited.
                    if ("not".equals(qualifier.symbol().name().decoded())
                            && !"org.scalatest.words.NotWord".equals(innerArg.tpe().typeSymbol().fullNameString())
                            && "be".equals(name.decoded())) {
                        return new $colon$colon(new Tuple2("be", innerArg), Nil$.MODULE$);
                    }
                }
            }

            // Shape qualifier.name[T](arg) with exactly one argument. The qualifier may itself be
            // an application or a Select named not.
            if (fun instanceof Trees$TypeApply && args.lengthCompare(1) == 0) {
                Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
                if (typeFun instanceof Trees$Select) {
                    Trees$Select select = (Trees$Select) typeFun;
                    Trees$Tree qualifier = select.qualifier();
                    Names$Name name = select.name();
                    Trees$Tree arg = (Trees$Tree) args.head();

                    if (qualifier instanceof Trees$Apply) {
                        Trees$Apply qualifierApply = (Trees$Apply) qualifier;
                        Trees$Tree qualifierFun = qualifierApply.fun();

                        // <word>.<wordName>(wordArg)(rest)
                        if (qualifierFun instanceof Trees$Select && qualifierApply.args().lengthCompare(1) == 0
                                && arg instanceof Trees$Apply) {
                            Trees$Select wordSelect = (Trees$Select) qualifierFun;
                            String wordName = wordSelect.name().decoded();
                            Trees$Tree wordArg = (Trees$Tree) qualifierApply.args().head();
                            Trees$Apply rest = (Trees$Apply) arg;
                            // equal comes from the method name; other words come from the name of
                            // wordSelect's qualifier symbol, as in the Select branch.
                            String word = "equal".equals(wordName) ? "equal" : wordSelect.qualifier().symbol().name().decoded();
                            if (!"equal".equals(word) && !"be".equals(word)) {
                                if ("contain".equals(word)) {
                                    // For contain, element-collection words and only keep their
                                    // own name, and other methods are labelled contain. The
                                    // operand pair comes first, and rest is walked after it.
                                    String headWord = "theSameElementsAs".equals(wordName)
                                            || "theSameElementsInOrderAs".equals(wordName) || "only".equals(wordName)
                                            || "allElementsOf".equals(wordName) || "inOrderElementsOf".equals(wordName)
                                            || "atMostOneElementOf".equals(wordName)
                                            || "atLeastOneElementOf".equals(wordName) || "noElementsOf".equals(wordName)
                                            || "oneElementOf".equals(wordName)
                                            ? wordSelect.name().decoded()
                                            : word;
                                    $colon$colon head = new $colon$colon(new Tuple2(headWord, wordArg), Nil$.MODULE$);
                                    return collectMatcherWords(rest, reporter).$colon$colon$colon(head);
                                }
                                // Words other than contain, not, and and or (equal and be are
                                // handled further down) drop wordArg and restart the loop on rest.
                                // The chain therefore continues without adding a pair for this
                                // link.
                                if (!"not".equals(word) && !"and".equals(word) && !"or".equals(word)) {
                                    apply = rest;
                                    continue;
                                }
                                String wordArgType = wordArg.tpe().typeSymbol().fullNameString();
                                List words;
                                // Existence, length and size operands carry nothing to compare.
                                if ("org.scalatest.words.ExistWord".equals(wordArgType)
                                        || "org.scalatest.words.ResultOfLengthWordApplication".equals(wordArgType)
                                        || "org.scalatest.words.ResultOfSizeWordApplication".equals(wordArgType)) {
                                    words = List$.MODULE$.empty();
                                } else if ("org.scalatest.words.ResultOfKeyWordApplication".equals(wordArgType)
                                        || "org.scalatest.words.ResultOfValueWordApplication".equals(wordArgType)) {
                                    // Matchers.key(x) or Matchers.value(x)
                                    String entryWord = "org.scalatest.words.ResultOfKeyWordApplication".equals(wordArgType)
                                            ? "key"
                                            : "value";
                                    words = List$.MODULE$.empty();
                                    if (wordArg instanceof Trees$Apply) {
                                        Trees$Apply entryApply = (Trees$Apply) wordArg;
                                        Trees$Tree entryFun = entryApply.fun();
                                        if (entryFun instanceof Trees$Select
                                                && ((Trees$Select) entryFun).qualifier() instanceof Trees$Select
                                                && entryApply.args().lengthCompare(1) == 0) {
                                            Trees$Select applySelect = (Trees$Select) entryFun;
                                            Trees$Select entrySelect = (Trees$Select) applySelect.qualifier();
                                            // The key or value operand is taken only from the
                                            // shape Matchers.key.apply(x) or
                                            // Matchers.value.apply(x): one argument, with the
                                            // receiver of key or value typed
                                            // org.scalatest.Matchers and the word matching
                                            // wordArg's type. Any other shape yields no pair.
                                            if ("org.scalatest.Matchers"
                                                    .equals(entrySelect.qualifier().tpe().typeSymbol().fullNameString())
                                                    && entryWord.equals(entrySelect.name().decoded())
                                                    && "apply".equals(applySelect.name().decoded())) {
                                                words = new $colon$colon(new Tuple2(entryWord, entryApply.args().head()),
                                                        Nil$.MODULE$);
                                            }
                                        }
                                    }
                                } else {
                                    String elementWord;
                                    if ("org.scalatest.words.ResultOfAllElementsOfApplication".equals(wordArgType)) {
                                        elementWord = "allElementsOf";
                                    } else if ("org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(wordArgType)) {
                                        elementWord = "inOrderElementsOf";
                                    } else if ("org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(wordArgType)) {
                                        elementWord = "atMostOneElementOf";
                                    } else if ("org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(wordArgType)) {
                                        elementWord = "atLeastOneElementOf";
                                    } else if ("org.scalatest.words.ResultOfNoElementsOfApplication".equals(wordArgType)) {
                                        elementWord = "noElementsOf";
                                    } else if ("org.scalatest.words.ResultOfOneElementOfApplication".equals(wordArgType)) {
                                        elementWord = "oneElementOf";
                                    } else {
                                        elementWord = null;
                                    }
                                    if (elementWord != null) {
                                        // Matchers.<elementWord>[T](x)
                                        words = List$.MODULE$.empty();
                                        if (wordArg instanceof Trees$Apply) {
                                            Trees$Apply elementApply = (Trees$Apply) wordArg;
                                            Trees$Tree elementFun = elementApply.fun();
                                            // Element words must have the shape
                                            // Matchers.<word>[T](x): a TypeApply over a Select
                                            // whose qualifier is typed Matchers and whose name
                                            // equals the expected word, with one argument.
                                            if (elementFun instanceof Trees$TypeApply
                                                    && ((Trees$TypeApply) elementFun).fun() instanceof Trees$Select
                                                    && elementApply.args().lengthCompare(1) == 0) {
                                                Trees$Select elementSelect = (Trees$Select) ((Trees$TypeApply) elementFun).fun();
                                                if ("org.scalatest.Matchers"
                                                        .equals(elementSelect.qualifier().tpe().typeSymbol().fullNameString())
                                                        && elementWord.equals(elementSelect.name().decoded())) {
                                                    words = new $colon$colon(new Tuple2(elementWord, elementApply.args().head()),
                                                            Nil$.MODULE$);
                                                }
                                            }
                                        }
                                    } else {
                                        // Any other wordArg under not, and or or is treated as a
                                        // be operand.
                                        words = new $colon$colon(new Tuple2("be", wordArg), Nil$.MODULE$);
                                    }
                                }
                                // This link's words come before those collected from rest.
                                return collectMatcherWords(rest, reporter).$colon$colon$colon(words);
                            }

                            // equal and be path. wordArg is the operand unless its type is one of
                            // the listed word objects.
                            String wordArgType = wordArg.tpe().typeSymbol().fullNameString();
                            List words = "org.scalatest.words.EmptyWord".equals(wordArgType)
                                    || "org.scalatest.words.NotWord".equals(wordArgType)
                                    || "org.scalatest.words.DefinedWord".equals(wordArgType)
                                    || "org.scalatest.words.ReadableWord".equals(wordArgType)
                                    || "org.scalatest.words.WritableWord".equals(wordArgType)
                                    || "org.scalatest.words.SortedWord".equals(wordArgType)
                                    ? List$.MODULE$.empty()
                                    : new $colon$colon(new Tuple2(word, wordArg), Nil$.MODULE$);
                            String restType = rest.tpe().typeSymbol().fullNameString();
                            // A rest typed ResultOfDefinedAt stops the walk, so only this link's
                            // words are returned.
                            return ("org.scalatest.words.ResultOfDefinedAt".equals(restType)
                                    ? List$.MODULE$.empty()
                                    : collectMatcherWords(rest, reporter)).$colon$colon$colon(words);
                        }

                        // The word.name(arg)(rest) shape did not match. The qualifier chain is
                        // walked, and arg is either walked too or paired with the method name.
                        List prefix = qualifierFun instanceof Trees$Apply
                                ? collectMatcherWords((Trees$Apply) qualifierFun, reporter)
                                : collectMatcherWords(qualifierApply, reporter);
                        return (arg instanceof Trees$Apply
                                ? collectMatcherWords((Trees$Apply) arg, reporter)
                                : new $colon$colon(new Tuple2(name.decoded(), arg), Nil$.MODULE$)).$colon$colon$colon(prefix);
                    }

                    // A not qualifier over a grouped or element result restarts the loop on the
                    // argument, unwrapping one curried level if there is one. Other argument types
                    // pair directly with the method name, except SortedWord, which yields nothing.
                    if (qualifier instanceof Trees$Select && "not".equals(((Trees$Select) qualifier).name().decoded())) {
                        String argType = arg.tpe().typeSymbol().fullNameString();
                        if ("org.scalatest.words.SortedWord".equals(argType)) {
                            return List$.MODULE$.empty();
                        }
                        if (!("org.scalatest.words.ResultOfAllOfApplication".equals(argType)
                                || "org.scalatest.words.ResultOfOneOfApplication".equals(argType)
                                || "org.scalatest.words.ResultOfOneElementOfApplication".equals(argType)
                                || "org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(argType)
                                || "org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(argType)
                                || "org.scalatest.words.ResultOfAtMostOneOfApplication".equals(argType)
                                || "org.scalatest.words.ResultOfInOrderOnlyApplication".equals(argType)
                                || "org.scalatest.words.ResultOfInOrderApplication".equals(argType)
                                || "org.scalatest.words.ResultOfNoneOfApplication".equals(argType)
                                || "org.scalatest.words.ResultOfNoElementsOfApplication".equals(argType)
                                || "org.scalatest.words.ResultOfOnlyApplication".equals(argType)
                                || "org.scalatest.words.ResultOfTheSameElementsAsApplication".equals(argType)
                                || "org.scalatest.words.ResultOfTheSameElementsInOrderAsApplication".equals(argType))) {
                            return new $colon$colon(new Tuple2(name.decoded(), arg), Nil$.MODULE$);
                        }
                        if (arg instanceof Trees$Apply) {
                            Trees$Tree argFun = ((Trees$Apply) arg).fun();
                            apply = argFun instanceof Trees$Apply ? (Trees$Apply) argFun : (Trees$Apply) arg;
                            continue;
                        }
                        return new $colon$colon(new Tuple2(name.decoded(), arg), Nil$.MODULE$);
                    }
                }
            }

            if (fun instanceof Trees$Select) {
                Trees$Select select = (Trees$Select) fun;
                Trees$Tree qualifier = select.qualifier();
                // contain.<word>(args): every argument is paired with the method name, so
                // noneOf(a, b) yields two pairs.
                if (qualifier instanceof Trees$Select && "contain".equals(((Trees$Select) qualifier).name().decoded())) {
                    Names$Name name = select.name();
                    return (List) ((scala.collection.TraversableLike) args).map((Function1<Trees$Tree, Tuple2>) tree -> new Tuple2(name.decoded(), tree),
                            List$.MODULE$.canBuildFrom());
                }
            }

            // produceMatcher(matcher): continue with the wrapped matcher
            if (!(fun instanceof Trees$Apply)) {
                break;
            }
            Trees$Apply funApply = (Trees$Apply) fun;
            Trees$Tree innerFun = funApply.fun();
            List innerArgs = funApply.args();
            if (!(innerFun instanceof Trees$TypeApply)) {
                break;
            }
            Trees$Tree typeFun = ((Trees$TypeApply) innerFun).fun();
            if (!(typeFun instanceof Trees$Select)) {
                break;
            }
            Names$Name name = ((Trees$Select) typeFun).name();
            if (innerArgs.lengthCompare(1) != 0) {
                break;
            }
            Trees$Tree matcherTree = (Trees$Tree) innerArgs.head();
            if (!(matcherTree instanceof Trees$Apply)) {
                break;
            }
            // The name test comes last. All shape checks must pass before it, and any failure ends
            // the loop with fun and args taken from this node.
            if (!"produceMatcher".equals(name.decoded())) {
                break;
            }
            // The loop goes on with the wrapped matcher's application, and its words replace this
            // node's.
            apply = (Trees$Apply) matcherTree;
        }

        // After the loop, the last node is tried against four remaining shapes in turn, and the
        // first match returns. This shape is contain key[T](x) or value[T](x) on a ContainWord
        // qualifier.
        if (fun instanceof Trees$TypeApply && args.lengthCompare(1) == 0) {
            Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
            if (typeFun instanceof Trees$Select) {
                Trees$Select select = (Trees$Select) typeFun;
                Names$Name name = select.name();
                if ("org.scalatest.words.ContainWord".equals(select.qualifier().tpe().typeSymbol().fullNameString())
                        && ("key".equals(name.decoded()) || "value".equals(name.decoded()))) {
                    return new $colon$colon(new Tuple2(name.decoded(), args.head()), Nil$.MODULE$);
                }
            }
        }

        // contain[T](arg) with a further argument list. arg's type decides between single-operand,
        // grouped and plain contain pairs, mirroring the and/or branch.
        if (fun instanceof Trees$Apply) {
            Trees$Apply funApply = (Trees$Apply) fun;
            Trees$Tree innerFun = funApply.fun();
            List innerArgs = funApply.args();
            if (innerFun instanceof Trees$TypeApply && ((Trees$TypeApply) innerFun).fun() instanceof Trees$Select
                    && innerArgs.lengthCompare(1) == 0) {
                Trees$Select select = (Trees$Select) ((Trees$TypeApply) innerFun).fun();
                Trees$Tree qualifier = select.qualifier();
                Trees$Tree containArg = (Trees$Tree) innerArgs.head();
                if ("contain".equals(select.name().decoded())) {
                    String argType = containArg.tpe().typeSymbol().fullNameString();
                    String elementWord;
                    if ("org.scalatest.words.ResultOfTheSameElementsAsApplication".equals(argType)) {
                        elementWord = "theSameElementsAs";
                    } else if ("org.scalatest.words.ResultOfTheSameElementsInOrderAsApplication".equals(argType)) {
                        elementWord = "theSameElementsInOrderAs";
                    } else if ("org.scalatest.words.ResultOfAllElementsOfApplication".equals(argType)) {
                        elementWord = "allElementsOf";
                    } else if ("org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(argType)) {
                        elementWord = "inOrderElementsOf";
                    } else if ("org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(argType)) {
                        elementWord = "atMostOneElementOf";
                    } else if ("org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(argType)) {
                        elementWord = "atLeastOneElementOf";
                    } else if ("org.scalatest.words.ResultOfNoElementsOfApplication".equals(argType)) {
                        elementWord = "noElementsOf";
                    } else if ("org.scalatest.words.ResultOfOneElementOfApplication".equals(argType)) {
                        elementWord = "oneElementOf";
                    } else {
                        elementWord = null;
                    }
                    if (elementWord != null) {
                        if (containArg instanceof Trees$Apply) {
                            List argArgs = ((Trees$Apply) containArg).args();
                            if (argArgs.lengthCompare(1) == 0) {
                                return new $colon$colon(new Tuple2(elementWord, argArgs.head()), Nil$.MODULE$);
                            }
                        }
                        return List$.MODULE$.empty();
                    }

                    boolean grouped = "org.scalatest.words.ResultOfAllOfApplication".equals(argType)
                            || "org.scalatest.words.ResultOfAtMostOneOfApplication".equals(argType)
                            || "org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(argType)
                            || "org.scalatest.words.ResultOfOnlyApplication".equals(argType)
                            || "org.scalatest.words.ResultOfInOrderOnlyApplication".equals(argType)
                            || "org.scalatest.words.ResultOfNoneOfApplication".equals(argType)
                            || "org.scalatest.words.ResultOfInOrderApplication".equals(argType)
                            || "org.scalatest.words.ResultOfOneOfApplication".equals(argType);
                    if (!grouped) {
                        List prefix;
                        if (qualifier instanceof Trees$Apply) {
                            Trees$Tree qualifierFun = ((Trees$Apply) qualifier).fun();
                            prefix = qualifierFun instanceof Trees$Apply
                                    ? collectMatcherWords((Trees$Apply) qualifierFun, reporter)
                                    : collectMatcherWords((Trees$Apply) qualifier, reporter);
                        } else {
                            prefix = List$.MODULE$.empty();
                        }
                        // A plain contain pairs the whole argument with the word contain, after
                        // the qualifier's words.
                        return new $colon$colon(new Tuple2("contain", containArg), Nil$.MODULE$).$colon$colon$colon(prefix);
                    }

                    String groupWord;
                    if ("org.scalatest.words.ResultOfAllOfApplication".equals(argType)) {
                        groupWord = "allOf";
                    } else if ("org.scalatest.words.ResultOfAtMostOneOfApplication".equals(argType)) {
                        groupWord = "atMostOneOf";
                    } else if ("org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(argType)) {
                        groupWord = "atLeastOneOf";
                    } else if ("org.scalatest.words.ResultOfOnlyApplication".equals(argType)) {
                        groupWord = "only";
                    } else if ("org.scalatest.words.ResultOfInOrderOnlyApplication".equals(argType)) {
                        groupWord = "inOrderOnly";
                    } else if ("org.scalatest.words.ResultOfNoneOfApplication".equals(argType)) {
                        groupWord = "noneOf";
                    } else if ("org.scalatest.words.ResultOfInOrderApplication".equals(argType)) {
                        groupWord = "inOrder";
                    } else {
                        if (!"org.scalatest.words.ResultOfOneOfApplication".equals(argType)) {
                            throw new MatchError(argType);
                        }
                        groupWord = "oneOf";
                    }
                    // Grouped elements are read only from a curried g(...)(...) argument. A
                    // single-list g(...) yields nothing here, whereas the and/or branch accepts
                    // both forms.
                    if (containArg instanceof Trees$Apply) {
                        Trees$Tree argFun = ((Trees$Apply) containArg).fun();
                        if (argFun instanceof Trees$Apply) {
                            return (List) ((scala.collection.TraversableLike) ((Trees$Apply) argFun).args()).map(
                                    (Function1<Trees$Tree, Tuple2>) tree -> new Tuple2(groupWord, tree),
                                    List$.MODULE$.canBuildFrom());
                        }
                    }
                    return List$.MODULE$.empty();
                }
            }
        }

        // Matchers.contain.<word>(...): one word per argument
        if (fun instanceof Trees$Apply) {
            Trees$Apply funApply = (Trees$Apply) fun;
            Trees$Tree innerFun = funApply.fun();
            if (innerFun instanceof Trees$Select && ((Trees$Select) innerFun).qualifier() instanceof Trees$Select) {
                Trees$Select select = (Trees$Select) innerFun;
                Trees$Select containSelect = (Trees$Select) select.qualifier();
                Names$Name name = select.name();
                String decoded = name.decoded();
                if ("org.scalatest.Matchers".equals(containSelect.qualifier().tpe().typeSymbol().fullNameString())
                        && "contain".equals(containSelect.name().decoded())
                        && ("only".equals(decoded) || "allOf".equals(decoded) || "allElementsOf".equals(decoded)
                        || "inOrderElementsOf".equals(decoded) || "atMostOneElementOf".equals(decoded)
                        || "atLeastOneElementOf".equals(decoded) || "inOrderOnly".equals(decoded)
                        || "noneOf".equals(decoded) || "noElementsOf".equals(decoded)
                        || "atLeastOneOf".equals(decoded) || "atMostOneOf".equals(decoded)
                        || "inOrder".equals(decoded) || "oneOf".equals(decoded) || "oneElementOf".equals(decoded))) {
                    // The elements come from funApply's arguments, the list in front of the outer
                    // args, which are not read.
                    return (List) ((scala.collection.TraversableLike) funApply.args()).map(
                            (Function1<Trees$Tree, Tuple2>) tree -> new Tuple2(name.decoded(), tree),
                            List$.MODULE$.canBuildFrom());
                }
            }
        }

        // A typed === or !== call on the last node gives its lone argument, with the operator as
        // the word.
        if (fun instanceof Trees$TypeApply && args.lengthCompare(1) == 0) {
            Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
            if (typeFun instanceof Trees$Select) {
                Names$Name name = ((Trees$Select) typeFun).name();
                if ("===".equals(name.decoded()) || "!==".equals(name.decoded())) {
                    return new $colon$colon(new Tuple2(name.decoded(), args.head()), Nil$.MODULE$);
                }
            }
        }
        // Any other shape yields no pairs, so the caller checks nothing for this matcher.
        return List$.MODULE$.empty();
    }

  // Lazily computes and caches the display name of the String type.
  private final String resolveStringName(LazyRef resolvedName) {
    // The flag is checked again under the lock because another thread may have filled the
    // reference after the caller's unlocked check. This keeps describeType at most once per LazyRef.
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(getGlobal().definitions().StringClass().tpe()));
    }
  }
  
  /**
   * Reads the LazyRef without locking once it is set; only an uninitialized holder goes through
   * resolveStringName. Supplies the left-hand String name in checkShouldExpression's string
   * wrapper branch.
   */
  private final String cachedStringName(LazyRef resolvedName) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveStringName(resolvedName);
  }
  
  // Lazily computes and caches the display name of the given type.
  private final String resolveName1(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * Supplies the left name in checkPairTypes, with the fast unlocked read once the holder is set.
   */
  private final String cachedName1(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName1(resolvedName, tpe);
  }

  /**
   * The same locked double check as resolveName1, kept per supplier.
   */
  private final String resolveName2(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * Supplies the right name in checkPairTypes.
   */
  private final String cachedName2(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName2(resolvedName, tpe);
  }

  private final String resolveName3(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * Supplies the right name for a plain contain and for the fallback branch of checkMatcherTuple;
   * both use the same holder, so the name is computed once per pair.
   */
  private final String cachedName3(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName3(resolvedName, tpe);
  }

  private final String resolveName4(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * Supplies the left name for contain in checkMatcherTuple, with or without a Spread operand. It
   * describes the full leftType, not the unwrapped element.
   */
  private final String cachedName4(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName4(resolvedName, tpe);
  }

  private final String resolveName5(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * Supplies the Spread operand's name in checkMatcherTuple. It describes the Spread's type
   * argument rather than the Spread itself.
   */
  private final String cachedName5(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName5(resolvedName, tpe);
  }

  private final String resolveName6(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * Left name for the element-collection words in checkMatcherTuple.
   */
  private final String cachedName6(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName6(resolvedName, tpe);
  }

  private final String resolveName7(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * Right name for the element-collection words. It describes the whole rightType, although the
   * comparison uses its type argument.
   */
  private final String cachedName7(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName7(resolvedName, tpe);
  }

  private final String resolveName8(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * Left name for the element-operand words (only, allOf and the rest) in checkMatcherTuple.
   */
  private final String cachedName8(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName8(resolvedName, tpe);
  }

  private final String resolveName9(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * Right name for the element-operand words.
   */
  private final String cachedName9(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName9(resolvedName, tpe);
  }

  private final String resolveName10(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * Left name for key in checkMatcherTuple. It describes the whole leftType, not the key type
   * being compared.
   */
  private final String cachedName10(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName10(resolvedName, tpe);
  }

  private final String resolveName11(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * Right name for key.
   */
  private final String cachedName11(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName11(resolvedName, tpe);
  }

  private final String resolveName12(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * Left name for value in checkMatcherTuple.
   */
  private final String cachedName12(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName12(resolvedName, tpe);
  }

  private final String resolveName13(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * Right name for value.
   */
  private final String cachedName13(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName13(resolvedName, tpe);
  }
  
  /**
   * Checks one (word, operand) pair from collectMatcherWords against a fixed left type;
   * checkShouldExpression uses it with the String class type for string wrappers. The decoded
   * operatorName becomes checkComparison's word and the pair's word becomes op, so messages label
   * the operator as equal or be. Unlike checkMatcherTuple, no pair is unwrapped or filtered by its
   * word.
   */
  public static final void checkPairTypes(CastChecker checker, Types.Type leftType, Trees.Tree left, Names.Name operatorName, AtomicReference log, RuleSet config, ErrorReporter errorReporter, Trees.Apply tree, Tuple2 tuple) {
    if (tuple != null) {
      String operator = (String) tuple._1();
      Trees.Tree right = (Trees.Tree) tuple._2();
      // Each side gets its own LazyRef, so each name is computed at most once no matter how often
      // checkComparison calls the supplier.
      LazyRef resolvedLeftTypeName = new LazyRef();
      LazyRef resolvedRightTypeName = new LazyRef();
      // Only the right operand is bounded here; leftType is used exactly as given.
      Types.Type rightType = checker.dealiasedUpperBound(right.tpe());
      
      // The names are passed as Function0 suppliers, so describeType runs only if checkComparison
      // actually calls them. The intersection cast makes each lambda Serializable.
      checker.checkComparison(
        leftType, 
        rightType, 
        false,
        true,
        left, 
        right, 
        operatorName.decoded(),
        operator, 
        (Function0 & Serializable) () -> checker.cachedName1(resolvedLeftTypeName, leftType), 
        (Function0 & Serializable) () -> checker.cachedName2(resolvedRightTypeName, rightType),
        log, 
        config, 
        errorReporter, 
        tree
      );
      
      return;
    }
    
    throw new scala.MatchError(null);
  }
  
  private final String resolveName14(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * Left name in checkMatcherTuple's fallback branch.
   */
  private final String cachedName14(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName14(resolvedName, tpe);
  }

  private final String resolveName15(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * Supplies spreadRightTypeName in checkShouldExpression.
   */
  private final String cachedName15(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName15(resolvedName, tpe);
  }

  private final String resolveName16(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * Supplies equalityLeftTypeName in checkShouldExpression.
   */
  private final String cachedName16(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName16(resolvedName, tpe);
  }

  /**
   * Checks one (word, operand) pair against leftType, the element type of a should/must wrapper.
   * The word decides how each side is reduced before checkComparison: contain unwraps the left and
   * any Spread right, the element-collection words unwrap both sides, the element words unwrap
   * only the left, key and value pick the first or second type argument, and every other word
   * compares the types as they are. tree is the matcher application, used as the be === position;
   * matcher is the outer call handed to checkComparison.
   */
  public static final void checkMatcherTuple(CastChecker checker, Types.Type leftType, Trees.Tree left, Names.Name operatorName, ErrorReporter errorReporter, Trees.Apply tree, AtomicReference log, RuleSet ruleSet, Trees.Apply matcher, Tuple2 tuple) {
    if (tuple != null) {
      String operator = (String) tuple._1();
      Trees.Tree right = (Trees.Tree) tuple._2();
      Types.Type rightType = checker.dealiasedUpperBound(right.tpe());
      
      // be against an operand for which isSymbolType holds is never compared.
      if ("be".equals(operator) && checker.isSymbolType(rightType)) {
        return;
      }
      
      // Created before the word dispatch so that the plain contain branch and the fallback branch
      // share one holder for the right name.
      LazyRef resolvedRightTypeName = new LazyRef();
      
      if ("contain".equals(operator)) {
        // If leftType gives no single type argument, contain is not checked at all.
        Option leftRootType = checker.singleTypeArgUpperBound(leftType);
        
        if (leftRootType instanceof Some) {
          Types.Type rootLeftType = (Types.Type) ((Some) leftRootType).value();
          LazyRef resolvedLeftTypeName = new LazyRef();
          
          // A Spread operand is compared by its own type argument.
          if ("org.scalactic.TripleEqualsSupport.Spread".equals(rightType.typeSymbol().fullNameString())) {
            // A Spread with no single type argument is skipped without a report.
            Option maybeSpreadType = checker.singleTypeArgUpperBound(rightType);
            if (maybeSpreadType instanceof Some) {
              Types.Type rightSpreadType = (Types.Type) ((Some) maybeSpreadType).value();
              LazyRef resolvedSpreadTypeName = new LazyRef();
              
              checker.checkComparison(
                rootLeftType, 
                rightSpreadType, 
                false,
                true,
                left, 
                right, 
                operatorName.decoded(),
                operator, 
                (Function0 & Serializable) () -> checker.cachedName4(resolvedLeftTypeName, leftType), 
                (Function0 & Serializable) () -> checker.cachedName5(resolvedSpreadTypeName, rightSpreadType),
                log, 
                ruleSet, 
                errorReporter, 
                matcher
              );
            }
            else if (None$.MODULE$.equals(maybeSpreadType)) {}
            else {
              throw new scala.MatchError(maybeSpreadType);
            }
          }
          else {
            checker.checkComparison(
              rootLeftType, 
              rightType, 
              false,
              true,
              left, 
              right, 
              operatorName.decoded(),
              operator, 
              (Function0 & Serializable) () -> checker.cachedName4(resolvedLeftTypeName, leftType), 
              (Function0 & Serializable) () -> checker.cachedName3(resolvedRightTypeName, rightType),
              log, 
              ruleSet, 
              errorReporter, 
              matcher
            );
          }
        }
        else if (None$.MODULE$.equals(leftRootType)) {}
        else {
          throw new scala.MatchError(leftRootType);
        }
      }
      // Collection operands: both sides are reduced to their element types.
      else if (
        "theSameElementsAs".equals(operator) ||
        "theSameElementsInOrderAs".equals(operator) ||
        "allElementsOf".equals(operator) ||
        "atMostOneElementOf".equals(operator) ||
        "atLeastOneElementOf".equals(operator) ||
        "inOrderElementsOf".equals(operator) ||
        "noElementsOf".equals(operator) ||
        "oneElementOf".equals(operator)
      ) {
        Option leftRootType = checker.singleTypeArgUpperBound(leftType);
        
        if (leftRootType instanceof Some) {
          Types.Type rootLeftType = (Types.Type) ((Some) leftRootType).value();
          LazyRef resolvedLeftTypeName = new LazyRef();
          // Both sides must reduce. If either singleTypeArgUpperBound is None, no comparison happens for
          // these words.
          Option rightRootType = checker.singleTypeArgUpperBound(rightType);
          
          if (rightRootType instanceof Some) {
            Types.Type rootRightType = (Types.Type) ((Some) rightRootType).value();
            LazyRef resolvedRootRightTypeName = new LazyRef();
  
            checker.checkComparison(
              rootLeftType, 
              rootRightType, 
              false,
              true,
              left, 
              right, 
              operatorName.decoded(),
              operator, 
              (Function0 & Serializable) () -> checker.cachedName6(resolvedLeftTypeName, leftType), 
              (Function0 & Serializable) () -> checker.cachedName7(resolvedRootRightTypeName, rightType),
              log, 
              ruleSet, 
              errorReporter, 
              matcher
            );
          }
          else {
            if (!None$.MODULE$.equals(rightRootType)) {
              throw new scala.MatchError(rightRootType);
            }
          }
        }
        else if (None$.MODULE$.equals(leftRootType)) {}
        else {
          throw new scala.MatchError(leftRootType);
        }
      }
      // Element operands: only the left side is reduced to its element type.
      else if (
        "only".equals(operator) ||
        "allOf".equals(operator) ||
        "inOrderOnly".equals(operator) ||
        "noneOf".equals(operator) ||
        "atLeastOneOf".equals(operator) ||
        "atMostOneOf".equals(operator) ||
        "inOrder".equals(operator) ||
        "oneOf".equals(operator)
      ) {
        // Only the left side is unwrapped. The operand's own type is compared with leftType's
        // single type argument, once per operand, because collectMatcherWords gives one pair per
        // element.
        Option leftRootType = checker.singleTypeArgUpperBound(leftType);
        
        if (leftRootType instanceof Some) {
          Types.Type rootLeftType = (Types.Type) ((Some) leftRootType).value();
          LazyRef resolvedLeftTypeName = new LazyRef();
          LazyRef resolvedOperandTypeName = new LazyRef();
          
          checker.checkComparison(
            rootLeftType, 
            rightType, 
            false,
            true,
            left, 
            right, 
            operatorName.decoded(),
            operator, 
            (Function0 & Serializable) () -> checker.cachedName8(resolvedLeftTypeName, leftType), 
            (Function0 & Serializable) () -> checker.cachedName9(resolvedOperandTypeName, rightType),
            log, 
            ruleSet, 
            errorReporter, 
            matcher
          );

        }
        else if (None$.MODULE$.equals(leftRootType)) {}
        else {
          throw new scala.MatchError(leftRootType);
        }
      }
      // For a left side with two type arguments, the key type is checked.
      else if ("key".equals(operator)) {
        // The left side is checked only when typeArguments returns exactly two entries.
        // lengthCompare(2) == 0 tests this without counting a longer list in full. Any other
        // length skips the check silently.
        List mapTypes = checker.typeArguments(leftType);
        Some typeArgs = List$.MODULE$.unapplySeq(mapTypes);
        
        if (!typeArgs.isEmpty() && typeArgs.get() != null && ((LinearSeqOptimized) typeArgs.get()).lengthCompare(2) == 0) {
          // apply(0) is the first of the two type arguments; the length test guarantees it exists.
          Types.Type keyType = (Types.Type) ((LinearSeqOptimized) typeArgs.get()).apply(0);
          LazyRef tpeName = new LazyRef();
          LazyRef operatorLeftTypeName = new LazyRef();
          checker.checkComparison(
            keyType, 
            rightType, 
            false,
            true,
            left, 
            right, 
            operatorName.decoded(),
            operator, 
            (Function0 & Serializable) () -> checker.cachedName10(tpeName, leftType), 
            (Function0 & Serializable) () -> checker.cachedName11(operatorLeftTypeName, rightType),
            log, 
            ruleSet, 
            errorReporter, 
            matcher
          );
        }
      }
      // For a left side with two type arguments, the value type is checked.
      else if ("value".equals(operator)) {
        List mapTypes = checker.typeArguments(leftType);
        Some typeArgs = List$.MODULE$.unapplySeq(mapTypes);
        
        if (!typeArgs.isEmpty() && typeArgs.get() != null && ((LinearSeqOptimized) typeArgs.get()).lengthCompare(2) == 0) {
          // apply(1) is the second type argument; the length test above guarantees it exists.
          Types.Type valueType = (Types.Type) ((LinearSeqOptimized) typeArgs.get()).apply(1);
          LazyRef tpeName = new LazyRef();
          LazyRef valueLeftTypeName = new LazyRef();
          checker.checkComparison(
            valueType, 
            rightType, 
            false,
            true,
            left, 
            right, 
            operatorName.decoded(),
            operator, 
            (Function0 & Serializable) () -> checker.cachedName12(tpeName, leftType), 
            (Function0 & Serializable) () -> checker.cachedName13(valueLeftTypeName, rightType),
            log, 
            ruleSet, 
            errorReporter, 
            matcher
          );
        }
      }
      else {
        // be with a TripleEqualsInvocation operand is reported as a misuse instead of compared.
        // The operand symbol's decoded name picks the message, and any name other than === or !==
        // raises MatchError.
        if ("be".equals(operator) && "org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rightType.typeSymbol().fullNameString())) {
          String equalOperator = right.symbol().decodedName();
          
          if ("===".equals(equalOperator)) {
            errorReporter.report(
              tree.fun().pos(), MessageBundle.instance.getMessage("scalatestBeTripleEqualError"), true
            );
          }
          else if ("!==".equals(equalOperator)) {
            errorReporter.report(
              tree.fun().pos(), MessageBundle.instance.getMessage("scalatestBeNotTripleEqualError"), true
            );
          }
          else {
            throw new scala.MatchError(equalOperator);
          }
          
          // This return keeps the general checkComparison below from running on a right operand that
          // has already been reported.
          return;
        }

        // Fallback for every other word, including equal and be: leftType and rightType are
        // compared without unwrapping.
        LazyRef resolvedLeftTypeName = new LazyRef();
        
        checker.checkComparison(
          leftType, 
          rightType, 
          false,
          true,
          left, 
          right, 
          operatorName.decoded(),
          operator, 
          (Function0 & Serializable) () -> checker.cachedName14(resolvedLeftTypeName, leftType), 
          (Function0 & Serializable) () -> checker.cachedName3(resolvedRightTypeName, rightType),
          log, 
          ruleSet, 
          errorReporter, 
          matcher
        );
      }
      
      return;
    }
    
    throw new scala.MatchError(null);
  }
  
  private final String resolveName17(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * Supplies equalityRightTypeName in checkShouldExpression.
   */
  private final String cachedName17(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName17(resolvedName, tpe);
  }

  private final String resolveName18(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(describeType(tpe));
    }
  }
  
  /**
   * Supplies stringRightTypeName in checkShouldExpression.
   */
  private final String cachedName18(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName18(resolvedName, tpe);
  }

  /**
   * Holders come from the caller, so the lock is per holder rather than per checker, and distinct
   * holders never block each other.
   */
  // Each computeTypeNameN fills its lazy holder with describeType under the holder's lock;
  // the matching cachedTypeNameN returns the held value without locking once it is set.

  private final String computeTypeName1(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  /**
   * Supplies keyLeftTypeName for the key branch of checkShouldExpression.
   */
  private final String cachedTypeName1(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName1(ref, type);
  }

  private final String computeTypeName2(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  /**
   * Supplies keyRightTypeName.
   */
  private final String cachedTypeName2(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName2(ref, type);
  }

  private final String computeTypeName3(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  /**
   * Supplies valueLeftTypeName.
   */
  private final String cachedTypeName3(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName3(ref, type);
  }

  private final String computeTypeName4(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  /**
   * Supplies valueRightTypeName.
   */
  private final String cachedTypeName4(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName4(ref, type);
  }

  private final String computeTypeName5(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  /**
   * Supplies containLeftTypeName. It describes the once-unwrapped element type, while the
   * comparison uses the twice-unwrapped innerType.
   */
  private final String cachedTypeName5(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName5(ref, type);
  }

  private final String computeTypeName6(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  /**
   * Supplies containRightTypeName for a right operand compared as a plain element.
   */
  private final String cachedTypeName6(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName6(ref, type);
  }

  private final String computeTypeName7(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  /**
   * Supplies elementsLeftTypeName for the grouped words in checkShouldExpression.
   */
  private final String cachedTypeName7(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName7(ref, type);
  }

  private final String computeTypeName8(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  /**
   * Supplies elementsRightTypeName.
   */
  private final String cachedTypeName8(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName8(ref, type);
  }

  private final String computeTypeName9(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  /**
   * Supplies sameElementsLeftTypeName for the element-collection words.
   */
  private final String cachedTypeName9(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName9(ref, type);
  }

  private final String computeTypeName10(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  /**
   * Supplies sameElementsRightTypeName. It describes the whole rightType, not its unwrapped
   * element.
   */
  private final String cachedTypeName10(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName10(ref, type);
  }

  private final String computeTypeName11(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  /**
   * Supplies notLeftTypeName for the equal/be branch over a not word.
   */
  private final String cachedTypeName11(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName11(ref, type);
  }

  private final String computeTypeName12(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  /**
   * Supplies notRightTypeName.
   */
  private final String cachedTypeName12(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName12(ref, type);
  }

  private final String computeTypeName13(LazyRef ref, Types$Type type) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return typeName;
  }

  /**
   * Supplies spreadLeftTypeName.
   */
  private final String cachedTypeName13(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTypeName13(ref, type);
  }

  // Same lazy pattern, keyed on the type of a tree.
  private final String computeTreeTypeName(LazyRef ref, Trees$Tree tree) {
    String typeName;
    synchronized (ref) {
      typeName = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(tree.tpe()));
    }
    return typeName;
  }

  /**
   * Right name in checkShouldExpression's contain branch when the operand is a one-argument
   * matcher word. describeType runs on the argument tree's type, not on the unwrapped element that
   * is compared.
   */
  private final String cachedTreeTypeName(LazyRef ref, Trees$Tree tree) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeTreeTypeName(ref, tree);
  }

  /**
   * Computes the described left name for checkShouldOperand under the holder's lock, so one call
   * site computes it at most once.
   */
  private final String computeExpectedDescription(LazyRef ref, Types$Type type) {
    String description;
    synchronized (ref) {
      description = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return description;
  }

  /**
   * Left supplier for checkShouldOperand.
   */
  private final String expectedDescription(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeExpectedDescription(ref, type);
  }

  private final String computeActualDescription(LazyRef ref, Types$Type type) {
    String description;
    synchronized (ref) {
      description = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return description;
  }

  /**
   * Right supplier for checkShouldOperand.
   */
  private final String actualDescription(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeActualDescription(ref, type);
  }

  /**
   * Compares the left type against the normalized type of the right operand of a {@code should} call.
   */
  public static final void checkShouldOperand(CastChecker checker, Types$Type describedType, Types$Type leftType,
      Trees$Tree leftTree, Names$Name operator, AtomicReference fixes, RuleSet ruleSet, ErrorReporter reporter,
      Trees$Apply apply, Trees$Tree rightTree) {
    // Fresh holders for each call, so names are cached per operand and not across operands.
    LazyRef expectedRef = new LazyRef();
    LazyRef actualRef = new LazyRef();
    Types$Type rightType = checker.dealiasedUpperBound(rightTree.tpe());
    // The word is always should, whatever method was called, and the operator is the contain word,
    // such as allOf. The left supplier describes describedType, the once-unwrapped qualifier type,
    // while the comparison uses leftType.
    checker.checkComparison(leftType, rightType, false, true, leftTree, rightTree, "should", operator.decoded(),
        (Function0 & Serializable & scala.Serializable) () -> checker.expectedDescription(expectedRef, describedType),
        (Function0 & Serializable & scala.Serializable) () -> checker.actualDescription(actualRef, rightType),
        fixes, ruleSet, reporter, apply);
  }

  private final String computeOptionExpectedDescription(LazyRef ref, Types$Type type) {
    String description;
    synchronized (ref) {
      description = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return description;
  }

  /**
   * Left supplier for checkShouldOptionOperand.
   */
  private final String optionExpectedDescription(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeOptionExpectedDescription(ref, type);
  }

  private final String computeOptionActualDescription(LazyRef ref, Types$Type type) {
    String description;
    synchronized (ref) {
      description = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
    }
    return description;
  }

  /**
   * Right supplier for checkShouldOptionOperand.
   */
  private final String optionActualDescription(LazyRef ref, Types$Type type) {
    if (ref.initialized()) {
      return (String) ref.value();
    }
    return computeOptionActualDescription(ref, type);
  }

  /**
   * Like {@link #checkShouldOperand}, but compares against the type wrapped by the right operand, if any.
   */
  public static final void checkShouldOptionOperand(CastChecker checker, Types$Type describedType,
      Types$Type leftType, Trees$Tree leftTree, Names$Name operator, AtomicReference fixes, RuleSet ruleSet,
      ErrorReporter reporter, Trees$Apply apply, Trees$Tree rightTree) {
    Types$Type rightType = checker.dealiasedUpperBound(rightTree.tpe());
    // An operand type with no single type argument is not checked. When it is checked, the message
    // still describes the whole rightType, not innerType.
    Option unwrapped = checker.singleTypeArgUpperBound(rightType);
    if (unwrapped instanceof Some) {
      Types$Type innerType = (Types$Type) ((Some) unwrapped).value();
      LazyRef expectedRef = new LazyRef();
      LazyRef actualRef = new LazyRef();
      checker.checkComparison(leftType, innerType, false, true, leftTree, rightTree, "should", operator.decoded(),
          (Function0 & Serializable & scala.Serializable) () -> checker.optionExpectedDescription(expectedRef, describedType),
          (Function0 & Serializable & scala.Serializable) () -> checker.optionActualDescription(actualRef, rightType),
          fixes, ruleSet, reporter, apply);
    }
  }

  public CastChecker(Global global) {
    this.global = global;
    // global is assigned first, so it is already set when this is passed to
    // ComparisonInit.configureNames.
    ComparisonInit.configureNames(this);
  }

  /**
   * The adapters return BoxedUnit.UNIT so they can serve as Function1 bodies in Scala's foreach,
   * whose function type expects an Object result. This one is used by the grouped-word branch of
   * check.
   */
  public static final Object checkShouldOperandAdapted(CastChecker checker, Types$Type describedType,
      Types$Type leftType, Trees$Tree leftTree, Names$Name operator, AtomicReference fixes, RuleSet ruleSet,
      ErrorReporter reporter, Trees$Apply apply, Trees$Tree rightTree) {
    checkShouldOperand(checker, describedType, leftType, leftTree, operator, fixes, ruleSet, reporter, apply, rightTree);
    return BoxedUnit.UNIT;
  }

  /**
   * Adapter used by the element-collection branch of check.
   */
  public static final Object checkShouldOptionOperandAdapted(CastChecker checker, Types$Type describedType,
      Types$Type leftType, Trees$Tree leftTree, Names$Name operator, AtomicReference fixes, RuleSet ruleSet,
      ErrorReporter reporter, Trees$Apply apply, Trees$Tree rightTree) {
    checkShouldOptionOperand(checker, describedType, leftType, leftTree, operator, fixes, ruleSet, reporter, apply,
        rightTree);
    return BoxedUnit.UNIT;
  }

  /**
   * Same adaptation for checkTypePair, which receives the tuple element as its last
   * argument.
   */
  public static final Object checkComparisonPairAdapted(CastChecker checker, RuleSet ruleSet, Types$Type type,
      Trees$Tree leftTree, Trees$Tree rightTree, String word, String details, Function0 leftMessage,
      Function0 rightMessage, AtomicReference fixes, ErrorReporter reporter, Trees$Apply apply, Tuple2 pair) {
    checkTypePair(checker, ruleSet, type, leftTree, rightTree, word, details, leftMessage, rightMessage, fixes,
        reporter, apply, pair);
    return BoxedUnit.UNIT;
  }

  /**
   * Adapter used by checkShouldExpression for string wrappers. It forwards to checkPairTypes with
   * the parameters reordered.
   */
  public static final Object checkShouldPairAdapted(CastChecker checker, Types$Type type, Trees$Tree tree,
      Names$Name operator, AtomicReference fixes, RuleSet ruleSet, ErrorReporter reporter, Trees$Apply apply,
      Tuple2 pair) {
    checkPairTypes(checker, type, tree, operator, fixes, ruleSet, reporter, apply, pair);
    return BoxedUnit.UNIT;
  }

  /**
   * Adapter for checkMatcherTuple. Its parameter order differs from the others: reporter and apply
   * come before fixes and ruleSet, and innerApply is the outer call that checkComparison receives.
   */
  public static final Object checkShouldNestedPairAdapted(CastChecker checker, Types$Type type, Trees$Tree tree,
      Names$Name operator, ErrorReporter reporter, Trees$Apply apply, AtomicReference fixes, RuleSet ruleSet,
      Trees$Apply innerApply, Tuple2 pair) {
    checkMatcherTuple(checker, type, tree, operator, reporter, apply, fixes, ruleSet, innerApply, pair);
    return BoxedUnit.UNIT;
  }

    /**
     * Checks the operand types of a ScalaTest should/must matcher expression.
     */
    private final void checkShouldExpression(Trees$Tree left, Names$Name op, Trees$Tree right, ErrorReporter reporter,
            AtomicReference foundError, RuleSet ruleSet, Trees$Apply overriddenExpr) {
        // The nested name tests act as a dispatch. should, shouldNot, must and mustNot fall to the
        // matcher walk at the end; shouldEqual, shouldBe, mustEqual and mustBe to the block after
        // that; equal and be to the not-word block; the eight element-collection words to the
        // same-elements block; and the eight grouped words to the contain-word block. key, value
        // and contain are handled innermost, and any other name returns without a check.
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
                                                                                                // key: the left must be ResultOfContainWord, and its
                                                                                                // single type argument must have exactly two type
                                                                                                // arguments, the first of which is compared with the
                                                                                                // operand type. A KeyMapping right type is skipped.
                                                                                                if ("key".equals(op.decoded())) {
                                                                                                Types$Type leftType = dealiasedUpperBound(left.tpe());
                                                                                                if ("org.scalatest.words.ResultOfContainWord".equals(leftType.typeSymbol().fullNameString())) {
                                                                                                Option elementOption = singleTypeArgUpperBound(leftType);
                                                                                                if (elementOption instanceof Some) {
                                                                                                Types$Type elementType = (Types$Type) ((Some) elementOption)
                                                                                                        .value();
                                                                                                Types$Type rightType = dealiasedUpperBound(right.tpe());
                                                                                                if (!"org.scalatest.enablers.KeyMapping".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                LazyRef leftTypeNameRef = new LazyRef();
                                                                                                LazyRef rightTypeNameRef = new LazyRef();
                                                                                                // typeArguments of the unwrapped element type.
                                                                                                // Exactly two entries are required; any other count
                                                                                                // skips the check without a report.
                                                                                                List typeArgs = typeArguments(elementType);
                                                                                                Some matched = List$.MODULE$.unapplySeq(typeArgs);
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
                                                                                                // null from singleTypeArgUpperBound.
                                                                                                if (!None$.MODULE$.equals(elementOption)) {
                                                                                                throw new MatchError(elementOption);
                                                                                                }
                                                                                                }
                                                                                                dealiasedUpperBound(right.tpe());
                                                                                                return;
                                                                                                }
                                                                                                return;
                                                                                                }
                                                                                                // value works like key, but compares the second type
                                                                                                // argument and skips a ValueMapping right type.
                                                                                                if ("value".equals(op.decoded())) {
                                                                                                Types$Type leftType = dealiasedUpperBound(left.tpe());
                                                                                                if ("org.scalatest.words.ResultOfContainWord".equals(leftType.typeSymbol().fullNameString())) {
                                                                                                Option elementOption = singleTypeArgUpperBound(leftType);
                                                                                                if (elementOption instanceof Some) {
                                                                                                Types$Type elementType = (Types$Type) ((Some) elementOption)
                                                                                                        .value();
                                                                                                Types$Type rightType = dealiasedUpperBound(right.tpe());
                                                                                                if (!"org.scalatest.enablers.ValueMapping".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                LazyRef leftTypeNameRef = new LazyRef();
                                                                                                LazyRef rightTypeNameRef = new LazyRef();
                                                                                                List typeArgs = typeArguments(elementType);
                                                                                                Some matched = List$.MODULE$.unapplySeq(typeArgs);
                                                                                                if (!matched.isEmpty() && matched.get() != null
                                                                                                        && ((LinearSeqOptimized) matched.get())
                                                                                                        .lengthCompare(2) == 0) {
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
                                                                                                dealiasedUpperBound(right.tpe());
                                                                                                return;
                                                                                                }
                                                                                                return;
                                                                                                }
                                                                                                // contain is checked only for a not-word left type,
                                                                                                // ResultOfNotWordForAny or
                                                                                                // Matchers.ResultOfNotWordForCollectedAny; other
                                                                                                // left types return at once. Containing, Aggregating
                                                                                                // and Sequencing right types are skipped.
                                                                                                if ("contain".equals(op.decoded())) {
                                                                                                Types$Type leftType = dealiasedUpperBound(left.tpe());
                                                                                                if (!"org.scalatest.words.ResultOfNotWordForAny".equals(leftType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.Matchers.ResultOfNotWordForCollectedAny".equals(leftType.typeSymbol().fullNameString())) {
                                                                                                return;
                                                                                                }
                                                                                                }
                                                                                                Option elementOption = singleTypeArgUpperBound(leftType);
                                                                                                if (elementOption instanceof Some) {
                                                                                                Types$Type elementType = (Types$Type) ((Some) elementOption)
                                                                                                        .value();
                                                                                                Types$Type rightType = dealiasedUpperBound(right.tpe());
                                                                                                if (!"org.scalatest.enablers.Containing".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.enablers.Aggregating".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.enablers.Sequencing".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                // The left is unwrapped twice: elementType names it
                                                                                                // in messages, and innerType is compared.
                                                                                                Option innerOption = singleTypeArgUpperBound(elementType);
                                                                                                if (innerOption instanceof Some) {
                                                                                                Types$Type innerType = (Types$Type) ((Some) innerOption)
                                                                                                        .value();
                                                                                                LazyRef leftTypeNameRef = new LazyRef();
                                                                                                // A right operand that is none of these word results
                                                                                                // and not a Spread is compared as a plain element,
                                                                                                // and the method returns.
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
                                                                                                if (function instanceof Trees$Select) {
                                                                                                Names$Name selectedName = ((Trees$Select) function)
                                                                                                        .name();
                                                                                                Some matched = List$.MODULE$.unapplySeq(arguments);
                                                                                                if (!matched.isEmpty() && matched.get() != null
                                                                                                        && ((LinearSeqOptimized) matched.get())
                                                                                                        .lengthCompare(1) == 0) {
                                                                                                Trees$Tree argument = (Trees$Tree) ((LinearSeqOptimized) matched.get())
                                                                                                        .apply(0);
                                                                                                // For the listed word results, the operand is
                                                                                                // expected to be an Apply of a Select with one
                                                                                                // argument. That argument's single type argument is
                                                                                                // compared, and the Select name labels the operator,
                                                                                                // for example allOf. Other shapes are skipped.
                                                                                                Option argumentOption = singleTypeArgUpperBound(argument.tpe());
                                                                                                if (argumentOption instanceof Some) {
                                                                                                Types$Type argumentType = (Types$Type) ((Some) argumentOption)
                                                                                                        .value();
                                                                                                LazyRef rightTypeNameRef = new LazyRef();
                                                                                                checkComparison(innerType, argumentType, false, true, left, right,
                                                                                                        "should", selectedName.decoded(),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> containLeftTypeName(leftTypeNameRef,
                                                                                                        elementType),
                                                                                                        (Function0 & Serializable & scala.Serializable) () -> cachedTreeTypeName(rightTypeNameRef,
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
                                                                                // Grouped words (only, allOf, inOrderOnly, noneOf,
                                                                                // atLeastOneOf, atMostOneOf, inOrder, oneOf): the
                                                                                // left must be ResultOfContainWord. The single type
                                                                                // argument of its element type is compared with the
                                                                                // operand type as a whole, with enabler right types
                                                                                // excepted.
                                                                                Types$Type leftType = dealiasedUpperBound(left.tpe());
                                                                                if ("org.scalatest.words.ResultOfContainWord".equals(leftType.typeSymbol().fullNameString())) {
                                                                                    Option elementOption = singleTypeArgUpperBound(leftType);
                                                                                    if (elementOption instanceof Some) {
                                                                                        Types$Type elementType = (Types$Type) ((Some) elementOption)
                                                                                                .value();
                                                                                        Types$Type rightType = dealiasedUpperBound(right.tpe());
                                                                                        if (!"org.scalatest.enablers.Aggregating".equals(rightType.typeSymbol().fullNameString())) {
                                                                                            if (!"org.scalatest.enablers.Sequencing".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                if (!"org.scalatest.enablers.Containing".equals(rightType.typeSymbol().fullNameString())) {
                                                                                                LazyRef leftTypeNameRef = new LazyRef();
                                                                                                LazyRef rightTypeNameRef = new LazyRef();
                                                                                                Option innerOption = singleTypeArgUpperBound(elementType);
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
                                                                                    dealiasedUpperBound(right.tpe());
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
                                                // Element-collection and theSameElements words: the
                                                // left must be ResultOfContainWord or
                                                // Matchers.ResultOfContainWordForCollectedAny. Both
                                                // sides are unwrapped and the element types
                                                // compared; if either unwrap gives None, nothing is
                                                // reported.
                                                Types$Type leftType = dealiasedUpperBound(left.tpe());
                                                if (!"org.scalatest.words.ResultOfContainWord".equals(leftType.typeSymbol().fullName())) {
                                                    if (!"org.scalatest.Matchers.ResultOfContainWordForCollectedAny".equals(leftType.typeSymbol().fullName())) {
                                                        return;
                                                    }
                                                }
                                                Option elementOption = singleTypeArgUpperBound(leftType);
                                                if (elementOption instanceof Some) {
                                                    Types$Type elementType = (Types$Type) ((Some) elementOption).value();
                                                    Types$Type rightType = dealiasedUpperBound(right.tpe());
                                                    if (!"org.scalatest.enablers.Aggregating".equals(rightType.typeSymbol().fullNameString())) {
                                                        if (!"org.scalatest.enablers.Sequencing".equals(rightType.typeSymbol().fullNameString())) {
                                                            if (!"org.scalatest.enablers.Containing".equals(rightType.typeSymbol().fullNameString())) {
                                                                Option leftElementOption = singleTypeArgUpperBound(elementType);
                                                                Option rightElementOption = singleTypeArgUpperBound(rightType);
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
                                                if (None$.MODULE$.equals(elementOption)) {
                                                    return;
                                                }
                                                throw new MatchError(elementOption);
                                            }
                                        }
                                        // equal and be are checked only when describeType of the
                                        // left begins with ResultOfNotWordForAny. This is a prefix
                                        // test on the rendered name; every other left type
                                        // returns.
                                        Types$Type leftType = dealiasedUpperBound(left.tpe());
                                        Types$Type rightType = dealiasedUpperBound(right.tpe());
                                        if (describeType(leftType).startsWith("org.scalatest.words.ResultOfNotWordForAny") && !isScalacticEquality(rightType)) {
                                            if (!Objects.equals(rightType.typeSymbol().fullNameString(),
                                                    TypeEqualityHolder.instance.getEvidenceClassName()) && !isSymbolType(rightType)) {
                                                if (!"org.scalatest.words.ResultOfAWordToAMatcherApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                    if (!"org.scalatest.words.ResultOfAnWordToAnMatcherApplication".equals(rightType.typeSymbol().fullNameString())) {
                                                        // be with a TripleEqualsInvocation right side is
                                                        // reported at the right operand, whereas the
                                                        // matcher-walk path reports at the function. Any
                                                        // other invocation name returns without a report.
                                                        if ("be".equals(op.decoded())) {
                                                            if ("org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rightType.typeSymbol().fullNameString())) {
                                                                String calledName = right.symbol().decodedName();
                                                                if ("===".equals(calledName)) {
                                                                    reporter.report(right.pos(),
                                                                            MessageBundle.instance.getMessage("scalatestBeTripleEqualError"), true);
                                                                    return;
                                                                }
                                                                if ("!==".equals(calledName)) {
                                                                    reporter.report(right.pos(),
                                                                            MessageBundle.instance.getMessage("scalatestBeNotTripleEqualError"),
                                                                            true);
                                                                    return;
                                                                }
                                                                return;
                                                            }
                                                        }
                                                        // be against emptiness, definition, readability,
                                                        // writability or sorted word objects, or against a
                                                        // type with one of those enabler bases, carries no
                                                        // operand to compare.
                                                        if ("be".equals(op.decoded())) {
                                                            if ("org.scalatest.words.EmptyWord".equals(rightType.typeSymbol().fullNameString())
                                                                    || hasBaseNamed(rightType, "org.scalatest.enablers.Emptiness")) {
                                                                return;
                                                            }
                                                            if ("org.scalatest.words.DefinedWord".equals(rightType.typeSymbol().fullNameString())
                                                                    || hasBaseNamed(rightType, "org.scalatest.enablers.Definition")) {
                                                                return;
                                                            }
                                                            if ("org.scalatest.words.ReadableWord".equals(rightType.typeSymbol().fullNameString())
                                                                    || hasBaseNamed(rightType, "org.scalatest.enablers.Readability")) {
                                                                return;
                                                            }
                                                            if ("org.scalatest.words.WritableWord".equals(rightType.typeSymbol().fullNameString())
                                                                    || hasBaseNamed(rightType, "org.scalatest.enablers.Writability")) {
                                                                return;
                                                            }
                                                            if ("org.scalatest.words.SortedWord".equals(rightType.typeSymbol().fullNameString())) {
                                                                return;
                                                            }
                                                        }
                                                        // A Sortable base also skips the check. Otherwise
                                                        // the not word's single type argument is compared
                                                        // with the operand, and op becomes not be or not
                                                        // equal. StringBuilder(4) only presizes the buffer;
                                                        // the string grows as needed.
                                                        if (!hasBaseNamed(rightType, "org.scalatest.enablers.Sortable")) {
                                                            Option elementOption = singleTypeArgUpperBound(leftType);
                                                            if (elementOption instanceof Some) {
                                                                Types$Type elementType = (Types$Type) ((Some) elementOption).value();
                                                                LazyRef leftTypeNameRef = new LazyRef();
                                                                LazyRef rightTypeNameRef = new LazyRef();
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
                        // that satisfy isScalacticEquality or isSymbolType, or that match the
                        // configured type-equality class, are never compared.
                        Types$Type leftType = dealiasedUpperBound(left.tpe());
                        Types$Type rightType = dealiasedUpperBound(right.tpe());
                        if (!isScalacticEquality(rightType)) {
                            if (!Objects.equals(rightType.typeSymbol().fullNameString(),
                                    TypeEqualityHolder.instance.getEvidenceClassName()) && !isSymbolType(rightType)) {
                                // More right types that carry no operand: thrownBy results, a/an
                                // symbol applications, and the emptiness, definition, readability,
                                // sorted and writability word objects or enabler bases.
                                if (!"org.scalatest.words.ResultOfThrownByApplication".equals(rightType.typeSymbol().fullNameString())) {
                                    if (!"org.scalatest.words.ResultOfAWordToSymbolApplication".equals(rightType.typeSymbol().fullNameString())) {
                                        if (!"org.scalatest.words.ResultOfAnWordToSymbolApplication".equals(rightType.typeSymbol().fullNameString())) {
                                            if (!"org.scalatest.words.EmptyWord".equals(rightType.typeSymbol().fullNameString())
                                                    && !hasBaseNamed(rightType, "org.scalatest.enablers.Emptiness")) {
                                                if (!"org.scalatest.words.DefinedWord".equals(rightType.typeSymbol().fullNameString())
                                                        && !hasBaseNamed(rightType, "org.scalatest.enablers.Definition")) {
                                                    if (!"org.scalatest.words.ReadableWord".equals(rightType.typeSymbol().fullNameString())
                                                            && !hasBaseNamed(rightType, "org.scalatest.enablers.Readability")) {
                                                        if (!"org.scalatest.words.SortedWord".equals(rightType.typeSymbol().fullNameString())
                                                                && !hasBaseNamed(rightType, "org.scalatest.enablers.Sortable")) {
                                                            if (!"org.scalatest.words.WritableWord".equals(rightType.typeSymbol().fullNameString())
                                                                    && !hasBaseNamed(rightType, "org.scalatest.enablers.Writability")) {
                                                                // A Spread right side compares its single type
                                                                // argument with the left wrapper's. The word is the
                                                                // empty string here, not should.
                                                                if ("org.scalactic.TripleEqualsSupport.Spread".equals(rightType.typeSymbol().fullNameString())) {
                                                                    Option elementOption = singleTypeArgUpperBound(leftType);
                                                                    if (elementOption instanceof Some) {
                                                                        Types$Type elementType = (Types$Type) ((Some) elementOption)
                                                                                .value();
                                                                        LazyRef leftTypeNameRef = new LazyRef();
                                                                        Option spreadOption = singleTypeArgUpperBound(rightType);
                                                                        if (spreadOption instanceof Some) {
                                                                            Types$Type spreadType = (Types$Type) ((Some) spreadOption)
                                                                                    .value();
                                                                            LazyRef rightTypeNameRef = new LazyRef();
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
                                                                // Non-string wrappers compare their single type
                                                                // argument with rightType. String wrappers go on to
                                                                // the String class type below, so a
                                                                // StringShouldWrapper left is always compared as
                                                                // String.
                                                                if (!"org.scalatest.Matchers.StringShouldWrapper".equals(leftType.typeSymbol().fullNameString())) {
                                                                    if (!"org.scalatest.MustMatchers.StringMustWrapper".equals(leftType.typeSymbol().fullNameString())) {
                                                                        Option elementOption = singleTypeArgUpperBound(leftType);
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
                                                                // The left side is the compiler's String class type,
                                                                // named through cachedStringName.
                                                                checkComparison(getCompiler().definitions().StringClass().tpe(), rightType, false,
                                                                        true, left, right, "", op.decoded(),
                                                                        (Function0 & Serializable & scala.Serializable) () -> cachedStringName(leftTypeNameRef),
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
        // should, shouldNot, must and mustNot are checked only for the listed wrapper left types
        // and a matcher-like right type. The right side must also be an Apply for its words to be
        // collected.
        Types$Type leftType = dealiasedUpperBound(left.tpe());
        Types$Type rightType = dealiasedUpperBound(right.tpe());
        String leftName = leftType.typeSymbol().fullNameString();
        String rightName = rightType.typeSymbol().fullNameString();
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
        // MatcherFactory is matched by prefix, so any full name that begins with it passes; the
        // other three names must match exactly.
        if (!rightName.startsWith("org.scalatest.matchers.MatcherFactory")) {
            if (!"org.scalatest.matchers.Matcher".equals(rightName)) {
                if (!"org.scalatest.matchers.MustMatcher".equals(rightName)) {
                    if (!"org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rightName)) {
                        return;
                    }
                }
            }
        }
        if (right instanceof Trees$Apply) {
            Trees$Apply applied = (Trees$Apply) right;
            // collectMatcherWords may itself report be === misuses before any pair is checked.
            List matcherArguments = collectMatcherWords(applied, reporter);
            if (!"org.scalatest.Matchers.StringShouldWrapper".equals(leftName)) {
                if (!"org.scalatest.MustMatchers.StringMustWrapper".equals(leftName)) {
                    Option elementOption = singleTypeArgUpperBound(leftType);
                    if (elementOption instanceof Some) {
                        Types$Type elementType = (Types$Type) ((Some) elementOption).value();
                        // Each collected pair is checked against the wrapper's element type.
                        // applied is the matcher tree used for be === positions, and
                        // overriddenExpr goes on to checkComparison. If the wrapper has no single
                        // type argument, nothing is checked.
                        matcherArguments.foreach((Function1 & Serializable & scala.Serializable) entry -> checkShouldNestedPairAdapted(this,
                                elementType, left, op, reporter, applied, foundError, ruleSet, overriddenExpr, (Tuple2) entry));
                    } else {
                        if (!None$.MODULE$.equals(elementOption)) {
                            throw new MatchError(elementOption);
                        }
                    }
                    return;
                }
            }
            // String wrappers compare every collected operand with String through checkPairTypes,
            // without checkMatcherTuple's per-word unwrapping.
            Types$Type stringType = getCompiler().definitions().StringClass().tpe();
            matcherArguments.foreach((Function1 & Serializable & scala.Serializable) entry -> checkShouldPairAdapted(this, stringType, left,
                    op, foundError, ruleSet, reporter, overriddenExpr, (Tuple2) entry));
        }
    }

    // The name this class uses for getGlobal.
    private Global getCompiler() { return getGlobal(); }

    // The lazy type names of checkShouldExpression, one cached helper each.
    private String keyLeftTypeName(LazyRef ref, Types$Type t) { return cachedTypeName1(ref, t); }
    private String keyRightTypeName(LazyRef ref, Types$Type t) { return cachedTypeName2(ref, t); }
    private String valueLeftTypeName(LazyRef ref, Types$Type t) { return cachedTypeName3(ref, t); }
    private String valueRightTypeName(LazyRef ref, Types$Type t) { return cachedTypeName4(ref, t); }
    private String containLeftTypeName(LazyRef ref, Types$Type t) { return cachedTypeName5(ref, t); }
    private String containRightTypeName(LazyRef ref, Types$Type t) { return cachedTypeName6(ref, t); }
    private String elementsLeftTypeName(LazyRef ref, Types$Type t) { return cachedTypeName7(ref, t); }
    private String elementsRightTypeName(LazyRef ref, Types$Type t) { return cachedTypeName8(ref, t); }
    private String sameElementsLeftTypeName(LazyRef ref, Types$Type t) { return cachedTypeName9(ref, t); }
    private String sameElementsRightTypeName(LazyRef ref, Types$Type t) { return cachedTypeName10(ref, t); }
    private String notLeftTypeName(LazyRef ref, Types$Type t) { return cachedTypeName11(ref, t); }
    private String notRightTypeName(LazyRef ref, Types$Type t) { return cachedTypeName12(ref, t); }
    private String spreadLeftTypeName(LazyRef ref, Types$Type t) { return cachedTypeName13(ref, t); }
    /**
     * From here the wrappers map to cachedNameN helpers instead of cachedTypeNameN. Both families
     * store the same describeType result in the caller's holder.
     */
    private String spreadRightTypeName(LazyRef ref, Types$Type t) { return cachedName15(ref, t); }
    private String equalityLeftTypeName(LazyRef ref, Types$Type t) { return cachedName16(ref, t); }
    private String equalityRightTypeName(LazyRef ref, Types$Type t) { return cachedName17(ref, t); }
    private String stringRightTypeName(LazyRef ref, Types$Type t) { return cachedName18(ref, t); }
}
