/*
 * Gives access to the "messages" resource bundle through one instance made by the static
 * initializer, loading the bundle on first use and filling entries with String.format.
 */
package com.dorrano;

import java.util.ResourceBundle;

import scala.collection.Seq;
import scala.reflect.ClassTag$;

public final class Messages {
    public static Messages instance;

    private ResourceBundle bundle;
    /**
     * Set after bundle is assigned, so a reader that sees true through this volatile flag also
     * sees the loaded bundle.
     */
    private volatile boolean bundleLoaded;

    private ResourceBundle bundle() {
        synchronized (this) {
            if (!bundleLoaded) {
                this.bundle = ResourceBundle.getBundle("messages");
                bundleLoaded = true;
            }
        }

        return bundle;
    }

    public ResourceBundle getBundle() {
        if (!bundleLoaded)
            return bundle();

        return bundle;
    }

    public String getMessage(String messageName) {
        // An unknown name makes ResourceBundle.getString throw MissingResourceException.
        return getBundle().getString(messageName);
    }

    private String format(String messageName, Object[] parameters) {
        return String.format(getMessage(messageName), parameters);
    }

    public String getMessage(String messageName, Seq<Object> parameters) {
        return format(messageName, (Object[]) parameters.toArray(ClassTag$.MODULE$.AnyRef()));
    }

    private Messages() {
        instance = this;
    }
    static {
        new Messages();
    }
}
