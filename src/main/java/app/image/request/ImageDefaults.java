package app.image.request;

/** The listener that ignores every event: all of ImageRequest.Listener's methods keep their empty defaults. */
final class ImageDefaults implements ImageLoaderDefaults {
}
