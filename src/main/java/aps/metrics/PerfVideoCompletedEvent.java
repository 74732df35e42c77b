/*
 * Video completion event keyed by its timestamp; mask 5 zeroes the base result and keeps the
 * timestamp as start, so its JSON carries no r.
 */
package aps.metrics;

import util.ArrayUtils;

public final class PerfVideoCompletedEvent extends PerfEvent {
	public final long timestamp;

	public PerfVideoCompletedEvent(long j) {
		super(0, j, 5);
		this.timestamp = j;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PerfVideoCompletedEvent)) {
			return false;
		}
		// Start and end do not affect equality.
		return this.timestamp == ((PerfVideoCompletedEvent) obj).timestamp;
	}

	@Override
	public final int hashCode() {
		return Long.hashCode(this.timestamp);
	}

	@Override
	public final String toString() {
		return ArrayUtils.appendLong(new StringBuilder("ApsMetricsPerfVideoCompletedEvent(timestamp="), this.timestamp, ')');
	}
}
