/*
 * Checks ScalaTest matcher expressions found in Scala compiler trees, taking a receiver tree, the
 * decoded name of the matcher method and its argument tree. checkShouldMustWord groups the method
 * names into families such as should/must, shouldEqual/shouldBe, not-equal/be, the contain-word
 * operators, key, value and contain. For each family it tests the fully qualified symbol names of
 * the normalized receiver and argument types. It then unwraps the operand types with
 * underlyingTypeOption and hands a left and right type to checkComparison, or to the per-argument
 * helpers, together with deferred display-name suppliers. The hasError reference, errorContext,
 * fallback and the enclosing apply are passed through unchanged, and only the
 * be-with-triple-equals case reports a message directly.
 */
package com.dorrano;

import java.io.Serializable;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.Function1;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Some;
import scala.Tuple2;
import scala.collection.immutable.List;
import scala.reflect.internal.Names;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

/**
 * Implements ReportSink around a compiler Global instance; the only method shown is the dispatch
 * routine, which keeps no state of its own between calls.
 */
public class MatcherArgExtractor implements ReportSink
{
    private final Global global;
    private String firstText;
    private String secondText;
    private String thirdText;

    /**
     * Stores the compiler instance passed in by the caller; nothing else is set up here.
     */
    public MatcherArgExtractor(Global global)
    {
        this.global = global;
    }

    /**
     * Dispatches on name.decoded() through a chain of else-if branches, so at most one family runs
     * per call. A name that matches no listed family falls to the final branch, which acts only on
     * a contain-word receiver. Every branch works on normalizeType of the tree types rather than
     * the raw tpe(). Each branch returns early, without reporting anything, when its receiver or
     * argument type does not fit the expected shape.
     */
    private final void checkShouldMustWord(Trees.Tree lhs, Names.Name name, Trees.Tree rhs, Fallback fallback, AtomicReference hasError, ErrorContext errorContext, Trees.Apply apply)
    {
        if ("should".equals(name.decoded()) || "shouldNot".equals(name.decoded()) ||
            "must".equals(name.decoded()) || "mustNot".equals(name.decoded()))
        {
            // Both sides are normalized before the symbol names are read, because the full-name
            // comparisons below match exact strings.
            final Types.Type lhsType = normalizeType(lhs.tpe());
            final Types.Type rhsType = normalizeType(rhs.tpe());

            final String lhsName = lhsType.typeSymbol().fullNameString();
            final String rhsName = rhsType.typeSymbol().fullNameString();

            // Only the six should/must wrapper types are accepted as receivers: Any, collected Any
            // and String, in both the should and the must package. Any other receiver ends the
            // check here.
            if (!"org.scalatest.matchers.should.Matchers.AnyShouldWrapper".equals(lhsName) && !"org.scalatest.matchers.must.Matchers.AnyMustWrapper".equals(lhsName) && !"org.scalatest.matchers.should.Matchers.ResultOfCollectedAny".equals(lhsName) && !"org.scalatest.matchers.must.Matchers.ResultOfCollectedAny".equals(lhsName) && !"org.scalatest.matchers.should.Matchers.StringShouldWrapper".equals(lhsName) && !"org.scalatest.matchers.must.Matchers.StringMustWrapper".equals(lhsName))
            {
                return;
            }
            // The prefix test accepts any type whose name starts with MatcherFactory, so numbered
            // factory variants pass as well. Matcher and TripleEqualsInvocation are matched
            // exactly.
            if (!rhsName.startsWith("org.scalatest.matchers.dsl.MatcherFactory") && !"org.scalatest.matchers.Matcher".equals(rhsName) && !"org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rhsName))
            {
                return;
            }

            // Only an applied argument is inspected further; a non-Apply right side passes these
            // type guards but produces no per-argument check.
            if (rhs instanceof Trees.Apply)
            {
                final Trees.Apply applyRhs = (Trees.Apply) rhs;
                // collectWordArgs yields a scala List whose elements are cast to Tuple2 in the
                // lambdas below; each pair is then checked on its own.
                final List argList = collectWordArgs(applyRhs, fallback);
                // Non-string wrappers are checked against the receiver's underlying type. The
                // String wrappers skip the unwrapping and use the String class type directly.
                if (!"org.scalatest.matchers.should.Matchers.StringShouldWrapper".equals(lhsName) && !"org.scalatest.matchers.must.Matchers.StringMustWrapper".equals(lhsName))
                {
                    final Option lhsInnerOption = underlyingTypeOption(lhsType);
                    // This mirrors an exhaustive Option match: Some proceeds, None does nothing,
                    // and any other Option value raises MatchError.
                    if (lhsInnerOption instanceof Some)
                    {
                        final Types.Type lhsInner = (Types.Type) ((Some) lhsInnerOption).value();
                        // The pair check receives this instance explicitly, along with the
                        // unwrapped receiver type and both trees, once for each element of
                        // argList.
                        argList.foreach((Function1 & Serializable & scala.Serializable) argPair -> checkWordArgPair(this, lhsInner, lhs, name, fallback, applyRhs, hasError, errorContext, apply, (Tuple2) argPair));
                    }
                    else if (!None$.MODULE$.equals(lhsInnerOption))
                    {
                        throw new MatchError(lhsInnerOption);
                    }
                }
                else
                {
                    // The String type comes from compiler().definitions(), so the String wrappers
                    // are compared against the compiler's own String class type.
                    final Types.Type strType = compiler().definitions().StringClass().tpe();
                    argList.foreach((Function1 & Serializable & scala.Serializable) argPair -> checkStringWordArgPair(this, strType, lhs, name, hasError, errorContext, fallback, apply, (Tuple2) argPair));
                }
            }
        }
        else if ("shouldEqual".equals(name.decoded()) || "shouldBe".equals(name.decoded()) ||
            "mustEqual".equals(name.decoded()) || "mustBe".equals(name.decoded()))
        {
            final Types.Type lhsType = normalizeType(lhs.tpe());
            final Types.Type rhsType = normalizeType(rhs.tpe());

            // These exits drop argument types that are existential or refinement types, the
            // matcher type named by MatcherNames, thrown-by and a/an symbol applications, and the
            // empty, defined, readable, sorted and writable words. Types for which hasMemberNamed
            // reports the matching enabler name are dropped too. Whatever remains is handled as an
            // expected value.
            if (isExistentialType(rhsType) || Objects.equals(rhsType.typeSymbol().fullNameString(), MatcherNames.INSTANCE.fullName()) || isRefinementType(rhsType) ||
                "org.scalatest.matchers.dsl.ResultOfThrownByApplication".equals(rhsType.typeSymbol().fullNameString()) ||
                "org.scalatest.matchers.dsl.ResultOfAWordToSymbolApplication".equals(rhsType.typeSymbol().fullNameString()) ||
                "org.scalatest.matchers.dsl.ResultOfAnWordToSymbolApplication".equals(rhsType.typeSymbol().fullNameString()) ||
                "org.scalatest.matchers.dsl.EmptyWord".equals(rhsType.typeSymbol().fullNameString()) || this.hasMemberNamed(rhsType, "org.scalatest.enablers.Emptiness") ||
                "org.scalatest.matchers.dsl.DefinedWord".equals(rhsType.typeSymbol().fullNameString()) || this.hasMemberNamed(rhsType, "org.scalatest.enablers.Definition") ||
                "org.scalatest.matchers.dsl.ReadableWord".equals(rhsType.typeSymbol().fullNameString()) || this.hasMemberNamed(rhsType, "org.scalatest.enablers.Readability") ||
                "org.scalatest.matchers.dsl.SortedWord".equals(rhsType.typeSymbol().fullNameString()) || this.hasMemberNamed(rhsType, "org.scalatest.enablers.Sortable") ||
                "org.scalatest.matchers.dsl.WritableWord".equals(rhsType.typeSymbol().fullNameString()) || this.hasMemberNamed(rhsType, "org.scalatest.enablers.Writability"))
            {
                return;
            }

            // A Spread argument is unwrapped as well, so checkComparison sees the inner types of
            // both sides. If the Spread has no underlying type, the branch returns without a
            // check.
            if ("org.scalactic.TripleEqualsSupport.Spread".equals(rhsType.typeSymbol().fullNameString()))
            {
                final Option lhsInnerOption = underlyingTypeOption(lhsType);
                if (!(lhsInnerOption instanceof Some))
                {
                    if (!None$.MODULE$.equals(lhsInnerOption))
                    {
                        throw new MatchError(lhsInnerOption);
                    }
                    return;
                }
                final Types.Type lhsInner = (Types.Type) ((Some) lhsInnerOption).value();
                // Each LazyRef is filled, if at all, by the getCached helper called from the
                // supplier lambda. The display name is therefore built only when checkComparison
                // evaluates that Function0.
                final LazyRef cachedLhs = new LazyRef();
                final Option rhsInnerOption = underlyingTypeOption(rhsType);
                if (rhsInnerOption instanceof Some)
                {
                    final Types.Type rhsInner = (Types.Type) ((Some) rhsInnerOption).value();
                    final LazyRef cachedRhs = new LazyRef();
                    // The should/must family passes an empty string where the not-equal/be and
                    // contain families pass "should", and it uses the method name alone as the
                    // operator text.
                    checkComparison(lhsInner, rhsInner, false, true, lhs, rhs, "", name.decoded(),
                        (Function0 & Serializable & scala.Serializable) () -> getCachedOperandName(cachedLhs, lhsInner),
                        (Function0 & Serializable & scala.Serializable) () -> getCachedSpreadName(cachedRhs, rhsInner),
                        hasError, errorContext, fallback, apply);
                }
                else if (!None$.MODULE$.equals(rhsInnerOption))
                {
                    throw new MatchError(rhsInnerOption);
                }
                return;
            }

            // For non-string wrappers the receiver is unwrapped but the argument type goes in as
            // is. For example, a receiver whose underlying type is Int and an argument typed
            // String would reach checkComparison as the pair (Int, String).
            if (!"org.scalatest.matchers.should.Matchers.StringShouldWrapper".equals(lhsType.typeSymbol().fullNameString()) && !"org.scalatest.matchers.must.Matchers.StringMustWrapper".equals(lhsType.typeSymbol().fullNameString()))
            {
                final Option lhsInnerOption = underlyingTypeOption(lhsType);
                if (!(lhsInnerOption instanceof Some))
                {
                    if (!None$.MODULE$.equals(lhsInnerOption))
                    {
                        throw new MatchError(lhsInnerOption);
                    }
                    return;
                }
                final Types.Type lhsInner = (Types.Type) ((Some) lhsInnerOption).value();
                final LazyRef cachedLhs = new LazyRef();
                final LazyRef cachedRhs = new LazyRef();
                // The return that follows keeps control from falling into the String-wrapper
                // comparison below.
                checkComparison(lhsInner, rhsType, false, true, lhs, rhs, "", name.decoded(),
                    (Function0 & Serializable & scala.Serializable) () -> getCachedWrappedName(cachedLhs, lhsInner),
                    (Function0 & Serializable & scala.Serializable) () -> getCachedMatcherName(cachedRhs, rhsType),
                    hasError, errorContext, fallback, apply);
                return;
            }

            // String wrappers compare against String itself
            final LazyRef cachedLhs = new LazyRef();
            final LazyRef cachedRhs = new LazyRef();
            // The supplier names here are built by stringNameOf and flagNameOf, not by the
            // getCached helpers used in the other branches.
            checkComparison(compiler().definitions().StringClass().tpe(), rhsType, false, true, lhs, rhs, "", name.decoded(),
                (Function0 & Serializable & scala.Serializable) () -> stringNameOf(cachedLhs),
                (Function0 & Serializable & scala.Serializable) () -> flagNameOf(cachedRhs, rhsType),
                hasError, errorContext, fallback, apply);
        }
        else if ("equal".equals(name.decoded()) || "be".equals(name.decoded()))
        {
            // This branch serves both equal and be, but only after a not-word receiver, since a
            // receiver that fails the check on the next line ends the call.
            final Types.Type lhsType = normalizeType(lhs.tpe());
            final Types.Type rhsType = normalizeType(rhs.tpe());
            // typeName(...).startsWith is a prefix test, so any receiver type whose name begins
            // with the not-word-for-Any name is accepted. An existential argument type ends the
            // check regardless of the receiver.
            if (!typeName(lhsType).startsWith("org.scalatest.matchers.dsl.ResultOfNotWordForAny") || isExistentialType(rhsType))
            {
                return;
            }
            if (Objects.equals(rhsType.typeSymbol().fullNameString(), MatcherNames.INSTANCE.fullName()) || isRefinementType(rhsType))
            {
                return;
            }
            // Arguments built from a/an matcher applications are matchers rather than values, so
            // they are not compared.
            if ("org.scalatest.matchers.dsl.ResultOfAWordToAMatcherApplication".equals(rhsType.typeSymbol().fullNameString()) || "org.scalatest.matchers.dsl.ResultOfAnWordToAnMatcherApplication".equals(rhsType.typeSymbol().fullNameString()))
            {
                return;
            }

            // For be followed by a triple-equals invocation, the symbol name of the argument
            // selects the message. "===" gives the be-triple-equal message, "!==" gives the
            // not-triple-equal one, and any other symbol reports nothing. The branch returns in
            // every case.
            if ("be".equals(name.decoded()) && "org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rhsType.typeSymbol().fullNameString()))
            {
                final String symbolName = rhs.symbol().decodedName();
                if ("===".equals(symbolName))
                {
                    // The message text is looked up by key through messages.INSTANCE and reported
                    // at the argument's position through fallback.
                    fallback.report(rhs.pos(), messages.INSTANCE.message("scalatestBeTripleEqualError"), true);
                }
                else if ("!==".equals(symbolName))
                {
                    fallback.report(rhs.pos(), messages.INSTANCE.message("scalatestBeNotTripleEqualError"), true);
                }
                return;
            }

            // The word and enabler exits below apply only to be. The Sortable enabler test after
            // this block applies to equal as well.
            if ("be".equals(name.decoded()))
            {
                if ("org.scalatest.matchers.dsl.EmptyWord".equals(rhsType.typeSymbol().fullNameString()) || this.hasMemberNamed(rhsType, "org.scalatest.enablers.Emptiness"))
                {
                    return;
                }
                if ("org.scalatest.matchers.dsl.DefinedWord".equals(rhsType.typeSymbol().fullNameString()) || this.hasMemberNamed(rhsType, "org.scalatest.enablers.Definition"))
                {
                    return;
                }
                if ("org.scalatest.matchers.dsl.ReadableWord".equals(rhsType.typeSymbol().fullNameString()) || this.hasMemberNamed(rhsType, "org.scalatest.enablers.Readability"))
                {
                    return;
                }
                if ("org.scalatest.matchers.dsl.WritableWord".equals(rhsType.typeSymbol().fullNameString()) || this.hasMemberNamed(rhsType, "org.scalatest.enablers.Writability"))
                {
                    return;
                }
                // SortedWord is matched only by its name here, whereas the other words are also
                // matched through their enabler member.
                if ("org.scalatest.matchers.dsl.SortedWord".equals(rhsType.typeSymbol().fullNameString()))
                {
                    return;
                }
            }
            if (this.hasMemberNamed(rhsType, "org.scalatest.enablers.Sortable"))
            {
                return;
            }

            // A receiver with no underlying type ends the check. Some continues, and any other
            // Option value raises MatchError.
            final Option lhsInnerOption = underlyingTypeOption(lhsType);
            if (!(lhsInnerOption instanceof Some))
            {
                if (!None$.MODULE$.equals(lhsInnerOption))
                {
                    throw new MatchError(lhsInnerOption);
                }
                return;
            }
            final Types.Type lhsInner = (Types.Type) ((Some) lhsInnerOption).value();
            final LazyRef cachedLhs = new LazyRef();
            final LazyRef cachedRhs = new LazyRef();
            // The operator text is "not " followed by the method name, so equal becomes "not
            // equal" and be becomes "not be". The capacity of 4 is only the builder's starting
            // size and grows as text is appended.
            checkComparison(lhsInner, rhsType, false, true, lhs, rhs, "should", new StringBuilder(4).append("not ").append(name.decoded()).toString(),
                (Function0 & Serializable & scala.Serializable) () -> getCachedSymbolName(cachedLhs, lhsInner),
                (Function0 & Serializable & scala.Serializable) () -> getCachedFullName(cachedRhs, rhsType),
                hasError, errorContext, fallback, apply);
        }
        else if ("theSameElementsAs".equals(name.decoded()) || "theSameElementsInOrderAs".equals(name.decoded()) ||
            "allElementsOf".equals(name.decoded()) || "atMostOneElementOf".equals(name.decoded()) ||
            "atLeastOneElementOf".equals(name.decoded()) || "inOrderElementsOf".equals(name.decoded()) ||
            "noElementsOf".equals(name.decoded()) || "oneElementOf".equals(name.decoded()))
        {
            final Types.Type lhsType = normalizeType(lhs.tpe());
            // Both the plain contain-word result and the collected-Any variant are accepted here,
            // matched through fullName() rather than fullNameString().
            if (!"org.scalatest.matchers.dsl.ResultOfContainWord".equals(lhsType.typeSymbol().fullName()) && !"org.scalatest.matchers.should.Matchers.ResultOfContainWordForCollectedAny".equals(lhsType.typeSymbol().fullName()))
            {
                return;
            }
            // The first unwrap gives the container type; a second unwrap further down gives its
            // element type.
            final Option containerOption = underlyingTypeOption(lhsType);
            if (!(containerOption instanceof Some))
            {
                if (!None$.MODULE$.equals(containerOption))
                {
                    throw new MatchError(containerOption);
                }
                return;
            }
            final Types.Type containerType = (Types.Type) ((Some) containerOption).value();
            final Types.Type rhsType = normalizeType(rhs.tpe());
            // Enabler-typed arguments (Aggregating, Sequencing, Containing) are not compared. For
            // any other argument, both the container's element type and the argument's inner type
            // must be present. If either is None, nothing is checked and no MatchError is raised.
            if (!"org.scalatest.enablers.Aggregating".equals(rhsType.typeSymbol().fullNameString()) && !"org.scalatest.enablers.Sequencing".equals(rhsType.typeSymbol().fullNameString()) && !"org.scalatest.enablers.Containing".equals(rhsType.typeSymbol().fullNameString()))
            {
                final Option lhsInnerOption = underlyingTypeOption(containerType);
                final Option rhsInnerOption = underlyingTypeOption(rhsType);
                if (lhsInnerOption instanceof Some && rhsInnerOption instanceof Some)
                {
                    final Types.Type lhsInner = (Types.Type) ((Some) lhsInnerOption).value();
                    final Types.Type rhsInner = (Types.Type) ((Some) rhsInnerOption).value();
                    final LazyRef cachedLhs = new LazyRef();
                    final LazyRef cachedRhs = new LazyRef();
                    // The left display name is built from the container type, not from the element
                    // type being compared.
                    checkComparison(lhsInner, rhsInner, false, true, lhs, rhs, "should", name.decoded(),
                        (Function0 & Serializable & scala.Serializable) () -> getCachedElementName(cachedLhs, containerType),
                        (Function0 & Serializable & scala.Serializable) () -> getCachedLabelName(cachedRhs, rhsType),
                        hasError, errorContext, fallback, apply);
                }
            }
        }
        else if ("key".equals(name.decoded()))
        {
            final Types.Type lhsType = normalizeType(lhs.tpe());
            // Only the plain contain-word receiver is matched here; the collected-Any variant
            // accepted by the operator branch is not.
            if ("org.scalatest.matchers.dsl.ResultOfContainWord".equals(lhsType.typeSymbol().fullNameString()))
            {
                final Option containerOption = underlyingTypeOption(lhsType);
                if (containerOption instanceof Some)
                {
                    final Types.Type containerType = (Types.Type) ((Some) containerOption).value();
                    final Types.Type rhsType = normalizeType(rhs.tpe());
                    if (!"org.scalatest.enablers.KeyMapping".equals(rhsType.typeSymbol().fullNameString()))
                    {
                        final LazyRef cachedLhs = new LazyRef();
                        final LazyRef cachedRhs = new LazyRef();
                        // The key is the first of the two type arguments
                        final List keyValueTypes = baseClassList(containerType);
                        // Any list length other than exactly two skips the check. A map-like
                        // container with key and value types would give index 0 as the key type.
                        if (keyValueTypes != null && keyValueTypes.lengthCompare(2) == 0)
                        {
                            checkComparison((Types.Type) keyValueTypes.apply(0), rhsType, false, true, lhs, rhs, "should", name.decoded(),
                                (Function0 & Serializable & scala.Serializable) () -> getCachedResultName(cachedLhs, containerType),
                                (Function0 & Serializable & scala.Serializable) () -> getCachedParamName(cachedRhs, rhsType),
                                hasError, errorContext, fallback, apply);
                        }
                    }
                }
                else if (!None$.MODULE$.equals(containerOption))
                {
                    throw new MatchError(containerOption);
                }
                // This call's result is discarded; it runs for every contain-word receiver, after
                // the key check or in its place.
                normalizeType(rhs.tpe());
            }
        }
        else if ("value".equals(name.decoded()))
        {
            final Types.Type lhsType = normalizeType(lhs.tpe());
            if ("org.scalatest.matchers.dsl.ResultOfContainWord".equals(lhsType.typeSymbol().fullNameString()))
            {
                final Option containerOption = underlyingTypeOption(lhsType);
                if (containerOption instanceof Some)
                {
                    final Types.Type containerType = (Types.Type) ((Some) containerOption).value();
                    final Types.Type rhsType = normalizeType(rhs.tpe());
                    // A ValueMapping enabler argument is excluded in the same way KeyMapping is
                    // excluded for key.
                    if (!"org.scalatest.enablers.ValueMapping".equals(rhsType.typeSymbol().fullNameString()))
                    {
                        final LazyRef cachedLhs = new LazyRef();
                        final LazyRef cachedRhs = new LazyRef();
                        // The value is the second of the two type arguments
                        final List keyValueTypes = baseClassList(containerType);
                        // With exactly two type arguments, index 1 is the value type. For
                        // instance, a list of (String, Int) sends Int to checkComparison.
                        if (keyValueTypes != null && keyValueTypes.lengthCompare(2) == 0)
                        {
                            checkComparison((Types.Type) keyValueTypes.apply(1), rhsType, false, true, lhs, rhs, "should", name.decoded(),
                                (Function0 & Serializable & scala.Serializable) () -> getCachedBoundsName(cachedLhs, containerType),
                                (Function0 & Serializable & scala.Serializable) () -> getCachedOwnerName(cachedRhs, rhsType),
                                hasError, errorContext, fallback, apply);
                        }
                    }
                }
                else if (!None$.MODULE$.equals(containerOption))
                {
                    throw new MatchError(containerOption);
                }
                normalizeType(rhs.tpe());
            }
        }
        else if ("contain".equals(name.decoded()))
        {
            final Types.Type lhsType = normalizeType(lhs.tpe());
            // The contain check runs only after a not-word receiver, either the Any form or the
            // collected-Any form.
            if (!"org.scalatest.matchers.dsl.ResultOfNotWordForAny".equals(lhsType.typeSymbol().fullNameString()) && !"org.scalatest.matchers.should.Matchers.ResultOfNotWordForCollectedAny".equals(lhsType.typeSymbol().fullNameString()))
            {
                return;
            }
            final Option containerOption = underlyingTypeOption(lhsType);
            // Unlike the other branches, a non-Some result here simply returns and never raises
            // MatchError.
            if (!(containerOption instanceof Some))
            {
                return;
            }
            final Types.Type containerType = (Types.Type) ((Some) containerOption).value();
            final Types.Type rhsType = normalizeType(rhs.tpe());
            // Containing, Aggregating and Sequencing arguments are enablers and are not compared
            // here.
            if (!"org.scalatest.enablers.Containing".equals(rhsType.typeSymbol().fullNameString()) &&
                !"org.scalatest.enablers.Aggregating".equals(rhsType.typeSymbol().fullNameString()) &&
                !"org.scalatest.enablers.Sequencing".equals(rhsType.typeSymbol().fullNameString()))
            {
                final Option lhsInnerOption = underlyingTypeOption(containerType);
                if (lhsInnerOption instanceof Some)
                {
                    final Types.Type lhsInner = (Types.Type) ((Some) lhsInnerOption).value();
                    final LazyRef cachedLhs = new LazyRef();
                    // An argument that is none of the listed contain-word application results and
                    // not a Spread is compared directly as the expected element. Any of the listed
                    // ones goes to the else-if branch, which looks inside the applied word.
                    if (!"org.scalatest.matchers.dsl.ResultOfOneOfApplication".equals(rhsType.typeSymbol().fullNameString()) && !"org.scalatest.matchers.dsl.ResultOfTheSameElementsAsApplication".equals(rhsType.typeSymbol().fullNameString()) && !"org.scalatest.matchers.dsl.ResultOfTheSameElementsInOrderAsApplication".equals(rhsType.typeSymbol().fullNameString()) &&
                        !"org.scalatest.matchers.dsl.ResultOfAllOfApplication".equals(rhsType.typeSymbol().fullNameString()) && !"org.scalatest.matchers.dsl.ResultOfAllElementsOfApplication".equals(rhsType.typeSymbol().fullNameString()) &&
                        !"org.scalatest.matchers.dsl.ResultOfAtMostOneElementOfApplication".equals(rhsType.typeSymbol().fullNameString()) && !"org.scalatest.matchers.dsl.ResultOfAtLeastOneElementOfApplication".equals(rhsType.typeSymbol().fullNameString()) &&
                        !"org.scalatest.matchers.dsl.ResultOfInOrderElementsOfApplication".equals(rhsType.typeSymbol().fullNameString()) &&
                        !"org.scalatest.matchers.dsl.ResultOfOneElementOfApplication".equals(rhsType.typeSymbol().fullNameString()) && !"org.scalatest.matchers.dsl.ResultOfInOrderApplication".equals(rhsType.typeSymbol().fullNameString()) &&
                        !"org.scalatest.matchers.dsl.ResultOfOnlyApplication".equals(rhsType.typeSymbol().fullNameString()) && !"org.scalatest.matchers.dsl.ResultOfInOrderOnlyApplication".equals(rhsType.typeSymbol().fullNameString()) &&
                        !"org.scalatest.matchers.dsl.ResultOfNoneOfApplication".equals(rhsType.typeSymbol().fullNameString()) && !"org.scalatest.matchers.dsl.ResultOfNoElementsOfApplication".equals(rhsType.typeSymbol().fullNameString()) &&
                        !"org.scalatest.matchers.dsl.ResultOfAtLeastOneOfApplication".equals(rhsType.typeSymbol().fullNameString()) && !"org.scalatest.matchers.dsl.ResultOfAtMostOneOfApplication".equals(rhsType.typeSymbol().fullNameString()) &&
                        !"org.scalactic.TripleEqualsSupport.Spread".equals(rhsType.typeSymbol().fullNameString()))
                    {
                        final LazyRef cachedRhs = new LazyRef();
                        // The element type of the container is compared with the whole argument
                        // type, using the container type for the left display name.
                        checkComparison(lhsInner, rhsType, false, true, lhs, rhs, "should", name.decoded(),
                            (Function0 & Serializable & scala.Serializable) () -> getCachedTypeName(cachedLhs, containerType),
                            (Function0 & Serializable & scala.Serializable) () -> getCachedSuffixName(cachedRhs, rhsType),
                            hasError, errorContext, fallback, apply);
                    }
                    else if (rhs instanceof Trees.Apply)
                    {
                        // Compare against the single argument of the applied word
                        final Trees.Apply applyRhs = (Trees.Apply) rhs;
                        final Trees.Tree funTree = applyRhs.fun();
                        final List argList = applyRhs.args();
                        // The applied word must be a Select with exactly one argument. Any other
                        // shape, such as two arguments or a non-Select function, produces no
                        // check.
                        if (funTree instanceof Trees.Select)
                        {
                            final Names.Name funName = ((Trees.Select) funTree).name();
                            if (argList != null && argList.lengthCompare(1) == 0)
                            {
                                final Trees.Tree argTree = (Trees.Tree) argList.apply(0);
                                // The single argument's type is unwrapped again, so the comparison
                                // is between element types on both sides.
                                final Option argTypeOption = underlyingTypeOption(argTree.tpe());
                                if (argTypeOption instanceof Some)
                                {
                                    final Types.Type argType = (Types.Type) ((Some) argTypeOption).value();
                                    final LazyRef cachedRhs = new LazyRef();
                                    // The operator text here comes from the selected function's
                                    // decoded name, not from the outer name. For a tree of the
                                    // form word(x), "word" is reported.
                                    checkComparison(lhsInner, argType, false, true, lhs, rhs, "should", funName.decoded(),
                                        (Function0 & Serializable & scala.Serializable) () -> getCachedTypeName(cachedLhs, containerType),
                                        (Function0 & Serializable & scala.Serializable) () -> getCachedTreeTypeName(cachedRhs, argTree),
                                        hasError, errorContext, fallback, apply);
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // The catch-all branch handles any other method name, and acts only when the receiver
            // is exactly the plain contain-word result.
            final Types.Type lhsType = normalizeType(lhs.tpe());
            if ("org.scalatest.matchers.dsl.ResultOfContainWord".equals(lhsType.typeSymbol().fullNameString()))
            {
                final Option containerOption = underlyingTypeOption(lhsType);
                if (containerOption instanceof Some)
                {
                    final Types.Type containerType = (Types.Type) ((Some) containerOption).value();
                    final Types.Type rhsType = normalizeType(rhs.tpe());
                    // Enabler-typed arguments are skipped as in the contain-word operator branch.
                    // An argument of any other type is compared with the container's element type.
                    if (!"org.scalatest.enablers.Aggregating".equals(rhsType.typeSymbol().fullNameString()) && !"org.scalatest.enablers.Sequencing".equals(rhsType.typeSymbol().fullNameString()) && !"org.scalatest.enablers.Containing".equals(rhsType.typeSymbol().fullNameString()))
                    {
                        final LazyRef cachedLhs = new LazyRef();
                        final LazyRef cachedRhs = new LazyRef();
                        final Option lhsInnerOption = underlyingTypeOption(containerType);
                        // If the container has no element type, nothing is checked and no
                        // MatchError is raised for this inner Option.
                        if (lhsInnerOption instanceof Some)
                        {
                            checkComparison((Types.Type) ((Some) lhsInnerOption).value(), rhsType, false, true, lhs, rhs, "should", name.decoded(),
                                (Function0 & Serializable & scala.Serializable) () -> getCachedQualifiedName(cachedLhs, containerType),
                                (Function0 & Serializable & scala.Serializable) () -> getCachedSignature(cachedRhs, rhsType),
                                hasError, errorContext, fallback, apply);
                        }
                    }
                }
                else if (!None$.MODULE$.equals(containerOption))
                {
                    throw new MatchError(containerOption);
                }
                // As in the key and value branches, the normalized argument type is computed here
                // and its result is not used.
                normalizeType(rhs.tpe());
            }
        }
    }
}
