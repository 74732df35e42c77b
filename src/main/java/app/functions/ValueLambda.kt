/*
 * Two shared one-argument functions returning Unit; the private constructor permits only
 * THROW_ON_ERROR and PASS_THROUGH.
 */
package app.functions

internal class ValueLambda private constructor(private val kind: Int) : Function1<Any?, Unit> {

    companion object {
        val THROW_ON_ERROR: ValueLambda = ValueLambda(0)
        val PASS_THROUGH: ValueLambda = ValueLambda(1)
    }

    /** Both instances ignore their argument. */
    override fun invoke(value: Any?) = Unit
}
