package singleton

/**
 * Holds the one instance of a class: the first getInstance builds it from its argument with
 * [creator]; later calls, and get(), return that same instance.
 */
open class SingletonHolder<T, A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
    }

    /** The instance that getInstance built; throws while there is none. */
    fun get(): T = instance ?: throw IllegalStateException("${javaClass.name} is not initialized yet")
}
