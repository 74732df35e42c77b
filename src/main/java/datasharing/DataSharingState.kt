package datasharing

/** A stored consent state (the config value codec's kind 4), kept by [code]. */
enum class DataSharingState(@JvmField val code: Int) {
    UNKNOWN(-1),
}
