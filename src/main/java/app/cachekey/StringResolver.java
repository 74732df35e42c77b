package app.cachekey;

import app.request.RequestOptions;

public interface StringResolver {

    /**
     * Turns a value into a string, with request options passed on every call.
     */
    String format(Object value, RequestOptions options);

}
