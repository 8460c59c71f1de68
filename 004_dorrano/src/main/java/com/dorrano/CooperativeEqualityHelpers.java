/*
 * Static helpers for an equality checker that works on Scala compiler trees and types. They sort
 * types into families: sequence, set, map, array, string, char, int, AnyVal, Nothing and Null.
 * They also pull out and line up type arguments, and build or report comparisons between a
 * left-hand and a right-hand operand. The three build methods find the Select under an Apply,
 * match its decoded name against the checker's name, and package the widened operand types with
 * their base-type lists. reportComparison runs the array and strict-name checks, then either
 * reports unrelated types and returns, or aligns type arguments and hands each pair to
 * BoundsComparisonFunction. Most helpers take the analyzer context as their first argument and
 * reach compiler definitions through its getGlobal().
 */
package com.dorrano;

import scala.Function0;
import scala.Function2;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.collection.LinearSeqOptimized;
import scala.collection.Seq;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Nil$;
import scala.reflect.internal.Definitions$DefinitionsClass$NothingClass$;
import scala.reflect.internal.Definitions$DefinitionsClass$NullClass$;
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
import scala.reflect.internal.util.Position;

public abstract class CooperativeEqualityHelpers {

    /**
     * True when the type's own symbol is named scala.collection.GenSeq, or when any entry of the
     * caller-supplied base-class sequence satisfies GenSeqTypeMatcher; the name check runs first,
     * so the base classes are scanned only when the name differs.
     */
    public static boolean isGenSeqType(AnalyzerContext $this, Types$Type tpe, Seq baseClasses) {
        return "scala.collection.GenSeq".equals(tpe.typeSymbol().fullNameString()) ||
        baseClasses.exists(new GenSeqTypeMatcher());
    }

    /**
     * Same two-step test as isGenSeqType, for scala.collection.GenSet with GenSetTypeMatcher.
     */
    public static boolean isGenSetType(AnalyzerContext $this, Types$Type tpe, Seq baseClasses) {
        return "scala.collection.GenSet".equals(tpe.typeSymbol().fullNameString()) ||
        baseClasses.exists(new GenSetTypeMatcher());
    }

    /**
     * Same two-step test as isGenSeqType, for scala.collection.GenMap with GenMapTypeMatcher.
     */
    public static boolean isGenMapType(AnalyzerContext $this, Types$Type tpe, Seq baseClasses) {
        return "scala.collection.GenMap".equals(tpe.typeSymbol().fullNameString()) ||
        baseClasses.exists(new GenMapTypeMatcher());
    }

    public static boolean isAnyValType(AnalyzerContext $this, Types$Type tpe, Seq baseClasses) {
        Symbols$Symbol symbol = tpe.typeSymbol();
        Symbols$ClassSymbol anyValClass = $this.getGlobal().definitions().AnyValClass();
        // The symbol comparison counts both-null as a match and otherwise uses equals; it is
        // repeated in the helpers below. Unlike the collection matchers, AnyValMatcher is given
        // the context.
        return (symbol == null ? anyValClass == null : symbol.equals(anyValClass)) ||
        baseClasses.exists(new AnyValMatcher($this));
    }

    /**
     * True when any element of typePairs is accepted by a TypePair predicate built from the two
     * types.
     */
    public static boolean containsTypePair(AnalyzerContext $this, Types$Type lhType, Types$Type rhType, List typePairs) {
        return typePairs.exists(new TypePair(lhType, rhType));
    }

    public static boolean isArrayType(AnalyzerContext $this, Types$Type tpe) {
        Symbols$Symbol symbol = tpe.typeSymbol();
        Symbols$ClassSymbol arrayClass = $this.getGlobal().definitions().ArrayClass();
        // Besides the compiler's Array class, the ArrayOps wrapper also counts as an array,
        // matched only by its full name.
        return (symbol == null ? arrayClass == null : symbol.equals(arrayClass)) ||
        "scala.collection.mutable.ArrayOps".equals(tpe.typeSymbol().fullNameString());
    }

    /**
     * Nothing is tested first and returns at once; Null is the fallback test.
     */
    public static boolean isNothingOrNullType(AnalyzerContext $this, Types$Type tpe) {
        Symbols$Symbol symbol = tpe.typeSymbol();
        Definitions$DefinitionsClass$NothingClass$ nothingClass = $this.getGlobal().definitions().NothingClass();
        if (symbol == null ? nothingClass == null : symbol.equals(nothingClass)) {
            return true;
        }
        Symbols$Symbol symbol1 = tpe.typeSymbol();
        Definitions$DefinitionsClass$NullClass$ nullClass = $this.getGlobal().definitions().NullClass();
        return symbol1 == null ? nullClass == null : symbol1.equals(nullClass);
    }

    public static boolean isNullType(AnalyzerContext $this, Types$Type tpe) {
        Symbols$Symbol symbol = tpe.typeSymbol();
        Definitions$DefinitionsClass$NullClass$ nullClass = $this.getGlobal().definitions().NullClass();
        return symbol == null ? nullClass == null : symbol.equals(nullClass);
    }

    public static boolean isStringType(AnalyzerContext $this, Types$Type tpe) {
        Symbols$Symbol symbol = tpe.typeSymbol();
        Symbols$ClassSymbol stringClass = $this.getGlobal().definitions().StringClass();
        // Four alternatives, tried in order: the compiler's String class symbol, then the full
        // names java.lang.String, StringOps and WrappedString.
        return (symbol == null ? stringClass == null : symbol.equals(stringClass)) ||
        "java.lang.String".equals(tpe.typeSymbol().fullNameString()) ||
        "scala.collection.immutable.StringOps".equals(tpe.typeSymbol().fullNameString()) ||
        "scala.collection.immutable.WrappedString".equals(tpe.typeSymbol().fullNameString());
    }

    /**
     * Needs no context: it matches only the exact full name java.lang.CharSequence, so subtypes
     * such as String give false.
     */
    public static boolean isCharSequenceType(Types$Type tpe) {
        return "java.lang.CharSequence".equals(tpe.typeSymbol().fullNameString());
    }

    public static boolean isCharType(AnalyzerContext $this, Types$Type tpe) {
        Symbols$Symbol symbol = tpe.typeSymbol();
        Symbols$ClassSymbol charClass = $this.getGlobal().definitions().CharClass();
        // Accepts the Char class symbol or the boxed java.lang.Character by name.
        return (symbol == null ? charClass == null : symbol.equals(charClass)) ||
        "java.lang.Character".equals(tpe.typeSymbol().fullNameString());
    }

    public static boolean isIntType(AnalyzerContext $this, Types$Type tpe) {
        Symbols$Symbol symbol = tpe.typeSymbol();
        Symbols$ClassSymbol intClass = $this.getGlobal().definitions().IntClass();
        // Accepts the Int class symbol or the boxed java.lang.Integer by name.
        return (symbol == null ? intClass == null : symbol.equals(intClass)) ||
        "java.lang.Integer".equals(tpe.typeSymbol().fullNameString());
    }

    public static String toLongTypeString(Types$Type $this) {
        // dealiasWiden runs before printing, so aliases and singleton types show as their
        // underlying type in messages.
        return $this.dealiasWiden().toLongString();
    }

    public static Types$Type unwrapRefinement(Types$Type $this) {
        if ($this.typeSymbol().isRefinementClass()) {
            // A refinement class heads its own base-class list, so tail().head() is its first real
            // parent and the refinement is viewed as that parent's base type; this throws if the
            // list has fewer than two entries.
            return $this.baseType((Symbols$Symbol) $this.baseClasses().tail().head());
        }
        return $this;
    }

    /**
     * Returns the type arguments seen through wrappers. For a singleton such as xs.type, with xs
     * declared as List[Int], the symbol's type List[Int] gives [Int]. A nullary method or
     * existential is unwrapped and passed back to argsOf. Any other shape gives an empty list.
     */
    public static List typeArgs(AnalyzerContext $this, Types$Type tpe) {
        if (tpe instanceof Types$SingleType) {
            Symbols$Symbol n = ((Types$SingleType) tpe).sym();
            Types$Type t = n.tpe();
            if (t instanceof Types$TypeRef) {
                return ((Types$TypeRef) t).args();
            }
            if (t instanceof Types$NullaryMethodType) {
                Types$Type rt = ((Types$NullaryMethodType) t).resultType();
                return $this.argsOf(rt);
            }
            return List$.MODULE$.empty();
        }
        if (tpe instanceof Types$TypeRef) {
            return ((Types$TypeRef) tpe).args();
        }
        if (tpe instanceof Types$ExistentialType) {
            Types$Type tpe0 = ((Types$ExistentialType) tpe).underlying();
            return $this.argsOf(tpe0);
        }
        return List$.MODULE$.empty();
    }

    /**
     * Gives Some(widened upper bound) only when there is exactly one type argument. For example,
     * List[_ <: Number] gives Some of the widened Number, while a two-argument Map gives None. A
     * singleton is resolved through its symbol's type, and a nullary method through
     * optionalUpperBound on its result type.
     */
    public static Option singleTypeArgBound(AnalyzerContext $this, Types$Type tpe) {
        if (tpe instanceof Types$SingleType) {
            Symbols$Symbol sym = ((Types$SingleType) tpe).sym();
            Types$Type t = sym.tpe();
            if (t instanceof Types$TypeRef) {
                Option singleArg = List$.MODULE$.unapplySeq(((Types$TypeRef) t).args());
                // unapplySeq on a List yields Some of the list itself; lengthCompare(1) == 0
                // checks for exactly one element without walking a longer list.
                if (!singleArg.isEmpty() && singleArg.get() != null
                        && ((LinearSeqOptimized) singleArg.get()).lengthCompare(1) == 0) {
                    Types$Type arg = (Types$Type) ((LinearSeqOptimized) singleArg.get()).apply(0);
                    return new Some($this.widen(arg.bounds().hi()));
                }
            }
            // A TypeRef with zero or several arguments fails this test too, so it ends in None.
            if (t instanceof Types$NullaryMethodType) {
                Types$Type rt = ((Types$NullaryMethodType) t).resultType();
                return $this.optionalUpperBound(rt);
            }
            return None$.MODULE$;
        }
        if (tpe instanceof Types$TypeRef) {
            Option singleArg = List$.MODULE$.unapplySeq(((Types$TypeRef) tpe).args());
            if (!singleArg.isEmpty() && singleArg.get() != null
                    && ((LinearSeqOptimized) singleArg.get()).lengthCompare(1) == 0) {
                Types$Type arg = (Types$Type) ((LinearSeqOptimized) singleArg.get()).apply(0);
                return new Some($this.widen(arg.bounds().hi()));
            }
        }
        return None$.MODULE$;
    }

    /**
     * Chooses which argument lists to pair. Both sides having the same symbol type gives their own
     * arguments. Both sequences, both sets or both maps give the arguments of the base type each
     * side's finder picks. Otherwise the first left base type accepted by
     * FindSameTypeMatcher(rhType) is used, then the same on the right. Failing both gives the left
     * arguments against an empty list, which reportComparison sees as a length mismatch unless the
     * left type has no arguments.
     */
    public static Tuple2 alignTypeArgs(AnalyzerContext $this, Types$Type lhType, List lhBaseClasses, Types$Type rhType, List rhBaseClasses) {
      Types$Type lhSym = lhType.typeSymbol().tpe();
      Types$Type rhSym = rhType.typeSymbol().tpe();
      if (lhSym == null ? rhSym == null : lhSym.equals(rhSym))
      {
        return new Tuple2(
          $this.argsOf(lhType),
          $this.argsOf(rhType)
        );
      }
      else if (
        $this.isGenSeqType(lhType, lhBaseClasses) &&
        $this.isGenSeqType(rhType, rhBaseClasses)
      )
      {
        // get() throws NoSuchElementException when no base type passes the finder, so each family
        // branch relies on the finder matching a base of a type already classified into that
        // family.
        return new Tuple2(
          $this.argsOf(
            (Types$Type) lhBaseClasses.find(new FindFirstArgMatcher()).get()
          ),
          $this.argsOf(
            (Types$Type) rhBaseClasses.find(new FindFirstArgMatcher2()).get()
          )
        );
      }
      else if (
        $this.isGenSetType(lhType, lhBaseClasses) &&
        $this.isGenSetType(rhType, rhBaseClasses)
      )
      {
        return new Tuple2(
          $this.argsOf(
            (Types$Type) lhBaseClasses.find(new FindFirstBoundMatcher()).get()
          ),
          $this.argsOf(
            (Types$Type) rhBaseClasses.find(new FindFirstBoundMatcher2()).get()
          )
        );
      }
      else if (
        $this.isGenMapType(lhType, lhBaseClasses) &&
        $this.isGenMapType(rhType, rhBaseClasses)
      )
      {
        return new Tuple2(
          $this.argsOf(
            (Types$Type) lhBaseClasses.find(new FindFirstMapMatcher()).get()
          ),
          $this.argsOf(
            (Types$Type) rhBaseClasses.find(new FindFirstMapMatcher2()).get()
          )
        );
      }
      else
      {
        // The left base type that FindSameTypeMatcher finds for the right type is paired with the
        // right type's own arguments.
        Option li = lhBaseClasses.find(new FindSameTypeMatcher(rhType));
        if (li instanceof Some)
        {
          Types$Type s = (Types$Type) ((Some) li).x();
          return new Tuple2($this.argsOf(s), $this.argsOf(rhType));
        }
        else
        {
          None$ none = None$.MODULE$;
          if (none == null
                ? li == null
                : none.equals(li))
          {
            // Mirror of the step above: the right base types are searched with the left type, and
            // the match is paired with the left type's arguments.
            Option ri = rhBaseClasses.find(new FindSameTypeMatcher2(lhType));
            if (ri instanceof Some)
            {
              Types$Type s = (Types$Type) ((Some) ri).x();
              return new Tuple2($this.argsOf(lhType), $this.argsOf(s));
            }
            else
            {
              None$ none0 = None$.MODULE$;
              if (none0 == null
                    ? ri == null
                    : none0.equals(ri))
              {
                // Example: a left type with one argument and no matching base on either side gives
                // ([A], []); lengths 1 and 0 lead to the unrelated-type report.
                return new Tuple2($this.argsOf(lhType), List$.MODULE$.empty());
              }
              else
              {
                throw new MatchError(ri);
              }
            }
          }
          else
          {
            throw new MatchError(li);
          }
        }
      }
    }

    /**
     * True when any entry of baseTypes passes MemberTypeCompatibilityCheck built from the context
     * and the two type arguments.
     */
    public static boolean hasPairedMatch(AnalyzerContext $this, List baseTypes, Types$Type lhTypeArg, Types$Type rhTypeArg) {
      return baseTypes.exists(new MemberTypeCompatibilityCheck($this, lhTypeArg, rhTypeArg));
    }

    public static boolean hasMemberOwnedBy(AnalyzerContext $this, Types$Type in, String ownerName, String memberName) {
      // The member is looked up as a term name, so only values and methods are found, not types.
      Symbols$Symbol mem = in.member($this.getGlobal().newTermName(memberName));
      if (mem.owner() != null)
      {
        String memOwnerName = mem.owner().fullNameString();
        // The owner's full name must equal ownerName exactly; a null owner, or any other owner,
        // gives false.
        if (memOwnerName == null ? ownerName == null : memOwnerName.equals(ownerName))
        {
          return true;
        }
      }
      return false;
    }

    public static boolean isCaseClassSource(Trees$Apply $this) {
      // Takes the source text from the start of the file up to the tree's point and trims it, so
      // only the words just before the position matter.
      String prefix = Predef$.MODULE$.arrayToCharSequence(
        $this.pos().source().content()
      ).subSequence(
        0,
        $this.pos().point()
      ).toString().trim();
      if (prefix.endsWith("class"))
      {
        // 5 is the length of "class". The rest is trimmed again, so "case class" and "case
        // class" both end in "case"; plain "class" or "abstract class" gives false.
        String withoutClass = prefix.substring(0, prefix.length() - 5).trim();
        if (withoutClass.endsWith("case"))
        {
          return true;
        }
        else
        {
          return false;
        }
      }
      else
      {
        return false;
      }
    }

    /**
     * Gives true as soon as a base class of either side is accepted by a predicate built from the
     * other type. reportComparison reads true as a reason not to report the pair as unrelated.
     */
    public static boolean isUnrelatedCollectionTypes(
  	AnalyzerContext $this,
  	Types$Type ty1,
  	Seq ty1BaseClasses,
  	Types$Type ty2,
  	Seq ty2BaseClasses
    )
    {
      if (ty1BaseClasses.exists(new SymbolTypeMatcher(ty2))
        || ty2BaseClasses.exists(new SymbolTypeComparer(ty1)))
      {
        return true;
      }
      else
      {
        // Second pass, reached only when the first finds nothing: the same kind of test is
        // repeated with the results of widen.
        Types$Type ty1Wid = $this.widen(ty1);
        Types$Type ty2Wid = $this.widen(ty2);
        if (
          ty1BaseClasses.exists(new SymbolTypeChecker(ty2Wid))
          || ty2BaseClasses.exists(new SymbolTypeFilter(ty1Wid))
        )
        {
          return true;
        }
        else
        {
          return false;
        }
      }
    }

    /**
     * For a plain type, bounds().hi() is the type itself. Example: for T <: Seq[Int], hi is
     * Seq[Int], whose own hi is equal, so Seq[Int] is dealiased and widened. For T <: U <:
     * Seq[Int], hi is U, whose hi differs, so U goes to baseUpperBound.
     */
    public static Types$Type upperBoundType(AnalyzerContext $this, Types$Type tpe) {
        Types$Type ubSym = tpe.bounds().hi();
        Types$Type ubSymUB = ubSym.bounds().hi();
        if (ubSym == null
              ? ubSymUB == null
              : ubSym.equals(ubSymUB))
        {
          return ubSym.dealiasWiden();
        }
        else
        {
          return $this.baseUpperBound(ubSym);
        }
      }

    /**
     * Peels TypeApply and Apply layers off through their fun, recursing via the context, until a
     * Select appears; any other tree gives None. Example: a.m[T](x)(y) ends at Select(a, m).
     */
    public static Option findSelect(AnalyzerContext $this, Trees$Tree tree) {
        if (tree instanceof Trees$Select) {
            Trees$Select select = (Trees$Select) tree;
            return new Some(select);
        } else if (tree instanceof Trees$TypeApply) {
            Trees$TypeApply typeApply = (Trees$TypeApply) tree;
            return $this.findSelect(typeApply.fun());
        } else if (tree instanceof Trees$Apply) {
            Trees$Apply apply = (Trees$Apply) tree;
            return $this.findSelect(apply.fun());
        } else
            return None$.MODULE$;
    }

    /**
     * Matches calls a.name(arg) or a.name(arg1, arg2), where the decoded name equals the checker's
     * name. The qualifier is the left operand and the first argument is the right one; a second
     * argument does not enter the result.
     */
    public static Option buildSeqComparison(EqualityChecker $this, Trees$Apply tree) {
      List list = tree.args();

      Option select = $this.findSelect(tree.fun());
      if (select instanceof Some)
      {
        Trees$Select tpes = (Trees$Select) ((Some) select).x();
        // The Select is null-checked before its parts are read; null gives None.
        if (tpes != null)
        {
          Trees$Tree lhTree = tpes.qualifier();
          String selectedName = tpes.name().decoded();
          String checkerName = $this.getName();
          // decoded() turns encoded operator names back into source form, such as === rather than
          // $eq$eq$eq, so they can match the checker's name.
          if ((selectedName == null ? checkerName == null : selectedName.equals(checkerName)) && (list.length() == 1 || list.length() == 2)) {

            // Taking bounds().hi() first replaces a type parameter or abstract type with its upper
            // bound; a plain type is unchanged before widening.
            Types$Type widenedType = $this.widen(lhTree.tpe().bounds().hi());
            List bcs1 = (List) widenedType.baseClasses().map(
              new BaseTypeMapper(widenedType),
              List$.MODULE$.canBuildFrom()
            );
            Trees$Tree rhTree = (Trees$Tree) list.apply(0);
            Types$Type widenedRhsType = $this.widen(rhTree.tpe().bounds().hi());
            List bcs2 = (List) widenedRhsType.baseClasses().map(
              new BaseTypeMapper3(widenedRhsType),
              List$.MODULE$.canBuildFrom()
            );

            // try to compute the upper bound of the *first type arg* of the LHS type (if any)
            Option lhsTypeArgBound;
            // Walks bcs1 in order and keeps the first entry for which optionalUpperBound gives
            // Some, so the nearest base type with one type argument decides the element type. An
            // exhausted list gives None.
            List remaining = bcs1;
            while (true)
            {
              if (remaining instanceof $colon$colon)
              {
                $colon$colon cons = ($colon$colon) remaining;
                Types$Type bc = (Types$Type) cons.hd$1();
                List tl = cons.tl$1();
                Option singleBound = $this.optionalUpperBound(bc);

                if (singleBound instanceof Some)
                {
                  lhsTypeArgBound = new Some(((Some) singleBound).x());
                  break;
                }
                else
                {
                  None$ none = None$.MODULE$;
                  if (none == null ? singleBound == null : none.equals(singleBound))
                  {
                    remaining = tl;
                  }
                  else
                  {
                    throw new MatchError(singleBound);
                  }
                }
              }
              else
              {
                Nil$ nil = Nil$.MODULE$;
                if (nil == null ? remaining == null : nil.equals(remaining))
                {
                  lhsTypeArgBound = None$.MODULE$;
                  break;
                }
                else
                {
                  throw new MatchError(remaining);
                }
              }
            }

            // No single-argument base type means None, so the call gets no sequence comparison
            // info.
            if (lhsTypeArgBound instanceof Some)
            {
              Types$Type tpe = (Types$Type) ((Some) lhsTypeArgBound).x();
              // bcs3 holds the element bound's base classes, each mapped through BaseTypeMapper4
              // with that bound.
              List bcs3 = (List) tpe.baseClasses().map(
                new BaseTypeMapper4(tpe),
                List$.MODULE$.canBuildFrom()
              );
              // Argument order is left type, right type and element bound, all normalized, then
              // left, element and right base lists, then left and right positions.
              return new Some(
                new LHSGenSeqTypeInfo(
                  $this,
                  $this.normalize(widenedType),
                  $this.normalize(widenedRhsType),
                  $this.normalize(tpe),
                  bcs1,
                  bcs3,
                  bcs2,
                  lhTree.pos(),
                  rhTree.pos()
                )
              );
            }
            else
            {
              None$ none = None$.MODULE$;
              if (none == null ? lhsTypeArgBound == null : none.equals(lhsTypeArgBound))
              {
                return None$.MODULE$;
              }
              else
              {
                throw new MatchError(lhsTypeArgBound);
              }
            }
          }
          else
          {
            return None$.MODULE$;
          }
        }
        else
        {
          return None$.MODULE$;
        }
      }
      else
      {
        return None$.MODULE$;
      }
    }

    /**
     * Same call matching as buildSeqComparison. Here optionalUpperBound is applied only to the two
     * widened types themselves, not to their base types, and both must give Some; if either side
     * has no single type argument, the result is None.
     */
    public static Option buildPairComparison(EqualityChecker $this, Trees$Apply tree) {
      List list = tree.args();

      Option select = $this.findSelect(tree.fun());
      if (select instanceof Some)
      {
        Trees$Select tpes = (Trees$Select) ((Some) select).x();
        if (tpes != null)
        {
          Trees$Tree lhTree = tpes.qualifier();
          String selectedName = tpes.name().decoded();
          String checkerName = $this.getName();
          if ((selectedName == null ? checkerName == null : selectedName.equals(checkerName)) && (list.length() == 1 || list.length() == 2)) {

            Types$Type widenedType = $this.widen(lhTree.tpe().bounds().hi());
            List bcs1 = (List) widenedType.baseClasses().map(
              new BaseTypeMapper5(widenedType),
              List$.MODULE$.canBuildFrom()
            );
            Trees$Tree rhTree = (Trees$Tree) list.apply(0);
            Types$Type widenedRhsType = $this.widen(rhTree.tpe().bounds().hi());
            List bcs2 = (List) widenedRhsType.baseClasses().map(
              new BaseTypeMapper6(widenedRhsType),
              List$.MODULE$.canBuildFrom()
            );

            // try to compute the upper bound of the single type arg of both the LHS and the RHS type (if any)
            Tuple2 bounds = new Tuple2(
              $this.optionalUpperBound(widenedType),
              $this.optionalUpperBound(widenedRhsType)
            );
            Option lhsTypeArgBound = (Option) bounds._1();
            Option rhsTypeArgBound = (Option) bounds._2();

            if (lhsTypeArgBound instanceof Some)
            {
              Types$Type tpe = (Types$Type) ((Some) lhsTypeArgBound).x();
              if (rhsTypeArgBound instanceof Some)
              {
                Types$Type tpe2 = (Types$Type) ((Some) rhsTypeArgBound).x();
                // bcs3 and bcs4 are the base-class lists of the left and right element bounds.
                List bcs3 = (List) tpe.baseClasses().map(
                  new BaseTypeMapper7(tpe),
                  List$.MODULE$.canBuildFrom()
                );
                List bcs4 = (List) tpe2.baseClasses().map(
                  new BaseTypeMapper8(tpe2),
                  List$.MODULE$.canBuildFrom()
                );
                return new Some(
                  new BothGenSeqTypeInfo(
                    $this,
                    $this.normalize(widenedType),
                    $this.normalize(widenedRhsType),
                    $this.normalize(tpe),
                    $this.normalize(tpe2),
                    bcs1,
                    bcs3,
                    bcs2,
                    bcs4,
                    lhTree.pos(),
                    rhTree.pos()
                  )
                );
              }
              else
              {
                return None$.MODULE$;
              }
            }
            else
            {
              return None$.MODULE$;
            }
          }
          else
          {
            return None$.MODULE$;
          }
        }
        else
        {
          return None$.MODULE$;
        }
      }
      else
      {
        return None$.MODULE$;
      }
    }

    /**
     * Same call matching, but the operand types are used as they are, with no bounds or widening.
     * Any matching call gives Some, even when the right side has no single type argument; that
     * Option goes into the info unchanged.
     */
    public static Option buildOptionComparison(EqualityChecker $this, Trees$Apply tree) {
      List list = tree.args();

      Option select = $this.findSelect(tree.fun());
      if (select instanceof Some)
      {
        Trees$Select tpes = (Trees$Select) ((Some) select).x();
        if (tpes != null)
        {
          Trees$Tree lhTree = tpes.qualifier();
          String selectedName = tpes.name().decoded();
          String checkerName = $this.getName();
          if ((selectedName == null ? checkerName == null : selectedName.equals(checkerName)) && (list.length() == 1 || list.length() == 2)) {

            Types$Type lhTyp = lhTree.tpe();
            Trees$Tree rhsTree = (Trees$Tree) list.apply(0);
            Types$Type rhsType = rhsTree.tpe();
            // Only the right side's base classes are collected, through SymbolTypeMapper, which is
            // built without a type argument.
            List bcs1 = (List) rhsType.baseClasses().map(
              new SymbolTypeMapper(),
              List$.MODULE$.canBuildFrom()
            );

            // try to compute the upper bound of the single type arg of the RHS type (if any)
            Option rhsTypeArgBound = $this.optionalUpperBound(rhsType);
            return new Some(
              new LHSStringTypeInfo($this, lhTyp, rhsType, bcs1, rhsTypeArgBound, rhsTree.pos())
            );
          }
          else
          {
            return None$.MODULE$;
          }
        }
        else
        {
          return None$.MODULE$;
        }
      }
      else
      {
        return None$.MODULE$;
      }
    }

    /**
     * Runs the array check and the strict-name check independently, so one call can get several
     * reports. It then either reports unrelated types and returns, or aligns type arguments and
     * checks each pair. mkMsg builds the plain message; mkCoopMsg takes the two long type strings.
     */
    public static void reportComparison(final EqualityChecker $this,
            final ErrorReporter reporter,
            final Types$Type lhType,
            final Types$Type rhType,
            final Position pos,
            final Position tpesPos,
            final Restrictions settings,
            final boolean isTesting,
            final Function0 mkMsg,
            final Function2 mkCoopMsg) {
        // The base classes come from the symbol's own type, with its declared parameters, and are
        // then mapped with the actual type, so the entries reflect the real type arguments.
        final List lhBaseClasses = (List) lhType.typeSymbol().tpe().baseClasses()
                .map(new BaseTypeMapper9(lhType), List$.MODULE$.canBuildFrom());
        final List rhBaseClasses = (List) rhType.typeSymbol().tpe()
                .baseClasses().map(new BaseTypeMapper2(rhType),
                        List$.MODULE$.canBuildFrom());

        // Only when arrays are prevented: two arrays give arrayEqualsArrayError; an array against
        // an array-like type gives a message whose key depends on which side is the real array.
        if (settings.isArrayPrevented()) {
            if ($this.isArrayType(lhType) && $this.isArrayType(rhType)) {
                reporter.report(tpesPos, Messages.instance
                        .getMessage("arrayEqualsArrayError"));
            } else if ($this.isArrayType(lhType)
                    && $this.isArrayLike(rhType, rhBaseClasses) ||
                    $this.isArrayType(rhType) &&
                    $this.isArrayLike(lhType, lhBaseClasses)) {

                final java.lang.String lhName = $this
                        .toLongTypeString(lhType);
                final java.lang.String rhName = $this
                        .toLongTypeString(rhType);
                // Both keys take the left name then the right name; only the message key says
                // which side is the array.
                if ($this.isArrayType(lhType)) {
                    reporter.report(
                            tpesPos,
                            Messages.instance.formatMessage(
                                    "arrayEqualsSeqError",
                                    Predef$.MODULE$.wrapRefArray(new java.lang.Object[]{
                                            lhName, rhName})));
                } else {
                    reporter.report(
                            tpesPos,
                            Messages.instance
                                    .formatMessage(
                                            "seqEqualsArrayError",
                                            Predef$.MODULE$.wrapRefArray(new java.lang.Object[]{
                                                    lhName, rhName})));
                }
            }
        }

        // The left side is tested first, and else-if limits this check to one report. A left hit
        // is reported at pos, a right hit at tpesPos.
        if (settings.getStrictComparisonNames()
                .contains(lhType.typeSymbol().fullNameString())) {
            reporter.report(
                    pos,
                    Messages.instance.formatMessage(
                            "preventComparisonNestedError",
                            Predef$.MODULE$.wrapRefArray(new java.lang.Object[]{
                                    $this.toLongTypeString(lhType),
                                    $this.getName()})));
        } else if (settings.getStrictComparisonNames()
                .contains(rhType.typeSymbol().fullNameString())) {
            reporter.report(
                    tpesPos,
                    Messages.instance.formatMessage(
                            "preventComparisonNestedError",
                            Predef$.MODULE$.wrapRefArray(new java.lang.Object[]{
                                    $this.toLongTypeString(rhType),
                                    $this.getName()})));
        }

        // Reports unrelated types when all of these hold: no base-class link either way, neither
        // side is Nothing or Null, no cooperative rule applies in testing mode, and the pair is
        // not both array-like, both set-like or both map-like. Example: Int against String with no
        // rule goes straight to mkMsg.
        if (!$this.isUnrelatedCollectionTypes(lhType,
                lhBaseClasses, rhType, rhBaseClasses)
                && !$this.isNothingOrNullType(lhType)
                && !$this.isNothingOrNullType(rhType)
                && (!isTesting || !$this.matchesCooperatively(
                        lhType.typeSymbol().tpe(),
                        rhType.typeSymbol().tpe(),
                        settings.getCooperativeRules()))
                && (!$this.isArrayLike(lhType.typeSymbol().tpe(),
                        lhBaseClasses) || !$this.isArrayLike(
                        rhType.typeSymbol().tpe(), rhBaseClasses))
                && (!$this.isGenSetLike(lhType.typeSymbol().tpe(),
                        lhBaseClasses) || !$this.isGenSetLike(
                        rhType.typeSymbol().tpe(), rhBaseClasses))
                && (!$this.isGenMapLike(lhType.typeSymbol().tpe(),
                        lhBaseClasses) || !$this.isGenMapLike(
                        rhType.typeSymbol().tpe(), rhBaseClasses))) {
            // Outside testing, a cooperative match switches to the cooperative message. In testing
            // such pairs were already excluded above, so this branch cannot fire there.
            if (!isTesting
                    && $this.matchesCooperatively(lhType.typeSymbol().tpe(),
                            rhType.typeSymbol().tpe(), settings.getCooperativeRules())) {
                reporter.report(
                        tpesPos,
                        (java.lang.String) mkCoopMsg.apply($this.toLongTypeString(lhType), $this.toLongTypeString(rhType)));
                return;
            }
            reporter.report(tpesPos, (java.lang.String) mkMsg.apply());
            return;
        }

        // Reached for related types, Nothing or Null operands, and same-family collections.
        Tuple2 aligned = $this
                .alignTypeArgs(lhType, lhBaseClasses, rhType, rhBaseClasses);

        if (aligned != null) {
            // When the lengths match, or either side is Nothing or Null, zip pairs the arguments
            // by position, dropping extras on the longer side. Each pair goes to
            // BoundsComparisonFunction with the same reporter, positions, settings and message
            // builders.
            final List lta = (List) aligned._1();
            final List rta = (List) aligned._2();

            // a differing number of type arguments is reported as unrelated types
            if (lta.length() != rta.length()
                    && !$this.isNothingOrNullType(lhType)
                    && !$this.isNothingOrNullType(rhType)) {

                // The bracketed part is the mapped List's toString, so each name prints like
                // Foo[List(A, B)].
                reporter.report(
                        tpesPos,
                        Messages.instance.formatMessage(
                                "typeEqualsUnrelatedTypeError",
                                Predef$.MODULE$
                                        .wrapRefArray(new java.lang.Object[]{
                                                 lhType.typeSymbol()
                                                        .fullNameString()
                                                + "["
                                                + lta.map(
                                                        new DeconstTypeNameMapper(),
                                                        List$.MODULE$
                                                                .canBuildFrom())
                                                + "]",

                                                rhType.typeSymbol().fullNameString()
                                                        + "["
                                                        + rta
                                                                .map(
                                                                        new DeconstTypeNameMapper2(),
                                                                        List$.MODULE$
                                                                                .canBuildFrom())
                                                        + "]"}))


                        );
            } else
                ((List) lta.zip(rta, List$.MODULE$.canBuildFrom()))
                        .foreach(
                                new BoundsComparisonFunction($this, reporter,
                                        lhType, pos, tpesPos, settings, mkMsg,
                                        mkCoopMsg));
        } else {
            // Thrown only when alignTypeArgs returns null.
            throw new MatchError(aligned);
        }
    }
}
