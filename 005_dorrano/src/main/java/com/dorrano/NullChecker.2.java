package com.dorrano;

import java.io.Serializable;
import scala.Function1;
import scala.MatchError;
import scala.Some;
import scala.Tuple2;
import scala.collection.LinearSeqOptimized;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Nil$;
import scala.reflect.internal.Names;
import scala.reflect.internal.Trees;
import scala.tools.nsc.Global;

/**
 * Checker over ScalaTest matcher applications. flattenMatchers turns a matcher tree into an
 * ordered List of Tuple2(word, operand tree).
 */
public class NullChecker implements ApplyChecker {

  private final Global global;
  private String text;

  // Flattens a ScalaTest matcher expression into (word, operand) pairs, walking down nested applications.
  private final List flattenMatchers(Trees.Apply apply, ErrorReporter reporter) {
    Tuple2 tuple;
    Trees.Tree fun;
    List args;
    // The tree is walked in a loop instead of by tail recursion. Four kinds of branch reassign
    // apply and continue: dropping a left link, unwrapping a negated collection matcher,
    // unwrapping a curried matcher, and unwrapping produceMatcher. Every other matched shape
    // returns. A break leaves fun and args holding the last tree examined, and the checks after
    // the loop read them.
    while (true) {
      // The shape tests below run in a fixed order and the first match decides the result, so
      // moving a block changes which shape wins.
      tuple = new Tuple2(apply.fun(), apply.args());
      fun = (Trees.Tree) tuple._1();
      args = (List) tuple._2();

      if (fun instanceof Trees.Select) {
        Names.Name name = ((Trees.Select) fun).name();
        String decoded = name.decoded();
        // Any argument count is accepted for these names, and none of the later checks run for
        // them. allOf(a, b, c) yields three entries, one per argument via namedWordArg.
        // allElementsOf, inOrderElementsOf and atMostOneElementOf are not listed, so they reach
        // the later checks.
        if ("allOf".equals(decoded) || "oneOf".equals(decoded) || "oneElementOf".equals(decoded)
            || "atLeastOneOf".equals(decoded) || "atLeastOneElementOf".equals(decoded)
            || "atMostOneOf".equals(decoded) || "inOrder".equals(decoded) || "noneOf".equals(decoded)
            || "noElementsOf".equals(decoded) || "only".equals(decoded)
            || "theSameElementsAs".equals(decoded) || "theSameElementsInOrderAs".equals(decoded)) {
          // The intersection cast lets a Java lambda stand in for a Scala Function1.
          // List.canBuildFrom makes map build a List, which is what the cast to List relies on.
          return (List) args.map((Function1 & Serializable & scala.Serializable) arg -> namedWordArg(name,
              (Trees.Tree) arg), List$.MODULE$.canBuildFrom());
        }
      }

      // inOrderOnly takes a type parameter, so its Select sits under a TypeApply and the name test
      // above cannot see it.
      if (fun instanceof Trees.TypeApply) {
        Trees.Tree typeApplyFun = ((Trees.TypeApply) fun).fun();
        if (typeApplyFun instanceof Trees.Select) {
          Names.Name name = ((Trees.Select) typeApplyFun).name();
          if ("inOrderOnly".equals(name.decoded())) {
            return (List) args.map((Function1 & Serializable & scala.Serializable) arg -> inOrderOnlyArg(name,
                (Trees.Tree) arg), List$.MODULE$.canBuildFrom());
          }
        }
      }

      // Shape qualifier.name(matcher) with exactly one argument. Every path inside this block
      // returns, so the later Select checks only ever see zero or several arguments.
      if (fun instanceof Trees.Select) {
        Trees.Select select = (Trees.Select) fun;
        Trees.Tree qualifier = select.qualifier();
        Names.Name name = select.name();
        Some single = List$.MODULE$.unapplySeq(args);
        // List.unapplySeq hands back the list itself. lengthCompare(1) == 0 accepts exactly one
        // element without walking a long list. The same guard recurs throughout this method.
        if (!single.isEmpty() && single.get() != null && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
          Trees.Tree matcher = (Trees.Tree) ((LinearSeqOptimized) single.get()).apply(0);
          String word;
          // For equal, === and !== the word is the method name. Otherwise it is the name of the
          // qualifier's symbol, so be.apply(x) gives the word "be" with x as operand.
          if ("equal".equals(name.decoded()) || "===".equals(name.decoded()) || "!==".equals(name.decoded())) {
            word = name.decoded();
          } else {
            word = qualifier.symbol().name().decoded();
          }
          // equal and be, and qualifiers that isTreeRelevant accepts, skip the word-specific
          // handling below and go straight to the generic pair built at the end of this block.
          if (!"equal".equals(word)) {
            if (!"be".equals(word) && !isTreeRelevant(qualifier)) {
              if ("contain".equals(word)) {
                String decoded = name.decoded();
                // When the method is not a collection word, the qualifier is flattened and (word,
                // matcher) is appended. For a collection word, only the single pair named after
                // the method comes back, without the qualifier's pairs.
                if (!("theSameElementsAs".equals(decoded) || "theSameElementsInOrderAs".equals(decoded)
                    || "only".equals(decoded) || "allOf".equals(decoded) || "allElementsOf".equals(decoded)
                    || "inOrderOnly".equals(decoded) || "noneOf".equals(decoded) || "noElementsOf".equals(decoded)
                    || "atLeastOneOf".equals(decoded) || "atLeastOneElementOf".equals(decoded)
                    || "atMostOneOf".equals(decoded) || "atMostOneElementOf".equals(decoded)
                    || "oneElementOf".equals(decoded) || "inOrder".equals(decoded)
                    || "inOrderElementsOf".equals(decoded) || "oneOf".equals(decoded))) {
                  // Only an Apply qualifier has earlier links to flatten. Anything else
                  // contributes an empty prefix.
                  List prefix = qualifier instanceof Trees.Apply
                      ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                  String matcherType = matcher.tpe().typeSymbol().fullNameString();
                  // xs.$colon$colon$colon(ys) is Scala's ys ::: xs, so the qualifier's pairs
                  // always come first. With prefix [(be, a)] and this pair (contain, b) the result
                  // is [(be, a), (contain, b)]. A NotWord matcher drops the trailing pair but
                  // keeps the prefix.
                  return ("org.scalatest.matchers.dsl.NotWord".equals(matcherType) ? List$.MODULE$.empty()
                      : new $colon$colon(new Tuple2(word, matcher), Nil$.MODULE$)).$colon$colon$colon(prefix);
                }
                return new $colon$colon(new Tuple2(name.decoded(), matcher), Nil$.MODULE$);
              }
              if ("and".equals(word) || "or".equals(word)) {
                String qualifierType = qualifier.tpe().typeSymbol().fullNameString();
                // Only a qualifier typed AndNotWord or OrNotWord is handled here. Any other and/or
                // with one argument fails the not test below and yields an empty list.
                if ("org.scalatest.matchers.Matcher.AndNotWord".equals(qualifierType)
                    || "org.scalatest.matchers.Matcher.OrNotWord".equals(qualifier.tpe().typeSymbol().fullNameString())) {
                  String matcherType = matcher.tpe().typeSymbol().fullNameString();
                  // These word matchers carry no operand, so they yield an empty list.
                  if (!("org.scalatest.matchers.dsl.EmptyWord".equals(matcherType)
                      || "org.scalatest.matchers.dsl.ResultOfAWordToSymbolApplication".equals(matcherType)
                      || "org.scalatest.matchers.dsl.ResultOfAnWordToSymbolApplication".equals(matcherType)
                      || "org.scalatest.matchers.dsl.DefinedWord".equals(matcherType)
                      || "org.scalatest.matchers.dsl.ReadableWord".equals(matcherType)
                      || "org.scalatest.matchers.dsl.WritableWord".equals(matcherType)
                      || "org.scalatest.matchers.dsl.SortedWord".equals(matcherType))) {
                    // theSameElementsAs(x) and the ...ElementsOf results below record their single
                    // argument, labelled with the word, after the qualifier's pairs. If the
                    // matcher is not an Apply with exactly one argument, only the prefix comes
                    // back.
                    if ("org.scalatest.matchers.dsl.ResultOfTheSameElementsAsApplication".equals(matcherType)) {
                      List prefix = qualifier instanceof Trees.Apply
                          ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                      List matched = List$.MODULE$.empty();
                      if (!"org.scalatest.matchers.dsl.NotWord".equals(matcherType) && matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          matched = new $colon$colon(new Tuple2("theSameElementsAs",
                              ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                        }
                      }
                      return matched.$colon$colon$colon(prefix);
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfTheSameElementsInOrderAsApplication".equals(matcherType)) {
                      List prefix = qualifier instanceof Trees.Apply
                          ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                      List matched = List$.MODULE$.empty();
                      if (!"org.scalatest.matchers.dsl.NotWord".equals(matcherType) && matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          matched = new $colon$colon(new Tuple2("theSameElementsInOrderAs",
                              ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                        }
                      }
                      return matched.$colon$colon$colon(prefix);
                    }
                    // The eight collection results skip ahead to the word mapping below. The
                    // remaining kinds are matched one by one, and anything else ends as a "be"
                    // pair.
                    if (!("org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals(matcherType)
                        || "org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals(matcherType)
                        || "org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals(matcherType)
                        || "org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals(matcherType)
                        || "org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals(matcherType)
                        || "org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals(matcherType)
                        || "org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals(matcherType)
                        || "org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals(matcherType))) {
                      if ("org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals(matcherType)) {
                        List prefix = qualifier instanceof Trees.Apply
                            ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                        List matched = List$.MODULE$.empty();
                        if (!"org.scalatest.matchers.dsl.NotWord".equals(matcherType) && matcher instanceof Trees.Apply) {
                          Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                          if (!inner.isEmpty() && inner.get() != null
                              && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                            matched = new $colon$colon(new Tuple2("allElementsOf",
                                ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                          }
                        }
                        return matched.$colon$colon$colon(prefix);
                      }
                      if ("org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals(matcherType)) {
                        List prefix = qualifier instanceof Trees.Apply
                            ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                        List matched = List$.MODULE$.empty();
                        if (!"org.scalatest.matchers.dsl.NotWord".equals(matcherType) && matcher instanceof Trees.Apply) {
                          Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                          if (!inner.isEmpty() && inner.get() != null
                              && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                            matched = new $colon$colon(new Tuple2("noElementsOf",
                                ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                          }
                        }
                        return matched.$colon$colon$colon(prefix);
                      }
                      if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals(matcherType)) {
                        List prefix = qualifier instanceof Trees.Apply
                            ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                        List matched = List$.MODULE$.empty();
                        if (!"org.scalatest.matchers.dsl.NotWord".equals(matcherType) && matcher instanceof Trees.Apply) {
                          Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                          if (!inner.isEmpty() && inner.get() != null
                              && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                            matched = new $colon$colon(new Tuple2("atLeastOneElementOf",
                                ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                          }
                        }
                        return matched.$colon$colon$colon(prefix);
                      }
                      if ("org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals(matcherType)) {
                        List prefix = qualifier instanceof Trees.Apply
                            ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                        List matched = List$.MODULE$.empty();
                        if (!"org.scalatest.matchers.dsl.NotWord".equals(matcherType) && matcher instanceof Trees.Apply) {
                          Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                          if (!inner.isEmpty() && inner.get() != null
                              && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                            matched = new $colon$colon(new Tuple2("atMostOneElementOf",
                                ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                          }
                        }
                        return matched.$colon$colon$colon(prefix);
                      }
                      if ("org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals(matcherType)) {
                        List prefix = qualifier instanceof Trees.Apply
                            ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                        List matched = List$.MODULE$.empty();
                        if (!"org.scalatest.matchers.dsl.NotWord".equals(matcherType) && matcher instanceof Trees.Apply) {
                          Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                          if (!inner.isEmpty() && inner.get() != null
                              && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                            matched = new $colon$colon(new Tuple2("inOrderElementsOf",
                                ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                          }
                        }
                        return matched.$colon$colon$colon(prefix);
                      }
                      if ("org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals(matcherType)) {
                        List prefix = qualifier instanceof Trees.Apply
                            ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                        List matched = List$.MODULE$.empty();
                        if (!"org.scalatest.matchers.dsl.NotWord".equals(matcherType) && matcher instanceof Trees.Apply) {
                          Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                          if (!inner.isEmpty() && inner.get() != null
                              && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                            matched = new $colon$colon(new Tuple2("oneElementOf",
                                ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                          }
                        }
                        return matched.$colon$colon$colon(prefix);
                      }
                      // key and value results record their single argument under "key" or "value",
                      // after the qualifier's pairs.
                      if ("org.scalatest.matchers.dsl.ResultOfKeyWordApplication".equals(matcherType)) {
                        List prefix = qualifier instanceof Trees.Apply
                            ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                        List matched = List$.MODULE$.empty();
                        if (matcher instanceof Trees.Apply) {
                          Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                          if (!inner.isEmpty() && inner.get() != null
                              && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                            matched = new $colon$colon(new Tuple2("key",
                                ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                          }
                        }
                        return matched.$colon$colon$colon(prefix);
                      }
                      if ("org.scalatest.matchers.dsl.ResultOfValueWordApplication".equals(matcherType)) {
                        List prefix = qualifier instanceof Trees.Apply
                            ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                        List matched = List$.MODULE$.empty();
                        if (matcher instanceof Trees.Apply) {
                          Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                          if (!inner.isEmpty() && inner.get() != null
                              && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                            matched = new $colon$colon(new Tuple2("value",
                                ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                          }
                        }
                        return matched.$colon$colon$colon(prefix);
                      }
                      // Fallback: the matcher itself is recorded under "be" after the qualifier's
                      // pairs, unless it is a NotWord.
                      List prefix = qualifier instanceof Trees.Apply
                          ? flattenMatchers((Trees.Apply) qualifier, reporter) : List$.MODULE$.empty();
                      return ("org.scalatest.matchers.dsl.NotWord".equals(matcherType) ? List$.MODULE$.empty()
                          : new $colon$colon(new Tuple2("be", matcher), Nil$.MODULE$)).$colon$colon$colon(prefix);
                    }
                    // collectionWord is final so the lambdas below can capture it. This chain must
                    // name the same eight types as the check above it; a type accepted there but
                    // missing here ends in MatchError.
                    final String collectionWord;
                    if ("org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals(matcherType)) {
                      collectionWord = "allOf";
                    } else if ("org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals(matcherType)) {
                      collectionWord = "atMostOneOf";
                    } else if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals(matcherType)) {
                      collectionWord = "atLeastOneOf";
                    } else if ("org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals(matcherType)) {
                      collectionWord = "only";
                    } else if ("org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals(matcherType)) {
                      collectionWord = "inOrderOnly";
                    } else if ("org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals(matcherType)) {
                      collectionWord = "noneOf";
                    } else if ("org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals(matcherType)) {
                      collectionWord = "inOrder";
                    } else {
                      if (!"org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals(matcherType)) {
                        throw new MatchError(matcherType);
                      }
                      collectionWord = "oneOf";
                    }
                    List prefix;
                    // A curried qualifier such as f(a)(b) is flattened from its inner application
                    // f(a), so the second argument list is never read. A qualifier with one
                    // argument list is flattened whole.
                    if (qualifier instanceof Trees.Apply) {
                      Trees.Apply qualifierApply = (Trees.Apply) qualifier;
                      Trees.Tree qualifierFun = qualifierApply.fun();
                      prefix = qualifierFun instanceof Trees.Apply
                          ? flattenMatchers((Trees.Apply) qualifierFun, reporter)
                          : flattenMatchers(qualifierApply, reporter);
                    } else {
                      prefix = List$.MODULE$.empty();
                    }
                    List matched;
                    // With two argument lists, the elements of the first list are mapped through
                    // nestedCollectionArg. With one list, its elements go through collectionArg.
                    // Either way allOf(a, b) gives two entries labelled allOf. A matcher that is
                    // not an Apply adds nothing.
                    if (matcher instanceof Trees.Apply) {
                      Trees.Apply matcherApply = (Trees.Apply) matcher;
                      Trees.Tree matcherFun = matcherApply.fun();
                      if (matcherFun instanceof Trees.Apply) {
                        matched = (List) ((Trees.Apply) matcherFun).args()
                            .map((Function1 & Serializable & scala.Serializable) arg -> nestedCollectionArg(collectionWord,
                                (Trees.Tree) arg), List$.MODULE$.canBuildFrom());
                      } else {
                        matched = (List) matcherApply.args()
                            .map((Function1 & Serializable & scala.Serializable) arg -> collectionArg(collectionWord,
                                (Trees.Tree) arg), List$.MODULE$.canBuildFrom());
                      }
                    } else {
                      matched = List$.MODULE$.empty();
                    }
                    return matched.$colon$colon$colon(prefix);
                  }
                  // Reached when the matcher is one of the operand-less words listed above.
                  return List$.MODULE$.empty();
                }
              }
              // not with a NotWord qualifier. Length and size results, like the operand-less
              // words, yield nothing.
              if ("not".equals(word)) {
                if ("org.scalatest.matchers.dsl.NotWord".equals(qualifier.tpe().typeSymbol().fullNameString())) {
                  String matcherType = matcher.tpe().typeSymbol().fullNameString();
                  if (!("org.scalatest.matchers.dsl.EmptyWord".equals(matcherType)
                      || "org.scalatest.matchers.dsl.DefinedWord".equals(matcherType)
                      || "org.scalatest.matchers.dsl.ReadableWord".equals(matcherType)
                      || "org.scalatest.matchers.dsl.WritableWord".equals(matcherType)
                      || "org.scalatest.matchers.dsl.ResultOfLengthWordApplication".equals(matcherType)
                      || "org.scalatest.matchers.dsl.ResultOfSizeWordApplication".equals(matcherType))) {
                    // For key, value and the ...ElementsOf kinds the single argument is returned
                    // alone. The qualifier is not flattened on this path.
                    if ("org.scalatest.matchers.dsl.ResultOfKeyWordApplication".equals(matcherType)) {
                      if (matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          return new $colon$colon(new Tuple2("key", ((LinearSeqOptimized) inner.get()).apply(0)),
                              Nil$.MODULE$);
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfValueWordApplication".equals(matcherType)) {
                      if (matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          return new $colon$colon(new Tuple2("value", ((LinearSeqOptimized) inner.get()).apply(0)),
                              Nil$.MODULE$);
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals(matcherType)) {
                      if (matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          return new $colon$colon(new Tuple2("allElementsOf",
                              ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals(matcherType)) {
                      if (matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          return new $colon$colon(new Tuple2("inOrderElementsOf",
                              ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals(matcherType)) {
                      if (matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          return new $colon$colon(new Tuple2("atMostOneElementOf",
                              ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals(matcherType)) {
                      if (matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          return new $colon$colon(new Tuple2("atLeastOneElementOf",
                              ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals(matcherType)) {
                      if (matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          return new $colon$colon(new Tuple2("noElementsOf",
                              ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals(matcherType)) {
                      if (matcher instanceof Trees.Apply) {
                        Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                        if (!inner.isEmpty() && inner.get() != null
                            && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                          return new $colon$colon(new Tuple2("oneElementOf",
                              ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    // Any other matcher is recorded as "be" after the qualifier's pairs, or
                    // dropped if it is itself a NotWord.
                    List prefix;
                    if (qualifier instanceof Trees.Apply) {
                      Trees.Apply qualifierApply = (Trees.Apply) qualifier;
                      Trees.Tree qualifierFun = qualifierApply.fun();
                      prefix = qualifierFun instanceof Trees.Apply
                          ? flattenMatchers((Trees.Apply) qualifierFun, reporter)
                          : flattenMatchers(qualifierApply, reporter);
                    } else {
                      prefix = List$.MODULE$.empty();
                    }
                    return ("org.scalatest.matchers.dsl.NotWord".equals(matcherType) ? List$.MODULE$.empty()
                        : new $colon$colon(new Tuple2("be", matcher), Nil$.MODULE$)).$colon$colon$colon(prefix);
                  }
                  return List$.MODULE$.empty();
                }
              }
              // Any other word, or and/or/not whose qualifier has a different type, contributes
              // nothing.
              return List$.MODULE$.empty();
            }
          }
          // Generic case for equal, be and isTreeRelevant qualifiers: the qualifier's pairs first,
          // then (word, matcher). For example, an empty prefix with word "equal" and operand y
          // gives [(equal, y)].
          List prefix;
          if (qualifier instanceof Trees.Apply) {
            Trees.Apply qualifierApply = (Trees.Apply) qualifier;
            Trees.Tree qualifierFun = qualifierApply.fun();
            prefix = qualifierFun instanceof Trees.Apply
                ? flattenMatchers((Trees.Apply) qualifierFun, reporter)
                : flattenMatchers(qualifierApply, reporter);
          } else {
            prefix = List$.MODULE$.empty();
          }
          String matcherType = matcher.tpe().typeSymbol().fullNameString();
          List matched;
          // Operand-less words and their NotWord and ResultOfNotExist forms add no pair, though
          // the qualifier's pairs are still kept.
          if ("org.scalatest.matchers.dsl.NotWord".equals(matcherType)
              || "org.scalatest.matchers.dsl.EmptyWord".equals(matcherType)
              || "org.scalatest.matchers.dsl.DefinedWord".equals(matcherType)
              || "org.scalatest.matchers.dsl.ReadableWord".equals(matcherType)
              || "org.scalatest.matchers.dsl.WritableWord".equals(matcherType)
              || "org.scalatest.matchers.dsl.SortedWord".equals(matcherType)
              || "org.scalatest.matchers.dsl.ExistWord".equals(matcherType)
              || "org.scalatest.matchers.dsl.ResultOfNotExist".equals(matcherType)) {
            matched = List$.MODULE$.empty();
          } else {
            matched = new $colon$colon(new Tuple2(word, matcher), Nil$.MODULE$);
          }
          return matched.$colon$colon$colon(prefix);
        }
      }

      // "be === x" and "be !== x" are reported as errors.
      if (fun instanceof Trees.Apply) {
        Trees.Apply funApply = (Trees.Apply) fun;
        Trees.Tree innerFun = funApply.fun();
        if (innerFun instanceof Trees.Select) {
          Trees.Select select = (Trees.Select) innerFun;
          Trees.Tree qualifier = select.qualifier();
          Names.Name name = select.name();
          // Shape be.===(x)(...) or be.!==(x)(...): the inner application has one argument and its
          // qualifier's symbol is named be.
          Some single = List$.MODULE$.unapplySeq(funApply.args());
          if (!single.isEmpty() && single.get() != null && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0
              && "be".equals(qualifier.symbol().name().decoded())) {
            if ("===".equals(name.decoded()) || "!==".equals(name.decoded())) {
              if ("===".equals(name.decoded())) {
                // The report points at apply.fun(), the part holding be and the operator. The
                // empty result keeps the operand out of the flattened list.
                reporter.report(apply.fun().pos(), Messages.INSTANCE.get("scalatestBeTripleEqualError"), true);
              } else if ("!==".equals(name.decoded())) {
                reporter.report(apply.fun().pos(), Messages.INSTANCE.get("scalatestShouldBeNotTripleEqualError"),
                    true);
              }
              return List$.MODULE$.empty();
            }
          }
        }
      }

      // not.be(x) with one argument becomes the single pair (be, x); the outer argument list is
      // not read. If x is itself a NotWord, the tree falls through to the later checks.
      if (fun instanceof Trees.Apply) {
        Trees.Apply funApply = (Trees.Apply) fun;
        Trees.Tree innerFun = funApply.fun();
        if (innerFun instanceof Trees.Select) {
          Trees.Select select = (Trees.Select) innerFun;
          Trees.Tree qualifier = select.qualifier();
          Names.Name name = select.name();
          Some single = List$.MODULE$.unapplySeq(funApply.args());
          if (!single.isEmpty() && single.get() != null && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
            Trees.Tree matcher = (Trees.Tree) ((LinearSeqOptimized) single.get()).apply(0);
            if ("not".equals(qualifier.symbol().name().decoded())
                && !"org.scalatest.matchers.dsl.NotWord".equals(matcher.tpe().typeSymbol().fullNameString())
                && "be".equals(name.decoded())) {
              return new $colon$colon(new Tuple2("be", matcher), Nil$.MODULE$);
            }
          }
        }
      }

      // Shape left.op[T](right), where left is qualifier.name(matcher) with one argument and right
      // is an Apply. The left link gives at most one pair. The right side is flattened by a
      // recursive call, so pairs stay in source order and each such link adds one level of stack
      // depth.
      if (fun instanceof Trees.TypeApply) {
        Trees.Tree typeApplyFun = ((Trees.TypeApply) fun).fun();
        if (typeApplyFun instanceof Trees.Select) {
          Trees.Tree receiver = ((Trees.Select) typeApplyFun).qualifier();
          if (receiver instanceof Trees.Apply) {
            Trees.Apply receiverApply = (Trees.Apply) receiver;
            Trees.Tree receiverFun = receiverApply.fun();
            if (receiverFun instanceof Trees.Select) {
              Trees.Select select = (Trees.Select) receiverFun;
              Trees.Tree qualifier = select.qualifier();
              Names.Name name = select.name();
              Some single = List$.MODULE$.unapplySeq(receiverApply.args());
              if (!single.isEmpty() && single.get() != null
                  && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
                Trees.Tree matcher = (Trees.Tree) ((LinearSeqOptimized) single.get()).apply(0);
                Some outerSingle = List$.MODULE$.unapplySeq(args);
                if (!outerSingle.isEmpty() && outerSingle.get() != null
                    && ((LinearSeqOptimized) outerSingle.get()).lengthCompare(1) == 0) {
                  Trees.Tree next = (Trees.Tree) ((LinearSeqOptimized) outerSingle.get()).apply(0);
                  if (next instanceof Trees.Apply) {
                    Trees.Apply nextApply = (Trees.Apply) next;
                    // The word comes from the qualifier's symbol unless the method is equal.
                    // Unlike the single-link case, === and !== are not taken from the method name.
                    String word = "equal".equals(name.decoded()) ? "equal" : qualifier.symbol().name().decoded();
                    if (!"equal".equals(word)) {
                      if (!"be".equals(word)) {
                        if ("contain".equals(word)) {
                          String decoded = name.decoded();
                          if (!("theSameElementsAs".equals(decoded) || "theSameElementsInOrderAs".equals(decoded)
                              || "only".equals(decoded) || "allElementsOf".equals(decoded)
                              || "inOrderElementsOf".equals(decoded) || "atMostOneElementOf".equals(decoded)
                              || "atLeastOneElementOf".equals(decoded) || "noElementsOf".equals(decoded)
                              || "oneElementOf".equals(decoded))) {
                            $colon$colon head = new $colon$colon(new Tuple2(word, matcher), Nil$.MODULE$);
                            return flattenMatchers(nextApply, reporter).$colon$colon$colon(head);
                          }
                          // A collection-word method labels the left pair with the method name
                          // instead of "contain".
                          $colon$colon head = new $colon$colon(new Tuple2(name.decoded(), matcher), Nil$.MODULE$);
                          return flattenMatchers(nextApply, reporter).$colon$colon$colon(head);
                        }
                        // For any word other than be, equal, contain, not, and or or, the left
                        // link is dropped and the loop continues with the right side alone.
                        if (!"not".equals(word) && !"and".equals(word) && !"or".equals(word)) {
                          apply = nextApply;
                          continue;
                        }
                        // For not, and and or, the matcher's type picks the label. Existence,
                        // length and size results add nothing. Key, value and the ...ElementsOf
                        // kinds need the exact Matchers call shape checked below. Every other type
                        // becomes "be".
                        String matcherType = matcher.tpe().typeSymbol().fullNameString();
                        List matched;
                        if ("org.scalatest.matchers.dsl.ExistWord".equals(matcherType)
                            || "org.scalatest.matchers.dsl.ResultOfLengthWordApplication".equals(matcherType)
                            || "org.scalatest.matchers.dsl.ResultOfSizeWordApplication".equals(matcherType)) {
                          matched = List$.MODULE$.empty();
                        } else if ("org.scalatest.matchers.dsl.ResultOfKeyWordApplication".equals(matcherType)) {
                          // key counts only as Matchers.key.apply(operand) on a receiver typed
                          // org.scalatest.matchers.should.Matchers. Any other shape leaves matched
                          // empty, but the right side is still flattened.
                          matched = List$.MODULE$.empty();
                          if (matcher instanceof Trees.Apply) {
                            Trees.Apply matcherApply = (Trees.Apply) matcher;
                            Trees.Tree matcherFun = matcherApply.fun();
                            if (matcherFun instanceof Trees.Select) {
                              Trees.Select applySelect = (Trees.Select) matcherFun;
                              Trees.Tree wordTree = applySelect.qualifier();
                              Names.Name applyName = applySelect.name();
                              if (wordTree instanceof Trees.Select) {
                                Trees.Select wordSelect = (Trees.Select) wordTree;
                                Trees.Tree matchers = wordSelect.qualifier();
                                Names.Name wordName = wordSelect.name();
                                Some inner = List$.MODULE$.unapplySeq(matcherApply.args());
                                if (!inner.isEmpty() && inner.get() != null
                                    && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                                  Trees.Tree operand = (Trees.Tree) ((LinearSeqOptimized) inner.get()).apply(0);
                                  if ("org.scalatest.matchers.should.Matchers".equals(matchers.tpe().typeSymbol().fullNameString())
                                      && "key".equals(wordName.decoded()) && "apply".equals(applyName.decoded())) {
                                    matched = new $colon$colon(new Tuple2("key", operand), Nil$.MODULE$);
                                  }
                                }
                              }
                            }
                          }
                        } else if ("org.scalatest.matchers.dsl.ResultOfValueWordApplication".equals(matcherType)) {
                          matched = List$.MODULE$.empty();
                          if (matcher instanceof Trees.Apply) {
                            Trees.Apply matcherApply = (Trees.Apply) matcher;
                            Trees.Tree matcherFun = matcherApply.fun();
                            if (matcherFun instanceof Trees.Select) {
                              Trees.Select applySelect = (Trees.Select) matcherFun;
                              Trees.Tree wordTree = applySelect.qualifier();
                              Names.Name applyName = applySelect.name();
                              if (wordTree instanceof Trees.Select) {
                                Trees.Select wordSelect = (Trees.Select) wordTree;
                                Trees.Tree matchers = wordSelect.qualifier();
                                Names.Name wordName = wordSelect.name();
                                Some inner = List$.MODULE$.unapplySeq(matcherApply.args());
                                if (!inner.isEmpty() && inner.get() != null
                                    && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                                  Trees.Tree operand = (Trees.Tree) ((LinearSeqOptimized) inner.get()).apply(0);
                                  if ("org.scalatest.matchers.should.Matchers".equals(matchers.tpe().typeSymbol().fullNameString())
                                      && "value".equals(wordName.decoded()) && "apply".equals(applyName.decoded())) {
                                    matched = new $colon$colon(new Tuple2("value", operand), Nil$.MODULE$);
                                  }
                                }
                              }
                            }
                          }
                        } else if ("org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals(matcherType)) {
                          // The ...ElementsOf words take a type parameter, so their Select sits
                          // under a TypeApply, unlike key and value.
                          matched = List$.MODULE$.empty();
                          if (matcher instanceof Trees.Apply) {
                            Trees.Apply matcherApply = (Trees.Apply) matcher;
                            Trees.Tree matcherFun = matcherApply.fun();
                            if (matcherFun instanceof Trees.TypeApply) {
                              Trees.Tree wordFun = ((Trees.TypeApply) matcherFun).fun();
                              if (wordFun instanceof Trees.Select) {
                                Trees.Select wordSelect = (Trees.Select) wordFun;
                                Trees.Tree matchers = wordSelect.qualifier();
                                Names.Name wordName = wordSelect.name();
                                Some inner = List$.MODULE$.unapplySeq(matcherApply.args());
                                if (!inner.isEmpty() && inner.get() != null
                                    && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                                  Trees.Tree operand = (Trees.Tree) ((LinearSeqOptimized) inner.get()).apply(0);
                                  if ("org.scalatest.matchers.should.Matchers".equals(matchers.tpe().typeSymbol().fullNameString())
                                      && "allElementsOf".equals(wordName.decoded())) {
                                    matched = new $colon$colon(new Tuple2("allElementsOf", operand), Nil$.MODULE$);
                                  }
                                }
                              }
                            }
                          }
                        } else if ("org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals(matcherType)) {
                          matched = List$.MODULE$.empty();
                          if (matcher instanceof Trees.Apply) {
                            Trees.Apply matcherApply = (Trees.Apply) matcher;
                            Trees.Tree matcherFun = matcherApply.fun();
                            if (matcherFun instanceof Trees.TypeApply) {
                              Trees.Tree wordFun = ((Trees.TypeApply) matcherFun).fun();
                              if (wordFun instanceof Trees.Select) {
                                Trees.Select wordSelect = (Trees.Select) wordFun;
                                Trees.Tree matchers = wordSelect.qualifier();
                                Names.Name wordName = wordSelect.name();
                                Some inner = List$.MODULE$.unapplySeq(matcherApply.args());
                                if (!inner.isEmpty() && inner.get() != null
                                    && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                                  Trees.Tree operand = (Trees.Tree) ((LinearSeqOptimized) inner.get()).apply(0);
                                  if ("org.scalatest.matchers.should.Matchers".equals(matchers.tpe().typeSymbol().fullNameString())
                                      && "inOrderElementsOf".equals(wordName.decoded())) {
                                    matched = new $colon$colon(new Tuple2("inOrderElementsOf", operand), Nil$.MODULE$);
                                  }
                                }
                              }
                            }
                          }
                        } else if ("org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals(matcherType)) {
                          matched = List$.MODULE$.empty();
                          if (matcher instanceof Trees.Apply) {
                            Trees.Apply matcherApply = (Trees.Apply) matcher;
                            Trees.Tree matcherFun = matcherApply.fun();
                            if (matcherFun instanceof Trees.TypeApply) {
                              Trees.Tree wordFun = ((Trees.TypeApply) matcherFun).fun();
                              if (wordFun instanceof Trees.Select) {
                                Trees.Select wordSelect = (Trees.Select) wordFun;
                                Trees.Tree matchers = wordSelect.qualifier();
                                Names.Name wordName = wordSelect.name();
                                Some inner = List$.MODULE$.unapplySeq(matcherApply.args());
                                if (!inner.isEmpty() && inner.get() != null
                                    && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                                  Trees.Tree operand = (Trees.Tree) ((LinearSeqOptimized) inner.get()).apply(0);
                                  if ("org.scalatest.matchers.should.Matchers".equals(matchers.tpe().typeSymbol().fullNameString())
                                      && "atMostOneElementOf".equals(wordName.decoded())) {
                                    matched = new $colon$colon(new Tuple2("atMostOneElementOf", operand), Nil$.MODULE$);
                                  }
                                }
                              }
                            }
                          }
                        } else if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals(matcherType)) {
                          matched = List$.MODULE$.empty();
                          if (matcher instanceof Trees.Apply) {
                            Trees.Apply matcherApply = (Trees.Apply) matcher;
                            Trees.Tree matcherFun = matcherApply.fun();
                            if (matcherFun instanceof Trees.TypeApply) {
                              Trees.Tree wordFun = ((Trees.TypeApply) matcherFun).fun();
                              if (wordFun instanceof Trees.Select) {
                                Trees.Select wordSelect = (Trees.Select) wordFun;
                                Trees.Tree matchers = wordSelect.qualifier();
                                Names.Name wordName = wordSelect.name();
                                Some inner = List$.MODULE$.unapplySeq(matcherApply.args());
                                if (!inner.isEmpty() && inner.get() != null
                                    && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                                  Trees.Tree operand = (Trees.Tree) ((LinearSeqOptimized) inner.get()).apply(0);
                                  if ("org.scalatest.matchers.should.Matchers".equals(matchers.tpe().typeSymbol().fullNameString())
                                      && "atLeastOneElementOf".equals(wordName.decoded())) {
                                    matched = new $colon$colon(new Tuple2("atLeastOneElementOf", operand), Nil$.MODULE$);
                                  }
                                }
                              }
                            }
                          }
                        } else if ("org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals(matcherType)) {
                          matched = List$.MODULE$.empty();
                          if (matcher instanceof Trees.Apply) {
                            Trees.Apply matcherApply = (Trees.Apply) matcher;
                            Trees.Tree matcherFun = matcherApply.fun();
                            if (matcherFun instanceof Trees.TypeApply) {
                              Trees.Tree wordFun = ((Trees.TypeApply) matcherFun).fun();
                              if (wordFun instanceof Trees.Select) {
                                Trees.Select wordSelect = (Trees.Select) wordFun;
                                Trees.Tree matchers = wordSelect.qualifier();
                                Names.Name wordName = wordSelect.name();
                                Some inner = List$.MODULE$.unapplySeq(matcherApply.args());
                                if (!inner.isEmpty() && inner.get() != null
                                    && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                                  Trees.Tree operand = (Trees.Tree) ((LinearSeqOptimized) inner.get()).apply(0);
                                  if ("org.scalatest.matchers.should.Matchers".equals(matchers.tpe().typeSymbol().fullNameString())
                                      && "noElementsOf".equals(wordName.decoded())) {
                                    matched = new $colon$colon(new Tuple2("noElementsOf", operand), Nil$.MODULE$);
                                  }
                                }
                              }
                            }
                          }
                        } else if ("org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals(matcherType)) {
                          matched = List$.MODULE$.empty();
                          if (matcher instanceof Trees.Apply) {
                            Trees.Apply matcherApply = (Trees.Apply) matcher;
                            Trees.Tree matcherFun = matcherApply.fun();
                            if (matcherFun instanceof Trees.TypeApply) {
                              Trees.Tree wordFun = ((Trees.TypeApply) matcherFun).fun();
                              if (wordFun instanceof Trees.Select) {
                                Trees.Select wordSelect = (Trees.Select) wordFun;
                                Trees.Tree matchers = wordSelect.qualifier();
                                Names.Name wordName = wordSelect.name();
                                Some inner = List$.MODULE$.unapplySeq(matcherApply.args());
                                if (!inner.isEmpty() && inner.get() != null
                                    && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                                  Trees.Tree operand = (Trees.Tree) ((LinearSeqOptimized) inner.get()).apply(0);
                                  if ("org.scalatest.matchers.should.Matchers".equals(matchers.tpe().typeSymbol().fullNameString())
                                      && "oneElementOf".equals(wordName.decoded())) {
                                    matched = new $colon$colon(new Tuple2("oneElementOf", operand), Nil$.MODULE$);
                                  }
                                }
                              }
                            }
                          }
                        } else {
                          matched = new $colon$colon(new Tuple2("be", matcher), Nil$.MODULE$);
                        }
                        // Left pairs first, then the right side's.
                        return flattenMatchers(nextApply, reporter).$colon$colon$colon(matched);
                      }
                    }
                    String matcherType = matcher.tpe().typeSymbol().fullNameString();
                    List matched;
                    // For be and equal, an operand-less word matcher adds no left pair; the right
                    // side is still flattened.
                    if ("org.scalatest.matchers.dsl.EmptyWord".equals(matcherType)
                        || "org.scalatest.matchers.dsl.NotWord".equals(matcherType)
                        || "org.scalatest.matchers.dsl.DefinedWord".equals(matcherType)
                        || "org.scalatest.matchers.dsl.ReadableWord".equals(matcherType)
                        || "org.scalatest.matchers.dsl.WritableWord".equals(matcherType)
                        || "org.scalatest.matchers.dsl.SortedWord".equals(matcherType)) {
                      matched = List$.MODULE$.empty();
                    } else {
                      matched = new $colon$colon(new Tuple2(word, matcher), Nil$.MODULE$);
                    }
                    // A right side typed ResultOfDefinedAt is not flattened, so only the left pair
                    // remains.
                    return ("org.scalatest.matchers.dsl.ResultOfDefinedAt".equals(nextApply.tpe().typeSymbol().fullNameString())
                        ? List$.MODULE$.empty() : flattenMatchers(nextApply, reporter)).$colon$colon$colon(matched);
                  }
                }
              }
            }
          }
        }
      }

      // Fallback for a generic call on an Apply receiver with one argument. The receiver's pairs
      // come first, taken from its inner application if curried. Then comes either the flattened
      // matcher or (name, matcher) when the matcher is not an Apply.
      if (fun instanceof Trees.TypeApply) {
        Trees.Tree typeApplyFun = ((Trees.TypeApply) fun).fun();
        if (typeApplyFun instanceof Trees.Select) {
          Trees.Select select = (Trees.Select) typeApplyFun;
          Trees.Tree receiver = select.qualifier();
          Names.Name name = select.name();
          if (receiver instanceof Trees.Apply) {
            Trees.Apply receiverApply = (Trees.Apply) receiver;
            Some single = List$.MODULE$.unapplySeq(args);
            if (!single.isEmpty() && single.get() != null
                && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
              Trees.Tree matcher = (Trees.Tree) ((LinearSeqOptimized) single.get()).apply(0);
              Trees.Tree receiverFun = receiverApply.fun();
              List prefix = receiverFun instanceof Trees.Apply
                  ? flattenMatchers((Trees.Apply) receiverFun, reporter)
                  : flattenMatchers(receiverApply, reporter);
              // A matcher that is itself an Apply is flattened fully by recursion instead of being
              // recorded as one pair.
              return (matcher instanceof Trees.Apply ? flattenMatchers((Trees.Apply) matcher, reporter)
                  : new $colon$colon(new Tuple2(name.decoded(), matcher), Nil$.MODULE$))
                  .$colon$colon$colon(prefix);
            }
          }
        }
      }

      // The receiver is a Select named not. SortedWord adds nothing, and a non-collection matcher
      // becomes (name, matcher). A collection result is unwrapped by restarting the loop on it, so
      // its own arguments produce the pairs.
      if (fun instanceof Trees.TypeApply) {
        Trees.Tree typeApplyFun = ((Trees.TypeApply) fun).fun();
        if (typeApplyFun instanceof Trees.Select) {
          Trees.Select select = (Trees.Select) typeApplyFun;
          Trees.Tree receiver = select.qualifier();
          Names.Name name = select.name();
          if (receiver instanceof Trees.Select) {
            Names.Name receiverName = ((Trees.Select) receiver).name();
            Some single = List$.MODULE$.unapplySeq(args);
            if (!single.isEmpty() && single.get() != null
                && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
              Trees.Tree matcher = (Trees.Tree) ((LinearSeqOptimized) single.get()).apply(0);
              if ("not".equals(receiverName.decoded())) {
                String matcherType = matcher.tpe().typeSymbol().fullNameString();
                if ("org.scalatest.matchers.dsl.SortedWord".equals(matcherType)) {
                  return List$.MODULE$.empty();
                }
                if (!("org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfTheSameElementsAsApplication".equals(matcherType)
                    || "org.scalatest.matchers.dsl.ResultOfTheSameElementsInOrderAsApplication".equals(matcherType))) {
                  return new $colon$colon(new Tuple2(name.decoded(), matcher), Nil$.MODULE$);
                }
                if (matcher instanceof Trees.Apply) {
                  Trees.Apply matcherApply = (Trees.Apply) matcher;
                  Trees.Tree matcherFun = matcherApply.fun();
                  if (matcherFun instanceof Trees.Apply) {
                    // Curried matcher: restart on the inner application, which holds the elements.
                    apply = (Trees.Apply) matcherFun;
                    continue;
                  }
                  apply = matcherApply;
                  continue;
                }
                return new $colon$colon(new Tuple2(name.decoded(), matcher), Nil$.MODULE$);
              }
            }
          }
        }
      }

      // Reached only with zero or several arguments, since the single-argument Select case above
      // returns on every path. Each argument of contain.name(...) becomes one entry via
      // containArg.
      if (fun instanceof Trees.Select) {
        Trees.Select select = (Trees.Select) fun;
        Trees.Tree qualifier = select.qualifier();
        Names.Name name = select.name();
        if (qualifier instanceof Trees.Select && "contain".equals(((Trees.Select) qualifier).name().decoded())) {
          return (List) args.map((Function1 & Serializable & scala.Serializable) arg -> containArg(name,
              (Trees.Tree) arg), List$.MODULE$.canBuildFrom());
        }
      }

      // Unwraps "produceMatcher" applications and goes on with the wrapped matcher.
      if (!(fun instanceof Trees.Apply)) {
        break;
      }
      Trees.Apply funApply = (Trees.Apply) fun;
      Trees.Tree innerFun = funApply.fun();
      if (!(innerFun instanceof Trees.TypeApply)) {
        break;
      }
      Trees.Tree typeApplyFun = ((Trees.TypeApply) innerFun).fun();
      if (!(typeApplyFun instanceof Trees.Select)) {
        break;
      }
      Names.Name name = ((Trees.Select) typeApplyFun).name();
      Some single = List$.MODULE$.unapplySeq(funApply.args());
      if (single.isEmpty() || single.get() == null || ((LinearSeqOptimized) single.get()).lengthCompare(1) != 0) {
        break;
      }
      Trees.Tree matcher = (Trees.Tree) ((LinearSeqOptimized) single.get()).apply(0);
      if (!(matcher instanceof Trees.Apply)) {
        break;
      }
      Trees.Apply matcherApply = (Trees.Apply) matcher;
      // The name is tested last. Any other shape breaks out, and the checks after the loop run
      // with the current fun and args.
      if (!"produceMatcher".equals(name.decoded())) {
        break;
      }
      // The produceMatcher call's own argument list is dropped. The wrapped matcher is processed
      // as if it were the top-level application.
      apply = matcherApply;
    }

    // Runs only after a break, with fun and args still describing the last tree examined.
    // contain.key[T](x) or contain.value[T](x) on a ContainWord receiver becomes the single pair
    // (key, x) or (value, x).
    if (fun instanceof Trees.TypeApply) {
      Trees.Tree typeApplyFun = ((Trees.TypeApply) fun).fun();
      if (typeApplyFun instanceof Trees.Select) {
        Trees.Select select = (Trees.Select) typeApplyFun;
        Trees.Tree receiver = select.qualifier();
        Names.Name name = select.name();
        Some single = List$.MODULE$.unapplySeq(args);
        if (!single.isEmpty() && single.get() != null && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
          Trees.Tree matcher = (Trees.Tree) ((LinearSeqOptimized) single.get()).apply(0);
          if ("org.scalatest.matchers.dsl.ContainWord".equals(receiver.tpe().typeSymbol().fullNameString())
              && ("key".equals(name.decoded()) || "value".equals(name.decoded()))) {
            return new $colon$colon(new Tuple2(name.decoded(), matcher), Nil$.MODULE$);
          }
        }
      }
    }

    // Shape receiver.contain[T](matcher)(...). Only the inner, single-argument list is read.
    if (fun instanceof Trees.Apply) {
      Trees.Apply funApply = (Trees.Apply) fun;
      Trees.Tree innerFun = funApply.fun();
      if (innerFun instanceof Trees.TypeApply) {
        Trees.Tree typeApplyFun = ((Trees.TypeApply) innerFun).fun();
        if (typeApplyFun instanceof Trees.Select) {
          Trees.Select select = (Trees.Select) typeApplyFun;
          Trees.Tree receiver = select.qualifier();
          Names.Name name = select.name();
          Some single = List$.MODULE$.unapplySeq(funApply.args());
          if (!single.isEmpty() && single.get() != null
              && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
            Trees.Tree matcher = (Trees.Tree) ((LinearSeqOptimized) single.get()).apply(0);
            if ("contain".equals(name.decoded())) {
              String matcherType = matcher.tpe().typeSymbol().fullNameString();
              // Under contain, theSameElementsAs and the ...ElementsOf results return just their
              // single argument, without the receiver's pairs.
              if ("org.scalatest.matchers.dsl.ResultOfTheSameElementsAsApplication".equals(matcherType)) {
                if (matcher instanceof Trees.Apply) {
                  Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                  if (!inner.isEmpty() && inner.get() != null
                      && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                    return new $colon$colon(new Tuple2("theSameElementsAs",
                        ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                  }
                }
                return List$.MODULE$.empty();
              }
              if ("org.scalatest.matchers.dsl.ResultOfTheSameElementsInOrderAsApplication".equals(matcherType)) {
                if (matcher instanceof Trees.Apply) {
                  Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                  if (!inner.isEmpty() && inner.get() != null
                      && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                    return new $colon$colon(new Tuple2("theSameElementsInOrderAs",
                        ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                  }
                }
                return List$.MODULE$.empty();
              }
              if (!("org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals(matcherType)
                  || "org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals(matcherType)
                  || "org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals(matcherType)
                  || "org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals(matcherType)
                  || "org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals(matcherType)
                  || "org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals(matcherType)
                  || "org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals(matcherType)
                  || "org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals(matcherType))) {
                if ("org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals(matcherType)) {
                  if (matcher instanceof Trees.Apply) {
                    Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                    if (!inner.isEmpty() && inner.get() != null
                        && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                      return new $colon$colon(new Tuple2("allElementsOf",
                          ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                    }
                  }
                  return List$.MODULE$.empty();
                }
                if ("org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals(matcherType)) {
                  if (matcher instanceof Trees.Apply) {
                    Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                    if (!inner.isEmpty() && inner.get() != null
                        && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                      return new $colon$colon(new Tuple2("inOrderElementsOf",
                          ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                    }
                  }
                  return List$.MODULE$.empty();
                }
                if ("org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals(matcherType)) {
                  if (matcher instanceof Trees.Apply) {
                    Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                    if (!inner.isEmpty() && inner.get() != null
                        && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                      return new $colon$colon(new Tuple2("atMostOneElementOf",
                          ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                    }
                  }
                  return List$.MODULE$.empty();
                }
                if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals(matcherType)) {
                  if (matcher instanceof Trees.Apply) {
                    Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                    if (!inner.isEmpty() && inner.get() != null
                        && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                      return new $colon$colon(new Tuple2("atLeastOneElementOf",
                          ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                    }
                  }
                  return List$.MODULE$.empty();
                }
                if ("org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals(matcherType)) {
                  if (matcher instanceof Trees.Apply) {
                    Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                    if (!inner.isEmpty() && inner.get() != null
                        && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                      return new $colon$colon(new Tuple2("noElementsOf",
                          ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                    }
                  }
                  return List$.MODULE$.empty();
                }
                if ("org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals(matcherType)) {
                  if (matcher instanceof Trees.Apply) {
                    Some inner = List$.MODULE$.unapplySeq(((Trees.Apply) matcher).args());
                    if (!inner.isEmpty() && inner.get() != null
                        && ((LinearSeqOptimized) inner.get()).lengthCompare(1) == 0) {
                      return new $colon$colon(new Tuple2("oneElementOf",
                          ((LinearSeqOptimized) inner.get()).apply(0)), Nil$.MODULE$);
                    }
                  }
                  return List$.MODULE$.empty();
                }
                List prefix;
                if (receiver instanceof Trees.Apply) {
                  Trees.Apply receiverApply = (Trees.Apply) receiver;
                  Trees.Tree receiverFun = receiverApply.fun();
                  prefix = receiverFun instanceof Trees.Apply
                      ? flattenMatchers((Trees.Apply) receiverFun, reporter)
                      : flattenMatchers(receiverApply, reporter);
                } else {
                  prefix = List$.MODULE$.empty();
                }
                // Non-collection matcher: the receiver's pairs followed by (contain, matcher).
                return new $colon$colon(new Tuple2("contain", matcher), Nil$.MODULE$).$colon$colon$colon(prefix);
              }
              // Same mapping as the earlier collection-word chain. It must cover the eight types
              // excluded just above, or MatchError is thrown.
              final String collectionWord;
              if ("org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals(matcherType)) {
                collectionWord = "allOf";
              } else if ("org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals(matcherType)) {
                collectionWord = "atMostOneOf";
              } else if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals(matcherType)) {
                collectionWord = "atLeastOneOf";
              } else if ("org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals(matcherType)) {
                collectionWord = "only";
              } else if ("org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals(matcherType)) {
                collectionWord = "inOrderOnly";
              } else if ("org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals(matcherType)) {
                collectionWord = "noneOf";
              } else if ("org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals(matcherType)) {
                collectionWord = "inOrder";
              } else {
                if (!"org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals(matcherType)) {
                  throw new MatchError(matcherType);
                }
                collectionWord = "oneOf";
              }
              // Here only a matcher with two argument lists yields entries, one per element of its
              // first list via containCollectionArg. A single-list matcher yields an empty list.
              if (matcher instanceof Trees.Apply) {
                Trees.Tree matcherFun = ((Trees.Apply) matcher).fun();
                if (matcherFun instanceof Trees.Apply) {
                  return (List) ((Trees.Apply) matcherFun).args()
                      .map((Function1 & Serializable & scala.Serializable) arg -> containCollectionArg(collectionWord,
                          (Trees.Tree) arg), List$.MODULE$.canBuildFrom());
                }
              }
              return List$.MODULE$.empty();
            }
          }
        }
      }
    }

    // Shape Matchers.contain.word(args)(...), with the receiver typed
    // org.scalatest.matchers.should.Matchers. innerArgs is the first argument list, and each
    // element becomes one entry via matchersContainArg.
    if (fun instanceof Trees.Apply) {
      Trees.Apply funApply = (Trees.Apply) fun;
      Trees.Tree innerFun = funApply.fun();
      List innerArgs = funApply.args();
      if (innerFun instanceof Trees.Select) {
        Trees.Select select = (Trees.Select) innerFun;
        Trees.Tree qualifier = select.qualifier();
        Names.Name name = select.name();
        if (qualifier instanceof Trees.Select) {
          Trees.Select qualifierSelect = (Trees.Select) qualifier;
          Trees.Tree receiver = qualifierSelect.qualifier();
          Names.Name qualifierName = qualifierSelect.name();
          if ("org.scalatest.matchers.should.Matchers".equals(receiver.tpe().typeSymbol().fullNameString())
              && "contain".equals(qualifierName.decoded())) {
            String decoded = name.decoded();
            if ("only".equals(decoded) || "allOf".equals(decoded) || "allElementsOf".equals(decoded)
                || "inOrderElementsOf".equals(decoded) || "atMostOneElementOf".equals(decoded)
                || "atLeastOneElementOf".equals(decoded) || "inOrderOnly".equals(decoded)
                || "noneOf".equals(decoded) || "noElementsOf".equals(decoded) || "atLeastOneOf".equals(decoded)
                || "atMostOneOf".equals(decoded) || "inOrder".equals(decoded) || "oneOf".equals(decoded)
                || "oneElementOf".equals(decoded)) {
              return (List) innerArgs.map((Function1 & Serializable & scala.Serializable) arg -> matchersContainArg(name,
                  (Trees.Tree) arg), List$.MODULE$.canBuildFrom());
            }
          }
        }
      }
    }

    // A generic call named === or !== with one argument records (name, operand).
    if (fun instanceof Trees.TypeApply) {
      Trees.Tree typeApplyFun = ((Trees.TypeApply) fun).fun();
      if (typeApplyFun instanceof Trees.Select) {
        Names.Name name = ((Trees.Select) typeApplyFun).name();
        Some single = List$.MODULE$.unapplySeq(args);
        if (!single.isEmpty() && single.get() != null && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
          Trees.Tree matcher = (Trees.Tree) ((LinearSeqOptimized) single.get()).apply(0);
          if ("===".equals(name.decoded()) || "!==".equals(name.decoded())) {
            return new $colon$colon(new Tuple2(name.decoded(), matcher), Nil$.MODULE$);
          }
        }
      }
    }
    // Shapes not recognised above contribute nothing rather than failing, so the caller gets an
    // empty list for them.
    return List$.MODULE$.empty();
  }
}
