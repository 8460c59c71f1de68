/*
 * Reads a compiler Apply tree for a call to the method named by comparisonMethodName() and packs
 * the type facts of its receiver and first argument into a record, then compares pairs of types
 * and reports incompatible ones. All three extract methods share one guard: findSelect must yield
 * a Select, its decoded name must match, and the call must have one or two arguments; otherwise
 * they return None. checkTypes walks type arguments recursively through checkTypePair. Every level
 * shares one AtomicReference set of already seen (lhs, rhs, nestedTest, isComparison) keys, so
 * each combination is handled once and recursion on repeating types ends.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function1;
import scala.Function2;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple4;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Nil$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

/**
 * Extracts operand type information from comparison method calls and reports
 * comparisons between incompatible types.
 */
public interface CallChecks extends ComparisonInit {

    /**
     * Name a Select must carry, after decoding, for the extract methods to act. checkTypes also
     * inserts it into the strict comparison message.
     */
    String comparisonMethodName();

    /**
     * Returns Some(LHSGenSeqTypeInfo) when the receiver's type, or one of its base types, yields a
     * single type argument upper bound. The first argument is recorded without such a search.
     * Returns None when the guard fails or no base type of the receiver qualifies.
     */
    default Option extractLhsInfo(Trees$Apply apply) {
        List args = apply.args();
        // Anything other than Some from findSelect falls through to None at the end.
        Option selectOption = findSelect(apply.fun());
        if (selectOption instanceof Some) {
            Trees$Select target = (Trees$Select) ((Some) selectOption).value();
            if (target != null) {
                Trees$Tree lhs = target.qualifier();
                String name = target.name().decoded();
                // Calls with zero, or three or more, arguments are skipped; with two arguments
                // only the first one is examined.
                if (name.equals(comparisonMethodName())
                        && (args.length() == 1 || args.length() == 2)) {
                    // The receiver is judged by its upper bound, so an abstract type or type
                    // parameter stands for its bound; unwrapRefinement is applied before the base
                    // classes are read.
                    Types$Type lhsTpe = unwrapRefinement(lhs.tpe().bounds().hi());
                    // Each base class symbol, in baseClasses (linearization) order starting with
                    // the type's own class, becomes lhsTpe seen as that class, so entries keep
                    // lhsTpe's actual type arguments.
                    List lhsClasses = (List) ((scala.collection.TraversableLike) lhsTpe.baseClasses()).map((scala.Function1<Symbols$Symbol, Types$Type>) (Symbols$Symbol superclass) -> lhsTpe.baseType(superclass), List$.MODULE$.canBuildFrom());

                    Trees$Tree arg0 = (Trees$Tree) args.apply(0);
                    Types$Type arg0Tpe = unwrapRefinement(arg0.tpe().bounds().hi());
                    List arg0ActualClasses = (List) ((scala.collection.TraversableLike) arg0Tpe.baseClasses()).map((scala.Function1<Symbols$Symbol, Types$Type>) (Symbols$Symbol superclass) -> arg0Tpe.baseType(superclass), List$.MODULE$.canBuildFrom());

                    // firstMatch stops at the earliest base type that yields a bound, so a nearer
                    // class takes precedence over a more distant supertype.
                    Option resultTpe = firstMatch(lhsClasses);
                    if (resultTpe instanceof Some) {
                        Types$Type resultTpeV = (Types$Type) ((Some) resultTpe).value();
                        // Base types of the found bound, built the same way, so callers can test
                        // the bound against other classes.
                        List resultBaseClasses = (List) ((scala.collection.TraversableLike) resultTpeV.baseClasses()).map((scala.Function1<Symbols$Symbol, Types$Type>) (Symbols$Symbol superclass) -> resultTpeV.baseType(superclass), List$.MODULE$.canBuildFrom());
                        // All three stored types pass through dealiasedUpperBound, while the class
                        // lists keep the types they were built from; the positions let a report
                        // point at the receiver or the argument.
                        return new Some(new LHSGenSeqTypeInfo(this, dealiasedUpperBound(lhsTpe), dealiasedUpperBound(arg0Tpe), dealiasedUpperBound(resultTpeV), lhsClasses,
                                resultBaseClasses, arg0ActualClasses, lhs.pos(), arg0.pos()));
                    } else if (None$.MODULE$.equals(resultTpe)) {
                        // No base type of the receiver yielded a bound, so there is nothing to
                        // report on.
                        return None$.MODULE$;
                    } else {
                        // Option has only Some and None, so this branch is not reached.
                        throw new MatchError(resultTpe);
                    }
                }
            }
        }
        return None$.MODULE$;
    }


    /** Returns the first single type argument upper bound found among the given types. */
    private Option firstMatch(List classes) {
        // classes is rebound to the tail on each pass, so the walk uses constant stack whatever
        // the list length.
        while (true) {
            List current = classes;
            if (!(current instanceof $colon$colon))
                break;
            $colon$colon cons = ($colon$colon) current;
            Types$Type head = (Types$Type) cons.head();
            List tail = cons.tl$access$1();
            Option argBound = singleTypeArgUpperBound(head);
            if (argBound instanceof Some) {
                Types$Type value = (Types$Type) ((Some) argBound).value();
                return new Some(value);
            }
            // Any result that is neither Some nor None is rejected with MatchError.
            if (!None$.MODULE$.equals(argBound))
                throw new MatchError(argBound);
            classes = tail;
        }

        // The loop leaves only on a non-cons list, which for a List is Nil.
        if (Nil$.MODULE$.equals(classes))
            return None$.MODULE$;
        else
            throw new MatchError(classes);
    }

    /**
     * Like extractLhsInfo, but both the receiver and the first argument must yield a single type
     * argument bound; if either search gives None, the result is None.
     */
    default Option extractBothInfo(Trees$Apply apply) {
        List args = apply.args();
        Option selectOption = findSelect(apply.fun());
        if (selectOption instanceof Some) {
            Trees$Select target = (Trees$Select) ((Some) selectOption).value();
            if (target != null) {
                Trees$Tree lhs = target.qualifier();
                String name = target.name().decoded();
                if (name.equals(comparisonMethodName())
                        && (args.length() == 1 || args.length() == 2)) {
                    Types$Type lhsTpe = unwrapRefinement(lhs.tpe().bounds().hi());
                    List lhsClasses = (List) ((scala.collection.TraversableLike) lhsTpe.baseClasses()).map((scala.Function1<Symbols$Symbol, Types$Type>) (Symbols$Symbol superclass) -> lhsTpe.baseType(superclass), List$.MODULE$.canBuildFrom());

                    Trees$Tree arg0 = (Trees$Tree) args.apply(0);
                    Types$Type arg0Tpe = unwrapRefinement(arg0.tpe().bounds().hi());
                    List arg0ActualClasses = (List) ((scala.collection.TraversableLike) arg0Tpe.baseClasses()).map((scala.Function1<Symbols$Symbol, Types$Type>) (Symbols$Symbol superclass) -> arg0Tpe.baseType(superclass), List$.MODULE$.canBuildFrom());

                    // Both searches run before either result is tested, so the argument's base
                    // types are scanned even when the receiver has no match.
                    Tuple2 tuple2 = new Tuple2(firstMatch(lhsClasses), firstMatch(arg0ActualClasses));
                    if (tuple2 != null) {
                        Option fst = (Option) tuple2._1();
                        Option snd = (Option) tuple2._2();
                        if (fst instanceof Some && snd instanceof Some) {
                            Types$Type lhsTpeV = (Types$Type) ((Some) fst).value();
                            Types$Type arg0TpeV = (Types$Type) ((Some) snd).value();
                            List lhsBaseClasses = (List) ((scala.collection.TraversableLike) lhsTpeV.baseClasses()).map((scala.Function1<Symbols$Symbol, Types$Type>) (Symbols$Symbol superclass) -> lhsTpeV.baseType(superclass), List$.MODULE$.canBuildFrom());
                            List arg0BaseClasses = (List) ((scala.collection.TraversableLike) arg0TpeV.baseClasses()).map((scala.Function1<Symbols$Symbol, Types$Type>) (Symbols$Symbol superclass) -> arg0TpeV.baseType(superclass), List$.MODULE$.canBuildFrom());
                            // Argument order: receiver type, argument type, their two bounds,
                            // receiver classes, receiver bound classes, argument classes, argument
                            // bound classes, then both positions, matching the ComparisonOperands
                            // constructor.
                            return new Some(new ComparisonOperands(this, dealiasedUpperBound(lhsTpe), dealiasedUpperBound(arg0Tpe), dealiasedUpperBound(lhsTpeV), dealiasedUpperBound(arg0TpeV), lhsClasses,
                                    lhsBaseClasses, arg0ActualClasses, arg0BaseClasses, lhs.pos(), arg0.pos()));
                        }
                    }
                    return None$.MODULE$;
                }
            }
        }
        return None$.MODULE$;
    }


    /**
     * Unlike the other two, uses raw tpe() without taking bounds or unwrapRefinement, and returns
     * Some once the guard passes; a failed bound search travels inside the record as None.
     */
    default Option extractRhsInfo(Trees$Apply apply) {
        List args = apply.args();
        Option selectOption = findSelect(apply.fun());
        if (selectOption instanceof Some) {
            Trees$Select target = (Trees$Select) ((Some) selectOption).value();
            if (target != null) {
                // The receiver is called rhs here and stored as the first type of the record.
                Trees$Tree rhs = target.qualifier();
                String name = target.name().decoded();
                if (name.equals(comparisonMethodName())
                        && (args.length() == 1 || args.length() == 2)) {
                    Types$Type rhsTpe = rhs.tpe();
                    Trees$Tree arg0 = (Trees$Tree) args.apply(0);
                    Types$Type arg0Tpe = arg0.tpe();
                    // Maps each base class to that class's own type via superclass.tpe(), not to
                    // arg0Tpe seen as that class, so these entries do not carry arg0Tpe's type
                    // arguments.
                    List arg0Classes = (List) ((scala.collection.TraversableLike) arg0Tpe.baseClasses()).map((scala.Function1<Symbols$Symbol, Types$Type>) (Symbols$Symbol superclass) -> superclass.tpe(), List$.MODULE$.canBuildFrom());
                    // Only arg0Tpe itself is tested here, not its base types.
                    Option resultTpe = singleTypeArgUpperBound(arg0Tpe);
                    return new Some(new LHSStringTypeInfo(this, rhsTpe, arg0Tpe, arg0Classes, resultTpe, arg0.pos()));
                }
            }
        }
        return None$.MODULE$;
    }


    /**
     * Compares lhsType with rhsType and reports through reporter, passing isComparison to every
     * report. After the memo check it applies the optional array rule and the strict type rule,
     * then takes one of three paths: compatible types recurse into their paired type arguments, a
     * cooperative group pair at top level gets crossMessageFactory's text, and anything else gets
     * messageFactory's text.
     */
    default void checkTypes(
            ErrorReporter reporter,
            Types$Type lhsType,
            Types$Type rhsType,
            Position lhsPos,
            Position rhsPos,
            RuleSet ruleSet,
            boolean nestedTest,
            Function0 messageFactory,
            Function2 crossMessageFactory,
            boolean isComparison,
            AtomicReference<Set<Tuple4<Types$Type, Types$Type, Object, Object>>> memo
    ) {
        // Each combination of types and flags is checked only once
        Tuple4<Types$Type, Types$Type, Object, Object> key = new Tuple4<>(lhsType, rhsType, BoxesRunTime.boxToBoolean(nestedTest), BoxesRunTime.boxToBoolean(isComparison));
        // The set is immutable; the key is added by building a new set and swapping it in against
        // this snapshot.
        Set<Tuple4<Types$Type, Types$Type, Object, Object>> seen = memo.get();
        // A key seen before ends the call silently, so the same pair met again at another position
        // is not reported a second time.
        if (seen.contains(key)) {
            return;
        } else {
            memo.compareAndSet(seen, (Set) ((scala.collection.GenSetLike) seen).$plus(key));

            // Classes come from the type symbol's generic type but are mapped through
            // lhsType.baseType, so each entry is lhsType's own instantiation of that base class.
            List lhsClasses = (List) ((scala.collection.TraversableLike) lhsType.typeSymbol().tpe().baseClasses()).map((scala.Function1<Symbols$Symbol, Types$Type>) (Symbols$Symbol superclass) -> lhsType.baseType(superclass), List$.MODULE$.canBuildFrom());
            List rhsClasses = (List) ((scala.collection.TraversableLike) rhsType.typeSymbol().tpe().baseClasses()).map((scala.Function1<Symbols$Symbol, Types$Type>) (Symbols$Symbol superclass) -> rhsType.baseType(superclass), List$.MODULE$.canBuildFrom());

            // Array checks run only when the rule set has the nested array rule. They report in
            // addition to, not instead of, the checks that follow.
            if (ruleSet.hasNestedArrayRule()) {
                // Array against array gets one fixed message; array against a Seq-like type, in
                // either order, gets a message naming both types. Every case here reports at
                // rhsPos.
                if (isArrayType(lhsType) && isArrayType(rhsType)) {
                    reporter.report(
                            rhsPos,
                            MessageBundle.INSTANCE.getMessage(
                                    "arrayEqualsArrayError"),
                            isComparison);
                } else if (isArrayType(lhsType) && matchesSeqType(rhsType, rhsClasses) ||
                        isArrayType(rhsType) && matchesSeqType(lhsType, lhsClasses)) {
                    String lhsName = describeType(lhsType);
                    String rhsName = describeType(rhsType);
                    if (isArrayType(lhsType)) {
                        reporter.report(rhsPos, MessageBundle.INSTANCE.formatMessage("arrayEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{lhsName, rhsName})), isComparison);
                    } else {
                        reporter.report(rhsPos, MessageBundle.INSTANCE.formatMessage("seqEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{lhsName, rhsName})), isComparison);
                    }
                }
            }
            // Only one side is reported: when the lhs type's full name is in the strict set, the
            // rhs is not tested for this rule. Matching is by exact fullNameString.
            if (ruleSet.getStrictComparisonTypes().contains(lhsType.typeSymbol().fullNameString())) {
                reporter.report(lhsPos, MessageBundle.INSTANCE.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(lhsType), comparisonMethodName()})), isComparison);
            } else if (ruleSet.getStrictComparisonTypes().contains(rhsType.typeSymbol().fullNameString())) {
                reporter.report(rhsPos, MessageBundle.INSTANCE.formatMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(rhsType), comparisonMethodName()})), isComparison);
            }
            // Types count as compatible when they share a base type, when either side is Nothing
            // or Null per isNothingOrNullType, when both are seq-like, set-like or map-like, or,
            // in nested checks only, when a cooperative rule pairs them.
            if (sharesBaseType(lhsType, lhsClasses, rhsType, rhsClasses)
                    || isNothingOrNullType(lhsType)
                    || isNothingOrNullType(rhsType)
                    || (nestedTest && matchesAnyGroupPair(lhsType.typeSymbol().tpe(), rhsType.typeSymbol().tpe(), ruleSet.getCooperativeRules()))
                    || (matchesSeqType(lhsType.typeSymbol().tpe(), lhsClasses) && matchesSeqType(rhsType.typeSymbol().tpe(), rhsClasses))
                    || (matchesSetType(lhsType.typeSymbol().tpe(), lhsClasses) && matchesSetType(rhsType.typeSymbol().tpe(), rhsClasses))
                    || (matchesMapType(lhsType.typeSymbol().tpe(), lhsClasses) && matchesMapType(rhsType.typeSymbol().tpe(), rhsClasses))
            ) {
                // Both types are dealiased and widened first; the result is two lists of type
                // arguments to be compared position by position.
                Tuple2 tuple2 = pairTypeArguments(lhsType.dealiasWiden(), lhsClasses, rhsType.dealiasWiden(), rhsClasses);
                if (tuple2 != null) {

                    List lhsActual = (List) tuple2._1();
                    List rhsActual = (List) tuple2._2();
                    // Differing argument counts, e.g. one argument against two, are reported as
                    // unrelated types unless either side is Nothing or Null. Each side is printed
                    // as its full name with its argument list's toString, after deconst, between
                    // brackets.
                    if (lhsActual.length() != rhsActual.length()
                            && (!isNothingOrNullType(lhsType))
                            && (!isNothingOrNullType(rhsType))) {
                        reporter.report(
                                rhsPos,
                                MessageBundle.INSTANCE.formatMessage(
                                        "typeEqualsUnrelatedTypeError",
                                        Predef$.MODULE$.wrapRefArray(new Object[]{
                                                (lhsType.typeSymbol().fullNameString() + "[" + ((scala.collection.TraversableLike) lhsActual).map(
                                                        (scala.Function1<Types$Type, String>) (Types$Type x) -> x.deconst().toString(),
                                                        List$.MODULE$.canBuildFrom()) + "]"),
                                                (rhsType.typeSymbol().fullNameString() + "[" + ((scala.collection.TraversableLike) rhsActual).map(
                                                        (scala.Function1<Types$Type, String>) (Types$Type x) -> x.deconst().toString(),
                                                        List$.MODULE$.canBuildFrom()) + "]")
                                        })
                                ),
                                isComparison);
                    } else {

                        // Check each pair of type arguments recursively
                        ((List) lhsActual.zip(rhsActual, List$.MODULE$.canBuildFrom()))
                                .foreach((Function1<Tuple2<Types$Type, Types$Type>, Object>) tuple -> {
                                    // Each pair goes through checkTypePair, which chooses
                                    // nestedTest for that pair and calls checkTypes again with the
                                    // same memo.
                                    checkTypePair(this, reporter, lhsPos, rhsPos, ruleSet, lhsType, messageFactory, crossMessageFactory, isComparison, memo, tuple);
                                    return BoxedUnit.UNIT;
                                });
                    }

                } else {
                    // Reached only when pairTypeArguments returns null.
                    throw new MatchError(tuple2);
                }
            } else if (!nestedTest && matchesAnyGroupPair(lhsType.typeSymbol().tpe(), rhsType.typeSymbol().tpe(), ruleSet.getCooperativeRules())) {
                reporter.report(rhsPos, (String) crossMessageFactory.apply(describeType(lhsType), describeType(rhsType)), isComparison);
            } else {
                // messageFactory is invoked only here, when a report is actually made.
                reporter.report(rhsPos, (String) messageFactory.apply(), isComparison);
            }

        }
    }


    /**
     * Recursion step for one pair of type arguments: both are taken at their upper bound, then
     * dealiased and widened, before checkTypes runs on them. nestedTest is the negation of
     * anyArgMatches over the rule set's nested expansions, the enclosing lhsType and this
     * argument's bound, so it is true unless that call matches.
     */
    static void checkTypePair(CallChecks callChecks, ErrorReporter reporter, Position lhsPos, Position rhsPos, RuleSet ruleSet, Types$Type lhsType, Function0 messageFactory, Function2 crossMessageFactory, boolean isComparison, AtomicReference<Set<Tuple4<Types$Type, Types$Type, Object, Object>>> memo, Tuple2<Types$Type, Types$Type> tuple) {
        if (tuple != null) {
            Types$Type lhs = tuple._1();
            Types$Type rhs = tuple._2();
            boolean nestedTest = !callChecks.anyArgMatches(ruleSet.getNestedExpansions(), lhsType, lhs.bounds().hi());
            callChecks.checkTypes(reporter, lhs.bounds().hi().dealiasWiden(), rhs.bounds().hi().dealiasWiden(), lhsPos, rhsPos, ruleSet, nestedTest, messageFactory, crossMessageFactory, isComparison, memo);
        } else {
            // A null pair cannot be split and is rejected with MatchError.
            throw new MatchError(tuple);
        }
    }

    /**
     * Initialization hook with nothing to set up.
     */
    static void init(CallChecks callChecks) {
    }

}
