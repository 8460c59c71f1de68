/*
 * Registers the equality checks as a Scala compiler plugin and owns the configuration they read.
 * The constructor fixes the name, the description and the default type groups, creates the
 * EqualityComponent lazily, and seeds configRef with a ConfigState holding only those groups.
 * processOptions may later replace that state from a config file named by an option. Checkers
 * fetch the current state from configRef on each check, so the file's content applies to
 * everything checked after options are processed.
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
import scala.tools.nsc.doc.Settings;
import scala.tools.nsc.plugins.Plugin;
import scala.tools.nsc.plugins.PluginComponent;

public class SuperSafePlugin extends Plugin {

    private final Global compiler;
    private final String name;
    private final String description;
    private final List components;
    private final List typeGroups;
    private final AtomicReference configRef;
    private final String configFilePrefix;
    /**
     * Created at most once; volatile so that the unlocked read in lazyComponent sees a fully
     * published instance.
     */
    private volatile EqualityComponent component ;

    private EqualityComponent createComponent() {
        // Double-checked creation: the null test is repeated under the lock so that two threads
        // cannot both construct a component.
        synchronized(this) {
            if (component == null)
                component = new EqualityComponent(this);
            BoxedUnit unit = BoxedUnit.UNIT;
            return component;
        }
    }

public Global global() {
        return this.compiler;
    }

    public String name() {
        return this.name;
    }

    public String description() {
        return this.description;
    }

    public List components() {
        return this.components;
    }

    public List typeGroups() {
        return this.typeGroups;
    }

    public AtomicReference configRef() {
        return this.configRef;
    }

    public String configFilePrefix() {
        return this.configFilePrefix;
    }

    public void processOptions(List options, Function1 error) {
        BoxedUnit unit;
        // Only the first option that PrefixMatcher accepts is used; without one, the current
        // config is left as it is. The prefix is cut off by length, so "config-file:rules.conf"
        // loses 12 characters and becomes the path "rules.conf".
        Option configFileOpt = options.find(new PrefixMatcher(this));
        if (configFileOpt instanceof Some) {
            String configFilePath = ((String)((Some) configFileOpt).x()).substring(this.configFilePrefix().length());
            File configFile = new File(configFilePath);
            if (configFile.exists()) {
                // Lines that CommentFilter rejects are dropped before parsing, so the first
                // remaining line is read as the version header.
                Iterator source = Source$.MODULE$.fromFile(configFile, Codec$.MODULE$.fallbackSystemCodec()).getLines().filter(new CommentFilter(this));

                List parsedConfig;
                try {
                    // An empty or all-comment file makes next() throw here, inside the try, so it
                    // is turned into a warning.
                    String versionHeader = (String)source.next();
                    String version = ConfigVersionReader.INSTANCE.readVersion(versionHeader);
                    Option parserOpt = ParserRegistry.INSTANCE.lookup(version, new VersionLookup(this));
                    if (parserOpt instanceof Some) {
                        VersionedConfigParser parser = (VersionedConfigParser)((Some) parserOpt).x();
                        // toList forces every remaining line through ConfigLineParser while still
                        // inside the try, so a bad line lands in the catch and discards the
                        // entries of the whole file.
                        parsedConfig = source.map(new ConfigLineParser(this, parser)).toList();
                    } else {
                        if (!None$.MODULE$.equals(parserOpt)) {
                            throw new MatchError(parserOpt);
                        }

                        this.reportWarning(Messages.INSTANCE.format("unsupportedConfigFileVersionNumber", Predef$.MODULE$.wrapRefArray(new Object[]{version})));
                        parsedConfig = List$.MODULE$.empty();
                    }
                } catch (Throwable e) {
                    this.reportWarning((new scala.collection.mutable.StringBuilder()).append("Got ").append(e.getClass().getName()).append(" when processing config file: ").append(e.getMessage()).toString());
                    parsedConfig = List$.MODULE$.empty();
                }

                List finalConfig = parsedConfig;
                // The ::: call puts the default typeGroups before the file's entries. This runs
                // after every outcome above, so a failed or unsupported file resets the config to
                // the defaults.
                this.configRef().getAndSet(new ConfigState(finalConfig.$colon$colon$colon(this.typeGroups())));
                unit = BoxedUnit.UNIT;
            } else {
                // A missing file goes to the compiler's error callback with its absolute path, and
                // configRef is left untouched.
                unit = (BoxedUnit)error.apply(Messages.INSTANCE.format("configFileDoesNotExist", Predef$.MODULE$.wrapRefArray(new Object[]{configFile.getAbsolutePath()})));
            }

            BoxedUnit result = unit;
        } else {
            if (!None$.MODULE$.equals(configFileOpt)) {
                throw new MatchError(configFileOpt);
            }

            BoxedUnit none = BoxedUnit.UNIT;
        }

    }

    private EqualityComponent lazyComponent() {
        return component == null ? createComponent() : component;
    }

    public final void reportWarning(final String message) {
        this.global().warning(message);
    }

    public SuperSafePlugin(Global global) {
        this.compiler = global;
        this.name = "dorrano-supersafe";
        this.description = "Checks for equality error";
        // No component is registered when the settings are scaladoc Settings. Otherwise the
        // component is created here, before typeGroups and configRef are assigned below.
        this.components = global.settings() instanceof Settings ? List$.MODULE$.empty() : List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[])(new PluginComponent[]{this.lazyComponent()})));
        // The defaults are three fixed groups (numeric types, Boolean, durations) and two
        // ExternalTypeGroup entries; every ConfigState this class builds begins with them.
        this.typeGroups = List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[])(new Product[]{new TypeGroup(List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[])(new String[]{"scala.Int", "scala.Long", "scala.Double", "scala.Short", "scala.Byte", "scala.Float", "scala.Char", "scala.math.BigInt", "scala.math.BigDecimal", "java.lang.Character", "java.lang.Double", "java.lang.Integer", "java.lang.Long", "java.lang.Byte", "java.lang.Float", "java.lang.Short"})))), new TypeGroup(List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[])(new String[]{"scala.Boolean", "java.lang.Boolean"})))), new TypeGroup(List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[])(new String[]{"scala.concurrent.duration.FiniteDuration", "scala.concurrent.duration.Duration.Infinite"})))), new ExternalTypeGroup("java.util.AbstractList", "JavaNumericTypes"), new ExternalTypeGroup("java.util.AbstractSet", "JavaNumericTypes")})));
        this.configRef = new AtomicReference(new ConfigState(this.typeGroups()));
        this.configFilePrefix = "config-file:";
    }
}
