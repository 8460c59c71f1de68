/*
 * Flattens a typed Scala compiler tree of a ScalaTest should-style matcher expression into an
 * immutable List of (matcher word, argument tree) entries, such as equal with its expected value
 * or allOf with each element. One recursive method tests the current Apply node against an ordered
 * series of shape patterns, deciding by method names, by the name of the symbol a qualifier refers
 * to, and by the fully qualified name of an argument's static type. Chains are resolved by
 * recursing into the qualifier and the argument, qualifier entries first, or by replacing the node
 * and looping. Unmatched shapes give an empty list; be === and be !== are reported through the
 * Fallback argument.
 */
package com.dorrano;

import java.io.Serializable;
import scala.Function1;
import scala.MatchError;
import scala.Tuple2;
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
 * Implements ReportSink, but the extraction routine reports through the Fallback passed to each
 * call rather than through this instance, so the messages it emits go wherever the caller directs
 * them.
 */
public class MatcherArgExtractor implements ReportSink {
    /**
     * Compiler instance supplied at construction; final, so one extractor object stays bound to
     * the Global it was created with.
     */
    private final Global global;

    private String assertionName;

    /**
     * Stores the compiler reference and nothing else; assertionName keeps the Java default of null
     * until some other code assigns it.
     */
    public MatcherArgExtractor(Global global) {
        this.global = global;
    }

    /**
     * Collects the (matcher word, argument tree) pairs of a ScalaTest matcher expression,
     * walking the chained matcher calls from right to left.
     */
    private final List collectWordArgs(Trees$Apply apply, Fallback fallback) {
        // Declared outside the loop so that, after any break, the tail patterns below the loop can
        // read the fun and args of the exact Apply node the loop stopped on.
        Tuple2 funAndArgs;
        while (true) {
            // Rebuilt at the top of every pass because the continue statements further down
            // replace apply with an inner node; the tuple therefore always describes the node
            // currently being examined, never an outer one.
            funAndArgs = new Tuple2(apply.fun(), apply.args());
            Trees$Tree fun = (Trees$Tree) funAndArgs._1();
            List args = (List) funAndArgs._2();

            // word(args...), e.g. allOf(1, 2, 3)
            if (fun instanceof Trees$Select) {
                Names$Name name = ((Trees$Select) fun).name();
                // decoded() turns the compiler's encoded form of a name back into source spelling,
                // which is why plain words here and operators such as === later in the method can
                // be compared as they are written in the test.
                if ("allOf".equals(name.decoded()) || "oneOf".equals(name.decoded())
                        || "oneElementOf".equals(name.decoded()) || "atLeastOneOf".equals(name.decoded())
                        || "atLeastOneElementOf".equals(name.decoded()) || "atMostOneOf".equals(name.decoded())
                        || "inOrder".equals(name.decoded()) || "noneOf".equals(name.decoded())
                        || "noElementsOf".equals(name.decoded()) || "only".equals(name.decoded())
                        || "theSameElementsAs".equals(name.decoded())
                        || "theSameElementsInOrderAs".equals(name.decoded())) {
                    // Mapping with List's canBuildFrom keeps the result an immutable List, one
                    // entry per argument in argument order; nothing from the qualifier of the
                    // selected word is collected on this path.
                    return (List) args.map((Function1 & Serializable & scala.Serializable) element -> lambda$made$2(name,
                            (Trees$Tree) element), List$.MODULE$.canBuildFrom());
                }
            }

            // inOrderOnly[T](args...)
            if (fun instanceof Trees$TypeApply) {
                Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
                if (typeFun instanceof Trees$Select) {
                    Names$Name name = ((Trees$Select) typeFun).name();
                    if ("inOrderOnly".equals(name.decoded())) {
                        return (List) args.map((Function1 & Serializable & scala.Serializable) element -> lambda$made$3(name,
                                (Trees$Tree) element), List$.MODULE$.canBuildFrom());
                    }
                }
            }

            // qualifier.word(arg)
            if (fun instanceof Trees$Select && args.lengthCompare(1) == 0) {
                Trees$Select select = (Trees$Select) fun;
                Trees$Tree qualifier = select.qualifier();
                Names$Name name = select.name();
                Trees$Tree arg = (Trees$Tree) args.apply(0);
                String word;
                // For equal, === and !== the word is the method name itself; for any other method
                // it is the name of the symbol the qualifier refers to. Example: a qualifier whose
                // symbol is named not, selecting method be, gives word not, and the later branches
                // key off that.
                if ("equal".equals(name.decoded()) || "===".equals(name.decoded()) || "!==".equals(name.decoded())) {
                    word = name.decoded();
                } else {
                    word = qualifier.symbol().name().decoded();
                }
                // Trace: method === on a qualifier that isConstantTree rejects sets word to ===,
                // matches none of the contain, and/or or not branches and returns empty at the end
                // of this block; the same call on a qualifier isConstantTree accepts skips to the
                // generic case and yields left pairs plus one (===, arg) entry.
                if (!"equal".equals(word)) {
                    if (!"be".equals(word) && !isConstantTree(qualifier)) {
                        if ("contain".equals(word)) {
                            // When the qualifier's symbol is contain and the method is one of the
                            // listed set words, the call returns below as a single entry named
                            // after the method; for any other method the qualifier chain is walked
                            // and contain itself is paired with the argument.
                            if (!"theSameElementsAs".equals(name.decoded())
                                    && !"theSameElementsInOrderAs".equals(name.decoded())
                                    && !"only".equals(name.decoded()) && !"allOf".equals(name.decoded())
                                    && !"allElementsOf".equals(name.decoded()) && !"inOrderOnly".equals(name.decoded())
                                    && !"noneOf".equals(name.decoded()) && !"noElementsOf".equals(name.decoded())
                                    && !"atLeastOneOf".equals(name.decoded())
                                    && !"atLeastOneElementOf".equals(name.decoded())
                                    && !"atMostOneOf".equals(name.decoded())
                                    && !"atMostOneElementOf".equals(name.decoded())
                                    && !"oneElementOf".equals(name.decoded()) && !"inOrder".equals(name.decoded())
                                    && !"inOrderElementsOf".equals(name.decoded()) && !"oneOf".equals(name.decoded())) {
                                // Left entries come from recursing into the qualifier when it is
                                // itself a call; a qualifier of any other tree shape contributes
                                // nothing to the result.
                                List left = qualifier instanceof Trees$Apply
                                        ? collectWordArgs((Trees$Apply) qualifier, fallback)
                                        : List$.MODULE$.empty();
                                // right.:::(left) is Scala's left ::: right, so entries found in
                                // the qualifier precede this call's own entry. An argument typed
                                // NotWord adds no entry of its own, leaving only the qualifier's
                                // entries in the result.
                                return ("org.scalatest.matchers.dsl.NotWord".equals(arg.tpe().typeSymbol().fullNameString())
                                        ? List$.MODULE$.empty()
                                        : new $colon$colon(new Tuple2(word, arg), Nil$.MODULE$)).$colon$colon$colon(left);
                            }
                            // Example: method theSameElementsAs on a contain qualifier with
                            // argument xs returns exactly one entry, (theSameElementsAs, xs); the
                            // qualifier chain is not walked on this path, so words to its left are
                            // not collected.
                            return new $colon$colon(new Tuple2(name.decoded(), arg), Nil$.MODULE$);
                        }
                        // Handles and not and or not continuations: the word, taken from the
                        // qualifier's symbol, is and or or, and the qualifier's static type is
                        // Matcher.AndNotWord or Matcher.OrNotWord. A plain and or or qualifier of
                        // another type is not handled here and ends with the empty result further
                        // down.
                        if (("and".equals(word) || "or".equals(word))
                                && ("org.scalatest.matchers.Matcher.AndNotWord".equals(qualifier.tpe().typeSymbol().fullNameString())
                                || "org.scalatest.matchers.Matcher.OrNotWord".equals(qualifier.tpe().typeSymbol().fullNameString()))) {
                            // These argument types are bare matcher words with no operand to
                            // record, so the whole expression, including anything to the left of
                            // and or or, yields an empty list rather than a partial one.
                            if ("org.scalatest.matchers.dsl.EmptyWord".equals(arg.tpe().typeSymbol().fullNameString())
                                    || "org.scalatest.matchers.dsl.ResultOfAWordToSymbolApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    || "org.scalatest.matchers.dsl.ResultOfAnWordToSymbolApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    || "org.scalatest.matchers.dsl.DefinedWord".equals(arg.tpe().typeSymbol().fullNameString())
                                    || "org.scalatest.matchers.dsl.ReadableWord".equals(arg.tpe().typeSymbol().fullNameString())
                                    || "org.scalatest.matchers.dsl.WritableWord".equals(arg.tpe().typeSymbol().fullNameString())
                                    || "org.scalatest.matchers.dsl.SortedWord".equals(arg.tpe().typeSymbol().fullNameString())) {
                                return List$.MODULE$.empty();
                            }
                            // For this result type the recorded operand is the single argument of
                            // the argument call itself. Example: arg typed
                            // ResultOfTheSameElementsAsApplication, built as a call with one
                            // argument xs, gives left ::: [(theSameElementsAs, xs)]; if arg is not
                            // a call or has another argument count, only the left entries are
                            // returned.
                            if ("org.scalatest.matchers.dsl.ResultOfTheSameElementsAsApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                List left = qualifier instanceof Trees$Apply
                                        ? collectWordArgs((Trees$Apply) qualifier, fallback)
                                        : List$.MODULE$.empty();
                                List right = List$.MODULE$.empty();
                                if (!"org.scalatest.matchers.dsl.NotWord".equals(arg.tpe().typeSymbol().fullNameString())
                                        && arg instanceof Trees$Apply) {
                                    List argArgs = ((Trees$Apply) arg).args();
                                    if (argArgs.lengthCompare(1) == 0) {
                                        right = new $colon$colon(new Tuple2("theSameElementsAs", argArgs.apply(0)), Nil$.MODULE$);
                                    }
                                }
                                return right.$colon$colon$colon(left);
                            }
                            if ("org.scalatest.matchers.dsl.ResultOfTheSameElementsInOrderAsApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                List left = qualifier instanceof Trees$Apply
                                        ? collectWordArgs((Trees$Apply) qualifier, fallback)
                                        : List$.MODULE$.empty();
                                List right = List$.MODULE$.empty();
                                if (!"org.scalatest.matchers.dsl.NotWord".equals(arg.tpe().typeSymbol().fullNameString())
                                        && arg instanceof Trees$Apply) {
                                    List argArgs = ((Trees$Apply) arg).args();
                                    if (argArgs.lengthCompare(1) == 0) {
                                        right = new $colon$colon(new Tuple2("theSameElementsInOrderAs", argArgs.apply(0)), Nil$.MODULE$);
                                    }
                                }
                                return right.$colon$colon$colon(left);
                            }
                            // The eight set-application types excluded here are handled after this
                            // block by mapping every element of the call; the remaining types are
                            // matched one by one below, and anything not listed falls back to a be
                            // entry at the end of the block.
                            if (!"org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                // Each of the following element-of branches follows the same rule
                                // as the same-elements cases above, differing only in the type
                                // name tested and the word recorded for the single operand.
                                if ("org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                    List left = qualifier instanceof Trees$Apply
                                            ? collectWordArgs((Trees$Apply) qualifier, fallback)
                                            : List$.MODULE$.empty();
                                    List right = List$.MODULE$.empty();
                                    if (!"org.scalatest.matchers.dsl.NotWord".equals(arg.tpe().typeSymbol().fullNameString())
                                            && arg instanceof Trees$Apply) {
                                        List argArgs = ((Trees$Apply) arg).args();
                                        if (argArgs.lengthCompare(1) == 0) {
                                            right = new $colon$colon(new Tuple2("allElementsOf", argArgs.apply(0)), Nil$.MODULE$);
                                        }
                                    }
                                    return right.$colon$colon$colon(left);
                                }
                                if ("org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                    List left = qualifier instanceof Trees$Apply
                                            ? collectWordArgs((Trees$Apply) qualifier, fallback)
                                            : List$.MODULE$.empty();
                                    List right = List$.MODULE$.empty();
                                    if (!"org.scalatest.matchers.dsl.NotWord".equals(arg.tpe().typeSymbol().fullNameString())
                                            && arg instanceof Trees$Apply) {
                                        List argArgs = ((Trees$Apply) arg).args();
                                        if (argArgs.lengthCompare(1) == 0) {
                                            right = new $colon$colon(new Tuple2("noElementsOf", argArgs.apply(0)), Nil$.MODULE$);
                                        }
                                    }
                                    return right.$colon$colon$colon(left);
                                }
                                if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                    List left = qualifier instanceof Trees$Apply
                                            ? collectWordArgs((Trees$Apply) qualifier, fallback)
                                            : List$.MODULE$.empty();
                                    List right = List$.MODULE$.empty();
                                    if (!"org.scalatest.matchers.dsl.NotWord".equals(arg.tpe().typeSymbol().fullNameString())
                                            && arg instanceof Trees$Apply) {
                                        List argArgs = ((Trees$Apply) arg).args();
                                        if (argArgs.lengthCompare(1) == 0) {
                                            right = new $colon$colon(new Tuple2("atLeastOneElementOf", argArgs.apply(0)), Nil$.MODULE$);
                                        }
                                    }
                                    return right.$colon$colon$colon(left);
                                }
                                if ("org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                    List left = qualifier instanceof Trees$Apply
                                            ? collectWordArgs((Trees$Apply) qualifier, fallback)
                                            : List$.MODULE$.empty();
                                    List right = List$.MODULE$.empty();
                                    if (!"org.scalatest.matchers.dsl.NotWord".equals(arg.tpe().typeSymbol().fullNameString())
                                            && arg instanceof Trees$Apply) {
                                        List argArgs = ((Trees$Apply) arg).args();
                                        if (argArgs.lengthCompare(1) == 0) {
                                            right = new $colon$colon(new Tuple2("atMostOneElementOf", argArgs.apply(0)), Nil$.MODULE$);
                                        }
                                    }
                                    return right.$colon$colon$colon(left);
                                }
                                if ("org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                    List left = qualifier instanceof Trees$Apply
                                            ? collectWordArgs((Trees$Apply) qualifier, fallback)
                                            : List$.MODULE$.empty();
                                    List right = List$.MODULE$.empty();
                                    if (!"org.scalatest.matchers.dsl.NotWord".equals(arg.tpe().typeSymbol().fullNameString())
                                            && arg instanceof Trees$Apply) {
                                        List argArgs = ((Trees$Apply) arg).args();
                                        if (argArgs.lengthCompare(1) == 0) {
                                            right = new $colon$colon(new Tuple2("inOrderElementsOf", argArgs.apply(0)), Nil$.MODULE$);
                                        }
                                    }
                                    return right.$colon$colon$colon(left);
                                }
                                if ("org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                    List left = qualifier instanceof Trees$Apply
                                            ? collectWordArgs((Trees$Apply) qualifier, fallback)
                                            : List$.MODULE$.empty();
                                    List right = List$.MODULE$.empty();
                                    if (!"org.scalatest.matchers.dsl.NotWord".equals(arg.tpe().typeSymbol().fullNameString())
                                            && arg instanceof Trees$Apply) {
                                        List argArgs = ((Trees$Apply) arg).args();
                                        if (argArgs.lengthCompare(1) == 0) {
                                            right = new $colon$colon(new Tuple2("oneElementOf", argArgs.apply(0)), Nil$.MODULE$);
                                        }
                                    }
                                    return right.$colon$colon$colon(left);
                                }
                                // Key and value results skip the NotWord test used in the branches
                                // above but otherwise keep the one-argument rule, producing a key
                                // or value entry after the qualifier's entries.
                                if ("org.scalatest.matchers.dsl.ResultOfKeyWordApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                    List left = qualifier instanceof Trees$Apply
                                            ? collectWordArgs((Trees$Apply) qualifier, fallback)
                                            : List$.MODULE$.empty();
                                    List right = List$.MODULE$.empty();
                                    if (arg instanceof Trees$Apply) {
                                        List argArgs = ((Trees$Apply) arg).args();
                                        if (argArgs.lengthCompare(1) == 0) {
                                            right = new $colon$colon(new Tuple2("key", argArgs.apply(0)), Nil$.MODULE$);
                                        }
                                    }
                                    return right.$colon$colon$colon(left);
                                }
                                if ("org.scalatest.matchers.dsl.ResultOfValueWordApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                    List left = qualifier instanceof Trees$Apply
                                            ? collectWordArgs((Trees$Apply) qualifier, fallback)
                                            : List$.MODULE$.empty();
                                    List right = List$.MODULE$.empty();
                                    if (arg instanceof Trees$Apply) {
                                        List argArgs = ((Trees$Apply) arg).args();
                                        if (argArgs.lengthCompare(1) == 0) {
                                            right = new $colon$colon(new Tuple2("value", argArgs.apply(0)), Nil$.MODULE$);
                                        }
                                    }
                                    return right.$colon$colon$colon(left);
                                }
                                // Any other argument type after and not or or not is recorded as a
                                // be entry following the qualifier's entries, unless the argument
                                // itself has static type NotWord, in which case only the left
                                // entries remain.
                                List left = qualifier instanceof Trees$Apply
                                        ? collectWordArgs((Trees$Apply) qualifier, fallback)
                                        : List$.MODULE$.empty();
                                return ("org.scalatest.matchers.dsl.NotWord".equals(arg.tpe().typeSymbol().fullNameString())
                                        ? List$.MODULE$.empty()
                                        : new $colon$colon(new Tuple2("be", arg), Nil$.MODULE$)).$colon$colon$colon(left);
                            }
                            // Reached only when arg's static type is one of the eight names
                            // excluded at the guard above, so one of these branches sets setWord;
                            // setWord then labels every element collected from the argument call.
                            String typeName = arg.tpe().typeSymbol().fullNameString();
                            String setWord;
                            if ("org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals(typeName)) {
                                setWord = "allOf";
                            } else if ("org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals(typeName)) {
                                setWord = "atMostOneOf";
                            } else if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals(typeName)) {
                                setWord = "atLeastOneOf";
                            } else if ("org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals(typeName)) {
                                setWord = "only";
                            } else if ("org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals(typeName)) {
                                setWord = "inOrderOnly";
                            } else if ("org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals(typeName)) {
                                setWord = "noneOf";
                            } else if ("org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals(typeName)) {
                                setWord = "inOrder";
                            } else if ("org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals(typeName)) {
                                setWord = "oneOf";
                            } else {
                                // MatchError carries the unrecognised type name, the same
                                // exception a Scala match expression raises when no case applies
                                // to its scrutinee.
                                throw new MatchError(typeName);
                            }
                            List left;
                            // When the qualifier is a curried call f(a)(b), recursion starts at
                            // the inner f(a), so the outer argument list is never examined; a
                            // single-list call is walked directly and a qualifier of any other
                            // shape contributes nothing.
                            if (qualifier instanceof Trees$Apply && ((Trees$Apply) qualifier).fun() instanceof Trees$Apply) {
                                left = collectWordArgs((Trees$Apply) ((Trees$Apply) qualifier).fun(), fallback);
                            } else if (qualifier instanceof Trees$Apply) {
                                left = collectWordArgs((Trees$Apply) qualifier, fallback);
                            } else {
                                left = List$.MODULE$.empty();
                            }
                            List right;
                            // Same curried handling for the argument: for a tree g(x, y)(z) the
                            // elements x and y are mapped with setWord through lambda$made$4 and z
                            // is ignored; for g(x, y) both are mapped through lambda$made$5; an
                            // argument that is not a call gives no elements.
                            if (arg instanceof Trees$Apply && ((Trees$Apply) arg).fun() instanceof Trees$Apply) {
                                right = (List) ((Trees$Apply) ((Trees$Apply) arg).fun()).args()
                                        .map((Function1 & Serializable & scala.Serializable) element -> lambda$made$4(setWord,
                                                (Trees$Tree) element), List$.MODULE$.canBuildFrom());
                            } else if (arg instanceof Trees$Apply) {
                                right = (List) ((Trees$Apply) arg).args()
                                        .map((Function1 & Serializable & scala.Serializable) element -> lambda$made$5(setWord,
                                                (Trees$Tree) element), List$.MODULE$.canBuildFrom());
                            } else {
                                right = List$.MODULE$.empty();
                            }
                            // Concatenation keeps source order: entries from the qualifier first,
                            // then one entry per element of the set word's argument list.
                            return right.$colon$colon$colon(left);
                        }
                        // Handles not when its qualifier has static type NotWord; a not qualifier
                        // of any other type skips this block and ends with the empty result below.
                        if ("not".equals(word)) {
                            if ("org.scalatest.matchers.dsl.NotWord".equals(qualifier.tpe().typeSymbol().fullNameString())) {
                                // Arguments with these types, the empty, defined, readable and
                                // writable words and the length and size results, produce no
                                // entries at all, not even from the left side of not.
                                if (!"org.scalatest.matchers.dsl.EmptyWord".equals(arg.tpe().typeSymbol().fullNameString())
                                        && !"org.scalatest.matchers.dsl.DefinedWord".equals(arg.tpe().typeSymbol().fullNameString())
                                        && !"org.scalatest.matchers.dsl.ReadableWord".equals(arg.tpe().typeSymbol().fullNameString())
                                        && !"org.scalatest.matchers.dsl.WritableWord".equals(arg.tpe().typeSymbol().fullNameString())
                                        && !"org.scalatest.matchers.dsl.ResultOfLengthWordApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                        && !"org.scalatest.matchers.dsl.ResultOfSizeWordApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                    // Unlike the and/or branch, these one-argument result cases
                                    // return only their own entry and discard whatever lies to the
                                    // left of not; a call with another shape or argument count
                                    // returns an empty list.
                                    if ("org.scalatest.matchers.dsl.ResultOfKeyWordApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                        if (arg instanceof Trees$Apply) {
                                            List argArgs = ((Trees$Apply) arg).args();
                                            if (argArgs.lengthCompare(1) == 0) {
                                                return new $colon$colon(new Tuple2("key", argArgs.apply(0)), Nil$.MODULE$);
                                            }
                                        }
                                        return List$.MODULE$.empty();
                                    }
                                    if ("org.scalatest.matchers.dsl.ResultOfValueWordApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                        if (arg instanceof Trees$Apply) {
                                            List argArgs = ((Trees$Apply) arg).args();
                                            if (argArgs.lengthCompare(1) == 0) {
                                                return new $colon$colon(new Tuple2("value", argArgs.apply(0)), Nil$.MODULE$);
                                            }
                                        }
                                        return List$.MODULE$.empty();
                                    }
                                    if ("org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                        if (arg instanceof Trees$Apply) {
                                            List argArgs = ((Trees$Apply) arg).args();
                                            if (argArgs.lengthCompare(1) == 0) {
                                                return new $colon$colon(new Tuple2("allElementsOf", argArgs.apply(0)), Nil$.MODULE$);
                                            }
                                        }
                                        return List$.MODULE$.empty();
                                    }
                                    if ("org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                        if (arg instanceof Trees$Apply) {
                                            List argArgs = ((Trees$Apply) arg).args();
                                            if (argArgs.lengthCompare(1) == 0) {
                                                return new $colon$colon(new Tuple2("inOrderElementsOf", argArgs.apply(0)), Nil$.MODULE$);
                                            }
                                        }
                                        return List$.MODULE$.empty();
                                    }
                                    if ("org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                        if (arg instanceof Trees$Apply) {
                                            List argArgs = ((Trees$Apply) arg).args();
                                            if (argArgs.lengthCompare(1) == 0) {
                                                return new $colon$colon(new Tuple2("atMostOneElementOf", argArgs.apply(0)), Nil$.MODULE$);
                                            }
                                        }
                                        return List$.MODULE$.empty();
                                    }
                                    if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                        if (arg instanceof Trees$Apply) {
                                            List argArgs = ((Trees$Apply) arg).args();
                                            if (argArgs.lengthCompare(1) == 0) {
                                                return new $colon$colon(new Tuple2("atLeastOneElementOf", argArgs.apply(0)), Nil$.MODULE$);
                                            }
                                        }
                                        return List$.MODULE$.empty();
                                    }
                                    if ("org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                        if (arg instanceof Trees$Apply) {
                                            List argArgs = ((Trees$Apply) arg).args();
                                            if (argArgs.lengthCompare(1) == 0) {
                                                return new $colon$colon(new Tuple2("noElementsOf", argArgs.apply(0)), Nil$.MODULE$);
                                            }
                                        }
                                        return List$.MODULE$.empty();
                                    }
                                    if ("org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                        if (arg instanceof Trees$Apply) {
                                            List argArgs = ((Trees$Apply) arg).args();
                                            if (argArgs.lengthCompare(1) == 0) {
                                                return new $colon$colon(new Tuple2("oneElementOf", argArgs.apply(0)), Nil$.MODULE$);
                                            }
                                        }
                                        return List$.MODULE$.empty();
                                    }
                                    // Remaining argument types produce the qualifier's entries
                                    // plus a be entry, using the same curried-qualifier skip as
                                    // the set-word case, so the outer argument list of a curried
                                    // qualifier is ignored.
                                    List left;
                                    if (qualifier instanceof Trees$Apply && ((Trees$Apply) qualifier).fun() instanceof Trees$Apply) {
                                        left = collectWordArgs((Trees$Apply) ((Trees$Apply) qualifier).fun(), fallback);
                                    } else if (qualifier instanceof Trees$Apply) {
                                        left = collectWordArgs((Trees$Apply) qualifier, fallback);
                                    } else {
                                        left = List$.MODULE$.empty();
                                    }
                                    // An argument typed NotWord contributes no be entry, leaving
                                    // only the entries collected from the qualifier.
                                    return ("org.scalatest.matchers.dsl.NotWord".equals(arg.tpe().typeSymbol().fullNameString())
                                            ? List$.MODULE$.empty()
                                            : new $colon$colon(new Tuple2("be", arg), Nil$.MODULE$)).$colon$colon$colon(left);
                                }
                                return List$.MODULE$.empty();
                            }
                        }
                        // Words other than contain, and, or and not, along with and/or over other
                        // qualifier types and not over a non-NotWord qualifier, end here with no
                        // entries.
                        return List$.MODULE$.empty();
                    }
                }
                // equal, be, or a constant qualifier
                List left;
                // Shared by equal, be and constant qualifiers: the qualifier chain is walked with
                // the curried skip first, and then this call adds at most one entry, named by
                // word.
                if (qualifier instanceof Trees$Apply && ((Trees$Apply) qualifier).fun() instanceof Trees$Apply) {
                    left = collectWordArgs((Trees$Apply) ((Trees$Apply) qualifier).fun(), fallback);
                } else if (qualifier instanceof Trees$Apply) {
                    left = collectWordArgs((Trees$Apply) qualifier, fallback);
                } else {
                    left = List$.MODULE$.empty();
                }
                List right;
                // Bare words and existence markers carry no operand, so they add nothing; any
                // other argument becomes the right-hand entry. Example: word equal with argument 5
                // and a qualifier yielding nothing gives [(equal, 5)].
                if (!"org.scalatest.matchers.dsl.NotWord".equals(arg.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.EmptyWord".equals(arg.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.DefinedWord".equals(arg.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.ReadableWord".equals(arg.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.WritableWord".equals(arg.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.SortedWord".equals(arg.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.ExistWord".equals(arg.tpe().typeSymbol().fullNameString())
                        && !"org.scalatest.matchers.dsl.ResultOfNotExist".equals(arg.tpe().typeSymbol().fullNameString())) {
                    right = new $colon$colon(new Tuple2(word, arg), Nil$.MODULE$);
                } else {
                    right = List$.MODULE$.empty();
                }
                return right.$colon$colon$colon(left);
            }

            // "be === x" and "be !== x" are reported as errors
            if (fun instanceof Trees$Apply) {
                Trees$Apply funApply = (Trees$Apply) fun;
                Trees$Tree innerFun = funApply.fun();
                List innerArgs = funApply.args();
                if (innerFun instanceof Trees$Select && innerArgs.lengthCompare(1) == 0) {
                    Trees$Select select = (Trees$Select) innerFun;
                    Trees$Tree qualifier = select.qualifier();
                    Names$Name name = select.name();
                    if ("be".equals(qualifier.symbol().name().decoded())
                            && ("===".equals(name.decoded()) || "!==".equals(name.decoded()))) {
                        // The enclosing test already limits op to === or !==, so exactly one of
                        // these two reports runs, each passing true as the last argument of report
                        // and a message looked up by key from Messages.instance.
                        if ("be".equals(qualifier.symbol().name().decoded()) && "===".equals(name.decoded())) {
                            fallback.report(apply.fun().pos(), Messages.instance.message("scalatestBeTripleEqualError"), true);
                        } else if ("be".equals(qualifier.symbol().name().decoded()) && "!==".equals(name.decoded())) {
                            fallback.report(apply.fun().pos(), Messages.instance.message("scalatestShouldBeNotTripleEqualError"),
                                    true);
                        }
                        return List$.MODULE$.empty();
                    }
                }
            }

            // not be x
            if (fun instanceof Trees$Apply) {
                Trees$Apply funApply = (Trees$Apply) fun;
                Trees$Tree innerFun = funApply.fun();
                List innerArgs = funApply.args();
                if (innerFun instanceof Trees$Select && innerArgs.lengthCompare(1) == 0) {
                    Trees$Select select = (Trees$Select) innerFun;
                    Trees$Tree qualifier = select.qualifier();
                    Names$Name name = select.name();
                    Trees$Tree arg = (Trees$Tree) innerArgs.apply(0);
                    if ("not".equals(qualifier.symbol().name().decoded())
                            && !"org.scalatest.matchers.dsl.NotWord".equals(arg.tpe().typeSymbol().fullNameString())
                            && "be".equals(name.decoded())) {
                        return new $colon$colon(new Tuple2("be", arg), Nil$.MODULE$);
                    }
                }
            }

            // qualifier.word(wordArg).op[T](rest)
            if (fun instanceof Trees$TypeApply) {
                Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
                if (typeFun instanceof Trees$Select) {
                    Trees$Tree selected = ((Trees$Select) typeFun).qualifier();
                    if (selected instanceof Trees$Apply) {
                        Trees$Apply wordApply = (Trees$Apply) selected;
                        Trees$Tree wordFun = wordApply.fun();
                        List wordArgs = wordApply.args();
                        if (wordFun instanceof Trees$Select && wordArgs.lengthCompare(1) == 0
                                && args.lengthCompare(1) == 0 && args.apply(0) instanceof Trees$Apply) {
                            Trees$Select wordSelect = (Trees$Select) wordFun;
                            Trees$Tree wordQualifier = wordSelect.qualifier();
                            Names$Name name = wordSelect.name();
                            Trees$Tree wordArg = (Trees$Tree) wordArgs.apply(0);
                            Trees$Apply rest = (Trees$Apply) args.apply(0);
                            // As in the single-call case, equal is taken from the method name and
                            // every other word comes from the symbol the word call's qualifier
                            // refers to; here === and !== are not singled out, so they take the
                            // qualifier's symbol name.
                            String word = "equal".equals(name.decoded()) ? "equal"
                                    : wordQualifier.symbol().name().decoded();
                            if (!"equal".equals(word) && !"be".equals(word)) {
                                if ("contain".equals(word)) {
                                    // For the set-word methods named here, the method name labels
                                    // wordArg; otherwise contain does. In both cases the word
                                    // entry comes first and rest is walked recursively, since
                                    // collectWordArgs(rest).:::(wordPair) is wordPair ::: rest's
                                    // entries.
                                    if (!"theSameElementsAs".equals(name.decoded())
                                            && !"theSameElementsInOrderAs".equals(name.decoded())
                                            && !"only".equals(name.decoded()) && !"allElementsOf".equals(name.decoded())
                                            && !"inOrderElementsOf".equals(name.decoded())
                                            && !"atMostOneElementOf".equals(name.decoded())
                                            && !"atLeastOneElementOf".equals(name.decoded())
                                            && !"noElementsOf".equals(name.decoded())
                                            && !"oneElementOf".equals(name.decoded())) {
                                        $colon$colon wordPair = new $colon$colon(new Tuple2(word, wordArg), Nil$.MODULE$);
                                        return collectWordArgs(rest, fallback).$colon$colon$colon(wordPair);
                                    }
                                    $colon$colon wordPair = new $colon$colon(new Tuple2(name.decoded(), wordArg), Nil$.MODULE$);
                                    return collectWordArgs(rest, fallback).$colon$colon$colon(wordPair);
                                }
                                // Words other than not, and and or drop wordArg entirely and
                                // restart the loop on rest, so such links add no stack frame and
                                // record nothing themselves.
                                if (!"not".equals(word) && !"and".equals(word) && !"or".equals(word)) {
                                    apply = rest;
                                    continue;
                                }
                                List wordPairs;
                                // Existence, length and size results contribute nothing from
                                // wordArg, while rest is still walked and its entries returned.
                                if ("org.scalatest.matchers.dsl.ExistWord".equals(wordArg.tpe().typeSymbol().fullNameString())
                                        || "org.scalatest.matchers.dsl.ResultOfLengthWordApplication".equals(wordArg.tpe().typeSymbol().fullNameString())
                                        || "org.scalatest.matchers.dsl.ResultOfSizeWordApplication".equals(wordArg.tpe().typeSymbol().fullNameString())) {
                                    wordPairs = List$.MODULE$.empty();
                                } else if ("org.scalatest.matchers.dsl.ResultOfKeyWordApplication".equals(wordArg.tpe().typeSymbol().fullNameString())) {
                                    wordPairs = List$.MODULE$.empty();
                                    if (wordArg instanceof Trees$Apply) {
                                        Trees$Apply keyApply = (Trees$Apply) wordArg;
                                        Trees$Tree keyFun = keyApply.fun();
                                        List keyArgs = keyApply.args();
                                        if (keyFun instanceof Trees$Select) {
                                            Trees$Select applySelect = (Trees$Select) keyFun;
                                            Trees$Tree keyTree = applySelect.qualifier();
                                            if (keyTree instanceof Trees$Select && keyArgs.lengthCompare(1) == 0) {
                                                Trees$Select keySelect = (Trees$Select) keyTree;
                                                if ("org.scalatest.matchers.should.Matchers".equals(keySelect.qualifier().tpe().typeSymbol().fullNameString())
                                                        && "key".equals(keySelect.name().decoded())
                                                        && "apply".equals(applySelect.name().decoded())) {
                                                    wordPairs = new $colon$colon(new Tuple2("key", keyArgs.apply(0)), Nil$.MODULE$);
                                                }
                                            }
                                        }
                                    }
                                } else if ("org.scalatest.matchers.dsl.ResultOfValueWordApplication".equals(wordArg.tpe().typeSymbol().fullNameString())) {
                                    wordPairs = List$.MODULE$.empty();
                                    if (wordArg instanceof Trees$Apply) {
                                        Trees$Apply valueApply = (Trees$Apply) wordArg;
                                        Trees$Tree valueFun = valueApply.fun();
                                        List valueArgs = valueApply.args();
                                        if (valueFun instanceof Trees$Select) {
                                            Trees$Select applySelect = (Trees$Select) valueFun;
                                            Trees$Tree valueTree = applySelect.qualifier();
                                            if (valueTree instanceof Trees$Select && valueArgs.lengthCompare(1) == 0) {
                                                Trees$Select valueSelect = (Trees$Select) valueTree;
                                                if ("org.scalatest.matchers.should.Matchers".equals(valueSelect.qualifier().tpe().typeSymbol().fullNameString())
                                                        && "value".equals(valueSelect.name().decoded())
                                                        && "apply".equals(applySelect.name().decoded())) {
                                                    wordPairs = new $colon$colon(new Tuple2("value", valueArgs.apply(0)), Nil$.MODULE$);
                                                }
                                            }
                                        }
                                    }
                                } else if ("org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals(wordArg.tpe().typeSymbol().fullNameString())) {
                                    wordPairs = List$.MODULE$.empty();
                                    if (wordArg instanceof Trees$Apply) {
                                        Trees$Apply elementsApply = (Trees$Apply) wordArg;
                                        Trees$Tree elementsFun = elementsApply.fun();
                                        List elementsArgs = elementsApply.args();
                                        if (elementsFun instanceof Trees$TypeApply) {
                                            Trees$Tree elementsSelected = ((Trees$TypeApply) elementsFun).fun();
                                            if (elementsSelected instanceof Trees$Select && elementsArgs.lengthCompare(1) == 0) {
                                                Trees$Select elementsSelect = (Trees$Select) elementsSelected;
                                                if ("org.scalatest.matchers.should.Matchers".equals(elementsSelect.qualifier().tpe().typeSymbol().fullNameString())
                                                        && "allElementsOf".equals(elementsSelect.name().decoded())) {
                                                    wordPairs = new $colon$colon(new Tuple2("allElementsOf", elementsArgs.apply(0)), Nil$.MODULE$);
                                                }
                                            }
                                        }
                                    }
                                } else if ("org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals(wordArg.tpe().typeSymbol().fullNameString())) {
                                    wordPairs = List$.MODULE$.empty();
                                    if (wordArg instanceof Trees$Apply) {
                                        Trees$Apply elementsApply = (Trees$Apply) wordArg;
                                        Trees$Tree elementsFun = elementsApply.fun();
                                        List elementsArgs = elementsApply.args();
                                        if (elementsFun instanceof Trees$TypeApply) {
                                            Trees$Tree elementsSelected = ((Trees$TypeApply) elementsFun).fun();
                                            if (elementsSelected instanceof Trees$Select && elementsArgs.lengthCompare(1) == 0) {
                                                Trees$Select elementsSelect = (Trees$Select) elementsSelected;
                                                if ("org.scalatest.matchers.should.Matchers".equals(elementsSelect.qualifier().tpe().typeSymbol().fullNameString())
                                                        && "inOrderElementsOf".equals(elementsSelect.name().decoded())) {
                                                    wordPairs = new $colon$colon(new Tuple2("inOrderElementsOf", elementsArgs.apply(0)), Nil$.MODULE$);
                                                }
                                            }
                                        }
                                    }
                                } else if ("org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals(wordArg.tpe().typeSymbol().fullNameString())) {
                                    wordPairs = List$.MODULE$.empty();
                                    if (wordArg instanceof Trees$Apply) {
                                        Trees$Apply elementsApply = (Trees$Apply) wordArg;
                                        Trees$Tree elementsFun = elementsApply.fun();
                                        List elementsArgs = elementsApply.args();
                                        if (elementsFun instanceof Trees$TypeApply) {
                                            Trees$Tree elementsSelected = ((Trees$TypeApply) elementsFun).fun();
                                            if (elementsSelected instanceof Trees$Select && elementsArgs.lengthCompare(1) == 0) {
                                                Trees$Select elementsSelect = (Trees$Select) elementsSelected;
                                                if ("org.scalatest.matchers.should.Matchers".equals(elementsSelect.qualifier().tpe().typeSymbol().fullNameString())
                                                        && "atMostOneElementOf".equals(elementsSelect.name().decoded())) {
                                                    wordPairs = new $colon$colon(new Tuple2("atMostOneElementOf", elementsArgs.apply(0)), Nil$.MODULE$);
                                                }
                                            }
                                        }
                                    }
                                } else if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals(wordArg.tpe().typeSymbol().fullNameString())) {
                                    wordPairs = List$.MODULE$.empty();
                                    if (wordArg instanceof Trees$Apply) {
                                        Trees$Apply elementsApply = (Trees$Apply) wordArg;
                                        Trees$Tree elementsFun = elementsApply.fun();
                                        List elementsArgs = elementsApply.args();
                                        if (elementsFun instanceof Trees$TypeApply) {
                                            Trees$Tree elementsSelected = ((Trees$TypeApply) elementsFun).fun();
                                            if (elementsSelected instanceof Trees$Select && elementsArgs.lengthCompare(1) == 0) {
                                                Trees$Select elementsSelect = (Trees$Select) elementsSelected;
                                                if ("org.scalatest.matchers.should.Matchers".equals(elementsSelect.qualifier().tpe().typeSymbol().fullNameString())
                                                        && "atLeastOneElementOf".equals(elementsSelect.name().decoded())) {
                                                    wordPairs = new $colon$colon(new Tuple2("atLeastOneElementOf", elementsArgs.apply(0)), Nil$.MODULE$);
                                                }
                                            }
                                        }
                                    }
                                } else if ("org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals(wordArg.tpe().typeSymbol().fullNameString())) {
                                    wordPairs = List$.MODULE$.empty();
                                    if (wordArg instanceof Trees$Apply) {
                                        Trees$Apply elementsApply = (Trees$Apply) wordArg;
                                        Trees$Tree elementsFun = elementsApply.fun();
                                        List elementsArgs = elementsApply.args();
                                        if (elementsFun instanceof Trees$TypeApply) {
                                            Trees$Tree elementsSelected = ((Trees$TypeApply) elementsFun).fun();
                                            if (elementsSelected instanceof Trees$Select && elementsArgs.lengthCompare(1) == 0) {
                                                Trees$Select elementsSelect = (Trees$Select) elementsSelected;
                                                if ("org.scalatest.matchers.should.Matchers".equals(elementsSelect.qualifier().tpe().typeSymbol().fullNameString())
                                                        && "noElementsOf".equals(elementsSelect.name().decoded())) {
                                                    wordPairs = new $colon$colon(new Tuple2("noElementsOf", elementsArgs.apply(0)), Nil$.MODULE$);
                                                }
                                            }
                                        }
                                    }
                                } else if ("org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals(wordArg.tpe().typeSymbol().fullNameString())) {
                                    wordPairs = List$.MODULE$.empty();
                                    if (wordArg instanceof Trees$Apply) {
                                        Trees$Apply elementsApply = (Trees$Apply) wordArg;
                                        Trees$Tree elementsFun = elementsApply.fun();
                                        List elementsArgs = elementsApply.args();
                                        if (elementsFun instanceof Trees$TypeApply) {
                                            Trees$Tree elementsSelected = ((Trees$TypeApply) elementsFun).fun();
                                            if (elementsSelected instanceof Trees$Select && elementsArgs.lengthCompare(1) == 0) {
                                                Trees$Select elementsSelect = (Trees$Select) elementsSelected;
                                                if ("org.scalatest.matchers.should.Matchers".equals(elementsSelect.qualifier().tpe().typeSymbol().fullNameString())
                                                        && "oneElementOf".equals(elementsSelect.name().decoded())) {
                                                    wordPairs = new $colon$colon(new Tuple2("oneElementOf", elementsArgs.apply(0)), Nil$.MODULE$);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Any other wordArg type after not, and or or is recorded as a
                                    // be entry, placed ahead of the entries found in rest.
                                    wordPairs = new $colon$colon(new Tuple2("be", wordArg), Nil$.MODULE$);
                                }
                                // rest's entries .:::(wordPairs) is wordPairs ::: rest's entries,
                                // so whatever came from the word call precedes everything from
                                // rest.
                                return collectWordArgs(rest, fallback).$colon$colon$colon(wordPairs);
                            }
                            // For equal and be, bare matcher words and NotWord contribute nothing;
                            // any other wordArg gives one entry named by word.
                            List wordPairs;
                            if (!"org.scalatest.matchers.dsl.EmptyWord".equals(wordArg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.NotWord".equals(wordArg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.DefinedWord".equals(wordArg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ReadableWord".equals(wordArg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.WritableWord".equals(wordArg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.SortedWord".equals(wordArg.tpe().typeSymbol().fullNameString())) {
                                wordPairs = new $colon$colon(new Tuple2(word, wordArg), Nil$.MODULE$);
                            } else {
                                wordPairs = List$.MODULE$.empty();
                            }
                            // If rest's static type is ResultOfDefinedAt, rest is not walked and
                            // only the word entries are returned; otherwise rest's entries follow
                            // them.
                            return ("org.scalatest.matchers.dsl.ResultOfDefinedAt".equals(rest.tpe().typeSymbol().fullNameString())
                                    ? List$.MODULE$.empty()
                                    : collectWordArgs(rest, fallback)).$colon$colon$colon(wordPairs);
                        }
                    }
                }
            }

            // (left).word[T](arg)
            if (fun instanceof Trees$TypeApply) {
                Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
                if (typeFun instanceof Trees$Select) {
                    Trees$Select select = (Trees$Select) typeFun;
                    Trees$Tree qualifier = select.qualifier();
                    Names$Name name = select.name();
                    if (qualifier instanceof Trees$Apply && args.lengthCompare(1) == 0) {
                        Trees$Apply qualifierApply = (Trees$Apply) qualifier;
                        Trees$Tree arg = (Trees$Tree) args.apply(0);
                        List left;
                        if (qualifierApply.fun() instanceof Trees$Apply) {
                            left = collectWordArgs((Trees$Apply) qualifierApply.fun(), fallback);
                        } else {
                            left = collectWordArgs(qualifierApply, fallback);
                        }
                        List right;
                        // Example: a left call yielding [(be, a)] and a method named or with a
                        // non-call argument m give [(be, a), (or, m)]; if the argument is a call,
                        // its own entries replace the (or, m) entry.
                        if (!(arg instanceof Trees$Apply)) {
                            right = new $colon$colon(new Tuple2(name.decoded(), arg), Nil$.MODULE$);
                        } else {
                            right = collectWordArgs((Trees$Apply) arg, fallback);
                        }
                        return right.$colon$colon$colon(left);
                    }
                }
            }

            // not.word[T](arg)
            if (fun instanceof Trees$TypeApply) {
                Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
                if (typeFun instanceof Trees$Select) {
                    Trees$Select select = (Trees$Select) typeFun;
                    Trees$Tree qualifier = select.qualifier();
                    Names$Name name = select.name();
                    if (qualifier instanceof Trees$Select && args.lengthCompare(1) == 0) {
                        Names$Name qualifierName = ((Trees$Select) qualifier).name();
                        Trees$Tree arg = (Trees$Tree) args.apply(0);
                        if ("not".equals(qualifierName.decoded())) {
                            // A sorted word after not records nothing for the whole expression.
                            if ("org.scalatest.matchers.dsl.SortedWord".equals(arg.tpe().typeSymbol().fullNameString())) {
                                return List$.MODULE$.empty();
                            }
                            // Argument types outside this list are recorded as one entry named by
                            // the method. Types in the list are unwrapped by looping into the
                            // argument call, so the set words inside it are collected by the
                            // earlier patterns on the next pass.
                            if (!"org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfTheSameElementsAsApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                    && !"org.scalatest.matchers.dsl.ResultOfTheSameElementsInOrderAsApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                return new $colon$colon(new Tuple2(name.decoded(), arg), Nil$.MODULE$);
                            }
                            // For a curried argument call the inner call is examined next,
                            // skipping the outer argument list; a listed-type argument that is not
                            // a call falls back to a single entry named by the method.
                            if (arg instanceof Trees$Apply) {
                                Trees$Apply argApply = (Trees$Apply) arg;
                                if (argApply.fun() instanceof Trees$Apply) {
                                    apply = (Trees$Apply) argApply.fun();
                                    continue;
                                }
                                apply = argApply;
                                continue;
                            }
                            return new $colon$colon(new Tuple2(name.decoded(), arg), Nil$.MODULE$);
                        }
                    }
                }
            }

            // contain.word(args...)
            if (fun instanceof Trees$Select) {
                Trees$Select select = (Trees$Select) fun;
                Trees$Tree qualifier = select.qualifier();
                Names$Name name = select.name();
                if (qualifier instanceof Trees$Select && "contain".equals(((Trees$Select) qualifier).name().decoded())) {
                    return (List) args.map((Function1 & Serializable & scala.Serializable) element -> lambda$made$6(name,
                            (Trees$Tree) element), List$.MODULE$.canBuildFrom());
                }
            }

            // produceMatcher[T](matcher): continue with the wrapped matcher
            if (!(fun instanceof Trees$Apply)) {
                break;
            }
            Trees$Apply funApply = (Trees$Apply) fun;
            Trees$Tree innerFun = funApply.fun();
            List innerArgs = funApply.args();
            if (!(innerFun instanceof Trees$TypeApply)) {
                break;
            }
            Trees$Tree typeFun = ((Trees$TypeApply) innerFun).fun();
            if (!(typeFun instanceof Trees$Select)) {
                break;
            }
            Names$Name name = ((Trees$Select) typeFun).name();
            if (innerArgs.lengthCompare(1) != 0) {
                break;
            }
            Trees$Tree matcherArg = (Trees$Tree) innerArgs.apply(0);
            if (!(matcherArg instanceof Trees$Apply)) {
                break;
            }
            if (!"produceMatcher".equals(name.decoded())) {
                break;
            }
            // Replacing apply instead of recursing means nested produceMatcher wrappers are
            // unwrapped one per pass without growing the call stack.
            apply = (Trees$Apply) matcherArg;
        }

        // After a break these re-read the fun and args of the last node the loop examined, since
        // the variables declared inside the loop body are out of scope here.
        Trees$Tree fun = (Trees$Tree) funAndArgs._1();
        List args = (List) funAndArgs._2();

        // contain key / contain value
        if (fun instanceof Trees$TypeApply) {
            Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
            if (typeFun instanceof Trees$Select && args.lengthCompare(1) == 0) {
                Trees$Select select = (Trees$Select) typeFun;
                Trees$Tree qualifier = select.qualifier();
                Names$Name name = select.name();
                Trees$Tree arg = (Trees$Tree) args.apply(0);
                if ("org.scalatest.matchers.dsl.ContainWord".equals(qualifier.tpe().typeSymbol().fullNameString())
                        && ("key".equals(name.decoded()) || "value".equals(name.decoded()))) {
                    return new $colon$colon(new Tuple2(name.decoded(), arg), Nil$.MODULE$);
                }
            }
        }

        // contain[T](arg)
        if (fun instanceof Trees$Apply) {
            Trees$Apply funApply = (Trees$Apply) fun;
            Trees$Tree innerFun = funApply.fun();
            List innerArgs = funApply.args();
            if (innerFun instanceof Trees$TypeApply) {
                Trees$Tree typeFun = ((Trees$TypeApply) innerFun).fun();
                if (typeFun instanceof Trees$Select && innerArgs.lengthCompare(1) == 0) {
                    Trees$Select select = (Trees$Select) typeFun;
                    Trees$Tree qualifier = select.qualifier();
                    Names$Name name = select.name();
                    Trees$Tree arg = (Trees$Tree) innerArgs.apply(0);
                    if ("contain".equals(name.decoded())) {
                        // The same-elements results record the single argument of the arg call
                        // under the matching word; any other shape of arg yields an empty list
                        // rather than a contain entry.
                        if ("org.scalatest.matchers.dsl.ResultOfTheSameElementsAsApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                            if (arg instanceof Trees$Apply) {
                                List argArgs = ((Trees$Apply) arg).args();
                                if (argArgs.lengthCompare(1) == 0) {
                                    return new $colon$colon(new Tuple2("theSameElementsAs", argArgs.apply(0)), Nil$.MODULE$);
                                }
                            }
                            return List$.MODULE$.empty();
                        }
                        if ("org.scalatest.matchers.dsl.ResultOfTheSameElementsInOrderAsApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                            if (arg instanceof Trees$Apply) {
                                List argArgs = ((Trees$Apply) arg).args();
                                if (argArgs.lengthCompare(1) == 0) {
                                    return new $colon$colon(new Tuple2("theSameElementsInOrderAs", argArgs.apply(0)), Nil$.MODULE$);
                                }
                            }
                            return List$.MODULE$.empty();
                        }
                        // As in the and/or branch, the eight set-application types are handled
                        // after this block by mapping elements, and the element-of types below
                        // each record one operand or nothing.
                        if (!"org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                && !"org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                && !"org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                && !"org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                && !"org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                && !"org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                && !"org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals(arg.tpe().typeSymbol().fullNameString())
                                && !"org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                            if ("org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                if (arg instanceof Trees$Apply) {
                                    List argArgs = ((Trees$Apply) arg).args();
                                    if (argArgs.lengthCompare(1) == 0) {
                                        return new $colon$colon(new Tuple2("allElementsOf", argArgs.apply(0)), Nil$.MODULE$);
                                    }
                                }
                                return List$.MODULE$.empty();
                            }
                            if ("org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                if (arg instanceof Trees$Apply) {
                                    List argArgs = ((Trees$Apply) arg).args();
                                    if (argArgs.lengthCompare(1) == 0) {
                                        return new $colon$colon(new Tuple2("inOrderElementsOf", argArgs.apply(0)), Nil$.MODULE$);
                                    }
                                }
                                return List$.MODULE$.empty();
                            }
                            if ("org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                if (arg instanceof Trees$Apply) {
                                    List argArgs = ((Trees$Apply) arg).args();
                                    if (argArgs.lengthCompare(1) == 0) {
                                        return new $colon$colon(new Tuple2("atMostOneElementOf", argArgs.apply(0)), Nil$.MODULE$);
                                    }
                                }
                                return List$.MODULE$.empty();
                            }
                            if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                if (arg instanceof Trees$Apply) {
                                    List argArgs = ((Trees$Apply) arg).args();
                                    if (argArgs.lengthCompare(1) == 0) {
                                        return new $colon$colon(new Tuple2("atLeastOneElementOf", argArgs.apply(0)), Nil$.MODULE$);
                                    }
                                }
                                return List$.MODULE$.empty();
                            }
                            if ("org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                if (arg instanceof Trees$Apply) {
                                    List argArgs = ((Trees$Apply) arg).args();
                                    if (argArgs.lengthCompare(1) == 0) {
                                        return new $colon$colon(new Tuple2("noElementsOf", argArgs.apply(0)), Nil$.MODULE$);
                                    }
                                }
                                return List$.MODULE$.empty();
                            }
                            if ("org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals(arg.tpe().typeSymbol().fullNameString())) {
                                if (arg instanceof Trees$Apply) {
                                    List argArgs = ((Trees$Apply) arg).args();
                                    if (argArgs.lengthCompare(1) == 0) {
                                        return new $colon$colon(new Tuple2("oneElementOf", argArgs.apply(0)), Nil$.MODULE$);
                                    }
                                }
                                return List$.MODULE$.empty();
                            }
                            // Other argument types become a contain entry after the entries of q,
                            // where a curried q is walked from its inner call and a non-call q
                            // contributes nothing.
                            List left;
                            if (qualifier instanceof Trees$Apply && ((Trees$Apply) qualifier).fun() instanceof Trees$Apply) {
                                left = collectWordArgs((Trees$Apply) ((Trees$Apply) qualifier).fun(), fallback);
                            } else if (qualifier instanceof Trees$Apply) {
                                left = collectWordArgs((Trees$Apply) qualifier, fallback);
                            } else {
                                left = List$.MODULE$.empty();
                            }
                            return new $colon$colon(new Tuple2("contain", arg), Nil$.MODULE$).$colon$colon$colon(left);
                        }
                        // Guaranteed by the guard above to be one of the eight set-application
                        // names, so one branch assigns setWord and the MatchError branch is not
                        // taken for this type name.
                        String typeName = arg.tpe().typeSymbol().fullNameString();
                        String setWord;
                        if ("org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals(typeName)) {
                            setWord = "allOf";
                        } else if ("org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals(typeName)) {
                            setWord = "atMostOneOf";
                        } else if ("org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals(typeName)) {
                            setWord = "atLeastOneOf";
                        } else if ("org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals(typeName)) {
                            setWord = "only";
                        } else if ("org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals(typeName)) {
                            setWord = "inOrderOnly";
                        } else if ("org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals(typeName)) {
                            setWord = "noneOf";
                        } else if ("org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals(typeName)) {
                            setWord = "inOrder";
                        } else if ("org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals(typeName)) {
                            setWord = "oneOf";
                        } else {
                            throw new MatchError(typeName);
                        }
                        // Only a curried argument call g(xs...)(...) contributes here: each
                        // element of its first argument list is mapped with setWord through
                        // lambda$made$7. A single-list argument call or a non-call argument yields
                        // an empty list, and no entries from q are added on this path.
                        if (arg instanceof Trees$Apply && ((Trees$Apply) arg).fun() instanceof Trees$Apply) {
                            return (List) ((Trees$Apply) ((Trees$Apply) arg).fun()).args()
                                    .map((Function1 & Serializable & scala.Serializable) element -> lambda$made$7(setWord,
                                            (Trees$Tree) element), List$.MODULE$.canBuildFrom());
                        }
                        return List$.MODULE$.empty();
                    }
                }
            }
        }

        // Matchers.contain.word(args...)
        if (fun instanceof Trees$Apply) {
            Trees$Apply funApply = (Trees$Apply) fun;
            Trees$Tree innerFun = funApply.fun();
            List innerArgs = funApply.args();
            if (innerFun instanceof Trees$Select) {
                Trees$Select select = (Trees$Select) innerFun;
                Trees$Tree qualifier = select.qualifier();
                Names$Name name = select.name();
                if (qualifier instanceof Trees$Select) {
                    Trees$Select containSelect = (Trees$Select) qualifier;
                    Trees$Tree matchers = containSelect.qualifier();
                    Names$Name containName = containSelect.name();
                    if ("org.scalatest.matchers.should.Matchers".equals(matchers.tpe().typeSymbol().fullNameString())
                            && "contain".equals(containName.decoded())
                            && ("only".equals(name.decoded()) || "allOf".equals(name.decoded())
                            || "allElementsOf".equals(name.decoded()) || "inOrderElementsOf".equals(name.decoded())
                            || "atMostOneElementOf".equals(name.decoded())
                            || "atLeastOneElementOf".equals(name.decoded()) || "inOrderOnly".equals(name.decoded())
                            || "noneOf".equals(name.decoded()) || "noElementsOf".equals(name.decoded())
                            || "atLeastOneOf".equals(name.decoded()) || "atMostOneOf".equals(name.decoded())
                            || "inOrder".equals(name.decoded()) || "oneOf".equals(name.decoded())
                            || "oneElementOf".equals(name.decoded()))) {
                        return (List) innerArgs.map((Function1 & Serializable & scala.Serializable) element -> lambda$made$8(name,
                                (Trees$Tree) element), List$.MODULE$.canBuildFrom());
                    }
                }
            }
        }

        // === and !== with a type parameter
        if (fun instanceof Trees$TypeApply) {
            Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
            if (typeFun instanceof Trees$Select && args.lengthCompare(1) == 0) {
                Names$Name name = ((Trees$Select) typeFun).name();
                Trees$Tree arg = (Trees$Tree) args.apply(0);
                if ("===".equals(name.decoded()) || "!==".equals(name.decoded())) {
                    return new $colon$colon(new Tuple2(name.decoded(), arg), Nil$.MODULE$);
                }
            }
        }
        // Any shape not matched by the loop or the tail patterns yields no entries rather than
        // failing, so callers see an empty list for unrecognised matcher expressions.
        return List$.MODULE$.empty();
    }
}
