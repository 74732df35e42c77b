/*
 * Assembles an InitializationRequest message from session and user identifiers, privacy and cache
 * bytes, client info, device info, a consent string and a first-init flag. Every setter follows
 * the same two steps: copyOnWrite, so a message already built is not altered, then one field write
 * on the wrapped instance. Setters are independent, so callers may set only some fields and in any
 * order; unset fields keep their protobuf defaults.
 */
package app.gateway.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.ClientInfoOuterClass$ClientInfo;
import gateway.v1.InitializationRequestOuterClass$InitializationDeviceInfo;
import gateway.v1.InitializationRequestOuterClass$InitializationRequest;

public final class InitializationRequestBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public InitializationRequestBuilder() {
        super(InitializationRequestOuterClass$InitializationRequest.DEFAULT_INSTANCE);
    }

    public final void setAnalyticsUserId(String str) {
        copyOnWrite();
        ((InitializationRequestOuterClass$InitializationRequest) this.instance).setAnalyticsUserId(str);
    }

    public final void setAuid(ByteString byteString) {
        copyOnWrite();
        ((InitializationRequestOuterClass$InitializationRequest) this.instance).setAuid(byteString);
    }

    public final void setCache(ByteString byteString) {
        copyOnWrite();
        ((InitializationRequestOuterClass$InitializationRequest) this.instance).setCache(byteString);
    }

    public final void setClientInfo(ClientInfoOuterClass$ClientInfo clientInfo) {
        copyOnWrite();
        ((InitializationRequestOuterClass$InitializationRequest) this.instance).setClientInfo(clientInfo);
    }

    /**
     * Takes a finished InitializationDeviceInfo message, which InitializationDeviceInfoBuilder can
     * produce; calling this again replaces the whole nested message rather than merging it.
     */
    public final void setDeviceInfo(InitializationRequestOuterClass$InitializationDeviceInfo initializationDeviceInfo) {
        copyOnWrite();
        ((InitializationRequestOuterClass$InitializationRequest) this.instance).setDeviceInfo(initializationDeviceInfo);
    }

    public final void setIdfi(String str) {
        copyOnWrite();
        ((InitializationRequestOuterClass$InitializationRequest) this.instance).setIdfi(str);
    }

    /**
     * Takes a primitive boolean, so there is no null case; false is also the field's default.
     */
    public final void setIsFirstInit(boolean z) {
        copyOnWrite();
        ((InitializationRequestOuterClass$InitializationRequest) this.instance).setIsFirstInit(z);
    }

    public final void setLegacyFlowUserConsent(String str) {
        copyOnWrite();
        ((InitializationRequestOuterClass$InitializationRequest) this.instance).setLegacyFlowUserConsent(str);
    }

    public final void setPrivacy(ByteString byteString) {
        copyOnWrite();
        ((InitializationRequestOuterClass$InitializationRequest) this.instance).setPrivacy(byteString);
    }

    /**
     * The session id is bytes here, not a String like the analytics user id and idfi.
     */
    public final void setSessionId(ByteString byteString) {
        copyOnWrite();
        ((InitializationRequestOuterClass$InitializationRequest) this.instance).setSessionId(byteString);
    }
}
