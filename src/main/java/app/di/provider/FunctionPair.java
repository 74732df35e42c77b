/*
 * Immutable holder that keeps a two-argument function and a one-argument function together as
 * request and response.
 */
package app.di.provider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FunctionPair {

    public final Function2 request;
    public final Function1 response;

    public FunctionPair(Function2 request, Function1 response) {
        this.request = request;
        this.response = response;
    }

}
