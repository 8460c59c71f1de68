/*
 * Compiler plugin entry point that keeps the rules in force and its single component. The
 * constructor builds a fixed list of built-in rules and wraps them in a RuleSet held in an
 * AtomicReference. processOptions may later replace that RuleSet with the built-ins plus rules
 * read from a config file named by a "config-file:" option. In that file the first content line
 * selects a parser version, and each later content line becomes one rule. The component is created
 * lazily and at most once, behind a volatile field and a synchronized initializer.
 */
package com.dorrano;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function1;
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
import scala.runtime.BoxedUnit;
import scala.tools.nsc.Global;
import scala.tools.nsc.doc.Settings;
import scala.tools.nsc.plugins.Plugin;

public class SuperSafePlugin extends Plugin {
    private final Global global;
    private final String name = "dorrano-supersafe";
    private final String description = "Checks for equality error";

    /**
     * Empty when the doc Settings check matches, otherwise holds the single SuperSafeComponent.
     */
    private final List components;
    private final List<Rule> rules;
    private final AtomicReference<RuleSet> ruleSetRef;
    private final String configFilePrefix = "config-file:";

    /**
     * Double-checked lazy access: the unlocked null test skips locking once the volatile field is
     * set, and initComponent repeats the test under the lock.
     */
    private SuperSafeComponent getComponent() {
        if (component == null)
            initComponent();
        return component;
    }

    private volatile SuperSafeComponent component;

    public SuperSafePlugin(Global global) {
        this.global = global;
        // When the compiler's settings are scala.tools.nsc.doc.Settings, no component is
        // registered; otherwise the component is created right here in the constructor.
        if (global.settings() instanceof Settings)
            this.components = List$.MODULE$.empty();
        else
            this.components = new $colon$colon(getComponent(), Nil$.MODULE$);
        // Built-ins, in order: one group of Scala and Java numeric types, one Boolean pair, one
        // duration pair, and nested-rule markers for AbstractList and AbstractSet that RuleSet
        // expands into boxed numeric targets.
        this.rules =
                new $colon$colon(
                        new CooperativeRule(
                                List$.MODULE$.<String>apply(
                                        Predef$.MODULE$.<String>wrapRefArray(
                                                new String[]{"scala.Int", "scala.Long", "scala.Double", "scala.Short", "scala.Byte", "scala.Float", "scala.Char", "scala.math.BigInt", "scala.math.BigDecimal", "java.lang.Character", "java.lang.Double", "java.lang.Integer", "java.lang.Long", "java.lang.Byte", "java.lang.Float", "java.lang.Short"}
                                        )
                                )
                        ),
                        new $colon$colon(
                                new CooperativeRule(
                                        new $colon$colon(
                                                "scala.Boolean",
                                                new $colon$colon("java.lang.Boolean", Nil$.MODULE$)
                                        )
                                ),
                                new $colon$colon(
                                        new CooperativeRule(
                                                new $colon$colon(
                                                        "scala.concurrent.duration.FiniteDuration",
                                                        new $colon$colon("scala.concurrent.duration.Duration.Infinite", Nil$.MODULE$))
                                        ),
                                        new $colon$colon(
                                                new PreventNestedCooperativeRule("java.util.AbstractList", "JavaNumericTypes"),
                                                new $colon$colon(
                                                        new PreventNestedCooperativeRule("java.util.AbstractSet", "JavaNumericTypes"),
                                                        Nil$.MODULE$
                                                )
                                        )
                                )
                        )
                );

        // Seeding the reference here means a RuleSet exists even when no config option is given or
        // processOptions is never called.
        this.ruleSetRef = new AtomicReference<>(new RuleSet(getRules()));
    }

    public Global global() {
        return this.global;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String description() {
        return description;
    }

    @Override
    public List components() {
        return components;
    }

    public List<Rule> getRules() {
        return rules;
    }

    public AtomicReference<RuleSet> getRuleSetRef() {
        return ruleSetRef;
    }

    public String getConfigFilePrefix() {
        return configFilePrefix;
    }

    @Override
    public void processOptions(List<String> options, Function1<String, BoxedUnit> error) {
        // Only the first option that starts with "config-file:" is used; any later ones are
        // ignored.
        Option<String> maybeConfigFileOption = options.find(line -> hasConfigPrefix(this, line));
        if (maybeConfigFileOption instanceof Some) {
            Some s = (Some) maybeConfigFileOption;
            // Strips the prefix, so "config-file:conf/rules.txt" yields "conf/rules.txt", which
            // File resolves against the working directory when the path is relative.
            String pathname = ((String) s.value()).substring(this.getConfigFilePrefix().length());
            File f = new File(pathname);
            // A missing file is reported through the error callback with its absolute path, and
            // the RuleSet stays as the constructor built it.
            if (f.exists()) {
                // Reads the file with the system fallback codec, and the filter drops blank and
                // comment lines lazily as the iterator is consumed.
                Iterator<String> lines = Source$.MODULE$.fromFile(f, Codec$.MODULE$.fallbackSystemCodec())
                        .getLines()
                        .filter(line -> isConfigLine(line));

                List<Rule> rules;
                try {
                    // This throws when no content lines are left, and the catch below turns that
                    // into a warning.
                    String versionLine = lines.next();
                    final String version = ConfigVersionReader.instance.readVersion(versionLine);
                    // Messages the parser reports are passed on as compiler warnings through
                    // warnViaPlugin.
                    Option<RuleParser> maybeRuleParser = ConfigVersionParser.instance.parseVersion(version, line -> {
                        warnViaPlugin(this, (String) line);
                        return BoxedUnit.UNIT;
                    });
                    if ((maybeRuleParser instanceof Some)) {
                        RuleParser ruleParser = ((Some<RuleParser>) maybeRuleParser).value();
                        // Every remaining content line is parsed here, one rule per line, and
                        // toList forces the lazy iterator.
                        rules = lines.map(line -> ruleParser.parseRule(line)).toList();
                    } else if (None$.MODULE$.equals(maybeRuleParser)) {
                        // An unknown version gives a warning, not an error, and adds no rules, so
                        // only the built-ins remain.
                        warn(MessageBundle.instance.formatMessage("unsupportedConfigFileVersionNumber", Predef$.MODULE$.wrapRefArray(new Object[]{version})));
                        rules = List$.MODULE$.empty();
                    } else {
                        throw new MatchError(maybeRuleParser);
                    }
                } catch (Throwable t) {
                    warn("Got " + t.getClass().getName() + " when processing config file: " + t.getMessage());
                    rules = List$.MODULE$.empty();
                }
                // rules.:::(builtins) puts the built-ins first and the config rules after them;
                // getAndSet swaps in the whole new RuleSet in one step.
                this.getRuleSetRef().getAndSet(new RuleSet(rules.$colon$colon$colon(getRules())));
            } else error.apply(MessageBundle.instance.formatMessage("configFileDoesNotExist", Predef$.MODULE$.wrapRefArray(new Object[]{f.getAbsolutePath()})));
        } else if (None$.MODULE$.equals(maybeConfigFileOption)) {
        } else {
            throw new MatchError(maybeConfigFileOption);
        }
    }

    // So that it will initialize lazily
    private synchronized void initComponent() {
        // The second null check under the lock stops two threads that both saw null from each
        // creating a component.
        if (component == null)
            component = new SuperSafeComponent(this);
    }

    public static final boolean hasConfigPrefix(SuperSafePlugin plugin, String line) {
        return line.startsWith(plugin.getConfigFilePrefix());
    }

    public static final boolean isConfigLine(String line) {
        // Blank or whitespace-only lines and lines whose first character is "#" are skipped. An
        // indented "  # note" is kept, because only the emptiness test trims the line.
        return !(line.trim().isEmpty() || line.startsWith("#"));
    }

    private final void warn(String msg) {
        this.global().warning(msg);
    }

    /**
     * Static helper that lets the lambda passed to the version parser reach the private warn
     * method.
     */
    public static final void warnViaPlugin(SuperSafePlugin plugin, String msg) {
        plugin.warn(msg);
    }
}
