/*
 * Builds a retry policy through setters that take no arguments. Each setter writes one fixed value
 * after copyOnWrite, so every field it sets gets the same value on each use.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.NativeConfigurationOuterClass$RequestRetryPolicy;

public final class RequestRetryPolicyBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public RequestRetryPolicyBuilder() {
        super(NativeConfigurationOuterClass$RequestRetryPolicy.DEFAULT_INSTANCE);
    }

    /**
     * Writes 15000 to max duration, while setRetryWaitBase2 writes 500, and any field whose setter
     * is never called keeps its default.
     */
    public final void setMaxDuration2() {
        copyOnWrite();
        ((NativeConfigurationOuterClass$RequestRetryPolicy) this.instance).setMaxDuration(15000);
    }

    public final void setRetryWaitBase2() {
        copyOnWrite();
        ((NativeConfigurationOuterClass$RequestRetryPolicy) this.instance).setRetryWaitBase(500);
    }

    /**
     * Jitter is a float field, so 0.1f is stored as the nearest float value rather than exactly
     * 0.1.
     */
    public final void setRetryJitterPct2() {
        copyOnWrite();
        ((NativeConfigurationOuterClass$RequestRetryPolicy) this.instance).setRetryJitterPct(0.1f);
    }

    /**
     * Always writes false to the store locally field.
     */
    public final void setShouldStoreLocally2() {
        copyOnWrite();
        ((NativeConfigurationOuterClass$RequestRetryPolicy) this.instance).setShouldStoreLocally(false);
    }
}
