/*
 * Compiler plugin that keeps a built-in list of equality rules and lets a config-file option add
 * to them. The constructor builds the default rules and wraps a RuleSet of them in an
 * AtomicReference. When processOptions gets an option starting with config-file:, it reads that
 * file, picks a parser from the version on the first rule line, and parses the remaining lines. It
 * then replaces the RuleSet with the defaults followed by the parsed rules. Problems inside the
 * file become compiler warnings, while a missing file goes to the error callback.
 */
package com.dorrano;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.collection.Iterator;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Nil$;
import scala.io.Codec$;
import scala.io.Source$;
import scala.tools.nsc.Global;
import scala.tools.nsc.plugins.Plugin;
import scala.tools.nsc.plugins.PluginComponent;

public class SuperSafePlugin extends Plugin {
    /**
     * Volatile so the unsynchronized null check in getComponent sees a fully assigned reference
     * written by another thread.
     */
    private volatile SuperSafeComponent component;

    private SuperSafeComponent getComponent() {
        if (this.component == null) {
            this.ensureComponent();
        }

        return this.component;
    }

    private final Global global;
    public Global global() { return this.global; }

    private final String name;
    public String name() { return this.name; }

    private final String description;
    public String description() { return this.description; }

    private final scala.collection.immutable.List<PluginComponent> components;
    public scala.collection.immutable.List<PluginComponent> components() {
        return this.components; }

    private final scala.collection.immutable.List<Rule> rules;
    public scala.collection.immutable.List<Rule> getRules() {
        return this.rules; }

    private final AtomicReference<RuleSet> ruleSet;
    public AtomicReference<RuleSet> getRuleSet() {
        return this.ruleSet; }

    private final String configFilePrefix;
    public String getConfigFilePrefix() {
        return this.configFilePrefix; }

    @Override
    public void processOptions(final scala.collection.immutable.List<String> options,
                               final scala.Function1<String, scala.runtime.BoxedUnit> error) {
        // Only the first option carrying the prefix is used; later ones are ignored.
        var configFileOption =
                options.find((scala.Function1 & Serializable & scala.Serializable)
                                     s -> SuperSafePlugin.hasPrefix(this, (String) s));
        if (configFileOption instanceof scala.Some) {
            String configFileArg = ((scala.Some<String>)configFileOption).value();
            // Example: "config-file:rules.txt" yields "rules.txt", which File resolves against the
            // working directory.
            var configFileName = configFileArg.substring(this.getConfigFilePrefix().length());
            File configFile = new File(configFileName);
            if (configFile.exists()) {
                // Lines are read lazily with the system fallback codec; blank lines and lines
                // starting with # are dropped, but a # after leading spaces is kept.
                Iterator<String> ruleLines =
                        Source$.MODULE$.fromFile(configFile, Codec$.MODULE$.fallbackSystemCodec())
                                .getLines()
                                .filter((scala.Function1 & Serializable & scala.Serializable)
                                                s -> SuperSafePlugin.isRuleLine((String) s));
                // Stays empty if anything below fails, so a broken file still leaves the default
                // rules in effect.
                List<Rule> configRules = List$.MODULE$.empty();

                try {
                    // The first non-blank, non-comment line must hold the version. If the file has
                    // no such line, next() throws here, inside the try, and that becomes a warning.
                    String versionLine = ruleLines.next();
                    String detectedVersion = ConfigVersion.instance.extractVersion(versionLine);
                    Option<RuleParser> optParser =
                            RuleParserFactory.instance.createParser(detectedVersion,
                                                                    (scala.Function1 & Serializable & scala.Serializable)
                                                                            s -> {
                                                                                this.reportWarning((String) s);
                                                                                return scala.runtime.BoxedUnit.UNIT;
                                                                            });
                    if (optParser instanceof Some) {
                        RuleParser parser = ((Some<RuleParser>)optParser).value();
                        // map on the iterator is lazy; toList forces every remaining line through
                        // the parser while still inside the try, and a bad line becomes an
                        // InvalidRule after the parser reports it.
                        configRules =
                                ruleLines.map((scala.Function1 & Serializable & scala.Serializable)
                                                      s -> parser.parse((String) s)).toList();
                    } else if (optParser instanceof None$) {
                        this.reportWarning(Messages.instance.format("unsupportedConfigFileVersionNumber",
                                Predef$.MODULE$.wrapRefArray(new Object[]{detectedVersion})));
                    } else {
                        throw new MatchError(optParser);
                    }
                } catch (Throwable e) {
                    var message =
                            "Got " + e.getClass().getName() + " when processing config file: " + e.getMessage();
                    this.reportWarning(message);
                }

                // xs.:::(ys) prepends ys, so the new set holds getRules first and configRules
                // after them.
                this.getRuleSet().getAndSet(new RuleSet(configRules.$colon$colon$colon(this.getRules())));
                return;
            }
            else {
                // The absolute path in the message shows where the relative name was resolved.
                String absConfigFilePath = configFile.getAbsolutePath();
                error.apply(Messages.instance.format("configFileDoesNotExist",
                        Predef$.MODULE$.wrapRefArray(new Object[]{absConfigFilePath})));
                return;
            }
        }
        else if (configFileOption instanceof None$) {
            return;
        }

        // Not reached for a standard Option, which is always Some or None.
        throw new MatchError(configFileOption);
    }

    /**
     * Locks and re-checks, so only one component is created even when several threads pass the
     * null check in getComponent together.
     */
    private void ensureComponent() {
        synchronized (this) {
            if (this.component == null) {
                this.component = new SuperSafeComponent(this);
            }
        }
    }

    public static boolean hasPrefix(SuperSafePlugin plugin, String s) {
        return s.startsWith(plugin.getConfigFilePrefix()); }

    private void reportWarning(String message) {
        this.global().warning(message); }

    /**
     * " #x" passes, because only the untrimmed start of the line is checked for #.
     */
    public static boolean isRuleLine(String it) {
        return !it.trim().isEmpty() && !it.startsWith("#");
    }

    /* Java equivalent to Scala implementation of Function1 arrow "s => reportWarning(s)" */
    public static void reportWarningFor(SuperSafePlugin plugin, String message) { plugin.reportWarning(message); }

    public SuperSafePlugin(Global global) {
        this.global = global;
        this.name = "dorrano-supersafe";
        this.description = "Checks for equality error";
        // The component is created here, before rules, ruleSet and configFilePrefix are assigned,
        // so at that moment those fields are still null on the plugin it receives.
        this.components =
                (global.settings() instanceof scala.tools.nsc.doc.Settings)
                ? List$.MODULE$.empty()
                : new $colon$colon(getComponent(), Nil$.MODULE$);

        // Three TypeRules group numeric, boolean and duration types; two ContainerRules pair Java
        // lists and sets with the name JavaNumericTypes.
        this.rules =
                new $colon$colon(new TypeRule(List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) new String[]{
                                                 "scala.Int", "scala.Long", "scala.Double", "scala.Short",
                                                 "scala.Byte", "scala.Float", "scala.Char", "scala.math.BigInt",
                                                 "scala.math.BigDecimal", "java.lang.Character", "java.lang.Double",
                                                 "java.lang.Integer", "java.lang.Long", "java.lang.Byte",
                                                 "java.lang.Float", "java.lang.Short"}))),
                        new $colon$colon(new TypeRule(new $colon$colon("scala.Boolean",
                                                           new $colon$colon("java.lang.Boolean", Nil$.MODULE$))),
                        new $colon$colon(new TypeRule(new $colon$colon("scala.concurrent.duration.FiniteDuration",
                                                           new $colon$colon(
                                                                   "scala.concurrent.duration.Duration.Infinite",
                                                                   Nil$.MODULE$))),
                        new $colon$colon(new ContainerRule("java.util.AbstractList", "JavaNumericTypes"),
                        new $colon$colon(new ContainerRule("java.util.AbstractSet", "JavaNumericTypes"),
                                Nil$.MODULE$)))));
        // processOptions swaps in a new RuleSet with getAndSet, so readers see either the old set
        // or the new one, never a partly built set.
        this.ruleSet = new AtomicReference<>(new RuleSet(this.getRules()));
        this.configFilePrefix = "config-file:";
    }
}
