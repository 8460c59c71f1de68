/*
 * Classifies and compares Scala compiler types (`Types.Type`) by matching their symbols against
 * the compiler's built-in definitions or against fully qualified names. The Seq, Set, Map,
 * ArrayOps and StringOps names vary with the Scala version, so each implementing object holds them
 * through the setters, and `initCollectionNames` fills all of them. The name-based matchers read
 * those names through the getters, so the names must be set before the matchers are used.
 * `pairArgs` and `pairArgsWithBounds` build on the matchers: for two types plus their lists of
 * related types, they find a shared class and return both sides' type arguments so the arguments
 * can be compared position by position. The static helpers at the end are standalone versions of
 * the per-element tests that the default methods run inside `exists` and `find`.
 */
package com.dorrano;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.collection.ArrayOps$;
import scala.collection.immutable.List;
import scala.collection.immutable.Seq;
import scala.reflect.internal.Symbols;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.tools.nsc.Global;

/**
 * Implementers own the six name settings and the compiler instance; every default method reads
 * them through the getters.
 */
@SuppressWarnings("unused")
public interface TypeCheckRule {
    /**
     * Stores the value the default methods read back through the matching getter;
     * `initCollectionNames` calls each of these setters once.
     */
    void setLineSeparator(final String lineSeparator);
    void setSeqName(final String name);
    void setSetName(final String name);
    void setMapName(final String name);
    void setArrayOpsName(final String name);
    void setStringOpsName(final String name);

    /**
     * Compiler instance whose `definitions()` supplies the Any, AnyVal, Option, Array, Nothing,
     * Null, String, Char, Int and Symbol class symbols, which the checks compare by symbol
     * identity rather than by name.
     */
    Global getGlobal();
    /**
     * Each name getter returns a fully qualified name that is compared with `fullNameString()`, so
     * it must be set in exactly that dotted form.
     */
    String getSeqName();
    String getSetName();
    String getMapName();
    String getArrayOpsName();
    String getStringOpsName();

    /**
     * True when `tpe` itself or any type in `others` has the symbol name
     * `scala.collection.GenTraversable`; with an empty `others`, only `tpe` is tested.
     */
    default boolean matchesGenTraversable(final Types.Type tpe, final Seq<Types.Type> others) {
        if (tpe.typeSymbol().fullNameString().equals("scala.collection.GenTraversable"))
            return true;
        else
            return others.exists(o -> o.typeSymbol().fullNameString().equals("scala.collection.GenTraversable"));
    }

    /**
     * Same two-step test as `matchesGenTraversable`, using the configured Seq name. For example,
     * with `scala.collection.Seq` configured, `List[Int]` with `others` holding its base type
     * `scala.collection.Seq[Int]` matches through the second step.
     */
    default boolean matchesSeq(final Types.Type tpe, final Seq<Types.Type> others) {
        if (tpe.typeSymbol().fullNameString().equals(getSeqName()))
            return true;
        else
            return others.exists(o -> o.typeSymbol().fullNameString().equals(getSeqName()));
    }

    default boolean matchesSet(final Types.Type tpe, final Seq<Types.Type> others) {
        if (tpe.typeSymbol().fullNameString().equals(getSetName()))
            return true;
        else
            return others.exists(o -> o.typeSymbol().fullNameString().equals(getSetName()));
    }

    default boolean matchesMap(final Types.Type tpe, final Seq<Types.Type> others) {
        if (tpe.typeSymbol().fullNameString().equals(getMapName()))
            return true;
        else
            return others.exists(o -> o.typeSymbol().fullNameString().equals(getMapName()));
    }

    /**
     * Unlike the name-based matchers, this compares symbols with `AnyValClass` from the compiler
     * definitions, so a type matches only if it or an entry in `others` has exactly that symbol.
     */
    default boolean matchesAnyVal(final Types.Type tpe, final Seq<Types.Type> others) {
        if (tpe.typeSymbol().equals(getGlobal().definitions().AnyValClass()))
            return true;
        else
            return others.exists(o -> o.typeSymbol().equals(getGlobal().definitions().AnyValClass()));
    }

    /**
     * Symbol-identity test against `OptionClass`, on `tpe` and then on `others`.
     */
    default boolean matchesOption(final Types.Type tpe, final Seq<Types.Type> others) {
        if (tpe.typeSymbol().equals(getGlobal().definitions().OptionClass()))
            return true;
        else
            return others.exists(o -> o.typeSymbol().equals(getGlobal().definitions().OptionClass()));
    }

    /**
     * Compares only the symbol's full name with `scala.None`; it does not look at `others` or base
     * types.
     */
    default boolean isNone(final Types.Type tpe) {
        return tpe.typeSymbol().fullNameString().equals("scala.None");
    }

    /**
     * True when at least one pair lists a name for `lhs` and a name for `rhs`; the two names may
     * be different entries of the same pair. An empty pair list gives false.
     */
    default boolean hasMatchingArg(final Types.Type lhs, final Types.Type rhs, final List<ClassPair> pair) {
        return pair.exists(p -> {
            return matchesGroupNames(lhs, rhs, p);
        });
    }

    /**
     * Tries the class pairs first and checks the member pairs only if no class pair matches; both
     * use the same rule as `hasMatchingArg`, in which each side may match any listed name.
     */
    default boolean hasMatchingArgOrMember(final Types.Type lhs, final Types.Type rhs, final List<ClassPair> args, final List<MemberPair> mems) {
        return args.exists(p -> {
            return matchesGroupNamesAlt(lhs, rhs, p);
        }) || mems.exists(p -> {
            return matchesMemberNames(lhs, rhs, p);
        });
    }

    /**
     * Three tests: the compiler's Array symbol, the configured ArrayOps name, or any name that
     * starts with the ArrayOps name followed by `.of`, which covers nested classes declared under
     * ArrayOps.
     */
    default boolean isArrayLike(final Types.Type tpe) {
        if (tpe.typeSymbol().equals(getGlobal().definitions().ArrayClass()) || tpe.typeSymbol().fullNameString().equals(getArrayOpsName()) || tpe.typeSymbol().fullNameString().startsWith(getArrayOpsName() + ".of"))
            return true;
        else
            return false;
    }

    /**
     * Both tests compare symbols by identity with the compiler's bottom types; type arguments and
     * `others` play no part.
     */
    default boolean isNothingOrNull(final Types.Type tpe) {
        if (
                (tpe.typeSymbol().equals(getGlobal().definitions().NothingClass())) ||
                        (tpe.typeSymbol().equals(getGlobal().definitions().NullClass()))
        ) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Used by `describeType` to pick a short label for the Null type.
     */
    default boolean isNull(final Types.Type tpe) {
        return tpe.typeSymbol().equals(getGlobal().definitions().NullClass());
    }

    /**
     * Accepts the compiler's String symbol, `java.lang.String` by name, the configured StringOps
     * name, or `scala.collection.immutable.WrappedString`; Char sequences such as StringBuilder
     * are covered by separate checks.
     */
    default boolean isStringLike(final Types.Type tpe) {
        if (tpe.typeSymbol().equals(getGlobal().definitions().StringClass()) || tpe.typeSymbol().fullNameString().equals("java.lang.String") || tpe.typeSymbol().fullNameString().equals(getStringOpsName()) || tpe.typeSymbol().fullNameString().equals("scala.collection.immutable.WrappedString"))
            return true;
        else
            return false;
    }

    default boolean isStringBuilder(final Types.Type tpe) {
        return tpe.typeSymbol().fullNameString().equals("scala.collection.mutable.StringBuilder");
    }

    default boolean isCharSequence(final Types.Type tpe) {
        return tpe.typeSymbol().fullNameString().equals("java.lang.CharSequence");
    }

    /**
     * Accepts either the Scala Char symbol or the boxed `java.lang.Character` by name; `isIntLike`
     * below applies the same pattern to Int and `java.lang.Integer`.
     */
    default boolean isCharLike(final Types.Type tpe) {
        if (tpe.typeSymbol().equals(getGlobal().definitions().CharClass()) || tpe.typeSymbol().fullNameString().equals("java.lang.Character"))
            return true;
        else
            return false;
    }

    default boolean isIntLike(final Types.Type tpe) {
        if (tpe.typeSymbol().equals(getGlobal().definitions().IntClass()) || tpe.typeSymbol().fullNameString().equals("java.lang.Integer"))
            return true;
        else
            return false;
    }

    /**
     * Array-like types match on `tpe` alone; the Seq name is then checked on `tpe` and on
     * `others`. Set and Map types do not count here.
     */
    default boolean isTraversableLike(final Types.Type tpe, final Seq<Types.Type> others) {
        if (isArrayLike(tpe) || tpe.typeSymbol().fullNameString().equals(getSeqName()))
            return true;
        else if (others.exists(o -> o.typeSymbol().fullNameString().equals(getSeqName())))
            return true;
        else
            return false;
    }

    /**
     * Returns the short text "Null" for the Null type and the compiler's long form (full path plus
     * type arguments) for every other type.
     */
    default String describeType(final Types.Type tpe) {
        if (isNull(tpe))
            return "Null";
        else
            return tpe.toLongString();
    }

    /**
     * For a refinement type (for example `A with B`), the first entry of `baseClasses()` is the
     * synthetic refinement class itself, so `tail().head()` picks the next base class and
     * `baseType` views `tpe` as that class. This relies on at least two base classes being
     * present; other types are returned unchanged.
     */
    default Types.Type unrefine(final Types.Type tpe) {
        if (tpe.typeSymbol().isRefinementClass())
            return tpe.baseType((Symbols.Symbol) tpe.baseClasses().tail().head());
        else
            return tpe;
    }

    /**
     * Finds the type arguments by shape. A singleton type uses its symbol's declared type: a
     * `TypeRef` gives its `args()`, and a parameterless method type recurses into its result, so a
     * stable value whose type is `List[Int]` yields `[Int]`. An existential type recurses into its
     * underlying type. Any other shape, or a `TypeRef` with no arguments, gives an empty list.
     */
    default List<Types.Type> typeArgs(final Types.Type tpe) {
        if (tpe instanceof Types.SingleType) {
            Types.Type tt = ((Types.SingleType) tpe).sym().tpe();
            if (tt instanceof Types.TypeRef) {
                return ((Types.TypeRef) tt).args();
            }
            else if (tt instanceof Types.NullaryMethodType) {
                return typeArgs(((Types.NullaryMethodType) tt).resultType());
            }
            else {
                return scala.collection.immutable.List$.MODULE$.empty();
            }
        }
        else if (tpe instanceof Types.TypeRef) {
            return ((Types.TypeRef) tpe).args();
        }
        else if (tpe instanceof Types.ExistentialType) {
            return typeArgs(((Types.ExistentialType) tpe).underlying());
        }
        else {
            return scala.collection.immutable.List$.MODULE$.empty();
        }
    }

    /**
     * Yields a value only for types with exactly one type argument, reached directly, through a
     * singleton's declared type, or through a parameterless method result. It takes that
     * argument's upper bound and removes any refinement. For `Option[String]` the argument
     * `String` is its own upper bound, so the result is `Some(String)`. A type with two arguments,
     * such as `Map[K, V]`, gives `None`.
     */
    default Option<Types.Type> upperBound(final Types.Type tpe) {
        if (tpe instanceof Types.SingleType) {
            Types.Type tt = ((Types.SingleType) tpe).sym().tpe();
            if (tt instanceof Types.TypeRef && ((Types.TypeRef) tt).args() instanceof scala.collection.immutable.List && (((scala.collection.immutable.List) ((Types.TypeRef) tt).args())).size() == 1) {
                Types.Type newTpe = (Types.Type) ((scala.collection.immutable.List) ((Types.TypeRef) tt).args()).apply(0);
                final Types.Type bound = newTpe.bounds().hi();
                return new Some<>(unrefine(bound));
            }
            else if (tt instanceof Types.NullaryMethodType) {
                return upperBound(((Types.NullaryMethodType) tt).resultType());
            }
            else {
                return (Option) None$.MODULE$;
            }
        }
        else if (tpe instanceof Types.TypeRef && ((Types.TypeRef) tpe).args() instanceof scala.collection.immutable.List && (((scala.collection.immutable.List) ((Types.TypeRef) tpe).args())).size() == 1) {
            Types.Type newTpe = (Types.Type) ((scala.collection.immutable.List) ((Types.TypeRef) tpe).args()).apply(0);
            return new Some<>(unrefine(newTpe.bounds().hi()));
        }
        else {
            return (Option) None$.MODULE$;
        }
    }

    /**
     * Chooses which class's type arguments to compare. Here `lhsArgs` and `rhsArgs` are lists of
     * related types (base types) that are searched with `find`. The order is: same class on both
     * sides; a common Seq, then Set, then Map; an entry of the left list with the right type's
     * class; an entry of the right list with the left type's class. Comparing `typeSymbol().tpe()`
     * ignores arguments, so `List[Int]` and `List[String]` count as the same class.
     */
    default Tuple2<List<Types.Type>, List<Types.Type>> pairArgs(final Types.Type tlhs, final List<Types.Type> lhsArgs, final Types.Type trhs, final List<Types.Type> rhsArgs) {
        final Types.Type lhs = tlhs.typeSymbol().tpe();
        final Types.Type rhs = trhs.typeSymbol().tpe();
        if (lhs.equals(rhs)) {
            return new Tuple2<List<Types.Type>, List<Types.Type>>(typeArgs(tlhs), typeArgs(trhs));
        }
        else {
            // In each collection branch, the arguments are read from the matching entry that
            // `find(...).get` returns from the list, so each list must contain that entry whenever
            // the branch is taken. For example, `List[Int]` against `Vector[Int]`, both with
            // `scala.collection.Seq[Int]` in their lists, gives `([Int], [Int])`.
            if (matchesSeq(tlhs, lhsArgs) && matchesSeq(trhs, rhsArgs)) {
                return new Tuple2<List<Types.Type>, List<Types.Type>>(typeArgs((Types.Type) lhsArgs.find(t -> {
                    return t.typeSymbol().fullNameString().equals(getSeqName());
                }).get()), typeArgs((Types.Type) rhsArgs.find(t -> {
                    return t.typeSymbol().fullNameString().equals(getSeqName());
                }).get()));
            }
            else {
                if (matchesSet(tlhs, lhsArgs) && matchesSet(trhs, rhsArgs)) {
                    return new Tuple2<List<Types.Type>, List<Types.Type>>(typeArgs((Types.Type) lhsArgs.find(t -> {
                        return t.typeSymbol().fullNameString().equals(getSetName());
                    }).get()), typeArgs((Types.Type) rhsArgs.find(t -> {
                        return t.typeSymbol().fullNameString().equals(getSetName());
                    }).get()));
                }
                else {
                    if (matchesMap(tlhs, lhsArgs) && matchesMap(trhs, rhsArgs)) {
                        return new Tuple2<List<Types.Type>, List<Types.Type>>(typeArgs((Types.Type) lhsArgs.find(t -> {
                            return t.typeSymbol().fullNameString().equals(getMapName());
                        }).get()), typeArgs((Types.Type) rhsArgs.find(t -> {
                            return t.typeSymbol().fullNameString().equals(getMapName());
                        }).get()));
                    }
                    else if (lhsArgs.find(t -> {return t.typeSymbol().tpe().equals(rhs);}) instanceof Some) {
                        return new Tuple2<List<Types.Type>, List<Types.Type>>(typeArgs(lhsArgs.find(t -> {return t.typeSymbol().tpe().equals(rhs);}).get()), typeArgs(trhs));
                    }
                    else if (None$.MODULE$.equals(lhsArgs.find(t -> {return t.typeSymbol().tpe().equals(rhs);}))) {
                        if (rhsArgs.find(t -> {return t.typeSymbol().tpe().equals(lhs);}) instanceof Some) {
                            return new Tuple2<List<Types.Type>, List<Types.Type>>(typeArgs(tlhs), typeArgs(rhsArgs.find(t -> {return t.typeSymbol().tpe().equals(lhs);}).get()));
                        }
                        else if (None$.MODULE$.equals(rhsArgs.find(t -> {return t.typeSymbol().tpe().equals(lhs);}))) {
                            // No relation was found in either direction, so the left keeps its own
                            // arguments and the right gets an empty list.
                            return new Tuple2<List<Types.Type>, List<Types.Type>>(typeArgs(tlhs), scala.collection.immutable.List$.MODULE$.empty());

                        }
                        else {
                            throw new MatchError(rhsArgs.find(t -> {return t.typeSymbol().tpe().equals(lhs);}));
                        }
                    }
                    else {
                        throw new MatchError(lhsArgs.find(t -> {return t.typeSymbol().tpe().equals(rhs);}));
                    }
                }
            }
        }
    }

    /**
     * Follows the same order as `pairArgs`, with one added step before the direct-relation checks.
     * When each side is GenTraversable-related or an `org.scalactic.Every` subtype, each side's
     * entry is looked up under whichever of those two names applies to that side.
     */
    default Tuple2<List<Types.Type>, List<Types.Type>> pairArgsWithBounds(final Types.Type tlhs, final List<Types.Type> lhsArgs, final Types.Type trhs, final List<Types.Type> rhsArgs) {
        final Types.Type lhs = tlhs.typeSymbol().tpe();
        final Types.Type rhs = trhs.typeSymbol().tpe();

        if (lhs.equals(rhs)) {
            return new Tuple2<List<Types.Type>, List<Types.Type>>(typeArgs(tlhs), typeArgs(trhs));
        }
        else {
            if (matchesSeq(tlhs, lhsArgs) && matchesSeq(trhs, rhsArgs)) {
                return new Tuple2<List<Types.Type>, List<Types.Type>>(typeArgs((Types.Type) lhsArgs.find(t -> {
                    return t.typeSymbol().fullNameString().equals(getSeqName());
                }).get()), typeArgs((Types.Type) rhsArgs.find(t -> {
                    return t.typeSymbol().fullNameString().equals(getSeqName());
                }).get()));
            }
            else {
                if (matchesSet(tlhs, lhsArgs) && matchesSet(trhs, rhsArgs)) {
                    return new Tuple2<List<Types.Type>, List<Types.Type>>(typeArgs((Types.Type) lhsArgs.find(t -> {
                        return t.typeSymbol().fullNameString().equals(getSetName());
                    }).get()), typeArgs((Types.Type) rhsArgs.find(t -> {
                        return t.typeSymbol().fullNameString().equals(getSetName());
                    }).get()));
                }
                else {
                    if (matchesMap(tlhs, lhsArgs) && matchesMap(trhs, rhsArgs)) {
                        return new Tuple2<List<Types.Type>, List<Types.Type>>(typeArgs((Types.Type) lhsArgs.find(t -> {
                            return t.typeSymbol().fullNameString().equals(getMapName());
                        }).get()), typeArgs((Types.Type) rhsArgs.find(t -> {
                            return t.typeSymbol().fullNameString().equals(getMapName());
                        }).get()));
                    }
                    else if ((matchesGenTraversable(tlhs, lhsArgs) || isEveryType(tlhs)) && (matchesGenTraversable(trhs, rhsArgs) || isEveryType(trhs))) {
                        return new Tuple2<List<Types.Type>, List<Types.Type>>(typeArgs((Types.Type) lhsArgs.find(t -> {
                            return t.typeSymbol().fullNameString().equals(matchesGenTraversable(tlhs, lhsArgs) ? "scala.collection.GenTraversable" : "org.scalactic.Every");
                        }).get()), typeArgs((Types.Type) rhsArgs.find(t -> {
                            return t.typeSymbol().fullNameString().equals(matchesGenTraversable(trhs, rhsArgs) ? "scala.collection.GenTraversable" : "org.scalactic.Every");
                        }).get()));
                    }
                    else if (lhsArgs.find(t -> {return t.typeSymbol().tpe().equals(rhs);}) instanceof Some) {
                        return new Tuple2<List<Types.Type>, List<Types.Type>>(typeArgs(lhsArgs.find(t -> {return t.typeSymbol().tpe().equals(rhs);}).get()), typeArgs(trhs));
                    }
                    else if (None$.MODULE$.equals(lhsArgs.find(t -> {return t.typeSymbol().tpe().equals(rhs);}))) {
                        if (rhsArgs.find(t -> {return t.typeSymbol().tpe().equals(lhs);}) instanceof Some) {
                            return new Tuple2<List<Types.Type>, List<Types.Type>>(typeArgs(tlhs), typeArgs(rhsArgs.find(t -> {return t.typeSymbol().tpe().equals(lhs);}).get()));
                        }
                        else if (None$.MODULE$.equals(rhsArgs.find(t -> {return t.typeSymbol().tpe().equals(lhs);}))) {
                            return new Tuple2<List<Types.Type>, List<Types.Type>>(typeArgs(tlhs), scala.collection.immutable.List$.MODULE$.empty());
                        }
                        else {
                            throw new MatchError(rhsArgs.find(t -> {return t.typeSymbol().tpe().equals(lhs);}));
                        }
                    }
                    else {
                        throw new MatchError(lhsArgs.find(t -> {return t.typeSymbol().tpe().equals(rhs);}));
                    }
                }
            }
        }
    }

    /**
     * True when some rule fits. The left type's `equals` must be owned by the rule's container
     * class, and the right type's `equals` must either be owned by the rule's element class or,
     * for a type that has AnyVal among its base types (`baseTypeIndex >= 0`), come from
     * `scala.Any`. An empty rule list gives false.
     */
    default boolean existsPair(final List<PreventNestedCooperativeRule> lst, final Types.Type lowerBound, final Types.Type rhs) {
        return lst.exists((ck) -> {
            return hasMemberOwnedBy(lowerBound, ck.getContainerClassName(), "equals") && (hasMemberOwnedBy(rhs, ck.getElementClassName(), "equals") || rhs.baseTypeIndex(getGlobal().definitions().AnyValClass()) >= 0 && hasMemberOwnedBy(rhs, "scala.Any", "equals"));
        });
    }

    /**
     * Looks up the term member with the given name as seen from `tpe`, then compares the full name
     * of the class that declares it; an inherited `equals` therefore reports the ancestor that
     * declares it.
     */
    default boolean hasMemberOwnedBy(final Types.Type tpe, final String containerClassName, final String memberName) {
        final Symbols.Symbol m = tpe.member(getGlobal().newTermName(memberName));
        return m.owner() != null && m.owner().fullNameString().equals(containerClassName);
    }

    /**
     * Reads the raw source text from the start of the file up to the tree's point and trims it.
     * For text ending in `case class`, the text ends with `class`, and removing those five
     * characters leaves text ending in `case`, so the result is true. A plain `class` leaves an
     * empty prefix and gives false.
     */
    default boolean isCaseClassApply(final Trees.Apply tree) {
        final String declarationLine = new String((char[]) ArrayOps$.MODULE$.take$extension(Predef$.MODULE$.charArrayOps(tree.pos().source().content()), tree.pos().point())).trim();
        return declarationLine.endsWith("class") && declarationLine.substring(0, declarationLine.length() - 5).trim().endsWith("case");
    }

    /**
     * Three tiers, each ignoring type arguments: the same class on both sides; either side's list
     * containing the other's class; then the same list check after removing refinements from both
     * types. For example, `List[Int]` whose list holds `Seq[Int]`, compared with `Seq[Int]`,
     * passes at the second tier.
     */
    default boolean sameOrCompatible(final Types.Type lhs, final Seq<Types.Type> lhsOthers, final Types.Type rhs, final Seq<Types.Type> rhsOthers) {
        final Types.Type lowerBound = lhs.typeSymbol().tpe();
        final Types.Type rightUpperBound = rhs.typeSymbol().tpe();
        if (lowerBound.equals(rightUpperBound)) {
            return true;
        }
        else if (
                lhsOthers.exists((t) -> {
                    return t.typeSymbol().tpe().equals(rightUpperBound);
                }) || rhsOthers.exists((t) -> {
                    return t.typeSymbol().tpe().equals(lowerBound);
                })
        ) {
            return true;
        }
        else {
            final Types.Type ue1 = unrefine(lhs);
            final Types.Type ue2 = unrefine(rhs);
            return lhsOthers.exists((t) -> {
                return t.typeSymbol().tpe().equals(ue2.typeSymbol().tpe());
            }) || rhsOthers.exists((t) -> {
                return t.typeSymbol().tpe().equals(ue1.typeSymbol().tpe());
            });
        }
    }

    /**
     * Follows upper bounds until a type is its own upper bound, then removes aliases and widens
     * singletons. For `T <: U` and `U <: String`, the chain goes T to U to String, whose upper
     * bound is itself, so String is returned. The recursion depth equals the length of the bound
     * chain.
     */
    default Types.Type resolveBounds(final Types.Type tpe) {
        final Types.Type hi = tpe.bounds().hi();
        final Types.Type hiHi = hi.bounds().hi();
        if (hi.equals(hiHi))
            return hi.dealiasWiden();
        else
            return resolveBounds(hi);
    }

    /**
     * Strips `Apply` and `TypeApply` layers through their function part until a `Select` appears.
     * For example, `a.foo[Int](x)(y)` yields the Select of `foo` on `a`. Identifiers, literals and
     * other shapes give `None`.
     */
    default Option<Trees.Select> findSelect(final Trees.Tree thisTree) {
        if (thisTree instanceof Trees.Select) {
            Trees.Select select = (Trees.Select) thisTree;
            return new Some<>(select);
        }
        else if (thisTree instanceof Trees.TypeApply) {
            Trees.TypeApply typeApply = (Trees.TypeApply) thisTree;
            final Trees.Tree fun = typeApply.fun();
            return findSelect(fun);
        }
        else if (thisTree instanceof Trees.Apply) {
            Trees.Apply apply = (Trees.Apply) thisTree;
            final Trees.Tree fun = apply.fun();
            return findSelect(fun);
        }
        else {
            return (Option) None$.MODULE$;
        }
    }

    default boolean isEqualityType(final Types.Type tpe) {
        // Maps each base class to `tpe` viewed as that class, so the name test below also covers
        // supertypes such as a subclass of Equality.
        final Seq<Types.Type> baseTypes = tpe.baseClasses().map((baseClass) -> tpe.baseType(baseClass));
        // First, check the exact name.
        if (tpe.typeSymbol().fullNameString().equals("org.scalactic.Equality")) {
            return true;
        }
        else {
            // The name is not exactly Equality, so check to see if it is some subtype of Equality.
            return baseTypes.exists((t) -> {
                return t.typeSymbol().fullNameString().equals("org.scalactic.Equality");
            });
        }
    }

    /**
     * Symbol-identity comparison with the compiler's Symbol class.
     */
    default boolean isSymbolType(final Types.Type tpe) {
        return (tpe.typeSymbol().equals(getGlobal().definitions().SymbolClass()));
    }

    default boolean isEveryType(final Types.Type tpe) {
        // Same two-step shape as `isEqualityType`, for `org.scalactic.Every`; `pairArgsWithBounds`
        // relies on it to accept subtypes of Every.
        final Seq<Types.Type> baseTypes = tpe.baseClasses().map((baseClass) -> tpe.baseType(baseClass));
        if (tpe.typeSymbol().fullNameString().equals("org.scalactic.Every")) {
            return true;
        }
        else {
            return baseTypes.exists((t) -> {
                return t.typeSymbol().fullNameString().equals("org.scalactic.Every");
            });
        }
    }

    /**
     * Recognizes a call written as `x(arg)` where `x` is typed as a BeWord from either package:
     * such a call is an `Apply` of a `Select` named `apply`. The name is compared in decoded form,
     * and any other tree shape gives false.
     */
    default boolean isBeApplyCall(final Trees.Tree tree) {
        if (tree instanceof Trees.Apply) {
            Trees.Apply appl = (Trees.Apply) tree;
            if (appl.fun() instanceof Trees.Select) {
                Trees.Select sel = (Trees.Select) appl.fun();
                return (sel.qualifier().tpe().typeSymbol().fullNameString().equals("org.scalatest.matchers.dsl.BeWord") || sel.qualifier().tpe().typeSymbol().fullNameString().equals("org.scalatest.words.BeWord")) && sel.name().decoded().equals("apply");
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }

    // Whether the type or one of its base types has the given full name.
    default boolean hasBaseNamed(final Types.Type tpe, final String targetTypeName) {
        // This generalizes `isEqualityType` and `isEveryType`: `hasBaseNamed(t,
        // "org.scalactic.Every")` runs the same checks as `isEveryType(t)`.
        final Seq<Types.Type> baseTypes = tpe.baseClasses().map((baseClass) -> tpe.baseType(baseClass));
        // First, check the exact name.

        if (tpe.typeSymbol().fullNameString().equals(targetTypeName)) {
            return true;
        }
        else {
            // The name does not match exactly, so check to see if some base type has it.
            return baseTypes.exists((t) -> {
                return t.typeSymbol().fullNameString().equals(targetTypeName);
            });
        }
    }

    /**
     * These single-type tests repeat the per-element lambdas of the default methods; each checks
     * only the given type's own symbol, never its base types or a related list.
     */
    static boolean isGenTraversableType(final Types.Type t) {
        return t.typeSymbol().fullNameString().equals("scala.collection.GenTraversable");
    }

    /**
     * Takes the rule object `n` only to read its configured collection name, so that name must
     * already be set.
     */
    static boolean isSeqType(final TypeCheckRule n, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n.getSeqName());
    }

    static boolean isSetType(final TypeCheckRule n, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n.getSetName());
    }

    static boolean isMapType(final TypeCheckRule n, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n.getMapName());
    }

    static boolean isAnyValType(final TypeCheckRule n, final Types.Type t) {
        return t.typeSymbol().equals(n.getGlobal().definitions().AnyValClass());
    }

    static boolean isOptionType(final TypeCheckRule n, final Types.Type t) {
        return t.typeSymbol().equals(n.getGlobal().definitions().OptionClass());
    }

    /**
     * `hasFullName` and `hasQualifiedName` perform the same full-name comparison.
     */
    static boolean hasFullName(final Types.Type tpe, final String name) {
        return tpe.typeSymbol().fullNameString().equals(name);
    }

    static boolean hasQualifiedName(final Types.Type tpe, final String qualifiedName) {
        return tpe.typeSymbol().fullNameString().equals(qualifiedName);
    }

    /**
     * Each type may match a different entry in the group's names. For example, with names {A, B},
     * `tpe1` named A and `tpe2` named B gives true; a group with no names gives false.
     */
    static boolean matchesGroupNames(final Types.Type tpe1, final Types.Type tpe2, final ClassPair group) {
        return group.getClassNames().exists((name) -> {
            return hasFullName(tpe1, name);
        }) && group.getClassNames().exists((name) -> {
            return hasQualifiedName(tpe2, name);
        });
    }

    static boolean isNamed(final Types.Type t, final String n) {
        return t.typeSymbol().fullNameString().equals(n);
    }

    static boolean isNamedAlt(final Types.Type t, final String n) {
        return t.typeSymbol().fullNameString().equals(n);
    }

    /**
     * Same rule as `matchesGroupNames`, built on `isNamed` and `isNamedAlt`, which compare names
     * in the same way.
     */
    static boolean matchesGroupNamesAlt(final Types.Type lowerBound, final Types.Type rhs, final ClassPair group) {
        return group.getClassNames().exists((name) -> {
            return isNamed(lowerBound, name);
        }) && group.getClassNames().exists((name) -> {
            return isNamedAlt(rhs, name);
        });
    }

    static boolean nameEquals(final Types.Type t, final String n) {
        return t.typeSymbol().fullNameString().equals(n);
    }

    static boolean nameMatches(final Types.Type t, final String n) {
        return t.typeSymbol().fullNameString().equals(n);
    }

    /**
     * Same both-sides rule as the class-pair matchers, reading names from the member pair's
     * `classNames()`.
     */
    static boolean matchesMemberNames(final Types.Type tpe1, final Types.Type tpe2, final MemberPair group) {
        return group.classNames().exists((name) -> {
            return nameEquals(tpe1, name);
        }) && group.classNames().exists((name) -> {
            return nameMatches(tpe2, name);
        });
    }

    /**
     * The Seq, Set and Map variants here and further down each repeat one of three comparisons
     * against the configured Seq, Set or Map name.
     */
    static boolean isSeqLike(final TypeCheckRule n, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n.getSeqName());
    }

    static boolean isSeqLikeAlt(final TypeCheckRule n, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n.getSeqName());
    }

    static boolean isSeqLikeOther(final TypeCheckRule n, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n.getSeqName());
    }

    static boolean isSetLike(final TypeCheckRule n, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n.getSetName());
    }

    static boolean isSetLikeAlt(final TypeCheckRule n, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n.getSetName());
    }

    static boolean isMapLike(final TypeCheckRule n, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n.getMapName());
    }

    static boolean isMapLikeAlt(final TypeCheckRule n, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n.getMapName());
    }

    /**
     * Compares class types without their arguments, so `List[Int]` and `List[String]` count as the
     * same; the lettered `sameSymbol` variants below repeat this test.
     */
    static boolean sameSymbol(final Types.Type lhs, final Types.Type t) {
        return t.typeSymbol().tpe().equals(lhs.typeSymbol().tpe());
    }

    static boolean sameSymbolOther(final Types.Type rhs, final Types.Type t) {
        return t.typeSymbol().tpe().equals(rhs.typeSymbol().tpe());
    }

    static boolean isSeqLikeB(final TypeCheckRule n, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n.getSeqName());
    }

    static boolean isSeqLikeC(final TypeCheckRule n, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n.getSeqName());
    }

    static boolean isSetLikeB(final TypeCheckRule n, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n.getSetName());
    }

    static boolean isSetLikeC(final TypeCheckRule n, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n.getSetName());
    }

    static boolean isMapLikeB(final TypeCheckRule n, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n.getMapName());
    }

    static boolean isMapLikeC(final TypeCheckRule n, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n.getMapName());
    }

    /**
     * Chooses the target name from the whole left side, then compares one element. This is the
     * predicate `pairArgsWithBounds` uses to find the left entry; `isSeqOrEveryAlt` does the same
     * for the right side.
     */
    static boolean isSeqOrEvery(final TypeCheckRule n, final Types.Type lhs, final List<Types.Type> lhsOthers, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n.matchesGenTraversable(lhs, lhsOthers) ? "scala.collection.GenTraversable" : "org.scalactic.Every");
    }

    static boolean isSeqOrEveryAlt(final TypeCheckRule n, final Types.Type rhs, final List<Types.Type> rhsOthers, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n.matchesGenTraversable(rhs, rhsOthers) ? "scala.collection.GenTraversable" : "org.scalactic.Every");
    }

    static boolean sameSymbolC(final Types.Type rhs, final Types.Type t) {
        return t.typeSymbol().tpe().equals(rhs.typeSymbol().tpe());
    }

    static boolean sameSymbolD(final Types.Type lhs, final Types.Type t) {
        return t.typeSymbol().tpe().equals(lhs.typeSymbol().tpe());
    }

    /**
     * Standalone form of the per-rule test in `existsPair`. The explicit parentheses group the
     * AnyVal condition in the same way as operator precedence does there.
     */
    static boolean isEqualsMethodOwner(final TypeCheckRule n, final Types.Type lowerBound, final Types.Type rhs, final PreventNestedCooperativeRule ck) {
        return n.hasMemberOwnedBy(lowerBound, ck.getContainerClassName(), "equals") && (n.hasMemberOwnedBy(rhs, ck.getElementClassName(), "equals") || (rhs.baseTypeIndex(n.getGlobal().definitions().AnyValClass()) >= 0 && n.hasMemberOwnedBy(rhs, "scala.Any", "equals")));
    }

    static boolean sameSymbolE(final Types.Type fromType, final Types.Type t) {
        return t.typeSymbol().tpe().equals(fromType.typeSymbol().tpe());
    }

    static boolean sameSymbolF(final Types.Type toType, final Types.Type t) {
        return t.typeSymbol().tpe().equals(toType.typeSymbol().tpe());
    }

    static boolean sameSymbolG(final Types.Type ue2, final Types.Type t) {
        return t.typeSymbol().tpe().equals(ue2.typeSymbol().tpe());
    }

    static boolean sameSymbolH(final Types.Type ue1, final Types.Type t) {
        return t.typeSymbol().tpe().equals(ue1.typeSymbol().tpe());
    }

    /**
     * Direct-name tests only; `isEqualityType` and `isEveryType` also search base types.
     */
    static boolean isEqualityName(final Types.Type t) {
        return t.typeSymbol().fullNameString().equals("org.scalactic.Equality");
    }

    static boolean isEveryName(final Types.Type t) {
        return t.typeSymbol().fullNameString().equals("org.scalactic.Every");
    }

    /**
     * Takes the name first and the type second, the reverse of `isNamed`.
     */
    static boolean typeNamed(final String n, final Types.Type t) {
        return t.typeSymbol().fullNameString().equals(n);
    }

    /**
     * Sets all six values from the JVM and the Scala version. A version string that starts with
     * "2.13" selects the `scala.collection` names (Seq, Set, Map, ArrayOps, StringOps); any other
     * version string selects the Gen-prefixed and mutable/immutable-package names. Call it before
     * any name-based matcher, since those read these settings.
     */
    static void initCollectionNames(final TypeCheckRule n) {
        // The JVM `line.separator` property, such as "\n" on Unix-like systems and "\r\n" on
        // Windows.
        n.setLineSeparator(System.getProperty("line.separator"));
        // The version is read again for each setting, so all five collection names come from the
        // same "2.13" test.
        n.setSeqName(VersionInfo.INSTANCE.getScalaVersion().startsWith("2.13") ? "scala.collection.Seq" : "scala.collection.GenSeq");
        n.setSetName(VersionInfo.INSTANCE.getScalaVersion().startsWith("2.13") ? "scala.collection.Set" : "scala.collection.GenSet");
        n.setMapName(VersionInfo.INSTANCE.getScalaVersion().startsWith("2.13") ? "scala.collection.Map" : "scala.collection.GenMap");
        n.setArrayOpsName(VersionInfo.INSTANCE.getScalaVersion().startsWith("2.13") ? "scala.collection.ArrayOps" : "scala.collection.mutable.ArrayOps");
        n.setStringOpsName(VersionInfo.INSTANCE.getScalaVersion().startsWith("2.13") ? "scala.collection.StringOps" : "scala.collection.immutable.StringOps");
    }
}
