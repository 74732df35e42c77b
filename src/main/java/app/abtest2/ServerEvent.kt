/*
 * Describes one server event by its name, target service and free-form parameters.
 */
package app.abtest2

data class ServerEvent(val name: String, val service: String, val params: Map<String, Any>)
