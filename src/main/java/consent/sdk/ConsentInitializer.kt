/*
 * Routes one untyped callback argument to an action chosen by the integer kind fixed at
 * construction: AppLovin or Unity consent flags, Firebase Crashlytics collection, error reporting,
 * or a Koin Context definition. invoke casts the argument to the type its branch needs, so a
 * mismatched value throws ClassCastException. For kind 3, setFirebase first runs
 * waitForFirebaseInitialization, which may create the default FirebaseApp. It writes the
 * Crashlytics setting only if FirebaseState then marks Firebase as initialized.
 */
package consent.sdk

import analytics.FirebaseState
import android.app.Application
import android.content.Context
import android.util.Log
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.tasks.TaskCompletionSource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import com.unity3d.ads.metadata.MetaData
import reporting.CrashReportClient as CrashlyticsHolder
import app.di.single.ContextSingleDefinition
import consentlog.ConsentLogHolder as ConsentLog
import errors.ExpectedException
import com.google.firebase.FirebaseOptions as ConsentValue
import com.google.firebase.FirebaseApp
import java.util.logging.Level
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.binds

class ConsentInitializer(
    val context: Context,
    val kind: Int
): (Any?) -> Unit {

    /**
     * Kinds 0 to 3 expect a Boolean, 4 a Throwable, and every other kind, negative ones included,
     * a Koin Module.
     */
    override fun invoke(param: Any?) {
        when (kind) {
            0, 1, 2 -> setConsent(param as Boolean)
            3 -> setFirebase(param as Boolean, context)
            4 -> reportError(param as Throwable)
            else -> declareDefinitions(param as Module)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun declareDefinitions(module: Module) {
        when (kind) {
            // Kind 5 binds one single to both Context and Application, so either type resolves to
            // it; any other kind reaching this method registers a plain Context single.
            5 -> module.single<Application>(definition = ContextSingleDefinition(context, 0) as Definition<Application>) binds arrayOf(Context::class, Application::class)

            else -> module.single<Context>(definition = ContextSingleDefinition(context, 1) as Definition<Context>)
        }
    }

    /**
     * Kind 0 writes the flag as AppLovin consent and its negation as do-not-sell, so true means
     * consent given and do-not-sell off; kind 1 passes it to AppLovin verbose logging; kind 2
     * stores it under both Unity MetaData keys and commits them in one step.
     */
    fun setConsent(param: Boolean) {
        when (kind) {
            1 -> AppLovinSdk
                .getInstance(context)
                .settings
                .setVerboseLogging(param)
            0 -> {
                AppLovinPrivacySettings.setHasUserConsent(param, context)
                AppLovinPrivacySettings.setDoNotSell(param.not(), context)
            }

            else -> {
                val metaData = MetaData(context)
                metaData.set("gdpr.consent", param)
                metaData.set("privacy.consent", param)
                metaData.commit()
            }
        }
    }

    companion object {

        private fun setFirebase(isConsentAllowed: Boolean, context: Context) {
            waitForFirebaseInitialization(isConsentAllowed, context)

            if (FirebaseState.initialized.get()) {
                CrashlyticsHolder.getInstance().core.apply {
                    synchronized(dataState) {
                        dataState.pending = false
                        dataState.enabled = isConsentAllowed
                        val prefsEditor = dataState.prefs.edit()
                        prefsEditor.putBoolean("firebase_crashlytics_collection_enabled", isConsentAllowed)
                        prefsEditor.apply()
                        synchronized(dataState.lock) {
                            // With a local setting present, resultSet makes the task complete at
                            // most once; without one, an already completed task is replaced by a
                            // fresh TaskCompletionSource so later readers get an uncompleted task.
                            if (dataState.hasLocalSetting()) {
                                if (dataState.resultSet) {
                                    return@synchronized
                                }
                                dataState.taskSource.trySetResult(null)
                                dataState.resultSet = true
                            } else {
                                if (dataState.resultSet) {
                                    dataState.taskSource = TaskCompletionSource()
                                    dataState.resultSet = false
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * When consent is true and Firebase is not yet marked initialized, the default FirebaseApp
         * is refreshed or created under FirebaseApp.lock. The state is marked and onComplete fired
         * even if no options resource exists, so later calls skip this block.
         */
        private fun waitForFirebaseInitialization(isConsentAllowed: Boolean, context: Context) {
            FirebaseState.consentGiven.set(isConsentAllowed)


            val isFirebaseSetByEvent = isConsentAllowed && FirebaseState.initialized.get().not()

            if (isFirebaseSetByEvent) {
                synchronized(FirebaseApp.lock) {
                    if (FirebaseApp.instances.containsKey("[DEFAULT]")) {
                        FirebaseApp.refresh()
                    } else {
                        val options = ConsentValue.fromResource(context)
                        if (options == null) {
                            Log.w(
                                "FirebaseApp",
                                "Default FirebaseApp failed to initialize because no default " +
                                        "options were found. This usually means that com.google.gms:google-services " +
                                        "was not applied to your gradle project."
                            )
                        } else {
                            FirebaseApp.initializeApp(context, options)
                        }
                    }
                }

                FirebaseState.initialized.set(true)
                FirebaseState.initialization.onComplete()
            }
        }
    }

    private fun reportError(error: Throwable) {
        val logger = ConsentLog.logger
        if (logger.enabled) {
            logger.delegate.log(Level.SEVERE, error.message ?: "", error)
        }
        // The error is logged only while the logger is enabled, with an empty message if it has
        // none, and rethrown when q_2.f0(context) is true unless it is an ExpectedException.
        if (q_2.f0(context) && error !is ExpectedException) throw error
    }
}
