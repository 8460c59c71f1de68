/*
 * Inspects one compiler Apply tree for an equality comparison between sequence-like or string-like
 * operands. It either reports one error directly through an ErrorReporter or hands the pair on to
 * checkBounds. ArrayEqualityChecker implements TypeCheckContext by forwarding each predicate to
 * ScalacTypeUtils or SeqTypeInfoExtractor, with itself as the context. checkEquality first asks
 * for both-sided sequence info and walks an ordered chain of checks in which the first match wins;
 * when no such info is found, it falls back to left-string info. A per-call byte of flags and two
 * ObjectRef holders, shared with NestedCooperativeMessage, let each side's type name be computed
 * at most once.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function2;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.collection.LinearSeqOptimized;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

/**
 * Each interface method forwards to a static helper with this as the first argument, so helpers
 * can reach getGlobal and sourceName; to learn what a method tests, read the helper it calls
 * rather than the method's own name.
 */
public class ArrayEqualityChecker implements TypeCheckContext {
    /**
     * Compiler instance handed to the helpers through getGlobal.
     */
    private final Global global;
    /**
     * Assigned once in the constructor and returned by sourceName, which fills the method-name
     * slot of several messages.
     */
    private final String methodName;
    private String pendingName;

    @Override
    public Option findFirstArg(Trees$Apply apply) {
        return SeqTypeInfoExtractor.extractLhsSeqTypeInfo(this, apply);
    }

    @Override
    public Option findSecondArg(Trees$Apply apply) {
        // Yields Some(BothGenSeqTypeInfo) or None; checkEquality casts the Some payload to that
        // type and throws MatchError on any other value.
        return SeqTypeInfoExtractor.extractBothSeqTypeInfo(this, apply);
    }

    @Override
    public Option findThirdArg(Trees$Apply apply) {
        // Consulted by checkEquality only after findSecondArg returns None; its Some payload is
        // cast to LHSStringTypeInfo.
        return SeqTypeInfoExtractor.extractLhsStringTypeInfo(this, apply);
    }

    @Override
    public void checkBounds(ErrorReporter reporter, Types$Type lhsTpe, Types$Type rhsTpe,
                            Position lhsPos, Position rhsPos, ComparisonSettings settings, boolean readonly,
                            Function0 boundsMsg, Function2 elemMsg, boolean flag, AtomicReference ref) {
        // Passes every argument through unchanged; checkEquality supplies boxed element types and
        // lazy message functions here.
        SeqTypeInfoExtractor.checkEqualityTypes(this, reporter, lhsTpe, rhsTpe, lhsPos,
                rhsPos, settings, readonly, boundsMsg, elemMsg, flag, ref);
    }

    @Override
    public void setPendingName(String name) {
        pendingName = name;
    }

    @Override
    public boolean hasMatchingArgType(Types$Type tpe, Seq list) {
        return ScalacTypeUtils.isGenTraversable(this, tpe, list);
    }

    @Override
    public boolean hasArrayArgType(Types$Type tpe, Seq list) {
        return ScalacTypeUtils.isGenSeq(this, tpe, list);
    }

    @Override
    public boolean isSeqArgType(Types$Type tpe, Seq list) {
        return ScalacTypeUtils.isGenSet(this, tpe, list);
    }

    @Override
    public boolean isSetArgType(Types$Type tpe, Seq list) {
        return ScalacTypeUtils.isGenMap(this, tpe, list);
    }

    @Override
    public boolean isMapArgType(Types$Type tpe, Seq list) {
        return ScalacTypeUtils.isAnyVal(this, tpe, list);
    }

    @Override
    public boolean isBufferArgType(Types$Type tpe, Seq list) {
        return ScalacTypeUtils.isOption(this, tpe, list);
    }

    @Override
    public boolean isArrayType(Types$Type tpe) {
        return ScalacTypeUtils.isNone(this, tpe);
    }

    @Override
    public boolean sameElementsOrdered(Types$Type lhs, Types$Type rhs, List order) {
        return ScalacTypeUtils.hasSubtypeArg(this, lhs, rhs, order);
    }

    @Override
    public boolean sameTypeArgs(Types$Type lhsTpe, Types$Type rhsTpe,
                                List lhsArgs, List rhsArgs) {
        return ScalacTypeUtils.hasSubtypeArgs(this, lhsTpe, rhsTpe, lhsArgs, rhsArgs);
    }

    @Override
    public boolean isSeqType(Types$Type tpe) {
        return ScalacTypeUtils.isArrayOrArrayOps(this, tpe);
    }

    @Override
    public boolean isStringType(Types$Type tpe) {
        return ScalacTypeUtils.isNothingOrNull(this, tpe);
    }

    @Override
    public boolean isPrimitiveType(Types$Type tpe) {
        return ScalacTypeUtils.isNull(this, tpe);
    }

    @Override
    public boolean isNumericType(Types$Type tpe) {
        return ScalacTypeUtils.isStringLike(this, tpe);
    }

    @Override
    public boolean isNothingType(Types$Type tpe) {
        return ScalacTypeUtils.isCharSequence(this, tpe);
    }

    @Override
    public boolean isNullType(Types$Type tpe) {
        return ScalacTypeUtils.isCharLike(this, tpe);
    }

    @Override
    public boolean isUnitType(Types$Type tpe) {
        return ScalacTypeUtils.isIntLike(this, tpe);
    }

    @Override
    public boolean hasNestedArgs(Types$Type tpe, Seq list) {
        return ScalacTypeUtils.isGenSeqOrSeqLike(this, tpe, list);
    }

    @Override
    public String typeName(Types$Type tpe) {
        return ScalacTypeUtils.describeType(this, tpe);
    }

    @Override
    public Types$Type elementType(Types$Type tpe) {
        return ScalacTypeUtils.resolveRefinement(this, tpe);
    }

    @Override
    public List typeArgs(Types$Type tpe) {
        return ScalacTypeUtils.typeArgs(this, tpe);
    }

    @Override
    public Option optionalElementType(Types$Type type) {
        return ScalacTypeUtils.elementUpperBound(this, type);
    }

    @Override
    public Tuple2 alignTypeArgs(Types$Type lhsTpe, List lhsArgs,
                                Types$Type rhsTpe, List rhsArgs) {
        return ScalacTypeUtils.matchTypeArgs(this, lhsTpe, lhsArgs, rhsTpe, rhsArgs);
    }

    @Override
    public Tuple2 alignElementArgs(Types$Type lhsTpe, List lhsArgs,
                                   Types$Type rhsTpe, List rhsArgs) {
        return ScalacTypeUtils.matchTypeArgsLoose(this, lhsTpe, lhsArgs, rhsTpe, rhsArgs);
    }

    @Override
    public boolean isCompatibleChain(List chains, Types$Type lhs, Types$Type rhs) {
        return ScalacTypeUtils.existsArgMatching(this, chains, lhs, rhs);
    }

    @Override
    public boolean isSameNamedMember(Types$Type tpe, String name, String suffix) {
        return ScalacTypeUtils.hasMemberOwnedBy(this, tpe, name, suffix);
    }

    @Override
    public boolean isEqualsCallOnArray(Trees$Apply apply) {
        return ScalacTypeUtils.isCaseClassApply(this, apply);
    }

    @Override
    public boolean isCrossCompatible(Types$Type lhsTpe, Seq lhsArgs,
                                     Types$Type rhsTpe, Seq rhsArgs) {
        return ScalacTypeUtils.sameTypeOrSub(this, lhsTpe, lhsArgs, rhsTpe, rhsArgs);
    }

    @Override
    public Types$Type boxedType(Types$Type tpe) {
        return ScalacTypeUtils.upperBoundWiden(this, tpe);
    }

    @Override
    public Option extractComparison(Trees$Tree tree) {
        return ScalacTypeUtils.selectOf(this, tree);
    }

    @Override
    public boolean isAnyRefType(Types$Type tpe) {
        return ScalacTypeUtils.isEqualityType(this, tpe);
    }

    @Override
    public boolean isAnyValType(Types$Type tpe) {
        return ScalacTypeUtils.isSymbolType(this, tpe);
    }

    @Override
    public boolean isNothingOrNull(Types$Type tpe) {
        return ScalacTypeUtils.isEveryType(this, tpe);
    }

    @Override
    public boolean isSelectTree(Trees$Tree tree) {
        return ScalacTypeUtils.isBeWordApply(this, tree);
    }

    @Override
    public boolean hasMemberNamed(Types$Type tpe, String name) {
        return ScalacTypeUtils.hasBaseClassNamed(this, tpe, name);
    }

    @Override
    public Global getGlobal() {
        return global;
    }

    @Override
    public String sourceName() {
        return methodName;
    }

    public void checkEquality(CompilationUnits$CompilationUnit unit, Trees$Apply apply,
                              ComparisonSettings settings, ErrorReporter reporter) {
        // Per-call lazy flags: bit 1 set means firstName holds the left type name, bit 2 the
        // right; it starts at 0, so neither name is computed yet.
        VolatileByteRef nameCache = new VolatileByteRef((byte) 0);
        // Both-sided info decides the main branch; a None result falls through to the left-string
        // path below.
        Option<BothGenSeqTypeInfo> bothInfo = findSecondArg(apply);

        if (bothInfo instanceof Some) {
            BothGenSeqTypeInfo info = (BothGenSeqTypeInfo) ((Some) bothInfo).x();

            // Enters the sequence checks only when the left type passes isGenSeq with its element
            // types or passes isArrayOrArrayOps, and the right type passes isGenSeq with the left
            // base classes; the else-if chain that follows reports only the first matching rule,
            // so reordering it changes which error a user sees.
            if ((hasArrayArgType(info.getLhsType(), info.getLhsElemTypes()) ||
                    isSeqType(info.getLhsType())) &&
                    hasArrayArgType(info.getRhsType(), info.getLhsBaseClasses())) {
                // Both element types passing isArrayOrArrayOps gives the parameterless
                // arrayEqualsArrayError at the right position.
                if (isSeqType(info.getLhsElemType()) && isSeqType(info.getRhsElemType())) {
                    reporter.report(info.getRhsPos(),
                            MessageCatalog.messages.get("arrayEqualsArrayError"), false);
                } else if (isSeqType(info.getLhsElemType()) &&
                        hasArrayArgType(info.getRhsElemType(), info.getRhsBaseClasses())) {
                    // Reached when only the left element passes isArrayOrArrayOps and the right
                    // element passes isGenSeq; the message takes the left then the right element
                    // type names, an order mirrored by seqEqualsArrayError below.
                    reporter.report(info.getRhsPos(),
                            MessageCatalog.messages.get("arrayEqualsSeqError",
                                    Predef$.MODULE$.wrapRefArray(new Object[]{
                                            typeName(info.getLhsElemType()),
                                            typeName(info.getRhsElemType())
                                    })), false);
                } else if (isSeqType(info.getRhsElemType()) &&
                        hasArrayArgType(info.getLhsElemType(), info.getRhsElemTypes())) {
                    reporter.report(info.getRhsPos(),
                            MessageCatalog.messages.get("seqEqualsArrayError",
                                    Predef$.MODULE$.wrapRefArray(new Object[]{
                                            typeName(info.getLhsElemType()),
                                            typeName(info.getRhsElemType())
                                    })), false);
                } else if (isMapArgType(info.getLhsElemType(), info.getRhsElemTypes()) &&
                        isPrimitiveType(info.getRhsElemType())) {
                    // Reached when the left element passes isAnyVal and the right element passes
                    // isNull; the arguments are the right type name, sourceName and the left type
                    // name.
                    reporter.report(info.getRhsPos(),
                            MessageCatalog.messages.get("elementTypeMismatchError",
                                    Predef$.MODULE$.wrapRefArray(new Object[]{
                                            typeName(info.getRhsType()),
                                            sourceName(),
                                            typeName(info.getLhsType())
                                    })), false);
                } else if (((LinearSeqOptimized) settings.preventedTypes())
                        .contains(info.getLhsElemType().typeSymbol().fullNameString())) {
                    // preventedTypes is matched against the element symbol's full name; the left
                    // side is tested first, so when both are listed only the left is reported, at
                    // the left position.
                    reporter.report(info.getLhsPos(),
                            MessageCatalog.messages.get("preventComparisonError",
                                    Predef$.MODULE$.wrapRefArray(new Object[]{
                                            typeName(info.getLhsElemType()),
                                            sourceName()
                                    })), false);
                } else if (((LinearSeqOptimized) settings.preventedTypes())
                        .contains(info.getRhsElemType().typeSymbol().fullNameString())) {
                    reporter.report(info.getRhsPos(),
                            MessageCatalog.messages.get("preventComparisonError",
                                    Predef$.MODULE$.wrapRefArray(new Object[]{
                                            typeName(info.getRhsElemType()),
                                            sourceName()
                                    })), false);
                } else if (!isCrossCompatible(info.getLhsElemType(), info.getRhsElemTypes(),
                        info.getRhsElemType(), info.getRhsBaseClasses()) &&
                        !isStringType(info.getLhsElemType()) && !isStringType(info.getRhsElemType()) &&
                        !sameElementsOrdered(info.getLhsElemType().typeSymbol().tpe(),
                                info.getRhsElemType().typeSymbol().tpe(), settings.orderedTypes()) &&
                        (!hasArrayArgType(info.getLhsElemType(), info.getRhsElemTypes()) ||
                                !hasArrayArgType(info.getRhsElemType(), info.getRhsBaseClasses())) &&
                        (!isSeqArgType(info.getLhsElemType(), info.getRhsElemTypes()) ||
                                !isSeqArgType(info.getRhsElemType(), info.getRhsBaseClasses())) &&
                        (!isSetArgType(info.getLhsElemType(), info.getRhsElemTypes()) ||
                                !isSetArgType(info.getRhsElemType(), info.getRhsBaseClasses()))) {
                    // Reported only when the elements are not related by sameTypeOrSub, neither
                    // passes isNothingOrNull, the ordered-types check fails, and they do not both
                    // pass isGenSeq, both isGenSet or both isGenMap; any one of those relations
                    // sends the pair to checkBounds instead.
                    reporter.report(info.getRhsPos(),
                            MessageCatalog.messages.get("genSeqElementTypeMismatchError",
                                    Predef$.MODULE$.wrapRefArray(new Object[]{
                                            typeName(info.getRhsType()),
                                            typeName(info.getLhsElemType())
                                    })), false);
                } else {
                    // Start null and are filled on demand by firstTypeName and secondTypeName when
                    // NestedCooperativeMessage builds its text, with nameCache tracking which is
                    // set.
                    ObjectRef firstName = new ObjectRef(null);
                    ObjectRef secondName = new ObjectRef(null);

                    // Element types are widened by upperBoundWiden before comparison, and the
                    // readonly flag is true when no compatible chain in settings matches the
                    // widened left type and left element type. Messages go in as functions, so
                    // their text is built only if checkBounds invokes them, and the
                    // AtomicReference starts with an empty Set.
                    checkBounds(reporter, boxedType(info.getLhsElemType()), boxedType(info.getRhsElemType()),
                            info.getLhsPos(), info.getRhsPos(), settings,
                            !isCompatibleChain(settings.compatibleChains(),
                                    boxedType(info.getLhsType()), boxedType(info.getLhsElemType())),
                            new GenSeqMismatchMessage(this, info),
                            new NestedCooperativeMessage(this, info, firstName, secondName, nameCache),
                            false, new AtomicReference(Predef$.MODULE$.Set().empty()));
                }
            } else if (isNumericType(info.getLhsType()) && !isNumericType(info.getRhsType()) &&
                    !(hasArrayArgType(info.getRhsType(), info.getLhsBaseClasses()) &&
                            (isNullType(info.getRhsElemType()) || isUnitType(info.getRhsElemType())))) {
                // Reached when the left type passes isStringLike and the right does not, except
                // when the right passes isGenSeq with an element that passes isCharLike or
                // isIntLike; the message names the right type against a literal String.
                reporter.report(info.getRhsPos(),
                        MessageCatalog.messages.get("stringElementTypeMismatchError",
                                Predef$.MODULE$.wrapRefArray(new Object[]{
                                        typeName(info.getRhsType()), "String"
                                })), false);
            }
        } else {
            None$ none = None$.MODULE$;

            // None$.MODULE$ is never null, so this test reduces to whether bothInfo equals None;
            // anything else, including null, throws MatchError.
            if (none == null ? bothInfo == null : none.equals(bothInfo)) {
                // Left-string info is sought only when no both-sided sequence info exists.
                Option<LHSStringTypeInfo> lhsInfo = findThirdArg(apply);

                if (lhsInfo instanceof Some) {
                    LHSStringTypeInfo info = (LHSStringTypeInfo) ((Some) lhsInfo).x();

                    // A right type passing isNull gets elementTypeMismatchError with the right
                    // type, sourceName and left type, the same argument order as in the sequence
                    // branch.
                    if (isPrimitiveType(info.getRhsType())) {
                        reporter.report(info.getRhsPos(),
                                MessageCatalog.messages.get("elementTypeMismatchError",
                                        Predef$.MODULE$.wrapRefArray(new Object[]{
                                                typeName(info.getRhsType()),
                                                sourceName(),
                                                typeName(info.getLhsType())
                                        })), false);
                    } else if (isNumericType(info.getLhsType()) && !isNumericType(info.getRhsType()) &&
                            !(hasArrayArgType(info.getRhsType(), info.getLhsElemTypes()) &&
                                    info.getRhsElemTypeOption().isDefined() &&
                                    (isNullType((Types$Type) info.getRhsElemTypeOption().get()) ||
                                            isUnitType((Types$Type) info.getRhsElemTypeOption().get())))) {
                        // Same rule as in the sequence branch, but the right element type is
                        // optional here, so the exemption checks isDefined before get; with an
                        // undefined element, the right operand is never exempt.
                        reporter.report(info.getRhsPos(),
                                MessageCatalog.messages.get("stringElementTypeMismatchError",
                                        Predef$.MODULE$.wrapRefArray(new Object[]{
                                                typeName(info.getRhsType()), "String"
                                        })), false);
                    }
                } else {
                    None$ noneInner = None$.MODULE$;
                    // lhsInfo must be None here; null or any other non-Some value throws
                    // MatchError.
                    if (noneInner == null ? lhsInfo != null : !noneInner.equals(lhsInfo)) {
                        throw new MatchError(lhsInfo);
                    }
                }
            } else {
                throw new MatchError(bothInfo);
            }
        }
    }

    // Bit 1 of nameCache marks the left-hand type name as already computed.
    private final String computeFirstTypeName(BothGenSeqTypeInfo info, ObjectRef firstName, VolatileByteRef nameCache) {
        // Double-checked initialisation: the lock on this serialises writers and the bit is
        // re-tested inside it, so typeName runs once even if several callers miss the fast path
        // together.
        synchronized (this) {
            if ((byte) (nameCache.elem & 1) == 0) {
                firstName.elem = typeName(info.getLhsType());
                // The flag is set after firstName is stored, so a reader that sees bit 1 through
                // the volatile byte also sees the name.
                nameCache.elem |= 1;
            }
        }
        return (String) firstName.elem;
    }

    public final String firstTypeName(BothGenSeqTypeInfo info, ObjectRef firstName, VolatileByteRef nameCache) {
        // The fast path reads the volatile flag without locking; for example, with nameCache at 0
        // the first call computes the name and sets it to 1, and later calls return firstName
        // directly.
        return (byte) (nameCache.elem & 1) == 0
                ? computeFirstTypeName(info, firstName, nameCache)
                : (String) firstName.elem;
    }

    // Bit 2 of nameCache marks the right-hand type name as already computed.
    private final String computeSecondTypeName(BothGenSeqTypeInfo info, ObjectRef secondName, VolatileByteRef nameCache) {
        // Same scheme on bit 2; once both names are computed, nameCache holds 3 (1 | 2).
        synchronized (this) {
            if ((byte) (nameCache.elem & 2) == 0) {
                secondName.elem = typeName(info.getRhsType());
                nameCache.elem |= 2;
            }
        }
        return (String) secondName.elem;
    }

    /**
     * Lock-free read of bit 2, falling back to computeSecondTypeName.
     */
    public final String secondTypeName(BothGenSeqTypeInfo info, ObjectRef secondName, VolatileByteRef nameCache) {
        return (byte) (nameCache.elem & 2) == 0
                ? computeSecondTypeName(info, secondName, nameCache)
                : (String) secondName.elem;
    }

    /**
     * Order matters: the two helper setup calls run before methodName is assigned, so sourceName
     * returns null if either of them calls it.
     */
    public ArrayEqualityChecker(Global global) {
        this.global = global;
        ScalacTypeUtils.printNewline(this);
        SeqTypeInfoExtractor.setup(this);
        this.methodName = "indexOfSlice";
    }
}
