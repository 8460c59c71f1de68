package com.dorrano;

import scala.Function1;
import scala.None$;
import scala.Option;
import scala.Some;

/**
 * Chooses an implementation by version key.
 */
public final class ComparisonFactory {
    public static ComparisonFactory instance;

    static {
        // The constructor stores itself in instance, so loading the class is enough to create the
        // single instance.
        new ComparisonFactory();
    }
    
    /**
     * Returns the implementation for the given version key ("1" or "2"),
     * or None for any other key.
     */
    public Option create(String pluginVersion, Function1 globalFactory) {
      Object result;
      // The key is compared with equals on the literal, so a null key gives None.
      if("1".equals(pluginVersion)) {
         result = new Some(new ExtractorOne(globalFactory));
      } else if("2".equals(pluginVersion)) {
         result = new Some(new RuleParser(globalFactory));
      } else {
         result = None$.MODULE$;
      }

      return (Option)result;
   }

   private ComparisonFactory() {
      instance = this;
   }
}
