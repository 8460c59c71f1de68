package com.dorrano;

/**
 * Thrown by ErrorReporter.report after every finding; the phase catches it per tree, so a tree gives
 * at most one finding.
 */
public class SkipException extends RuntimeException {
    public SkipException(String message) {
        // The cause is null and both suppression and a writable stack trace are off, so no stack
        // trace is captured on each throw.
        super(message, null, false, false);
    }
}
