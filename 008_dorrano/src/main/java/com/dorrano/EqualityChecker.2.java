/*
 * Inspects a compiler call tree for the configured operator, which the constructor fixes as "!=",
 * and reports suspicious comparisons between the two operand types through an ErrorReporter.
 * checkComparison accepts only a receiver.op(arg) call with exactly one argument. It widens both
 * operand types, takes their element types and hands them to checkTypePair. checkTypePair reports
 * array, prevented-type, value-versus-Null and unrelated-type mismatches, then recurses pairwise
 * into matching type arguments through checkTypeArgPair. A single seen set, created per checked
 * call, is shared by that whole recursion, and most type predicates forward to the
 * ComparisonChecks defaults.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function1;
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
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.runtime.LazyRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

public class EqualityChecker
        implements ComparisonChecks
{
    /**
     * Compiler instance given to the constructor and exposed to the interface defaults through
     * getGlobal.
     */
    private final Global global;
    /**
     * Decoded method name a call must carry to be checked; final and set to "!=" by the
     * constructor.
     */
    private final String operator;
    /**
     * Formatting strings held only for the getters and setters below; the checking code in this
     * class does not read them.
     */
    private String leftPrefix;
    private String rightPrefix;
    private String leftSuffix;
    private String rightSuffix;
    private String leftLabel;
    private String rightLabel;

    /**
     * Every override from here down to hasNamedMember forwards its arguments unchanged to the
     * ComparisonChecks default, so the logic of these predicates lives in that interface.
     */
    @Override
    public Option extractCallee(Trees$Apply apply) {
        return ComparisonChecks.super.extractCallee(apply);
    }

    @Override
    public Option extractReceiver(Trees$Apply apply) {
        return ComparisonChecks.super.extractReceiver(apply);
    }

    @Override
    public Option extractArguments(Trees$Apply apply) {
        return ComparisonChecks.super.extractArguments(apply);
    }

    @Override
    public void reportMismatch(ErrorReporter reporter, Types$Type xTpe, Types$Type yTpe, Position lhsPos, Position rhsPos, CheckContext context, boolean nested, Function0 lhsName, Function2 report, boolean skipCooperative, AtomicReference seen) {
        ComparisonChecks.super.reportMismatch(reporter, xTpe, yTpe, lhsPos, rhsPos, context, nested, lhsName, report, skipCooperative, seen);
    }

    @Override
    public boolean isArrayLike(Types$Type tpe, Seq parents) {
        return ComparisonChecks.super.isArrayLike(tpe, parents);
    }

    @Override
    public boolean isSeqLike(Types$Type tpe, Seq parents) {
        return ComparisonChecks.super.isSeqLike(tpe, parents);
    }

    @Override
    public boolean isSetLike(Types$Type tpe, Seq parents) {
        return ComparisonChecks.super.isSetLike(tpe, parents);
    }

    @Override
    public boolean isMapLike(Types$Type tpe, Seq parents) {
        return ComparisonChecks.super.isMapLike(tpe, parents);
    }

    @Override
    public boolean isAnyValLike(Types$Type tpe, Seq parents) {
        return ComparisonChecks.super.isAnyValLike(tpe, parents);
    }

    @Override
    public boolean isIterableLike(Types$Type tpe, Seq parents) {
        return ComparisonChecks.super.isIterableLike(tpe, parents);
    }

    @Override
    public boolean isUnknown(Types$Type tpe) {
        return ComparisonChecks.super.isUnknown(tpe);
    }

    @Override
    public boolean sameElementTypes(Types$Type xTpe, Types$Type yTpe, List types) {
        return ComparisonChecks.super.sameElementTypes(xTpe, yTpe, types);
    }

    @Override
    public boolean sameTypeArgs(Types$Type xTpe, Types$Type yTpe, List xArgs, List yArgs) {
        return ComparisonChecks.super.sameTypeArgs(xTpe, yTpe, xArgs, yArgs);
    }

    @Override
    public boolean isArray(Types$Type tpe) {
        return ComparisonChecks.super.isArray(tpe);
    }

    @Override
    public boolean isSpecial(Types$Type tpe) {
        return ComparisonChecks.super.isSpecial(tpe);
    }

    @Override
    public boolean isNull(Types$Type tpe) {
        return ComparisonChecks.super.isNull(tpe);
    }

    @Override
    public boolean isAnyVal(Types$Type tpe) {
        return ComparisonChecks.super.isAnyVal(tpe);
    }

    @Override
    public boolean isOption(Types$Type tpe) {
        return ComparisonChecks.super.isOption(tpe);
    }

    @Override
    public boolean isPrimitive(Types$Type tpe) {
        return ComparisonChecks.super.isPrimitive(tpe);
    }

    @Override
    public boolean isNumeric(Types$Type tpe) {
        return ComparisonChecks.super.isNumeric(tpe);
    }

    @Override
    public boolean isBoxed(Types$Type tpe) {
        return ComparisonChecks.super.isBoxed(tpe);
    }

    @Override
    public boolean isTupleLike(Types$Type tpe, Seq parents) {
        return ComparisonChecks.super.isTupleLike(tpe, parents);
    }

    @Override
    public String typeName(Types$Type tpe) {
        return ComparisonChecks.super.typeName(tpe);
    }

    @Override
    public Types$Type elementType(Types$Type tpe) {
        return ComparisonChecks.super.elementType(tpe);
    }

    @Override
    public List typeArgs(Types$Type tpe) {
        return ComparisonChecks.super.typeArgs(tpe);
    }

    @Override
    public Option firstTypeArg(Types$Type tpe) {
        return ComparisonChecks.super.firstTypeArg(tpe);
    }

    @Override
    public Tuple2 matchTypeArgs(Types$Type xTpe, List xParents, Types$Type yTpe, List yParents) {
        return ComparisonChecks.super.matchTypeArgs(xTpe, xParents, yTpe, yParents);
    }

    @Override
    public Tuple2 matchElementTypes(Types$Type xTpe, List xParents, Types$Type yTpe, List yParents) {
        return ComparisonChecks.super.matchElementTypes(xTpe, xParents, yTpe, yParents);
    }

    @Override
    public boolean sameElementsIn(List types, Types$Type xTpe, Types$Type yTpe) {
        return ComparisonChecks.super.sameElementsIn(types, xTpe, yTpe);
    }

    @Override
    public boolean hasMember(Types$Type tpe, String first, String second) {
        return ComparisonChecks.super.hasMember(tpe, first, second);
    }

    @Override
    public boolean isEqualityCall(Trees$Apply apply) {
        return ComparisonChecks.super.isEqualityCall(apply);
    }

    @Override
    public boolean sameShape(Types$Type xTpe, Seq xParents, Types$Type yTpe, Seq yParents) {
        return ComparisonChecks.super.sameShape(xTpe, xParents, yTpe, yParents);
    }

    @Override
    public Types$Type widen(Types$Type tpe) {
        return ComparisonChecks.super.widen(tpe);
    }

    @Override
    public Option extractSelect(Trees$Tree tree) {
        return ComparisonChecks.super.extractSelect(tree);
    }

    @Override
    public boolean isUnitLike(Types$Type tpe) {
        return ComparisonChecks.super.isUnitLike(tpe);
    }

    @Override
    public boolean isNothingLike(Types$Type tpe) {
        return ComparisonChecks.super.isNothingLike(tpe);
    }

    @Override
    public boolean isAnyLike(Types$Type tpe) {
        return ComparisonChecks.super.isAnyLike(tpe);
    }

    @Override
    public boolean isLiteralTree(Trees$Tree tree) {
        return ComparisonChecks.super.isLiteralTree(tree);
    }

    @Override
    public boolean hasNamedMember(Types$Type tpe, String memberName) {
        return ComparisonChecks.super.hasNamedMember(tpe, memberName);
    }

    @Override
    public String getRightPrefix() {
        return this.rightPrefix;
    }

    @Override
    public String getLeftSuffix() {
        return this.leftSuffix;
    }

    @Override
    public String getRightSuffix() {
        return this.rightSuffix;
    }

    @Override
    public String getLeftLabel() {
        return this.leftLabel;
    }

    @Override
    public String getRightLabel() {
        return this.rightLabel;
    }

    @Override
    public void setLeftPrefix(String leftPrefix) {
        this.leftPrefix = leftPrefix;
    }

    @Override
    public void setRightPrefix(String rightPrefix) {
        this.rightPrefix = rightPrefix;
    }

    @Override
    public void setLeftSuffix(String leftSuffix) {
        this.leftSuffix = leftSuffix;
    }

    @Override
    public void setRightSuffix(String rightSuffix) {
        this.rightSuffix = rightSuffix;
    }

    @Override
    public void setLeftLabel(String leftLabel) {
        this.leftLabel = leftLabel;
    }

    @Override
    public void setRightLabel(String rightLabel) {
        this.rightLabel = rightLabel;
    }

    @Override
    public Global getGlobal() {
        return this.global;
    }

    @Override
    public String getOperator() {
        return this.operator;
    }

    /**
     * Checks one call node and returns silently unless the callee is a Select, there is exactly
     * one argument, the decoded name equals the operator, and isEqualityCall rejects the node. For
     * example, a != b proceeds, while a == b or a.!=(b, c) returns early.
     */
    public void checkComparison(CompilationUnits$CompilationUnit unit, Trees$Apply node, CheckContext context, ErrorReporter reporter)
    {
        Tuple2 callee = new Tuple2(this.extractSelect(node.fun()), node.args());
        if(callee != null) {
            Option selectOpt = (Option) callee._1();
            List args = (List) callee._2();
            // Any callee shape other than a Some holding a Select ends the check without a report.
            if(selectOpt instanceof Some) {
                Some lhsOpt = (Some) selectOpt;
                Trees$Select select = (Trees$Select) lhsOpt.value();
                if(select != null) {
                    Trees$Tree lhs = select.qualifier();
                    Names$Name name = select.name();
                    Some rhsOpt = List$.MODULE$.unapplySeq(args);
                    // lengthCompare(1) == 0 demands exactly one argument without walking the whole
                    // list.
                    if (!rhsOpt.isEmpty() && rhsOpt.get() != null && ((LinearSeqOptimized) rhsOpt.get()).lengthCompare(1) == 0) {
                        Trees$Tree rhs = (Trees$Tree) ((LinearSeqOptimized) rhsOpt.get()).apply(0);
                        String decodedName = name.decoded();
                        String operatorName = this.getOperator();
                        // Null-aware name comparison: a null decoded name matches only a null
                        // operator.
                        if (decodedName == null) {
                            if (operatorName != null) {
                                return;
                            }
                        } else if (!decodedName.equals(operatorName)) {
                            return;
                        }

                        if (this.isEqualityCall(node)) {
                            return;
                        }

                        // Each LazyRef caches one operand's printed type, so messages raised
                        // anywhere in the recursion format it at most once.
                        LazyRef xNameRef = new LazyRef();
                        LazyRef yNameRef = new LazyRef();
                        // The widened originals are passed down as lhsOrigType and rhsOrigType for
                        // messages, while the element types below are what actually get compared.
                        Types$Type xTpe = this.widen(lhs.tpe());
                        Types$Type yTpe = this.widen(rhs.tpe());
                        // One seen set per checked call, shared by the whole recursion.
                        AtomicReference seen = new AtomicReference(Predef$.MODULE$.Set().empty());
                        Types$Type x = this.elementType(xTpe);
                        Types$Type y = this.elementType(yTpe);
                        // The top level starts not nested and with skipCooperative true, so a
                        // cooperative pair is accepted here instead of being reported as
                        // unrelated.
                        boolean skipCooperative = true;
                        boolean isNested = false;
                        this.checkTypePair(x, y, isNested, skipCooperative, node, context, reporter, lhs, rhs, xTpe, yTpe, seen, xNameRef, yNameRef);
                    }
                }
            }
        }
    }

    // The type names are computed lazily, only when an error message needs them.
    private final String computeLhsName(Types$Type xTpe, LazyRef xNameRef) {
        // Re-tests initialized inside the lock, so typeName runs once even if two callers race
        // past the unlocked check in lhsName.
        String name;
        synchronized(xNameRef) {
            name = xNameRef.initialized() ? (String) xNameRef.value() : (String) xNameRef.initialize(this.typeName(xTpe));
        }
        return name;
    }

    /**
     * Fast path reads the cached name without locking; only an uninitialized reference enters
     * computeLhsName.
     */
    private final String lhsName(Types$Type xTpe, LazyRef xNameRef) {
        return xNameRef.initialized() ? (String) xNameRef.value() : this.computeLhsName(xTpe, xNameRef);
    }

    /**
     * Right-hand twin of computeLhsName, with the same locking and caching.
     */
    private final String computeRhsName(Types$Type yTpe, LazyRef yNameRef) {
        String name;
        synchronized(yNameRef) {
            name = yNameRef.initialized() ? (String) yNameRef.value() : (String) yNameRef.initialize(this.typeName(yTpe));
        }
        return name;
    }

    private final String rhsName(Types$Type yTpe, LazyRef yNameRef) {
        return yNameRef.initialized() ? (String) yNameRef.value() : this.computeRhsName(yTpe, yNameRef);
    }

    /**
     * Handles one zipped pair of type arguments for checkTypePair. skipCooperative is the negation
     * of sameElementsIn over the context's element list, the widened enclosing type and the
     * widened left argument. When it is false, a cooperative argument pair is reported rather than
     * ignored. The recursion always runs nested and keeps the original operand types for messages.
     * A null pair raises MatchError.
     */
    public static final void checkTypeArgPair(EqualityChecker checker, Trees$Apply node, CheckContext context, ErrorReporter reporter, Trees$Tree lhs, Trees$Tree rhs, Types$Type lhsOrigType, Types$Type rhsOrigType, AtomicReference seen, Types$Type checkedTpe, LazyRef xNameRef, LazyRef yNameRef, Tuple2 typeArgs) {
        if(typeArgs != null) {
            Types$Type xTypeArg = (Types$Type) typeArgs._1();
            Types$Type yTypeArg = (Types$Type) typeArgs._2();
            boolean skipCooperative = !checker.sameElementsIn(context.getElementList(), checker.widen(checkedTpe), checker.widen(xTypeArg));
            checker.checkTypePair(checker.widen(xTypeArg), checker.widen(yTypeArg), true, skipCooperative, node, context, reporter, lhs, rhs, lhsOrigType, rhsOrigType, seen, xNameRef, yNameRef);
        } else {
            throw new MatchError(typeArgs);
        }
    }

    /**
     * Order matters: deduplication, base-type lists, array checks, prevented types, then exactly
     * one of value-versus-Null, unrelated-type, or type-argument recursion.
     */
    private final void checkTypePair(Types$Type xTpe, Types$Type yTpe, boolean nested, boolean skipCooperative, Trees$Apply node, CheckContext context, ErrorReporter reporter, Trees$Tree lhs, Trees$Tree rhs, Types$Type lhsOrigType, Types$Type rhsOrigType, AtomicReference seen, LazyRef xNameRef, LazyRef yNameRef)
    {
        // Both flags are part of the key, so the same two types may be checked again at another
        // nesting level or cooperative setting.
        Tuple4 key = new Tuple4(xTpe, yTpe, BoxesRunTime.boxToBoolean(nested), BoxesRunTime.boxToBoolean(skipCooperative));
        Set seenSet = (Set) seen.get();
        // each combination is checked only once, which also stops recursive types
        if(seenSet.contains(key)) {
            return;
        }
        // The key is recorded before any recursion below runs.
        seen.compareAndSet(seenSet, seenSet.$plus(key));
        // Maps each base class symbol to the base type of xTpe it stands for, giving parent types
        // with their arguments for the *Like predicates.
        List xParents = (List) xTpe.baseClasses().map((Function1 & Serializable & scala.Serializable) symbol -> xTpe.baseType((Symbols$Symbol) symbol), List$.MODULE$.canBuildFrom());
        List yParents = (List) yTpe.baseClasses().map((Function1 & Serializable & scala.Serializable) symbol -> yTpe.baseType((Symbols$Symbol) symbol), List$.MODULE$.canBuildFrom());
        // Array checks always run at top level, but for nested pairs only under strict equality.
        // Two arrays give arrayNotEqualsArrayError; an array against a seq-like type in either
        // order gives the array/seq message for whichever side is the array.
        if(!nested || context.isStrictEquality()) {
            if(this.isArray(xTpe) && this.isArray(yTpe)) {
                reporter.report(rhs.pos(), Messages.instance.getMessage("arrayNotEqualsArrayError"), false);
            } else if(this.isArray(xTpe) && this.isSeqLike(yTpe, yParents) || this.isArray(yTpe) && this.isSeqLike(xTpe, xParents)) {
                // These names come from the unwidened trees of the whole expression, not from the
                // element types being checked.
                String xstr = this.typeName(lhs.tpe());
                String ystr = this.typeName(rhs.tpe());
                if(this.isArray(xTpe)) {
                    reporter.report(rhs.pos(), Messages.instance.getMessage("arrayNotEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{xstr, ystr})), false);
                } else {
                    reporter.report(rhs.pos(), Messages.instance.getMessage("seqNotEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{xstr, ystr})), false);
                }
            }
        }

        // Nested pairs consult the nested prevention list and top-level pairs the plain one.
        // Matching uses the fully qualified symbol name, and only the first matching side is
        // reported.
        if(nested) {
            if(context.getPreventedNestedTypes().contains(xTpe.typeSymbol().fullNameString())) {
                reporter.report(lhs.pos(), Messages.instance.getMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(xTpe), this.getOperator()})), false);
            } else if(context.getPreventedNestedTypes().contains(yTpe.typeSymbol().fullNameString())) {
                reporter.report(lhs.pos(), Messages.instance.getMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(yTpe), this.getOperator()})), false);
            }
        } else if(context.getPreventedTypes().contains(xTpe.typeSymbol().fullNameString())) {
            reporter.report(lhs.pos(), Messages.instance.getMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(xTpe), this.getOperator()})), false);
        } else if(context.getPreventedTypes().contains(yTpe.typeSymbol().fullNameString())) {
            reporter.report(lhs.pos(), Messages.instance.getMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(yTpe), this.getOperator()})), false);
        }

        // A value-like type against Null, in either order, is reported at the right operand;
        // otherwise the unrelated-type test below runs.
        if(this.isAnyValLike(xTpe, xParents) && this.isNull(yTpe)) {
            reporter.report(rhs.pos(), Messages.instance.getMessage("anyValNotEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(xTpe)})), false);
        } else if(this.isNull(xTpe) && this.isAnyValLike(yTpe, yParents)) {
            reporter.report(rhs.pos(), Messages.instance.getMessage("nullNotEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(yTpe)})), false);
        } else if(!this.sameShape(xTpe, (Seq) xParents, yTpe, (Seq) yParents) && !this.isSpecial(xTpe) && !this.isSpecial(yTpe) && (!skipCooperative || !this.sameElementTypes(xTpe.typeSymbol().tpe(), yTpe.typeSymbol().tpe(), context.getCooperativeTypes())) && (!this.isSeqLike(xTpe.typeSymbol().tpe(), xParents) || !this.isSeqLike(yTpe.typeSymbol().tpe(), yParents)) && (!this.isSetLike(xTpe.typeSymbol().tpe(), xParents) || !this.isSetLike(yTpe.typeSymbol().tpe(), yParents)) && (!this.isMapLike(xTpe.typeSymbol().tpe(), xParents) || !this.isMapLike(yTpe.typeSymbol().tpe(), yParents))) {
            // A cooperative pair reaching this point with skipCooperative false gets its own
            // message, naming the outer operand types together with the nested ones.
            if(!skipCooperative && this.sameElementTypes(xTpe.typeSymbol().tpe(), yTpe.typeSymbol().tpe(), context.getCooperativeTypes())) {
                reporter.report(node.pos(), Messages.instance.getMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.lhsName(lhsOrigType, xNameRef), this.rhsName(rhsOrigType, yNameRef), this.getOperator(), this.lhsName(lhsOrigType, xNameRef), this.typeName(xTpe), this.typeName(yTpe)})), false);
            } else if(nested) {
                String xSym = this.typeName(xTpe);
                String ySym = this.typeName(yTpe);
                reporter.report(node.pos(), Messages.instance.getMessage("nestedTypeNotEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.lhsName(lhsOrigType, xNameRef), this.rhsName(rhsOrigType, yNameRef), xSym, ySym})), false);
            } else {
                reporter.report(node.pos(), Messages.instance.getMessage("typeNotEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.lhsName(lhsOrigType, xNameRef), this.rhsName(rhsOrigType, yNameRef)})), false);
            }
        } else if(!xTpe.isHigherKinded() && !yTpe.isHigherKinded()) {
            // matchTypeArgs pairs the argument lists of the dealiased types; a null result raises
            // MatchError.
            Tuple2 typeArgs = this.matchTypeArgs(xTpe.dealiasWiden(), xParents, yTpe.dealiasWiden(), yParents);
            if(typeArgs == null) {
                throw new MatchError(typeArgs);
            }

            List xArgs = (List) typeArgs._1();
            List yArgs = (List) typeArgs._2();
            Tuple2 argPair = new Tuple2(xArgs, yArgs);
            List xOrigArgs = (List) argPair._1();
            List yOrigArgs = (List) argPair._2();
            // Differing argument counts on non-special types count as unrelated. For example, one
            // argument against two is reported at the right operand's position.
            if(xOrigArgs.length() != yOrigArgs.length() && !this.isSpecial(xTpe) && !this.isSpecial(yTpe)) {
                reporter.report(rhs.pos(), Messages.instance.getMessage("typeNotEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.lhsName(lhsOrigType, xNameRef), this.rhsName(rhsOrigType, yNameRef)})), false);
            } else {
                ((List) xOrigArgs.zip(yOrigArgs, List$.MODULE$.canBuildFrom())).foreach((Function1 & Serializable & scala.Serializable) pair -> {
                    checkTypeArgPair(this, node, context, reporter, lhs, rhs, lhsOrigType, rhsOrigType, seen, xTpe, xNameRef, yNameRef, (Tuple2) pair);
                    return BoxedUnit.UNIT;
                });
            }
        }
    }

    /**
     * Registers the new instance with ComparisonBase and with ComparisonChecks, then fixes the
     * operator to "!=" for every instance.
     */
    public EqualityChecker(Global global) {
        this.global = global;
        ComparisonBase.register(this);
        ComparisonChecks.register(this);
        this.operator = "!=";
    }
}
