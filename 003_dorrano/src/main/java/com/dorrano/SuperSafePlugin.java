/*
 * Registers the equality-checking compiler plugin: it exposes its name and description, builds its
 * one phase component lazily, and holds the checker configuration in an AtomicReference that the
 * per-tree functions read. The configuration starts from five built-in type groups. processOptions
 * may replace it with those groups followed by groups read from a file named in a config-file:
 * option. The phase component reads the name and the global from this plugin, so the constructor
 * must set the compiler before it builds the component list.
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

@SuppressWarnings("HardCodedStringLiteral")
public class SuperSafePlugin extends Plugin {

  private final Global compiler;

  public Global global() {
    return compiler;
  }

  private final String name = "dorrano-supersafe";

  public String name() {
    return this.name;
  }

  private final String description = "Checks for equality error";

  public String description() {
    return this.description;
  }

  /**
   * Volatile so that the unlocked null check in component() sees a component published by
   * getOrCreateComponent.
   */
  private volatile SuperSafePhase component;

  private SuperSafePhase getOrCreateComponent() {
    // Double-checked creation: the null test is repeated under the lock so that only one
    // SuperSafePhase is built.
    synchronized (this) {
      if (component == null) {
        component = new SuperSafePhase(this);
      }
    }
    return component;
  }

  private final List<PluginComponent> components;

  public List<PluginComponent> components() {
    return components;
  }

  private SuperSafePhase component() {
    return component == null ? getOrCreateComponent() : component;
  }

  public SuperSafePlugin(Global global) {
    this.compiler = global;
    // Under scaladoc settings, a scala.tools.nsc.doc.Settings instance, no component is registered
    // or created; otherwise the list holds the single phase component.
    components = global.settings() instanceof Settings ? (List<PluginComponent>)List$.MODULE$.empty() : 
      List$.MODULE$.<PluginComponent>apply(Predef$.MODULE$.<PluginComponent>wrapRefArray(new PluginComponent[] {component()}));
    // ignoredTypeGroups is set by a field initializer, so it already holds its value when the
    // first config is built here.
    configRef = new AtomicReference<CheckerConfig>(new CheckerConfig(ignoredTypeGroups()));
  }

  public final void warn(String message) {
    global().warning(message);
  }

  /**
   * Five groups: sixteen numeric type names from Scala and java.lang, the two Boolean types, the
   * two duration types, and two Java groups over AbstractList and AbstractSet that share the same
   * second argument.
   */
  private final List<Product> ignoredTypeGroups = List$.MODULE$.<Product>apply(Predef$.MODULE$.<Product>wrapRefArray(new Product[] { new TypeGroup(List$.MODULE$.apply(Predef$.MODULE$.<Object>wrapRefArray(new String[] { "scala.Int", "scala.Long", "scala.Double", "scala.Short", "scala.Byte", "scala.Float", "scala.Char", "scala.math.BigInt", "scala.math.BigDecimal", "java.lang.Character", "java.lang.Double",  "java.lang.Integer","java.lang.Long","java.lang.Byte","java.lang.Float","java.lang.Short" }))), new TypeGroup(List$.MODULE$.apply(Predef$.MODULE$.<Object>wrapRefArray(new String[] { "scala.Boolean", "java.lang.Boolean" }))), new TypeGroup(List$.MODULE$.apply(Predef$.MODULE$.<Object>wrapRefArray(new String[] { "scala.concurrent.duration.FiniteDuration", "scala.concurrent.duration.Duration.Infinite" }))), new JavaTypeGroup("java.util.AbstractList", "JavaNumericTypes"), new JavaTypeGroup("java.util.AbstractSet", "JavaNumericTypes") }));

  public List<Product> ignoredTypeGroups() {
    return ignoredTypeGroups;
  }

  private final AtomicReference<CheckerConfig> configRef;

  public AtomicReference<CheckerConfig> configReference() {
    return configRef;
  }

  private final String configPrefix = "config-file:";

  public String configPrefixValue() {
    return this.configPrefix;
  }

  @SuppressWarnings({"MethodWithMultipleReturnPoints", "AccessOfSystemProperties"})
  public void processOptions(List<String> options, Function1<String, BoxedUnit> error) {
    // Only the first option matching ConfigKeyMatcher is used. With no match nothing changes and
    // the config stays as the constructor built it.
    Option<String> option = options.find(new ConfigKeyMatcher(this));

    if (option instanceof Some) {
      // Drops as many leading characters as the prefix has, twelve; for example
      // "config-file:groups.txt" gives the path "groups.txt".
      String value =
        option.get().substring(configPrefixValue().length());

      File file = new File(value);

      if (file.exists()) {
        // Lines are decoded with the system fallback codec and filtered by ConfigLineFilter before
        // the version line is taken.
        Iterator<String> iter1 = Source$.MODULE$.fromFile(file, Codec$.MODULE$.fallbackSystemCodec()).getLines()
          .filter(new ConfigLineFilter(this));

        List<Product> typeGroups;

        try {
          // The first line left after filtering is taken as the version line. An empty file makes
          // next() throw inside the try, and the catch below warns of it.
          String firstLine = iter1.next();
          String versionString = ConfigVersionParser.instance.parse(firstLine);

          Option<ConfigVersion> cvOption =
            ConfigVersionRegistry.instance.find(versionString, new ConfigVersionFactory(this));

          if (cvOption instanceof Some) {
            ConfigVersion version = cvOption.get();

            // Each remaining line is mapped into a type group using the matched version.
            typeGroups = iter1.map(new ConfigLineMapper(this, version)).toList();
          }
          else if (None$.MODULE$.equals(cvOption)) {
            // An unrecognised version only warns; the file's groups are dropped and the built-in
            // groups still apply.
            warn(ErrorMessages.instance
                      .get("unsupportedConfigFileVersionNumber", Predef$.MODULE$.wrapRefArray(new Object[] { versionString })));

            typeGroups = List$.MODULE$.empty();
          }
          else {
            throw new MatchError(cvOption);
          }
        }
        catch (Throwable t) {
          // Any Throwable while reading or parsing becomes a warning naming the exception's class
          // and message, and the file contributes no groups.
          warn("Got " + t.getClass().getName() +
               " when processing config file: " + t.getMessage());

          typeGroups = List$.MODULE$.empty();
        }
        // The built-in groups come first, followed by the file's groups. The config is replaced
        // even when the file gave none.
        configReference().getAndSet(
            new CheckerConfig(typeGroups.$colon$colon$colon(ignoredTypeGroups())));
      }
      else {
        // A missing file is reported through the error callback passed in by the compiler, and the
        // config is left unchanged.
        error.apply(ErrorMessages.instance.get("configFileDoesNotExist", Predef$.MODULE$.wrapRefArray(new Object[] { file.getAbsolutePath() })));
      }
    } else {
      if (!None$.MODULE$.equals(option)) {
        throw new MatchError(option);
      }
    }
  }

}
