/*
 * Checks one (operator, argument tree) pair from an assertion call: it picks two types and passes
 * them to AssertionRewriter.reportComparison, along with objects that build names for those types
 * only when asked. rewrite chooses by the operator string. A primitive argument to be is skipped.
 * contain and the element-list operators compare the receiver's element type. key and value take
 * an entry from a two-element list built from the receiver type. be on a TripleEqualsInvocation
 * reports a fixed error, and anything else compares the receiver type itself. Call-site values are
 * fixed at construction; the typeName-style methods fill per-call caches, each at most once,
 * guarded by bitmap bits and a lock on this instance.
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
 * Works as a Scala Function1 over Tuple2 pairs, so one instance can be applied to each pair of a
 * call in turn. Each invocation uses fresh caches and bitmaps, so results from one pair never leak
 * into the next.
 */
public final class TripleEqualsRewriter extends AbstractFunction1 implements Serializable {
    /**
     * Supplies every type query used here (underlyingType, isPrimitiveType, findElementType,
     * baseClassList, typeName) and is also where each comparison is sent through reportComparison.
     */
    private final AssertionRewriter typeOps;
    /**
     * Passed unchanged to every reportComparison call; it is distinct from applyCall, whose
     * function position is used only for the be-with-=== errors.
     */
    private final Trees.Apply applyTree;
    private final CheckerConfig context;
    private final ErrorReporter errorReporter;
    /**
     * Handed to each reportComparison call as is; nothing here reads or sets it.
     */
    private final AtomicReference pending;
    private final Trees.Tree qualifier;
    private final Names.Name methodName;
    /**
     * The left-hand type of the default comparison, and the source of element, key and value types
     * for the other operators; the expected* name methods also render it.
     */
    private final Types.Type receiverType;
    private final Trees.Apply applyCall;

    public TripleEqualsRewriter(AssertionRewriter typeOps, Trees.Apply applyTree, CheckerConfig context, ErrorReporter errorReporter, AtomicReference pending, Trees.Tree qualifier, Names.Name methodName, Types.Type receiverType, Trees.Apply applyCall) {
        super();
        this.typeOps = typeOps;
        this.applyTree = applyTree;
        this.context = context;
        this.errorReporter = errorReporter;
        this.pending = pending;
        this.qualifier = qualifier;
        this.methodName = methodName;
        this.receiverType = receiverType;
        this.applyCall = applyCall;
    }

    /**
     * Returns nothing. Its whole effect is zero or one reportComparison or errorReporter.report
     * call, chosen by the operator string in pair._1 and the argument tree in pair._2. Every
     * branch sets unit and then leaves through the handled label or the end of the if chain.
     */
    public final void rewrite(Tuple2 pair) {
        // Two separate bitmaps are created for each pair and shared by the name helper objects
        // built below. A helper that receives flags and one that receives flags1 never see each
        // other's bits.
        VolatileByteRef flags = new VolatileByteRef((byte) 0);
        VolatileByteRef flags1 = new VolatileByteRef((byte) 0);
        Tuple2 tuple1;
        // pair is already declared as Tuple2, so this test fails only for null, which reaches the
        // MatchError at the end.
        if(pair instanceof Tuple2) {
            tuple1 = pair;
            String op = (String)tuple1._1();
            Trees.Tree tree = (Trees.Tree)tuple1._2();
            // All checks below, including the primitive test and the Spread and
            // TripleEqualsInvocation name tests, use this underlying type rather than tree.tpe()
            // directly.
            Types.Type underlying = this.typeOps.underlyingType(tree.tpe());
            String expected1 = "be";

            BoxedUnit unit;
            handled: {
            // A be on a primitive argument does nothing. A be on a non-primitive argument skips
            // this branch and is handled much further down, after the key and value tests.
            if((op == null? expected1 == null : op.equals(expected1)) && this.typeOps.isPrimitiveType(underlying)) {
                unit = BoxedUnit.UNIT;
            } else {
                // One cache is shared by the ContainRightTypeName helper and the
                // DefaultRightTypeName helper; at most one of those branches runs for a given
                // pair.
                ObjectRef typeNameCache = new ObjectRef((Object)null);
                String expected2 = "contain";

                if(op == null?expected2 == null : op.equals(expected2)) {
                    // For contain, the left side is the receiver's element type. If
                    // findElementType yields None, nothing is reported, and any other non-Some
                    // result raises MatchError.
                    Option option = this.typeOps.findElementType(this.receiverType);
                    if(option instanceof Some) {
                    	Types.Type elemType = (Types.Type)((Some)option).x();
                        ObjectRef leftNameCache = new ObjectRef((Object)null);
                        String fullName = underlying.typeSymbol().fullNameString();
                        String expected4 = "org.scalactic.TripleEqualsSupport.Spread";
                        // A Spread argument is compared element to element: its own element type
                        // is looked up, so the receiver's element type is matched against the
                        // Spread's element type rather than against the Spread type itself.
                        if(fullName == null?expected4 == null : fullName.equals(expected4)) {
                            Option option1 = this.typeOps.findElementType(underlying);
                            if(option1 instanceof Some) {
                            	Types.Type elemType2 = (Types.Type)((Some)option1).x();
                                ObjectRef rightNameCache = new ObjectRef((Object)null);
                                this.typeOps.reportComparison(elemType, elemType2, false, true, this.qualifier, tree, this.methodName.decoded(), op, new ContainSpreadLeftTypeName(this, leftNameCache, flags), new ContainSpreadRightTypeName(this, elemType2, rightNameCache, flags), this.applyTree, this.context, this.errorReporter, this.pending);
                            } else {
                                // A Spread whose element type cannot be found is silently skipped;
                                // only a result that is neither Some nor None throws.
                                None$ none = None$.MODULE$;
                                if(none == null) {
                                    if(option1 != null) {
                                        throw new MatchError(option1);
                                    }
                                } else if(!(none).equals(option1)) {
                                    throw new MatchError(option1);
                                }
                            }
                        } else {
                            // Ordinary contain argument: compares the receiver's element type with
                            // the argument's whole underlying type.
                            this.typeOps.reportComparison(elemType, underlying, false, true, this.qualifier, tree, this.methodName.decoded(), op, new ContainLeftTypeName(this, leftNameCache, flags), new ContainRightTypeName(this, underlying, typeNameCache, flags), this.applyTree, this.context, this.errorReporter, this.pending);
                        }
                    } else {
                        None$ none = None$.MODULE$;
                        if(none == null) {
                            if(option != null) {
                                throw new MatchError(option);
                            }
                        } else if(!(none).equals(option)) {
                            throw new MatchError(option);
                        }
                    }

                    unit = BoxedUnit.UNIT;
                } else {
                    // Walks the operator names in a fixed order. For example, op "noneOf" differs
                    // from the first eight names and from "only", "allOf" and "inOrderOnly", then
                    // matches "noneOf", skips the key/value/be/default block and runs the element
                    // comparison after the chain. op "allElementsOf" matches at the third test and
                    // jumps to the same-elements code at the bottom.
                    String expected = "theSameElementsAs";
                    if(op == null?expected != null : !op.equals(expected)) {
                        expected = "theSameElementsInOrderAs";
                        if(op == null?expected != null : !op.equals(expected)) {
                            expected = "allElementsOf";
                            if(op == null?expected != null : !op.equals(expected)) {
                                expected = "atMostOneElementOf";
                                if(op == null?expected != null : !op.equals(expected)) {
                                    expected = "atLeastOneElementOf";
                                    if(op == null?expected != null : !op.equals(expected)) {
                                        expected = "inOrderElementsOf";
                                        if(op == null?expected != null : !op.equals(expected)) {
                                            expected = "noElementsOf";
                                            if(op == null?expected != null : !op.equals(expected)) {
                                                expected = "oneElementOf";
                                                if(op == null?expected != null : !op.equals(expected)) {
                                                    expected = "only";
                                                    if(op == null?expected != null : !op.equals(expected)) {
                                                        expected = "allOf";
                                                        if(op == null?expected != null : !op.equals(expected)) {
                                                            expected = "inOrderOnly";
                                                            if(op == null?expected != null : !op.equals(expected)) {
                                                                expected = "noneOf";
                                                                if(op == null?expected != null : !op.equals(expected)) {
                                                                    expected = "atLeastOneOf";
                                                                    if(op == null?expected != null : !op.equals(expected)) {
                                                                        expected = "atMostOneOf";
                                                                        if(op == null?expected != null : !op.equals(expected)) {
                                                                            expected = "inOrder";
                                                                            if(op == null?expected != null : !op.equals(expected)) {
                                                                                expected = "oneOf";
                                                                                if(op == null?expected != null : !op.equals(expected)) {
                                                                                    expected = "key";
                                                                                    // key: reports only when the list from baseClassList
                                                                                    // has exactly two entries; with any other length, or
                                                                                    // an empty match, nothing is reported and the branch
                                                                                    // still exits.
                                                                                    if(op == null?expected == null : op.equals(expected)) {
                                                                                        List baseClasses = this.typeOps.baseClassList(this.receiverType);
                                                                                        Option parts = List$.MODULE$.unapplySeq(baseClasses);
                                                                                        // lengthCompare(2) == 0 means exactly two entries; a
                                                                                        // list of three is ignored, not truncated.
                                                                                        if(!parts.isEmpty() && parts.get() != null && ((LinearSeqOptimized)parts.get()).lengthCompare(2) == 0) {
                                                                                        	// Entry 0 of the two is the left-hand type for key;
                                                                                        	// value below uses entry 1 under the same length
                                                                                        	// rule.
                                                                                        	Types.Type keyType = (Types.Type) ((LinearSeqOptimized)parts.get()).apply(0);
                                                                                            ObjectRef leftNameCache = new ObjectRef((Object)null);
                                                                                            ObjectRef rightNameCache = new ObjectRef((Object)null);
                                                                                            this.typeOps.reportComparison(keyType, underlying, false, true, this.qualifier, tree, this.methodName.decoded(), op, new KeyLeftTypeName(this, leftNameCache, flags), new KeyRightTypeName(this, underlying, rightNameCache, flags1), this.applyTree, this.context, this.errorReporter, this.pending);
                                                                                        }

                                                                                        unit = BoxedUnit.UNIT;
                                                                                        break handled;
                                                                                    }

                                                                                    expected = "value";
                                                                                    // value mirrors key but takes the second of the two
                                                                                    // entries.
                                                                                    if(op == null?expected == null : op.equals(expected)) {
                                                                                        List baseClasses = this.typeOps.baseClassList(this.receiverType);
                                                                                        Option parts = List$.MODULE$.unapplySeq(baseClasses);
                                                                                        if(!parts.isEmpty() && parts.get() != null && ((LinearSeqOptimized)parts.get()).lengthCompare(2) == 0) {
                                                                                            Types.Type valueType = (Types.Type)((LinearSeqOptimized)parts.get()).apply(1);
                                                                                            ObjectRef leftNameCache = new ObjectRef((Object)null);
                                                                                            ObjectRef rightNameCache = new ObjectRef((Object)null);
                                                                                            this.typeOps.reportComparison(valueType, underlying, false, true, this.qualifier, tree, this.methodName.decoded(), op, new ValueLeftTypeName(this, leftNameCache, flags1), new ValueRightTypeName(this, underlying, rightNameCache, flags1), this.applyTree, this.context, this.errorReporter, this.pending);
                                                                                        }

                                                                                        unit = BoxedUnit.UNIT;
                                                                                        break handled;
                                                                                    }

                                                                                    expected = "be";
                                                                                    // Only a be with a non-primitive argument gets here.
                                                                                    // If its type is not TripleEqualsInvocation, control
                                                                                    // falls through to the default comparison below, not
                                                                                    // to an error.
                                                                                    if(op == null?expected == null : op.equals(expected)) {
                                                                                        String symbolOwner = underlying.typeSymbol().fullNameString();
                                                                                        String invocationName = "org.scalactic.TripleEqualsSupport.TripleEqualsInvocation";
                                                                                        if(symbolOwner == null?invocationName == null : symbolOwner.equals(invocationName)) {
                                                                                            // The decoded symbol name of the argument tree
                                                                                            // selects the message: === gives the equal error,
                                                                                            // !== gives the not-equal error, and any other name
                                                                                            // throws MatchError.
                                                                                            String symbolName = tree.symbol().decodedName();
                                                                                            String symbolName2 = symbolName;
                                                                                            if("===" == null?symbolName2 == null : "===".equals(symbolName2)) {
                                                                                                // The error is placed at the position of applyCall's
                                                                                                // function, not the argument tree, and the third
                                                                                                // argument is true in both messages.
                                                                                                this.errorReporter.report(this.applyCall.fun().pos(), ErrorMessages.messages.get("scalatestBeTripleEqualError"), true);
                                                                                            } else {
                                                                                                String symbolName3 = symbolName;
                                                                                                if("!==" == null?symbolName3 != null : !"!==".equals(symbolName3)) {
                                                                                                    throw new MatchError(symbolName);
                                                                                                }

                                                                                                this.errorReporter.report(this.applyCall.fun().pos(), ErrorMessages.messages.get("scalatestBeNotTripleEqualError"), true);
                                                                                            }

                                                                                            unit = BoxedUnit.UNIT;
                                                                                            break handled;
                                                                                        }
                                                                                    }

                                                                                    // Default comparison for every operator not matched
                                                                                    // above, including a non-primitive be that is not a
                                                                                    // TripleEqualsInvocation. A null op also lands here,
                                                                                    // because each null test in the chain takes the
                                                                                    // not-equal path and key, value and be never match
                                                                                    // null.
                                                                                    ObjectRef leftNameCache = new ObjectRef((Object)null);
                                                                                    this.typeOps.reportComparison(this.receiverType, underlying, false, true, this.qualifier, tree, this.methodName.decoded(), op, new DefaultLeftTypeName(this, leftNameCache, flags1), new DefaultRightTypeName(this, underlying, typeNameCache, flags), this.applyTree, this.context, this.errorReporter, this.pending);
                                                                                    unit = BoxedUnit.UNIT;
                                                                                    break handled;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // only, allOf, inOrderOnly, noneOf, atLeastOneOf, atMostOneOf, inOrder, oneOf
                                                    Option option = this.typeOps.findElementType(this.receiverType);
                                                    // Same element-type lookup as contain, but with no
                                                    // Spread special case: the receiver's element type
                                                    // is compared with the argument's whole underlying
                                                    // type.
                                                    if(option instanceof Some) {
                                                        Types.Type elemType = (Types.Type)((Some)option).x();
                                                        ObjectRef leftNameCache = new ObjectRef((Object)null);
                                                        ObjectRef rightNameCache = new ObjectRef((Object)null);
                                                        this.typeOps.reportComparison(elemType, underlying, false, true, this.qualifier, tree, this.methodName.decoded(), op, new ElementLeftTypeName(this, leftNameCache, flags), new ElementRightTypeName(this, underlying, rightNameCache, flags), this.applyTree, this.context, this.errorReporter, this.pending);
                                                    } else {
                                                        // None skips reporting; only a result that is
                                                        // neither Some nor None throws.
                                                        None$ none = None$.MODULE$;
                                                        if(none == null) {
                                                            if(option != null) {
                                                                throw new MatchError(option);
                                                            }
                                                        } else if(!(none).equals(option)) {
                                                            throw new MatchError(option);
                                                        }
                                                    }

                                                    unit = BoxedUnit.UNIT;
                                                    break handled;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // theSameElementsAs, theSameElementsInOrderAs and the *ElementsOf / *ElementOf operators
                    Option option = this.typeOps.findElementType(this.receiverType);
                    if(option instanceof Some) {
                    	Types.Type elemType = (Types.Type)((Some)option).x();
                        ObjectRef leftNameCache = new ObjectRef((Object)null);
                        Option option1 = this.typeOps.findElementType(underlying);
                        if(option1 instanceof Some) {
                        	Types.Type elemType2 = (Types.Type)((Some)option1).x();
                            ObjectRef rightNameCache = new ObjectRef((Object)null);
                            // Compares element with element. The right-hand name helper gets the
                            // full underlying type, not elemType2, so any name it renders comes
                            // from the whole argument type.
                            this.typeOps.reportComparison(elemType, elemType2, false, true, this.qualifier, tree, this.methodName.decoded(), op, new SameElementsLeftTypeName(this, leftNameCache, flags), new SameElementsRightTypeName(this, underlying, rightNameCache, flags), this.applyTree, this.context, this.errorReporter, this.pending);
                        } else {
                            None$ none = None$.MODULE$;
                            if(none == null) {
                                if(option1 != null) {
                                    throw new MatchError(option1);
                                }
                            } else if(!(none).equals(option1)) {
                                throw new MatchError(option1);
                            }
                        }
                    } else {
                        // Receiver with no element type: skipped without error unless the Option
                        // is neither Some nor None.
                        None$ none = None$.MODULE$;
                        if(none == null) {
                            if(option != null) {
                                throw new MatchError(option);
                            }
                        } else if(!(none).equals(option)) {
                            throw new MatchError(option);
                        }
                    }

                    unit = BoxedUnit.UNIT;
                }
            }
            }
        } else {
            // Reached only for a null pair, since the parameter type already rules out any other
            // non-Tuple2 value.
            throw new MatchError(pair);
        }
    }

    @Override
    public final Object apply(Object v1) {
        this.rewrite((Tuple2)v1);
        return BoxedUnit.UNIT;
    }

    /**
     * Slow path of typeName. It re-tests bit 1 under the lock on this instance, so when two
     * threads race, only one calls typeOps.typeName and the other reuses its result.
     */
    private final String lazyTypeName(Types.Type type, ObjectRef typeNameCache, VolatileByteRef bitmap) {
        synchronized(this) {
            if((byte)(bitmap.elem & 1) == 0) {
                typeNameCache.elem = this.typeOps.typeName(type);
                // The cache is written before the bit is set. Because the bitmap's elem is
                // volatile, a thread that sees the bit set on the lock-free path also sees the
                // stored name.
                bitmap.elem |= 1;
            }

            BoxedUnit var4 = BoxedUnit.UNIT;
        }

        // Read outside the lock. This is safe because the bit, and so the cache, is set by now and
        // is never cleared by these methods.
        return (String)typeNameCache.elem;
    }

    /**
     * Lock-free fast path: once bit 1 of bitmap is set, this returns whatever is in typeNameCache
     * without calling typeOps again.
     */
    public final String typeName(final Types.Type type, final ObjectRef typeNameCache, VolatileByteRef bitmap) {
        return (byte)(bitmap.elem & 1) == 0?this.lazyTypeName(type, typeNameCache, bitmap):(String)typeNameCache.elem;
    }

    private final String lazyExpectedTypeName(ObjectRef typeNameCache, VolatileByteRef bitmap) {
        synchronized(this) {
            if((byte)(bitmap.elem & 2) == 0) {
                // Expected-side names always render receiverType, so these methods take no type
                // argument; bit 2 guards this cache.
                typeNameCache.elem = this.typeOps.typeName(this.receiverType);
                bitmap.elem |= 2;
            }

            BoxedUnit var4 = BoxedUnit.UNIT;
        }

        return (String)typeNameCache.elem;
    }

    public final String expectedTypeName(final ObjectRef typeNameCache, VolatileByteRef bitmap) {
        // Same pattern as typeName, using bit 2; the first call renders receiverType and later
        // calls return the cached string.
        return (byte)(bitmap.elem & 2) == 0?this.lazyExpectedTypeName(typeNameCache, bitmap):(String)typeNameCache.elem;
    }

    private final String lazyFullTypeName(Types.Type type, ObjectRef fullTypeNameCache, VolatileByteRef bitmap) {
        synchronized(this) {
            if((byte)(bitmap.elem & 4) == 0) {
                // Bit 4 guards this cache. The value comes from the same typeOps.typeName call as
                // the plain type name; only the cache and bit differ.
                fullTypeNameCache.elem = this.typeOps.typeName(type);
                bitmap.elem |= 4;
            }

            BoxedUnit var4 = BoxedUnit.UNIT;
        }

        return (String)fullTypeNameCache.elem;
    }

    public final String fullTypeName(final Types.Type type, final ObjectRef fullTypeNameCache, VolatileByteRef bitmap) {
        // Fast path for bit 4; falls back to the locked computation only while the bit is clear.
        return (byte)(bitmap.elem & 4) == 0?this.lazyFullTypeName(type, fullTypeNameCache, bitmap):(String)fullTypeNameCache.elem;
    }

    private final String lazyExpectedFullTypeName(ObjectRef fullTypeNameCache, VolatileByteRef bitmap) {
        synchronized(this) {
            if((byte)(bitmap.elem & 8) == 0) {
                // Bit 8 guards the full name of receiverType.
                fullTypeNameCache.elem = this.typeOps.typeName(this.receiverType);
                bitmap.elem |= 8;
            }

            BoxedUnit var4 = BoxedUnit.UNIT;
        }

        return (String)fullTypeNameCache.elem;
    }

    public final String expectedFullTypeName(final ObjectRef fullTypeNameCache, VolatileByteRef bitmap) {
        // Fast path for bit 8.
        return (byte)(bitmap.elem & 8) == 0?this.lazyExpectedFullTypeName(fullTypeNameCache, bitmap):(String)fullTypeNameCache.elem;
    }

    private final String lazyShortTypeName(Types.Type type, ObjectRef shortTypeNameCache, VolatileByteRef bitmap) {
        synchronized(this) {
            if((byte)(bitmap.elem & 16) == 0) {
                // Bit 16 guards this cache; the string again comes from typeOps.typeName(type).
                shortTypeNameCache.elem = this.typeOps.typeName(type);
                bitmap.elem |= 16;
            }

            BoxedUnit var4 = BoxedUnit.UNIT;
        }

        return (String)shortTypeNameCache.elem;
    }

    public final String shortTypeName(final Types.Type type, final ObjectRef shortTypeNameCache, VolatileByteRef bitmap) {
        // Fast path for bit 16.
        return (byte)(bitmap.elem & 16) == 0?this.lazyShortTypeName(type, shortTypeNameCache, bitmap):(String)shortTypeNameCache.elem;
    }

    private final String lazyExpectedShortTypeName(ObjectRef shortTypeNameCache, VolatileByteRef bitmap) {
        synchronized(this) {
            if((byte)(bitmap.elem & 32) == 0) {
                // Bit 32 guards the short name of receiverType.
                shortTypeNameCache.elem = this.typeOps.typeName(this.receiverType);
                bitmap.elem |= 32;
            }

            BoxedUnit var4 = BoxedUnit.UNIT;
        }

        return (String)shortTypeNameCache.elem;
    }

    public final String expectedShortTypeName(final ObjectRef shortTypeNameCache, VolatileByteRef bitmap) {
        // Fast path for bit 32.
        return (byte)(bitmap.elem & 32) == 0?this.lazyExpectedShortTypeName(shortTypeNameCache, bitmap):(String)shortTypeNameCache.elem;
    }

    private final String lazyResultTypeName(Types.Type type, ObjectRef resultTypeNameCache, VolatileByteRef bitmap) {
        synchronized(this) {
            if((byte)(bitmap.elem & 64) == 0) {
                // Bit 64 guards this cache.
                resultTypeNameCache.elem = this.typeOps.typeName(type);
                bitmap.elem |= 64;
            }

            BoxedUnit var4 = BoxedUnit.UNIT;
        }

        return (String)resultTypeNameCache.elem;
    }

    public final String resultTypeName(final Types.Type type, final ObjectRef resultTypeNameCache, VolatileByteRef bitmap) {
        // Fast path for bit 64.
        return (byte)(bitmap.elem & 64) == 0?this.lazyResultTypeName(type, resultTypeNameCache, bitmap):(String)resultTypeNameCache.elem;
    }

    private final String lazyExpectedResultTypeName(ObjectRef resultTypeNameCache, VolatileByteRef bitmap) {
        synchronized(this) {
            // Bit 128 is the byte's sign bit. After elem |= 128, a clear byte becomes -128; elem &
            // 128 is then 128 and (byte)128 is -128, which is non-zero, so the bit reads as set
            // and the name is computed only once.
            if((byte)(bitmap.elem & 128) == 0) {
                resultTypeNameCache.elem = this.typeOps.typeName(this.receiverType);
                bitmap.elem |= 128;
            }

            BoxedUnit var4 = BoxedUnit.UNIT;
        }

        return (String)resultTypeNameCache.elem;
    }

    public final String expectedResultTypeName(final ObjectRef resultTypeNameCache, VolatileByteRef bitmap) {
        // Fast path for bit 128, the last of the eight bits the byte holds.
        return (byte)(bitmap.elem & 128) == 0?this.lazyExpectedResultTypeName(resultTypeNameCache, bitmap):(String)resultTypeNameCache.elem;
    }

    /**
     * Uses bit 1 again, the same bit as typeName. Which cache a bit guards depends on callers
     * passing matching cache and bitmap pairs; a bitmap with bit 1 already set makes this return
     * argTypeNameCache as it stands.
     */
    private final String lazyArgTypeName(Types.Type type, ObjectRef argTypeNameCache, VolatileByteRef bitmap) {
        synchronized(this) {
            if((byte)(bitmap.elem & 1) == 0) {
                argTypeNameCache.elem = this.typeOps.typeName(type);
                bitmap.elem |= 1;
            }

            BoxedUnit var4 = BoxedUnit.UNIT;
        }

        return (String)argTypeNameCache.elem;
    }

    public final String argTypeName(final Types.Type type, final ObjectRef argTypeNameCache, VolatileByteRef bitmap) {
        // Fast path for bit 1 against argTypeNameCache.
        return (byte)(bitmap.elem & 1) == 0?this.lazyArgTypeName(type, argTypeNameCache, bitmap):(String)argTypeNameCache.elem;
    }

    private final String lazyExpectedArgTypeName(ObjectRef argTypeNameCache, VolatileByteRef bitmap) {
        synchronized(this) {
            if((byte)(bitmap.elem & 2) == 0) {
                // Bit 2 again, shared in value with expectedTypeName; renders receiverType.
                argTypeNameCache.elem = this.typeOps.typeName(this.receiverType);
                bitmap.elem |= 2;
            }

            BoxedUnit var4 = BoxedUnit.UNIT;
        }

        return (String)argTypeNameCache.elem;
    }

    public final String expectedArgTypeName(final ObjectRef argTypeNameCache, VolatileByteRef bitmap) {
        // Fast path for bit 2 against argTypeNameCache.
        return (byte)(bitmap.elem & 2) == 0?this.lazyExpectedArgTypeName(argTypeNameCache, bitmap):(String)argTypeNameCache.elem;
    }

    private final String lazyArgListTypeName(Types.Type type, ObjectRef argListTypeNameCache, VolatileByteRef bitmap) {
        synchronized(this) {
            if((byte)(bitmap.elem & 4) == 0) {
                // Bit 4 again, the same value fullTypeName uses.
                argListTypeNameCache.elem = this.typeOps.typeName(type);
                bitmap.elem |= 4;
            }

            BoxedUnit var4 = BoxedUnit.UNIT;
        }

        return (String)argListTypeNameCache.elem;
    }

    public final String argListTypeName(final Types.Type type, final ObjectRef argListTypeNameCache, VolatileByteRef bitmap) {
        // Fast path for bit 4 against argListTypeNameCache.
        return (byte)(bitmap.elem & 4) == 0?this.lazyArgListTypeName(type, argListTypeNameCache, bitmap):(String)argListTypeNameCache.elem;
    }

    private final String lazyExpectedArgListTypeName(ObjectRef argListTypeNameCache, VolatileByteRef bitmap) {
        synchronized(this) {
            if((byte)(bitmap.elem & 8) == 0) {
                // Bit 8 again, the same value expectedFullTypeName uses; renders receiverType.
                argListTypeNameCache.elem = this.typeOps.typeName(this.receiverType);
                bitmap.elem |= 8;
            }

            BoxedUnit var4 = BoxedUnit.UNIT;
        }

        return (String)argListTypeNameCache.elem;
    }

    public final String expectedArgListTypeName(final ObjectRef argListTypeNameCache, VolatileByteRef bitmap) {
        // Fast path for bit 8; after the first call it returns the cached receiverType name
        // without taking the lock.
        return (byte)(bitmap.elem & 8) == 0?this.lazyExpectedArgListTypeName(argListTypeNameCache, bitmap):(String)argListTypeNameCache.elem;
    }
}
