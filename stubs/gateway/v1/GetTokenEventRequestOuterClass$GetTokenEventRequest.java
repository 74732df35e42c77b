// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.GetTokenEventRequestOuterClass.GetTokenEventRequest, written from the callers:
// a real lite message with no fields, as no caller sets or reads one.
package gateway.v1;

import app.gateway.messages.GetTokenEventRequestBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class GetTokenEventRequestOuterClass$GetTokenEventRequest extends GatewayMessage<GetTokenEventRequestOuterClass$GetTokenEventRequest, GetTokenEventRequestBuilder> {
    public static final GetTokenEventRequestOuterClass$GetTokenEventRequest DEFAULT_INSTANCE = register(new GetTokenEventRequestOuterClass$GetTokenEventRequest());

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0000"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new GetTokenEventRequestBuilder();
    }
}
