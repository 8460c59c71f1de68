/*
 * Compiler plugin component that creates SuperSafePhase, ordered after the refchecks phase, and
 * holds the checkers that phase applies to trees. The constructor takes the compiler Global and
 * the name from the plugin and builds each checker over that Global. It decides the licensed flag
 * once by finding and verifying a license. The phase reads the flag through isLicensed and reaches
 * the checkers through the getters.
 */
package com.dorrano;

import java.text.SimpleDateFormat;
import java.util.Date;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.collection.immutable.Nil$;
import scala.reflect.internal.Phase;
import scala.tools.nsc.Global;
import scala.tools.nsc.plugins.PluginComponent;

public class SuperSafeComponent extends PluginComponent {
  private final Global global;

  public Global global() {
    return global;
  }

  @Override
  public List<String> runsAfter() {
    return runsAfterPhases;
  }

  @Override
  public String phaseName() {
    return name;
  }

  @Override
  public SuperSafePhase newPhase(Phase prev) {
    // Each call builds a new phase, and every such phase shares this component's checkers and
    // licensed flag.
    return new SuperSafePhase(this, prev);
  }

  private final List<String> runsAfterPhases = new $colon$colon("refchecks", Nil$.MODULE$);

  private final String name;

  private final ImplicitChecker implicitChecker;

  public ImplicitChecker getImplicitChecker() {
    return implicitChecker;
  }

  private final NamingChecker namingChecker;

  public NamingChecker getNamingChecker() {
    return namingChecker;
  }

  private final ValDefChecker valDefChecker;

  public ValDefChecker getValDefChecker() {
    return valDefChecker;
  }

  private final ConstantChecker constantChecker;

  public ConstantChecker getConstantChecker() {
    return constantChecker;
  }

  private final ClassChecker classChecker;

  public ClassChecker getClassChecker() {
    return classChecker;
  }

  private final ComparisonChecker comparisonChecker;

  public ComparisonChecker getComparisonChecker() {
    return comparisonChecker;
  }

  private final EqualityChecker equalityChecker;

  public EqualityChecker getEqualityChecker() {
    return equalityChecker;
  }

  private final EqualsCallChecker equalsCallChecker;

  public EqualsCallChecker getEqualsCallChecker() {
    return equalsCallChecker;
  }

  private final InferredTypeChecker inferredTypeChecker;

  public InferredTypeChecker getInferredTypeChecker() {
    return inferredTypeChecker;
  }

  private final ShadowChecker shadowChecker;

  public ShadowChecker getShadowChecker() {
    return shadowChecker;
  }

  private final OverrideChecker overrideChecker;

  public OverrideChecker getOverrideChecker() {
    return overrideChecker;
  }

  private final UnusedChecker unusedChecker;

  public UnusedChecker getUnusedChecker() {
    return unusedChecker;
  }

  private final CastChecker castChecker;

  public CastChecker getCastChecker() {
    return castChecker;
  }

  private final NullChecker nullChecker;

  public NullChecker getNullChecker() {
    return nullChecker;
  }

  /**
   * Each call builds its own formatter, so no formatter instance is shared between calls; the
   * output gives the day, the abbreviated month and the four-digit year in the default locale.
   */
  public String formatDate(Date d) {
    return new SimpleDateFormat("dd MMM yyyy").format(d);
  }

  /**
   * Fixed at construction; the phase passes it to ErrorReporter and uses it to decide whether to
   * add the error-count warning.
   */
  private final boolean licensed;

  public boolean isLicensed() {
    return licensed;
  }

  private final SuperSafePlugin plugin;

  public SuperSafePlugin getPlugin() {
    return plugin;
  }

  /**
   * Returns true only when a license is found and reports itself valid. Any throwable on the way,
   * such as a missing signature line or a failed signature check, gives false and does not stop
   * the compiler.
   */
  private boolean verifyLicense() {
    boolean usable = false;
    try  {
      Option<SoftwareLicense> licenseOption = LicenseVerifier.instance.findLicense("SuperSafe");
      if (None$.MODULE$.equals(licenseOption)) {
        usable = false;
      } else if (licenseOption instanceof Some) {
        SoftwareLicense license = ((Some<SoftwareLicense>)licenseOption).value();
        // The value is lowercased and trimmed, so " TRUE " also hides the banner; any other value
        // keeps it.
        String hideBanner = System.getProperty("supersafe.hideBanner", "false").toLowerCase().trim();
        if ((hideBanner == null ? "true" == null : hideBanner.equals("true"))) {
          // Banner suppressed by system property.
        } else {
          Option<Date> expiryDate = license.getExpiryDate();
          if (expiryDate instanceof Some) {
            // A banner is echoed only for a license that has an expiry date and has not yet
            // expired.
            if (license.isExpired()) {
              // No banner once the license has expired.
            } else {
              // Server licenses get the "serverId" message and a space in front of the banner
              // arguments; other licenses get an empty prefix.
              String serverPrefix = (license.isServerEdition() ? (new StringBuilder(1)).append(MessageBundle.instance.getMessage("serverId")).append(" ").toString() : "");
              global().reporter().echo(MessageBundle.instance.formatMessage("bannerMessageNotExpired", Predef$.MODULE$.wrapRefArray(new Object[]{serverPrefix, VersionInfo.instance.getPluginVersion(), license.getLicenseKey(), formatDate((Date)license.getExpiryDate().get())})));
            }
          } else if (None$.MODULE$.equals(expiryDate)) {
            // No expiry date, nothing to show.
          } else {
            throw new MatchError(expiryDate);
          }
        }
        // Validity comes from the license itself, whether or not a banner was shown.
        usable = license.isValid();
      } else {
        throw new MatchError(licenseOption);
      }
    } catch (Throwable e)  {
      usable = false;
    }
    return usable;
  }

  /**
   * Order matters here: global is set before the checkers are built from it and before
   * verifyLicense echoes through global().reporter(), and licensed is computed last. A null plugin
   * raises a NullPointerException through throw null.
   */
  public SuperSafeComponent(final SuperSafePlugin plugin) {
    super();
    if (plugin == null) throw null;
    this.plugin = plugin;
    this.global = plugin.global();
    this.name = plugin.name();
    this.implicitChecker = new ImplicitChecker(global());
    this.namingChecker = new NamingChecker(global());
    this.valDefChecker = new ValDefChecker(global());
    this.constantChecker = new ConstantChecker(global());
    this.classChecker = new ClassChecker(global());
    this.comparisonChecker = new ComparisonChecker(global());
    this.equalityChecker = new EqualityChecker(global());
    this.equalsCallChecker = new EqualsCallChecker(global());
    this.inferredTypeChecker = new InferredTypeChecker(global());
    this.shadowChecker = new ShadowChecker(global());
    this.overrideChecker = new OverrideChecker(global());
    this.unusedChecker = new UnusedChecker(global());
    this.castChecker = new CastChecker(global());
    this.nullChecker = new NullChecker(global());
    this.licensed = verifyLicense();
  }
}
