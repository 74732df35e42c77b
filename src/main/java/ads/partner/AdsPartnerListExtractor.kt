/*
 * Collects the consentable AdNetwork enum constants by reflection into IAB and boolean-consent
 * partner lists, all inside the constructor. It then compares the enum's static VERSION with the
 * stored adsPartnerListVersion preference and signals through result whether the list is newer.
 * Callers read the lists and subscribe to result after construction, and any failure along the way
 * is caught and only logged.
 */
package ads.partner

import io.reactivex.subjects.MaybeSubject as f_2
import com.lorrafen.ads.AdNetwork
import app.privacy.ConsentStore as ConsentSettings
import consentlog.ConsentLogHolder
import java.util.logging.Level

internal class AdsPartnerListExtractor(settings: ConsentSettings) {

    private val settings: AdsSettingsSource = settings

    /**
     * Emits Unit when the partner list version is newer than the stored one, and completes empty
     * when it is equal or older.
     */
    val result: f_2<Unit> = f_2.create()

    /**
     * Filled in the declaration order of the enum constants, and entries added before a failure
     * stay in place.
     */
    val boolPartners = ArrayList<AdsBoolPartnerData>()
    val iabPartners = ArrayList<AdsIabPartnerData>()

    init {
        runCatching {
            val parentClass = AdNetwork.Companion
            // The field and method lookups are resolved once here and reused for each constant, so
            // a missing member throws and lands in onFailure.
            val versionField = AdNetwork::class.java.getField("VERSION")

            val isConsentableMethod = AdNetwork::class.java.getMethod("isConsentable")
            val isIabPartnerMethod = AdNetwork::class.java.getMethod("isIabPartner")
            val valueMethod = AdNetwork::class.java.getMethod("getValue")
            val oldValuesMethod = AdNetwork::class.java.getMethod("getOldValues")
            val titleResIdMethod = AdNetwork::class.java.getMethod("getTitleResId")
            val descriptionResIdMethod = AdNetwork::class.java.getMethod("getDescriptionResId")
            val privacyPolicyUrlMethod = AdNetwork::class.java.getMethod("getPrivacyPolicyUrl")
            val iabVendorIdMethod = AdNetwork::class.java.getMethod("getIabVendorId")
            val agapIdMethod = AdNetwork::class.java.getMethod("getAgapId")

            // Constants whose isConsentable returns false are dropped, and each of the rest goes
            // to exactly one list depending on isIabPartner.
            AdNetwork::class.java.enumConstants
                .filter { isConsentableMethod.invoke(it) as Boolean }
                .forEach { adNetwork ->
                    if (isIabPartnerMethod.invoke(adNetwork) as Boolean) {
                        val name = valueMethod.invoke(adNetwork) as String
                        val vendorId = iabVendorIdMethod.invoke(adNetwork) as Int
                        // A safe cast, so a null or non-Int return becomes a null agapId instead
                        // of throwing.
                        val agapId = agapIdMethod.invoke(adNetwork) as? Int

                        iabPartners.add(AdsIabPartnerData(name, vendorId, agapId))

                    } else {
                        val name = valueMethod.invoke(adNetwork) as String
                        val oldNames = oldValuesMethod.invoke(adNetwork) as Set<String>
                        val titleResId = titleResIdMethod.invoke(adNetwork) as Int
                        val descriptionResId = descriptionResIdMethod.invoke(adNetwork) as Int
                        val privacyPolicyUrl = privacyPolicyUrlMethod.invoke(adNetwork) as String
                        val agapId = agapIdMethod.invoke(adNetwork) as? Int

                        boolPartners.add(
                            AdsBoolPartnerData(
                                name, oldNames, titleResId, descriptionResId, privacyPolicyUrl,
                                agapId
                            )
                        )
                    }
                }

            // VERSION is read as a static field, hence the null receiver.
            val version = versionField.getInt(null)
            val savedVersion = (this.settings as ConsentSettings).preferences.intPreference("adsPartnerListVersion").get()
            // For example, VERSION 5 with a stored 4 saves 5 and emits success, while a stored 5
            // or 6 saves nothing and result completes empty.
            if (version > savedVersion) {
                (this.settings as ConsentSettings).preferences.intPreference("adsPartnerListVersion").set(version)

                result.onSuccess(Unit)
            } else {
                result.onComplete()
            }

            val log = ConsentLogHolder.log
            val level = Level.CONFIG
            // Checked first so the message string is built only when logging is on.
            if (log.isEnabled) {
                log.logger.log(
                    level,
                    "Ads partner list info extracted, version=$version, bool partners count=${boolPartners.size}, iab partners count=${iabPartners.size}, "
                )
            }
        }.onFailure { error ->
            val log = ConsentLogHolder.log
            val level = Level.SEVERE
            if (log.isEnabled) {
                log.logger.log(level, "Can't extract ads partner list info: ${error.message}")
            }
        }
    }
}
