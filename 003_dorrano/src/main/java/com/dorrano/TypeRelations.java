package com.dorrano;

import java.util.Objects;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.collection.IterableLike;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Trees$TypeApply;
import scala.reflect.internal.Types$ExistentialType;
import scala.reflect.internal.Types$NullaryMethodType;
import scala.reflect.internal.Types$SingleType;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.Types$TypeRef;

/**
 * Static helpers for inspecting and relating compiler types on behalf of a {@link ComparisonRules}.
 */
public abstract class TypeRelations {

    /**
     * Checks if the type's symbol is GenTraversable or any of the given elements matches GenTraversable.
     */
    public static boolean isGenTraversable(ComparisonRules rules, Types$Type tpe, Seq argsSymbols) {
        // The type itself must have exactly this full name; a subtype matches only through
        // argsSymbols.
        return "scala.collection.GenTraversable".equals(tpe.typeSymbol().fullNameString()) ||
                argsSymbols.exists(new GenTraversableMatcher(rules));
    }

    /** 
     * Checks if the type's symbol is GenSeq or any of the given elements matches GenSeq. 
     */
    public static boolean isGenSeq(ComparisonRules rules, Types$Type tpe, Seq argsSymbols) {
        return "scala.collection.GenSeq".equals(tpe.typeSymbol().fullNameString()) || argsSymbols.exists(new GenSeqMatcher(rules));
    }

    /** 
     * Checks if the type's symbol is GenSet or any of the given elements matches GenSet. 
     */
    public static boolean isGenSet(ComparisonRules rules, Types$Type tpe, Seq argsSymbols) {
        return "scala.collection.GenSet".equals(tpe.typeSymbol().fullNameString()) || argsSymbols.exists(new GenSetMatcher(rules));
    }

    /** 
     * Checks if the type's symbol is GenMap or any of the given elements matches GenMap. 
     */
    public static boolean isGenMap(ComparisonRules rules, Types$Type tpe, Seq argsSymbols) {
        return "scala.collection.GenMap".equals(tpe.typeSymbol().fullNameString()) || argsSymbols.exists(new GenMapMatcher(rules));
    }

    /**
     * Checks if the type's symbol is AnyVal or any of the given elements matches AnyVal.
     */
    public static boolean isAnyValOrSubtype(ComparisonRules rules, Types$Type tpe, Seq argsSymbols) {
        // This compares symbols, not names, so tpe must come from the same compiler instance as
        // rules.global().
        return Objects.equals(tpe.typeSymbol(), rules.global().definitions().AnyValClass()) ||
                argsSymbols.exists(new AnyValPredicate(rules));
    }

    /**
     * Checks if the type's symbol is Option or any of the given elements matches Option.
     */
    public static boolean isOptionOrSubtype(ComparisonRules rules, Types$Type tpe, Seq argsSymbols) {
        return Objects.equals(tpe.typeSymbol(), rules.global().definitions().OptionClass()) ||
                argsSymbols.exists(new OptionPredicate(rules));
    }

    /**
     * Checks if the type's full name matches scala.None.
     */
    public static boolean isNone(ComparisonRules rules, Types$Type tpe) {
        return "scala.None".equals(tpe.typeSymbol().fullNameString());
    }

    /**
     * Checks if any element of the list matches the two given types.
     */
    public static boolean hasMatchingArgument(ComparisonRules rules, Types$Type leftTypeSymbol, Types$Type rightTypeSymbol, List argsList) {
        return argsList.exists(new ArgPairMatcher(rules, leftTypeSymbol, rightTypeSymbol));
    }

    /**
     * Checks if any element of either list matches the two given types.
     */
    public static boolean hasMatchingArgumentInEither(ComparisonRules rules, Types$Type leftTypeSymbol, Types$Type rightTypeSymbol, List argsList, List quasiArgsList) {
        // argsList and quasiArgsList use different matchers, so an element counts only under the
        // matcher for its own list.
        return argsList.exists(new ArgPairListMatcher(rules, leftTypeSymbol, rightTypeSymbol)) || quasiArgsList.exists(new ArgPairOtherListMatcher(rules, leftTypeSymbol, rightTypeSymbol));
    }

    /**
     * Checks if the type's symbol or full name equals either Array or ArrayOps.
     */
    public static boolean isArrayOps(ComparisonRules rules, Types$Type tpe) {
        // The prefix check also covers the nested ArrayOps classes whose names start with
        // "ArrayOps.of", such as ArrayOps.ofInt.
        return Objects.equals(tpe.typeSymbol(), rules.global().definitions().ArrayClass()) ||
                "scala.collection.mutable.ArrayOps".equals(tpe.typeSymbol().fullNameString()) ||
                tpe.typeSymbol().fullNameString().startsWith("scala.collection.mutable.ArrayOps.of");
    }

    /**
     * Checks if the type's symbol is either Nothing or Null.
     */
    public static boolean isNothingOrNull(ComparisonRules rules, Types$Type tpe) {
        return Objects.equals(tpe.typeSymbol(), rules.global().definitions().NothingClass()) ||
                Objects.equals(tpe.typeSymbol(), rules.global().definitions().NullClass());
    }

    /**
     * Checks if the type's symbol equals the Null symbol.
     */
    public static boolean isNull(ComparisonRules rules, Types$Type tpe) {
        return Objects.equals(tpe.typeSymbol(), rules.global().definitions().NullClass());
    }

    /**
     * Checks if the type is String, StringOps or WrappedString.
     */
    public static boolean isStringLike(ComparisonRules rules, Types$Type tpe) {
        return Objects.equals(tpe.typeSymbol(), rules.global().definitions().StringClass()) ||
                "java.lang.String".equals(tpe.typeSymbol().fullNameString()) ||
                "scala.collection.immutable.StringOps".equals(tpe.typeSymbol().fullNameString()) ||
                "scala.collection.immutable.WrappedString".equals(tpe.typeSymbol().fullNameString());
    }

    /**
     * Checks if the type's full name is java.lang.CharSequence.
     */
    public static boolean isCharSequence(ComparisonRules rules, Types$Type tpe) {
        return "java.lang.CharSequence".equals(tpe.typeSymbol().fullNameString());
    }

    /**
     * Checks if the type is Char or java.lang.Character.
     */
    public static boolean isCharacter(ComparisonRules rules, Types$Type tpe) {
        return Objects.equals(tpe.typeSymbol(), rules.global().definitions().CharClass()) ||
                "java.lang.Character".equals(tpe.typeSymbol().fullNameString());
    }

    /**
     * Checks if the type is Int or java.lang.Integer.
     */
    public static boolean isInt(ComparisonRules rules, Types$Type tpe) {
        return Objects.equals(tpe.typeSymbol(), rules.global().definitions().IntClass()) ||
                "java.lang.Integer".equals(tpe.typeSymbol().fullNameString());
    }

    /**
     * Checks if a type is of a sequence nature.
     */
    public static boolean isGenSeqLike(ComparisonRules rules, Types$Type tpe, Seq argsSymbols) {
        // rules.isSeqCompatible is consulted before the name and argument checks.
        return rules.isSeqCompatible(tpe) || 
                "scala.collection.GenSeq".equals(tpe.typeSymbol().fullNameString()) ||
                argsSymbols.exists(new GenSeqArgMatcher(rules));
    }

    /**
     * Returns "Null" for a null type, otherwise the type's long string.
     */
    public static String describeType(ComparisonRules rules, Types$Type tpe) {
        // Null is shown as "Null" rather than through its long string.
        return rules.isNullType(tpe) ? "Null" : tpe.toLongString();
    }

    /**
     * Returns the base type of a refinement type, otherwise the same type.
     */
    public static Types$Type baseTypeOfRefinement(ComparisonRules rules, Types$Type tpe) {
        // The first base class of a refinement is the refinement class itself, so the tail's head
        // is the first real parent. This throws if the refinement has no other base class.
        return tpe.typeSymbol().isRefinementClass() ? tpe.baseType((Symbols$Symbol) ((IterableLike) tpe.baseClasses().tail()).head()) : tpe;
    }

    /**
     * Returns the type arguments of a type, or Nil if the type has no args.
     */
    public static List typeArgs(ComparisonRules rules, Types$Type tpe) {
        // A singleton type carries no arguments of its own, so the arguments are taken from the
        // declared type of the symbol it refers to. A nullary method type is unwrapped to its
        // result type first.
        if ((tpe) instanceof Types$SingleType) {
            Types$SingleType st = (Types$SingleType)(tpe);
            Types$Type tpeType = st.sym().tpe();
            // Recursion goes through rules so that any override of typeArgs there applies to the
            // result type as well.
            if (tpeType instanceof Types$TypeRef) 
                return ((Types$TypeRef)(tpeType)).args();
            else if ((tpeType) instanceof Types$NullaryMethodType) 
                return rules.typeArgs(((Types$NullaryMethodType)(tpeType)).resultType());
            else
                return List$.MODULE$.empty();
        }
        else if ((tpe) instanceof Types$TypeRef) {
            Types$TypeRef tr = (Types$TypeRef)(tpe);
            return tr.args();
        }
        else if ((tpe) instanceof Types$ExistentialType) {
            Types$ExistentialType et = (Types$ExistentialType)(tpe);
            // An existential is unwrapped, so the arguments returned are those of the underlying
            // type.
            return rules.typeArgs(et.underlying());
        }
        else
            return List$.MODULE$.empty();
    }

    /**
     * Returns the upper bound of the type's single type argument, otherwise None.
     */
    public static Option elementUpperBound(ComparisonRules rules, Types$Type tpe) {
        if ((tpe) instanceof Types$SingleType) {
            Types$SingleType st = (Types$SingleType)(tpe);
            Types$Type tpeType = st.sym().tpe();
            if ((tpeType) instanceof Types$TypeRef) {
                Types$TypeRef tr = (Types$TypeRef)(tpeType);
                List args = tr.args();
                // Only types with exactly one argument have an element bound. Map[K, V] with two
                // arguments, or a type with none, gives None.
                if (args.length() == 1) {
                    Types$Type arg = (Types$Type)(args.head());
                    return new Some(rules.normalizeType(arg.bounds().hi()));
                }
                else
                    return scala.None$.MODULE$;
            }
            else if ((tpeType) instanceof Types$NullaryMethodType) 
                return rules.elementUpperBound(((Types$NullaryMethodType)(tpeType)).resultType());
            else
                return scala.None$.MODULE$;
        }
        else if ((tpe) instanceof Types$TypeRef) {
            Types$TypeRef tr = (Types$TypeRef)(tpe);
            List args = tr.args();
            // Same single-argument rule as for the singleton case above.
            if (args.length() == 1) {
                Types$Type arg = (Types$Type)(args.head());
                return new Some(rules.normalizeType(arg.bounds().hi()));
            }
            else
                return scala.None$.MODULE$;
        }
        else
            return scala.None$.MODULE$;
    }

    /**
     * Pairs up the type arguments of the left and right types so that they can be compared.
     *
     * @return the left and right type arguments to compare
     */
    public static Tuple2 unifyTypeArgs(ComparisonRules rules, Types$Type lhs, List lhsArgs, Types$Type rhs, List rhsArgs) {
        // If both syms are from the same family, we're ok as is. For example,
        // Array and Array, List and List.
        if (Objects.equals(lhs.typeSymbol().tpe(), rhs.typeSymbol().tpe()))
            return new Tuple2(rules.typeArgs(lhs), rules.typeArgs(rhs));
        else if ((rules.isGenSeq(lhs, lhsArgs)) && (rules.isGenSeq(rhs, rhsArgs))) 
            return new Tuple2(
                rules.typeArgs((Types$Type)(lhsArgs.find(new ArrayArgFinderLeft(rules)).get())),
                rules.typeArgs((Types$Type)(rhsArgs.find(new ArrayArgFinderRight(rules)).get()))
            );
        else if ((rules.isGenSet(lhs, lhsArgs)) && (rules.isGenSet(rhs, rhsArgs)))
            return new Tuple2(
                rules.typeArgs((Types$Type)(lhsArgs.find(new SetArgFinderLeft(rules)).get())),
                rules.typeArgs((Types$Type)(rhsArgs.find(new SetArgFinderRight(rules)).get()))
            );
        else if ((rules.isGenMap(lhs, lhsArgs)) && (rules.isGenMap(rhs, rhsArgs)))
            return new Tuple2( 
                rules.typeArgs((Types$Type)(lhsArgs.find(new MapArgFinderLeft(rules)).get())),
                rules.typeArgs((Types$Type)(rhsArgs.find(new MapArgFinderRight(rules)).get()))
            );
        else {
            // The left arguments are searched before the right ones, so when both sides have a
            // match, the left match wins and the right type's own arguments are used as they are.
            // If neither side matches, the right side gets Nil.
            Option lhsOpt = lhsArgs.find(new FallbackFinderLeft(rules, rhs));
            if (lhsOpt instanceof Some) {
                Some s1 = (Some)(lhsOpt);
                Types$Type common = (Types$Type)(s1.x());
                return new Tuple2(rules.typeArgs(common), rules.typeArgs(rhs));
            }
            else if (scala.None$.MODULE$.equals(lhsOpt)) {
                Option rhsOpt = rhsArgs.find(new FallbackFinderRight(rules, lhs));
                if (rhsOpt instanceof Some) {
                    Some s2 = (Some)(rhsOpt);
                    Types$Type common = (Types$Type)(s2.x());
                    return new Tuple2(rules.typeArgs(lhs), rules.typeArgs(common));
                }
                else if (scala.None$.MODULE$.equals(rhsOpt)) 
                    return new Tuple2(rules.typeArgs(lhs), List$.MODULE$.empty());
                else
                    throw new MatchError(rhsOpt);
            }
            else
                throw new MatchError(lhsOpt);
        }
    }

    /**
     * Like unifyTypeArgs, but additionally pairs up the arguments when both sides are traversable.
     */
    public static Tuple2 unifyTypeArgsLoose(ComparisonRules rules, Types$Type lhs, List lhsArgs, Types$Type rhs, List rhsArgs) {
        // If both syms are from the same family, we're ok as is. For example,
        // Array and Array, List and List.
        if (Objects.equals(lhs.typeSymbol().tpe(), rhs.typeSymbol().tpe()))
            return new Tuple2(rules.typeArgs(lhs), rules.typeArgs(rhs));
        else if ((rules.isGenSeq(lhs, lhsArgs)) && (rules.isGenSeq(rhs, rhsArgs))) 
            return new Tuple2(
                rules.typeArgs((Types$Type)(lhsArgs.find(new LooseArrayArgFinderLeft(rules)).get())),
                rules.typeArgs((Types$Type)(rhsArgs.find(new LooseArrayArgFinderRight(rules)).get()))
            );
        else if ((rules.isGenSet(lhs, lhsArgs)) && (rules.isGenSet(rhs, rhsArgs)))
            return new Tuple2(
                rules.typeArgs((Types$Type)(lhsArgs.find(new LooseSetArgFinderLeft(rules)).get())),
                rules.typeArgs((Types$Type)(rhsArgs.find(new LooseSetArgFinderRight(rules)).get()))
            );
        else if ((rules.isGenMap(lhs, lhsArgs)) && (rules.isGenMap(rhs, rhsArgs)))
            return new Tuple2( 
                rules.typeArgs((Types$Type)(lhsArgs.find(new LooseMapArgFinderLeft(rules)).get())),
                rules.typeArgs((Types$Type)(rhsArgs.find(new LooseMapArgFinderRight(rules)).get()))
            );
        else if ((rules.isGenTraversable(lhs, lhsArgs) || rules.isTraversableCompatible(lhs)) && (rules.isGenTraversable(rhs, rhsArgs) || rules.isTraversableCompatible(rhs)))
            return new Tuple2(
                rules.typeArgs((Types$Type)(lhsArgs.find(new LooseTypeArgFinderLeft(rules, lhs, lhsArgs)).get())),
                rules.typeArgs((Types$Type)(rhsArgs.find(new LooseTypeArgFinderRight(rules, rhs, rhsArgs)).get()))
            );
        else {
            // Same fallback order as unifyTypeArgs: a left match wins, and if neither side
            // matches, the right side gets Nil.
            Option lhsOpt = lhsArgs.find(new LooseFallbackFinderLeft(rules, rhs));
            if (lhsOpt instanceof Some) {
                Some s1 = (Some)(lhsOpt);
                Types$Type common = (Types$Type)(s1.x());
                return new Tuple2(rules.typeArgs(common), rules.typeArgs(rhs));
            }
            else if (scala.None$.MODULE$.equals(lhsOpt)) {
                Option rhsOpt = rhsArgs.find(new LooseFallbackFinderRight(rules, lhs));
                if (rhsOpt instanceof Some) {
                    Some s2 = (Some)(rhsOpt);
                    Types$Type common = (Types$Type)(s2.x());
                    return new Tuple2(rules.typeArgs(lhs), rules.typeArgs(common));
                }
                else if (scala.None$.MODULE$.equals(rhsOpt)) 
                    return new Tuple2(rules.typeArgs(lhs), List$.MODULE$.empty());
                else
                    throw new MatchError(rhsOpt);
            }
            else
                throw new MatchError(lhsOpt);
        }
    }

    /**
     * Checks if at least one element of the given list matches the two given types.
     */
    public static boolean existsPair(ComparisonRules rules, List pairs, Types$Type containerClassType, Types$Type containerClassType2) {
        return pairs.exists(new TypeMatchFilter(rules, containerClassType, containerClassType2));
    }

    /**
     * Returns true if t has a member named memberName whose owner's full name is ownerName.
     */
    public static boolean hasMemberOwnedBy(ComparisonRules rules, Types$Type t, String ownerName, String memberName) {
        Symbols$Symbol member = t.member(rules.global().newTermName(memberName));
        // A member whose owner is null counts as not owned by ownerName, instead of failing.
        return (member.owner() != null) && Objects.equals(member.owner().fullNameString(), ownerName);
    }

    /**
     * Returns true if the source preceding the apply's position ends with "case class".
     */
    public static boolean isCaseClassDefinition(ComparisonRules rules, Trees$Apply applyTree) {
        // The text checked is the whole source file up to the apply's point, trimmed. So only what
        // immediately precedes the point counts, and any whitespace before it is ignored.
        String preceding = Predef$.MODULE$.arrayToCharSequence(applyTree.pos().source().content()).subSequence(0, applyTree.pos().point()).toString().trim();
        // The 5 is the length of "class". For example, "case   class" becomes "case   " after
        // stripping and "case" after trimming, so any run of whitespace between the two words is
        // accepted.
        return preceding.endsWith("class") && preceding.substring(0, preceding.length() - 5).trim().endsWith("case");
    }

    public static boolean sameOrSubtypeMatch(ComparisonRules rules, Types$Type leftTypeSymbol, Seq leftArgsSymbols, Types$Type rightTypeSymbol, Seq rightArgsSymbols) {

        // Comparing the types built from the symbols ignores type arguments, so List[Int] and
        // List[String] are treated as the same here.
        if (Objects.equals(leftTypeSymbol.typeSymbol().tpe(), rightTypeSymbol.typeSymbol().tpe()))
            return true;
        else if (leftArgsSymbols.exists(new SubtypeMatcherLeft(rules, rightTypeSymbol)) 
                || rightArgsSymbols.exists(new SubtypeMatcherRight(rules, leftTypeSymbol)))
            return true;
        else {
            // Bounds are normalized only after both the exact check and the per-argument subtype
            // checks have failed.
            Types$Type lhsBound = rules.normalizeType(leftTypeSymbol);
            Types$Type rhsBound = rules.normalizeType(rightTypeSymbol);
            return leftArgsSymbols.exists(new BoundMatcherLeft(rules, rhsBound)) || 
                    rightArgsSymbols.exists(new BoundMatcherRight(rules, lhsBound)); 
        }
    }

    /**
     * Follows the upper bounds until they no longer change, then dealiases and widens the result.
     */
    public static Types$Type widenedBound(ComparisonRules rules, Types$Type tpe) {
        // For a type with no declared bounds, the upper bound is the type itself, so the recursion
        // stops there. For example, with T <: U and U <: Seq[Int], T's bound is U, U's bound is
        // Seq[Int], and Seq[Int]'s bound is itself, so the result is Seq[Int] dealiased and
        // widened.
        Types$Type bound = tpe.bounds().hi();
        Types$Type tpeBound = bound.bounds().hi();
        // The recursion goes through rules, so an override of widenedBound there is used at every
        // step.
        return Objects.equals(bound, tpeBound) ? bound.dealiasWiden() : rules.widenedBound(bound);
    }

    /**
     * Extracts the Select from a tree, looking through Apply and TypeApply.
     */
    public static Option unwrapSelect(ComparisonRules rules, Trees$Tree tree) {
        // Nested applications are peeled from the outside in. For example, a.b[T](x)(y) is
        // Apply(Apply(TypeApply(Select))), and this returns the Select a.b.
        if (tree instanceof Trees$Select)
            return new Some((Trees$Select)tree);
        else if (tree instanceof Trees$TypeApply)
            return rules.unwrapSelect(((Trees$TypeApply)tree).fun());
        else if ((tree) instanceof Trees$Apply) 
            return rules.unwrapSelect(((Trees$Apply)tree).fun());
        else {
            // Any other innermost function tree, such as a bare identifier, yields None.
            return None$.MODULE$;
        }
    }

    /**
     * Check whether the given tpe represents a type that implements the Scalactic Equality typeclass.
     */
    public static boolean isScalacticEquality(ComparisonRules rules, Types$Type tpe) {
        // The direct name check and the base-class check are alternatives, so a type named exactly
        // org.scalactic.Equality matches even if none of its base names does.
        Seq names = (Seq)tpe.baseClasses().map(new EqualityBaseClassMapper(rules, tpe), List$.MODULE$.canBuildFrom());
        
        return "org.scalactic.Equality".equals(tpe.typeSymbol().fullNameString()) || 
                names.exists(new ScalacticEqualityBaseMatcher(rules)); 
    }

    public static boolean isSymbolType(ComparisonRules rules, Types$Type tpe) {
        return Objects.equals(tpe.typeSymbol(), rules.global().definitions().SymbolClass());
    }

    /**
     * Check whether the given tpe represents a type that implements the Scalactic Every type.
     */
    public static boolean isScalacticEvery(ComparisonRules rules, Types$Type tpe) {
        // Same structure as the Equality check: an exact name match, or a match among the mapped
        // base classes.
        Seq names = (Seq)tpe.baseClasses().map(new EveryBaseClassMapper(rules, tpe), List$.MODULE$.canBuildFrom());
        
        return "org.scalactic.Every".equals(tpe.typeSymbol().fullNameString()) || 
                names.exists(new ScalacticEveryBaseMatcher(rules)); 
    }

    /**
     * Check whether the given Tree is an Apply of the ScalaTest BeWord's apply method.
     */
    public static boolean isBeWordApply(ComparisonRules rules, Trees$Tree t) {
        if (t instanceof Trees$Apply) {
            Trees$Tree fun = ((Trees$Apply)t).fun();
            if (fun instanceof Trees$Select) {
                Trees$Select select = (Trees$Select)fun;
                Trees$Tree qualifier = select.qualifier();
                Names$Name name = select.name();
                // Both the qualifier's type and the method name must match, so any other method
                // called on a BeWord returns false.
                return "org.scalatest.words.BeWord".equals(qualifier.tpe().typeSymbol().fullNameString()) && "apply".equals(name.decoded());
            }
        }
        return false;
    }

    /**
     * Check whether the given type, or one of its base classes, matches the given fully qualified class name.
     *
     * @param tpe type to be checked
     * @param classNameToCheck fully qualified class name
     */
    public static boolean hasBaseClassNamed(ComparisonRules rules, Types$Type tpe, String classNameToCheck) {
        Seq names = (Seq)tpe.baseClasses().map(new BaseClassNameMapper(rules, tpe), List$.MODULE$.canBuildFrom());
        // An exact match on the type's own full name is enough; otherwise one of the mapped
        // base-class names must match.
        return Objects.equals(tpe.typeSymbol().fullNameString(), classNameToCheck) || names.exists(new BaseClassNameMatcher(rules, classNameToCheck)); 
    }

    /**
     * Stores the platform line separator in the given rules.
     */
    public static void appendNewline(ComparisonRules rules) {
        // This takes whatever the JVM reports, for example "\n" on Unix-like systems and "\r\n" on
        // Windows.
        rules.setLineSeparator(System.getProperty("line.separator"));
    }

}
