/*
 * Builds a request policy from a timeout policy and a retry policy, each built by its own builder
 * and set whole after copyOnWrite. The resulting policy is the type that
 * NativeConfigurationBuilder accepts for each of its four policy slots.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.NativeConfigurationOuterClass$RequestPolicy;
import gateway.v1.NativeConfigurationOuterClass$RequestRetryPolicy;
import gateway.v1.NativeConfigurationOuterClass$RequestTimeoutPolicy;

public final class RequestPolicyBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public RequestPolicyBuilder() {
        super(NativeConfigurationOuterClass$RequestPolicy.DEFAULT_INSTANCE);
    }

    public final void setTimeoutPolicy2(NativeConfigurationOuterClass$RequestTimeoutPolicy value) {
        copyOnWrite();
        ((NativeConfigurationOuterClass$RequestPolicy) this.instance).setTimeoutPolicy(value);
    }

    /**
     * Replaces only the retry policy, and a timeout policy set earlier stays in place.
     */
    public final void setRetryPolicy2(NativeConfigurationOuterClass$RequestRetryPolicy value) {
        copyOnWrite();
        ((NativeConfigurationOuterClass$RequestPolicy) this.instance).setRetryPolicy(value);
    }
}
