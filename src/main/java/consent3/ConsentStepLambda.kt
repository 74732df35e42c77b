package consent3

import android.content.Intent
import app.consent3.ConsentScreen
import com.lorrafen.consent2.ui.consent.ConsentActivity
import java.util.logging.Level

/**
 * The last step of [ConsentManager]'s session flow: a step that still needs the user opens the
 * consent screen over the resumed activity. Without a resumed activity the step waits for the
 * next session.
 */
class ConsentStepLambda(val owner: ConsentManager) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        val step = value as ConsentStep
        val activity = owner.activityTracker.resumedActivity ?: return
        val logger = AnalyticsConsentMapper.logger
        if (logger.enabled) {
            logger.delegate.log(Level.CONFIG, "[ConsentManager] open consent for $step")
        }
        activity.startActivity(Intent(activity, ConsentActivity::class.java).putExtra("mode", ConsentScreen.UPDATE))
    }
}
