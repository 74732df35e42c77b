/*
 * Marker interface for TransactionData, adding nothing to MessageLiteOrBuilder.
 */
package app.gateway.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TransactionDataOrBuilder extends MessageLiteOrBuilder {
}
