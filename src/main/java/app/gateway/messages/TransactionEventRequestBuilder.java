/*
 * Builder for the TransactionEventRequest message that only seeds the protobuf lite base with the
 * default instance; all building and merging come from the inherited methods.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.TransactionEventRequestOuterClass$TransactionEventRequest;

public final class TransactionEventRequestBuilder extends GeneratedMessageLite.Builder<TransactionEventRequestOuterClass$TransactionEventRequest, TransactionEventRequestBuilder> implements MessageLiteOrBuilder {
   public TransactionEventRequestBuilder() {
      super(TransactionEventRequestOuterClass$TransactionEventRequest.DEFAULT_INSTANCE);
   }
}
