package app.campaign.cache2

/** The cache state of campaigns is kept by part. */
object CacheState {
    /** A campaign's cache parts: the common files and the files of each orientation. */
    enum class Part(private val directory: String) : CacheRequest {
        Common("common"),
        Portrait("portrait"),
        Landscape("landscape");

        override fun fileName(): String = directory

        override fun partName(): String = directory
    }
}
