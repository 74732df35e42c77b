/*
 * One function object whose behaviour is picked by its id. Id 0 maps an analytics consent to
 * whether the Firebase tracker is consented. Any other id stores a string in the crash reporter's
 * metadata. The two companion instances are the only ones created here, and StartupInitializer
 * passes them into its consent and settings streams.
 */
package app.startup

import analytics.tracker.TrackerType
import consent3.AnalyticsConsent
import crash.CrashReporter as CrashReportingState
import crashkeys.KeySanitizer
import reporting.CrashReportClient as CrashReporter
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.ExecutorService as BackgroundWorker
import workertasks.MetadataTask

class StartupFunction(val id: Int) : (Any?) -> Any {
    override fun invoke(obj: Any?): Any {
        when (id) {
            0 -> {
                val consent = obj as AnalyticsConsent
                // A missing entry and an explicit false both give false, since only an exact true
                // compares equal.
                return consent.trackerConsents[TrackerType.FIREBASE] == true
            }
            else -> {
                val value = obj as String
                // Until the crash reporter is initialized the value is dropped, not queued for
                // later.
                if (CrashReportingState.initialized.get()) {
                    val metadata = CrashReporter.getInstance().core.controller.metadata
                    // The sanitized value, not the raw one, is what gets compared and stored.
                    val sanitized = KeySanitizer.sanitize(1024, value)
                    @Suppress("UNCHECKED_CAST")
                    val reference = metadata.idReference as AtomicMarkableReference<String?>
                    // Only a changed value is stored and then written out in the background.
                    synchronized(reference) {
                        if (sanitized == reference.reference) {
                            return Unit
                        }
                        // The value is set, with the mark true, while the lock is held, so a
                        // concurrent call with the same value sees it and returns early.
                        reference.set(sanitized, true)
                    }
                    (metadata.worker as BackgroundWorker).submit(MetadataTask(metadata, 8))
                }
                return Unit
            }
        }
    }

    companion object {
        @JvmField
        val firebaseEnabledCheck: StartupFunction = StartupFunction(0)

        @JvmField
        val adStateRefresh: StartupFunction = StartupFunction(1)
    }
}
