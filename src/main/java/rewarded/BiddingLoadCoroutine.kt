/*
 * Starts one MAX rewarded load through loader. It calls requestAd, launches loader.startLoading on
 * the IO dispatcher, and opens the provider attempt with the floor data. It then sets up a
 * MaxRewardedAd instance with revenue and load listeners, extra parameters and the Amazon request,
 * and calls loadAd. The outcome arrives later through BiddingRewardedCallback, which completes the
 * loader. This function returns once the instance is stored in loader.rewardedAd.
 */
package rewarded

import ads.MaxRevenueListener
import app.ads.AdFormat
import app.ads.impression.ImpressionId
import app.floor.CustomFloorData
import app.rewarded.RewardedMediatorParams
import com.applovin.mediation.ads.MaxRewardedAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.biddingLoad(
    loader: RewardedAdProvider,
    floorData: CustomFloorData,
    params: RewardedMediatorParams,
    adRequest: ImpressionId,
    startTime: Long,
) {
    loader.requestAd()

    // Runs as a separate child coroutine, so setting up the ad does not wait for startLoading to
    // return.
    launch(Dispatchers.IO) {
        loader.startLoading()
    }

    loader.controllerAttemptTracker.startProvider(loader.mediatorType,floorData)

    val rewardedAd = MaxRewardedAd
        .getInstance(loader.config.adUnitId, loader.activity)
        .apply {

            setRevenueListener(
                MaxRevenueListener(
                    loader,
                    adRequest,
                    startTime,
                    floorData,
                    1
                )
            )

            loader.config.extraParams.forEach { (key, value) ->
                setExtraParameter(key, value)
            }

            // The price ceiling and custom floor keys are only written when bidding is disabled;
            // with bidding on, neither key is touched.
            if (loader.biddingConfig.isEnabled.not()) {
                loader.priceCeiling.getPrice(AdFormat.REWARDED)
                    .onSuccess { priceCeiling ->
                        setExtraParameter(
                            "mCv4b",
                            priceCeiling.toString()
                        )
                    }
                    .onFailure {
                        // Reset previous price ceiling if any
                        setExtraParameter("mCv4b", null)
                    }

                // A customFloor without a value passes null for this key.
                setExtraParameter("jC7Fp", params.customFloor.value?.toString())
            }

            setListener(
                BiddingRewardedCallback(
                    adRequest,
                    startTime,
                    loader,
                    floorData,
                    this
                )
            )

            loader.amazonLoader.requestLoad(this)

            loadAd()
        }

    loader.rewardedAd = rewardedAd
}
