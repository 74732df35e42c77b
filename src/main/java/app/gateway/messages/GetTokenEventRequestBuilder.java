/*
 * Builder for the GetTokenEventRequest message that only seeds the protobuf lite base with the
 * default instance and adds no methods of its own.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.GetTokenEventRequestOuterClass$GetTokenEventRequest;

public final class GetTokenEventRequestBuilder extends GeneratedMessageLite.Builder<GetTokenEventRequestOuterClass$GetTokenEventRequest, GetTokenEventRequestBuilder> implements MessageLiteOrBuilder {
   public GetTokenEventRequestBuilder() {
      super(GetTokenEventRequestOuterClass$GetTokenEventRequest.DEFAULT_INSTANCE);
   }
}
