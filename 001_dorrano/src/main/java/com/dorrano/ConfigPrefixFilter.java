/*
 * Function1 predicate that tests whether an option string starts with the owning plugin's
 * configuration prefix, so the plugin can find its config-file option among the compiler options.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConfigPrefixFilter extends AbstractFunction1 implements Serializable {

  public final boolean matchesConfigPrefix(String s) {
    return s.startsWith(plugin.getConfigPrefix());
  }

  @Override
  public final Object apply(Object v1) {
    return BoxesRunTime.boxToBoolean(matchesConfigPrefix((String)v1));
  }

  public ConfigPrefixFilter(SuperSafePlugin plugin) {
    super();
    // A null plugin is rejected here so that the prefix lookup in matchesConfigPrefix cannot fail
    // on it later.
    if (plugin == null) {
      throw new NullPointerException();
    }
    this.plugin = plugin;
  }

  private final SuperSafePlugin plugin;

}
