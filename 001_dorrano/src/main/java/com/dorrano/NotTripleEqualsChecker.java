/*
 * Reports compile errors for `!==` comparisons made through a Scalactic Equalizer when the two
 * operand types cannot sensibly be compared. checkApply recognizes two tree shapes: one with a
 * trailing constraint argument list and one without. Both shapes lead to checkEqualityOperands,
 * which derives the two operand types and starts checkTypes. checkTypes reports errors for arrays,
 * prevented types, AnyVal against null and unrelated types. For related types it zips their type
 * arguments and passes each pair to TypePairChecker, which calls checkTypes again as a nested
 * call. One recursion shares a set of visited type pairs and two lazily filled outer type names
 * guarded by a flag byte, so messages deep in the recursion still name the outermost types.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.LowPriorityImplicits;
import scala.MatchError;
import scala.None$;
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
import scala.collection.mutable.WrappedArray;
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

/**
 * Implements TypeCheckContext mostly by forwarding each query to ScalacTypeUtils or
 * SeqTypeInfoExtractor with itself as the context, and adds the `!==`-specific tree matching and
 * recursive type check.
 */
public class NotTripleEqualsChecker implements TypeCheckContext {
    /**
     * Compiler instance handed out through getGlobal to the helper classes that receive this
     * object as context.
     */
    private final Global global;
    /**
     * Operator text returned by sourceName and embedded in the prevented-comparison error
     * messages.
     */
    private final String notOperator;
    private String checkedName;

    @Override
    public Option findFirstArg(Trees$Apply apply) {
        // Argument extraction lives in SeqTypeInfoExtractor; this instance is passed so the
        // extractor can call back into the type predicates below.
        return SeqTypeInfoExtractor.extractLhsSeqTypeInfo(this, apply);
    }

    @Override
    public Option findSecondArg(Trees$Apply apply) {
        return SeqTypeInfoExtractor.extractBothSeqTypeInfo(this, apply);
    }

    @Override
    public Option findThirdArg(Trees$Apply apply) {
        return SeqTypeInfoExtractor.extractLhsStringTypeInfo(this, apply);
    }

    @Override
    public void checkBounds(ErrorReporter errorReporter, Types$Type first, Types$Type second, Position firstPos, Position secondPos, ComparisonSettings comparisonSettings, boolean isShouldOp, Function0 typeNameF, Function2 function2, boolean isFirstFloatOrDouble, AtomicReference errType) {
        // Bound checking is delegated as a whole; this class supplies only the context.
        SeqTypeInfoExtractor.checkEqualityTypes(this, errorReporter, first, second, firstPos, secondPos, comparisonSettings, isShouldOp, typeNameF, function2, isFirstFloatOrDouble, errType);
    }

    @Override
    public void setCheckedName(String s) {
        this.checkedName = s;
    }

    @Override
    public boolean isGenTraversable(Types$Type tpe, Seq seq) { return ScalacTypeUtils.isGenTraversable(this, tpe, seq); }
    @Override
    public boolean isGenSeq(Types$Type tpe, Seq seq) { return ScalacTypeUtils.isGenSeq(this, tpe, seq); }
    @Override
    public boolean isGenSet(Types$Type tpe, Seq seq) { return ScalacTypeUtils.isGenSet(this, tpe, seq); }
    @Override
    public boolean isGenMap(Types$Type tpe, Seq seq) { return ScalacTypeUtils.isGenMap(this, tpe, seq); }
    @Override
    public boolean isAnyVal(Types$Type tpe, Seq seq) { return ScalacTypeUtils.isAnyVal(this, tpe, seq); }
    @Override
    public boolean isOption(Types$Type tpe, Seq seq) { return ScalacTypeUtils.isOption(this, tpe, seq); }
    @Override
    public boolean isNone(Types$Type tpe) { return ScalacTypeUtils.isNone(this, tpe); }
    @Override
    public boolean hasSubtypeArg(Types$Type tpe, Types$Type tpe1, List seq) { return ScalacTypeUtils.hasSubtypeArg(this, tpe, tpe1, seq); }
    @Override
    public boolean hasSubtypeArgs(Types$Type tpe, Types$Type tpe1, List seq, List seq1) { return ScalacTypeUtils.hasSubtypeArgs(this, tpe, tpe1, seq, seq1); }
    @Override
    public boolean isArrayOrArrayOps(Types$Type tpe) { return ScalacTypeUtils.isArrayOrArrayOps(this, tpe); }
    @Override
    public boolean isNothingOrNull(Types$Type tpe) { return ScalacTypeUtils.isNothingOrNull(this, tpe); }
    @Override
    public boolean isNull(Types$Type tpe) { return ScalacTypeUtils.isNull(this, tpe); }
    @Override
    public boolean isStringLike(Types$Type tpe) { return ScalacTypeUtils.isStringLike(this, tpe); }
    @Override
    public boolean isCharSequence(Types$Type tpe) { return ScalacTypeUtils.isCharSequence(this, tpe); }
    @Override
    public boolean isCharLike(Types$Type tpe) { return ScalacTypeUtils.isCharLike(this, tpe); }
    @Override
    public boolean isIntLike(Types$Type tpe) { return ScalacTypeUtils.isIntLike(this, tpe); }
    @Override
    public boolean isGenSeqOrSeqLike(Types$Type tpe, Seq seq) { return ScalacTypeUtils.isGenSeqOrSeqLike(this, tpe, seq); }
    @Override
    public String describeType(Types$Type tpe) { return ScalacTypeUtils.describeType(this, tpe); }
    @Override
    public Types$Type resolveRefinement(Types$Type tpe) { return ScalacTypeUtils.resolveRefinement(this, tpe); }
    @Override
    public List typeArgs(Types$Type tpe) { return ScalacTypeUtils.typeArgs(this, tpe); }
    @Override
    public Option elementUpperBound(Types$Type tpe) { return ScalacTypeUtils.elementUpperBound(this, tpe); }
    @Override
    public Tuple2 matchTypeArgs(Types$Type tpe, List seq, Types$Type tpe1, List seq1) { return ScalacTypeUtils.matchTypeArgs(this, tpe, seq, tpe1, seq1); }
    @Override
    public Tuple2 matchTypeArgsLoose(Types$Type tpe, List seq, Types$Type tpe1, List seq1) { return ScalacTypeUtils.matchTypeArgsLoose(this, tpe, seq, tpe1, seq1); }
    @Override
    public boolean existsArgMatching(List seq, Types$Type tpe, Types$Type tpe1) { return ScalacTypeUtils.existsArgMatching(this, seq, tpe, tpe1); }
    @Override
    public boolean hasMemberOwnedBy(Types$Type tpe, String s, String s1) { return ScalacTypeUtils.hasMemberOwnedBy(this, tpe, s, s1); }
    @Override
    public boolean isCaseClassApply(Trees$Apply apply) { return ScalacTypeUtils.isCaseClassApply(this, apply); }
    @Override
    public boolean sameTypeOrSub(Types$Type tpe, Seq seq, Types$Type tpe1, Seq seq1) { return ScalacTypeUtils.sameTypeOrSub(this, tpe, seq, tpe1, seq1); }
    @Override
    public Types$Type upperBoundWiden(Types$Type tpe) { return ScalacTypeUtils.upperBoundWiden(this, tpe); }
    @Override
    public Option selectOf(Trees$Tree tree) { return ScalacTypeUtils.selectOf(this, tree); }
    @Override
    public boolean isEqualityType(Types$Type tpe) { return ScalacTypeUtils.isEqualityType(this, tpe); }
    @Override
    public boolean isSymbolType(Types$Type tpe) { return ScalacTypeUtils.isSymbolType(this, tpe); }
    @Override
    public boolean isEveryType(Types$Type tpe) { return ScalacTypeUtils.isEveryType(this, tpe); }
    @Override
    public boolean isBeWordApply(Trees$Tree tree) { return ScalacTypeUtils.isBeWordApply(this, tree); }
    @Override
    public boolean hasBaseClassNamed(Types$Type tpe, String s) { return ScalacTypeUtils.hasBaseClassNamed(this, tpe, s); }

    @Override
    public Global getGlobal() { return global; }

    /**
     * Sets global before passing this to ScalacTypeUtils.init and SeqTypeInfoExtractor.setup, so
     * getGlobal is already usable during those calls. notOperator is assigned last, so sourceName
     * returns null if it is invoked inside them.
     */
    public NotTripleEqualsChecker(Global global) {
        this.global = global;
        ScalacTypeUtils.init(this);
        SeqTypeInfoExtractor.setup(this);
        this.notOperator = "!==";
    }

    @Override
    public String sourceName() {
        return notOperator;
    }

    /**
     * Tries the curried shape first and returns as soon as it matches, so the plain shape is only
     * tested on trees that are not `(x !== y)(c)`. A tree matching neither shape is left without
     * any report.
     */
    public void checkApply(CompilationUnits$CompilationUnit unit, Trees$Apply code, ComparisonSettings sett, ErrorReporter reporter) {
        // Matches (equalizer !== rhs)(constraint), where equalizer is a TripleEqualsSupport.Equalizer
        if (code != null) {
            Trees$Tree tree = code.fun();
            List list = code.args();
            // Shape Apply(Apply(Select(qualifier, name), [rhs]), [constraint]): the inner Apply
            // holds the operator call and the outer one the extra argument list.
            if (tree instanceof Trees$Apply) {
                Trees$Apply apply1 = (Trees$Apply) tree;
                Trees$Tree tree1 = apply1.fun();
                List list1 = apply1.args();
                if (tree1 instanceof Trees$Select) {
                    Trees$Select select = (Trees$Select) tree1;
                    Trees$Tree tree2 = select.qualifier();
                    Names$Name name = select.name();
                    Option option = List$.MODULE$.unapplySeq(list1);
                    // unapplySeq plus lengthCompare(1) == 0 accepts exactly one argument. For `a
                    // !== b` the inner list is [b] and passes; an empty list or two arguments fail
                    // and fall through to the second pattern.
                    if (!option.isEmpty() && option.get() != null && ((LinearSeqOptimized) option.get()).lengthCompare(1) == 0) {
                        Trees$Tree tree3 = (Trees$Tree) ((LinearSeqOptimized) option.get()).apply(0);
                        Option option1 = List$.MODULE$.unapplySeq(list);
                        if (!option1.isEmpty() && option1.get() != null && ((LinearSeqOptimized) option1.get()).lengthCompare(1) == 0) {
                            // The qualifier must be typed as the Equalizer class, compared by full
                            // symbol name. The selected name must decode to "!==", since operator
                            // names are stored in encoded form.
                            boolean lhsZero = "org.scalactic.TripleEqualsSupport.Equalizer".equals(tree2.tpe().typeSymbol().fullNameString());
                            boolean rhsZero = "!==".equals(name.decoded());
                            if (lhsZero && rhsZero) {
                                // The type obtained from the Equalizer's type is tested against
                                // four be-word result classes. A None result skips this test but
                                // still runs the operand check below.
                                Option option2 = elementUpperBound(tree2.tpe());
                                if (option2 instanceof Some) {
                                    Types$Type type = (Types$Type) ((Some) option2).x();
                                    // A be-word result on the left side cannot be compared with !==
                                    String lhsVal = type.typeSymbol().fullNameString();
                                    String rhsVal = "org.scalatest.Matchers.ResultOfBeWordForCollectedAny";
                                    // Null-tolerant string equality. Each following test runs only
                                    // while no match has been found, so at most one be-word error
                                    // is reported.
                                    boolean isBeWord = lhsVal == null ? rhsVal == null : lhsVal.equals(rhsVal);
                                    if (!isBeWord) {
                                        String lhsVal2 = type.typeSymbol().fullNameString();
                                        String rhsVal2 = "org.scalatest.Matchers.ResultOfBeWordForAny";
                                        isBeWord = lhsVal2 == null ? rhsVal2 == null : lhsVal2.equals(rhsVal2);
                                    }
                                    if (!isBeWord) {
                                        String lhsVal3 = type.typeSymbol().fullNameString();
                                        String rhsVal3 = "org.scalatest.MustMatchers.ResultOfBeWordForCollectedAny";
                                        isBeWord = lhsVal3 == null ? rhsVal3 == null : lhsVal3.equals(rhsVal3);
                                    }
                                    if (!isBeWord) {
                                        String lhsVal4 = type.typeSymbol().fullNameString();
                                        String rhsVal4 = "org.scalatest.MustMatchers.ResultOfBeWordForAny";
                                        isBeWord = lhsVal4 == null ? rhsVal4 == null : lhsVal4.equals(rhsVal4);
                                    }
                                    if (isBeWord) {
                                        ErrorReporter reporter2 = reporter;
                                        // The error is placed at the position of the operator
                                        // application, not at either operand.
                                        Position pos = code.fun().pos();
                                        String msg = MessageBundle.messages.message("scalatestBeNotTripleEqualError");
                                        reporter2.report(pos, msg, true);
                                        BoxedUnit u = BoxedUnit.UNIT;
                                    }
                                } else {
                                    BoxedUnit u = BoxedUnit.UNIT;
                                }
                                // Runs whether or not a be-word error was just reported. The
                                // return then stops the second pattern from checking the same
                                // expression again.
                                checkEqualityOperands(tree2, name, tree3, code, sett, reporter);
                                BoxedUnit u = BoxedUnit.UNIT;
                                return;
                            }
                        }
                    }
                }
            }
        }

        // Matches equalizer !== rhs, where equalizer is a TripleEqualsSupport.Equalizer
        if (code != null) {
            Trees$Tree tree = code.fun();
            List list = code.args();
            // Shape Apply(Select(qualifier, name), [rhs]), with the same one-argument, Equalizer
            // and "!==" tests as above.
            if (tree instanceof Trees$Select) {
                Trees$Select select = (Trees$Select) tree;
                Trees$Tree tree1 = select.qualifier();
                Names$Name name = select.name();
                Option option = List$.MODULE$.unapplySeq(list);
                if (!option.isEmpty() && option.get() != null && ((LinearSeqOptimized) option.get()).lengthCompare(1) == 0) {
                    Trees$Tree tree2 = (Trees$Tree) ((LinearSeqOptimized) option.get()).apply(0);
                    boolean lhsZero = "org.scalactic.TripleEqualsSupport.Equalizer".equals(tree1.tpe().typeSymbol().fullNameString());
                    boolean rhsZero = "!==".equals(name.decoded());
                    if (lhsZero && rhsZero) {
                        checkEqualityOperands(tree1, name, tree2, code, sett, reporter);
                        BoxedUnit u = BoxedUnit.UNIT;
                        return;
                    }
                }
            }
        }
        BoxedUnit u = BoxedUnit.UNIT;
    }

    // Lazily computes and caches the type name; bit 1 of the flags marks it as computed.
    private final String initTypeName(Types$Type tpe, ObjectRef typeName$lzy, VolatileByteRef Bitmap$0) {
        synchronized (this) {
            if (((byte) (Bitmap$0.elem & 1)) == 0) {
                typeName$lzy.elem = describeType(tpe);
                Bitmap$0.elem = (byte) (Bitmap$0.elem | 1);
            }
            BoxedUnit uBoxedUnit = BoxedUnit.UNIT;
        }
        return (String) typeName$lzy.elem;
    }

    /**
     * Fast path. Once bit 1 is set, the cached name is returned for every later call in the same
     * recursion, whichever nested pair triggers the error.
     */
    private final String getTypeName(Types$Type tpe, ObjectRef typeName$lzy, VolatileByteRef Bitmap$0) {
        return (((byte) (Bitmap$0.elem & 1)) == 0 ? initTypeName(tpe, typeName$lzy, Bitmap$0) : (String) typeName$lzy.elem);
    }

    // Lazily computes and caches the second type name; bit 2 of the flags marks it as computed.
    private final String initErasedTypeName(Types$Type tpe, ObjectRef erasedTypeName$lzy, VolatileByteRef Bitmap$0) {
        synchronized (this) {
            if (((byte) (Bitmap$0.elem & 2)) == 0) {
                erasedTypeName$lzy.elem = describeType(tpe);
                Bitmap$0.elem = (byte) (Bitmap$0.elem | 2);
            }
            BoxedUnit uBoxedUnit = BoxedUnit.UNIT;
        }
        return (String) erasedTypeName$lzy.elem;
    }

    /**
     * Fast path for the second cached name, reading bit 2 of the shared flag byte.
     */
    private final String getErasedTypeName(Types$Type tpe, ObjectRef erasedTypeName$lzy, VolatileByteRef Bitmap$0) {
        return (((byte) (Bitmap$0.elem & 2)) == 0 ? initErasedTypeName(tpe, erasedTypeName$lzy, Bitmap$0) : (String) erasedTypeName$lzy.elem);
    }

    /**
     * Recursive core. The top-level call passes isNestedCall false and allowCooperativeEquality
     * true; TypePairChecker passes true and a computed flag. outerType, outerErasedType and the
     * two ObjectRef name slots stay fixed for the whole recursion.
     */
    public final void checkTypes(Types$Type lhsType, Types$Type rhsType, boolean isNestedCall, boolean allowCooperativeEquality, Trees$Apply apply, ComparisonSettings settings, ErrorReporter reporter, Trees$Tree lhsTree, Trees$Tree rhsTree, Types$Type outerType, Types$Type outerErasedType, ObjectRef lhsTypeName, ObjectRef rhsTypeName, AtomicReference visitedPairs, VolatileByteRef typeNameFlags) {
        // The visited key includes both flags, so the same type pair reached once as a top-level
        // call and once as a nested one is checked both times.
        Tuple4 tuple4 = new Tuple4(lhsType, rhsType, BoxesRunTime.boxToBoolean(isNestedCall), BoxesRunTime.boxToBoolean(allowCooperativeEquality));
        Set set = (Set) visitedPairs.get();
        if (set.contains(tuple4)) {
            return;
        }
        // The pair is recorded before any recursion. A type argument that leads back to the same
        // pair with the same flags therefore returns at the contains test above instead of
        // looping.
        visitedPairs.compareAndSet(set, set.$plus(tuple4));
        // Base-class lists of each side, computed once here and reused by the predicates that take
        // a Seq or List.
        List list = (List) ((TraversableLike) lhsType.baseClasses()).map(new LhsBaseTypeMapper(this, lhsType), List$.MODULE$.canBuildFrom());
        List list1 = (List) ((TraversableLike) rhsType.baseClasses()).map(new RhsBaseTypeMapper(this, rhsType), List$.MODULE$.canBuildFrom());
        // Array checks apply only to nested pairs and only when settings.checkArrays() is true. An
        // example is the element types of two collections of arrays. Array against array, and
        // array against a sequence on either side, get different messages.
        if (isNestedCall && settings.checkArrays()) {
            if (isArrayOrArrayOps(lhsType) && isArrayOrArrayOps(rhsType)) {
                ErrorReporter reporter2 = reporter;
                Position pos = rhsTree.pos();
                String msg = MessageBundle.messages.message("arrayNotTripleEqualsArrayError");
                reporter2.report(pos, msg, true);
                BoxedUnit u = BoxedUnit.UNIT;
            } else if ((isArrayOrArrayOps(lhsType) && isGenSeq(rhsType, list1)) || (isArrayOrArrayOps(rhsType) && isGenSeq(lhsType, list))) {
                String name1 = describeType(lhsType);
                String name2 = describeType(rhsType);
                // The message key depends on which side is the array, and the two type names are
                // always passed in left-then-right order.
                if (isArrayOrArrayOps(lhsType)) {
                    Predef$ predef$ = Predef$.MODULE$;
                    Object[] objArr = {name1, name2};
                    WrappedArray apply2 = ((LowPriorityImplicits) predef$).wrapRefArray(objArr);
                    ErrorReporter reporter3 = reporter;
                    Position pos2 = rhsTree.pos();
                    String msg2 = MessageBundle.messages.message("arrayNotTripleEqualsSeqError", apply2);
                    reporter3.report(pos2, msg2, true);
                    BoxedUnit u2 = BoxedUnit.UNIT;
                } else {
                    Predef$ predef$2 = Predef$.MODULE$;
                    Object[] objArr2 = {name1, name2};
                    WrappedArray apply3 = ((LowPriorityImplicits) predef$2).wrapRefArray(objArr2);
                    ErrorReporter reporter4 = reporter;
                    Position pos3 = rhsTree.pos();
                    String msg3 = MessageBundle.messages.message("seqNotTripleEqualsArrayError", apply3);
                    reporter4.report(pos3, msg3, true);
                    BoxedUnit u3 = BoxedUnit.UNIT;
                }
            }
        }
        // Nested pairs are checked against preventedNestedTypes and top-level pairs against
        // preventedTypes. Both match the exact full symbol name. The left side is tested first, so
        // at most one prevented-type error is reported per call.
        if (isNestedCall) {
            if (((LinearSeqOptimized) settings.preventedNestedTypes()).contains(lhsType.typeSymbol().fullNameString())) {
                Predef$ predef$3 = Predef$.MODULE$;
                Object[] objArr3 = {describeType(lhsType), sourceName()};
                WrappedArray objArr4 = ((LowPriorityImplicits) predef$3).wrapRefArray(objArr3);
                ErrorReporter reporter5 = reporter;
                Position pos4 = lhsTree.pos();
                String msg4 = MessageBundle.messages.message("preventComparisonNestedError", objArr4);
                reporter5.report(pos4, msg4, true);
                BoxedUnit u4 = BoxedUnit.UNIT;
            } else if (((LinearSeqOptimized) settings.preventedNestedTypes()).contains(rhsType.typeSymbol().fullNameString())) {
                Predef$ predef$4 = Predef$.MODULE$;
                Object[] objArr5 = {describeType(rhsType), sourceName()};
                WrappedArray objArr6 = ((LowPriorityImplicits) predef$4).wrapRefArray(objArr5);
                ErrorReporter reporter6 = reporter;
                Position pos5 = lhsTree.pos();
                String msg5 = MessageBundle.messages.message("preventComparisonNestedError", objArr6);
                reporter6.report(pos5, msg5, true);
                BoxedUnit u5 = BoxedUnit.UNIT;
            } else {
                BoxedUnit u7 = BoxedUnit.UNIT;
            }
        } else if (((LinearSeqOptimized) settings.preventedTypes()).contains(lhsType.typeSymbol().fullNameString())) {
            Predef$ predef$5 = Predef$.MODULE$;
            Object[] objArr7 = {describeType(lhsType), sourceName()};
            WrappedArray objArr8 = ((LowPriorityImplicits) predef$5).wrapRefArray(objArr7);
            ErrorReporter reporter7 = reporter;
            Position pos6 = lhsTree.pos();
            String msg6 = MessageBundle.messages.message("preventComparisonError", objArr8);
            reporter7.report(pos6, msg6, true);
            BoxedUnit u6 = BoxedUnit.UNIT;
        } else if (((LinearSeqOptimized) settings.preventedTypes()).contains(rhsType.typeSymbol().fullNameString())) {
            Predef$ predef$6 = Predef$.MODULE$;
            Object[] objArr9 = {describeType(rhsType), sourceName()};
            WrappedArray objArr10 = ((LowPriorityImplicits) predef$6).wrapRefArray(objArr9);
            ErrorReporter reporter8 = reporter;
            Position pos7 = lhsTree.pos();
            String msg7 = MessageBundle.messages.message("preventComparisonError", objArr10);
            reporter8.report(pos7, msg7, true);
            BoxedUnit u6 = BoxedUnit.UNIT;
        } else {
            BoxedUnit u7 = BoxedUnit.UNIT;
        }

        // These checks are independent of the array and prevented-type checks above, so one call
        // can report several errors. Within this else-if chain only the first matching branch
        // runs.
        if (isAnyVal(lhsType, list) && isNull(rhsType)) {
            Predef$ predef$7 = Predef$.MODULE$;
            Object[] objArr11 = {describeType(lhsType)};
            WrappedArray objArr12 = ((LowPriorityImplicits) predef$7).wrapRefArray(objArr11);
            ErrorReporter reporter9 = reporter;
            Position pos8 = rhsTree.pos();
            String msg8 = MessageBundle.messages.message("anyValNotTripleEqualsNullError", objArr12);
            reporter9.report(pos8, msg8, true);
            BoxedUnit u8 = BoxedUnit.UNIT;
        } else if (isNull(lhsType) && isAnyVal(rhsType, list1)) {
            Predef$ predef$8 = Predef$.MODULE$;
            Object[] objArr13 = {describeType(rhsType)};
            WrappedArray objArr14 = ((LowPriorityImplicits) predef$8).wrapRefArray(objArr13);
            ErrorReporter reporter10 = reporter;
            Position pos9 = rhsTree.pos();
            String msg9 = MessageBundle.messages.message("nullEqualsAnyValError", objArr14);
            reporter10.report(pos9, msg9, true);
            BoxedUnit u9 = BoxedUnit.UNIT;
        } else if (sameTypeOrSub(lhsType, (Seq) list, rhsType, (Seq) list1) || isNothingOrNull(lhsType) || isNothingOrNull(rhsType) || (
                allowCooperativeEquality && hasSubtypeArgs(lhsType.typeSymbol().tpe(), rhsType.typeSymbol().tpe(), settings.cooperativeLhsTypes(), settings.cooperativeRhsTypes())
        ) || (isGenSeqOrSeqLike(lhsType, list) && isGenSeqOrSeqLike(rhsType, list1)) || (isGenSet(lhsType, list) && isGenSet(rhsType, list1)) || (isGenMap(lhsType, list) && isGenMap(rhsType, list1))) {
            // Related types: compare their type arguments pairwise
            if (!lhsType.isHigherKinded()) {
                if (!rhsType.isHigherKinded()) {
                    // Pairs the two type-argument lists on the dealiased, widened types. A null
                    // result has no matching case and ends in MatchError.
                    Tuple2 tuple2 = matchTypeArgs(lhsType.dealiasWiden(), list, rhsType.dealiasWiden(), list1);
                    if (tuple2 != null) {
                        List fixedLhs = (List) tuple2._1();
                        List fixedRhs = (List) tuple2._2();
                        Tuple2 tuple22 = new Tuple2(fixedLhs, fixedRhs);
                        List fixedLhs2 = (List) tuple22._1();
                        List fixedRhs2 = (List) tuple22._2();
                        // A difference in argument count is reported as unrelated unless either
                        // side is Nothing or Null, or both are seq-like. For example, one argument
                        // on the left and two on the right, with neither side a sequence, reports
                        // an error at the right operand.
                        if (fixedLhs2.length() != fixedRhs2.length() && !isNothingOrNull(lhsType) && !isNothingOrNull(rhsType) && (!isGenSeqOrSeqLike(lhsType, list) || !isGenSeqOrSeqLike(rhsType, list1))) {
                            ErrorReporter reporter11 = reporter;
                            Position pos10 = rhsTree.pos();
                            Predef$ predef$9 = Predef$.MODULE$;
                            // Messages name the outermost operand types through the cached slots,
                            // not the nested pair currently being examined.
                            Object[] objArr15 = {getTypeName(outerType, lhsTypeName, typeNameFlags), getErasedTypeName(outerErasedType, rhsTypeName, typeNameFlags)};
                            WrappedArray objArr16 = ((LowPriorityImplicits) predef$9).wrapRefArray(objArr15);
                            String msg10 = MessageBundle.messages.message("typeNotTripleEqualsUnrelatedTypeError", objArr16);
                            reporter11.report(pos10, msg10, true);
                            BoxedUnit u10 = BoxedUnit.UNIT;
                        } else {
                            ((List) ((IterableLike) fixedLhs2).zip(fixedRhs2, List$.MODULE$.canBuildFrom())).foreach(new TypePairChecker(this, apply, settings, reporter, lhsTree, rhsTree, outerType, outerErasedType, lhsTypeName, rhsTypeName, visitedPairs, lhsType, typeNameFlags));
                            BoxedUnit u11 = BoxedUnit.UNIT;
                        }
                        return;
                    }
                    throw new MatchError(tuple2);
                }
            }
            BoxedUnit u12 = BoxedUnit.UNIT;
        } else if (!allowCooperativeEquality && hasSubtypeArgs(lhsType.typeSymbol().tpe(), rhsType.typeSymbol().tpe(), settings.cooperativeLhsTypes(), settings.cooperativeRhsTypes())) {
            ErrorReporter reporter12 = reporter;
            Position pos11 = apply.pos();
            Predef$ predef$10 = Predef$.MODULE$;
            // The outer left name appears twice because the message uses it in two places,
            // followed by the operator and the nested pair's own types.
            Object[] objArr17 = {getTypeName(outerType, lhsTypeName, typeNameFlags), getErasedTypeName(outerErasedType, rhsTypeName, typeNameFlags), sourceName(), getTypeName(outerType, lhsTypeName, typeNameFlags), describeType(lhsType), describeType(rhsType)};
            WrappedArray objArr18 = ((LowPriorityImplicits) predef$10).wrapRefArray(objArr17);
            String msg11 = MessageBundle.messages.message("preventNestedCooperativeError", objArr18);
            reporter12.report(pos11, msg11, true);
            BoxedUnit u13 = BoxedUnit.UNIT;
        } else if (isNestedCall) {
            Predef$ predef$11 = Predef$.MODULE$;
            String describeType = describeType(lhsType);
            String describeType2 = describeType(rhsType);
            Object[] objArr19 = {getTypeName(outerType, lhsTypeName, typeNameFlags), getErasedTypeName(outerErasedType, rhsTypeName, typeNameFlags), describeType, describeType2};
            WrappedArray objArr20 = ((LowPriorityImplicits) predef$11).wrapRefArray(objArr19);
            ErrorReporter reporter13 = reporter;
            Position pos12 = apply.pos();
            String msg12 = MessageBundle.messages.message("nestedTypeNotTripleEqualsUnrelatedTypeError", objArr20);
            reporter13.report(pos12, msg12, true);
            BoxedUnit u14 = BoxedUnit.UNIT;
        } else {
            ErrorReporter reporter14 = reporter;
            Position pos13 = apply.pos();
            Predef$ predef$12 = Predef$.MODULE$;
            Object[] objArr21 = {getTypeName(outerType, lhsTypeName, typeNameFlags), getErasedTypeName(outerErasedType, rhsTypeName, typeNameFlags)};
            WrappedArray objArr22 = ((LowPriorityImplicits) predef$12).wrapRefArray(objArr21);
            String msg13 = MessageBundle.messages.message("typeNotTripleEqualsUnrelatedTypeError", objArr22);
            reporter14.report(pos13, msg13, true);
            BoxedUnit u15 = BoxedUnit.UNIT;
        }
    }

    /**
     * Starts one independent check per expression. A fresh flag byte, fresh name slots and an
     * empty visited set keep the cached names and visited pairs from carrying over between
     * expressions.
     */
    private final void checkEqualityOperands(Trees$Tree lhsExpr, Names$Name op, Trees$Tree rhsExpr, Trees$Apply code, ComparisonSettings sett, ErrorReporter reporter) {
        VolatileByteRef volatileByteRef = new VolatileByteRef((byte) 0);
        // The left operand type comes from the Equalizer's type and the right one from
        // upperBoundWiden of the right tree. Both are also passed as the outer types used in
        // messages.
        Option option = elementUpperBound(lhsExpr.tpe());
        if (option instanceof Some) {
            Types$Type type = (Types$Type) ((Some) option).x();
            ObjectRef objectRef = new ObjectRef(null);
            ObjectRef objectRef2 = new ObjectRef(null);
            Types$Type rhsType = upperBoundWiden(rhsExpr.tpe());
            checkTypes(type, rhsType, false, true, code, sett, reporter, lhsExpr, rhsExpr, type, rhsType, objectRef, objectRef2, new AtomicReference(Predef$.MODULE$.Set().empty()), volatileByteRef);
            BoxedUnit u = BoxedUnit.UNIT;
        } else {
            None$ none$ = None$.MODULE$;
            // None means there is nothing to compare, so no error is reported. Any other Option
            // value has no case here and throws MatchError.
            if (none$ == null ? option == null : none$.equals(option)) {
                BoxedUnit u2 = BoxedUnit.UNIT;
            } else {
                throw new MatchError(option);
            }
        }
    }
}
