/*
 * Holds one A/B test's name, its assigned group and its server events.
 */
package app.abtest2

data class AbTestImpl(val name: String, val group: String, val events: List<ServerEvent>)
