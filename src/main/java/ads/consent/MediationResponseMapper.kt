/*
 * Turns a nullable ConfigDto into one InterstitialSnapshot by running its ads section through a
 * fixed set of per-network and per-format builders held as fields of MediationResponseMapper. map
 * first decides whether ads are enabled. When they are not, every builder receives null instead of
 * the ads section and falls back to its own defaults. It then builds the MAX mediator settings and
 * one config per bidding network, and merges these into two lookup maps that feed the banner,
 * interstitial and rewarded builders. The builder fields are created once per mapper instance and
 * reused on every call to map.
 */
package ads.consent

import ad.cache.AdPageCaches
import ad.mediation.AmazonMaxCustomAdapterConfig
import adconfig.AdConfig
import ads.amazon.AmazonConfigImpl as AmazonConfig
import ads.consent.ConsentUtils.toAdNetworks
import ads.config.GoogleAdManagerConfigImpl
import ads.miterix.MiterixConfigImpl
import ads.mapping.MapperSet
import ads.postbid.AdMobPostBidBannerNativeConfig
import ads.unity.UnityConfigImpl as UnityConfig
import ads.util.AdHelpers
import app.admob.nativebanner.NativeAssetType
import app.ads.AdFormat
import app.ads.AdNetworkParser
import app.ads.config.BannerMediatorConfig
import app.ads.config2.AdMobConfigImpl as AdMobConfig
import app.ads.config3.PubnativeConfigImpl
import app.ads.config4.ConfigMapper
import app.ads.moloco2.MolocoConfigImpl
import app.ads.pricing.BidMachineBidderProvider
import app.config4.InterstitialSnapshot
import app.analytics.config.AnalyticsConfig
import app.bid.ChartboostBidderProvider
import app.bidding.LiftoffBidderProvider
import app.bidding3.BannerBidResolver as AdMobBannerMapper
import app.bidding3.InterstitialBidResolver as AdMobInterstitialMapper
import app.bidding3.AdMobNativeConfig
import app.bidding3.RewardedBidResolver as AdMobRewardedMapper
import app.bidding3.PriceMaps
import app.bidmachine.BidMachineConfigImpl
import app.config.dto.AdsConfigDto
import app.config.dto.ConfigDto
import app.config5.PrimaryMapProvider
import app.config5.SecondaryMapProvider
import app.config5.TertiaryMapProvider
import app.core.DependencyContainer
import app.core.MediationHolder
import app.core.MultiHolder
import app.executor.AnalyticsPartnerSets
import app.helpers.AdUtils
import app.inmobi.config.InMobiConfig
import app.ironsource2.IronSourceConfig
import app.maxconfig.MaxBannerMediatorConfigImpl
import app.maxconfig.MaxConfigImpl
import app.maxconfig.MaxMediatorConfigImpl
import app.money.MoneyUtils
import app.rewarded.config.RewardedConfig
import app.testing.TestingConfig
import bannerconfig.AdLoadResult
import bannerconfig.DelayValue
import bannermapping.DefaultRetryDelays
import bannermapping.EmptyDelays
import bannermapping.RefreshPolicy
import bannermapping.SettingsFactory
import bidding4.LimitFactory
import bidding5.InMobiBidderProvider
import bidmachinemapping.BidderProvider
import com.amazon.aps.ads.util.adview.h_2
import com.lorrafen.ads.AdNetwork
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import maxmapping.SettingsReaderImpl
import mediation.price.AdMobBidderProvider
import mediatormapping.AdMetadataProvider
import mediatormapping.AdMetadataResolver
import mediatormapping.InterstitialConfigMapper
import dalvavel.config.BannerDalvaVelConfigImpl
import java.util.concurrent.TimeUnit

/**
 * Implements ConfigMapper with a single map call. Several fields below are read back through casts
 * in map, so each cast type has to match what its field is initialised with here.
 */
internal class MediationResponseMapper : ConfigMapper {

    /**
     * Supplies the interstitial and rewarded bidding configs that are stored in the MAX config.
     */
    val settingsReader: SettingsReaderImpl = SettingsReaderImpl()

    /**
     * The four adapters set here are cast back to these exact types in map when the AdMob banner,
     * native, interstitial and rewarded configs are built; assigning any other type would make
     * those casts throw ClassCastException.
     */
    val responseParsers: DependencyContainer = DependencyContainer().apply {
        bannerAdapter = AdMobBannerMapper(AdFormat.BANNER)
        nativeAdapter = AdMobNativeConfig()
        interstitialAdapter = AdMobInterstitialMapper(AdFormat.INTERSTITIAL)
        rewardedAdapter = AdMobRewardedMapper(AdFormat.REWARDED)
    }

    /**
     * Its primaryMapper, fallbackMapper and tertiaryMapper build the banner, interstitial and
     * rewarded results of the amazon block in map, in that order.
     */
    val mediatorInfo: MapperSet = MapperSet()

    /**
     * Its primary, secondary and extra entries are each cast to BidderProvider in map to build the
     * three bidMachine configs.
     */
    val sdkBidders: MultiHolder = MultiHolder()

    /**
     * Its banner, interstitial and rewarded members produce the three price maps of the unity
     * block in map.
     */
    val bidProvider: AdMobBidderProvider = AdMobBidderProvider()

    /**
     * Its interstitial and rewarded members produce the price floors of the ironSource block; no
     * banner member is read from it.
     */
    val inventoryProvider: BidMachineBidderProvider = BidMachineBidderProvider()

    /**
     * Its banner, interstitial and rewarded members produce the prices of the inMobi block.
     */
    val eventProvider: ChartboostBidderProvider = ChartboostBidderProvider()

    /**
     * Its bannerCache and interstitialCache produce the two price results of the pubnative block.
     */
    val fillProvider: AdPageCaches = AdPageCaches()

    /**
     * Its primary, secondary and extra entries are cast to PrimaryMapProvider,
     * SecondaryMapProvider and TertiaryMapProvider in map to build the google block, so the holder
     * has to carry those types.
     */
    val prebidProviders: MultiHolder = MultiHolder(null)

    /**
     * Its banner, interstitial and rewarded members produce the three results of the miterix
     * block.
     */
    val timeoutProvider: InMobiBidderProvider = InMobiBidderProvider()

    /**
     * Its banner, interstitial and rewarded members resolve the three price results of the moloco
     * block.
     */
    val consentProvider: LiftoffBidderProvider = LiftoffBidderProvider()

    /**
     * bidSettings drives the banner bidding config and fetcher drives the banner mediator timeout,
     * enablement and floors.
     */
    val settingsFactory: SettingsFactory = SettingsFactory()

    /**
     * Builds the interstitial config near the end of map from both network lookup maps and the
     * default network.
     */
    val mediatorParams: InterstitialConfigMapper = InterstitialConfigMapper().apply {
        metadataProvider = AdMetadataProvider()
        limitFactory = LimitFactory(1)
        refreshPolicy = RefreshPolicy()
        primaryConfig = h_2(11)
        secondaryConfig = h_2(12)
    }

    /**
     * Its dalvaVelMapper and mediatorMapper are cast to LimitFactory and AdMetadataResolver when
     * the rewarded config is built.
     */
    val mediationResolver: MediationHolder = MediationHolder()

    val eventDispatcher: h_2 = h_2(10)

    val networkRegistry: h_2 = h_2(13)

    /**
     * Used as the fallback for null or unknown mediator network names, as the key looked up in the
     * mediator config map, and as the network handed to the banner, interstitial and rewarded
     * mediator builders.
     */
    val defaultNetwork: AdNetwork = AdNetwork.APPLOVIN_MAX

    /**
     * Builds the whole snapshot in one pass. Every block reads effectiveAds, so a disabled ads
     * section yields a snapshot made of builder defaults, while enabledFlag and networkPrimary are
     * still reported as computed.
     */
    override fun map(config: ConfigDto?): InterstitialSnapshot {
        val ads = config?.ads
        // A null config or a config without an ads section is replaced by AdsConfigDto(0), so the
        // enabled check below always has an object to read.
        val resolvedAds: AdsConfigDto = ads ?: AdsConfigDto(0)

        // flagOrDefault gets true as its fallback here. When it returns false, effectiveAds
        // becomes null and every later builder sees no ads section.
        val enabledFlag: Boolean = AnalyticsPartnerSets.flagOrDefault(true, resolvedAds.isEnabled)
        val effectiveAds: AdsConfigDto? = if (enabledFlag) resolvedAds else null
        val effectiveBanner = effectiveAds?.banner
        val effectiveRewarded = effectiveAds?.rewarded
        val effectiveNetworks = effectiveAds?.networks
        val maxNetwork = effectiveNetworks?.maxConfig
        val maxMediator = maxNetwork?.mediatorConfig

        // Only the three mediatorConfig.network names decide the mediator network; the networks
        // section read above feeds the per-network blocks instead.
        val bannerNetworkRaw = effectiveAds?.banner?.mediatorConfig?.network
        val interNetworkRaw = effectiveAds?.interstitial?.mediatorConfig?.network
        val rewardedNetworkRaw = effectiveAds?.rewarded?.mediatorConfig?.network

        val parsedNetworkNames: Iterable<String?> = q_2.n1(
            arrayOf(bannerNetworkRaw, interNetworkRaw, rewardedNetworkRaw)
        )

        // Unknown or missing network names fall back to the default mediator
        val networkMapped: List<AdNetwork> = buildList {
            // One entry is added per name, so defaulted or repeated networks can appear several
            // times until toSet collapses them.
            parsedNetworkNames.forEach { rawName ->
                val parsed: AdNetwork? = rawName?.let { AdNetworkParser.fromValue(it) }
                add(parsed ?: defaultNetwork)
            }
        }

        // toSet keeps first-seen order, so networkPrimary is the first distinct network in the
        // iteration order of parsedNetworkNames. For example, when every name is null or
        // unrecognised, all entries become APPLOVIN_MAX, giving a one-entry set, allowMax true and
        // networkPrimary APPLOVIN_MAX.
        val networkSet: Set<AdNetwork> = networkMapped.toSet()
        // The default only applies when parsedNetworkNames yields no entries at all.
        val networkPrimary: AdNetwork = networkSet.firstOrNull() ?: defaultNetwork
        // Gates mediatorEnabled below, so MAX units are used only if at least one format maps to
        // APPLOVIN_MAX.
        val allowMax: Boolean = networkSet.contains(AdNetwork.APPLOVIN_MAX)

        val mediatorConfig = maxMediator
        val bannerUnitRaw: String? = mediatorConfig?.bannerAdUnitId
        val bannerUnitSecond: String = mediatorConfig?.bannerAdUnitIdSecond ?: ""
        val bannerSwitchCount: Int = mediatorConfig?.bannerAdUnitSwitchImpressionsCount ?: 0
        // A missing switch-back timeout defaults to 1800 seconds. An explicit 0 is kept, however,
        // and then disables the secondary banner unit.
        val bannerSwitchTimeoutSec: Long = mediatorConfig?.bannerAdUnitSwitchBackTimeoutSeconds ?: 1800L

        val bannerHasPrimaryId: Boolean = e_2.A0(bannerUnitRaw)
        // The secondary unit needs all three parts. For example, a second unit id with
        // bannerAdUnitSwitchImpressionsCount 0 leaves bannerHasSecondary false even when the
        // e_2.A0 check passes.
        val bannerHasSecondary: Boolean = e_2.A0(bannerUnitSecond) &&
            bannerSwitchCount != 0 &&
            bannerSwitchTimeoutSec != 0L
        val bannerExtraParams = mediatorConfig?.bannerExtraParams ?: emptyMap()

        // Null ids are stored as empty strings, and the booleans computed above are passed
        // alongside them.
        val bannerMediatorConfig = MaxBannerMediatorConfigImpl(
            bannerHasPrimaryId,
            bannerUnitRaw ?: "",
            bannerHasSecondary,
            bannerUnitSecond,
            bannerSwitchCount,
            bannerSwitchTimeoutSec,
            bannerExtraParams,
        )

        val interUnitRaw: String? = mediatorConfig?.interAdUnitId
        // Only the e_2.A0 result decides interEnabled; the id itself is stored with null replaced
        // by an empty string.
        val interEnabled: Boolean = e_2.A0(interUnitRaw)
        val interUnit: String = interUnitRaw ?: ""
        val interExtraParams = mediatorConfig?.interExtraParams ?: emptyMap()
        val interMediatorConfig = MaxMediatorConfigImpl(
            interEnabled,
            interUnit,
            interExtraParams,
        )

        val rewardedUnitRaw: String? = mediatorConfig?.rewardedAdUnitId
        val rewardedEnabled: Boolean = e_2.A0(rewardedUnitRaw)
        val rewardedUnit: String = rewardedUnitRaw ?: ""
        val rewardedExtraParams = mediatorConfig?.rewardedExtraParams ?: emptyMap()
        // Holds the rewarded unit settings and is passed third to MaxConfigImpl, after the banner
        // and interstitial configs.
        val maxMediatorConfig = MaxMediatorConfigImpl(
            rewardedEnabled,
            rewardedUnit,
            rewardedExtraParams,
        )

        // Both bidding configs are built from effectiveAds independently of the mediator unit
        // checks above.
        val interBidding = settingsReader.interBiddingProvider.createBiddingConfig(effectiveAds)
        val rewardedBidding = settingsReader.rewardedBiddingProvider.createBiddingConfig(effectiveAds)

        // MAX is on only when some format maps to APPLOVIN_MAX and at least one unit flag holds.
        // For example, a banner unit id alone is enough, and names that are missing still count as
        // APPLOVIN_MAX through the default.
        val mediatorEnabled: Boolean = allowMax && (bannerHasPrimaryId || interEnabled || rewardedEnabled)
        val sdkExtraParams = maxMediator?.sdkExtraParams ?: emptyMap()
        // toAdNetworks is invoked without a safe call, so it has to accept a null list when the
        // mediator section is absent.
        val bannerDisabled = maxMediator?.bannerDisabledNetworks.toAdNetworks()
        val interDisabled = maxMediator?.interDisabledNetworks.toAdNetworks()
        val rewardedDisabled = maxMediator?.rewardedDisabledNetworks.toAdNetworks()

        val creativeDebuggerEnabled: Boolean =
            AnalyticsPartnerSets.flagOrDefault(false, maxNetwork?.isCreativeDebuggerEnabled)

        val maxDto = MaxConfigImpl(
            mediatorEnabled,
            bannerMediatorConfig,
            interMediatorConfig,
            maxMediatorConfig,
            sdkExtraParams,
            bannerDisabled,
            interDisabled,
            rewardedDisabled,
            creativeDebuggerEnabled,
            interBidding,
            rewardedBidding,
        )

        // The banner, interstitial and rewarded AdMob configs come from the adapters set in
        // responseParsers. The native config is assembled here from its price map, template and
        // smart flag.
        val admobBannerConfig = (responseParsers.bannerAdapter as AdMobBannerMapper).buildResult(effectiveAds)
        val admobNative = responseParsers.nativeAdapter as AdMobNativeConfig
        // The converted price map is both checked for eligible prices and stored in the native
        // config, so both see the same entries.
        val admobNativePrices = PriceMaps.toTreeMap(admobNative.collectPrices(effectiveAds))
        val admobDalvaVelRaw = effectiveNetworks?.adMobConfig?.dalvaVelConfig
        val nativeAssetValue: String? = admobDalvaVelRaw?.bannerNativeTemplate
        // The template name is matched against each NativeAssetType's assetName. A missing or
        // unmatched name falls back to ICON, so a misspelled bannerNativeTemplate silently gives
        // ICON.
        val nativeAsset: NativeAssetType? = NativeAssetType.values().firstOrNull { it.assetName == nativeAssetValue }
        val nativeAssetType: NativeAssetType = nativeAsset ?: NativeAssetType.ICON
        val bannerNativeSmart: Boolean =
            AnalyticsPartnerSets.flagOrDefault(true, admobDalvaVelRaw?.bannerNativeSmart)
        val hasNativePrice = admobNative.hasEligiblePrices(effectiveAds, admobNativePrices)
        val admobNativeAdConfig = AdUtils.buildAdConfig(effectiveAds, admobDalvaVelRaw, AdFormat.BANNER)
        val admobNativeConfig = AdMobPostBidBannerNativeConfig(
            admobNativePrices,
            hasNativePrice,
            admobNativeAdConfig,
            nativeAssetType,
            bannerNativeSmart,
        )

        val admobInterstitialConfig =
            (responseParsers.interstitialAdapter as AdMobInterstitialMapper).buildResult(effectiveAds)
        val admobRewardedConfig =
            (responseParsers.rewardedAdapter as AdMobRewardedMapper).buildResult(effectiveAds)
        // AdMob counts as enabled if any format is. Native is represented by hasNativePrice rather
        // than by a flag of its own.
        val admobEnabled: Boolean = admobBannerConfig.isEnabled ||
            hasNativePrice ||
            admobInterstitialConfig.isEnabled ||
            admobRewardedConfig.isEnabled
        val admob = AdMobConfig(
            admobEnabled,
            admobBannerConfig,
            admobNativeConfig,
            admobInterstitialConfig,
            admobRewardedConfig,
        )

        val amazonNetwork = effectiveNetworks?.amazonConfig
        val amazonMax = amazonNetwork?.maxConfig
        val amazonAppKeyRaw: String? = amazonNetwork?.appKey
        // The custom adapter needs both this flag and an app key that passes the e_2.A0 check;
        // flagOrDefault gets true as the fallback for a missing customAdapter value.
        val customAdapterFlag: Boolean = AnalyticsPartnerSets.flagOrDefault(true, amazonMax?.customAdapter)
        val amazonCustomAdapterEnabled: Boolean = customAdapterFlag && e_2.A0(amazonAppKeyRaw)
        val amazonBannerUuidRaw: String? = amazonMax?.bannerSlotUuid
        val amazonInterUuidRaw: String? = amazonMax?.interstitialSlotUuid
        val amazonInterVideoUuidRaw: String? = amazonMax?.interstitialVideoSlotUuid
        val amazonRewardedUuidRaw: String? = amazonMax?.rewardedSlotUuid

        val amazonCustomDto = AmazonMaxCustomAdapterConfig(
            amazonCustomAdapterEnabled,
            amazonAppKeyRaw,
            amazonBannerUuidRaw,
            amazonInterUuidRaw,
            amazonInterVideoUuidRaw,
            amazonRewardedUuidRaw,
        )

        // Each per-format mapper receives amazonCustomAdapterEnabled alongside the ads section, so
        // its result is built with the same adapter decision as amazonCustomDto.
        val amazonBanner = mediatorInfo.primaryMapper.toResult(effectiveAds, amazonCustomAdapterEnabled)
        val amazonInter = mediatorInfo.fallbackMapper.toResult(effectiveAds, amazonCustomAdapterEnabled)
        val amazonRewarded = mediatorInfo.tertiaryMapper.toResult(effectiveAds, amazonCustomAdapterEnabled)

        val amazonAppKey: String = amazonAppKeyRaw ?: ""
        // Example: with an app key set, the custom adapter off and only the banner result enabled,
        // amazonEnabled is true when networkPrimary is APPLOVIN_MAX and false for any other
        // primary network.
        val amazonPartnerEnabled = amazonBanner.isEnabled || amazonInter.isEnabled || amazonRewarded.isEnabled
        // Amazon runs alongside MAX only when the custom MAX adapter is not used
        val amazonEnabled = networkPrimary == AdNetwork.APPLOVIN_MAX &&
            amazonAppKey.isNotEmpty() &&
            amazonPartnerEnabled &&
            !amazonCustomAdapterEnabled

        // networkPrimary is stored in the amazon config whether or not amazonEnabled holds.
        val amazonDto = AmazonConfig(
            amazonEnabled,
            amazonAppKey,
            networkPrimary,
            amazonBanner,
            amazonInter,
            amazonRewarded,
            amazonCustomDto,
        )

        // The three bidMachine slots are read from sdkBidders and each must hold a BidderProvider.
        // The block is enabled if any slot is, and no app id is required.
        val primaryDalvaVel = (sdkBidders.primary as BidderProvider).createDalvaVelConfig(effectiveAds)
        val secondaryDalvaVel = (sdkBidders.secondary as BidderProvider).createDalvaVelConfig(effectiveAds)
        val tertiaryDalvaVel = (sdkBidders.extra as BidderProvider).createDalvaVelConfig(effectiveAds)
        val bidMachineDalvaVelEnabled = primaryDalvaVel.isEnabled || secondaryDalvaVel.isEnabled || tertiaryDalvaVel.isEnabled
        val bidMachineDto = BidMachineConfigImpl(
            bidMachineDalvaVelEnabled,
            primaryDalvaVel,
            secondaryDalvaVel,
            tertiaryDalvaVel,
        )

        val unityConfig = effectiveNetworks?.unityConfig
        val unityGameIdRaw: String? = unityConfig?.gameId
        val unityGameId: String = unityGameIdRaw ?: ""
        val unityBannerPrices = bidProvider.banner.createPriceMap(effectiveAds)
        val unityInterPrices = bidProvider.interstitial.createPriceMap(effectiveAds)
        val unityRewardedPrices = bidProvider.rewarded.createPriceMap(effectiveAds)
        val unityBannerEnabled = unityBannerPrices.enabled
        val unityInterEnabled = unityInterPrices.enabled
        val unityRewardedEnabled = unityRewardedPrices.enabled
        // Unity needs both an enabled format and a game id. For example, enabled banner prices
        // with a missing gameId leave unityDalvaVelEnabled false, though the price maps are still
        // stored.
        val unityDalvaVelEnabled = (unityBannerEnabled || unityInterEnabled || unityRewardedEnabled) &&
            unityGameId.isNotEmpty()
        val unityDto = UnityConfig(
            unityDalvaVelEnabled,
            unityGameId,
            unityBannerPrices,
            unityInterPrices,
            unityRewardedPrices,
        )

        val ironNetwork = effectiveNetworks?.ironSourceConfig
        val ironAppKeyRaw: String? = ironNetwork?.appKey
        val ironAppKey: String = ironAppKeyRaw ?: ""
        val ironInterstitialPrices = inventoryProvider.interstitial.createPriceFloors(effectiveAds)
        val ironRewardedPrices = inventoryProvider.rewarded.createPriceFloors(effectiveAds)
        val ironInterstitialEnabled = ironInterstitialPrices.enabled
        val ironRewardedEnabled = ironRewardedPrices.enabled
        // Only the interstitial and rewarded floors count here, and an empty app key disables the
        // block even when both are enabled.
        val ironSourceEnabled = (ironInterstitialEnabled || ironRewardedEnabled) && ironAppKey.isNotEmpty()
        val ironSourceDalvaVelConfig = IronSourceConfig(
            ironSourceEnabled,
            ironAppKey,
            ironInterstitialPrices,
            ironRewardedPrices,
        )

        val inMobiNetwork = effectiveNetworks?.inMobiConfig
        val inMobiAccountIdRaw: String? = inMobiNetwork?.id
        val inMobiAccountId: String = inMobiAccountIdRaw ?: ""
        val inMobiBannerPrices = eventProvider.banner.collectPrices(effectiveAds)
        val inMobiInterPrices = eventProvider.interstitial.collectPrices(effectiveAds)
        val inMobiRewardedPrices = eventProvider.rewarded.collectPrices(effectiveAds)
        val inMobiBannerEnabled = inMobiBannerPrices.isEnabled
        val inMobiInterEnabled = inMobiInterPrices.isEnabled
        val inMobiRewardedEnabled = inMobiRewardedPrices.isEnabled
        // Same rule as the other keyed networks: a non-empty account id plus at least one enabled
        // format.
        val inMobiDalvaVelEnabled = inMobiAccountId.isNotEmpty() &&
            (inMobiBannerEnabled || inMobiInterEnabled || inMobiRewardedEnabled)
        val inMobiDalvaVelConfig = InMobiConfig(
            inMobiDalvaVelEnabled,
            inMobiAccountId,
            inMobiBannerPrices,
            inMobiInterPrices,
            inMobiRewardedPrices,
        )

        val pubnativeNetwork = effectiveNetworks?.pubnativeConfig
        val pubnativeAppTokenRaw: String? = pubnativeNetwork?.appToken
        val pubnativeAppToken: String = pubnativeAppTokenRaw ?: ""
        val pubnativeBannerPrices = fillProvider.bannerCache.buildResult(effectiveAds)
        val pubnativeInterPrices = fillProvider.interstitialCache.buildResult(effectiveAds)
        val pubnativeBannerEnabled = pubnativeBannerPrices.isEnabled
        val pubnativeInterEnabled = pubnativeInterPrices.isEnabled
        // Only banner and interstitial results exist for this block, and both need the app token
        // to be non-empty.
        val pubnativeDalvaVelEnabled = pubnativeAppToken.isNotEmpty() &&
            (pubnativeBannerEnabled || pubnativeInterEnabled)
        val pubnativeDalvaVelConfig = PubnativeConfigImpl(
            pubnativeDalvaVelEnabled,
            pubnativeAppToken,
            pubnativeBannerPrices,
            pubnativeInterPrices,
        )

        val prebidPrimaryPrices = (prebidProviders.primary as PrimaryMapProvider)
            .collectPrices(effectiveAds)
        val prebidSecondaryPrices = (prebidProviders.secondary as SecondaryMapProvider)
            .collectPrices(effectiveAds)
        val prebidTertiaryPrices = (prebidProviders.extra as TertiaryMapProvider)
            .collectPrices(effectiveAds)
        val googleBannerEnabled = prebidPrimaryPrices.isEnabled
        val googleInterstitialEnabled = prebidSecondaryPrices.isEnabled
        val googleRewardedEnabled = prebidTertiaryPrices.isEnabled
        // Unlike the other bidding networks, the google block needs no key or id, only one enabled
        // format.
        val googleDalvaVelEnabled = googleBannerEnabled || googleInterstitialEnabled || googleRewardedEnabled
        val googleDalvaVelConfig = GoogleAdManagerConfigImpl(
            googleDalvaVelEnabled,
            prebidPrimaryPrices,
            prebidSecondaryPrices,
            prebidTertiaryPrices,
        )

        val miterixNetwork = effectiveNetworks?.miterixConfig
        val miterixAppIdRaw: String? = miterixNetwork?.id
        val miterixAppId: String = miterixAppIdRaw ?: ""
        val miterixBannerPrices = timeoutProvider.banner.createResult(effectiveAds)
        val miterixInterPrices = timeoutProvider.interstitial.createResult(effectiveAds)
        val miterixRewardedPrices = timeoutProvider.rewarded.createResult(effectiveAds)
        val miterixBannerEnabled = miterixBannerPrices.enabled
        val miterixInterEnabled = miterixInterPrices.enabled
        val miterixRewardedEnabled = miterixRewardedPrices.enabled
        // An enabled format alone is not enough; an empty miterix id keeps the block off while its
        // results are still stored.
        val miterixDalvaVelEnabled = (miterixBannerEnabled ||
            miterixInterEnabled ||
            miterixRewardedEnabled) && miterixAppId.isNotEmpty()
        val miterixDalvaVelConfig = MiterixConfigImpl(
            miterixDalvaVelEnabled,
            miterixAppId,
            miterixBannerPrices,
            miterixInterPrices,
            miterixRewardedPrices,
        )

        val molocoNetwork = effectiveNetworks?.molocoConfig
        val molocoAppKeyRaw: String? = molocoNetwork?.appKey
        val molocoAppKey: String = molocoAppKeyRaw ?: ""
        val molocoBannerPrices = consentProvider.banner.resolve(effectiveAds)
        val molocoInterPrices = consentProvider.interstitial.resolve(effectiveAds)
        val molocoRewardedPrices = consentProvider.rewarded.resolve(effectiveAds)
        val molocoBannerEnabled = molocoBannerPrices.isEnabled
        val molocoInterEnabled = molocoInterPrices.isEnabled
        val molocoRewardedEnabled = molocoRewardedPrices.isEnabled
        // The moloco block follows the same key-plus-any-format rule, with the app key checked
        // first.
        val molocoDalvaVelEnabled = molocoAppKey.isNotEmpty() &&
            (molocoBannerEnabled || molocoInterEnabled || molocoRewardedEnabled)
        val molocoDalvaVelConfig = MolocoConfigImpl(
            molocoDalvaVelEnabled,
            molocoAppKey,
            molocoBannerPrices,
            molocoInterPrices,
            molocoRewardedPrices,
        )

        // Keyed by AdNetwork. It is used for the default-network lookup in the banner mediator
        // block and passed to the interstitial and rewarded mediator builders.
        val mediatorConfigs = q_2.m1(maxDto).associateBy { it.adNetwork }

        val bannerConfigList = q_2.n1(
            arrayOf<AdConfig>(
                admob,
                amazonDto,
                bidMachineDto,
                miterixDalvaVelConfig,
                unityDto,
                ironSourceDalvaVelConfig,
                inMobiDalvaVelConfig,
                pubnativeDalvaVelConfig,
                googleDalvaVelConfig,
                molocoDalvaVelConfig,
            ),
        )

        // associateBy keeps the last config for a repeated network value. The plus then adds admob
        // under the ADMOB_NATIVE value as well, replacing any entry already stored under that key,
        // so lookups by the native network value return the admob config.
        val configsByNetwork = bannerConfigList.associateBy { it.adNetwork.value }
        val nativeKey = AdNetwork.ADMOB_NATIVE.value
        val networkConfigs = configsByNetwork + (nativeKey to admob)

        val bannerRefreshRaw = effectiveBanner?.refreshStrategy
        val biddingSettings = settingsFactory.bidSettings
        // Refresh delays are only used when the first sorted entry starts at zero
        val delayPool: List<DelayValue> = run {
            // Each refresh entry is converted with SettingsFactory.toDelayValue and sorted by
            // threshold. For example, thresholds 5 and 0 sort to 0 then 5 and are used, while 5
            // and 10 are replaced by the single default from toDelayValue(null).
            val sortedDelays: List<DelayValue>? = bannerRefreshRaw
                ?.map { SettingsFactory.toDelayValue(it) }
                ?.sortedBy { it.threshold }
            when {
                sortedDelays == null || sortedDelays.isEmpty() -> listOf(SettingsFactory.toDelayValue(null))
                sortedDelays.first().threshold != 0 -> listOf(SettingsFactory.toDelayValue(null))
                else -> sortedDelays
            }
        }
        // delayPool always has at least one element, so minOf cannot throw. The shortest delay is
        // truncated to whole seconds, for example 30500 ms gives 30.
        val minDelayMillis: Long = delayPool.minOf { it.delayMillis }
        val threadCeilingSeconds = TimeUnit.MILLISECONDS.toSeconds(minDelayMillis).toInt()

        val precacheTimeRaw = effectiveBanner?.dalvaVelConfig?.precacheTimeSeconds
        // The upper bound passed is one second below that shortest refresh delay. For example, a
        // 30-second minimum passes 29, and a delay under one second passes -1.
        val precacheSeconds = AnalyticsPartnerSets
            .clampedOrDefault(precacheTimeRaw, 0, false, threadCeilingSeconds - 1, 0, 10)
            .toInt()

        // Banner bidding support is judged against the full networkConfigs map, including the
        // ADMOB_NATIVE entry added above.
        val dalvaVelSupported = biddingSettings.isDalvavelEnabled(effectiveAds, networkConfigs)
        val timeoutSeconds = biddingSettings.getTimeout(effectiveAds)
        // Floor and bid cap are both read through biddingSettings and converted with
        // MoneyUtils.fromMinorUnits before storage.
        val adPriceFloor = MoneyUtils.fromMinorUnits(biddingSettings.getPriceFloor(effectiveAds))
        val bidCapValue = MoneyUtils.fromMinorUnits(biddingSettings.getBidCap(effectiveAds))
        val bidRequestParams = biddingSettings.createParams(effectiveAds)

        val adaptiveFlag = effectiveBanner?.dalvaVelConfig?.adaptive
        val bannerDalvaVelAdaptive = AnalyticsPartnerSets.flagOrDefault(false, adaptiveFlag)
        // Precaching counts as on for any positive second count. For example, 5 gives a 5000 ms
        // period, while 0 turns it off with a 0 ms period.
        val precachePeriodEnabled = precacheSeconds > 0
        val precachePeriodMillis = TimeUnit.SECONDS.toMillis(precacheSeconds.toLong())
        val multiplierRaw = effectiveBanner?.dalvaVelConfig?.precachePriceMultiplier
        // The multiplier call is given 0.0 and 1.0 as its lower and upper bound arguments.
        val priceMultiplier = AnalyticsPartnerSets
            .clampedOrDefault(multiplierRaw, 0.0, false, 1.0, 0.0, 10)
            .toDouble()

        val bannerDalvaVel = BannerDalvaVelConfigImpl(
            dalvaVelSupported,
            timeoutSeconds,
            adPriceFloor,
            bidCapValue,
            bidRequestParams,
            bannerDalvaVelAdaptive,
            precachePeriodEnabled,
            precachePeriodMillis,
            priceMultiplier,
        )
        val fetcherSettings = settingsFactory.fetcher
        // thresholdEnabled below depends on this result being positive, so a result of 0 turns the
        // fetch threshold off.
        val fetchTimeout = AnalyticsPartnerSets.timeOrDefault(
            fetcherSettings.getTimeoutMillis(effectiveAds),
            TimeUnit.MILLISECONDS,
            0L,
            0L,
        )
        // Group loading needs a mediator config stored under defaultNetwork in mediatorConfigs. If
        // there is none, isMediatorEnabled is never called and the value is false.
        val defaultNetworkConfig = mediatorConfigs[defaultNetwork]
        val bannerEnabledFlag = defaultNetworkConfig?.let { fetcherSettings.isMediatorEnabled(effectiveAds, it) }
        val bannerGroupLoadingEnabled = bannerEnabledFlag ?: false
        val thresholdEnabled = fetchTimeout > 0L
        val adaptiveMediatorFlag = effectiveBanner?.mediatorConfig?.adaptive
        val adaptiveMediator = AnalyticsPartnerSets.flagOrDefault(false, adaptiveMediatorFlag)
        val bannerFloorMediatorDto = fetcherSettings.getNetworkConfig(effectiveAds)
        // The same converted floor config is stored in the mediator config, and its enabled flag
        // decides how the banner price ceiling is parsed.
        val bannerFloorMediatorConfig = AdHelpers.toPriceFloorConfig(bannerFloorMediatorDto)

        val bannerMediationConfig = BannerMediatorConfig(
            bannerGroupLoadingEnabled,
            defaultNetwork,
            fetchTimeout,
            thresholdEnabled,
            adaptiveMediator,
            bannerFloorMediatorConfig,
        )

        val bannerPriceCeiling = effectiveBanner?.priceCeiling
        val floorMediatorEnabled = bannerFloorMediatorConfig.enabled
        val bannerPriceCeilingMap = AdHelpers.parseScoreMap(bannerPriceCeiling, floorMediatorEnabled)

        // Banner needs either mediator group loading or bidding support, plus the enabled flag and
        // at least one placement.
        val bannerEnabledCombined = bannerGroupLoadingEnabled || dalvaVelSupported
        // Empty placement strings are dropped and duplicates collapse, so ["top", "", "top"]
        // becomes {"top"}. An empty result disables banners.
        val bannerPlacements = effectiveBanner?.placements.orEmpty()
            .filter { it.isNotEmpty() }
            .toSet()
        val bannerEnabledFlagValue = AnalyticsPartnerSets.flagOrDefault(true, effectiveBanner?.isEnabled)
        val bannerSupported = bannerEnabledFlagValue && bannerEnabledCombined && bannerPlacements.isNotEmpty()

        val bannerRetryDelaysRaw = effectiveBanner?.retryStrategy
        // The retry list is taken whole or not at all. If it is empty or any entry fails
        // isValidTimeout, EmptyDelays.values replaces it. When both entries of [5, 10] pass, the
        // list becomes [5000, 10000] ms, but one failing entry discards both.
        val bannerRetryDelaysSanitized = bannerRetryDelaysRaw
            ?.takeIf { delays ->
                delays.isNotEmpty() &&
                    delays.all { AnalyticsPartnerSets.isValidTimeout(it.toLong(), TimeUnit.SECONDS, 2L) }
            }
            ?: EmptyDelays.values
        val bannerRetryDelayPool = bannerRetryDelaysSanitized.map { TimeUnit.SECONDS.toMillis(it.toLong()) }

        val loadingWaitForDalvavel = AnalyticsPartnerSets.flagOrDefault(false, effectiveBanner?.shouldWaitDalvaVel)
        val bannerThreadCapacity = AnalyticsPartnerSets.valueOrDefault(effectiveBanner?.threadCountLimit, 200)

        val autoReuseEnabled = AnalyticsPartnerSets.flagOrDefault(true, effectiveBanner?.autoReuse)
        val bannerNeededTime = effectiveBanner?.neededTimeSeconds

        // The needed time goes through timeOrDefault in seconds and is then stored in
        // milliseconds, for example 3 seconds become 3000 ms.
        val bannerNeededTimeoutSec = AnalyticsPartnerSets.timeOrDefault(
            bannerNeededTime,
            TimeUnit.SECONDS,
            1L,
            10L,
        )
        val bannerDesiredCacheMillis = TimeUnit.SECONDS.toMillis(bannerNeededTimeoutSec)

        // Arguments follow AdLoadResult's positional order. delayPool is the refresh list from
        // above, and bannerRetryDelayPool is the retry list.
        val bannerSettings = AdLoadResult(
            bannerSupported,
            bannerPlacements,
            loadingWaitForDalvavel,
            bannerRetryDelayPool,
            delayPool,
            bannerMediationConfig,
            bannerDalvaVel,
            bannerThreadCapacity,
            autoReuseEnabled,
            bannerDesiredCacheMillis,
            bannerPriceCeilingMap,
        )

        // Runs after both maps exist. It receives mediatorConfigs keyed by AdNetwork and
        // networkConfigs keyed by the network value string.
        val interstitialConfig = mediatorParams.createInterstitialConfig(
            effectiveAds,
            mediatorConfigs,
            networkConfigs,
            defaultNetwork,
        )

        // This cast relies on MediationHolder holding a LimitFactory as its dalvaVelMapper.
        val rewardedDalvaVel = (mediationResolver.dalvaVelMapper as LimitFactory).createResult(
            effectiveAds,
            networkConfigs,
        )

        // Built before the rewarded checks, because its enabled flag and its customFloorsConfig
        // both feed the rewarded decisions below.
        val mediatorResult = (mediationResolver.mediatorMapper as AdMetadataResolver).createMediatorResult(
            effectiveAds,
            mediatorConfigs,
            defaultNetwork,
        )

        val mediatorEnabledFlag = mediatorResult.enabled

        val rewardedPriceCeilingSource = effectiveRewarded?.priceCeiling
        val rewardedSourcePriceFloorEnabled = mediatorResult.customFloorsConfig.enabled
        // Rewarded ceilings are parsed with the mediator result's floor flag, just as the banner
        // ceiling uses the banner floor config.
        val rewardedSourcePriceCeiling = AdHelpers.parseScoreMap(
            rewardedPriceCeilingSource,
            rewardedSourcePriceFloorEnabled,
        )

        val rewardedNetworksAvailable = mediatorEnabledFlag || rewardedDalvaVel.isEnabled
        val rewardedPlacements = effectiveRewarded?.placements.orEmpty()
            .filter { it.isNotEmpty() }
            .toSet()
        val rewardedEnabledFlag = AnalyticsPartnerSets.flagOrDefault(true, effectiveRewarded?.isEnabled)
        // Rewarded is supported only with the enabled flag, at least one non-empty placement, and
        // either the mediator result or the bidding result enabled.
        val rewardedSupported = rewardedEnabledFlag && rewardedPlacements.isNotEmpty() && rewardedNetworksAvailable
        val rewardedShowWithoutInternet = AnalyticsPartnerSets.flagOrDefault(
            true,
            effectiveRewarded?.shouldShowWithoutConnection,
        )

        val rewardedRetryDelaysRaw = effectiveRewarded?.retryStrategy
        // Same all-or-nothing check as for banner retries, but the fallback is
        // DefaultRetryDelays.values rather than EmptyDelays.values.
        val rewardedRetryDelaysSanitized = rewardedRetryDelaysRaw
            ?.takeIf { delays ->
                delays.isNotEmpty() &&
                    delays.all { AnalyticsPartnerSets.isValidTimeout(it.toLong(), TimeUnit.SECONDS, 2L) }
            }
            ?: DefaultRetryDelays.values
        // The seconds are converted into a new ArrayList of milliseconds, for example 2 becomes
        // 2000.
        val rewardedRetryDelayPool = rewardedRetryDelaysSanitized.mapTo(ArrayList()) { TimeUnit.SECONDS.toMillis(it.toLong()) }

        val rewardedWaitDalvavel = AnalyticsPartnerSets.flagOrDefault(false, effectiveRewarded?.shouldWaitDalvaVel)
        val rewardedThreadCapacity = AnalyticsPartnerSets.valueOrDefault(effectiveRewarded?.threadCountLimit, 200)

        val rewardedDto = RewardedConfig(
            rewardedSupported,
            rewardedShowWithoutInternet,
            rewardedRetryDelayPool,
            rewardedPlacements,
            rewardedWaitDalvavel,
            mediatorResult,
            rewardedDalvaVel,
            rewardedThreadCapacity,
            rewardedSourcePriceCeiling,
        )

        val analyticsEvents = effectiveAds?.analyticsEvents
        val analyticsImpressions = analyticsEvents?.adsValueNImpressionCount
        val adsImpressionCount = AnalyticsPartnerSets
            .clampedOrDefault(analyticsImpressions, 30, false, null, 30, 14)
            .toInt()
        val initStatsNetworksIds = analyticsEvents?.initStatisticsNetworks
        // Null ids go through toAdNetworks the same way as the disabled-network lists above.
        val initStatsNetworks = initStatsNetworksIds.toAdNetworks()
        val analyticsConfig = AnalyticsConfig(adsImpressionCount, initStatsNetworks)

        val testingMode = effectiveAds?.testing?.isEnabled
        // 1 turns testing on, 0 turns it off, anything else leaves it unset
        val testingEnabled: Boolean? = when (testingMode) {
            1 -> true
            0 -> false
            else -> null
        }
        // When ads are disabled, effectiveAds is null, so testingEnabled is null here too and
        // TestingConfig receives no explicit value.
        val testingConfig = TestingConfig(testingEnabled)

        // The snapshot keeps the computed enabledFlag and networkPrimary even when effectiveAds
        // was null, and every config is passed in the constructor's positional order.
        return InterstitialSnapshot(
            enabledFlag,
            networkPrimary,
            maxDto,
            admob,
            amazonDto,
            bidMachineDto,
            unityDto,
            ironSourceDalvaVelConfig,
            inMobiDalvaVelConfig,
            pubnativeDalvaVelConfig,
            googleDalvaVelConfig,
            miterixDalvaVelConfig,
            molocoDalvaVelConfig,
            bannerSettings,
            interstitialConfig,
            rewardedDto,
            analyticsConfig,
            testingConfig,
        )
    }
}
