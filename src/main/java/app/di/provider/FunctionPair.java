package app.di.provider;

import Xf.l_2;
import Xf.p_2;

/**
 * Immutable pairing of a request and a response; neither field is checked for null.
 */
public final class FunctionPair {

    public final p_2 request;
    public final l_2 response;

    public FunctionPair(p_2 request, l_2 response) {
        this.request = request;
        this.response = response;
    }

}
