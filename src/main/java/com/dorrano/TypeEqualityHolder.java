/*
 * Holds one shared instance whose evidence class name is chosen on first request from the running
 * Scala version. The static initializer builds the instance and the constructor publishes it. A
 * volatile flag and a lock on the instance make the name be computed once.
 */
package com.dorrano;

public final class TypeEqualityHolder {
    
        private String evidenceClassName;
        
        private String computeEvidenceClassName() {
        synchronized (this) {
            if (!initialized) {

                // For versions starting with 2.13 the class name is scala.<:<. For any other
                // version it is the nested class in Predef.
                if (VersionInfo.instance.getScalaVersion().startsWith("2.13")) {
                    evidenceClassName = "scala.<:<";
                } else  {
                    evidenceClassName = "scala.Predef.<:<";
                }
            
                initialized = true;
            }
        }
        
        return evidenceClassName;
    }

    private volatile boolean initialized;

    public static TypeEqualityHolder instance;
    public String getEvidenceClassName() {
        // Reads the volatile flag without locking, and enters the synchronized computation only
        // while the name is unset.
        if (!initialized) {
            return computeEvidenceClassName();
        } else {
            return evidenceClassName;
        }
    }
        private TypeEqualityHolder() {
        instance = this;
    }
    static {
        new TypeEqualityHolder();
    }
}
