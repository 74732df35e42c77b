/*
 * Describes, as nested nullable data classes, the JSON shape of per-network settings so that Gson
 * can fill them by the keys given in ConfigKey, which is an import alias of SerializedName.
 * NetworksConfigDto is the root, and each network's DTO holds its own ids plus an optional
 * "dalvavel" section. That section's DalvaVelConfigDto implements DalvaVelConfig, so per-format
 * step and priority can be read the same way for any network. Every property defaults to null,
 * which lets the Kotlin compiler emit a no-arg constructor that Gson uses, so an absent key leaves
 * null instead of failing.
 */
package app.config.dto

import java.util.NavigableMap
import java.util.SortedMap
import com.google.gson.annotations.SerializedName as ConfigKey

/**
 * Each property binds one top-level key, and the key and the property name need not match:
 * "dt_exchange" fills miterixConfig and "verve" fills pubnativeConfig. Renaming a property is
 * therefore harmless, but editing a ConfigKey string changes what is read. A network missing from
 * the payload stays null, so callers must treat null as no settings. Gson skips keys that match no
 * property.
 */
data class NetworksConfigDto(
    @ConfigKey("applovinmax")
    val maxConfig: MaxConfigDto? = null,
    @ConfigKey("amazonhb")
    val amazonConfig: AmazonConfigDto? = null,
    @ConfigKey("admob")
    val adMobConfig: AdMobConfigDto? = null,
    @ConfigKey("bidmachine")
    val bidMachineConfig: BidMachineConfigDto? = null,
    @ConfigKey("dt_exchange")
    val miterixConfig: MiterixConfigDto? = null,
    @ConfigKey("unityads")
    val unityConfig: UnityConfigDto? = null,
    @ConfigKey("ironsource")
    val ironSourceConfig: IronSourceConfigDto? = null,
    @ConfigKey("inmobi")
    val inMobiConfig: InMobiConfigDto? = null,
    @ConfigKey("verve")
    val pubnativeConfig: PubnativeConfigDto? = null,
    @ConfigKey("google_admanager")
    val googleAdManagerConfig: GoogleAdManagerConfigDto? = null,
    @ConfigKey("moloco")
    val molocoConfig: MolocoConfigDto? = null,
) {

    /**
     * isCreativeDebuggerEnabled is typed Int, not Boolean, so Gson expects a JSON number here. A
     * JSON true or false, or a fractional value such as 1.5, makes the whole parse throw instead
     * of yielding null. mediatorConfig stays null when "mediator" is absent.
     */
    data class MaxConfigDto(
        @ConfigKey("mediator")
        val mediatorConfig: MediatorConfigDto? = null,
        @ConfigKey("creative_debugger_enabled")
        val isCreativeDebuggerEnabled: Int? = null,
    ) {

        /**
         * Gson builds the *_disabled_networks sets as LinkedHashSet, so a name repeated in the
         * JSON array collapses to one entry. The *_extra_params maps instead reject a repeated key
         * with a JsonSyntaxException. The floor lists keep JSON array order, are not sorted and
         * may hold duplicates. The switch count and both *_wait_bidding values are Int and the
         * switch-back timeout is Long, so a fractional number such as 2.5 in any of them aborts
         * parsing, while 2.0 reads as 2.
         */
        data class MediatorConfigDto(
            @ConfigKey("banner_adunit")
            val bannerAdUnitId: String? = null,
            @ConfigKey("banner_adunit_second")
            val bannerAdUnitIdSecond: String? = null,
            @ConfigKey("banner_adunit_switch_count")
            val bannerAdUnitSwitchImpressionsCount: Int? = null,
            @ConfigKey("banner_adunit_switch_1s")
            val bannerAdUnitSwitchBackTimeoutSeconds: Long? = null,
            @ConfigKey("inter_adunit")
            val interAdUnitId: String? = null,
            @ConfigKey("rewarded_adunit")
            val rewardedAdUnitId: String? = null,
            @ConfigKey("sdk_extra_params")
            val sdkExtraParams: Map<String, String>? = null,
            @ConfigKey("banner_extra_params")
            val bannerExtraParams: Map<String, String>? = null,
            @ConfigKey("inter_extra_params")
            val interExtraParams: Map<String, String>? = null,
            @ConfigKey("rewarded_extra_params")
            val rewardedExtraParams: Map<String, String>? = null,
            @ConfigKey("banner_disabled_networks")
            val bannerDisabledNetworks: Set<String>? = null,
            @ConfigKey("inter_disabled_networks")
            val interDisabledNetworks: Set<String>? = null,
            @ConfigKey("rewarded_disabled_networks")
            val rewardedDisabledNetworks: Set<String>? = null,
            @ConfigKey("inter_bidding")
            val interBiddingAdUnit: String? = null,
            @ConfigKey("inter_bidding_floors")
            val interBiddingFloors: List<Double>? = null,
            @ConfigKey("inter_wait_bidding")
            val interWaitBidding: Int? = null,
            @ConfigKey("rewarded_bidding")
            val rewardedBiddingAdUnit: String? = null,
            @ConfigKey("rewarded_bidding_floors")
            val rewardedBiddingFloors: List<Double>? = null,
            @ConfigKey("rewarded_wait_bidding")
            val rewardedWaitBidding: Int? = null,
        )
    }

    /**
     * appKey and maxConfig are read independently, so either may be present without the other. The
     * nested key "applovinmax" repeats the root key's name but is parsed into AmazonMaxConfigDto,
     * not MaxConfigDto, because a ConfigKey only matches within its enclosing JSON object.
     */
    data class AmazonConfigDto(
        @ConfigKey("appkey")
        val appKey: String? = null,
        @ConfigKey("applovinmax")
        val maxConfig: AmazonMaxConfigDto? = null,
    ) {

        /**
         * customAdapter is an Int read from a JSON number, so, as with isCreativeDebuggerEnabled,
         * a boolean literal makes the parse throw. Interstitial has two slot uuids, one plain and
         * one for video, while banner and rewarded have one each. Each of the five values can be
         * null on its own, so a caller that needs both interstitial slots must check them
         * separately.
         */
        data class AmazonMaxConfigDto(
            @ConfigKey("custom_adapter")
            val customAdapter: Int? = null,
            @ConfigKey("banner_slot_uuid")
            val bannerSlotUuid: String? = null,
            @ConfigKey("inter_slot_uuid")
            val interstitialSlotUuid: String? = null,
            @ConfigKey("inter_video_slot_uuid")
            val interstitialVideoSlotUuid: String? = null,
            @ConfigKey("rewarded_slot_uuid")
            val rewardedSlotUuid: String? = null,
        )
    }

    /**
     * AdMob only carries a "dalvavel" section, with no app-level id.
     */
    data class AdMobConfigDto(
        @ConfigKey("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * Each id map is keyed by a Double and sorted in ascending key order, so iteration always
         * runs from the lowest key to the highest. Step and priority are declared per format
         * because DalvaVelConfig declares them.
         */
        data class DalvaVelConfigDto(
            @ConfigKey("banner_adunits")
            val bannerAdUnitIds: SortedMap<Double, String>? = null,
            @ConfigKey("banner_native_adunits")
            val bannerNativeAdUnitIds: SortedMap<Double, String>? = null,
            @ConfigKey("banner_native_template")
            val bannerNativeTemplate: String? = null,
            @ConfigKey("banner_native_smart")
            val bannerNativeSmart: Int? = null,
            @ConfigKey("inter_adunits")
            val interstitialAdUnitIds: SortedMap<Double, String>? = null,
            @ConfigKey("rewarded_adunits")
            val rewardedAdUnitIds: SortedMap<Double, String>? = null,
            @ConfigKey("banner_step")
            override val bannerStep: Double? = null,
            @ConfigKey("banner_priority")
            override val bannerPriority: Int? = null,
            @ConfigKey("inter_step")
            override val interStep: Double? = null,
            @ConfigKey("inter_priority")
            override val interPriority: Int? = null,
            @ConfigKey("rewarded_step")
            override val rewardedStep: Double? = null,
            @ConfigKey("rewarded_priority")
            override val rewardedPriority: Int? = null,
        ) : DalvaVelConfig
    }

    /**
     * BidMachine's dalvavel section has only step and priority, with no id map.
     */
    data class BidMachineConfigDto(
        @ConfigKey("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * This holds only the DalvaVelConfig fields, so every value here may be null.
         */
        data class DalvaVelConfigDto(
            @ConfigKey("banner_step")
            override val bannerStep: Double? = null,
            @ConfigKey("banner_priority")
            override val bannerPriority: Int? = null,
            @ConfigKey("inter_step")
            override val interStep: Double? = null,
            @ConfigKey("inter_priority")
            override val interPriority: Int? = null,
            @ConfigKey("rewarded_step")
            override val rewardedStep: Double? = null,
            @ConfigKey("rewarded_priority")
            override val rewardedPriority: Int? = null,
        ) : DalvaVelConfig
    }

    /**
     * The Unity game id sits beside the dalvavel section, not inside it.
     */
    data class UnityConfigDto(
        @ConfigKey("game_id")
        val gameId: String? = null,
        @ConfigKey("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * The placement maps are declared as NavigableMap, which Gson fills with a TreeMap. Beyond
         * ordered iteration, callers can therefore use floorEntry or ceilingEntry to pick the
         * placement whose key is nearest a given Double. JSON object keys are strings and are
         * converted with the Double adapter, so the keys "2", "0.5" and "10" iterate as 0.5, 2.0,
         * 10.0 and not in string order.
         */
        data class DalvaVelConfigDto(
            @ConfigKey("banner_placements")
            val bannerPlacements: NavigableMap<Double, String>? = null,
            @ConfigKey("inter_placements")
            val interstitialPlacements: NavigableMap<Double, String>? = null,
            @ConfigKey("rewarded_placements")
            val rewardedPlacements: NavigableMap<Double, String>? = null,
            @ConfigKey("banner_step")
            override val bannerStep: Double? = null,
            @ConfigKey("banner_priority")
            override val bannerPriority: Int? = null,
            @ConfigKey("inter_step")
            override val interStep: Double? = null,
            @ConfigKey("inter_priority")
            override val interPriority: Int? = null,
            @ConfigKey("rewarded_step")
            override val rewardedStep: Double? = null,
            @ConfigKey("rewarded_priority")
            override val rewardedPriority: Int? = null,
        ) : DalvaVelConfig
    }

    /**
     * The config key is "dt_exchange", while the type is named after Miterix.
     */
    data class MiterixConfigDto(
        @ConfigKey("id")
        val id: String? = null,
        @ConfigKey("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * The spot maps are keyed by JSON property names parsed as Double, so a non-numeric key
         * makes parsing throw. Keys such as "1" and "1.0" both become 1.0, and Gson rejects that
         * pair as a duplicate key. The id beside this section is not part of any of these
         * per-format maps.
         */
        data class DalvaVelConfigDto(
            @ConfigKey("banner_spots")
            val bannerSpots: NavigableMap<Double, String>? = null,
            @ConfigKey("inter_spots")
            val interstitialSpots: NavigableMap<Double, String>? = null,
            @ConfigKey("rewarded_spots")
            val rewardedSpots: NavigableMap<Double, String>? = null,
            @ConfigKey("banner_step")
            override val bannerStep: Double? = null,
            @ConfigKey("banner_priority")
            override val bannerPriority: Int? = null,
            @ConfigKey("inter_step")
            override val interStep: Double? = null,
            @ConfigKey("inter_priority")
            override val interPriority: Int? = null,
            @ConfigKey("rewarded_step")
            override val rewardedStep: Double? = null,
            @ConfigKey("rewarded_priority")
            override val rewardedPriority: Int? = null,
        ) : DalvaVelConfig
    }

    /**
     * The app key sits beside the dalvavel section, not inside it.
     */
    data class IronSourceConfigDto(
        @ConfigKey("app_key")
        val appKey: String? = null,
        @ConfigKey("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * Only interstitial and rewarded instance ids are mapped. Banner step and priority are
         * still present because DalvaVelConfig declares all three formats.
         */
        data class DalvaVelConfigDto(
            @ConfigKey("inter_instance_ids")
            val interstitialInstanceIds: NavigableMap<Double, String>? = null,
            @ConfigKey("rewarded_instance_ids")
            val rewardedInstanceIds: NavigableMap<Double, String>? = null,
            @ConfigKey("banner_step")
            override val bannerStep: Double? = null,
            @ConfigKey("banner_priority")
            override val bannerPriority: Int? = null,
            @ConfigKey("inter_step")
            override val interStep: Double? = null,
            @ConfigKey("inter_priority")
            override val interPriority: Int? = null,
            @ConfigKey("rewarded_step")
            override val rewardedStep: Double? = null,
            @ConfigKey("rewarded_priority")
            override val rewardedPriority: Int? = null,
        ) : DalvaVelConfig
    }

    /**
     * The InMobi id sits beside the dalvavel section, not inside it.
     */
    data class InMobiConfigDto(
        @ConfigKey("id")
        val id: String? = null,
        @ConfigKey("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * This section has the same layout and key names as the "unityads" placement section, so
         * the same JSON could fill either, but the two types stay separate and cannot be used in
         * place of each other. Any of the three maps may be null or empty. An empty map means the
         * key was present with an empty object.
         */
        data class DalvaVelConfigDto(
            @ConfigKey("banner_placements")
            val bannerPlacements: NavigableMap<Double, String>? = null,
            @ConfigKey("inter_placements")
            val interstitialPlacements: NavigableMap<Double, String>? = null,
            @ConfigKey("rewarded_placements")
            val rewardedPlacements: NavigableMap<Double, String>? = null,
            @ConfigKey("banner_step")
            override val bannerStep: Double? = null,
            @ConfigKey("banner_priority")
            override val bannerPriority: Int? = null,
            @ConfigKey("inter_step")
            override val interStep: Double? = null,
            @ConfigKey("inter_priority")
            override val interPriority: Int? = null,
            @ConfigKey("rewarded_step")
            override val rewardedStep: Double? = null,
            @ConfigKey("rewarded_priority")
            override val rewardedPriority: Int? = null,
        ) : DalvaVelConfig
    }

    /**
     * This network is found under the root key "verve", and its token is read from "app_token"
     * beside the dalvavel section. The zone-id maps follow the same Double-keyed TreeMap rules as
     * the other sections: numeric keys, ascending order, and no two keys equal as Double.
     */
    data class PubnativeConfigDto(
        @ConfigKey("app_token")
        val appToken: String? = null,
        @ConfigKey("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * Only banner and interstitial zone ids are mapped. Rewarded step and priority are still
         * present because DalvaVelConfig declares them.
         */
        data class DalvaVelConfigDto(
            @ConfigKey("banner_zone_ids")
            val bannerZoneIds: NavigableMap<Double, String>? = null,
            @ConfigKey("inter_zone_ids")
            val interstitialZoneIds: NavigableMap<Double, String>? = null,
            @ConfigKey("banner_step")
            override val bannerStep: Double? = null,
            @ConfigKey("banner_priority")
            override val bannerPriority: Int? = null,
            @ConfigKey("inter_step")
            override val interStep: Double? = null,
            @ConfigKey("inter_priority")
            override val interPriority: Int? = null,
            @ConfigKey("rewarded_step")
            override val rewardedStep: Double? = null,
            @ConfigKey("rewarded_priority")
            override val rewardedPriority: Int? = null,
        ) : DalvaVelConfig
    }

    /**
     * Google Ad Manager only carries a "dalvavel" section.
     */
    data class GoogleAdManagerConfigDto(
        @ConfigKey("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * This section reads the same "banner_adunits", "inter_adunits" and "rewarded_adunits"
         * keys as the "admob" section but has none of its native-banner fields, so
         * "banner_native_adunits" here is skipped. The maps are typed SortedMap, so unlike the
         * NavigableMap sections they offer headMap and tailMap but not floorEntry or ceilingEntry
         * without a cast.
         */
        data class DalvaVelConfigDto(
            @ConfigKey("banner_adunits")
            val bannerAdUnitIds: SortedMap<Double, String>? = null,
            @ConfigKey("inter_adunits")
            val interstitialAdUnitIds: SortedMap<Double, String>? = null,
            @ConfigKey("rewarded_adunits")
            val rewardedAdUnitIds: SortedMap<Double, String>? = null,
            @ConfigKey("banner_step")
            override val bannerStep: Double? = null,
            @ConfigKey("banner_priority")
            override val bannerPriority: Int? = null,
            @ConfigKey("inter_step")
            override val interStep: Double? = null,
            @ConfigKey("inter_priority")
            override val interPriority: Int? = null,
            @ConfigKey("rewarded_step")
            override val rewardedStep: Double? = null,
            @ConfigKey("rewarded_priority")
            override val rewardedPriority: Int? = null,
        ) : DalvaVelConfig
    }

    /**
     * The JSON key "id" is read into a property named appKey, so searching the payload for an
     * "app_key" key will not find this value. The "inmobi" and "dt_exchange" sections also use
     * "id", each within its own object.
     */
    data class MolocoConfigDto(
        @ConfigKey("id")
        val appKey: String? = null,
        @ConfigKey("dalvavel")
        val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * The map key names end in "adunitids", unlike the "adunits" used by the other SortedMap
         * sections. A payload written with "banner_adunits" here would leave these maps null with
         * no exception. The six step and priority keys are the same in every DalvaVelConfigDto, so
         * renaming one of them must be repeated in each class.
         */
        data class DalvaVelConfigDto(
            @ConfigKey("banner_adunitids")
            val bannerAdUnitIds: SortedMap<Double, String>? = null,
            @ConfigKey("inter_adunitids")
            val interstitialAdUnitIds: SortedMap<Double, String>? = null,
            @ConfigKey("rewarded_adunitids")
            val rewardedAdUnitIds: SortedMap<Double, String>? = null,
            @ConfigKey("banner_step")
            override val bannerStep: Double? = null,
            @ConfigKey("banner_priority")
            override val bannerPriority: Int? = null,
            @ConfigKey("inter_step")
            override val interStep: Double? = null,
            @ConfigKey("inter_priority")
            override val interPriority: Int? = null,
            @ConfigKey("rewarded_step")
            override val rewardedStep: Double? = null,
            @ConfigKey("rewarded_priority")
            override val rewardedPriority: Int? = null,
        ) : DalvaVelConfig
    }
}
