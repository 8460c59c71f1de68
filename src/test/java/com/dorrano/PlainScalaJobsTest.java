/*
 * Tests the plugin end to end by compiling Scala snippets through the Scalac helper and reading
 * its output lines. The findings helper turns that output into a count by matching the per-file
 * summary warning, and job checks that every flagged line counts once and the accepted lines count
 * zero. The later tests pass a config-file option that points at a temporary rules file, to show
 * how file rules, bad version lines, bad rule lines and a missing file change the count or the
 * messages.
 */
package com.dorrano;

import static com.dorrano.ConfigRulesTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The plain-Scala jobs, run through scalac with the plugin and no licence: findings are counted
 * and summed up in one warning per file.
 */
public class PlainScalaJobsTest {

    /** The number of findings in the unlicensed summary warning (0 when there is none). */
    static int findings(List<String> out) {
        for (String line : out) {
            // Any ERROR line fails the test at once, so a snippet that does not compile cannot
            // pass as zero findings.
            assertTrue(line, !line.startsWith("ERROR"));
            // A single finding uses the singular errorFoundIn key, so it is checked apart from the
            // plural loop below.
            if (line.equals("WARNING: " + message("errorFoundIn", "1", "Snippet.scala"))) {
                return 1;
            }
            // Counts from 2 to 19 are tried against the plural key; for example, "2 errors" in the
            // summary returns 2 on the first pass of the loop.
            for (int n = 2; n < 20; n++) {
                if (line.equals("WARNING: " + message("errorsFoundIn", Integer.toString(n), "Snippet.scala"))) {
                    return n;
                }
            }
        }
        // No summary line means no findings, which is what the accepted snippets must give.
        return 0;
    }

    /** Each flagged line is one finding (a tree gives at most one); the accepted lines give none. */
    static void job(String[] flagged, String[] accepted, String... options) throws Exception {
        // The lines are joined into one snippet file, so the count is for the whole file and must
        // equal the number of lines.
        List<String> out = Scalac.check(String.join("\n", flagged), options);
        assertEquals(out.toString(), flagged.length, findings(out));
        out = Scalac.check(String.join("\n", accepted), options);
        assertEquals(out.toString(), 0, findings(out));
    }

    /**
     * Only the first element of a group needs this prefix, because all lines share one snippet and
     * a later line can use a.
     */
    static final String A = "val a = 1\n";

    @Test
    public void equalsBetweenUnrelatedTypes() throws Exception {
        // Each array is one snippet, so lines in the accepted group such as a == 1L and a == 'x'
        // pass because of the built-in numeric rule.
        job(new String[]{A + "a == \"x\"", "List(1) == List(\"a\")", "a == null", "Array(1) == Array(1)",
                        "new java.util.LinkedList[Integer] == new java.util.LinkedList[java.lang.Long]"},
                new String[]{A + "a == 1L", "a == 'x'", "List(1) == Vector(1L)", "Some(1) == Option(1)", "List(List(1)) == List(Vector(1L))"});
    }

    @Test
    public void notEqualsBetweenUnrelatedTypes() throws Exception {
        job(new String[]{A + "a != \"x\"", "Array(1) != Array(1)", "a != null"}, new String[]{A + "a != 2.0", "List(1) != Vector(1L)"});
    }

    @Test
    public void containsOfAnUnrelatedElement() throws Exception {
        // Char and String containment pass, but an Int inside a String is flagged.
        job(new String[]{"List(1, 2).contains(\"a\")", "Option(1).contains(\"a\")", "None.contains(1)", "\"abc\".contains(1)"},
                new String[]{"List(1, 2).contains(3)", "List(1).contains(1L)", "Option(1).contains(1L)", "\"abc\".contains('a')"});
    }

    @Test
    public void indexOfAnUnrelatedElement() throws Exception {
        job(new String[]{"List(1, 2).indexOf(\"a\")", "Array(1, 2).indexOf(\"a\")", "\"abc\".indexOf(true)"},
                new String[]{"List(1, 2).indexOf(2)", "\"abc\".indexOf('b')", "new StringBuilder(\"a\").indexOf(\"b\")",
                        "augmentString(\"abc\").indexOf(Integer.valueOf(97))"});
    }

    @Test
    public void lastIndexOfAnUnrelatedElement() throws Exception {
        job(new String[]{"List(1, 2).lastIndexOf(\"a\")", "Vector(Array(1)).lastIndexOf(List(1))"},
                new String[]{"List(1, 2).lastIndexOf(1)"});
    }

    @Test
    public void indexOfSliceOfAnUnrelatedSlice() throws Exception {
        job(new String[]{"List(1, 2).indexOfSlice(List(\"a\"))", "\"abc\".indexOfSlice(List(true))"},
                new String[]{"List(1, 2).indexOfSlice(Seq(1))", "\"abc\".indexOfSlice(\"b\")", "\"abc\".indexOfSlice(List('b'))"});
    }

    @Test
    public void lastIndexOfSliceOfAnUnrelatedSlice() throws Exception {
        job(new String[]{"List(1, 2).lastIndexOfSlice(List(\"a\"))", "\"abc\".lastIndexOfSlice(List(1.5))"},
                new String[]{"List(1, 2).lastIndexOfSlice(List(2))"});
    }

    @Test
    public void explicitEqualsCall() throws Exception {
        job(new String[]{A + "a.equals(1)", "\"a\".equals(\"b\")"},
                new String[]{"class K { override def equals(o: Any) = super.equals(o) }", "case class CC(i: Int)"});
    }

    @Test
    public void suspiciousInferredTypesOnlyWithTheirRule() throws Exception {
        File config = Scalac.write(Scalac.tempDir("config"), "rules.conf", "version 1\nprevent suspicious inferred type\n");
        // Four lines but three findings, because val c = true only sets up the condition for the
        // second line.
        String[] flagged = {"val c = true", "val x = if (c) 1 else \"a\"", "def xs = List(1, \"a\")", "var ps = List(Nil, None)"};
        String[] accepted = {"val c = true", "val y: Any = 1", "val z = if (c) Some(1) else None"};
        List<String> out = Scalac.check(String.join("\n", flagged), "-P:dorrano-supersafe:config-file:" + config.getPath());
        assertEquals(out.toString(), 3, findings(out));
        out = Scalac.check(String.join("\n", accepted), "-P:dorrano-supersafe:config-file:" + config.getPath());
        assertEquals(out.toString(), 0, findings(out));
        // With no config file the suspicious-type rule is off, so the same snippet gives nothing.
        assertEquals(0, findings(Scalac.check(String.join("\n", flagged))));
    }

    @Test
    public void configFileRulesTakeEffect() throws Exception {
        File dir = Scalac.tempDir("config");
        // The leading comment line is dropped by the plugin's line filter, so version 2 is still
        // read as the version line.
        File config = Scalac.write(dir, "rules.conf", "# rules\nversion 2\nprevent comparison scala.Double\n"
                + "prevent comparison java.util.Date nested\nprevent nested array\ncooperative scala.Int java.lang.String\n");
        String option = "-P:dorrano-supersafe:config-file:" + config.getPath();
        // 1 == "1" is accepted only because the file adds a cooperative rule for scala.Int and
        // java.lang.String.
        job(new String[]{"val d = 1.0\nd == 2.0", "List(1.0).contains(2.0)", "List(Array(1)) == List(Array(1))",
                        "List(new java.util.Date) == List(new java.util.Date)", "List(List(1)).contains(Array(1))"},
                new String[]{"1 == \"1\"", "1 != \"1\""}, option);
        // Without the file the same lines give no finding, but for the ones the built-in rules catch.
        assertEquals(0, findings(Scalac.check("val d = 1.0\nd == 2.0\nList(1.0).contains(2.0)")));
    }

    @Test
    public void missingConfigFileIsAnError() throws Exception {
        File missing = new File(Scalac.tempDir("config"), "missing.conf");
        // A missing file goes through the error callback, which shows up as an ERROR output line,
        // not a warning.
        List<String> out = Scalac.check("val a = 1", "-P:dorrano-supersafe:config-file:" + missing.getPath());
        assertTrue(out.toString(), out.contains("ERROR: " + message("configFileDoesNotExist", missing.getAbsolutePath())));
    }

    @Test
    public void badVersionLineWarnsAndKeepsTheBuiltInRules() throws Exception {
        File config = Scalac.write(Scalac.tempDir("config"), "rules.conf", "version 3\nprevent comparison scala.Double\n");
        // Version 3 is rejected while reading, so the Double rule is dropped and only the built-in
        // check on 1 == "1" counts.
        List<String> out = Scalac.check("val d = 1.0\nd == 2.0\n1 == \"1\"", "-P:dorrano-supersafe:config-file:" + config.getPath());
        assertTrue(out.toString(), out.contains("WARNING: Got java.lang.UnsupportedOperationException when processing config file: "
                + message("invalidConfigFileVersionLine", "version 3")));
        // One finding, not two, since d == 2.0 needs the file rule that was dropped.
        assertEquals(out.toString(), 1, findings(out));
        // A file with no version line, only comments, warns the same way.
        config = Scalac.write(Scalac.tempDir("config"), "rules.conf", "# no rules\n\n");
        out = Scalac.check("val d = 1.0\nd == 2.0\n1 == \"1\"", "-P:dorrano-supersafe:config-file:" + config.getPath());
        // With only comments and blank lines, no version line is left and the iterator's next
        // throws, which the plugin turns into this warning.
        assertTrue(out.toString(), out.contains("WARNING: Got java.util.NoSuchElementException when processing config file: next on empty iterator"));
        assertEquals(out.toString(), 1, findings(out));
    }

    @Test
    public void badRuleLineWarnsAndTheOtherLinesApply() throws Exception {
        // The unknown line only warns; the Double rule on the next line still loads.
        File config = Scalac.write(Scalac.tempDir("config"), "rules.conf", "version 1\nbogus\nprevent comparison scala.Double\n");
        List<String> out = Scalac.check("val d = 1.0\nd == 2.0", "-P:dorrano-supersafe:config-file:" + config.getPath());
        assertTrue(out.toString(), out.contains("WARNING: " + message("unknownRule", "bogus")));
        // The single finding comes from the Double rule, proving the lines after a bad one still
        // apply.
        assertEquals(out.toString(), 1, findings(out));
    }

    @Test
    public void withoutALicenceFindingsAreOnlyCountedPerFile() throws Exception {
        List<String> out = Scalac.check(A + "a == \"x\"\na != \"x\"");
        List<String> plugin = new ArrayList<>();
        for (String line : out) {
            // Only lines about the snippet file or starting with ERROR or INFO are kept, so the
            // check below sees every plugin message that could list a finding.
            if (line.contains("Snippet.scala") || line.startsWith("ERROR") || line.startsWith("INFO")) {
                plugin.add(line);
            }
        }
        // Exactly one summary for two findings, and no line for each finding, shows that without a
        // licence only the count is reported.
        assertEquals(List.of("WARNING: " + message("errorsFoundIn", "2", "Snippet.scala")), plugin);
    }
}
