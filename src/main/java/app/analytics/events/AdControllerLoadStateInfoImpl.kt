package app.analytics.events

import app.ads.BidSource
import app.ads.AdFormat
import app.ads.info.EventBuilder
import com.lorrafen.ads.AdNetwork

/**
 * Ad load state parameters that are added to an analytics event.
 *
 * @property type The Ad Format.
 * @property impressionId The unique impression identifier.
 */
data class AdControllerLoadStateInfoImpl(
    override val type: AdFormat,
    val impressionId: String,
    val provider: BidSource?,
    val network: AdNetwork?,
    val creativeId: String?
) : AdLoadStateInfo {

    /**
     * Leaves network and creativeId null, so their params are put with null values.
     */
    constructor(type: AdFormat, impressionId: String, provider: BidSource? = null) :
        this(type, impressionId, provider, null, null)

    override fun applyTo(event: EventBuilder) {
        // Every key is prefixed with the format's label, so states of different formats can share
        // one event without key clashes.
        val eventKey = type.label
        event.putParam(impressionId, "${eventKey}_impressionId")
        event.putParam(provider, "${eventKey}_provider")
        event.putParam(network, "${eventKey}_networkName")
        event.putParam(creativeId, "${eventKey}_creativeId")
    }
}
