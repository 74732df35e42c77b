/*
 * Wraps an InitializationCompletedEventRequestBuilder in a public final field that cannot be
 * reassigned after construction, though the builder itself stays mutable.
 */
package app.gateway.messages;

public final class InitializationCompletedEventHolder {
    public final InitializationCompletedEventRequestBuilder builder;

    public InitializationCompletedEventHolder(InitializationCompletedEventRequestBuilder initializationCompletedEventRequestBuilder) {
        this.builder = initializationCompletedEventRequestBuilder;
    }
}
