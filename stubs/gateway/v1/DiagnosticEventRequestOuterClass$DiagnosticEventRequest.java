// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventRequest, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.DiagnosticEventRequestBuilder;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import java.util.List;

public final class DiagnosticEventRequestOuterClass$DiagnosticEventRequest extends GatewayMessage<DiagnosticEventRequestOuterClass$DiagnosticEventRequest, DiagnosticEventRequestBuilder> {
    public static final DiagnosticEventRequestOuterClass$DiagnosticEventRequest DEFAULT_INSTANCE = register(new DiagnosticEventRequestOuterClass$DiagnosticEventRequest());
    private Internal.ProtobufList<DiagnosticEventRequestOuterClass$DiagnosticEvent> batch_ = emptyProtobufList();

    public List<DiagnosticEventRequestOuterClass$DiagnosticEvent> getBatchList() {
        return batch_;
    }

    public void addAllBatch(Iterable<? extends DiagnosticEventRequestOuterClass$DiagnosticEvent> values) {
        if (!batch_.isModifiable()) {
            batch_ = mutableCopy(batch_);
        }
        AbstractMessageLite.addAll(values, batch_);
    }

    public void clearBatch() {
        batch_ = emptyProtobufList();
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", "batch_", DiagnosticEventRequestOuterClass$DiagnosticEvent.class};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new DiagnosticEventRequestBuilder();
    }
}
