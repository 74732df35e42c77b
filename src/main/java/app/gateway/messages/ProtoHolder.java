/*
 * Wraps one AdDataRefreshRequestBuilder in a public final field.
 */
package app.gateway.messages;

public final class ProtoHolder {
   public final AdDataRefreshRequestBuilder delegate;

   public ProtoHolder(AdDataRefreshRequestBuilder delegate) {
      this.delegate = delegate;
   }
}
