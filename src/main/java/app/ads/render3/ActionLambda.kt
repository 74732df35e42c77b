package app.ads.render3

import android.content.Context
import app.core.ObjectHolder
import consent.sdk.AdNetworkFragment

/**
 * A deferred action; [kind] says what it does. Kind 11 (ObjectHolder's network list): loads each
 * ad network fragment named in the holder's `first` list that is in this build, made with the
 * context; names whose class is absent are skipped.
 */
class ActionLambda(val kind: Int, val target: Any?, val argument: Any?) : () -> Any? {

    override fun invoke(): Any? {
        val holder = target as ObjectHolder
        val context = argument as Context
        return (holder.first as List<*>).mapNotNull { name ->
            try {
                Class.forName(name as String).getConstructor(Context::class.java).newInstance(context) as AdNetworkFragment
            } catch (e: ClassNotFoundException) {
                null
            }
        }
    }
}
