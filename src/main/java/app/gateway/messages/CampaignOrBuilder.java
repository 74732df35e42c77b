/*
 * Marker interface that extends MessageLiteOrBuilder with no extra methods and is implemented by
 * CampaignBuilder.
 */
package app.gateway.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface CampaignOrBuilder extends MessageLiteOrBuilder {
}
