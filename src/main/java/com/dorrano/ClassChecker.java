/*
 * Checks one `lastIndexOf` call tree from the Scala compiler and reports the first element-type
 * problem it finds. `check` first tries to read the receiver as a Seq or array and runs an ordered
 * chain of rules, where the first rule that matches reports and returns. If the receiver is
 * neither, it tries to read it as a string receiver and applies a narrower rule. The name fields
 * are written only through the public setters. The constructor hands `this` to
 * `ComparisonInit.configureNames` and then to `CallChecks.init`, so those calls can reach the
 * setters. The LazyRef helpers at the end cache described type names for the nested-rule message,
 * so each name is built at most once per call.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.reflect.internal.Trees.Apply;
import scala.runtime.LazyRef;
import scala.tools.nsc.CompilationUnits.CompilationUnit;
import scala.tools.nsc.Global;

public class ClassChecker implements CallChecks {
    private final Global global;
    private final String methodName;

    public ClassChecker(Global global) {
        this.global = global;
        // Receives `this` before `methodName` is assigned, with `global` already set.
        ComparisonInit.configureNames(this);
        CallChecks.init(this);
        // The value returned by `comparisonMethodName`, which goes into most of the report
        // messages.
        this.methodName = "lastIndexOf";
    }

    private String lineSeparator, seqName, setName, mapName, arrayOpsName, stringOpsName;
    @Override public String getSeqName() { return seqName; }
    @Override public String getSetName() { return setName; }
    @Override public String getMapName() { return mapName; }
    @Override public String getArrayOpsName() { return arrayOpsName; }
    @Override public String getStringOpsName() { return stringOpsName; }
    @Override public void setLineSeparator(String v) { lineSeparator = v; }
    @Override public void setSeqName(String v) { seqName = v; }
    @Override public void setSetName(String v) { setName = v; }
    @Override public void setMapName(String v) { mapName = v; }
    @Override public void setArrayOpsName(String v) { arrayOpsName = v; }
    @Override public void setStringOpsName(String v) { stringOpsName = v; }

    @Override
    public Global getGlobal() { return global; }

    @Override
    public String comparisonMethodName() { return methodName; }

    /**
     * Every report passes `false` as its last argument and is followed by a return, so one call
     * reports at most one problem. If neither extractor yields `Some`, nothing is reported.
     */
    public void check(CompilationUnit unit, Apply apply, RuleSet ruleSet, ErrorReporter reporter) {
        Option<LHSGenSeqTypeInfo> _lhs = extractLhsInfo(apply);
        if (_lhs instanceof Some) {
            LHSGenSeqTypeInfo lHSGenSeqTypeInfo = (LHSGenSeqTypeInfo) ((Some) _lhs).value();
            // A receiver that is neither Seq-like nor an array falls through to the
            // string-receiver path below.
            if (matchesSeqType(lHSGenSeqTypeInfo.getLhsType(), lHSGenSeqTypeInfo.getLhsClasses()) || isArrayType(lHSGenSeqTypeInfo.getLhsType())) {
                // When the element type and the argument are both arrays, the message takes no
                // type arguments.
                if (isArrayType(lHSGenSeqTypeInfo.getLhsBaseType()) && isArrayType(lHSGenSeqTypeInfo.getRhsType())) {
                    reporter.report(lHSGenSeqTypeInfo.getRhsPos(), MessageBundle.instance.getMessage("arrayEqualsArrayError"), false);
                    return;
                } else if (isArrayType(lHSGenSeqTypeInfo.getLhsBaseType()) && matchesSeqType(lHSGenSeqTypeInfo.getRhsType(), lHSGenSeqTypeInfo.getRhsClasses())) {
                    reporter.report(lHSGenSeqTypeInfo.getRhsPos(), MessageBundle.instance.formatMessage("arrayEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(lHSGenSeqTypeInfo.getLhsBaseType()), describeType(lHSGenSeqTypeInfo.getRhsType())})), false);
                    return;
                } else if (isArrayType(lHSGenSeqTypeInfo.getRhsType()) && matchesSeqType(lHSGenSeqTypeInfo.getLhsBaseType(), lHSGenSeqTypeInfo.getLhsBaseClasses())) {
                    reporter.report(lHSGenSeqTypeInfo.getRhsPos(), MessageBundle.instance.formatMessage("seqEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(lHSGenSeqTypeInfo.getLhsBaseType()), describeType(lHSGenSeqTypeInfo.getRhsType())})), false);
                    return;
                } else if (matchesAnyValType(lHSGenSeqTypeInfo.getLhsBaseType(), lHSGenSeqTypeInfo.getLhsBaseClasses()) && isNullType(lHSGenSeqTypeInfo.getRhsType())) {
                    reporter.report(lHSGenSeqTypeInfo.getRhsPos(), MessageBundle.instance.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(lHSGenSeqTypeInfo.getRhsType()), comparisonMethodName(), describeType(lHSGenSeqTypeInfo.getLhsType())})), false);
                    return;
                } else if (ruleSet.getPreventComparisonTypes().contains(lHSGenSeqTypeInfo.getLhsBaseType().typeSymbol().fullNameString())) {
                    reporter.report(lHSGenSeqTypeInfo.getLhsPos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(lHSGenSeqTypeInfo.getLhsBaseType()), comparisonMethodName()})), false);
                    return;
                } else if (ruleSet.getPreventComparisonTypes().contains(lHSGenSeqTypeInfo.getRhsType().typeSymbol().fullNameString())) {
                    reporter.report(lHSGenSeqTypeInfo.getRhsPos(), MessageBundle.instance.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(lHSGenSeqTypeInfo.getRhsType()), comparisonMethodName()})), false);
                    return;
                } else if (!sharesBaseType(lHSGenSeqTypeInfo.getLhsBaseType(), lHSGenSeqTypeInfo.getLhsBaseClasses(), lHSGenSeqTypeInfo.getRhsType(), lHSGenSeqTypeInfo.getRhsClasses()) && !(isNothingOrNullType(lHSGenSeqTypeInfo.getLhsBaseType())) && !(isNothingOrNullType(lHSGenSeqTypeInfo.getRhsType())) && !matchesAnyGroupPair(lHSGenSeqTypeInfo.getLhsBaseType().typeSymbol().tpe(), lHSGenSeqTypeInfo.getRhsType().typeSymbol().tpe(), ruleSet.getCooperativeRules()) && !(matchesSeqType(lHSGenSeqTypeInfo.getLhsBaseType(), lHSGenSeqTypeInfo.getLhsBaseClasses()) && matchesSeqType(lHSGenSeqTypeInfo.getRhsType(), lHSGenSeqTypeInfo.getRhsClasses())) && !(matchesSetType(lHSGenSeqTypeInfo.getLhsBaseType(), lHSGenSeqTypeInfo.getLhsBaseClasses()) && matchesSetType(lHSGenSeqTypeInfo.getRhsType(), lHSGenSeqTypeInfo.getRhsClasses())) && !(matchesMapType(lHSGenSeqTypeInfo.getLhsBaseType(), lHSGenSeqTypeInfo.getLhsBaseClasses()) && matchesMapType(lHSGenSeqTypeInfo.getRhsType(), lHSGenSeqTypeInfo.getRhsClasses())) && ((!isStringLikeType(lHSGenSeqTypeInfo.getLhsType()) && !isStringBuilderType(lHSGenSeqTypeInfo.getLhsType())) || (!isCharLikeType(lHSGenSeqTypeInfo.getRhsType())) && !isIntLikeType(lHSGenSeqTypeInfo.getRhsType()) && !isStringLikeType(lHSGenSeqTypeInfo.getRhsType()) && !isCharSequenceType(lHSGenSeqTypeInfo.getRhsType()))) {
                    reporter.report(lHSGenSeqTypeInfo.getRhsPos(), MessageBundle.instance.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(lHSGenSeqTypeInfo.getRhsType()), "lastIndexOf", describeType(lHSGenSeqTypeInfo.getLhsType())})), false);
                    return;
                } else if (!((isStringLikeType(lHSGenSeqTypeInfo.getLhsType()) || isStringBuilderType(lHSGenSeqTypeInfo.getLhsType())) && (isCharLikeType(lHSGenSeqTypeInfo.getRhsType()) || isIntLikeType(lHSGenSeqTypeInfo.getRhsType()) || isStringLikeType(lHSGenSeqTypeInfo.getRhsType()) || isCharSequenceType(lHSGenSeqTypeInfo.getRhsType())))) {
                    // One ref per side lets the two-argument message use the left name twice but
                    // describe it at most once, even if `checkTypes` calls the message function
                    // several times.
                    final LazyRef leftNameRef = new LazyRef();
                    final LazyRef rightNameRef = new LazyRef();
                    // Both types are dealiased to their upper bounds first. The boolean is true
                    // only when no nested-expansion rule matches the receiver and element types.
                    // Both messages are passed as functions, so they are only formatted when
                    // needed. A fresh empty set is created in an AtomicReference on every call.
                    checkTypes(reporter, dealiasedUpperBound(lHSGenSeqTypeInfo.getLhsBaseType()), dealiasedUpperBound(lHSGenSeqTypeInfo.getRhsType()), lHSGenSeqTypeInfo.getLhsPos(), lHSGenSeqTypeInfo.getRhsPos(), ruleSet, (!anyArgMatches(ruleSet.getNestedExpansions(), dealiasedUpperBound(lHSGenSeqTypeInfo.getLhsType()), dealiasedUpperBound(lHSGenSeqTypeInfo.getLhsBaseType()))), (Function0 & Serializable & scala.Serializable) () -> MessageBundle.instance.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(lHSGenSeqTypeInfo.getRhsType()), comparisonMethodName(), describeType(lHSGenSeqTypeInfo.getLhsType())})), (Function2 & Serializable & scala.Serializable) (left, right) -> MessageBundle.instance.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{leftNameOrInit(leftNameRef, lHSGenSeqTypeInfo), rightNameOrInit(rightNameRef, lHSGenSeqTypeInfo), comparisonMethodName(), leftNameOrInit(leftNameRef, lHSGenSeqTypeInfo), left, right})), false, new AtomicReference(Predef$.MODULE$.Set().empty()));
                    return;
                } else {
                    // This is the exempt string case, for example a `String` receiver with a
                    // `Char` argument, which is accepted.
                    return;
                }
            } else {
                // Reached only for a non-Seq, non-array receiver, so the string info is read from
                // the same `apply`.
                Option<LHSStringTypeInfo> _rhs = extractRhsInfo(apply);
                if (_rhs instanceof Some) {
                    LHSStringTypeInfo rhsInfo = (LHSStringTypeInfo) ((Some) _rhs).value();
                    // Reports a String-like or StringBuilder receiver whose argument is none of
                    // char, int, String or CharSequence. Any other receiver is ignored.
                    if ((isStringLikeType(rhsInfo.getLhsType()) || isStringBuilderType(rhsInfo.getLhsType())) && !(isCharLikeType(rhsInfo.getRhsType())) && !isIntLikeType(rhsInfo.getRhsType()) && !isStringLikeType(rhsInfo.getRhsType()) && !isCharSequenceType(rhsInfo.getRhsType())) {
                        // The receiver is always described as the literal `"String"` here, even
                        // for a StringBuilder.
                        reporter.report(rhsInfo.getPosition(), MessageBundle.instance.formatMessage("elementTypeMismatchError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(rhsInfo.getRhsType()), comparisonMethodName(), "String"})), false);
                    } else {
                        return;
                    }
                } else if (None$.MODULE$.equals(_rhs)) {
                } else {
                    // Option has only Some and None, so this branch is the fallback of the pattern
                    // match.
                    throw new MatchError(_rhs);
                }
            }
        } else if (None$.MODULE$.equals(_lhs)) {
        } else {
            // This is the same fallback for the receiver extractor.
            throw new MatchError(_lhs);
        }
    }

    // Lazily computes and caches the described left-hand type name.
    private final String lazyLeftName(final LazyRef nameRef, final LHSGenSeqTypeInfo info) {
        String name;
        // Locks on the ref itself and checks again, so two callers that both missed the unlocked
        // fast path still compute the name only once.
        synchronized (nameRef) {
            name = nameRef.initialized() ? (String) nameRef.value() : (String) nameRef.initialize(describeType(info.getLhsType()));
        }
        return name;
    }

    /**
     * The fast path reads the flag without a lock and takes the synchronized path only while the
     * name is still unset.
     */
    private final String leftNameOrInit(final LazyRef nameRef, final LHSGenSeqTypeInfo info) {
        return nameRef.initialized() ? (String) nameRef.value() : lazyLeftName(nameRef, info);
    }

    // Lazily computes and caches the described right-hand type name.
    private final String lazyRightName(final LazyRef nameRef, final LHSGenSeqTypeInfo info) {
        String name;
        // This mirrors `lazyLeftName` but describes the argument type, and it uses its own ref and
        // lock.
        synchronized (nameRef) {
            name = nameRef.initialized() ? (String) nameRef.value() : (String) nameRef.initialize(describeType(info.getRhsType()));
        }
        return name;
    }

    /**
     * It is the right-hand counterpart of `leftNameOrInit`, with the same unlocked check first.
     */
    private final String rightNameOrInit(final LazyRef nameRef, final LHSGenSeqTypeInfo info) {
        return nameRef.initialized() ? (String) nameRef.value() : lazyRightName(nameRef, info);
    }
}
