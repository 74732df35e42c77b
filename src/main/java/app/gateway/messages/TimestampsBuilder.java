/*
 * Builder for the Timestamps message with setters for a long session timestamp and a protobuf
 * Timestamp. Each setter calls copyOnWrite before writing, so a message already built from this
 * builder keeps its old values.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Timestamp;

import gateway.v1.TimestampsOuterClass$Timestamps;

public final class TimestampsBuilder extends GeneratedMessageLite.Builder<TimestampsOuterClass$Timestamps, TimestampsBuilder> implements MessageLiteOrBuilder {
   public final void setSessionTimestamp2(long sessionTimestamp) {
      this.copyOnWrite();
      TimestampsOuterClass$Timestamps instance = (TimestampsOuterClass$Timestamps) this.instance;
      instance.setSessionTimestamp(sessionTimestamp);
   }

   /**
    * Unlike the long session timestamp above, this field holds a whole Timestamp message.
    */
   public final void setTimestamp2(Timestamp timestamp) {
      this.copyOnWrite();
      TimestampsOuterClass$Timestamps instance = (TimestampsOuterClass$Timestamps) this.instance;
      instance.setTimestamp(timestamp);
   }

   public TimestampsBuilder() {
      super(TimestampsOuterClass$Timestamps.DEFAULT_INSTANCE);
   }
}
