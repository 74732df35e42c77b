/*
 * Extends Coil's ImageRequest.Listener and exposes one shared ImageDefaults instance as a
 * constant.
 */
package app.image.request;

import coil.request.ImageRequest;

public interface ImageLoaderDefaults extends ImageRequest.Listener {

    ImageDefaults defaults = new ImageDefaults();
}
