package com.lorrafen.analytics

import analytics.ets.AnalyticsFactory
import analytics.tracker.AnalyticsComponent
import android.database.sqlite.SQLiteDatabase
import app.ads.info.BidInfo
import com.adjust.sdk.Adjust
import com.lorrafen.edm.AppUtils
import com.unity3d.player.UnityPlayerActivity
import easyconsent.ConsentStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** With consent given, the program's own events reach the events stand-in, Adjust, Firebase and the ML counts. */
@RunWith(EtsServers::class)
class EtsEventsTest {
    /** The stand-in as this class has it (other tests that need its events use it too). */
    class WithServers(testClass: Class<*>) : EtsServers(testClass)

    @Test
    fun withConsentTheProgramsEventsReachTheEventsStandInAdjustFirebaseAndTheMlCounts() {
        val game = start()
        accept(analytics = true)
        newSession(game)
        // The immediate session start at once on /track, the rest in batches on /pack.
        waitFor(30) { sent("/track", "ad_start_session") && listOf("ad_app_opened", "ad_app_closed", "ad_config_loaded").all { sent("/pack", it) } }
        waitFor(10) { Adjust.getDefaultInstance().trackedEvents.any { it.eventToken == "ss7k2q" } }
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { "ad_start_session" in it.msg })
        assertNotNull(AppUtils.GetAdjustId())
        val core = AnalyticsComponent.getInstance(RuntimeEnvironment.getApplication()).core
        waitFor(10) { runBlocking { core.cleaner.loadEvents() }.contains("ad_start_session" to 1) }
    }
}

@Suppress("UNCHECKED_CAST")
internal val serverLog get() = System.getProperties()["servers.log"] as List<String>

/** The event server got [name] on [path]. */
internal fun sent(path: String, name: String) =
    serverLog.any { it.contains("POST $path events [") && Regex("[\\[,]$name[],]").containsMatchIn(it) }

internal fun start(): ActivityController<UnityPlayerActivity> {
    ShadowLooper.idleMainLooper()
    return Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
}

/** The player accepts the terms and the analytics partners on the consent screens, or closes them refusing both. */
internal fun accept(analytics: Boolean) {
    val consent = consent3.AdsManager.getInstance().consentModule.consentSettings
    if (analytics) {
        consent.regionState.setStatus(ConsentStatus.ACCEPTED)
        consent.privacyState.acceptAnalyticsList()
    } else consent.privacyState.updateState(app.consent9.ConsentState.REJECTED, analyticslist.AnalyticsListState(emptyMap(), emptyMap()))
    consent.finishConsent()
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    // The own event server's store takes events once the consent has reached it ("[REG] Start registering events").
    if (analytics) waitFor(20) { runCatching { AnalyticsFactory.instance.registerEventController.events.hasObservers() }.getOrDefault(false) }
}

/** The game goes to the background past the session's grace time and comes back: app closed, a new session, app opened. */
internal fun newSession(game: ActivityController<UnityPlayerActivity>) {
    game.pause().stop()
    // Real time for the session's observers to see it pause (they follow its latest state): on a busy
    // machine half a second was not always enough, and a new session then replaced it unseen.
    val gdprEvents = AnalyticsComponent.getInstance(RuntimeEnvironment.getApplication()).core.gdprEvents
    val end = System.currentTimeMillis() + 20000
    while (System.currentTimeMillis() < end && gdprEvents.values.none { (it as BidInfo).name == "ad_app_closed" }) { Thread.sleep(100); ShadowLooper.idleMainLooper() }
    ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
    game.restart().resume()
}

internal fun waitFor(seconds: Int, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end && !condition()) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); Thread.sleep(50) }
    assertTrue(serverLog.joinToString("\n"), condition())
}

/** Names of the events in the own event server's store, waiting to be sent. */
internal fun storedNames(): List<String> = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("easy_analytics_ets.db").path, null, 0)
    .use { db -> db.rawQuery("SELECT name FROM events", null).use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() } }
