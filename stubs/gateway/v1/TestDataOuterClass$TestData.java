// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.TestDataOuterClass.TestData, written from the callers:
// a real lite message with no fields, as no caller sets or reads one.
package gateway.v1;

import app.gateway.messages.TestDataBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class TestDataOuterClass$TestData extends GatewayMessage<TestDataOuterClass$TestData, TestDataBuilder> {
    public static final TestDataOuterClass$TestData DEFAULT_INSTANCE = register(new TestDataOuterClass$TestData());

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0000"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new TestDataBuilder();
    }
}
