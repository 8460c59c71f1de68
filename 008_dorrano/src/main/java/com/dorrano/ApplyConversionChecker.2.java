/*
 * Checks whether the operand types of matcher calls in a compiler tree fit together, using the
 * Scala compiler's Global with its trees, types and names. Two static entry points take a checker
 * instance, the call tree and a pair of (matcher name, argument tree). They normalize the
 * argument's type, choose which part of the left-hand type the given matcher compares, and pass
 * both types to checkMatcherTypes with the context, error reporter and matcher stack. Type names
 * for messages go in as deferred functions, each backed by a LazyRef made per call, so a type is
 * rendered at most once and only if the check asks for it.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Some;
import scala.Tuple2;
import scala.collection.LinearSeqOptimized;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.reflect.internal.Names;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

public class ApplyConversionChecker implements ApplyCheckHandler {

    /**
     * Compiler instance given to the constructor and kept for the checker's lifetime.
     */
    private final Global global;

    private String label;
    private String message;
    private String expected;
    private String actual;
    private String detail;
    private String context;

    public ApplyConversionChecker(Global global) {
        this.global = global;
    }

    /**
     * Slow path for the lazily computed left-hand type name. It locks on the LazyRef and checks
     * initialized() again inside the lock, so if two threads race, only the first computes
     * typeString(tpe) and the second returns the stored string.
     */
    private String cachedTypeName(final Types.Type tpe, LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(tpe));
            }
        }
    }

    /**
     * Fast path: once the LazyRef holds a value it is read without taking the lock. Otherwise it
     * falls back to cachedTypeName. reportMatcherCall uses this for the deferred name of lhsTpe.
     */
    private String typeNameOrCache(final Types.Type tpe, LazyRef ref) {
        if (ref.initialized()) {
            return (String)ref.value();
        }
        else {
            return cachedTypeName(tpe, ref);
        }
    }

    /**
     * Same locked check-then-initialize step as cachedTypeName, on the LazyRef that belongs to the
     * argument's type name in reportMatcherCall.
     */
    private String cachedRhsName(final Types.Type tpe, LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(tpe));
            }
        }
    }

    /**
     * Returns the cached name of rhsTpe, or computes it through cachedRhsName on the first call.
     * It is the second deferred name in reportMatcherCall.
     */
    private String rhsNameOrCache(final Types.Type tpe, LazyRef ref) {
        if (ref.initialized()) {
            return (String)ref.value();
        }
        else {
            return cachedRhsName(tpe, ref);
        }
    }

    /**
     * Locked initialize step for lhsNameOrCache. Whichever of two racing callers enters second
     * sees initialized() as true and returns the first caller's string.
     */
    private String cachedLhsName(final Types.Type tpe, LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(tpe));
            }
        }
    }

    /**
     * Despite its name, translateMatcherCall uses this for the name of rhsTpe, both in the plain
     * contain branch and in the final default branch.
     */
    private String lhsNameOrCache(final Types.Type tpe, LazyRef ref) {
        if (ref.initialized()) {
            return (String)ref.value();
        }
        else {
            return cachedLhsName(tpe, ref);
        }
    }

    /**
     * Locked initialize step behind argNameOrCache. It stores typeString(tpe) into the LazyRef and
     * returns the same string.
     */
    private String cachedArgName(final Types.Type tpe, LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(tpe));
            }
        }
    }

    /**
     * In both contain branches this renders the whole lhsTpe, not the element type actually
     * compared. Messages therefore show the collection type, while the check uses its element
     * type.
     */
    private String argNameOrCache(final Types.Type tpe, LazyRef ref) {
        if (ref.initialized()) {
            return (String)ref.value();
        }
        else {
            return cachedArgName(tpe, ref);
        }
    }

    /**
     * Locked initialize step behind elemNameOrCache.
     */
    private String cachedElemName(final Types.Type tpe, LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(tpe));
            }
        }
    }

    /**
     * Renders the element type taken from a Spread argument in the contain branch, cached in its
     * own LazyRef.
     */
    private String elemNameOrCache(final Types.Type tpe, LazyRef ref) {
        if (ref.initialized()) {
            return (String)ref.value();
        }
        else {
            return cachedElemName(tpe, ref);
        }
    }

    /**
     * Locked initialize step behind keyNameOrCache.
     */
    private String cachedKeyName(final Types.Type tpe, LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(tpe));
            }
        }
    }

    /**
     * Name of the whole lhsTpe for the matchers that compare two element types, such as
     * theSameElementsAs or noElementsOf.
     */
    private String keyNameOrCache(final Types.Type tpe, LazyRef ref) {
        if (ref.initialized()) {
            return (String)ref.value();
        }
        else {
            return cachedKeyName(tpe, ref);
        }
    }

    /**
     * Locked initialize step behind valueNameOrCache.
     */
    private String cachedValueName(final Types.Type tpe, LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(tpe));
            }
        }
    }

    /**
     * Name of the whole rhsTpe for the same element-to-element matchers that keyNameOrCache
     * serves.
     */
    private String valueNameOrCache(final Types.Type tpe, LazyRef ref) {
        if (ref.initialized()) {
            return (String)ref.value();
        }
        else {
            return cachedValueName(tpe, ref);
        }
    }

    /**
     * Locked initialize step behind spreadNameOrCache.
     */
    private String cachedSpreadName(final Types.Type tpe, LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(tpe));
            }
        }
    }

    /**
     * Name of the whole lhsTpe for the matcher group that begins with only, allOf and inOrderOnly.
     */
    private String spreadNameOrCache(final Types.Type tpe, LazyRef ref) {
        if (ref.initialized()) {
            return (String)ref.value();
        }
        else {
            return cachedSpreadName(tpe, ref);
        }
    }

    /**
     * Locked initialize step behind sizeNameOrCache.
     */
    private String cachedSizeName(final Types.Type tpe, LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(tpe));
            }
        }
    }

    /**
     * Name of rhsTpe for the same only/allOf matcher group.
     */
    private String sizeNameOrCache(final Types.Type tpe, LazyRef ref) {
        if (ref.initialized()) {
            return (String)ref.value();
        }
        else {
            return cachedSizeName(tpe, ref);
        }
    }

    /**
     * Locked initialize step behind orderNameOrCache.
     */
    private String cachedOrderName(final Types.Type tpe, LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(tpe));
            }
        }
    }

    /**
     * Name of the whole lhsTpe when the key matcher compares its first type argument.
     */
    private String orderNameOrCache(final Types.Type tpe, LazyRef ref) {
        if (ref.initialized()) {
            return (String)ref.value();
        }
        else {
            return cachedOrderName(tpe, ref);
        }
    }

    /**
     * Locked initialize step behind setNameOrCache.
     */
    private String cachedSetName(final Types.Type tpe, LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(tpe));
            }
        }
    }

    /**
     * Name of rhsTpe for the key matcher.
     */
    private String setNameOrCache(final Types.Type tpe, LazyRef ref) {
        if (ref.initialized()) {
            return (String)ref.value();
        }
        else {
            return cachedSetName(tpe, ref);
        }
    }

    /**
     * Locked initialize step behind mapNameOrCache.
     */
    private String cachedMapName(final Types.Type tpe, LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(tpe));
            }
        }
    }

    /**
     * Name of the whole lhsTpe when the value matcher compares its second type argument.
     */
    private String mapNameOrCache(final Types.Type tpe, LazyRef ref) {
        if (ref.initialized()) {
            return (String)ref.value();
        }
        else {
            return cachedMapName(tpe, ref);
        }
    }

    /**
     * Locked initialize step behind seqNameOrCache.
     */
    private String cachedSeqName(final Types.Type tpe, LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(tpe));
            }
        }
    }

    /**
     * Name of rhsTpe for the value matcher.
     */
    private String seqNameOrCache(final Types.Type tpe, LazyRef ref) {
        if (ref.initialized()) {
            return (String)ref.value();
        }
        else {
            return cachedSeqName(tpe, ref);
        }
    }

    /**
     * Compares the full left-hand type against the normalized type of the argument, with no
     * special handling by matcher name. Unlike translateMatcherCall, it takes no operator call
     * tree. The fresh LazyRefs mean each invocation renders each name at most once.
     */
    public static final void reportMatcherCall(ApplyConversionChecker ApplyConversionChecker, Trees.Apply tree, CheckContext ctx, ErrorReporter errorReporter, AtomicReference matcherStack, Trees.Tree lhsTree, Names.Name selectName, Types.Type lhsTpe, Tuple2 tupled) {
        // The pair is unpacked as (matcher name, argument tree). A null pair has nothing to match
        // and ends in MatchError.
        if (tupled != null) {
            final String matcherName = (String)tupled._1();
            final Trees.Tree argTree = (Trees.Tree)tupled._2();
            // Created per call so that the deferred lambdas share one cache each. If
            // checkMatcherTypes calls a lambda twice, typeString runs only once.
            final LazyRef lhsName$lzy1 = new LazyRef();
            final LazyRef argName$lzy1 = new LazyRef();
            // The argument's type is normalized before comparison, and the same normalized value
            // is later rendered for messages, so the check and its message describe the same type.
            final Types.Type rhsTpe = ApplyConversionChecker.normalizeType(argTree.tpe());
            // The two boolean flags are passed unchanged and stay the same in every call in this
            // file. The lambdas are serializable Function0 values, evaluated only when
            // checkMatcherTypes calls them.
            ApplyConversionChecker.checkMatcherTypes(
                    lhsTpe,
                    rhsTpe,
                    false,
                    true,
                    lhsTree,
                    argTree,
                    selectName.decoded(),
                    matcherName,
                    (Function0 & Serializable & scala.Serializable) () -> ApplyConversionChecker.typeNameOrCache(lhsTpe, lhsName$lzy1),
                    (Function0 & Serializable & scala.Serializable) () -> ApplyConversionChecker.rhsNameOrCache(rhsTpe, argName$lzy1),
                    tree,
                    ctx,
                    errorReporter,
                    matcherStack);
        } else {
            // Reached only when the pair is null.
            throw new MatchError(tupled);
        }
    }

    /**
     * Dispatches on the matcher name to choose which pieces of lhsTpe and rhsTpe to compare, then
     * calls checkMatcherTypes once at most. Branches whose required element or type arguments are
     * absent do nothing. For example, contain on a left-hand type with no element type reports
     * nothing.
     */
    public static final void translateMatcherCall(ApplyConversionChecker ApplyConversionChecker, Trees.Apply tree, CheckContext ctx, ErrorReporter errorReporter, AtomicReference matcherStack, Trees.Tree lhsTree, Names.Name selectName, Types.Type lhsTpe, Trees.Apply operatorCallTree, Tuple2 tupled) {
        if (tupled == null) {
            throw new MatchError(tupled);
        } else {
            final String matcherName = (String)tupled._1();
            final Trees.Tree argTree = (Trees.Tree)tupled._2();
            // rhsTpe feeds every branch below, including the ignored-be test and the
            // fullNameString lookups.
            final Types.Type rhsTpe = ApplyConversionChecker.normalizeType(argTree.tpe());
            // This is tested before the TripleEqualsInvocation branch further down. A be whose
            // argument type isIgnoredBeType accepts is therefore skipped entirely, even if it
            // could also match that later branch.
            if ("be".equals(matcherName) && ApplyConversionChecker.isIgnoredBeType(rhsTpe)) {
                // nothing to check for a 'be' against such a type
            } else {
                // Shared by the plain contain branch and the default branch. Only one of these
                // runs per call, so the ref never caches two different types.
                final LazyRef lhsName$lzy1 = new LazyRef();
                if ("contain".equals(matcherName)) {
                    // For contain, the left-hand side must yield an element type. If elementType
                    // returns None, nothing is checked.
                    final Option lhsElemOption = ApplyConversionChecker.elementType(lhsTpe);
                    if (lhsElemOption instanceof Some) {
                        final Types.Type eType = (Types.Type)((Some)lhsElemOption).value();
                        final LazyRef elemName$lzy1 = new LazyRef();
                        // The argument type's fully qualified symbol name decides whether the
                        // argument is a Spread, such as a tolerance value, rather than a single
                        // element.
                        final String rhsTypeName = rhsTpe.typeSymbol().fullNameString();
                        if ("org.scalactic.TripleEqualsSupport.Spread".equals(rhsTypeName)) {
                            // For a Spread, its own element type is compared with the left-hand
                            // element type. Example: a List[Double] left side against a
                            // Spread[Double] compares Double with Double. If the Spread yields no
                            // element type, the check is skipped.
                            final Option rhsElemOption = ApplyConversionChecker.elementType(rhsTpe);
                            if (rhsElemOption instanceof Some) {
                                final Types.Type elemTpe2 = (Types.Type)((Some)rhsElemOption).value();
                                final LazyRef spreadName$lzy1 = new LazyRef();
                                ApplyConversionChecker.checkMatcherTypes(
                                        eType,
                                        elemTpe2,
                                        false,
                                        true,
                                        lhsTree,
                                        argTree,
                                        selectName.decoded(),
                                        matcherName,
                                        (Function0 & Serializable & scala.Serializable) () -> ApplyConversionChecker.argNameOrCache(lhsTpe, elemName$lzy1),
                                        (Function0 & Serializable & scala.Serializable) () -> ApplyConversionChecker.elemNameOrCache(elemTpe2, spreadName$lzy1),
                                        tree,
                                        ctx,
                                        errorReporter,
                                        matcherStack);
                            } else {
                                // The None case falls through silently. Only a value that is
                                // neither Some nor None reaches the MatchError.
                                if (!None$.MODULE$.equals(rhsElemOption)) {
                                    throw new MatchError(rhsElemOption);
                                }
                            }
                        } else {
                            // For a non-Spread argument, the left-hand element type is compared
                            // with the whole argument type. For example, List[Int] contain "a"
                            // compares Int with String.
                            ApplyConversionChecker.checkMatcherTypes(
                                    eType,
                                    rhsTpe,
                                    false,
                                    true,
                                    lhsTree,
                                    argTree,
                                    selectName.decoded(),
                                    matcherName,
                                    (Function0 & Serializable & scala.Serializable) () -> ApplyConversionChecker.argNameOrCache(lhsTpe, elemName$lzy1),
                                    (Function0 & Serializable & scala.Serializable) () -> ApplyConversionChecker.lhsNameOrCache(rhsTpe, lhsName$lzy1),
                                    tree,
                                    ctx,
                                    errorReporter,
                                    matcherStack);
                        }
                    } else {
                        // No element type on the left means there is nothing to compare for
                        // contain.
                        if (!None$.MODULE$.equals(lhsElemOption)) {
                            throw new MatchError(lhsElemOption);
                        }
                    }
                } else if ("theSameElementsAs".equals(matcherName) || "theSameElementsInOrderAs".equals(matcherName) || "allElementsOf".equals(matcherName) || "atMostOneElementOf".equals(matcherName) || "atLeastOneElementOf".equals(matcherName) || "inOrderElementsOf".equals(matcherName) || "noElementsOf".equals(matcherName) || "oneElementOf".equals(matcherName)) {
                    // The left element type is needed first. If it is None, the right side is
                    // never examined.
                    final Option lhsElemOption = ApplyConversionChecker.elementType(lhsTpe);
                    if (lhsElemOption instanceof Some) {
                        final Types.Type elemTpe = (Types.Type)((Some)lhsElemOption).value();
                        final LazyRef elemName$lzy2 = new LazyRef();
                        final Option rhsElemOption = ApplyConversionChecker.elementType(rhsTpe);
                        if (rhsElemOption instanceof Some) {
                            final Types.Type elemTpe2 = (Types.Type)((Some)rhsElemOption).value();
                            final LazyRef elemName$lzy3 = new LazyRef();
                            // Both elements must be present. For example, List[Int] against
                            // Seq[String] compares Int with String, and the names passed for
                            // messages are those of the two whole collection types.
                            ApplyConversionChecker.checkMatcherTypes(
                                    elemTpe,
                                    elemTpe2,
                                    false,
                                    true,
                                    lhsTree,
                                    argTree,
                                    selectName.decoded(),
                                    matcherName,
                                    (Function0 & Serializable & scala.Serializable) () -> ApplyConversionChecker.keyNameOrCache(lhsTpe, elemName$lzy2),
                                    (Function0 & Serializable & scala.Serializable) () -> ApplyConversionChecker.valueNameOrCache(rhsTpe, elemName$lzy3),
                                    tree,
                                    ctx,
                                    errorReporter,
                                    matcherStack);
                        } else {
                            // A right-hand side without an element type skips the check rather
                            // than reporting an error.
                            if (!None$.MODULE$.equals(rhsElemOption)) {
                                throw new MatchError(rhsElemOption);
                            }
                        }
                    } else {
                        if (!None$.MODULE$.equals(lhsElemOption)) {
                            throw new MatchError(lhsElemOption);
                        }
                    }
                } else if ("only".equals(matcherName) || "allOf".equals(matcherName) || "inOrderOnly".equals(matcherName) || "noneOf".equals(matcherName) || "atLeastOneOf".equals(matcherName) || "atMostOneOf".equals(matcherName) || "inOrder".equals(matcherName) || "oneOf".equals(matcherName)) {
                    final Option lhsElemOption = ApplyConversionChecker.elementType(lhsTpe);
                    if (lhsElemOption instanceof Some) {
                        final Types.Type noneTpe = (Types.Type)((Some)lhsElemOption).value();
                        final LazyRef noneName$lzy1 = new LazyRef();
                        final LazyRef noneName$lzy2 = new LazyRef();
                        // The left-hand element type is checked against rhsTpe as is. For example,
                        // Set[Int] against an argument of type String compares Int with String.
                        ApplyConversionChecker.checkMatcherTypes(
                                noneTpe,
                                rhsTpe,
                                false,
                                true,
                                lhsTree,
                                argTree,
                                selectName.decoded(),
                                matcherName,
                                (Function0 & Serializable & scala.Serializable) () -> ApplyConversionChecker.spreadNameOrCache(lhsTpe, noneName$lzy1),
                                (Function0 & Serializable & scala.Serializable) () -> ApplyConversionChecker.sizeNameOrCache(rhsTpe, noneName$lzy2),
                                tree,
                                ctx,
                                errorReporter,
                                matcherStack);
                    } else {
                        if (!None$.MODULE$.equals(lhsElemOption)) {
                            throw new MatchError(lhsElemOption);
                        }
                    }
                } else if ("key".equals(matcherName)) {
                    final List lhsTypeArgs = ApplyConversionChecker.typeArguments(lhsTpe);
                    final Some typeArgsMatch = List$.MODULE$.unapplySeq(lhsTypeArgs);
                    // lengthCompare(2) == 0 holds only for a two-entry list. With 1 or 3 entries
                    // it is non-zero, and the branch is skipped.
                    if (!typeArgsMatch.isEmpty() && typeArgsMatch.get() != null && ((LinearSeqOptimized)typeArgsMatch.get()).lengthCompare(2) == 0) {
                        // Index 0 is the first type argument. With arguments (K, V), K is compared
                        // against the argument's type.
                        final Types.Type keyTpe = (Types.Type)((LinearSeqOptimized)typeArgsMatch.get()).apply(0);
                        final LazyRef keyName$lzy1 = new LazyRef();
                        final LazyRef keyName$lzy2 = new LazyRef();
                        ApplyConversionChecker.checkMatcherTypes(
                                keyTpe,
                                rhsTpe,
                                false,
                                true,
                                lhsTree,
                                argTree,
                                selectName.decoded(),
                                matcherName,
                                (Function0 & Serializable & scala.Serializable) () -> ApplyConversionChecker.orderNameOrCache(lhsTpe, keyName$lzy1),
                                (Function0 & Serializable & scala.Serializable) () -> ApplyConversionChecker.setNameOrCache(rhsTpe, keyName$lzy2),
                                tree,
                                ctx,
                                errorReporter,
                                matcherStack);
                    }
                } else if ("value".equals(matcherName)) {
                    final List lhsTypeArgs = ApplyConversionChecker.typeArguments(lhsTpe);
                    final Some typeArgsMatch = List$.MODULE$.unapplySeq(lhsTypeArgs);
                    if (!typeArgsMatch.isEmpty() && typeArgsMatch.get() != null && ((LinearSeqOptimized)typeArgsMatch.get()).lengthCompare(2) == 0) {
                        final Types.Type valueTpe = (Types.Type)((LinearSeqOptimized)typeArgsMatch.get()).apply(1);
                        final LazyRef valueName$lzy1 = new LazyRef();
                        final LazyRef valueName$lzy2 = new LazyRef();
                        ApplyConversionChecker.checkMatcherTypes(
                                valueTpe,
                                rhsTpe,
                                false,
                                true,
                                lhsTree,
                                argTree,
                                selectName.decoded(),
                                matcherName,
                                (Function0 & Serializable & scala.Serializable) () -> ApplyConversionChecker.mapNameOrCache(lhsTpe, valueName$lzy1),
                                (Function0 & Serializable & scala.Serializable) () -> ApplyConversionChecker.seqNameOrCache(rhsTpe, valueName$lzy2),
                                tree,
                                ctx,
                                errorReporter,
                                matcherStack);
                    }
                } else if ("be".equals(matcherName) && "org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rhsTpe.typeSymbol().fullNameString())) {
                    final String operatorName = argTree.symbol().decodedName();
                    // The error is placed at the position of the operator call's function, not at
                    // the argument, and the third argument passed to report is true in both cases.
                    if ("===".equals(operatorName)) {
                        errorReporter.report(operatorCallTree.fun().pos(), Messages.instance.getMessage("scalatestBeTripleEqualError"), true);
                    } else {
                        // Any operator name other than === or !== is unexpected here and ends in
                        // MatchError before anything is reported.
                        if (!"!==".equals(operatorName)) {
                            throw new MatchError(operatorName);
                        }

                        errorReporter.report(operatorCallTree.fun().pos(), Messages.instance.getMessage("scalatestBeNotTripleEqualError"), true);
                    }
                } else {
                    // Default for every other matcher name, including be with an ordinary type:
                    // the whole left-hand type is compared with the whole argument type.
                    final LazyRef beName$lzy1 = new LazyRef();
                    ApplyConversionChecker.checkMatcherTypes(
                            lhsTpe,
                            rhsTpe,
                            false,
                            true,
                            lhsTree,
                            argTree,
                            selectName.decoded(),
                            matcherName,
                            (Function0 & Serializable & scala.Serializable) () -> ApplyConversionChecker.onlyNameOrCache(lhsTpe, beName$lzy1),
                            (Function0 & Serializable & scala.Serializable) () -> ApplyConversionChecker.lhsNameOrCache(rhsTpe, lhsName$lzy1),
                            tree,
                            ctx,
                            errorReporter,
                            matcherStack);
                }
            }
        }
    }

    /**
     * Locked initialize step behind onlyNameOrCache.
     */
    private String cachedOnlyName(final Types.Type tpe, LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(tpe));
            }
        }
    }

    /**
     * Name of the whole lhsTpe in the default branch of translateMatcherCall.
     */
    private String onlyNameOrCache(final Types.Type tpe, LazyRef ref) {
        if (ref.initialized()) {
            return (String)ref.value();
        }
        else {
            return cachedOnlyName(tpe, ref);
        }
    }

    /**
     * Caches the name of the compiler's String class type rather than a type passed in. It reaches
     * the type through global().definitions(), so it needs an initialized compiler instance.
     */
    private String stringTypeName(LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(global().definitions().StringClass().tpe()));
            }
        }
    }

    /**
     * Lock-free read of the cached String type name, falling back to stringTypeName on first use.
     */
    private String stringTypeNameOrCache(LazyRef ref) {
        if (ref.initialized()) {
            return (String)ref.value();
        }
        else {
            return stringTypeName(ref);
        }
    }

    /**
     * Locked initialize step behind noneNameOrCache. It stores typeString(tpe) in the LazyRef and
     * returns it.
     */
    private String cachedNoneName(final Types.Type tpe, LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(tpe));
            }
        }
    }

    /**
     * Returns the cached name, or computes it once through cachedNoneName. Later calls with the
     * same LazyRef ignore tpe and return the stored string.
     */
    private String noneNameOrCache(final Types.Type tpe, LazyRef ref) {
        if (ref.initialized()) {
            return (String)ref.value();
        }
        else {
            return cachedNoneName(tpe, ref);
        }
    }

    /**
     * Locked initialize step behind beNameOrCache.
     */
    private String cachedBeName(final Types.Type tpe, LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(tpe));
            }
        }
    }

    /**
     * Returns the cached name, or computes it through cachedBeName. As with every pair here, the
     * cache belongs to the LazyRef, not to the type.
     */
    private String beNameOrCache(final Types.Type tpe, LazyRef ref) {
        if (ref.initialized()) {
            return (String)ref.value();
        }
        else {
            return cachedBeName(tpe, ref);
        }
    }

    /**
     * Locked initialize step behind containNameOrCache.
     */
    private String cachedContainName(final Types.Type tpe, LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(tpe));
            }
        }
    }

    /**
     * Returns the cached name, or computes it once through cachedContainName.
     */
    private String containNameOrCache(final Types.Type tpe, LazyRef ref) {
        if (ref.initialized()) {
            return (String)ref.value();
        }
        else {
            return cachedContainName(tpe, ref);
        }
    }

    /**
     * Locked check-then-initialize on the given LazyRef. If it is already set, the stored string
     * is returned and tpe is not rendered.
     */
    private String cachedOneName(final Types.Type tpe, LazyRef ref) {
        synchronized (ref) {
            if (ref.initialized()) {
                return (String)ref.value();
            }
            else {
                return (String)ref.initialize(typeString(tpe));
            }
        }
    }

}
