/*
 * Yields the qualified name of the `<:<` type for the running Scala version, computed once and
 * shared through the single instance that the static initializer creates.
 */
package com.dorrano;

import scala.runtime.BoxedUnit;

public final class EqualityOperatorName {
  public static EqualityOperatorName instance;
  private String cachedName;
  private volatile boolean initialized;
  
  private String computeName() {
	  synchronized (this) {		  
		  if (!initialized) { 
			  // the operator name depends on the running Scala version
			  cachedName = ScalaVersionInfo.instance.version().startsWith("2.13") ? "scala.<:<" : "scala.Predef.<:<";
			  initialized = true;
		  }
		  BoxedUnit temp = BoxedUnit.UNIT;
	  }
	  return cachedName;
	}
  public String getName() {
	  // The unlocked read of the volatile flag skips the lock after the first call. For example,
	  // version "2.13.x" yields "scala.<:<" and any other version yields "scala.Predef.<:<".
	  return !initialized ? computeName() : cachedName;
  }
  
  private EqualityOperatorName() {
	  instance = this;
  }  
  
  static {
	  new EqualityOperatorName();
  }
}
