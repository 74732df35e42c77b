/*
 * Impression event whose result is always 1, so toJson writes r as true; start is zeroed by mask
 * 6.
 */
package aps.metrics;

import hash.HashUtils;
import util.ArrayUtils;

public final class PerfImpressionFiredEvent extends PerfEvent {
	public final int result2;

	public PerfImpressionFiredEvent() {
		super(1, 0L, 6);
		com.mbridge.msdk.c.b.c_2.p(1, "result");
		this.result2 = 1;
	}

	@Override
	public final int getResult() {
		return this.result2;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PerfImpressionFiredEvent)) {
			return false;
		}
		// Since result2 is always 1, any two instances are equal and share a hash.
		return this.result2 == ((PerfImpressionFiredEvent) obj).result2;
	}

	@Override
	public final int hashCode() {
		return ArrayUtils.hashOf(this.result2);
	}

	@Override
	public final String toString() {
		return "ApsMetricsPerfImpressionFiredEvent(result=" + HashUtils.describeResult(this.result2) + ")";
	}
}
