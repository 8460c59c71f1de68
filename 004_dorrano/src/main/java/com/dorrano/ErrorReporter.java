/*
 * Routes diagnostics found by the checker: when reportErrors is set, each message goes to the
 * compiler's reporter as an error at its position; otherwise the message is dropped and only a
 * thread-safe counter advances, which getCount reads.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicLong;

import scala.reflect.internal.util.Position;
import scala.tools.nsc.Global;

public final class ErrorReporter {

    public final void report(Position pos, String msg) {
        if (reportErrors) {
            global.reporter().error(pos, msg);
        }
        else {
            count.incrementAndGet();
        }
    }

    public final long getCount() {
        return count.get();
    }

    public ErrorReporter(Global global, boolean reportErrors) {
        this.global = global;
        this.reportErrors = reportErrors;
        this.count = new AtomicLong(0);
    }

    private final Global global;

    private final boolean reportErrors;
    private final AtomicLong count;

}
