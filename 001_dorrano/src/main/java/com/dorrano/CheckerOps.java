/*
 * Declares the queries a type-checking rule needs over the Scala compiler's types and trees. These
 * are access to the Global instance, predicates that classify a type (collection kinds, Option,
 * AnyVal, null, strings, arrays), helpers that widen, describe or break a type into parts, and
 * tests on Apply and Select trees. Several predicates take a precomputed base-class sequence with
 * the type, so a caller can compute it once per type and reuse it across many checks.
 */
package com.dorrano;

import scala.Option;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.immutable.List;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.tools.nsc.Global;

public abstract interface CheckerOps {
  Global getGlobal();

  void setContext(String contextStr);

  boolean isGenTraversable(Types$Type tpe, Seq baseClasses);

  boolean isGenSeq(Types$Type tpe, Seq baseClasses);

  boolean isGenSet(Types$Type tpe, Seq baseClasses);

  boolean isGenMap(Types$Type tpe, Seq baseClasses);

  boolean isAnyVal(Types$Type tpe, Seq baseClasses);

  boolean isOption(Types$Type tpe, Seq baseClasses);

  boolean isNone(Types$Type tpe);

  boolean hasSubtypeArg(Types$Type normalizedType1, Types$Type normalizedType2, List superTypes);

  boolean hasSubtypeArgs(Types$Type normalizedType1, Types$Type normalizedType2, List superTypes, List superTypes2);

  boolean isArrayOrArrayOps(Types$Type tpe);

  boolean isNothingOrNull(Types$Type tpe);

  boolean isNull(Types$Type tpe);

  boolean isStringLike(Types$Type tpe);

  boolean isCharSequence(Types$Type tpe);

  boolean isCharLike(Types$Type tpe);

  boolean isIntLike(Types$Type tpe);

  boolean isGenSeqOrSeqLike(Types$Type tpe, Seq baseClasses);

  String describeType(Types$Type tpe);

  Types$Type resolveRefinement(Types$Type tpe);

  List typeArgs(Types$Type tpe);

  /**
   * The Option lets a caller stop when there is no bound; TripleEqualsChecker ends its whole check
   * on None without reporting.
   */
  Option elementUpperBound(Types$Type tpe);

  /**
   * Returns a pair rather than one value; TripleEqualsChecker unpacks it as the left and right
   * type-argument lists and compares their lengths before zipping them.
   */
  Tuple2 matchTypeArgs(Types$Type a, List aParents, Types$Type b, List bParents);

  boolean existsArgMatching(List tpeArgs, Types$Type lhsType, Types$Type rhsType);

  Tuple2 matchTypeArgsLoose(Types$Type lhsType, List lhsBaseClasses, Types$Type rhsType, List rhsBaseClasses);

  boolean hasMemberOwnedBy(Types$Type tpe, String memberName, String termName);

  boolean isCaseClassApply(Trees$Apply applyExpr);

  boolean sameTypeOrSub(Types$Type lhsType, Seq lhsBaseClasses, Types$Type rhsType, Seq rhsBaseClasses);

  Types$Type upperBoundWiden(Types$Type tpe);

  Option selectOf(Trees$Tree tree);

  boolean isEqualityType(Types$Type tpe);

  boolean isSymbolType(Types$Type tpe);

  boolean isEveryType(Types$Type tpe);

  boolean isBeWordApply(Trees$Tree tree);

  boolean hasBaseClassNamed(Types$Type tpe, String baseClassName);
}
