/*
 * Builder for the gateway Error message; its one setter writes a fixed text reporting that the
 * gateway service's response could not be parsed.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.ErrorOuterClass$Error;

public final class ErrorBuilder extends GeneratedMessageLite.Builder<ErrorOuterClass$Error, ErrorBuilder> implements MessageLiteOrBuilder {
   public final void setParseFailureText() {
      // Detaches the working instance from any built message before the text is set.
      this.copyOnWrite();
      ErrorOuterClass$Error instance = (ErrorOuterClass$Error) this.instance;
      String errorText = "ERROR: Could not parse response from gateway service";
      instance.setErrorText(errorText);
   }

   public ErrorBuilder() {
      super(ErrorOuterClass$Error.DEFAULT_INSTANCE);
   }
}
