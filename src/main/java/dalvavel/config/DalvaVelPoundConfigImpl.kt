/*
 * Immutable pound settings, held as poundConfig by both DalvaVel config classes.
 */
package dalvavel.config

data class DalvaVelPoundConfigImpl(
    val isEnabled: Boolean,
    val poundCount: Int,
    val adapterThreadCount: Int,
    val softStepNextAdUnit: Boolean,
    val softStep: Double,
    val hardSteps: List<*>,
    val networks: Set<*>,
)
