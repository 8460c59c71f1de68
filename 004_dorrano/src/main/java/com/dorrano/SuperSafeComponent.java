/*
 * Compiler plugin component that asks to run after the refchecks phase under the plugin's own
 * name, and builds a SuperSafePhase through newPhase. At construction it creates each checker and
 * rule object on the plugin's Global and settles the license status once. Every phase then reads
 * these same instances and the same licensed flag through the getters. The license check may also
 * print a banner through the compiler reporter.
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
import scala.tools.nsc.reporters.Reporter;

public final class SuperSafeComponent extends PluginComponent {
    private final Global global;
    /**
     * Holds only "refchecks", so the compiler schedules this component after that phase.
     */
    private final List<String> runsAfterPhases;
    private final String phaseName;

    private final EqualsChecker annotationChecker;
    private final LambdaChecker lambdaChecker;
    private final ContainsChecker constructorChecker;
    private final NullChecker nullChecker;
    private final EqualityChecker equalityChecker;
    private final ArrayChecker arrayChecker;
    private final NumericChecker numericChecker;
    private final TreeVisitorRules treeVisitorRules;
    private final RuleSet ruleSet;
    /**
     * Computed once by checkLicense during construction; false whenever the license cannot be
     * loaded or is not active.
     */
    private final boolean licensed;

    private final SuperSafePlugin plugin;

    // Returns Global
    public final Global global() {
        return this.global;
    }

    // Returns the list of runs after phases
    @Override
    public final List<String> runsAfter() {
        return this.runsAfterPhases;
    }

    // Returns the phase name
    @Override
    public final String phaseName() {
        return this.phaseName;
    }

    public final EqualsChecker getAnnotationChecker() {
        return this.annotationChecker;
    }

    public final LambdaChecker getLambdaChecker() {
        return this.lambdaChecker;
    }

    public final ContainsChecker getConstructorChecker() {
        return this.constructorChecker;
    }

    public final NullChecker getNullChecker() {
        return this.nullChecker;
    }

    public final EqualityChecker getEqualityChecker() {
        return this.equalityChecker;
    }

    public final ArrayChecker getArrayChecker() {
        return this.arrayChecker;
    }

    public final NumericChecker getNumericChecker() {
        return this.numericChecker;
    }

    public final TreeVisitorRules getTreeVisitorRules() {
        return this.treeVisitorRules;
    }

    public final RuleSet getRuleSet() {
        return this.ruleSet;
    }

    public final boolean isLicensed() {
        return this.licensed;
    }

    public final SuperSafePlugin getPlugin() {
        return this.plugin;
    }

    // Creates an instance of the SuperSafePhase.
    @Override
    public final Phase newPhase(final Phase prev) {
        // Each call makes a new phase tied to this component, and the phase reads the checkers and
        // licensed flag back through getOwner.
        return new SuperSafePhase(this, prev);
    }

    /**
     * Loads the license named "SuperSafe", may echo a banner, and returns license.isActive(); any
     * Throwable on the way, including a missing license or the MatchError below, yields false
     * instead of failing construction.
     */
    private boolean checkLicense() {
        try {
            final SoftwareLicense license = LicenseManager.instance.loadLicense("SuperSafe");
            // The banner is shown unless the supersafe.hideBanner system property is "true"
            final String bannerProperty = System.getProperty("supersafe.hideBanner", "false").toLowerCase().trim();
            // The property is lower-cased and trimmed first, so " TRUE " also hides the banner.
            if (bannerProperty == null || !bannerProperty.equals("true")) {
                Option expiryDate = license.getExpiryDate();
                // The banner needs a known expiry date that has not passed; an expired license
                // prints nothing, and a None expiry skips the banner.
                if (expiryDate instanceof Some) {
                    if (!license.isExpired()) {
                        Reporter reporter = global().reporter();
                        // Banner arguments are the product version, the licensee and the expiry
                        // date in the pattern dd MMM yyyy.
                        reporter.echo(Messages.instance.formatMessage("bannerMessageNotExpired",
                                Predef$.MODULE$.wrapRefArray(new Object[]{ProductVersion.instance.getVersion(),
                                        license.getLicensee(),
                                        new SimpleDateFormat("dd MMM yyyy").format((Date) license.getExpiryDate().get())})));
                    }
                } else if (!None$.MODULE$.equals(expiryDate)) {
                    throw new MatchError(expiryDate);
                }
            }
            return license.isActive();
        } catch (Throwable t) {
            return false;
        }
    }

    // Constructor of the SuperSafeComponent component class.
    public SuperSafeComponent(SuperSafePlugin plugin) {
        // A null plugin fails fast, before any field built from it is read.
        if (plugin == null) {
            throw new NullPointerException();
        }
        this.plugin = plugin;

        // Global must be set before the checkers below, which are all built from global().
        this.global = plugin.global();
        this.runsAfterPhases = List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new String[]{"refchecks"}));
        // The phase takes the plugin's name, so SuperSafePhase.name() and phaseName() agree.
        this.phaseName = plugin.name();
        this.annotationChecker = new EqualsChecker(global());
        this.lambdaChecker = new LambdaChecker(global());
        this.constructorChecker = new ContainsChecker(global());
        this.nullChecker = new NullChecker(global());
        this.equalityChecker = new EqualityChecker(global());
        this.arrayChecker = new ArrayChecker(global());
        this.numericChecker = new NumericChecker(global());
        this.treeVisitorRules = new TreeVisitorRules(global());
        this.ruleSet = new RuleSet(global());
        // Kept last because checkLicense reads global().reporter() and needs global assigned.
        this.licensed = checkLicense();
    }
}
