package app.image.request;

import j2.g_2;

public interface ImageLoaderDefaults extends g_2 {

    /**
     * Implicitly static and final, so one ImageDefaults instance is shared.
     */
    ImageDefaults defaults = new ImageDefaults();
}
