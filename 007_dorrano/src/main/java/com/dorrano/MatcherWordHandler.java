/*
 * Checks one argument of a matcher chain against an expected type: apply casts its input to a
 * (method name, argument tree) pair and hands it to dispatch, which normalizes the argument's
 * type, picks the type to compare against from the method name, and calls the helper's check with
 * two name thunks. Each thunk is built from this handler, an ObjectRef cache and one of two
 * VolatileByteRef bitmaps created fresh per dispatch call, and the Lazy thunk classes read through
 * a typeName or headName method that computes the string at most once per flag bit. Those compute
 * methods lock on the handler itself, so thunks from separate calls share one monitor.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;
import scala.collection.LinearSeqOptimized;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.reflect.internal.Names;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;

/**
 * Handles one (matcher word, argument tree) pair of a matcher chain
 * (like `contain`, `noElementsOf`, `allOf`, `key`, `be`, etc.) and checks
 * the argument's type against the expected type.
 */
public final class MatcherWordHandler extends AbstractFunction1 implements Serializable {
    /**
     * Supplies type normalization, type-argument extraction, the be-skip test, the name strings
     * the thunks cache, and the check itself.
     */
    private final ApplyChecker2 helper;
    private final Trees.Apply applyTree;
    private final ConfigState context;
    private final ErrorReporter reporter;
    /**
     * Passed unchanged to every check call; this class never reads or writes it.
     */
    private final AtomicReference bag;
    private final Trees.Tree treeNode;
    private final Names.Name operatorName;
    /**
     * Reference type of the matcher: its type arguments select the element, key or value type, and
     * every headName method names this type rather than the argument's.
     */
    private final Types.Type expectedType;
    /**
     * Used only for the error position when be is followed by === or !==.
     */
    private final Trees.Apply callTree;

    /**
     * Runs at most one check per entry, or reports one error for be with a triple-equals
     * invocation; a branch that finds no usable type argument does nothing.
     */
    public final void dispatch(final Tuple2 entry) {
        // Two fresh byte flags per call, so cached names never carry over between entries; the A
        // to D name methods use bits 1 to 128 of one byte, and E and F reuse bits 1 to 8, so their
        // thunks receive lazyBitmap2.
        VolatileByteRef lazyBitmap = VolatileByteRef.create((byte)0);
        VolatileByteRef lazyBitmap2 = VolatileByteRef.create((byte)0);

        // A null pair is rejected with MatchError before any field is read.
        if (entry == null) {
            throw new MatchError(entry);
        }

        String methodName = (String)entry._1();
        Trees.Tree propertyTree = (Trees.Tree)entry._2();
        // Normalized once here; every branch below starts from this type, not the raw tpe of the
        // tree.
        Types.Type propertyType = this.helper.normalize(propertyTree.tpe());

        // For be, types the helper marks as skipped end the call with no check and no report,
        // before any other branch is tried.
        if ("be".equals(methodName) && this.helper.isSkippedForBe(propertyType)) {
            return;
        }

        // Shared by the contain fallback and the final default check; only one of them runs per
        // call, so they never both fill it.
        ObjectRef typeNameCache = ObjectRef.zero();

        if ("contain".equals(methodName)) {
            // The Option from firstTypeArg on the expected type decides the check: Some supplies
            // the type the argument is compared with, None skips the check, and anything else
            // throws MatchError.
            Option elementOption = this.helper.firstTypeArg(this.expectedType);
            if (elementOption instanceof Some) {
                Types.Type collType = (Types.Type)((Some)elementOption).x();
                ObjectRef headNameCache = ObjectRef.zero();
                String typeSymbolName = propertyType.typeSymbol().fullNameString();
                // A Spread argument is compared by its own first type argument rather than by the
                // Spread type itself; if that Option is None, no check runs.
                if ("org.scalactic.TripleEqualsSupport.Spread".equals(typeSymbolName)) {
                    Option spreadOption = this.helper.firstTypeArg(propertyType);
                    if (spreadOption instanceof Some) {
                        Types.Type spreadType = (Types.Type)((Some)spreadOption).x();
                        ObjectRef spreadNameCache = ObjectRef.zero();
                        this.helper.check(collType, spreadType, false, true, this.treeNode, propertyTree, this.operatorName.decoded(), methodName, new NameThunk(this, headNameCache, lazyBitmap), new TypeNameThunk2(this, spreadType, spreadNameCache, lazyBitmap), this.applyTree, this.context, this.reporter, this.bag);
                    } else if (!None$.MODULE$.equals(spreadOption)) {
                        throw new MatchError(spreadOption);
                    }
                } else {
                    // Any other argument type is compared directly with the expected type's first
                    // type argument.
                    this.helper.check(collType, propertyType, false, true, this.treeNode, propertyTree, this.operatorName.decoded(), methodName, new SymbolNameThunk(this, headNameCache, lazyBitmap), new TypeSymbolNameThunk(this, propertyType, typeNameCache, lazyBitmap), this.applyTree, this.context, this.reporter, this.bag);
                }
            } else if (!None$.MODULE$.equals(elementOption)) {
                throw new MatchError(elementOption);
            }
            // Returns even when no check ran, so contain never reaches the default check.
            return;
        }

        // For these words the first type argument of both sides is compared; if either side yields
        // None the check is skipped.
        if ("theSameElementsAs".equals(methodName)
                || "theSameElementsInOrderAs".equals(methodName)
                || "allElementsOf".equals(methodName)
                || "atMostOneElementOf".equals(methodName)
                || "atLeastOneElementOf".equals(methodName)
                || "inOrderElementsOf".equals(methodName)
                || "noElementsOf".equals(methodName)
                || "oneElementOf".equals(methodName)) {
            Option elementOption = this.helper.firstTypeArg(this.expectedType);
            if (elementOption instanceof Some) {
                Types.Type collType = (Types.Type)((Some)elementOption).x();
                ObjectRef headNameCache = ObjectRef.zero();
                Option propertyElementOption = this.helper.firstTypeArg(propertyType);
                if (propertyElementOption instanceof Some) {
                    Types.Type coll2Type = (Types.Type)((Some)propertyElementOption).x();
                    ObjectRef elementNameCache = ObjectRef.zero();
                    this.helper.check(collType, coll2Type, false, true, this.treeNode, propertyTree, this.operatorName.decoded(), methodName, new ShortNameThunk(this, headNameCache, lazyBitmap), new LazyTypeNameE(this, propertyType, elementNameCache, lazyBitmap), this.applyTree, this.context, this.reporter, this.bag);
                } else if (!None$.MODULE$.equals(propertyElementOption)) {
                    throw new MatchError(propertyElementOption);
                }
            } else if (!None$.MODULE$.equals(elementOption)) {
                throw new MatchError(elementOption);
            }
            return;
        }

        // Unlike the group above, the argument's own type, not its first type argument, is
        // compared with the expected type's first type argument.
        if ("only".equals(methodName)
                || "allOf".equals(methodName)
                || "inOrderOnly".equals(methodName)
                || "noneOf".equals(methodName)
                || "atLeastOneOf".equals(methodName)
                || "atMostOneOf".equals(methodName)
                || "inOrder".equals(methodName)
                || "oneOf".equals(methodName)) {
            Option elementOption = this.helper.firstTypeArg(this.expectedType);
            if (elementOption instanceof Some) {
                Types.Type collType = (Types.Type)((Some)elementOption).x();
                ObjectRef headNameCache = ObjectRef.zero();
                ObjectRef elementNameCache = ObjectRef.zero();
                this.helper.check(collType, propertyType, false, true, this.treeNode, propertyTree, this.operatorName.decoded(), methodName, new LazyHeadNameD(this, headNameCache, lazyBitmap), new LazyTypeNameA(this, propertyType, elementNameCache, lazyBitmap), this.applyTree, this.context, this.reporter, this.bag);
            } else if (!None$.MODULE$.equals(elementOption)) {
                throw new MatchError(elementOption);
            }
            return;
        }

        if ("key".equals(methodName)) {
            // The expected type must have exactly two type arguments; with a list such as [String,
            // Int], key checks the argument against String, while a list of one or three arguments
            // skips the check silently.
            List typeArgs = this.helper.typeArgs(this.expectedType);
            Some typeArgsMatch = List$.MODULE$.unapplySeq(typeArgs);
            // lengthCompare(2) == 0 tests for exactly two elements without counting the whole
            // list.
            if (!typeArgsMatch.isEmpty() && typeArgsMatch.get() != null
                    && ((LinearSeqOptimized)typeArgsMatch.get()).lengthCompare(2) == 0) {
                Types.Type keyType = (Types.Type)((LinearSeqOptimized)typeArgsMatch.get()).apply(0);
                ObjectRef headNameCache = ObjectRef.zero();
                ObjectRef keyNameCache = ObjectRef.zero();
                // The head thunk uses bit 128 of lazyBitmap and the type thunk bit 1 of
                // lazyBitmap2, so their flags never collide.
                this.helper.check(keyType, propertyType, false, true, this.treeNode, propertyTree, this.operatorName.decoded(), methodName, new LazyHeadNameA(this, headNameCache, lazyBitmap), new LazyTypeNameB(this, propertyType, keyNameCache, lazyBitmap2), this.applyTree, this.context, this.reporter, this.bag);
            }
            return;
        }

        if ("value".equals(methodName)) {
            List typeArgs = this.helper.typeArgs(this.expectedType);
            Some typeArgsMatch = List$.MODULE$.unapplySeq(typeArgs);
            if (!typeArgsMatch.isEmpty() && typeArgsMatch.get() != null
                    && ((LinearSeqOptimized)typeArgsMatch.get()).lengthCompare(2) == 0) {
                // Index 1 picks the second type argument; for [String, Int], value checks the
                // argument against Int.
                Types.Type valueType = (Types.Type)((LinearSeqOptimized)typeArgsMatch.get()).apply(1);
                ObjectRef headNameCache = ObjectRef.zero();
                ObjectRef valueNameCache = ObjectRef.zero();
                // Both thunks use lazyBitmap2, with the distinct bits 2 and 4.
                this.helper.check(valueType, propertyType, false, true, this.treeNode, propertyTree, this.operatorName.decoded(), methodName, new LazyHeadNameB(this, headNameCache, lazyBitmap2), new LazyTypeNameC(this, propertyType, valueNameCache, lazyBitmap2), this.applyTree, this.context, this.reporter, this.bag);
            }
            return;
        }

        // Only a TripleEqualsInvocation argument is handled here; any other be argument falls
        // through to the default check.
        if ("be".equals(methodName)) {
            String typeSymbolName = propertyType.typeSymbol().fullNameString();
            if ("org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(typeSymbolName)) {
                // The symbol's decoded name chooses the message: === and !== each report their own
                // error at the matcher call, and any other name throws MatchError.
                String operator = propertyTree.symbol().decodedName();
                if ("===".equals(operator)) {
                    this.reporter.report(this.callTree.fun().pos(), Messages.instance.get("scalatestBeTripleEqualError"), true);
                } else {
                    if (!"!==".equals(operator)) {
                        throw new MatchError(operator);
                    }
                    this.reporter.report(this.callTree.fun().pos(), Messages.instance.get("scalatestBeNotTripleEqualError"), true);
                }
                // No type check follows a reported triple-equals error.
                return;
            }
        }

        // Reached for every word not handled above, including be with an ordinary argument: the
        // whole expected type, not a type argument, is compared with the argument's type.
        ObjectRef headNameCache = ObjectRef.zero();
        // The head thunk uses bit 8 of lazyBitmap2 and the type thunk bit 1 of lazyBitmap.
        this.helper.check(this.expectedType, propertyType, false, true, this.treeNode, propertyTree, this.operatorName.decoded(), methodName, new LazyHeadNameC(this, headNameCache, lazyBitmap2), new LazyTypeNameD(this, propertyType, typeNameCache, lazyBitmap), this.applyTree, this.context, this.reporter, this.bag);
    }

    @Override
    public final Object apply(final Object v1) {
        // The cast throws ClassCastException for anything other than a Tuple2.
        this.dispatch((Tuple2)v1);
        // BoxedUnit.UNIT is the Scala Unit value that a Function1 returning Unit hands back.
        return BoxedUnit.UNIT;
    }

    // Each pair below computes a type name once, caching it in the ObjectRef
    // and marking one bit of the shared bitmap.
    private final String computeTypeNameA(final Types.Type type, final ObjectRef cache, final VolatileByteRef bitmap) {
        // Locking on the handler and re-testing the bit means only one thread calls nameOf, even
        // if several pass the unsynchronized test in typeNameA together.
        synchronized(this) {
            if (((byte)(bitmap.elem & 1)) == 0) {
                // The cache is written before the flag is set; since bitmap.elem is volatile, a
                // thread that sees the bit set also sees the stored string.
                cache.elem = this.helper.nameOf(type);
                bitmap.elem = (byte)(bitmap.elem | 1);
            }
        }

        // A null from nameOf is cached like any other value and returned without recomputing.
        return (String)cache.elem;
    }

    public final String typeNameA(final Types.Type type, final ObjectRef cache, final VolatileByteRef bitmap) {
        // With bitmap 0, 0 & 1 is 0, so the first call computes and leaves bitmap at 1; later
        // calls find 1 & 1 = 1 and just read cache. If bitmap already holds 64 from typeNameD, 64
        // & 1 is 0, so this name is computed and bitmap becomes 65.
        return ((byte) (bitmap.elem & 1)) == 0 ? this.computeTypeNameA(type, cache, bitmap) : (String) cache.elem;
    }

    /**
     * Same pattern with bit 2, but it names the handler's expected type, so no type parameter is
     * needed.
     */
    private final String computeHeadNameA(final ObjectRef cache, final VolatileByteRef bitmap) {
        synchronized(this) {
            if (((byte)(bitmap.elem & 2)) == 0) {
                cache.elem = this.helper.nameOf(this.expectedType);
                bitmap.elem = (byte)(bitmap.elem | 2);
            }
        }

        return (String)cache.elem;
    }

    public final String headNameA(final ObjectRef cache, final VolatileByteRef bitmap) {
        return ((byte) (bitmap.elem & 2)) == 0 ? this.computeHeadNameA(cache, bitmap) : (String) cache.elem;
    }

    /**
     * Same pattern with bit 4 for the passed type.
     */
    private final String computeTypeNameB(final Types.Type type, final ObjectRef cache, final VolatileByteRef bitmap) {
        synchronized(this) {
            if (((byte)(bitmap.elem & 4)) == 0) {
                cache.elem = this.helper.nameOf(type);
                bitmap.elem = (byte)(bitmap.elem | 4);
            }
        }

        return (String)cache.elem;
    }

    public final String typeNameB(final Types.Type type, final ObjectRef cache, final VolatileByteRef bitmap) {
        return ((byte) (bitmap.elem & 4)) == 0 ? this.computeTypeNameB(type, cache, bitmap) : (String) cache.elem;
    }

    /**
     * Bit 8, naming the expected type.
     */
    private final String computeHeadNameB(final ObjectRef cache, final VolatileByteRef bitmap) {
        synchronized(this) {
            if (((byte)(bitmap.elem & 8)) == 0) {
                cache.elem = this.helper.nameOf(this.expectedType);
                bitmap.elem = (byte)(bitmap.elem | 8);
            }
        }

        return (String)cache.elem;
    }

    public final String headNameB(final ObjectRef cache, final VolatileByteRef bitmap) {
        return ((byte) (bitmap.elem & 8)) == 0 ? this.computeHeadNameB(cache, bitmap) : (String) cache.elem;
    }

    /**
     * Bit 16, naming the passed type.
     */
    private final String computeTypeNameC(final Types.Type type, final ObjectRef cache, final VolatileByteRef bitmap) {
        synchronized(this) {
            if (((byte)(bitmap.elem & 16)) == 0) {
                cache.elem = this.helper.nameOf(type);
                bitmap.elem = (byte)(bitmap.elem | 16);
            }
        }

        return (String)cache.elem;
    }

    public final String typeNameC(final Types.Type type, final ObjectRef cache, final VolatileByteRef bitmap) {
        return ((byte) (bitmap.elem & 16)) == 0 ? this.computeTypeNameC(type, cache, bitmap) : (String) cache.elem;
    }

    /**
     * Bit 32, naming the expected type.
     */
    private final String computeHeadNameC(final ObjectRef cache, final VolatileByteRef bitmap) {
        synchronized(this) {
            if (((byte)(bitmap.elem & 32)) == 0) {
                cache.elem = this.helper.nameOf(this.expectedType);
                bitmap.elem = (byte)(bitmap.elem | 32);
            }
        }

        return (String)cache.elem;
    }

    public final String headNameC(final ObjectRef cache, final VolatileByteRef bitmap) {
        return ((byte) (bitmap.elem & 32)) == 0 ? this.computeHeadNameC(cache, bitmap) : (String) cache.elem;
    }

    /**
     * Bit 64, naming the passed type; used by LazyTypeNameA.
     */
    private final String computeTypeNameD(final Types.Type type, final ObjectRef cache, final VolatileByteRef bitmap) {
        synchronized(this) {
            if (((byte)(bitmap.elem & 64)) == 0) {
                cache.elem = this.helper.nameOf(type);
                bitmap.elem = (byte)(bitmap.elem | 64);
            }
        }

        return (String)cache.elem;
    }

    public final String typeNameD(final Types.Type type, final ObjectRef cache, final VolatileByteRef bitmap) {
        return ((byte) (bitmap.elem & 64)) == 0 ? this.computeTypeNameD(type, cache, bitmap) : (String) cache.elem;
    }

    /**
     * Bit 128, the last bit of the byte, naming the expected type; used by LazyHeadNameA, which
     * dispatch gives lazyBitmap.
     */
    private final String computeHeadNameD(final ObjectRef cache, final VolatileByteRef bitmap) {
        synchronized(this) {
            if (((byte)(bitmap.elem & 128)) == 0) {
                cache.elem = this.helper.nameOf(this.expectedType);
                bitmap.elem = (byte)(bitmap.elem | 128);
            }
        }

        return (String)cache.elem;
    }

    public final String headNameD(final ObjectRef cache, final VolatileByteRef bitmap) {
        return ((byte) (bitmap.elem & 128)) == 0 ? this.computeHeadNameD(cache, bitmap) : (String) cache.elem;
    }

    /**
     * Reuses bit 1, so it needs a different byte from typeNameA: on one shared byte, whichever ran
     * second would see bit 1 set and return its own unfilled cache; dispatch passes lazyBitmap2
     * here.
     */
    private final String computeTypeNameE(final Types.Type type, final ObjectRef cache, final VolatileByteRef bitmap) {
        synchronized(this) {
            if (((byte)(bitmap.elem & 1)) == 0) {
                cache.elem = this.helper.nameOf(type);
                bitmap.elem = (byte)(bitmap.elem | 1);
            }
        }

        return (String)cache.elem;
    }

    public final String typeNameE(final Types.Type type, final ObjectRef cache, final VolatileByteRef bitmap) {
        return ((byte) (bitmap.elem & 1)) == 0 ? this.computeTypeNameE(type, cache, bitmap) : (String) cache.elem;
    }

    /**
     * Reuses bit 2 on the second byte, naming the expected type; used by LazyHeadNameB.
     */
    private final String computeHeadNameE(final ObjectRef cache, final VolatileByteRef bitmap) {
        synchronized(this) {
            if (((byte)(bitmap.elem & 2)) == 0) {
                cache.elem = this.helper.nameOf(this.expectedType);
                bitmap.elem = (byte)(bitmap.elem | 2);
            }
        }

        return (String)cache.elem;
    }

    public final String headNameE(final ObjectRef cache, final VolatileByteRef bitmap) {
        return ((byte) (bitmap.elem & 2)) == 0 ? this.computeHeadNameE(cache, bitmap) : (String) cache.elem;
    }

    /**
     * Reuses bit 4 on the second byte, naming the passed type; used by LazyTypeNameC.
     */
    private final String computeTypeNameF(final Types.Type type, final ObjectRef cache, final VolatileByteRef bitmap) {
        synchronized(this) {
            if (((byte)(bitmap.elem & 4)) == 0) {
                cache.elem = this.helper.nameOf(type);
                bitmap.elem = (byte)(bitmap.elem | 4);
            }
        }

        return (String)cache.elem;
    }

    public final String typeNameF(final Types.Type type, final ObjectRef cache, final VolatileByteRef bitmap) {
        return ((byte) (bitmap.elem & 4)) == 0 ? this.computeTypeNameF(type, cache, bitmap) : (String) cache.elem;
    }

    /**
     * Reuses bit 8 on the second byte, naming the expected type; used by LazyHeadNameC.
     */
    private final String computeHeadNameF(final ObjectRef cache, final VolatileByteRef bitmap) {
        synchronized(this) {
            if (((byte)(bitmap.elem & 8)) == 0) {
                cache.elem = this.helper.nameOf(this.expectedType);
                bitmap.elem = (byte)(bitmap.elem | 8);
            }
        }

        return (String)cache.elem;
    }

    public final String headNameF(final ObjectRef cache, final VolatileByteRef bitmap) {
        return ((byte) (bitmap.elem & 8)) == 0 ? this.computeHeadNameF(cache, bitmap) : (String) cache.elem;
    }

    /**
     * Stores each argument as given; dispatch passes most of them straight to helper.check.
     */
    public MatcherWordHandler(final ApplyChecker2 helper, final Trees.Apply applyTree, final ConfigState context, final ErrorReporter reporter, final AtomicReference bag, final Trees.Tree treeNode, final Names.Name operatorName, final Types.Type expectedType, final Trees.Apply callTree) {
        this.helper = helper;
        this.applyTree = applyTree;
        this.context = context;
        this.reporter = reporter;
        this.bag = bag;
        this.treeNode = treeNode;
        this.operatorName = operatorName;
        this.expectedType = expectedType;
        this.callTree = callTree;
    }
}
