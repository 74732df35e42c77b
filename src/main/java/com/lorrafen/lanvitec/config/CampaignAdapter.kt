package com.lorrafen.lanvitec.config

import ads.promo.CampaignDto
import ads.promo.PlayableCampaignDto
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** Reads each cross-promo campaign as a playable campaign (as lanvitec/gson/GsonAdapter does). */
class CampaignAdapter : JsonDeserializer<CampaignDto> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CampaignDto =
        context.deserialize(json, PlayableCampaignDto::class.java)
}
