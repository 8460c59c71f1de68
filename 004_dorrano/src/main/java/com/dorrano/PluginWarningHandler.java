/*
 * Scala function that forwards each message to SuperSafePlugin.warn and returns Unit;
 * processOptions gives it to VersionLookup.findParser as the warning callback.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class PluginWarningHandler extends AbstractFunction1<String, BoxedUnit> implements Serializable {

    private final SuperSafePlugin plugin;

    @Override
    public final BoxedUnit apply(final String message) {
        plugin.warn(message);
        return BoxedUnit.UNIT;
    }

    public PluginWarningHandler(final SuperSafePlugin plugin) {
        // A null plugin is rejected here rather than at the first warning.
        if (plugin == null) {
            throw new NullPointerException();
        }
        this.plugin = plugin;
    }
}
