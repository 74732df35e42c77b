// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.OperativeEventRequestOuterClass.OperativeEventErrorData, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.OperativeEventErrorDataBuilder;
import app.gateway.messages.OperativeEventErrorType;
import com.google.protobuf.GeneratedMessageLite;

public final class OperativeEventRequestOuterClass$OperativeEventErrorData extends GatewayMessage<OperativeEventRequestOuterClass$OperativeEventErrorData, OperativeEventErrorDataBuilder> {
    public static final OperativeEventRequestOuterClass$OperativeEventErrorData DEFAULT_INSTANCE = register(new OperativeEventRequestOuterClass$OperativeEventErrorData());
    private int errorType_;
    private String message_ = "";

    public void setErrorType(OperativeEventErrorType value) {
        errorType_ = value.getNumber();
    }

    public void setMessage(String value) {
        message_ = value;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u0208", "errorType_", "message_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new OperativeEventErrorDataBuilder();
    }
}
