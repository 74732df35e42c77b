// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.ErrorOuterClass.Error, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.ErrorBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class ErrorOuterClass$Error extends GatewayMessage<ErrorOuterClass$Error, ErrorBuilder> {
    public static final ErrorOuterClass$Error DEFAULT_INSTANCE = register(new ErrorOuterClass$Error());
    private String errorText_ = "";

    public void setErrorText(String value) {
        errorText_ = value;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", "errorText_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new ErrorBuilder();
    }
}
