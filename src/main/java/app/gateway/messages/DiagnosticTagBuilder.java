/*
 * Builder for the DiagnosticTag message that adds nothing to the protobuf lite base: it starts
 * from the default instance and relies on inherited build and merge methods.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.DiagnosticEventRequestOuterClass$DiagnosticTag;

public final class DiagnosticTagBuilder extends GeneratedMessageLite.Builder<DiagnosticEventRequestOuterClass$DiagnosticTag, DiagnosticTagBuilder> implements MessageLiteOrBuilder {
   public DiagnosticTagBuilder() {
      super(DiagnosticEventRequestOuterClass$DiagnosticTag.DEFAULT_INSTANCE);
   }
}
