package com.dorrano;

import java.util.concurrent.atomic.AtomicLong;

import scala.reflect.internal.util.Position;
import scala.tools.nsc.Global;

/**
 * Sends messages to the compiler reporter, or only counts them, and then always aborts.
 */
public class ErrorReporter {
    private final Global global;
    private final boolean counting;
    private final AtomicLong errorCounter;

    public Global getGlobal() {
        return global;
    }

    private AtomicLong errorCounter() {
        return errorCounter;
    }

    // Reports or counts the message, then aborts.
    public void report(Position position, String message, boolean recoverable) {
        // A recoverable message is always shown, even when the reporter is not counting.
        if (counting || recoverable) {
            getGlobal().reporter().error(position, message);
        } else {
            // In the non-counting mode the message is counted but not shown.
            errorCounter().incrementAndGet();
        }

        // This throws on every path, so callers never continue past a report.
        throw new SkipException(message);
    }

    public long getErrorCount() {
        return errorCounter().get();
    }

    public ErrorReporter(Global global, boolean counting) {
        this.global = global;
        this.counting = counting;
        this.errorCounter = new AtomicLong(0);
    }
}
