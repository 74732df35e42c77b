/*
 * Value holder for available and total disk sizes, compared and hashed on both raw fields, that
 * adds them to an event bundle and formats them as text.
 */
package app.memory;

import android.os.Bundle;
import app.ads.info.EventBuilder;
import app.events.EventHandler;
import util.HashUtils;

public final class DiskInfo implements EventHandler {
    public final long available;
    public final long total;

    public DiskInfo(long j, long j2) {
        this.available = j;
        this.total = j2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DiskInfo)) {
            return false;
        }
        DiskInfo diskInfo = (DiskInfo) other;
        // Equality uses the raw values, so two objects can print the same megabytes yet be
        // unequal, for example 1,500,000 and 1,900,000.
        if (this.available != diskInfo.available) {
            return false;
        }
        return this.total == diskInfo.total;
    }

    // Sizes are reported in megabytes.
    @Override
    public final void onEvent(EventBuilder eventBuilder) {
        // Division by 1,000,000 truncates: 2,999,999 becomes 2, and anything below 1,000,000
        // becomes 0.
        long availableMb = this.available / 1000000L;
        ((Bundle) eventBuilder.bundle).putLong("disk_available", availableMb);
        long totalMb = this.total / 1000000L;
        ((Bundle) eventBuilder.bundle).putLong("disk_total", totalMb);
    }

    @Override
    public final int hashCode() {
        // Multiplies the first field's hash by 31 before adding the second, so swapped values
        // usually hash differently.
        int hash = Long.hashCode(this.available) * 31;
        return Long.hashCode(this.total) + hash;
    }

    @Override
    public final String toString() {
        long availableMb = this.available / 1000000L;
        long totalMb = this.total / 1000000L;
        return HashUtils.startBuilder("Disk (/data):\navailable=", availableMb, "MB,\ntotal=").append(totalMb).append("MB").toString();
    }
}
