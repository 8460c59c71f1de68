/*
 * Function1 adapter that passes each string it receives to the plugin's warn method, so the
 * rule-reading code can report compiler warnings.
 */
package com.dorrano;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class WarningLogger extends AbstractFunction1 implements Serializable {

  public final void warn(String message) {
    plugin.warn(message);
  }

  @Override
  public final Object apply(Object v1) {
    warn((String)v1);
    // Returns Unit, as a Scala function that is run only for its effect.
    return BoxedUnit.UNIT;
  }

  public WarningLogger(SuperSafePlugin plugin) {
    super();
    if (plugin == null) {
      throw new NullPointerException();
    }
    this.plugin = plugin;
  }

  private final SuperSafePlugin plugin;

}
