/*
 * Checks calls such as contains during Scala compilation and reports when the argument's type
 * cannot sensibly match what the receiver holds. checkComparison asks extractApply to describe the
 * call as a Comparison. Receivers that fail all three collection tests fall back to extractArgs
 * and a String-only check. Other receivers go through an ordered chain of type tests, and the
 * first test that matches reports through the ErrorReporter. The helpers come from
 * ComparisonChecks and ComparisonBase, which the constructor initialises with this instance.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.MatchError;
import scala.None$;
import scala.Predef$;
import scala.Some;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.runtime.LazyRef;
import scala.tools.nsc.CompilationUnits;
import scala.tools.nsc.Global;

public class EqualityChecker2 implements ComparisonChecks {
    /**
     * Compiler instance given to the constructor and returned by getGlobal.
     */
    private final Global global;
    /**
     * Method name placed into most messages, fixed to "contains" by the constructor.
     */
    private final String containsName;

    @Override
    public Global getGlobal() {
        return global;
    }

    @Override
    public String getContainsName() {
        return containsName;
    }

    /**
     * These six fields start null, because the constructor sets none of them, and they change only
     * through the setters below. The getters hand five of them back to code that uses the
     * ComparisonChecks interface; prefix has a setter but no getter here.
     */
    private String prefix;
    private String selfName;
    private String elemName;
    private String lhsName;
    private String rhsName;
    private String treeName;

    @Override
    public String getSelfName() {
        return selfName;
    }

    @Override
    public String getElemName() {
        return elemName;
    }

    @Override
    public String getLhsName() {
        return lhsName;
    }

    @Override
    public String getRhsName() {
        return rhsName;
    }

    @Override
    public String getTreeName() {
        return treeName;
    }

    @Override
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public void setSelfName(String selfName) {
        this.selfName = selfName;
    }

    @Override
    public void setElemName(String elemName) {
        this.elemName = elemName;
    }

    @Override
    public void setLhsName(String lhsName) {
        this.lhsName = lhsName;
    }

    @Override
    public void setRhsName(String rhsName) {
        this.rhsName = rhsName;
    }

    @Override
    public void setTreeName(String treeName) {
        this.treeName = treeName;
    }

    /**
     * Reports at most one error for one Apply tree, so the branch order sets precedence. A call
     * that extractApply does not describe returns without reporting. Most reports point at the
     * argument's position; a prevented element type points at the element instead.
     */
    public void checkComparison(
            CompilationUnits.CompilationUnit unit,
            Trees.Apply apply,
            CheckContext context,
            ErrorReporter reporter) {
        scala.Option<Comparison> applyOption = this.extractApply(apply);
        if (applyOption instanceof Some) {
            Comparison comparison = ((Some<Comparison>) applyOption).value();
            if (!this.isSeqLike(comparison.containerType(), comparison.containerBaseTypes())
                    && !this.isSeq(comparison.containerType())
                    && !this.isIterableLike(comparison.containerType(), comparison.containerBaseTypes())) {
                // The receiver is not a collection: only a String receiver is checked against its argument.
                scala.Option<CallSite> siteOption = this.extractArgs(apply);
                // An empty extractArgs result reports nothing. Any Option that is neither Some nor
                // None raises MatchError, as an exhaustive Scala match would.
                if (siteOption instanceof Some) {
                    CallSite site = ((Some<CallSite>) siteOption).value();
                    // Only a String receiver is tested here, and an argument that passes
                    // isNumeric, isString or isPrimitive is accepted.
                    if (this.isString(site.receiverType())
                            && !this.isNumeric(site.argumentType())
                            && !this.isString(site.argumentType())
                            && !this.isPrimitive(site.argumentType())) {
                        reporter.report(site.argumentPos(), Messages.instance.getMessage(
                                "elementTypeMismatchError",
                                Predef$.MODULE$.wrapRefArray(new Object[]{typeName(site.argumentType()), getContainsName(), "String"})), false);
                    }
                } else if (!None$.MODULE$.equals(siteOption)) {
                    throw new MatchError(siteOption);
                }
            } else if (this.isSeq(comparison.elementType()) && this.isSeq(comparison.argType())) {
                reporter.report(comparison.argPos(), Messages.instance.getMessage("arrayEqualsArrayError"), false);
            } else if (this.isSeq(comparison.elementType()) && this.isSeqLike(comparison.argType(), comparison.argBaseTypes())) {
                reporter.report(comparison.argPos(), Messages.instance.getMessage("arrayEqualsSeqError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{typeName(comparison.elementType()), typeName(comparison.argType())})), false);
            } else if (this.isSeq(comparison.argType()) && this.isSeqLike(comparison.elementType(), comparison.elementBaseTypes())) {
                reporter.report(comparison.argPos(), Messages.instance.getMessage("seqEqualsArrayError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{typeName(comparison.elementType()), typeName(comparison.argType())})), false);
            } else if (this.isStringLike(comparison.elementType(), comparison.elementBaseTypes()) && this.isMap(comparison.argType())) {
                reporter.report(
                        comparison.argPos(),
                        Messages.instance.getMessage("elementTypeMismatchError",
                                Predef$.MODULE$.wrapRefArray(new Object[]{typeName(comparison.argType()), this.getContainsName(), typeName(comparison.containerType())})),
                        false
                );
            } else if (context.preventedTypes().contains(comparison.elementType().typeSymbol().fullNameString())) {
                reporter.report(comparison.elementPos(), Messages.instance.getMessage("preventComparisonError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{typeName(comparison.elementType()), this.getContainsName()})), false);
            } else if (context.preventedTypes().contains(comparison.argType().typeSymbol().fullNameString())) {
                reporter.report(comparison.argPos(), Messages.instance.getMessage("preventComparisonError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{typeName(comparison.argType()), this.getContainsName()})), false);
            } else if (this.isString(comparison.containerType())
                    && !(this.isNumeric(comparison.argType()))
                    && !(this.isString(comparison.argType()))
                    && !(this.isPrimitive(comparison.argType()))) {
                reporter.report(comparison.argPos(), Messages.instance.getMessage(
                        "elementTypeMismatchError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{typeName(comparison.argType()), this.getContainsName(), "String"})), false);
            } else if (this.isNoneType(comparison.containerType())) {
                reporter.report(comparison.argPos(), Messages.instance.getMessage(
                        "noneContainsError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(comparison.argType())})), false);
            } else if (!comparison.elementBaseTypes().exists(baseType -> {
                        Types.Type baseTpe = ((Types.Type) baseType).typeSymbol().tpe();
                        Types.Type argTpe = comparison.argType().typeSymbol().tpe();
                        return baseTpe == null ? argTpe == null : baseTpe.equals(argTpe);
                    })
                    && !comparison.argBaseTypes().exists(baseType -> {
                        Types.Type baseTpe = ((Types.Type) baseType).typeSymbol().tpe();
                        Types.Type elementTpe = comparison.elementType().typeSymbol().tpe();
                        return baseTpe == null ? elementTpe == null : baseTpe.equals(elementTpe);
                    })
                    && !this.sameShape(comparison.elementType(), comparison.elementBaseTypes(), comparison.argType(), comparison.argBaseTypes())
                    && !this.isSet(comparison.elementType()) && !this.isSet(comparison.argType())
                    && !this.sameElementTypes(comparison.elementType().typeSymbol().tpe(), comparison.argType().typeSymbol().tpe(), context.equivalences())
                    && (!this.isSeqLike(comparison.elementType(), comparison.elementBaseTypes()) || !this.isSeqLike(comparison.argType(), comparison.argBaseTypes()))
                    && (!this.isSetLike(comparison.elementType(), comparison.elementBaseTypes()) || !this.isSetLike(comparison.argType(), comparison.argBaseTypes()))
                    && (!this.isMapLike(comparison.elementType(), comparison.elementBaseTypes()) || !this.isMapLike(comparison.argType(), comparison.argBaseTypes()))) {
                reporter.report(comparison.argPos(), Messages.instance.getMessage(
                        "elementTypeMismatchError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{typeName(comparison.argType()), this.getContainsName(), typeName(comparison.containerType())})), false);
            } else {
                // Fresh lazy holders are created for each call, so the nested message computes
                // each type name once even though it uses the left name twice.
                LazyRef leftNameRef = new LazyRef();
                LazyRef rightNameRef = new LazyRef();
                // Passes reportMismatch the widened element and argument types. The flag is true
                // when sameElementsIn, given context.cooperativeTypes, rejects the widened
                // container and element types. The first lambda supplies the plain mismatch
                // message with the literal "contains". The second lambda builds the nested message
                // from the two names it receives. The shared state starts as an empty Scala Set.
                reportMismatch(
                        reporter,
                        widen(comparison.elementType()),
                        widen(comparison.argType()),
                        comparison.elementPos(),
                        comparison.argPos(),
                        context,
                        !sameElementsIn(context.cooperativeTypes(), widen(comparison.containerType()), widen(comparison.elementType())),
                        () -> Messages.instance.getMessage(
                                "elementTypeMismatchError",
                                Predef$.MODULE$.wrapRefArray(new Object[]{
                                        typeName(comparison.argType()),
                                        "contains",
                                        typeName(comparison.containerType())})
                        ),
                        (leftName, rightName) ->
                                Messages.instance.getMessage(
                                        "preventNestedCooperativeError",
                                        Predef$.MODULE$.wrapRefArray(new Object[]{
                                                leftNameOf(comparison, leftNameRef),
                                                rightNameOf(comparison, rightNameRef),
                                                this.getContainsName(),
                                                leftNameOf(comparison, leftNameRef),
                                                leftName,
                                                rightName})),
                        false,
                        new AtomicReference<>(Predef$.MODULE$.Set().empty()));
            }
        } else {
            // No Comparison means nothing to check. Any Option that is neither Some nor None
            // raises MatchError.
            if (!None$.MODULE$.equals(applyOption)) {
                throw new MatchError(applyOption);
            }
        }
    }

    // Type names for the nested-comparison message are computed once, on first use.
    private final String initLeftName(Comparison comparison, LazyRef ref) {
        String name;
        synchronized (ref) {
            name = ref.initialized() ? (String) ref.value() : (String) ref.initialize(typeName(comparison.containerType()));
        }
        return name;
    }

    /**
     * Reads the name without locking once it is set. Otherwise initLeftName checks again under the
     * ref's lock, so concurrent first calls store only one value. The left name is the container
     * type's name.
     */
    private final String leftNameOf(Comparison comparison, LazyRef ref) {
        return ref.initialized() ? (String) ref.value() : initLeftName(comparison, ref);
    }

    /**
     * Uses the same scheme as initLeftName, but the stored name is the argument type's name.
     */
    private final String initRightName(Comparison comparison, LazyRef ref) {
        String name;
        synchronized (ref) {
            name = ref.initialized() ? (String) ref.value() : (String) ref.initialize(typeName(comparison.argType()));
        }
        return name;
    }

    /**
     * Fast unlocked read of the argument type's name, falling back to initRightName on first use.
     */
    private final String rightNameOf(Comparison comparison, LazyRef ref) {
        return ref.initialized() ? (String) ref.value() : initRightName(comparison, ref);
    }

    /**
     * global is already set when the two init calls run, but containsName is assigned after them,
     * so getContainsName returns null while they run.
     */
    public EqualityChecker2(Global global) {
        this.global = global;
        ComparisonBase.init(this);
        ComparisonChecks.init(this);
        containsName = "contains";
    }
}
