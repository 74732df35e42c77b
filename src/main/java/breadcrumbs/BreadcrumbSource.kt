package breadcrumbs

import crashlytics.BreadcrumbHandler

/** A source of breadcrumbs for crash reports; it hands each one to the registered handler. */
interface BreadcrumbSource {
    fun registerBreadcrumbHandler(handler: BreadcrumbHandler)
}
