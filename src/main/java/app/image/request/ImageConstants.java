/*
 * Exposes one shared Params instance, constructed with 4, as an interface constant.
 */
package app.image.request;

import params.Params;

public interface ImageConstants {

    Params DEFAULT_PARAMS = new Params(4);
}
