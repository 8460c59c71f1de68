package com.dorrano;

import java.util.concurrent.atomic.AtomicLong;

import scala.reflect.internal.util.Position;
import scala.tools.nsc.Global;

/**
 * Sends messages to the compiler reporter, or only counts them, and then always aborts.
 */
public class ErrorReporter {
    private final Global global;
    private final boolean showing;
    private final AtomicLong errorCounter;

    public Global getGlobal() {
        return global;
    }

    private AtomicLong errorCounter() {
        return errorCounter;
    }

    // Reports or counts the message, then aborts.
    public void report(Position position, String message, boolean recoverable) {
        // A recoverable message is always shown, even when the reporter only counts.
        if (showing || recoverable) {
            getGlobal().reporter().error(position, message);
        } else {
            // Otherwise the message is counted but not shown.
            errorCounter().incrementAndGet();
        }

        // This throws on every path, so callers never continue past a report.
        throw new SkipException(message);
    }

    public long getErrorCount() {
        return errorCounter().get();
    }

    public ErrorReporter(Global global, boolean showing) {
        this.global = global;
        this.showing = showing;
        this.errorCounter = new AtomicLong(0);
    }
}
