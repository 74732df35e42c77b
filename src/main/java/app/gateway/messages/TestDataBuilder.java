/*
 * Builder for the TestData message that only seeds the protobuf lite base with the default
 * instance and adds no methods.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.TestDataOuterClass$TestData;

public final class TestDataBuilder extends GeneratedMessageLite.Builder<TestDataOuterClass$TestData, TestDataBuilder> implements MessageLiteOrBuilder {
   public TestDataBuilder() {
      super(TestDataOuterClass$TestData.DEFAULT_INSTANCE);
   }
}
