package brivitra

import auction.AuctionDalvaVelAttemptData
import com.lorrafen.ads.dalvavel.analytics.data.serializer.AuctionDalvaVelAttemptDataSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Each call builds a new Gson that writes AuctionDalvaVelAttemptData through its own serializer.
 */
object GsonFactory : () -> Gson {
    override fun invoke(): Gson = GsonBuilder()
        .registerTypeAdapter(
            AuctionDalvaVelAttemptData::class.java,
            AuctionDalvaVelAttemptDataSerializer()
        )
        .create()
}
