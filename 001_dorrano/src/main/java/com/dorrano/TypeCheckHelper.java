/*
 * Provides static predicates and type-walking helpers over Scala compiler types and trees; each
 * takes a CheckerOps first and reaches the compiler's definitions and name table through
 * state.global(). Most type tests compare a type's typeSymbol with a symbol from the definitions,
 * or its fullNameString with a fixed class name. Many also accept the type when some entry of a
 * supplied type-parameter list passes a matcher object. Recursive steps in typeArgs,
 * elementUpperBound, upperBoundWiden and selectOf call back through state rather than directly, so
 * the CheckerOps implementation decides what each nested call does. matchTypeArgs and
 * matchTypeArgsLoose combine the name tests with typeArgs to pair up the argument lists of two
 * types.
 */
package com.dorrano;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.collection.IterableLike;
import scala.collection.LinearSeqOptimized;
import scala.collection.Seq;
import scala.collection.TraversableLike;
import scala.collection.generic.SeqFactory;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.reflect.internal.Definitions;
import scala.reflect.internal.Definitions$DefinitionsClass;
import scala.reflect.internal.Definitions$DefinitionsClass$NothingClass$;
import scala.reflect.internal.Definitions$DefinitionsClass$NullClass$;
import scala.reflect.internal.Definitions$ValueClassDefinitions;
import scala.reflect.internal.Names;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Symbols$ClassSymbol;
import scala.reflect.internal.Symbols$Symbol;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Trees$TypeApply;
import scala.reflect.internal.Types$ExistentialType;
import scala.reflect.internal.Types$NullaryMethodType;
import scala.reflect.internal.Types$SingleType;
import scala.reflect.internal.Types$Type;
import scala.reflect.internal.Types$TypeBounds;
import scala.reflect.internal.Types$TypeRef;

public abstract class TypeCheckHelper
{
    public static boolean isGenTraversable(CheckerOps state, Types$Type tpe, Seq typeParams) {
        String fullNameString = tpe.typeSymbol().fullNameString();
        String GenTraversable = "scala.collection.GenTraversable";
        // The literal is never null, so a null full name makes the name test false. In that case
        // only the GenTraversableMatcher scan over typeParams can return true, and an empty
        // typeParams gives false.
        return (fullNameString == null ? GenTraversable == null : fullNameString.equals(GenTraversable)) || typeParams.exists(new GenTraversableMatcher(state));
    }

    public static boolean isGenSeq(CheckerOps state, Types$Type tpe, Seq typeParams) {
        String fullNameString = tpe.typeSymbol().fullNameString();
        String GenSeq = "scala.collection.GenSeq";
        return (fullNameString == null ? GenSeq == null : fullNameString.equals(GenSeq)) || typeParams.exists(new GenSeqMatcher(state));
    }

    public static boolean isGenSet(CheckerOps state, Types$Type tpe, Seq typeParams) {
        String fullNameString = tpe.typeSymbol().fullNameString();
        String GenSet = "scala.collection.GenSet";
        return (fullNameString == null ? GenSet == null : fullNameString.equals(GenSet)) || typeParams.exists(new GenSetMatcher(state));
    }

    public static boolean isGenMap(CheckerOps state, Types$Type tpe, Seq typeParams) {
        String fullNameString = tpe.typeSymbol().fullNameString();
        String GenMap = "scala.collection.GenMap";
        return (fullNameString == null ? GenMap == null : fullNameString.equals(GenMap)) || typeParams.exists(new GenMapMatcher(state));
    }

    public static boolean isAnyVal(CheckerOps state, Types$Type tpe, Seq typeParams) {
        Symbols$Symbol symbol = tpe.typeSymbol();
        Symbols$ClassSymbol anyValClass = ((Definitions$DefinitionsClass) ((Definitions) state.global()).definitions()).AnyValClass();
        // AnyVal is recognised by symbol identity with the definitions' AnyValClass, not by name.
        // Failing that, any type parameter passing AnyValTypeMatcher is enough.
        return (symbol == null ? anyValClass == null : symbol.equals(anyValClass)) || typeParams.exists(new AnyValTypeMatcher(state));
    }

    public static boolean isOption(CheckerOps state, Types$Type tpe, Seq typeParams) {
        Symbols$Symbol symbol = tpe.typeSymbol();
        Symbols$ClassSymbol optionClass = ((Definitions$DefinitionsClass) ((Definitions) state.global()).definitions()).OptionClass();
        // Same shape as isAnyVal: symbol identity with OptionClass first, then a scan of
        // typeParams with OptionTypeMatcher.
        return (symbol == null ? optionClass == null : symbol.equals(optionClass)) || typeParams.exists(new OptionTypeMatcher(state));
    }

    public static boolean isNone(CheckerOps state, Types$Type tpe) {
        String fullNameString = tpe.typeSymbol().fullNameString();
        String NoneClassName = "scala.None";
        // Only an exact match with the name scala.None counts; unlike the Gen* tests above there
        // is no type-parameter fallback.
        return fullNameString == null ? NoneClassName == null : fullNameString.equals(NoneClassName);
    }

    public static boolean hasSubtypeArg(CheckerOps state, Types$Type baseTpe, Types$Type subTpe, List typeParams) {
        // The result comes wholly from SeqTypeContainsBothFilter over typeParams, so an empty list
        // gives false.
        return (boolean)typeParams.exists(new SeqTypeContainsBothFilter(state, baseTpe, subTpe));
    }

    public static boolean hasSubtypeArgs(CheckerOps state, Types$Type baseTpe, Types$Type subTpe, List typeParams, List nestedTypeParams) {
        // typeParams is scanned with one filter and, only if nothing matches, nestedTypeParams
        // with another. If both lists are empty the result is false.
        return typeParams.exists(new ListTypeContainsBothFilter(state, baseTpe, subTpe)) || nestedTypeParams.exists(new SetTypeContainsBothFilter(state, baseTpe, subTpe));
    }

    public static boolean isArrayOrArrayOps(CheckerOps state, Types$Type tpe) {
        Symbols$Symbol symbol = tpe.typeSymbol();
        Symbols$ClassSymbol arrayClass = ((Definitions$DefinitionsClass) ((Definitions) state.global()).definitions()).ArrayClass();
        // Three tests run in order: symbol identity with ArrayClass, the exact ArrayOps name, then
        // a name prefix.
        if (symbol == null ? arrayClass == null : symbol.equals(arrayClass)) {
            return true;
        } else {
            String fullNameString = tpe.typeSymbol().fullNameString();
            String ArrayOpsClassName = "scala.collection.mutable.ArrayOps";
            if (fullNameString == null ? ArrayOpsClassName == null : fullNameString.equals(ArrayOpsClassName)) {
                return true;
            } else {
                String typeName = tpe.typeSymbol().fullNameString();
                String ArrayOpsOfClassNamePrefix = "scala.collection.mutable.ArrayOps.of";
                // A prefix test rather than equality, so any full name that extends the prefix is
                // accepted. For example, scala.collection.mutable.ArrayOps.ofInt starts with
                // scala.collection.mutable.ArrayOps.of and returns true.
                if (typeName.startsWith(ArrayOpsOfClassNamePrefix)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    public static boolean isNothingOrNull(CheckerOps state, Types$Type tpe) {
        Symbols$Symbol symbol = tpe.typeSymbol();
        Definitions$DefinitionsClass$NothingClass$ nothingClass = ((Definitions$DefinitionsClass) ((Definitions) state.global()).definitions()).NothingClass();
        if (!(symbol == null ? nothingClass == null : symbol.equals(nothingClass))) {
            // Reached only when the symbol is not NothingClass. A match with NullClass breaks out
            // of the labelled block to the final return true; only when neither symbol matches
            // does the block fall through to return false.
            isNullClass: {
                symbol = tpe.typeSymbol();
                Definitions$DefinitionsClass$NullClass$ nullClass = ((Definitions$DefinitionsClass) ((Definitions) state.global()).definitions()).NullClass();
                if (symbol == null) {
                    if (nullClass == null) {
                        break isNullClass;
                    }
                } else if (symbol.equals(nullClass)) {
                    break isNullClass;
                }

                return false;
            }
        }

        return true;
    }

    public static boolean isNull(CheckerOps state, Types$Type tpe) {
        Symbols$Symbol symbol = tpe.typeSymbol();
        Definitions$DefinitionsClass$NullClass$ nullClass = ((Definitions$DefinitionsClass) ((Definitions) state.global()).definitions()).NullClass();
        // Compares by symbol identity with the definitions' NullClass; describeType relies on this
        // test through state.isNull.
        return symbol == null ? nullClass == null : symbol.equals(nullClass);
    }

    public static boolean isStringLike(CheckerOps state, Types$Type tpe) {
        Symbols$Symbol symbol = tpe.typeSymbol();
        Symbols$ClassSymbol stringClass = ((Definitions$DefinitionsClass) ((Definitions) state.global()).definitions()).StringClass();
        // The Scala String symbol is accepted first; after that come three full-name tests, in the
        // order java.lang.String, StringOps, WrappedString.
        if (symbol == null ? stringClass == null : symbol.equals(stringClass)) {
            return true;
        } else {
            java.lang.String fullNameString = tpe.typeSymbol().fullNameString();
            java.lang.String JavaStringClassName = "java.lang.String";
            if (fullNameString == null ? JavaStringClassName != null : !fullNameString.equals(JavaStringClassName)) {
                // Inside this block a name other than StringOps breaks out to the WrappedString
                // test below. A StringOps name reaches return true inside the block.
                notStringOps: {
                    java.lang.String opsName = tpe.typeSymbol().fullNameString();
                    java.lang.String StringOpsClassName = "scala.collection.immutable.StringOps";
                    if (opsName == null) {
                        if (StringOpsClassName != null) {
                            break notStringOps;
                        }
                    } else if (!opsName.equals(StringOpsClassName)) {
                        break notStringOps;
                    }

                    return true;
                }

                // This is the last chance to match: any full name other than WrappedString returns
                // false here.
                java.lang.String wrappedName = tpe.typeSymbol().fullNameString();
                java.lang.String WrappedStringClassName = "scala.collection.immutable.WrappedString";
                if (wrappedName == null) {
                    if (WrappedStringClassName != null) {
                        return false;
                    }
                } else if (!wrappedName.equals(WrappedStringClassName)) {
                    return false;
                }

                return true;
            } else {
                return true;
            }
        }
    }

    public static boolean isCharSequence(CheckerOps state, Types$Type tpe) {
        java.lang.String fullNameString = tpe.typeSymbol().fullNameString();
        java.lang.String CharSequenceClassName = "java.lang.CharSequence";
        // Only an exact match with the name java.lang.CharSequence counts, so a type such as
        // java.lang.String, whose name differs, gives false.
        return fullNameString == null ? CharSequenceClassName == null : fullNameString.equals(CharSequenceClassName);
    }

    public static boolean isCharLike(CheckerOps state, Types$Type tpe) {
        Symbols$Symbol symbol = tpe.typeSymbol();
        // Char is taken from the value-class definitions; the boxed java.lang.Character is
        // accepted below by its name.
        Symbols$ClassSymbol charClass = ((Definitions$ValueClassDefinitions) ((Definitions) state.global()).definitions()).CharClass();
        if (symbol == null ? charClass == null : symbol.equals(charClass)) {
            return true;
        } else {
            java.lang.String fullNameString = tpe.typeSymbol().fullNameString();
            java.lang.String CharacterClassName = "java.lang.Character";
            return fullNameString == null ? CharacterClassName == null : fullNameString.equals(CharacterClassName);
        }
    }

    public static boolean isIntLike(CheckerOps state, Types$Type tpe) {
        Symbols$Symbol symbol = tpe.typeSymbol();
        Symbols$ClassSymbol intClass = ((Definitions$ValueClassDefinitions) ((Definitions) state.global()).definitions()).IntClass();
        // Same two-step shape as isCharLike, with IntClass from the value-class definitions and
        // then the full name java.lang.Integer.
        if (symbol == null ? intClass == null : symbol.equals(intClass)) {
            return true;
        } else {
            java.lang.String fullNameString = tpe.typeSymbol().fullNameString();
            java.lang.String CharacterClassName = "java.lang.Integer";
            return fullNameString == null ? CharacterClassName == null : fullNameString.equals(CharacterClassName);
        }
    }

    public static boolean isGenSeqOrSeqLike(CheckerOps state, Types$Type tpe, Seq typeParams) {
        // Array and ArrayOps types are accepted at once. Otherwise a type named
        // scala.collection.GenSeq also falls through to return true. Any other name is decided by
        // scanning typeParams with GenSeqLikeMatcher.
        if (!state.isArrayOrArrayOps(tpe)) {
            String typeName = tpe.typeSymbol().fullNameString();
            String GenSeqClassName = "scala.collection.GenSeq";
            if (typeName == null) {
                if (GenSeqClassName != null) {
                    return typeParams.exists(new GenSeqLikeMatcher(state));
                }
            } else if (!typeName.equals(GenSeqClassName)) {
                return typeParams.exists(new GenSeqLikeMatcher(state));
            }
        }

        return true;

    }

    public static String describeType(CheckerOps state, Types$Type tpe) {
        // Returns the fixed text Null for any type state.isNull accepts, and tpe.toLongString()
        // for every other type.
        return state.isNull(tpe) ? "Null" : tpe.toLongString();
    }

    public static Types$Type resolveRefinement(CheckerOps state, Types$Type tpe) {
        Object resolved;
        // Only a type whose symbol is a refinement class is rewritten; every other type is
        // returned unchanged.
        if (tpe.typeSymbol().isRefinementClass()) {
            // The head of baseClasses is skipped and the next entry is used. A list with fewer
            // than two entries therefore throws when tail() or head() is called.
            List bases = (List)((TraversableLike)tpe.baseClasses()).tail();
            Symbols$Symbol firstBaseClass = (Symbols$Symbol)((IterableLike)bases).head();
            // The result is tpe viewed as that base class, so its type arguments follow that
            // class's parameters.
            resolved = tpe.baseType(firstBaseClass);
        } else {
            resolved = tpe;
        }

        return (Types$Type)resolved;
    }

    public static List typeArgs(CheckerOps state, Types$Type tpe) {
        List args;
        // A singleton type has no arguments of its own, so the arguments are taken from the type
        // of its symbol. For example, if that symbol's type is the TypeRef List[Int], the result
        // is the one-element list holding Int.
        if (tpe instanceof Types$SingleType) {
            Types$SingleType singleType = (Types$SingleType)tpe;
            Symbols$Symbol id = singleType.sym();
            Types$Type stpe = id.tpe();
            Object symArgs;
            if (stpe instanceof Types$TypeRef) {
                Types$TypeRef typeRef = (Types$TypeRef)stpe;
                symArgs = typeRef.args();
            } else if (stpe instanceof Types$NullaryMethodType) {
                Types$NullaryMethodType methodType = (Types$NullaryMethodType)stpe;
                Types$Type res = methodType.resultType();
                symArgs = state.typeArgs(res);
            } else {
                // Any other kind of symbol type yields the empty list rather than null, so callers
                // can always iterate the result.
                symArgs = List$.MODULE$.empty();
            }

            args = (List)symArgs;
        } else if (tpe instanceof Types$TypeRef) {
            Types$TypeRef typeRef = (Types$TypeRef)tpe;
            args = typeRef.args();
        } else if (tpe instanceof Types$ExistentialType) {
            Types$ExistentialType existentialType = (Types$ExistentialType)tpe;
            Types$Type undTpe = existentialType.underlying();
            args = state.typeArgs(undTpe);
        } else {
            // Types of any other kind report no arguments.
            args = List$.MODULE$.empty();
        }

        return args;
    }

    public static Option elementUpperBound(CheckerOps state, Types$Type tpe) {
        Object upperBound;
        if (tpe instanceof Types$SingleType) {
            Types$SingleType singleType = (Types$SingleType)tpe;
            Symbols$Symbol id = singleType.sym();
            Types$Type stpe = id.tpe();
            Object symUpperBound;
            if (stpe instanceof Types$TypeRef) {
                Types$TypeRef typeRef = (Types$TypeRef)stpe;
                List args = typeRef.args();
                Option singleArg = ((SeqFactory)List$.MODULE$).unapplySeq(args);
                // unapplySeq followed by lengthCompare(1) == 0 matches only a list of exactly one
                // argument. For a plain argument bounds().hi() is the argument itself, so
                // List[Int] yields Some(Int).
                if (!singleArg.isEmpty() && singleArg.get() != null && ((LinearSeqOptimized)singleArg.get()).lengthCompare(1) == 0) {
                    Types$Type argTpe = (Types$Type)((LinearSeqOptimized)singleArg.get()).apply(0);
                    Types$TypeBounds bounds = argTpe.bounds();
                    Types$Type hi = bounds.hi();
                    // The bound goes through resolveRefinement, so a refinement bound is replaced
                    // by the base type computed there.
                    symUpperBound = new Some(state.resolveRefinement(hi));
                    return (Option)symUpperBound;
                }
            }

            // This test is also reached when the symbol's type is a TypeRef whose argument count
            // is not one. Such a type fails the instanceof check and ends as None.
            if (stpe instanceof Types$NullaryMethodType) {
                Types$NullaryMethodType methodType = (Types$NullaryMethodType)stpe;
                Types$Type res = methodType.resultType();
                symUpperBound = state.elementUpperBound(res);
            } else {
                symUpperBound = None$.MODULE$;
            }

            upperBound = (Option)symUpperBound;
        } else if (tpe instanceof Types$TypeRef) {
            Types$TypeRef typeRef = (Types$TypeRef)tpe;
            List args = typeRef.args();
            Option singleArg = ((SeqFactory)List$.MODULE$).unapplySeq(args);
            if (!singleArg.isEmpty() && singleArg.get() != null && ((LinearSeqOptimized)singleArg.get()).lengthCompare(1) == 0) {
                Types$Type arg = (Types$Type)((LinearSeqOptimized)singleArg.get()).apply(0);
                Types$TypeBounds bounds = arg.bounds();
                Types$Type hi = bounds.hi();
                upperBound = new Some(state.resolveRefinement(hi));
                return (Option)upperBound;
            }

            // A TypeRef with zero or several arguments, such as Map[K, V], has no single element
            // bound and gives None.
            upperBound = None$.MODULE$;
        } else {
            upperBound = None$.MODULE$;
        }

        return (Option)upperBound;
    }

    public static Tuple2 matchTypeArgs(CheckerOps state, Types$Type left, List leftTpeParams, Types$Type right, List rightTpeParams) {
        Object matched;
        // Fast path: if both type symbols have the same tpe, or both tpe values are null, the two
        // types' own argument lists are paired directly.
        if (left.typeSymbol().tpe() == null) {
            if (right.typeSymbol().tpe() == null) {
                matched = new Tuple2(state.typeArgs(left), state.typeArgs(right));
                return (Tuple2)matched;
            }
        } else if (left.typeSymbol().tpe().equals(right.typeSymbol().tpe())) {
            matched = new Tuple2(state.typeArgs(left), state.typeArgs(right));
            return (Tuple2)matched;
        }

        // Collection families are tried in the order GenSeq, GenSet, GenMap, and both sides must
        // belong to the same family. The finder on each side must also match some parameter, since
        // get() on an empty Option throws NoSuchElementException.
        if (state.isGenSeq(left, leftTpeParams) && state.isGenSeq(right, rightTpeParams)) {
            matched = new Tuple2(state.typeArgs((Types$Type)leftTpeParams.find(new LeftArgFinderA(state)).get()), state.typeArgs((Types$Type)rightTpeParams.find(new RightArgFinderA(state)).get()));
            return (Tuple2)matched;
        } else if (state.isGenSet(left, leftTpeParams) && state.isGenSet(right, rightTpeParams)) {
            matched = new Tuple2(state.typeArgs((Types$Type)leftTpeParams.find(new LeftArgFinderB(state)).get()), state.typeArgs((Types$Type)rightTpeParams.find(new RightArgFinderB(state)).get()));
            return (Tuple2)matched;
        } else if (state.isGenMap(left, leftTpeParams) && state.isGenMap(right, rightTpeParams)) {
            matched = new Tuple2(state.typeArgs((Types$Type)leftTpeParams.find(new LeftArgFinderC(state)).get()), state.typeArgs((Types$Type)rightTpeParams.find(new RightArgFinderC(state)).get()));
            return (Tuple2)matched;
        } else {
            // Last resort: look for a left parameter that FindArgLeftMatcher relates to right, and
            // otherwise for a right parameter related to left. The first hit supplies the argument
            // list on its side.
            Option leftMatch = leftTpeParams.find(new FindArgLeftMatcher(state, right));
            Object pair;
            if (leftMatch instanceof Some) {
                Some someLeft = (Some)leftMatch;
                Types$Type l = (Types$Type)someLeft.x();
                pair = new Tuple2(state.typeArgs(l), state.typeArgs(right));
            } else {
                if (!None$.MODULE$.equals(leftMatch)) {
                    throw new MatchError(leftMatch);
                }

                Option rightMatch = rightTpeParams.find(new FindArgRightMatcher(state, left));
                if (rightMatch instanceof Some) {
                    Some someRight = (Some)rightMatch;
                    Types$Type r = (Types$Type)someRight.x();
                    pair = new Tuple2(state.typeArgs(left), state.typeArgs(r));
                } else {
                    if (!None$.MODULE$.equals(rightMatch)) {
                        throw new MatchError(rightMatch);
                    }

                    // When no relation is found, the right-hand list is empty, so zipping the two
                    // lists yields no pairs.
                    pair = new Tuple2(state.typeArgs(left), List$.MODULE$.empty());
                }
            }

            return (Tuple2)pair;
        }
    }

    // Like matchTypeArgs, but also pairs the type arguments of two types that are each
    // GenTraversable or Every.
    public static Tuple2 matchTypeArgsLoose(CheckerOps state, Types$Type left, List leftTpeParams, Types$Type right, List rightTpeParams) {
        Object matched;
        // Uses the same same-tpe fast path as matchTypeArgs.
        if (left.typeSymbol().tpe() == null) {
            if (right.typeSymbol().tpe() == null) {
                matched = new Tuple2(state.typeArgs(left), state.typeArgs(right));
                return (Tuple2)matched;
            }
        } else if (left.typeSymbol().tpe().equals(right.typeSymbol().tpe())) {
            matched = new Tuple2(state.typeArgs(left), state.typeArgs(right));
            return (Tuple2)matched;
        }

        if (state.isGenSeq(left, leftTpeParams) && state.isGenSeq(right, rightTpeParams)) {
            matched = new Tuple2(state.typeArgs((Types$Type)leftTpeParams.find(new LeftArgFinderD(state)).get()), state.typeArgs((Types$Type)rightTpeParams.find(new RightArgFinderD(state)).get()));
            return (Tuple2)matched;
        } else if (state.isGenSet(left, leftTpeParams) && state.isGenSet(right, rightTpeParams)) {
            matched = new Tuple2(state.typeArgs((Types$Type)leftTpeParams.find(new LeftArgFinderE(state)).get()), state.typeArgs((Types$Type)rightTpeParams.find(new RightArgFinderE(state)).get()));
            return (Tuple2)matched;
        } else if (state.isGenMap(left, leftTpeParams) && state.isGenMap(right, rightTpeParams)) {
            matched = new Tuple2(state.typeArgs((Types$Type)leftTpeParams.find(new LeftArgFinderF(state)).get()), state.typeArgs((Types$Type)rightTpeParams.find(new RightArgFinderF(state)).get()));
            return (Tuple2)matched;
        } else if ((state.isGenTraversable(left, leftTpeParams) || state.isEveryType(left)) && (state.isGenTraversable(right, rightTpeParams) || state.isEveryType(right))) {
            matched = new Tuple2(state.typeArgs((Types$Type)leftTpeParams.find(new EveryOrGenTraversableFilter(state, left, leftTpeParams)).get()), state.typeArgs((Types$Type)rightTpeParams.find(new GenTraversableOrEveryFilter(state, right, rightTpeParams)).get()));
            return (Tuple2)matched;
        } else {
            // The loose matchers replace the strict ones in the fallback search, which otherwise
            // follows the same left-then-right order as matchTypeArgs.
            Option leftMatch = leftTpeParams.find(new FindArgLeftLooseMatcher(state, right));
            Object pair;
            if (leftMatch instanceof Some) {
                Some someLeft = (Some)leftMatch;
                Types$Type l = (Types$Type)someLeft.x();
                pair = new Tuple2(state.typeArgs(l), state.typeArgs(right));
            } else {
                if (!None$.MODULE$.equals(leftMatch)) {
                    throw new MatchError(leftMatch);
                }

                Option rightMatch = rightTpeParams.find(new FindArgRightLooseMatcher(state, left));
                if (rightMatch instanceof Some) {
                    Some someRight = (Some)rightMatch;
                    Types$Type r = (Types$Type)someRight.x();
                    pair = new Tuple2(state.typeArgs(left), state.typeArgs(r));
                } else {
                    if (!None$.MODULE$.equals(rightMatch)) {
                        throw new MatchError(rightMatch);
                    }

                    pair = new Tuple2(state.typeArgs(left), List$.MODULE$.empty());
                }
            }

            return (Tuple2)pair;
        }
    }

    public static boolean existsArgMatching(CheckerOps state, List tpeParams, Types$Type querySubject, Types$Type thatSymbolTpe) {
        // True when any entry of tpeParams passes an ExistsArgMatcher built from querySubject and
        // thatSymbolTpe; an empty list gives false.
        return tpeParams.exists(new ExistsArgMatcher(state, querySubject, thatSymbolTpe));
    }

    public static boolean hasMemberOwnedBy(CheckerOps state, Types$Type tpe, String expectedOwner, String expectedName) {
        // The name is made a term name, so only term members such as methods or values are looked
        // up, not type members of that name.
        Names$Name ApplyName = ((Names) state.global()).newTermName(expectedName);
        Symbols$Symbol applySymbol = tpe.member(ApplyName);
        if (applySymbol.owner() != null) {
            String ownerName = applySymbol.owner().fullNameString();
            // The result is true only when the member has a non-null owner whose full name is
            // exactly expectedOwner; every other case returns false.
            if (ownerName == null ? expectedOwner == null : ownerName.equals(expectedOwner)) {
                return true;
            }
        }
        return false;
    }

    public static void printNewline(CheckerOps state) {
        // Stores the platform line separator, read from the line.separator system property, in
        // state through setNewline. Nothing is printed here.
        state.setNewline(System.getProperty("line.separator"));
    }

    public static boolean isCaseClassApply(CheckerOps state, Trees$Apply app) {
        // Reads the source text from the start of the file up to the tree's point offset and trims
        // it, so only what precedes that point decides the result.
        String contentBeforePoint = Predef$.MODULE$.arrayToCharSequence(app.pos().source().content()).subSequence(0, app.pos().point()).toString().trim();
        if (contentBeforePoint.endsWith("class")) {
            // Drops the five characters of class and trims again. Text ending in final case class
            // becomes final case and gives true, while abstract class gives false. Because of the
            // trims, case  class and caseclass are both accepted.
            contentBeforePoint = contentBeforePoint.substring(0, contentBeforePoint.length() - 5).trim();
            return contentBeforePoint.endsWith("case");
        } else {
            return false;
        }
    }

    public static boolean sameTypeOrSub(CheckerOps state, Types$Type left, Seq leftTpeParams, Types$Type right, Seq rightTypeParams) {
        boolean result;
        // Uses the same same-tpe fast path as matchTypeArgs, which returns true at once.
        if (left.typeSymbol().tpe() == null) {
            if (right.typeSymbol().tpe() == null) {
                result = true;
                return result;
            }
        } else if (left.typeSymbol().tpe().equals(right.typeSymbol().tpe())) {
            result = true;
            return result;
        }

        boolean found;
        // Matchers are first tried on the types as given, each side's parameters against the other
        // type. Only when neither side matches is the test repeated on the refinement-resolved
        // types below.
        if (!leftTpeParams.exists(new SameTypeLeftMatcher(state, right)) && !rightTypeParams.exists(new SameTypeRightMatcher(state, left))) {
            Types$Type dealisedLeft = state.resolveRefinement(left);
            Types$Type dealisedRight = state.resolveRefinement(right);

            // Each resolved type is checked against the opposite side's parameter list, so a
            // refinement on either side is seen through once.
            found = leftTpeParams.exists(new DealiasedLeftMatcher(state, dealisedRight)) || rightTypeParams.exists(new DealiasedRightMatcher(state, dealisedLeft));
        } else {
            found = true;
        }

        result = found;
        return result;
    }

    public static Types$Type upperBoundWiden(CheckerOps state, Types$Type tpe) {
        Types$TypeBounds bounds = tpe.bounds();
        Types$Type hi = bounds.hi();
        Types$TypeBounds hiBounds = hi.bounds();
        // normalizedHi is the upper bound of the upper bound. When it equals hi, hi has reached a
        // fixed point and is returned after dealiasWiden.
        Types$Type normalizedHi = hiBounds.hi();
        if (hi == null) {
            if (normalizedHi == null) {
                return hi.dealiasWiden();
            }
        } else if (hi.equals(normalizedHi)) {
            return hi.dealiasWiden();
        }

        // Otherwise the walk climbs one level through state. For example, with T <: U and U <:
        // Seq[Int], T gives hi U, whose bound Seq[Int] differs, so the call recurses on U. From U
        // it gets hi Seq[Int], which is its own bound, and returns Seq[Int].
        return state.upperBoundWiden(hi);
    }

    public static Option selectOf(CheckerOps state, Trees$Tree tree) {
        Object selected;
        Trees$Apply apply;
        // Application wrappers are peeled off through their fun() until a Select is reached. For
        // example, a.b[T](x) is an Apply around a TypeApply around Select(a, b), and yields Some
        // of that Select.
        if (tree instanceof Trees$Select) {
            Trees$Select select = (Trees$Select)tree;
            selected = new Some(select);
        } else if (tree instanceof Trees$TypeApply) {
            Trees$TypeApply typeApply = (Trees$TypeApply)tree;
            selected = state.selectOf(typeApply.fun());
        } else if (tree instanceof Trees$Apply) {
            apply = (Trees$Apply)tree;
            selected = state.selectOf(apply.fun());
        } else {
            // Any other tree, such as a bare identifier, has no selection and gives None.
            selected = None$.MODULE$;
        }

        return (Option)selected;
    }

    public static boolean isEqualityType(CheckerOps state, Types$Type tpe) {
        java.lang.String scalacticEqualityPkgName = "org.scalactic.Equality";
        // Every base class of tpe is mapped through BaseClassEqualityMapper before the name test
        // runs, so this mapping is done even when tpe's own name alone decides the result.
        Seq baseClasses = (Seq)((TraversableLike)tpe.baseClasses()).map(new BaseClassEqualityMapper(state, tpe), List$.MODULE$.canBuildFrom());
        java.lang.String fullNameString = tpe.typeSymbol().fullNameString();
        // True if tpe itself is named org.scalactic.Equality or if any mapped base class passes
        // EqualityBaseMatcher.
        return (fullNameString == null ? scalacticEqualityPkgName == null : fullNameString.equals(scalacticEqualityPkgName)) || baseClasses.exists(new EqualityBaseMatcher(state));
    }

    public static boolean isSymbolType(CheckerOps state, Types$Type tpe) {
        Symbols$Symbol symbol = tpe.typeSymbol();
        Symbols$ClassSymbol symbolClass = ((Definitions$DefinitionsClass) ((Definitions) state.global()).definitions()).SymbolClass();
        // Compares by symbol identity with SymbolClass only; there is no name or type-parameter
        // fallback.
        return symbol == null ? symbolClass == null : symbol.equals(symbolClass);
    }

    public static boolean isEveryType(CheckerOps state, Types$Type tpe) {
        java.lang.String scalacticEveryPkgName = "org.scalactic.Every";
        // Same structure as isEqualityType, with the org.scalactic.Every name and the Every mapper
        // and matcher. matchTypeArgsLoose calls it through state.
        Seq baseClasses = (Seq)((TraversableLike)tpe.baseClasses()).map(new BaseClassEveryMapper(state, tpe), List$.MODULE$.canBuildFrom());
        java.lang.String fullNameString = tpe.typeSymbol().fullNameString();
        return (fullNameString == null ? scalacticEveryPkgName == null : fullNameString.equals(scalacticEveryPkgName)) || baseClasses.exists(new EveryBaseMatcher(state));
    }

    public static boolean isBeWordApply(CheckerOps state, Trees$Tree tree) {
        Trees$Tree candidate = tree;
        Trees$Apply app;
        Trees$Tree select;
        Names$Name name;
        beWordSelect: {
            // The only accepted shape is an Apply whose fun is a Select whose qualifier's type
            // symbol is named org.scalatest.words.BeWord. Every other shape falls out of the
            // labelled block to return false.
            if (candidate instanceof Trees$Apply) {
                app = (Trees$Apply)candidate;
                select = app.fun();
                if (select instanceof Trees$Select) {
                    Trees$Select selectTree = (Trees$Select)select;
                    Trees$Tree qual = selectTree.qualifier();
                    name = selectTree.name();
                    java.lang.String qualTypeName = qual.tpe().typeSymbol().fullNameString();
                    java.lang.String BeWordClassName = "org.scalatest.words.BeWord";
                    if (qualTypeName == null) {
                        if (BeWordClassName == null) {
                            break beWordSelect;
                        }
                    } else if (qualTypeName.equals(BeWordClassName)) {
                        break beWordSelect;
                    }
                }
            }

            return false;
        }

        // This point is reached only through a break, so name holds the selected member's name.
        // Its decoded form, with operator encoding undone, must be exactly apply.
        java.lang.String applyName = "apply";
        java.lang.String nameDecoded = name.decoded();
        return nameDecoded == null ? applyName == null : nameDecoded.equals(applyName);
    }

    public static boolean hasBaseClassNamed(CheckerOps state, Types$Type tpe, java.lang.String clsName) {
        Seq baseClasses = (Seq)((TraversableLike)tpe.baseClasses()).map(new BaseClassNameMapper(state, tpe), List$.MODULE$.canBuildFrom());
        java.lang.String fullNameString = tpe.typeSymbol().fullNameString();
        // Generalises the Equality and Every tests to any class name. A null clsName matches tpe's
        // own name only when that full name is null too.
        return (fullNameString == null ? clsName == null : fullNameString.equals(clsName)) || baseClasses.exists(new NamedBaseMatcher(state, clsName));
    }
}
