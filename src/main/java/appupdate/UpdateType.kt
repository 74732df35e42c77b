package appupdate

/** How the app offers an update; [code] is the value in the config's "app_update" "type". */
enum class UpdateType(val code: Int) {
    NONE(0),
    FLEXIBLE(1),
    IMMEDIATE(2),
}
