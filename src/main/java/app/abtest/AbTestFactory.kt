/*
 * A stateless factory function whose shared instance AbTestManager's SingletonHolder uses to
 * create the manager.
 */
package app.abtest

import android.content.Context

class AbTestFactory : Function1<Context, AbTestManager> {

	override fun invoke(context: Context) : AbTestManager = AbTestManager(context)

	companion object {
		@JvmField
		val instance: AbTestFactory = AbTestFactory()
	}
}
