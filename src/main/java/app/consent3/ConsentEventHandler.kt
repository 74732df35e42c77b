package app.consent3

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import animationlistener.LambdaAnimationListener
import com.lorrafen.consent2.ui.consent.ConsentActivity
import kotlinx.coroutines.launch
import viewactions.ViewAction
import viewmodels.ViewModelScopes

/**
 * Callbacks of [ConsentActivity]; [id] 0 handles back presses, any other value handles [ConsentStep]s.
 */
class ConsentEventHandler(
    val activity: ConsentActivity,
    val id: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (id) {
            0 -> {
                // Back press: only reads the view model
                activity.viewModel
            }
            else -> when (arg as ConsentStep) {
                Ready -> {
                    val helper = activity.animationsHelper

                    val content = activity.binding.content.root
                    // Content is animated only if already visible; the splash fade and
                    // finishConsentFlow below run either way.
                    if (content.visibility == View.VISIBLE) {
                        // The exit animation depends on helper.dismissing.
                        val animRes = if (helper.dismissing) {
                            2130772004
                        } else {
                            2130772000
                        }

                        val animation = AnimationUtils.loadAnimation(helper.context as Context, animRes)
                        animation.setAnimationListener(LambdaAnimationListener(ViewAction(content, 2), 0))
                        content.startAnimation(animation)
                    }

                    val splashHelper = activity.animationsHelper
                    val appSplash = activity.binding.appSplash
                    splashHelper.fadeOut(null, appSplash)
                    activity.finishConsentFlow()
                }

                is ShowConsent -> {
                    // ShowConsent only hides the splash; its requestState is not read.
                    activity.setSplashVisible(visible = false)
                }

                ConsentDismiss -> {
                    val viewModel = activity.viewModel
                    // Runs in the view model's scope, so the dismiss outlives this handler call.
                    ViewModelScopes.scopeOf(viewModel).launch(block = ConsentDismissCoroutine(viewModel))
                }

                ConsentRequestNoop -> {
                    // A no-op request shows the splash again.
                    activity.setSplashVisible(visible = true)
                }

                else -> {}
            }
        }
    }
}
