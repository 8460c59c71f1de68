/*
 * Checks calls in the Scala compiler's typed trees whose selector decodes to `==` and reports,
 * through an ErrorReporter, array-against-array or array-against-sequence comparisons, operands of
 * prevented types, AnyVal against null, and operands judged unrelated. checkComparison filters the
 * call, widens both operand types and starts reportMismatch as a top-level comparison.
 * reportMismatch runs its checks in a fixed order and, for pairs it accepts, aligns the type
 * arguments and recurses on each argument pair through TypeArgPairCheck. All calls in one
 * comparison share a set of already compared combinations, plus two name holders and a flag byte
 * that cache the outermost operand names used in messages.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.LowPriorityImplicits;
import scala.MatchError;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple4;
import scala.collection.IterableLike;
import scala.collection.LinearSeqOptimized;
import scala.collection.Seq;
import scala.collection.TraversableLike;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Names;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxesRunTime;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.CompilationUnits;
import scala.tools.nsc.Global;

/**
 * Most TypeCheckContext queries forward to a static helper in SeqTypeInfoExtractor or
 * ScalacTypeUtils with this instance as first argument, so each query returns whatever its helper
 * returns; the helper's name can differ from the interface method's, for example isAnyValType
 * calls isArrayOrArrayOps and isNothingType calls isNull.
 */
public class EqualityChecker implements TypeCheckContext {
    /**
     * Compiler instance from the constructor, returned by getGlobal.
     */
    private final Global global;
    /**
     * Method name that checkComparison matches against the decoded selector; set to "==" in the
     * constructor and returned by sourceName, which also puts it into several messages.
     */
    private final String operator;
    /**
     * Holds the last value given to setCurrentName.
     */
    private String currentName;

    @Override
    public Option findFirstArg(final Trees.Apply app) {
        return SeqTypeInfoExtractor.extractLhsSeqTypeInfo(this, app);
    }

    @Override
    public Option findSecondArg(final Trees.Apply app) {
        return SeqTypeInfoExtractor.extractBothSeqTypeInfo(this, app);
    }

    @Override
    public Option findThirdArg(final Trees.Apply app) {
        return SeqTypeInfoExtractor.extractLhsStringTypeInfo(this, app);
    }

    @Override
    public void checkBounds(
        ErrorReporter reporter,
        Types.Type leftTpe, Types.Type rightTpe,
        Position leftPos, Position rightPos,
        ComparisonSettings context, boolean isNested,
        Function0 paramLeftName,
        Function2 paramRightName,
        boolean isCooperative,
        AtomicReference comparedTypeSet
    ) {
        // Passes every argument through unchanged, including the shared comparedTypeSet, so the
        // helper works on the same set of already compared combinations as the caller.
        SeqTypeInfoExtractor.checkEqualityTypes(
            this, reporter,
            leftTpe, rightTpe, leftPos, rightPos,
            context, isNested, paramLeftName, paramRightName, isCooperative, comparedTypeSet
        );
    }

    @Override
    public void setCurrentName(String paramName) {
        currentName = paramName;
    }

    @Override
    public boolean isCooperativeArgs(Types.Type typeParam, Seq tpeArgs) {
        return ScalacTypeUtils.isGenTraversable(this, typeParam, tpeArgs);
    }

    @Override
    public boolean isSeqArgs(Types.Type typeParam, Seq tpeArgs) {
        return ScalacTypeUtils.isGenSeq(this, typeParam, tpeArgs);
    }

    @Override
    public boolean isArrayArgs(Types.Type typeParam, Seq tpeArgs) {
        return ScalacTypeUtils.isGenSet(this, typeParam, tpeArgs);
    }

    @Override
    public boolean isMapArgs(Types.Type typeParam, Seq tpeArgs) {
        return ScalacTypeUtils.isGenMap(this, typeParam, tpeArgs);
    }

    /**
     * reportMismatch uses this as its AnyVal test, paired with isNothingType, to choose between
     * the two AnyVal-versus-null messages.
     */
    @Override
    public boolean isSetArgs(Types.Type typeParam, Seq tpeArgs) {
        return ScalacTypeUtils.isAnyVal(this, typeParam, tpeArgs);
    }

    @Override
    public boolean isTupleArgs(Types.Type typeParam, Seq tpeArgs) {
        return ScalacTypeUtils.isOption(this, typeParam, tpeArgs);
    }

    @Override
    public boolean isArrayType(Types.Type tpe) {
        return ScalacTypeUtils.isNone(this, tpe);
    }

    @Override
    public boolean isSameClassWithTypeArgs(
        Types.Type leftTypeParam,
        Types.Type rightTypeParam,
        List excludedTypes
    ) {
        return ScalacTypeUtils.hasSubtypeArg(this, leftTypeParam, rightTypeParam, excludedTypes);
    }

    @Override
    public boolean isSameTypeArgs(
        Types.Type tpe,
        Types.Type excludedTypes,
        List leftTypeArgs,
        List rightTypeArgs
    ) {
        return ScalacTypeUtils.hasSubtypeArgs(this, tpe, excludedTypes, leftTypeArgs, rightTypeArgs);
    }

    /**
     * reportMismatch uses this as its array test for the arrayEqualsArrayError,
     * arrayEqualsSeqError and seqEqualsArrayError messages.
     */
    @Override
    public boolean isAnyValType(Types.Type tpe) {
        return ScalacTypeUtils.isArrayOrArrayOps(this, tpe);
    }

    /**
     * When either side satisfies this, reportMismatch reports neither the unrelated-type message
     * nor the argument-count mismatch.
     */
    @Override
    public boolean isNullType(Types.Type tpe) {
        return ScalacTypeUtils.isNothingOrNull(this, tpe);
    }

    @Override
    public boolean isNothingType(Types.Type tpe) {
        return ScalacTypeUtils.isNull(this, tpe);
    }

    @Override
    public boolean isUnitType(Types.Type tpe) {
        return ScalacTypeUtils.isStringLike(this, tpe);
    }

    @Override
    public boolean isStringType(Types.Type tpe) {
        return ScalacTypeUtils.isCharSequence(this, tpe);
    }

    @Override
    public boolean isPrimitiveType(Types.Type tpe) {
        return ScalacTypeUtils.isCharLike(this, tpe);
    }

    @Override
    public boolean isUnionType(Types.Type tpe) {
        return ScalacTypeUtils.isIntLike(this, tpe);
    }

    @Override
    public boolean isFunctionArgs(Types.Type tpe, Seq tpeArgs) {
        return ScalacTypeUtils.isGenSeqOrSeqLike(this, tpe, tpeArgs);
    }

    @Override
    public String typeName(Types.Type tpe) {
        return ScalacTypeUtils.describeType(this, tpe);
    }

    @Override
    public Types.Type dealias(Types.Type tpe) {
        return ScalacTypeUtils.resolveRefinement(this, tpe);
    }

    @Override
    public List baseClassesOf(Types.Type tpe) {
        return ScalacTypeUtils.typeArgs(this, tpe);
    }

    @Override
    public Option findCompanion(Types.Type elemType) {
        return ScalacTypeUtils.elementUpperBound(this, elemType);
    }

    /**
     * reportMismatch expects a non-null pair of argument lists, left first; a null result ends
     * there in MatchError.
     */
    @Override
    public Tuple2 alignTypeArgs(
        Types.Type paramType,
        List targs1,
        Types.Type t2,
        List targs2
    ) {
        return ScalacTypeUtils.matchTypeArgs(this, paramType, targs1, t2, targs2);
    }

    @Override
    public Tuple2 alignBaseArgs(
        Types.Type baseClassesOfTypeSet,
        List baseArgs,
        Types.Type baseClassesOf,
        List argList
    ) {
        return ScalacTypeUtils.matchTypeArgsLoose(this, baseClassesOfTypeSet, baseArgs, baseClassesOf, argList);
    }

    @Override
    public boolean isSameRelation(List baseTypes, Types.Type base1, Types.Type base2) {
        return ScalacTypeUtils.existsArgMatching(this, baseTypes, base1, base2);
    }

    @Override
    public boolean hasEqualsMember(Types.Type tpe, String mname, String owner) {
        return ScalacTypeUtils.hasMemberOwnedBy(this, tpe, mname, owner);
    }

    @Override
    public boolean isAlreadyChecked(Trees.Apply app) {
        return ScalacTypeUtils.isCaseClassApply(this, app);
    }

    @Override
    public boolean isSameArgs(Types.Type tpe1, Seq baseTypes1, Types.Type tpe2, Seq baseTypes2) {
        return ScalacTypeUtils.sameTypeOrSub(this, tpe1, baseTypes1, tpe2, baseTypes2);
    }

    @Override
    public Types.Type widenType(Types.Type tpe) {
        return ScalacTypeUtils.upperBoundWiden(this, tpe);
    }

    @Override
    public Option findSymbol(Trees.Tree fun) {
        return ScalacTypeUtils.selectOf(this, fun);
    }

    @Override
    public boolean isRefinement(Types.Type tpe) {
        return ScalacTypeUtils.isEqualityType(this, tpe);
    }

    @Override
    public boolean isInlineType(Types.Type tpe) {
        return ScalacTypeUtils.isSymbolType(this, tpe);
    }

    @Override
    public boolean isTraitType(Types.Type tpe) {
        return ScalacTypeUtils.isEveryType(this, tpe);
    }

    @Override
    public boolean isLiteralTree(Trees.Tree bewordTree) {
        return ScalacTypeUtils.isBeWordApply(this, bewordTree);
    }

    @Override
    public boolean hasMember(Types.Type tpe, String typeName) {
        return ScalacTypeUtils.hasBaseClassNamed(this, tpe, typeName);
    }

    @Override
    public Global getGlobal() {
        return global;
    }

    @Override
    public String sourceName() {
        return operator;
    }

    /**
     * Entry point for one call tree: only a call of the form `qualifier.op(arg)` whose selector
     * decodes to the operator goes on, and it becomes a top-level comparison with isNested false,
     * isNotCooperative true and fresh shared state. For `xs == ys` the qualifier is xs and the
     * single argument ys.
     */
    public void checkComparison(
        final CompilationUnits.CompilationUnit currentUnit,
        Trees.Apply app,
        ComparisonSettings context,
        ErrorReporter reporter
    ) {
        Tuple2 tuple2 = new Tuple2(findSymbol(app.fun()), app.args());

        if (tuple2 != null) {
            Option option = (Option) tuple2._1();
            List args = (List) tuple2._2();

            if (option instanceof Some) {
                // findSymbol's result is cast to Select, so the qualifier is taken as the left
                // operand and the name as the method being invoked.
                Trees.Select select = (Trees.Select) ((Some) option).x();

                if (select != null) {
                    Trees.Tree qualifier = select.qualifier();
                    Names.Name name = select.name();
                    Option result = List$.MODULE$.unapplySeq(args);
                    // lengthCompare(1) == 0 means exactly one argument, so calls with no argument
                    // or with two or more arguments are skipped.
                    if (!result.isEmpty() && result.get() != null && ((LinearSeqOptimized) result.get()).lengthCompare(1) == 0) {
                        Trees.Tree arg = (Trees.Tree) ((LinearSeqOptimized) result.get()).apply(0);

                        // Null-safe string comparison; after construction sourceName() is "==", so
                        // `a == b` passes while `a != b`, which decodes to "!=", does not.
                        if (name.decoded() == null ? sourceName() == null : name.decoded().equals(sourceName())) {
                            // Calls for which isAlreadyChecked holds are skipped; it forwards to
                            // ScalacTypeUtils.isCaseClassApply.
                            if (!isAlreadyChecked(app)) {
                                // Both name holders start null and are filled lazily by
                                // getLeftName and getRightName, guarded by the flag byte created
                                // below; every recursive call reuses them, so each outer name is
                                // computed at most once per comparison.
                                final ObjectRef leftObj = new ObjectRef((String) null);
                                final ObjectRef rightObj = new ObjectRef((String) null);

                                // The same widened types are passed as the types checked and as
                                // lhsCompareType and rhsCompareType, which name the operands in
                                // every message, including those from nested argument checks.
                                Types.Type lhs = widenType(qualifier.tpe());
                                Types.Type rhs = widenType(arg.tpe());

                                reportMismatch(
                                    lhs,
                                    rhs,
                                    false,
                                    true,
                                    app,
                                    context,
                                    reporter,
                                    qualifier,
                                    arg,
                                    lhs,
                                    rhs,
                                    leftObj,
                                    rightObj,
                                    new AtomicReference(Predef$.MODULE$.Set().empty()),
                                    new VolatileByteRef((byte) 0)
                                );
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * global is assigned before the two helper calls receive this, while operator is assigned
     * after them, so sourceName() returns null while those calls run.
     */
    public EqualityChecker(Global global) {
        this.global = global;
        ScalacTypeUtils.printNewline(this);
        SeqTypeInfoExtractor.setup(this);
        this.operator = "==";
    }

    /**
     * Checks one left/right type pair and recurses into their type arguments. The trees, call,
     * compare types, name holders, seen set and flags stay the same from the top-level call down
     * through every nested call, so nested messages point at the original call and operands and
     * name the outermost types. Several independent messages can be reported in one call, because
     * no report returns early.
     */
    public final void reportMismatch(
        Types.Type leftType,
        Types.Type rightType,
        boolean isNested,
        boolean isNotCooperative,
        Trees.Apply paramApply,
        ComparisonSettings paramContext,
        ErrorReporter errorReporter,
        Trees.Tree leftTree,
        Trees.Tree rightTree,
        Types.Type lhsCompareType,
        Types.Type rhsCompareType,
        ObjectRef leftObj,
        ObjectRef rightObj,
        AtomicReference comparedTypeSet,
        VolatileByteRef buffer
    ) {
        // Each combination is checked only once, which also stops recursion on self-referencing type arguments
        Tuple4 mismatchedTypes = new Tuple4(leftType, rightType, BoxesRunTime.boxToBoolean(isNested), BoxesRunTime.boxToBoolean(isNotCooperative));
        // The set is immutable, so $plus below builds a new set and the one read here is not
        // modified.
        Set comparedTypes = (Set) comparedTypeSet.get();

        if (comparedTypes.contains(mismatchedTypes))
            return;

        // compareAndSet stores the enlarged set only if the reference still holds the set read
        // above; otherwise the new entry is dropped.
        comparedTypeSet.compareAndSet(comparedTypes, comparedTypes.$plus(mismatchedTypes));

        // Each type's base classes are mapped through a per-side mapper into a list that is passed
        // to every is*Args predicate and to alignTypeArgs below.
        List<Types.Type> leftBaseClasses = (List<Types.Type>) ((TraversableLike) (leftType).baseClasses()).map(new LeftBaseTypeMapper(this, leftType), List$.MODULE$.canBuildFrom());
        List<Types.Type> rightBaseClasses = (List<Types.Type>) ((TraversableLike) (rightType).baseClasses()).map(new RightBaseTypeMapper(this, rightType), List$.MODULE$.canBuildFrom());

        // Array messages are always checked at top level, but for nested pairs only when
        // checkArrays() is set.
        if (!isNested || paramContext.checkArrays()) {
            if (isAnyValType(leftType) && isAnyValType(rightType)) {
                errorReporter.report(rightTree.pos(), Resources.messages.getMessage("arrayEqualsArrayError"), false);
            } else {
                // One side passes the array test and the other isSeqArgs; the branch below picks
                // the message by which side is the array, but both messages get the names in left,
                // right order.
                if ((isAnyValType(leftType)) && isSeqArgs(rightType, rightBaseClasses)
                    || isAnyValType(rightType) && isSeqArgs(leftType, leftBaseClasses)) {
                    String leftName = typeName(leftType);
                    String rightName = typeName(rightType);

                    if (isAnyValType(leftType)) {
                        errorReporter.report(rightTree.pos(), Resources.messages.getMessage(
                            "arrayEqualsSeqError",
                            ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{leftName, rightName})), false
                        );
                    } else {
                        errorReporter.report(rightTree.pos(), Resources.messages.getMessage(
                            "seqEqualsArrayError",
                            ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{leftName, rightName})), false
                        );
                    }
                }
            }
        }

        // Nested pairs are looked up in nestedPreventedTypes and top-level pairs in
        // preventedTypes, by the full name of the type's symbol. The right type is tried only when
        // the left one is not listed, so at most one prevent message is reported per call, always
        // at the left tree's position.
        if (isNested) {
            if ((paramContext.nestedPreventedTypes()).contains(leftType.typeSymbol().fullNameString())) {
                errorReporter.report(leftTree.pos(), Resources.messages.getMessage(
                    "preventComparisonNestedError",
                    ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{typeName(leftType), sourceName()})), false
                );
            } else {
                if ((paramContext.nestedPreventedTypes()).contains(rightType.typeSymbol().fullNameString())) {
                    errorReporter.report(leftTree.pos(), Resources.messages.getMessage(
                        "preventComparisonNestedError",
                        ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{typeName(rightType), sourceName()})), false
                    );
                }
            }
        } else {
            if ((paramContext.preventedTypes()).contains(leftType.typeSymbol().fullNameString())) {
                errorReporter.report(leftTree.pos(), Resources.messages.getMessage(
                    "preventComparisonError",
                    ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{typeName(leftType), sourceName()})), false
                );
            } else {
                if ((paramContext.preventedTypes()).contains(rightType.typeSymbol().fullNameString())) {
                    errorReporter.report(leftTree.pos(), Resources.messages.getMessage(
                        "preventComparisonError",
                        ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{typeName(rightType), sourceName()})), false
                    );
                }
            }
        }

        // Reports a left type that passes isSetArgs compared with a right side that passes
        // isNothingType, and the mirrored case below; either match skips the relatedness checks in
        // the final else.
        if (isSetArgs(leftType, leftBaseClasses) && isNothingType(rightType)) {
            errorReporter.report(rightTree.pos(), Resources.messages.getMessage("anyValEqualsNullError",
                ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{typeName(leftType)})), false
            );
        } else {
            if (isNothingType(leftType) && isSetArgs(rightType, rightBaseClasses)) {
                errorReporter.report(rightTree.pos(), Resources.messages.getMessage("nullEqualsAnyValError",
                    ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{typeName(rightType)})), false
                );
            } else {
                // Treats the pair as unrelated only when none of these exemptions hold:
                // isSameArgs, a null-type side, in the not-cooperative case the symbols passing
                // isSameClassWithTypeArgs against cooperativeTypes, or both sides passing
                // isSeqArgs, isArrayArgs or isMapArgs. If any exemption holds, the else branch
                // descends into the type arguments.
                if (!isSameArgs(leftType, leftBaseClasses, rightType, rightBaseClasses)
                    && !isNullType(leftType) && !isNullType(rightType)
                    && !(isNotCooperative && this.isSameClassWithTypeArgs(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), paramContext.cooperativeTypes()))
                    && !(isSeqArgs(leftType, leftBaseClasses) && isSeqArgs(rightType, rightBaseClasses))
                    && !(isArrayArgs(leftType, leftBaseClasses) && isArrayArgs(rightType, rightBaseClasses))
                    && !(isMapArgs(leftType, leftBaseClasses) && isMapArgs(rightType, rightBaseClasses))) {
                    // Reached with isNotCooperative false, which the top-level call never passes,
                    // so this message comes only from nested pairs; its six arguments are the
                    // outer left name, the outer right name, the operator, the outer left name
                    // again, and the nested left and right type names.
                    if (!isNotCooperative && this.isSameClassWithTypeArgs(leftType.typeSymbol().tpe(), rightType.typeSymbol().tpe(), paramContext.cooperativeTypes())) {
                        errorReporter.report(paramApply.pos(), Resources.messages.getMessage(
                            "preventNestedCooperativeError",
                            ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{getLeftName(lhsCompareType, leftObj, buffer), getRightName(rhsCompareType, rightObj, buffer), sourceName(), getLeftName(lhsCompareType, leftObj, buffer), typeName(leftType), typeName(rightType)})), false
                        );
                    } else {
                        // Both unrelated-type messages name the outermost operands through the
                        // cached getters; the nested one also names the pair that failed, for
                        // example Int and String when those are the argument types reached under
                        // the outer types.
                        if (isNested) {
                            String tpeStrLeft = typeName(leftType);
                            String tpeStrRight = typeName(rightType);
                            errorReporter.report(paramApply.pos(), Resources.messages.getMessage(
                                "nestedTypeEqualsUnrelatedTypeError",
                                ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{getLeftName(lhsCompareType, leftObj, buffer), getRightName(rhsCompareType, rightObj, buffer), tpeStrLeft, tpeStrRight})), false
                            );
                        } else {
                            errorReporter.report(paramApply.pos(), Resources.messages.getMessage("typeEqualsUnrelatedTypeError",
                                ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{getLeftName(lhsCompareType, leftObj, buffer), getRightName(rhsCompareType, rightObj, buffer)})), false
                            );
                        }
                    }
                } else {
                    // Higher-kinded types on either side skip argument comparison, so the call
                    // ends without a nested check.
                    if (!leftType.isHigherKinded() && !rightType.isHigherKinded()) {
                        // Both sides are passed through dealiasWiden before alignment, while the
                        // base-class lists come from the types as given.
                        Tuple2 args = alignTypeArgs((leftType).dealiasWiden(), leftBaseClasses, rightType.dealiasWiden(), rightBaseClasses);

                        if (args == null) {
                            throw new MatchError(args);
                        }

                        List leftArgs = (List) args._1();
                        List rightArgs = (List) args._2();
                        Tuple2 tuple2 = new Tuple2(leftArgs, rightArgs);

                        List ll = (List) tuple2._1();
                        List rl = (List) tuple2._2();

                        // Different argument counts, for example one argument against two, are
                        // reported at the right operand unless a side is a null type. In that case
                        // zip pairs only up to the shorter list, so one argument against two
                        // yields a single nested pair.
                        if (ll.length() != rl.length() && !isNullType(leftType) && !isNullType(rightType)) {
                            errorReporter.report(rightTree.pos(), Resources.messages.getMessage("typeEqualsUnrelatedTypeError",
                                ((LowPriorityImplicits) Predef$.MODULE$).wrapRefArray(new Object[]{getLeftName(lhsCompareType, leftObj, buffer), getRightName(rhsCompareType, rightObj, buffer)})), false
                            );
                        } else {
                            // Compare the type arguments pairwise as nested comparisons
                            ((List) ((IterableLike) (ll).zip(rl, List$.MODULE$.canBuildFrom())))
                                .foreach(
                                    new TypeArgPairCheck(this, paramApply, paramContext, errorReporter, leftTree, rightTree, lhsCompareType, rhsCompareType, leftObj, rightObj, comparedTypeSet, leftType, buffer)
                                );
                        }
                    }
                }
            }
        }
    }

    /**
     * Slow path of getRightName: computes the name of the outermost right type once per shared
     * flag byte.
     */
    private final String computeRightName(Types.Type typeParam, ObjectRef objRightName, VolatileByteRef byte2) {

        // Bit 2 of the shared flag byte marks the right name as computed
        synchronized (this) {
            // The bit is tested again under the lock so that a name stored by another thread,
            // between getRightName's unlocked test and taking the lock, is not computed again.
            if ((byte) (byte2.elem & 2) == 0) {
                objRightName.elem = typeName(typeParam);
                // The bit is set through the volatile byte after the name is stored, so a reader
                // that later sees the bit in getRightName also sees the stored name.
                byte2.elem |= 2;
            }
        }

        return (String) objRightName.elem;
    }

    /**
     * Bit 1 set means the left name is cached; for example, flags 1 return the cached left name
     * and still compute the right one, and flags 3 mean both are cached.
     */
    private final String getLeftName(Types.Type typeParam, ObjectRef objLeftName, VolatileByteRef byte1) {
        return ((byte) (byte1.elem & 1) == 0) ? computeLeftName(typeParam, objLeftName, byte1) : (String) objLeftName.elem;
    }

    /**
     * Reads bit 2 without the lock and falls back to computeRightName only while the bit is clear.
     */
    private final String getRightName(Types.Type typeParam, ObjectRef objRightName, VolatileByteRef byte2) {
        return ((byte) (byte2.elem & 2) == 0) ? computeRightName(typeParam, objRightName, byte2) : (String) objRightName.elem;
    }

    /**
     * Slow path of getLeftName, with the same double-checked pattern as computeRightName but on
     * bit 1.
     */
    private final String computeLeftName(Types.Type typeParam, ObjectRef objLeftName, VolatileByteRef byte1) {

        // Bit 1 of the shared flag byte marks the left name as computed
        synchronized (this) {
            if ((byte) (byte1.elem & 1) == 0) {
                objLeftName.elem = typeName(typeParam);
                byte1.elem |= 1;
            }
        }

        return (String) objLeftName.elem;
    }
}
