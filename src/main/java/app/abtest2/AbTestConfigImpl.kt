/*
 * Holds A/B test entries keyed by string and has no logic of its own.
 */
package app.abtest2

data class AbTestConfigImpl(val abTests: Map<String, AbTestImpl>)
