/*
 * Creates the manifest's FCM messaging service under Robolectric and checks that a new token is
 * stored under push_token in the adjust_preferences file.
 */
package com.lorrafen.stability

import android.content.Context
import com.lorrafen.fcm.FcmMessagingService
import example.ProcessTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** A refreshed FCM token, as Android hands it to the manifest's messaging service. */
@RunWith(ProcessTestRunner::class)
class FcmTokenTest {
    @Test
    fun aNewTokenReachesTheTokenUpdater() {
        // The service is only created, not bound, and onNewToken is called on it directly.
        Robolectric.buildService(FcmMessagingService::class.java).create().get().onNewToken("token-from-fcm")
        val adjust = RuntimeEnvironment.getApplication().getSharedPreferences("adjust_preferences", Context.MODE_PRIVATE)
        assertEquals("token-from-fcm", adjust.getString("push_token", null))
    }
}
