/*
 * Returns true only when both the config flag and the consent flag are true.
 */
package app.batch

class BOTH_TRUE : Function2<Boolean, Boolean, Boolean> {
    override fun invoke(
        config: Boolean,
        hasConsent: Boolean
    ): Boolean {
        return config && hasConsent
    }

    companion object {
        @JvmField
        val INSTANCE: BOTH_TRUE = BOTH_TRUE()
    }
}
