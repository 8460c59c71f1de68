/*
 * Scala compiler plugin entry point that registers a single SuperSafeComponent and holds type
 * restrictions, exposed through getConfigRef. The restrictions start as built-in type groups in an
 * AtomicReference. processOptions may replace them with the built-ins followed by entries from a
 * config file named by a "config-file:" option. That file's lines pass through ConfigLineFilter,
 * then a version line is parsed with VersionParser, and VersionLookup picks a ConfigEntryParser
 * that is applied through ConfigEntryMapper. Problems inside the file become compiler warnings
 * through warn, while a missing file goes to the compiler's error callback.
 */
package com.dorrano;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function1;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Product;
import scala.Some;
import scala.collection.Iterator;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.io.Codec$;
import scala.io.Source$;
import scala.runtime.BoxedUnit;
import scala.tools.nsc.Global;
import scala.tools.nsc.plugins.Plugin;
import scala.tools.nsc.plugins.PluginComponent;
import scala.util.parsing.combinator.Parsers$ParseResult;
import scala.util.parsing.combinator.Parsers$Success;

/**
 * Super Safe plugin class to call by the compiler to retrieve the phase
 */
public class SuperSafePlugin extends Plugin {
    private final Global global;
    private final String name;
    private final String description;
    private final List<PluginComponent> components;
    /**
     * Five groups built in the constructor, three TypeGroups and two NamedTypeGroups, always
     * placed ahead of config-file entries.
     */
    private final List builtinTypeGroups;
    /**
     * Holds the current Restrictions; it starts with only the built-in groups and is swapped as a
     * whole when a config file loads.
     */
    private final AtomicReference<Restrictions> configRef;
    private final String configPrefix;

    /**
     * Assigned in the constructor through getComponent; volatile so that a read after the lock
     * sees the assigned instance.
     */
    private volatile SuperSafeComponent component;

    // Creates the component on first use.
    private SuperSafeComponent getComponent() {
        // The lock makes the null check and the creation one step, so only one component is built
        // for this plugin.
        synchronized (this) {
            if (this.component == null) {
                this.component = new SuperSafeComponent(this);
            }
        }
        return this.component;
    }

    // Returns the Global instance associated with this plugin.
    @Override
    public Global global() {
        return this.global;
    }

    // Returns the plugin name.
    @Override
    public String name() {
        return this.name;
    }

    // Returns the plugin description.
    @Override
    public String description() {
        return this.description;
    }

    // Returns a list of plugin components.
    @Override
    public List<PluginComponent> components() {
        return this.components;
    }

    public final AtomicReference<Restrictions> getConfigRef() {
        return this.configRef;
    }

    public final String getConfigPrefix() {
        return this.configPrefix;
    }

    /**
     * Looks for a config-file option among the plugin options and, if the named file exists,
     * loads the restrictions listed in it on top of the built-in type groups.
     *
     * @param options list of options supplied by the compiler
     * @param error callback used to report a config file that does not exist
     */
    @Override
    public void processOptions(final List<String> options, Function1<String, BoxedUnit> error) {
        Option option = options.find(new PluginPrefixFilter(this));
        if (option instanceof Some) {
            String item = (String) ((Some) option).x();
            // Strips the prefix, so "config-file:rules.conf" gives "rules.conf"; File resolves a
            // relative path against the working directory.
            String config = item.substring(configPrefix.length());
            File file = new File(config);

            // Read the first line in the config file which determines which format the config has
            if (file.exists()) {
                // Lines are read lazily with the system fallback codec, and blank and '#'-prefixed
                // lines are dropped by ConfigLineFilter.
                Iterator<String> lines = Source$.MODULE$.fromFile(file, Codec$.MODULE$.fallbackSystemCodec())
                        .getLines().filter(new ConfigLineFilter());

                List types;
                try {
                    // A file with no remaining lines makes next() throw here, inside the try, so it
                    // is turned into a warning.
                    String firstLine = lines.next();
                    VersionParser versionParser = VersionParser.instance;
                    // The first kept line must be the word "version" followed by what VersionTail
                    // accepts; parseAll fails if any text is left over.
                    Parsers$ParseResult result = versionParser.parseAll(
                            versionParser.literal("version").$tilde(new VersionTail()).$up$up(new VersionResult()), firstLine);
                    if (!(result instanceof Parsers$Success)) {
                        throw new UnsupportedOperationException(Messages.instance.formatMessage("invalidConfigFileVersionLine",
                                Predef$.MODULE$.wrapRefArray(new Object[]{firstLine})));
                    }
                    String version = (String) ((Parsers$Success) result).result();
                    // Warnings raised while choosing a parser go to warn through
                    // PluginWarningHandler.
                    Option entryParser = VersionLookup.findParser(version, new PluginWarningHandler(this));
                    if (entryParser instanceof Some) {
                        ConfigEntryParser parser = (ConfigEntryParser) ((Some) entryParser).x();
                        // next() already consumed the version line, so only the lines after it
                        // become entries.
                        types = lines.map(new ConfigEntryMapper(parser)).toList();
                    } else {
                        if (!None$.MODULE$.equals(entryParser)) {
                            throw new MatchError(entryParser);
                        }
                        // With an unrecognised version the file's entries are not applied, but the
                        // built-in groups still are.
                        warn(Messages.instance.formatMessage("unsupportedConfigFileVersionNumber",
                                Predef$.MODULE$.wrapRefArray(new Object[]{version})));
                        types = List$.MODULE$.empty();
                    }
                } catch (Throwable e) {
                    warn(e.getMessage());
                    types = List$.MODULE$.empty();
                }

                // Built-ins come first: 5 built-in groups plus 2 file entries give 7 entries in
                // that order, and getAndSet replaces the previous Restrictions as a whole.
                configRef.getAndSet(new Restrictions(types.$colon$colon$colon(builtinTypeGroups)));
                return;
            }
            // A missing file goes to the error callback and configRef is left unchanged.
            error.apply(Messages.instance.formatMessage("configFileDoesNotExist",
                    Predef$.MODULE$.wrapRefArray(new Object[]{config})));
            return;
        }
        // Without a config option the built-in restrictions stay in force.
        if (None$.MODULE$.equals(option)) {
            return;
        }
        throw new MatchError(option);
    }

    public final void warn(String message) {
        global().warning(message);
    }

    // Constructor of the SuperSafe plugin.
    public SuperSafePlugin(Global global) {
        super();
        this.global = global;
        this.name = "dorrano-supersafe";
        this.description = "Checks for equality error";
        PluginComponent[] componentArray = new PluginComponent[1];
        // component is still null here, so getComponent builds it now; global and name must
        // already be set because SuperSafeComponent reads plugin.global() and plugin.name().
        componentArray[0] = this.component == null ? getComponent() : this.component;
        this.components = List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(componentArray));
        this.builtinTypeGroups = List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new Product[]{
                new TypeGroup(List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new String[]{"scala.Int",
                        "scala.Long",
                        "scala.Double",
                        "scala.Short",
                        "scala.Byte",
                        "scala.Float",
                        "scala.Char",
                        "scala.math.BigInt",
                        "scala.math.BigDecimal",
                        "java.lang.Character",
                        "java.lang.Double",
                        "java.lang.Integer",
                        "java.lang.Long",
                        "java.lang.Byte",
                        "java.lang.Float",
                        "java.lang.Short"}))),
                new TypeGroup(List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new String[]{"scala.Boolean", "java.lang.Boolean"}))),
                new TypeGroup(List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new String[]{"scala.concurrent.duration.FiniteDuration",
                        "scala.concurrent.duration.Duration.Infinite"}))),
                new NamedTypeGroup("java.util.AbstractList", "JavaNumericTypes"),
                new NamedTypeGroup("java.util.AbstractSet", "JavaNumericTypes")
        }));
        // Until processOptions loads a config file, these built-in groups are the only
        // restrictions.
        this.configRef = new AtomicReference<>(new Restrictions(builtinTypeGroups));
        this.configPrefix = "config-file:";
    }
}
