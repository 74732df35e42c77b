// Stand-in for the Unity Ads SDK's generated interface DiagnosticEventOrBuilder, which DiagnosticEventBuilder implements:
// like the other *OrBuilder interfaces in app/gateway/messages, it adds nothing to MessageLiteOrBuilder.
package app.gateway.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DiagnosticEventOrBuilder extends MessageLiteOrBuilder {
}
