/*
 * Turns an auction's bids into a JSON array, one element per bid in iteration order, by handing
 * each bid to a private Gson that has BidAttemptDataSerializer registered for
 * DalvaVelAttemptDataImpl.
 */
package com.lorrafen.ads.dalvavel.analytics.data.serializer

import com.google.gson.JsonSerializationContext as N_2
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializer
import auction.AuctionDalvaVelAttemptData
import auction.DalvaVelAttemptDataImpl
import java.lang.reflect.Type

class AuctionDalvaVelAttemptDataSerializer : JsonSerializer<AuctionDalvaVelAttemptData> {

    /**
     * Built once per serializer instance, on the first serialize call; the context that Gson
     * passes to serialize is never used.
     */
    private val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(DalvaVelAttemptDataImpl::class.java, BidAttemptDataSerializer())
            .create()
    }

    override fun serialize(
        data: AuctionDalvaVelAttemptData,
        typeOfSrc: Type?,
        context: N_2?
    ): JsonElement {
        val jsonElement = JsonArray()
        val bids = data.bids
        bids.forEach { bid ->
            jsonElement.add(gson.toJsonTree(bid, DalvaVelAttemptDataImpl::class.java))
        }
        return jsonElement
    }
}
