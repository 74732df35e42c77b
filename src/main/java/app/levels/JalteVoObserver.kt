package app.levels

/**
 * The level-attempt part of the ads manager's facade (app.ads.AdSource): a state with its flags,
 * which can be set and reset.
 */
interface JalteVoObserver {
    fun getState(): Int

    fun setState(state: Int)

    fun reset()

    fun getFlags(): Int
}
