/*
 * Builder for the TransactionData message that starts from the default instance and implements the
 * empty TransactionDataOrBuilder interface.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;

import gateway.v1.TransactionEventRequestOuterClass$TransactionData;

public final class TransactionDataBuilder extends GeneratedMessageLite.Builder<TransactionEventRequestOuterClass$TransactionData, TransactionDataBuilder> implements TransactionDataOrBuilder {
   public TransactionDataBuilder() {
      super(TransactionEventRequestOuterClass$TransactionData.DEFAULT_INSTANCE);
   }
}
