/*
 * Reads a configuration file's version line and returns "1" or "2", throwing for any other line;
 * one instance, made in the static initializer, is shared through the static instance field.
 */
package com.dorrano;

import java.io.Serializable;

import scala.Function1;
import scala.Predef$;
import scala.Some;
import scala.collection.LinearSeqOptimized;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.StringOps;
import scala.collection.mutable.ArrayOps$ofRef;

public final class ConfigVersionReader {
  public static ConfigVersionReader instance;

  /**
   * Only space characters split tokens, and empty pieces from repeated spaces are dropped: "
   * version   2 " becomes [version, 2] and returns "2". Exactly two tokens are required, so
   * "version 3", "version 1 x" or a tab-separated line throw with the invalidConfigFileVersionLine
   * message formatted with the raw line.
   */
  public String readVersion(String line) {
    String[] versionToks = (String[])new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[])line.trim().split(" "))).filter((Function1 & Serializable & scala.Serializable)
      (part) -> {
        return isNonBlank((String) part);
      })
    ;
    List tokens = new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[])versionToks)).toList();
    Some trial1 = List$.MODULE$.unapplySeq(tokens);
    if (!trial1.isEmpty() && trial1.get() != null && ((LinearSeqOptimized)trial1.get()).lengthCompare(2) == 0) {
      String first = (String)((LinearSeqOptimized) trial1.get()).apply(0);
      String second = (String)((LinearSeqOptimized) trial1.get()).apply(1);
      if ("version".equals(first) && "1".equals(second))
        return "1";
    }
    Some trial2 = List$.MODULE$.unapplySeq(tokens);
    if (!trial2.isEmpty() && trial2.get() != null && ((LinearSeqOptimized)trial2.get()).lengthCompare(2) == 0) {
      String first = (String)((LinearSeqOptimized) trial2.get()).apply(0);
      String second = (String)((LinearSeqOptimized) trial2.get()).apply(1);
      if ("version".equals(first) && "2".equals(second))
        return "2";
    }
    throw new UnsupportedOperationException(MessageBundle.instance.getMessage("invalidConfigFileVersionLine", Predef$.MODULE$.wrapRefArray(new Object[]{line})));
  }

  public static final boolean isNonBlank(String part) {
    return new StringOps(Predef$.MODULE$.augmentString(part)).nonEmpty();
  }

  static {
    new ConfigVersionReader();
  }

  /**
   * The constructor publishes itself in instance, which is how the static initializer sets up the
   * shared object.
   */
  private ConfigVersionReader() {
    instance = this;
  }
}
