/*
 * Takes three strings and does nothing, for places that need a callback of that shape.
 */
package app.ads2

import kotlin.jvm.internal.Lambda

internal class NoOpCallback private constructor() : Lambda<Unit>(3), (String, String, String) -> Unit {
    override fun invoke(settingsKey: String, currentValue: String, defaultValue: String) { }

    companion object {
        val instance: NoOpCallback = NoOpCallback()
    }
}
