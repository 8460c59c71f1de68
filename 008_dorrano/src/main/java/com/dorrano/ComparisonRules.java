/*
 * Matches calls to the method named by methodName in compiler trees and checks whether the two
 * operands of such a comparison have related types. The three extract methods share one entry
 * test: findSelect on the call's function must give a Select whose decoded name equals methodName,
 * and the call must have one or two arguments. They then pack the receiver and first-argument
 * types, base types and positions into LhsGenSeqTypeInfo, BothGenSeqTypeInfo or CallSite.
 * checkComparison reports through ErrorReporter and recurses into paired type arguments, sharing
 * one AtomicReference set of already-checked combinations across the whole descent.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function1;
import scala.Function2;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple4;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Set;
import scala.reflect.internal.Symbols;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.reflect.internal.util.Position;
import scala.runtime.BoxedUnit;

public interface ComparisonRules extends OperatorRules {
    /**
     * Name a call must have, in decoded form, to be matched; it is also inserted into the
     * prevented-comparison message.
     */
    String methodName();

    // Returns the upper bound of the first type in the list that has one.
    private Option<Types.Type> findFirstMatch(List<Types.Type> types) {
        // Tries the types in list order and stops at the first Some; for [A, B], where
        // getUpperBound(A) is None and getUpperBound(B) is Some(T), the result is Some(T). An
        // empty list gives None.
        while (!types.isEmpty()) {
            Types.Type current = types.head();
            Option<Types.Type> result = getUpperBound(current);
            if (result instanceof Some) {
                return result;
            }
            types = types.tail();
        }
        return (Option) None$.MODULE$;
    }

    default Option<LhsGenSeqTypeInfo> extractLhsInfo(Trees.Apply apply) {
        List<Trees.Tree> args = apply.args();
        Option<Trees.Select> opt = findSelect(apply.fun());

        // With no Select, the tree is not a call this rule handles, so the result falls through to
        // None.
        if (opt instanceof Some) {
            Trees.Select sel = ((Some<Trees.Select>) opt).value();
            Trees.Tree qualifier = sel.qualifier();
            String name = sel.name().decoded();

            // A second argument is allowed but never read; only args.apply(0) serves as the right
            // operand.
            if (name.equals(methodName()) && (args.length() == 1 || args.length() == 2)) {
                // Uses the upper bound of the receiver type, so a bounded abstract type is treated
                // as its bound, and passes it through unwrapRefinement.
                Types.Type lhsHi = unwrapRefinement(qualifier.tpe().bounds().hi());
                // Each base class is mapped to lhsHi's view of it, so a List[Int] receiver yields
                // Seq[Int] rather than Seq[A].
                List<Types.Type> lhsBases =
                    (List) lhsHi.baseClasses().map(
                        (Function1<Symbols.Symbol, Types.Type> & Serializable & scala.Serializable) cls -> lhsHi.baseType(cls),
                        List$.MODULE$.canBuildFrom()
                    );

                Trees.Tree rhsTree = args.apply(0);
                Types.Type rhsTpe = unwrapRefinement(rhsTree.tpe().bounds().hi());

                List<Types.Type> rhsBases =
                    (List) rhsTpe.baseClasses().map(
                        (Function1<Symbols.Symbol, Types.Type> & Serializable & scala.Serializable) cls -> rhsTpe.baseType(cls),
                        List$.MODULE$.canBuildFrom()
                    );

                // The element type is taken from the left side only; the right operand's element
                // type is not looked up here.
                Option<Types.Type> elemOpt = findFirstMatch(lhsBases);

                if (elemOpt instanceof Some) {
                    Types.Type elemTpe = ((Some<Types.Type>) elemOpt).value();

                    List<Types.Type> elemBases =
                        (List) elemTpe.baseClasses().map(
                            (Function1<Symbols.Symbol, Types.Type> & Serializable & scala.Serializable) cls -> elemTpe.baseType(cls),
                            List$.MODULE$.canBuildFrom()
                        );

                    // The stored types are widened, while the base lists stay computed from the
                    // unwidened types.
                    return new Some<>(
                        new LhsGenSeqTypeInfo(
                            this, widenBounds(lhsHi), widenBounds(rhsTpe), widenBounds(elemTpe), lhsBases, elemBases,
                            rhsBases, qualifier.pos(), rhsTree.pos()
                        )
                    );
                } else {
                    // A receiver with no base type yielding an upper bound gives None even though
                    // the name and arity matched.
                    return (Option) None$.MODULE$;
                }
            }
        }

        return (Option) None$.MODULE$;
    }

    /**
     * Follows the same steps as extractLhsInfo, but both operands must yield an element type.
     */
    default Option<BothGenSeqTypeInfo> extractBothInfo(Trees.Apply apply) {
        List<Trees.Tree> args = apply.args();
        Option<Trees.Select> opt = findSelect(apply.fun());
        if (opt instanceof Some) {
            Trees.Select sel = ((Some<Trees.Select>) opt).value();
            Trees.Tree qualifier = sel.qualifier();
            String name = sel.name().decoded();

            if (name.equals(methodName()) && (args.length() == 1 || args.length() == 2)) {
                Types.Type lhsTpe = unwrapRefinement(qualifier.tpe().bounds().hi());

                List<Types.Type> lhsBases =
                    (List) lhsTpe.baseClasses().map(
                        (Function1<Symbols.Symbol, Types.Type> & Serializable & scala.Serializable) cls -> lhsTpe.baseType(cls),
                        List$.MODULE$.canBuildFrom()
                    );
                Trees.Tree rhsTree = args.apply(0);
                Types.Type rhsTpe = unwrapRefinement(rhsTree.tpe().bounds().hi());

                List<Types.Type> rhsBases =
                    (List) rhsTpe.baseClasses().map(
                        (Function1<Symbols.Symbol, Types.Type> & Serializable & scala.Serializable) cls -> rhsTpe.baseType(cls),
                        List$.MODULE$.canBuildFrom()
                    );

                // Both lookups run before the check, so the right list is walked even when the
                // left one already found nothing.
                Tuple2<Option<Types.Type>, Option<Types.Type>> opts = new Tuple2<>(findFirstMatch(lhsBases), findFirstMatch(rhsBases));

                // If either side has no match, the whole result is None; Some(Int) on the left
                // with None on the right gives None.
                if (opts._1() instanceof Some && opts._2() instanceof Some) {
                    Types.Type lhsElem = ((Some<Types.Type>) opts._1()).value();
                    Types.Type rhsElem = ((Some<Types.Type>) opts._2()).value();

                    List<Types.Type> lhsE = (List) lhsElem.baseClasses().map(
                        (Function1<Symbols.Symbol, Types.Type> & Serializable & scala.Serializable) cls -> lhsElem.baseType(cls),
                        List$.MODULE$.canBuildFrom()
                    );
                    List<Types.Type> rhsE = (List) rhsElem.baseClasses().map(
                        (Function1<Symbols.Symbol, Types.Type> & Serializable & scala.Serializable) cls -> rhsElem.baseType(cls),
                        List$.MODULE$.canBuildFrom()
                    );

                    // The argument order matches the BothGenSeqTypeInfo constructor: each side's
                    // base list comes before its element base list, so swapping lhsE and rhsBases
                    // would mislabel them without any error.
                    return new Some<>(
                        new BothGenSeqTypeInfo(
                            this, widenBounds(lhsTpe), widenBounds(rhsTpe), widenBounds(lhsElem), widenBounds(rhsElem), lhsBases, lhsE,
                            rhsBases, rhsE, qualifier.pos(), rhsTree.pos()
                        )
                    );
                } else {
                    return (Option) None$.MODULE$;
                }
            }
        }
        return (Option) None$.MODULE$;
    }

    /**
     * Unlike the other two extractors, this one reads tpe() directly, with no upper bound,
     * unwrapRefinement or widening, and returns Some whenever the name and arity match.
     */
    default Option<CallSite> extractRhsInfo(Trees.Apply apply) {
        List<Trees.Tree> args = apply.args();
        Option<Trees.Select> opt = findSelect(apply.fun());
        if (opt instanceof Some) {
            Trees.Select sel = ((Some<Trees.Select>) opt).value();
            Trees.Tree qualifier = sel.qualifier();
            String name = sel.name().decoded();

            if (name.equals(methodName()) && (args.length() == 1 || args.length() == 2)) {
                Types.Type lhsTpe = qualifier.tpe();

                Trees.Tree rhsTree = args.apply(0);
                Types.Type rhsTpe = rhsTree.tpe();

                // Collects each base class's own type through Symbol.tpe rather than rhsTpe's view
                // of it, so the right operand's type arguments are not substituted in.
                List<Types.Type> typeArgs =
                    (List) rhsTpe.baseClasses().map((Function1<Symbols.Symbol, Types.Type> & Serializable & scala.Serializable) Symbols.Symbol::tpe, List$.MODULE$.canBuildFrom());

                // May be None; it is passed to CallSite as it is.
                Option<Types.Type> upperOpt = getUpperBound(rhsTpe);

                return new Some<CallSite>(new CallSite(this, lhsTpe, rhsTpe, typeArgs, upperOpt, rhsTree.pos()));
            }
        }
        return (Option) None$.MODULE$;
    }

    /**
     * Reports problems with comparing lhsTpe to rhsTpe and recurses into matched type arguments.
     * checkSymbol controls whether matching type names excuse an otherwise unrelated pair, and
     * isError is passed on to every report.
     */
    default void checkComparison(
        ErrorReporter reporter,
        Types.Type lhsTpe,
        Types.Type rhsTpe,
        Position lhsPos,
        Position rhsPos,
        CheckerSettings settings,
        boolean checkSymbol,
        Function0<String> originalError,
        Function2<String, String, String> swappedError,
        boolean isError,
        AtomicReference<Set<Tuple4<Types.Type, Types.Type, Boolean, Boolean>>> compared
    ) {
        // Each combination is only checked once
        Tuple4<Types.Type, Types.Type, Boolean, Boolean> key = new Tuple4<>(lhsTpe, rhsTpe, checkSymbol, isError);
        // The key is recorded before any report or recursion, so a type that reaches itself again
        // through its type arguments stops at the second visit.
        Set<Tuple4<Types.Type, Types.Type, Boolean, Boolean>> currentSet = compared.get();
        if (currentSet.contains(key)) return;
        // The enlarged set replaces the stored one only when the reference still holds currentSet.
        compared.compareAndSet(currentSet, currentSet.$plus(key));

        // Base classes come from the type symbol's own type, and each is then viewed from lhsTpe
        // itself, so lhsTpe's type arguments appear in the results.
        List<Types.Type> lhsBases =
            (List) lhsTpe.typeSymbol().tpe().baseClasses().map(
                (Function1<Symbols.Symbol, Types.Type> & Serializable & scala.Serializable) cls -> lhsTpe.baseType(cls),
                List$.MODULE$.canBuildFrom()
            );
        List<Types.Type> rhsBases =
            (List) rhsTpe.typeSymbol().tpe().baseClasses().map(
                (Function1<Symbols.Symbol, Types.Type> & Serializable & scala.Serializable) cls -> rhsTpe.baseType(cls),
                List$.MODULE$.canBuildFrom()
            );

        // The array checks only add reports; the checks below still run afterwards, so one call
        // can produce several reports.
        if (settings.checkArrayComparisons()) {
            if (isArrayType(lhsTpe) && isArrayType(rhsTpe)) {
                reporter.report(rhsPos, ErrorMessages.INSTANCE.getMessage("arrayEqualsArrayError"), isError);
            } else if (isArrayType(lhsTpe) && isSeqType(rhsTpe, rhsBases) || (isArrayType(rhsTpe) && isSeqType(lhsTpe, lhsBases))) {
                String lhsPrint = describeType(lhsTpe);
                String rhsPrint = describeType(rhsTpe);
                // The message is chosen by which side is the array; both messages get the two
                // rendered types in left, right order.
                if (isArrayType(lhsTpe)) {
                    reporter.report(
                        rhsPos,
                        ErrorMessages.INSTANCE.getMessage("arrayEqualsSeqError", Predef$.MODULE$.wrapRefArray(new Object[]{lhsPrint, rhsPrint})),
                        isError
                    );
                } else {
                    reporter.report(
                        rhsPos,
                        ErrorMessages.INSTANCE.getMessage("seqEqualsArrayError", Predef$.MODULE$.wrapRefArray(new Object[]{lhsPrint, rhsPrint})),
                        isError
                    );
                }
            }
        }

        // Matching is by fully qualified symbol name. Because of the else-if, a prevented right
        // side is reported only when the left side is not prevented, and the report goes to the
        // position of the side that matched.
        if (settings.preventedComparisonTypes().contains(lhsTpe.typeSymbol().fullNameString())) {
            reporter.report(
                lhsPos,
                ErrorMessages.INSTANCE.getMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(lhsTpe), methodName()})),
                isError
            );
        } else if (settings.preventedComparisonTypes().contains(rhsTpe.typeSymbol().fullNameString())) {
            reporter.report(
                rhsPos,
                ErrorMessages.INSTANCE.getMessage("preventComparisonNestedError", Predef$.MODULE$.wrapRefArray(new Object[]{describeType(rhsTpe), methodName()})),
                isError
            );
        }

        // A pair counts as unrelated only when none of these excuses holds: compatible types,
        // either side passing isNothingOrNull, matching names under equivalentTypes when
        // checkSymbol is set, or both sides being sequences, both sets or both maps.
        if (!isCompatibleType(lhsTpe, lhsBases, rhsTpe, rhsBases) && !isNothingOrNull(lhsTpe) && !isNothingOrNull(rhsTpe) &&
                !(checkSymbol && hasMatchingNames(lhsTpe.typeSymbol().tpe(), rhsTpe.typeSymbol().tpe(), settings.equivalentTypes())) &&
                !(isSeqType(lhsTpe.typeSymbol().tpe(), lhsBases) && isSeqType(rhsTpe.typeSymbol().tpe(), rhsBases)) &&
                !(isSetType(lhsTpe.typeSymbol().tpe(), lhsBases) && isSetType(rhsTpe.typeSymbol().tpe(), rhsBases)) &&
                !(isMapType(lhsTpe.typeSymbol().tpe(), lhsBases) && isMapType(rhsTpe.typeSymbol().tpe(), rhsBases))
        ) {
            // Since checkSymbol with matching names was ruled out above, the swapped message can
            // only be chosen when checkSymbol is false.
            if (!checkSymbol && hasMatchingNames(lhsTpe.typeSymbol().tpe(), rhsTpe.typeSymbol().tpe(), settings.equivalentTypes())) {
                reporter.report(rhsPos, swappedError.apply(describeType(lhsTpe), describeType(rhsTpe)), isError);
            } else {
                reporter.report(rhsPos, originalError.apply(), isError);
            }
        } else {
            // Compare the type arguments pairwise
            Tuple2<List<Types.Type>, List<Types.Type>> typeArgsTuple = matchTypeArgs(lhsTpe.dealiasWiden(), lhsBases, rhsTpe.dealiasWiden(), rhsBases);
            Tuple2<List<Types.Type>, List<Types.Type>> typeArgs = new Tuple2<>(typeArgsTuple._1(), typeArgsTuple._2());
            // Differing counts are reported as unrelated types unless one side passes
            // isNothingOrNull; in that case the zip below runs and stops at the end of the shorter
            // list.
            if (typeArgs._1().length() != typeArgs._2().length() && !isNothingOrNull(lhsTpe) && !isNothingOrNull(rhsTpe)) {
                // Each side renders as its full name plus the toString of its type-argument List
                // with constants removed by deconst, for example
                // scala.collection.immutable.List[List(Int)].
                reporter.report(
                    rhsPos,
                    ErrorMessages.INSTANCE.getMessage(
                        "typeEqualsUnrelatedTypeError",
                        Predef$.MODULE$.wrapRefArray(
                            new Object[]{
                                lhsTpe.typeSymbol().fullNameString() + "[" + typeArgs._1().map((Function1<Types.Type, String> & Serializable & scala.Serializable) x -> x.deconst().toString(), List$.MODULE$.canBuildFrom()) + "]",
                                rhsTpe.typeSymbol().fullNameString() + "[" + typeArgs._2().map((Function1<Types.Type, String> & Serializable & scala.Serializable) x -> x.deconst().toString(), List$.MODULE$.canBuildFrom()) + "]"
                            }
                        )
                    ),
                    isError
                );
            } else {
                ((List) typeArgs._1().zip(typeArgs._2(), List$.MODULE$.canBuildFrom())).foreach(
                    (Function1<Tuple2<Types.Type, Types.Type>, BoxedUnit> & Serializable & scala.Serializable) pair -> {
                        // Type arguments are compared through their upper bounds, dealiased and
                        // widened, so a wildcard or bounded argument is checked as its bound.
                        Types.Type lhsParam = pair._1().bounds().hi().dealiasWiden();
                        Types.Type rhsParam = pair._2().bounds().hi().dealiasWiden();

                        // The recursion shares the same compared set. The nested checkSymbol is
                        // false when containsOwnerPair holds for lhsTpe and the left argument's
                        // upper bound, and true otherwise.
                        checkComparison(
                            reporter, lhsParam, rhsParam, lhsPos, rhsPos, settings, !containsOwnerPair(settings.ownerPairs(), lhsTpe,
                                pair._1().bounds().hi())
                                , originalError, swappedError, isError, compared
                        );
                        return BoxedUnit.UNIT;
                    }
                );
            }
        }
    }

    /**
     * Takes a ComparisonRules and does nothing with it.
     */
    static void noop(ComparisonRules ituple) {
    }
}
