package com.dorrano;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import scala.collection.JavaConverters$;
import scala.tools.nsc.Global;
import scala.tools.nsc.Settings;
import scala.tools.nsc.reporters.StoreReporter;

/**
 * Runs the real scalac 2.12 in-process, with the plugin loaded from target/classes as scalac loads
 * it with -Xplugin, and returns what scalac reported as "SEVERITY: message" lines.
 */
final class Scalac {
    /**
     * This is a relative path, resolved against the working directory, so tests must run from the
     * project root after the classes are built.
     */
    static final File PLUGIN = new File("target/classes");
    private static final File HOME;

    static {
        // The empty home is created once per JVM and shared by every compile.
        try {
            // No licence: user.home points at an empty folder.
            HOME = Files.createTempDirectory("no-licence-home").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Scalac() {
    }

    static File tempDir(String prefix) throws IOException {
        return Files.createTempDirectory(prefix).toFile();
    }

    static File write(File dir, String name, String text) throws IOException {
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Compiles the files with the given extra options; the plugin is loaded when withPlugin. */
    static List<String> compile(boolean withPlugin, List<String> options, File... files) throws IOException {
        // user.home is JVM-wide, so compiles must not overlap. It is put back in the finally block
        // even when the compile throws.
        String savedHome = System.getProperty("user.home");
        System.setProperty("user.home", HOME.getPath());
        try {
            // -usejavacp gives scalac the test JVM's classpath. Each run writes its classes to a
            // fresh folder.
            List<String> args = new ArrayList<>(Arrays.asList("-usejavacp", "-d", tempDir("scalac-out").getPath()));
            if (withPlugin) {
                args.add("-Xplugin:" + PLUGIN.getPath());
                // This makes the compile fail if the plugin cannot be loaded, instead of quietly
                // reporting no findings.
                args.add("-Xplugin-require:dorrano-supersafe");
            }
            args.addAll(options);
            Settings settings = new Settings();
            settings.processArguments(JavaConverters$.MODULE$.asScalaBuffer(args).toList(), true);
            // scalac clears the reporter when the run starts; the plugin's start-up messages come before.
            StoreReporter reporter = new StoreReporter() {
                @Override
                public void reset() {
                }
            };
            Global global = new Global(settings, reporter);
            List<String> paths = new ArrayList<>();
            for (File file : files) {
                paths.add(file.getPath());
            }
            Global.Run run = global.new Run();
            run.compile(JavaConverters$.MODULE$.asScalaBuffer(paths).toList());
            List<String> out = new ArrayList<>();
            // Messages keep the order in which scalac reported them.
            for (StoreReporter.Info info : JavaConverters$.MODULE$.asJavaCollection(reporter.infos())) {
                out.add(info.severity() + ": " + info.msg());
            }
            return out;
        } finally {
            System.setProperty("user.home", savedHome);
        }
    }

    /** Compiles one snippet, wrapped in an object, with the plugin and the given options. */
    static List<String> check(String snippet, String... options) throws IOException {
        // The snippet becomes the body of an object, so every line must be valid as an object
        // member.
        return checkFile(null, "object Snippet {\n" + snippet + "\n}\n", options);
    }

    /** Compiles Snippet.scala with the plugin, against a compiled stand-in layout (null: none). */
    static List<String> checkFile(File classpath, String text, String... options) throws IOException {
        // A fresh folder per call lets the file always be named Snippet.scala without clashing
        // with other runs.
        File source = write(tempDir("snippet"), "Snippet.scala", text);
        List<String> all = new ArrayList<>(Arrays.asList(options));
        if (classpath != null) {
            all.add("-cp");
            all.add(classpath.getPath());
        }
        List<String> out = new ArrayList<>();
        for (String line : compile(true, all, source)) {
            // The temporary path is replaced by the bare name, so expected messages can say
            // "Snippet.scala".
            out.add(line.replace(source.getPath(), "Snippet.scala"));
        }
        return out;
    }
}
