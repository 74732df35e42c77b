package mraid

/**
 * Checks the MRAID commands an ad's creative sends before they run.
 */
interface MraidCommandHandler {
    /** The command name of a raw "mraid://..." call. */
    fun parseCommand(x: String): String

    /** Whether [params] hold every parameter [command] needs. */
    fun hasRequiredParams(command: String, params: HashMap<String?, Any?>): Boolean

    /** Whether the command is one this handler runs. */
    fun isSupported(s: String): Boolean
}
