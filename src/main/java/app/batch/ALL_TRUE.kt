/*
 * Combines six inputs into one Boolean. The string and the integer are ignored, and the result is
 * true only when all four flags are true.
 */
package app.batch

class ALL_TRUE : Function6<String, Int, Boolean, Boolean, Boolean, Boolean, Boolean> {
    override fun invoke(
        text: String,
        number: Int,
        first: Boolean,
        second: Boolean,
        third: Boolean,
        fourth: Boolean
    ): Boolean {
        return first && second && third && fourth
    }

    companion object {
        @JvmField
        val INSTANCE: ALL_TRUE = ALL_TRUE()
    }
}
