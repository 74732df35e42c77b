/*
 * Holds an AdRequestBuilder in a final public field that is set once at construction.
 */
package app.gateway.messages;

public final class ResponseHolder {
    public final AdRequestBuilder builder;

    public ResponseHolder(AdRequestBuilder adRequestBuilder) {
        this.builder = adRequestBuilder;
    }
}
