/*
 * Lazily picks and caches, through one shared instance, the qualified name of the <:< evidence
 * type that matches the configured Scala version.
 */
package com.dorrano;

public final class EvidenceNames {
    private String evidenceName;
    private volatile boolean initialized;
    public static EvidenceNames instance = new EvidenceNames();

    private String computeEvidenceName() {
        synchronized(this) {
            if(!this.initialized) {
                // Scala 2.13 versions use scala.<:<, all others scala.Predef.<:<.
                this.evidenceName = BuildInfo.instance.getScalaVersion().startsWith("2.13")?"scala.<:<":"scala.Predef.<:<";
                this.initialized = true;
            }
        }

        return this.evidenceName;
    }

    /**
     * The volatile flag lets later calls skip the lock; only the first calls take the synchronized
     * path.
     */
    public String getEvidenceName() {
        return !this.initialized?this.computeEvidenceName():this.evidenceName;
    }

    private EvidenceNames() {
        instance = this;
    }

}
