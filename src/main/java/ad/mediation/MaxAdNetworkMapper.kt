/*
 * Resolves network names reported by AppLovin MAX to the app's AdNetwork values. It checks a fixed
 * alias table first, then AdNetworkParser, and logs each lookup at FINE level when the default ads
 * logger is enabled.
 */
package ad.mediation

import app.ads.AdNetworkParser
import app.ads3.AdsLogger
import com.lorrafen.ads.AdNetwork
import java.util.logging.Level

internal abstract class MaxAdNetworkMapper {

    companion object {

        /**
         * Keys are lowercase with no whitespace, matching the normalization in fromMaxName.
         * Several aliases point to one network, such as fyber, dtexchange and miterix to MITERIX,
         * or liftoffmonetize and vungle to VUNGLE.
         */
        val networkByName = mapOf(
            "fyber" to AdNetwork.MITERIX,
            "dtexchange" to AdNetwork.MITERIX,
            "digitalturbine_custom" to AdNetwork.MITERIX_CUSTOM,
            "miterix" to AdNetwork.MITERIX,
            "miterix_dalvavel" to AdNetwork.MITERIX_DALVAVEL,
            "ironsource_custom" to AdNetwork.IRONSOURCE_CUSTOM,
            "googleadmob" to AdNetwork.ADMOB,
            "admob_bidding" to AdNetwork.ADMOB,
            "ogury-presage" to AdNetwork.OGURY,
            "ogurypresage" to AdNetwork.OGURY,
            "tiktok" to AdNetwork.TIKTOK,
            "tiktok_custom" to AdNetwork.TIKTOK_CUSTOM,
            "pubnative" to AdNetwork.PUBNATIVE,
            "pubnative_dalvavel" to AdNetwork.PUBNATIVE_DALVAVEL,
            "pubnative_custom" to AdNetwork.PUBNATIVE_CUSTOM,
            "vervehybidsdkwaterfallmediation" to AdNetwork.PUBNATIVE_CUSTOM,
            "amazon_marketplace_network" to AdNetwork.AMAZON,
            "amazonadmarketplace" to AdNetwork.AMAZON,
            "amazonpublisherservices" to AdNetwork.AMAZON,
            "facebook" to AdNetwork.FACEBOOK,
            "googleadmanager" to AdNetwork.GOOGLE_AD_MANAGER,
            "liftoffmonetize" to AdNetwork.VUNGLE,
            "vungle" to AdNetwork.VUNGLE,
            "vungle_custom" to AdNetwork.VUNGLE_CUSTOM,
            "unity_custom" to AdNetwork.UNITY_CUSTOM,
            "moloco" to AdNetwork.MOLOCO_CUSTOM,
        )

        /**
         * Names missing from the table get AdNetworkParser.fromValue's result, so the return value
         * may be null.
         */
        fun fromMaxName(maxName: String): AdNetwork? {
            // For example, "Dt Exchange" becomes "dtexchange", which resolves to MITERIX.
            val trimmedName = maxName
                .lowercase()
                .filterNot { it.isWhitespace() }

            // Only whitespace is removed, so punctuation stays: "Ogury-Presage" becomes
            // "ogury-presage", which has its own alias entry.
            return (networkByName[trimmedName] ?: AdNetworkParser.fromValue(trimmedName))
                .also {
                    val log = AdsLogger.DEFAULT
                    // The message is built only when logging is enabled.
                    if (log.enabled) {
                        log.logger.log(
                            Level.FINE,
                            "[MaxAdNetworkMapper] maxName = $maxName; trimmedName = $trimmedName; result = $it"
                        )
                    }
                }
        }
    }
}
