/*
 * Reacts to ConsentActivity callbacks chosen by id: id 0 is the back-press path, and any other id
 * treats the argument as a ViewState. A finished flow animates visible content out, fades the icon
 * and calls finishConsentFlow. ShowConsent and SECOND_INSTANCE toggle the splash, and a dismiss
 * collects launch results in the view model's scope.
 */
package app.consent3

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import listener.AnimationListenerAdapter as LambdaAnimationListener
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.consent2.R
import kotlinx.coroutines.launch
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope

/**
 * Callbacks of [ConsentActivity]; [id] 0 handles back presses, any other value handles [ViewState]s.
 */
class ConsentEventHandler(
    val activity: ConsentActivity,
    val id: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        // For any id other than 0 the argument is cast to ViewState, which throws on null or on
        // any other type.
        when (id) {
            0 -> {
                // Back press: only reads the view model
                activity.viewModel
            }
            else -> when (arg as ViewState) {
                // The finished flow.
                ConsentRequestNoop.INSTANCE -> {
                    val helper = activity.animationsHelper

                    val content = activity.binding.content.top
                    // Content that is already hidden skips the exit animation, but the icon fade
                    // and finishConsentFlow below still run.
                    if (content.visibility == View.VISIBLE) {
                        // The exit animation depends on helper.isDismissing.
                        val animRes = if (helper.isDismissing) {
                            R.anim.consent_slide_out_bottom
                        } else {
                            R.anim.consent_fade_out
                        }

                        val animation = AnimationUtils.loadAnimation(helper.context as Context, animRes)
                        // A view animation does not change visibility by itself, so the listener
                        // hides the content when the animation ends.
                        animation.setAnimationListener(LambdaAnimationListener({ content.isVisible = false }, 0))
                        content.startAnimation(animation)
                    }

                    val splashHelper = activity.animationsHelper
                    val appSplash = activity.binding.icon
                    splashHelper.fadeOut(null, appSplash)
                    // Called straight after the animations start, without waiting for them to end.
                    activity.finishConsentFlow()
                }

                is ShowConsent -> {
                    activity.setSplashVisible(false)
                }

                ConsentDismiss.INSTANCE -> {
                    val viewModel = activity.viewModel
                    // Launched in viewModelScope, so the collection is cancelled when the view
                    // model is cleared.
                    viewModel.viewModelScope.launch { LaunchResultCollector(viewModel).collect() }
                }

                ConsentRequestNoop.SECOND_INSTANCE -> {
                    activity.setSplashVisible(true)
                }

                else -> {}
            }
        }
    }
}
