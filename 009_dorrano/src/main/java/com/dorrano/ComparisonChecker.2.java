/*
 * Walks a typed Scala compiler tree for a ScalaTest should-matcher expression and flattens it into
 * a Scala List of Tuple2 pairs, each pairing a matcher word such as "be", "contain" or "oneOf"
 * with the argument tree that word applies to. The one method, collectMatcherWords, matches the
 * shape of an Apply node by whether its fun is a Select, a TypeApply or a nested Apply. It picks
 * the word from decoded member names and from the full names of operand types, and recurses into
 * left and right sub-expressions so that pairs from the left side come first. Some shapes are
 * followed by reassigning the tree and looping instead of recursing, and the patterns after the
 * loop test the fun and args of the last tree examined. `be ===` and `be !==` are reported through
 * the ErrorReporter passed down every recursive call, and an unrecognised shape yields an empty
 * list.
 */
package com.dorrano;

import java.io.Serializable;
import scala.Function1;
import scala.MatchError;
import scala.Tuple2;
import scala.collection.SeqFactory$UnapplySeqWrapper$;
import scala.collection.SeqOps;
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

/**
 * Holds the compiler instance given at construction. collectMatcherWords reads no field directly;
 * its result depends only on the tree it is handed and on the calls it makes.
 */
public class ComparisonChecker implements AssertionRewriteSupport {

  /**
   * Compiler instance whose trees this checker examines; final, so it is fixed for the checker's
   * lifetime.
   */
  private final Global global;
  private String label;

  public ComparisonChecker(Global global) {
    this.global = global;
  }

  // Collects the (matcher word, operand) pairs of a ScalaTest matcher expression; `be ===` and
  // `be !==` are reported as errors.
  private final List collectMatcherWords(Trees$Apply tree, ErrorReporter errorReporter) {
    // Results keep source order because left operands are prepended. Scala's `:::`, written here
    // as `x.$colon$colon$colon(left)`, yields the pairs of left followed by those of x: leftWords
    // List(("be", a)) joined with commandWord List(("contain", b)) gives List(("be", a),
    // ("contain", b)). tuple, fun and args are declared outside the loop because the patterns
    // after it use the values left by the last iteration.
    Tuple2 tuple;
    Trees$Tree fun;
    List args;
    // Each pass examines one Apply node. A `continue` after reassigning tree stands in for a
    // recursive call where the outer layer adds no pair: a produceMatcher wrapper, a chain link
    // whose word is not contain, not, and or or, or a negated collection application. Every path
    // in the body returns, continues or breaks, and the breaks all sit in the produceMatcher test
    // at the end. After a break the fallback patterns below the loop run on the current fun and
    // args.
    while (true) {
      // The Tuple2 exists only to unpack fun and args on the next two lines.
      tuple = new Tuple2(tree.fun(), tree.args());
      fun = (Trees$Tree) tuple._1();
      args = (List) tuple._2();

      // word(args...) for the collection words
      if (fun instanceof Trees$Select) {
        // Any qualifier is accepted here; only the decoded method name decides. Every argument
        // becomes its own pair, so a call named oneOf with arguments 1, 2, 3 gives ("oneOf", 1),
        // ("oneOf", 2), ("oneOf", 3). An empty argument list gives an empty result.
        Names$Name $name = ((Trees$Select) fun).name();
        if ("allOf".equals($name.decoded())
            || "oneOf".equals($name.decoded())
            || "oneElementOf".equals($name.decoded())
            || "atLeastOneOf".equals($name.decoded())
            || "atLeastOneElementOf".equals($name.decoded())
            || "atMostOneOf".equals($name.decoded())
            || "inOrder".equals($name.decoded())
            || "noneOf".equals($name.decoded())
            || "noElementsOf".equals($name.decoded())
            || "only".equals($name.decoded())
            || "theSameElementsAs".equals($name.decoded())
            || "theSameElementsInOrderAs".equals($name.decoded())) {
          // The intersection cast makes the Java lambda a scala Function1 that is also
          // Serializable, which is what List.map takes. The lambda captures $name and decodes it
          // once for each argument.
          return args.map((Function1 & Serializable) $arg -> new Tuple2($name.decoded(), (Trees$Tree) $arg));
        }
      }

      // inOrderOnly[T](args...)
      if (fun instanceof Trees$TypeApply) {
        // inOrderOnly carries type arguments, so its Select sits under a TypeApply. Its value
        // arguments are still the args of the outer Apply, and each is paired with "inOrderOnly".
        Trees$Tree $typeFun = ((Trees$TypeApply) fun).fun();
        if ($typeFun instanceof Trees$Select) {
          Names$Name $name = ((Trees$Select) $typeFun).name();
          if ("inOrderOnly".equals($name.decoded())) {
            return args.map((Function1 & Serializable) $arg -> new Tuple2($name.decoded(), (Trees$Tree) $arg));
          }
        }
      }

      // $lhs.$name($rhs)
      if (fun instanceof Trees$Select) {
        // Any Select call with exactly one argument ends in this block, because every branch
        // inside the one-argument test returns. The later `contain.$name` pattern therefore only
        // sees Select calls whose argument count is not one.
        Trees$Select $select = (Trees$Select) fun;
        Trees$Tree $lhs = $select.qualifier();
        Names$Name $name = $select.name();
        if (args != null) {
          // unapplySeq, then isEmpty, then lengthCompare(…, 1) == 0, then apply(…, 0) is the
          // extractor sequence for a list of exactly one element. The same sequence recurs below
          // wherever a single argument is required. A two-element list fails the length test and
          // falls through to the next pattern.
          SeqOps $ops = List$.MODULE$.unapplySeq(args);
          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($ops)
              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 1) == 0) {
            Trees$Tree $rhs = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 0);
            String $op;
            // $op is the word being applied. For equal, === and !== it is the method's own name.
            // Otherwise it is the name of the symbol the qualifier refers to, so a qualifier whose
            // symbol is named be gives "be" whatever method is called on it.
            if ("equal".equals($name.decoded()) || "===".equals($name.decoded()) || "!==".equals($name.decoded())) {
              $op = $name.decoded();
            } else {
              // Reads the qualifier's symbol, so the qualifier tree must already be typed and
              // carry a symbol.
              $op = $lhs.symbol().name().decoded();
            }
            // Words other than equal and be, on a non-literal left side, need their own handling.
            // equal, be and any literal left side go straight to the generic pair built at the end
            // of this block.
            if (!"equal".equals($op) && !"be".equals($op) && !isLiteralTree($lhs)) {
              // A contain call either names a collection word through its method name or
              // contributes its own ("contain", rhs) pair after the left side's pairs.
              if ("contain".equals($op)) {
                // For these sixteen method names the name is itself the word. The result is the
                // single pair (name, rhs), and the left side is not walked.
                if ("theSameElementsAs".equals($name.decoded())
                    || "theSameElementsInOrderAs".equals($name.decoded())
                    || "only".equals($name.decoded())
                    || "allOf".equals($name.decoded())
                    || "allElementsOf".equals($name.decoded())
                    || "inOrderOnly".equals($name.decoded())
                    || "noneOf".equals($name.decoded())
                    || "noElementsOf".equals($name.decoded())
                    || "atLeastOneOf".equals($name.decoded())
                    || "atLeastOneElementOf".equals($name.decoded())
                    || "atMostOneOf".equals($name.decoded())
                    || "atMostOneElementOf".equals($name.decoded())
                    || "oneElementOf".equals($name.decoded())
                    || "inOrder".equals($name.decoded())
                    || "inOrderElementsOf".equals($name.decoded())
                    || "oneOf".equals($name.decoded())) {
                  return new $colon$colon(new Tuple2($name.decoded(), $rhs), Nil$.MODULE$);
                }
                // For any other contain call the left side is walked only when it is an Apply.
                // ("contain", rhs) is then appended unless rhs has the NotWord type, in which case
                // only the left side's pairs come back.
                List $leftWords = $lhs instanceof Trees$Apply
                    ? collectMatcherWords((Trees$Apply) $lhs, errorReporter)
                    : List$.MODULE$.empty();
                return ((List) ("org.scalatest.matchers.dsl.NotWord".equals($rhs.tpe().typeSymbol().fullNameString())
                    ? List$.MODULE$.empty()
                    : new $colon$colon(new Tuple2($op, $rhs), Nil$.MODULE$)))
                    .$colon$colon$colon($leftWords);
              }
              // `and not` / `or not`
              if (("and".equals($op) || "or".equals($op))
                  && ("org.scalatest.matchers.Matcher.AndNotWord".equals($lhs.tpe().typeSymbol().fullNameString())
                      || "org.scalatest.matchers.Matcher.OrNotWord".equals($lhs.tpe().typeSymbol().fullNameString()))) {
                // The left side of this conjunction is typed as AndNotWord or OrNotWord. When rhs
                // has one of the seven property-word types listed here (EmptyWord, the symbol
                // applications, DefinedWord, ReadableWord, WritableWord, SortedWord), nothing is
                // recorded and the empty list at the end of this branch is returned.
                if (!"org.scalatest.matchers.dsl.EmptyWord".equals($rhs.tpe().typeSymbol().fullNameString())
                    && !"org.scalatest.matchers.dsl.ResultOfAWordToSymbolApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                    && !"org.scalatest.matchers.dsl.ResultOfAnWordToSymbolApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                    && !"org.scalatest.matchers.dsl.DefinedWord".equals($rhs.tpe().typeSymbol().fullNameString())
                    && !"org.scalatest.matchers.dsl.ReadableWord".equals($rhs.tpe().typeSymbol().fullNameString())
                    && !"org.scalatest.matchers.dsl.WritableWord".equals($rhs.tpe().typeSymbol().fullNameString())
                    && !"org.scalatest.matchers.dsl.SortedWord".equals($rhs.tpe().typeSymbol().fullNameString())) {
                  // Operand kinds are told apart by the full name of rhs's type symbol. Each
                  // Result…Application case below uses the single argument of the rhs application
                  // as the element, so an rhs applied to xs gives ("theSameElementsAs", xs) after
                  // the left side's pairs. When rhs is not an Apply, or has other than one
                  // argument, only the left pairs are returned.
                  if ("org.scalatest.matchers.dsl.ResultOfTheSameElementsAsApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                    List $leftWords = $lhs instanceof Trees$Apply
                        ? collectMatcherWords((Trees$Apply) $lhs, errorReporter)
                        : List$.MODULE$.empty();
                    List $commandWord = List$.MODULE$.empty();
                    if (!"org.scalatest.matchers.dsl.NotWord".equals($rhs.tpe().typeSymbol().fullNameString())
                        && $rhs instanceof Trees$Apply) {
                      List $rhsArgs = ((Trees$Apply) $rhs).args();
                      if ($rhsArgs != null) {
                        SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                        if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                            && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                          Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                              SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                          // The word is written as a literal rather than read from the tree, so
                          // the pair names the operand's type even if the method was reached
                          // through another name.
                          $commandWord = new $colon$colon(new Tuple2("theSameElementsAs", $element), Nil$.MODULE$);
                        }
                      }
                    }
                    return $commandWord.$colon$colon$colon($leftWords);
                  }
                  // Same handling as the case above, with the word "theSameElementsInOrderAs".
                  // These single-collection blocks differ only in the type name they match and the
                  // word they write, so a change to one usually belongs in all of them.
                  if ("org.scalatest.matchers.dsl.ResultOfTheSameElementsInOrderAsApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                    List $leftWords = $lhs instanceof Trees$Apply
                        ? collectMatcherWords((Trees$Apply) $lhs, errorReporter)
                        : List$.MODULE$.empty();
                    List $commandWord = List$.MODULE$.empty();
                    if (!"org.scalatest.matchers.dsl.NotWord".equals($rhs.tpe().typeSymbol().fullNameString())
                        && $rhs instanceof Trees$Apply) {
                      List $rhsArgs = ((Trees$Apply) $rhs).args();
                      if ($rhsArgs != null) {
                        SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                        if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                            && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                          Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                              SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                          $commandWord = new $colon$colon(new Tuple2("theSameElementsInOrderAs", $element), Nil$.MODULE$);
                        }
                      }
                    }
                    return $commandWord.$colon$colon$colon($leftWords);
                  }
                  // The eight multi-element applications (allOf, atMostOneOf, atLeastOneOf, only,
                  // inOrderOnly, noneOf, inOrder, oneOf) are excluded here. They are handled after
                  // this block because each of their arguments becomes a pair, not just one.
                  if (!"org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                    // The …ElementsOf results wrap one collection argument. The pair holds that
                    // argument, not the rhs application around it.
                    if ("org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      List $leftWords = $lhs instanceof Trees$Apply
                          ? collectMatcherWords((Trees$Apply) $lhs, errorReporter)
                          : List$.MODULE$.empty();
                      List $commandWord = List$.MODULE$.empty();
                      if (!"org.scalatest.matchers.dsl.NotWord".equals($rhs.tpe().typeSymbol().fullNameString())
                          && $rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            $commandWord = new $colon$colon(new Tuple2("allElementsOf", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return $commandWord.$colon$colon$colon($leftWords);
                    }
                    // noElementsOf: same shape as above, giving ("noElementsOf", x) after the left
                    // pairs when rhs is an Apply with one argument x.
                    if ("org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      List $leftWords = $lhs instanceof Trees$Apply
                          ? collectMatcherWords((Trees$Apply) $lhs, errorReporter)
                          : List$.MODULE$.empty();
                      List $commandWord = List$.MODULE$.empty();
                      if (!"org.scalatest.matchers.dsl.NotWord".equals($rhs.tpe().typeSymbol().fullNameString())
                          && $rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            $commandWord = new $colon$colon(new Tuple2("noElementsOf", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return $commandWord.$colon$colon$colon($leftWords);
                    }
                    // atLeastOneElementOf: same one-argument extraction and left-first join.
                    if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      List $leftWords = $lhs instanceof Trees$Apply
                          ? collectMatcherWords((Trees$Apply) $lhs, errorReporter)
                          : List$.MODULE$.empty();
                      List $commandWord = List$.MODULE$.empty();
                      if (!"org.scalatest.matchers.dsl.NotWord".equals($rhs.tpe().typeSymbol().fullNameString())
                          && $rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            $commandWord = new $colon$colon(new Tuple2("atLeastOneElementOf", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return $commandWord.$colon$colon$colon($leftWords);
                    }
                    // atMostOneElementOf: same one-argument extraction and left-first join.
                    if ("org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      List $leftWords = $lhs instanceof Trees$Apply
                          ? collectMatcherWords((Trees$Apply) $lhs, errorReporter)
                          : List$.MODULE$.empty();
                      List $commandWord = List$.MODULE$.empty();
                      if (!"org.scalatest.matchers.dsl.NotWord".equals($rhs.tpe().typeSymbol().fullNameString())
                          && $rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            $commandWord = new $colon$colon(new Tuple2("atMostOneElementOf", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return $commandWord.$colon$colon$colon($leftWords);
                    }
                    // inOrderElementsOf: same one-argument extraction and left-first join.
                    if ("org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      List $leftWords = $lhs instanceof Trees$Apply
                          ? collectMatcherWords((Trees$Apply) $lhs, errorReporter)
                          : List$.MODULE$.empty();
                      List $commandWord = List$.MODULE$.empty();
                      if (!"org.scalatest.matchers.dsl.NotWord".equals($rhs.tpe().typeSymbol().fullNameString())
                          && $rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            $commandWord = new $colon$colon(new Tuple2("inOrderElementsOf", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return $commandWord.$colon$colon$colon($leftWords);
                    }
                    // oneElementOf: same one-argument extraction and left-first join.
                    if ("org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      List $leftWords = $lhs instanceof Trees$Apply
                          ? collectMatcherWords((Trees$Apply) $lhs, errorReporter)
                          : List$.MODULE$.empty();
                      List $commandWord = List$.MODULE$.empty();
                      if (!"org.scalatest.matchers.dsl.NotWord".equals($rhs.tpe().typeSymbol().fullNameString())
                          && $rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            $commandWord = new $colon$colon(new Tuple2("oneElementOf", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return $commandWord.$colon$colon$colon($leftWords);
                    }
                    // The key and value applications give ("key", x) or ("value", x) after the
                    // left side's pairs. Here the pair depends only on rhs being an Apply with one
                    // argument x.
                    if ("org.scalatest.matchers.dsl.ResultOfKeyWordApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      List $leftWords = $lhs instanceof Trees$Apply
                          ? collectMatcherWords((Trees$Apply) $lhs, errorReporter)
                          : List$.MODULE$.empty();
                      List $commandWord = List$.MODULE$.empty();
                      if ($rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            $commandWord = new $colon$colon(new Tuple2("key", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return $commandWord.$colon$colon$colon($leftWords);
                    }
                    // Same as the key case, with the word "value".
                    if ("org.scalatest.matchers.dsl.ResultOfValueWordApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      List $leftWords = $lhs instanceof Trees$Apply
                          ? collectMatcherWords((Trees$Apply) $lhs, errorReporter)
                          : List$.MODULE$.empty();
                      List $commandWord = List$.MODULE$.empty();
                      if ($rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            $commandWord = new $colon$colon(new Tuple2("value", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return $commandWord.$colon$colon$colon($leftWords);
                    }
                    // Any other rhs after `and not` or `or not` is recorded as ("be", rhs) after
                    // the left pairs, unless rhs is typed NotWord. Here the left side is walked as
                    // it is, without the inner-Apply unwrapping the multi-element case uses.
                    List $leftWords = $lhs instanceof Trees$Apply
                        ? collectMatcherWords((Trees$Apply) $lhs, errorReporter)
                        : List$.MODULE$.empty();
                    return ((List) ("org.scalatest.matchers.dsl.NotWord".equals($rhs.tpe().typeSymbol().fullNameString())
                        ? List$.MODULE$.empty()
                        : new $colon$colon(new Tuple2("be", $rhs), Nil$.MODULE$)))
                        .$colon$colon$colon($leftWords);
                  }
                  // one of the quantifier applications: every argument gets the quantifier's word
                  String $rhsType = $rhs.tpe().typeSymbol().fullNameString();
                  // The guard above lets only these eight type names reach this point, so one
                  // branch always picks the word. The MatchError branch would carry any other
                  // name.
                  String $wordName;
                  if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals($rhsType)) {
                    $wordName = "atLeastOneOf";
                  } else if ("org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals($rhsType)) {
                    $wordName = "inOrder";
                  } else if ("org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals($rhsType)) {
                    $wordName = "atMostOneOf";
                  } else if ("org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals($rhsType)) {
                    $wordName = "only";
                  } else if ("org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals($rhsType)) {
                    $wordName = "inOrderOnly";
                  } else if ("org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals($rhsType)) {
                    $wordName = "oneOf";
                  } else if ("org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals($rhsType)) {
                    $wordName = "noneOf";
                  } else if ("org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals($rhsType)) {
                    $wordName = "allOf";
                  } else {
                    // scala.MatchError holds the unmatched type name as its value.
                    throw new MatchError($rhsType);
                  }
                  // Copied into a final local so that the lambdas below can capture it.
                  final String $word = $wordName;
                  List $leftWords;
                  // When the left side is an application of an application, the inner one is
                  // walked and the outer argument list is skipped: for a tree shaped g(x)(y) the
                  // recursion starts at g(x). A left side that is not an Apply adds nothing.
                  if ($lhs instanceof Trees$Apply) {
                    Trees$Tree $lhsFun = ((Trees$Apply) $lhs).fun();
                    $leftWords = $lhsFun instanceof Trees$Apply
                        ? collectMatcherWords((Trees$Apply) $lhsFun, errorReporter)
                        : collectMatcherWords((Trees$Apply) $lhs, errorReporter);
                  } else {
                    $leftWords = List$.MODULE$.empty();
                  }
                  List $commandWord;
                  // The elements come from the inner argument list when rhs is curried. For
                  // allOf(1, 2)(ev) the pairs are ("allOf", 1) and ("allOf", 2), while a
                  // single-list allOf(1, 2) uses its own arguments in the same way. An rhs that is
                  // not an Apply contributes no pairs, leaving only the left side's.
                  if ($rhs instanceof Trees$Apply) {
                    Trees$Tree $rhsFun = ((Trees$Apply) $rhs).fun();
                    if ($rhsFun instanceof Trees$Apply) {
                      $commandWord = ((Trees$Apply) $rhsFun).args()
                          .map((Function1 & Serializable) $arg -> new Tuple2($word, (Trees$Tree) $arg));
                    } else {
                      $commandWord = ((Trees$Apply) $rhs).args()
                          .map((Function1 & Serializable) $arg -> new Tuple2($word, (Trees$Tree) $arg));
                    }
                  } else {
                    $commandWord = List$.MODULE$.empty();
                  }
                  return $commandWord.$colon$colon$colon($leftWords);
                }
                // Reached when rhs has one of the seven property-word types excluded above, so the
                // whole `and not` / `or not` expression adds nothing.
                return List$.MODULE$.empty();
              }
              // `not` whose left side is typed NotWord. Property words, and length and size
              // applications, give nothing. The single-collection cases give one pair and, unlike
              // the `and not` path, do not include any pairs from the left side.
              if ("not".equals($op)) {
                if ("org.scalatest.matchers.dsl.NotWord".equals($lhs.tpe().typeSymbol().fullNameString())) {
                  if (!"org.scalatest.matchers.dsl.EmptyWord".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.DefinedWord".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.ReadableWord".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.WritableWord".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.ResultOfLengthWordApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.ResultOfSizeWordApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                    // With a key application the pair is built only from its one argument. Any
                    // other argument count, or an rhs that is not an Apply, returns an empty list.
                    if ("org.scalatest.matchers.dsl.ResultOfKeyWordApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      if ($rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            return new $colon$colon(new Tuple2("key", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    // Same as the key case, with the word "value".
                    if ("org.scalatest.matchers.dsl.ResultOfValueWordApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      if ($rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            return new $colon$colon(new Tuple2("value", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    // allElementsOf after not: one argument x gives exactly List(("allElementsOf",
                    // x)), otherwise empty. The four cases that follow repeat this with their own
                    // word.
                    if ("org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      if ($rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            return new $colon$colon(new Tuple2("allElementsOf", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    // inOrderElementsOf: single pair from the one argument, or empty.
                    if ("org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      if ($rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            return new $colon$colon(new Tuple2("inOrderElementsOf", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    // atMostOneElementOf: single pair from the one argument, or empty.
                    if ("org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      if ($rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            return new $colon$colon(new Tuple2("atMostOneElementOf", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    // atLeastOneElementOf: single pair from the one argument, or empty.
                    if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      if ($rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            return new $colon$colon(new Tuple2("atLeastOneElementOf", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    // noElementsOf: single pair from the one argument, or empty.
                    if ("org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      if ($rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            return new $colon$colon(new Tuple2("noElementsOf", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    // oneElementOf: single pair from the one argument, or empty.
                    if ("org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      if ($rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            return new $colon$colon(new Tuple2("oneElementOf", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    // Any other rhs under not becomes ("be", rhs) after the left pairs, and here
                    // the left side's inner Apply is unwrapped as in the multi-element case. An
                    // rhs typed NotWord adds no pair.
                    List $leftWords;
                    if ($lhs instanceof Trees$Apply) {
                      Trees$Tree $lhsFun = ((Trees$Apply) $lhs).fun();
                      $leftWords = $lhsFun instanceof Trees$Apply
                          ? collectMatcherWords((Trees$Apply) $lhsFun, errorReporter)
                          : collectMatcherWords((Trees$Apply) $lhs, errorReporter);
                    } else {
                      $leftWords = List$.MODULE$.empty();
                    }
                    return ((List) ("org.scalatest.matchers.dsl.NotWord".equals($rhs.tpe().typeSymbol().fullNameString())
                        ? List$.MODULE$.empty()
                        : new $colon$colon(new Tuple2("be", $rhs), Nil$.MODULE$)))
                        .$colon$colon$colon($leftWords);
                  }
                  // Reached when rhs has one of the six excluded property or size types.
                  return List$.MODULE$.empty();
                }
              }
              // Reached for every other word: one that is not contain, and, or or not, an
              // `and`/`or` whose left side is typed as neither AndNotWord nor OrNotWord, or a not
              // whose left side is not typed NotWord. None of these is recorded.
              return List$.MODULE$.empty();
            }
            // equal, be, or a literal left side
            List $leftWords;
            // The left side is walked with the same inner-Apply unwrapping. For an equal call with
            // argument 5 on a qualifier that is not an Apply, leftWords is empty and the result is
            // List(("equal", 5)).
            if ($lhs instanceof Trees$Apply) {
              Trees$Tree $lhsFun = ((Trees$Apply) $lhs).fun();
              $leftWords = $lhsFun instanceof Trees$Apply
                  ? collectMatcherWords((Trees$Apply) $lhsFun, errorReporter)
                  : collectMatcherWords((Trees$Apply) $lhs, errorReporter);
            } else {
              $leftWords = List$.MODULE$.empty();
            }
            List $commandWord;
            // The pair is left out when rhs has one of these eight types (NotWord, EmptyWord,
            // DefinedWord, ReadableWord, WritableWord, SortedWord, ExistWord, ResultOfNotExist),
            // so only the left side's pairs are returned.
            if (!"org.scalatest.matchers.dsl.NotWord".equals($rhs.tpe().typeSymbol().fullNameString())
                && !"org.scalatest.matchers.dsl.EmptyWord".equals($rhs.tpe().typeSymbol().fullNameString())
                && !"org.scalatest.matchers.dsl.DefinedWord".equals($rhs.tpe().typeSymbol().fullNameString())
                && !"org.scalatest.matchers.dsl.ReadableWord".equals($rhs.tpe().typeSymbol().fullNameString())
                && !"org.scalatest.matchers.dsl.WritableWord".equals($rhs.tpe().typeSymbol().fullNameString())
                && !"org.scalatest.matchers.dsl.SortedWord".equals($rhs.tpe().typeSymbol().fullNameString())
                && !"org.scalatest.matchers.dsl.ExistWord".equals($rhs.tpe().typeSymbol().fullNameString())
                && !"org.scalatest.matchers.dsl.ResultOfNotExist".equals($rhs.tpe().typeSymbol().fullNameString())) {
              // For a literal left side $op is still the qualifier's symbol name, which is the
              // word recorded with rhs.
              $commandWord = new $colon$colon(new Tuple2($op, $rhs), Nil$.MODULE$);
            } else {
              $commandWord = List$.MODULE$.empty();
            }
            return $commandWord.$colon$colon$colon($leftWords);
          }
        }
      }

      // be === x and be !== x are always wrong
      if (fun instanceof Trees$Apply) {
        // Matches Apply(Apply(Select(lhs, name), [x]), args): a one-argument call followed by a
        // further argument list. When the qualifier's symbol is named be and the method is === or
        // !==, the error is reported at the position of the inner call, tree.fun().
        Trees$Apply $funApply = (Trees$Apply) fun;
        Trees$Tree $funFun = $funApply.fun();
        List $funArgs = $funApply.args();
        if ($funFun instanceof Trees$Select) {
          Trees$Select $select = (Trees$Select) $funFun;
          Trees$Tree $lhs = $select.qualifier();
          Names$Name $name = $select.name();
          if ($funArgs != null) {
            SeqOps $ops = List$.MODULE$.unapplySeq($funArgs);
            if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($ops)
                && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                    SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 1) == 0) {
              // The outer test already requires be and one of the two names, so exactly one of the
              // two reports runs. The message text is looked up in ErrorMessages.messages by key.
              if ("be".equals($lhs.symbol().name().decoded())
                  && ("===".equals($name.decoded()) || "!==".equals($name.decoded()))) {
                if ("be".equals($lhs.symbol().name().decoded()) && "===".equals($name.decoded())) {
                  errorReporter.report(tree.fun().pos(), ErrorMessages.messages.get("scalatestBeTripleEqualError"), true);
                } else if ("be".equals($lhs.symbol().name().decoded()) && "!==".equals($name.decoded())) {
                  errorReporter.report(tree.fun().pos(),
                      ErrorMessages.messages.get("scalatestShouldBeNotTripleEqualError"), true);
                }
                // After reporting, the expression contributes no pairs, so nothing downstream sees
                // an operand for it.
                return List$.MODULE$.empty();
              }
            }
          }
        }
      }

      // not be x
      if (fun instanceof Trees$Apply) {
        // Matches Apply(Apply(Select(lhs, be), [rhs]), _) where the qualifier's symbol is named
        // not. The outer argument list is ignored and the single pair ("be", rhs) is returned, so
        // rhs 3 gives List(("be", 3)). An rhs typed NotWord falls through to later patterns.
        Trees$Apply $funApply = (Trees$Apply) fun;
        Trees$Tree $funFun = $funApply.fun();
        List $funArgs = $funApply.args();
        if ($funFun instanceof Trees$Select) {
          Trees$Select $select = (Trees$Select) $funFun;
          Trees$Tree $lhs = $select.qualifier();
          Names$Name $name = $select.name();
          if ($funArgs != null) {
            SeqOps $ops = List$.MODULE$.unapplySeq($funArgs);
            if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($ops)
                && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                    SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 1) == 0) {
              Trees$Tree $rhs = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 0);
              if ("not".equals($lhs.symbol().name().decoded())
                  && !"org.scalatest.matchers.dsl.NotWord".equals($rhs.tpe().typeSymbol().fullNameString())
                  && "be".equals($name.decoded())) {
                return new $colon$colon(new Tuple2("be", $rhs), Nil$.MODULE$);
              }
            }
          }
        }
      }

      // ($lhs.$name($rhs)).op[T](next)
      if (fun instanceof Trees$TypeApply) {
        // A chained matcher: the TypeApply's qualifier is the previous link lhs.name(rhs), and the
        // one argument $next is the following link. $next must be an Apply; otherwise the shape
        // falls through to the next pattern, which handles the same TypeApply generically.
        Trees$Tree $typeFun = ((Trees$TypeApply) fun).fun();
        if ($typeFun instanceof Trees$Select) {
          Trees$Tree $qualifier = ((Trees$Select) $typeFun).qualifier();
          if ($qualifier instanceof Trees$Apply) {
            Trees$Apply $qualifierApply = (Trees$Apply) $qualifier;
            Trees$Tree $qualifierFun = $qualifierApply.fun();
            List $qualifierArgs = $qualifierApply.args();
            if ($qualifierFun instanceof Trees$Select) {
              Trees$Select $select = (Trees$Select) $qualifierFun;
              Trees$Tree $lhs = $select.qualifier();
              Names$Name $name = $select.name();
              if ($qualifierArgs != null) {
                SeqOps $ops = List$.MODULE$.unapplySeq($qualifierArgs);
                if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($ops)
                    && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                        SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 1) == 0) {
                  Trees$Tree $rhs = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                      SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 0);
                  if (args != null) {
                    SeqOps $argOps = List$.MODULE$.unapplySeq(args);
                    if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($argOps)
                        && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                            SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($argOps), 1) == 0) {
                      // $next is the outer call's single value argument, read from args rather
                      // than from the qualifier.
                      Trees$Tree $next = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                          SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($argOps), 0);
                      if ($next instanceof Trees$Apply) {
                        Trees$Apply $nextApply = (Trees$Apply) $next;
                        // Unlike the Select case, === and !== are not taken from the method name
                        // here; only equal is, and every other method name defers to the
                        // qualifier's symbol.
                        String $op = "equal".equals($name.decoded()) ? "equal" : $lhs.symbol().name().decoded();
                        if (!"equal".equals($op) && !"be".equals($op)) {
                          // A contain link puts its pair first and then the pairs of $next. A link
                          // with method oneElementOf and rhs xs gives ("oneElementOf", xs)
                          // followed by $next's pairs. Any other contain method gives ("contain",
                          // rhs) in that position.
                          if ("contain".equals($op)) {
                            if ("theSameElementsAs".equals($name.decoded())
                                || "theSameElementsInOrderAs".equals($name.decoded())
                                || "only".equals($name.decoded())
                                || "allElementsOf".equals($name.decoded())
                                || "inOrderElementsOf".equals($name.decoded())
                                || "atMostOneElementOf".equals($name.decoded())
                                || "atLeastOneElementOf".equals($name.decoded())
                                || "noElementsOf".equals($name.decoded())
                                || "oneElementOf".equals($name.decoded())) {
                              List $commandWord = new $colon$colon(new Tuple2($name.decoded(), $rhs), Nil$.MODULE$);
                              return collectMatcherWords($nextApply, errorReporter).$colon$colon$colon($commandWord);
                            }
                            List $commandWord = new $colon$colon(new Tuple2($op, $rhs), Nil$.MODULE$);
                            return collectMatcherWords($nextApply, errorReporter).$colon$colon$colon($commandWord);
                          }
                          // A link whose word is not contain, not, and or or contributes nothing
                          // itself. The loop restarts on $next instead of recursing, so a long
                          // chain of such links adds no stack frames.
                          if (!"not".equals($op) && !"and".equals($op) && !"or".equals($op)) {
                            tree = $nextApply;
                            continue;
                          }
                          // For not, and and or, rhs's type chooses the pair. Existence, length
                          // and size applications add none. The key, value and single-collection
                          // words add one pair only when rhs has the exact shape tested below. Any
                          // other rhs becomes ("be", rhs).
                          List $commandWord;
                          if ("org.scalatest.matchers.dsl.ExistWord".equals($rhs.tpe().typeSymbol().fullNameString())
                              || "org.scalatest.matchers.dsl.ResultOfLengthWordApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                              || "org.scalatest.matchers.dsl.ResultOfSizeWordApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                            $commandWord = List$.MODULE$.empty();
                          } else if ("org.scalatest.matchers.dsl.ResultOfKeyWordApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                            // Matchers.key.apply(x)
                            $commandWord = List$.MODULE$.empty();
                            // A pair needs three things at once: a qualifier typed as the should
                            // Matchers object, a word named key, and a method named apply with one
                            // argument x. Any other shape leaves $commandWord empty, but $next is
                            // still walked.
                            if ($rhs instanceof Trees$Apply) {
                              Trees$Apply $rhsApply = (Trees$Apply) $rhs;
                              Trees$Tree $rhsFun = $rhsApply.fun();
                              List $rhsArgs = $rhsApply.args();
                              if ($rhsFun instanceof Trees$Select) {
                                Trees$Select $applySelect = (Trees$Select) $rhsFun;
                                Trees$Tree $wordTree = $applySelect.qualifier();
                                Names$Name $applyName = $applySelect.name();
                                if ($wordTree instanceof Trees$Select) {
                                  Trees$Select $wordSelect = (Trees$Select) $wordTree;
                                  Trees$Tree $matchers = $wordSelect.qualifier();
                                  Names$Name $wordName = $wordSelect.name();
                                  if ($rhsArgs != null) {
                                    SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                                    if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                                        && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                            SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                                      Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                          SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                                      if ("org.scalatest.matchers.should.Matchers".equals($matchers.tpe().typeSymbol().fullNameString())
                                          && "key".equals($wordName.decoded())
                                          && "apply".equals($applyName.decoded())) {
                                        $commandWord = new $colon$colon(new Tuple2("key", $element), Nil$.MODULE$);
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          } else if ("org.scalatest.matchers.dsl.ResultOfValueWordApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                            // Matchers.value.apply(x)
                            $commandWord = List$.MODULE$.empty();
                            // Same three-part test as for key, with the word value.
                            if ($rhs instanceof Trees$Apply) {
                              Trees$Apply $rhsApply = (Trees$Apply) $rhs;
                              Trees$Tree $rhsFun = $rhsApply.fun();
                              List $rhsArgs = $rhsApply.args();
                              if ($rhsFun instanceof Trees$Select) {
                                Trees$Select $applySelect = (Trees$Select) $rhsFun;
                                Trees$Tree $wordTree = $applySelect.qualifier();
                                Names$Name $applyName = $applySelect.name();
                                if ($wordTree instanceof Trees$Select) {
                                  Trees$Select $wordSelect = (Trees$Select) $wordTree;
                                  Trees$Tree $matchers = $wordSelect.qualifier();
                                  Names$Name $wordName = $wordSelect.name();
                                  if ($rhsArgs != null) {
                                    SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                                    if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                                        && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                            SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                                      Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                          SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                                      if ("org.scalatest.matchers.should.Matchers".equals($matchers.tpe().typeSymbol().fullNameString())
                                          && "value".equals($wordName.decoded())
                                          && "apply".equals($applyName.decoded())) {
                                        $commandWord = new $colon$colon(new Tuple2("value", $element), Nil$.MODULE$);
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          } else if ("org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                            // Matchers.allElementsOf[T](x)
                            $commandWord = List$.MODULE$.empty();
                            // The …ElementsOf words take a type argument, so the word's Select
                            // sits under a TypeApply instead of being followed by apply. Only the
                            // word's name and the Matchers type of its qualifier are checked, and
                            // one argument x gives ("allElementsOf", x).
                            if ($rhs instanceof Trees$Apply) {
                              Trees$Apply $rhsApply = (Trees$Apply) $rhs;
                              Trees$Tree $rhsFun = $rhsApply.fun();
                              List $rhsArgs = $rhsApply.args();
                              if ($rhsFun instanceof Trees$TypeApply) {
                                Trees$Tree $wordTree = ((Trees$TypeApply) $rhsFun).fun();
                                if ($wordTree instanceof Trees$Select) {
                                  Trees$Select $wordSelect = (Trees$Select) $wordTree;
                                  Trees$Tree $matchers = $wordSelect.qualifier();
                                  Names$Name $wordName = $wordSelect.name();
                                  if ($rhsArgs != null) {
                                    SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                                    if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                                        && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                            SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                                      Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                          SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                                      if ("org.scalatest.matchers.should.Matchers".equals($matchers.tpe().typeSymbol().fullNameString())
                                          && "allElementsOf".equals($wordName.decoded())) {
                                        $commandWord = new $colon$colon(new Tuple2("allElementsOf", $element), Nil$.MODULE$);
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          } else if ("org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                            // inOrderElementsOf: same TypeApply shape test; a match gives
                            // ("inOrderElementsOf", x).
                            $commandWord = List$.MODULE$.empty();
                            if ($rhs instanceof Trees$Apply) {
                              Trees$Apply $rhsApply = (Trees$Apply) $rhs;
                              Trees$Tree $rhsFun = $rhsApply.fun();
                              List $rhsArgs = $rhsApply.args();
                              if ($rhsFun instanceof Trees$TypeApply) {
                                Trees$Tree $wordTree = ((Trees$TypeApply) $rhsFun).fun();
                                if ($wordTree instanceof Trees$Select) {
                                  Trees$Select $wordSelect = (Trees$Select) $wordTree;
                                  Trees$Tree $matchers = $wordSelect.qualifier();
                                  Names$Name $wordName = $wordSelect.name();
                                  if ($rhsArgs != null) {
                                    SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                                    if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                                        && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                            SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                                      Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                          SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                                      if ("org.scalatest.matchers.should.Matchers".equals($matchers.tpe().typeSymbol().fullNameString())
                                          && "inOrderElementsOf".equals($wordName.decoded())) {
                                        $commandWord = new $colon$colon(new Tuple2("inOrderElementsOf", $element), Nil$.MODULE$);
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          } else if ("org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                            // atMostOneElementOf: same TypeApply shape test; a match gives
                            // ("atMostOneElementOf", x).
                            $commandWord = List$.MODULE$.empty();
                            if ($rhs instanceof Trees$Apply) {
                              Trees$Apply $rhsApply = (Trees$Apply) $rhs;
                              Trees$Tree $rhsFun = $rhsApply.fun();
                              List $rhsArgs = $rhsApply.args();
                              if ($rhsFun instanceof Trees$TypeApply) {
                                Trees$Tree $wordTree = ((Trees$TypeApply) $rhsFun).fun();
                                if ($wordTree instanceof Trees$Select) {
                                  Trees$Select $wordSelect = (Trees$Select) $wordTree;
                                  Trees$Tree $matchers = $wordSelect.qualifier();
                                  Names$Name $wordName = $wordSelect.name();
                                  if ($rhsArgs != null) {
                                    SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                                    if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                                        && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                            SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                                      Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                          SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                                      if ("org.scalatest.matchers.should.Matchers".equals($matchers.tpe().typeSymbol().fullNameString())
                                          && "atMostOneElementOf".equals($wordName.decoded())) {
                                        $commandWord = new $colon$colon(new Tuple2("atMostOneElementOf", $element), Nil$.MODULE$);
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          } else if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                            // atLeastOneElementOf: same TypeApply shape test; a match gives
                            // ("atLeastOneElementOf", x).
                            $commandWord = List$.MODULE$.empty();
                            if ($rhs instanceof Trees$Apply) {
                              Trees$Apply $rhsApply = (Trees$Apply) $rhs;
                              Trees$Tree $rhsFun = $rhsApply.fun();
                              List $rhsArgs = $rhsApply.args();
                              if ($rhsFun instanceof Trees$TypeApply) {
                                Trees$Tree $wordTree = ((Trees$TypeApply) $rhsFun).fun();
                                if ($wordTree instanceof Trees$Select) {
                                  Trees$Select $wordSelect = (Trees$Select) $wordTree;
                                  Trees$Tree $matchers = $wordSelect.qualifier();
                                  Names$Name $wordName = $wordSelect.name();
                                  if ($rhsArgs != null) {
                                    SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                                    if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                                        && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                            SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                                      Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                          SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                                      if ("org.scalatest.matchers.should.Matchers".equals($matchers.tpe().typeSymbol().fullNameString())
                                          && "atLeastOneElementOf".equals($wordName.decoded())) {
                                        $commandWord = new $colon$colon(new Tuple2("atLeastOneElementOf", $element), Nil$.MODULE$);
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          } else if ("org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                            // noElementsOf: same TypeApply shape test; a match gives
                            // ("noElementsOf", x).
                            $commandWord = List$.MODULE$.empty();
                            if ($rhs instanceof Trees$Apply) {
                              Trees$Apply $rhsApply = (Trees$Apply) $rhs;
                              Trees$Tree $rhsFun = $rhsApply.fun();
                              List $rhsArgs = $rhsApply.args();
                              if ($rhsFun instanceof Trees$TypeApply) {
                                Trees$Tree $wordTree = ((Trees$TypeApply) $rhsFun).fun();
                                if ($wordTree instanceof Trees$Select) {
                                  Trees$Select $wordSelect = (Trees$Select) $wordTree;
                                  Trees$Tree $matchers = $wordSelect.qualifier();
                                  Names$Name $wordName = $wordSelect.name();
                                  if ($rhsArgs != null) {
                                    SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                                    if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                                        && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                            SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                                      Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                          SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                                      if ("org.scalatest.matchers.should.Matchers".equals($matchers.tpe().typeSymbol().fullNameString())
                                          && "noElementsOf".equals($wordName.decoded())) {
                                        $commandWord = new $colon$colon(new Tuple2("noElementsOf", $element), Nil$.MODULE$);
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          } else if ("org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                            // oneElementOf: same TypeApply shape test; a match gives
                            // ("oneElementOf", x).
                            $commandWord = List$.MODULE$.empty();
                            if ($rhs instanceof Trees$Apply) {
                              Trees$Apply $rhsApply = (Trees$Apply) $rhs;
                              Trees$Tree $rhsFun = $rhsApply.fun();
                              List $rhsArgs = $rhsApply.args();
                              if ($rhsFun instanceof Trees$TypeApply) {
                                Trees$Tree $wordTree = ((Trees$TypeApply) $rhsFun).fun();
                                if ($wordTree instanceof Trees$Select) {
                                  Trees$Select $wordSelect = (Trees$Select) $wordTree;
                                  Trees$Tree $matchers = $wordSelect.qualifier();
                                  Names$Name $wordName = $wordSelect.name();
                                  if ($rhsArgs != null) {
                                    SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                                    if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                                        && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                            SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                                      Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                          SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                                      if ("org.scalatest.matchers.should.Matchers".equals($matchers.tpe().typeSymbol().fullNameString())
                                          && "oneElementOf".equals($wordName.decoded())) {
                                        $commandWord = new $colon$colon(new Tuple2("oneElementOf", $element), Nil$.MODULE$);
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          } else {
                            // Any other rhs type after not, and or or is recorded whole under the
                            // word be.
                            $commandWord = new $colon$colon(new Tuple2("be", $rhs), Nil$.MODULE$);
                          }
                          // The link's own pair comes before the pairs of $next, because this link
                          // precedes $next in the chain.
                          return collectMatcherWords($nextApply, errorReporter).$colon$colon$colon($commandWord);
                        }
                        // For equal and be links, the six property-word types add no pair, and any
                        // other rhs gives ($op, rhs).
                        List $commandWord;
                        if ("org.scalatest.matchers.dsl.EmptyWord".equals($rhs.tpe().typeSymbol().fullNameString())
                            || "org.scalatest.matchers.dsl.NotWord".equals($rhs.tpe().typeSymbol().fullNameString())
                            || "org.scalatest.matchers.dsl.DefinedWord".equals($rhs.tpe().typeSymbol().fullNameString())
                            || "org.scalatest.matchers.dsl.ReadableWord".equals($rhs.tpe().typeSymbol().fullNameString())
                            || "org.scalatest.matchers.dsl.WritableWord".equals($rhs.tpe().typeSymbol().fullNameString())
                            || "org.scalatest.matchers.dsl.SortedWord".equals($rhs.tpe().typeSymbol().fullNameString())) {
                          $commandWord = List$.MODULE$.empty();
                        } else {
                          $commandWord = new $colon$colon(new Tuple2($op, $rhs), Nil$.MODULE$);
                        }
                        // When $next has the type ResultOfDefinedAt it is not walked, and only
                        // this link's pair is returned.
                        return ((List) ("org.scalatest.matchers.dsl.ResultOfDefinedAt".equals($nextApply.tpe().typeSymbol().fullNameString())
                            ? List$.MODULE$.empty()
                            : collectMatcherWords($nextApply, errorReporter)))
                            .$colon$colon$colon($commandWord);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }

      // ($lhs).$name[T]($rhs) with an applied left side
      if (fun instanceof Trees$TypeApply) {
        // Reached for a TypeApply over an applied qualifier that the chain pattern did not take,
        // for example when its one argument is not an Apply. Both sides are walked: the qualifier
        // first, unwrapping an inner Apply, then rhs if it is an Apply. An rhs that is not an
        // Apply becomes (name, rhs). A qualifier yielding ("be", a), a plain rhs b and method name
        // m give ("be", a), ("m", b).
        Trees$Tree $typeFun = ((Trees$TypeApply) fun).fun();
        if ($typeFun instanceof Trees$Select) {
          Trees$Select $select = (Trees$Select) $typeFun;
          Trees$Tree $qualifier = $select.qualifier();
          Names$Name $name = $select.name();
          if ($qualifier instanceof Trees$Apply) {
            Trees$Apply $lhs = (Trees$Apply) $qualifier;
            if (args != null) {
              SeqOps $ops = List$.MODULE$.unapplySeq(args);
              if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($ops)
                  && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                      SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 1) == 0) {
                Trees$Tree $rhs = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                    SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 0);
                Trees$Tree $lhsFun = $lhs.fun();
                List $leftWords = $lhsFun instanceof Trees$Apply
                    ? collectMatcherWords((Trees$Apply) $lhsFun, errorReporter)
                    : collectMatcherWords($lhs, errorReporter);
                // An applied rhs is walked as a matcher of its own, so the method name is not
                // recorded for it.
                List $commandWord = $rhs instanceof Trees$Apply
                    ? collectMatcherWords((Trees$Apply) $rhs, errorReporter)
                    : new $colon$colon(new Tuple2($name.decoded(), $rhs), Nil$.MODULE$);
                return $commandWord.$colon$colon$colon($leftWords);
              }
            }
          }
        }
      }

      // not.$name[T]($rhs)
      if (fun instanceof Trees$TypeApply) {
        // Matches word[T](rhs) selected on a member named not. A SortedWord rhs gives nothing. An
        // rhs whose type is outside the thirteen collection applications listed below gives the
        // single pair (name, rhs).
        Trees$Tree $typeFun = ((Trees$TypeApply) fun).fun();
        if ($typeFun instanceof Trees$Select) {
          Trees$Select $select = (Trees$Select) $typeFun;
          Trees$Tree $qualifier = $select.qualifier();
          Names$Name $name = $select.name();
          if ($qualifier instanceof Trees$Select) {
            Names$Name $qualifierName = ((Trees$Select) $qualifier).name();
            if (args != null) {
              SeqOps $ops = List$.MODULE$.unapplySeq(args);
              if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($ops)
                  && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                      SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 1) == 0) {
                Trees$Tree $rhs = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                    SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 0);
                if ("not".equals($qualifierName.decoded())) {
                  List $words;
                  if ("org.scalatest.matchers.dsl.SortedWord".equals($rhs.tpe().typeSymbol().fullNameString())) {
                    $words = List$.MODULE$.empty();
                  } else {
                    if (!"org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.ResultOfTheSameElementsAsApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.ResultOfTheSameElementsInOrderAsApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      return new $colon$colon(new Tuple2($name.decoded(), $rhs), Nil$.MODULE$);
                    }
                    // continue with the quantifier application itself
                    if ($rhs instanceof Trees$Apply) {
                      Trees$Tree $rhsFun = ((Trees$Apply) $rhs).fun();
                      if ($rhsFun instanceof Trees$Apply) {
                        tree = (Trees$Apply) $rhsFun;
                        continue;
                      }
                      tree = (Trees$Apply) $rhs;
                      continue;
                    }
                    // A collection-typed rhs that is not an application is recorded whole under
                    // the method name.
                    $words = new $colon$colon(new Tuple2($name.decoded(), $rhs), Nil$.MODULE$);
                  }
                  return $words;
                }
              }
            }
          }
        }
      }

      // contain.$name(args...)
      if (fun instanceof Trees$Select) {
        // Reached only when the earlier Select patterns did not return, so the argument count here
        // is not one. When the qualifier is a Select named contain, each argument is paired with
        // the method name: method m with arguments a and b gives (m, a), (m, b).
        Trees$Select $select = (Trees$Select) fun;
        Trees$Tree $qualifier = $select.qualifier();
        Names$Name $name = $select.name();
        if ($qualifier instanceof Trees$Select
            && "contain".equals(((Trees$Select) $qualifier).name().decoded())) {
          return args.map((Function1 & Serializable) $arg -> new Tuple2($name.decoded(), (Trees$Tree) $arg));
        }
      }

      // produceMatcher[T](x) is unwrapped and examined again
      if (!(fun instanceof Trees$Apply)) {
        // These breaks test for Apply(TypeApply(Select(_, name)), [inner]) with inner an Apply.
        // Any mismatch ends the loop, leaving fun and args describing the current tree for the
        // patterns below.
        break;
      }
      Trees$Apply $funApply = (Trees$Apply) fun;
      Trees$Tree $funFun = $funApply.fun();
      List $funArgs = $funApply.args();
      if (!($funFun instanceof Trees$TypeApply)) {
        break;
      }
      Trees$Tree $typeFun = ((Trees$TypeApply) $funFun).fun();
      if (!($typeFun instanceof Trees$Select)) {
        break;
      }
      Names$Name $name = ((Trees$Select) $typeFun).name();
      if ($funArgs == null) {
        break;
      }
      SeqOps $ops = List$.MODULE$.unapplySeq($funArgs);
      if (SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($ops)
          || SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
              SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 1) != 0) {
        break;
      }
      Trees$Tree $inner = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
          SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 0);
      if (!($inner instanceof Trees$Apply)) {
        break;
      }
      Trees$Apply $innerApply = (Trees$Apply) $inner;
      // Only produceMatcher is unwrapped. Another name with the same shape ends the loop.
      if ("produceMatcher".equals($name.decoded())) {
        tree = $innerApply;
        continue;
      }
      break;
    }

    // contain key x / contain value x
    if (fun instanceof Trees$TypeApply) {
      // The qualifier is identified by its type, ContainWord, not by its name. The method must be
      // key or value with one argument x, giving ("key", x) or ("value", x).
      Trees$Tree $typeFun = ((Trees$TypeApply) fun).fun();
      if ($typeFun instanceof Trees$Select) {
        Trees$Select $select = (Trees$Select) $typeFun;
        Trees$Tree $qualifier = $select.qualifier();
        Names$Name $name = $select.name();
        if (args != null) {
          SeqOps $ops = List$.MODULE$.unapplySeq(args);
          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($ops)
              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 1) == 0) {
            Trees$Tree $rhs = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 0);
            if ("org.scalatest.matchers.dsl.ContainWord".equals($qualifier.tpe().typeSymbol().fullNameString())
                && ("key".equals($name.decoded()) || "value".equals($name.decoded()))) {
              return new $colon$colon(new Tuple2($name.decoded(), $rhs), Nil$.MODULE$);
            }
          }
        }
      }
    }

    // $lhs.contain[T]($rhs)
    if (fun instanceof Trees$Apply) {
      // Matches Apply(Apply(TypeApply(Select(lhs, contain)), [rhs]), args); the outer args are not
      // inspected. rhs's type selects the word again. For the single-collection applications the
      // left side is not walked, and only one pair, taken from rhs's one argument, is returned.
      Trees$Apply $funApply = (Trees$Apply) fun;
      Trees$Tree $funFun = $funApply.fun();
      List $funArgs = $funApply.args();
      if ($funFun instanceof Trees$TypeApply) {
        Trees$Tree $typeFun = ((Trees$TypeApply) $funFun).fun();
        if ($typeFun instanceof Trees$Select) {
          Trees$Select $select = (Trees$Select) $typeFun;
          Trees$Tree $lhs = $select.qualifier();
          Names$Name $name = $select.name();
          if ($funArgs != null) {
            SeqOps $ops = List$.MODULE$.unapplySeq($funArgs);
            if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($ops)
                && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                    SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 1) == 0) {
              Trees$Tree $rhs = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 0);
              if ("contain".equals($name.decoded())) {
                List $words;
                // The theSameElementsAs and theSameElementsInOrderAs results end in $words, which
                // stays empty unless rhs is an Apply with exactly one argument.
                if ("org.scalatest.matchers.dsl.ResultOfTheSameElementsAsApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                  $words = List$.MODULE$.empty();
                  if ($rhs instanceof Trees$Apply) {
                    List $rhsArgs = ((Trees$Apply) $rhs).args();
                    if ($rhsArgs != null) {
                      SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                      if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                          && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                              SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                        Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                            SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                        $words = new $colon$colon(new Tuple2("theSameElementsAs", $element), Nil$.MODULE$);
                      }
                    }
                  }
                } else if (!"org.scalatest.matchers.dsl.ResultOfTheSameElementsInOrderAsApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                  // Types outside the eight multi-element applications: the five …ElementsOf
                  // applications give one pair each, and anything else gives ("contain", rhs)
                  // after the left side's pairs.
                  if (!"org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals($rhs.tpe().typeSymbol().fullNameString())
                      && !"org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                    if ("org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      if ($rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            return new $colon$colon(new Tuple2("allElementsOf", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      if ($rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            return new $colon$colon(new Tuple2("inOrderElementsOf", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      if ($rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            return new $colon$colon(new Tuple2("atMostOneElementOf", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      if ($rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            return new $colon$colon(new Tuple2("atLeastOneElementOf", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      if ($rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            return new $colon$colon(new Tuple2("noElementsOf", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    if ("org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals($rhs.tpe().typeSymbol().fullNameString())) {
                      if ($rhs instanceof Trees$Apply) {
                        List $rhsArgs = ((Trees$Apply) $rhs).args();
                        if ($rhsArgs != null) {
                          SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                            Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                            return new $colon$colon(new Tuple2("oneElementOf", $element), Nil$.MODULE$);
                          }
                        }
                      }
                      return List$.MODULE$.empty();
                    }
                    List $leftWords;
                    if ($lhs instanceof Trees$Apply) {
                      Trees$Tree $lhsFun = ((Trees$Apply) $lhs).fun();
                      $leftWords = $lhsFun instanceof Trees$Apply
                          ? collectMatcherWords((Trees$Apply) $lhsFun, errorReporter)
                          : collectMatcherWords((Trees$Apply) $lhs, errorReporter);
                    } else {
                      $leftWords = List$.MODULE$.empty();
                    }
                    // Here ("contain", rhs) is added whatever rhs's type; unlike the Select form,
                    // there is no NotWord exclusion.
                    return ((List) new $colon$colon(new Tuple2("contain", $rhs), Nil$.MODULE$))
                        .$colon$colon$colon($leftWords);
                  }
                  // one of the quantifier applications: every argument gets the quantifier's word
                  String $rhsType = $rhs.tpe().typeSymbol().fullNameString();
                  // The same eight-way choice as in the `and not` branch; the guard above leaves
                  // only these names.
                  String $wordName;
                  if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals($rhsType)) {
                    $wordName = "atLeastOneOf";
                  } else if ("org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals($rhsType)) {
                    $wordName = "inOrder";
                  } else if ("org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals($rhsType)) {
                    $wordName = "atMostOneOf";
                  } else if ("org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals($rhsType)) {
                    $wordName = "only";
                  } else if ("org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals($rhsType)) {
                    $wordName = "inOrderOnly";
                  } else if ("org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals($rhsType)) {
                    $wordName = "oneOf";
                  } else if ("org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals($rhsType)) {
                    $wordName = "noneOf";
                  } else if ("org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals($rhsType)) {
                    $wordName = "allOf";
                  } else {
                    throw new MatchError($rhsType);
                  }
                  final String $word = $wordName;
                  // Only a curried rhs yields pairs here: allOf(a, b)(ev) gives ("allOf", a),
                  // ("allOf", b), while an uncurried rhs or an rhs that is not an Apply gives an
                  // empty list. Unlike the `and not` branch, there is no fallback to rhs's own
                  // arguments, and no left-side pairs.
                  if ($rhs instanceof Trees$Apply) {
                    Trees$Tree $rhsFun = ((Trees$Apply) $rhs).fun();
                    if ($rhsFun instanceof Trees$Apply) {
                      return ((Trees$Apply) $rhsFun).args()
                          .map((Function1 & Serializable) $arg -> new Tuple2($word, (Trees$Tree) $arg));
                    }
                  }
                  return List$.MODULE$.empty();
                } else {
                  // theSameElementsInOrderAs: one argument x gives ("theSameElementsInOrderAs",
                  // x); any other shape leaves the list empty.
                  $words = List$.MODULE$.empty();
                  if ($rhs instanceof Trees$Apply) {
                    List $rhsArgs = ((Trees$Apply) $rhs).args();
                    if ($rhsArgs != null) {
                      SeqOps $rhsOps = List$.MODULE$.unapplySeq($rhsArgs);
                      if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($rhsOps)
                          && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                              SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 1) == 0) {
                        Trees$Tree $element = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                            SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($rhsOps), 0);
                        $words = new $colon$colon(new Tuple2("theSameElementsInOrderAs", $element), Nil$.MODULE$);
                      }
                    }
                  }
                }
                return $words;
              }
            }
          }
        }
      }
    }

    // Matchers.contain.$name(args...)
    if (fun instanceof Trees$Apply) {
      // Matches Apply(Apply(Select(Select(M, contain), name), funArgs), args) where M has the
      // should Matchers type. Each of funArgs is paired with name, and the outer args are ignored:
      // name inOrder with arguments 1, 2 gives ("inOrder", 1), ("inOrder", 2). This name list
      // includes allElementsOf, inOrderElementsOf and atMostOneElementOf, which the list at the
      // top of the loop does not.
      Trees$Apply $funApply = (Trees$Apply) fun;
      Trees$Tree $funFun = $funApply.fun();
      List $funArgs = $funApply.args();
      if ($funFun instanceof Trees$Select) {
        Trees$Select $select = (Trees$Select) $funFun;
        Trees$Tree $qualifier = $select.qualifier();
        Names$Name $name = $select.name();
        if ($qualifier instanceof Trees$Select) {
          Trees$Select $qualifierSelect = (Trees$Select) $qualifier;
          Trees$Tree $matchers = $qualifierSelect.qualifier();
          Names$Name $qualifierName = $qualifierSelect.name();
          if ($funArgs != null
              && "org.scalatest.matchers.should.Matchers".equals($matchers.tpe().typeSymbol().fullNameString())
              && "contain".equals($qualifierName.decoded())
              && ("only".equals($name.decoded())
                  || "allOf".equals($name.decoded())
                  || "allElementsOf".equals($name.decoded())
                  || "inOrderElementsOf".equals($name.decoded())
                  || "atMostOneElementOf".equals($name.decoded())
                  || "atLeastOneElementOf".equals($name.decoded())
                  || "inOrderOnly".equals($name.decoded())
                  || "noneOf".equals($name.decoded())
                  || "noElementsOf".equals($name.decoded())
                  || "atLeastOneOf".equals($name.decoded())
                  || "atMostOneOf".equals($name.decoded())
                  || "inOrder".equals($name.decoded())
                  || "oneOf".equals($name.decoded())
                  || "oneElementOf".equals($name.decoded()))) {
            return $funArgs.map((Function1 & Serializable) $arg -> new Tuple2($name.decoded(), (Trees$Tree) $arg));
          }
        }
      }
    }

    // === / !== with type arguments
    if (fun instanceof Trees$TypeApply) {
      // A TypeApply over a Select named === or !== with one argument x yields (name, x). Unlike
      // the `be ===` shape, no error is reported here.
      Trees$Tree $typeFun = ((Trees$TypeApply) fun).fun();
      if ($typeFun instanceof Trees$Select) {
        Names$Name $name = ((Trees$Select) $typeFun).name();
        if (args != null) {
          SeqOps $ops = List$.MODULE$.unapplySeq(args);
          if (!SeqFactory$UnapplySeqWrapper$.MODULE$.isEmpty$extension($ops)
              && SeqFactory$UnapplySeqWrapper$.MODULE$.lengthCompare$extension(
                  SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 1) == 0) {
            Trees$Tree $rhs = (Trees$Tree) SeqFactory$UnapplySeqWrapper$.MODULE$.apply$extension(
                SeqFactory$UnapplySeqWrapper$.MODULE$.get$extension($ops), 0);
            if ("===".equals($name.decoded()) || "!==".equals($name.decoded())) {
              return new $colon$colon(new Tuple2($name.decoded(), $rhs), Nil$.MODULE$);
            }
          }
        }
      }
    }
    // No pattern matched, so this subtree adds no pairs to the list its caller is building.
    return List$.MODULE$.empty();
  }
}
