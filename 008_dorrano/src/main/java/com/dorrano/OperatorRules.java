/*
 * Classifies Scala compiler types and trees: default methods test whether a type is a sequence,
 * set, map, Option, array, string, number, Scalactic or ScalaTest type, and pair up the type
 * arguments of two operand types so they can be compared. Each check compares a type's symbol with
 * a built-in class from getGlobal().definitions() or with a fully qualified name string. Many
 * checks also scan a caller-supplied list of related types, called synonyms here, for a match.
 * Collection and ops names come from the getters, so configureTypeNames must fill them before any
 * name-based check runs. Static helpers hold the predicate bodies that the default methods pass to
 * exists and find.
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
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.reflect.internal.Names;
import scala.reflect.internal.Symbols;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.runtime.BoxesRunTime;
import scala.tools.nsc.Global;

/**
 * The implementing class supplies the compiler instance and stores the configurable names through
 * the setters and getters below.
 */
public interface OperatorRules {
  /**
   * Called by configureTypeNames with the platform line separator; no method here reads it back.
   */
  void setLineSeparator(String param0);
  
  void setSeqTypeName(String param0);
  
  void setSetTypeName(String param0);
  
  void setMapTypeName(String param0);
  
  void setArrayOpsName(String param0);
  
  void setStringOpsName(String param0);
  
  /**
   * Compiler instance whose definitions() provide the built-in class symbols (AnyVal, Option,
   * Array, String, Int and others) used in symbol equality checks.
   */
  Global getGlobal();
  
  /**
   * The five name getters return whatever configureTypeNames stored, so results differ by the
   * Scala version the build reports.
   */
  String getSeqTypeName();
  
  String getSetTypeName();
  
  String getMapTypeName();
  
  String getArrayOpsName();
  
  String getStringOpsName();
  
  /**
   * Matches by fully qualified name only, for the type itself or any synonym, so a type whose
   * synonyms lack GenTraversable is not recognised even if it is traversable.
   */
  default boolean isTraversableType(Types.Type tpe, Seq syns) {
    return (tpe.typeSymbol().fullNameString().equals("scala.collection.GenTraversable") || syns.exists(t -> BoxesRunTime.boxToBoolean(OperatorRules.isGenTraversableName((Types.Type)t))));
  }
  
  /**
   * Name comparison against the configured Seq name; the synonym scan lets a List or Vector
   * qualify when its base types are passed in syns.
   */
  default boolean isSeqType(Types.Type tpe, Seq syns) {
    return (tpe.typeSymbol().fullNameString().equals(this.getSeqTypeName()) || syns
      .exists(t -> BoxesRunTime.boxToBoolean(OperatorRules.matchesSeqName(this, (Types.Type)t))));
  }
  
  default boolean isSetType(Types.Type tpe, Seq syns) {
    return (tpe.typeSymbol().fullNameString().equals(this.getSetTypeName()) || syns
      .exists(t -> BoxesRunTime.boxToBoolean(OperatorRules.matchesSetName(this, (Types.Type)t))));
  }
  
  default boolean isMapType(Types.Type tpe, Seq syns) {
    return (tpe.typeSymbol().fullNameString().equals(this.getMapTypeName()) || syns
      .exists(t -> BoxesRunTime.boxToBoolean(OperatorRules.matchesMapName(this, (Types.Type)t))));
  }
  
  /**
   * Uses symbol identity with the compiler's AnyVal class, not a name string, for both the type
   * and its synonyms.
   */
  default boolean isAnyValType(Types.Type tpe, Seq syns) {
    return (tpe.typeSymbol().equals(this.getGlobal().definitions().AnyValClass()) || syns
      .exists(t -> BoxesRunTime.boxToBoolean(OperatorRules.matchesAnyValName(this, (Types.Type)t))));
  }
  
  default boolean isOptionType(Types.Type tpe, Seq syns) {
    return (tpe.typeSymbol().equals(this.getGlobal().definitions().OptionClass()) || syns
      .exists(t -> BoxesRunTime.boxToBoolean(OperatorRules.matchesOptionName(this, (Types.Type)t))));
  }
  
  default boolean isNoneType(Types.Type tpe) {
    return tpe.typeSymbol().fullNameString().equals("scala.None");
  }
  
  /**
   * True when at least one rule lists both the left and the right type's full names among its
   * typeNames.
   */
  default boolean hasMatchingNames(Types.Type l, Types.Type r, List cooperativeRules) {
    return cooperativeRules.exists(t -> BoxesRunTime.boxToBoolean(OperatorRules.matchesNamePair(l, r, (CooperativeRule)t)));
  }
  
  /**
   * Either kind of rule can satisfy the check; the second list is tried only when no
   * CooperativeRule matches.
   */
  default boolean hasMatchingMembers(Types.Type l, Types.Type r, List namePairs, List nameListPairs) {
    return (namePairs.exists(t -> BoxesRunTime.boxToBoolean(OperatorRules.matchesNamePairAlt(l, r, (CooperativeRule)t))) || nameListPairs
      .exists(t -> BoxesRunTime.boxToBoolean(OperatorRules.matchesMethodNames(l, r, (MethodNames)t))));
  }
  
  /**
   * Also accepts any symbol whose full name starts with the configured ArrayOps name followed by
   * ".of", so nested ops classes named that way count as arrays.
   */
  default boolean isArrayType(Types.Type tpe) {
    return (tpe.typeSymbol().equals(this.getGlobal().definitions().ArrayClass()) || tpe.typeSymbol().fullNameString()
      .equals(this.getArrayOpsName()) || tpe.typeSymbol()
      .fullNameString().startsWith(String.valueOf(new StringBuilder().append(this.getArrayOpsName()).append(".of"))));
  }
  
  /**
   * Nothing and Null are the bottom types that conform to most other types, so callers can treat
   * them apart from ordinary operands.
   */
  default boolean isNothingOrNull(Types.Type tpe) {
    return (tpe.typeSymbol().equals(this.getGlobal().definitions().NothingClass()) || tpe.typeSymbol()
      .equals(this.getGlobal().definitions().NullClass()));
  }
  
  default boolean isNullType(Types.Type tpe) {
    return tpe.typeSymbol().equals(this.getGlobal().definitions().NullClass());
  }
  
  /**
   * Four spellings are accepted: the compiler's String class symbol, its Java name, the configured
   * StringOps name and WrappedString.
   */
  default boolean isStringType(Types.Type tpe) {
    return (tpe.typeSymbol().equals(this.getGlobal().definitions().StringClass()) || tpe.typeSymbol()
      .fullNameString().equals("java.lang.String") || tpe.typeSymbol()
      .fullNameString().equals(this.getStringOpsName()) || tpe.typeSymbol()
      .fullNameString().equals("scala.collection.immutable.WrappedString"));
  }
  
  default boolean isStringBuilderType(Types.Type tpe) {
    return tpe.typeSymbol().fullNameString().equals("scala.collection.mutable.StringBuilder");
  }
  
  default boolean isCharSequenceType(Types.Type tpe) {
    return tpe.typeSymbol().fullNameString().equals("java.lang.CharSequence");
  }
  
  /**
   * Accepts both the primitive Char symbol and the boxed java.lang.Character name; isIntType below
   * does the same for Int.
   */
  default boolean isCharacterType(Types.Type tpe) {
    return (tpe.typeSymbol().equals(this.getGlobal().definitions().CharClass()) || tpe.typeSymbol()
      .fullNameString().equals("java.lang.Character"));
  }
  
  default boolean isIntType(Types.Type tpe) {
    return (tpe.typeSymbol().equals(this.getGlobal().definitions().IntClass()) || tpe.typeSymbol()
      .fullNameString().equals("java.lang.Integer"));
  }
  
  /**
   * Arrays count as sequence-like even though the configured Seq name does not match them.
   */
  default boolean isSeqLikeType(Types.Type tpe, Seq syns) {
    return (isArrayType(tpe) || tpe.typeSymbol().fullNameString().equals(this.getSeqTypeName()) || syns
      .exists(t -> BoxesRunTime.boxToBoolean(OperatorRules.isSeqNamed(this, (Types.Type)t))));
  }
  
  /**
   * Gives a plain "Null" label for the Null type instead of its long string form.
   */
  default String describeType(Types.Type tpe) {
    return isNullType(tpe) ? "Null" : tpe.toLongString();
  }
  
  /**
   * A refinement class is the first entry of its own baseClasses, so tail().head() picks the next
   * base class and the type is viewed as that class; any other type is returned as is.
   */
  default Types.Type unwrapRefinement(Types.Type tpe) {
    return tpe.typeSymbol().isRefinementClass() ? tpe.baseType((Symbols.Symbol)((IterableLike)tpe
      .baseClasses().tail()).head()) : tpe;
  }
  
  /**
   * Peels wrappers until a TypeRef is found: a singleton type uses its symbol's type, a
   * parameterless method uses its result type and an existential uses its underlying type. For a
   * List[Int] TypeRef the result is List(Int); for any other form it is an empty list.
   */
  default List getTypeArgs(Types.Type tpe) {
    List args;
    if (tpe instanceof Types.SingleType) {
      Types.Type st = ((Types.SingleType)tpe).sym().tpe();
      List symArgs;
      if (st instanceof Types.TypeRef) {
        Types.TypeRef typeRef = (Types.TypeRef)st;
        symArgs = typeRef.args();
      } else if (st instanceof Types.NullaryMethodType) {
        Types.Type resultType = ((Types.NullaryMethodType)st).resultType();
        symArgs = getTypeArgs(resultType);
      } else {
        symArgs = List$.MODULE$.empty();
      } 
      args = symArgs;
    } else if (tpe instanceof Types.TypeRef) {
      Types.TypeRef typeRef = (Types.TypeRef)tpe;
      args = typeRef.args();
    } else if (tpe instanceof Types.ExistentialType) {
      Types.Type underlying = ((Types.ExistentialType)tpe).underlying();
      args = getTypeArgs(underlying);
    } else {
      args = List$.MODULE$.empty();
    } 
    return args;
  }
  
  // Upper bound of the single type argument, if the type has exactly one.
  default Option getUpperBound(Types.Type pt) {
    Option upperBound;
    if (pt instanceof Types.SingleType) {
      Types.Type st = ((Types.SingleType)pt).sym().tpe();
      // null marks that the TypeRef branch produced no result, so the NullaryMethodType check
      // below still runs.
      Option symUpperBound = null;
      if (st instanceof Types.TypeRef) {
        List args = ((Types.TypeRef)st).args();
        Option argsMatch = (Option)List$.MODULE$.unapplySeq(args);
        // unapplySeq exposes the list so lengthCompare(1) == 0 can require exactly one element
        // without counting the whole list.
        if (!argsMatch.isEmpty() && argsMatch.get() != null && ((LinearSeqOptimized)argsMatch.get()).lengthCompare(1) == 0) {
          Types.Type typeArg = (Types.Type)((LinearSeqOptimized)argsMatch.get()).apply(0);
          symUpperBound = (Option)new Some(unwrapRefinement(typeArg.bounds().hi()));
        }
      }
      if (symUpperBound == null) {
        if (st instanceof Types.NullaryMethodType) {
          Types.Type resultType = ((Types.NullaryMethodType)st).resultType();
          // Recurses into the result type so a parameterless accessor whose result has one
          // argument is handled like that result.
          symUpperBound = getUpperBound(resultType);
        } else {
          symUpperBound = None$.MODULE$;
        } 
      }
      upperBound = symUpperBound;
    } else if (pt instanceof Types.TypeRef) {
      List args = ((Types.TypeRef)pt).args();
      Option argsMatch = (Option)List$.MODULE$.unapplySeq(args);
      if (!argsMatch.isEmpty() && argsMatch.get() != null && ((LinearSeqOptimized)argsMatch.get()).lengthCompare(1) == 0) {
        Types.Type typeArg = (Types.Type)((LinearSeqOptimized)argsMatch.get()).apply(0);
        upperBound = (Option)new Some(unwrapRefinement(typeArg.bounds().hi()));
      } else {
        upperBound = None$.MODULE$;
      } 
    } else {
      upperBound = None$.MODULE$;
    } 
    return upperBound;
  }
  
  /**
   * Returns (lhs arguments, rhs arguments) taken from a shared base so they line up position by
   * position. Order: same symbol type, both Seq, both Set, both Map, then a synonym of one side
   * that has the other side's symbol type.
   */
  default Tuple2 matchTypeArgs(Types.Type lhs, List lhsSynonyms, Types.Type rhs, List rhsSynonyms) {
    Types.Type lhsSymTpe = lhs.typeSymbol().tpe();
    Types.Type rhsSymTpe = rhs.typeSymbol().tpe();
    Tuple2 tuple2;
    if (lhsSymTpe.equals(rhsSymTpe)) {
      // Same class on both sides, so each side's own arguments are already aligned.
      tuple2 = new Tuple2(getTypeArgs(lhs), getTypeArgs(rhs));
    } else if (isSeqType(lhs, lhsSynonyms) && isSeqType(rhs, rhsSynonyms)) {
      // For example, List[Int] and Vector[String] with their Seq base types in the lists give
      // (List(Int), List(String)) from those Seq entries.
      tuple2 = new Tuple2(getTypeArgs((Types.Type)lhsSynonyms.find(t -> BoxesRunTime.boxToBoolean(OperatorRules.isSeqNamedInList(this, (Types.Type)t))).get()), getTypeArgs((Types.Type)rhsSynonyms.find(t -> BoxesRunTime.boxToBoolean(OperatorRules.isSeqNamedInPair(this, (Types.Type)t))).get()));
    } else if (isSetType(lhs, lhsSynonyms) && isSetType(rhs, rhsSynonyms)) {
      tuple2 = new Tuple2(getTypeArgs((Types.Type)lhsSynonyms.find(t -> BoxesRunTime.boxToBoolean(OperatorRules.isSetNamed(this, (Types.Type)t))).get()), getTypeArgs((Types.Type)rhsSynonyms.find(t -> BoxesRunTime.boxToBoolean(OperatorRules.isSetNamedInList(this, (Types.Type)t))).get()));
    } else if (isMapType(lhs, lhsSynonyms) && isMapType(rhs, rhsSynonyms)) {
      tuple2 = new Tuple2(getTypeArgs((Types.Type)lhsSynonyms.find(t -> BoxesRunTime.boxToBoolean(OperatorRules.isMapNamed(this, (Types.Type)t))).get()), getTypeArgs((Types.Type)rhsSynonyms.find(t -> BoxesRunTime.boxToBoolean(OperatorRules.isMapNamedInList(this, (Types.Type)t))).get()));
    } else {
      // No shared collection kind: look for the rhs class among the lhs synonyms, so Child[A]
      // against Parent[B] uses Child's Parent view for the left arguments.
      Option option = lhsSynonyms.find(t -> BoxesRunTime.boxToBoolean(OperatorRules.hasSameSymbolType(rhs, (Types.Type)t)));
      if (option instanceof Some) {
        Some some = (Some)option;
        Types.Type matchedType = (Types.Type)some.value();
        tuple2 = new Tuple2(getTypeArgs(matchedType), getTypeArgs(rhs));
      } else {
        if (None$.MODULE$.equals(option)) {
          // Reverse search, letting a supertype on the left be matched against the right's view of
          // it.
          Option option1 = rhsSynonyms.find(t -> BoxesRunTime.boxToBoolean(OperatorRules.hasSameSymbolTypeAlt(lhs, (Types.Type)t)));
          if (option1 instanceof Some) {
            Some some = (Some)option1;
            Types.Type matchedType = (Types.Type)some.value();
            tuple2 = new Tuple2(getTypeArgs(lhs), getTypeArgs(matchedType));
          } else {
            if (None$.MODULE$.equals(option1)) {
              // No common class found; the right list is empty so callers see nothing to compare
              // against the left arguments.
              tuple2 = new Tuple2(getTypeArgs(lhs), List$.MODULE$.empty()); 
            } else {
              // option1 is always Some or None, so these MatchError throws only keep the pattern
              // exhaustive.
              throw new MatchError(option1);
            }
          } 
        } else {
          throw new MatchError(option);
        } 
      } 
    } 
    return tuple2;
  }
  
  /**
   * Same pairing as matchTypeArgs with one more step: two operands that are each GenTraversable or
   * Scalactic Every are paired through those bases before the synonym search.
   */
  default Tuple2 matchTypeArgsLoose(Types.Type lhs, List lhsSynonyms, Types.Type rhs, List rhsSynonyms) {
    Types.Type lhsSymTpe = lhs.typeSymbol().tpe();
    Types.Type rhsSymTpe = rhs.typeSymbol().tpe();
    Tuple2 tuple2;
    if (lhsSymTpe.equals(rhsSymTpe)) {
      tuple2 = new Tuple2(getTypeArgs(lhs), getTypeArgs(rhs));
    } else if (isSeqType(lhs, lhsSynonyms) && isSeqType(rhs, rhsSynonyms)) {
      tuple2 = new Tuple2(getTypeArgs((Types.Type)lhsSynonyms.find(t -> BoxesRunTime.boxToBoolean(OperatorRules.isSeqNamedAlt(this, (Types.Type)t))).get()), getTypeArgs((Types.Type)rhsSynonyms.find(t -> BoxesRunTime.boxToBoolean(OperatorRules.isSeqNamedAltInList(this, (Types.Type)t))).get()));
    } else if (isSetType(lhs, lhsSynonyms) && isSetType(rhs, rhsSynonyms)) {
      tuple2 = new Tuple2(getTypeArgs((Types.Type)lhsSynonyms.find(t -> BoxesRunTime.boxToBoolean(OperatorRules.isSetNamedAlt(this, (Types.Type)t))).get()), getTypeArgs((Types.Type)rhsSynonyms.find(t -> BoxesRunTime.boxToBoolean(OperatorRules.isSetNamedAltInList(this, (Types.Type)t))).get()));
    } else if (isMapType(lhs, lhsSynonyms) && isMapType(rhs, rhsSynonyms)) {
      tuple2 = new Tuple2(getTypeArgs((Types.Type)lhsSynonyms.find(t -> BoxesRunTime.boxToBoolean(OperatorRules.isMapNamedAlt(this, (Types.Type)t))).get()), getTypeArgs((Types.Type)rhsSynonyms.find(t -> BoxesRunTime.boxToBoolean(OperatorRules.isMapNamedAltInList(this, (Types.Type)t))).get()));
    } else if ((isTraversableType(lhs, lhsSynonyms) || isEveryType(lhs)) && (isTraversableType(rhs, rhsSynonyms) || isEveryType(rhs))) {
      // The helpers decide per side which name to find: GenTraversable if that side is
      // traversable, otherwise Every; they recompute isTraversableType for each element they test.
      tuple2 = new Tuple2(getTypeArgs((Types.Type)lhsSynonyms.find(t -> BoxesRunTime.boxToBoolean(OperatorRules.isTraversableOrEvery(this, lhs, lhsSynonyms, (Types.Type)t))).get()), getTypeArgs((Types.Type)rhsSynonyms.find(t -> BoxesRunTime.boxToBoolean(OperatorRules.isTraversableOrEveryAlt(this, rhs, rhsSynonyms, (Types.Type)t))).get()));
    } else {
      Option option = lhsSynonyms.find(t -> BoxesRunTime.boxToBoolean(OperatorRules.hasSameSymbolC(rhs, (Types.Type)t)));
      if (option instanceof Some) {
        Some some = (Some)option;
        Types.Type matchedType = (Types.Type)some.value();
        tuple2 = new Tuple2(getTypeArgs(matchedType), getTypeArgs(rhs));
      } else {
        if (None$.MODULE$.equals(option)) {
          Option option1 = rhsSynonyms.find(t -> BoxesRunTime.boxToBoolean(OperatorRules.hasSameSymbolD(lhs, (Types.Type)t)));
          if (option1 instanceof Some) {
            Some some = (Some)option1;
            Types.Type matchedType = (Types.Type)some.value();
            tuple2 = new Tuple2(getTypeArgs(lhs), getTypeArgs(matchedType));
          } else {
            if (None$.MODULE$.equals(option1)) {
              tuple2 = new Tuple2(getTypeArgs(lhs), List$.MODULE$.empty()); 
            } else {
              throw new MatchError(option1);
            }
          } 
        } else {
          throw new MatchError(option);
        } 
      } 
    } 
    return tuple2;
  }
  
  /**
   * True when some owner pair says both operands' equals come from the named classes; see
   * hasEqualsMethod.
   */
  default boolean containsOwnerPair(List owners, Types.Type lhs, Types.Type rhs) {
    return owners.exists(op -> BoxesRunTime.boxToBoolean(OperatorRules.hasEqualsMethod(this, lhs, rhs, (NestedCooperativeRule)op)));
  }
  
  /**
   * Looks up the term member by name on the type and compares the owner's full name, so an equals
   * inherited from a parent reports that parent as owner.
   */
  default boolean hasMemberOwnedBy(Types.Type tpe, String ownerName, String memberName) {
    Symbols.Symbol member = tpe.member(this.getGlobal().newTermName(memberName));
    return (member.owner() != null && member.owner().fullNameString().equals(ownerName));
  }
  
  // Looks at the source text before the tree's position for a "case class" declaration.
  default boolean isCaseClassDecl(Trees.Apply tree) {
    // Takes the raw source text from the file start up to the tree's point and trims it, so only
    // what directly precedes that point matters.
    String stuff = (String)Predef$.MODULE$.ArrayCharSequence((char[])tree.pos().source().content()).subSequence(0, tree.pos().point()).toString().trim();
    // Drops the trailing five characters of "class" and checks the rest ends with "case". Example:
    // "x case  class" trims to "x case" and gives true, while "object Foo class" gives false.
    return (stuff.endsWith("class") && stuff.substring(0, stuff.length() - 5).trim().endsWith("case"));
  }
  
  /**
   * Starts true, so operands of the same class need no further work; otherwise each side's class
   * list must contain the other side's class.
   */
  default boolean isCompatibleType(Types.Type lhs, Seq lhsClassTypes, Types.Type rhs, Seq rhsClassTypes) {
    Types.Type lhsSymTpe = lhs.typeSymbol().tpe();
    Types.Type rhsSymTpe = rhs.typeSymbol().tpe();
    boolean result = true;
    if (!lhsSymTpe.equals(rhsSymTpe)) {
      if (lhsClassTypes.exists(t -> BoxesRunTime.boxToBoolean(OperatorRules.hasSameSymbolE(rhs, (Types.Type)t))) || rhsClassTypes
        .exists(t -> BoxesRunTime.boxToBoolean(OperatorRules.hasSameSymbolF(lhs, (Types.Type)t)))) {
        result = true;
      } else {
        // Second attempt after unwrapping refinements, so a refined type can match through its
        // first base class when the plain symbols did not.
        Types.Type lhsTpe = unwrapRefinement(lhs);
        Types.Type rhsTpe = unwrapRefinement(rhs);
        result = (lhsClassTypes.exists(t -> BoxesRunTime.boxToBoolean(OperatorRules.hasSameSymbolG(rhsTpe, (Types.Type)t))) || rhsClassTypes.exists(t -> BoxesRunTime.boxToBoolean(OperatorRules.hasSameSymbolH(lhsTpe, (Types.Type)t))));
      } 
    } 
    return result;
  }
  
  /**
   * Follows upper bounds until a type is its own upper bound, then dealiases and widens it. A type
   * parameter bounded by another parameter bounded by Seq[Int] therefore ends at Seq[Int] after
   * two steps.
   */
  default Types.Type widenBounds(Types.Type tpe) {
    Types.Type hi = tpe.bounds().hi();
    Types.Type hiOfHi = hi.bounds().hi();
    return (hi != null ? hi.equals(hiOfHi) : hiOfHi == null) ? hi.dealiasWiden() : widenBounds(hi);
  }
  
  /**
   * Strips Apply and TypeApply layers from a call tree, so a.b[T](x)(y) yields Some of the Select
   * for a.b; any other innermost tree gives None.
   */
  default Option findSelect(Trees.Tree x) {
    Option result;
    if (x instanceof Trees.Select) {
      Trees.Select select = (Trees.Select)x;
      result = (Option)new Some(select);
    } else if (x instanceof Trees.TypeApply) {
      Trees.Tree fun = ((Trees.TypeApply)x).fun();
      result = findSelect(fun);
    } else if (x instanceof Trees.Apply) {
      Trees.Tree fun = ((Trees.Apply)x).fun();
      result = findSelect(fun);
    } else {
      result = None$.MODULE$;
    } 
    return result;
  }
  
  default boolean isEqualityType(Types.Type tpe) {
    // Maps every base class to the type's view of it, so inherited Equality instances are detected
    // as well as the type itself.
    Seq baseTypes = (Seq)tpe.baseClasses().map(tt -> tpe.baseType((Symbols.Symbol)tt), List$.MODULE$.canBuildFrom());
    return (tpe.typeSymbol().fullNameString().equals("org.scalactic.Equality") || baseTypes.exists(t -> BoxesRunTime.boxToBoolean(OperatorRules.isEqualityName((Types.Type)t))));
  }
  
  default boolean isSymbolType(Types.Type tpe) {
    return tpe.typeSymbol().equals(this.getGlobal().definitions().SymbolClass());
  }
  
  /**
   * Same base-type scan as isEqualityType, for Scalactic Every and its subtypes.
   */
  default boolean isEveryType(Types.Type tpe) {
    Seq baseTypes = (Seq)tpe.baseClasses().map(tt -> tpe.baseType((Symbols.Symbol)tt), List$.MODULE$.canBuildFrom());
    return (tpe.typeSymbol().fullNameString().equals("org.scalactic.Every") || baseTypes.exists(t -> BoxesRunTime.boxToBoolean(OperatorRules.isEveryName((Types.Type)t))));
  }
  
  /**
   * Recognises a call of apply on a BeWord qualifier from either ScalaTest package; any other tree
   * shape, qualifier type or method name gives false.
   */
  default boolean isBeWordApply(Trees.Tree ast) {
    if (ast instanceof Trees.Apply) {
      Trees.Tree fun = ((Trees.Apply)ast).fun();
      if (fun instanceof Trees.Select) {
        Trees.Tree qualifier = ((Trees.Select)fun).qualifier();
        Names.Name nameOfSelect = ((Trees.Select)fun).name();
        String qualifierName = qualifier.tpe().typeSymbol().fullNameString();
        String dslBeWord = "org.scalatest.matchers.dsl.BeWord";
        // Both package spellings are tried in turn; the method returns false only when neither
        // name matches.
        if (qualifierName == null ? dslBeWord != null : !qualifierName.equals(dslBeWord)) {
          String qualifierNameAgain = qualifier.tpe().typeSymbol().fullNameString();
          String wordsBeWord = "org.scalatest.words.BeWord";
          if (qualifierNameAgain == null ? wordsBeWord != null : !qualifierNameAgain.equals(wordsBeWord)) {
            return false;
          }
        }
        // decoded() turns encoded operator names back into source form before the comparison with
        // "apply".
        String decodedName = nameOfSelect.decoded();
        String applyName = "apply";
        if (decodedName == null ? applyName == null : decodedName.equals(applyName)) {
          return true;
        }
      } 
    } 
    return false;
  }
  
  /**
   * General form of the Equality and Every checks: true when the type or any of its base types has
   * the given full name.
   */
  default boolean hasBaseClassNamed(Types.Type tpe, String name) {
    Seq baseTypes = (Seq)tpe.baseClasses().map(tt -> tpe.baseType((Symbols.Symbol)tt), List$.MODULE$.canBuildFrom());
    return (tpe.typeSymbol().fullNameString().equals(name) || baseTypes.exists(t -> BoxesRunTime.boxToBoolean(OperatorRules.hasFullNameString(name, (Types.Type)t))));
  }
  
  /**
   * From here on, static helpers hold the lambda bodies the default methods pass to exists and
   * find; each compares one candidate type's symbol or full name with a fixed value.
   */
  static boolean isGenTraversableName(Types.Type otherTpe) {
    return otherTpe.typeSymbol().fullNameString().equals("scala.collection.GenTraversable");
  }
  
  /**
   * Takes the rules instance so the configured Seq name is read at call time rather than fixed.
   */
  static boolean matchesSeqName(OperatorRules rules, Types.Type otherTpe) {
    return otherTpe.typeSymbol().fullNameString().equals(rules.getSeqTypeName());
  }
  
  static boolean matchesSetName(OperatorRules rules, Types.Type otherTpe) {
    return otherTpe.typeSymbol().fullNameString().equals(rules.getSetTypeName());
  }
  
  static boolean matchesMapName(OperatorRules rules, Types.Type otherTpe) {
    return otherTpe.typeSymbol().fullNameString().equals(rules.getMapTypeName());
  }
  
  static boolean matchesAnyValName(OperatorRules rules, Types.Type otherTpe) {
    return otherTpe.typeSymbol().equals(rules.getGlobal().definitions().AnyValClass());
  }
  
  static boolean matchesOptionName(OperatorRules rules, Types.Type otherTpe) {
    return otherTpe.typeSymbol().equals(rules.getGlobal().definitions().OptionClass());
  }
  
  static boolean hasFullName(Types.Type tpe, String t) {
    return tpe.typeSymbol().fullNameString().equals(t);
  }
  
  static boolean matchesFullName(Types.Type tpe, String t) {
    return tpe.typeSymbol().fullNameString().equals(t);
  }
  
  /**
   * Both names must appear in the rule's typeNames, possibly as the same entry. With typeNames
   * {"A", "B"}, l = A and r = B gives true, but r = C gives false.
   */
  static boolean matchesNamePair(Types.Type l, Types.Type r, CooperativeRule t) {
    return (t.typeNames().exists(s -> BoxesRunTime.boxToBoolean(hasFullName(l, (String)s))) && t
      .typeNames().exists(s -> BoxesRunTime.boxToBoolean(matchesFullName(r, (String)s))));
  }
  
  static boolean fullNameEquals(Types.Type tpe, String t) {
    return tpe.typeSymbol().fullNameString().equals(t);
  }
  
  static boolean fullNameMatches(Types.Type tpe, String t) {
    return tpe.typeSymbol().fullNameString().equals(t);
  }
  
  static boolean matchesNamePairAlt(Types.Type l, Types.Type r, CooperativeRule t) {
    return (t.typeNames().exists(s -> BoxesRunTime.boxToBoolean(fullNameEquals(l, (String)s))) && t
      .typeNames().exists(s -> BoxesRunTime.boxToBoolean(fullNameMatches(r, (String)s))));
  }
  
  static boolean fullNameIs(Types.Type tpe, String t) {
    return tpe.typeSymbol().fullNameString().equals(t);
  }
  
  static boolean fullNameIsExactly(Types.Type tpe, String t) {
    return tpe.typeSymbol().fullNameString().equals(t);
  }
  
  /**
   * Same two-sided name test as matchesNamePair, applied to a MethodNames entry's typeNames.
   */
  static boolean matchesMethodNames(Types.Type l, Types.Type r, MethodNames t) {
    return (t.typeNames().exists(s -> BoxesRunTime.boxToBoolean(fullNameIs(l, (String)s))) && t
      .typeNames().exists(s -> BoxesRunTime.boxToBoolean(fullNameIsExactly(r, (String)s))));
  }
  
  static boolean isSeqNamed(OperatorRules rules, Types.Type t) {
    return t.typeSymbol().fullNameString().equals(rules.getSeqTypeName());
  }
  
  static boolean isSeqNamedInList(OperatorRules rules, Types.Type t) {
    return t.typeSymbol().fullNameString().equals(rules.getSeqTypeName());
  }
  
  static boolean isSeqNamedInPair(OperatorRules rules, Types.Type t) {
    return t.typeSymbol().fullNameString().equals(rules.getSeqTypeName());
  }
  
  static boolean isSetNamed(OperatorRules rules, Types.Type t) {
    return t.typeSymbol().fullNameString().equals(rules.getSetTypeName());
  }
  
  static boolean isSetNamedInList(OperatorRules rules, Types.Type t) {
    return t.typeSymbol().fullNameString().equals(rules.getSetTypeName());
  }
  
  static boolean isMapNamed(OperatorRules rules, Types.Type t) {
    return t.typeSymbol().fullNameString().equals(rules.getMapTypeName());
  }
  
  static boolean isMapNamedInList(OperatorRules rules, Types.Type t) {
    return t.typeSymbol().fullNameString().equals(rules.getMapTypeName());
  }
  
  /**
   * Compares the symbols' type constructors, so Parent[Int] and Parent[String] count as the same
   * class.
   */
  static boolean hasSameSymbolType(Types.Type rhs, Types.Type t) {
    return t.typeSymbol().tpe().equals(rhs.typeSymbol().tpe());
  }
  
  static boolean hasSameSymbolTypeAlt(Types.Type lhs, Types.Type t) {
    return t.typeSymbol().tpe().equals(lhs.typeSymbol().tpe());
  }
  
  static boolean isSeqNamedAlt(OperatorRules rules, Types.Type t) {
    return t.typeSymbol().fullNameString().equals(rules.getSeqTypeName());
  }
  
  static boolean isSeqNamedAltInList(OperatorRules rules, Types.Type t) {
    return t.typeSymbol().fullNameString().equals(rules.getSeqTypeName());
  }
  
  static boolean isSetNamedAlt(OperatorRules rules, Types.Type t) {
    return t.typeSymbol().fullNameString().equals(rules.getSetTypeName());
  }
  
  static boolean isSetNamedAltInList(OperatorRules rules, Types.Type t) {
    return t.typeSymbol().fullNameString().equals(rules.getSetTypeName());
  }
  
  static boolean isMapNamedAlt(OperatorRules rules, Types.Type t) {
    return t.typeSymbol().fullNameString().equals(rules.getMapTypeName());
  }
  
  static boolean isMapNamedAltInList(OperatorRules rules, Types.Type t) {
    return t.typeSymbol().fullNameString().equals(rules.getMapTypeName());
  }
  
  /**
   * The target name depends on whether the whole lhs is traversable, not on the candidate t being
   * tested.
   */
  static boolean isTraversableOrEvery(OperatorRules rules, Types.Type lhs, List lhsSynonyms, Types.Type t) {
    return t.typeSymbol().fullNameString().equals(rules.isTraversableType(lhs, lhsSynonyms) ? "scala.collection.GenTraversable" : "org.scalactic.Every");
  }
  
  static boolean isTraversableOrEveryAlt(OperatorRules rules, Types.Type rhs, List rhsSynonyms, Types.Type t) {
    return t.typeSymbol().fullNameString().equals(rules.isTraversableType(rhs, rhsSynonyms) ? "scala.collection.GenTraversable" : "org.scalactic.Every");
  }
  
  static boolean hasSameSymbolC(Types.Type rhs, Types.Type t) {
    return t.typeSymbol().tpe().equals(rhs.typeSymbol().tpe());
  }
  
  static boolean hasSameSymbolD(Types.Type lhs, Types.Type t) {
    return t.typeSymbol().tpe().equals(lhs.typeSymbol().tpe());
  }
  
  /**
   * The left type's equals must be owned by the pair's left class. The right type passes if its
   * equals is owned by the right class, or if AnyVal appears among its base types (baseTypeIndex
   * >= 0) and its equals still comes from scala.Any.
   */
  static boolean hasEqualsMethod(OperatorRules rules, Types.Type lhs, Types.Type rhs, NestedCooperativeRule op) {
    return (rules.hasMemberOwnedBy(lhs, op.leftOwnerName(), "equals") && (rules
      .hasMemberOwnedBy(rhs, op.rightOwnerName(), "equals") || (rhs
      .baseTypeIndex(rules.getGlobal().definitions().AnyValClass()) >= 0 && rules
      .hasMemberOwnedBy(rhs, "scala.Any", "equals"))));
  }
  
  /**
   * The E to H helpers serve isCompatibleType; G and H receive the types already passed through
   * unwrapRefinement.
   */
  static boolean hasSameSymbolE(Types.Type rhs, Types.Type t) {
    return t.typeSymbol().tpe().equals(rhs.typeSymbol().tpe());
  }
  
  static boolean hasSameSymbolF(Types.Type lhs, Types.Type t) {
    return t.typeSymbol().tpe().equals(lhs.typeSymbol().tpe());
  }
  
  static boolean hasSameSymbolG(Types.Type rhsTpe, Types.Type t) {
    return t.typeSymbol().tpe().equals(rhsTpe.typeSymbol().tpe());
  }
  
  static boolean hasSameSymbolH(Types.Type lhsTpe, Types.Type t) {
    return t.typeSymbol().tpe().equals(lhsTpe.typeSymbol().tpe());
  }
  
  /**
   * Argument order is name first, then candidate, matching the lambda in hasBaseClassNamed.
   */
  static boolean hasFullNameString(String name, Types.Type t) {
    return t.typeSymbol().fullNameString().equals(name);
  }
  
  static boolean isEqualityName(Types.Type t) {
    return t.typeSymbol().fullNameString().equals("org.scalactic.Equality");
  }
  
  static boolean isEveryName(Types.Type t) {
    return t.typeSymbol().fullNameString().equals("org.scalactic.Every");
  }
  
  // Collection and ops class names differ between Scala 2.13 and earlier versions.
  static void configureTypeNames(OperatorRules rules) {
    // Stored for the implementation; reading the system property here keeps the value consistent
    // with the running JVM.
    rules.setLineSeparator(System.getProperty("line.separator"));
    // Any version string starting with "2.13" selects the scala.collection names; every other
    // version selects the Gen-prefixed names, and the same test repeats for each setter below.
    rules.setSeqTypeName(BuildInfo$.MODULE$.scalaVersion().startsWith("2.13") ? "scala.collection.Seq" : "scala.collection.GenSeq");
    rules.setSetTypeName(BuildInfo$.MODULE$.scalaVersion().startsWith("2.13") ? "scala.collection.Set" : "scala.collection.GenSet");
    rules.setMapTypeName(BuildInfo$.MODULE$.scalaVersion().startsWith("2.13") ? "scala.collection.Map" : "scala.collection.GenMap");
    // isArrayType also builds its ".of" prefix from this value, so it decides both the exact and
    // prefixed array ops names.
    rules.setArrayOpsName(BuildInfo$.MODULE$.scalaVersion().startsWith("2.13") ? "scala.collection.ArrayOps" : "scala.collection.mutable.ArrayOps");
    rules.setStringOpsName(BuildInfo$.MODULE$.scalaVersion().startsWith("2.13") ? "scala.collection.StringOps" : "scala.collection.immutable.StringOps");
  }
}
