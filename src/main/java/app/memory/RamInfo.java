/*
 * Value holder for RAM available, total and threshold sizes plus a low-memory flag, compared and
 * hashed on all four fields. It adds the sizes and the flag to an event bundle and renders them as
 * multi-line text.
 */
package app.memory;

import android.os.Bundle;
import app.ads.info.EventBuilder;
import app.events.EventHandler;
import util.HashUtils;

public final class RamInfo implements EventHandler {
    public final long available;
    public final long total;
    public final long threshold;
    public final boolean isLow;

    public RamInfo(long j, long j2, long j3, boolean z) {
        this.available = j;
        this.total = j2;
        this.threshold = j3;
        this.isLow = z;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RamInfo)) {
            return false;
        }
        RamInfo ramInfo = (RamInfo) other;
        // Fields are compared raw, not after the megabyte division, so objects that print alike
        // can still differ.
        if (this.available != ramInfo.available) {
            return false;
        }
        if (this.total != ramInfo.total) {
            return false;
        }
        if (this.threshold != ramInfo.threshold) {
            return false;
        }
        return this.isLow == ramInfo.isLow;
    }

    // Sizes are reported in megabytes.
    @Override
    public final void onEvent(EventBuilder eventBuilder) {
        // The division truncates: 3,500,000,000 becomes 3500, and a value under 1,000,000 becomes
        // 0.
        long availableMb = this.available / 1000000L;
        ((Bundle) eventBuilder.bundle).putLong("ram_available", availableMb);
        long totalMb = this.total / 1000000L;
        ((Bundle) eventBuilder.bundle).putLong("ram_total", totalMb);
        long thresholdMb = this.threshold / 1000000L;
        ((Bundle) eventBuilder.bundle).putLong("ram_threshold", thresholdMb);
        // The flag is stored as an int, 1 when low and 0 otherwise; in this call the value comes
        // before the key.
        eventBuilder.putInt(this.isLow ? 1 : 0, "ram_is_low");
    }

    @Override
    public final int hashCode() {
        int hash = Long.hashCode(this.available) * 31;
        int hash2 = HashUtils.hashLong(this.total, hash, 31);
        int hash3 = HashUtils.hashLong(this.threshold, hash2, 31);
        // isLow is folded in last as 1 or 0, after each long field has been combined through
        // hashLong with multiplier 31.
        return hash3 + (this.isLow ? 1 : 0);
    }

    @Override
    public final String toString() {
        long availableMb = this.available / 1000000L;
        long totalMb = this.total / 1000000L;
        long thresholdMb = this.threshold / 1000000L;
        StringBuilder sb = HashUtils.startBuilder("RAM:\navailable=", availableMb, "MB,\ntotal=");
        sb.append(totalMb);
        sb.append("MB,\nthreshold=").append(thresholdMb).append("MB,\nisLowMemory=");
        return sb.append(this.isLow).toString();
    }
}
