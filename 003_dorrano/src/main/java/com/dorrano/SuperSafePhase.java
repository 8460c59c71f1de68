/*
 * Defines the plugin's phase component, which the compiler places after its refchecks phase and
 * which owns the checkers used by the per-tree functions. The constructor takes the global
 * compiler and the name from the plugin and builds twelve checkers over that global. It then
 * decides once whether the plugin is enabled by looking up a license, possibly echoing a banner.
 * newPhase gives each run a PhaseTraverser over this component, and the tree functions reach the
 * checkers and the plugin through its getSafePhase.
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
import scala.runtime.BoxedUnit;
import scala.tools.nsc.Global;
import scala.tools.nsc.plugins.PluginComponent;

@SuppressWarnings("HardCodedStringLiteral")
public class SuperSafePhase extends PluginComponent {

  private final Global global;

  /**
   * The single entry makes the framework schedule this phase after refchecks.
   */
  private final List<String> runsAfterPhases = List$.MODULE$.apply(Predef$.MODULE$.<String>wrapRefArray(new String[] {"refchecks"}));

  private final String phaseName;

  @SuppressWarnings({"HardCodedStringLiteral", "HardCodedStringLiteral"})
  public SuperSafePhase(final SuperSafePlugin plugin) {
    super();

    // global must be assigned before the checkers are built and before computeEnabled runs, since
    // both call global(); field initializers such as runsAfterPhases have already run by this
    // point.
    this.plugin = plugin;
    this.global = plugin.global();
    this.phaseName = plugin.name();
    this.equalityChecker = new EqualityChecker(global());
    this.apiChecker = new NotEqualsChecker(global());
    this.conversionChecker = new ArrayComparisonChecker(global());
    this.comparisonChecker = new ComparisonChecker(global());
    this.symbolChecker = new LastIndexOfValidator(global());
    this.typeCompareChecker = new IndexOfSliceValidator(global());
    this.argumentChecker = new EqualsChecker(global());
    this.reportSettings = new ReportSettings(global());
    this.reportFormatter = new ReportFormatter(global());
    this.reporterHelper = new TripleEqualsChecker(global());
    this.typeHelper = new NotEqualsChecker2(global());
    this.treeWalker = new AssertionRewriter(global());
    // enabled is computed last and only here, so the banner is echoed at most once per component.
    this.enabled = computeEnabled();
  }

  public String phaseName() {
    return this.phaseName;
  }

  private final EqualityChecker equalityChecker;

  public EqualityChecker equalityChecker() {
    return this.equalityChecker;
  }

  private final NotEqualsChecker apiChecker;

  public NotEqualsChecker apiChecker() {
    return this.apiChecker;
  }

  private final ArrayComparisonChecker conversionChecker;

  public ArrayComparisonChecker conversionChecker() {
    return this.conversionChecker;
  }

  private final ComparisonChecker comparisonChecker;

  public ComparisonChecker comparisonChecker() {
    return this.comparisonChecker;
  }

  private final LastIndexOfValidator symbolChecker;

  public LastIndexOfValidator symbolChecker() {
    return this.symbolChecker;
  }

  private final IndexOfSliceValidator typeCompareChecker;

  public IndexOfSliceValidator typeCompareChecker() {
    return this.typeCompareChecker;
  }

  private final EqualsChecker argumentChecker;

  public EqualsChecker argumentChecker() {
    return this.argumentChecker;
  }

  private final ReportSettings reportSettings;

  public ReportSettings reportSettings() {
    return this.reportSettings;
  }

  private final ReportFormatter reportFormatter;

  public ReportFormatter reportFormatter() {
    return this.reportFormatter;
  }

  private final TripleEqualsChecker reporterHelper;

  public TripleEqualsChecker reporterHelper() {
    return this.reporterHelper;
  }

  private final NotEqualsChecker2 typeHelper;

  public NotEqualsChecker2 typeHelper() {
    return this.typeHelper;
  }

  private final AssertionRewriter treeWalker;

  public AssertionRewriter treeWalker() {
    return this.treeWalker;
  }

  public String formatDate(Date date) {
    // A new formatter on each call means no SimpleDateFormat instance is shared between calls. The
    // pattern gives a two-digit day, the month name abbreviated in the default locale and a
    // four-digit year.
    SimpleDateFormat format = new java.text.SimpleDateFormat("dd MMM yyyy");
    return format.format(date);
  }

  public Global global() {
    return this.global;
  }

  public List<String> runsAfter() {
    return this.runsAfterPhases;
  }

  public PhaseTraverser createPhase(Phase prev) {
    return new PhaseTraverser(this, prev);
  }

  /**
   * The framework calls newPhase; it only delegates to createPhase, which returns the result typed
   * as a PhaseTraverser.
   */
  public Phase newPhase(Phase prev) {
    return createPhase(prev);
  }

  private final boolean enabled;

  public boolean isEnabled() {
    return this.enabled;
  }

  private final SuperSafePlugin plugin;

  public SuperSafePlugin getPlugin() {
    return this.plugin;
  }

  // Prints the license banner unless hidden and reports whether the license is valid; any failure counts as not enabled.
  private boolean computeEnabled() {
    try {
      boolean licensed;
      // The license is looked up by product name. None means not licensed, and then no banner is
      // shown.
      Option<ConfigEntry> licenseOption = LicenseRegistry.instance.find("SuperSafe");
      None$ none = None$.MODULE$;
      if (none == null ? licenseOption == null : none.equals(licenseOption)) {
        licensed = false;
      }
      else if ((licenseOption instanceof Some)) {
        ConfigEntry entry = (ConfigEntry)((Some)licenseOption).x();
        // The banner is hidden only when the supersafe.hideBanner property, lowercased and
        // trimmed, equals "true". For example " TRUE " hides it, while an unset property defaults
        // to "false" and the banner shows.
        String showBanner = System.getProperty("supersafe.hideBanner", "false").toLowerCase().trim();
        boolean flag;
        if ("true" == null ? showBanner != null : !"true".equals(showBanner)) {
          // A banner is echoed only for an entry that has an expiry date that has not passed. An
          // expired entry, or one with no expiry date, prints nothing here.
          Option<Date> option = entry.getExpiryDate();
          if ((option instanceof Some)) {
            if (entry.isExpired()) {
              BoxedUnit unit = BoxedUnit.UNIT;
            }
            else {
              // With a server id, the banner text gets that id's label and a space in front;
              // otherwise the prefix is empty.
              String prefix = entry.hasServerId() ? ErrorMessages.instance.get("serverId")+" " : "";
              global().reporter().echo(ErrorMessages.instance.get("bannerMessageNotExpired", Predef$.MODULE$.wrapRefArray(new Object[] { prefix, ProductInfo.instance.getVersion(), entry.getOwner(), formatDate((Date)entry.getExpiryDate().get()) })));
              BoxedUnit unit = BoxedUnit.UNIT;
            }
          }
          else {
            None$ noExpiry = None$.MODULE$;
            if (noExpiry == null ? option != null : !noExpiry.equals(option)) {
              throw new MatchError(option);
            }
            BoxedUnit unit = BoxedUnit.UNIT;
          }
        }
        // Whether or not a banner was printed, the result is the entry's own validity.
        flag = entry.isValid();
        licensed = flag;
      } else {
        throw new MatchError(licenseOption);
      }
      return licensed;
    } catch (Throwable throwable) {
      return false;
    }
  }
}
