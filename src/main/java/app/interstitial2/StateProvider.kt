package app.interstitial2

import io.reactivex.Observable

/**
 * Follows the states of a format's shown ads ([updateState]) and tells whether the format is free
 * to show again ([observe]: true once no ad of it is showing).
 */
interface StateProvider {
    fun observe(): Observable<Boolean>

    fun updateState(state: Int)
}
