/*
 * Inspects compiler trees for the !== operator called on scalactic's TripleEqualsSupport.Equalizer
 * and reports comparisons between unrelated or prohibited types. checkNotEqualsCall matches two
 * call shapes and may report a ScalaTest be-word misuse. It then hands off to checkOperands, which
 * creates fresh per-call state and runs checkTypePair on the operand types. checkTypePair applies
 * a fixed series of checks and then recurses into paired type arguments through
 * NestedTypePairChecker, sharing the seen-pair set, name refs and cache flags. The type queries
 * forward to TypeRelations and CheckerSupport, passing this object as the ComparisonContext.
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
import scala.Tuple4;
import scala.collection.LinearSeqOptimized;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.runtime.ObjectRef;
import scala.runtime.VolatileByteRef;
import scala.tools.nsc.CompilationUnits$CompilationUnit;
import scala.tools.nsc.Global;

public class NotEqualsChecker2 implements ComparisonContext {
    private final Global global;
    private String prefix;

    @Override
    public void checkComparison(ErrorReporter reporter, Types$Type lhsType, Types$Type rhsType, Position lhsPosition, Position rhsPosition, CheckerConfig config, boolean nested, Function0 condition, Function2 messageBuilder, boolean checkSimilar, AtomicReference seenPairs) {
        // Forwards to CheckerSupport with this checker as the context.
        CheckerSupport.checkComparison(this, reporter, lhsType, rhsType, lhsPosition, rhsPosition, config, nested, condition, messageBuilder, checkSimilar, seenPairs);
    }

    @Override
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * This query and the others that follow, up to and including isNothingType, forward to
     * TypeRelations with this checker as the first argument. Their behaviour is defined there.
     */
    @Override
    public boolean isSeqOf(Types$Type tpe, Seq baseClasses) {
        return TypeRelations.isSeqOf(this, tpe, baseClasses);
    }

    @Override
    public boolean isOptionOf(Types$Type tpe, Seq baseClasses) {
        return TypeRelations.isOptionOf(this, tpe, baseClasses);
    }

    @Override
    public boolean isListOf(Types$Type tpe, Seq baseClasses) {
        return TypeRelations.isListOf(this, tpe, baseClasses);
    }

    @Override
    public boolean isArrayOf(Types$Type tpe, Seq baseClasses) {
        return TypeRelations.isArrayOf(this, tpe, baseClasses);
    }

    public boolean isTupleOf(Types$Type tpe, Seq baseClasses) {
        return TypeRelations.isTupleOf(this, tpe, baseClasses);
    }

    @Override
    public boolean sameTypeArgs(Types$Type baseClass1, Types$Type baseClass2, List variances) {
        return TypeRelations.sameTypeArgs(this, baseClass1, baseClass2, variances);
    }

    public boolean sameTypeArgsDeep(Types$Type lhsBaseClass, Types$Type rhsBaseClass, List variances, List diverging) {
        return TypeRelations.sameTypeArgsDeep(this, lhsBaseClass, rhsBaseClass, variances, diverging);
    }

    @Override
    public boolean isArray(Types$Type tpe) {
        return TypeRelations.isArray(this, tpe);
    }

    @Override
    public boolean isSeq(Types$Type tpe) {
        return TypeRelations.isSeq(this, tpe);
    }

    @Override
    public boolean isNullType(Types$Type tpe) {
        return TypeRelations.isNullType(this, tpe);
    }

    public boolean isFunctionOf(Types$Type tpe, Seq baseClasses) {
        return TypeRelations.isFunctionOf(this, tpe, baseClasses);
    }

    @Override
    public String typeName(Types$Type type) {
        return TypeRelations.typeName(this, type);
    }

    @Override
    public Types$Type widenType(Types$Type type) {
        return TypeRelations.widenType(this, type);
    }

    @Override
    public List typeArguments(Types$Type tpe) {
        return TypeRelations.typeArguments(this, tpe);
    }

    @Override
    public Option extractValueType(Types$Type tpe) {
        return TypeRelations.extractValueType(this, tpe);
    }

    @Override
    public Tuple2 pairTypeArgs(Types$Type baseClass, List baseClassVariances, Types$Type otherBaseClass, List otherBaseClassVariances) {
        return TypeRelations.pairTypeArgs(this, baseClass, baseClassVariances, otherBaseClass, otherBaseClassVariances);
    }

    @Override
    public boolean isSameShape(List basesInRhs, Types$Type lhsBaseClass, Types$Type rhsBaseClass) {
        return TypeRelations.isSameShape(this, basesInRhs, lhsBaseClass, rhsBaseClass);
    }

    @Override
    public boolean isSameName(Types$Type tpe, String lhsErasedType, String rhsErasedType) {
        return TypeRelations.isSameName(this, tpe, lhsErasedType, rhsErasedType);
    }

    @Override
    public boolean isSameElems(Types$Type lhsType, Seq lhsBaseClasses, Types$Type rhsType, Seq rhsBaseClasses) {
        return TypeRelations.isSameElems(this, lhsType, lhsBaseClasses, rhsType, rhsBaseClasses);
    }

    @Override
    public Types$Type underlyingType(Types$Type tpe) {
        return TypeRelations.underlyingType(this, tpe);
    }

    @Override
    public Option tryGetType(Trees$Tree tree) {
        return TypeRelations.tryGetType(this, tree);
    }

    @Override
    public boolean isNothingType(Types$Type tpe) {
        return TypeRelations.isNothingType(this, tpe);
    }

    /**
     * Operator text placed into the prevention messages through getNotEqualsOperator. It is
     * assigned in the constructor after both helper init calls.
     */
    private final String notEqualsOperator;

    @Override
    public Global getGlobal() {
        return this.global;
    }

    @Override
    public String getNotEqualsOperator() {
        return this.notEqualsOperator;
    }

    /**
     * Tries the curried shape first and returns as soon as it matches. The plain shape is tried
     * only afterwards, so one tree is never checked twice. When neither shape matches, nothing is
     * reported. In the curried shape, the single inner argument is the compared value. The outer
     * argument list is only required to hold exactly one tree and is not inspected further.
     */
    public void checkNotEqualsCall(CompilationUnits$CompilationUnit unit, Trees$Apply apply, CheckerConfig config, ErrorReporter reporter) {
        Trees$Apply matched = apply;
        // Form: equalizer.!==(rhs)(extra)
        if(matched != null) {
            Trees$Tree leftApply = matched.fun();
            List rightOperands = matched.args();
            if(leftApply instanceof Trees$Apply) {
                Trees$Apply innerApply = (Trees$Apply)leftApply;
                Trees$Tree innerFun = innerApply.fun();
                List innerArgs = innerApply.args();
                if(innerFun instanceof Trees$Select) {
                    Trees$Select innerSelect = (Trees$Select)innerFun;
                    Trees$Tree leftSelect = innerSelect.qualifier();
                    Names$Name operator = innerSelect.name();
                    Option innerArgsSeq = List$.MODULE$.unapplySeq(innerArgs);
                    // The inner list must hold exactly one tree. lengthCompare(1) == 0 decides
                    // this without walking a long list.
                    if(!innerArgsSeq.isEmpty() && innerArgsSeq.get() != null && ((LinearSeqOptimized)innerArgsSeq.get()).lengthCompare(1) == 0) {
                        Trees$Tree leftOperand = (Trees$Tree)((LinearSeqOptimized)innerArgsSeq.get()).apply(0);
                        Option rightOperandsSeq = List$.MODULE$.unapplySeq(rightOperands);
                        if(!rightOperandsSeq.isEmpty() && rightOperandsSeq.get() != null && ((LinearSeqOptimized)rightOperandsSeq.get()).lengthCompare(1) == 0) {
                            // The qualifier's type must carry exactly this full symbol name. A
                            // subclass or another wrapper with a !== method does not match.
                            String qualifierTypeName = leftSelect.tpe().typeSymbol().fullNameString();
                            String equalizerTypeName = "org.scalactic.TripleEqualsSupport.Equalizer";
                            if(qualifierTypeName == null ? equalizerTypeName == null : qualifierTypeName.equals(equalizerTypeName)) {
                                // decoded() turns the encoded symbolic name ($bang$eq$eq) back
                                // into !==, so it can be compared with the source spelling.
                                String operatorName = operator.decoded();
                                String notEquals = "!==";
                                if(operatorName == null ? notEquals == null : operatorName.equals(notEquals)) {
                                    // The be-word error is reported at the function's position
                                    // when the Equalizer's value type has one of four full names:
                                    // the Any or CollectedAny be-word result of Matchers or
                                    // MustMatchers. A value type with any other name, or no value
                                    // type at all, gives no such report.
                                    Option controversialBeWord = this.extractValueType(leftSelect.tpe());
                                    if(controversialBeWord instanceof Some) {
                                        Types$Type beWordType = (Types$Type)((Some)controversialBeWord).x();
                                        String beWordName = beWordType.typeSymbol().fullNameString();
                                        String collectedAnyName = "org.scalatest.Matchers.ResultOfBeWordForCollectedAny";
                                        if(beWordName == null ? collectedAnyName != null : !beWordName.equals(collectedAnyName)) {
                                            String beWordName2 = beWordType.typeSymbol().fullNameString();
                                            String anyName = "org.scalatest.Matchers.ResultOfBeWordForAny";
                                            if(beWordName2 == null ? anyName != null : !beWordName2.equals(anyName)) {
                                                String beWordName3 = beWordType.typeSymbol().fullNameString();
                                                String mustCollectedAnyName = "org.scalatest.MustMatchers.ResultOfBeWordForCollectedAny";
                                                if(beWordName3 == null ? mustCollectedAnyName != null : !beWordName3.equals(mustCollectedAnyName)) {
                                                    String beWordName4 = beWordType.typeSymbol().fullNameString();
                                                    String mustAnyName = "org.scalatest.MustMatchers.ResultOfBeWordForAny";
                                                    if(beWordName4 == null ? mustAnyName != null : !beWordName4.equals(mustAnyName)) {
                                                        BoxedUnit result = BoxedUnit.UNIT;
                                                    } else {
                                                        reporter.report(apply.fun().pos(), ErrorMessages.INSTANCE.message("scalatestBeNotTripleEqualError"), true);
                                                        BoxedUnit result = BoxedUnit.UNIT;
                                                    }
                                                } else {
                                                    reporter.report(apply.fun().pos(), ErrorMessages.INSTANCE.message("scalatestBeNotTripleEqualError"), true);
                                                    BoxedUnit result = BoxedUnit.UNIT;
                                                }
                                            } else {
                                                reporter.report(apply.fun().pos(), ErrorMessages.INSTANCE.message("scalatestBeNotTripleEqualError"), true);
                                                BoxedUnit result = BoxedUnit.UNIT;
                                            }
                                        } else {
                                            reporter.report(apply.fun().pos(), ErrorMessages.INSTANCE.message("scalatestBeNotTripleEqualError"), true);
                                            BoxedUnit result = BoxedUnit.UNIT;
                                        }
                                    } else {
                                        BoxedUnit result = BoxedUnit.UNIT;
                                    }
                                    // Runs for every matching curried call, whether or not the
                                    // be-word error was reported. The return stops the plain-shape
                                    // match from checking the same tree again.
                                    this.checkOperands(leftSelect, operator, leftOperand, apply, config, reporter);
                                    BoxedUnit result = BoxedUnit.UNIT;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Form: equalizer.!==(rhs)
        if(matched != null) {
            // Plain shape: the Apply's function is the Select of !== on the Equalizer itself, and
            // its single argument is the right operand.
            Trees$Tree fun = matched.fun();
            List args = matched.args();
            if(fun instanceof Trees$Select) {
                Trees$Select select = (Trees$Select)fun;
                Trees$Tree qualifier = select.qualifier();
                Names$Name operator = select.name();
                Option argsSeq = List$.MODULE$.unapplySeq(args);
                if(!argsSeq.isEmpty() && argsSeq.get() != null && ((LinearSeqOptimized)argsSeq.get()).lengthCompare(1) == 0) {
                    Trees$Tree rightOperand = (Trees$Tree)((LinearSeqOptimized)argsSeq.get()).apply(0);
                    String qualifierTypeName = qualifier.tpe().typeSymbol().fullNameString();
                    String equalizerTypeName = "org.scalactic.TripleEqualsSupport.Equalizer";
                    if(qualifierTypeName == null ? equalizerTypeName == null : qualifierTypeName.equals(equalizerTypeName)) {
                        String operatorName = operator.decoded();
                        String notEquals = "!==";
                        if(operatorName == null ? notEquals == null : operatorName.equals(notEquals)) {
                            this.checkOperands(qualifier, operator, rightOperand, apply, config, reporter);
                            BoxedUnit result = BoxedUnit.UNIT;
                            return;
                        }
                    }
                }
            }
        }

        BoxedUnit result = BoxedUnit.UNIT;
    }


    // Computes the type name once and caches it in the shared ref (flag bit 1).
    private final String cachedTypeName(Types$Type lhsType, ObjectRef lhsTypeName, VolatileByteRef cacheFlags) {
        // The flag is tested again inside the lock because lazyTypeName tests it without locking.
        // A second caller that passed that test finds bit 1 set here and does not recompute the
        // name.
        synchronized(this) {
            if(((cacheFlags.elem & 1) == 0)) {
                lhsTypeName.elem = this.typeName(lhsType);
                // The bit is set only after the name is stored in the ref. A caller that sees bit
                // 1 in lazyTypeName therefore reads a filled ref.
                cacheFlags.elem = (byte) (cacheFlags.elem | 1);
            }

            BoxedUnit unit = BoxedUnit.UNIT;
        }

        return (String)lhsTypeName.elem;
    }


    private final String lazyTypeName(Types$Type lhsType, ObjectRef lhsTypeName, VolatileByteRef cacheFlags) {
        // Fast path: with bit 1 set, the cached left name is returned without locking. Names are
        // produced only inside report branches, so a pair that causes no report never formats the
        // original operand's type.
        return ((cacheFlags.elem & 1) == 0)?this.cachedTypeName(lhsType, lhsTypeName, cacheFlags):(String)lhsTypeName.elem;
    }


    // Computes the type name once and caches it in the shared ref (flag bit 2).
    private final String cachedErasedName(Types$Type rhsType, ObjectRef rhsTypeName, VolatileByteRef cacheFlags) {
        // Same double test as for the left name, but on bit 2. The bits are independent: starting
        // at 0, caching the left name gives 1 and then caching the right name gives 3.
        synchronized(this) {
            if(((cacheFlags.elem & 2) == 0)) {
                rhsTypeName.elem = this.typeName(rhsType);
                cacheFlags.elem = (byte) (cacheFlags.elem | 2);
            }

            BoxedUnit unit = BoxedUnit.UNIT;
        }

        return (String)rhsTypeName.elem;
    }


    private final String lazyErasedName(Types$Type rhsType, ObjectRef rhsTypeName, VolatileByteRef cacheFlags) {
        // Fast path for the right name. Bit 1 does not affect it, so with flags equal to 1 the
        // right name is still computed once.
        return ((cacheFlags.elem & 2) == 0)?this.cachedErasedName(rhsType, rhsTypeName, cacheFlags):(String)rhsTypeName.elem;
    }

    /**
     * Checks one pair of types. lhsType and rhsType are the pair under examination: the operands
     * at top level, or type arguments when nested. lhsType0, rhsType0 and the name refs always
     * describe the original operands and are used in messages. The steps run in this order:
     * deduplication, array checks for nested pairs, prevented types, tuple against Null, unrelated
     * types, then type-argument arity and recursion.
     */
    public final void checkTypePair(Types$Type lhsType, Types$Type rhsType, boolean nested, boolean checkSimilar, Trees$Apply applyTree, CheckerConfig config, ErrorReporter reporter, Trees$Tree lhsTree, Trees$Tree rhsTree, Types$Type lhsType0, Types$Type rhsType0, ObjectRef lhsTypeName, ObjectRef rhsTypeName, AtomicReference seenPairs, VolatileByteRef cacheFlags) {
        // The key includes both flags. The same type pair met once at top level and once nested is
        // therefore checked in both roles.
        Tuple4 args = new Tuple4(lhsType, rhsType, BoxesRunTime.boxToBoolean(nested), BoxesRunTime.boxToBoolean(checkSimilar));
        Set seen = (Set)seenPairs.get();
        // Each combination is checked only once.
        if(!seen.contains(args)) {
            // The set is immutable. The enlarged set is published with compareAndSet against the
            // snapshot read just above.
            seenPairs.compareAndSet(seen, seen.$plus(args));
            // Base classes are mapped once per side, using that side's own type, and reused by
            // every shape predicate below.
            List lhsBaseClasses = (List)lhsType.baseClasses().map(new LhsBaseTypeMapper(this, lhsType), List$.MODULE$.canBuildFrom());
            List rhsBaseClasses = (List)rhsType.baseClasses().map(new RhsBaseTypeMapper(this, rhsType), List$.MODULE$.canBuildFrom());
            // Array checks apply only to nested pairs and only when config.checkArrayComparison is
            // on. Two arrays give one fixed message. An array against a Seq, in either order,
            // gives a message whose key tells which side is the array.
            if(nested && config.checkArrayComparison()) {
                if(this.isArray(lhsType) && this.isArray(rhsType)) {
                    reporter.report((rhsTree).pos(), ErrorMessages.INSTANCE.message("arrayNotTripleEqualsArrayError"), true);
                } else if(this.isArray(lhsType) && this.isSeqOf(rhsType, rhsBaseClasses) || this.isArray(rhsType) && this.isSeqOf(lhsType, lhsBaseClasses)) {
                    String lhsTypeString = this.typeName(lhsType);
                    String rhsTypeString = this.typeName(rhsType);
                    if(this.isArray(lhsType)) {
                        reporter.report((rhsTree).pos(), ErrorMessages.INSTANCE.formatMessage("arrayNotTripleEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{lhsTypeString, rhsTypeString})), true);
                    } else {
                        reporter.report((rhsTree).pos(), ErrorMessages.INSTANCE.formatMessage("seqNotTripleEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{lhsTypeString, rhsTypeString})), true);
                    }
                }
            }

            // Nested pairs are looked up in preventedNestedTypes and top-level pairs in
            // preventedTypes, by full symbol name. The left side is tested first, so each pair
            // gets at most one prevention message.
            if(nested) {
                if(config.preventedNestedTypes().contains(lhsType.typeSymbol().fullNameString())) {
                    reporter.report((lhsTree).pos(), ErrorMessages.INSTANCE.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(lhsType), this.getNotEqualsOperator()})), true);
                } else if(config.preventedNestedTypes().contains(rhsType.typeSymbol().fullNameString())) {
                    reporter.report((lhsTree).pos(), ErrorMessages.INSTANCE.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(rhsType), this.getNotEqualsOperator()})), true);
                }
            } else if(config.preventedTypes().contains(lhsType.typeSymbol().fullNameString())) {
                reporter.report((lhsTree).pos(), ErrorMessages.INSTANCE.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(lhsType), this.getNotEqualsOperator()})), true);
            } else if(config.preventedTypes().contains(rhsType.typeSymbol().fullNameString())) {
                reporter.report((lhsTree).pos(), ErrorMessages.INSTANCE.formatMessage("preventComparisonError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(rhsType), this.getNotEqualsOperator()})), true);
            }

            // A tuple compared with the Null type is reported at the right operand in either
            // order. Each order uses its own message key.
            if(this.isTupleOf(lhsType, lhsBaseClasses) && this.isNullType(rhsType)) {
                reporter.report((rhsTree).pos(), ErrorMessages.INSTANCE.formatMessage("anyValNotTripleEqualsNullError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(lhsType)})), true);
            } else if(this.isNullType(lhsType) && this.isTupleOf(rhsType, rhsBaseClasses)) {
                reporter.report((rhsTree).pos(), ErrorMessages.INSTANCE.formatMessage("nullEqualsAnyValError", Predef$.MODULE$.wrapRefArray(new Object[]{this.typeName(rhsType)})), true);
            } else if(!this.isSameElems(lhsType, (Seq)lhsBaseClasses, rhsType, (Seq)rhsBaseClasses) && !this.isSeq(lhsType) && !this.isSeq(rhsType) && (!checkSimilar || !this.sameTypeArgsDeep(lhsType.typeSymbol().tpe(), rhsType.typeSymbol().tpe(), config.cooperativeLeftTypes(), config.cooperativeRightTypes())) && (!this.isFunctionOf(lhsType, lhsBaseClasses) || !this.isFunctionOf(rhsType, rhsBaseClasses)) && (!this.isListOf(lhsType, lhsBaseClasses) || !this.isListOf(rhsType, rhsBaseClasses)) && (!this.isArrayOf(lhsType, lhsBaseClasses) || !this.isArrayOf(rhsType, rhsBaseClasses))) {
                // With checkSimilar false, the deep match was no exemption above. A match over the
                // configured cooperative left and right types is then reported as its own error.
                // Otherwise nested and top-level pairs get different unrelated-type messages.
                if(!checkSimilar && this.sameTypeArgsDeep(lhsType.typeSymbol().tpe(), rhsType.typeSymbol().tpe(), config.cooperativeLeftTypes(), config.cooperativeRightTypes())) {
                    reporter.report((applyTree).pos(), ErrorMessages.INSTANCE.formatMessage("preventNestedCooperativeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.lazyTypeName(lhsType0, lhsTypeName, cacheFlags), this.lazyErasedName(rhsType0, rhsTypeName, cacheFlags), this.getNotEqualsOperator(), this.lazyTypeName(lhsType0, lhsTypeName, cacheFlags), this.typeName(lhsType), this.typeName(rhsType)})), true);
                } else if(nested) {
                    String lhsTypeString = this.typeName(lhsType);
                    String rhsTypeString = this.typeName(rhsType);
                    reporter.report((applyTree).pos(), ErrorMessages.INSTANCE.formatMessage("nestedTypeNotTripleEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.lazyTypeName(lhsType0, lhsTypeName, cacheFlags), this.lazyErasedName(rhsType0, rhsTypeName, cacheFlags), lhsTypeString, rhsTypeString})), true);
                } else {
                    reporter.report((applyTree).pos(), ErrorMessages.INSTANCE.formatMessage("typeNotTripleEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.lazyTypeName(lhsType0, lhsTypeName, cacheFlags), this.lazyErasedName(rhsType0, rhsTypeName, cacheFlags)})), true);
                }
            } else if(!lhsType.isHigherKinded() && !rhsType.isHigherKinded()) {
                Tuple2 typeArgPairs = this.pairTypeArgs(lhsType.dealiasWiden(), lhsBaseClasses, rhsType.dealiasWiden(), rhsBaseClasses);
                if(typeArgPairs == null) {
                    throw new MatchError(typeArgPairs);
                } else {
                    List lhsTypeArgs = (List)typeArgPairs._1();
                    List rhsTypeArgs = (List)typeArgPairs._2();
                    Tuple2 typeArgs = new Tuple2(lhsTypeArgs, rhsTypeArgs);
                    List lhsTypeArgs2 = (List)typeArgs._1();
                    List rhsTypeArgs2 = (List)typeArgs._2();
                    // Different argument counts are reported unless a Seq or two functions are
                    // involved. When exempt, zip stops at the shorter list. With 1 and 2
                    // arguments, only the first pair is visited, and the check recurses once with
                    // the current lhsType as the enclosing type.
                    if(lhsTypeArgs2.length() != rhsTypeArgs2.length() && !this.isSeq(lhsType) && !this.isSeq(rhsType) && (!this.isFunctionOf(lhsType, lhsBaseClasses) || !this.isFunctionOf(rhsType, rhsBaseClasses))) {
                        reporter.report((rhsTree).pos(), ErrorMessages.INSTANCE.formatMessage("typeNotTripleEqualsUnrelatedTypeError", Predef$.MODULE$.wrapRefArray(new Object[]{this.lazyTypeName(lhsType0, lhsTypeName, cacheFlags), this.lazyErasedName(rhsType0, rhsTypeName, cacheFlags)})), true);
                    } else {
                        ((List)lhsTypeArgs2.zip(rhsTypeArgs2, List$.MODULE$.canBuildFrom())).foreach(new NestedTypePairChecker(this, applyTree, config, reporter, lhsTree, rhsTree, lhsType0, rhsType0, lhsTypeName, rhsTypeName, seenPairs, lhsType, cacheFlags));
                    }
                }
            }
        }
    }

    /**
     * Starts one top-level check. The left type is the Equalizer's value type, and the right type
     * is the underlying type of the argument tree. The seen-pair set, name refs and flags are
     * created fresh here, so deduplication and name caching never span two calls. When no value
     * type can be extracted, nothing is checked.
     */
    private final void checkOperands(Trees$Tree lhs, Names$Name op, Trees$Tree rhs, Trees$Apply applyTree, CheckerConfig config, ErrorReporter reporter) {
        VolatileByteRef cacheFlags = new VolatileByteRef((byte)0);
        Option valueType = this.extractValueType(lhs.tpe());
        if(valueType instanceof Some) {
            Types$Type lhsType = (Types$Type)((Some)valueType).x();
            ObjectRef lhsTypeName = new ObjectRef((Object)null);
            ObjectRef rhsTypeName = new ObjectRef((Object)null);
            Types$Type rhsType = this.underlyingType(rhs.tpe());
            // Top level passes nested as false and checkSimilar as true. The operand types also
            // serve as the original types that messages name.
            this.checkTypePair(lhsType, rhsType, false, true, applyTree, config, reporter, lhs, rhs, lhsType, rhsType, lhsTypeName, rhsTypeName, new AtomicReference(Predef$.MODULE$.Set().empty()), cacheFlags);
            BoxedUnit unit = BoxedUnit.UNIT;
        } else {
            // A None result ends the check without a report. An Option that is neither Some nor
            // None raises a MatchError.
            None$ none = None$.MODULE$;
            if(none == null) {
                if(valueType != null) {
                    throw new MatchError(valueType);
                }
            } else if(!none.equals(valueType)) {
                throw new MatchError(valueType);
            }

            BoxedUnit unit = BoxedUnit.UNIT;
        }
    }

    public NotEqualsChecker2(Global global) {
        // global is assigned before TypeRelations.init and CheckerSupport.init receive this
        // object. notEqualsOperator is set only after both calls.
        this.global = global;
        TypeRelations.init(this);
        CheckerSupport.init(this);
        this.notEqualsOperator = "!==";
    }
}
