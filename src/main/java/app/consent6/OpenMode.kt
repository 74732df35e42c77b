package app.consent6

/**
 * How the privacy dashboard opens: on its start page to check the settings, or straight on the
 * preferences. id is the value the navigator puts under KEY_OPEN_MODE.
 */
enum class OpenMode(val id: Int) {
    CHECK_CNFG(0),
    OPEN_CNFG(1),
}
