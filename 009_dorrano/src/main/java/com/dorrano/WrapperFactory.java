package com.dorrano;

import scala.Function1;
import scala.None$;
import scala.Option;
import scala.Some;

/**
 * Stateless singleton; callers share instance since the constructor is private.
 */
public final class WrapperFactory {        
    
    public static final WrapperFactory instance = new WrapperFactory();

    private WrapperFactory(){}

    // Picks the wrapper for the given version; unknown or null versions yield None.
    public Option forVersion(String version, Function1 defaultDataGetter){
        // Constant-first equals keeps a null version from throwing.
        if ("1".equals(version)) {
            return new Some(new VersionOneWrapper(defaultDataGetter));
        }
        if ("2".equals(version)) {
            return new Some(new VersionTwoWrapper(defaultDataGetter));
        }
        // Scala's shared None object, not a new instance.
        return None$.MODULE$;
    }
}
