/*
 * Builds a new AdsManager from a Context and serves as the singleton holder's factory.
 */
package app.ads2

import android.content.Context

internal class ContextFactory :
    (Context) -> AdsManager {
    override fun invoke(p: Context): AdsManager {
        return AdsManager(p)
    }

    companion object {
        val instance: ContextFactory = ContextFactory()
    }
}
