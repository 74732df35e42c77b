package store

import android.content.Context
import singleton.SingletonHolder

/** The process's store container: startup makes the one instance, on the application context. */
class StoreContainer private constructor(val context: Context) {
    companion object : SingletonHolder<StoreContainer, Context>({ StoreContainer(it.applicationContext) })
}
