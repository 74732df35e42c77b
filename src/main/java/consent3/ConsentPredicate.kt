package consent3

/**
 * Passes a consent flag through as the filter's answer: the ads manager waits until the initial
 * consent check has passed (the flag turns true).
 */
class ConsentPredicate : (Any?) -> Any? {
    override fun invoke(checkPassed: Any?): Any? = checkPassed as Boolean

    companion object {
        @JvmField
        val INSTANCE = ConsentPredicate()
    }
}
