/*
 * Read-side marker interface for the DeveloperConsentOption builder.
 */
package app.gateway.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DeveloperConsentOptionOrBuilder extends MessageLiteOrBuilder {
}
