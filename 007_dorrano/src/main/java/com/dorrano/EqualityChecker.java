/*
 * Checks contains-style calls for element and container type mismatches and reports them through
 * an ErrorReporter. Type questions (Seq, Set, Map, Array, String, value types, type groups, names,
 * dealiasing) and the extraction of call shapes are delegated to CheckerHooksSupport and
 * CallExtractorSupport, each call passing this instance. check takes one Apply tree and lets
 * extractEqualityCall decide whether it is a call of interest. It then walks an ordered chain of
 * cases, where the first one that matches reports and ends the check. When no case matches, the
 * comparison goes to checkNestedCooperative with message suppliers that name the types lazily.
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
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

public class EqualityChecker implements CheckerHooks {
    private final Global global;
    /**
     * Fixed to "contains" by the constructor and used as the method name in every message that
     * check formats.
     */
    private final String methodName;
    /**
     * The six label fields start null and change only through the setters, which belong to the
     * CheckerHooks contract.
     */
    private String firstLabel;
    private String secondLabel;
    private String thirdLabel;
    private String fourthLabel;
    private String fifthLabel;
    private String sixthLabel;

    /**
     * Yields Some with the receiver, argument and element types, their type arguments and
     * positions when CallExtractorSupport recognises the call, otherwise None.
     */
    public Option extractEqualityCall(Trees$Apply apply) {
        return CallExtractorSupport.extractEqualityCall(this, apply);
    }

    /**
     * Second extraction, used by check only when the element type is not a collection; its
     * ElementCall supplies the types for the String test.
     */
    public Option extractElementCall(Trees$Apply apply) {
        return CallExtractorSupport.extractElementCall(this, apply);
    }

    /**
     * Only forwards. check calls it last, with nested set to false and a fresh empty visited set
     * on every call.
     */
    @Override
    public void checkNestedCooperative(ErrorReporter reporter, Types$Type leftType, Types$Type rightType, Position leftPos, Position rightPos, ConfigState config, boolean enabled,
            Function0 mismatchMessage, Function2 nestedMessage, boolean nested, AtomicReference visited) {
        CallExtractorSupport.checkNestedCooperative(this, reporter, leftType, rightType, leftPos, rightPos, config, enabled, mismatchMessage, nestedMessage, nested, visited);
    }

    @Override
    public String secondLabel() {
        return secondLabel;
    }

    @Override
    public String thirdLabel() {
        return thirdLabel;
    }

    @Override
    public String fourthLabel() {
        return fourthLabel;
    }

    @Override
    public String fifthLabel() {
        return fifthLabel;
    }

    @Override
    public String sixthLabel() {
        return sixthLabel;
    }

    @Override
    public void setFirstLabel(String value) {
        this.firstLabel = value;
    }

    @Override
    public void setSecondLabel(String value) {
        this.secondLabel = value;
    }

    @Override
    public void setThirdLabel(String value) {
        this.thirdLabel = value;
    }

    @Override
    public void setFourthLabel(String value) {
        this.fourthLabel = value;
    }

    @Override
    public void setFifthLabel(String value) {
        this.fifthLabel = value;
    }

    @Override
    public void setSixthLabel(String value) {
        this.sixthLabel = value;
    }

    /**
     * From here down, each type predicate and helper forwards to CheckerHooksSupport with this
     * instance, so its behaviour is defined there.
     */
    @Override
    public boolean isIterableType(Types$Type type, Seq typeArgs) {
        return CheckerHooksSupport.isIterableType(this, type, typeArgs);
    }

    @Override
    public boolean isSeqType(Types$Type type, Seq typeArgs) {
        return CheckerHooksSupport.isSeqType(this, type, typeArgs);
    }

    @Override
    public boolean isSetType(Types$Type type, Seq typeArgs) {
        return CheckerHooksSupport.isSetType(this, type, typeArgs);
    }

    @Override
    public boolean isMapType(Types$Type type, Seq typeArgs) {
        return CheckerHooksSupport.isMapType(this, type, typeArgs);
    }

    public boolean isOptionType(Types$Type type, Seq typeArgs) {
        return CheckerHooksSupport.isOptionType(this, type, typeArgs);
    }

    public boolean isTraversableType(Types$Type type, Seq typeArgs) {
        return CheckerHooksSupport.isTraversableType(this, type, typeArgs);
    }

    public boolean isNoneType(Types$Type type) {
        return CheckerHooksSupport.isNoneType(this, type);
    }

    @Override
    public boolean inSameTypeGroup(Types$Type type, Types$Type otherType, List groups) {
        return CheckerHooksSupport.inSameTypeGroup(this, type, otherType, groups);
    }

    @Override
    public boolean isArrayType(Types$Type type) {
        return CheckerHooksSupport.isArrayType(this, type);
    }

    @Override
    public boolean isExemptType(Types$Type type) {
        return CheckerHooksSupport.isExemptType(this, type);
    }

    @Override
    public boolean isPlainType(Types$Type type) {
        return CheckerHooksSupport.isPlainType(this, type);
    }

    public boolean isStringType(Types$Type type) {
        return CheckerHooksSupport.isStringType(this, type);
    }

    public boolean isStringCompatibleType(Types$Type type) {
        return CheckerHooksSupport.isStringCompatibleType(this, type);
    }

    public boolean isStringSupertype(Types$Type type) {
        return CheckerHooksSupport.isStringSupertype(this, type);
    }

    @Override
    public String typeName(Types$Type type) {
        return CheckerHooksSupport.typeName(this, type);
    }

    @Override
    public Types$Type underlyingType(Types$Type type) {
        return CheckerHooksSupport.underlyingType(this, type);
    }

    @Override
    public List typeArgs(Types$Type type) {
        return CheckerHooksSupport.typeArgs(this, type);
    }

    @Override
    public Option elementTypeOf(Types$Type type) {
        return CheckerHooksSupport.elementTypeOf(this, type);
    }

    @Override
    public Tuple2 alignTypeArgs(Types$Type leftType, List leftArgs, Types$Type rightType, List rightArgs) {
        return CheckerHooksSupport.alignTypeArgs(this, leftType, leftArgs, rightType, rightArgs);
    }

    @Override
    public boolean isCooperativePair(List rules, Types$Type leftType, Types$Type rightType) {
        return CheckerHooksSupport.isCooperativePair(this, rules, leftType, rightType);
    }

    @Override
    public boolean hasMemberNamed(Types$Type type, String first, String second) {
        return CheckerHooksSupport.hasMemberNamed(this, type, first, second);
    }

    @Override
    public boolean haveCompatibleTypeArgs(Types$Type leftType, Seq leftArgs, Types$Type rightType, Seq rightArgs) {
        return CheckerHooksSupport.haveCompatibleTypeArgs(this, leftType, leftArgs, rightType, rightArgs);
    }

    @Override
    public Types$Type dealiasedType(Types$Type type) {
        return CheckerHooksSupport.dealiasedType(this, type);
    }

    @Override
    public Option treeType(Trees$Tree tree) {
        return CheckerHooksSupport.treeType(this, tree);
    }

    @Override
    public boolean isValueType(Types$Type type) {
        return CheckerHooksSupport.isValueType(this, type);
    }

    @Override
    public Global global() {
        return global;
    }

    @Override
    public String methodName() {
        return methodName;
    }

    public void check(CompilationUnits$CompilationUnit unit, Trees$Apply apply, ConfigState config, ErrorReporter reporter) {
        // The cache is new on every call, so cached type names never carry over from one checked
        // call to the next. The final case shares it with NestedCooperativeMessage.
        VolatileByteRef typeNameCache = VolatileByteRef.create((byte) 0);
        Option callOpt = extractEqualityCall(apply);
        if (callOpt instanceof Some) {
            EqualityCall call = (EqualityCall) ((Some) callOpt).x();
            BoxedUnit result;
            // Element types that isSeqType, isArrayType and isTraversableType all reject are
            // handled here and nowhere else. Only the String test on the ElementCall runs, and
            // none of the cases below are tried for this call.
            if (!isSeqType(call.elementType(), call.elementTypeArgs()) && !isArrayType(call.elementType()) && !isTraversableType(call.elementType(), call.elementTypeArgs())) {
                Option elementCallOpt = extractElementCall(apply);
                if (elementCallOpt instanceof Some) {
                    ElementCall elementCall = (ElementCall) ((Some) elementCallOpt).x();
                    BoxedUnit elementResult;
                    // Reports only when the element is a String and the argument is not a String,
                    // not a supertype of String and not String-compatible. The message names the
                    // argument type, methodName and the literal String.
                    if (isStringType(elementCall.elementType()) && !isStringSupertype(elementCall.argumentType()) && !isStringType(elementCall.argumentType()) && !isStringCompatibleType(elementCall.argumentType())) {
                        reporter.report(elementCall.argumentPos(),
                                Messages.INSTANCE.format("elementTypeMismatchError",
                                Predef$.MODULE$.wrapRefArray(new Object[]{typeName(elementCall.argumentType()), methodName(), "String"})), false);
                        elementResult = BoxedUnit.UNIT;
                    } else {
                        elementResult = BoxedUnit.UNIT;
                    }
                    BoxedUnit elementOutcome = elementResult;
                } else {
                    if (!None$.MODULE$.equals(elementCallOpt)) {
                        throw new MatchError(elementCallOpt);
                    }
                    BoxedUnit none = BoxedUnit.UNIT;
                }
                result = BoxedUnit.UNIT;
            } else if (isArrayType(call.receiverType()) && isArrayType(call.argumentType())) {
                reporter.report(call.argumentPos(), Messages.INSTANCE.message("arrayEqualsArrayError"), false);
                result = BoxedUnit.UNIT;
            } else if (isArrayType(call.receiverType()) && isSeqType(call.argumentType(), call.argumentTypeArgs())) {
                reporter.report(call.argumentPos(),
                        Messages.INSTANCE.format("arrayEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(call.receiverType()), typeName(call.argumentType())})),
                        false);
                result = BoxedUnit.UNIT;
            } else if (isArrayType(call.argumentType()) && isSeqType(call.receiverType(), call.receiverTypeArgs())) {
                reporter.report(call.argumentPos(),
                        Messages.INSTANCE.format("seqEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(call.receiverType()), typeName(call.argumentType())})),
                        false);
                result = BoxedUnit.UNIT;
            } else if (isOptionType(call.receiverType(), call.receiverTypeArgs()) && isPlainType(call.argumentType())) {
                reporter.report(call.argumentPos(),
                        Messages.INSTANCE.format("elementTypeMismatchError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{typeName(call.argumentType()), methodName(), typeName(call.elementType())})), false);
                result = BoxedUnit.UNIT;
            } else if (config.preventedTypes().contains(call.receiverType().typeSymbol().fullNameString())) {
                reporter.report(call.receiverPos(),
                        Messages.INSTANCE.format("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(call.receiverType()), methodName()})),
                        false);
                result = BoxedUnit.UNIT;
            } else if (config.preventedTypes().contains(call.argumentType().typeSymbol().fullNameString())) {
                reporter.report(call.argumentPos(),
                        Messages.INSTANCE.format("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(call.argumentType()), methodName()})),
                        false);
                result = BoxedUnit.UNIT;
            } else if (isStringType(call.elementType()) && !isStringSupertype(call.argumentType()) && !isStringType(call.argumentType()) && !isStringCompatibleType(call.argumentType())) {
                reporter.report(call.argumentPos(),
                        Messages.INSTANCE.format("elementTypeMismatchError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{typeName(call.argumentType()), methodName(), "String"})), false);
                result = BoxedUnit.UNIT;
            } else if (isNoneType(call.elementType())) {
                reporter.report(call.argumentPos(), Messages.INSTANCE.format("noneContainsError", Predef$.MODULE$.wrapRefArray(new Object[]{typeName(call.argumentType())})), false);
                result = BoxedUnit.UNIT;
            } else if (!call.receiverTypeArgs().exists(new ReceiverTypeArgFilter(this, call)) && !call.argumentTypeArgs().exists(new ArgumentTypeArgFilter(this, call))
                    && !haveCompatibleTypeArgs(call.receiverType(), call.receiverTypeArgs(), call.argumentType(), call.argumentTypeArgs()) && !isExemptType(call.receiverType()) && !isExemptType(call.argumentType())
                    && !inSameTypeGroup(call.receiverType().typeSymbol().tpe(), call.argumentType().typeSymbol().tpe(), config.typeGroups())
                    && (!isSeqType(call.receiverType(), call.receiverTypeArgs()) || !isSeqType(call.argumentType(), call.argumentTypeArgs()))
                    && (!isSetType(call.receiverType(), call.receiverTypeArgs()) || !isSetType(call.argumentType(), call.argumentTypeArgs()))
                    && (!isMapType(call.receiverType(), call.receiverTypeArgs()) || !isMapType(call.argumentType(), call.argumentTypeArgs()))) {
                reporter.report(call.argumentPos(),
                        Messages.INSTANCE.format("elementTypeMismatchError",
                        Predef$.MODULE$.wrapRefArray(new Object[]{typeName(call.argumentType()), methodName(), typeName(call.elementType())})), false);
                result = BoxedUnit.UNIT;
            } else {
                ObjectRef leftTypeHolder = ObjectRef.zero();
                ObjectRef rightTypeHolder = ObjectRef.zero();
                // Types are dealiased before the nested check. The enabled flag is false when
                // config.cooperativeRules accept the dealiased element type paired with the
                // receiver type. The two suppliers defer formatting, and the holders plus
                // typeNameCache let each name be computed at most once.
                checkNestedCooperative(reporter, dealiasedType(call.receiverType()), dealiasedType(call.argumentType()), call.receiverPos(), call.argumentPos(), config,
                        !isCooperativePair(config.cooperativeRules(), dealiasedType(call.elementType()), dealiasedType(call.receiverType())),
                        new ContainsMessageSupplier(this, call), new NestedCooperativeMessage(this, call, leftTypeHolder, rightTypeHolder, typeNameCache), false,
                        new AtomicReference(Predef$.MODULE$.Set().empty()));
                result = BoxedUnit.UNIT;
            }
            BoxedUnit outcome = result;
        } else {
            if (!None$.MODULE$.equals(callOpt)) {
                throw new MatchError(callOpt);
            }
            BoxedUnit none = BoxedUnit.UNIT;
        }
    }

    // Lazily computes the name of the element type once per check; bit 1 of the cache marks it as done.
    private final String computeLeftTypeName(EqualityCall call, ObjectRef leftTypeHolder, VolatileByteRef typeNameCache) {
        // The lock is the checker itself and is shared by every check, while the cache bits belong
        // to one check call. The bit is tested again inside the lock, so two threads cannot both
        // compute the name.
        synchronized (this) {
            if ((byte) (typeNameCache.elem & 1) == 0) {
                leftTypeHolder.elem = typeName(call.elementType());
                typeNameCache.elem |= 1;
            }
            BoxedUnit unit = BoxedUnit.UNIT;
        }
        return (String) leftTypeHolder.elem;
    }

    public final String leftTypeName(EqualityCall call, ObjectRef leftTypeHolder, VolatileByteRef typeNameCache) {
        // The fast path reads the bit without locking. Traced from a cache of 0: leftTypeName sets
        // it to 1, then a later rightTypeName sees 1 & 2 == 0, computes, and leaves 3. After that
        // both names come straight from their holders.
        return (byte) (typeNameCache.elem & 1) == 0 ? computeLeftTypeName(call, leftTypeHolder, typeNameCache) : (String) leftTypeHolder.elem;
    }

    // Lazily computes the name of the argument type once per check; bit 2 of the cache marks it as done.
    private final String computeRightTypeName(EqualityCall call, ObjectRef rightTypeHolder, VolatileByteRef typeNameCache) {
        synchronized (this) {
            if ((byte) (typeNameCache.elem & 2) == 0) {
                rightTypeHolder.elem = typeName(call.argumentType());
                typeNameCache.elem |= 2;
            }
            BoxedUnit unit = BoxedUnit.UNIT;
        }
        return (String) rightTypeHolder.elem;
    }

    public final String rightTypeName(EqualityCall call, ObjectRef rightTypeHolder, VolatileByteRef typeNameCache) {
        // Same pattern as leftTypeName, using bit 2 and the argument type.
        return (byte) (typeNameCache.elem & 2) == 0 ? computeRightTypeName(call, rightTypeHolder, typeNameCache) : (String) rightTypeHolder.elem;
    }

    public EqualityChecker(Global global) {
        // global is stored before the two init calls, so global() is already set while they run.
        // methodName is assigned only after them and is still null at that point.
        this.global = global;
        CheckerHooksSupport.init(this);
        CallExtractorSupport.init(this);
        this.methodName = "contains";
    }
}
