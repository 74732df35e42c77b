/*
 * Exposes session settings as a SessionInfo. Each getter returns one constructor value, except
 * isConnected, which passes key to e_2.A0.
 */
package app.ads.info

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2

data class EventInfoImpl(
    private val services: Set<String>,
    val adjustToken: String?,
    val gdprEvent: Boolean,
    val immediate: Boolean,
    val ml: Boolean
) : SessionInfo {

    override fun getServices(): Set<String> = services

    override fun isEnabled(): Boolean = immediate

    override fun isReady(): Boolean = gdprEvent

    override fun getKey(): String? = adjustToken

    override fun isLoaded(): Boolean = ml

    override fun isConnected(): Boolean = e_2.A0(key)
}
