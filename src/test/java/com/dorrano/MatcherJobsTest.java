/*
 * Compiles Scala snippets with the plugin against two compiled stub library layouts and compares
 * the reported ERROR lines with messages built from the bundle. Both layouts are compiled once
 * before any test into the static folders words and dsl, and most tests loop over both, so their
 * expectations must hold in either layout. Each snippet is wrapped in an object that mixes in that
 * layout's Matchers and TripleEquals. Expected errors are listed in the order scalac reports them,
 * one per offending line of the snippet.
 */
package com.dorrano;

import static com.dorrano.ConfigRulesTest.message;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The `===`, `!==` and matcher jobs, against the test-library stand-ins in stubs/ in both layouts,
 * through scalac with the plugin and no licence: these findings are compile errors all the same.
 */
public class MatcherJobsTest {
    /**
     * Class folders of the two compiled layouts, set once by compileStandIns and read by the
     * tests; errors tells them apart by reference.
     */
    private static File words;
    private static File dsl;

    /** Compiles stubs/scalactic with stubs/LAYOUT, without the plugin, into a class folder. */
    private static File layout(String name) throws IOException {
        // The shared scalactic sources and the named layout are compiled together, so the layout's
        // code can refer to the scalactic types.
        File out = Scalac.tempDir("stubs-" + name);
        List<File> sources = new ArrayList<>();
        for (String dir : new String[]{"stubs/scalactic", "stubs/" + name}) {
            // Only .scala files are taken, from folders resolved against the working directory.
            File[] files = new File(dir).listFiles((d, n) -> n.endsWith(".scala"));
            sources.addAll(Arrays.asList(files));
        }
        // Compiled without the plugin, and any message at all, even a warning, fails the setup.
        List<String> messages = Scalac.compile(false, List.of("-d", out.getPath()), sources.toArray(new File[0]));
        assertEquals(List.of(), messages);
        return out;
    }

    @BeforeClass
    public static void compileStandIns() throws IOException {
        // Compiled once for the whole class, since the tests reuse both folders.
        words = layout("words");
        dsl = layout("dsl");
    }

    /** The ERROR lines of compiling the lines in a suite that mixes in the layout's Matchers. */
    private static List<String> errors(File layout, String lines, String... options) throws IOException {
        // The words layout uses the older Matchers path and dsl the newer one, chosen by comparing
        // the folder with words.
        String matchers = layout == words ? "org.scalatest.Matchers" : "org.scalatest.matchers.should.Matchers";
        String text = "object Snippet extends " + matchers + " with org.scalactic.TripleEquals {\n" + lines + "\n}\n";
        List<String> errors = new ArrayList<>();
        // Only ERROR lines are kept, so warnings or infos from the compile don't disturb the
        // expected lists.
        for (String line : Scalac.checkFile(layout, text, options)) {
            if (line.startsWith("ERROR")) {
                errors.add(line);
            }
        }
        return errors;
    }

    /**
     * Matches the severity-colon-message form in which Scalac returns each reported line.
     */
    private static String error(String key, Object... args) {
        return "ERROR: " + message(key, args);
    }

    @Test
    public void tripleEqualsBetweenUnrelatedTypes() throws Exception {
        for (File layout : new File[]{words, dsl}) {
            // Each offending line gives one error in order: unrelated plain types, unrelated type
            // arguments with the inner pair named, an AnyVal compared with null, and Some against
            // Option with different arguments.
            assertEquals(List.of(error("typeTripleEqualsUnrelatedTypeError", "Int", "String"),
                            error("nestedTypeTripleEqualsUnrelatedTypeError", "List[Int]", "List[String]", "Int", "String"),
                            error("anyValTripleEqualsNullError", "Int"),
                            error("nestedTypeTripleEqualsUnrelatedTypeError", "Some[Int]", "Option[String]", "Int", "String")),
                    errors(layout, "val a = 1\na === \"x\"\nList(1) === List(\"a\")\na === null\nSome(1) === Option(\"a\")"));
            // Numeric widening, different collection kinds with equal element types, Option
            // against Some, and two arrays all compile without error.
            assertEquals(List.of(), errors(layout, "val a = 1\na === 1L\nList(1) === Vector(1)\nOption(1) === Some(1)\nArray(1) === Array(1)"));
        }
    }

    @Test
    public void notTripleEqualsInEachLayout() throws Exception {
        for (File layout : new File[]{words, dsl}) {
            // The not-equal operator has its own message keys, and be with !== inside a matcher
            // gives a separate error that takes no arguments.
            assertEquals(List.of(error("typeNotTripleEqualsUnrelatedTypeError", "Int", "String"),
                            error("typeNotTripleEqualsUnrelatedTypeError", "Some[Int]", "None.type"),
                            error("nestedTypeNotTripleEqualsUnrelatedTypeError", "List[Int]", "List[String]", "Int", "String"),
                            error("anyValNotTripleEqualsNullError", "Int"),
                            error("scalatestBeNotTripleEqualError")),
                    errors(layout, "assert(1 !== \"1\")\nassert(Some(1) !== None)\nassert(List(1) !== List(\"a\"))\n"
                            + "assert(1 !== null)\ndef b = 1 should be !== (2)"));
            assertEquals(List.of(), errors(layout, "assert(1 !== 2)\nassert(List(1) !== Vector(1))"));
        }
    }

    /**
     * Arguments are the left and right types, the matcher word, and the inner pair that was found
     * unrelated; for plain values the inner pair repeats the outer one.
     */
    private static String unrelated(String left, String right, String word, String nestedLeft, String nestedRight) {
        return error("scalatestUnrelatedTypeError", left, right, word, nestedLeft, nestedRight);
    }

    @Test
    public void matcherExpressionsInEachLayout() throws Exception {
        for (File layout : new File[]{words, dsl}) {
            // Each matcher word is reported under its own name; contain compares the element type
            // with the expected value, while key and value check the map's key and value types
            // separately.
            assertEquals(List.of(unrelated("Int", "String", "shouldEqual", "Int", "String"),
                            unrelated("Int", "String", "shouldBe", "Int", "String"),
                            unrelated("Int", "String", "equal", "Int", "String"),
                            unrelated("Int", "String", "be", "Int", "String"),
                            unrelated("String", "Char", "shouldEqual", "String", "Char"),
                            unrelated("Int", "String", "not equal", "Int", "String"),
                            unrelated("List[Int]", "String", "contain", "Int", "String"),
                            unrelated("List[Int]", "String", "oneOf", "Int", "String"),
                            unrelated("List[Int]", "List[String]", "theSameElementsAs", "Int", "String"),
                            unrelated("Option[Int]", "String", "contain", "Int", "String"),
                            unrelated("scala.collection.immutable.Map[String,Int]", "Int", "key", "String", "Int"),
                            unrelated("scala.collection.immutable.Map[String,Int]", "String", "value", "Int", "String"),
                            error("nestedScalatestUnrelatedTypeError", "Some[Int]", "Some[String]", "shouldEqual", "Int", "String"),
                            error("anyValTripleEqualsNullError", "Int"),
                            error("scalatestBeTripleEqualError"),
                            unrelated("Some[Int]", "None.type", "shouldBe", "Some[Int]", "None.type")),
                    errors(layout, String.join("\n", "def t = {", "1 shouldEqual \"1\"", "1 shouldBe \"1\"", "1 should equal (\"1\")",
                            "1 should be (\"1\")", "\"abc\" shouldEqual 'c'", "1 should not equal (\"1\")",
                            "List(1, 2) should contain (\"a\")", "List(1, 2) should contain oneOf (\"a\", \"b\")",
                            "List(1, 2) should contain theSameElementsAs (List(\"a\"))", "Option(1) should contain (\"a\")",
                            "Map(\"a\" -> 1) should contain key (1)", "Map(\"a\" -> 1) should contain value (\"x\")",
                            "Some(1) shouldEqual Some(\"1\")", "List(1) shouldEqual List(null)", "1 should not be (=== (2))",
                            "Some(1) shouldBe None", "}")));
            // Widening, matching element types, tolerance, emptiness and string matchers, a left
            // side typed Any, and Array against List all compile without error.
            assertEquals(List.of(), errors(layout, String.join("\n", "def t = {", "1 shouldEqual 1", "1L shouldEqual 1",
                    "List(1, 2) should contain (1)", "List(1, 2) should contain oneOf (1, 3)", "Map(\"a\" -> 1) should contain key (\"a\")",
                    "1.0 shouldBe (1.0 +- 0.1)", "List(1) shouldBe empty", "\"abc\" should startWith (\"a\")",
                    "(1: Any) shouldEqual \"x\"", "Array(1) shouldEqual List(1)", "List(1) shouldEqual Vector(1)", "}")));
        }
    }

    @Test
    public void nestedArraysInMatchersOnlyWithTheirRule() throws Exception {
        // The config file declares version 1 and only the nested-array rule, and the plugin option
        // below passes its path.
        File config = Scalac.write(Scalac.tempDir("config"), "rules.conf", "version 1\nprevent nested array\n");
        String line = "def t = List(Array(1)) shouldEqual List(List(1))";
        // With the rule, an array nested in a List compared with a List of Lists is reported;
        // without the config the same line gives no error.
        assertEquals(List.of(error("scalatestArrayCompareSeqError", "Array[Int]", "List[Int]", "shouldEqual")),
                errors(words, line, "-P:dorrano-supersafe:config-file:" + config.getPath()));
        assertEquals(List.of(), errors(words, line));
    }
}
