/*
 * Builds a DiagnosticEventRequest message with the protobuf lite builder: the constructor seeds it
 * with the message's default instance, and the batch methods add to or clear its repeated batch
 * field. Each mutator calls copyOnWrite first, so a message already produced by build keeps its
 * old contents.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.DiagnosticEventRequestOuterClass$DiagnosticEventRequest;

import java.util.Collections;
import java.util.List;

public final class DiagnosticEventRequestBuilder extends GeneratedMessageLite.Builder<DiagnosticEventRequestOuterClass$DiagnosticEventRequest, DiagnosticEventRequestBuilder> implements MessageLiteOrBuilder {
   public final void addAllBatch2(Iterable values) {
      this.copyOnWrite();
      DiagnosticEventRequestOuterClass$DiagnosticEventRequest instance = (DiagnosticEventRequestOuterClass$DiagnosticEventRequest) this.instance;
      instance.addAllBatch(values);
   }

   public final void clearBatch2() {
      this.copyOnWrite();
      DiagnosticEventRequestOuterClass$DiagnosticEventRequest instance = (DiagnosticEventRequestOuterClass$DiagnosticEventRequest) this.instance;
      instance.clearBatch();
   }

   public final List getBatchList2() {
      // Callers get a read-only wrapper, so batch changes must go through addAllBatch2 or
      // clearBatch2.
      return Collections.unmodifiableList(this.instance.getBatchList());
   }

   public DiagnosticEventRequestBuilder() {
      super(DiagnosticEventRequestOuterClass$DiagnosticEventRequest.DEFAULT_INSTANCE);
   }
}
