/*
 * Classifies Scala compiler types and trees for a macro or plugin by comparing type symbols,
 * either by fully qualified name or by identity with the compiler's built-in definitions. Most
 * collection predicates take a type plus a caller-supplied sequence of further types, and match
 * when the type or any entry carries the expected name. The Seq, Set, Map, ArrayOps and StringOps
 * names come from getters backed by implementor state, so initCollectionNames should run before
 * those checks. alignTypeArgs and alignTypeArgsLenient build on these predicates and getTypeArgs
 * to pair up the type arguments of two types at a class they share.
 */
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
import scala.tools.nsc.Global;

/**
 * Implementors hold the collection names and the compiler instance behind the setters and getters;
 * every default and static method works only through those accessors.
 */
public interface ScalaTypeChecks {

    // Compiler instance and the version-dependent collection class names
    void setLineSeparator(String s);
    /**
     * Each setter stores a fully qualified class name that the name-based predicates compare
     * against with exact string equality.
     */
    void setSeqName(String s);
    void setSetName(String s);
    void setMapName(String s);
    void setArrayOpsName(String s);
    void setStringOpsName(String s);

    /**
     * Supplies the compiler whose definitions() yield the built-in symbols for AnyVal, Option,
     * Array, Nothing, Null, String, Char, Int and Symbol.
     */
    Global getGlobal();
    String getSeqName();
    String getSetName();
    String getMapName();
    String getArrayOpsName();
    String getStringOpsName();

    // --- Core collection type predicates ---

    default boolean isGenTraversable(Types$Type otherType, Seq seq) {
        // Matches on the symbol's full name, not on subtyping, so a subtype counts only if its
        // GenTraversable base appears in seq. With an empty seq, only the direct name test is
        // left.
        return Objects.equals(otherType.typeSymbol().fullNameString(), "scala.collection.GenTraversable") ||
            seq.exists(t -> isGenTraversable((Types$Type) t));
    }

    /**
     * Predicate applied to each seq entry by the method above.
     */
    static boolean isGenTraversable(Types$Type t) {
        return Objects.equals(t.typeSymbol().fullNameString(), "scala.collection.GenTraversable");
    }

    default boolean isSeqType(Types$Type otherType, Seq seq) {
        // Under the 2.13 names, a List type fails the direct test because its symbol is List, and
        // passes only when seq contains a type whose symbol is scala.collection.Seq.
        return Objects.equals(otherType.typeSymbol().fullNameString(), getSeqName()) ||
            seq.exists(t -> isSeqNamed(this, (Types$Type) t));
    }

    static boolean isSeqNamed(ScalaTypeChecks n, Types$Type t) {
        return Objects.equals(t.typeSymbol().fullNameString(), n.getSeqName());
    }

    default boolean isSetType(Types$Type otherType, Seq seq) {
        return Objects.equals(otherType.typeSymbol().fullNameString(), getSetName()) ||
            seq.exists(t -> isSetNamed(this, (Types$Type) t));
    }

    static boolean isSetNamed(ScalaTypeChecks n, Types$Type t) {
        return Objects.equals(t.typeSymbol().fullNameString(), n.getSetName());
    }

    default boolean isMapType(Types$Type otherType, Seq seq) {
        return Objects.equals(otherType.typeSymbol().fullNameString(), getMapName()) ||
            seq.exists(t -> isMapNamed(this, (Types$Type) t));
    }

    static boolean isMapNamed(ScalaTypeChecks n, Types$Type t) {
        return Objects.equals(t.typeSymbol().fullNameString(), n.getMapName());
    }

    default boolean isAnyValType(Types$Type otherType, Seq seq) {
        Global g = getGlobal();
        // Compares symbols rather than names, so the result depends on the symbol instances that
        // getGlobal's definitions hand out.
        return Objects.equals(otherType.typeSymbol(), g.definitions().AnyValClass()) ||
            seq.exists(t -> isAnyValNamed(this, (Types$Type) t));
    }

    static boolean isAnyValNamed(ScalaTypeChecks n, Types$Type t) {
        return Objects.equals(t.typeSymbol(), n.getGlobal().definitions().AnyValClass());
    }

    default boolean isOptionType(Types$Type otherType, Seq seq) {
        Global g = getGlobal();
        return Objects.equals(otherType.typeSymbol(), g.definitions().OptionClass()) ||
            seq.exists(t -> isOptionNamed(this, (Types$Type) t));
    }

    static boolean isOptionNamed(ScalaTypeChecks n, Types$Type t) {
        return Objects.equals(t.typeSymbol(), n.getGlobal().definitions().OptionClass());
    }

    default boolean isNoneType(Types$Type otherType) {
        // Checks only the type's own symbol name, with no base-type sequence.
        return Objects.equals(otherType.typeSymbol().fullNameString(), "scala.None");
    }

    default boolean hasBothTypeNames(Types$Type a, Types$Type b, List shortHandRules) {
        // True when at least one rule lists the class names of both types.
        return shortHandRules.exists(r -> containsBothNames(a, b, (TypeRule) r));
    }

    static boolean containsBothNames(Types$Type a, Types$Type b, TypeRule rule) {
        // The two name tests are independent, so a and b may match different entries of the same
        // rule: a rule naming {A, B} accepts a of class A with b of class B, and also a and b both
        // of class A.
        return rule.getClassNames().exists(cn -> hasTypeName(a, (String) cn)) &&
            rule.getClassNames().exists(cn -> hasSymbolName(b, (String) cn));
    }

    static boolean hasTypeName(Types$Type t, String cn) {
        return Objects.equals(t.typeSymbol().fullNameString(), cn);
    }

    static boolean hasSymbolName(Types$Type t, String cn) {
        return Objects.equals(t.typeSymbol().fullNameString(), cn);
    }

    default boolean matchesAnyPair(Types$Type a, Types$Type b, List shortHandRules, List shortHandCooperatingRules) {
        // Tries the plain rules first and the cooperative rules only when none of them matches,
        // applying the same both-names test to each list.
        return shortHandRules.exists(r -> containsBothNames(a, b, (TypeRule) r)) ||
            shortHandCooperatingRules.exists(r -> containsBothMembers(a, b, (ScalacticCooperativeRule) r));
    }

    static boolean containsBothMembers(Types$Type a, Types$Type b, ScalacticCooperativeRule rule) {
        return rule.getClassNames().exists(cn -> hasQualifiedName(a, (String) cn)) &&
            rule.getClassNames().exists(cn -> hasFullName(b, (String) cn));
    }

    static boolean hasQualifiedName(Types$Type t, String cn) {
        return Objects.equals(t.typeSymbol().fullNameString(), cn);
    }

    static boolean hasFullName(Types$Type t, String cn) {
        return Objects.equals(t.typeSymbol().fullNameString(), cn);
    }

    default boolean isArrayType(Types$Type otherType) {
        Global g = getGlobal();
        // Accepts the Array class itself, the ArrayOps class, or any class whose name begins with
        // the ArrayOps name plus ".of". With the pre-2.13 names,
        // scala.collection.mutable.ArrayOps.ofInt matches by this prefix.
        return Objects.equals(otherType.typeSymbol(), g.definitions().ArrayClass()) ||
            Objects.equals(otherType.typeSymbol().fullNameString(), getArrayOpsName()) ||
            otherType.typeSymbol().fullNameString().startsWith(getArrayOpsName() + ".of");
    }

    default boolean isBottomType(Types$Type otherType) {
        Global g = getGlobal();
        // Both Nothing and Null are accepted.
        return Objects.equals(otherType.typeSymbol(), g.definitions().NothingClass()) ||
            Objects.equals(otherType.typeSymbol(), g.definitions().NullClass());
    }

    default boolean isNullType(Types$Type otherType) {
        Global g = getGlobal();
        return Objects.equals(otherType.typeSymbol(), g.definitions().NullClass());
    }

    default boolean isStringLike(Types$Type otherType) {
        Global g = getGlobal();
        // Accepts the String symbol, any symbol named java.lang.String, the version-specific
        // StringOps class, or WrappedString.
        return Objects.equals(otherType.typeSymbol(), g.definitions().StringClass()) ||
            Objects.equals(otherType.typeSymbol().fullNameString(), "java.lang.String") ||
            Objects.equals(otherType.typeSymbol().fullNameString(), getStringOpsName()) ||
            Objects.equals(otherType.typeSymbol().fullNameString(), "scala.collection.immutable.WrappedString");
    }

    default boolean isStringBuilderType(Types$Type otherType) {
        return Objects.equals(otherType.typeSymbol().fullNameString(), "scala.collection.mutable.StringBuilder");
    }

    default boolean isCharSequenceType(Types$Type otherType) {
        return Objects.equals(otherType.typeSymbol().fullNameString(), "java.lang.CharSequence");
    }

    default boolean isCharacterType(Types$Type otherType) {
        Global g = getGlobal();
        // Covers both the primitive Char and the boxed java.lang.Character.
        return Objects.equals(otherType.typeSymbol(), g.definitions().CharClass()) ||
            Objects.equals(otherType.typeSymbol().fullNameString(), "java.lang.Character");
    }

    default boolean isIntType(Types$Type otherType) {
        Global g = getGlobal();
        // Covers both the primitive Int and the boxed java.lang.Integer.
        return Objects.equals(otherType.typeSymbol(), g.definitions().IntClass()) ||
            Objects.equals(otherType.typeSymbol().fullNameString(), "java.lang.Integer");
    }

    // An array type, or the Seq type itself or one of its subtypes
    default boolean isArrayLikeType(Types$Type otherType, Seq seq) {
        // Only the Seq name is searched in seq. Arrays are recognised by isArrayType alone.
        return isArrayType(otherType) ||
            Objects.equals(otherType.typeSymbol().fullNameString(), getSeqName()) ||
            seq.exists(t -> isSeqTypeName(this, (Types$Type) t));
    }

    static boolean isSeqTypeName(ScalaTypeChecks n, Types$Type t) {
        return Objects.equals(t.typeSymbol().fullNameString(), n.getSeqName());
    }

    default String toTypeString(Types$Type tpe) {
        // Renders Null by its short name and every other type through toLongString.
        return isNullType(tpe) ? "Null" : tpe.toLongString();
    }

    default Types$Type unwrapRefinement(Types$Type tpe) {
        // A refinement class comes first in its own base-class list, so tail().head() takes the
        // next base class, and the type is returned viewed as that base type. This expects at
        // least one base class after the refinement class, since head() on an empty tail throws.
        return tpe.typeSymbol().isRefinementClass()
            ? tpe.baseType((Symbols$Symbol) ((IterableLike) tpe.baseClasses().tail()).head()) : tpe;
    }

    /**
     * Collects the type arguments. For Map[String, Int], a TypeRef, the result is List(String,
     * Int).
     */
    default List getTypeArgs(Types$Type tpe) {
        // For a singleton type, the arguments come from the type of the referenced symbol. A
        // parameterless method type is unwrapped to its result type first.
        if (tpe instanceof Types$SingleType) {
            Types$SingleType t = (Types$SingleType) tpe;
            Types$Type symbolType = t.sym().tpe();
            if (symbolType instanceof Types$TypeRef) {
                return ((Types$TypeRef) symbolType).args();
            } else if (symbolType instanceof Types$NullaryMethodType) {
                Types$NullaryMethodType nmt = (Types$NullaryMethodType) symbolType;
                return getTypeArgs(nmt.resultType());
            } else {
                return List$.MODULE$.empty();
            }
        } else if(tpe instanceof Types$TypeRef) {
            return ((Types$TypeRef) tpe).args();
        } else if (tpe instanceof Types$ExistentialType) {
            // An existential type is unwrapped to its underlying type, so List[_] still yields its
            // single argument.
            return getTypeArgs(((Types$ExistentialType) tpe).underlying());
        } else {
            // Any other type kind yields an empty list, which callers get instead of an exception.
            return List$.MODULE$.empty();
        }
    }

    // Upper bound of the only type argument, when there is exactly one
    default Option getUpperBound(Types$Type tpe) {
        // Gives Some only when exactly one type argument exists, holding that argument's upper
        // bound with refinements unwrapped. Unlike getTypeArgs, an existential type falls through
        // to None.
        if (tpe instanceof Types$SingleType) {
            Types$SingleType t = (Types$SingleType) tpe;
            Types$Type symbolType = t.sym().tpe();
            if (symbolType instanceof Types$TypeRef) {
                Types$TypeRef tr = (Types$TypeRef) symbolType;
                if (tr.args().length() == 1) {
                    Types$Type arg = (Types$Type) tr.args().head();
                    // bounds().hi() is the declared upper limit for a bounded argument. For a
                    // plain type argument it is that type itself.
                    return new Some(unwrapRefinement(arg.bounds().hi()));
                } else {
                    return None$.MODULE$;
                }
            } else if (symbolType instanceof Types$NullaryMethodType) {
                Types$NullaryMethodType nmt = (Types$NullaryMethodType) symbolType;
                return getUpperBound(nmt.resultType());
            } else {
                return None$.MODULE$;
            }
        } else if (tpe instanceof Types$TypeRef) {
            Types$TypeRef tr = (Types$TypeRef) tpe;
            if (tr.args().length() == 1) {
                Types$Type arg = (Types$Type) tr.args().head();
                return new Some(unwrapRefinement(arg.bounds().hi()));
            } else {
                return None$.MODULE$;
            }
        } else {
            return None$.MODULE$;
        }
    }

    /**
     * Returns a pair of type-argument lists taken at a class both types share. The cases are tried
     * in order: same class, then both Seq, both Set, both Map, then a shared class found in either
     * base list, and otherwise ott's own arguments paired with an empty list.
     */
    default Tuple2 alignTypeArgs(Types$Type ott, List ottOtherSeq, Types$Type ttt, List tttOtherSeq) {
        Types$Type ottClass = ott.typeSymbol().tpe();
        Types$Type tttClass = ttt.typeSymbol().tpe();
        if (Objects.equals(ottClass, tttClass)) {
            // Same class, e.g. List[Int] and List[String], gives (List(Int), List(String)).
            return new Tuple2<>(getTypeArgs(ott), getTypeArgs(ttt));
        }
        else if (isSeqType(ott, ottOtherSeq) && isSeqType(ttt, tttOtherSeq)) {
            return new Tuple2<>(getTypeArgs((Types$Type) ottOtherSeq.find(t -> isSeqTypeNameAlt(this, (Types$Type) t)).get()), getTypeArgs((Types$Type) tttOtherSeq.find(t -> isSeqTypeNameSecond(this, (Types$Type) t)).get()));
        }
        else if (isSetType(ott, ottOtherSeq) && isSetType(ttt, tttOtherSeq)) {
            return new Tuple2<>(getTypeArgs((Types$Type) ottOtherSeq.find(t -> isSetTypeName(this, (Types$Type) t)).get()), getTypeArgs((Types$Type) tttOtherSeq.find(t -> isSetTypeNameAlt(this, (Types$Type) t)).get()));
        }
        else if (isMapType(ott, ottOtherSeq) && isMapType(ttt, tttOtherSeq)) {
            return new Tuple2<>(getTypeArgs((Types$Type) ottOtherSeq.find(t -> isMapTypeName(this, (Types$Type) t)).get()), getTypeArgs((Types$Type) tttOtherSeq.find(t -> isMapTypeNameAlt(this, (Types$Type) t)).get()));
        }
        else {
            // Looks in ott's base list for a type of ttt's class, so that both argument lists
            // refer to the same class.
            Option optOtherSeq = ottOtherSeq.find(t -> sharesTypeSymbol(ttt, (Types$Type) t));
            if (optOtherSeq instanceof Some) {
                Types$Type otherSeq = (Types$Type) ((Some) optOtherSeq).value();
                return new Tuple2<>(getTypeArgs(otherSeq), getTypeArgs(ttt));
            }
            else if (None$.MODULE$.equals(optOtherSeq)){
                Option optTttOtherSeq = tttOtherSeq.find(t -> sharesTypeSymbolReversed(ott, (Types$Type) t));
                if (optTttOtherSeq instanceof Some) {
                    Types$Type tttOther = (Types$Type) ((Some) optTttOtherSeq).value();
                    return new Tuple2<>(getTypeArgs(ott), getTypeArgs(tttOther));
                }
                else if (None$.MODULE$.equals(optTttOtherSeq)){
                    // With no shared class found, only ott's arguments are returned.
                    return new Tuple2<>(getTypeArgs(ott), List$.MODULE$.empty());
                } else {
                    throw new MatchError(optTttOtherSeq);
                }
            } else {
                throw new MatchError(optOtherSeq);
            }
        }
    }

    /**
     * This and the following five helpers are the find predicates for the Seq, Set and Map
     * branches. Each compares full names against the configured name.
     */
    static boolean isSeqTypeNameAlt(ScalaTypeChecks n, Types$Type t) {
        return Objects.equals(t.typeSymbol().fullNameString(), n.getSeqName());
    }

    static boolean isSeqTypeNameSecond(ScalaTypeChecks n, Types$Type t) {
        return Objects.equals(t.typeSymbol().fullNameString(), n.getSeqName());
    }

    static boolean isSetTypeName(ScalaTypeChecks n, Types$Type t) {
        return Objects.equals(t.typeSymbol().fullNameString(), n.getSetName());
    }

    static boolean isSetTypeNameAlt(ScalaTypeChecks n, Types$Type t) {
        return Objects.equals(t.typeSymbol().fullNameString(), n.getSetName());
    }

    static boolean isMapTypeName(ScalaTypeChecks n, Types$Type t) {
        return Objects.equals(t.typeSymbol().fullNameString(), n.getMapName());
    }

    static boolean isMapTypeNameAlt(ScalaTypeChecks n, Types$Type t) {
        return Objects.equals(t.typeSymbol().fullNameString(), n.getMapName());
    }

    /**
     * Compares the types of the class symbols, so the arguments of the inputs take no part:
     * List[Int] and List[String] both map to the List class's own type.
     */
    static boolean sharesTypeSymbol(Types$Type ttt, Types$Type t) {
        return Objects.equals(t.typeSymbol().tpe(), ttt.typeSymbol().tpe());
    }

    static boolean sharesTypeSymbolReversed(Types$Type ott, Types$Type t) {
        return Objects.equals(t.typeSymbol().tpe(), ott.typeSymbol().tpe());
    }

    /**
     * Same order of cases as alignTypeArgs, plus one more case for GenTraversable or
     * org.scalactic.Every that is tried before the shared-class fallback.
     */
    default Tuple2 alignTypeArgsLenient(Types$Type ott, List ottOtherSeq, Types$Type ttt, List tttOtherSeq) {
        Types$Type ottClass = ott.typeSymbol().tpe();
        Types$Type tttClass = ttt.typeSymbol().tpe();
        if (Objects.equals(ottClass, tttClass)) {
            return new Tuple2<>(getTypeArgs(ott), getTypeArgs(ttt));
        }
        else if (isSeqType(ott, ottOtherSeq) && isSeqType(ttt, tttOtherSeq)) {
            return new Tuple2<>(getTypeArgs((Types$Type) ottOtherSeq.find(t -> isSeqTypeNameAlt(this, (Types$Type) t)).get()), getTypeArgs((Types$Type) tttOtherSeq.find(t -> isSeqTypeNameSecond(this, (Types$Type) t)).get()));
        } else if (isSetType(ott, ottOtherSeq) && isSetType(ttt, tttOtherSeq)) {
            return new Tuple2<>(getTypeArgs((Types$Type) ottOtherSeq.find(t -> isSetTypeName(this, (Types$Type) t)).get()), getTypeArgs((Types$Type) tttOtherSeq.find(t -> isSetTypeNameAlt(this, (Types$Type) t)).get()));
        } else if (isMapType(ott, ottOtherSeq) && isMapType(ttt, tttOtherSeq)) {
            return new Tuple2<>(getTypeArgs((Types$Type) ottOtherSeq.find(t -> isMapTypeName(this, (Types$Type) t)).get()), getTypeArgs((Types$Type) tttOtherSeq.find(t -> isMapTypeNameAlt(this, (Types$Type) t)).get()));
        }
        else if ((isGenTraversable(ott, ottOtherSeq) || isEveryType(ott)) &&
                 (isGenTraversable(ttt, tttOtherSeq) || isEveryType(ttt))) {
            // On each side, the entry named GenTraversable is picked when that side passes
            // isGenTraversable, and the entry named Every otherwise.
            return new Tuple2<>(getTypeArgs((Types$Type) ottOtherSeq.find(t -> isTraversableOrEveryName(this, ott, ottOtherSeq, (Types$Type) t)).get()),
                getTypeArgs((Types$Type) tttOtherSeq.find(t -> isTraversableOrEveryNameAlt(this, ttt, tttOtherSeq, (Types$Type) t)).get()));
        }
        else {
            Option optOtherSeq = ottOtherSeq.find(t -> sharesTypeSymbolPair(ttt, (Types$Type) t));
            if (optOtherSeq instanceof Some) {
                Types$Type otherSeq = (Types$Type) ((Some) optOtherSeq).value();
                return new Tuple2<>(getTypeArgs(otherSeq), getTypeArgs(ttt));
            }
            else if (None$.MODULE$.equals(optOtherSeq)){
                Option optTttOtherSeq = tttOtherSeq.find(t -> sharesTypeSymbolPairAlt(ott, (Types$Type) t));
                if (optTttOtherSeq instanceof Some) {
                    Types$Type tttOther = (Types$Type) ((Some) optTttOtherSeq).value();
                    return new Tuple2<>(getTypeArgs(ott), getTypeArgs(tttOther));
                }
                else if (None$.MODULE$.equals(optTttOtherSeq)){
                    return new Tuple2<>(getTypeArgs(ott), List$.MODULE$.empty());
                } else {
                    throw new MatchError(optTttOtherSeq);
                }
            } else {
                throw new MatchError(optOtherSeq);
            }
        }
    }

    /**
     * Re-evaluates isGenTraversable for every list entry it is asked about, so the target name
     * stays the same throughout one find.
     */
    static boolean isTraversableOrEveryName(ScalaTypeChecks n, Types$Type ott, List ottOtherSeq, Types$Type t) {
        return Objects.equals(t.typeSymbol().fullNameString(),
            n.isGenTraversable(ott, ottOtherSeq) ? "scala.collection.GenTraversable" : "org.scalactic.Every");
    }

    static boolean isTraversableOrEveryNameAlt(ScalaTypeChecks n, Types$Type ttt, List tttOtherSeq, Types$Type t) {
        return Objects.equals(t.typeSymbol().fullNameString(),
            n.isGenTraversable(ttt, tttOtherSeq) ? "scala.collection.GenTraversable" : "org.scalactic.Every");
    }

    /**
     * Same class-type comparison as sharesTypeSymbol, used by the lenient fallback.
     */
    static boolean sharesTypeSymbolPair(Types$Type ttt, Types$Type t) {
        return Objects.equals(t.typeSymbol().tpe(), ttt.typeSymbol().tpe());
    }

    static boolean sharesTypeSymbolPairAlt(Types$Type ott, Types$Type t) {
        return Objects.equals(t.typeSymbol().tpe(), ott.typeSymbol().tpe());
    }

    default boolean containsTypePair(List shortHandRules, Types$Type ott, Types$Type ttt) {
        // True when some ContainerRule accepts the equals methods in effect on ott and ttt.
        return shortHandRules.exists(r -> hasEqualsMethod(this, ott, ttt, (ContainerRule) r));
    }

    static boolean hasEqualsMethod(ScalaTypeChecks n, Types$Type ott, Types$Type ttt, ContainerRule rule) {
        // ott's equals must come from the rule's outer class. ttt's equals must come from the
        // inner class, or ttt must extend AnyVal (a base type index of 0 or more) and use the
        // equals inherited from scala.Any.
        return n.hasMemberOwnedBy(ott, rule.getOuterClassName(), "equals") &&
            (n.hasMemberOwnedBy(ttt, rule.getInnerClassName(), "equals") ||
                (ttt.baseTypeIndex(n.getGlobal().definitions().AnyValClass()) >= 0) &&
                    n.hasMemberOwnedBy(ttt, "scala.Any", "equals"));
    }

    default boolean hasMemberOwnedBy(Types$Type tpe, String expectedOwnerName, String memberName) {
        Global g = getGlobal();
        // member() also finds inherited members, so owner() names the class whose equals
        // definition is actually in effect for tpe.
        Symbols$Symbol sym = tpe.member(g.newTermName(memberName));
        // A null owner counts as no match.
        return sym.owner() != null && Objects.equals(sym.owner().fullNameString(), expectedOwnerName);
    }

    // Checks whether the source text before the position ends with "case class"
    default boolean isCaseClassDecl(Trees$Apply macroPos) {
        // Takes the source text from the start of the file up to the position's point and trims
        // it. For "final case class" followed by the name, the trimmed prefix ends in "class", and
        // after those 5 characters are cut and the rest is trimmed, it ends in "case".
        String posCode = Predef$.MODULE$.ArrayCharSequence(macroPos.pos().source().content()).subSequence(0, macroPos.pos().point()).toString().trim();
        return posCode.endsWith("class") && posCode.substring(0, posCode.length() - 5).trim().endsWith("case");
    }

    default boolean isSameCollectionKind(Types$Type ott, Seq ottOtherSeq,
                                          Types$Type ttt, Seq tttOtherSeq) {
        // True for the same class, or when either base list holds the other's class. After that,
        // the lists are searched again for the class of the other type with refinements unwrapped.
        Types$Type ottClass = ott.typeSymbol().tpe();
        Types$Type tttClass = ttt.typeSymbol().tpe();
        if (Objects.equals(ottClass, tttClass)) return true;
        if (ottOtherSeq.exists(t -> sharesTypeSymbolThird(ttt, (Types$Type) t)) ||
            tttOtherSeq.exists(t -> sharesTypeSymbolFourth(ott, (Types$Type) t))) return true;
        // Only the lookup targets are unwrapped. The base lists are searched as given.
        Types$Type ottActual = unwrapRefinement(ott);
        Types$Type tttActual = unwrapRefinement(ttt);
        return ottOtherSeq.exists(t -> sharesTypeSymbolFifth(tttActual, (Types$Type) t)) ||
            tttOtherSeq.exists(t -> sharesTypeSymbolSixth(ottActual, (Types$Type) t));
    }

    static boolean sharesTypeSymbolThird(Types$Type ttt, Types$Type t) {
        return Objects.equals(t.typeSymbol().tpe(), ttt.typeSymbol().tpe());
    }

    static boolean sharesTypeSymbolFourth(Types$Type ott, Types$Type t) {
        return Objects.equals(t.typeSymbol().tpe(), ott.typeSymbol().tpe());
    }

    static boolean sharesTypeSymbolFifth(Types$Type tttActual, Types$Type t) {
        return Objects.equals(t.typeSymbol().tpe(), tttActual.typeSymbol().tpe());
    }

    static boolean sharesTypeSymbolSixth(Types$Type ottActual, Types$Type t) {
        return Objects.equals(t.typeSymbol().tpe(), ottActual.typeSymbol().tpe());
    }

    /**
     * Follows upper bounds until one is its own bound, then dealiases and widens the result. For T
     * <: U and U <: Seq[Int], the steps go T to U to Seq[Int], which is its own bound, so Seq[Int]
     * is returned.
     */
    default Types$Type resolveBound(Types$Type tpe) {
        Types$Type upperBound = tpe.bounds().hi();
        if (Objects.equals(upperBound, upperBound.bounds().hi())) {
            return upperBound.dealiasWiden();
        } else {
            return resolveBound(upperBound);
        }
    }

    /**
     * Descends through the function position of TypeApply and Apply nodes. For a.foo[Int](x)(y),
     * it passes two Apply layers and one TypeApply to return Some of Select(a, foo).
     */
    default Option findSelect(Trees$Tree t) {
        if (t instanceof Trees$Select) {
            Trees$Select s = (Trees$Select) t;
            return new Some<>(s);
        } else if (t instanceof Trees$TypeApply) {
            Trees$TypeApply ta = (Trees$TypeApply) t;
            return findSelect(ta.fun());
        } else if (t instanceof Trees$Apply) {
            Trees$Apply appl = (Trees$Apply) t;
            return findSelect(appl.fun());
        } else {
            // Identifiers, literals and other node kinds yield None.
            return None$.MODULE$;
        }
    }

    default boolean isEqualityType(Types$Type tpe) {
        // Each base class is turned into tpe's view of it as a base type. A match on any of them,
        // or on tpe itself, counts.
        Seq equalitySuperClassNames = (Seq) ((List) tpe.baseClasses()).map(t -> tpe.baseType((Symbols$Symbol) t), List$.MODULE$.canBuildFrom());
        return Objects.equals(tpe.typeSymbol().fullNameString(), "org.scalactic.Equality") ||
            equalitySuperClassNames.exists(t -> isEqualityName((Types$Type) t));
    }

    static boolean isEqualityName(Types$Type t) {
        return Objects.equals(t.typeSymbol().fullNameString(), "org.scalactic.Equality");
    }

    /**
     * Identity test against the compiler's definition of scala.Symbol.
     */
    default boolean isSymbolType(Types$Type tpe) {
        Global g = getGlobal();
        return Objects.equals(tpe.typeSymbol(), g.definitions().SymbolClass());
    }

    default boolean isEveryType(Types$Type tpe) {
        // Same base-type walk as isEqualityType, with org.scalactic.Every as the target name.
        Seq everySuperClassNames = (Seq) ((List) tpe.baseClasses()).map(t -> tpe.baseType((Symbols$Symbol) t), List$.MODULE$.canBuildFrom());
        return Objects.equals(tpe.typeSymbol().fullNameString(), "org.scalactic.Every") ||
            everySuperClassNames.exists(t -> isEveryName((Types$Type) t));
    }

    static boolean isEveryName(Types$Type t) {
        return Objects.equals(t.typeSymbol().fullNameString(), "org.scalactic.Every");
    }

    /**
     * Recognises a call of the form qual.apply(...) where qual's static type is a BeWord from
     * either of the two package paths.
     */
    default boolean isBeWordApply(Trees$Tree tree) {
        if (tree instanceof Trees$Apply) {
            Trees$Apply appl = (Trees$Apply) tree;
            if (appl.fun() instanceof Trees$Select) {
                Trees$Select select = (Trees$Select) appl.fun();
                Names$Name selectName = select.name();
                return (Objects.equals(select.qualifier().tpe().typeSymbol().fullNameString(), "org.scalatest.matchers.dsl.BeWord") ||
                    Objects.equals(select.qualifier().tpe().typeSymbol().fullNameString(), "org.scalatest.words.BeWord")) &&
                    Objects.equals(selectName.decoded(), "apply");
            } else return false;
        } else {
            return false;
        }
    }

    default boolean hasBaseClassNamed(Types$Type tpe, String className) {
        // General form of the walk above, testing an arbitrary fully qualified class name against
        // tpe and every base type.
        Seq baseClassNames = (Seq) ((List) tpe.baseClasses()).map(t -> tpe.baseType((Symbols$Symbol) t), List$.MODULE$.canBuildFrom());
        return Objects.equals(tpe.typeSymbol().fullNameString(), className) ||
            baseClassNames.exists(t -> hasNameEqualTo(className, (Types$Type) t));
    }

    static boolean hasNameEqualTo(String className, Types$Type t) {
        return Objects.equals(t.typeSymbol().fullNameString(), className);
    }

    static void initCollectionNames(ScalaTypeChecks n) {
        // Stores the platform line separator read from the system property.
        n.setLineSeparator(System.getProperty("line.separator"));
        // When the version string starts with "2.13", the 2.13 collection names under
        // scala.collection are used. Any other version gets the Gen-prefixed names and the mutable
        // ArrayOps and immutable StringOps paths.
        n.setSeqName(ScalaVersion.instance.getVersion().startsWith("2.13") ? "scala.collection.Seq" : "scala.collection.GenSeq");
        n.setSetName(ScalaVersion.instance.getVersion().startsWith("2.13") ? "scala.collection.Set" : "scala.collection.GenSet");
        n.setMapName(ScalaVersion.instance.getVersion().startsWith("2.13") ? "scala.collection.Map" : "scala.collection.GenMap");
        n.setArrayOpsName(ScalaVersion.instance.getVersion().startsWith("2.13") ? "scala.collection.ArrayOps" : "scala.collection.mutable.ArrayOps");
        n.setStringOpsName(ScalaVersion.instance.getVersion().startsWith("2.13") ? "scala.collection.StringOps" : "scala.collection.immutable.StringOps");
    }
}
