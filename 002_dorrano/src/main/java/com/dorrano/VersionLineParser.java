/*
 * Reads the version line of a configuration file and returns the version as the string "1" or "2".
 * The line is split on spaces with empty pieces dropped, so extra spacing is tolerated. After that
 * it must be exactly two words: version and a supported number. Any other line raises
 * UnsupportedOperationException carrying a message that is already formatted.
 */
package com.dorrano;

import scala.Predef$;
import scala.Some;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.StringOps;
import scala.collection.mutable.ArrayOps$ofRef;

public final class VersionLineParser {
    /**
     * The private constructor sets this when the static block runs, so it is filled once the class
     * is initialised.
     */
    public static VersionLineParser INSTANCE;

    static {
        new VersionLineParser();
    }

    public String parseVersion(String versionLine) {
        String[] words = (String[]) new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[]) versionLine.trim().split(" ")))
                .filter(word -> isNonEmpty((String) word));
        List<String> wordsList = new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[]) words)).toList();
        Some unapplied = List$.MODULE$.unapplySeq(wordsList);
        if (unapplied.nonEmpty()) {
            List<String> list = (List<String>) unapplied.get();
            // "  version   2 " becomes [version, 2], fails this first check only on the number and
            // returns "2" from the second. "version 3" and "Version 1" match neither.
            if (!(list == null) && list.lengthCompare(2) == 0) {
                String keyword = (String) list.apply(0);
                String version = (String) list.apply(1);
                if ("version".equals(keyword) && "1".equals(version)) {
                    return "1";
                }
            }
        }
        unapplied = List$.MODULE$.unapplySeq(wordsList);
        if (unapplied.nonEmpty()) {
            List<String> list = (List<String>) unapplied.get();
            if (!(list == null) && list.lengthCompare(2) == 0) {
                String keyword = (String) list.apply(0);
                String version = (String) list.apply(1);
                if ("version".equals(keyword) && "2".equals(version)) {
                    return "2";
                }
            }
        }
        // The message is formatted here with the raw, untrimmed line, whereas RuleParserV2 throws
        // bare message keys and formats them in its catch.
        throw new UnsupportedOperationException(Messages.INSTANCE.format("invalidConfigFileVersionLine",
                Predef$.MODULE$.wrapRefArray(new Object[]{versionLine})));
    }

    private static boolean isNonEmpty(String word) {
        return new StringOps(Predef$.MODULE$.augmentString(word)).nonEmpty();
    }

    private VersionLineParser() {
        INSTANCE = this;
    }

}
