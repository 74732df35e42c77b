/*
 * Splash activity base that waits until the consent flow and every registered pending flow report
 * finished before it hides the splash, opens TemplateActivity and closes itself. finishConsentFlow
 * marks the consent flow done and then calls finishSplashFlow. finishSplashFlow rechecks every
 * condition and does nothing unless the activity is resumed, so it has to be called again when
 * conditions change. onCreate stores a sandbox id from a matching deep link before the parent
 * setup runs, and onDestroy detaches and drops all pending flows.
 */
package app.splash

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.ads.config4.ConfigManager
import com.lorrafen.consent2.R
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.consent2.ui.splash.SplashConsentObserver
import com.lorrafen.template.SplashActivity
import com.lorrafen.template.TemplateActivity
import com.unity3d.player.UnityPlayer
import app.logging.LogHolder
import consentlog.ConsentLogHolder
import core.locator.ServiceProvider
import java.util.logging.Level
import kotlinx.coroutines.launch

abstract class BaseSplashActivity : ConsentActivity() {

  private val consentFlow = ConsentSource("consentFlow")
  /**
   * These extra flows must all be finished before the splash can close; an empty set adds no
   * condition.
   */
  protected val pendingFlows = mutableSetOf<ConsentSource>()

  /**
   * The activity still finishes when the consent flow is unfinished; the early call is only
   * logged.
   */
  final override fun finish() {
    if (!this.consentFlow.finished) {
      val logger = ConsentLogHolder.debugLogger
      if (logger.enabled) {
        logger.delegate.log(Level.SEVERE, "[SplashConsentActivity] finish is called before consent flow finished. Wait for startMainActivity method to be called first")
      }
    }
    super.finish()
  }

  final override fun finishConsentFlow() {
    val logger = ConsentLogHolder.debugLogger
    if (logger.enabled) {
      logger.delegate.log(Level.FINE, "[SplashConsentActivity] Consent flow finished")
    }
    // The finished flag makes the listener notification happen at most once, but finishSplashFlow
    // on this activity runs on every call.
    this.consentFlow.let {
      if (!it.finished) {
        it.finished = true
        it.listener?.let { listener ->
          (listener.target as BaseSplashActivity).finishSplashFlow()
        }
      }
    }
    this.finishSplashFlow()
  }

  fun finishSplashFlow() {
    val logger = ConsentLogHolder.debugLogger
    if (logger.enabled) {
      logger.delegate.log(Level.FINE, "[SplashConsentActivity] try finish splash flow")
    }
    // Only RESUMED passes this check, so calls made while created, started, paused or stopped
    // return early.
    if (this.lifecycle.currentState.compareTo(Lifecycle.State.RESUMED) >= 0) {
      if (!this.consentFlow.finished) {
        if (logger.enabled) {
          logger.delegate.log(Level.FINE, "[SplashConsentActivity] finish splash flow skipped: consent flow not finished")
        }
        return
      }
      this.pendingFlows.let {
        if (!it.isEmpty()) {
          for (flow in it) {
            if (!flow.finished) {
              if (logger.enabled) {
                logger.delegate.log(Level.FINE, "[SplashConsentActivity] finish splash flow skipped: not all flows finished, state=$it")
              }
              return
            }
          }
        }
        if (logger.enabled) {
          logger.delegate.log(Level.FINE, "[SplashConsentActivity] finish splash flow")
        }
        // The work is tied to the lifecycle scope, so it is cancelled if the activity is destroyed
        // before it runs.
        this.lifecycleScope.launch {
          this@BaseSplashActivity.apply {
            this.hideSplash()

            // The cast throws if the subclass is not a SplashActivity. The next screen is started
            // before this one finishes.
            val context = this as SplashActivity
            context.startActivity(Intent(context, TemplateActivity::class.java))
            this.finish()

            // falls back to the custom transition animations when UnityPlayer can't be accessed
            try {
              // Reading currentActivity only tests whether the Unity player class is reachable.
              // Catching Error also covers failures such as a missing class. On success, the
              // transition animation is turned off.
              UnityPlayer.currentActivity
            } catch (e: Exception) {
              this.overridePendingTransition(R.anim.consent_fade_in, R.anim.consent_fade_out)
              return@launch
            } catch (e: Error) {
              this.overridePendingTransition(R.anim.consent_fade_in, R.anim.consent_fade_out)
              return@launch
            }
            this.overridePendingTransition(0, 0)
          }
        }
      }
    } else {
      if (logger.enabled) {
        logger.delegate.log(Level.FINE, "[SplashConsentActivity] finish splash flow skipped: not resumed")
      }
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    val configManager = lazy(ServiceProvider)
    // A link with the accepted scheme and host sandbox_demo?id=42 saves "42" under sandbox_id.
    // Other schemes or hosts leave preferences untouched, and the lazy config manager is resolved
    // only on this path.
    this.intent?.data?.let dataLambda@{ data ->
      if (data.scheme != "lorrafen") {
        return@dataLambda
      }
      data.host?.let hostLambda@{ host: String ->
        if (!host.startsWith("sandbox_")) {
          return@hostLambda
        }
        val manager = configManager.value as ConfigManager
        val sandboxId = data.getQueryParameter("id")
        val logger = LogHolder.logger
        if (logger.enabled) {
          logger.delegate.log(Level.INFO, "SandboxId received: $sandboxId")
        }
        // apply writes in the background. With no id parameter the value is null, which
        // SharedPreferences treats as removing the key.
        val editor = manager.cache.prefs.edit()
        editor.putString("sandbox_id", sandboxId)
        editor.apply()
      }
    }
    super.onCreate(savedInstanceState)
    this.lifecycle.addObserver(SplashConsentObserver(this))
  }

  override fun onDestroy() {
    // Dropping each listener before clearing the set releases the references that pending flows
    // hold.
    this.pendingFlows.let {
      it.forEach {
        it.listener = null
      }
      it.clear()
      super.onDestroy()
    }
  }

  companion object {
    const val DEFAULT_STATE = 0
  }
}
