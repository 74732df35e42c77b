/*
 * Mutable box holding one public long timestamp, zero until set.
 */
package app.ads;

public final class TimestampHolder {
    public long timestamp;
}
