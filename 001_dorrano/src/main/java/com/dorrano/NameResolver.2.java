/*
 * Flattens a type-checked Scala compiler tree of a ScalaTest matcher expression into a list of
 * (word, operand tree) pairs. The word is a matcher keyword such as be, equal, contain, key or a
 * collection phrase like allOf, and the operand is the tree it applies to. A single method tries a
 * fixed sequence of tree shapes, each keyed on decoded method names and on the fully qualified
 * type-symbol names of ScalaTest word classes; most shapes return as soon as they match. Compound
 * expressions are handled by recursing into receivers and arguments and concatenating the results,
 * left side first, while some wrappers are peeled off by replacing the current call and looping.
 * One shape reports an error through the given reporter instead of producing words.
 */
package com.dorrano;
import scala.LowPriorityImplicits;
import scala.MatchError;
import scala.Option;
import scala.Predef$;
import scala.Tuple2;
import scala.collection.LinearSeqOptimized;
import scala.collection.generic.SeqFactory;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Select;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Trees$TypeApply;
import scala.tools.nsc.Global;

/**
 * Implements CheckerOps, which supplies isLiteralTree used by the one-argument selection shape,
 * since this class extends nothing else. The resolver passes itself, together with a name or
 * phrase, to each argument-mapper object it constructs while walking a tree. Its extraction method
 * writes no fields, so one instance can be reused for many trees.
 */
public class NameResolver implements CheckerOps {
    /**
     * Compiler instance the resolver was built for; final and assigned only by the constructor.
     */
    private final Global global;
    private String description;

    public NameResolver(Global global) {
        this.global = global;
    }

    // Collects (matcher word, operand) pairs from a ScalaTest matcher expression.
    private final List extractMatcherWords(Trees$Apply call, ErrorReporter reporter) {
        // Holds the current call's function and argument list as a pair and is rebuilt at the top
        // of each loop pass, because several branches replace call with a nested call and
        // continue. It is declared outside the loop so that the shapes tested after the loop see
        // whichever call the produceMatcher unwrap stopped at.
        Tuple2 funAndArgs;
        // The loop re-examines a nested call without a new recursive frame: branches that drop the
        // current level assign call and continue, matched shapes return directly, and the
        // produceMatcher test at the bottom breaks out as soon as its shape fails. Recursive calls
        // are still used wherever words from two subtrees must be joined.
        while (true) {
            funAndArgs = new Tuple2(call.fun(), call.args());
            if (funAndArgs != null) {
                Trees$Tree fun = (Trees$Tree) funAndArgs._1();
                List args = (List) funAndArgs._2();
                // First shape: the call selects a method named as one of twelve collection
                // phrases, for example allOf(a, b, c). Every value argument is mapped through
                // AllOfArgMapper built with this resolver and the selected name, so three
                // arguments yield a three-element list in argument order, and an empty argument
                // list yields an empty list.
                if (fun instanceof Trees$Select) {
                    Names$Name name = ((Trees$Select) fun).name();
                    // allElementsOf, inOrderElementsOf and atMostOneElementOf are not in this set,
                    // so plain calls with those names are not handled here and go on to the later
                    // shapes.
                    if ("allOf".equals(name.decoded())
                            || "oneOf".equals(name.decoded())
                            || "oneElementOf".equals(name.decoded())
                            || "atLeastOneOf".equals(name.decoded())
                            || "atLeastOneElementOf".equals(name.decoded())
                            || "atMostOneOf".equals(name.decoded())
                            || "inOrder".equals(name.decoded())
                            || "noneOf".equals(name.decoded())
                            || "noElementsOf".equals(name.decoded())
                            || "only".equals(name.decoded())
                            || "theSameElementsAs".equals(name.decoded())
                            || "theSameElementsInOrderAs".equals(name.decoded())) {
                        // canBuildFrom from the List companion makes map build a List, which is
                        // what the cast to List relies on.
                        return (List) args.map(new AllOfArgMapper(this, name), List$.MODULE$.canBuildFrom());
                    }
                }
            }
            if (funAndArgs != null) {
                Trees$Tree fun = (Trees$Tree) funAndArgs._1();
                List args = (List) funAndArgs._2();
                // Second shape: the selected method carries explicit type arguments, so the
                // function is a TypeApply wrapped around a selection. Only the name inOrderOnly is
                // accepted; each value argument is mapped through InOrderOnlyArgMapper with that
                // name, one element per argument, keeping argument order.
                if (fun instanceof Trees$TypeApply) {
                    Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
                    if (typeFun instanceof Trees$Select) {
                        Names$Name name = ((Trees$Select) typeFun).name();
                        if ("inOrderOnly".equals(name.decoded())) {
                            return (List) args.map(new InOrderOnlyArgMapper(this, name), List$.MODULE$.canBuildFrom());
                        }
                    }
                }
            }
            if (funAndArgs != null) {
                Trees$Tree fun = (Trees$Tree) funAndArgs._1();
                List args = (List) funAndArgs._2();
                // Third and largest shape: receiver.name applied to exactly one argument. The
                // unapplySeq and lengthCompare pair accepts only an argument List whose length is
                // exactly one, so calls with zero or several arguments skip this whole block and
                // reach the later shapes. Nothing in this block continues the loop; every path
                // returns.
                if (fun instanceof Trees$Select) {
                    Trees$Select select = (Trees$Select) fun;
                    Trees$Tree qualifier = select.qualifier();
                    Names$Name name = select.name();
                    Option single = ((SeqFactory) List$.MODULE$).unapplySeq(args);
                    if (!single.isEmpty() && single.get() != null
                            && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
                        // The single argument; in each branch below it is either paired directly
                        // with a word, inspected for its type, or unwrapped to reach its own
                        // single argument.
                        Trees$Tree argument = (Trees$Tree) ((LinearSeqOptimized) single.get()).apply(0);
                        String word;
                        // word is the keyword this level contributes: the method name itself for
                        // equal, === and !==, otherwise the decoded name of the receiver's symbol.
                        // For example, a call selecting apply on a receiver whose symbol is named
                        // be gives word be, while any call selecting equal gives equal whatever
                        // the receiver is.
                        if ("equal".equals(name.decoded()) || "===".equals(name.decoded())
                                || "!==".equals(name.decoded())) {
                            word = name.decoded();
                        } else {
                            word = ((Names$Name) qualifier.symbol().name()).decoded();
                        }
                        // Three routes follow: equal, be and literal receivers skip to the generic
                        // tail at the end of this block; contain, and/or on a negated word type,
                        // and not each have dedicated handling; any other word returns an empty
                        // list.
                        if (!"equal".equals(word)) {
                            // isLiteralTree comes from CheckerOps. A literal receiver sends any
                            // word, including a method name such as ===, to the generic tail,
                            // where it is paired with the argument.
                            if (!"be".equals(word) && !isLiteralTree(qualifier)) {
                                // For contain the method name decides the result: when it is not
                                // one of the sixteen collection phrases listed, the receiver is
                                // walked for prefix words and (contain, argument) is appended;
                                // when it is one of them, only (name, argument) is returned and
                                // the receiver is not inspected at all.
                                if ("contain".equals(word)) {
                                    if (!"theSameElementsAs".equals(name.decoded())
                                            && !"theSameElementsInOrderAs".equals(name.decoded())
                                            && !"only".equals(name.decoded())
                                            && !"allOf".equals(name.decoded())
                                            && !"allElementsOf".equals(name.decoded())
                                            && !"inOrderOnly".equals(name.decoded())
                                            && !"noneOf".equals(name.decoded())
                                            && !"noElementsOf".equals(name.decoded())
                                            && !"atLeastOneOf".equals(name.decoded())
                                            && !"atLeastOneElementOf".equals(name.decoded())
                                            && !"atMostOneOf".equals(name.decoded())
                                            && !"atMostOneElementOf".equals(name.decoded())
                                            && !"oneElementOf".equals(name.decoded())
                                            && !"inOrder".equals(name.decoded())
                                            && !"inOrderElementsOf".equals(name.decoded())
                                            && !"oneOf".equals(name.decoded())) {
                                        // Prefix words come from recursion only when the receiver
                                        // is itself a call; a receiver of any other tree kind
                                        // contributes nothing.
                                        List prefixWords = qualifier instanceof Trees$Apply
                                                ? extractMatcherWords((Trees$Apply) qualifier, reporter)
                                                : List$.MODULE$.empty();
                                        // On a Scala List, receiver.:::(prefix) returns prefix
                                        // followed by the receiver, so with prefix [p1, p2] the
                                        // result is [p1, p2, (contain, argument)]. An argument
                                        // typed as ScalaTest's NotWord contributes no pair,
                                        // leaving just the prefix words.
                                        return ("org.scalatest.words.NotWord".equals(argument.tpe().typeSymbol().fullNameString())
                                                ? List$.MODULE$.empty()
                                                : List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                .wrapRefArray((Object[]) new Tuple2[]{new Tuple2(word, argument)})))
                                                .$colon$colon$colon(prefixWords);
                                    }
                                    // No prefix here: for a collection phrase after contain the
                                    // receiver is not walked, so this branch always returns
                                    // exactly one pair, e.g. (allOf, argument).
                                    return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                            .wrapRefArray((Object[]) new Tuple2[]{new Tuple2(name.decoded(), argument)}));
                                }
                                // Labeled block for and/or: a break skips to the not handling
                                // below it, while reaching the end of the block returns an empty
                                // list. Entry requires word to be and or or and the receiver's
                                // type to be the AndNotWord or OrNotWord of
                                // org.scalatest.matchers.Matcher; any other receiver type breaks
                                // out.
                                andOr: {
                                    if (!"and".equals(word) && !"or".equals(word)) {
                                        break andOr;
                                    }
                                    if (!"org.scalatest.matchers.Matcher.AndNotWord".equals(qualifier.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.matchers.Matcher.OrNotWord".equals(qualifier.tpe().typeSymbol().fullNameString())) {
                                        break andOr;
                                    }
                                    // Arguments typed as one of seven word objects (EmptyWord, the
                                    // a and an symbol results, DefinedWord, ReadableWord,
                                    // WritableWord, SortedWord) skip this block and reach the
                                    // empty return after it, so neither they nor the receiver
                                    // contribute words.
                                    if (!"org.scalatest.words.EmptyWord".equals(argument.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.words.ResultOfAWordToSymbolApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.words.ResultOfAnWordToSymbolApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.words.DefinedWord".equals(argument.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.words.ReadableWord".equals(argument.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.words.WritableWord".equals(argument.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.words.SortedWord".equals(argument.tpe().typeSymbol().fullNameString())) {
                                        // Result-object arguments carry their operand as the
                                        // single argument of the argument call, and that inner
                                        // operand, not the result object, is paired with a fixed
                                        // phrase. The same recipe repeats for each such result
                                        // type below: walk the receiver for prefix words, then
                                        // append (phrase, operand) when the argument is a call
                                        // with exactly one argument, otherwise append nothing.
                                        if ("org.scalatest.words.ResultOfTheSameElementsAsApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                            List prefixWords = qualifier instanceof Trees$Apply
                                                    ? extractMatcherWords((Trees$Apply) qualifier, reporter)
                                                    : List$.MODULE$.empty();
                                            List argumentWords;
                                            if ("org.scalatest.words.NotWord".equals(argument.tpe().typeSymbol().fullNameString())) {
                                                argumentWords = List$.MODULE$.empty();
                                            } else if (argument instanceof Trees$Apply) {
                                                // A result call with zero or several arguments still
                                                // returns the prefix words but adds no pair.
                                                Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                        && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                    Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                    argumentWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                            .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("theSameElementsAs", value)}));
                                                } else {
                                                    argumentWords = List$.MODULE$.empty();
                                                }
                                            } else {
                                                argumentWords = List$.MODULE$.empty();
                                            }
                                            // Example: prefix [p1] and inner operand v give [p1,
                                            // (theSameElementsAs, v)].
                                            return argumentWords.$colon$colon$colon(prefixWords);
                                        }
                                        // Same recipe for the in-order exact-match result; the
                                        // phrase is theSameElementsInOrderAs.
                                        if ("org.scalatest.words.ResultOfTheSameElementsInOrderAsApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                            List prefixWords = qualifier instanceof Trees$Apply
                                                    ? extractMatcherWords((Trees$Apply) qualifier, reporter)
                                                    : List$.MODULE$.empty();
                                            List argumentWords;
                                            if ("org.scalatest.words.NotWord".equals(argument.tpe().typeSymbol().fullNameString())) {
                                                argumentWords = List$.MODULE$.empty();
                                            } else if (argument instanceof Trees$Apply) {
                                                Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                        && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                    Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                    argumentWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                            .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("theSameElementsInOrderAs", value)}));
                                                } else {
                                                    argumentWords = List$.MODULE$.empty();
                                                }
                                            } else {
                                                argumentWords = List$.MODULE$.empty();
                                            }
                                            // Example: prefix [p1, p2] and operand v give [p1, p2,
                                            // (theSameElementsInOrderAs, v)].
                                            return argumentWords.$colon$colon$colon(prefixWords);
                                        }
                                        // The eight phrase-based result types (allOf, atMostOneOf,
                                        // atLeastOneOf, only, inOrderOnly, noneOf, inOrder, oneOf)
                                        // are set aside here for the phrase mapping further down.
                                        // Every other argument type is tested against the
                                        // element-based results, then key and value, and finally
                                        // defaulted to a be pairing.
                                        if (!"org.scalatest.words.ResultOfAllOfApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfAtMostOneOfApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfOnlyApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfInOrderOnlyApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfNoneOfApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfInOrderApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfOneOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                            // Element-based result: the operand of allElementsOf
                                            // is the single argument of the result call, tagged
                                            // allElementsOf and placed after the prefix.
                                            if ("org.scalatest.words.ResultOfAllElementsOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                                List prefixWords = qualifier instanceof Trees$Apply
                                                        ? extractMatcherWords((Trees$Apply) qualifier, reporter)
                                                        : List$.MODULE$.empty();
                                                List argumentWords;
                                                if ("org.scalatest.words.NotWord".equals(argument.tpe().typeSymbol().fullNameString())) {
                                                    argumentWords = List$.MODULE$.empty();
                                                } else if (argument instanceof Trees$Apply) {
                                                    Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                    if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                            && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                        Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                        argumentWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("allElementsOf", value)}));
                                                    } else {
                                                        argumentWords = List$.MODULE$.empty();
                                                    }
                                                } else {
                                                    argumentWords = List$.MODULE$.empty();
                                                }
                                                return argumentWords.$colon$colon$colon(prefixWords);
                                            }
                                            // Same recipe with phrase noElementsOf; a malformed
                                            // result call still yields the prefix words.
                                            if ("org.scalatest.words.ResultOfNoElementsOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                                List prefixWords = qualifier instanceof Trees$Apply
                                                        ? extractMatcherWords((Trees$Apply) qualifier, reporter)
                                                        : List$.MODULE$.empty();
                                                List argumentWords;
                                                if ("org.scalatest.words.NotWord".equals(argument.tpe().typeSymbol().fullNameString())) {
                                                    argumentWords = List$.MODULE$.empty();
                                                } else if (argument instanceof Trees$Apply) {
                                                    Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                    if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                            && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                        Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                        argumentWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("noElementsOf", value)}));
                                                    } else {
                                                        argumentWords = List$.MODULE$.empty();
                                                    }
                                                } else {
                                                    argumentWords = List$.MODULE$.empty();
                                                }
                                                return argumentWords.$colon$colon$colon(prefixWords);
                                            }
                                            // Same recipe with phrase atLeastOneElementOf.
                                            if ("org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                                List prefixWords = qualifier instanceof Trees$Apply
                                                        ? extractMatcherWords((Trees$Apply) qualifier, reporter)
                                                        : List$.MODULE$.empty();
                                                List argumentWords;
                                                if ("org.scalatest.words.NotWord".equals(argument.tpe().typeSymbol().fullNameString())) {
                                                    argumentWords = List$.MODULE$.empty();
                                                } else if (argument instanceof Trees$Apply) {
                                                    Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                    if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                            && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                        Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                        argumentWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("atLeastOneElementOf", value)}));
                                                    } else {
                                                        argumentWords = List$.MODULE$.empty();
                                                    }
                                                } else {
                                                    argumentWords = List$.MODULE$.empty();
                                                }
                                                return argumentWords.$colon$colon$colon(prefixWords);
                                            }
                                            // Same recipe with phrase atMostOneElementOf.
                                            if ("org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                                List prefixWords = qualifier instanceof Trees$Apply
                                                        ? extractMatcherWords((Trees$Apply) qualifier, reporter)
                                                        : List$.MODULE$.empty();
                                                List argumentWords;
                                                if ("org.scalatest.words.NotWord".equals(argument.tpe().typeSymbol().fullNameString())) {
                                                    argumentWords = List$.MODULE$.empty();
                                                } else if (argument instanceof Trees$Apply) {
                                                    Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                    if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                            && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                        Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                        argumentWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("atMostOneElementOf", value)}));
                                                    } else {
                                                        argumentWords = List$.MODULE$.empty();
                                                    }
                                                } else {
                                                    argumentWords = List$.MODULE$.empty();
                                                }
                                                return argumentWords.$colon$colon$colon(prefixWords);
                                            }
                                            // Same recipe with phrase inOrderElementsOf.
                                            if ("org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                                List prefixWords = qualifier instanceof Trees$Apply
                                                        ? extractMatcherWords((Trees$Apply) qualifier, reporter)
                                                        : List$.MODULE$.empty();
                                                List argumentWords;
                                                if ("org.scalatest.words.NotWord".equals(argument.tpe().typeSymbol().fullNameString())) {
                                                    argumentWords = List$.MODULE$.empty();
                                                } else if (argument instanceof Trees$Apply) {
                                                    Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                    if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                            && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                        Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                        argumentWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("inOrderElementsOf", value)}));
                                                    } else {
                                                        argumentWords = List$.MODULE$.empty();
                                                    }
                                                } else {
                                                    argumentWords = List$.MODULE$.empty();
                                                }
                                                return argumentWords.$colon$colon$colon(prefixWords);
                                            }
                                            // Same recipe with phrase oneElementOf.
                                            if ("org.scalatest.words.ResultOfOneElementOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                                List prefixWords = qualifier instanceof Trees$Apply
                                                        ? extractMatcherWords((Trees$Apply) qualifier, reporter)
                                                        : List$.MODULE$.empty();
                                                List argumentWords;
                                                if ("org.scalatest.words.NotWord".equals(argument.tpe().typeSymbol().fullNameString())) {
                                                    argumentWords = List$.MODULE$.empty();
                                                } else if (argument instanceof Trees$Apply) {
                                                    Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                    if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                            && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                        Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                        argumentWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("oneElementOf", value)}));
                                                    } else {
                                                        argumentWords = List$.MODULE$.empty();
                                                    }
                                                } else {
                                                    argumentWords = List$.MODULE$.empty();
                                                }
                                                return argumentWords.$colon$colon$colon(prefixWords);
                                            }
                                            // Key and value results follow the same recipe but
                                            // without a NotWord test: the single inner argument v
                                            // is tagged key (or value below), giving for example
                                            // [p1, (key, v)].
                                            if ("org.scalatest.words.ResultOfKeyWordApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                                List prefixWords = qualifier instanceof Trees$Apply
                                                        ? extractMatcherWords((Trees$Apply) qualifier, reporter)
                                                        : List$.MODULE$.empty();
                                                List argumentWords;
                                                if (argument instanceof Trees$Apply) {
                                                    Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                    if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                            && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                        Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                        argumentWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("key", value)}));
                                                    } else {
                                                        argumentWords = List$.MODULE$.empty();
                                                    }
                                                } else {
                                                    argumentWords = List$.MODULE$.empty();
                                                }
                                                return argumentWords.$colon$colon$colon(prefixWords);
                                            }
                                            // Value result: identical to the key case with the tag
                                            // value.
                                            if ("org.scalatest.words.ResultOfValueWordApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                                List prefixWords = qualifier instanceof Trees$Apply
                                                        ? extractMatcherWords((Trees$Apply) qualifier, reporter)
                                                        : List$.MODULE$.empty();
                                                List argumentWords;
                                                if (argument instanceof Trees$Apply) {
                                                    Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                    if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                            && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                        Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                        argumentWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("value", value)}));
                                                    } else {
                                                        argumentWords = List$.MODULE$.empty();
                                                    }
                                                } else {
                                                    argumentWords = List$.MODULE$.empty();
                                                }
                                                return argumentWords.$colon$colon$colon(prefixWords);
                                            }
                                            // Default for any other argument type after and/or:
                                            // prefix words followed by (be, argument), where the
                                            // whole argument tree is kept as operand; a NotWord
                                            // argument adds nothing after the prefix.
                                            List prefixWords = qualifier instanceof Trees$Apply
                                                    ? extractMatcherWords((Trees$Apply) qualifier, reporter)
                                                    : List$.MODULE$.empty();
                                            return ("org.scalatest.words.NotWord".equals(argument.tpe().typeSymbol().fullNameString())
                                                    ? List$.MODULE$.empty()
                                                    : List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                    .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("be", argument)})))
                                                    .$colon$colon$colon(prefixWords);
                                        }
                                        // Only the eight phrase-based types reach this point, so
                                        // exactly one branch below sets phrase; the MatchError
                                        // branch is not taken while the exclusion list above and
                                        // this chain name the same eight types.
                                        String typeName = argument.tpe().typeSymbol().fullNameString();
                                        String phrase;
                                        if ("org.scalatest.words.ResultOfAllOfApplication".equals(typeName)) {
                                            phrase = "allOf";
                                        } else if ("org.scalatest.words.ResultOfAtMostOneOfApplication".equals(typeName)) {
                                            phrase = "atMostOneOf";
                                        } else if ("org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(typeName)) {
                                            phrase = "atLeastOneOf";
                                        } else if ("org.scalatest.words.ResultOfOnlyApplication".equals(typeName)) {
                                            phrase = "only";
                                        } else if ("org.scalatest.words.ResultOfInOrderOnlyApplication".equals(typeName)) {
                                            phrase = "inOrderOnly";
                                        } else if ("org.scalatest.words.ResultOfNoneOfApplication".equals(typeName)) {
                                            phrase = "noneOf";
                                        } else if ("org.scalatest.words.ResultOfInOrderApplication".equals(typeName)) {
                                            phrase = "inOrder";
                                        } else if ("org.scalatest.words.ResultOfOneOfApplication".equals(typeName)) {
                                            phrase = "oneOf";
                                        } else {
                                            throw new MatchError(typeName);
                                        }
                                        // The receiver is walked one level deeper when it is a
                                        // call whose function is itself a call: for a receiver
                                        // shaped f(a)(b) the recursion goes into f(a) and the
                                        // outer argument list (b) is not walked. Any other call
                                        // receiver is walked as it stands, and a non-call receiver
                                        // gives no prefix.
                                        List prefixWords;
                                        if (qualifier instanceof Trees$Apply) {
                                            Trees$Tree innerFun = ((Trees$Apply) qualifier).fun();
                                            prefixWords = innerFun instanceof Trees$Apply
                                                    ? extractMatcherWords((Trees$Apply) innerFun, reporter)
                                                    : extractMatcherWords((Trees$Apply) qualifier, reporter);
                                        } else {
                                            prefixWords = List$.MODULE$.empty();
                                        }
                                        // Phrase arguments may sit in a second argument list. If
                                        // the argument is a call whose function is also a call,
                                        // the inner call's arguments are mapped with
                                        // OperatorArgMapper; otherwise the argument's own
                                        // arguments go through OperatorDirectArgMapper. Both
                                        // mappers get the phrase, and a non-call argument yields
                                        // no words.
                                        List phraseWords;
                                        if (argument instanceof Trees$Apply) {
                                            Trees$Apply argumentCall = (Trees$Apply) argument;
                                            Trees$Tree innerFun = argumentCall.fun();
                                            phraseWords = innerFun instanceof Trees$Apply
                                                    ? (List) ((Trees$Apply) innerFun).args()
                                                            .map(new OperatorArgMapper(this, phrase), List$.MODULE$.canBuildFrom())
                                                    : (List) argumentCall.args()
                                                            .map(new OperatorDirectArgMapper(this, phrase), List$.MODULE$.canBuildFrom());
                                        } else {
                                            phraseWords = List$.MODULE$.empty();
                                        }
                                        // Prefix words come first, then one element per phrase
                                        // argument; e.g. prefix [p1] with two phrase arguments
                                        // gives three elements.
                                        return phraseWords.$colon$colon$colon(prefixWords);
                                    }
                                    // Reached only when the argument is one of the seven word
                                    // types excluded above.
                                    return List$.MODULE$.empty();
                                }
                                // not handling: applies when word is not and the receiver's type
                                // is ScalaTest's NotWord. Unlike the and/or case, the
                                // element-based, key and value results here return their single
                                // pair without any prefix words from the receiver.
                                if ("not".equals(word)
                                        && "org.scalatest.words.NotWord".equals(qualifier.tpe().typeSymbol().fullNameString())) {
                                    // EmptyWord, DefinedWord, ReadableWord, WritableWord and the
                                    // length and size results produce an empty list after not.
                                    // SortedWord is not in this set, so it reaches the default
                                    // below and is paired with be.
                                    if (!"org.scalatest.words.EmptyWord".equals(argument.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.words.DefinedWord".equals(argument.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.words.ReadableWord".equals(argument.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.words.WritableWord".equals(argument.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.words.ResultOfLengthWordApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.words.ResultOfSizeWordApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                        // Key result: (key, v) when the argument is a call with
                                        // exactly one argument v, otherwise an empty list.
                                        if ("org.scalatest.words.ResultOfKeyWordApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                            if (argument instanceof Trees$Apply) {
                                                Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                        && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                    Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                    return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                            .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("key", value)}));
                                                }
                                            }
                                            return List$.MODULE$.empty();
                                        }
                                        // Value result: (value, v) under the same one-argument
                                        // rule, otherwise empty.
                                        if ("org.scalatest.words.ResultOfValueWordApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                            if (argument instanceof Trees$Apply) {
                                                Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                        && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                    Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                    return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                            .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("value", value)}));
                                                }
                                            }
                                            return List$.MODULE$.empty();
                                        }
                                        // Element-based results after not, this one and the four
                                        // that follow, each return a single (phrase, v) pair taken
                                        // from the result call's one argument, or an empty list
                                        // when the call has a different shape.
                                        if ("org.scalatest.words.ResultOfAllElementsOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                            if (argument instanceof Trees$Apply) {
                                                Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                        && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                    Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                    return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                            .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("allElementsOf", value)}));
                                                }
                                            }
                                            return List$.MODULE$.empty();
                                        }
                                        if ("org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                            if (argument instanceof Trees$Apply) {
                                                Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                        && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                    Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                    return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                            .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("inOrderElementsOf", value)}));
                                                }
                                            }
                                            return List$.MODULE$.empty();
                                        }
                                        if ("org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                            if (argument instanceof Trees$Apply) {
                                                Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                        && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                    Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                    return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                            .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("atMostOneElementOf", value)}));
                                                }
                                            }
                                            return List$.MODULE$.empty();
                                        }
                                        if ("org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                            if (argument instanceof Trees$Apply) {
                                                Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                        && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                    Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                    return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                            .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("atLeastOneElementOf", value)}));
                                                }
                                            }
                                            return List$.MODULE$.empty();
                                        }
                                        // noElementsOf result after not, under the same
                                        // single-argument rule.
                                        if ("org.scalatest.words.ResultOfNoElementsOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                            if (argument instanceof Trees$Apply) {
                                                Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                        && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                    Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                    return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                            .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("noElementsOf", value)}));
                                                }
                                            }
                                            return List$.MODULE$.empty();
                                        }
                                        if ("org.scalatest.words.ResultOfOneElementOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                            if (argument instanceof Trees$Apply) {
                                                Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                        && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                    Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                    return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                            .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("oneElementOf", value)}));
                                                }
                                            }
                                            return List$.MODULE$.empty();
                                        }
                                        // Default after not: the receiver is walked with the
                                        // one-level-deeper rule, then (be, argument) is appended
                                        // unless the argument is a NotWord.
                                        List prefixWords;
                                        if (qualifier instanceof Trees$Apply) {
                                            Trees$Tree innerFun = ((Trees$Apply) qualifier).fun();
                                            prefixWords = innerFun instanceof Trees$Apply
                                                    ? extractMatcherWords((Trees$Apply) innerFun, reporter)
                                                    : extractMatcherWords((Trees$Apply) qualifier, reporter);
                                        } else {
                                            prefixWords = List$.MODULE$.empty();
                                        }
                                        return ("org.scalatest.words.NotWord".equals(argument.tpe().typeSymbol().fullNameString())
                                                ? List$.MODULE$.empty()
                                                : List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("be", argument)})))
                                                .$colon$colon$colon(prefixWords);
                                    }
                                    // Word types after not that carry no operand give an empty
                                    // list.
                                    return List$.MODULE$.empty();
                                }
                                // Any other word lands here with an empty list: a method name such
                                // as === on a non-literal receiver, or and/or whose receiver is
                                // not one of the two negated word types.
                                return List$.MODULE$.empty();
                            }
                        }
                        // "equal", "be" or a literal qualifier
                        List prefixWords;
                        // Generic tail for equal, be and literal receivers: the receiver is walked
                        // with the one-level-deeper rule, so matcher calls nested on the left
                        // contribute their words before this level's pair.
                        if (qualifier instanceof Trees$Apply) {
                            Trees$Tree innerFun = ((Trees$Apply) qualifier).fun();
                            prefixWords = innerFun instanceof Trees$Apply
                                    ? extractMatcherWords((Trees$Apply) innerFun, reporter)
                                    : extractMatcherWords((Trees$Apply) qualifier, reporter);
                        } else {
                            prefixWords = List$.MODULE$.empty();
                        }
                        List argumentWords;
                        // Word-object arguments (NotWord, EmptyWord, DefinedWord, ReadableWord,
                        // WritableWord, SortedWord, ExistWord and the not-exist result) carry no
                        // operand, so only the prefix is returned. Any other argument is paired
                        // with the word chosen earlier, e.g. (equal, y) or (be, y), after the
                        // prefix.
                        if (!"org.scalatest.words.NotWord".equals(argument.tpe().typeSymbol().fullNameString())
                                && !"org.scalatest.words.EmptyWord".equals(argument.tpe().typeSymbol().fullNameString())
                                && !"org.scalatest.words.DefinedWord".equals(argument.tpe().typeSymbol().fullNameString())
                                && !"org.scalatest.words.ReadableWord".equals(argument.tpe().typeSymbol().fullNameString())
                                && !"org.scalatest.words.WritableWord".equals(argument.tpe().typeSymbol().fullNameString())
                                && !"org.scalatest.words.SortedWord".equals(argument.tpe().typeSymbol().fullNameString())
                                && !"org.scalatest.words.ExistWord".equals(argument.tpe().typeSymbol().fullNameString())
                                && !"org.scalatest.words.ResultOfNotExist".equals(argument.tpe().typeSymbol().fullNameString())) {
                            argumentWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                    .wrapRefArray((Object[]) new Tuple2[]{new Tuple2(word, argument)}));
                        } else {
                            argumentWords = List$.MODULE$.empty();
                        }
                        return argumentWords.$colon$colon$colon(prefixWords);
                    }
                }
            }
            // Fourth shape: the function is itself a one-argument call of a selection, i.e.
            // receiver.name(x)(…). A receiver whose symbol is named be combined with === or !== is
            // reported and yields no words; any other name on a be receiver breaks out to the next
            // shape.
            tripleEqual: {
                if (funAndArgs != null) {
                    Trees$Tree fun = (Trees$Tree) funAndArgs._1();
                    if (fun instanceof Trees$Apply) {
                        Trees$Apply funCall = (Trees$Apply) fun;
                        Trees$Tree innerFun = funCall.fun();
                        List innerArgs = funCall.args();
                        if (innerFun instanceof Trees$Select) {
                            Trees$Select select = (Trees$Select) innerFun;
                            Trees$Tree qualifier = select.qualifier();
                            Names$Name name = select.name();
                            Option single = ((SeqFactory) List$.MODULE$).unapplySeq(innerArgs);
                            if (!single.isEmpty() && single.get() != null
                                    && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
                                // The receiver's symbol name, not its type, decides whether this
                                // is a be receiver.
                                if ("be".equals(((Names$Name) qualifier.symbol().name()).decoded())) {
                                    if (!"===".equals(name.decoded()) && !"!==".equals(name.decoded())) {
                                        break tripleEqual;
                                    }
                                    // === selects message key scalatestBeTripleEqualError and !==
                                    // selects scalatestShouldBeNotTripleEqualError; the text
                                    // itself is looked up in MessageBundle.messages.
                                    if ("be".equals(((Names$Name) qualifier.symbol().name()).decoded())
                                            && "===".equals(name.decoded())) {
                                        // The position reported is that of the outer call's
                                        // function tree; both reports pass true as the final
                                        // argument to the reporter.
                                        reporter.report(call.fun().pos(),
                                                MessageBundle.messages.get("scalatestBeTripleEqualError"), true);
                                    } else if ("be".equals(((Names$Name) qualifier.symbol().name()).decoded())
                                            && "!==".equals(name.decoded())) {
                                        reporter.report(call.fun().pos(),
                                                MessageBundle.messages.get("scalatestShouldBeNotTripleEqualError"), true);
                                    }
                                    // Returns an empty list after reporting, so an expression
                                    // flagged here contributes no pairs to any caller higher up
                                    // the recursion.
                                    return List$.MODULE$.empty();
                                }
                            }
                        }
                    }
                }
            }
            // Fifth shape, same outer form: a receiver whose symbol is named not, with method be
            // and a single argument, gives (be, argument), unless the argument is itself typed
            // NotWord.
            if (funAndArgs != null) {
                Trees$Tree fun = (Trees$Tree) funAndArgs._1();
                if (fun instanceof Trees$Apply) {
                    Trees$Apply funCall = (Trees$Apply) fun;
                    Trees$Tree innerFun = funCall.fun();
                    List innerArgs = funCall.args();
                    if (innerFun instanceof Trees$Select) {
                        Trees$Select select = (Trees$Select) innerFun;
                        Trees$Tree qualifier = select.qualifier();
                        Names$Name name = select.name();
                        Option single = ((SeqFactory) List$.MODULE$).unapplySeq(innerArgs);
                        if (!single.isEmpty() && single.get() != null
                                && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
                            Trees$Tree argument = (Trees$Tree) ((LinearSeqOptimized) single.get()).apply(0);
                            if ("not".equals(((Names$Name) qualifier.symbol().name()).decoded())
                                    && !"org.scalatest.words.NotWord".equals(argument.tpe().typeSymbol().fullNameString())
                                    && "be".equals(name.decoded())) {
                                return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                        .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("be", argument)}));
                            }
                        }
                    }
                }
            }
            // Sixth shape: receiver.name(operand).method[T](argument), a type-applied method
            // selected on a one-argument call, applied to one argument that must itself be a call.
            // The operand belongs to this level, and the argument call is a further matcher
            // expression walked afterwards. Every path inside either returns or continues the
            // loop.
            if (funAndArgs != null) {
                Trees$Tree fun = (Trees$Tree) funAndArgs._1();
                List args = (List) funAndArgs._2();
                if (fun instanceof Trees$TypeApply) {
                    Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
                    if (typeFun instanceof Trees$Select) {
                        Trees$Tree receiver = ((Trees$Select) typeFun).qualifier();
                        if (receiver instanceof Trees$Apply) {
                            Trees$Apply receiverCall = (Trees$Apply) receiver;
                            Trees$Tree receiverFun = receiverCall.fun();
                            List receiverArgs = receiverCall.args();
                            if (receiverFun instanceof Trees$Select) {
                                Trees$Select select = (Trees$Select) receiverFun;
                                Trees$Tree receiverQualifier = select.qualifier();
                                Names$Name name = select.name();
                                Option single = ((SeqFactory) List$.MODULE$).unapplySeq(receiverArgs);
                                if (!single.isEmpty() && single.get() != null
                                        && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
                                    Trees$Tree operand = (Trees$Tree) ((LinearSeqOptimized) single.get()).apply(0);
                                    Option singleArg = ((SeqFactory) List$.MODULE$).unapplySeq(args);
                                    if (!singleArg.isEmpty() && singleArg.get() != null
                                            && ((LinearSeqOptimized) singleArg.get()).lengthCompare(1) == 0) {
                                        Trees$Tree argument = (Trees$Tree) ((LinearSeqOptimized) singleArg.get()).apply(0);
                                        if (argument instanceof Trees$Apply) {
                                            Trees$Apply argumentCall = (Trees$Apply) argument;
                                            // word is equal when the inner method is equal, else
                                            // the decoded name of the receiver's symbol, following
                                            // the same rule as the one-argument selection shape.
                                            String word = "equal".equals(name.decoded()) ? "equal"
                                                    : ((Names$Name) receiverQualifier.symbol().name()).decoded();
                                            if (!"equal".equals(word)) {
                                                if (!"be".equals(word)) {
                                                    // contain: the pair is (contain, operand), or (name,
                                                    // operand) when name is one of nine element or
                                                    // exact-match phrases; the argument call is then
                                                    // walked and its words are placed after the operand
                                                    // pair.
                                                    if ("contain".equals(word)) {
                                                        if (!"theSameElementsAs".equals(name.decoded())
                                                                && !"theSameElementsInOrderAs".equals(name.decoded())
                                                                && !"only".equals(name.decoded())
                                                                && !"allElementsOf".equals(name.decoded())
                                                                && !"inOrderElementsOf".equals(name.decoded())
                                                                && !"atMostOneElementOf".equals(name.decoded())
                                                                && !"atLeastOneElementOf".equals(name.decoded())
                                                                && !"noElementsOf".equals(name.decoded())
                                                                && !"oneElementOf".equals(name.decoded())) {
                                                            List operandWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                    .wrapRefArray((Object[]) new Tuple2[]{new Tuple2(word, operand)}));
                                                            // :::(operandWords) puts the operand pair first:
                                                            // operand v with recursive words [r1, r2] gives
                                                            // [(contain, v), r1, r2].
                                                            return extractMatcherWords(argumentCall, reporter).$colon$colon$colon(operandWords);
                                                        }
                                                        List operandWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                .wrapRefArray((Object[]) new Tuple2[]{new Tuple2(name.decoded(), operand)}));
                                                        return extractMatcherWords(argumentCall, reporter).$colon$colon$colon(operandWords);
                                                    }
                                                    // For any word other than contain, not, and, or,
                                                    // equal or be, this level contributes nothing: call
                                                    // is replaced by the argument call and the loop
                                                    // restarts, the iterative form of walking it, which
                                                    // avoids a new stack frame for long chains.
                                                    if (!"not".equals(word) && !"and".equals(word) && !"or".equals(word)) {
                                                        call = argumentCall;
                                                        continue;
                                                    }
                                                    // For not, and and or, the operand is classified by
                                                    // its type before the argument call is walked; the
                                                    // chosen pair, if any, precedes the argument call's
                                                    // words.
                                                    List operandWords;
                                                    // Exist, length and size results give no operand
                                                    // pair.
                                                    if ("org.scalatest.words.ExistWord".equals(operand.tpe().typeSymbol().fullNameString())
                                                            || "org.scalatest.words.ResultOfLengthWordApplication".equals(operand.tpe().typeSymbol().fullNameString())
                                                            || "org.scalatest.words.ResultOfSizeWordApplication".equals(operand.tpe().typeSymbol().fullNameString())) {
                                                        operandWords = List$.MODULE$.empty();
                                                    } else if ("org.scalatest.words.ResultOfKeyWordApplication".equals(operand.tpe().typeSymbol().fullNameString())) {
                                                        // Key result is accepted only in the exact form
                                                        // Matchers.key.apply(v): the innermost receiver must
                                                        // be typed org.scalatest.Matchers and the names must
                                                        // be key and apply. Any other form falls to the end
                                                        // of the labeled block and yields no pair.
                                                        keyWord: {
                                                            if (operand instanceof Trees$Apply) {
                                                                Trees$Apply operandCall = (Trees$Apply) operand;
                                                                Trees$Tree operandFun = operandCall.fun();
                                                                List operandArgs = operandCall.args();
                                                                if (operandFun instanceof Trees$Select) {
                                                                    Trees$Select applySelect = (Trees$Select) operandFun;
                                                                    Trees$Tree wordTree = applySelect.qualifier();
                                                                    Names$Name applyName = applySelect.name();
                                                                    if (wordTree instanceof Trees$Select) {
                                                                        Trees$Select wordSelect = (Trees$Select) wordTree;
                                                                        Trees$Tree matchersTree = wordSelect.qualifier();
                                                                        Names$Name wordName = wordSelect.name();
                                                                        Option operandSingle = ((SeqFactory) List$.MODULE$).unapplySeq(operandArgs);
                                                                        if (!operandSingle.isEmpty() && operandSingle.get() != null
                                                                                && ((LinearSeqOptimized) operandSingle.get()).lengthCompare(1) == 0) {
                                                                            Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) operandSingle.get()).apply(0);
                                                                            if ("org.scalatest.Matchers".equals(matchersTree.tpe().typeSymbol().fullNameString())
                                                                                    && "key".equals(wordName.decoded())
                                                                                    && "apply".equals(applyName.decoded())) {
                                                                                operandWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                                        .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("key", value)}));
                                                                                // Leaving the labeled block here skips the empty
                                                                                // assignment after the nested checks.
                                                                                break keyWord;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            operandWords = List$.MODULE$.empty();
                                                        }
                                                    } else if ("org.scalatest.words.ResultOfValueWordApplication".equals(operand.tpe().typeSymbol().fullNameString())) {
                                                        // Value result: same structure as the key case,
                                                        // matching Matchers.value.apply(v) and tagging v as
                                                        // value.
                                                        valueWord: {
                                                            if (operand instanceof Trees$Apply) {
                                                                Trees$Apply operandCall = (Trees$Apply) operand;
                                                                Trees$Tree operandFun = operandCall.fun();
                                                                List operandArgs = operandCall.args();
                                                                if (operandFun instanceof Trees$Select) {
                                                                    Trees$Select applySelect = (Trees$Select) operandFun;
                                                                    Trees$Tree wordTree = applySelect.qualifier();
                                                                    Names$Name applyName = applySelect.name();
                                                                    if (wordTree instanceof Trees$Select) {
                                                                        Trees$Select wordSelect = (Trees$Select) wordTree;
                                                                        Trees$Tree matchersTree = wordSelect.qualifier();
                                                                        Names$Name wordName = wordSelect.name();
                                                                        Option operandSingle = ((SeqFactory) List$.MODULE$).unapplySeq(operandArgs);
                                                                        if (!operandSingle.isEmpty() && operandSingle.get() != null
                                                                                && ((LinearSeqOptimized) operandSingle.get()).lengthCompare(1) == 0) {
                                                                            Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) operandSingle.get()).apply(0);
                                                                            if ("org.scalatest.Matchers".equals(matchersTree.tpe().typeSymbol().fullNameString())
                                                                                    && "value".equals(wordName.decoded())
                                                                                    && "apply".equals(applyName.decoded())) {
                                                                                operandWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                                        .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("value", value)}));
                                                                                break valueWord;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            operandWords = List$.MODULE$.empty();
                                                        }
                                                    } else if ("org.scalatest.words.ResultOfAllElementsOfApplication".equals(operand.tpe().typeSymbol().fullNameString())) {
                                                        // Element-based results are generic methods, so the
                                                        // function is a TypeApply around a selection on
                                                        // Matchers rather than an apply selection; the
                                                        // single value argument v is tagged with the phrase,
                                                        // here allElementsOf.
                                                        allElementsOf: {
                                                            if (operand instanceof Trees$Apply) {
                                                                Trees$Apply operandCall = (Trees$Apply) operand;
                                                                Trees$Tree operandFun = operandCall.fun();
                                                                List operandArgs = operandCall.args();
                                                                if (operandFun instanceof Trees$TypeApply) {
                                                                    Trees$Tree typedFun = ((Trees$TypeApply) operandFun).fun();
                                                                    if (typedFun instanceof Trees$Select) {
                                                                        Trees$Select wordSelect = (Trees$Select) typedFun;
                                                                        Trees$Tree matchersTree = wordSelect.qualifier();
                                                                        Names$Name wordName = wordSelect.name();
                                                                        Option operandSingle = ((SeqFactory) List$.MODULE$).unapplySeq(operandArgs);
                                                                        if (!operandSingle.isEmpty() && operandSingle.get() != null
                                                                                && ((LinearSeqOptimized) operandSingle.get()).lengthCompare(1) == 0) {
                                                                            Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) operandSingle.get()).apply(0);
                                                                            if ("org.scalatest.Matchers".equals(matchersTree.tpe().typeSymbol().fullNameString())
                                                                                    && "allElementsOf".equals(wordName.decoded())) {
                                                                                operandWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                                        .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("allElementsOf", value)}));
                                                                                break allElementsOf;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            operandWords = List$.MODULE$.empty();
                                                        }
                                                    } else if ("org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(operand.tpe().typeSymbol().fullNameString())) {
                                                        // Same TypeApply form, requiring the method name
                                                        // inOrderElementsOf on a receiver typed
                                                        // org.scalatest.Matchers.
                                                        inOrderElementsOf: {
                                                            if (operand instanceof Trees$Apply) {
                                                                Trees$Apply operandCall = (Trees$Apply) operand;
                                                                Trees$Tree operandFun = operandCall.fun();
                                                                List operandArgs = operandCall.args();
                                                                if (operandFun instanceof Trees$TypeApply) {
                                                                    Trees$Tree typedFun = ((Trees$TypeApply) operandFun).fun();
                                                                    if (typedFun instanceof Trees$Select) {
                                                                        Trees$Select wordSelect = (Trees$Select) typedFun;
                                                                        Trees$Tree matchersTree = wordSelect.qualifier();
                                                                        Names$Name wordName = wordSelect.name();
                                                                        Option operandSingle = ((SeqFactory) List$.MODULE$).unapplySeq(operandArgs);
                                                                        if (!operandSingle.isEmpty() && operandSingle.get() != null
                                                                                && ((LinearSeqOptimized) operandSingle.get()).lengthCompare(1) == 0) {
                                                                            Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) operandSingle.get()).apply(0);
                                                                            if ("org.scalatest.Matchers".equals(matchersTree.tpe().typeSymbol().fullNameString())
                                                                                    && "inOrderElementsOf".equals(wordName.decoded())) {
                                                                                operandWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                                        .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("inOrderElementsOf", value)}));
                                                                                break inOrderElementsOf;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            operandWords = List$.MODULE$.empty();
                                                        }
                                                    } else if ("org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(operand.tpe().typeSymbol().fullNameString())) {
                                                        // Same TypeApply form for atMostOneElementOf.
                                                        atMostOneElementOf: {
                                                            if (operand instanceof Trees$Apply) {
                                                                Trees$Apply operandCall = (Trees$Apply) operand;
                                                                Trees$Tree operandFun = operandCall.fun();
                                                                List operandArgs = operandCall.args();
                                                                if (operandFun instanceof Trees$TypeApply) {
                                                                    Trees$Tree typedFun = ((Trees$TypeApply) operandFun).fun();
                                                                    if (typedFun instanceof Trees$Select) {
                                                                        Trees$Select wordSelect = (Trees$Select) typedFun;
                                                                        Trees$Tree matchersTree = wordSelect.qualifier();
                                                                        Names$Name wordName = wordSelect.name();
                                                                        Option operandSingle = ((SeqFactory) List$.MODULE$).unapplySeq(operandArgs);
                                                                        if (!operandSingle.isEmpty() && operandSingle.get() != null
                                                                                && ((LinearSeqOptimized) operandSingle.get()).lengthCompare(1) == 0) {
                                                                            Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) operandSingle.get()).apply(0);
                                                                            if ("org.scalatest.Matchers".equals(matchersTree.tpe().typeSymbol().fullNameString())
                                                                                    && "atMostOneElementOf".equals(wordName.decoded())) {
                                                                                operandWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                                        .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("atMostOneElementOf", value)}));
                                                                                break atMostOneElementOf;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            operandWords = List$.MODULE$.empty();
                                                        }
                                                    } else if ("org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(operand.tpe().typeSymbol().fullNameString())) {
                                                        // Same TypeApply form for atLeastOneElementOf.
                                                        atLeastOneElementOf: {
                                                            if (operand instanceof Trees$Apply) {
                                                                Trees$Apply operandCall = (Trees$Apply) operand;
                                                                Trees$Tree operandFun = operandCall.fun();
                                                                List operandArgs = operandCall.args();
                                                                if (operandFun instanceof Trees$TypeApply) {
                                                                    Trees$Tree typedFun = ((Trees$TypeApply) operandFun).fun();
                                                                    if (typedFun instanceof Trees$Select) {
                                                                        Trees$Select wordSelect = (Trees$Select) typedFun;
                                                                        Trees$Tree matchersTree = wordSelect.qualifier();
                                                                        Names$Name wordName = wordSelect.name();
                                                                        Option operandSingle = ((SeqFactory) List$.MODULE$).unapplySeq(operandArgs);
                                                                        if (!operandSingle.isEmpty() && operandSingle.get() != null
                                                                                && ((LinearSeqOptimized) operandSingle.get()).lengthCompare(1) == 0) {
                                                                            Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) operandSingle.get()).apply(0);
                                                                            if ("org.scalatest.Matchers".equals(matchersTree.tpe().typeSymbol().fullNameString())
                                                                                    && "atLeastOneElementOf".equals(wordName.decoded())) {
                                                                                operandWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                                        .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("atLeastOneElementOf", value)}));
                                                                                break atLeastOneElementOf;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            operandWords = List$.MODULE$.empty();
                                                        }
                                                    } else if ("org.scalatest.words.ResultOfNoElementsOfApplication".equals(operand.tpe().typeSymbol().fullNameString())) {
                                                        // Same TypeApply form for noElementsOf.
                                                        noElementsOf: {
                                                            if (operand instanceof Trees$Apply) {
                                                                Trees$Apply operandCall = (Trees$Apply) operand;
                                                                Trees$Tree operandFun = operandCall.fun();
                                                                List operandArgs = operandCall.args();
                                                                if (operandFun instanceof Trees$TypeApply) {
                                                                    Trees$Tree typedFun = ((Trees$TypeApply) operandFun).fun();
                                                                    if (typedFun instanceof Trees$Select) {
                                                                        Trees$Select wordSelect = (Trees$Select) typedFun;
                                                                        Trees$Tree matchersTree = wordSelect.qualifier();
                                                                        Names$Name wordName = wordSelect.name();
                                                                        Option operandSingle = ((SeqFactory) List$.MODULE$).unapplySeq(operandArgs);
                                                                        if (!operandSingle.isEmpty() && operandSingle.get() != null
                                                                                && ((LinearSeqOptimized) operandSingle.get()).lengthCompare(1) == 0) {
                                                                            Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) operandSingle.get()).apply(0);
                                                                            if ("org.scalatest.Matchers".equals(matchersTree.tpe().typeSymbol().fullNameString())
                                                                                    && "noElementsOf".equals(wordName.decoded())) {
                                                                                operandWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                                        .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("noElementsOf", value)}));
                                                                                break noElementsOf;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            operandWords = List$.MODULE$.empty();
                                                        }
                                                    } else if ("org.scalatest.words.ResultOfOneElementOfApplication".equals(operand.tpe().typeSymbol().fullNameString())) {
                                                        // Same TypeApply form for oneElementOf.
                                                        oneElementOf: {
                                                            if (operand instanceof Trees$Apply) {
                                                                Trees$Apply operandCall = (Trees$Apply) operand;
                                                                Trees$Tree operandFun = operandCall.fun();
                                                                List operandArgs = operandCall.args();
                                                                if (operandFun instanceof Trees$TypeApply) {
                                                                    Trees$Tree typedFun = ((Trees$TypeApply) operandFun).fun();
                                                                    if (typedFun instanceof Trees$Select) {
                                                                        Trees$Select wordSelect = (Trees$Select) typedFun;
                                                                        Trees$Tree matchersTree = wordSelect.qualifier();
                                                                        Names$Name wordName = wordSelect.name();
                                                                        Option operandSingle = ((SeqFactory) List$.MODULE$).unapplySeq(operandArgs);
                                                                        if (!operandSingle.isEmpty() && operandSingle.get() != null
                                                                                && ((LinearSeqOptimized) operandSingle.get()).lengthCompare(1) == 0) {
                                                                            Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) operandSingle.get()).apply(0);
                                                                            if ("org.scalatest.Matchers".equals(matchersTree.tpe().typeSymbol().fullNameString())
                                                                                    && "oneElementOf".equals(wordName.decoded())) {
                                                                                operandWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                                        .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("oneElementOf", value)}));
                                                                                break oneElementOf;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            operandWords = List$.MODULE$.empty();
                                                        }
                                                    } else {
                                                        // Any other operand type is paired with be, keeping
                                                        // the operand tree as it stands.
                                                        operandWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                                .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("be", operand)}));
                                                    }
                                                    // Operand pair first, then the argument call's
                                                    // words, e.g. [(be, v), r1].
                                                    return extractMatcherWords(argumentCall, reporter).$colon$colon$colon(operandWords);
                                                }
                                            }
                                            // equal and be: the operand is paired with the word
                                            // unless it is one of six word objects, in which case
                                            // this level adds nothing.
                                            List operandWords;
                                            if (!"org.scalatest.words.EmptyWord".equals(operand.tpe().typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.NotWord".equals(operand.tpe().typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.DefinedWord".equals(operand.tpe().typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.ReadableWord".equals(operand.tpe().typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.WritableWord".equals(operand.tpe().typeSymbol().fullNameString())
                                                    && !"org.scalatest.words.SortedWord".equals(operand.tpe().typeSymbol().fullNameString())) {
                                                operandWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                        .wrapRefArray((Object[]) new Tuple2[]{new Tuple2(word, operand)}));
                                            } else {
                                                operandWords = List$.MODULE$.empty();
                                            }
                                            // When the argument call's type is ResultOfDefinedAt
                                            // it is not walked, so the result is only the operand
                                            // pair, or empty if the operand was a word object.
                                            return ("org.scalatest.words.ResultOfDefinedAt".equals(argumentCall.tpe().typeSymbol().fullNameString())
                                                    ? List$.MODULE$.empty()
                                                    : extractMatcherWords(argumentCall, reporter)).$colon$colon$colon(operandWords);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Seventh shape: method[T](argument) on a receiver that is a call. Prefix words come
            // from the receiver, one level deeper if its function is a call, followed by the
            // argument's words: a call argument is walked recursively, anything else becomes
            // (name, argument). Example: prefix [p1] with a plain argument a and method m gives
            // [p1, (m, a)].
            if (funAndArgs != null) {
                Trees$Tree fun = (Trees$Tree) funAndArgs._1();
                List args = (List) funAndArgs._2();
                if (fun instanceof Trees$TypeApply) {
                    Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
                    if (typeFun instanceof Trees$Select) {
                        Trees$Select select = (Trees$Select) typeFun;
                        Trees$Tree qualifier = select.qualifier();
                        Names$Name name = select.name();
                        if (qualifier instanceof Trees$Apply) {
                            Trees$Apply qualifierCall = (Trees$Apply) qualifier;
                            Option single = ((SeqFactory) List$.MODULE$).unapplySeq(args);
                            if (!single.isEmpty() && single.get() != null
                                    && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
                                Trees$Tree argument = (Trees$Tree) ((LinearSeqOptimized) single.get()).apply(0);
                                Trees$Tree innerFun = qualifierCall.fun();
                                List prefixWords;
                                if (innerFun instanceof Trees$Apply) {
                                    prefixWords = extractMatcherWords((Trees$Apply) innerFun, reporter);
                                } else {
                                    prefixWords = extractMatcherWords(qualifierCall, reporter);
                                }
                                List argumentWords;
                                if (argument instanceof Trees$Apply) {
                                    argumentWords = extractMatcherWords((Trees$Apply) argument, reporter);
                                } else {
                                    argumentWords = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                            .wrapRefArray((Object[]) new Tuple2[]{new Tuple2(name.decoded(), argument)}));
                                }
                                return argumentWords.$colon$colon$colon(prefixWords);
                            }
                        }
                    }
                }
            }
            // Eighth shape: method[T](argument) selected on a receiver that is a selection named
            // not, with exactly one argument.
            if (funAndArgs != null) {
                Trees$Tree fun = (Trees$Tree) funAndArgs._1();
                List args = (List) funAndArgs._2();
                if (fun instanceof Trees$TypeApply) {
                    Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
                    if (typeFun instanceof Trees$Select) {
                        Trees$Select select = (Trees$Select) typeFun;
                        Trees$Tree qualifier = select.qualifier();
                        Names$Name name = select.name();
                        if (qualifier instanceof Trees$Select) {
                            Names$Name qualifierName = ((Trees$Select) qualifier).name();
                            Option single = ((SeqFactory) List$.MODULE$).unapplySeq(args);
                            if (!single.isEmpty() && single.get() != null
                                    && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
                                Trees$Tree argument = (Trees$Tree) ((LinearSeqOptimized) single.get()).apply(0);
                                if ("not".equals(qualifierName.decoded())) {
                                    List words;
                                    // A sorted word after not yields no words.
                                    if ("org.scalatest.words.SortedWord".equals(argument.tpe().typeSymbol().fullNameString())) {
                                        words = List$.MODULE$.empty();
                                    } else {
                                        // Arguments not among thirteen collection result types
                                        // pair directly with the method name, e.g. (m, argument).
                                        if (!"org.scalatest.words.ResultOfAllOfApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfOneOfApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfOneElementOfApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfAtMostOneOfApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfInOrderOnlyApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfInOrderApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfNoneOfApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfNoElementsOfApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfOnlyApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfTheSameElementsAsApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                                && !"org.scalatest.words.ResultOfTheSameElementsInOrderAsApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                            return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                    .wrapRefArray((Object[]) new Tuple2[]{new Tuple2(name.decoded(), argument)}));
                                        }
                                        // A collection result that is a call replaces the current
                                        // call and the loop restarts on it, one level deeper when
                                        // its function is also a call; the not and the method name
                                        // of this level contribute nothing.
                                        if (argument instanceof Trees$Apply) {
                                            Trees$Apply argumentCall = (Trees$Apply) argument;
                                            Trees$Tree innerFun = argumentCall.fun();
                                            if (innerFun instanceof Trees$Apply) {
                                                call = (Trees$Apply) innerFun;
                                                continue;
                                            }
                                            call = argumentCall;
                                            continue;
                                        }
                                        // A collection-typed argument that is not a call is paired
                                        // with the method name.
                                        words = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                .wrapRefArray((Object[]) new Tuple2[]{new Tuple2(name.decoded(), argument)}));
                                    }
                                    return words;
                                }
                            }
                        }
                    }
                }
            }
            // Ninth shape: a method selected on a selection named contain; each argument is mapped
            // through ContainArgMapper with the method name, one element per argument.
            if (funAndArgs != null) {
                Trees$Tree fun = (Trees$Tree) funAndArgs._1();
                List args = (List) funAndArgs._2();
                if (fun instanceof Trees$Select) {
                    Trees$Select select = (Trees$Select) fun;
                    Trees$Tree qualifier = select.qualifier();
                    Names$Name name = select.name();
                    if (qualifier instanceof Trees$Select
                            && "contain".equals(((Trees$Select) qualifier).name().decoded())) {
                        return (List) args.map(new ContainArgMapper(this, name), List$.MODULE$.canBuildFrom());
                    }
                }
            }
            // unwrap produceMatcher(...) and continue with its argument
            if (funAndArgs == null) {
                break;
            }
            // Each test below must pass for produceMatcher[T](x) applied to one call argument; the
            // first mismatch breaks out of the loop with funAndArgs still describing the current
            // call, which the shapes after the loop then examine.
            Trees$Tree fun = (Trees$Tree) funAndArgs._1();
            if (!(fun instanceof Trees$Apply)) {
                break;
            }
            Trees$Apply funCall = (Trees$Apply) fun;
            Trees$Tree innerFun = funCall.fun();
            List innerArgs = funCall.args();
            if (!(innerFun instanceof Trees$TypeApply)) {
                break;
            }
            Trees$Tree typedFun = ((Trees$TypeApply) innerFun).fun();
            if (!(typedFun instanceof Trees$Select)) {
                break;
            }
            Names$Name name = ((Trees$Select) typedFun).name();
            Option single = ((SeqFactory) List$.MODULE$).unapplySeq(innerArgs);
            if (single.isEmpty() || single.get() == null || ((LinearSeqOptimized) single.get()).lengthCompare(1) != 0) {
                break;
            }
            Trees$Tree argument = (Trees$Tree) ((LinearSeqOptimized) single.get()).apply(0);
            if (!(argument instanceof Trees$Apply)) {
                break;
            }
            Trees$Apply argumentCall = (Trees$Apply) argument;
            // The method name is checked last, after the argument has already been confirmed to be
            // a call.
            if (!"produceMatcher".equals(name.decoded())) {
                break;
            }
            // Loops on the wrapped call; the produceMatcher wrapper itself contributes no words.
            call = argumentCall;
        }
        // After the loop only the call the unwrap stopped at is examined. A key or value method
        // with type arguments, selected on a receiver typed ContainWord and given one argument,
        // yields the single pair (key, argument) or (value, argument).
        if (funAndArgs != null) {
            Trees$Tree fun = (Trees$Tree) funAndArgs._1();
            List args = (List) funAndArgs._2();
            if (fun instanceof Trees$TypeApply) {
                Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
                if (typeFun instanceof Trees$Select) {
                    Trees$Select select = (Trees$Select) typeFun;
                    Trees$Tree qualifier = select.qualifier();
                    Names$Name name = select.name();
                    Option single = ((SeqFactory) List$.MODULE$).unapplySeq(args);
                    if (!single.isEmpty() && single.get() != null
                            && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
                        Trees$Tree argument = (Trees$Tree) ((LinearSeqOptimized) single.get()).apply(0);
                        if ("org.scalatest.words.ContainWord".equals(qualifier.tpe().typeSymbol().fullNameString())
                                && ("key".equals(name.decoded()) || "value".equals(name.decoded()))) {
                            return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                    .wrapRefArray((Object[]) new Tuple2[]{new Tuple2(name.decoded(), argument)}));
                        }
                    }
                }
            }
        }
        // contain[T](argument) used as the function of a further call: the argument's type selects
        // phrase and operand much as in the and/or case, but the exact-match and element-based
        // results here return their pair without prefix words.
        if (funAndArgs != null) {
            Trees$Tree fun = (Trees$Tree) funAndArgs._1();
            if (fun instanceof Trees$Apply) {
                Trees$Apply funCall = (Trees$Apply) fun;
                Trees$Tree innerFun = funCall.fun();
                List innerArgs = funCall.args();
                if (innerFun instanceof Trees$TypeApply) {
                    Trees$Tree typedFun = ((Trees$TypeApply) innerFun).fun();
                    if (typedFun instanceof Trees$Select) {
                        Trees$Select select = (Trees$Select) typedFun;
                        Trees$Tree qualifier = select.qualifier();
                        Names$Name name = select.name();
                        Option single = ((SeqFactory) List$.MODULE$).unapplySeq(innerArgs);
                        if (!single.isEmpty() && single.get() != null
                                && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
                            Trees$Tree argument = (Trees$Tree) ((LinearSeqOptimized) single.get()).apply(0);
                            if ("contain".equals(name.decoded())) {
                                List words;
                                // Exact-match results use the single inner operand; a result call
                                // with any other shape, or an argument that is not a call, gives
                                // an empty list.
                                if ("org.scalatest.words.ResultOfTheSameElementsAsApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                    if (argument instanceof Trees$Apply) {
                                        Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                        if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                            Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                            words = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                    .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("theSameElementsAs", value)}));
                                        } else {
                                            words = List$.MODULE$.empty();
                                        }
                                    } else {
                                        words = List$.MODULE$.empty();
                                    }
                                } else if ("org.scalatest.words.ResultOfTheSameElementsInOrderAsApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                    if (argument instanceof Trees$Apply) {
                                        Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                        if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                            Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                            words = List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                    .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("theSameElementsInOrderAs", value)}));
                                        } else {
                                            words = List$.MODULE$.empty();
                                        }
                                    } else {
                                        words = List$.MODULE$.empty();
                                    }
                                } else {
                                    // As before, the eight phrase-based result types are held back
                                    // for the phrase mapping below, and everything else is tested
                                    // against the element-based results before the contain
                                    // default.
                                    if (!"org.scalatest.words.ResultOfAllOfApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.words.ResultOfAtMostOneOfApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.words.ResultOfOnlyApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.words.ResultOfInOrderOnlyApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.words.ResultOfNoneOfApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.words.ResultOfInOrderApplication".equals(argument.tpe().typeSymbol().fullNameString())
                                            && !"org.scalatest.words.ResultOfOneOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                        // allElementsOf and the four element-based results after
                                        // it each return (phrase, v) from the result call's single
                                        // argument, or an empty list.
                                        if ("org.scalatest.words.ResultOfAllElementsOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                            if (argument instanceof Trees$Apply) {
                                                Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                        && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                    Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                    return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                            .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("allElementsOf", value)}));
                                                }
                                            }
                                            return List$.MODULE$.empty();
                                        }
                                        if ("org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                            if (argument instanceof Trees$Apply) {
                                                Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                        && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                    Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                    return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                            .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("inOrderElementsOf", value)}));
                                                }
                                            }
                                            return List$.MODULE$.empty();
                                        }
                                        if ("org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                            if (argument instanceof Trees$Apply) {
                                                Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                        && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                    Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                    return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                            .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("atMostOneElementOf", value)}));
                                                }
                                            }
                                            return List$.MODULE$.empty();
                                        }
                                        if ("org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                            if (argument instanceof Trees$Apply) {
                                                Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                        && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                    Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                    return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                            .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("atLeastOneElementOf", value)}));
                                                }
                                            }
                                            return List$.MODULE$.empty();
                                        }
                                        if ("org.scalatest.words.ResultOfNoElementsOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                            if (argument instanceof Trees$Apply) {
                                                Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                        && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                    Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                    return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                            .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("noElementsOf", value)}));
                                                }
                                            }
                                            return List$.MODULE$.empty();
                                        }
                                        if ("org.scalatest.words.ResultOfOneElementOfApplication".equals(argument.tpe().typeSymbol().fullNameString())) {
                                            if (argument instanceof Trees$Apply) {
                                                Option innerSingle = ((SeqFactory) List$.MODULE$).unapplySeq(((Trees$Apply) argument).args());
                                                if (!innerSingle.isEmpty() && innerSingle.get() != null
                                                        && ((LinearSeqOptimized) innerSingle.get()).lengthCompare(1) == 0) {
                                                    Trees$Tree value = (Trees$Tree) ((LinearSeqOptimized) innerSingle.get()).apply(0);
                                                    return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                            .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("oneElementOf", value)}));
                                                }
                                            }
                                            return List$.MODULE$.empty();
                                        }
                                        // Default for contain: prefix words from the receiver
                                        // under the one-level-deeper rule, then (contain,
                                        // argument), e.g. [p1, (contain, argument)].
                                        List prefixWords;
                                        if (qualifier instanceof Trees$Apply) {
                                            Trees$Tree qualifierFun = ((Trees$Apply) qualifier).fun();
                                            prefixWords = qualifierFun instanceof Trees$Apply
                                                    ? extractMatcherWords((Trees$Apply) qualifierFun, reporter)
                                                    : extractMatcherWords((Trees$Apply) qualifier, reporter);
                                        } else {
                                            prefixWords = List$.MODULE$.empty();
                                        }
                                        return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                                .wrapRefArray((Object[]) new Tuple2[]{new Tuple2("contain", argument)}))
                                                .$colon$colon$colon(prefixWords);
                                    }
                                    // Only the eight phrase-based types reach here, so exactly one
                                    // branch sets phrase and the MatchError branch is not taken
                                    // while both lists agree.
                                    String typeName = argument.tpe().typeSymbol().fullNameString();
                                    String phrase;
                                    if ("org.scalatest.words.ResultOfAllOfApplication".equals(typeName)) {
                                        phrase = "allOf";
                                    } else if ("org.scalatest.words.ResultOfAtMostOneOfApplication".equals(typeName)) {
                                        phrase = "atMostOneOf";
                                    } else if ("org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(typeName)) {
                                        phrase = "atLeastOneOf";
                                    } else if ("org.scalatest.words.ResultOfOnlyApplication".equals(typeName)) {
                                        phrase = "only";
                                    } else if ("org.scalatest.words.ResultOfInOrderOnlyApplication".equals(typeName)) {
                                        phrase = "inOrderOnly";
                                    } else if ("org.scalatest.words.ResultOfNoneOfApplication".equals(typeName)) {
                                        phrase = "noneOf";
                                    } else if ("org.scalatest.words.ResultOfInOrderApplication".equals(typeName)) {
                                        phrase = "inOrder";
                                    } else if ("org.scalatest.words.ResultOfOneOfApplication".equals(typeName)) {
                                        phrase = "oneOf";
                                    } else {
                                        throw new MatchError(typeName);
                                    }
                                    // Phrase arguments are read only from a second argument list:
                                    // the argument must be a call whose function is also a call,
                                    // and that inner call's arguments are mapped through
                                    // ContainWordArgMapper with the phrase. Any other argument
                                    // shape yields no words, unlike the and/or case, which also
                                    // accepts a single list.
                                    Trees$Tree argumentFun;
                                    if (argument instanceof Trees$Apply
                                            && (argumentFun = ((Trees$Apply) argument).fun()) instanceof Trees$Apply) {
                                        words = (List) ((Trees$Apply) argumentFun).args()
                                                .map(new ContainWordArgMapper(this, phrase), List$.MODULE$.canBuildFrom());
                                    } else {
                                        words = List$.MODULE$.empty();
                                    }
                                }
                                return words;
                            }
                        }
                    }
                }
            }
        }
        // Matchers.contain.name(args)(…): the receiver must be a selection of contain on a tree
        // typed org.scalatest.Matchers, and name one of fourteen collection phrases. Each argument
        // of the inner call is mapped through MatchersContainArgMapper with the name, one element
        // per argument, while the outer call's arguments are not read.
        if (funAndArgs != null) {
            Trees$Tree fun = (Trees$Tree) funAndArgs._1();
            if (fun instanceof Trees$Apply) {
                Trees$Apply funCall = (Trees$Apply) fun;
                Trees$Tree innerFun = funCall.fun();
                List innerArgs = funCall.args();
                if (innerFun instanceof Trees$Select) {
                    Trees$Select select = (Trees$Select) innerFun;
                    Trees$Tree qualifier = select.qualifier();
                    Names$Name name = select.name();
                    if (qualifier instanceof Trees$Select) {
                        Trees$Select wordSelect = (Trees$Select) qualifier;
                        Trees$Tree matchersTree = wordSelect.qualifier();
                        Names$Name wordName = wordSelect.name();
                        if ("org.scalatest.Matchers".equals(matchersTree.tpe().typeSymbol().fullNameString())
                                && "contain".equals(wordName.decoded())) {
                            if ("only".equals(name.decoded())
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
                                    || "oneElementOf".equals(name.decoded())) {
                                return (List) innerArgs.map(new MatchersContainArgMapper(this, name), List$.MODULE$.canBuildFrom());
                            }
                        }
                    }
                }
            }
        }
        // Last shape: a type-applied === or !== with exactly one argument gives the single pair
        // (name, argument), e.g. (===, y).
        if (funAndArgs != null) {
            Trees$Tree fun = (Trees$Tree) funAndArgs._1();
            List args = (List) funAndArgs._2();
            if (fun instanceof Trees$TypeApply) {
                Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
                if (typeFun instanceof Trees$Select) {
                    Names$Name name = ((Trees$Select) typeFun).name();
                    Option single = ((SeqFactory) List$.MODULE$).unapplySeq(args);
                    if (!single.isEmpty() && single.get() != null
                            && ((LinearSeqOptimized) single.get()).lengthCompare(1) == 0) {
                        Trees$Tree argument = (Trees$Tree) ((LinearSeqOptimized) single.get()).apply(0);
                        if ("===".equals(name.decoded()) || "!==".equals(name.decoded())) {
                            return List$.MODULE$.apply(((LowPriorityImplicits) Predef$.MODULE$)
                                    .wrapRefArray((Object[]) new Tuple2[]{new Tuple2(name.decoded(), argument)}));
                        }
                    }
                }
            }
        }
        // No shape matched, so this call contributes nothing; recursive calls above concatenate
        // this empty list without changing the other words.
        return List$.MODULE$.empty();
    }
}
