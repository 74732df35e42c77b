// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.TransactionEventRequestOuterClass.TransactionData, written from the callers:
// a real lite message with no fields, as no caller sets or reads one.
package gateway.v1;

import app.gateway.messages.TransactionDataBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class TransactionEventRequestOuterClass$TransactionData extends GatewayMessage<TransactionEventRequestOuterClass$TransactionData, TransactionDataBuilder> {
    public static final TransactionEventRequestOuterClass$TransactionData DEFAULT_INSTANCE = register(new TransactionEventRequestOuterClass$TransactionData());

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0000"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new TransactionDataBuilder();
    }
}
