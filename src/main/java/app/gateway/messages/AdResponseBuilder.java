/*
 * Builds an ad response protobuf message that carries byte payloads and tokens, paired version
 * numbers, an optional error and nested webview settings. Each setter calls copyOnWrite before it
 * delegates to the response instance's setter, so writes never reach messages already built from
 * this builder.
 */
package app.gateway.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.AdResponseOuterClass$AdResponse;
import gateway.v1.ErrorOuterClass$Error;
import gateway.v1.WebviewConfiguration$WebViewConfiguration;

public final class AdResponseBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public AdResponseBuilder() {
        super(AdResponseOuterClass$AdResponse.DEFAULT_INSTANCE);
    }

    /**
     * Ad data and its version are set through separate calls, and nothing here ties one to the
     * other.
     */
    public final void setAdData2(ByteString value) {
        copyOnWrite();
        ((AdResponseOuterClass$AdResponse) this.instance).setAdData(value);
    }

    public final void setError2(ErrorOuterClass$Error value) {
        copyOnWrite();
        ((AdResponseOuterClass$AdResponse) this.instance).setError(value);
    }

    public final void setAdDataVersion2(int value) {
        copyOnWrite();
        ((AdResponseOuterClass$AdResponse) this.instance).setAdDataVersion(value);
    }

    /**
     * Impression configuration and its version likewise need two calls, this one and
     * setImpressionConfigurationVersion2.
     */
    public final void setImpressionConfiguration2(ByteString value) {
        copyOnWrite();
        ((AdResponseOuterClass$AdResponse) this.instance).setImpressionConfiguration(value);
    }

    public final void setImpressionConfigurationVersion2(int value) {
        copyOnWrite();
        ((AdResponseOuterClass$AdResponse) this.instance).setImpressionConfigurationVersion(value);
    }

    /**
     * Tokens are opaque ByteString values handed straight to the instance's setter.
     */
    public final void setAdDataRefreshToken3(ByteString value) {
        copyOnWrite();
        ((AdResponseOuterClass$AdResponse) this.instance).setAdDataRefreshToken(value);
    }

    public final void setTrackingToken3(ByteString value) {
        copyOnWrite();
        ((AdResponseOuterClass$AdResponse) this.instance).setTrackingToken(value);
    }

    public final void setWebviewConfiguration2(WebviewConfiguration$WebViewConfiguration value) {
        copyOnWrite();
        ((AdResponseOuterClass$AdResponse) this.instance).setWebviewConfiguration(value);
    }
}
