// Stand-in for Coil's internal RealImageLoader (coil.RealImageLoader): its lazily made component
// registry, which no served version exposes.
package imageloader

interface ImageLoaderImpl {
    val lazyComponent: Lazy<Any?>
}
