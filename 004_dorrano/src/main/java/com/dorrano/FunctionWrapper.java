/*
 * Turns rule strings into Rule objects with Scala parser combinators, reporting bad text through a
 * caller-supplied handler instead of throwing. parseRule picks a grammar by the text's leading
 * word and calls parseCooperative or parsePrevent. Each runs parseAll with a grammar built from
 * keyword parsers and thunk classes, and fails with an UnsupportedOperationException whose message
 * is a message key. The delegating methods satisfy JavaTokenParsers by forwarding to its
 * implementation classes, and the result companions are created lazily and cached per instance.
 */
package com.dorrano;

import scala.Function0;
import scala.Function1;
import scala.Function2;
import scala.PartialFunction;
import scala.Predef$;
import scala.collection.immutable.StringOps;
import scala.runtime.BoxedUnit;
import scala.util.DynamicVariable;
import scala.util.matching.Regex;
import scala.util.parsing.combinator.JavaTokenParsers;
import scala.util.parsing.combinator.JavaTokenParsers$class;
import scala.util.parsing.combinator.Parsers$$tilde$;
import scala.util.parsing.combinator.Parsers$Error$;
import scala.util.parsing.combinator.Parsers$Failure$;
import scala.util.parsing.combinator.Parsers$NoSuccess;
import scala.util.parsing.combinator.Parsers$NoSuccess$;
import scala.util.parsing.combinator.Parsers$OnceParser;
import scala.util.parsing.combinator.Parsers$ParseResult;
import scala.util.parsing.combinator.Parsers$Parser;
import scala.util.parsing.combinator.Parsers$Success;
import scala.util.parsing.combinator.Parsers$Success$;
import scala.util.parsing.combinator.Parsers$class;
import scala.util.parsing.combinator.RegexParsers$class;
import scala.util.parsing.input.Reader;

/**
 * Implements JavaTokenParsers by hand: each trait method forwards to the matching static
 * implementation class, and the trait's values and lazy objects live in the fields below.
 */
public class FunctionWrapper implements JavaTokenParsers {
    /**
     * Receives each formatted message for a rule that could not be parsed; parseRule reports
     * failures only through it.
     */
    private final Function1 errorHandler;
    /**
     * Written only by the whiteSpace setter, so it stays null until that setter has been called.
     */
    private Regex whiteSpaceRegex;
    private DynamicVariable lastNoSuccessVar;
    /**
     * Per-instance caches for the parser result companions, volatile so the unlocked read in each
     * accessor sees a fully built object.
     */
    private volatile Parsers$Success$ successCache;
    /**
     * Guards lastNoSuccessVar, which is not volatile itself: the flag is written after the field,
     * so a reader that sees true also sees the field.
     */
    private volatile boolean lastNoSuccessInit;
    private volatile Parsers$NoSuccess$ noSuccessCache;
    private volatile Parsers$Failure$ failureCache;
    private volatile Parsers$Error$ errorCache;
    private volatile Parsers$$tilde$ tildeCache;

    // Unparseable rules are reported through the error handler and kept as fallback rules.
    public Rule parseRule(final String ruleText) {
        // Dispatch is by prefix including the trailing space, so "prevent" alone or "allow X"
        // fails as unknownRule. If "prevent X" fails the prevent grammar, parsePrevent throws with
        // key invalidPreventRule, the handler gets the message for that key and the text, and a
        // FallbackRule holding the text is returned.
        Rule rule;
        try {
            if (ruleText.startsWith("cooperative ")) {
                rule = this.parseCooperative(ruleText);
            } else {
                if (!ruleText.startsWith("prevent ")) {
                    throw new UnsupportedOperationException("unknownRule");
                }

                rule = this.parsePrevent(ruleText);
            }
        } catch (UnsupportedOperationException ex) {
            this.getErrorHandler().apply(Messages.instance.formatMessage(ex.getMessage(), Predef$.MODULE$.wrapRefArray(new Object[]{ruleText})));
            rule = new FallbackRule(ruleText);
        } catch (Throwable t) {
            this.getErrorHandler().apply(Messages.instance.formatMessage("unknownRule", Predef$.MODULE$.wrapRefArray(new Object[]{ruleText})));
            rule = new FallbackRule(ruleText);
        }

        return rule;
    }

    /**
     * From here to mkList the methods forward to the trait implementation classes with this as
     * receiver, so parsing behaves as in the standard parser library.
     */
    public Parsers$Parser ident() {
        return JavaTokenParsers$class.ident(this);
    }

    public Parsers$Parser wholeNumber() {
        return JavaTokenParsers$class.wholeNumber(this);
    }

    public Parsers$Parser decimalNumber() {
        return JavaTokenParsers$class.decimalNumber(this);
    }

    public Parsers$Parser stringLiteral() {
        return JavaTokenParsers$class.stringLiteral(this);
    }

    public Parsers$Parser floatingPointNumber() {
        return JavaTokenParsers$class.floatingPointNumber(this);
    }

    public Regex whiteSpace() {
        return this.whiteSpaceRegex;
    }

    public Parsers$Parser scala$util$parsing$combinator$RegexParsers$$super$positioned(final Function0 p) {
        return Parsers$class.positioned(this, p);
    }

    public Parsers$Parser scala$util$parsing$combinator$RegexParsers$$super$phrase(final Parsers$Parser p) {
        return Parsers$class.phrase(this, p);
    }

    /**
     * Setter through which the RegexParsers trait stores its whitespace pattern; parsers read it
     * back through whiteSpace().
     */
    public void scala$util$parsing$combinator$RegexParsers$_setter_$whiteSpace_$eq(final Regex regex) {
        this.whiteSpaceRegex = regex;
    }

    public boolean skipWhitespace() {
        return RegexParsers$class.skipWhitespace(this);
    }

    public int handleWhiteSpace(final CharSequence source, final int offset) {
        return RegexParsers$class.handleWhiteSpace(this, source, offset);
    }

    public Parsers$Parser literal(final String s) {
        return RegexParsers$class.literal(this, s);
    }

    public Parsers$Parser regex(final Regex r) {
        return RegexParsers$class.regex(this, r);
    }

    public Parsers$Parser positioned(final Function0 p) {
        return RegexParsers$class.positioned(this, p);
    }

    public Parsers$Parser phrase(final Parsers$Parser p) {
        return RegexParsers$class.phrase(this, p);
    }

    public Parsers$ParseResult parse(final Parsers$Parser p, final Reader in) {
        return RegexParsers$class.parse(this, p, in);
    }

    public Parsers$ParseResult parse(final Parsers$Parser p, final CharSequence in) {
        return RegexParsers$class.parse(this, p, in);
    }

    public Parsers$ParseResult parse(final Parsers$Parser p, final java.io.Reader in) {
        return RegexParsers$class.parse(this, p, in);
    }

    public Parsers$ParseResult parseAll(final Parsers$Parser p, final Reader in) {
        return RegexParsers$class.parseAll(this, p, in);
    }

    public Parsers$ParseResult parseAll(final Parsers$Parser p, final java.io.Reader in) {
        return RegexParsers$class.parseAll(this, p, in);
    }

    public Parsers$ParseResult parseAll(final Parsers$Parser p, final CharSequence in) {
        return RegexParsers$class.parseAll(this, p, in);
    }

    /**
     * Double-checked creation: the lock ensures only one Success companion is built per instance
     * even when threads race on first use; NoSuccess, Failure, Error and ~ repeat the same
     * pattern.
     */
    private Parsers$Success$ createSuccess() {
        synchronized(this) {
            if (this.successCache == null) {
                this.successCache = new Parsers$Success$(this);
            }

            BoxedUnit unit = BoxedUnit.UNIT;
        }

        return this.successCache;
    }

    /**
     * The fast path reads the volatile field without locking; only a null field goes through
     * createSuccess.
     */
    public Parsers$Success$ Success() {
        return this.successCache == null ? this.createSuccess() : this.successCache;
    }

    private DynamicVariable initLastNoSuccessVar() {
        synchronized(this) {
            if (!this.lastNoSuccessInit) {
                this.lastNoSuccessVar = Parsers$class.scala$util$parsing$combinator$Parsers$$lastNoSuccessVar(this);
                this.lastNoSuccessInit = true;
            }

            BoxedUnit unit = BoxedUnit.UNIT;
        }

        return this.lastNoSuccessVar;
    }

    public DynamicVariable scala$util$parsing$combinator$Parsers$$lastNoSuccessVar() {
        return this.lastNoSuccessInit ? this.lastNoSuccessVar : this.initLastNoSuccessVar();
    }

    private Parsers$NoSuccess$ createNoSuccess() {
        synchronized(this) {
            if (this.noSuccessCache == null) {
                this.noSuccessCache = new Parsers$NoSuccess$(this);
            }

            BoxedUnit unit = BoxedUnit.UNIT;
        }

        return this.noSuccessCache;
    }

    public Parsers$NoSuccess$ NoSuccess() {
        return this.noSuccessCache == null ? this.createNoSuccess() : this.noSuccessCache;
    }

    private Parsers$Failure$ createFailure() {
        synchronized(this) {
            if (this.failureCache == null) {
                this.failureCache = new Parsers$Failure$(this);
            }

            BoxedUnit unit = BoxedUnit.UNIT;
        }

        return this.failureCache;
    }

    public Parsers$Failure$ Failure() {
        return this.failureCache == null ? this.createFailure() : this.failureCache;
    }

    private Parsers$Error$ createError() {
        synchronized(this) {
            if (this.errorCache == null) {
                this.errorCache = new Parsers$Error$(this);
            }

            BoxedUnit unit = BoxedUnit.UNIT;
        }

        return this.errorCache;
    }

    public Parsers$Error$ Error() {
        return this.errorCache == null ? this.createError() : this.errorCache;
    }

    private Parsers$$tilde$ createTilde() {
        synchronized(this) {
            if (this.tildeCache == null) {
                this.tildeCache = new Parsers$$tilde$(this);
            }

            BoxedUnit unit = BoxedUnit.UNIT;
        }

        return this.tildeCache;
    }

    public Parsers$$tilde$ $tilde() {
        return this.tildeCache == null ? this.createTilde() : this.tildeCache;
    }

    public Parsers$NoSuccess lastNoSuccess() {
        return Parsers$class.lastNoSuccess(this);
    }

    public void lastNoSuccess_$eq(final Parsers$NoSuccess noSuccess) {
        Parsers$class.lastNoSuccess_$eq(this, noSuccess);
    }

    public Parsers$Parser Parser(final Function1 f) {
        return Parsers$class.Parser(this, f);
    }

    public Parsers$OnceParser OnceParser(final Function1 f) {
        return Parsers$class.OnceParser(this, f);
    }

    public Parsers$Parser commit(final Function0 p) {
        return Parsers$class.commit(this, p);
    }

    public Parsers$Parser elem(final String kind, final Function1 p) {
        return Parsers$class.elem(this, kind, p);
    }

    public Parsers$Parser elem(final Object e) {
        return Parsers$class.elem(this, e);
    }

    public Parsers$Parser accept(final Object e) {
        return Parsers$class.accept(this, e);
    }

    public Parsers$Parser accept(final Object es, final Function1 f) {
        return Parsers$class.accept(this, es, f);
    }

    public Parsers$Parser accept(final String expected, final PartialFunction f) {
        return Parsers$class.accept(this, expected, f);
    }

    public Parsers$Parser acceptIf(final Function1 p, final Function1 err) {
        return Parsers$class.acceptIf(this, p, err);
    }

    public Parsers$Parser acceptMatch(final String expected, final PartialFunction f) {
        return Parsers$class.acceptMatch(this, expected, f);
    }

    public Parsers$Parser acceptSeq(final Object es, final Function1 f) {
        return Parsers$class.acceptSeq(this, es, f);
    }

    public Parsers$Parser failure(final String msg) {
        return Parsers$class.failure(this, msg);
    }

    public Parsers$Parser err(final String msg) {
        return Parsers$class.err(this, msg);
    }

    public Parsers$Parser success(final Object v) {
        return Parsers$class.success(this, v);
    }

    public Parsers$Parser log(final Function0 p, final String name) {
        return Parsers$class.log(this, p, name);
    }

    public Parsers$Parser rep(final Function0 p) {
        return Parsers$class.rep(this, p);
    }

    public Parsers$Parser repsep(final Function0 p, final Function0 q) {
        return Parsers$class.repsep(this, p, q);
    }

    public Parsers$Parser rep1(final Function0 p) {
        return Parsers$class.rep1(this, p);
    }

    public Parsers$Parser rep1(final Function0 first, final Function0 p0) {
        return Parsers$class.rep1(this, first, p0);
    }

    public Parsers$Parser repN(final int num, final Function0 p) {
        return Parsers$class.repN(this, num, p);
    }

    public Parsers$Parser rep1sep(final Function0 p, final Function0 q) {
        return Parsers$class.rep1sep(this, p, q);
    }

    public Parsers$Parser chainl1(final Function0 p, final Function0 q) {
        return Parsers$class.chainl1(this, p, q);
    }

    public Parsers$Parser chainl1(final Function0 first, final Function0 p, final Function0 q) {
        return Parsers$class.chainl1(this, first, p, q);
    }

    public Parsers$Parser chainr1(final Function0 p, final Function0 q, final Function2 combine, final Object first) {
        return Parsers$class.chainr1(this, p, q, combine, first);
    }

    public Parsers$Parser opt(final Function0 p) {
        return Parsers$class.opt(this, p);
    }

    public Parsers$Parser not(final Function0 p) {
        return Parsers$class.not(this, p);
    }

    public Parsers$Parser guard(final Function0 p) {
        return Parsers$class.guard(this, p);
    }

    public Function1 mkList() {
        return Parsers$class.mkList(this);
    }

    public Function1 getErrorHandler() {
        return this.errorHandler;
    }

    /**
     * Matches one or more dot-separated segments, each starting with a Unicode letter, underscore
     * or dollar and continuing with letters, digits, underscores or dollars;
     * "scala.collection.Seq" and "$x" match, "1a" does not. The regex is compiled anew on each
     * call.
     */
    public Parsers$Parser qualifiedIdent() {
        return this.regex((new StringOps(Predef$.MODULE$.augmentString("([\\p{L}_$][\\p{L}\\p{N}_$]*\\.)*[\\p{L}_$][\\p{L}\\p{N}_$]*"))).r());
    }

    public Parsers$Parser ruleItems() {
        // Zero or more items, each parsed by the parser the thunk supplies; passing a thunk defers
        // building that parser until it is needed.
        return this.rep(new FirstTypeThunk(this));
    }

    public Parsers$Parser cooperativeKeyword() {
        return this.literal("cooperative");
    }

    public Parsers$Parser cooperativeRule() {
        // Keyword followed by the thunk's parser; ~ keeps both results as a pair and ^^ turns that
        // pair into the rule value through TildeListWrapper.
        return this.cooperativeKeyword().$tilde(new CooperativeTypesThunk(this)).$up$up(new TildeListWrapper());
    }

    public Parsers$Parser preventKeyword() {
        return this.literal("prevent");
    }

    public Parsers$Parser nestedKeyword() {
        return this.literal("nested");
    }

    public Parsers$Parser comparisonKeyword() {
        return this.literal("comparison");
    }

    public Parsers$Parser suspiciousKeyword() {
        return this.literal("suspicious");
    }

    public Parsers$Parser inferredKeyword() {
        return this.literal("inferred");
    }

    public Parsers$Parser typeKeyword() {
        return this.literal("type");
    }

    public Parsers$Parser comparisonClause() {
        // Keyword, then one parser, then another; the result nests as ((keyword ~ first) ~
        // second).
        return this.comparisonKeyword().$tilde(new SecondTypeThunk(this)).$tilde(new OptionalThunk(this));
    }

    public Parsers$Parser arrayKeyword() {
        return this.literal("array");
    }

    public Parsers$Parser nestedRule() {
        // Four parsers in sequence, so the result nests left to right three levels deep.
        return this.nestedKeyword().$tilde(new NestedFirstTypeThunk(this)).$tilde(new ThirdTypeThunk(this)).$tilde(new FourthTypeThunk(this));
    }

    public Parsers$Parser nestedClause() {
        return this.nestedKeyword().$tilde(new NestedOperandThunk(this));
    }

    public Parsers$Parser suspiciousRule() {
        return this.suspiciousKeyword().$tilde(new SuspiciousFirstThunk(this)).$tilde(new SuspiciousSecondThunk(this));
    }

    public Parsers$Parser preventRule() {
        // Everything after the prevent keyword comes from one chain of alternatives, and
        // PreventRuleBuilder maps the combined result to the value parsePrevent casts to Rule.
        return this.preventKeyword().$tilde(new AlternativeParserChain(this)).$up$up(new PreventRuleBuilder(this));
    }

    public CooperativeRule parseCooperative(final String ruleText) {
        // parseAll succeeds only if the grammar consumes the whole string, so extra words after a
        // valid rule make it fail.
        Parsers$ParseResult parseWrapper = this.parseAll(this.cooperativeRule(), ruleText);
        if (parseWrapper instanceof Parsers$Success) {
            Parsers$Success success = (Parsers$Success)parseWrapper;
            CooperativeRule result = (CooperativeRule)success.result();
            return result;
        }

        // Failure and Error results both end here; the key invalidCooperativeRule tells parseRule
        // which message to report.
        throw new UnsupportedOperationException("invalidCooperativeRule");
    }

    public Rule parsePrevent(final String ruleText) {
        // Same flow as parseCooperative with the prevent grammar; if the builder yields something
        // other than a Rule, the cast throws ClassCastException, which parseRule reports as
        // unknownRule.
        Parsers$ParseResult parseWrapper = this.parseAll(this.preventRule(), ruleText);
        if (parseWrapper instanceof Parsers$Success) {
            Parsers$Success success = (Parsers$Success)parseWrapper;
            Rule result = (Rule)success.result();
            return result;
        }

        throw new UnsupportedOperationException("invalidPreventRule");
    }

    public FunctionWrapper(final Function1 errorHandler) {
        // The handler is stored first, then the trait initializers run in the order Parsers,
        // RegexParsers, JavaTokenParsers, so each one sees its parents already set up.
        this.errorHandler = errorHandler;
        Parsers$class.$init$(this);
        RegexParsers$class.$init$(this);
        JavaTokenParsers$class.$init$(this);
    }
}
