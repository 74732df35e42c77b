// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.AdResponseOuterClass.AdResponse, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.AdResponseBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

public final class AdResponseOuterClass$AdResponse extends GatewayMessage {
    public static final AdResponseOuterClass$AdResponse DEFAULT_INSTANCE = register(new AdResponseOuterClass$AdResponse());
    private int bitField0_;
    private ByteString adData_ = ByteString.EMPTY;
    private ErrorOuterClass$Error error_;
    private int adDataVersion_;
    private ByteString impressionConfiguration_ = ByteString.EMPTY;
    private int impressionConfigurationVersion_;
    private ByteString adDataRefreshToken_ = ByteString.EMPTY;
    private ByteString trackingToken_ = ByteString.EMPTY;
    private WebviewConfiguration$WebViewConfiguration webviewConfiguration_;

    public void setAdData(ByteString value) {
        adData_ = value;
    }

    public void setError(ErrorOuterClass$Error value) {
        error_ = value;
        bitField0_ |= 0x1;
    }

    public void setAdDataVersion(int value) {
        adDataVersion_ = value;
    }

    public void setImpressionConfiguration(ByteString value) {
        impressionConfiguration_ = value;
    }

    public void setImpressionConfigurationVersion(int value) {
        impressionConfigurationVersion_ = value;
    }

    public void setAdDataRefreshToken(ByteString value) {
        adDataRefreshToken_ = value;
    }

    public void setTrackingToken(ByteString value) {
        trackingToken_ = value;
    }

    public void setWebviewConfiguration(WebviewConfiguration$WebViewConfiguration value) {
        webviewConfiguration_ = value;
        bitField0_ |= 0x2;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\b\u0000\u0001\u0001\b\b\u0000\u0000\u0000\u0001\n\u0002\u1009\u0000\u0003\u0004\u0004\n\u0005\u0004\u0006\n\u0007\n\b\u1009\u0001", "bitField0_", "adData_", "error_", "adDataVersion_", "impressionConfiguration_", "impressionConfigurationVersion_", "adDataRefreshToken_", "trackingToken_", "webviewConfiguration_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new AdResponseBuilder();
    }
}
