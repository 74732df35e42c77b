// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.TransactionEventRequestOuterClass.TransactionEventRequest, written from the callers:
// a real lite message with no fields, as no caller sets or reads one.
package gateway.v1;

import app.gateway.messages.TransactionEventRequestBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class TransactionEventRequestOuterClass$TransactionEventRequest extends GatewayMessage<TransactionEventRequestOuterClass$TransactionEventRequest, TransactionEventRequestBuilder> {
    public static final TransactionEventRequestOuterClass$TransactionEventRequest DEFAULT_INSTANCE = register(new TransactionEventRequestOuterClass$TransactionEventRequest());

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0000"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new TransactionEventRequestBuilder();
    }
}
