package ads.loader

/** An ad loader whose scheduled retry loads again. */
interface AdLoader {
    fun retry()
}
