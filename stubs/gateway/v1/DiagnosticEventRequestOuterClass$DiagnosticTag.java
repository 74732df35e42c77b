// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticTag, written from the callers:
// a real lite message with no fields, as no caller sets or reads one.
package gateway.v1;

import app.gateway.messages.DiagnosticTagBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class DiagnosticEventRequestOuterClass$DiagnosticTag extends GatewayMessage<DiagnosticEventRequestOuterClass$DiagnosticTag, DiagnosticTagBuilder> {
    public static final DiagnosticEventRequestOuterClass$DiagnosticTag DEFAULT_INSTANCE = register(new DiagnosticEventRequestOuterClass$DiagnosticTag());

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0000"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new DiagnosticTagBuilder();
    }
}
