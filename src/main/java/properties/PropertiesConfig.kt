/*
 * Holds a single segment string, which may be null.
 */
package properties

data class PropertiesConfig(
    val segment: String?,
)
