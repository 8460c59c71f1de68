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

/**
 * Compiler plugin component that owns one instance of every checker and decides once whether the
 * license is usable.
 */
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
    return new SuperSafePhase(this, prev);
  }

  /**
   * Orders this phase after the refchecks phase.
   */
  private final List<String> runsAfterPhases = new $colon$colon("refchecks", Nil$.MODULE$);

  private final String name;

  private final ImplicitChecker namingChecks;

  public ImplicitChecker getImplicitChecker() {
    return namingChecks;
  }

  private final NamingChecker implicitChecks;

  public NamingChecker getNamingChecker() {
    return implicitChecks;
  }

  private final ValDefChecker valDefChecks;

  public ValDefChecker getValDefChecker() {
    return valDefChecks;
  }

  private final ConstantChecker applyChecks;

  public ConstantChecker getConstantChecker() {
    return applyChecks;
  }

  private final ClassChecker classChecks;

  public ClassChecker getClassChecker() {
    return classChecks;
  }

  private final ComparisonChecker defChecks;

  public ComparisonChecker getTypeChecker() {
    return defChecks;
  }

  private final EqualityChecker typeChecks;

  public EqualityChecker getDefChecker() {
    return typeChecks;
  }

  private final EqualsCallChecker argumentChecks;

  public EqualsCallChecker getArgumentChecker() {
    return argumentChecks;
  }

  private final InferredTypeChecker returnChecks;

  public InferredTypeChecker getReturnChecker() {
    return returnChecks;
  }

  private final ShadowChecker shadowChecks;

  public ShadowChecker getShadowChecker() {
    return shadowChecks;
  }

  private final OverrideChecker overrideChecks;

  public OverrideChecker getOverrideChecker() {
    return overrideChecks;
  }

  private final UnusedChecker unusedChecks;

  public UnusedChecker getUnusedChecker() {
    return unusedChecks;
  }

  private final CastChecker castChecks;

  public CastChecker getCastChecker() {
    return castChecks;
  }

  private final NullChecker nullChecks;

  public NullChecker getNullChecker() {
    return nullChecks;
  }

  public String formatDate(Date d) {
    return new SimpleDateFormat("dd MMM yyyy").format(d);
  }

  private final boolean licensed;

  public boolean isLicensed() {
    return licensed;
  }

  private final SuperSafePlugin plugin;

  public SuperSafePlugin getPlugin() {
    return plugin;
  }

  /**
   * Any throwable, including a rejected signature or an unparseable file, leaves the component
   * unlicensed instead of failing compilation. The banner is printed only if it is not hidden and
   * the license has an expiry date that has not passed.
   */
  private boolean verifyLicense() {
    boolean usable = false;
    try  {
      Option<SoftwareLicense> licenseOption = LicenseVerifier.instance.findLicense("SuperSafe");
      if (None$.MODULE$.equals(licenseOption)) {
        usable = false;
      } else if (licenseOption instanceof Some) {
        SoftwareLicense license = ((Some<SoftwareLicense>)licenseOption).value();
        // The property is compared after trimming and lower-casing, so " TRUE " also hides the
        // banner.
        String hideBanner = System.getProperty("supersafe.hideBanner", "false").toLowerCase().trim();
        if ((hideBanner == null ? "true" == null : hideBanner.equals("true"))) {
          // Banner suppressed by system property.
        } else {
          Option<Date> expiryDate = license.getExpiryDate();
          if (expiryDate instanceof Some) {
            if (license.isExpired()) {
              // No banner once the license has expired.
            } else {
              String serverPrefix = (license.isServerEdition() ? (new StringBuilder(1)).append(MessageBundle.instance.getMessage("serverId")).append(" ").toString() : "");
              global().reporter().echo(MessageBundle.instance.formatMessage("bannerMessageNotExpired", Predef$.MODULE$.wrapRefArray(new Object[]{serverPrefix, VersionInfo.instance.getPluginVersion(), license.getLicenseKey(), formatDate((Date)license.getExpiryDate().get())})));
            }
          } else if (None$.MODULE$.equals(expiryDate)) {
            // No expiry date, nothing to show.
          } else {
            throw new MatchError(expiryDate);
          }
        }
        // Usability comes from isValid alone. Whether the banner was shown or hidden does not
        // affect it.
        usable = license.isValid();
      } else {
        throw new MatchError(licenseOption);
      }
    } catch (Throwable e)  {
      usable = false;
    }
    return usable;
  }

  public SuperSafeComponent(final SuperSafePlugin plugin) {
    super();
    if (plugin == null) throw null;
    this.plugin = plugin;
    this.global = plugin.global();
    this.name = plugin.name();
    this.namingChecks = new ImplicitChecker(global());
    this.implicitChecks = new NamingChecker(global());
    this.valDefChecks = new ValDefChecker(global());
    this.applyChecks = new ConstantChecker(global());
    this.classChecks = new ClassChecker(global());
    this.defChecks = new ComparisonChecker(global());
    this.typeChecks = new EqualityChecker(global());
    this.argumentChecks = new EqualsCallChecker(global());
    this.returnChecks = new InferredTypeChecker(global());
    this.shadowChecks = new ShadowChecker(global());
    this.overrideChecks = new OverrideChecker(global());
    this.unusedChecks = new UnusedChecker(global());
    this.castChecks = new CastChecker(global());
    this.nullChecks = new NullChecker(global());
    // Must stay last. verifyLicense reports through global(), which is assigned above.
    this.licensed = verifyLicense();
  }
}
