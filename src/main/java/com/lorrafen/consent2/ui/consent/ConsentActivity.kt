/*
 * Hosts the consent flow screen. onCreate fetches the AdsManager, restarting the app if that
 * fails, installs the fragment factory and theme, then compares the process id saved in the bundle
 * with the current one to choose a fresh start or a restore, and shows either the splash or the
 * content. Splash and content transitions run through the animations helper, and view model states
 * go to ConsentEventHandler. While resumed, the consent flow's delegate is the fragment navigator,
 * which first receives the buffered destinations in pending; onPause clears the delegate again.
 */
package com.lorrafen.consent2.ui.consent

import app.ads2.Identification as AdsModule
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import animation.AnimationsHelper as ConsentMenuPresenter
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import consent3.AdsManager
import app.databinding.ImageCardItemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.invoke
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.AnimationListenerAdapter
import consentlog.ConsentLogHolder
import app.consent.ui.FragmentNavigator
import app.consent3.ConsentEventHandler
import app.consent3.ConsentFragmentFactory
import app.consent3.ConsentScreen
import app.consent3.ConsentViewModel
import app.consent3.ConsentViewsFactory
import app.executor.AnalyticsPartnerSets
import com.lorrafen.consent2.R
import java.util.logging.Level

open class ConsentActivity : AppCompatActivity() {

    /**
     * Set at the start of onCreate; onPause and onResumeFragments read it, so they depend on that
     * lookup having succeeded.
     */
    lateinit var consent: AdsManager

    lateinit var animationsHelper: ConsentMenuPresenter

    /**
     * The same factory, given a different integer, supplies the binding, the view model factory
     * and the navigator, each cast to the type it is used as; the binding is created on first use,
     * without locking.
     */
    val binding: ImageCardItemBinding by lazy(LazyThreadSafetyMode.NONE) { ConsentViewsFactory(this, 0)() as ImageCardItemBinding }

    val viewModel: ConsentViewModel by viewModels { ConsentViewsFactory(this, 3)() as ViewModelProvider.Factory }

    private val navigator: FragmentNavigator by lazy { ConsentViewsFactory(this, 1)() as FragmentNavigator }

    /**
     * Logs only when the debug logger is enabled, then finishes on the main dispatcher inside
     * lifecycleScope, so the launch is dropped if the lifecycle is already destroyed.
     */
    open fun finishConsentFlow() {
        val debugLogger = ConsentLogHolder.debugLogger
        if (debugLogger.isEnabled) {
            debugLogger.logger.log(Level.FINE, "[ConsentActivity] Consent flow finished")
        }

        lifecycleScope.launch { Dispatchers.Main { finish() } }
    }

    /**
     * Fades the image out with no completion callback, unlike setSplashVisible(false), which shows
     * the content once the fade ends.
     */
    suspend fun hideSplash() {
        animationsHelper.fadeOut(null, binding.image)

        withContext(Dispatchers.Main) { }
    }

    /**
     * Content is shown in both hide branches: after the fade-out when the image is visible, or at
     * once, after clearing any running animation, when it is not.
     */
    fun setSplashVisible(isVisible: Boolean) {
        if (isVisible) {
            q_2.o1(this, AnalyticsPartnerSets.resolveAttribute(this, R.attr.consentLightStatusBar))
            animationsHelper.fadeIn(binding.image)
        } else {
            when (binding.image.visibility) {
                View.VISIBLE -> animationsHelper.fadeOut(
                    this::showContent,
                    binding.image
                )

                else -> {
                    binding.image.clearAnimation()
                    showContent()
                }
            }
        }
    }

    fun showContent() {
        // When this boolean resource is false, the icon takes its image from the theme attribute
        // consentAppSplash and fades in.
        if (!resources.getBoolean(2131034116)) {
            binding.icon.apply {
                val resourceId = TypedValue()
                    .apply {
                        theme.resolveAttribute(
                            R.attr.consentAppSplash,
                            this,
                            true
                        )
                    }
                    .resourceId

                // resolveAttribute leaves resourceId at 0 when the attribute is missing, so only a
                // positive id is used, otherwise the fixed drawable.
                setImageResource(if (resourceId > 0) resourceId else 2131099811)
            }
            animationsHelper.fadeIn(binding.icon)
        }

        val contentRoot = binding.content.top
        // The content is animated only while hidden, so repeated calls do not replay it; it slides
        // in from the bottom while the helper is dismissing, otherwise it fades in, and the
        // listener's lambda makes it visible.
        if (contentRoot.visibility != View.VISIBLE) {
            AnimationUtils.loadAnimation(
                animationsHelper.context,
                if (animationsHelper.isDismissing) R.anim.consent_slide_in_bottom else R.anim.consent_fade_in
            ).apply {
                setAnimationListener(
                    AnimationListenerAdapter({ contentRoot.isVisible = true }, 1)
                )
            }.run(contentRoot::startAnimation)
        }

        q_2.o1(
            this,
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // A failed lookup of AdsManager.getInstance() restarts the app as a fresh task and kills
            // this process, instead of running the flow without a manager.
            consent = AdsManager.getInstance()
        } catch (e: IllegalStateException) {
            packageManager
                .getLaunchIntentForPackage(packageName)
                ?.apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }?.run(this::startActivity)
            Process.killProcess(Process.myPid())
            System.exit(0)

            // The compiler cannot tell that System.exit never returns, so this throw ends the
            // catch block; without it, the code below would run with consent uninitialized.
            throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
        }

        val localAnimationsHelper = ConsentMenuPresenter(this)

        animationsHelper = localAnimationsHelper

        // The fragment factory and the theme are set before super.onCreate, so fragments the
        // fragment manager restores are built by this factory.
        supportFragmentManager.fragmentFactory = ConsentFragmentFactory(
            context = applicationContext,
            activityManager = q_2.a0(this),
            consent = consent,
            settings = AdsModule.instance,
            adPrefsCache = viewModel.adPrefsCache
        )

        (TypedValue()
            .apply { theme.resolveAttribute(R.attr.consentTheme, this, true) }
            .resourceId.takeIf { it > 0 } ?: 2132018466)
            .let(::setTheme)

        // An empty enabled callback consumes every back press, so back never leaves the flow.
        onBackPressedDispatcher.addCallback { }

        // Saved state is only restored when it was written by this same process.
        val createdPid: Int? = savedInstanceState?.getInt("processPid", -1)
        val currentPid = Process.myPid()
        // A fresh launch has no bundle, so the pid is null; a bundle without the key gives -1.
        // Both differ from the current pid, as does a pid saved by a process that has since died
        // (say 1234 against 5678), and each case starts fresh; only a recreation within the same
        // process restores.
        val noHandled = createdPid == null || createdPid != currentPid
        if (noHandled) {
            // Passing null discards the bundle, so fragments saved by an earlier process are not
            // restored.
            super.onCreate(null)

            viewModel.start(this, true)

            setContentView(binding.root)

            val restored = (intent.getSerializableExtra("mode") as? ConsentScreen)

            // A missing extra, or one that is not a ConsentScreen, falls back to NORMAL, the only
            // mode that shows the splash.
            val mode = restored ?: ConsentScreen.NORMAL

            setSplashVisible(mode == ConsentScreen.NORMAL)
        } else {
            super.onCreate(savedInstanceState)

            viewModel.start(this, false)

            setContentView(binding.root)

            // A restored activity skips the splash and goes straight to the content.
            setSplashVisible(false)
        }

        // Each state goes to the event handler: the finished flow ends the activity, the others
        // move the splash and the update check.
        viewModel.state.observe(this, Observer(ConsentEventHandler(this, 1)))
    }

    final override fun onPause() {
        // With the delegate cleared, the consent flow no longer hands destinations to this
        // activity's navigator while it is paused.
        consent
            .consentFlow
            .delegate = null

        super.onPause()
    }

    final override fun onResumeFragments() {
        // Runs after the fragments have resumed, so the navigator can act on them before the
        // buffered destinations are replayed.
        super.onResumeFragments()

        consent
            .consentFlow
            .apply { delegate = navigator }
            .run {
                // Now the fragment navigator is ready and we can deliver the
                // buffered destinations.
                while (pending.isNotEmpty()) {
                    // A null poll result is logged and returns from onResumeFragments, which stops
                    // the drain there.
                    pending.poll()?.run(this::onDestination) ?: run {
                        val debugLogger = ConsentLogHolder.debugLogger
                        if (debugLogger.isEnabled) {
                            debugLogger.logger.log(
                                Level.CONFIG,
                                "[ProxyBufferedNavigator] navigation command can't be null"
                            )
                        }
                        return
                    }
                }
            }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The id recorded here is what onCreate compares to decide between restoring and starting
        // fresh.
        outState.putInt("processPid", Process.myPid())
    }
}
