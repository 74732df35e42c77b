/*
 * Marker interface that adds no members to MessageLiteOrBuilder.
 */
package app.gateway.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PlaceholderMessageOrBuilder extends MessageLiteOrBuilder {
}
