/*
 * Builds one JSON funnel event from the metrics held in builder. buildIxreTra turns the builder
 * into device metadata and names the event after the first error field that is set. It wraps both
 * with a fixed source and category and adds a timestamp partition key. On any runtime error it
 * logs and returns null. setEventSource updates the builder before a build.
 */
package ixretra;

import androidx.transition.N_2;

import org.json.JSONException;
import org.json.JSONObject;

import aps.logging.DeviceInfoRegistry;
import aps.metrics.DeviceInfoHolder;
import aps.metrics.IxreTraBuilder;

public final class IxreTraReporter {

    public final IxreTraBuilder builder;

    public IxreTraReporter() {
        IxreTraBuilder metricsBuilder = new IxreTraBuilder();
        metricsBuilder.extra = null;
        this.builder = metricsBuilder;
    }

    public final JSONObject buildIxreTra() {

        try {
            try {
                JSONObject perfMetadata = new N_2(new DeviceInfoHolder(builder)).x();

                String eventName = "";
                // The order sets the priority: with both cacheError and bidError set the name is
                // "ce", and with no error set it stays empty.
                if (builder.fetchError != null) {
                    eventName = "fe";
                } else if (builder.cacheError != null) {
                    eventName = "ce";
                } else if (builder.bidError != null) {
                    eventName = "be";
                } else if (builder.initError != null) {
                    eventName = "ie";
                } else if (builder.videoCacheError != null) {
                    eventName = "vce";
                }
                JSONObject ixreTraObject = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("eventSource", "aps_android_sdk");
                data.put("eventTime", System.currentTimeMillis());
                data.put("eventName", eventName);
                data.put("eventCategory", "funnel");
                data.put("eventProperties", perfMetadata);
                ixreTraObject.put("Data", data);
                // Read apart from eventTime, so the two may differ by a millisecond.
                ixreTraObject.put("PartitionKey", System.currentTimeMillis());
                return ixreTraObject;
            } catch (RuntimeException e) {
                DeviceInfoRegistry.logError(1, 1, "Error building the perf metrics object from builder", e);
                return null;
            }
        } catch (JSONException e) {
            throw rethrowUnchecked(e);
        }
    }

    public final void setEventSource(String eventSource) {
        // Null is ignored and leaves the previous source in place.
        if (eventSource != null) {
            builder.eventSource = eventSource;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
