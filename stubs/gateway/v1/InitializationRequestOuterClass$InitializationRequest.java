// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.InitializationRequestOuterClass.InitializationRequest, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.InitializationRequestBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

public final class InitializationRequestOuterClass$InitializationRequest extends GatewayMessage {
    public static final InitializationRequestOuterClass$InitializationRequest DEFAULT_INSTANCE = register(new InitializationRequestOuterClass$InitializationRequest());
    private int bitField0_;
    private String analyticsUserId_ = "";
    private ByteString auid_ = ByteString.EMPTY;
    private ByteString cache_ = ByteString.EMPTY;
    private ClientInfoOuterClass$ClientInfo clientInfo_;
    private InitializationRequestOuterClass$InitializationDeviceInfo deviceInfo_;
    private String idfi_ = "";
    private boolean isFirstInit_;
    private String legacyFlowUserConsent_ = "";
    private ByteString privacy_ = ByteString.EMPTY;
    private ByteString sessionId_ = ByteString.EMPTY;

    public void setAnalyticsUserId(String value) {
        analyticsUserId_ = value;
    }

    public void setAuid(ByteString value) {
        auid_ = value;
    }

    public void setCache(ByteString value) {
        cache_ = value;
    }

    public void setClientInfo(ClientInfoOuterClass$ClientInfo value) {
        clientInfo_ = value;
        bitField0_ |= 0x1;
    }

    public void setDeviceInfo(InitializationRequestOuterClass$InitializationDeviceInfo value) {
        deviceInfo_ = value;
        bitField0_ |= 0x2;
    }

    public void setIdfi(String value) {
        idfi_ = value;
    }

    public void setIsFirstInit(boolean value) {
        isFirstInit_ = value;
    }

    public void setLegacyFlowUserConsent(String value) {
        legacyFlowUserConsent_ = value;
    }

    public void setPrivacy(ByteString value) {
        privacy_ = value;
    }

    public void setSessionId(ByteString value) {
        sessionId_ = value;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\n\u0000\u0001\u0001\n\n\u0000\u0000\u0000\u0001\u0208\u0002\n\u0003\n\u0004\u1009\u0000\u0005\u1009\u0001\u0006\u0208\u0007\u0007\b\u0208\t\n\n\n", "bitField0_", "analyticsUserId_", "auid_", "cache_", "clientInfo_", "deviceInfo_", "idfi_", "isFirstInit_", "legacyFlowUserConsent_", "privacy_", "sessionId_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new InitializationRequestBuilder();
    }
}
