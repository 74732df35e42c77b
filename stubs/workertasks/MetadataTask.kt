// Stand-in for Firebase Crashlytics' metadata write task: it stores the crash metadata's pending
// user id, on this device only, and clears its pending mark. The kind says which metadata to write.
package workertasks

import breadcrumbs.BreadcrumbLogger

class MetadataTask(private val metadata: BreadcrumbLogger.Metadata, private val kind: Int) : Runnable {
    override fun run() {
        val reference = metadata.idReference
        synchronized(reference) {
            if (!reference.isMarked) return
            metadata.userId = reference.reference
            reference.set(reference.reference, false)
        }
    }
}
