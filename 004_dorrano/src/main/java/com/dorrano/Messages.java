/*
 * Looks up and formats user-facing text from the "messages" resource bundle, loaded lazily on
 * first use through a shared singleton.
 */
package com.dorrano;

import java.util.ResourceBundle;

import scala.collection.Seq;
import scala.reflect.ClassTag$;

public final class Messages {

    public final String formatMessage(String key, Seq args) {
        Object[] values = (Object[]) args.toArray(ClassTag$.MODULE$.AnyRef());
        return String.format(getMessage(key), values);
    }

    public final String getMessage(String key) {
        // The volatile loaded flag lets lookups skip the lock once set; bundle is written before
        // loaded, so a reader seeing true also sees the bundle.
        return (loaded ? bundle : loadBundle()).getString(key);
    }

    private ResourceBundle loadBundle() {
        synchronized (this) {
            if (!loaded) {
                bundle = ResourceBundle.getBundle("messages");
                loaded = true;
            }
        }
        return bundle;
    }

    private Messages() {
    }

    private ResourceBundle bundle;
    private volatile boolean loaded;

    static {
        instance = new Messages();
    }

    public static Messages instance;

}
