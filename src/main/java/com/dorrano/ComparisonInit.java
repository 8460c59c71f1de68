/*
 * Classifies Scala compiler types and trees for equality checks. The default methods decide
 * whether a type is Seq-, Set-, Map-, Option-, AnyVal-, array-, string-, Null- or Nothing-like.
 * They do this by comparing its type symbol with built-in class symbols taken from
 * getGlobal().definitions(), or by comparing its full name with fixed strings and with the
 * configured names behind the getters. Most predicates take a list of related types and succeed
 * when the type itself or any listed entry has the wanted name. The two pairing methods build on
 * those predicates to line up the type arguments of a left and a right type, and the static
 * helpers hold the per-element tests run inside each exists or find call. configureNames fills the
 * collection names from the running Scala version, so it has to run before any name-based check
 * reads them.
 */
package com.dorrano;

import java.io.Serializable;

import scala.Function1;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.collection.IterableLike;
import scala.collection.LinearSeqOptimized;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.mutable.ArrayOps$ofChar;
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
import scala.reflect.internal.Types$TypeRef;
import scala.runtime.BoxesRunTime;
import scala.tools.nsc.Global;

/**
 * Implementers supply storage behind the setter and getter pairs plus the compiler Global; every
 * behaviour here is a default or static method built on those accessors.
 */
public interface ComparisonInit {
  
  /**
   * Filled by configureNames from the line.separator system property; no getter for it is declared
   * here.
   */
  void setLineSeparator(String value);
  
  /**
   * Full name used by every Seq test, such as matchesSeqType, isStringOrSeqLike and the Seq
   * branches of the pairing methods.
   */
  void setSeqName(String value);
  
  void setSetName(String value);
  
  void setMapName(String value);
  
  /**
   * Name that isArrayType accepts both exactly and as the prefix of its nested ".of" classes.
   */
  void setArrayOpsName(String value);
  
  void setStringOpsName(String value);
  
  /**
   * Compiler instance whose definitions() provide the class symbols compared against (AnyVal,
   * Option, Array, Nothing, Null, String, Char, Int, Symbol), and which creates the term names for
   * member lookup in hasMemberOwnedBy.
   */
  Global getGlobal();
  
  String getSeqName();
  
  String getSetName();
  
  String getMapName();
  
  String getArrayOpsName();
  
  String getStringOpsName();
  
  /**
   * True when the type's own full name is scala.collection.GenTraversable, or when exists finds an
   * entry in list with that name. BoxesRunTime.equals handles a null full name by returning false
   * rather than throwing.
   */
  default boolean matchesGenTraversable(final Types$Type tpe, final Seq list) {
    return BoxesRunTime.equals(tpe.typeSymbol().fullNameString(), "scala.collection.GenTraversable")
        || list.exists((Function1 & Serializable & scala.Serializable) t ->
            BoxesRunTime.boxToBoolean(isGenTraversableType((Types$Type) t)));
  }
  
  /**
   * Same shape as matchesGenTraversable but compared with getSeqName(), so the accepted name
   * follows configureNames: scala.collection.Seq for a version string starting with 2.13,
   * otherwise scala.collection.GenSeq.
   */
  default boolean matchesSeqType(final Types$Type tpe, final Seq list) {
    return BoxesRunTime.equals(tpe.typeSymbol().fullNameString(), this.getSeqName())
        || list.exists((Function1 & Serializable & scala.Serializable) t ->
            BoxesRunTime.boxToBoolean(isSeqName(this, (Types$Type) t)));
  }
  
  /**
   * Set counterpart of matchesSeqType, using getSetName() for both the type and every list entry.
   */
  default boolean matchesSetType(final Types$Type tpe, final Seq list) {
    return BoxesRunTime.equals(tpe.typeSymbol().fullNameString(), this.getSetName())
        || list.exists((Function1 & Serializable & scala.Serializable) t ->
            BoxesRunTime.boxToBoolean(isSetName(this, (Types$Type) t)));
  }
  
  /**
   * Map counterpart of matchesSeqType, using getMapName() for both the type and every list entry.
   */
  default boolean matchesMapType(final Types$Type tpe, final Seq list) {
    return BoxesRunTime.equals(tpe.typeSymbol().fullNameString(), this.getMapName())
        || list.exists((Function1 & Serializable & scala.Serializable) t ->
            BoxesRunTime.boxToBoolean(isMapName(this, (Types$Type) t)));
  }
  
  /**
   * Compares symbols, not names. Two nulls count as equal and return true, a null on only one side
   * falls through, and any other pair uses equals. Only when the type itself fails does the list
   * get scanned with the same symbol test, via isAnyValName.
   */
  default boolean matchesAnyValType(final Types$Type tpe, final Seq list) {
    final Symbols$Symbol symbol = tpe.typeSymbol();
    final Symbols$ClassSymbol anyValClass = this.getGlobal().definitions().AnyValClass();
    if (symbol == null) {
      if (anyValClass == null) {
        return true;
      }
    } else if (symbol.equals(anyValClass)) {
      return true;
    }
    return list.exists((Function1 & Serializable & scala.Serializable) t ->
        BoxesRunTime.boxToBoolean(isAnyValName(this, (Types$Type) t)));
  }
  
  /**
   * Option counterpart of matchesAnyValType, checking the type's symbol against OptionClass first
   * and then each list entry through isOptionName.
   */
  default boolean matchesOptionType(final Types$Type tpe, final Seq list) {
    final Symbols$Symbol symbol = tpe.typeSymbol();
    final Symbols$ClassSymbol optionClass = this.getGlobal().definitions().OptionClass();
    if (symbol == null) {
      if (optionClass == null) {
        return true;
      }
    } else if (symbol.equals(optionClass)) {
      return true;
    }
    return list.exists((Function1 & Serializable & scala.Serializable) t ->
        BoxesRunTime.boxToBoolean(isOptionName(this, (Types$Type) t)));
  }
  
  /**
   * Only the exact full name scala.None passes; Some, Option or a subtype of None with another
   * name give false.
   */
  default boolean isNoneType(final Types$Type tpe) {
    return BoxesRunTime.equals(tpe.typeSymbol().fullNameString(), "scala.None");
  }
  
  /**
   * A rule passes only when its name list contains lhs's full name and also contains rhs's full
   * name, not necessarily as the same entry. For example, a rule holding [A, B] accepts lhs A with
   * rhs B, and also lhs A with rhs A. An empty rule list gives false.
   */
  default boolean matchesAnyGroupPair(final Types$Type lhsTpe, final Types$Type rhsTpe, final List lists) {
    return lists.exists((Function1 & Serializable & scala.Serializable) t ->
        BoxesRunTime.boxToBoolean(bothMatchGroup(lhsTpe, rhsTpe, (CooperativeRule) t)));
  }
  
  /**
   * True when any group rule holds both full names, or failing that any member rule does; both
   * lists use the same two-sided name test as matchesAnyGroupPair.
   */
  default boolean matchesGroupOrMember(final Types$Type lhsTpe, final Types$Type rhsTpe, final List groups,
      final List members) {
    return groups.exists((Function1 & Serializable & scala.Serializable) t ->
        BoxesRunTime.boxToBoolean(bothMatchAltGroup(lhsTpe, rhsTpe, (CooperativeRule) t)))
        || members.exists((Function1 & Serializable & scala.Serializable) t ->
            BoxesRunTime.boxToBoolean(bothMatchMember(lhsTpe, rhsTpe, (ScalacticCooperativeRule) t)));
  }
  
  /**
   * First a null-aware symbol check against ArrayClass, then a name check against the configured
   * ArrayOps name.
   */
  default boolean isArrayType(final Types$Type tpe) {
    final Symbols$Symbol symbol = tpe.typeSymbol();
    final Symbols$ClassSymbol arrayClass = this.getGlobal().definitions().ArrayClass();
    if (symbol == null) {
      if (arrayClass == null) {
        return true;
      }
    } else if (symbol.equals(arrayClass)) {
      return true;
    }
    // Besides an exact match, the prefix test accepts classes nested in the ArrayOps name. With
    // scala.collection.mutable.ArrayOps configured, the full name
    // scala.collection.mutable.ArrayOps.ofChar starts with scala.collection.mutable.ArrayOps.of
    // and passes.
    return BoxesRunTime.equals(tpe.typeSymbol().fullNameString(), this.getArrayOpsName())
        || tpe.typeSymbol().fullNameString()
            .startsWith((new StringBuilder(3)).append(this.getArrayOpsName()).append(".of").toString());
  }
  
  /**
   * Two independent null-aware symbol comparisons, first with NothingClass and then with
   * NullClass; either match returns true, and only when both fail is the result false.
   */
  default boolean isNothingOrNullType(final Types$Type tpe) {
    final Symbols$Symbol symbol = tpe.typeSymbol();
    final Symbols$Symbol nothingClass = this.getGlobal().definitions().NothingClass();
    if (symbol == null) {
      if (nothingClass == null) {
        return true;
      }
    } else if (((Object) symbol).equals(nothingClass)) {
      return true;
    }
    final Symbols$Symbol symbolAgain = tpe.typeSymbol();
    final Symbols$Symbol nullClass = this.getGlobal().definitions().NullClass();
    if (symbolAgain == null) {
      if (nullClass == null) {
        return true;
      }
    } else if (((Object) symbolAgain).equals(nullClass)) {
      return true;
    }
    return false;
  }
  
  /**
   * Null alone; Nothing is not accepted here, unlike isNothingOrNullType.
   */
  default boolean isNullType(final Types$Type tpe) {
    final Symbols$Symbol symbol = tpe.typeSymbol();
    final Symbols$Symbol nullClass = this.getGlobal().definitions().NullClass();
    if (symbol == null) {
      if (nullClass == null) {
        return true;
      }
    } else if (((Object) symbol).equals(nullClass)) {
      return true;
    }
    return false;
  }
  
  default boolean isStringLikeType(final Types$Type tpe) {
    final Symbols$Symbol symbol = tpe.typeSymbol();
    final Symbols$ClassSymbol stringClass = this.getGlobal().definitions().StringClass();
    // The condition is true when the symbol differs from StringClass, including when exactly one
    // of them is null. In that case the full name must be java.lang.String, the configured
    // StringOps name or WrappedString. A symbol equal to StringClass returns true at once.
    if (symbol == null ? stringClass != null : !symbol.equals(stringClass)) {
      return BoxesRunTime.equals(tpe.typeSymbol().fullNameString(), "java.lang.String")
          || BoxesRunTime.equals(tpe.typeSymbol().fullNameString(), this.getStringOpsName())
          || BoxesRunTime.equals(tpe.typeSymbol().fullNameString(), "scala.collection.immutable.WrappedString");
    }
    return true;
  }
  
  /**
   * Exact full-name match only; base types are not consulted.
   */
  default boolean isStringBuilderType(final Types$Type tpe) {
    return BoxesRunTime.equals(tpe.typeSymbol().fullNameString(), "scala.collection.mutable.StringBuilder");
  }
  
  /**
   * Exact full-name match only, so String, which implements CharSequence, does not pass here.
   */
  default boolean isCharSequenceType(final Types$Type tpe) {
    return BoxesRunTime.equals(tpe.typeSymbol().fullNameString(), "java.lang.CharSequence");
  }
  
  /**
   * Accepts the primitive Char symbol or the boxed java.lang.Character by name.
   */
  default boolean isCharLikeType(final Types$Type tpe) {
    final Symbols$Symbol symbol = tpe.typeSymbol();
    final Symbols$ClassSymbol charClass = this.getGlobal().definitions().CharClass();
    if (symbol == null) {
      if (charClass == null) {
        return true;
      }
    } else if (symbol.equals(charClass)) {
      return true;
    }
    return BoxesRunTime.equals(tpe.typeSymbol().fullNameString(), "java.lang.Character");
  }
  
  /**
   * Accepts the primitive Int symbol or the boxed java.lang.Integer by name.
   */
  default boolean isIntLikeType(final Types$Type tpe) {
    final Symbols$Symbol symbol = tpe.typeSymbol();
    final Symbols$ClassSymbol intClass = this.getGlobal().definitions().IntClass();
    if (symbol == null) {
      if (intClass == null) {
        return true;
      }
    } else if (symbol.equals(intClass)) {
      return true;
    }
    return BoxesRunTime.equals(tpe.typeSymbol().fullNameString(), "java.lang.Integer");
  }
  
  default boolean isStringOrSeqLike(final Types$Type lhsTpe, final Seq seqs) {
    // Unlike matchesSeqType, this also accepts arrays and ArrayOps-named types through
    // isArrayType. The seqs entries are still tested against the Seq name only.
    return this.isArrayType(lhsTpe) || BoxesRunTime.equals(lhsTpe.typeSymbol().fullNameString(), this.getSeqName())
        || seqs.exists((Function1 & Serializable & scala.Serializable) t ->
            BoxesRunTime.boxToBoolean(isSeqTypeName(this, (Types$Type) t)));
  }
  
  default String describeType(final Types$Type tpe) {
    // Null types print as the word Null; every other type uses the compiler's long form.
    return this.isNullType(tpe) ? "Null" : tpe.toLongString();
  }
  
  default Types$Type unwrapRefinement(final Types$Type tpe) {
    // baseClasses starts with the type's own class. For a refinement such as A with B,
    // tail().head() is therefore the next class in the linearization, and baseType returns the
    // type viewed as that class. Non-refinement types come back unchanged. A refinement with no
    // other base class would make head() throw.
    return tpe.typeSymbol().isRefinementClass()
          ? tpe.baseType(((Symbols$Symbol) ((IterableLike) tpe.baseClasses().tail()).head()))
          : tpe;
  }
  
  /**
   * Walks to the TypeRef that holds the arguments. A singleton type is replaced by its symbol's
   * type, a parameterless method type by its result type, and an existential by its underlying
   * type. Recursion ends at a TypeRef, whose args are returned, or at any other form, which yields
   * an empty list. For example, a TypeRef for Map[String, Int] yields List(String, Int).
   */
  default List typeArguments(final Types$Type tpe) {
    final Types$Type scrutinee = tpe;
    if (scrutinee instanceof Types$SingleType) {
      final Types$Type symbolType = ((Types$SingleType) scrutinee).sym().tpe();
      if (symbolType instanceof Types$TypeRef) {
        return ((Types$TypeRef) symbolType).args();
      } else {
        return (List) (symbolType instanceof Types$NullaryMethodType
            ? this.typeArguments(((Types$NullaryMethodType) symbolType).resultType())
            : List$.MODULE$.empty());
      }
    } else {
      return (List) (scrutinee instanceof Types$TypeRef
          ? ((Types$TypeRef) scrutinee).args()
          : (scrutinee instanceof Types$ExistentialType
            ? this.typeArguments(((Types$ExistentialType) scrutinee).underlying())
            : List$.MODULE$.empty()));
    }
  }
  
  /**
   * Follows the same unwrapping as typeArguments but succeeds only when there is exactly one
   * argument. It returns Some of that argument's upper bound with any refinement unwrapped. For
   * List[Int] the result is Some(Int), since Int's upper bound is itself. For Map[K, V] the result
   * is None because the length is two.
   */
  default Option singleTypeArgUpperBound(final Types$Type tpe) {
    final Types$Type scrutinee = tpe;
    if (scrutinee instanceof Types$SingleType) {
      final Types$Type symbolType = ((Types$SingleType) scrutinee).sym().tpe();
      if (symbolType instanceof Types$TypeRef) {
        final List list = ((Types$TypeRef) symbolType).args();
        // unapplySeq on a List always returns Some of the list itself, so the lengthCompare(1) ==
        // 0 test is what actually restricts this to a single argument.
        final Some argsMatch = List$.MODULE$.unapplySeq(list);
        if (!argsMatch.isEmpty() && argsMatch.get() != null
            && ((LinearSeqOptimized) argsMatch.get()).lengthCompare(1) == 0) {
          final Types$Type arg = (Types$Type) ((LinearSeqOptimized) argsMatch.get()).apply(0);
          return new Some(this.unwrapRefinement(arg.bounds().hi()));
        } else {
          return (Option) (symbolType instanceof Types$NullaryMethodType
              ? this.singleTypeArgUpperBound(((Types$NullaryMethodType) symbolType).resultType())
              : None$.MODULE$);
        }
      } else {
        return (Option) (symbolType instanceof Types$NullaryMethodType
            ? this.singleTypeArgUpperBound(((Types$NullaryMethodType) symbolType).resultType())
            : None$.MODULE$);
      }
    } else if (scrutinee instanceof Types$TypeRef) {
      final List list = ((Types$TypeRef) scrutinee).args();
      final Some argsMatch = List$.MODULE$.unapplySeq(list);
      if (!argsMatch.isEmpty() && argsMatch.get() != null
          && ((LinearSeqOptimized) argsMatch.get()).lengthCompare(1) == 0) {
        final Types$Type arg = (Types$Type) ((LinearSeqOptimized) argsMatch.get()).apply(0);
        return new Some(this.unwrapRefinement(arg.bounds().hi()));
      } else {
        return None$.MODULE$;
      }
    } else {
      return None$.MODULE$;
    }
  }
  
  /**
   * Returns (lhs arguments, rhs arguments). The branches are tried in order: identical symbol
   * types, then both Seq-like, both Set-like and both Map-like, and finally a search of each
   * side's list for the other side's class. The first branch that applies decides.
   */
  default Tuple2 pairTypeArguments(final Types$Type lhsTpe, final List lhsPartialMatches,
      final Types$Type rhsTpe, final List rhsPartialMatches) {
    final Types$Type lhsSymbolType = lhsTpe.typeSymbol().tpe();
    final Types$Type rhsSymbolType = rhsTpe.typeSymbol().tpe();
    // typeSymbol().tpe() ignores the actual arguments, so List[Int] against List[String] lands
    // here and each side's own arguments are returned.
    if ((lhsSymbolType == null ? rhsSymbolType == null : lhsSymbolType.equals(rhsSymbolType)))
      return new Tuple2(this.typeArguments(lhsTpe), this.typeArguments(rhsTpe));
    else if (this.matchesSeqType(lhsTpe, lhsPartialMatches) && this.matchesSeqType(rhsTpe, rhsPartialMatches))
      return new Tuple2(this.typeArguments((Types$Type) lhsPartialMatches
            .find((Function1 & Serializable & scala.Serializable) t ->
                BoxesRunTime.boxToBoolean(isSeqTypeAlias(this, (Types$Type) t)))
          .get()), this.typeArguments((Types$Type) rhsPartialMatches
            .find((Function1 & Serializable & scala.Serializable) t ->
                BoxesRunTime.boxToBoolean(isSeqTypeNamed(this, (Types$Type) t)))
          .get()));
    else if (this.matchesSetType(lhsTpe, lhsPartialMatches) && this.matchesSetType(rhsTpe, rhsPartialMatches))
      return new Tuple2(this.typeArguments((Types$Type) lhsPartialMatches
            .find((Function1 & Serializable & scala.Serializable) t ->
                BoxesRunTime.boxToBoolean(isSetTypeName(this, (Types$Type) t)))
          .get()), this.typeArguments((Types$Type) rhsPartialMatches
            .find((Function1 & Serializable & scala.Serializable) t ->
                BoxesRunTime.boxToBoolean(isSetTypeAlias(this, (Types$Type) t)))
          .get()));
    else if (this.matchesMapType(lhsTpe, lhsPartialMatches) && this.matchesMapType(rhsTpe, rhsPartialMatches))
      return new Tuple2(this.typeArguments((Types$Type) lhsPartialMatches
          .find((Function1 & Serializable & scala.Serializable) t ->
              BoxesRunTime.boxToBoolean(isMapTypeName(this, (Types$Type) t)))
        .get()), this.typeArguments((Types$Type) rhsPartialMatches
          .find((Function1 & Serializable & scala.Serializable) t ->
              BoxesRunTime.boxToBoolean(isMapTypeAlias(this, (Types$Type) t)))
        .get()));
    else {
      // Looks for an entry in lhs's list whose class matches rhs's class. If one is found, that
      // entry's arguments are paired with rhs's own, which lines lhs's view as rhs's class up
      // against rhs.
      final Option arguments = lhsPartialMatches.find((Function1 & Serializable & scala.Serializable) t ->
          BoxesRunTime.boxToBoolean(sameSymbolAs(rhsTpe, (Types$Type) t)));
      if (arguments instanceof Some) {
        final Types$Type typeArguments = (Types$Type) ((Some) arguments).value();
        return new Tuple2(this.typeArguments(typeArguments), this.typeArguments(rhsTpe));
      } else if (None$.MODULE$.equals(arguments)) {
        // Reached only when lhs's list had no entry for rhs's class; the mirror search looks in
        // rhs's list for lhs's class.
        final Option rhsArguments = rhsPartialMatches.find((Function1 & Serializable & scala.Serializable) t ->
            BoxesRunTime.boxToBoolean(sameSymbolAlt(lhsTpe, (Types$Type) t)));
        if (rhsArguments instanceof Some) {
          final Types$Type typeArg = (Types$Type) ((Some) rhsArguments).value();
          return new Tuple2(this.typeArguments(lhsTpe), this.typeArguments(typeArg));
        } else if (None$.MODULE$.equals(rhsArguments))
          return new Tuple2(this.typeArguments(lhsTpe), List$.MODULE$.empty());
        else
          throw new MatchError(rhsArguments);
      } else
        throw new MatchError(arguments);
    }
  }
  
  /**
   * Same ordering as pairTypeArguments, with one more branch for GenTraversable or Every before
   * the final symbol search.
   */
  default Tuple2 pairTypeArgumentsAlt(final Types$Type lhsTpe, final List lhsPartialMatches,
      final Types$Type rhsTpe, final List rhsPartialMatches) {
    final Types$Type lhsSymbolType = lhsTpe.typeSymbol().tpe();
    final Types$Type rhsSymbolType = rhsTpe.typeSymbol().tpe();
    if ((lhsSymbolType == null ? rhsSymbolType == null : lhsSymbolType.equals(rhsSymbolType)))
      return new Tuple2(this.typeArguments(lhsTpe), this.typeArguments(rhsTpe));
    else if (this.matchesSeqType(lhsTpe, lhsPartialMatches) && this.matchesSeqType(rhsTpe, rhsPartialMatches))
      return new Tuple2(this.typeArguments((Types$Type) lhsPartialMatches
            .find((Function1 & Serializable & scala.Serializable) t ->
                BoxesRunTime.boxToBoolean(isArrayOpsName(this, (Types$Type) t)))
          .get()), this.typeArguments((Types$Type) rhsPartialMatches
            .find((Function1 & Serializable & scala.Serializable) t ->
                BoxesRunTime.boxToBoolean(isArrayOpsAlias(this, (Types$Type) t)))
          .get()));
    else if (this.matchesSetType(lhsTpe, lhsPartialMatches) && this.matchesSetType(rhsTpe, rhsPartialMatches))
      return new Tuple2(this.typeArguments((Types$Type) lhsPartialMatches
            .find((Function1 & Serializable & scala.Serializable) t ->
                BoxesRunTime.boxToBoolean(isStringOpsName(this, (Types$Type) t)))
          .get()), this.typeArguments((Types$Type) rhsPartialMatches
            .find((Function1 & Serializable & scala.Serializable) t ->
                BoxesRunTime.boxToBoolean(isStringOpsAlias(this, (Types$Type) t)))
          .get()));
    else if (this.matchesMapType(lhsTpe, lhsPartialMatches) && this.matchesMapType(rhsTpe, rhsPartialMatches))
      return new Tuple2(this.typeArguments((Types$Type) lhsPartialMatches
          .find((Function1 & Serializable & scala.Serializable) t ->
              BoxesRunTime.boxToBoolean(isGlobalMapName(this, (Types$Type) t)))
        .get()), this.typeArguments((Types$Type) rhsPartialMatches
          .find((Function1 & Serializable & scala.Serializable) t ->
              BoxesRunTime.boxToBoolean(isGlobalMapAlias(this, (Types$Type) t)))
        .get()));
    else if ((this.matchesGenTraversable(lhsTpe, lhsPartialMatches) || this.isScalacticEvery(lhsTpe))
      && (this.matchesGenTraversable(rhsTpe, rhsPartialMatches) || this.isScalacticEvery(rhsTpe)))
      return new Tuple2(this.typeArguments((Types$Type) lhsPartialMatches
          .find((Function1 & Serializable & scala.Serializable) t ->
              BoxesRunTime.boxToBoolean(isEveryOrTraversable(this, lhsTpe, lhsPartialMatches, (Types$Type) t)))
        .get()), this.typeArguments((Types$Type) rhsPartialMatches
          .find((Function1 & Serializable & scala.Serializable) t ->
              BoxesRunTime.boxToBoolean(isEveryOrTraversableAlt(this, rhsTpe, rhsPartialMatches, (Types$Type) t)))
        .get()));
    else {
      // Fallback identical to pairTypeArguments: an lhs entry with rhs's class first, then an rhs
      // entry with lhs's class, then lhs arguments against an empty list.
      final Option arguments = lhsPartialMatches.find((Function1 & Serializable & scala.Serializable) t ->
          BoxesRunTime.boxToBoolean(sameSymbolThird(rhsTpe, (Types$Type) t)));
      if (arguments instanceof Some) {
        final Types$Type typeArguments = (Types$Type) ((Some) arguments).value();
        return new Tuple2(this.typeArguments(typeArguments), this.typeArguments(rhsTpe));
      } else if (None$.MODULE$.equals(arguments)) {
        final Option rhsArguments = rhsPartialMatches.find((Function1 & Serializable & scala.Serializable) t ->
            BoxesRunTime.boxToBoolean(sameSymbolFourth(lhsTpe, (Types$Type) t)));
        if (rhsArguments instanceof Some) {
          final Types$Type typeArg = (Types$Type) ((Some) rhsArguments).value();
          return new Tuple2(this.typeArguments(lhsTpe), this.typeArguments(typeArg));
        } else if (None$.MODULE$.equals(rhsArguments))
          return new Tuple2(this.typeArguments(lhsTpe), List$.MODULE$.empty());
        else
          throw new MatchError(rhsArguments);
      } else
        throw new MatchError(arguments);
    }
  }
  
  /**
   * True when any rule accepts the pair. Under a rule, subjectType's equals must come from the
   * rule's class name, and targetType's equals must come from the rule's target; see
   * matchesEqualsMethod for the AnyVal alternative. An empty rule list gives false.
   */
  default boolean anyArgMatches(final List cooperativeRules, final Types$Type subjectType, final Types$Type targetType) {
    return cooperativeRules.exists((Function1 & Serializable & scala.Serializable) t ->
        BoxesRunTime.boxToBoolean(
            matchesEqualsMethod(this, subjectType, targetType, (PreventNestedCooperativeRule) t)));
  }
  
  default boolean hasMemberOwnedBy(final Types$Type t, final String className, final String methodName) {
    // Looks up the term member by name on t, including inherited members, and compares the full
    // name of its owner. For example, hasMemberOwnedBy(t, "scala.Any", "equals") holds when the
    // equals found on t is the one declared in scala.Any.
    final Symbols$Symbol member = t.member(this.getGlobal().newTermName(methodName));
    if (member.owner() != null)
      return BoxesRunTime.equals(member.owner().fullNameString(), className);
    else
      return false;
  }
  
  /**
   * Reads the source text before the tree's point and checks whether it ends in "case" followed by
   * "class", with any whitespace in between. For a prefix of "  case   class", the trimmed text
   * ends with class. Dropping its five characters leaves "case   ", which trims to case, so the
   * result is true. A prefix of just "class" leaves an empty string and gives false.
   */
  default boolean isCaseClassApply(final Trees$Apply tree) {
    // source text up to the position of the apply
    final char[] prefix = (char[])
        (new ArrayOps$ofChar(Predef$.MODULE$.charArrayOps(tree.pos().source().content()))).take(tree.pos().point());
    final String prefixStr = new String(prefix).trim();
    return prefixStr.endsWith("class")
        && prefixStr.substring(0, prefixStr.length() - 5).trim().endsWith("case");
  }
  
  default boolean sharesBaseType(final Types$Type t1, final Seq t1BaseTypes, final Types$Type t2,
      final Seq t2BaseTypes) {
    final Types$Type t1SymbolType = t1.typeSymbol().tpe();
    final Types$Type t2SymbolType = t2.typeSymbol().tpe();
    if (t1SymbolType == null) {
      if (t2SymbolType == null)
        return true;
    } else if (t1SymbolType.equals(t2SymbolType))
      return true;
    // The first pass compares the raw types. Only when neither side's list contains the other's
    // class are both types passed through unwrapRefinement and the search repeated, so a
    // refinement type can still be found through its first real base class.
    if (!t1BaseTypes.exists((Function1 & Serializable & scala.Serializable) t ->
            BoxesRunTime.boxToBoolean(sameSymbolFifth(t2, (Types$Type) t)))
        && !t2BaseTypes.exists((Function1 & Serializable & scala.Serializable) t ->
            BoxesRunTime.boxToBoolean(sameSymbolSixth(t1, (Types$Type) t)))) {
      final Types$Type t1Unwrapped = this.unwrapRefinement(t1);
      final Types$Type t2Unwrapped = this.unwrapRefinement(t2);
      return t1BaseTypes.exists((Function1 & Serializable & scala.Serializable) t ->
              BoxesRunTime.boxToBoolean(sameSymbolSeventh(t2Unwrapped, (Types$Type) t)))
          || t2BaseTypes.exists((Function1 & Serializable & scala.Serializable) t ->
              BoxesRunTime.boxToBoolean(sameSymbolEighth(t1Unwrapped, (Types$Type) t)));
    } else
      return true;
  }
  
  /**
   * Follows upper bounds until a bound is its own upper bound, then dealiases and widens that
   * bound. For T <: U and U <: Seq[Int], the chain is T to U to Seq[Int]. Seq[Int] is its own
   * bound, so Seq[Int] dealiased and widened is returned.
   */
  default Types$Type dealiasedUpperBound(final Types$Type t) {
    final Types$Type tUpperBound = t.bounds().hi();
    final Types$Type tUpperBoundOfUpperBound = tUpperBound.bounds().hi();
    if (tUpperBound == null) {
      if (tUpperBoundOfUpperBound == null)
        return tUpperBound.dealiasWiden();
    } else if (tUpperBound.equals(tUpperBoundOfUpperBound))
      return tUpperBound.dealiasWiden();
    return this.dealiasedUpperBound(tUpperBound);
  }
  
  /**
   * Peels TypeApply and Apply layers through fun() down to a Select. For a.foo[T](x)(y), the tree
   * Apply(Apply(TypeApply(Select(a, foo)))) yields Some(Select(a, foo)). Any other innermost tree,
   * such as a bare Ident, gives None.
   */
  default Option findSelect(final Trees$Tree t) {
    if (t instanceof Trees$Select) {
      final Trees$Select select = (Trees$Select) t;
      return new Some(select);
    } else if (t instanceof Trees$TypeApply) {
      final Trees$TypeApply typeApply = (Trees$TypeApply) t;
      final Trees$Tree tree = typeApply.fun();
      return this.findSelect(tree);
    } else if (t instanceof Trees$Apply) {
      final Trees$Apply apply = (Trees$Apply) t;
      final Trees$Tree tree = apply.fun();
      return this.findSelect(tree);
    } else {
      return None$.MODULE$;
    }
  }
  
  default boolean isScalacticEquality(final Types$Type tpe) {
    // Turns each base class into the type's view as that class, so the name check below sees every
    // ancestor, not only the type itself.
    final Seq baseTypes = (Seq) ((scala.collection.TraversableLike) tpe.baseClasses())
        .map((Function1 & Serializable & scala.Serializable) sym -> tpe.baseType((Symbols$Symbol) sym),
            List$.MODULE$.canBuildFrom());
    // Matches org.scalactic.Equality either as the type's own name or as the name of any ancestor
    // view.
    return BoxesRunTime.equals(tpe.typeSymbol().fullNameString(), "org.scalactic.Equality")
        || baseTypes.exists((Function1 & Serializable & scala.Serializable) t ->
            BoxesRunTime.boxToBoolean(isScalacticEqualityName((Types$Type) t)));
  }
  
  /**
   * Null-aware symbol comparison with the compiler's SymbolClass; names are not consulted.
   */
  default boolean isSymbolType(final Types$Type tpe) {
    final Symbols$Symbol symbol = tpe.typeSymbol();
    final Symbols$ClassSymbol symbolClass = this.getGlobal().definitions().SymbolClass();
    if (symbol == null) {
      if (symbolClass == null) {
        return true;
      }
    } else if (symbol.equals(symbolClass)) {
      return true;
    }
    return false;
  }
  
  /**
   * Same ancestor walk as isScalacticEquality, looking for org.scalactic.Every instead.
   */
  default boolean isScalacticEvery(final Types$Type tpe) {
    final Seq baseTypes = (Seq) ((scala.collection.TraversableLike) tpe.baseClasses())
        .map((Function1 & Serializable & scala.Serializable) sym -> tpe.baseType((Symbols$Symbol) sym),
            List$.MODULE$.canBuildFrom());
    return BoxesRunTime.equals(tpe.typeSymbol().fullNameString(), "org.scalactic.Every")
        || baseTypes.exists((Function1 & Serializable & scala.Serializable) t ->
            BoxesRunTime.boxToBoolean(isScalacticEveryName((Types$Type) t)));
  }
  
  /**
   * Matches a call of the form qualifier.apply(...), where the qualifier's type is BeWord under
   * either of the two package paths listed. Any tree that is not an Apply over a Select gives
   * false.
   */
  default boolean isBeWordApply(final Trees$Tree t) {
    if (t instanceof Trees$Apply) {
      final Trees$Apply apply = (Trees$Apply) t;
      final Trees$Tree fun = apply.fun();
      if (fun instanceof Trees$Select) {
        final Trees$Select select = (Trees$Select) fun;
        final Trees$Tree qual = select.qualifier();
        final Names$Name methodName = select.name();
        return (BoxesRunTime.equals(qual.tpe().typeSymbol().fullNameString(),
              "org.scalatest.matchers.dsl.BeWord")
            || BoxesRunTime.equals(qual.tpe().typeSymbol().fullNameString(), "org.scalatest.words.BeWord"))
            && BoxesRunTime.equals(methodName.decoded(), "apply");
      } else {
        return false;
      }
    } else {
      return false;
    }
  }
  
  /**
   * General form of isScalacticEvery: it accepts any full name, checked against the type and
   * against each of its ancestor views.
   */
  default boolean hasBaseNamed(final Types$Type ph, final String fullName) {
    final Seq phBaseTypes = (Seq) ((scala.collection.TraversableLike) ph.baseClasses())
        .map((Function1 & Serializable & scala.Serializable) sym -> ph.baseType((Symbols$Symbol) sym),
            List$.MODULE$.canBuildFrom());
    return BoxesRunTime.equals(ph.typeSymbol().fullNameString(), fullName)
        || phBaseTypes.exists((Function1 & Serializable & scala.Serializable) t ->
            BoxesRunTime.boxToBoolean(hasNamedType(fullName, (Types$Type) t)));
  }
  
  /**
   * Per-element test used by matchesGenTraversable's list scan.
   */
  static boolean isGenTraversableType(final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), "scala.collection.GenTraversable");
  }
  
  /**
   * The static helpers below take self explicitly so that the per-element lambdas can read the
   * configured names and getGlobal().
   */
  static boolean isSeqName(final ComparisonInit self, final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), self.getSeqName());
  }
  
  static boolean isSetName(final ComparisonInit self, final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), self.getSetName());
  }
  
  static boolean isMapName(final ComparisonInit self, final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), self.getMapName());
  }
  
  /**
   * Same null-aware symbol comparison as matchesAnyValType, without the list fallback.
   */
  static boolean isAnyValName(final ComparisonInit self, final Types$Type t) {
    final Symbols$Symbol symbol = t.typeSymbol();
    final Symbols$ClassSymbol anyValClass = self.getGlobal().definitions().AnyValClass();
    if (symbol == null) {
      if (anyValClass == null) {
        return true;
      }
    } else if (symbol.equals(anyValClass)) {
      return true;
    }
    return false;
  }
  
  static boolean isOptionName(final ComparisonInit self, final Types$Type t) {
    final Symbols$Symbol symbol = t.typeSymbol();
    final Symbols$ClassSymbol optionClass = self.getGlobal().definitions().OptionClass();
    if (symbol == null) {
      if (optionClass == null) {
        return true;
      }
    } else if (symbol.equals(optionClass)) {
      return true;
    }
    return false;
  }
  
  /**
   * The four full-name helpers from here through hasTypeName each compare one type's full name
   * with one rule name; bothMatchGroup, bothMatchAltGroup and bothMatchMember each use a pair of
   * them, one per side.
   */
  static boolean isFullNameEqual(final Types$Type t, final String name) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), name);
  }
  
  static boolean isFullNameMatch(final Types$Type t, final String name) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), name);
  }
  
  /**
   * Both exists calls scan the same rule list, so each side may match a different entry. An empty
   * list fails both.
   */
  static boolean bothMatchGroup(final Types$Type lhsTpe, final Types$Type rhsTpe, final CooperativeRule rule) {
    return rule.getRules()
          .exists((Function1 & Serializable & scala.Serializable) name ->
              BoxesRunTime.boxToBoolean(isFullNameEqual(lhsTpe, (String) name)))
        && rule.getRules()
          .exists((Function1 & Serializable & scala.Serializable) name ->
              BoxesRunTime.boxToBoolean(isFullNameMatch(rhsTpe, (String) name)));
  }
  
  static boolean isFullNameSame(final Types$Type t, final String name) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), name);
  }
  
  static boolean isFullNameEquals(final Types$Type t, final String name) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), name);
  }
  
  static boolean bothMatchAltGroup(final Types$Type lhsTpe, final Types$Type rhsTpe, final CooperativeRule rule) {
    return rule.getRules()
          .exists((Function1 & Serializable & scala.Serializable) name ->
              BoxesRunTime.boxToBoolean(isFullNameSame(lhsTpe, (String) name)))
        && rule.getRules()
          .exists((Function1 & Serializable & scala.Serializable) name ->
              BoxesRunTime.boxToBoolean(isFullNameEquals(rhsTpe, (String) name)));
  }
  
  static boolean hasFullNameOf(final Types$Type t, final String name) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), name);
  }
  
  static boolean hasTypeName(final Types$Type t, final String name) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), name);
  }
  
  /**
   * Same two-sided name test as bothMatchGroup, applied to a ScalacticCooperativeRule's names.
   */
  static boolean bothMatchMember(final Types$Type lhsTpe, final Types$Type rhsTpe,
      final ScalacticCooperativeRule rule) {
    return rule.getRules()
          .exists((Function1 & Serializable & scala.Serializable) name ->
              BoxesRunTime.boxToBoolean(hasFullNameOf(lhsTpe, (String) name)))
        && rule.getRules()
          .exists((Function1 & Serializable & scala.Serializable) name ->
              BoxesRunTime.boxToBoolean(hasTypeName(rhsTpe, (String) name)));
  }
  
  static boolean isSeqTypeName(final ComparisonInit self, final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), self.getSeqName());
  }
  
  static boolean isSeqTypeAlias(final ComparisonInit self, final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), self.getSeqName());
  }
  
  static boolean isSeqTypeNamed(final ComparisonInit self, final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), self.getSeqName());
  }
  
  static boolean isSetTypeName(final ComparisonInit self, final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), self.getSetName());
  }
  
  static boolean isSetTypeAlias(final ComparisonInit self, final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), self.getSetName());
  }
  
  static boolean isMapTypeName(final ComparisonInit self, final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), self.getMapName());
  }
  
  static boolean isMapTypeAlias(final ComparisonInit self, final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), self.getMapName());
  }
  
  /**
   * Compares classes while ignoring arguments, by comparing typeSymbol().tpe() for both types,
   * with two nulls counting as equal. The sameSymbol helpers below share this body and differ only
   * in which captured type they compare against.
   */
  static boolean sameSymbolAs(final Types$Type rhsTpe, final Types$Type t) {
    final Types$Type tSymbolType = t.typeSymbol().tpe();
    final Types$Type rhsSymbolType = rhsTpe.typeSymbol().tpe();
    return tSymbolType == null ? rhsSymbolType == null : tSymbolType.equals(rhsSymbolType);
  }
  
  static boolean sameSymbolAlt(final Types$Type lhsTpe, final Types$Type t) {
    final Types$Type tSymbolType = t.typeSymbol().tpe();
    final Types$Type lhsSymbolType = lhsTpe.typeSymbol().tpe();
    return tSymbolType == null ? lhsSymbolType == null : tSymbolType.equals(lhsSymbolType);
  }
  
  static boolean isArrayOpsName(final ComparisonInit self, final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), self.getSeqName());
  }
  
  static boolean isArrayOpsAlias(final ComparisonInit self, final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), self.getSeqName());
  }
  
  static boolean isStringOpsName(final ComparisonInit self, final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), self.getSetName());
  }
  
  static boolean isStringOpsAlias(final ComparisonInit self, final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), self.getSetName());
  }
  
  static boolean isGlobalMapName(final ComparisonInit self, final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), self.getMapName());
  }
  
  static boolean isGlobalMapAlias(final ComparisonInit self, final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), self.getMapName());
  }
  
  /**
   * The expected name depends on how lhs itself qualified in the GenTraversable/Every branch, so
   * the entry picked matches the reason that branch was taken.
   */
  static boolean isEveryOrTraversable(final ComparisonInit self, final Types$Type lhsTpe,
      final List lhsPartialMatches, final Types$Type t) {
    final String typeName = t.typeSymbol().fullNameString();
    final String expectedName =
        self.matchesGenTraversable(lhsTpe, lhsPartialMatches)
            ? "scala.collection.GenTraversable"
            : "org.scalactic.Every";
    if (typeName == null) {
      if (expectedName == null) {
        return true;
      }
    } else if (typeName.equals(expectedName)) {
      return true;
    }
    return false;
  }
  
  /**
   * Mirror of isEveryOrTraversable for the rhs side and its list.
   */
  static boolean isEveryOrTraversableAlt(final ComparisonInit self, final Types$Type rhsTpe,
      final List rhsPartialMatches, final Types$Type t) {
    final String typeName = t.typeSymbol().fullNameString();
    final String expectedName =
        self.matchesGenTraversable(rhsTpe, rhsPartialMatches)
            ? "scala.collection.GenTraversable"
            : "org.scalactic.Every";
    if (typeName == null) {
      if (expectedName == null) {
        return true;
      }
    } else if (typeName.equals(expectedName)) {
      return true;
    }
    return false;
  }
  
  static boolean sameSymbolThird(final Types$Type rhsTpe, final Types$Type t) {
    final Types$Type tSymbolType = t.typeSymbol().tpe();
    final Types$Type rhsSymbolType = rhsTpe.typeSymbol().tpe();
    return tSymbolType == null ? rhsSymbolType == null : tSymbolType.equals(rhsSymbolType);
  }
  
  static boolean sameSymbolFourth(final Types$Type lhsTpe, final Types$Type t) {
    final Types$Type tSymbolType = t.typeSymbol().tpe();
    final Types$Type lhsSymbolType = lhsTpe.typeSymbol().tpe();
    return tSymbolType == null ? lhsSymbolType == null : tSymbolType.equals(lhsSymbolType);
  }
  
  /**
   * && binds tighter than ||. The target therefore passes when its equals comes from the rule's
   * target, or when AnyVal is among its base classes and its equals is still the one from
   * scala.Any. baseTypeIndex returns a negative number when the class is not a base class.
   */
  static boolean matchesEqualsMethod(final ComparisonInit self, final Types$Type subjectType,
      final Types$Type targetType, final PreventNestedCooperativeRule rule) {
    return self.hasMemberOwnedBy(subjectType, rule.getClassName(), "equals") && (self.hasMemberOwnedBy(targetType,
          rule.getTarget(), "equals") || targetType.baseTypeIndex(self.getGlobal().definitions().AnyValClass()) >= 0
          && self.hasMemberOwnedBy(targetType, "scala.Any", "equals"));
  }
  
  static boolean sameSymbolFifth(final Types$Type t2, final Types$Type t) {
    final Types$Type tSymbolType = t.typeSymbol().tpe();
    final Types$Type t2SymbolType = t2.typeSymbol().tpe();
    return tSymbolType == null ? t2SymbolType == null : tSymbolType.equals(t2SymbolType);
  }
  
  static boolean sameSymbolSixth(final Types$Type t1, final Types$Type t) {
    final Types$Type tSymbolType = t.typeSymbol().tpe();
    final Types$Type t1SymbolType = t1.typeSymbol().tpe();
    return tSymbolType == null ? t1SymbolType == null : tSymbolType.equals(t1SymbolType);
  }
  
  static boolean sameSymbolSeventh(final Types$Type t2Unwrapped, final Types$Type t) {
    final Types$Type tSymbolType = t.typeSymbol().tpe();
    final Types$Type t2SymbolType = t2Unwrapped.typeSymbol().tpe();
    return tSymbolType == null ? t2SymbolType == null : tSymbolType.equals(t2SymbolType);
  }
  
  static boolean sameSymbolEighth(final Types$Type t1Unwrapped, final Types$Type t) {
    final Types$Type tSymbolType = t.typeSymbol().tpe();
    final Types$Type t1SymbolType = t1Unwrapped.typeSymbol().tpe();
    return tSymbolType == null ? t1SymbolType == null : tSymbolType.equals(t1SymbolType);
  }
  
  /**
   * Per-element test for isScalacticEquality's ancestor scan.
   */
  static boolean isScalacticEqualityName(final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), "org.scalactic.Equality");
  }
  
  static boolean isScalacticEveryName(final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), "org.scalactic.Every");
  }
  
  /**
   * Per-element test for hasBaseNamed, with the full name captured from the caller.
   */
  static boolean hasNamedType(final String fullName, final Types$Type t) {
    return BoxesRunTime.equals(t.typeSymbol().fullNameString(), fullName);
  }
  
  /**
   * Sets every configured name once. Each collection name depends on whether VersionInfo reports a
   * Scala version starting with 2.13.
   */
  static void configureNames(final ComparisonInit self) {
    self.setLineSeparator(
          System.getProperty("line.separator"));
    // For a version string starting with 2.13 the Seq name becomes scala.collection.Seq; any other
    // version gives scala.collection.GenSeq. The Set and Map lines follow the same split.
    self.setSeqName(VersionInfo.INSTANCE.getScalaVersion().startsWith("2.13") ? "scala.collection.Seq" : "scala.collection.GenSeq");
    self.setSetName(VersionInfo.INSTANCE.getScalaVersion().startsWith("2.13") ? "scala.collection.Set" : "scala.collection.GenSet");
    self.setMapName(VersionInfo.INSTANCE.getScalaVersion().startsWith("2.13") ? "scala.collection.Map" : "scala.collection.GenMap");
    // The ArrayOps name sits in scala.collection for 2.13 and in scala.collection.mutable
    // otherwise; isArrayType also uses it as the prefix for the ".of" nested classes.
    self.setArrayOpsName(VersionInfo.INSTANCE.getScalaVersion().startsWith("2.13")
        ? "scala.collection.ArrayOps"
        : "scala.collection.mutable.ArrayOps");
    // The StringOps name read by isStringLikeType: scala.collection for 2.13,
    // scala.collection.immutable otherwise.
    self.setStringOpsName(VersionInfo.INSTANCE.getScalaVersion().startsWith("2.13") ? "scala.collection.StringOps" : "scala.collection.immutable.StringOps");
  }
}
