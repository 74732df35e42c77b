package app.params

/** Reads the params held in a stored string. */
interface ParamsParser {
    fun parse(value: String): Any
}
