package bratazo

import android.content.Context

/**
 * Builder handed to SingletonHolder; every invoke creates a new LanviTecComponent.
 */
internal object LanviTecFactory : Function1<Context, LanviTecComponent> {
    override fun invoke(context: Context): LanviTecComponent = LanviTecComponent(context)
}
