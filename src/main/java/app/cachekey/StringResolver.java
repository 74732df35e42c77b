/*
 * Formats a value as a string, using Coil request options.
 */
package app.cachekey;

import coil.request.Options;

public interface StringResolver {

    String format(Object value, Options options);

}
