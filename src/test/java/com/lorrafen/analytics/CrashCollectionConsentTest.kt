package com.lorrafen.analytics

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog
import reporting.CrashReportClient

/** Crash-report collection follows the analytics consent: the default Firebase app starts on the acceptance, and the switch is written on, then off on the refusal. */
@RunWith(EtsServers::class)
class CrashCollectionConsentTest {
    @Test
    fun theCollectionSwitchFollowsAcceptanceAndRefusal() {
        start()
        val collection = CrashReportClient.getInstance().core.dataState
        accept(analytics = true)
        waitFor(20) { runCatching { collection.prefs.getBoolean("firebase_crashlytics_collection_enabled", false) }.getOrDefault(false) }
        accept(analytics = false)
        waitFor(20) { !collection.prefs.getBoolean("firebase_crashlytics_collection_enabled", true) }
        assertFalse(ShadowLog.getLogs().any { "not initialized in this process" in (it.msg + it.throwable) })
    }
}
