/*
 * Lazily loads the "messages" resource bundle once and serves its strings through one shared
 * instance, either as stored or, for formatMessage, filled in by String.format with a Scala Seq of
 * arguments turned into an Object array.
 */
package com.dorrano;

import java.util.ResourceBundle;

import scala.collection.Seq;
import scala.reflect.ClassTag$;

public final class MessageBundle {

    private ResourceBundle bundle;
    private ResourceBundle loadBundle()
    {
        synchronized(this) {
            // Rechecked under the lock, so threads that both saw the flag unset load the bundle
            // only once.
            if (bundleLoaded == false) {
                bundle = ResourceBundle.getBundle("messages");
                bundleLoaded = true;
            }
        }
        return bundle;
    }

    /**
     * Volatile, so the unlocked read in getBundle sees the bundle assigned before the flag was
     * set.
     */
    private volatile boolean bundleLoaded;

    public static MessageBundle instance = new MessageBundle();
    public static final MessageBundle INSTANCE = instance;
    private MessageBundle(){}

    public ResourceBundle getBundle() {
        if (!bundleLoaded) {
            return loadBundle();
        }
        else {
            return bundle;
        }
    }

    public String getMessage(String key) {
        return getBundle().getString(key);
    }

    private String formatWith(String key, Object[] args) {
        return String.format(getMessage(key), args);
    }

    public String getMessage(String key, Seq args) {
        return formatMessage(key, args);
    }

    public String formatMessage(String key, Seq args) {
        return formatWith(key, (Object[])args.toArray(ClassTag$.MODULE$.<Object>AnyRef()));
    }
}
