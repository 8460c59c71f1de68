/*
 * Scala predicate that accepts a string only when it begins with the plugin's config prefix, read
 * afresh on each call.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class PluginPrefixFilter extends AbstractFunction1 implements Serializable {

    @Override
    public final java.lang.Object apply(java.lang.Object value) {
        return ((String) value).startsWith(plugin.getConfigPrefix());
    }

    public PluginPrefixFilter(SuperSafePlugin plugin) {
        this.plugin = plugin;
    }

    private final SuperSafePlugin plugin;

}
