/*
 * Checks that the type of the actual-value tree in a "should" assertion fits an expected type: the
 * tree's type is passed through unwrapType, then handed to checkTypes with the expected type and
 * two deferred type descriptions. checkShould compares the unwrapped type itself, while
 * checkShouldOption compares the element type that elementTypeOf finds and does nothing when it
 * finds none. Each check creates fresh LazyRef cells, so each description is built at most once
 * per check, and only if checkTypes invokes it. The *Call methods forward to static checks and
 * return BoxedUnit.UNIT so they can serve where an Object result is expected.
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
import scala.runtime.Statics;
import scala.tools.nsc.Global;

public class ComparisonChecker implements AssertionRewriteSupport {
    /**
     * Compiler instance given at construction; assigned before the constructor registers this
     * object.
     */
    private final Global global;
    private String description;
    private String fieldName;

    // Computes the type description once under the ref's lock and caches it in the ref.
    private final String initLazyTypeName(LazyRef ref, Types$Type type) {
        LazyRef lock = ref;
        String value;
        synchronized (ref) {
            value = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
        }
        return value;
    }

    /**
     * Reads the cell without locking once it is initialized; otherwise the synchronized
     * initializer runs, which checks initialized() again because another thread may have filled
     * the cell after this check and before the lock was taken.
     */
    private final String getLazyTypeName(LazyRef ref, Types$Type type) {
        return ref.initialized() ? (String) ref.value() : initLazyTypeName(ref, type);
    }

    /**
     * Same double-checked initialization as initLazyTypeName; checkShould uses this pair for the
     * actual type's description and the other pair for the first type argument.
     */
    private final String initLazyTypeNameChecked(LazyRef ref, Types$Type type) {
        LazyRef lock = ref;
        String value;
        synchronized (ref) {
            value = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
        }
        return value;
    }

    private final String getLazyTypeNameChecked(LazyRef ref, Types$Type type) {
        return ref.initialized() ? (String) ref.value() : initLazyTypeNameChecked(ref, type);
    }

    public static final void checkShould(ComparisonChecker checker, Types$Type type, Types$Type expectedType,
            Trees$Tree tree, Names$Name name, AtomicReference reference, CheckContext context,
            ErrorReporter reporter, Trees$Apply apply, Trees$Tree actualTree) {
        // Two cells are needed because the two descriptions cover different types; with one shared
        // cell, whichever lambda ran first would fix the string, and the other would return that
        // same description.
        LazyRef ref = new LazyRef();
        LazyRef ref1 = new LazyRef();
        // The comparison uses the unwrapped type, not the raw tpe() of the tree.
        Types$Type actualType = checker.unwrapType(actualTree.tpe());
        // The descriptions are passed as Serializable Function0 lambdas, so describeType runs only
        // if checkTypes calls them, and then at most once per cell.
        checker.checkTypes(expectedType, actualType, false, true, tree, actualTree, "should", name.decoded(),
                (Function0 & Serializable) () -> checker.getLazyTypeName(ref, type),
                (Function0 & Serializable) () -> checker.getLazyTypeNameChecked(ref1, actualType),
                reference, context, reporter, apply);
    }

    private final String initLazyTypeNameAlt(LazyRef ref, Types$Type type) {
        LazyRef lock = ref;
        String value;
        synchronized (ref) {
            value = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
        }
        return value;
    }

    private final String getLazyTypeNameAlt(LazyRef ref, Types$Type type) {
        return ref.initialized() ? (String) ref.value() : initLazyTypeNameAlt(ref, type);
    }

    private final String initLazyTypeNameOther(LazyRef ref, Types$Type type) {
        LazyRef lock = ref;
        String value;
        synchronized (ref) {
            value = ref.initialized() ? (String) ref.value() : (String) ref.initialize(describeType(type));
        }
        return value;
    }

    private final String getLazyTypeNameOther(LazyRef ref, Types$Type type) {
        return ref.initialized() ? (String) ref.value() : initLazyTypeNameOther(ref, type);
    }

    public static final void checkShouldOption(ComparisonChecker checker, Types$Type type, Types$Type expectedType,
            Trees$Tree tree, Names$Name name, AtomicReference reference, CheckContext context,
            ErrorReporter reporter, Trees$Apply apply, Trees$Tree actualTree) {
        Types$Type actualType = checker.unwrapType(actualTree.tpe());
        // On a Some result, the element type is compared; on None, no comparison runs and nothing
        // is reported.
        Option option = checker.elementTypeOf(actualType);
        if ((Object) option instanceof Some) {
            Types$Type elementType = (Types$Type) ((Some) (Object) option).value();
            LazyRef ref = new LazyRef();
            LazyRef nameRef = new LazyRef();
            // The expected type is checked against the element type, but the second description is
            // still built from actualType. For a container whose element type is found, the
            // message text therefore describes the whole container type, not the element.
            checker.checkTypes(expectedType, elementType, false, true, tree, actualTree, "should", name.decoded(),
                    (Function0 & Serializable) () -> checker.getLazyTypeNameAlt(ref, type),
                    (Function0 & Serializable) () -> checker.getLazyTypeNameOther(nameRef, actualType),
                    reference, context, reporter, apply);
            BoxedUnit unit = BoxedUnit.UNIT;
        } else {
            BoxedUnit unit = BoxedUnit.UNIT;
        }
    }

    public ComparisonChecker(Global global) {
        this.global = global;
        // The instance is handed to ChecksRegistry while still inside its constructor;
        // releaseFence follows so that the earlier write of global is ordered before later
        // publication.
        ChecksRegistry.register(this);
        Statics.releaseFence();
    }

    /**
     * Runs checkShould for its effect and returns the unit value, so callers that need an Object
     * result can use it.
     */
    public static final Object checkShouldCall(ComparisonChecker checker, Types$Type type, Types$Type expectedType,
            Trees$Tree tree, Names$Name name, AtomicReference reference, CheckContext context,
            ErrorReporter reporter, Trees$Apply apply, Trees$Tree actualTree) {
        checkShould(checker, type, expectedType, tree, name, reference, context, reporter, apply, actualTree);
        return BoxedUnit.UNIT;
    }

    public static final Object checkShouldOptionCall(ComparisonChecker checker, Types$Type type,
            Types$Type expectedType, Trees$Tree tree, Names$Name name, AtomicReference reference,
            CheckContext context, ErrorReporter reporter, Trees$Apply apply, Trees$Tree actualTree) {
        // Returns the unit value whether or not elementTypeOf found an element type.
        checkShouldOption(checker, type, expectedType, tree, name, reference, context, reporter, apply, actualTree);
        return BoxedUnit.UNIT;
    }

    public static final Object checkTypePairCall(ComparisonChecker checker, CheckContext context, Types$Type type,
            Trees$Tree tree, Trees$Tree actualTree, String first, String second, Function0 function,
            Function0 function1, AtomicReference reference, ErrorReporter reporter, Trees$Apply apply,
            Tuple2 tuple) {
        // Passes every argument through unchanged, including both description functions and the
        // tuple, and discards the call's own result.
        checkTypePair(checker, context, type, tree, actualTree, first, second, function, function1, reference,
                reporter, apply, tuple);
        return BoxedUnit.UNIT;
    }

    public static final Object translateSimpleCall(ComparisonChecker checker, Types$Type type, Trees$Tree tree,
            Names$Name name, AtomicReference reference, CheckContext context, ErrorReporter reporter,
            Trees$Apply apply, Tuple2 tuple) {
        // Forwards to translateSimpleOperator with the same arguments and returns the unit value.
        translateSimpleOperator(checker, type, tree, name, reference, context, reporter, apply, tuple);
        return BoxedUnit.UNIT;
    }

    public static final Object translateTripleEqualsCall(ComparisonChecker checker, Types$Type type, Trees$Tree tree,
            Names$Name name, ErrorReporter reporter, Trees$Apply apply, AtomicReference reference,
            CheckContext context, Trees$Apply matcherApply, Tuple2 tuple) {
        // Forwards both the assertion apply and the matcher apply unchanged to
        // translateTripleEqualsOperator.
        translateTripleEqualsOperator(checker, type, tree, name, reporter, apply, reference, context, matcherApply,
                tuple);
        return BoxedUnit.UNIT;
    }
}
