package tasks

import app.adjust.AdjustTracker
import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

/**
 * Work an analytics tracker runs once it is set up. Kind 14 (Adjust) hands the messaging push
 * token to Adjust.
 */
class TrackerTask(private val tracker: Any, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val adjustTracker = tracker as AdjustTracker
        val token = FirebaseMessaging.getInstance().token.await()
        Adjust.setPushToken(token, adjustTracker.context)
    }
}
