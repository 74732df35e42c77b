/*
 * Reads and writes five int counters of the SessionCounters message through a protobuf lite
 * builder. Getters read straight from the current working instance, so they see every earlier set
 * call on this builder. Setters first call copyOnWrite, which gives the builder its own instance
 * when the current one is shared with a built message, then write the one field. Changing a
 * counter by a given amount therefore takes a get followed by a set.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.SessionCountersOuterClass$SessionCounters;

public final class SessionCountersBuilder extends GeneratedMessageLite.Builder<SessionCountersOuterClass$SessionCounters, SessionCountersBuilder> implements MessageLiteOrBuilder {
   public final int getBannerImpressions2() {
      // No copyOnWrite is needed here because reading does not change the instance.
      return this.instance.getBannerImpressions();
   }

   public final int getBannerLoadRequests2() {
      return this.instance.getBannerLoadRequests();
   }

   public final int getBannerRequestsAdm2() {
      return this.instance.getBannerRequestsAdm();
   }

   public final int getLoadRequests2() {
      return this.instance.getLoadRequests();
   }

   public final int getLoadRequestsAdm2() {
      return this.instance.getLoadRequestsAdm();
   }

   public final void setBannerImpressions2(int value) {
      // No range check happens here; the value goes straight to the message setter, and the four
      // setters below follow the same steps.
      this.copyOnWrite();
      SessionCountersOuterClass$SessionCounters instance = (SessionCountersOuterClass$SessionCounters) this.instance;
      instance.setBannerImpressions(value);
   }

   public final void setBannerLoadRequests2(int value) {
      this.copyOnWrite();
      SessionCountersOuterClass$SessionCounters instance = (SessionCountersOuterClass$SessionCounters) this.instance;
      instance.setBannerLoadRequests(value);
   }

   public final void setBannerRequestsAdm2(int value) {
      this.copyOnWrite();
      SessionCountersOuterClass$SessionCounters instance = (SessionCountersOuterClass$SessionCounters) this.instance;
      instance.setBannerRequestsAdm(value);
   }

   public final void setLoadRequests2(int value) {
      this.copyOnWrite();
      SessionCountersOuterClass$SessionCounters instance = (SessionCountersOuterClass$SessionCounters) this.instance;
      instance.setLoadRequests(value);
   }

   public final void setLoadRequestsAdm2(int value) {
      this.copyOnWrite();
      SessionCountersOuterClass$SessionCounters instance = (SessionCountersOuterClass$SessionCounters) this.instance;
      instance.setLoadRequestsAdm(value);
   }

   public SessionCountersBuilder() {
      super(SessionCountersOuterClass$SessionCounters.DEFAULT_INSTANCE);
   }
}
