package com.dorrano;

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

public class CastChecker implements ApplyChecker {
    private final Global global;
    private String currentWord;

    /**
     * Walks a ScalaTest matcher expression down its chain of applications and collects
     * its matcher words, each paired with the tree the word applies to. "be ===" and
     * "be !==" are reported as errors.
     */
    private final List collectMatcherWords(Trees$Apply apply, ErrorReporter reporter) {
        // Declared outside the loop so the checks after it see the application the loop stopped
        // on. The method never returns null; a shape it does not recognise gives an empty list.
        Trees$Tree fun;
        List args;
        // The loop stands in for recursion on tail positions. Branches that reassign apply and
        // continue go one level deeper without growing the stack, and every other matching branch
        // returns. A break leaves fun and args holding the last application examined, and the
        // checks after the loop test those.
        while (true) {
            fun = apply.fun();
            args = apply.args();

            // contain allOf(...), oneOf(...) and the like: one word per argument
            if (fun instanceof Trees$Select) {
                Names$Name name = ((Trees$Select) fun).name();
                String decoded = name.decoded();
                // This test must stay ahead of the single-argument Select case. For these names it
                // returns one pair per argument whatever the qualifier is, so a one-argument call
                // such as allOf(x) never reaches the contain handling below.
                if ("allOf".equals(decoded) || "oneOf".equals(decoded) || "oneElementOf".equals(decoded)
                        || "atLeastOneOf".equals(decoded) || "atLeastOneElementOf".equals(decoded)
                        || "atMostOneOf".equals(decoded) || "inOrder".equals(decoded) || "noneOf".equals(decoded)
                        || "noElementsOf".equals(decoded) || "only".equals(decoded)
                        || "theSameElementsAs".equals(decoded) || "theSameElementsInOrderAs".equals(decoded)) {
                    // Pairs keep argument order, and a call with no arguments gives an empty list.
                    return (List) args.map((Function1<Trees$Tree, Tuple2>) tree -> new Tuple2(name.decoded(), tree),
                            List$.MODULE$.canBuildFrom());
                }
            }

            // Here inOrderOnly is matched when its Select is wrapped in a TypeApply, that is, when
            // it is called with type arguments.
            if (fun instanceof Trees$TypeApply) {
                Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
                if (typeFun instanceof Trees$Select) {
                    Names$Name name = ((Trees$Select) typeFun).name();
                    if ("inOrderOnly".equals(name.decoded())) {
                        return (List) args.map((Function1<Trees$Tree, Tuple2>) tree -> new Tuple2(name.decoded(), tree),
                                List$.MODULE$.canBuildFrom());
                    }
                }
            }

            // <qualifier>.<name>(arg)
            if (fun instanceof Trees$Select && args.lengthCompare(1) == 0) {
                Trees$Select select = (Trees$Select) fun;
                Trees$Tree qualifier = select.qualifier();
                Names$Name name = select.name();
                // lengthCompare(1) == 0 proves exactly one argument without walking the whole
                // list, so head() here cannot fail.
                Trees$Tree arg = (Trees$Tree) args.head();
                String decoded = name.decoded();
                // For equal, === and !== the method name is the word. Otherwise the word is the
                // name of the qualifier's symbol, so a qualifier whose symbol is named contain
                // gives "contain" whatever method is called on it.
                String word = "equal".equals(decoded) || "===".equals(decoded) || "!==".equals(decoded)
                        ? decoded
                        : qualifier.symbol().name().decoded();
                // Words other than equal and be, on a qualifier for which isLiteralTree does not
                // hold, are handled in this block. Every path inside it returns, and words it does
                // not list give an empty list.
                if (!"equal".equals(word) && !"be".equals(word) && !isLiteralTree(qualifier)) {
                    if ("contain".equals(word)) {
                        if (!("theSameElementsAs".equals(decoded) || "theSameElementsInOrderAs".equals(decoded)
                                || "only".equals(decoded) || "allOf".equals(decoded) || "allElementsOf".equals(decoded)
                                || "inOrderOnly".equals(decoded) || "noneOf".equals(decoded)
                                || "noElementsOf".equals(decoded) || "atLeastOneOf".equals(decoded)
                                || "atLeastOneElementOf".equals(decoded) || "atMostOneOf".equals(decoded)
                                || "atMostOneElementOf".equals(decoded) || "oneElementOf".equals(decoded)
                                || "inOrder".equals(decoded) || "inOrderElementsOf".equals(decoded)
                                || "oneOf".equals(decoded))) {
                            List prefix = qualifier instanceof Trees$Apply
                                    ? collectMatcherWords((Trees$Apply) qualifier, reporter)
                                    : List$.MODULE$.empty();
                            String argType = arg.tpe().typeSymbol().fullNameString();
                            // a.$colon$colon$colon(b) is Scala's b ::: a, so the qualifier's words
                            // come first and this word last, keeping left-to-right source order. A
                            // NotWord argument adds no pair of its own, but the prefix is still
                            // returned.
                            return ("org.scalatest.words.NotWord".equals(argType)
                                    ? List$.MODULE$.empty()
                                    : new $colon$colon(new Tuple2(word, arg), Nil$.MODULE$)).$colon$colon$colon(prefix);
                        }
                        // The name test at the top of the loop returns first, so only
                        // allElementsOf, atMostOneElementOf, inOrderElementsOf and inOrderOnly,
                        // called as plain Selects, get here. The pair uses the method name, not
                        // "contain", and the qualifier is not walked.
                        return new $colon$colon(new Tuple2(name.decoded(), arg), Nil$.MODULE$);
                    }

                    if ("and".equals(word) || "or".equals(word)) {
                        String qualifierType = qualifier.tpe().typeSymbol().fullNameString();
                        if ("org.scalatest.matchers.Matcher.AndNotWord".equals(qualifierType)
                                || "org.scalatest.matchers.Matcher.OrNotWord".equals(qualifierType)) {
                            String argType = arg.tpe().typeSymbol().fullNameString();
                            if ("org.scalatest.words.EmptyWord".equals(argType)
                                    || "org.scalatest.words.ResultOfAWordToSymbolApplication".equals(argType)
                                    || "org.scalatest.words.ResultOfAnWordToSymbolApplication".equals(argType)
                                    || "org.scalatest.words.DefinedWord".equals(argType)
                                    || "org.scalatest.words.ReadableWord".equals(argType)
                                    || "org.scalatest.words.WritableWord".equals(argType)
                                    || "org.scalatest.words.SortedWord".equals(argType)) {
                                // These word types take no operand, so nothing is collected. The
                                // qualifier is not walked on this path either, so words to its
                                // left are not returned.
                                return List$.MODULE$.empty();
                            }

                            // words that take a single argument
                            String elementWord;
                            if ("org.scalatest.words.ResultOfTheSameElementsAsApplication".equals(argType)) {
                                elementWord = "theSameElementsAs";
                            } else if ("org.scalatest.words.ResultOfTheSameElementsInOrderAsApplication".equals(argType)) {
                                elementWord = "theSameElementsInOrderAs";
                            } else if ("org.scalatest.words.ResultOfAllElementsOfApplication".equals(argType)) {
                                elementWord = "allElementsOf";
                            } else if ("org.scalatest.words.ResultOfNoElementsOfApplication".equals(argType)) {
                                elementWord = "noElementsOf";
                            } else if ("org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(argType)) {
                                elementWord = "atLeastOneElementOf";
                            } else if ("org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(argType)) {
                                elementWord = "atMostOneElementOf";
                            } else if ("org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(argType)) {
                                elementWord = "inOrderElementsOf";
                            } else if ("org.scalatest.words.ResultOfOneElementOfApplication".equals(argType)) {
                                elementWord = "oneElementOf";
                            } else if ("org.scalatest.words.ResultOfKeyWordApplication".equals(argType)) {
                                elementWord = "key";
                            } else if ("org.scalatest.words.ResultOfValueWordApplication".equals(argType)) {
                                elementWord = "value";
                            } else {
                                elementWord = null;
                            }
                            if (elementWord != null) {
                                // An element-of word is paired with the single argument of its
                                // result application. For example, a
                                // ResultOfAllElementsOfApplication built from one collection xs
                                // adds ("allElementsOf", xs) after the qualifier's words. Any
                                // other argument count adds nothing.
                                List prefix = qualifier instanceof Trees$Apply
                                        ? collectMatcherWords((Trees$Apply) qualifier, reporter)
                                        : List$.MODULE$.empty();
                                List suffix = List$.MODULE$.empty();
                                if (arg instanceof Trees$Apply) {
                                    List argArgs = ((Trees$Apply) arg).args();
                                    if (argArgs.lengthCompare(1) == 0) {
                                        suffix = new $colon$colon(new Tuple2(elementWord, argArgs.head()), Nil$.MODULE$);
                                    }
                                }
                                return suffix.$colon$colon$colon(prefix);
                            }

                            boolean grouped = "org.scalatest.words.ResultOfAllOfApplication".equals(argType)
                                    || "org.scalatest.words.ResultOfAtMostOneOfApplication".equals(argType)
                                    || "org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(argType)
                                    || "org.scalatest.words.ResultOfOnlyApplication".equals(argType)
                                    || "org.scalatest.words.ResultOfInOrderOnlyApplication".equals(argType)
                                    || "org.scalatest.words.ResultOfNoneOfApplication".equals(argType)
                                    || "org.scalatest.words.ResultOfInOrderApplication".equals(argType)
                                    || "org.scalatest.words.ResultOfOneOfApplication".equals(argType);
                            // A type not in the grouped list is treated as a be operand: ("be",
                            // arg) follows the qualifier's words, or only the qualifier's words
                            // are returned when arg is a NotWord.
                            if (!grouped) {
                                List prefix = qualifier instanceof Trees$Apply
                                        ? collectMatcherWords((Trees$Apply) qualifier, reporter)
                                        : List$.MODULE$.empty();
                                return ("org.scalatest.words.NotWord".equals(argType)
                                        ? List$.MODULE$.empty()
                                        : new $colon$colon(new Tuple2("be", arg), Nil$.MODULE$)).$colon$colon$colon(prefix);
                            }

                            String groupWord;
                            if ("org.scalatest.words.ResultOfAllOfApplication".equals(argType)) {
                                groupWord = "allOf";
                            } else if ("org.scalatest.words.ResultOfAtMostOneOfApplication".equals(argType)) {
                                groupWord = "atMostOneOf";
                            } else if ("org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(argType)) {
                                groupWord = "atLeastOneOf";
                            } else if ("org.scalatest.words.ResultOfOnlyApplication".equals(argType)) {
                                groupWord = "only";
                            } else if ("org.scalatest.words.ResultOfInOrderOnlyApplication".equals(argType)) {
                                groupWord = "inOrderOnly";
                            } else if ("org.scalatest.words.ResultOfNoneOfApplication".equals(argType)) {
                                groupWord = "noneOf";
                            } else if ("org.scalatest.words.ResultOfInOrderApplication".equals(argType)) {
                                groupWord = "inOrder";
                            } else {
                                if (!"org.scalatest.words.ResultOfOneOfApplication".equals(argType)) {
                                    // grouped above is true only for these eight types, so this
                                    // throw fires only if the grouped test and this chain stop
                                    // listing the same types. Keep the two in step.
                                    throw new MatchError(argType);
                                }
                                groupWord = "oneOf";
                            }
                            List prefix;
                            if (qualifier instanceof Trees$Apply) {
                                Trees$Tree qualifierFun = ((Trees$Apply) qualifier).fun();
                                // A qualifier whose fun is itself an Apply has two argument lists.
                                // The inner application is walked, so the outer list's arguments
                                // are not collected.
                                prefix = qualifierFun instanceof Trees$Apply
                                        ? collectMatcherWords((Trees$Apply) qualifierFun, reporter)
                                        : collectMatcherWords((Trees$Apply) qualifier, reporter);
                            } else {
                                prefix = List$.MODULE$.empty();
                            }
                            List suffix;
                            if (arg instanceof Trees$Apply) {
                                Trees$Apply argApply = (Trees$Apply) arg;
                                Trees$Tree argFun = argApply.fun();
                                // When the result was built with two argument lists, the elements
                                // come from the inner one; otherwise they come from its only list.
                                // For example, three elements give three pairs, all tagged with
                                // groupWord, and no elements give none.
                                List groupArgs = argFun instanceof Trees$Apply ? ((Trees$Apply) argFun).args() : argApply.args();
                                suffix = (List) groupArgs.map(
                                        (Function1<Trees$Tree, Tuple2>) tree -> new Tuple2(groupWord, tree),
                                        List$.MODULE$.canBuildFrom());
                            } else {
                                suffix = List$.MODULE$.empty();
                            }
                            return suffix.$colon$colon$colon(prefix);
                        }
                    }

                    if ("not".equals(word)
                            && "org.scalatest.words.NotWord".equals(qualifier.tpe().typeSymbol().fullNameString())) {
                        String argType = arg.tpe().typeSymbol().fullNameString();
                        // After not, operand-free words and length or size results give nothing.
                        if ("org.scalatest.words.EmptyWord".equals(argType)
                                || "org.scalatest.words.DefinedWord".equals(argType)
                                || "org.scalatest.words.ReadableWord".equals(argType)
                                || "org.scalatest.words.WritableWord".equals(argType)
                                || "org.scalatest.words.ResultOfLengthWordApplication".equals(argType)
                                || "org.scalatest.words.ResultOfSizeWordApplication".equals(argType)) {
                            return List$.MODULE$.empty();
                        }
                        String elementWord;
                        if ("org.scalatest.words.ResultOfKeyWordApplication".equals(argType)) {
                            elementWord = "key";
                        } else if ("org.scalatest.words.ResultOfValueWordApplication".equals(argType)) {
                            elementWord = "value";
                        } else if ("org.scalatest.words.ResultOfAllElementsOfApplication".equals(argType)) {
                            elementWord = "allElementsOf";
                        } else if ("org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(argType)) {
                            elementWord = "inOrderElementsOf";
                        } else if ("org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(argType)) {
                            elementWord = "atMostOneElementOf";
                        } else if ("org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(argType)) {
                            elementWord = "atLeastOneElementOf";
                        } else if ("org.scalatest.words.ResultOfNoElementsOfApplication".equals(argType)) {
                            elementWord = "noElementsOf";
                        } else if ("org.scalatest.words.ResultOfOneElementOfApplication".equals(argType)) {
                            elementWord = "oneElementOf";
                        } else {
                            elementWord = null;
                        }
                        // Element-of words after not return only their own pair, and the qualifier
                        // is not walked, unlike the be case below.
                        if (elementWord != null) {
                            if (arg instanceof Trees$Apply) {
                                List argArgs = ((Trees$Apply) arg).args();
                                if (argArgs.lengthCompare(1) == 0) {
                                    return new $colon$colon(new Tuple2(elementWord, argArgs.head()), Nil$.MODULE$);
                                }
                            }
                            return List$.MODULE$.empty();
                        }
                        List prefix;
                        if (qualifier instanceof Trees$Apply) {
                            Trees$Tree qualifierFun = ((Trees$Apply) qualifier).fun();
                            prefix = qualifierFun instanceof Trees$Apply
                                    ? collectMatcherWords((Trees$Apply) qualifierFun, reporter)
                                    : collectMatcherWords((Trees$Apply) qualifier, reporter);
                        } else {
                            prefix = List$.MODULE$.empty();
                        }
                        String notType = arg.tpe().typeSymbol().fullNameString();
                        // ("be", arg) follows the qualifier's words unless arg is another NotWord;
                        // in that case only the qualifier's words are returned.
                        return ("org.scalatest.words.NotWord".equals(notType)
                                ? List$.MODULE$.empty()
                                : new $colon$colon(new Tuple2("be", arg), Nil$.MODULE$)).$colon$colon$colon(prefix);
                    }
                    // Any other word, including === or !== on a qualifier for which isLiteralTree
                    // does not hold, contributes nothing.
                    return List$.MODULE$.empty();
                }

                // "equal", "be" or a qualifier for which isLiteralTree holds
                List prefix;
                if (qualifier instanceof Trees$Apply) {
                    Trees$Tree qualifierFun = ((Trees$Apply) qualifier).fun();
                    prefix = qualifierFun instanceof Trees$Apply
                            ? collectMatcherWords((Trees$Apply) qualifierFun, reporter)
                            : collectMatcherWords((Trees$Apply) qualifier, reporter);
                } else {
                    prefix = List$.MODULE$.empty();
                }
                String argType = arg.tpe().typeSymbol().fullNameString();
                // Word objects that carry no value (not, empty, defined, readable, writable,
                // sorted, exist) add no pair. Any other argument is paired with word, which is
                // equal or be, or any word at all when isLiteralTree holds for the qualifier.
                List suffix = "org.scalatest.words.NotWord".equals(argType)
                        || "org.scalatest.words.EmptyWord".equals(argType)
                        || "org.scalatest.words.DefinedWord".equals(argType)
                        || "org.scalatest.words.ReadableWord".equals(argType)
                        || "org.scalatest.words.WritableWord".equals(argType)
                        || "org.scalatest.words.SortedWord".equals(argType)
                        || "org.scalatest.words.ExistWord".equals(argType)
                        || "org.scalatest.words.ResultOfNotExist".equals(argType)
                        ? List$.MODULE$.empty()
                        : new $colon$colon(new Tuple2(word, arg), Nil$.MODULE$);
                return suffix.$colon$colon$colon(prefix);
            }

            if (fun instanceof Trees$Apply) {
                Trees$Apply funApply = (Trees$Apply) fun;
                Trees$Tree innerFun = funApply.fun();
                List innerArgs = funApply.args();
                if (innerFun instanceof Trees$Select && innerArgs.lengthCompare(1) == 0) {
                    Trees$Select select = (Trees$Select) innerFun;
                    Trees$Tree qualifier = select.qualifier();
                    Names$Name name = select.name();
                    Trees$Tree innerArg = (Trees$Tree) innerArgs.head();

                    // "be ===" and "be !==" are misuses of the triple-equal operators
                    if ("be".equals(qualifier.symbol().name().decoded())
                            && ("===".equals(name.decoded()) || "!==".equals(name.decoded()))) {
                        // Both forms are reported at the position of apply.fun(), the inner call.
                        // The empty list returned means none of this expression's words are
                        // collected.
                        if ("===".equals(name.decoded())) {
                            reporter.report(apply.fun().pos(), Messages.INSTANCE.message("scalatestBeTripleEqualError"), true);
                        } else {
                            reporter.report(apply.fun().pos(), Messages.INSTANCE.message("scalatestShouldBeNotTripleEqualError"),
                                    true);
                        }
                        return List$.MODULE$.empty();
                    }

                    // "not be x" with an operand that is not a NotWord gives only ("be", x); the
                    // arguments of the outer application are not collected.
                    if ("not".equals(qualifier.symbol().name().decoded())
                            && !"org.scalatest.words.NotWord".equals(innerArg.tpe().typeSymbol().fullNameString())
                            && "be".equals(name.decoded())) {
                        return new $colon$colon(new Tuple2("be", innerArg), Nil$.MODULE$);
                    }
                }
            }

            if (fun instanceof Trees$TypeApply && args.lengthCompare(1) == 0) {
                Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
                if (typeFun instanceof Trees$Select) {
                    Trees$Select select = (Trees$Select) typeFun;
                    Trees$Tree qualifier = select.qualifier();
                    Names$Name name = select.name();
                    Trees$Tree arg = (Trees$Tree) args.head();

                    if (qualifier instanceof Trees$Apply) {
                        Trees$Apply qualifierApply = (Trees$Apply) qualifier;
                        Trees$Tree qualifierFun = qualifierApply.fun();

                        // <word>.<wordName>(wordArg)(rest)
                        if (qualifierFun instanceof Trees$Select && qualifierApply.args().lengthCompare(1) == 0
                                && arg instanceof Trees$Apply) {
                            Trees$Select wordSelect = (Trees$Select) qualifierFun;
                            String wordName = wordSelect.name().decoded();
                            Trees$Tree wordArg = (Trees$Tree) qualifierApply.args().head();
                            Trees$Apply rest = (Trees$Apply) arg;
                            // Same rule as the single-argument Select case: equal keeps its own
                            // name, and anything else takes the name of the inner qualifier's
                            // symbol.
                            String word = "equal".equals(wordName) ? "equal" : wordSelect.qualifier().symbol().name().decoded();
                            if (!"equal".equals(word) && !"be".equals(word)) {
                                if ("contain".equals(word)) {
                                    // Element-style contain calls are tagged with their own method
                                    // name and all others with "contain". The head pair comes
                                    // before the words found in rest.
                                    String headWord = "theSameElementsAs".equals(wordName)
                                            || "theSameElementsInOrderAs".equals(wordName) || "only".equals(wordName)
                                            || "allElementsOf".equals(wordName) || "inOrderElementsOf".equals(wordName)
                                            || "atMostOneElementOf".equals(wordName)
                                            || "atLeastOneElementOf".equals(wordName) || "noElementsOf".equals(wordName)
                                            || "oneElementOf".equals(wordName)
                                            ? wordSelect.name().decoded()
                                            : word;
                                    $colon$colon head = new $colon$colon(new Tuple2(headWord, wordArg), Nil$.MODULE$);
                                    return collectMatcherWords(rest, reporter).$colon$colon$colon(head);
                                }
                                // Words other than contain, not, and, or, equal and be add nothing
                                // at this level. The loop carries on with rest instead of
                                // recursing, so the stack stays flat for long chains.
                                if (!"not".equals(word) && !"and".equals(word) && !"or".equals(word)) {
                                    apply = rest;
                                    continue;
                                }
                                String wordArgType = wordArg.tpe().typeSymbol().fullNameString();
                                List words;
                                // After not, and or or, the exist, length and size results add no
                                // pair, but rest is still walked.
                                if ("org.scalatest.words.ExistWord".equals(wordArgType)
                                        || "org.scalatest.words.ResultOfLengthWordApplication".equals(wordArgType)
                                        || "org.scalatest.words.ResultOfSizeWordApplication".equals(wordArgType)) {
                                    words = List$.MODULE$.empty();
                                } else if ("org.scalatest.words.ResultOfKeyWordApplication".equals(wordArgType)
                                        || "org.scalatest.words.ResultOfValueWordApplication".equals(wordArgType)) {
                                    // Matchers.key(x) or Matchers.value(x)
                                    String entryWord = "org.scalatest.words.ResultOfKeyWordApplication".equals(wordArgType)
                                            ? "key"
                                            : "value";
                                    words = List$.MODULE$.empty();
                                    if (wordArg instanceof Trees$Apply) {
                                        Trees$Apply entryApply = (Trees$Apply) wordArg;
                                        Trees$Tree entryFun = entryApply.fun();
                                        if (entryFun instanceof Trees$Select
                                                && ((Trees$Select) entryFun).qualifier() instanceof Trees$Select
                                                && entryApply.args().lengthCompare(1) == 0) {
                                            Trees$Select applySelect = (Trees$Select) entryFun;
                                            Trees$Select entrySelect = (Trees$Select) applySelect.qualifier();
                                            // The pair is taken only for the exact shape
                                            // Matchers.key.apply(x) or Matchers.value.apply(x),
                                            // with the receiver typed org.scalatest.Matchers. Any
                                            // other shape leaves words empty while rest is still
                                            // walked.
                                            if ("org.scalatest.Matchers"
                                                    .equals(entrySelect.qualifier().tpe().typeSymbol().fullNameString())
                                                    && entryWord.equals(entrySelect.name().decoded())
                                                    && "apply".equals(applySelect.name().decoded())) {
                                                words = new $colon$colon(new Tuple2(entryWord, entryApply.args().head()),
                                                        Nil$.MODULE$);
                                            }
                                        }
                                    }
                                } else {
                                    String elementWord;
                                    if ("org.scalatest.words.ResultOfAllElementsOfApplication".equals(wordArgType)) {
                                        elementWord = "allElementsOf";
                                    } else if ("org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(wordArgType)) {
                                        elementWord = "inOrderElementsOf";
                                    } else if ("org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(wordArgType)) {
                                        elementWord = "atMostOneElementOf";
                                    } else if ("org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(wordArgType)) {
                                        elementWord = "atLeastOneElementOf";
                                    } else if ("org.scalatest.words.ResultOfNoElementsOfApplication".equals(wordArgType)) {
                                        elementWord = "noElementsOf";
                                    } else if ("org.scalatest.words.ResultOfOneElementOfApplication".equals(wordArgType)) {
                                        elementWord = "oneElementOf";
                                    } else {
                                        elementWord = null;
                                    }
                                    if (elementWord != null) {
                                        // Matchers.<elementWord>[T](x)
                                        words = List$.MODULE$.empty();
                                        if (wordArg instanceof Trees$Apply) {
                                            Trees$Apply elementApply = (Trees$Apply) wordArg;
                                            Trees$Tree elementFun = elementApply.fun();
                                            // The same check applies to the type-applied form
                                            // Matchers.<elementWord>[T](x). The selected name must
                                            // equal the word derived from the result type, so a
                                            // mismatch adds nothing.
                                            if (elementFun instanceof Trees$TypeApply
                                                    && ((Trees$TypeApply) elementFun).fun() instanceof Trees$Select
                                                    && elementApply.args().lengthCompare(1) == 0) {
                                                Trees$Select elementSelect = (Trees$Select) ((Trees$TypeApply) elementFun).fun();
                                                if ("org.scalatest.Matchers"
                                                        .equals(elementSelect.qualifier().tpe().typeSymbol().fullNameString())
                                                        && elementWord.equals(elementSelect.name().decoded())) {
                                                    words = new $colon$colon(new Tuple2(elementWord, elementApply.args().head()),
                                                            Nil$.MODULE$);
                                                }
                                            }
                                        }
                                    } else {
                                        // Any other operand after not, and or or is recorded as a
                                        // be operand.
                                        words = new $colon$colon(new Tuple2("be", wordArg), Nil$.MODULE$);
                                    }
                                }
                                return collectMatcherWords(rest, reporter).$colon$colon$colon(words);
                            }

                            String wordArgType = wordArg.tpe().typeSymbol().fullNameString();
                            // For equal and be, operand-free word objects add no pair.
                            List words = "org.scalatest.words.EmptyWord".equals(wordArgType)
                                    || "org.scalatest.words.NotWord".equals(wordArgType)
                                    || "org.scalatest.words.DefinedWord".equals(wordArgType)
                                    || "org.scalatest.words.ReadableWord".equals(wordArgType)
                                    || "org.scalatest.words.WritableWord".equals(wordArgType)
                                    || "org.scalatest.words.SortedWord".equals(wordArgType)
                                    ? List$.MODULE$.empty()
                                    : new $colon$colon(new Tuple2(word, wordArg), Nil$.MODULE$);
                            String restType = rest.tpe().typeSymbol().fullNameString();
                            // A rest of type ResultOfDefinedAt is not walked, so only the pair for
                            // wordArg, if any, is returned.
                            return ("org.scalatest.words.ResultOfDefinedAt".equals(restType)
                                    ? List$.MODULE$.empty()
                                    : collectMatcherWords(rest, reporter)).$colon$colon$colon(words);
                        }

                        // When the qualifier has two argument lists, the inner application
                        // supplies the prefix. The argument is walked if it is an application;
                        // otherwise it is paired with the type-applied method's name.
                        List prefix = qualifierFun instanceof Trees$Apply
                                ? collectMatcherWords((Trees$Apply) qualifierFun, reporter)
                                : collectMatcherWords(qualifierApply, reporter);
                        return (arg instanceof Trees$Apply
                                ? collectMatcherWords((Trees$Apply) arg, reporter)
                                : new $colon$colon(new Tuple2(name.decoded(), arg), Nil$.MODULE$)).$colon$colon$colon(prefix);
                    }

                    if (qualifier instanceof Trees$Select && "not".equals(((Trees$Select) qualifier).name().decoded())) {
                        String argType = arg.tpe().typeSymbol().fullNameString();
                        // After a bare not, sorted adds nothing.
                        if ("org.scalatest.words.SortedWord".equals(argType)) {
                            return List$.MODULE$.empty();
                        }
                        if (!("org.scalatest.words.ResultOfAllOfApplication".equals(argType)
                                || "org.scalatest.words.ResultOfOneOfApplication".equals(argType)
                                || "org.scalatest.words.ResultOfOneElementOfApplication".equals(argType)
                                || "org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(argType)
                                || "org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(argType)
                                || "org.scalatest.words.ResultOfAtMostOneOfApplication".equals(argType)
                                || "org.scalatest.words.ResultOfInOrderOnlyApplication".equals(argType)
                                || "org.scalatest.words.ResultOfInOrderApplication".equals(argType)
                                || "org.scalatest.words.ResultOfNoneOfApplication".equals(argType)
                                || "org.scalatest.words.ResultOfNoElementsOfApplication".equals(argType)
                                || "org.scalatest.words.ResultOfOnlyApplication".equals(argType)
                                || "org.scalatest.words.ResultOfTheSameElementsAsApplication".equals(argType)
                                || "org.scalatest.words.ResultOfTheSameElementsInOrderAsApplication".equals(argType))) {
                            // Types that are neither grouped nor element-of results become a
                            // single pair of the method name and arg.
                            return new $colon$colon(new Tuple2(name.decoded(), arg), Nil$.MODULE$);
                        }
                        if (arg instanceof Trees$Apply) {
                            Trees$Tree argFun = ((Trees$Apply) arg).fun();
                            // Grouped and element-of results continue the loop on their
                            // application, taking the inner one when there are two argument lists,
                            // so the next pass sees their elements. The not itself adds no pair.
                            apply = argFun instanceof Trees$Apply ? (Trees$Apply) argFun : (Trees$Apply) arg;
                            continue;
                        }
                        return new $colon$colon(new Tuple2(name.decoded(), arg), Nil$.MODULE$);
                    }
                }
            }

            // The single-argument Select case above returns on every path, so this is reached only
            // when the call has zero or two or more arguments. Each argument is paired with the
            // method name, and zero arguments give an empty list.
            if (fun instanceof Trees$Select) {
                Trees$Select select = (Trees$Select) fun;
                Trees$Tree qualifier = select.qualifier();
                if (qualifier instanceof Trees$Select && "contain".equals(((Trees$Select) qualifier).name().decoded())) {
                    Names$Name name = select.name();
                    return (List) args.map((Function1<Trees$Tree, Tuple2>) tree -> new Tuple2(name.decoded(), tree),
                            List$.MODULE$.canBuildFrom());
                }
            }

            // produceMatcher(matcher): continue with the wrapped matcher
            if (!(fun instanceof Trees$Apply)) {
                // Any shape other than a type-applied produceMatcher wrapping one application ends
                // the loop. The checks below then test the fun and args of this same application.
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
            Trees$Tree matcherTree = (Trees$Tree) innerArgs.head();
            if (!(matcherTree instanceof Trees$Apply)) {
                break;
            }
            if (!"produceMatcher".equals(name.decoded())) {
                break;
            }
            // Only the wrapped matcher is followed; the arguments of the outer application are not
            // collected.
            apply = (Trees$Apply) matcherTree;
        }

        // ContainWord.key[T](x) or value[T](x) gives one pair whose tree is x.
        if (fun instanceof Trees$TypeApply && args.lengthCompare(1) == 0) {
            Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
            if (typeFun instanceof Trees$Select) {
                Trees$Select select = (Trees$Select) typeFun;
                Names$Name name = select.name();
                if ("org.scalatest.words.ContainWord".equals(select.qualifier().tpe().typeSymbol().fullNameString())
                        && ("key".equals(name.decoded()) || "value".equals(name.decoded()))) {
                    return new $colon$colon(new Tuple2(name.decoded(), args.head()), Nil$.MODULE$);
                }
            }
        }

        if (fun instanceof Trees$Apply) {
            Trees$Apply funApply = (Trees$Apply) fun;
            Trees$Tree innerFun = funApply.fun();
            List innerArgs = funApply.args();
            if (innerFun instanceof Trees$TypeApply && ((Trees$TypeApply) innerFun).fun() instanceof Trees$Select
                    && innerArgs.lengthCompare(1) == 0) {
                Trees$Select select = (Trees$Select) ((Trees$TypeApply) innerFun).fun();
                Trees$Tree qualifier = select.qualifier();
                Trees$Tree containArg = (Trees$Tree) innerArgs.head();
                if ("contain".equals(select.name().decoded())) {
                    String argType = containArg.tpe().typeSymbol().fullNameString();
                    String elementWord;
                    if ("org.scalatest.words.ResultOfTheSameElementsAsApplication".equals(argType)) {
                        elementWord = "theSameElementsAs";
                    } else if ("org.scalatest.words.ResultOfTheSameElementsInOrderAsApplication".equals(argType)) {
                        elementWord = "theSameElementsInOrderAs";
                    } else if ("org.scalatest.words.ResultOfAllElementsOfApplication".equals(argType)) {
                        elementWord = "allElementsOf";
                    } else if ("org.scalatest.words.ResultOfInOrderElementsOfApplication".equals(argType)) {
                        elementWord = "inOrderElementsOf";
                    } else if ("org.scalatest.words.ResultOfAtMostOneElementOfApplication".equals(argType)) {
                        elementWord = "atMostOneElementOf";
                    } else if ("org.scalatest.words.ResultOfAtLeastOneElementOfApplication".equals(argType)) {
                        elementWord = "atLeastOneElementOf";
                    } else if ("org.scalatest.words.ResultOfNoElementsOfApplication".equals(argType)) {
                        elementWord = "noElementsOf";
                    } else if ("org.scalatest.words.ResultOfOneElementOfApplication".equals(argType)) {
                        elementWord = "oneElementOf";
                    } else {
                        elementWord = null;
                    }
                    if (elementWord != null) {
                        // An element-of result gives a pair only when its application has exactly
                        // one argument. It never includes the qualifier's words.
                        if (containArg instanceof Trees$Apply) {
                            List argArgs = ((Trees$Apply) containArg).args();
                            if (argArgs.lengthCompare(1) == 0) {
                                return new $colon$colon(new Tuple2(elementWord, argArgs.head()), Nil$.MODULE$);
                            }
                        }
                        return List$.MODULE$.empty();
                    }

                    boolean grouped = "org.scalatest.words.ResultOfAllOfApplication".equals(argType)
                            || "org.scalatest.words.ResultOfAtMostOneOfApplication".equals(argType)
                            || "org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(argType)
                            || "org.scalatest.words.ResultOfOnlyApplication".equals(argType)
                            || "org.scalatest.words.ResultOfInOrderOnlyApplication".equals(argType)
                            || "org.scalatest.words.ResultOfNoneOfApplication".equals(argType)
                            || "org.scalatest.words.ResultOfInOrderApplication".equals(argType)
                            || "org.scalatest.words.ResultOfOneOfApplication".equals(argType);
                    if (!grouped) {
                        List prefix;
                        if (qualifier instanceof Trees$Apply) {
                            Trees$Tree qualifierFun = ((Trees$Apply) qualifier).fun();
                            prefix = qualifierFun instanceof Trees$Apply
                                    ? collectMatcherWords((Trees$Apply) qualifierFun, reporter)
                                    : collectMatcherWords((Trees$Apply) qualifier, reporter);
                        } else {
                            prefix = List$.MODULE$.empty();
                        }
                        // A non-grouped result tree is paired with "contain" after the qualifier's
                        // words.
                        return new $colon$colon(new Tuple2("contain", containArg), Nil$.MODULE$).$colon$colon$colon(prefix);
                    }

                    String groupWord;
                    if ("org.scalatest.words.ResultOfAllOfApplication".equals(argType)) {
                        groupWord = "allOf";
                    } else if ("org.scalatest.words.ResultOfAtMostOneOfApplication".equals(argType)) {
                        groupWord = "atMostOneOf";
                    } else if ("org.scalatest.words.ResultOfAtLeastOneOfApplication".equals(argType)) {
                        groupWord = "atLeastOneOf";
                    } else if ("org.scalatest.words.ResultOfOnlyApplication".equals(argType)) {
                        groupWord = "only";
                    } else if ("org.scalatest.words.ResultOfInOrderOnlyApplication".equals(argType)) {
                        groupWord = "inOrderOnly";
                    } else if ("org.scalatest.words.ResultOfNoneOfApplication".equals(argType)) {
                        groupWord = "noneOf";
                    } else if ("org.scalatest.words.ResultOfInOrderApplication".equals(argType)) {
                        groupWord = "inOrder";
                    } else {
                        if (!"org.scalatest.words.ResultOfOneOfApplication".equals(argType)) {
                            // As in the and/or case, grouped is true only for these eight types,
                            // so this throw fires only if this chain and the grouped test above
                            // stop listing the same types.
                            throw new MatchError(argType);
                        }
                        groupWord = "oneOf";
                    }
                    // Only the two-argument-list form yields element pairs here. A result applied
                    // with one list, or one that is not an Apply, gives an empty list, and the
                    // qualifier is not walked on this path.
                    if (containArg instanceof Trees$Apply) {
                        Trees$Tree argFun = ((Trees$Apply) containArg).fun();
                        if (argFun instanceof Trees$Apply) {
                            return (List) ((Trees$Apply) argFun).args().map(
                                    (Function1<Trees$Tree, Tuple2>) tree -> new Tuple2(groupWord, tree),
                                    List$.MODULE$.canBuildFrom());
                        }
                    }
                    return List$.MODULE$.empty();
                }
            }
        }

        // Matchers.contain.<word>(...): one word per argument
        if (fun instanceof Trees$Apply) {
            Trees$Apply funApply = (Trees$Apply) fun;
            Trees$Tree innerFun = funApply.fun();
            if (innerFun instanceof Trees$Select && ((Trees$Select) innerFun).qualifier() instanceof Trees$Select) {
                Trees$Select select = (Trees$Select) innerFun;
                Trees$Select containSelect = (Trees$Select) select.qualifier();
                Names$Name name = select.name();
                String decoded = name.decoded();
                // This matches only when contain is selected on a receiver typed
                // org.scalatest.Matchers. Pairs come from the first argument list, and arguments
                // of the outer application are not collected.
                if ("org.scalatest.Matchers".equals(containSelect.qualifier().tpe().typeSymbol().fullNameString())
                        && "contain".equals(containSelect.name().decoded())
                        && ("only".equals(decoded) || "allOf".equals(decoded) || "allElementsOf".equals(decoded)
                        || "inOrderElementsOf".equals(decoded) || "atMostOneElementOf".equals(decoded)
                        || "atLeastOneElementOf".equals(decoded) || "inOrderOnly".equals(decoded)
                        || "noneOf".equals(decoded) || "noElementsOf".equals(decoded)
                        || "atLeastOneOf".equals(decoded) || "atMostOneOf".equals(decoded)
                        || "inOrder".equals(decoded) || "oneOf".equals(decoded) || "oneElementOf".equals(decoded))) {
                    return (List) funApply.args().map(
                            (Function1<Trees$Tree, Tuple2>) tree -> new Tuple2(name.decoded(), tree),
                            List$.MODULE$.canBuildFrom());
                }
            }
        }

        if (fun instanceof Trees$TypeApply && args.lengthCompare(1) == 0) {
            Trees$Tree typeFun = ((Trees$TypeApply) fun).fun();
            if (typeFun instanceof Trees$Select) {
                Names$Name name = ((Trees$Select) typeFun).name();
                // A type-applied === or !== with one argument pairs the operator with that
                // argument.
                if ("===".equals(name.decoded()) || "!==".equals(name.decoded())) {
                    return new $colon$colon(new Tuple2(name.decoded(), args.head()), Nil$.MODULE$);
                }
            }
        }
        // Every unrecognised shape ends here with an empty list, never null.
        return List$.MODULE$.empty();
    }
}
