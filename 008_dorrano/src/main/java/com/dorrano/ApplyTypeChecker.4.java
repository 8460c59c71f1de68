/*
 * Checks the operand types of a matcher application in compiler trees by pairing a parameter type
 * with the normalized type of a be-or-not tree. That pair goes to checkTypePair together with the
 * operator "should", the decoded matcher method name, the settings, the error reporter and the
 * leading-be flag. Type names for messages are built only on demand: each check passes two thunks
 * that render a type through typeToString and cache the result in a per-call LazyRef, so each
 * string is computed at most once. The static Task methods forward to a check or dispatch method
 * and return BoxedUnit.UNIT, giving each one an Object result.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Option;
import scala.Some;
import scala.Tuple2;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.BoxedUnit;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

public class ApplyTypeChecker implements ApplyCheckHandler {
    /**
     * Compiler instance from the constructor; it is assigned before configureTypeNames receives
     * this.
     */
    private final Global global;
    private String primaryText;
    private String secondaryText;

    // Computes the type's string once, guarded by the lazy holder itself.
    private final String lazyTypeString(final Types$Type argType, LazyRef cachedString) {
        String result;
        // Rechecking initialized() inside the lock means two threads that both pass the unlocked
        // check in cachedTypeString still run typeToString once; the second one gets the stored
        // value.
        synchronized(cachedString) {
            result = cachedString.initialized() ? (String)cachedString.value() : (String)cachedString.initialize(this.typeToString(argType));
        }

        return result;
    }

    private final String cachedTypeString(final Types$Type argType, LazyRef cachedString) {
        // Fast path: once the holder is set, the value is read without locking, and the locked
        // initializer runs only on first use.
        return cachedString.initialized() ? (String)cachedString.value() : this.lazyTypeString(argType, cachedString);
    }

    /**
     * Same locked initialization as lazyTypeString, used by the second thunk of checkApplyTypes
     * with its own holder.
     */
    private final String lazyTypeStringAlt(final Types$Type paramType, LazyRef cachedStringAlt) {
        String result;
        synchronized(cachedStringAlt) {
            result = cachedStringAlt.initialized() ? (String)cachedStringAlt.value() : (String)cachedStringAlt.initialize(this.typeToString(paramType));
        }

        return result;
    }

    private final String cachedTypeStringAlt(final Types$Type paramType, LazyRef cachedStringAlt) {
        return cachedStringAlt.initialized() ? (String)cachedStringAlt.value() : this.lazyTypeStringAlt(paramType, cachedStringAlt);
    }

    public static final void checkApplyTypes(final ApplyTypeChecker checker, final Trees$Apply matcherApply, final CheckerSettings settings, final ErrorReporter errors, final AtomicReference hasLeadingBeToken, final Trees$Tree selectorTree, final Names$Name matcherMethodName, final Types$Type argType, final Types$Type paramType, final Trees$Tree beOrNotTree) {
        // Each call makes new holders that only its two thunks capture, so cached strings are not
        // shared between checks.
        LazyRef cachedString = new LazyRef();
        LazyRef cachedStringAlt = new LazyRef();
        // The tree's type is normalized once and then serves both as the comparison target and as
        // the source of the second message string.
        Types$Type beOrNotType = checker.normalizeType(beOrNotTree.tpe());
        // The pair compared is paramType against the normalized type, with the false and true
        // flags and the "should" operator fixed for this path; the first thunk renders argType
        // rather than paramType.
        checker.checkTypePair(paramType, beOrNotType, false, true, selectorTree, beOrNotTree, "should", matcherMethodName.decoded(), (Function0 & Serializable & scala.Serializable)() -> {
            return checker.cachedTypeString(argType, cachedString);
        }, (Function0 & Serializable & scala.Serializable)() -> {
            return checker.cachedTypeStringAlt(beOrNotType, cachedStringAlt);
        }, matcherApply, settings, errors, hasLeadingBeToken);
    }

    /**
     * Same double-checked initialization as lazyTypeString, serving the first thunk of
     * checkOptionalApplyTypes.
     */
    private final String lazyTypeStringB(final Types$Type argType, LazyRef cachedString) {
        String result;
        synchronized(cachedString) {
            result = cachedString.initialized() ? (String)cachedString.value() : (String)cachedString.initialize(this.typeToString(argType));
        }

        return result;
    }

    private final String cachedTypeStringB(final Types$Type argType, LazyRef cachedString) {
        return cachedString.initialized() ? (String)cachedString.value() : this.lazyTypeStringB(argType, cachedString);
    }

    /**
     * Locked initializer for the second thunk of checkOptionalApplyTypes; it caches the string of
     * whatever type that thunk passes in.
     */
    private final String lazyTypeStringC(final Types$Type paramType, LazyRef cachedStringAlt) {
        String result;
        synchronized(cachedStringAlt) {
            result = cachedStringAlt.initialized() ? (String)cachedStringAlt.value() : (String)cachedStringAlt.initialize(this.typeToString(paramType));
        }

        return result;
    }

    private final String cachedTypeStringC(final Types$Type paramType, LazyRef cachedStringAlt) {
        return cachedStringAlt.initialized() ? (String)cachedStringAlt.value() : this.lazyTypeStringC(paramType, cachedStringAlt);
    }

    public static final void checkOptionalApplyTypes(final ApplyTypeChecker checker, final Trees$Apply matcherApply, final CheckerSettings settings, final ErrorReporter errors, final AtomicReference hasLeadingBeToken, final Trees$Tree selectorTree, final Names$Name matcherMethodName, final Types$Type argType, final Types$Type paramType, final Trees$Tree beOrNotTree) {
        Types$Type beOrNotType = checker.normalizeType(beOrNotTree.tpe());
        // The element type is looked up on the normalized type. For example, if this returns
        // Some(T), paramType is checked against T; if it is not a Some, nothing is checked and
        // nothing is passed to errors.
        Option optionType = checker.optionElementType(beOrNotType);
        if (optionType instanceof Some) {
            Types$Type optParamType = (Types$Type)((Some)optionType).value();
            LazyRef cachedString = new LazyRef();
            LazyRef cachedStringAlt = new LazyRef();
            // The comparison uses the element type, but the second thunk still renders the whole
            // beOrNotType, so the message names the outer type.
            checker.checkTypePair(paramType, optParamType, false, true, selectorTree, beOrNotTree, "should", matcherMethodName.decoded(), (Function0 & Serializable & scala.Serializable)() -> {
                return checker.cachedTypeStringB(argType, cachedString);
            }, (Function0 & Serializable & scala.Serializable)() -> {
                return checker.cachedTypeStringC(beOrNotType, cachedStringAlt);
            }, matcherApply, settings, errors, hasLeadingBeToken);
            BoxedUnit unit = BoxedUnit.UNIT;
        } else {
            BoxedUnit unit = BoxedUnit.UNIT;
        }
    }

    public ApplyTypeChecker(final Global global) {
        this.global = global;
        // configureTypeNames is handed this only after global has been assigned.
        ComparisonBase.configureTypeNames(this);
    }

    /**
     * Wraps checkApplyTypes so it fits where an Object result is expected; its only effects are
     * those of the forwarded call.
     */
    public static final Object checkApplyTypesTask(final ApplyTypeChecker checker, final Trees$Apply matcherApply, final CheckerSettings settings, final ErrorReporter errors, final AtomicReference hasLeadingBeToken, final Trees$Tree selectorTree, final Names$Name matcherMethodName, final Types$Type argType, final Types$Type paramType, final Trees$Tree beOrNotTree) {
        checkApplyTypes(checker, matcherApply, settings, errors, hasLeadingBeToken, selectorTree, matcherMethodName, argType, paramType, beOrNotTree);
        return BoxedUnit.UNIT;
    }

    /**
     * Same wrapping for checkOptionalApplyTypes, which reaches checkTypePair only when an element
     * type is found.
     */
    public static final Object checkOptionalApplyTypesTask(final ApplyTypeChecker checker, final Trees$Apply matcherApply, final CheckerSettings settings, final ErrorReporter errors, final AtomicReference hasLeadingBeToken, final Trees$Tree selectorTree, final Names$Name matcherMethodName, final Types$Type argType, final Types$Type paramType, final Trees$Tree beOrNotTree) {
        checkOptionalApplyTypes(checker, matcherApply, settings, errors, hasLeadingBeToken, selectorTree, matcherMethodName, argType, paramType, beOrNotTree);
        return BoxedUnit.UNIT;
    }

    /**
     * Forwards every argument unchanged to checkTypeArgPair, including the two string thunks and
     * the rhsPair tuple, and then returns BoxedUnit.UNIT.
     */
    public static final Object checkLazyTypesTask(final ApplyTypeChecker checker, final Trees$Apply matcherApply, final CheckerSettings settings, final ErrorReporter errors, final AtomicReference hasLeadingBeToken, final Types$Type paramType, final Trees$Tree selectorTree, final Trees$Tree beOrNotTree, final String selOp, final String errCtx, final Function0 getLhsStr, final Function0 getRhsStr, final Tuple2 rhsPair) {
        checkTypeArgPair(checker, matcherApply, settings, errors, hasLeadingBeToken, paramType, selectorTree, beOrNotTree, selOp, errCtx, getLhsStr, getRhsStr, rhsPair);
        return BoxedUnit.UNIT;
    }

    /**
     * Forwards unchanged to dispatchSimpleMatch, passing the matched tuple through as is.
     */
    public static final Object dispatchSimpleMatchTask(final ApplyTypeChecker checker, final Trees$Apply otherApply, final CheckerSettings settings, final ErrorReporter errors, final AtomicReference hasLeadingBeToken, final Trees$Tree otherTree, final Names$Name matcherMethodName, final Types$Type argType, final Tuple2 matched) {
        dispatchSimpleMatch(checker, otherApply, settings, errors, hasLeadingBeToken, otherTree, matcherMethodName, argType, matched);
        return BoxedUnit.UNIT;
    }

    /**
     * Forwards unchanged to dispatchBeContainKeyValue, passing both the outer otherApply and the
     * inner matcherApply with patArg.
     */
    public static final Object dispatchBeContainKeyValueTask(final ApplyTypeChecker checker, final Trees$Apply otherApply, final CheckerSettings settings, final ErrorReporter errors, final AtomicReference hasLeadingBeToken, final Trees$Tree otherTree, final Names$Name matcherMethodName, final Types$Type argType, final Trees$Apply matcherApply, final Tuple2 patArg) {
        dispatchBeContainKeyValue(checker, otherApply, settings, errors, hasLeadingBeToken, otherTree, matcherMethodName, argType, matcherApply, patArg);
        return BoxedUnit.UNIT;
    }
}
