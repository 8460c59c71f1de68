/*
 * Tests the config path from version line to chosen rule parser to parsed rules, then RuleSet's
 * filtering and expansion, the error reporter's show-or-count behaviour and the licence lookup.
 * Parser warnings go through the warner function into a per-instance list, so each test can assert
 * exactly which messages a line produced. The helpers build Scala lists and bundle-formatted
 * messages, so expectations match what the production code itself produces.
 */
package com.dorrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import scala.Function1;
import scala.runtime.BoxedUnit;

/** The config grammar, the rules in force after RuleSet, the reporter and the licence lookup. */
public class ConfigRulesTest {
    /**
     * JUnit creates a fresh test instance per test method, so this list starts empty in each test.
     */
    private final java.util.List<String> warnings = new ArrayList<>();
    /**
     * Adapts a Java lambda to the Scala Function1 the parsers call with each warning;
     * BoxedUnit.UNIT is the value that stands for Scala's Unit result.
     */
    private final Function1<String, BoxedUnit> warner = message -> {
        warnings.add(message);
        return BoxedUnit.UNIT;
    };

    /**
     * Wraps the varargs as a Java list, views it as a Scala buffer and copies it with toList;
     * calling list() with no items gives the empty list.
     */
    static <T> scala.collection.immutable.List<T> list(T... items) {
        return scala.collection.JavaConverters$.MODULE$.asScalaBuffer(Arrays.asList(items)).toList();
    }

    /**
     * Formats through the same bundle as the production code, so expected warnings and errors are
     * compared as exact strings.
     */
    static String message(String key, Object... args) {
        return MessageBundle.instance.formatMessage(key, scala.Predef$.MODULE$.wrapRefArray(args));
    }

    /**
     * get() throws when parseVersion returns an empty option, so only accepted version strings may
     * be passed here.
     */
    private RuleParser parser(String version) {
        return (RuleParser) ConfigVersionParser.instance.parseVersion(version, warner).get();
    }

    @Test
    public void versionLineAcceptsOneOrTwoWithAnySpacing() {
        assertEquals("1", ConfigVersionReader.instance.readVersion("version 1"));
        assertEquals("2", ConfigVersionReader.instance.readVersion("  version   2 "));
        // Each case fails for a different reason: an unknown number, capitalisation, a colon, a
        // trailing word and a leading zero.
        for (String bad : new String[]{"version 3", "Version 1", "version: 1", "version 1 beta", "version 01"}) {
            try {
                ConfigVersionReader.instance.readVersion(bad);
                fail(bad);
            } catch (UnsupportedOperationException e) {
                assertEquals(message("invalidConfigFileVersionLine", bad), e.getMessage());
            }
        }
        // parseVersion gives an empty result for a bare number with a leading space, unlike
        // readVersion, which accepts surrounding spaces.
        assertTrue(ConfigVersionParser.instance.parseVersion(" 1", warner).isEmpty());
        assertTrue(parser("1") instanceof DefaultRuleParser);
        assertTrue(parser("2") instanceof RuleParser2);
    }

    @Test
    public void everyRuleFormOfBothVersionsIsAccepted() {
        for (String version : new String[]{"1", "2"}) {
            RuleParser p = parser(version);
            assertEquals(new CooperativeRule(list("scala.Int", "my.Money")), p.parseRule("cooperative scala.Int my.Money"));
            // A cooperative line with no type names still parses, giving a rule with an empty
            // list.
            assertEquals(new CooperativeRule(list()), p.parseRule("cooperative "));
            assertEquals(NestedArrayRule.instance, p.parseRule("prevent nested array"));
            assertEquals(new PreventComparisonRule("java.net.URL", false), p.parseRule("prevent comparison java.net.URL"));
            // The word nested on its own is taken as the type name; only a second token after the
            // type sets the strict flag.
            assertEquals(new PreventComparisonRule("nested", false), p.parseRule("prevent comparison nested"));
            assertEquals(new PreventComparisonRule("java.net.URL", true), p.parseRule("prevent comparison java.net.URL nested"));
            assertEquals(new PreventNestedCooperativeRule("java.util.ArrayList", "JavaNumericTypes"),
                    p.parseRule("prevent nested cooperative java.util.ArrayList JavaNumericTypes"));
            assertEquals(InferredTypeRule.instance, p.parseRule("prevent suspicious inferred type"));
        }
        // Only version 2 accepts the scalactic cooperative form; version 1 rejects it as an
        // unknown rule below.
        assertEquals(new ScalacticCooperativeRule(list("org.ex.Meters", "org.ex.Feet")),
                parser("2").parseRule("scalactic cooperative org.ex.Meters org.ex.Feet"));
        // No accepted form in either version may give a warning.
        assertEquals(Arrays.asList(), warnings);
    }

    /**
     * Clears earlier warnings, then checks that the line comes back wrapped in an InvalidRule and
     * that exactly one warning, formatted from key with the line, was given.
     */
    private void assertRejected(String version, String line, String key) {
        warnings.clear();
        assertEquals(new InvalidRule(line), parser(version).parseRule(line));
        assertEquals(Arrays.asList(message(key, line)), warnings);
    }

    @Test
    public void eachRejectedFormWarnsAndGivesAnInvalidRule() {
        assertRejected("1", "scalactic cooperative a.B", "unknownRule");
        assertRejected("2", "scalactic x cooperative a.B", "invalidScalacticRule");
        for (String version : new String[]{"1", "2"}) {
            assertRejected(version, "prevent comparison 1abc", "invalidPreventRule");
            // Leading spaces are not trimmed from rule lines, so this is an unknown rule rather
            // than the nested-array rule.
            assertRejected(version, "  prevent nested array", "unknownRule");
            assertRejected(version, "prevent nested array extra", "invalidPreventRule");
            assertRejected(version, "cooperative a-b", "invalidCooperativeRule");
            assertRejected(version, "bogus", "unknownRule");
        }
    }

    @Test
    public void ruleSetKeepsBuiltInsFirstAndExpandsJavaNumericTypes() {
        CooperativeRule builtIn = new CooperativeRule(list("scala.Boolean", "java.lang.Boolean"));
        CooperativeRule fromFile = new CooperativeRule(list("my.Money"));
        // The InvalidRule is dropped, and cooperative rules keep their given order, so the
        // built-in rule listed first stays ahead of the one from the file.
        RuleSet ruleSet = new RuleSet(list(builtIn, new InvalidRule("bogus"), fromFile,
                new PreventNestedCooperativeRule("java.util.AbstractList", "JavaNumericTypes"),
                new PreventNestedCooperativeRule("a.Box", "a.Item"),
                new PreventComparisonRule("scala.Double", false), new PreventComparisonRule("java.util.Date", true),
                NestedArrayRule.instance));
        assertEquals(list(builtIn, fromFile), ruleSet.getCooperativeRules());
        assertEquals(list("scala.Double", "java.util.Date"), ruleSet.getPreventComparisonTypes());
        // Every prevent-comparison type is listed above, but only the one whose flag is true also
        // appears in the strict list.
        assertEquals(list("java.util.Date"), ruleSet.getStrictComparisonTypes());
        java.util.List<String> targets = new ArrayList<>();
        ruleSet.getNestedExpansions().foreach(rule -> targets.add(rule.getClassName() + " " + rule.getTarget()));
        // JavaNumericTypes expands into seven java.lang wrapper types in this order, while an
        // ordinary target stays a single entry.
        assertEquals(Arrays.asList("java.util.AbstractList java.lang.Integer", "java.util.AbstractList java.lang.Long",
                "java.util.AbstractList java.lang.Double", "java.util.AbstractList java.lang.Short",
                "java.util.AbstractList java.lang.Byte", "java.util.AbstractList java.lang.Float",
                "java.util.AbstractList java.lang.Character", "a.Box a.Item"), targets);
        assertTrue(ruleSet.hasNestedArrayRule());
        assertFalse(ruleSet.hasInferredTypeRule());
        assertTrue(new RuleSet(list(InferredTypeRule.instance)).hasInferredTypeRule());
    }

    /**
     * report never returns normally: it throws SkipException carrying the message, after which the
     * helper reads the reporter's running error count.
     */
    private static long report(ErrorReporter reporter, boolean alwaysShow) {
        try {
            reporter.report(scala.reflect.internal.util.NoPosition$.MODULE$, "finding", alwaysShow);
            fail("report returned");
        } catch (SkipException expected) {
            assertEquals("finding", expected.getMessage());
        }
        return reporter.getErrorCount();
    }

    @Test
    public void reporterShowsOrCountsFindingsAndAlwaysSkipsTheRestOfTheTree() {
        // StoreReporter keeps each message scalac is given, so shown findings can be counted
        // through infos().
        scala.tools.nsc.reporters.StoreReporter store = new scala.tools.nsc.reporters.StoreReporter();
        scala.tools.nsc.Global global = new scala.tools.nsc.Global(new scala.tools.nsc.Settings(), store);
        ErrorReporter unlicensed = new ErrorReporter(global, false);
        // Unlicensed and without alwaysShow, the finding is counted but nothing reaches the
        // compiler's reporter.
        assertEquals(1, report(unlicensed, false));
        assertEquals(0, store.infos().size());
        // With alwaysShow the finding is shown, and the count stays at one, so a shown finding
        // does not add to it.
        assertEquals(1, report(unlicensed, true));
        assertEquals(1, store.infos().size());
        // This reporter shows the finding and its own count stays zero; the store now holds two
        // errors, one from each shown finding.
        assertEquals(0, report(new ErrorReporter(global, true), false));
        assertEquals(2, store.errorCount());
    }

    @Test
    public void noLicenceFileGivesNoLicence() throws Exception {
        // user.home points at an empty temporary folder and is restored in finally, so a licence
        // on the machine cannot change the result.
        File home = Files.createTempDirectory("no-licence-home").toFile();
        String saved = System.getProperty("user.home");
        System.setProperty("user.home", home.getPath());
        try {
            assertTrue(LicenseVerifier.instance.findLicense("SuperSafe").isEmpty());
        } finally {
            System.setProperty("user.home", saved);
        }
    }
}
