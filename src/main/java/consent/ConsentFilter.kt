package consent

import consent3.AnalyticsConsent

/** Passes an analytics consent once the consent flow has been finished. */
class ConsentFilter : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = (value as AnalyticsConsent).isConsentFlowCompleted

    companion object {
        @JvmField
        val INSTANCE = ConsentFilter()
    }
}
