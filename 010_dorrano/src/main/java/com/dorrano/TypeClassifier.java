/*
 * Classifies Scala compiler types and trees by matching type symbols either against the compiler's
 * built-in definitions or against fully qualified names such as scala.collection.GenSeq or
 * org.scalactic.Every. An implementing class supplies the compiler through global() and an output
 * sink through emit, and the interface keeps no state between calls. Most collection checks take a
 * type's base types from the caller, while the Scalactic checks build them from baseClasses
 * themselves. The two alignTypeArgs variants combine these checks with typeArgs to pair up the
 * element types of two related types. The static helpers at the end are the predicate bodies
 * passed to exists and find.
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
import scala.reflect.internal.Symbols;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.tools.nsc.Global;

/**
 * Mixin providing type classification and utility methods for compiler types and trees.
 */
public interface TypeClassifier {

  /**
   * Supplies the compiler whose definitions (AnyValClass, OptionClass, NullClass and others) and
   * newTermName the symbol-based checks use, so it must return a usable instance before any of
   * them is called.
   */
  Global global();

  /**
   * Output sink; within this interface it is written to only by printNewline.
   */
  void emit(String msg);

  // =========================================================================
  // Type classification helpers
  // =========================================================================

  default boolean isTraversable(Types.Type tpe, Seq<Types.Type> baseTypes) {
    // True when the type itself is GenTraversable or any supplied base type is; the base list is
    // used as given, so a List matches only if the caller included its ancestors.
    return "scala.collection.GenTraversable".equals(tpe.typeSymbol().fullNameString()) ||
        baseTypes.exists(t -> isTraversableName(t));
  }
  default boolean isSeq(Types.Type tpe, Seq<Types.Type> baseTypes) {
    // Same pattern as isTraversable for GenSeq, so List and Vector match through their bases while
    // a Set does not; isSet and isMap do the same with GenSet and GenMap.
    return "scala.collection.GenSeq".equals(tpe.typeSymbol().fullNameString()) ||
        baseTypes.exists(t -> isSeqName(t));
  }
  default boolean isSet(Types.Type tpe, Seq<Types.Type> baseTypes) {
    return "scala.collection.GenSet".equals(tpe.typeSymbol().fullNameString()) ||
        baseTypes.exists(t -> isSetName(t));
  }
  default boolean isMap(Types.Type tpe, Seq<Types.Type> baseTypes) {
    return "scala.collection.GenMap".equals(tpe.typeSymbol().fullNameString()) ||
        baseTypes.exists(t -> isMapName(t));
  }

  default boolean isAnyValLike(Types.Type tpe, Seq<Types.Type> baseTypes) {
    // Unlike the name-based collection checks, this compares symbols with the compiler's
    // AnyValClass, so it matches AnyVal itself or any type whose supplied bases contain it, such
    // as Int.
    return Objects.equals(tpe.typeSymbol(), global().definitions().AnyValClass()) ||
        baseTypes.exists(t -> isAnyValType(this, t));
  }

  default boolean isOptionLike(Types.Type tpe, Seq<Types.Type> baseTypes) {
    // Symbol comparison against OptionClass; Some[Int] matches through its Option[Int] base, while
    // None is recognised separately by isNone through its name.
    return Objects.equals(tpe.typeSymbol(), global().definitions().OptionClass()) ||
        baseTypes.exists(t -> isOptionType(this, t));
  }

  default boolean isNone(Types.Type tpe) {
    return "scala.None".equals(tpe.typeSymbol().fullNameString());
  }

  /** True if some name set in pairs contains the full names of both types. */
  default boolean matchesAnyName(Types.Type a, Types.Type b, List<TypeNameSet> pairs) {
    // Both names may come from the same entry, so a set holding scala.Int and java.lang.Integer
    // accepts Int with Integer, Integer with Int and Int with Int; an empty list gives false.
    return pairs.exists(ns -> hasNamePair(a, b, ns));
  }

  /** Check name match against TypeNameSet then MemberNameSet */
  default boolean matchesAnyNameOrMember(Types.Type a, Types.Type b, List<TypeNameSet> pairs, List<MemberNameSet> memberPairs) {
    // Every TypeNameSet is tried first, and the MemberNameSet list is consulted only when none of
    // them matches; in each set the full names of a and b must both be present.
    return pairs.exists(ns -> hasNamePairAlt(a, b, ns))
        || memberPairs.exists(ns -> hasMemberNamePair(a, b, ns));
  }

  /**
   * Used by isSequenceLike so that arrays and their ops wrappers count as sequences even though
   * they have no GenSeq base.
   */
  default boolean isArrayOps(Types.Type tpe) {
    // also matches the specialized ArrayOps.of... classes
    return Objects.equals(tpe.typeSymbol(), global().definitions().ArrayClass()) ||
        "scala.collection.mutable.ArrayOps".equals(tpe.typeSymbol().fullNameString()) ||
        tpe.typeSymbol().fullNameString().startsWith("scala.collection.mutable.ArrayOps.of");
  }

  default boolean isNothingOrNull(Types.Type tpe) {
    // Matches either bottom type by symbol; isNull below narrows this to Null alone, which
    // typeString relies on.
    return Objects.equals(tpe.typeSymbol(), global().definitions().NothingClass()) ||
        Objects.equals(tpe.typeSymbol(), global().definitions().NullClass());
  }
  default boolean isNull(Types.Type tpe) {
    return Objects.equals(tpe.typeSymbol(), global().definitions().NullClass());
  }

  default boolean isStringLike(Types.Type tpe) {
    // Covers the compiler's String symbol and its Java name as well as StringOps and
    // WrappedString, the wrappers that give strings collection methods.
    return Objects.equals(tpe.typeSymbol(), global().definitions().StringClass()) ||
        "java.lang.String".equals(tpe.typeSymbol().fullNameString()) ||
        "scala.collection.immutable.StringOps".equals(tpe.typeSymbol().fullNameString()) ||
        "scala.collection.immutable.WrappedString".equals(tpe.typeSymbol().fullNameString());
  }

  default boolean isCharSequence(Types.Type tpe) {
    return "java.lang.CharSequence".equals(tpe.typeSymbol().fullNameString());
  }

  default boolean isCharacter(Types.Type tpe) {
    // Accepts both the Scala primitive symbol and the boxed Java class by name, so Char and
    // java.lang.Character are treated alike; isInt does the same for Int and java.lang.Integer.
    return Objects.equals(tpe.typeSymbol(), global().definitions().CharClass()) ||
        "java.lang.Character".equals(tpe.typeSymbol().fullNameString());
  }

  default boolean isInt(Types.Type tpe) {
    return Objects.equals(tpe.typeSymbol(), global().definitions().IntClass()) ||
        "java.lang.Integer".equals(tpe.typeSymbol().fullNameString());
  }

  default boolean isSequenceLike(Types.Type tpe, Seq<Types.Type> baseTypes) {
    // Broader than isSeq: arrays and ArrayOps count as well, while the base list still comes from
    // the caller.
    return isArrayOps(tpe) ||
        "scala.collection.GenSeq".equals(tpe.typeSymbol().fullNameString()) ||
        baseTypes.exists(t -> isGenSeqNameU(t));
  }

  default String typeString(Types.Type tpe) {
    // Null gets the short label "Null"; every other type uses the compiler's long rendering from
    // toLongString.
    return isNull(tpe) ? "Null" : tpe.toLongString();
  }

  // a refinement type is replaced by its first real base type
  default Types.Type unrefine(Types.Type tpe) {
    // baseClasses lists the refinement class itself first, so tail().head() is its first parent,
    // and baseType views the refinement as that parent; a refinement with no parent would make
    // head fail on the empty tail.
    return tpe.typeSymbol().isRefinementClass() ? tpe.baseType((Symbols.Symbol) ((IterableLike) tpe.baseClasses().tail()).head()) : tpe;
  }

  @SuppressWarnings("unchecked")
  default List<Types.Type> typeArgs(Types.Type tpe) {
    // A singleton type such as x.type has no arguments of its own, so they are read from the type
    // of the symbol it refers to.
    if (tpe instanceof Types.SingleType) {
      Types.Type t = ((Types.SingleType) tpe).sym().tpe();
      // For instance, if that symbol's type is List[Int], the result is [Int].
      if (t instanceof Types.TypeRef) return ((Types.TypeRef) t).args();
      // A parameterless method type is unwrapped to its result type and examined again.
      if (t instanceof Types.NullaryMethodType) return typeArgs(((Types.NullaryMethodType) t).resultType());
      return (List<Types.Type>) List$.MODULE$.empty();
    }
    if (tpe instanceof Types.TypeRef) return ((Types.TypeRef) tpe).args();
    // Existentials such as List[_] are looked through to their underlying type.
    if (tpe instanceof Types.ExistentialType) return typeArgs(((Types.ExistentialType) tpe).underlying());
    // Any other kind of type yields an empty list rather than failing.
    return (List<Types.Type>) List$.MODULE$.empty();
  }

  @SuppressWarnings("unchecked")
  default Option<Types.Type> upperBound(Types.Type tpe) {
    // Same dispatch as typeArgs, but a value is produced only when there is exactly one type
    // argument, taking that argument's upper bound and unrefining it.
    if (tpe instanceof Types.SingleType) {
      Types.Type t = ((Types.SingleType) tpe).sym().tpe();
      if (t instanceof Types.TypeRef) {
        List<Types.Type> args = ((Types.TypeRef) t).args();
        if (args.size() == 1) return new Some<>(unrefine(args.apply(0).bounds().hi()));
      }
      // A TypeRef with zero or several arguments, such as Map[K, V], is not unwrapped further and
      // ends in None.
      if (t instanceof Types.NullaryMethodType) return upperBound(((Types.NullaryMethodType) t).resultType());
      return (Option) None$.MODULE$;
    }
    if (tpe instanceof Types.TypeRef) {
      List<Types.Type> args = ((Types.TypeRef) tpe).args();
      if (args.size() == 1) return new Some<>(unrefine(args.apply(0).bounds().hi()));
    }
    return (Option) None$.MODULE$;
  }

  default Tuple2<List<Types.Type>, List<Types.Type>> alignTypeArgs(Types.Type left, List<Types.Type> leftBases,
                                     Types.Type right, List<Types.Type> rightBases) {
    // Identical type constructors pair their own arguments directly: List[Int] against
    // List[String] gives ([Int], [String]).
    if (Objects.equals(left.typeSymbol().tpe(), right.typeSymbol().tpe())) return new Tuple2<>(typeArgs(left), typeArgs(right));
    // When both sides are sequences, each side's arguments are read from its GenSeq base, so
    // List[Int] against Vector[Long] gives ([Int], [Long]); get() needs that base to be in the
    // supplied list.
    if (isSeq(left, leftBases) && isSeq(right, rightBases)) return new Tuple2<>(
        typeArgs(leftBases.find(t -> isGenSeqNameV(t)).get()),
        typeArgs(rightBases.find(t -> isGenSeqNameW(t)).get()));
    // Sets and maps are handled the same way through GenSet and GenMap, a map yielding both its
    // key and value arguments.
    if (isSet(left, leftBases) && isSet(right, rightBases)) return new Tuple2<>(
        typeArgs(leftBases.find(t -> isGenSetNameX(t)).get()),
        typeArgs(rightBases.find(t -> isGenSetNameY(t)).get()));
    if (isMap(left, leftBases) && isMap(right, rightBases)) return new Tuple2<>(
        typeArgs(leftBases.find(t -> isGenMapNameZ(t)).get()),
        typeArgs(rightBases.find(t -> isGenMapNameA(t)).get()));

    // Otherwise the right type's constructor is sought among the left bases: Some[Int] against
    // Option[Int] finds Option[Int] and yields ([Int], [Int]).
    Option<Types.Type> maybeLeftSubTpe = leftBases.find(t -> sameSymbol(right, t));
    if (maybeLeftSubTpe instanceof Some) return new Tuple2<>(typeArgs(((Some<Types.Type>) maybeLeftSubTpe).value()), typeArgs(right));
    if (None$.MODULE$.equals(maybeLeftSubTpe)) {
      // Then the reverse direction, for the case where the right side is the subtype.
      Option<Types.Type> maybeRightSubTpe = rightBases.find(t -> sameSymbolReversed(left, t));
      if (maybeRightSubTpe instanceof Some) return new Tuple2<>(typeArgs(left), typeArgs(((Some<Types.Type>) maybeRightSubTpe).value()));
      // Unrelated types keep the left arguments and pair them with an empty list.
      if (None$.MODULE$.equals(maybeRightSubTpe)) return new Tuple2<>(
          typeArgs(left), (List<Types.Type>) List$.MODULE$.empty());
      throw new MatchError(maybeRightSubTpe);
    }
    throw new MatchError(maybeLeftSubTpe);
  }

  /**
   * Follows alignTypeArgs step by step, adding a Traversable or Every step before the subtype
   * search.
   */
  default Tuple2<List<Types.Type>, List<Types.Type>> alignTypeArgsLenient(Types.Type left, List<Types.Type> leftBases,
                                           Types.Type right, List<Types.Type> rightBases) {
    if (Objects.equals(left.typeSymbol().tpe(), right.typeSymbol().tpe())) return new Tuple2<>(typeArgs(left), typeArgs(right));
    if (isSeq(left, leftBases) && isSeq(right, rightBases)) return new Tuple2<>(
        typeArgs(leftBases.find(t -> isGenSeqNameB(t)).get()),
        typeArgs(rightBases.find(t -> isGenSeqNameC(t)).get()));
    if (isSet(left, leftBases) && isSet(right, rightBases)) return new Tuple2<>(
        typeArgs(leftBases.find(t -> isGenSetNameD(t)).get()),
        typeArgs(rightBases.find(t -> isGenSetNameE(t)).get()));
    if (isMap(left, leftBases) && isMap(right, rightBases)) return new Tuple2<>(
        typeArgs(leftBases.find(t -> isGenMapNameF(t)).get()),
        typeArgs(rightBases.find(t -> isGenMapNameG(t)).get()));
    // Reached when the Seq, Set and Map cases did not match both sides; each side may
    // independently be a GenTraversable or a Scalactic Every, so Every[Int] against a
    // Traversable[Int] reads Every[Int] on the left and GenTraversable[Int] on the right.
    if ((isTraversable(left, leftBases) || isScalacticEvery(left)) && (isTraversable(right, rightBases) || isScalacticEvery(right)))
      return new Tuple2<>(
          typeArgs(leftBases.find(t -> isTraversableOrEvery(this, left, leftBases, t)).get()),
          typeArgs(rightBases.find(t -> isTraversableOrEveryAlt(this, right, rightBases, t)).get()));
    Option<Types.Type> maybeLeftSubTpe = leftBases.find(t -> sharesSymbol(right, t));
    if (maybeLeftSubTpe instanceof Some) return new Tuple2<>(typeArgs(((Some<Types.Type>) maybeLeftSubTpe).value()), typeArgs(right));
    if (None$.MODULE$.equals(maybeLeftSubTpe)) {
      Option<Types.Type> maybeRightSubTpe = rightBases.find(t -> sharesSymbolAlt(left, t));
      if (maybeRightSubTpe instanceof Some) return new Tuple2<>(typeArgs(left), typeArgs(((Some<Types.Type>) maybeRightSubTpe).value()));
      if (None$.MODULE$.equals(maybeRightSubTpe)) return new Tuple2<>(
          typeArgs(left), (List<Types.Type>) List$.MODULE$.empty());
      throw new MatchError(maybeRightSubTpe);
    }
    throw new MatchError(maybeLeftSubTpe);
  }

  /**
   * Checks the pairs in order and stops at the first one whose equals ownership fits both types.
   */
  default boolean containsPair(List<NamePair> pairs, Types.Type a, Types.Type b) {
    return pairs.exists(p -> isEqualsMethodPair(this, a, b, p));
  }

  default boolean isMemberOwnedBy(Types.Type tpe, String ownerFullName, String methodName) {
    // tpe.member also finds inherited members, so for a type that does not override the method,
    // the owner is the nearest ancestor that declares it.
    Symbols.Symbol sym = tpe.member(global().newTermName(methodName));
    return (sym.owner() != null) && Objects.equals(sym.owner().fullNameString(), ownerFullName);
  }

  // true when the source text before the position ends with "case class"
  default boolean isCaseClassSource(Trees.Apply t) {
    // Takes the file's characters from the start up to the position's point and trims them, so
    // only text before the construct is inspected.
    String prefixCode = Predef$.MODULE$.ArrayCharSequence(t.pos().source().content()).subSequence(0, t.pos().point()).toString().trim();
    // Whitespace between the two words is ignored, so "final case  class" passes, while "class"
    // alone or "abstract class" does not.
    return prefixCode.endsWith("class") && prefixCode.substring(0, prefixCode.length() - "class".length()).trim().endsWith("case");
  }

  default boolean isCompatibleTypes(Types.Type leftTpe, Seq<Types.Type> leftBaseTypes,
                                     Types.Type rightTpe, Seq<Types.Type> rightBaseTypes) {
    // Identical type constructors are compatible whatever their arguments, e.g. List[Int] and
    // List[String].
    if (Objects.equals(leftTpe.typeSymbol().tpe(), rightTpe.typeSymbol().tpe())) return true;
    // one side has the other as a base type
    if (leftBaseTypes.exists(t -> sharesSymbolE(rightTpe, t))
        || rightBaseTypes.exists(t -> sharesSymbolF(leftTpe, t))) return true;
    // Refinements are compared again through their first parent, since the refinement's own symbol
    // matches no ordinary base type.
    Types.Type unrefinedLeft = unrefine(leftTpe);
    Types.Type unrefinedRight = unrefine(rightTpe);
    return leftBaseTypes.exists(t -> sharesSymbolG(unrefinedRight, t))
        || rightBaseTypes.exists(t -> sharesSymbolH(unrefinedLeft, t));
  }

  // follows upper bounds until they no longer change
  default Types.Type resolveBounds(Types.Type dealiased) {
    // A bound that equals its own upper bound ends the chain: with T <: U and U <: Seq[Int], T
    // steps to U and then to Seq[Int], which is dealiased and widened.
    Types.Type dealiasedHi = dealiased.bounds().hi();
    return Objects.equals(dealiasedHi, dealiasedHi.bounds().hi()) ? (Types.Type)dealiasedHi.dealiasWiden() : resolveBounds(dealiasedHi);
  }

  // finds the Select at the head of a chain of (type) applications
  @SuppressWarnings("unchecked")
  default Option<Trees.Select> findSelect(Trees.Tree tree) {
    // For example a.b[Int](x)(y), built as Apply(Apply(TypeApply(Select))), unwinds to the Select
    // a.b; an identifier or literal at the head gives None.
    if (tree instanceof Trees.Select) return new Some<Trees.Select>((Trees.Select) tree);
    if (tree instanceof Trees.TypeApply) return findSelect(((Trees.TypeApply) tree).fun());
    if (tree instanceof Trees.Apply) return findSelect(((Trees.Apply) tree).fun());
    return (Option) None$.MODULE$;

  }

  @SuppressWarnings("unchecked")
  default boolean isScalacticEquality(Types.Type tpe) {
    // Base types are built here from every base class of the type, viewing the type as each of
    // them through baseType, instead of coming from the caller.
    Seq<Types.Type> baseTypes = (Seq<Types.Type>) ((List) tpe.baseClasses()).map(
        baseSymbol -> tpe.baseType((Symbols.Symbol) baseSymbol), List$.MODULE$.canBuildFrom());
    return "org.scalactic.Equality".equals(tpe.typeSymbol().fullNameString()) ||
        baseTypes.exists(t -> isScalacticEqualityName(t));
  }

  default boolean isSymbol(Types.Type tpe) {
    return Objects.equals(tpe.typeSymbol(), global().definitions().SymbolClass());
  }

  @SuppressWarnings("unchecked")
  default boolean isScalacticEvery(Types.Type tpe) {
    Seq<Types.Type> baseTypes = (Seq<Types.Type>) ((List) tpe.baseClasses()).map(
        baseSymbol -> tpe.baseType((Symbols.Symbol) baseSymbol), List$.MODULE$.canBuildFrom());
    // alignTypeArgsLenient uses this check so that an Every can be aligned like a collection.
    return "org.scalactic.Every".equals(tpe.typeSymbol().fullNameString()) ||
        baseTypes.exists(b -> isScalacticEveryName(b));
  }

  /**
   * Matches a method named apply selected on a value whose static type is BeWord, written either
   * as v(x) or as v.apply(x); the decoded name is compared.
   */
  default boolean isBeWordApply(Trees.Tree tree) {
    if (tree instanceof Trees.Apply) {
      Trees.Tree fun = ((Trees.Apply) tree).fun();
      if (fun instanceof Trees.Select) {
        Trees.Select sel = (Trees.Select) fun;
        return ("org.scalatest.words.BeWord".equals(sel.qualifier().tpe().typeSymbol().fullNameString())) &&
            ("apply".equals(sel.name().decoded()));
      }
      // A call whose function is not a Select, such as a plain identifier, is not matched.
      return false;
    }
    return false;
  }

  /**
   * These static predicates are the lambda bodies of the default methods above and match by full
   * name string rather than by symbol identity.
   */
  static boolean isTraversableName(Types.Type tpe) {
    return "scala.collection.GenTraversable".equals(tpe.typeSymbol().fullNameString());
  }
  static boolean isSeqName(Types.Type tpe) {
    return "scala.collection.GenSeq".equals(tpe.typeSymbol().fullNameString());
  }
  static boolean isSetName(Types.Type tpe) {
    return "scala.collection.GenSet".equals(tpe.typeSymbol().fullNameString());
  }
  static boolean isMapName(Types.Type tpe) {
    return "scala.collection.GenMap".equals(tpe.typeSymbol().fullNameString());
  }

  /**
   * Symbol-based counterparts that take the classifier as a parameter to reach global().
   */
  static boolean isAnyValType(TypeClassifier s, Types.Type t) {
    return Objects.equals(t.typeSymbol(), s.global().definitions().AnyValClass());
  }
  static boolean isOptionType(TypeClassifier s, Types.Type t) {
    return Objects.equals(t.typeSymbol(), s.global().definitions().OptionClass());
  }

  /**
   * The lettered variants share the same body and differ only in which caller uses them.
   */
  static boolean hasFullName(Types.Type t, String s) { return Objects.equals(t.typeSymbol().fullNameString(), s); }
  static boolean hasFullNameAlt(Types.Type t, String s) { return Objects.equals(t.typeSymbol().fullNameString(), s); }
  /**
   * Each type is tested against the whole set independently, so both may match the same name.
   */
  static boolean hasNamePair(Types.Type a, Types.Type b, TypeNameSet ns) {
    return ns.names().exists(n -> hasFullName(a, n)) &&
        ns.names().exists(n -> hasFullNameAlt(b, n));
  }
  static boolean hasFullNameC(Types.Type t, String s) { return Objects.equals(t.typeSymbol().fullNameString(), s); }
  static boolean hasFullNameD(Types.Type t, String s) { return Objects.equals(t.typeSymbol().fullNameString(), s); }
  static boolean hasNamePairAlt(Types.Type a, Types.Type b, TypeNameSet ns) {
    return ns.names().exists(n -> hasFullNameC(a, n)) &&
        ns.names().exists(n -> hasFullNameD(b, n));
  }
  static boolean hasFullNameE(Types.Type t, String s) { return Objects.equals(t.typeSymbol().fullNameString(), s); }
  static boolean hasFullNameF(Types.Type t, String s) { return Objects.equals(t.typeSymbol().fullNameString(), s); }
  static boolean hasMemberNamePair(Types.Type a, Types.Type b, MemberNameSet ns) {
    return ns.names().exists(n -> hasFullNameE(a, n)) &&
        ns.names().exists(n -> hasFullNameF(b, n));
  }

  /**
   * Each of these serves one find or exists call in isSequenceLike or alignTypeArgs.
   */
  static boolean isGenSeqNameU(Types.Type t) { return "scala.collection.GenSeq".equals(t.typeSymbol().fullNameString()); }
  static boolean isGenSeqNameV(Types.Type t) { return "scala.collection.GenSeq".equals(t.typeSymbol().fullNameString()); }
  static boolean isGenSeqNameW(Types.Type t) { return "scala.collection.GenSeq".equals(t.typeSymbol().fullNameString()); }
  static boolean isGenSetNameX(Types.Type t) { return "scala.collection.GenSet".equals(t.typeSymbol().fullNameString()); }
  static boolean isGenSetNameY(Types.Type t) { return "scala.collection.GenSet".equals(t.typeSymbol().fullNameString()); }
  static boolean isGenMapNameZ(Types.Type t) { return "scala.collection.GenMap".equals(t.typeSymbol().fullNameString()); }
  static boolean isGenMapNameA(Types.Type t) { return "scala.collection.GenMap".equals(t.typeSymbol().fullNameString()); }

  /**
   * Compares the types of the two symbols, so the result depends only on the type constructors,
   * not on the arguments of a or b.
   */
  static boolean sameSymbol(Types.Type a, Types.Type b) { return Objects.equals(b.typeSymbol().tpe(), a.typeSymbol().tpe()); }
  static boolean sameSymbolReversed(Types.Type a, Types.Type b) { return Objects.equals(b.typeSymbol().tpe(), a.typeSymbol().tpe()); }

  static boolean isGenSeqNameB(Types.Type t) { return "scala.collection.GenSeq".equals(t.typeSymbol().fullNameString()); }
  static boolean isGenSeqNameC(Types.Type t) { return "scala.collection.GenSeq".equals(t.typeSymbol().fullNameString()); }
  static boolean isGenSetNameD(Types.Type t) { return "scala.collection.GenSet".equals(t.typeSymbol().fullNameString()); }
  static boolean isGenSetNameE(Types.Type t) { return "scala.collection.GenSet".equals(t.typeSymbol().fullNameString()); }
  static boolean isGenMapNameF(Types.Type t) { return "scala.collection.GenMap".equals(t.typeSymbol().fullNameString()); }
  static boolean isGenMapNameG(Types.Type t) { return "scala.collection.GenMap".equals(t.typeSymbol().fullNameString()); }

  static boolean isTraversableOrEvery(TypeClassifier s, Types.Type leftTpe, List<Types.Type> leftBases, Types.Type t) {
    // GenTraversable is preferred when the side is traversable, even if it is also an Every;
    // otherwise org.scalactic.Every is expected among the bases.
    String expectedName = s.isTraversable(leftTpe, leftBases) ? "scala.collection.GenTraversable" : "org.scalactic.Every";
    return expectedName.equals(t.typeSymbol().fullNameString());
  }
  static boolean isTraversableOrEveryAlt(TypeClassifier s, Types.Type rightTpe, List<Types.Type> rightBases, Types.Type t) {
    String expectedName = s.isTraversable(rightTpe, rightBases) ? "scala.collection.GenTraversable" : "org.scalactic.Every";
    return expectedName.equals(t.typeSymbol().fullNameString());
  }

  static boolean sharesSymbol(Types.Type a, Types.Type b) { return Objects.equals(b.typeSymbol().tpe(), a.typeSymbol().tpe()); }
  static boolean sharesSymbolAlt(Types.Type a, Types.Type b) { return Objects.equals(b.typeSymbol().tpe(), a.typeSymbol().tpe()); }

  static boolean isEqualsMethodPair(TypeClassifier s, Types.Type a, Types.Type b, NamePair p) {
    // a's equals must be declared by the pair's left type; b passes if its equals is declared by
    // the right type, or if it has AnyVal among its base classes (baseTypeIndex is negative when
    // absent) and uses the equals from scala.Any.
    return s.isMemberOwnedBy(a, p.leftTypeName(), "equals") && (s.isMemberOwnedBy(b, p.rightTypeName(), "equals")
        || (b.baseTypeIndex(s.global().definitions().AnyValClass()) >= 0
        && s.isMemberOwnedBy(b, "scala.Any", "equals")));
  }

  static boolean sharesSymbolE(Types.Type a, Types.Type b) { return Objects.equals(b.typeSymbol().tpe(), a.typeSymbol().tpe()); }
  static boolean sharesSymbolF(Types.Type a, Types.Type b) { return Objects.equals(b.typeSymbol().tpe(), a.typeSymbol().tpe()); }
  static boolean sharesSymbolG(Types.Type a, Types.Type b) { return Objects.equals(b.typeSymbol().tpe(), a.typeSymbol().tpe()); }
  static boolean sharesSymbolH(Types.Type a, Types.Type b) { return Objects.equals(b.typeSymbol().tpe(), a.typeSymbol().tpe()); }

  static boolean isScalacticEqualityName(Types.Type t) { return "org.scalactic.Equality".equals(t.typeSymbol().fullNameString()); }
  static boolean isScalacticEveryName(Types.Type t) { return "org.scalactic.Every".equals(t.typeSymbol().fullNameString()); }

  static void printNewline(TypeClassifier s) {
    // Reads the platform line separator, "\n" on Unix-like systems and "\r\n" on Windows, and
    // passes it to emit.
    s.emit(System.getProperty("line.separator"));
  }
}
