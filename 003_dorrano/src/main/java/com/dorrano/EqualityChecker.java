/*
 * Checks == calls in Scala compiler trees for comparisons between types that cannot be equal,
 * including mismatches nested inside type arguments. checkEquality filters the application down to
 * a one-argument call named like the operator that isSelfComparison does not reject, widens both
 * sides and starts checkTypePair. checkTypePair reports array, prevented-type, null and
 * unrelated-type problems. For related pairs it takes type argument lists from unifyTypeArgs and
 * recurses through NestedTypePairCheck. One seen set, two name holders and one VolatileByteRef
 * travel through the recursion, so each (left, right, specific, firstLevel) combination is checked
 * once and each root name is described at most once per call.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.MatchError;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple4;
import scala.collection.LinearSeqOptimized;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

public class EqualityChecker implements ComparisonContext {
    private final Global global;
    /**
     * Fixed to "==" in the constructor; checkEquality compares decoded method names against it,
     * and messages include it.
     */
    private final String operator;
    private java.lang.String currentName;

    @Override
    public void reportEqualityIssues(ErrorReporter reporter, Types$Type left, Types$Type right, Position leftPos, Position rightPos, CheckerConfig config, boolean specific, Function0 otherMessage, Function2 nestedError, boolean overlyGeneric, AtomicReference seen) {
        CheckerSupport.reportEqualityIssues(this, reporter, left, right, leftPos, rightPos, config, specific, otherMessage, nestedError, overlyGeneric, seen);
    }

    @Override
    public void setName(java.lang.String name) {
        this.currentName = name;
    }

    @Override
    public boolean isGenTraversable(Types$Type tpe, Seq bases) {
        return TypeRelations.isGenTraversable(this, tpe, bases);
    }

    @Override
    public boolean isGenSeq(Types$Type tpe, Seq bases) {
        return TypeRelations.isGenSeq(this, tpe, bases);
    }

    @Override
    public boolean isGenSet(Types$Type tpe, Seq bases) {
        return TypeRelations.isGenSet(this, tpe, bases);
    }

    @Override
    public boolean isGenMap(Types$Type tpe, Seq bases) {
        return TypeRelations.isGenMap(this, tpe, bases);
    }

    public boolean isTypeInSeq(Types$Type tpe, Seq seq) {
        return TypeRelations.isAnyValOrSubtype(this, tpe, seq);
    }

    @Override
    public boolean hasMatchingArgument(Types$Type left, Types$Type right, List matched) {
        return TypeRelations.hasMatchingArgument(this, left, right, matched);
    }

    @Override
    public boolean isArrayOps(Types$Type tpe) {
        return TypeRelations.isArrayOps(this, tpe);
    }

    @Override
    public boolean isNothingOrNull(Types$Type tpe) {
        return TypeRelations.isNothingOrNull(this, tpe);
    }

    @Override
    public boolean isNull(Types$Type tpe) {
        return TypeRelations.isNull(this, tpe);
    }

    @Override
    public java.lang.String describeType(Types$Type tpe) {
        return TypeRelations.describeType(this, tpe);
    }

    @Override
    public Types$Type baseTypeOfRefinement(Types$Type refinement) {
        return TypeRelations.baseTypeOfRefinement(this, refinement);
    }

    @Override
    public List typeArgs(Types$Type tpe) {
        return TypeRelations.typeArgs(this, tpe);
    }

    @Override
    public Option elementUpperBound(Types$Type tpe) {
        return TypeRelations.elementUpperBound(this, tpe);
    }

    @Override
    public Tuple2 unifyTypeArgs(Types$Type leftTpe, List leftArgs, Types$Type rightTpe, List rightArgs) {
        return TypeRelations.unifyTypeArgs(this, leftTpe, leftArgs, rightTpe, rightArgs);
    }

    @Override
    public boolean existsPair(List pairs, Types$Type leftTpe, Types$Type rightTpe) {
        return TypeRelations.existsPair(this, pairs, leftTpe, rightTpe);
    }

    @Override
    public boolean hasMemberOwnedBy(Types$Type tpe, java.lang.String member, java.lang.String owner) {
        return TypeRelations.hasMemberOwnedBy(this, tpe, member, owner);
    }

    /**
     * Delegates to TypeRelations.isCaseClassDefinition; checkEquality skips applications for which
     * it returns true.
     */
    public boolean isSelfComparison(Trees$Apply application) {
        return TypeRelations.isCaseClassDefinition(this, application);
    }

    @Override
    public boolean sameOrSubtypeMatch(Types$Type leftType, Seq leftBases, Types$Type rightType, Seq rightBases) {
        return TypeRelations.sameOrSubtypeMatch(this, leftType, leftBases, rightType, rightBases);
    }

    @Override
    public Types$Type widenType(Types$Type tpe) {
        return TypeRelations.widenedBound(this, tpe);
    }

    @Override
    public Option unwrapSelect(Trees$Tree tree) {
        return TypeRelations.unwrapSelect(this, tree);
    }

    @Override
    public boolean isScalacticEvery(Types$Type tpe) {
        return TypeRelations.isScalacticEvery(this, tpe);
    }

    @Override
    public Global getGlobal() {
        return this.global;
    }

    @Override
    public java.lang.String getOperator() {
        return this.operator;
    }

    /**
     * Returns without reporting unless every step matches: fun unwraps to a Select, there is
     * exactly one argument, the decoded name equals getOperator() and isSelfComparison is false.
     * unit is not read. For a match, a == b becomes checkTypePair on the widened types of a and b,
     * with specific false and firstLevel true.
     */
    public void checkEquality(CompilationUnits$CompilationUnit unit, Trees$Apply app, CheckerConfig config, ErrorReporter reporter) {
        VolatileByteRef nameBitmap = new VolatileByteRef((byte) 0);
        Tuple2 parts = new Tuple2(unwrapSelect(app.fun()), app.args());
        if (parts != null) {
            Option selectOpt = (Option) parts._1();
            List argList = (List) parts._2();
            if (selectOpt instanceof Some) {
                Trees$Select select = (Trees$Select) ((Some) selectOpt).x();
                if (select != null) {
                    Trees$Tree qualifier = select.qualifier();
                    Names$Name functorName = select.name();
                    Option argsOpt = List$.MODULE$.unapplySeq(argList);
                    // only calls with exactly one argument are checked
                    if (!argsOpt.isEmpty() && argsOpt.get() != null && ((LinearSeqOptimized) argsOpt.get()).lengthCompare(1) == 0) {
                        Trees$Tree argument = (Trees$Tree) ((LinearSeqOptimized) argsOpt.get()).apply(0);
                        // The name is compared in decoded form, so the operator matches as written
                        // rather than as its encoded JVM name.
                        java.lang.String foo = functorName.decoded();
                        java.lang.String method = getOperator();
                        if ((foo == null ? method == null : foo.equals(method)) && !isSelfComparison(app)) {
                            // Fresh holders per call keep cached root names from carrying over
                            // between applications.
                            ObjectRef leftName = new ObjectRef(null);
                            ObjectRef rightName = new ObjectRef(null);
                            Types$Type leftTpe = widenType(qualifier.tpe());
                            Types$Type rightTpe = widenType(argument.tpe());
                            // The roots are the same widened types as the pair being checked, so
                            // messages raised at nested levels still name the outer operands.
                            checkTypePair(leftTpe, rightTpe, false, true, app, config, reporter, qualifier, argument, leftTpe, rightTpe, leftName, rightName, new AtomicReference(Predef$.MODULE$.Set().empty()), nameBitmap);
                            BoxedUnit unit2 = BoxedUnit.UNIT;
                            return;
                        }
                    }
                }
            }
        }
        BoxedUnit unit5 = BoxedUnit.UNIT;
    }

    // Describes the root left type once and caches it in the holder (bit 1).
    private final java.lang.String computeLeftName(Types$Type leftType, ObjectRef leftNameHolder, VolatileByteRef nameBitmap) {
        synchronized (this) {
            if ((nameBitmap.elem & 1) == 0) {
                leftNameHolder.elem = describeType(leftType);
                nameBitmap.elem = (byte) (nameBitmap.elem | 1);
            }
            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }
        return (java.lang.String) leftNameHolder.elem;
    }

    /**
     * Lock-free once bit 1 is set; otherwise computeLeftName describes the type under the
     * checker's lock. preventNestedCooperativeError calls this twice in one argument list, and the
     * second call reads the cache.
     */
    private final java.lang.String leftName(Types$Type leftType, ObjectRef leftNameHolder, VolatileByteRef nameBitmap) {
        return ((byte) (nameBitmap.elem & 1)) == 0 ? computeLeftName(leftType, leftNameHolder, nameBitmap) : (java.lang.String) leftNameHolder.elem;
    }

    // Describes the root right type once and caches it in the holder (bit 2).
    private final java.lang.String computeRightName(Types$Type rightType, ObjectRef rightNameHolder, VolatileByteRef nameBitmap) {
        synchronized (this) {
            if ((nameBitmap.elem & 2) == 0) {
                rightNameHolder.elem = describeType(rightType);
                nameBitmap.elem = (byte) (nameBitmap.elem | 2);
            }
            BoxedUnit boxedUnit = BoxedUnit.UNIT;
        }
        return (java.lang.String) rightNameHolder.elem;
    }

    /**
     * Same pattern on bit 2. The two bits are independent: for example, bitmap 2 means only the
     * right name is cached.
     */
    private final java.lang.String rightName(Types$Type rightType, ObjectRef rightNameHolder, VolatileByteRef nameBitmap) {
        return ((byte) (nameBitmap.elem & 2)) == 0 ? computeRightName(rightType, rightNameHolder, nameBitmap) : (java.lang.String) rightNameHolder.elem;
    }

    /**
     * Checks one type pair, then recurses into its type arguments. checkEquality passes specific
     * false and NestedTypePairCheck passes true, while firstLevel decides whether cooperative
     * types make a pair related. leftTree, rightTree and app give report positions; rootLeftType
     * and rootRightType give the names used in unrelated-type messages.
     */
    public final void checkTypePair(Types$Type leftType, Types$Type rightType, boolean specific, boolean firstLevel, Trees$Apply app, CheckerConfig config, ErrorReporter reporter, Trees$Tree leftTree, Trees$Tree rightTree, Types$Type rootLeftType, Types$Type rootRightType, ObjectRef leftNameHolder, ObjectRef rightNameHolder, AtomicReference seen, VolatileByteRef nameBitmap) {
        // Key for the seen set; the booleans are boxed so the tuple can be stored in a Scala Set.
        Tuple4 current = new Tuple4(leftType, rightType, BoxesRunTime.boxToBoolean(specific), BoxesRunTime.boxToBoolean(firstLevel));
        // each combination is checked only once, which also stops recursion on cyclic types
        Set alreadySeen = (Set) seen.get();
        if (alreadySeen.contains(current)) {
            return;
        }
        // The set is immutable, so compareAndSet against the snapshot just read installs a new set
        // containing the key.
        seen.compareAndSet(alreadySeen, alreadySeen.$plus(current));
        // Each side's base classes are mapped through LeftBaseTypeMapper or RightBaseTypeMapper
        // into the lists that the collection predicates below take.
        List leftBases = (List) leftType.baseClasses().map(new LeftBaseTypeMapper(this, leftType), List$.MODULE$.canBuildFrom());
        List rightBases = (List) rightType.baseClasses().map(new RightBaseTypeMapper(this, rightType), List$.MODULE$.canBuildFrom());
        // Array checks always run for the root pair, and for nested pairs only when
        // config.checkNestedArrays is set. They do not stop the checks that follow, so one pair
        // can produce several reports.
        if (!specific || config.checkNestedArrays()) {
            if (isArrayOps(leftType) && isArrayOps(rightType)) {
                reporter.report(rightTree.pos(), ErrorMessages.messages.getMessage("arrayEqualsArrayError"), false);
            } else if (isArrayOps(leftType) && isGenSeq(rightType, rightBases) || isArrayOps(rightType) && isGenSeq(leftType, leftBases)) {
                java.lang.String leftDesc = describeType(leftType);
                java.lang.String rightDesc = describeType(rightType);
                if (isArrayOps(leftType)) {
                    reporter.report(rightTree.pos(), ErrorMessages.messages.getMessage("arrayEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{leftDesc, rightDesc})), false);
                } else {
                    reporter.report(rightTree.pos(), ErrorMessages.messages.getMessage("seqEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{leftDesc, rightDesc})), false);
                }
            }
        }
        // Nested pairs test preventedNestedTypes and root pairs test preventedTypes. The left type
        // is tested first, and both cases report at the left tree's position.
        if (specific) {
            if (config.preventedNestedTypes().contains(leftType.typeSymbol().fullNameString())) {
                reporter.report(leftTree.pos(), ErrorMessages.messages.getMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(leftType), getOperator()})), false);
            } else if (config.preventedNestedTypes().contains(rightType.typeSymbol().fullNameString())) {
                reporter.report(leftTree.pos(), ErrorMessages.messages.getMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(rightType), getOperator()})), false);
            }
        } else if (config.preventedTypes().contains(leftType.typeSymbol().fullNameString())) {
            reporter.report(leftTree.pos(), ErrorMessages.messages.getMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(leftType), getOperator()})), false);
        } else if (config.preventedTypes().contains(rightType.typeSymbol().fullNameString())) {
            reporter.report(leftTree.pos(), ErrorMessages.messages.getMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(rightType), getOperator()})), false);
        }
        // A left type passing isAnyValOrSubtype with a Null right, or the mirror case, reports and
        // ends this pair without recursing.
        if (isTypeInSeq(leftType, leftBases) && isNull(rightType)) {
            reporter.report(rightTree.pos(), ErrorMessages.messages.getMessage("anyValEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(leftType)})), false);
        } else if (isNull(leftType) && isTypeInSeq(rightType, rightBases)) {
            reporter.report(rightTree.pos(), ErrorMessages.messages.getMessage("nullEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(rightType)})), false);
        } else if (!sameOrSubtypeMatch(leftType, leftBases, rightType, rightBases) && !isNothingOrNull(leftType) && !isNothingOrNull(rightType) && ((!firstLevel || !hasMatchingArgument(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), config.cooperativeTypes())) && ((!isGenSeq(leftType, leftBases) || !isGenSeq(rightType, rightBases)) && ((!isGenSet(leftType, leftBases) || !isGenSet(rightType, rightBases)) && (!isGenMap(leftType, leftBases) || !isGenMap(rightType, rightBases)))))) {
            // Nested cooperative pairs get their own message naming both roots, the operator, the
            // left root again and the nested types. Other nested pairs name the roots plus the
            // nested types, and root pairs name only the roots.
            if (!firstLevel && hasMatchingArgument(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), config.cooperativeTypes())) {
                reporter.report(app.pos(), ErrorMessages.messages.getMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{leftName(rootLeftType, leftNameHolder, nameBitmap), rightName(rootRightType, rightNameHolder, nameBitmap), getOperator(), leftName(rootLeftType, leftNameHolder, nameBitmap), describeType(leftType), describeType(rightType)})), false);
            } else if (specific) {
                java.lang.String leftDesc2 = describeType(leftType);
                java.lang.String rightDesc2 = describeType(rightType);
                reporter.report(app.pos(), ErrorMessages.messages.getMessage("nestedTypeEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{leftName(rootLeftType, leftNameHolder, nameBitmap), rightName(rootRightType, rightNameHolder, nameBitmap), leftDesc2, rightDesc2})), false);
            } else {
                reporter.report(app.pos(), ErrorMessages.messages.getMessage("typeEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{leftName(rootLeftType, leftNameHolder, nameBitmap), rightName(rootRightType, rightNameHolder, nameBitmap)})), false);
            }
        } else if (!leftType.isHigherKinded() && !rightType.isHigherKinded()) {
            // unifyTypeArgs takes the dealiased, widened types with their base lists and returns
            // the pair of lists used as each side's type arguments.
            Tuple2 alignedBases = unifyTypeArgs(leftType.dealiasWiden(), leftBases, rightType.dealiasWiden(), rightBases);
            if (alignedBases != null) {
                Tuple2 tuple2 = new Tuple2(alignedBases._1(), alignedBases._2());
                List leftArgs = (List) tuple2._1();
                List rightArgs = (List) tuple2._2();
                // Recursion needs lists of equal length unless either side is Nothing or Null; zip
                // then pairs by position and stops at the shorter list. For example, lists (A, B)
                // and (C, D) give the nested pairs (A, C) and (B, D).
                if (leftArgs.length() == rightArgs.length() || isNothingOrNull(leftType) || isNothingOrNull(rightType)) {
                    // recurse into the pairs of type arguments
                    ((List) leftArgs.zip(rightArgs, List$.MODULE$.canBuildFrom())).foreach(new NestedTypePairCheck(this, app, config, reporter, leftTree, rightTree, rootLeftType, rootRightType, leftNameHolder, rightNameHolder, seen, leftType, nameBitmap));
                    return;
                }
                // Related types with different argument counts are reported as unrelated, at the
                // right operand and with the root names.
                reporter.report(rightTree.pos(), ErrorMessages.messages.getMessage("typeEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{leftName(rootLeftType, leftNameHolder, nameBitmap), rightName(rootRightType, rightNameHolder, nameBitmap)})), false);
                return;
            }
            throw new MatchError(alignedBases);
        }
    }

    /**
     * Stores the compiler instance and calls TypeRelations.appendNewline and CheckerSupport.noOp
     * before operator is set to "==", so getOperator is still null during those calls.
     */
    public EqualityChecker(Global global2) {
        this.global = global2;
        TypeRelations.appendNewline(this);
        CheckerSupport.noOp(this);
        this.operator = "==";
    }
}
