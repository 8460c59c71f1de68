/*
 * Loads the "messages" resource bundle lazily, once, through a single shared instance, then looks
 * up message strings by key and formats them with String.format.
 */
package com.dorrano;

import java.util.ResourceBundle;

import scala.collection.immutable.Seq;
import scala.reflect.ClassTag$;

/**
 * Helper class for accessing compiler messages from a Bundle.
 */
public final class Messages {
    private static ResourceBundle bundle;
    /**
     * Written only after the bundle is stored, so a caller that sees true can read the bundle
     * without taking the lock.
     */
    private static volatile boolean bundleLoaded;
    public static final Messages instance = new Messages();

    private ResourceBundle loadBundle() {
        synchronized(this) {
            // A second check under the lock stops racing callers from loading the bundle twice.
            if (!bundleLoaded) {
                bundle = ResourceBundle.getBundle("messages");
                bundleLoaded = true;
            }
        }
        return bundle;
    }

    public ResourceBundle bundle() {
        return !bundleLoaded ? this.loadBundle() : bundle;
    }

    public String getMessage(String messageKey) {
        return this.bundle().getString(messageKey);
    }

    private String formatMessage(String messageKey, Object[] args) {
        return String.format(this.getMessage(messageKey), args);
    }

    public String formatMessage(String messageKey, Seq args) {
        // Converting the Scala Seq into an Object array lets String.format treat each element as a
        // separate argument.
        return this.formatMessage(messageKey, (Object[]) args.toArray(ClassTag$.MODULE$.AnyRef()));
    }

    private Messages() {
    }
}
