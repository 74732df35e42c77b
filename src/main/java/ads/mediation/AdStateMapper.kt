package ads.mediation

/**
 * Picks the ad states after which the controller caches a new ad: expired (1), failed to show (4)
 * and closed (7).
 */
internal class AdStateMapper private constructor() : (Int) -> Boolean {

    override fun invoke(state: Int): Boolean = state == 1 || state == 4 || state == 7

    companion object {
        val instance = AdStateMapper()
    }
}
