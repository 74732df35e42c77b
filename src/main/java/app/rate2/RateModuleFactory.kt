/*
 * Function object that builds a RateModule from a Context, shared as one instance.
 */
package app.rate2

import android.content.Context

internal class RateModuleFactory : (Context) -> RateModule {

    override fun invoke(context: Context): RateModule = RateModule(context)

    companion object {

        val instance = RateModuleFactory()
    }
}
