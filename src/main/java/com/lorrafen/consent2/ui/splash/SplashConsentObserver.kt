package com.lorrafen.consent2.ui.splash

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.splash.BaseSplashActivity

/**
 * Retries the end of the splash flow each time the splash resumes: finishSplashFlow does nothing
 * unless the activity is resumed.
 */
class SplashConsentObserver(private val activity: BaseSplashActivity) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        activity.finishSplashFlow()
    }
}
