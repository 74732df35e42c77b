/*
 * Immutable value holder for the cache-size event settings, read through the CacheSizeEventConfig
 * getters. equals, hashCode and toString all cover the same five fields, so equal objects hash
 * alike.
 */
package app.cache.config;

import util.HashUtils;

public final class CacheSizeEventConfigImpl implements CacheSizeEventConfig {
    public final boolean enabled;

    public final long thresholdMb;

    public final int snapshotDepth;

    public final long minSnapshotFileSizeBytes;

    public final int interval;

    /**
     * The parameter order is threshold, depth, interval, minimum size, enabled, which differs from
     * the field order and from toString. Positional callers must follow this order: swapping
     * interval and depth still compiles, because both are int.
     */
    public CacheSizeEventConfigImpl(
            long thresholdMb,
            int snapshotDepth,
            int interval,
            long minSnapshotFileSizeBytes,
            boolean enabled
    ) {
        this.enabled = enabled;
        this.thresholdMb = thresholdMb;
        this.snapshotDepth = snapshotDepth;
        this.minSnapshotFileSizeBytes = minSnapshotFileSizeBytes;
        this.interval = interval;
    }

    @Override
    public boolean isEnabled() { return enabled; }

    @Override
    public long getThresholdMb() { return thresholdMb; }

    @Override
    public int getSnapshotDepth() { return snapshotDepth; }

    @Override
    public long getMinSnapshotFileSizeBytes() { return minSnapshotFileSizeBytes; }

    /**
     * The field named interval is exposed under the name getSessionInterval.
     */
    @Override
    public int getSessionInterval() { return interval; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Only CacheSizeEventConfigImpl instances can be equal. Another CacheSizeEventConfig
        // implementation holding the same values compares unequal.
        if (!(other instanceof CacheSizeEventConfigImpl)) return false;

        CacheSizeEventConfigImpl that = (CacheSizeEventConfigImpl) other;
        return enabled == that.enabled &&
                thresholdMb == that.thresholdMb &&
                snapshotDepth == that.snapshotDepth &&
                minSnapshotFileSizeBytes == that.minSnapshotFileSizeBytes &&
                interval == that.interval;
    }

    @Override
    public int hashCode() {
        // The seed is 31 when enabled and 0 otherwise. Each numeric field is then folded in
        // through HashUtils with multiplier 31, and interval's hash is added last.
        int result = (enabled ? 1 : 0) * 31;
        result = HashUtils.hashLong(thresholdMb, result, 31);
        result = HashUtils.hashInt(snapshotDepth, result, 31);
        result = HashUtils.hashLong(minSnapshotFileSizeBytes, result, 31);
        return Integer.hashCode(interval) + result;
    }

    @Override
    public String toString() {
        // Labels the enabled flag as isEnabled, after the getter rather than the field.
        return
                "CacheSizeEventConfigImpl(" +
                        "isEnabled=" + enabled +
                        ", thresholdMb=" + thresholdMb +
                        ", snapshotDepth=" + snapshotDepth +
                        ", minSnapshotFileSizeBytes=" + minSnapshotFileSizeBytes +
                        ", interval=" + interval + ")";
    }
}
