/*
 * Base for timed performance events with an optional result and start/end times, written to JSON
 * with any zero value left out.
 */
package aps.metrics;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PerfEvent {
    public long end;
    public final int result;
    public long start;

    public int getResult() {
        return this.result;
    }

    // Bits of i2 select the default (0) for result (bit 1) and start (bit 2).
    public PerfEvent(int i, long j, int i2) {
        // Example: mask 6 has bit 2 set, so start becomes 0 while the result is kept.
        i = (i2 & 1) != 0 ? 0 : i;
        j = (i2 & 2) != 0 ? 0 : j;
        this.result = i;
        this.start = j;
        this.end = 0L;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        int result = getResult();
        if (result != 0) {
            // Only a result of 1 writes true; any other nonzero value writes false.
            jSONObject.put("r", result == 1 ? true : false);
        }
        long j = this.start;
        if (j != 0) {
            jSONObject.put("st", j);
        }
        j = this.end;
        if (j != 0) {
            jSONObject.put("et", j);
        }
        return jSONObject;
    }
}
