// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.NativeConfigurationOuterClass.NativeConfiguration, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.NativeConfigurationBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class NativeConfigurationOuterClass$NativeConfiguration extends GatewayMessage {
    public static final NativeConfigurationOuterClass$NativeConfiguration DEFAULT_INSTANCE = register(new NativeConfigurationOuterClass$NativeConfiguration());
    private int bitField0_;
    private NativeConfigurationOuterClass$RequestPolicy initPolicy_;
    private NativeConfigurationOuterClass$RequestPolicy adPolicy_;
    private NativeConfigurationOuterClass$RequestPolicy operativeEventPolicy_;
    private NativeConfigurationOuterClass$RequestPolicy otherPolicy_;
    private NativeConfigurationOuterClass$DiagnosticEventsConfiguration diagnosticEvents_;

    public void setInitPolicy(NativeConfigurationOuterClass$RequestPolicy value) {
        initPolicy_ = value;
        bitField0_ |= 0x1;
    }

    public void setAdPolicy(NativeConfigurationOuterClass$RequestPolicy value) {
        adPolicy_ = value;
        bitField0_ |= 0x2;
    }

    public void setOperativeEventPolicy(NativeConfigurationOuterClass$RequestPolicy value) {
        operativeEventPolicy_ = value;
        bitField0_ |= 0x4;
    }

    public void setOtherPolicy(NativeConfigurationOuterClass$RequestPolicy value) {
        otherPolicy_ = value;
        bitField0_ |= 0x8;
    }

    public void setDiagnosticEvents(NativeConfigurationOuterClass$DiagnosticEventsConfiguration value) {
        diagnosticEvents_ = value;
        bitField0_ |= 0x10;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1009\u0001\u0003\u1009\u0002\u0004\u1009\u0003\u0005\u1009\u0004", "bitField0_", "initPolicy_", "adPolicy_", "operativeEventPolicy_", "otherPolicy_", "diagnosticEvents_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new NativeConfigurationBuilder();
    }
}
