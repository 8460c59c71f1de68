/*
 * Registers a Scala compiler plugin built from a fixed set of built-in rules plus rules read from
 * an optional config file. The constructor builds the built-in rules and stores a CheckContext of
 * them in an atomic reference. processOptions looks for an option with the config prefix, reads
 * the file's non-blank, non-comment lines, takes the first as a version, picks a parser for that
 * version and parses the remaining lines into rules. The file rules go ahead of the built-ins in a
 * new CheckContext swapped into the same reference, and any failure only warns and leaves no file
 * rules. Plugin state is created once, lazily, under a lock.
 */
package com.dorrano;

import java.io.File;
import java.io.Serializable;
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
import scala.runtime.BoxesRunTime;
import scala.tools.nsc.Global;
import scala.tools.nsc.doc.Settings;
import scala.tools.nsc.plugins.Plugin;
import scala.tools.nsc.plugins.PluginComponent;

public class SuperSafePlugin extends Plugin
{
  /**
   * Volatile so the unlocked null check in lazyStateInit sees a state written by another thread
   * inside initPluginState.
   */
  private volatile PluginState pluginState;
  private final Global global;
  private final String name;
  private final String description;
  private final List components;
  private final List rules;
  /**
   * Holds the current CheckContext and is replaced as a whole by processOptions, so readers see
   * either the old rule set or the new one.
   */
  private final AtomicReference configRef;
  private final String configPrefix;

  public Global global()
  {
    return this.global;
  }

  public String name()
  {
    return this.name;
  }

  public String description()
  {
    return this.description;
  }

  public List components()
  {
    return this.components;
  }

  public List rules()
  {
    return this.rules;
  }

  public AtomicReference configRef()
  {
    return this.configRef;
  }

  public String configPrefix()
  {
    return this.configPrefix;
  }

  public void processOptions(final List options, final Function1 error)
  {
    // Only the first option with the prefix is used and later ones are ignored; with none, the
    // context stays as it is.
    Option configOption = options.find((Function1 & Serializable & scala.Serializable)(option) -> BoxesRunTime.boxToBoolean(hasConfigPrefix(this, (String) option)));
    if ((configOption instanceof Some))
    {
      // Strips the prefix, e.g. "config-file:rules.conf" gives "rules.conf", which File resolves
      // against the working directory.
      String configFileName = ((String)((Some)configOption).value()).substring(this.configPrefix().length());
      File configFile = new File(configFileName);
      if (configFile.exists()) {
        // The iterator is lazy and shared: the next() below consumes the version line, so the
        // later map sees only rule lines.
        Iterator lines = Source$.MODULE$.fromFile(configFile, Codec$.MODULE$.fallbackSystemCodec()).getLines().filter((Function1 & Serializable & scala.Serializable)(line) -> BoxesRunTime.boxToBoolean(isConfigLine((String) line)));
        List parsedLines;
        // A file with no config lines makes next() throw; the catch turns that, and any parse
        // error, into a warning with no file rules.
        try
        {
          // the first meaningful line carries the config file version
          String firstLine = (String) lines.next();
          String version = com.dorrano.ConfigVersionParser.instance.parseVersion(firstLine);
          // Problems found during lookup come back through this callback as compiler warnings, not
          // errors.
          Option ruleParser = ParserRegistry.instance.lookupParser(version, (Function1 & Serializable & scala.Serializable)(message) -> {
            warnLine(this, (String) message);
            return BoxedUnit.UNIT;
          });
          List configRules;
          if ((ruleParser instanceof Some))
          {
            RuleParser parser = (RuleParser)((Some)ruleParser).value();
            // toList forces the lazy map, so parse errors are raised here, inside the try.
            configRules = lines.map((Function1 & Serializable & scala.Serializable)(line) -> parser.parseRule((String) line)).toList();
          }
          else {
            if (!(None$.MODULE$.equals(ruleParser))) {
              throw new MatchError(ruleParser);
            }
            // For an unknown version it warns and keeps only the built-in rules.
            this.warn(Messages.instance.getMessage("unsupportedConfigFileVersionNumber", Predef$.MODULE$.wrapRefArray((Object[])(new Object[] {version}))));
            configRules = List$.MODULE$.empty();
          }

          parsedLines = configRules;
        }
        catch (Throwable ex) {
          this.warn("Got " + ex.getClass().getName() + " when processing config file: " + ex.getMessage());
          parsedLines = List$.MODULE$.empty();
        }

        List configRules = parsedLines;
        // ::: puts the file rules first, e.g. file rules [a, b] and built-ins [c] give [a, b, c].
        configRef().getAndSet(new CheckContext(configRules.$colon$colon$colon(this.rules())));
      } else {
          // A missing file goes to the compiler's error callback, and the reference keeps its
          // previous context.
          error.apply(Messages.instance.getMessage("configFileDoesNotExist", Predef$.MODULE$.wrapRefArray((Object[])(new Object[] {configFile.getAbsolutePath()}))));
      }
    } else if (!None$.MODULE$.equals(configOption)) {
       throw new MatchError(configOption);
    }
  }

  private PluginState lazyStateInit()
  {
    // Fast path skips the lock once the state exists; initPluginState checks again under the lock
    // so only one PluginState is made.
    if (this.pluginState == null)
    {
      this.initPluginState();
    }

    return this.pluginState;
  }

  private final void initPluginState()
  {
    synchronized(this)
    {
      if (this.pluginState == null)
      {
        this.pluginState = new PluginState(this);
      }
    }
  }

  public static final boolean hasConfigPrefix(final SuperSafePlugin plugin, final String line)
  {
    return line.startsWith(plugin.configPrefix());
  }

  private final void warn(final String msg)
  {
    this.global().warning(msg);
  }

  public static final boolean isConfigLine(final String line)
  {
    // Blank lines and lines starting with "#" are dropped; "#" is tested on the untrimmed line, so
    // a "#" after leading spaces still counts as a config line.
    return (line.trim().isEmpty()) || line.startsWith("#") ? false : true;
  }

  public static final void warnLine(final SuperSafePlugin plugin, final String line)
  {
    plugin.warn(line);
  }

  public SuperSafePlugin(final Global global)
  {
    super();
    this.global = global;
    this.name = "dorrano-supersafe";
    this.description = "Checks for equality error";
      // Under scaladoc settings no component is added; otherwise the single component is the
      // lazily built PluginState.
      this.components = (List)( global.settings() instanceof Settings ? List$.MODULE$.empty() : List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[])(new PluginComponent[] { this.lazyStateInit() }))));
      // Built-in rules: three CooperativeRule groups (numeric types, booleans, durations) and two
      // NestedCooperativeRule entries for the Java list and set base classes.
      this.rules = List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[])(new Product[] {
              new CooperativeRule(List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[])(new String[] { "scala.Int", "scala.Long", "scala.Double", "scala.Short", "scala.Byte", "scala.Float", "scala.Char", "scala.math.BigInt", "scala.math.BigDecimal", "java.lang.Character", "java.lang.Double", "java.lang.Integer", "java.lang.Long", "java.lang.Byte", "java.lang.Float", "java.lang.Short" })))), 
              new CooperativeRule(List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[])(new String[] { "scala.Boolean", "java.lang.Boolean" })))), 
              new CooperativeRule(List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[])(new String[] { "scala.concurrent.duration.FiniteDuration", "scala.concurrent.duration.Duration.Infinite" })))), 
              new NestedCooperativeRule("java.util.AbstractList", "JavaNumericTypes"), 
              new NestedCooperativeRule("java.util.AbstractSet", "JavaNumericTypes")})));
      // Context used unchanged when no config option is given.
      this.configRef = new AtomicReference(new CheckContext(this.rules()));
      this.configPrefix = "config-file:";
  }
}
