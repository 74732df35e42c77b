/*
 * Wraps an InitializationRequestBuilder in a final public field, fixed at construction while the
 * builder itself stays mutable.
 */
package app.gateway.messages;

public final class InitializationRequestHolder {
    public final InitializationRequestBuilder builder;

    public InitializationRequestHolder(InitializationRequestBuilder initializationRequestBuilder) {
        this.builder = initializationRequestBuilder;
    }
}
