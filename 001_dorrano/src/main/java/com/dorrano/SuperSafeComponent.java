/*
 * Plugin component whose phase runs after refchecks and creates a new PluginContext for each phase
 * instance. The constructor builds a set of checker objects bound to the compiler and decides,
 * once, whether a valid license is present. That flag is later read by PluginContext to build its
 * reporter and to choose whether to print the error summary. When a license with an expiry date is
 * found, not expired, and the supersafe.hideBanner property is not true, the license check also
 * echoes a banner with the holder and the expiry date.
 */
package com.dorrano;

import java.text.SimpleDateFormat;
import java.util.Date;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.reflect.internal.Phase;
import scala.tools.nsc.Global;
import scala.tools.nsc.plugins.PluginComponent;

public class SuperSafeComponent extends PluginComponent {

  /**
   * Taken from the plugin in the constructor and returned by global() to every checker and
   * reporter call.
   */
  final private Global compiler;
  
  public Global global() {
    return compiler;
  }
  
  private final List<String> afterPhases;
  
  /**
   * Holds the single phase name "refchecks", so this phase is scheduled after it.
   */
  public List<String> runsAfter() {
    return afterPhases;
  }
  
  private final String name;
  
  public String phaseName() {
    return name;
  }

  /**
   * The new context keeps this component as its outer reference, and getComponent reads it back
   * from there.
   */
  public PluginContext createPhase(Phase superStage) {
    return new PluginContext(this, superStage);
  }

  /**
   * Each checker is built once in the constructor on the same compiler instance, and the getter
   * below returns that object.
   */
  private final EqualityChecker equalityChecker;
  private final NotEqualsChecker typeChecker;
  private final ComparisonChecker3 symbolChecker;
  private final EqualityChecker2 treeChecker;
  private final ComparisonChecker literalChecker;
  private final ArrayEqualityChecker implicitChecker;
  private final ComparisonChecker2 conversionChecker;
  private final EqualsCallChecker reporter;
  private final InferredTypeChecker exemptions;
  private final TripleEqualsChecker ruleChecker;
  private final NotTripleEqualsChecker messageBuilder;
  private final NameResolver licenseBanner;
  
  public EqualityChecker getEqualityChecker() {
    return equalityChecker;
  }

  public NotEqualsChecker getTypeChecker() {
    return typeChecker;
  }
  
  public ComparisonChecker3 getSymbolChecker() {
    return symbolChecker;
  }
  
  public EqualityChecker2 getTreeChecker() {
    return treeChecker;
  }
  
  public ComparisonChecker getLiteralChecker() {
    return literalChecker;
  }
  
  public ArrayEqualityChecker getImplicitChecker() {
    return implicitChecker;
  }
  
  public ComparisonChecker2 getConversionChecker() {
    return conversionChecker;
  }

  public EqualsCallChecker getReporter() {
    return reporter;
  }
  
  public InferredTypeChecker getExemptions() {
    return exemptions;
  }

  public TripleEqualsChecker getRuleChecker() {
    return ruleChecker;
  }

  public NotTripleEqualsChecker getMessageBuilder() {
    return messageBuilder;
  }
  
  public NameResolver getBanner() {
    return licenseBanner;
  }
  
  public String formatDate(Date date) {
    // A new formatter is built on each call with pattern dd MMM yyyy; the month name follows the
    // default locale.
    return new SimpleDateFormat("dd MMM yyyy").format(date);
  }

  /**
   * Decided once at construction; any failure during the check leaves it false.
   */
  private final boolean licensed;

  public boolean isLicensed() {
    return licensed;
  }
  
  private final SuperSafePlugin plugin;

  public SuperSafePlugin getPlugin() {
    return plugin;
  }

  public SuperSafeComponent(SuperSafePlugin plugin) {
    super();
    if (plugin == null) {
      throw new NullPointerException();
    }
    this.plugin = plugin;
    
    // Must be set before the checkers are built, because they are created from global(), which
    // returns this field.
    compiler = plugin.global();
    
    afterPhases = List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new String[]{"refchecks"}));
    
    name = plugin.name();
    
    equalityChecker = new EqualityChecker(global());
    typeChecker = new NotEqualsChecker(global());
    symbolChecker = new ComparisonChecker3(global());
    treeChecker = new EqualityChecker2(global());
    literalChecker = new ComparisonChecker(global());
    implicitChecker = new ArrayEqualityChecker(global());
    conversionChecker = new ComparisonChecker2(global());
    reporter = new EqualsCallChecker(global());
    exemptions = new InferredTypeChecker(global());
    ruleChecker = new TripleEqualsChecker(global());
    messageBuilder = new NotTripleEqualsChecker(global());
    licenseBanner = new NameResolver(global());
    
    // Runs last, after the compiler field is set, because checkLicense may echo the banner through
    // global().reporter().
    licensed = checkLicense();
  }

  public Phase newPhase(Phase prev) {
    return createPhase(prev);
  }

  private final boolean checkLicense() {
    boolean valid = false;
    try {
      // A signature or parse error in either license file throws here and is caught below, leaving
      // the run unlicensed.
      Option<License> licenseOption = LicenseVerifier.instance.findLicense("SuperSafe");
      if (licenseOption.equals(scala.None$.MODULE$)) {
        valid = false;
      }
      else if (licenseOption instanceof Some) {
        Some some = (Some)licenseOption;
        License license = (License)some.x();
        
        // The value is lower-cased and trimmed before comparing, so " TRUE " hides the banner too.
        String bannerSetting = System.getProperty("supersafe.hideBanner", "false").toLowerCase().trim();
        if (!((bannerSetting == null) ? "true" == null : bannerSetting.equals("true"))) {
          Option expiry = license.getExpiry();
          if (expiry instanceof Some) {
            // An expired license shows no banner, but its validity is still decided by isValid
            // below.
            if (license.isExpired()) {
              // no banner for an expired license
            }
            else {
              // Server licenses get the serverId message and a space in front of the banner text.
              String serverPrefix = license.isServer() ? MessageBundle.messages.get("serverId") + " " : "";
              global().reporter().echo(
                MessageBundle.messages.get("bannerMessageNotExpired", Predef$.MODULE$.wrapRefArray(new Object[]{ serverPrefix, Version.instance.getVersion(), license.getHolder(), formatDate((Date)license.getExpiry().get()) }))
              );
            }
          }
          else {
            // A license without an expiry shows no banner.
            if (!scala.None$.MODULE$.equals(expiry)) {
              throw new MatchError(expiry);
            }
          }
        }
        // Validity comes from License.isValid whether or not a banner was shown.
        valid = license.isValid();
      }
      else {
        throw new MatchError(licenseOption);
      }
    }
    catch (Throwable e) {
      // Any throwable, including a file read error, makes the component unlicensed instead of
      // stopping the compiler.
      valid = false;
    }
    return valid;
  }

}
