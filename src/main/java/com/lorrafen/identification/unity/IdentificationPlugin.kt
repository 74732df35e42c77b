/*
 * Static, Java-callable entry points that read identifiers from one shared Identification instance
 * and let the caller store an EUID in the id provider's preference.
 */
package com.lorrafen.identification.unity

import app.ads2.Identification
import identitylog.EuidLogging
import ids.IdProvider
import java.util.logging.Level

object IdentificationPlugin {

    @JvmField
    val identification: Identification = Identification.get()

    @JvmStatic
    fun GetAdvertisingId(): String {
        // blockingGet waits on the calling thread until the asynchronous ad id is available.
        return identification.googleAdId
            .blockingGet()
    }

    @JvmStatic
    fun GetEasyAppId(): String {
        return identification.getAdId()
    }

    @JvmStatic
    fun GetEuid(): String {
        // Returns an empty string instead of null when no EUID is cached.
        return identification.euidManager.getCachedId().orEmpty()
    }

    @JvmStatic
    fun GetInstallationId(): String {
        return identification.installationId.get() as String
    }

    @JvmStatic
    fun SetEuid(euid: String) {
        val euidManager = identification.euidManager
        // Empty input is ignored, so SetEuid cannot clear a stored EUID.
        if (euid.length > 0) {
            // Locking on the manager makes the compare and set one step for concurrent SetEuid
            // calls.
            synchronized(euidManager) {
                // Only store and log the value when it actually changes
                if (euid != (euidManager.value as IdProvider).euidPreference.get()) {
                    (euidManager.value as IdProvider).euidPreference.set(euid)
                    val logger = EuidLogging.logger
                    if (logger.enabled) {
                        logger.logger.log(Level.FINE, "[EUID] euid updated, value = $euid")
                    }
                }
            }
        }
    }
}
