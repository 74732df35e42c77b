/*
 * Supplies one shared Gson, built on first access, that serializes DalvaVelAttemptDataImpl with
 * BidAttemptDataSerializer and uses Gson defaults for other types.
 */
package app.serialization2

import auction.DalvaVelAttemptDataImpl
import com.lorrafen.ads.dalvavel.analytics.data.serializer.BidAttemptDataSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Gson instance with the bid attempt serializer registered.
 */
internal object GsonHolder {

    val instance: Gson by lazy {
        val builder = GsonBuilder()
            .registerTypeAdapter(DalvaVelAttemptDataImpl::class.java, BidAttemptDataSerializer())

        return@lazy builder.create()
    }

}
