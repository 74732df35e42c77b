/*
 * Supplies a newly built Gson on every call. Both variants register the invalid-type factory, and
 * any variant other than 0 also registers CampaignAdapter for CampaignDto.
 */
package config.gson

import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.lorrafen.lanvitec.config.CampaignAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import ads.promo.CampaignDto

public class GsonProvider(private val variant: Int) : () -> Gson {

    public companion object {
        /**
         * plainInstance gives a Gson without campaign support, while campaignInstance gives one
         * that can read CampaignDto.
         */
        public val plainInstance: GsonProvider = GsonProvider(0)
        public val campaignInstance: GsonProvider = GsonProvider(1)
    }

    /**
     * Nothing is cached, so each invoke builds a new Gson and callers must keep the result to
     * reuse it.
     */
    override fun invoke(): Gson {
        return when (variant) {
            0 -> GsonBuilder()
                .registerTypeAdapterFactory(InvalidTypeParserFactory())
                .create()
            else -> GsonBuilder()
                .registerTypeAdapterFactory(InvalidTypeParserFactory())
                .registerTypeAdapter(CampaignDto::class.java, CampaignAdapter())
                .create()
        }
    }
}
