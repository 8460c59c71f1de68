/*
 * Compiler plugin entry point that holds the built-in comparison rules and the active
 * ComparisonSettings. The constructor sets the name, description and default rules, and builds its
 * one component unless the compiler's settings are Scaladoc settings. processOptions finds an
 * option that starts with the config prefix and reads that file through ConfigLineFilter. The
 * first remaining line picks a rule reader by version, and the other lines are mapped to rules.
 * The built-in rules plus the file's rules are then published as new settings in configRef.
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
  
  /**
   * Volatile so that a component published inside the lock is seen fully by the unlocked read in
   * getComponent.
   */
  private volatile SuperSafeComponent component = null;
  
  private SuperSafeComponent lazyComponent() {
    synchronized(this) {
      // Re-checked inside the lock so that two threads cannot both construct a component.
      if (component == null) {
        component = new SuperSafeComponent(this);
      }
    }
    return component;
  }
  
  final private Global compiler;
  
  public Global global() {
    return compiler;
  }
  
  private final String name;
  
  public String name() {
    return name;
  }
  
  private final String description;
  
  public String description() {
    return description;
  }
  
  private final List<PluginComponent> components;
  
  public List<PluginComponent> components() {
    return components;
  }
  
  final private List<Product> rules;
  public List<Product> getRules() {
    return rules;
  }
  
  final private AtomicReference<ComparisonSettings> configRef;
  public AtomicReference<ComparisonSettings> getConfigRef() {
    return configRef;
  }

  final private String configPrefix;
  public String getConfigPrefix() {
    return configPrefix;
  }

  public void processOptions(List<String> options, Function1<String, BoxedUnit> error) {
    
    // Only the first option that carries the prefix is used; later ones are ignored.
    Option<String> configFileOptionOption = options.find(new ConfigPrefixFilter(this));
    if (configFileOptionOption instanceof Some) {
      Some configFileOptionSome = (Some)configFileOptionOption;
      String configFileOption = (String)configFileOptionSome.x();
      
      // The prefix is stripped to get the path, so "config-file:rules.cfg" gives "rules.cfg",
      // resolved against the working directory.
      configFileOption = configFileOption.substring(getConfigPrefix().length());
      
      File configFile = new File(configFileOption);
      if (configFile.exists()) {
        Iterator<String> linesIterator = Source$.MODULE$.fromFile(configFile, Codec$.MODULE$.fallbackSystemCodec()).getLines().filter(new ConfigLineFilter(this));
        
        List<Product> newRules;
        try {
          // The first line left after ConfigLineFilter carries the version. It is read inside the
          // try, so a file with no such line gives a warning.
          String versionIdentifierLine = linesIterator.next();
          String fileVersionNumber = ConfigVersionParser.INSTANCE.parseVersion(versionIdentifierLine);
          Option<RuleSource> ruleSourceOption = ComparisonFactory.instance.readConfig(fileVersionNumber, new WarningLogger(this));
          if (ruleSourceOption instanceof Some) {
            Some ruleSourceSome = (Some)ruleSourceOption;
            RuleSource ruleSource = (RuleSource)ruleSourceSome.x();
            // The version line has already been consumed. toList forces the remaining lines to be
            // read inside the try, so a bad rule line also ends in the warning below.
            newRules = linesIterator.map(new RuleLineMapper(this, ruleSource)).toList();
          }
          else if (scala.None$.MODULE$.equals(ruleSourceOption)) {
            // With an unknown version the file contributes no rules, but the built-in rules are
            // still published.
            warn(MessageBundle.messages.get("unsupportedConfigFileVersionNumber", Predef$.MODULE$.wrapRefArray(new Object[]{ fileVersionNumber })));
            newRules = List$.MODULE$.empty();
          }
          else {
            throw new MatchError(ruleSourceOption);
          }
        }
        catch (Throwable t) {
          // Any failure is reported as a warning with the exception class and message, and the
          // file then adds no rules.
          warn("Got " + t.getClass().getName() + " when processing config file: " + t.getMessage());
          newRules = List$.MODULE$.empty();
        }
        // ::: puts the built-in rules in front of the file's rules.
        List<Product> allRules = newRules.$colon$colon$colon(getRules());
        ComparisonSettings configSettings = new ComparisonSettings(allRules);
        // Replaces the whole settings object in one atomic step; the previous settings are
        // discarded.
        getConfigRef().getAndSet(configSettings);
      }
      else {
        // A missing file is reported through the compiler's error callback, and configRef keeps
        // its earlier settings.
        error.apply(MessageBundle.messages.get("configFileDoesNotExist", Predef$.MODULE$.wrapRefArray(new Object[]{ configFile.getAbsolutePath() })));
      }
    }
    else if (scala.None$.MODULE$.equals(configFileOptionOption)) {
      // no config file option given
    }
    else {
      throw new MatchError(configFileOptionOption);
    }
  }

  private SuperSafeComponent getComponent() {
    // Goes through the lock only while no component has been made yet.
    return (component == null) ? lazyComponent() : component;
  }
  
  public SuperSafePlugin(Global global) {
    super();
    
    compiler = global;
    name = "dorrano-supersafe";
    description = "Checks for equality error";
    // Under Scaladoc settings the plugin has no components, so its phase does not run. This call
    // must come after compiler and name are set, because the component constructor reads global()
    // and name().
    components = global.settings() instanceof Settings
                       ? List$.MODULE$.empty()
                       : List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new PluginComponent[]{ getComponent() }));
    // Built-in rules: three TypeRule groups (numeric types, booleans, durations) and two
    // MemberInfo entries for the Java abstract list and set classes.
    rules = List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new Product[]{
                                  new TypeRule(List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new String[]{ "scala.Int", "scala.Long", "scala.Double", "scala.Short", "scala.Byte", "scala.Float", "scala.Char", "scala.math.BigInt", "scala.math.BigDecimal", "java.lang.Character", "java.lang.Double", "java.lang.Integer", "java.lang.Long", "java.lang.Byte", "java.lang.Float", "java.lang.Short" }))),
                                  new TypeRule(List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new String[]{ "scala.Boolean", "java.lang.Boolean" }))),
                                  new TypeRule(List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new String[]{ "scala.concurrent.duration.FiniteDuration", "scala.concurrent.duration.Duration.Infinite" }))),
                                  new MemberInfo("java.util.AbstractList", "JavaNumericTypes"),
                                  new MemberInfo("java.util.AbstractSet", "JavaNumericTypes")
    }));
    // Until processOptions finds a config file, the settings hold only the built-in rules.
    configRef = new AtomicReference<ComparisonSettings>(new ComparisonSettings(this.getRules()));
    configPrefix = "config-file:";
  }
  
  public final void warn(String message) {
    // Sends the message to the compiler's warning output with no source position.
    global().warning(message);
  }
  
}
