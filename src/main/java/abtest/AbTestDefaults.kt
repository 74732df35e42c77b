package abtest

/** The A/B test groups the ads module reports when a test has none: "default". */
class AbTestDefaults private constructor() {
    val defaultGroup = "default"

    companion object {
        @JvmField
        val INSTANCE = AbTestDefaults()
    }
}
