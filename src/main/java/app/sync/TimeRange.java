/*
 * Read-only contract for a start time and an end time in milliseconds.
 */
package app.sync;

public interface TimeRange {

    long getStartMillis();
    long getEndMillis();
}
