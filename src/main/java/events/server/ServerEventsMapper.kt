/*
 * Converts a server events DTO into BidInfo values. Each event is built on its own, and an event
 * with no name or network, or one whose build throws, is dropped so the rest of the list survives.
 */
package events.server

import app.ads.info.BidInfo
import app.ads.info.CustomEventBuilder
import serverevents2.ServerEventsDto

internal class ServerEventsMapper(
    private val helper: ServerEventsHelper
) : Function1<ServerEventsDto, List<BidInfo>> {

    override fun invoke(dto: ServerEventsDto): List<BidInfo> {
        // A null events list gives an empty result.
        return dto.events
            ?.map { data ->
                runCatching {
                    val builder = CustomEventBuilder(requireNotNull(data.eventName))
                    // Missing params become an empty map, not a failure.
                    builder.setParams(data.params ?: emptyMap())
                    val network = requireNotNull(data.network)
                    // Replace any previously set services with this event's network
                    builder.services.clear()
                    builder.services.addAll(arrayOf(network))
                    builder.build()
                }.getOrNull()
            }
            ?.filterNotNull()
            ?: emptyList()
    }
}
