package easyconsent

/** The easy consent's state, stored by [code] (the config value codec's kind 3). */
enum class ConsentStatus(@JvmField val code: Int) {
    UNKNOWN(-1),
    ACCEPTED(1),
}
