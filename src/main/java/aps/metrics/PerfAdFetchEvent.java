/*
 * Fetch event carrying a mutable fetch result; mask 6 keeps the result and zeroes start.
 */
package aps.metrics;

import org.json.JSONException;
import org.json.JSONObject;

import hash.HashUtils;
import util.ArrayUtils;

public final class PerfAdFetchEvent extends PerfEvent {
	public int fetchResult;

	public PerfAdFetchEvent(int i) {
		super(i, 0L, 6);
		this.fetchResult = i;
	}

	@Override
	public final int getResult() {
		return this.fetchResult;
	}

	@Override
	public final JSONObject toJson() throws JSONException {
		return super.toJson();
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PerfAdFetchEvent)) {
			return false;
		}
		return this.fetchResult == ((PerfAdFetchEvent) obj).fetchResult;
	}

	@Override
	public final int hashCode() {
		int i = this.fetchResult;
		// A result of 0 hashes to 0 without calling the helper.
		if (i == 0) {
			return 0;
		}
		return ArrayUtils.hashOf(i);
	}

	@Override
	public final String toString() {
		return "ApsMetricsPerfAdFetchEvent(result=" + HashUtils.describeResult(this.fetchResult) + ")";
	}
}
