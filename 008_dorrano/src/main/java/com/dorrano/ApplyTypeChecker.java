/*
 * Checks calls found in Scala compiler trees for comparisons between types that cannot be equal,
 * and reports them through an ErrorReporter as messages looked up by key. checkComparison is the
 * entry point. It unwraps the called Select and sends single-argument calls to checkMatcherCall.
 * Multi-argument contain words on a ResultOfContainWord qualifier go to per-argument checks
 * instead. checkTypePair does the type work and descends into type arguments through
 * visitTypeArgPair, while one AtomicReference holding an immutable Set of already-checked keys,
 * created per checkComparison call, is passed through every step. The setters and getters keep
 * message text pieces on the instance.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function1;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple6;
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

public class ApplyTypeChecker implements ApplyCheckHandler {

    /**
     * Compiler instance given at construction and returned by getGlobal; being final, it is never
     * reassigned.
     */
    private final Global global;

    public ApplyTypeChecker(final Global global) {
        this.global = global;
    }

    /**
     * Pieces of message text kept between calls; each is written only by its setter and, apart
     * from label, returned unchanged by its getter.
     */
    private String label;
    private String rightDescription;
    private String operatorName;
    private String detail;
    private String expectedName;
    private String actualName;

	@Override
	public String getRightDescription() {
		return rightDescription;
	}
	
	@Override
	public String getOperatorName() {
		return operatorName;
	}
	
	@Override
	public String getDetail() {
		return detail;
	}
	
	@Override
	public String getExpectedName() {
		return expectedName;
	}
	
	@Override
	public String getActualName() {
		return actualName;
	}

    @Override
    public void setLabel(final String lbl) {
        label = lbl;
    }

    @Override
    public void setRightDescription(String desc) {
        rightDescription = desc;
    }

    @Override
    public void setOperatorName(String opName) {
        operatorName = opName;
    }

    @Override
    public void setDetail(String d) {
        detail = d;
    }

    @Override
    public void setExpectedName(String name) {
        expectedName = name;
    }

    @Override
    public void setActualName(String name) {
        actualName = name;
    }

    @Override
    public Global getGlobal() {
		return global;
	}

    @Override
    public void checkComparison(CompilationUnits$CompilationUnit unit, final Trees$Apply apply, CheckContext ctx, ErrorReporter errRep) {
        // A fresh empty Set per call, so deduplication in checkTypePair covers only comparisons
        // reached from this one Apply. The AtomicReference lets the lambdas below see updates,
        // since a captured local cannot be reassigned.
        final AtomicReference reported = new AtomicReference<>(Predef$.MODULE$.Set().empty());
        final Option selectOption = extractTree(apply.fun());
        final List args = apply.args();
        // Stops when the call's function yields no Select or when isEqualityCall accepts the call;
        // the cast on the next step relies on the Some check.
        if (!(selectOption instanceof Some) || isEqualityCall(apply)) {
            return;
        }
        final Trees$Select select = (Trees$Select) ((Some) selectOption).value();
        final Trees$Tree qualifier = select.qualifier();
        final Names$Name name = select.name();

        // A call with a single argument
        if (args.lengthCompare(1) == 0) {
            // lengthCompare(1) == 0 tests for exactly one argument without counting the whole
            // list, and that case is handed entirely to checkMatcherCall.
            checkMatcherCall(qualifier, name, (Trees$Tree) args.apply(0), apply, ctx, errRep, reported);
            return;
        }

        // Calls with zero or several arguments are examined only when the qualifier's type symbol
        // has this full name. A passing call with no arguments still checks nothing, since foreach
        // visits no element.
        if (!"org.scalatest.matchers.dsl.ResultOfContainWord".equals(qualifier.tpe().typeSymbol().fullNameString())) {
            return;
        }
        // decoded turns an encoded method name into its source spelling before the string matches
        // below.
        String decodedName = name.decoded();

        // contain words that take the elements as separate arguments
        if ("only".equals(decodedName) ||
                "allOf".equals(decodedName) ||
                "inOrderOnly".equals(decodedName) ||
                "noneOf".equals(decodedName) ||
                "atLeastOneOf".equals(decodedName) ||
                "atMostOneOf".equals(decodedName) ||
                "inOrder".equals(decodedName) ||
                "oneOf".equals(decodedName)) {
            // inner is the first type argument of the deep-widened qualifier type, and actInner is
            // the first type argument of inner. If either is absent, nothing is checked for this
            // call; otherwise every argument is passed with both to checkContainArgument.
            Option exp = firstTypeArg(deepWiden(qualifier.tpe()));
            if (exp instanceof Some) {
                Types$Type inner = (Types$Type) ((Some) exp).value();
                Option act = firstTypeArg(inner);
                if (act instanceof Some) {
                    Types$Type actInner = (Types$Type) ((Some) act).value();
                    // The intersection cast makes the lambda serializable as well as a Scala
                    // Function1 for foreach.
                    args.foreach((Function1 & Serializable & scala.Serializable) actual -> checkContainArgument(this,
                            apply, ctx, errRep, reported, qualifier, name, inner, actInner, (Trees$Tree) actual));
                }
            }
            // Returning skips the second name group, whose names differ from these anyway.
            return;
        }

        // contain words that take a whole collection as argument
        if ("allElementsOf".equals(decodedName) ||
                "atMostOneElementOf".equals(decodedName) ||
                "atLeastOneElementOf".equals(decodedName) ||
                "inOrderElementsOf".equals(decodedName) ||
                "noElementsOf".equals(decodedName) ||
                "oneElementOf".equals(decodedName)) {
            // Same type extraction as above, but each argument goes to
            // checkContainElementsOfArgument. Names outside both groups fall through with nothing
            // checked.
            Option exp = firstTypeArg(deepWiden(qualifier.tpe()));
            if (exp instanceof Some) {
                Types$Type inner = (Types$Type) ((Some) exp).value();
                Option act = firstTypeArg(inner);
                if (act instanceof Some) {
                    Types$Type actInner = (Types$Type) ((Some) act).value();
                    args.foreach((Function1 & Serializable & scala.Serializable) actual -> checkContainElementsOfArgument(this,
                            apply, ctx, errRep, reported, qualifier, name, inner, actInner, (Trees$Tree) actual));
                }
            }
        }
    }

    /**
     * Views the type as the given base class, with aliases removed and the result widened; for
     * example, List[Int] with the symbol of Seq gives Seq[Int]. rhsBaseType computes the same for
     * the right side.
     */
    public static final Types$Type lhsBaseType(Types$Type type, Symbols$Symbol symbol) {
        return type.baseType(symbol).dealiasWiden();
    }

    public static final Types$Type rhsBaseType(Types$Type type, Symbols$Symbol symbol) {
        return type.baseType(symbol).dealiasWiden();
    }

    /**
     * Yields the operator string as the description, so operator "===" gives "===".
     */
    private static String selectDescription(String rightDetail, String operator) {
        return operator;
    }

    /**
     * Adapter for one pair from a zip of type-argument lists. Both arguments are deep-widened and
     * checked as a nested comparison (isInternalCheck true). didTPE is true unless sameElementsIn,
     * given the context's container types, accepts the deep-widened outer lhs together with
     * leftArg.
     */
    public static final void checkTypeArgPair(ApplyTypeChecker checker, Trees$Apply apply, CheckContext ctx,
            ErrorReporter errRep, AtomicReference reported, Types$Type lhs, Trees$Tree leftSide, Trees$Tree rightSide,
            String rightDetail, String operator, Function0 leftName, Function0 rightName, Tuple2 typeArgs) {
        Types$Type leftArg = (Types$Type) typeArgs._1();
        Types$Type rightArg = (Types$Type) typeArgs._2();
        checker.checkTypePair(checker.deepWiden(leftArg), checker.deepWiden(rightArg), true,
                !checker.sameElementsIn(ctx.containerTypes(), checker.deepWiden(lhs), checker.deepWiden(leftArg)),
                leftSide, rightSide, rightDetail, operator, leftName, rightName, apply, ctx, errRep, reported);
    }

    /**
     * Reports comparisons between unrelated types, then descends into the
     * type arguments of related ones. Each combination is checked only once.
     */
    private final void checkTypePair(Types$Type lhs, Types$Type rhs, boolean isInternalCheck, boolean didTPE, Trees$Tree leftSide, Trees$Tree rightSide, String rightDetail, String operator, Function0 leftName, Function0 rightName, Trees$Apply apply, CheckContext ctx, ErrorReporter errRep, AtomicReference reported) {
        // Deduplication key. rightDetail and operator are part of it, so the same type pair
        // reached under another operator is checked again.
        Tuple6 sofar = new Tuple6(lhs, rhs, BoxesRunTime.boxToBoolean(isInternalCheck), BoxesRunTime.boxToBoolean(didTPE), rightDetail, operator);

        Set reportedSet = (Set) reported.get();
        if (reportedSet.contains(sofar)) return;
        // compareAndSet stores the enlarged set only if the reference still holds the set just
        // read; a recorded key makes later visits of the same combination return at once.
        reported.compareAndSet(reportedSet, reportedSet.$plus(sofar));

        // Each base class of lhs mapped to lhs viewed as that class with its type arguments; the
        // is*Like predicates and matchElementTypes receive these lists.
        final List lhsBases = (List) lhs.baseClasses().map((Function1 & Serializable & scala.Serializable) tSym -> lhsBaseType(lhs, (Symbols$Symbol) tSym), List$.MODULE$.canBuildFrom());
        final List rhsBases = (List) rhs.baseClasses().map((Function1 & Serializable & scala.Serializable) tSym -> rhsBaseType(rhs, (Symbols$Symbol) tSym), List$.MODULE$.canBuildFrom());

        // Arrays vs. Arrays and Arrays vs. Seqs
        if (isInternalCheck && ctx.arrayComparisonEnabled()) {
            if (isSeq(lhs) && isSeq(rhs)) {
                String ldesc = selectDescription(rightDetail, operator);
                String rdesc = selectDescription(rightDetail, operator);

                errRep.report(rightSide.pos(),
                        Messages.instance.getMessage("scalatestArrayCompareArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{ldesc, rdesc})),
                        true);
            } else if ((isSeq(lhs) && isSeqLike(rhs, rhsBases)) ||
                    (isSeq(rhs) && isSeqLike(lhs, lhsBases))) {
                String lhsName = typeName(lhs);
                String rhsName = typeName(rhs);
                if (isSeq(lhs)) {
                    errRep.report(rightSide.pos(),
                            Messages.instance.getMessage("scalatestArrayCompareSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{lhsName, rhsName, selectDescription(rightDetail, operator)})),
                            true);
                } else {
                    errRep.report(rightSide.pos(),
                            Messages.instance.getMessage("scalatestSeqCompareArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{lhsName, rhsName, selectDescription(rightDetail, operator)})),
                            true);
                }
            }
        }
        // Explicitly disallowing certain comparisons
        if (isInternalCheck) {
            // Blocked types are matched by full name, from the nested list for internal checks and
            // the plain list for top-level ones. The left type is tested first, so at most one of
            // these reports is made, always at the left side's position.
            if (ctx.preventedNestedComparisonTypes().contains(lhs.typeSymbol().fullNameString())) {
                errRep.report(leftSide.pos(), Messages.instance.getMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(lhs), operator})), true);
            } else if (ctx.preventedNestedComparisonTypes().contains(rhs.typeSymbol().fullNameString())) {
                errRep.report(leftSide.pos(), Messages.instance.getMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rhs), operator})), true);
            }
        } else {
            if (ctx.preventedComparisonTypes().contains(lhs.typeSymbol().fullNameString())) {
                errRep.report(leftSide.pos(), Messages.instance.getMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(lhs), operator})), true);
            } else if (ctx.preventedComparisonTypes().contains(rhs.typeSymbol().fullNameString())) {
                errRep.report(leftSide.pos(), Messages.instance.getMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rhs), operator})), true);
            }
        }

        // This test and the related/unrelated split below form one chain, so a string-like side
        // against a map reports only its own message and never recurses.
        if (isStringLike(lhs, lhsBases) && isMap(rhs)) {
            errRep.report(rightSide.pos(), Messages.instance.getMessage("anyValTripleEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(lhs)})), true);
        } else if (isMap(lhs) && isStringLike(rhs, rhsBases)) {
            errRep.report(rightSide.pos(), Messages.instance.getMessage("nullTripleEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(rhs)})), true);
        } else if (sameShape(lhs, lhsBases, rhs, rhsBases) ||
                isSet(lhs) ||
                isSet(rhs) ||
                didTPE &&
                sameElementTypes(lhs.typeSymbol().tpe(),
                        rhs.typeSymbol().tpe(),
                        ctx.cooperativeEqualityTypes()) ||
                (isTupleLike(lhs, lhsBases) &&
                                isTupleLike(rhs, rhsBases)) ||
                (isSetLike(lhs, lhsBases) &&
                                isSetLike(rhs, rhsBases)) ||
                (isMapLike(lhs, lhsBases) &&
                                isMapLike(rhs, rhsBases)) ||
                (isAnyLike(lhs) &&
                                isAnyLike(rhs)) ||
                (isTupleLike(lhs, lhsBases) &&
                                isAnyLike(rhs)) ||
                (isAnyLike(lhs) &&
                                isTupleLike(rhs, rhsBases))) {

            // Related types: compare their type arguments unless higher kinded
            if (!lhs.isHigherKinded() && !rhs.isHigherKinded()) {

                // matchElementTypes gives the two type-argument lists to compare, working on the
                // dealiased, widened types and their base lists. A higher-kinded side skips this
                // step and is neither reported nor descended into.
                Tuple2 elementTypes = matchElementTypes(lhs.dealiasWiden(), lhsBases,
                        rhs.dealiasWiden(), rhsBases);
                List lhsTypeArgs = (List) elementTypes._1();
                List rhsTypeArgs = (List) elementTypes._2();

                // A count mismatch is an error except when either side is a set, both are
                // tuple-like, or a tuple-like side faces an any-like one. In those cases zip pairs
                // only up to the shorter list, so two arguments against one checks just the first
                // pair.
                if (lhsTypeArgs.length() != rhsTypeArgs.length() &&
                        !isSet(lhs) && !isSet(rhs) &&
                        !(isTupleLike(lhs, lhsBases) && isTupleLike(rhs, rhsBases)) &&
                        !(isTupleLike(lhs, lhsBases) && isAnyLike(rhs)) &&
                        !(isAnyLike(lhs) && isTupleLike(rhs, rhsBases))) {
                    String lhsName = typeName(lhs);
                    String rhsName = typeName(rhs);
                    // leftName and rightName are Function0 values, so the names are built only
                    // when a message is actually produced.
                    errRep.report(rightSide.pos(), Messages.instance.getMessage("scalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{leftName.apply(), rightName.apply(), selectDescription(rightDetail, operator), lhsName, rhsName})), true);
                } else {
                    ((List) lhsTypeArgs.zip(rhsTypeArgs, List$.MODULE$.canBuildFrom()))
                            .foreach((Function1 & Serializable & scala.Serializable) tuple -> visitTypeArgPair(this, apply,
                                    ctx, errRep, reported, lhs, leftSide, rightSide, rightDetail, operator, leftName, rightName, (Tuple2) tuple));
                }
            }
        } else { // Unrelated types
            // Without didTPE, a pair that sameElementTypes accepts under the context's
            // cooperativeEqualityTypes gets the cooperative message, which evaluates leftName
            // twice for its two slots. Otherwise, nested checks report at the whole call's
            // position and top-level checks at the right side.
            if (!didTPE && sameElementTypes(lhs.typeSymbol().tpe(), rhs.typeSymbol().tpe(), ctx.cooperativeEqualityTypes())) {
                errRep.report(rightSide.pos(), Messages.instance.getMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{leftName.apply(), rightName.apply(), operator, leftName.apply(), typeName(lhs), typeName(rhs)})), true);
            } else if (isInternalCheck) {
                String lhsName = typeName(lhs);
                String rhsName = typeName(rhs);
                errRep.report(apply.pos(), Messages.instance.getMessage("nestedScalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{leftName.apply(), rightName.apply(), selectDescription(rightDetail, operator), lhsName, rhsName})), true);
            } else {
                String lhsName = typeName(lhs);
                String rhsName = typeName(rhs);
                errRep.report(rightSide.pos(), Messages.instance.getMessage("scalatestUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{leftName.apply(), rightName.apply(), selectDescription(rightDetail, operator), lhsName, rhsName})), true);
            }
        }
    }

    /**
     * Pairs the decoded name with the tree; for example, an encoded $eq$eq$eq becomes "===". The
     * other pair helpers build the same Tuple2 shape.
     */
    public static final Tuple2 pairDecodedNameWithArg(Names$Name name, Trees$Tree tree) {
        return new Tuple2(name.decoded(), tree);
    }

    public static final Tuple2 pairDecodedNameWithElement(Names$Name name, Trees$Tree tree) {
        return new Tuple2(name.decoded(), tree);
    }

    /**
     * Uses the string as given, without decoding.
     */
    public static final Tuple2 pairNameWithArg(String name, Trees$Tree tree) {
        return new Tuple2(name, tree);
    }

    public static final Tuple2 pairNameWithElement(String name, Trees$Tree tree) {
        return new Tuple2(name, tree);
    }

    public static final Tuple2 pairDecodedNameWithTree(Names$Name name, Trees$Tree tree) {
        return new Tuple2(name.decoded(), tree);
    }

    public static final Tuple2 pairNameWithTree(String name, Trees$Tree tree) {
        return new Tuple2(name, tree);
    }

    /**
     * Same result as pairDecodedNameWithArg; only the method name differs.
     */
    public static final Tuple2 pairDecodedNameWithOperand(Names$Name name, Trees$Tree tree) {
        return new Tuple2(name.decoded(), tree);
    }
}
