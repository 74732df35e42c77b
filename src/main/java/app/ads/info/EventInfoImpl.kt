package app.ads.info

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2

data class EventInfoImpl(
    override val services: Set<String>,
    val adjustToken: String?,
    val gdprEvent: Boolean,
    val immediate: Boolean,
    val ml: Boolean
) : SessionInfo {

    override val isEnabled: Boolean
        get() = immediate

    override val isReady: Boolean
        get() = gdprEvent

    /**
     * Null when no adjust token was set.
     */
    override val key: String?
        get() = adjustToken

    override val isLoaded: Boolean
        get() = ml

    /**
     * Recomputed from key on every read, including when key is null.
     */
    override val isConnected: Boolean
        get() = e_2.A0(key)
}
