package app.adunit

/**
 * Which of the two MAX banner ad units is in use; [typeName] is how events name it.
 */
enum class AdUnitType(val typeName: String) {
    MAIN("main"),
    SECOND("second"),
}
