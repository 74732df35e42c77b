package mraid

/**
 * The MRAID commands that are run; any other command is ignored.
 */
object MraidCommands {
    val supportedCommands: Set<String> = setOf(
        "close",
        "expand",
        "open",
        "playVideo",
        "resize",
        "setOrientationProperties",
        "setResizeProperties",
        "useCustomClose",
    )
}
