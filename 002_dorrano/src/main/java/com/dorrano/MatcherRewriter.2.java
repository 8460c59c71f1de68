/*
 * Flattens typed Scala compiler trees of ScalaTest matcher expressions, such as `should equal
 * (x)`, `should contain allOf (a, b)` or `and not be (y)`, into a Scala List of Tuple2 pairs, each
 * holding a matcher word and the argument tree it applies to. Its one method, collectMatcherArgs,
 * tests the current call against a fixed series of tree shapes, names and argument types. The
 * first shape that fits either returns pairs, or recurses into a sub-expression and joins the
 * results with ::: so that pairs from the left of the expression come first, or swaps in a wrapped
 * call and loops again. Words that carry no value, such as empty or sorted, add no pair. The `be
 * ===` and `be !==` forms are reported through the Fallback argument and yield an empty list.
 */
package com.dorrano;

import scala.Function1;
import scala.MatchError;
import scala.Some;
import scala.Tuple2;
import scala.collection.LinearSeqOptimized;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Nil$;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Trees$TypeApply;
import scala.tools.nsc.Global;

public class MatcherRewriter implements EqualityTypeRules {

  private final Global global;
  private String cachedName;

  /**
   * Only stores the compiler. No tree is examined until collectMatcherArgs runs, and each call to
   * it works only on the trees and the Fallback passed in.
   */
  public MatcherRewriter(Global global) {
    this.global = global;
  }

  // Walks a ScalaTest matcher expression and collects (matcher word, argument) pairs,
  // following nested applications until no known shape matches.
  private final List collectMatcherArgs(Trees$Apply exprCall, Fallback fallback) {
    // fun and args are declared outside the loop because the checks after it run on the call the
    // loop last examined. When a continue has swapped in a wrapped call, those checks see that
    // inner call, not the original argument.
    Trees$Tree fun;
    List args;
    // Three branches replace exprCall and continue instead of recursing, each unwrapping one
    // layer. Every other matching branch returns, so the loop is left only by a return or by the
    // break once no shape fits.
    while (true) {
      fun = exprCall.fun();
      args = exprCall.args();

      if (fun instanceof Trees$Select) {
        Names$Name select = ((Trees$Select) fun).name();
        // A call named one of these twelve collection words maps each argument to a pair with that
        // word, so `allOf(1, 2)` gives (allOf, 1), (allOf, 2), and an empty argument list yields
        // an empty list. This check comes first, so a Select with one of these names never reaches
        // the operator handling below.
        if ("allOf".equals(select.decoded())
            || "oneOf".equals(select.decoded())
            || "oneElementOf".equals(select.decoded())
            || "atLeastOneOf".equals(select.decoded())
            || "atLeastOneElementOf".equals(select.decoded())
            || "atMostOneOf".equals(select.decoded())
            || "inOrder".equals(select.decoded())
            || "noneOf".equals(select.decoded())
            || "noElementsOf".equals(select.decoded())
            || "only".equals(select.decoded())
            || "theSameElementsAs".equals(select.decoded())
            || "theSameElementsInOrderAs".equals(select.decoded())) {
          // map with List's canBuildFrom builds a List, but its static result type is generic,
          // hence the cast.
          return (List) args.map((Function1<Trees$Tree, Tuple2>) arg -> new Tuple2(select.decoded(), arg),
              List$.MODULE$.canBuildFrom());
        }
      }

      // The type-applied form `inOrderOnly[T](a, b)` wraps the Select in a TypeApply, so it needs
      // its own check; it is paired argument by argument like the words above.
      if (fun instanceof Trees$TypeApply) {
        Trees$Tree tmpFun = ((Trees$TypeApply) fun).fun();
        if (tmpFun instanceof Trees$Select) {
          Names$Name select = ((Trees$Select) tmpFun).name();
          if ("inOrderOnly".equals(select.decoded())) {
            return (List) args.map((Function1<Trees$Tree, Tuple2>) arg -> new Tuple2(select.decoded(), arg),
                List$.MODULE$.canBuildFrom());
          }
        }
      }

      // Binary operator form `left op (right)`: the qualifier is the left side and the single
      // argument is the right side. Once the length check passes, every path below returns, so
      // later checks on a Select only see calls with zero or several arguments.
      if (fun instanceof Trees$Select) {
        Trees$Select exprFunSelect = (Trees$Select) fun;
        Trees$Tree exprFunName = exprFunSelect.qualifier();
        Names$Name name = exprFunSelect.name();
        // List.unapplySeq wraps the argument list in Some, and lengthCompare(1) == 0 tests for
        // exactly one element without walking a long list. The same pattern guards every
        // single-argument match in this method.
        Some matcherOpt = List$.MODULE$.unapplySeq(args);
        if (!matcherOpt.isEmpty() && matcherOpt.get() != null
            && ((LinearSeqOptimized) matcherOpt.get()).lengthCompare(1) == 0) {
          Trees$Tree matcherArg = (Trees$Tree) ((LinearSeqOptimized) matcherOpt.get()).apply(0);

          // The word for the pair is the operator itself for equal, === and !==. For anything else
          // it is the name of the symbol the qualifier refers to, so in
          // `contain.theSameElementsAs(xs)` opName is contain while name is theSameElementsAs.
          String opName = "equal".equals(name.decoded()) || "===".equals(name.decoded()) || "!==".equals(name.decoded())
              ? name.decoded()
              : exprFunName.symbol().name().decoded();

          // Only equal, a qualifier symbol named be, or a qualifier accepted by isTreeLiteral
          // reach the general handling at the end of this branch; every other operator is settled
          // inside.
          if (!"equal".equals(opName)) {
            if (!"be".equals(opName) && !isTreeLiteral(exprFunName)) {

              // For contain, names in this list produce a single pair keyed by the name itself,
              // without visiting the qualifier: `contain.theSameElementsAs(xs)` gives
              // (theSameElementsAs, xs). Any other name keys the pair by contain and also collects
              // pairs from the qualifier.
              if ("contain".equals(opName)) {
                if (!("theSameElementsAs".equals(name.decoded())
                    || "theSameElementsInOrderAs".equals(name.decoded())
                    || "only".equals(name.decoded())
                    || "allOf".equals(name.decoded())
                    || "allElementsOf".equals(name.decoded())
                    || "inOrderOnly".equals(name.decoded())
                    || "noneOf".equals(name.decoded())
                    || "noElementsOf".equals(name.decoded())
                    || "atLeastOneOf".equals(name.decoded())
                    || "atLeastOneElementOf".equals(name.decoded())
                    || "atMostOneOf".equals(name.decoded())
                    || "atMostOneElementOf".equals(name.decoded())
                    || "oneElementOf".equals(name.decoded())
                    || "inOrder".equals(name.decoded())
                    || "inOrderElementsOf".equals(name.decoded())
                    || "oneOf".equals(name.decoded()))) {
                  // When the qualifier is itself an application, such as the left part of a
                  // chained matcher, its pairs are collected recursively. Otherwise there is
                  // nothing on the left to collect.
                  List macroArgs = exprFunName instanceof Trees$Apply
                      ? collectMatcherArgs((Trees$Apply) exprFunName, fallback)
                      : List$.MODULE$.empty();
                  // An argument typed NotWord carries no value, so it adds no pair; the left-side
                  // pairs are still kept.
                  List top = "org.scalatest.words.NotWord".equals(matcherArg.tpe().typeSymbol().fullNameString())
                      ? List$.MODULE$.empty()
                      : new $colon$colon(new Tuple2(opName, matcherArg), Nil$.MODULE$);
                  // top.:::(macroArgs) is Scala's macroArgs ::: top, so left-side pairs come
                  // first. For example, macroArgs [(be, 1)] and top [(contain, 2)] give [(be, 1),
                  // (contain, 2)].
                  return top.$colon$colon$colon(macroArgs);
                }
                return new $colon$colon(new Tuple2(name.decoded(), matcherArg), Nil$.MODULE$);
              }

              // "and not" / "or not" combinations
              if (("and".equals(opName) || "or".equals(opName))
                  && ("org.scalatest.matchers.Matcher.AndNotWord".equals(exprFunName.tpe().typeSymbol().fullNameString())
                      || "org.scalatest.matchers.Matcher.OrNotWord".equals(exprFunName.tpe().typeSymbol().fullNameString()))) {
                // matcherType is the fully qualified name of the argument's type symbol; every
                // test below compares against it.
                String matcherType = matcherArg.tpe().typeSymbol().fullNameString();
                // These words take no value. This path returns at once without visiting the
                // qualifier, so pairs from the left of the and/or are not collected here.
                if ("org.scalatest.words.EmptyWord".equals(matcherType)
                    || "org.scalatest.words.ResultOfAWordToSymbolApplication".equals(matcherType)
                    || "org.scalatest.words.ResultOfAnWordToSymbolApplication".equals(matcherType)
                    || "org.scalatest.words.DefinedWord".equals(matcherType)
                    || "org.scalatest.words.ReadableWord".equals(matcherType)
                    || "org.scalatest.words.WritableWord".equals(matcherType)
                    || "org.scalatest.words.SortedWord".equals(matcherType)) {
                  return List$.MODULE$.empty();
                }

                // For element-of and key/value words, the pair's tree is the single argument
                // inside the word's application rather than the wrapper: a
                // ResultOfKeyWordApplication built by key(k) gives (key, k). elementWord stays
                // null for any other type.
                String elementWord = null;
                if ("org.scalatest.words.ResultOfTheSameElementsAsApplication".equals(matcherType)) {
                  elementWord = "theSameElementsAs";
                } else if ("org.scalatest.words.ResultOfTheSameElementsInOrderAsApplication".equals(matcherType)) {
                  elementWord = "theSameElementsInOrderAs";
                } else if ("org.scalatest.words.ResultOfAllElementsOfApplication".equals(matcherType)) {
                  elementWord = "allElementsOf";
                } else if ("org.scalatest.words.ResultOfNoElementsOfApplication".equals(matcherType)) {
                  elementWord = "noElementsOf";
                } else if ("org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(matcherType)) {
                  elementWord = "atLeastOneElementOf";
                } else if ("org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(matcherType)) {
                  elementWord = "atMostOneElementOf";
                } else if ("org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(matcherType)) {
                  elementWord = "inOrderElementsOf";
                } else if ("org.scalatest.words.ResultOfOneElementOfApplication".equals(matcherType)) {
                  elementWord = "oneElementOf";
                } else if ("org.scalatest.words.ResultOfKeyWordApplication".equals(matcherType)) {
                  elementWord = "key";
                } else if ("org.scalatest.words.ResultOfValueWordApplication".equals(matcherType)) {
                  elementWord = "value";
                }

                if (elementWord != null) {
                  List macroArgs = exprFunName instanceof Trees$Apply
                      ? collectMatcherArgs((Trees$Apply) exprFunName, fallback)
                      : List$.MODULE$.empty();
                  List element = List$.MODULE$.empty();
                  // If matcherArg is not an application with exactly one argument, only the
                  // left-side pairs are returned.
                  if (matcherArg instanceof Trees$Apply) {
                    Some inAppOpt = List$.MODULE$.unapplySeq(((Trees$Apply) matcherArg).args());
                    if (!inAppOpt.isEmpty() && inAppOpt.get() != null
                        && ((LinearSeqOptimized) inAppOpt.get()).lengthCompare(1) == 0) {
                      Trees$Tree inRightArg = (Trees$Tree) ((LinearSeqOptimized) inAppOpt.get()).apply(0);
                      element = new $colon$colon(new Tuple2(elementWord, inRightArg), Nil$.MODULE$);
                    }
                  }
                  return element.$colon$colon$colon(macroArgs);
                }

                // Any type outside the eight multi-value contain results is treated as a plain
                // value and paired with be, so `and not be (3)` gives (be, 3) after the left-side
                // pairs. A NotWord argument again adds no pair.
                if (!("org.scalatest.words.ResultOfAllOfApplication".equals(matcherType)
                    || "org.scalatest.words.ResultOfAtMostOneOfApplication".equals(matcherType)
                    || "org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(matcherType)
                    || "org.scalatest.words.ResultOfOnlyApplication".equals(matcherType)
                    || "org.scalatest.words.ResultOfInOrderOnlyApplication".equals(matcherType)
                    || "org.scalatest.words.ResultOfNoneOfApplication".equals(matcherType)
                    || "org.scalatest.words.ResultOfInOrderApplication".equals(matcherType)
                    || "org.scalatest.words.ResultOfOneOfApplication".equals(matcherType))) {
                  List macroArgs = exprFunName instanceof Trees$Apply
                      ? collectMatcherArgs((Trees$Apply) exprFunName, fallback)
                      : List$.MODULE$.empty();
                  List top = "org.scalatest.words.NotWord".equals(matcherType)
                      ? List$.MODULE$.empty()
                      : new $colon$colon(new Tuple2("be", matcherArg), Nil$.MODULE$);
                  return top.$colon$colon$colon(macroArgs);
                }

                // Each of the eight result types maps to its contain word. The check above already
                // limits matcherType to exactly these eight, so the MatchError branch cannot be
                // taken.
                String containWord;
                if ("org.scalatest.words.ResultOfAllOfApplication".equals(matcherType)) {
                  containWord = "allOf";
                } else if ("org.scalatest.words.ResultOfAtMostOneOfApplication".equals(matcherType)) {
                  containWord = "atMostOneOf";
                } else if ("org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(matcherType)) {
                  containWord = "atLeastOneOf";
                } else if ("org.scalatest.words.ResultOfOnlyApplication".equals(matcherType)) {
                  containWord = "only";
                } else if ("org.scalatest.words.ResultOfInOrderOnlyApplication".equals(matcherType)) {
                  containWord = "inOrderOnly";
                } else if ("org.scalatest.words.ResultOfNoneOfApplication".equals(matcherType)) {
                  containWord = "noneOf";
                } else if ("org.scalatest.words.ResultOfInOrderApplication".equals(matcherType)) {
                  containWord = "inOrder";
                } else if ("org.scalatest.words.ResultOfOneOfApplication".equals(matcherType)) {
                  containWord = "oneOf";
                } else {
                  throw new MatchError(matcherType);
                }

                // If the qualifier is a curried application f(a)(b), recursion starts at the inner
                // f(a), so the outer argument list is not examined. A qualifier that is not an
                // application contributes nothing.
                List macroArgs;
                if (exprFunName instanceof Trees$Apply) {
                  Trees$Apply funApply = (Trees$Apply) exprFunName;
                  macroArgs = funApply.fun() instanceof Trees$Apply
                      ? collectMatcherArgs((Trees$Apply) funApply.fun(), fallback)
                      : collectMatcherArgs(funApply, fallback);
                } else {
                  macroArgs = List$.MODULE$.empty();
                }

                // Values come from the first argument list when the application is curried,
                // otherwise from its only list, and each is paired with containWord: allOf(1, 2)
                // gives (allOf, 1), (allOf, 2). A matcherArg that is not an application adds no
                // pairs.
                List elements;
                if (matcherArg instanceof Trees$Apply) {
                  Trees$Apply argApply = (Trees$Apply) matcherArg;
                  if (argApply.fun() instanceof Trees$Apply) {
                    elements = (List) ((Trees$Apply) argApply.fun()).args()
                        .map((Function1<Trees$Tree, Tuple2>) arg -> new Tuple2(containWord, arg),
                            List$.MODULE$.canBuildFrom());
                  } else {
                    elements = (List) argApply.args()
                        .map((Function1<Trees$Tree, Tuple2>) arg -> new Tuple2(containWord, arg),
                            List$.MODULE$.canBuildFrom());
                  }
                } else {
                  elements = List$.MODULE$.empty();
                }
                return elements.$colon$colon$colon(macroArgs);
              }

              // Handles `not word` where the qualifier is typed NotWord. Any other not shape, and
              // any operator name not handled above, ends in an empty list.
              if ("not".equals(opName)) {
                if ("org.scalatest.words.NotWord".equals(exprFunName.tpe().typeSymbol().fullNameString())) {
                  String matcherType = matcherArg.tpe().typeSymbol().fullNameString();
                  // These six types, including length and size, make the whole not branch return
                  // an empty list without visiting the qualifier.
                  if (!("org.scalatest.words.EmptyWord".equals(matcherType)
                      || "org.scalatest.words.DefinedWord".equals(matcherType)
                      || "org.scalatest.words.ReadableWord".equals(matcherType)
                      || "org.scalatest.words.WritableWord".equals(matcherType)
                      || "org.scalatest.words.ResultOfLengthWordApplication".equals(matcherType)
                      || "org.scalatest.words.ResultOfSizeWordApplication".equals(matcherType))) {

                    String elementWord = null;
                    if ("org.scalatest.words.ResultOfKeyWordApplication".equals(matcherType)) {
                      elementWord = "key";
                    } else if ("org.scalatest.words.ResultOfValueWordApplication".equals(matcherType)) {
                      elementWord = "value";
                    } else if ("org.scalatest.words.ResultOfAllElementsOfApplication".equals(matcherType)) {
                      elementWord = "allElementsOf";
                    } else if ("org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(matcherType)) {
                      elementWord = "inOrderElementsOf";
                    } else if ("org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(matcherType)) {
                      elementWord = "atMostOneElementOf";
                    } else if ("org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(matcherType)) {
                      elementWord = "atLeastOneElementOf";
                    } else if ("org.scalatest.words.ResultOfNoElementsOfApplication".equals(matcherType)) {
                      elementWord = "noElementsOf";
                    } else if ("org.scalatest.words.ResultOfOneElementOfApplication".equals(matcherType)) {
                      elementWord = "oneElementOf";
                    }

                    // After not, element-of and key/value words give only the pair for their inner
                    // argument, without any left-side pairs. A shape with other than one inner
                    // argument gives an empty list.
                    if (elementWord != null) {
                      if (matcherArg instanceof Trees$Apply) {
                        Some inAppOpt = List$.MODULE$.unapplySeq(((Trees$Apply) matcherArg).args());
                        if (!inAppOpt.isEmpty() && inAppOpt.get() != null
                            && ((LinearSeqOptimized) inAppOpt.get()).lengthCompare(1) == 0) {
                          Trees$Tree inRightArg = (Trees$Tree) ((LinearSeqOptimized) inAppOpt.get()).apply(0);
                          return new $colon$colon(new Tuple2(elementWord, inRightArg), Nil$.MODULE$);
                        }
                      }
                      return List$.MODULE$.empty();
                    }

                    // Any other argument after not is treated as a value for be and placed after
                    // the qualifier's pairs, unless the argument is itself typed NotWord.
                    List macroArgs;
                    if (exprFunName instanceof Trees$Apply) {
                      Trees$Apply funApply = (Trees$Apply) exprFunName;
                      macroArgs = funApply.fun() instanceof Trees$Apply
                          ? collectMatcherArgs((Trees$Apply) funApply.fun(), fallback)
                          : collectMatcherArgs(funApply, fallback);
                    } else {
                      macroArgs = List$.MODULE$.empty();
                    }
                    List top = "org.scalatest.words.NotWord".equals(matcherArg.tpe().typeSymbol().fullNameString())
                        ? List$.MODULE$.empty()
                        : new $colon$colon(new Tuple2("be", matcherArg), Nil$.MODULE$);
                    return top.$colon$colon$colon(macroArgs);
                  }
                  return List$.MODULE$.empty();
                }
              }
              // Other operators in this branch contribute no pairs. This covers and/or without a
              // not-word qualifier, not without a NotWord qualifier, and === / !== with a
              // non-literal qualifier.
              return List$.MODULE$.empty();
            }
          }

          // General case for equal, be and literal-qualifier operators: left-side pairs first,
          // then (opName, argument). For example, a call equal(5) whose qualifier is not an
          // application gives [(equal, 5)].
          List macroArgs;
          if (exprFunName instanceof Trees$Apply) {
            Trees$Apply funApply = (Trees$Apply) exprFunName;
            macroArgs = funApply.fun() instanceof Trees$Apply
                ? collectMatcherArgs((Trees$Apply) funApply.fun(), fallback)
                : collectMatcherArgs(funApply, fallback);
          } else {
            macroArgs = List$.MODULE$.empty();
          }
          String matcherType = matcherArg.tpe().typeSymbol().fullNameString();
          List top;
          // These eight types carry no value, so only the left-side pairs are returned for them.
          if ("org.scalatest.words.NotWord".equals(matcherType)
              || "org.scalatest.words.EmptyWord".equals(matcherType)
              || "org.scalatest.words.DefinedWord".equals(matcherType)
              || "org.scalatest.words.ReadableWord".equals(matcherType)
              || "org.scalatest.words.WritableWord".equals(matcherType)
              || "org.scalatest.words.SortedWord".equals(matcherType)
              || "org.scalatest.words.ExistWord".equals(matcherType)
              || "org.scalatest.words.ResultOfNotExist".equals(matcherType)) {
            top = List$.MODULE$.empty();
          } else {
            top = new $colon$colon(new Tuple2(opName, matcherArg), Nil$.MODULE$);
          }
          return top.$colon$colon$colon(macroArgs);
        }
      }

      // "be === x" and "be !== x" are reported as errors
      if (fun instanceof Trees$Apply) {
        Trees$Apply funApply = (Trees$Apply) fun;
        if (funApply.fun() instanceof Trees$Select) {
          Trees$Select funSelect = (Trees$Select) funApply.fun();
          Trees$Tree qualifier = funSelect.qualifier();
          Names$Name name = funSelect.name();
          Some argOpt = List$.MODULE$.unapplySeq(funApply.args());
          if (!argOpt.isEmpty() && argOpt.get() != null
              && ((LinearSeqOptimized) argOpt.get()).lengthCompare(1) == 0
              && "be".equals(qualifier.symbol().name().decoded())
              && ("===".equals(name.decoded()) || "!==".equals(name.decoded()))) {
            // The outer condition already ensures be and one of the two operators, so exactly one
            // of these branches runs.
            if ("be".equals(qualifier.symbol().name().decoded()) && "===".equals(name.decoded())) {
              fallback.report(exprCall.fun().pos(), Messages.instance.get("scalatestBeTripleEqualError"), true);
            } else if ("be".equals(qualifier.symbol().name().decoded()) && "!==".equals(name.decoded())) {
              fallback.report(exprCall.fun().pos(), Messages.instance.get("scalatestShouldBeNotTripleEqualError"),
                  true);
            }
            return List$.MODULE$.empty();
          }
        }
      }

      // Handles the curried `not.be(x)(…)`, where the inner call's qualifier symbol is named not
      // and its method is be. Unless x is typed NotWord, it yields (be, x); the outer arguments
      // are ignored.
      if (fun instanceof Trees$Apply) {
        Trees$Apply funApply = (Trees$Apply) fun;
        if (funApply.fun() instanceof Trees$Select) {
          Trees$Select funSelect = (Trees$Select) funApply.fun();
          Some argOpt = List$.MODULE$.unapplySeq(funApply.args());
          if (!argOpt.isEmpty() && argOpt.get() != null
              && ((LinearSeqOptimized) argOpt.get()).lengthCompare(1) == 0) {
            Trees$Tree notArg = (Trees$Tree) ((LinearSeqOptimized) argOpt.get()).apply(0);
            if ("not".equals(funSelect.qualifier().symbol().name().decoded())
                && !"org.scalatest.words.NotWord".equals(notArg.tpe().typeSymbol().fullNameString())
                && "be".equals(funSelect.name().decoded())) {
              return new $colon$colon(new Tuple2("be", notArg), Nil$.MODULE$);
            }
          }
        }
      }

      // Shape `q.op(right).m[T](next)` with next an application: the pair for op and right is
      // built here and the chain continues in next. The outer method name m is not checked.
      if (fun instanceof Trees$TypeApply) {
        Trees$Tree innerFun = ((Trees$TypeApply) fun).fun();
        if (innerFun instanceof Trees$Select && ((Trees$Select) innerFun).qualifier() instanceof Trees$Apply) {
          Trees$Apply macroCall = (Trees$Apply) ((Trees$Select) innerFun).qualifier();
          if (macroCall.fun() instanceof Trees$Select) {
            Trees$Select macroOp = (Trees$Select) macroCall.fun();
            Names$Name lastName = macroOp.name();
            Some macroOpt = List$.MODULE$.unapplySeq(macroCall.args());
            if (!macroOpt.isEmpty() && macroOpt.get() != null
                && ((LinearSeqOptimized) macroOpt.get()).lengthCompare(1) == 0) {
              Trees$Tree macroRightArg = (Trees$Tree) ((LinearSeqOptimized) macroOpt.get()).apply(0);
              Some thisOpt = List$.MODULE$.unapplySeq(args);
              if (!thisOpt.isEmpty() && thisOpt.get() != null
                  && ((LinearSeqOptimized) thisOpt.get()).lengthCompare(1) == 0) {
                Trees$Tree thisTpeArg = (Trees$Tree) ((LinearSeqOptimized) thisOpt.get()).apply(0);
                if (thisTpeArg instanceof Trees$Apply) {
                  Trees$Apply thisRightArg = (Trees$Apply) thisTpeArg;
                  // aName is equal for an equal call; otherwise it is the name of the symbol q
                  // refers to, as with opName above.
                  String aName = "equal".equals(lastName.decoded())
                      ? "equal"
                      : macroOp.qualifier().symbol().name().decoded();

                  if (!"equal".equals(aName)) {
                    if (!"be".equals(aName)) {
                      // For contain, names outside this nine-word list key the pair by contain,
                      // and names inside it key the pair by the name itself. Either way,
                      // matcher.::: places the pair before the pairs collected from next:
                      // [(contain, 3)] followed by next's pairs.
                      if ("contain".equals(aName)) {
                        if (!("theSameElementsAs".equals(lastName.decoded())
                            || "theSameElementsInOrderAs".equals(lastName.decoded())
                            || "only".equals(lastName.decoded())
                            || "allElementsOf".equals(lastName.decoded())
                            || "inOrderElementsOf".equals(lastName.decoded())
                            || "atMostOneElementOf".equals(lastName.decoded())
                            || "atLeastOneElementOf".equals(lastName.decoded())
                            || "noElementsOf".equals(lastName.decoded())
                            || "oneElementOf".equals(lastName.decoded()))) {
                          $colon$colon matcher = new $colon$colon(new Tuple2(aName, macroRightArg), Nil$.MODULE$);
                          return collectMatcherArgs(thisRightArg, fallback).$colon$colon$colon(matcher);
                        }
                        $colon$colon matcher = new $colon$colon(new Tuple2(lastName.decoded(), macroRightArg),
                            Nil$.MODULE$);
                        return collectMatcherArgs(thisRightArg, fallback).$colon$colon$colon(matcher);
                      }

                      // For any operator other than not, and and or, this level's pair is dropped
                      // and the loop goes on with next in place of the current call.
                      if (!"not".equals(aName) && !"and".equals(aName) && !"or".equals(aName)) {
                        exprCall = thisRightArg;
                        continue;
                      }

                      // For not/and/or, rightType decides the pair. Exist, length and size words
                      // give none. Key and value give (key, x) only in the form
                      // Matchers.key.apply(x), checked by the qualifier's type and both names; any
                      // other form gives none.
                      String rightType = macroRightArg.tpe().typeSymbol().fullNameString();
                      List matcher;
                      if ("org.scalatest.words.ExistWord".equals(rightType)
                          || "org.scalatest.words.ResultOfLengthWordApplication".equals(rightType)
                          || "org.scalatest.words.ResultOfSizeWordApplication".equals(rightType)) {
                        matcher = List$.MODULE$.empty();
                      } else if ("org.scalatest.words.ResultOfKeyWordApplication".equals(rightType)
                          || "org.scalatest.words.ResultOfValueWordApplication".equals(rightType)) {
                        // key(x) / value(x) written as Matchers.key.apply(x)
                        String entryWord = "org.scalatest.words.ResultOfKeyWordApplication".equals(rightType)
                            ? "key" : "value";
                        matcher = List$.MODULE$.empty();
                        if (macroRightArg instanceof Trees$Apply) {
                          Trees$Apply rightApply = (Trees$Apply) macroRightArg;
                          if (rightApply.fun() instanceof Trees$Select
                              && ((Trees$Select) rightApply.fun()).qualifier() instanceof Trees$Select) {
                            Trees$Select applySelect = (Trees$Select) rightApply.fun();
                            Trees$Select wordSelect = (Trees$Select) applySelect.qualifier();
                            Some rightOpt = List$.MODULE$.unapplySeq(rightApply.args());
                            if (!rightOpt.isEmpty() && rightOpt.get() != null
                                && ((LinearSeqOptimized) rightOpt.get()).lengthCompare(1) == 0) {
                              Trees$Tree rightArg = (Trees$Tree) ((LinearSeqOptimized) rightOpt.get()).apply(0);
                              if ("org.scalatest.Matchers".equals(wordSelect.qualifier().tpe().typeSymbol().fullNameString())
                                  && entryWord.equals(wordSelect.name().decoded())
                                  && "apply".equals(applySelect.name().decoded())) {
                                matcher = new $colon$colon(new Tuple2(entryWord, rightArg), Nil$.MODULE$);
                              }
                            }
                          }
                        }
                      } else {
                        // Element-of words give (allElementsOf, x) and the like only when written
                        // Matchers.allElementsOf[T](x) with the qualifier typed
                        // org.scalatest.Matchers; otherwise they give none. Any other right-hand
                        // value v gives (be, v).
                        String elementWord = null;
                        if ("org.scalatest.words.ResultOfAllElementsOfApplication".equals(rightType)) {
                          elementWord = "allElementsOf";
                        } else if ("org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(rightType)) {
                          elementWord = "inOrderElementsOf";
                        } else if ("org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(rightType)) {
                          elementWord = "atMostOneElementOf";
                        } else if ("org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(rightType)) {
                          elementWord = "atLeastOneElementOf";
                        } else if ("org.scalatest.words.ResultOfNoElementsOfApplication".equals(rightType)) {
                          elementWord = "noElementsOf";
                        } else if ("org.scalatest.words.ResultOfOneElementOfApplication".equals(rightType)) {
                          elementWord = "oneElementOf";
                        }

                        if (elementWord != null) {
                          // allElementsOf(x) and friends written as Matchers.allElementsOf[T](x)
                          matcher = List$.MODULE$.empty();
                          if (macroRightArg instanceof Trees$Apply) {
                            Trees$Apply rightApply = (Trees$Apply) macroRightArg;
                            if (rightApply.fun() instanceof Trees$TypeApply
                                && ((Trees$TypeApply) rightApply.fun()).fun() instanceof Trees$Select) {
                              Trees$Select wordSelect = (Trees$Select) ((Trees$TypeApply) rightApply.fun()).fun();
                              Some rightOpt = List$.MODULE$.unapplySeq(rightApply.args());
                              if (!rightOpt.isEmpty() && rightOpt.get() != null
                                  && ((LinearSeqOptimized) rightOpt.get()).lengthCompare(1) == 0) {
                                Trees$Tree rightArg = (Trees$Tree) ((LinearSeqOptimized) rightOpt.get()).apply(0);
                                if ("org.scalatest.Matchers".equals(wordSelect.qualifier().tpe().typeSymbol().fullNameString())
                                    && elementWord.equals(wordSelect.name().decoded())) {
                                  matcher = new $colon$colon(new Tuple2(elementWord, rightArg), Nil$.MODULE$);
                                }
                              }
                            }
                          }
                        } else {
                          matcher = new $colon$colon(new Tuple2("be", macroRightArg), Nil$.MODULE$);
                        }
                      }
                      // The pair for this level is placed before the pairs collected from next.
                      return collectMatcherArgs(thisRightArg, fallback).$colon$colon$colon(matcher);
                    }
                  }

                  // For equal and be, the six valueless types give no pair and any other type
                  // gives (aName, right). When next is typed ResultOfDefinedAt it is not visited,
                  // so only this level's pair is returned.
                  String rightType = macroRightArg.tpe().typeSymbol().fullNameString();
                  List matcher;
                  if ("org.scalatest.words.EmptyWord".equals(rightType)
                      || "org.scalatest.words.NotWord".equals(rightType)
                      || "org.scalatest.words.DefinedWord".equals(rightType)
                      || "org.scalatest.words.ReadableWord".equals(rightType)
                      || "org.scalatest.words.WritableWord".equals(rightType)
                      || "org.scalatest.words.SortedWord".equals(rightType)) {
                    matcher = List$.MODULE$.empty();
                  } else {
                    matcher = new $colon$colon(new Tuple2(aName, macroRightArg), Nil$.MODULE$);
                  }
                  List rest = "org.scalatest.words.ResultOfDefinedAt".equals(thisRightArg.tpe().typeSymbol().fullNameString())
                      ? List$.MODULE$.empty()
                      : collectMatcherArgs(thisRightArg, fallback);
                  return rest.$colon$colon$colon(matcher);
                }
              }
            }
          }
        }
      }

      // Same outer shape as above, reached when its inner conditions do not all hold. Pairs from
      // the qualifier application come first, starting at its inner call when curried. Then come
      // the argument's pairs if it is an application, or else a single pair keyed by the outer
      // method name.
      if (fun instanceof Trees$TypeApply) {
        Trees$Tree innerFun = ((Trees$TypeApply) fun).fun();
        if (innerFun instanceof Trees$Select && ((Trees$Select) innerFun).qualifier() instanceof Trees$Apply) {
          Names$Name left = ((Trees$Select) innerFun).name();
          Trees$Apply leftApply = (Trees$Apply) ((Trees$Select) innerFun).qualifier();
          Some argOpt = List$.MODULE$.unapplySeq(args);
          if (!argOpt.isEmpty() && argOpt.get() != null
              && ((LinearSeqOptimized) argOpt.get()).lengthCompare(1) == 0) {
            Trees$Tree rightTree = (Trees$Tree) ((LinearSeqOptimized) argOpt.get()).apply(0);
            List leftArgs = leftApply.fun() instanceof Trees$Apply
                ? collectMatcherArgs((Trees$Apply) leftApply.fun(), fallback)
                : collectMatcherArgs(leftApply, fallback);
            List rightArgs = rightTree instanceof Trees$Apply
                ? collectMatcherArgs((Trees$Apply) rightTree, fallback)
                : new $colon$colon(new Tuple2(left.decoded(), rightTree), Nil$.MODULE$);
            return rightArgs.$colon$colon$colon(leftArgs);
          }
        }
      }

      // Shape `not.m[T](x)`, where the qualifier is a Select named not. A sorted word gives no
      // pair.
      if (fun instanceof Trees$TypeApply) {
        Trees$Tree innerFun = ((Trees$TypeApply) fun).fun();
        if (innerFun instanceof Trees$Select && ((Trees$Select) innerFun).qualifier() instanceof Trees$Select) {
          Names$Name left = ((Trees$Select) innerFun).name();
          Names$Name right = ((Trees$Select) ((Trees$Select) innerFun).qualifier()).name();
          Some argOpt = List$.MODULE$.unapplySeq(args);
          if (!argOpt.isEmpty() && argOpt.get() != null
              && ((LinearSeqOptimized) argOpt.get()).lengthCompare(1) == 0) {
            Trees$Tree notArg = (Trees$Tree) ((LinearSeqOptimized) argOpt.get()).apply(0);
            if ("not".equals(right.decoded())) {
              String notType = notArg.tpe().typeSymbol().fullNameString();
              if ("org.scalatest.words.SortedWord".equals(notType)) {
                return List$.MODULE$.empty();
              }
              // Types other than these thirteen collection results are paired directly with the
              // method name, giving (m, x).
              if (!("org.scalatest.words.ResultOfAllOfApplication".equals(notType)
                  || "org.scalatest.words.ResultOfOneOfApplication".equals(notType)
                  || "org.scalatest.words.ResultOfOneElementOfApplication".equals(notType)
                  || "org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(notType)
                  || "org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(notType)
                  || "org.scalatest.words.ResultOfAtMostOneOfApplication".equals(notType)
                  || "org.scalatest.words.ResultOfInOrderOnlyApplication".equals(notType)
                  || "org.scalatest.words.ResultOfInOrderApplication".equals(notType)
                  || "org.scalatest.words.ResultOfNoneOfApplication".equals(notType)
                  || "org.scalatest.words.ResultOfNoElementsOfApplication".equals(notType)
                  || "org.scalatest.words.ResultOfOnlyApplication".equals(notType)
                  || "org.scalatest.words.ResultOfTheSameElementsAsApplication".equals(notType)
                  || "org.scalatest.words.ResultOfTheSameElementsInOrderAsApplication".equals(notType))) {
                return new $colon$colon(new Tuple2(left.decoded(), notArg), Nil$.MODULE$);
              }
              // A collection result built by an application sends the loop to the call that built
              // it, or to that call's inner call when curried. For example, allOf(1, 2)(…)
              // continues at allOf(1, 2), which gives (allOf, 1), (allOf, 2) at the first check if
              // its function is a Select named allOf.
              if (notArg instanceof Trees$Apply) {
                Trees$Apply notApply = (Trees$Apply) notArg;
                exprCall = notApply.fun() instanceof Trees$Apply ? (Trees$Apply) notApply.fun() : notApply;
                continue;
              }
              return new $colon$colon(new Tuple2(left.decoded(), notArg), Nil$.MODULE$);
            }
          }
        }
      }

      // Handles `contain.w(a, b)`, pairing each argument with w. Since every single-argument
      // Select call returned above, this sees only calls with zero or several arguments, and zero
      // arguments give an empty list.
      if (fun instanceof Trees$Select) {
        Trees$Select leftSelectLike = (Trees$Select) fun;
        Names$Name name = leftSelectLike.name();
        if (leftSelectLike.qualifier() instanceof Trees$Select
            && "contain".equals(((Trees$Select) leftSelectLike.qualifier()).name().decoded())) {
          return (List) args.map((Function1<Trees$Tree, Tuple2>) arg -> new Tuple2(name.decoded(), arg),
              List$.MODULE$.canBuildFrom());
        }
      }

      // produceMatcher[T](matcher) only wraps the matcher expression
      if (fun instanceof Trees$Apply) {
        Trees$Apply funApply = (Trees$Apply) fun;
        if (funApply.fun() instanceof Trees$TypeApply
            && ((Trees$TypeApply) funApply.fun()).fun() instanceof Trees$Select) {
          Names$Name name = ((Trees$Select) ((Trees$TypeApply) funApply.fun()).fun()).name();
          Some argOpt = List$.MODULE$.unapplySeq(funApply.args());
          if (!argOpt.isEmpty() && argOpt.get() != null
              && ((LinearSeqOptimized) argOpt.get()).lengthCompare(1) == 0) {
            Trees$Tree wrapped = (Trees$Tree) ((LinearSeqOptimized) argOpt.get()).apply(0);
            // Only a wrapped application is unwrapped, and the outer call's own arguments are
            // dropped. Any other wrapped tree falls through to the break.
            if (wrapped instanceof Trees$Apply && "produceMatcher".equals(name.decoded())) {
              exprCall = (Trees$Apply) wrapped;
              continue;
            }
          }
        }
      }
      // No shape in the loop fits. The checks below run, in order, on fun and args of the last
      // examined call, and the first that fits decides the result.
      break;
    }

    // Handles `contain.key[T](k)` and value. The qualifier must be typed ContainWord, and the
    // result is (key, k) or (value, v).
    if (fun instanceof Trees$TypeApply && ((Trees$TypeApply) fun).fun() instanceof Trees$Select) {
      Trees$Select wordSelect = (Trees$Select) ((Trees$TypeApply) fun).fun();
      Names$Name name = wordSelect.name();
      Some argOpt = List$.MODULE$.unapplySeq(args);
      if (!argOpt.isEmpty() && argOpt.get() != null
          && ((LinearSeqOptimized) argOpt.get()).lengthCompare(1) == 0) {
        Trees$Tree entryArg = (Trees$Tree) ((LinearSeqOptimized) argOpt.get()).apply(0);
        if ("org.scalatest.words.ContainWord".equals(wordSelect.qualifier().tpe().typeSymbol().fullNameString())
            && ("key".equals(name.decoded()) || "value".equals(name.decoded()))) {
          return new $colon$colon(new Tuple2(name.decoded(), entryArg), Nil$.MODULE$);
        }
      }
    }

    // Handles the curried `q.contain[T](x)(…)`. The type of the contain argument chooses the
    // result, and the outer arguments are not examined.
    if (fun instanceof Trees$Apply) {
      Trees$Apply funApply = (Trees$Apply) fun;
      if (funApply.fun() instanceof Trees$TypeApply
          && ((Trees$TypeApply) funApply.fun()).fun() instanceof Trees$Select) {
        Trees$Select containSelect = (Trees$Select) ((Trees$TypeApply) funApply.fun()).fun();
        Some argOpt = List$.MODULE$.unapplySeq(funApply.args());
        if (!argOpt.isEmpty() && argOpt.get() != null
            && ((LinearSeqOptimized) argOpt.get()).lengthCompare(1) == 0
            && "contain".equals(containSelect.name().decoded())) {
          Trees$Tree containArg = (Trees$Tree) ((LinearSeqOptimized) argOpt.get()).apply(0);
          String containType = containArg.tpe().typeSymbol().fullNameString();

          String elementWord = null;
          // Element-of words give only the pair for their single inner argument, without pairs
          // from q, and an empty list if that argument shape does not fit.
          if ("org.scalatest.words.ResultOfTheSameElementsAsApplication".equals(containType)) {
            elementWord = "theSameElementsAs";
          } else if ("org.scalatest.words.ResultOfTheSameElementsInOrderAsApplication".equals(containType)) {
            elementWord = "theSameElementsInOrderAs";
          } else if ("org.scalatest.words.ResultOfAllElementsOfApplication".equals(containType)) {
            elementWord = "allElementsOf";
          } else if ("org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(containType)) {
            elementWord = "inOrderElementsOf";
          } else if ("org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(containType)) {
            elementWord = "atMostOneElementOf";
          } else if ("org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(containType)) {
            elementWord = "atLeastOneElementOf";
          } else if ("org.scalatest.words.ResultOfNoElementsOfApplication".equals(containType)) {
            elementWord = "noElementsOf";
          } else if ("org.scalatest.words.ResultOfOneElementOfApplication".equals(containType)) {
            elementWord = "oneElementOf";
          }

          if (elementWord != null) {
            if (containArg instanceof Trees$Apply) {
              Some inAppOpt = List$.MODULE$.unapplySeq(((Trees$Apply) containArg).args());
              if (!inAppOpt.isEmpty() && inAppOpt.get() != null
                  && ((LinearSeqOptimized) inAppOpt.get()).lengthCompare(1) == 0) {
                Trees$Tree inRightArg = (Trees$Tree) ((LinearSeqOptimized) inAppOpt.get()).apply(0);
                return new $colon$colon(new Tuple2(elementWord, inRightArg), Nil$.MODULE$);
              }
            }
            return List$.MODULE$.empty();
          }

          // Other types keep the contain argument whole as (contain, x), after the pairs from q
          // when q is an application. No type is filtered out on this path.
          if (!("org.scalatest.words.ResultOfAllOfApplication".equals(containType)
              || "org.scalatest.words.ResultOfAtMostOneOfApplication".equals(containType)
              || "org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(containType)
              || "org.scalatest.words.ResultOfOnlyApplication".equals(containType)
              || "org.scalatest.words.ResultOfInOrderOnlyApplication".equals(containType)
              || "org.scalatest.words.ResultOfNoneOfApplication".equals(containType)
              || "org.scalatest.words.ResultOfInOrderApplication".equals(containType)
              || "org.scalatest.words.ResultOfOneOfApplication".equals(containType))) {
            Trees$Tree qualifier = containSelect.qualifier();
            List macroArgs;
            if (qualifier instanceof Trees$Apply) {
              Trees$Apply qualifierApply = (Trees$Apply) qualifier;
              macroArgs = qualifierApply.fun() instanceof Trees$Apply
                  ? collectMatcherArgs((Trees$Apply) qualifierApply.fun(), fallback)
                  : collectMatcherArgs(qualifierApply, fallback);
            } else {
              macroArgs = List$.MODULE$.empty();
            }
            return new $colon$colon(new Tuple2("contain", containArg), Nil$.MODULE$).$colon$colon$colon(macroArgs);
          }

          // The eight collection types map to their words. The check above already narrows
          // containType to exactly these, so the MatchError cannot be thrown.
          String containWord;
          if ("org.scalatest.words.ResultOfAllOfApplication".equals(containType)) {
            containWord = "allOf";
          } else if ("org.scalatest.words.ResultOfAtMostOneOfApplication".equals(containType)) {
            containWord = "atMostOneOf";
          } else if ("org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(containType)) {
            containWord = "atLeastOneOf";
          } else if ("org.scalatest.words.ResultOfOnlyApplication".equals(containType)) {
            containWord = "only";
          } else if ("org.scalatest.words.ResultOfInOrderOnlyApplication".equals(containType)) {
            containWord = "inOrderOnly";
          } else if ("org.scalatest.words.ResultOfNoneOfApplication".equals(containType)) {
            containWord = "noneOf";
          } else if ("org.scalatest.words.ResultOfInOrderApplication".equals(containType)) {
            containWord = "inOrder";
          } else if ("org.scalatest.words.ResultOfOneOfApplication".equals(containType)) {
            containWord = "oneOf";
          } else {
            throw new MatchError(containType);
          }

          // Values are read only from the first list of a curried application, so oneOf(1, 2)(…)
          // gives (oneOf, 1), (oneOf, 2). Any other form gives an empty list.
          if (containArg instanceof Trees$Apply && ((Trees$Apply) containArg).fun() instanceof Trees$Apply) {
            return (List) ((Trees$Apply) ((Trees$Apply) containArg).fun()).args()
                .map((Function1<Trees$Tree, Tuple2>) arg -> new Tuple2(containWord, arg),
                    List$.MODULE$.canBuildFrom());
          }
          return List$.MODULE$.empty();
        }
      }
    }

    // Handles the curried `Matchers.contain.w(a, b)(…)`. When the object before contain is typed
    // org.scalatest.Matchers and w is one of these fourteen words, each value in the first
    // argument list is paired with w.
    if (fun instanceof Trees$Apply) {
      Trees$Apply funApply = (Trees$Apply) fun;
      if (funApply.fun() instanceof Trees$Select
          && ((Trees$Select) funApply.fun()).qualifier() instanceof Trees$Select) {
        Trees$Select wordSelect = (Trees$Select) funApply.fun();
        Trees$Select containSelect = (Trees$Select) wordSelect.qualifier();
        Names$Name name = wordSelect.name();
        if ("org.scalatest.Matchers".equals(containSelect.qualifier().tpe().typeSymbol().fullNameString())
            && "contain".equals(containSelect.name().decoded())
            && ("only".equals(name.decoded())
                || "allOf".equals(name.decoded())
                || "allElementsOf".equals(name.decoded())
                || "inOrderElementsOf".equals(name.decoded())
                || "atMostOneElementOf".equals(name.decoded())
                || "atLeastOneElementOf".equals(name.decoded())
                || "inOrderOnly".equals(name.decoded())
                || "noneOf".equals(name.decoded())
                || "noElementsOf".equals(name.decoded())
                || "atLeastOneOf".equals(name.decoded())
                || "atMostOneOf".equals(name.decoded())
                || "inOrder".equals(name.decoded())
                || "oneOf".equals(name.decoded())
                || "oneElementOf".equals(name.decoded()))) {
          return (List) funApply.args().map((Function1<Trees$Tree, Tuple2>) arg -> new Tuple2(name.decoded(), arg),
              List$.MODULE$.canBuildFrom());
        }
      }
    }

    // The type-applied `===[T](x)` and `!==[T](x)` give a single pair keyed by the operator.
    if (fun instanceof Trees$TypeApply && ((Trees$TypeApply) fun).fun() instanceof Trees$Select) {
      Names$Name name = ((Trees$Select) ((Trees$TypeApply) fun).fun()).name();
      Some argOpt = List$.MODULE$.unapplySeq(args);
      if (!argOpt.isEmpty() && argOpt.get() != null
          && ((LinearSeqOptimized) argOpt.get()).lengthCompare(1) == 0) {
        Trees$Tree rightArg = (Trees$Tree) ((LinearSeqOptimized) argOpt.get()).apply(0);
        if ("===".equals(name.decoded()) || "!==".equals(name.decoded())) {
          return new $colon$colon(new Tuple2(name.decoded(), rightArg), Nil$.MODULE$);
        }
      }
    }
    // Nothing matched. Callers that join this result with ::: add no pairs for this subtree.
    return List$.MODULE$.empty();
  }

}
